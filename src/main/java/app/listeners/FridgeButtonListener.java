/*
 * Routes a fridge-screen button click to the activity: kinds 0, 2 and 3 open search, and kind 1 or
 * any other value opens categories.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.FridgeActivity;

import app.model.ProductItem2;

import java.util.List;

public final class FridgeButtonListener implements View.OnClickListener {
    /**
     * Fixed at construction. Any value without its own case, negatives included, takes the default
     * branch and opens categories.
     */
    public final int kind;
    public final FridgeActivity activity;

    public FridgeButtonListener(FridgeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity methods do all the work; this listener keeps no state between clicks, so
        // the outcome depends only on kind.
        switch (kind) {
            case 0:
                FridgeActivity activity0 = activity;
                List<ProductItem2> products0 = FridgeActivity.products;
                activity0.openSearch();
                break;
            case 1:
                FridgeActivity activity1 = activity;
                List<ProductItem2> products1 = FridgeActivity.products;
                activity1.openCategories();
                break;
            case 2:
                FridgeActivity activity2 = activity;
                List<ProductItem2> products2 = FridgeActivity.products;
                activity2.openSearch();
                break;
            case 3:
                FridgeActivity activity3 = activity;
                List<ProductItem2> products3 = FridgeActivity.products;
                activity3.openSearch();
                break;
            default:
                FridgeActivity activity4 = activity;
                List<ProductItem2> products4 = FridgeActivity.products;
                activity4.openCategories();
        }
    }
}
