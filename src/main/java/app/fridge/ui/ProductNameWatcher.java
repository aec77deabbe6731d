/*
 * Watches a product's amount field in the editor: after each edit it shows the increment button
 * only while the field is blank, and copies the trimmed text into that product's entry in the
 * shared ProductAmountAdapter.amountPairs list.
 */
package app.fridge.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;

public class ProductNameWatcher implements TextWatcher {
    public final ProductAmountAdapter.ProductAmountViewHolder holder;
    public final String productName;

    public ProductNameWatcher(final ProductAmountAdapter adapter, ProductAmountAdapter.ProductAmountViewHolder holder, String productName) {
        this.holder = holder;
        this.productName = productName;
    }

    @Override public void beforeTextChanged(final CharSequence s, final int start,
                                            final int count, final int after) {
        // Unused
    }

    @Override public void onTextChanged(final CharSequence s, final int start,
                                        final int before, final int count) {
        // Unused
    }

    @Override public void afterTextChanged(final Editable s) {
        // Show the amount icon only while no amount is entered
        if (s.toString().trim().isEmpty()) {
            holder.incrementButton.setVisibility(View.VISIBLE);
        } else {
            holder.incrementButton.setVisibility(View.INVISIBLE);
        }

        // indexOfPair yields -1 when the product has no entry, and the text is then stored
        // nowhere, so an entry must already exist for edits to be kept.
        int indexOfItem = ProductAmountAdapter.indexOfPair(ProductAmountAdapter.amountPairs, productName);

        if (indexOfItem != -1) {
            if (s.toString().trim().isEmpty()) {
                // Support saving amounts by updating contents of pair
                ProductAmountAdapter.amountPairs.set(indexOfItem, Pair.create(productName, ""));
            } else {
                // Example: typing " 2 " for milk stores the pair (milk, 2), replacing the old pair
                // at the same index.
                ProductAmountAdapter.amountPairs.set(indexOfItem, Pair.create(productName, s.toString().trim()));
            }
        }
    }
}
