/*
 * When the watched animation ends, starts the stored animation on the cart indicator button of the
 * fridge products screen or the fridge categories screen, chosen by
 * FridgeProductsActivity.isFromSearch at that moment.
 */
package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public class FridgeAnimationListener implements Animation.AnimationListener {

    public final Animation animation;

    public FridgeAnimationListener(CartAdapter3 adapter, Animation animation) {

        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation1) {

    }

    @Override
    public void onAnimationEnd(Animation animation1) {

        if (FridgeProductsActivity.isFromSearch) {
            // On the products screen the starred button is also shown again, right after the
            // animation is started.
            FridgeProductsActivity.cartIndicatorButton.startAnimation(animation);
            FridgeProductsActivity.starredButton.setVisibility(View.VISIBLE);
        } else {
            // The categories screen keeps its starred button visible (it is never hidden there),
            // so only the animation is started.
            FridgeCategoriesActivity.cartIndicatorButton.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation1) {

    }
}
