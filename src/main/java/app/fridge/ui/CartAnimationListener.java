/*
 * Chains one animation onto another: when the watched animation ends, the stored animation starts
 * on a cart button held statically by one of two screens.
 */
package app.fridge.ui;

import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public class CartAnimationListener implements Animation.AnimationListener {

    public final Animation animation;

    public CartAnimationListener(CartAdapter3 adapter, Animation animation) {

        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation1) {

    }

    @Override
    public void onAnimationEnd(Animation animation1) {

        // The flag is read when the animation ends, so it must still describe the showing screen
        // at that moment.
        if (FridgeProductsActivity.isFromSearch) {
            CartProductsActivity.cartButton.startAnimation(animation);
        } else {
            CartCategoriesActivity.cartButton.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation1) {

    }
}
