/*
 * Answers the buttons of two fridge dialogs, chosen by the action given at construction. Action 0
 * closes the activity task with finishAffinity, and any other value empties the fridge. Emptying
 * marks every in-fridge row of the products table as out of fridge and removes each entry from the
 * static FridgeActivity.products list, notifying the adapter per row. It then swaps in an
 * AnnotationAdapter that shows a single hint row. A snackbar offers undo through UndoListener,
 * which receives the copy of the list taken before clearing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

import app.fridge.ui.AnnotationAdapter;
import app.model.ProductItem2;

import java.util.ArrayList;

public final class ClearFridgeListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FridgeActivity activity;

    public ClearFridgeListener(final FridgeActivity activity, final int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch(this.action) {
            case 0:
                this.activity.finishAffinity();
                return;
            default:
                FridgeActivity activity = this.activity;

                // Kept so the undo action can restore the cleared items
                ArrayList itemsCopy = new ArrayList<>(FridgeActivity.products);
                // Column index 2 of each row is read as the product name and used as the UPDATE
                // key, so all rows with that name are reset together.
                Cursor productsInFridge = FridgeActivity.database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
                productsInFridge.moveToFirst();

                while(!productsInFridge.isAfterLast()) {
                    String product = productsInFridge.getString(2);
                    FridgeActivity.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{product});
                    productsInFridge.moveToNext();
                }

                // Removing from the last index down keeps earlier indices valid, so
                // notifyItemRemoved gets each item's true position; with 3 items it removes
                // positions 2, 1, then 0. The bound comes from the copy, which matches products
                // only if nothing changed it in between.
                for(int i_ = itemsCopy.size() - 1; i_ >= 0; i_--) {
                    FridgeActivity.products.remove(FridgeActivity.products.get(i_));
                    activity.fridgeAdapter.notifyItemRemoved(i_);
                }

                // After clearing, the list holds only this annotation item, shown through
                // AnnotationAdapter instead of fridgeAdapter. It is a ProductItem2 like every row of
                // products.
                FridgeActivity.products.add(new ProductItem2(this.activity.annotation, R.drawable.arrow_up));
                this.activity.setButtonsVisible(false);
                FridgeActivity.recyclerView.setAdapter(new AnnotationAdapter(this.activity, FridgeActivity.products));
                // Detaching the ItemTouchHelper stops swipe and drag gestures on the hint row.
                this.activity.itemTouchHelper.attachToRecyclerView(null);

                Snackbar snackbar = Snackbar.make(FridgeActivity.recyclerView, this.activity.getString(R.string.clearSuccessFridge), Snackbar.LENGTH_LONG);
                snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + this.activity.getString(R.string.cancel) + "</font>"), new UndoListener(this.activity, itemsCopy));
                View snackbarView = snackbar.getView();
                // Shifts the snackbar 1dp left and 47dp up, converted to pixels for this
                // activity's display density.
                snackbarView.setTranslationX(-FridgeActivity.dpToPx(1.0F, activity));
                snackbarView.setTranslationY(-FridgeActivity.dpToPx(47.0F, activity));
                snackbar.setActionTextColor(Color.parseColor("#55CA24"));
                snackbarView.setBackground(activity.getDrawable(R.drawable.snack_round));
                snackbar.show();
        }
    }
}
