/*
 * Click handler for product cards on the factory screen. It either opens a removal dialog whose
 * confirm button runs a DeleteUndoListener for the item, or adds the item to FactoryActivity's
 * selected products. In the second case it then rebuilds both of that screen's lists with fresh
 * adapters, so they show the changed static lists.
 */
package app.fridge.ui;

import android.util.Pair;
import android.view.View;

import app.listeners.DeleteUndoListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;

public final class FactoryItemClickListener implements View.OnClickListener {
    // 0: ask before removing the item, otherwise add it to the selected products
    public final int kind;
    public final ProductAmountAdapter2 adapter;
    public final String item;

    public FactoryItemClickListener(ProductAmountAdapter2 adapter, String item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertTheme);
            builder.setTitle(adapter.context.getString(R.string.away));
            builder.setBackground(adapter.context.getDrawable(R.drawable.alert2));
            builder.setPositiveButton(adapter.context.getString(R.string.awayY), new DeleteUndoListener(adapter, item));
            builder.setNegativeButton(adapter.context.getString(R.string.cancel), null);
            builder.show();
            return;
        }
        FactoryActivity.selectedProducts.add(item);
        Pair<String, String> pendingAmount = adapter.pendingAmount;
        // pendingAmount starts as null, so a pair is added to the shared amounts only when
        // something has set it on this adapter.
        if (pendingAmount != null) {
            ProductAmountAdapter2.amounts.add(pendingAmount);
        }
        if (!FactoryActivity.selectedProducts.isEmpty()) {
            FactoryActivity.productList.setVisibility(View.VISIBLE);
        }
        // New adapters are used rather than change notifications, and each new
        // ProductAmountAdapter2 reopens the database when it creates view holders.
        FactoryActivity.productList.setAdapter(new ProductAmountAdapter2(adapter.context, FactoryActivity.selectedProducts));
        FactoryActivity.searchProductList.setAdapter(new FactoryProductAdapter(adapter.context, FactoryActivity.searchResults));
    }
}
