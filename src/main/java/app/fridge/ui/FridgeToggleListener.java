/*
 * Handles a tap on a fridge product row. It animates the fridge button of the screen in use, sets
 * the product's is_in_fridge flag, and shows a restyled snackbar whose cancel action is an
 * UndoListener. The static FridgeProductsActivity.isFromSearch chooses between the
 * FridgeProductsActivity and FridgeCategoriesActivity button and recycler view, so it must match
 * the screen on display. Mode 0 flips the selectionBox itself; any other mode reads the box as
 * already showing the wanted state. Each of the eight outcomes hands UndoListener its own mode
 * (0–3 or 6–9), and products are matched by name, so all rows sharing that name change.
 */
package app.fridge.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.R;

public final class FridgeToggleListener implements View.OnClickListener {
    public final ProductAdapter adapter;
    public final Animation animation;
    public final ProductAdapter.ViewHolder holder;
    public final int position;
    /**
     * A value of 0 means this listener flips selectionBox; any other value means the box is taken
     * as already flipped.
     */
    public final int mode;

    public FridgeToggleListener(ProductAdapter adapter, Animation animation, ProductAdapter.ViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.animation = animation;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

        case 0:

            ProductAdapter adapter = this.adapter;
            Animation animation = this.animation;
            ProductAdapter.ViewHolder holder = this.holder;
            int position = this.position;
            // The static flag is read at click time, not at construction, so the screen chosen is
            // the one current when the user taps.
            if (FridgeProductsActivity.isFromSearch) {
                FridgeProductsActivity.fridgeButton.startAnimation(animation);

                // Checked before the tap means removal, and undo mode 0 re-checks the box and sets
                // is_in_fridge back to 1. Unchecked means addition, with undo mode 1 doing the
                // reverse.
                if (holder.selectionBox.isChecked()) {
                    adapter.snackbar = Snackbar.make(FridgeProductsActivity.recyclerView, adapter.capitalize(adapter.products.get(position)) + " " + adapter.context.getString(R.string.delFridge), Snackbar.LENGTH_LONG);
                    // The cancel text is wrapped in a font span. A color span inside the text
                    // takes precedence over the setActionTextColor call below for the characters
                    // it covers.
                    adapter.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter, holder, position, 0));
                    holder.selectionBox.setChecked(false);
                    adapter.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter.products.get(position)});

                } else {
                    adapter.snackbar = Snackbar.make(FridgeProductsActivity.recyclerView, adapter.capitalize(adapter.products.get(position)) + " " + adapter.context.getString(R.string.nowFridged), Snackbar.LENGTH_LONG);
                    adapter.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter, holder, position, 1));
                    holder.selectionBox.setChecked(true);
                    adapter.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter.products.get(position)});

                }
            } else {
                // On the categories screen the logic matches the search branch. The undo modes are
                // 2 (after removal) and 3 (after addition), and the snackbar anchors to
                // FridgeCategoriesActivity.recyclerView.
                FridgeCategoriesActivity.fridgeButton.startAnimation(animation);
                if (holder.selectionBox.isChecked()) {
                    adapter.snackbar = Snackbar.make(FridgeCategoriesActivity.recyclerView, adapter.capitalize(adapter.products.get(position)) + " " + adapter.context.getString(R.string.delFridge), Snackbar.LENGTH_LONG);
                    adapter.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter, holder, position, 2));
                    holder.selectionBox.setChecked(false);
                    adapter.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter.products.get(position)});

                } else {
                    adapter.snackbar = Snackbar.make(FridgeCategoriesActivity.recyclerView, adapter.capitalize(adapter.products.get(position)) + " " + adapter.context.getString(R.string.nowFridged), Snackbar.LENGTH_LONG);
                    adapter.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter, holder, position, 3));
                    holder.selectionBox.setChecked(true);
                    adapter.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter.products.get(position)});

                }
            }
            // All four branches assign adapter.snackbar, so this styling always acts on the
            // message just made. The view is shifted by the negated dpToPx values and given the
            // snack_round background before show().
            View snackbarLayout = adapter.snackbar.getView();
            snackbarLayout.setTranslationX(-FridgeActivity.dpToPx(1.0f, adapter.context)); // Ajusta la traslación en el eje X
            snackbarLayout.setTranslationY(-FridgeActivity.dpToPx(47.0f, adapter.context)); // Ajusta la traslación en el eje Y

// Configuración del fondo redondo del snackbar
            adapter.snackbar.setActionTextColor(Color.parseColor("#55CA24"));
            snackbarLayout.setBackground(adapter.context.getDrawable(R.drawable.snack_round));

            adapter.snackbar.show();
            return;

        // Any mode other than 0 lands here. The test is inverted and setChecked only repeats the
        // state the box already has, so the box's current state is what gets written. Example: an
        // unchecked box on the search screen gives is_in_fridge = 0, a delFridge message and undo
        // mode 6, which re-checks the box and writes 1.
        default:

            ProductAdapter adapter2 = this.adapter;
            Animation animation2 = this.animation;
            ProductAdapter.ViewHolder holder2 = this.holder;
            int position2 = this.position;
            if (FridgeProductsActivity.isFromSearch) {
                FridgeProductsActivity.fridgeButton.startAnimation(animation2);

                if (!holder2.selectionBox.isChecked()) {
                    adapter2.snackbar = Snackbar.make(FridgeProductsActivity.recyclerView, adapter2.capitalize(adapter2.products.get(position2)) + " " + adapter2.context.getString(R.string.delFridge), Snackbar.LENGTH_LONG);
                    adapter2.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter2.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter2, holder2, position2, 6));
                    holder2.selectionBox.setChecked(false);
                    adapter2.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter2.products.get(position2)});

                } else {
                    // With the box checked, is_in_fridge becomes 1 and a nowFridged message is
                    // shown. Undo mode 7 unchecks the box and writes 0.
                    adapter2.snackbar = Snackbar.make(FridgeProductsActivity.recyclerView, adapter2.capitalize(adapter2.products.get(position2)) + " " + adapter2.context.getString(R.string.nowFridged), Snackbar.LENGTH_LONG);
                    adapter2.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter2.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter2, holder2, position2, 7));
                    holder2.selectionBox.setChecked(true);
                    adapter2.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter2.products.get(position2)});

                }
            } else {
                // On the categories screen for a non-zero mode, undo mode 8 follows writing 0 and
                // mode 9 follows writing 1.
                FridgeCategoriesActivity.fridgeButton.startAnimation(animation2);
                if (!holder2.selectionBox.isChecked()) {
                    adapter2.snackbar = Snackbar.make(FridgeCategoriesActivity.recyclerView, adapter2.capitalize(adapter2.products.get(position2)) + " " + adapter2.context.getString(R.string.delFridge), Snackbar.LENGTH_LONG);
                    adapter2.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter2.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter2, holder2, position2, 8));
                    holder2.selectionBox.setChecked(false);
                    adapter2.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter2.products.get(position2)});

                } else {
                    adapter2.snackbar = Snackbar.make(FridgeCategoriesActivity.recyclerView, adapter2.capitalize(adapter2.products.get(position2)) + " " + adapter2.context.getString(R.string.nowFridged), Snackbar.LENGTH_LONG);
                    adapter2.snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + adapter2.context.getString(R.string.cancel) + "</font>"), new UndoListener(adapter2, holder2, position2, 9));
                    holder2.selectionBox.setChecked(true);
                    adapter2.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter2.products.get(position2)});

                }
            }
            // This styling repeats case 0, and the two copies must be kept in step by hand.
            View snackbarLayout2 = adapter2.snackbar.getView();
            snackbarLayout2.setTranslationX(-FridgeActivity.dpToPx(1.0f, adapter2.context)); // Ajusta la traslación en el eje X
            snackbarLayout2.setTranslationY(-FridgeActivity.dpToPx(47.0f, adapter2.context)); // Ajusta la traslación en el eje Y

            // Configuración del fondo redondo del snackbar
            adapter2.snackbar.setActionTextColor(Color.parseColor("#55CA24"));
            snackbarLayout2.setBackground(adapter2.context.getDrawable(R.drawable.snack_round));

            adapter2.snackbar.show();
            return;

        }
    }
}
