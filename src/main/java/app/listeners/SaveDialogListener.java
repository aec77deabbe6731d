/*
 * Handles the save dialog button for FactoryActivity. If the pending set holds no 0 and no amount
 * is an empty string, it asks the activity to save the recipe. When the activity then reports
 * recipeSaving, it opens WriterActivity and empties the four static product lists. Otherwise it
 * shows a save-error toast.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.WriterActivity;
import com.fenreto.fridgex.R;

import app.fridge.ui.FactoryProductAdapter;
import app.fridge.ui.ProductAmountAdapter2;

import java.util.HashSet;
import java.util.Objects;

public final class SaveDialogListener implements DialogInterface.OnClickListener {

    /**
     * The lookup uses Integer.valueOf(0), so a zero stored as another type, such as a Long, does
     * not block saving.
     */
    private final HashSet pending;
    private final int index;
    private final FactoryActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // All cases fall into one block, so index has no effect on behaviour.
        switch (index) {
            case 0:
            case 1:
            case 2:
            default: {
                FactoryActivity activity = this.activity;
                Objects.requireNonNull(activity);
                // Saves only when nothing is pending and every amount is filled in
                if (!pending.contains(Integer.valueOf(0)) && activity.indexOfPairBySecond(ProductAmountAdapter2.amounts, "") == -1) {
                    activity.saveRecipe(activity.database);
                    // recipeSaving is read after saveRecipe, which can change it.
                    if (activity.recipeSaving) {
                        // startActivity only queues the launch, so the lists are already empty by
                        // the time WriterActivity is created.
                        activity.startActivity(new Intent(activity, WriterActivity.class));
                        // Clearing these static lists means the next recipe starts with no names,
                        // amounts or selected products left over.
                        FactoryProductAdapter.productNames.clear();
                        ProductAmountAdapter2.amounts.clear();
                        ProductAmountAdapter2.names.clear();
                        FactoryActivity.selectedProducts.clear();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.saveError), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    public SaveDialogListener(FactoryActivity activity, HashSet pending, int index) {
        super();
        this.index = index;
        this.activity = activity;
        this.pending = pending;
    }
}
