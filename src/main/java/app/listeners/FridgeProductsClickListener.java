/*
 * Click handler mapping a mode to a FridgeProductsActivity action: modes 0, 1 and 2 call
 * addProducts, while 3 and any other value call onBackPressed, so those controls behave like the
 * system back button. The clicked view is not used.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public final class FridgeProductsClickListener implements View.OnClickListener {

    public final int mode;
    public final FridgeProductsActivity activity;

    public FridgeProductsClickListener(FridgeProductsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.addProducts();
                break;
            case 1:
                activity.addProducts();
                break;
            case 2:
                activity.addProducts();
                break;
            case 3:
                activity.onBackPressed();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
