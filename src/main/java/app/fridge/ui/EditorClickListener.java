/*
 * Click handler for the product editor. Variant 0 asks for confirmation and, on the positive
 * button, hands the name to a DeleteUndoListener; any other variant adds the name to
 * EditorActivity.selectedProductNames, saves the adapter's pending amount pair into the shared
 * ProductAmountAdapter.amountPairs, and rebuilds the selected-products and search-result lists
 * from EditorActivity's static lists.
 */
package app.fridge.ui;

import android.util.Pair;
import android.view.View;

import app.listeners.DeleteUndoListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.R;

public final class EditorClickListener implements View.OnClickListener {
// selects which of the click actions below this listener performs
public final int variant;
public final ProductAmountAdapter adapter;
public final String name;

public EditorClickListener(ProductAmountAdapter productAmountAdapter, String str, int i2) {
    this.variant = i2;
    this.adapter = productAmountAdapter;
    this.name = str;
}

@Override
public final void onClick(View view) {
    String trim;
    switch (variant) {
        case 0:

            trim = name;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertTheme);

            builder.setTitle(adapter.context.getString(R.string.away));
            builder.setBackground(adapter.context.getDrawable(R.drawable.alert2));

            builder.setPositiveButton(adapter.context.getString(R.string.awayY),
                    new DeleteUndoListener(adapter, trim));

            // A null listener means the Cancel button only closes the dialog.
            builder.setNegativeButton(adapter.context.getString(R.string.cancel), null);
            builder.show();

            break;
        default:

            ProductAmountAdapter adapter = this.adapter;
            trim = name;

            EditorActivity.selectedProductNames.add(trim);

            // The pending pair is copied only when one exists; a null pair adds nothing to
            // amountPairs.
            Pair<String, String> pendingPair = adapter.pendingPair;
            if (pendingPair != null) {
                ProductAmountAdapter.amountPairs.add(pendingPair);
            }

            if (!EditorActivity.selectedProductNames.isEmpty()) {
                EditorActivity.productsList.setVisibility(View.VISIBLE);
            }

            // New adapters are set instead of notifying the old ones, so both lists redraw from
            // the current contents of the static lists.
            EditorActivity.productsList.setAdapter(new ProductAmountAdapter(adapter.context, EditorActivity.selectedProductNames));
            EditorActivity.searchResultsList.setAdapter(new ProductSelectAdapter(adapter.context, EditorActivity.filteredProductNames));

            break;
    }
}
}
