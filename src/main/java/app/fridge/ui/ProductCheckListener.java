/*
 * Handles clicks on a ProductSelectAdapter row. It keeps the adapter's checkedNames list and the
 * static ProductAmountAdapter.amountPairs in step with the row's check box. Checking adds the name
 * and shows the amounts RecyclerView with a new ProductAmountAdapter over checkedNames. Unchecking
 * removes the name from both lists, notifies the removal at the name's former index and rebuilds
 * that adapter. When checkedNames ends up empty, the list is hidden and productIncIcon shown;
 * otherwise the icon is made invisible. Mode 0 reads the state the box already switched to, while
 * the card mode switches the box itself first.
 */
package app.fridge.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.EditorActivity;

public final class ProductCheckListener implements View.OnClickListener {
    @Override
    public final void onClick(View p0) {
        ProductSelectAdapter.ViewHolder holder = this.holder;
        String name = this.name;
        ProductSelectAdapter adapter = this.adapter;
        int pos = this.position;

        switch (mode) {
            case 0: {
                // the check box has already toggled itself
                if (holder.selectionBox.isChecked()) {
                    adapter.checkedNames.add(name);

                    if (adapter.checkedNames.isEmpty()) {
                        adapter.recyclerView.setVisibility(View.GONE);
                        EditorActivity.productIncIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A new adapter over the same checkedNames list rebinds every amount row,
                    // including the one just added.
                    adapter.recyclerView.setAdapter(new ProductAmountAdapter(adapter.context, adapter.checkedNames));
                    adapter.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // indexOfName gives -1 when the name has no amount entry, and then amountPairs
                    // is left alone.
                    int index = ProductAmountAdapter2.indexOfName(ProductAmountAdapter.amountPairs, name);
                    if (index != -1) {
                        ProductAmountAdapter.amountPairs.remove(index);
                    }
                    // The amounts list shows checkedNames, so its row index is the product's index
                    // there (pos is the row in the product list).
                    int amountPos = adapter.checkedNames.indexOf(name);
                    // The index was taken just before this remove; after it, indexOf would return
                    // -1.
                    adapter.checkedNames.remove(name);

                    RecyclerView.Adapter current = adapter.recyclerView.getAdapter();
                    // Notified on the adapter still shown, which is replaced on the next line.
                    current.notifyItemRangeRemoved(amountPos, 1);

                    adapter.recyclerView.setAdapter(new ProductAmountAdapter(adapter.context, adapter.checkedNames));

                    if (adapter.checkedNames.isEmpty()) {
                        adapter.recyclerView.setVisibility(View.GONE);
                        EditorActivity.productIncIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached only when checkedNames is not empty after the change, so the list is
                // showing and the icon is hidden.
                EditorActivity.productIncIcon.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                CheckBox selectionBox = holder.selectionBox;
                if (!selectionBox.isChecked()) {
                    // In card mode the click never reaches the box, so its state is flipped here
                    // before the lists are updated.
                    selectionBox.setChecked(true);
                    adapter.checkedNames.add(name);

                    if (adapter.checkedNames.isEmpty()) {
                        adapter.recyclerView.setVisibility(View.GONE);
                        EditorActivity.productIncIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                    adapter.recyclerView.setAdapter(new ProductAmountAdapter(adapter.context, adapter.checkedNames));
                    adapter.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking from the card: the box is cleared first, then the name leaves
                    // checkedNames and amountPairs.
                    selectionBox.setChecked(false);
                    // Row index of the product in the amounts list, which shows checkedNames.
                    int amountPos = adapter.checkedNames.indexOf(name);
                    adapter.checkedNames.remove(name);
                    int index = ProductAmountAdapter2.indexOfName(ProductAmountAdapter.amountPairs, name);
                    if (index != -1) {
                        ProductAmountAdapter.amountPairs.remove(index);
                    }

                    adapter.recyclerView.setAdapter(new ProductAmountAdapter(adapter.context, adapter.checkedNames));

                    RecyclerView.Adapter current = adapter.recyclerView.getAdapter();
                    // In this mode the removal is notified on the freshly set adapter, which
                    // already holds the shorter list.
                    current.notifyItemRangeRemoved(amountPos, 1);

                    if (adapter.checkedNames.isEmpty()) {
                        adapter.recyclerView.setVisibility(View.GONE);
                        EditorActivity.productIncIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // As in mode 0, a non-empty selection ends with the icon hidden.
                EditorActivity.productIncIcon.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    public final ProductSelectAdapter adapter;
    public final ProductSelectAdapter.ViewHolder holder;
    public final String name;
    public final int position;

    // mode 0: click on the check box, any other mode: click on the card
    public ProductCheckListener(ProductSelectAdapter adapter,
                                ProductSelectAdapter.ViewHolder holder,
                                String name,
                                int position,
                                int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.name = name;
        this.position = position;
    }

    /**
     * 0 for a click on the check box itself; any other value is treated as a click on the card.
     */
    public final int mode;
}
