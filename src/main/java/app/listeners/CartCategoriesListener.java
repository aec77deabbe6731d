/*
 * Click handler that starts CartCategoriesActivity from the held CartActivity by explicit intent.
 * Both switch branches build the same intent, so mode 0 and any other mode give identical results;
 * the mode is stored but has no effect on the outcome.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;

public final class CartCategoriesListener implements View.OnClickListener {

    public final int mode;
    public final CartActivity activity;

    public CartCategoriesListener(CartActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CartActivity activity = this.activity;
                activity.startActivity(new Intent(activity, CartCategoriesActivity.class));
                break;

            default:
                CartActivity activity1 = this.activity;
                activity1.startActivity(new Intent(activity1, CartCategoriesActivity.class));
                break;
        }
    }
}
