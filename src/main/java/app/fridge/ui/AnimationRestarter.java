/*
 * When the animation it listens to ends, it starts the animation given at construction on the
 * banned-products screen's search icon, so BannedProductsAdapter can follow the icon's fade-out
 * with a fade-in.
 */
package app.fridge.ui;

import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.BannedProductsActivity;

public class AnimationRestarter implements Animation.AnimationListener {
    public final Animation animation;

    public AnimationRestarter(BannedProductsAdapter adapter, Animation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BannedProductsActivity.searchIcon.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
