/*
 * Click listener that hands a view click to the banned-products screen by calling that activity's
 * onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.BannedProductsActivity;

public final class BannedBackListener implements View.OnClickListener {
    public final int kind;
    public final BannedProductsActivity activity;

    public BannedBackListener(BannedProductsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
