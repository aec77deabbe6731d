/*
 * Animation listener that, when its animation ends, starts a stored follow-up animation on the
 * products screen's cart indicator button and makes the starred button visible again.
 */
package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public class ProductsAnimationEndListener implements Animation.AnimationListener {

    public final Animation animation;
    public ProductsAnimationEndListener(CartAdapter cartAdapter, Animation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FridgeProductsActivity.cartIndicatorButton.startAnimation(this.animation);
        FridgeProductsActivity.starredButton.setVisibility(View.VISIBLE);
    }
    @Override public void onAnimationRepeat(Animation animation){ }

    @Override public void onAnimationStart(Animation animation) { }
}
