/*
 * Keeps ProductAmountAdapter2's shared amounts list in step with one product row's amount field.
 * After each edit it stores the trimmed text under the product name it was built with. It shows
 * the row's increment button only while the field is blank.
 */
package app.fridge.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;

public class AmountWatcher implements TextWatcher {
    public final ProductAmountAdapter2.ProductAmountViewHolder holder;
    public final String item;

    public AmountWatcher(ProductAmountAdapter2 adapter, ProductAmountAdapter2.ProductAmountViewHolder holder, String item) {
        this.holder = holder;
        this.item = item;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().isEmpty()) {
            holder.incButton.setVisibility(View.VISIBLE);
        } else {
            holder.incButton.setVisibility(View.INVISIBLE);
        }

        // Only an existing pair is replaced, so an edit is not stored if no pair carries this
        // name. Text " 2 " is saved as "2", and a blank field as "".
        if (ProductAmountAdapter2.indexOfName(ProductAmountAdapter2.amounts, item) != -1) {
            int index = ProductAmountAdapter2.indexOfName(ProductAmountAdapter2.amounts, item);
            if (s.toString().trim().isEmpty()) {
                ProductAmountAdapter2.amounts.set(index, new Pair<>(item, ""));
            } else {
                ProductAmountAdapter2.amounts.set(index, new Pair<>(item, s.toString().trim()));
            }
        }
    }
}
