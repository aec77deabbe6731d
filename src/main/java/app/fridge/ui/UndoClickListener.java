/*
 * Undoes one cart change made by CartToggleListener when the Snackbar's cancel action is tapped.
 * The constructor takes a snapshot of the product's amount from the database, so it must run
 * before the change it undoes. onClick then sets the check box and is_in_cart back, and also
 * restores amount when the change was a removal.
 */
package app.fridge.ui;

import android.database.DatabaseUtils;
import android.view.View;

public final class UndoClickListener implements View.OnClickListener {
    public final int type;
    public final CartAdapter3 adapter;
    public final CartAdapter3.CartViewHolder holder;
    public final int position;
    /** The bought flag (amount) before the change, read when the listener is made. */
    public final String amount;

    public UndoClickListener(CartAdapter3 cartAdapter3, CartAdapter3.CartViewHolder cartViewHolder, int i, int type) {
        this.type = type;
        this.adapter = cartAdapter3;
        this.holder = cartViewHolder;
        this.position = i;
        // stringForQuery returns the first column of the first row and throws SQLiteDoneException
        // if no product has this name.
        this.amount = DatabaseUtils.stringForQuery(cartAdapter3.database, "SELECT amount FROM products WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
    }

    @Override
    public final void onClick(View view) {
        CartAdapter3 cartAdapter3 = this.adapter;
        CartAdapter3.CartViewHolder cartViewHolder = this.holder;
        int i = this.position;
        // types 1, 3, 4 and 6 undo a removal; the others undo an addition
        switch (type) {
            case 1:
            case 3:
            case 4:
            case 6:
                // For example, code 1 came from unchecking a row, so undo checks it again and
                // writes back the saved amount.
                cartViewHolder.checkBox.setChecked(true);
                // A removal set amount to 0; undo restores it with the flag.
                cartAdapter3.database.execSQL("UPDATE products SET amount = ? WHERE product = ?", new String[]{amount, cartAdapter3.items.get(i)});
                cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                return;
            default:
                // Undoing an addition leaves amount alone, since adding never changed it.
                cartViewHolder.checkBox.setChecked(false);
                cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                return;
        }
    }
}
