/*
 * Restarts the stored animation on FridgeProductsActivity.fridgeButton each time an animation it
 * listens to ends; listening to that same animation makes it loop.
 */
package app.fridge.ui;

import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public class ReplayAnimationListener implements Animation.AnimationListener {

    public final Animation animation;

    public ReplayAnimationListener(ProductListAdapter adapter, Animation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // this.animation is the stored animation, not the one that has just ended.
        FridgeProductsActivity.fridgeButton.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
