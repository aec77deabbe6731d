/*
 * Handles the fridge and cart buttons of StarredProductsFragment: on a click it plays a fade-out
 * on three views, queries the fragment's database for starred products, and offers them in a
 * multi-choice dialog. Mode 0 lists starred products not in the fridge; any other mode lists
 * starred products not in the cart. The fragment builds one instance with mode 0 for its fridge
 * button and one with mode 1 for its cart button. The dialog's add button hands the selection to
 * AddToListClickListener along with the fragment and the second animation. An empty query result
 * only plays the animation and opens no dialog.
 */
package app.fragments;

import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.model.ProductItem2;
import app.listeners.CategoryChoiceListener;

public final class ProductAddClickListener implements View.OnClickListener {
    public final View targetA;
    public final View targetB;
    public final View targetC;
    /**
     * Played on all three target views at the start of every click, whether or not a dialog
     * follows.
     */
    public final Animation fadeOut;
    /**
     * Not played here; it is only forwarded to AddToListClickListener. The fragment passes a scale
     * animation whose end listener fades in an icon on StarredActivity.
     */
    public final Animation fadeIn;
    /**
     * 0 selects the fridge query and the add target 1; any other value selects the cart query and
     * the add target 0.
     */
    public final int mode;
    public final StarredProductsFragment fragment;

    public ProductAddClickListener(StarredProductsFragment fragment, View view, Animation animation, View view2, View view3, Animation animation2, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.targetA = view;
        this.fadeOut = animation;
        this.targetB = view2;
        this.targetC = view3;
        this.fadeIn = animation2;
    }

    @Override
    public final void onClick(View view) {
        // One array per dialog, created only when there is something to list.
        boolean[] checkedItems;
        switch (this.mode) {
            case 0:
                StarredProductsFragment t = this.fragment;
                View view1 = this.targetA;
                Animation animation = this.fadeOut;
                View view3 = this.targetB;
                View view4 = this.targetC;
                Animation animation2 = this.fadeIn;
                List<ProductItem2> items = StarredProductsFragment.starredProducts;
                // In the fragment, fadeOut's end listener fades the same button views back in, so
                // the buttons blink on every click even when no products match.
                view1.startAnimation(animation);
                view3.startAnimation(animation);
                view4.startAnimation(animation);
                // Reads the fragment's database field, so onCreateView must have opened it before
                // the button can be clicked.
                Cursor rawQuery = t.database.rawQuery("SELECT * FROM products WHERE is_starred = 1 AND is_in_fridge = 0", null);
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // below does not run and the list stays empty.
                rawQuery.moveToFirst();
                ArrayList arrayList = new ArrayList();
                while (!rawQuery.isAfterLast()) {
                    // Column 2 of products is the product name, the same column onCreateView
                    // reads.
                    arrayList.add(rawQuery.getString(2));
                    rawQuery.moveToNext();
                }
                // With no rows the method returns here and no dialog is built.
                if (!arrayList.isEmpty()) {
                    String[] productNames = new String[arrayList.size()];
                    checkedItems = new boolean[arrayList.size()];
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Names are capitalized for display, and this same array goes to
                        // AddToListClickListener, so it receives the capitalized forms, for
                        // example "milk" becomes the result of FridgeActivity.capitalize("milk").
                        productNames[i] = FridgeActivity.capitalize((String) arrayList.get(i));
                        // Every product starts checked, so pressing add without touching any item
                        // hands over an all-true array.
                        checkedItems[i] = true;
                    }
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(t.getContext(), R.style.secAlertTheme);
                    String title = t.getString(R.string.chooseProd);
                    builder.setTitle(title);
                    builder.setBackground(t.getContext().getDrawable(R.drawable.alert2));
                    // The same checkedItems array goes to both the choice listener and the dialog
                    // items, so toggles and the add action see one state.
                    builder.setMultiChoiceItems(productNames, checkedItems, new CategoryChoiceListener(checkedItems, 8));
                    // The add listener receives target 1 in this fridge branch and 0 in the cart
                    // branch, matching the choice-listener values 8 and 7.
                    builder.setPositiveButton(t.getString(R.string.add), new AddToListClickListener(t, checkedItems, productNames, animation2, 1));
                    builder.setNegativeButton(t.getString(R.string.cancel), null);
                    // Back presses and outside touches do not close the dialog, so only the add
                    // and cancel buttons end it.
                    builder.setCancelable(false);
                    builder.show();
                    rawQuery.close();
                    return;
                }
                return;
            default:
                t = this.fragment;
                view1 = this.targetA;
                animation = this.fadeOut;
                view3 = this.targetB;
                view4 = this.targetC;
                animation2 = this.fadeIn;
                items = StarredProductsFragment.starredProducts;
                view1.startAnimation(animation);
                view3.startAnimation(animation);
                view4.startAnimation(animation);
                // Same flow as the fridge branch but excludes products already in the cart.
                Cursor rawQuery2 = t.database.rawQuery("SELECT * FROM products WHERE is_starred = 1 AND is_in_cart = 0", null);
                rawQuery2.moveToFirst();
                ArrayList arrayList2 = new ArrayList();
                while (!rawQuery2.isAfterLast()) {
                    arrayList2.add(rawQuery2.getString(2));
                    rawQuery2.moveToNext();
                }
                if (!arrayList2.isEmpty()) {
                    String[] productNames2 = new String[arrayList2.size()];
                    checkedItems = new boolean[arrayList2.size()];
                    for (int i = 0; i < arrayList2.size(); i++) {
                        productNames2[i] = FridgeActivity.capitalize((String) arrayList2.get(i));
                        checkedItems[i] = true;
                    }
                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(t.getContext(), R.style.secAlertTheme);
                    String title2 = t.getString(R.string.chooseProd);
                    builder2.setTitle(title2);
                    builder2.setBackground(t.getContext().getDrawable(R.drawable.alert2));
                    builder2.setMultiChoiceItems(productNames2, checkedItems, new CategoryChoiceListener(checkedItems, 7));
                    // Target 0 here against 1 in the fridge branch; swapping these would send the
                    // selection to the other list.
                    builder2.setPositiveButton(t.getString(R.string.add), new AddToListClickListener(t, checkedItems, productNames2, animation2, 0));
                    builder2.setNegativeButton(t.getString(R.string.cancel), null);
                    builder2.setCancelable(false);
                    builder2.show();
                    rawQuery2.close();
                    return;
                }
                return;
        }
    }
}
