/*
 * Handles two sorts of dialog click for FactoryActivity, chosen by the kind passed in. Kinds 0 to
 * 3 all do the same thing: start WriterActivity and empty the shared static lists of product
 * names, amounts, names and selected products. Any other kind records the clicked index in the
 * activity's counter field.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.WriterActivity;

public final class FactoryDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FactoryActivity activity;

    public FactoryDialogListener(FactoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The four reset kinds are identical, and none of them uses the which argument.
        switch (kind) {
            case 0:
                // startActivity only queues the launch, so the list clearing below still finishes
                // on this thread before the new screen is created.
                activity.startActivity(new Intent(activity, WriterActivity.class));
                app.fridge.ui.FactoryProductAdapter.productNames.clear();
                app.fridge.ui.ProductAmountAdapter2.amounts.clear();
                app.fridge.ui.ProductAmountAdapter2.names.clear();
                FactoryActivity.selectedProducts.clear();
                return;
            case 1:
                activity.startActivity(new Intent(activity, WriterActivity.class));
                app.fridge.ui.FactoryProductAdapter.productNames.clear();
                app.fridge.ui.ProductAmountAdapter2.amounts.clear();
                app.fridge.ui.ProductAmountAdapter2.names.clear();
                FactoryActivity.selectedProducts.clear();
                return;
            case 2:
                activity.startActivity(new Intent(activity, WriterActivity.class));
                app.fridge.ui.FactoryProductAdapter.productNames.clear();
                app.fridge.ui.ProductAmountAdapter2.amounts.clear();
                app.fridge.ui.ProductAmountAdapter2.names.clear();
                FactoryActivity.selectedProducts.clear();
                return;
            case 3:
                activity.startActivity(new Intent(activity, WriterActivity.class));
                app.fridge.ui.FactoryProductAdapter.productNames.clear();
                app.fridge.ui.ProductAmountAdapter2.amounts.clear();
                app.fridge.ui.ProductAmountAdapter2.names.clear();
                FactoryActivity.selectedProducts.clear();
                return;
            default:
        }

        // Any other kind treats the dialog as a choice list and saves the index the user picked
        // in counter, the chosen category that the category dialog preselects.
        activity.counter = which;
    }
}
