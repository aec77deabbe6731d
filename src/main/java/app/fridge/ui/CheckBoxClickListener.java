/*
 * Handles clicks on a product row of the factory screen and keeps three shared things in step: the
 * static FactoryActivity.selectedProducts list, the static ProductAmountAdapter2.amounts list and
 * the amount list shown in FactoryActivity.productList. Selecting a product adds its name to
 * selectedProducts and puts a new ProductAmountAdapter2 over that list. Unselecting removes the
 * name, drops its amount pair if one exists and rebuilds the amount list the same way. When
 * selectedProducts ends up empty, the list is set to GONE and prodIncIcon is shown in its place.
 */
package app.fridge.ui;

import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.FactoryActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final int mode;
    public final FactoryProductAdapter owner;
    public final FactoryProductAdapter.FactoryProductViewHolder holder;
    public final String productName;
    public final int position;

    public CheckBoxClickListener(FactoryProductAdapter owner, FactoryProductAdapter.FactoryProductViewHolder holder, String productName, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.productName = productName;
        this.position = position;
    }

    // Mode 0: the check box itself was clicked; any other mode: the card was clicked and toggles the box
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                FactoryProductAdapter owner = this.owner;
                FactoryProductAdapter.FactoryProductViewHolder holder = this.holder;
                String name = this.productName;
                int pos = this.position;
                // By the time onClick runs, the check box has already toggled itself, so checked
                // here means the user has just selected the product.
                if (holder.checkBox.isChecked()) {
                    FactoryActivity.selectedProducts.add(name);
                    if (FactoryActivity.selectedProducts.isEmpty()) {
                        FactoryActivity.productList.setVisibility(View.GONE);
                        FactoryActivity.prodIncIcon.setVisibility(View.VISIBLE);
                    } else {
                        // The existing adapter is not notified; a new ProductAmountAdapter2 is
                        // built over selectedProducts on every change.
                        FactoryActivity.productList.setAdapter(new ProductAmountAdapter2(owner.context, FactoryActivity.selectedProducts));
                        FactoryActivity.productList.setVisibility(View.VISIBLE);
                        FactoryActivity.prodIncIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The pair is removed only when indexOfName finds one; -1 means no amount was
                    // stored for this product.
                    if (ProductAmountAdapter2.indexOfName(ProductAmountAdapter2.amounts, name) != -1) {
                        ArrayList<Pair<String, String>> arrayList = ProductAmountAdapter2.amounts;
                        arrayList.remove(ProductAmountAdapter2.indexOfName(arrayList, name));
                    }
                    // The amount list shows selectedProducts, so its row index is the product's
                    // index there (pos is the row in the product list).
                    int amountPos = FactoryActivity.selectedProducts.indexOf(name);
                    // remove(Object) drops the first occurrence of the name from the list.
                    FactoryActivity.selectedProducts.remove(name);
                    RecyclerView.Adapter adapter = FactoryActivity.productList.getAdapter();
                    // Throws NullPointerException if productList has no adapter at this point.
                    Objects.requireNonNull(adapter);
                    // The new adapter set on the next line replaces the old one anyway.
                    adapter.notifyItemRemoved(amountPos);
                    FactoryActivity.productList.setAdapter(new ProductAmountAdapter2(owner.context, FactoryActivity.selectedProducts));
                    if (FactoryActivity.selectedProducts.isEmpty()) {
                        FactoryActivity.productList.setVisibility(View.GONE);
                        FactoryActivity.prodIncIcon.setVisibility(View.VISIBLE);
                    } else {
                        FactoryActivity.prodIncIcon.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            }
            default: {
                CheckBox checkBox;
                FactoryProductAdapter owner = this.owner;
                FactoryProductAdapter.FactoryProductViewHolder holder = this.holder;
                String name = this.productName;
                int pos = this.position;
                // A card click does not toggle the box, so the current state is read first and
                // then flipped by hand.
                if (holder.checkBox.isChecked()) {
                    checkBox = holder.checkBox;
                    checkBox.setChecked(false);
                    // Row index of the product in the amount list, which shows selectedProducts.
                    int amountPos = FactoryActivity.selectedProducts.indexOf(name);
                    FactoryActivity.selectedProducts.remove(name);
                    if (ProductAmountAdapter2.indexOfName(ProductAmountAdapter2.amounts, name) != -1) {
                        ArrayList<Pair<String, String>> arrayList = ProductAmountAdapter2.amounts;
                        arrayList.remove(ProductAmountAdapter2.indexOfName(arrayList, name));
                    }
                    // In this branch the adapter is replaced first, so notifyItemRemoved goes to
                    // the new adapter.
                    FactoryActivity.productList.setAdapter(new ProductAmountAdapter2(owner.context, FactoryActivity.selectedProducts));
                    RecyclerView.Adapter adapter = FactoryActivity.productList.getAdapter();
                    Objects.requireNonNull(adapter);
                    adapter.notifyItemRemoved(amountPos);
                    // Example: unselecting the only selected product empties the list, so
                    // productList goes GONE and prodIncIcon becomes VISIBLE; with two selected,
                    // one is left and only the icon is hidden.
                    if (FactoryActivity.selectedProducts.isEmpty()) {
                        FactoryActivity.productList.setVisibility(View.GONE);
                        FactoryActivity.prodIncIcon.setVisibility(View.VISIBLE);
                    } else {
                        FactoryActivity.prodIncIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    checkBox = holder.checkBox;
                    // Checked by hand before the name is added, so the box matches the selection
                    // the rebuilt list shows.
                    checkBox.setChecked(true);
                    FactoryActivity.selectedProducts.add(name);
                    if (FactoryActivity.selectedProducts.isEmpty()) {
                        FactoryActivity.productList.setVisibility(View.GONE);
                        FactoryActivity.prodIncIcon.setVisibility(View.VISIBLE);
                    } else {
                        FactoryActivity.productList.setAdapter(new ProductAmountAdapter2(owner.context, FactoryActivity.selectedProducts));
                        FactoryActivity.productList.setVisibility(View.VISIBLE);
                        FactoryActivity.prodIncIcon.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            }
        }
    }
}
