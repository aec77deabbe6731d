/*
 * Chains a second animation. When the animation it listens to ends, it starts the stored one on a
 * cart indicator button. The static isFromSearch flag picks whether that button belongs to
 * FridgeCategoriesActivity or to FridgeProductsActivity.
 */
package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public class CategoryAnimationListener implements Animation.AnimationListener  {
    @Override
    public void onAnimationEnd(Animation animation) {
        // Outside search the categories screen keeps its starred button visible (it is never
        // hidden there), so only the animation is started.
        if (!FridgeProductsActivity.isFromSearch) {
            FridgeCategoriesActivity.cartIndicatorButton.startAnimation(this.animation);
        } else {
            FridgeProductsActivity.cartIndicatorButton.startAnimation(this.animation);
            FridgeProductsActivity.starredButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Started on the cart button when the listened animation ends; ProductAdapter passes its
     * fadein2 animation here.
     */
    public final Animation animation;

    public CategoryAnimationListener(ProductAdapter adapter, Animation animation) {
        this.animation = animation;
    }
}
