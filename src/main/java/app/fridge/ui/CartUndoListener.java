/*
 * Holds a row position and a snapshot of that product's amount taken at construction. When the
 * snackbar action is tapped, it writes the pre-change state back, using the mode chosen by
 * CartToggleListener2.
 */
package app.fridge.ui;

import android.database.DatabaseUtils;
import android.view.View;

/**
 * Undo action for the cart snackbar. It restores the CheckBox, is_in_cart and the bought flag
 * (amount) to the state they had before the matching CartToggleListener2 branch ran.
 */
public final class CartUndoListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final CartAdapter.CartViewHolder holder;
    public final int position;
    public final int mode;
    /** The bought flag (amount) before the change, read when the listener is made. */
    public final String amount;

    public CartUndoListener(CartAdapter adapter, CartAdapter.CartViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        // The amount is queried at construction, not at undo time, so the caller must build this
        // listener before clearing amount. DatabaseUtils.stringForQuery throws SQLiteDoneException
        // if no row matches the name.
        this.amount = DatabaseUtils.stringForQuery(adapter.database, "SELECT amount FROM products WHERE product = ?", new String[]{adapter.items.get(position).name});
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

        // Modes 0 and 3 undo a removal: the box is re-checked and the saved amount is written back
        // before is_in_cart is set to 1.
        case 0:
            CartAdapter adapter = this.adapter;
            CartAdapter.CartViewHolder holder = this.holder;
            int position = this.position;
            holder.checkBox.setChecked(true);
            // The name is looked up again by position when undo runs, so items must still hold the
            // same product at that index.
            adapter.database.execSQL("UPDATE products SET amount = ? WHERE product = ?", new String[]{amount, adapter.items.get(position).name});
            adapter.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{adapter.items.get(position).name});

            return;

        // Modes 1 and 2 undo an addition. Only is_in_cart is reset, because the addition left
        // amount unchanged.
        case 1:

            CartAdapter adapter2 = this.adapter;
            CartAdapter.CartViewHolder holder2 = this.holder;
            int position2 = this.position;
            holder2.checkBox.setChecked(false);
            adapter2.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{adapter2.items.get(position2).name});

            return;

        case 2:

            CartAdapter adapter3 = this.adapter;
            CartAdapter.CartViewHolder holder3 = this.holder;
            int position3 = this.position;
            holder3.checkBox.setChecked(false);
            adapter3.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{adapter3.items.get(position3).name});

            return;

        // Mode 3, and any other value not listed, lands here and behaves like mode 0.
        default:

            CartAdapter adapter4 = this.adapter;
            CartAdapter.CartViewHolder holder4 = this.holder;
            int position4 = this.position;
            holder4.checkBox.setChecked(true);
            adapter4.database.execSQL("UPDATE products SET amount = ? WHERE product = ?", new String[]{amount, adapter4.items.get(position4).name});
            adapter4.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{adapter4.items.get(position4).name});

            return;

        }
    }


}
