/*
 * Dialog click handler for four jobs, picked by the constructor and stored in kind; onClick casts
 * target and payload back to the types that constructor took. Kinds 0 and 1 copy a chosen category
 * name into the category field of the editor or factory screen and hide its icon. Kinds 2 and 3
 * remove a product from that screen's static selected list and amount list, keep the removed
 * amount entry on the adapter, rebuild both list adapters, and show a styled snackbar whose cancel
 * action gets that adapter and product.
 */
package app.listeners;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import app.fridge.ui.EditorClickListener;
import app.fridge.ui.FactoryItemClickListener;
import app.fridge.ui.FactoryProductAdapter;
import app.fridge.ui.ProductAmountAdapter;
import app.fridge.ui.ProductAmountAdapter2;
import app.fridge.ui.ProductSelectAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

public final class DeleteUndoListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 editor category, 1 factory category, 2 editor product
     * removal, 3 factory product removal.
     */
    public final int kind;
    public final Object target;
    /**
     * A String array of names for kinds 0 and 1, a single product name for kinds 2 and 3.
     */
    public final Object payload;

    /**
     * Kind 0 shows the chosen name in the editor; names must be indexable by the editor's
     * state (the chosen category) or onClick throws.
     */
    public DeleteUndoListener(EditorActivity target, String[] names) {
        kind = 0;
        this.target = target;
        this.payload = names;
    }

    /**
     * Kind 1 is the factory-screen counterpart of kind 0, indexed by the factory's counter (the
     * chosen category).
     */
    public DeleteUndoListener(FactoryActivity target, String[] names) {
        kind = 1;
        this.target = target;
        this.payload = names;
    }

    public DeleteUndoListener(ProductAmountAdapter target, String name) {
        kind = 2;
        this.target = target;
        this.payload = name;
    }

    public DeleteUndoListener(ProductAmountAdapter2 target, String name) {
        kind = 3;
        this.target = target;
        this.payload = name;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // There is no default branch, because each constructor sets kind to a value from 0 to 3.
        switch (kind) {
            case 0: {
                EditorActivity ed = (EditorActivity) target;
                String[] plist = (String[]) payload;
                ed.categoryInput.setText(plist[ed.state]);
                EditorActivity.categoryIncIcon.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                FactoryActivity f = (FactoryActivity) target;
                String[] plist = (String[]) payload;
                f.categoryInput.setText(plist[f.counter]);
                FactoryActivity.catIncIcon.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                ProductAmountAdapter self = (ProductAmountAdapter) target;
                String product = (String) payload;
                EditorActivity.selectedProductNames.remove(product);
                // The entry is read into pendingPair before remove, because after removal that
                // index points at the next entry or past the end. If no pair matches (-1), nothing
                // is removed and pendingPair keeps its earlier value.
                if (ProductAmountAdapter.indexOfPair(ProductAmountAdapter.amountPairs, product) != -1) {
                    self.pendingPair = ProductAmountAdapter.amountPairs.get(
                            ProductAmountAdapter.indexOfPair(ProductAmountAdapter.amountPairs, product));
                    ProductAmountAdapter.amountPairs.remove(
                            ProductAmountAdapter.indexOfPair(ProductAmountAdapter.amountPairs, product));
                }
                // The list view is hidden once the last selected product is gone. Both adapters
                // are then replaced by new instances built from the updated static lists.
                if (EditorActivity.selectedProductNames.isEmpty()) EditorActivity.productsList.setVisibility(View.GONE);
                EditorActivity.searchResultsList.setAdapter(new ProductSelectAdapter(self.context, EditorActivity.filteredProductNames));
                EditorActivity.productsList.setAdapter(new ProductAmountAdapter(self.context, EditorActivity.selectedProductNames));

                Snackbar s = Snackbar.make(EditorActivity.barView, self.capitalize(product), Snackbar.LENGTH_SHORT);
                // The cancel action gets this adapter and product with code 1, so it can reach
                // pendingPair.
                s.setAction(self.context.getString(R.string.cancel), new EditorClickListener(self, product, 1));
                self.snackbar = s;
                View snackbarLayout0 = s.getView();
                // The snackbar view is moved 1 dp left and 47 dp up, with each value passed
                // through FridgeActivity.dpToPx for the adapter's context.
                snackbarLayout0.setTranslationX(-FridgeActivity.dpToPx(1.0F, self.context));
                snackbarLayout0.setTranslationY(-FridgeActivity.dpToPx(47.0F, self.context));
                // s and self.snackbar are the same object here, so styling through either changes
                // the snackbar shown below.
                self.snackbar.setActionTextColor(Color.parseColor("#55CA24"));
                snackbarLayout0.setBackground(self.context.getDrawable(R.drawable.snack_round));
                self.snackbar.show();
                break;
            }
            // Same steps as case 2, run against the factory screen's static lists,
            // ProductAmountAdapter2.amounts and pendingAmount, with FactoryItemClickListener as
            // the cancel action.
            case 3: {
                ProductAmountAdapter2 self2 = (ProductAmountAdapter2) target;
                String product = (String) payload;
                FactoryActivity.selectedProducts.remove(product);
                if (ProductAmountAdapter2.indexOfName(ProductAmountAdapter2.amounts, product) != -1) {
                    self2.pendingAmount = ProductAmountAdapter2.amounts.get(
                            ProductAmountAdapter2.indexOfName(ProductAmountAdapter2.amounts, product));
                    ProductAmountAdapter2.amounts.remove(
                            ProductAmountAdapter2.indexOfName(ProductAmountAdapter2.amounts, product));
                }
                if (FactoryActivity.selectedProducts.isEmpty()) FactoryActivity.productList.setVisibility(View.GONE);
                FactoryActivity.searchProductList.setAdapter(new FactoryProductAdapter(self2.context, FactoryActivity.searchResults));
                FactoryActivity.productList.setAdapter(new ProductAmountAdapter2(self2.context, FactoryActivity.selectedProducts));

                Snackbar s2 = Snackbar.make(FactoryActivity.bar, self2.capitalize(product), Snackbar.LENGTH_SHORT);
                s2.setAction(self2.context.getString(R.string.cancel), new FactoryItemClickListener(self2, product, 1));
                self2.snackbar = s2;
                View snackbarLayout1 = s2.getView();
                snackbarLayout1.setTranslationX(-FridgeActivity.dpToPx(1.0F, self2.context));
                snackbarLayout1.setTranslationY(-FridgeActivity.dpToPx(47.0F, self2.context));
                self2.snackbar.setActionTextColor(Color.parseColor("#55CA24"));
                snackbarLayout1.setBackground(self2.context.getDrawable(R.drawable.snack_round));
                self2.snackbar.show();
                break;
            }
        }
    }
}
