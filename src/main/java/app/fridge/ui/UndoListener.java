/*
 * Restores one product row when the snackbar action is tapped, setting the row's selectionBox and
 * matching column back, matched by product name. Modes 0, 2, 6 and 8 re-check the box and set
 * is_in_fridge = 1. Modes 1, 3 and 7, and every unlisted value such as 9, uncheck it and write 0.
 * Modes 4 and 5 clear is_starred and hide starredIndicator without touching the box. The product
 * name is read from products by the stored position when undo runs, so that index must still hold
 * the same product.
 */
package app.fridge.ui;

import android.view.View;

public final class UndoListener implements View.OnClickListener {
    public final ProductAdapter adapter;
    public final ProductAdapter.ViewHolder holder;
    public final int position;
    /**
     * Chosen by the creator; FridgeToggleListener passes 0–3 and 6–9 to match the direction of its
     * change.
     */
    public final int mode;

    /**
     * Gives the same result as the other constructor; only the order of position and holder
     * differs, so argument order decides which one is called.
     */
    public UndoListener(ProductAdapter adapter, int position, ProductAdapter.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public UndoListener(ProductAdapter adapter, ProductAdapter.ViewHolder holder, int position, int mode) {
        this.mode = mode;
        // The switch has only a default branch, so every mode assigns all fields the same way.
        switch (mode) {

            default:
                this.adapter = adapter;
                this.holder = holder;
                this.position = position;
                return;

        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

        case 0:

            ProductAdapter adapter = this.adapter;
            ProductAdapter.ViewHolder holder = this.holder;
            int position = this.position;
            // Mode 0 follows a removal on the search screen, so the box and flag are set back to
            // in-fridge.
            holder.selectionBox.setChecked(true);
            adapter.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter.products.get(position)});

            return;

        case 1:

            ProductAdapter adapter2 = this.adapter;
            ProductAdapter.ViewHolder holder2 = this.holder;
            int position2 = this.position;
            holder2.selectionBox.setChecked(false);
            adapter2.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter2.products.get(position2)});

            return;

        case 2:

            ProductAdapter adapter3 = this.adapter;
            ProductAdapter.ViewHolder holder3 = this.holder;
            int position3 = this.position;
            holder3.selectionBox.setChecked(true);
            adapter3.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter3.products.get(position3)});

            return;

        case 3:

            ProductAdapter adapter4 = this.adapter;
            ProductAdapter.ViewHolder holder4 = this.holder;
            int position4 = this.position;
            holder4.selectionBox.setChecked(false);
            adapter4.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter4.products.get(position4)});

            return;

        // Modes 4 and 5 run the same statements; the database is written before the indicator is
        // hidden.
        case 4:

            ProductAdapter adapter5 = this.adapter;
            int position5 = this.position;
            ProductAdapter.ViewHolder holder5 = this.holder;
            adapter5.database.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[]{adapter5.products.get(position5)});

            holder5.starredIndicator.setVisibility(View.INVISIBLE);
            return;

        case 5:

            ProductAdapter adapter6 = this.adapter;
            int position6 = this.position;
            ProductAdapter.ViewHolder holder6 = this.holder;
            adapter6.database.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[]{adapter6.products.get(position6)});

            holder6.starredIndicator.setVisibility(View.INVISIBLE);

            return;

        case 6:

            ProductAdapter adapter7 = this.adapter;
            ProductAdapter.ViewHolder holder7 = this.holder;
            int position7 = this.position;
            holder7.selectionBox.setChecked(true);
            adapter7.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter7.products.get(position7)});

            return;

        case 7:

            ProductAdapter adapter8 = this.adapter;
            ProductAdapter.ViewHolder holder8 = this.holder;
            int position8 = this.position;
            holder8.selectionBox.setChecked(false);
            adapter8.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter8.products.get(position8)});

            return;

        case 8:

            ProductAdapter adapter9 = this.adapter;
            ProductAdapter.ViewHolder holder9 = this.holder;
            int position9 = this.position;
            holder9.selectionBox.setChecked(true);
            adapter9.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{adapter9.products.get(position9)});

            return;

        // Reached by mode 9 and by any value not listed above; all of them end with the box
        // unchecked and is_in_fridge = 0.
        default:

            ProductAdapter adapter10 = this.adapter;
            ProductAdapter.ViewHolder holder10 = this.holder;
            int position10 = this.position;
            holder10.selectionBox.setChecked(false);
            adapter10.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{adapter10.products.get(position10)});

            return;

        }
    }
}
