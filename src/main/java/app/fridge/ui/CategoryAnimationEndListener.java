/*
 * Animation listener that, when its animation ends, starts a stored follow-up animation on the
 * fridge button. It uses the products screen's button if the user came from search, and otherwise
 * the button on the categories screen.
 */
package app.fridge.ui;

import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public class CategoryAnimationEndListener implements Animation.AnimationListener {
    public final Animation animation;
    public CategoryAnimationEndListener(ProductAdapter productAdapter, Animation animation) {
        this.animation = animation;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        (FridgeProductsActivity.isFromSearch ? FridgeProductsActivity.fridgeButton : FridgeCategoriesActivity.fridgeButton).startAnimation(this.animation);
    }
    @Override public void onAnimationRepeat(Animation animation) { }
    @Override public void onAnimationStart(Animation animation) { }
}
