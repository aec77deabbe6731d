/*
 * Undo action for ban changes: each click sets the row's checkbox and writes the products.banned
 * flag for the product at the stored position, so the row and the table agree again. The variant
 * picks the direction, and BanToggleClickListener creates one per snackbar with the variant that
 * reverses the change it just made.
 */
package app.fridge.ui;

import android.view.View;

public final class BanStateClickListener implements View.OnClickListener {
// selects which of the click actions below this listener performs
public final int variant;
public final BannedProductAdapter2 adapter;
public final BannedProductAdapter2.BannedProductViewHolder holder;
public final int position;

/**
 * i is the row position and i2 the variant; the switch has only a default branch, so every variant
 * stores the same three fields.
 */
public BanStateClickListener(BannedProductAdapter2 adapter, BannedProductAdapter2.BannedProductViewHolder holder, int i, int i2) {
    this.variant = i2;
    switch (i2) {
        default:
            this.adapter = adapter;
            this.holder = holder;
            this.position = i;
            return;
    }
}

@Override
public final void onClick(View view) {
    // Variants 0, 2 and 5, and any value outside 0 to 6, clear the ban (checkbox off, banned = 0);
    // 1, 3, 4 and 6 set it (checkbox on, banned = 1). For example, a ban made on the products
    // screen gets variant 0, so pressing Cancel lifts it again.
    switch (variant) {
        case 0:

            holder.checkBox.setChecked(false);
            // The product is looked up by the position captured at creation; List.get throws if
            // that index is no longer inside adapter.items.
            adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
            break;
        case 1:

            holder.checkBox.setChecked(true);
            adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
            break;
        case 2:

            holder.checkBox.setChecked(false);
            adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
            break;
        case 3:

            holder.checkBox.setChecked(true);
            adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
            break;
        case 4:

            holder.checkBox.setChecked(true);
            adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
            break;
        case 5:

            holder.checkBox.setChecked(false);
            adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
            break;
        case 6:

            holder.checkBox.setChecked(true);
            adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
            break;
        default:

            holder.checkBox.setChecked(false);
            adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});

            break;
    }
}
}
