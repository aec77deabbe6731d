package app.fridge.ui;

import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartProductsActivity;

/**
 * Chains the cart button's fade-out into its fade-in: when the fade-out started by
 * CartToggleListener2 ends, the stored fade-in starts on CartProductsActivity's cart button.
 */
public class CartFadeOutListener implements Animation.AnimationListener {
    public final Animation fadeIn;

    /**
     * The adapter argument is not kept.
     */
    public CartFadeOutListener(CartAdapter adapter, Animation fadeIn) {
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs only after the fade-out ends, so the two animations never overlap on the
        // button.
        CartProductsActivity.cartButton.startAnimation(fadeIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
