/*
 * Click handler bound to a CartCategoriesActivity. Index 0 and every other index both call the
 * activity's goToCart, so the index chosen at construction does not change what a click does.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.CartCategoriesActivity;

public final class CartCategoriesClickListener implements View.OnClickListener {
    public final int index;
    public final CartCategoriesActivity activity;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                CartCategoriesActivity activity = this.activity;
                Integer[] numArr = CartCategoriesActivity.cartImages;
                activity.goToCart();
                return;
            default:
                CartCategoriesActivity activity2 = this.activity;
                Integer[] numArr2 = CartCategoriesActivity.cartImages;
                activity2.goToCart();
        }
    }

    /**
     * The activity is stored without a null check, so a null one fails only when a click reaches
     * goToCart.
     */
    public CartCategoriesClickListener(CartCategoriesActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
