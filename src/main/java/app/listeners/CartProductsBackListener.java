/*
 * Click handler that sends the cart-products screen back through its onBackPressed; mode 0 and
 * every other mode make the same call, so the mode only labels the instance.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.CartProductsActivity;

public final class CartProductsBackListener implements View.OnClickListener {
    public final int mode;
    public final CartProductsActivity activity;

    public CartProductsBackListener(CartProductsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
