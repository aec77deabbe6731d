/*
 * Undo action for the ban snackbars: a click sets the row's check box and the banned column of the
 * product at the stored position, and BanToggleListener picks the kind that reverses its own
 * change.
 */
package app.fridge.ui;

import android.view.View;

public final class BanSwitchListener implements View.OnClickListener {
    // 1 and 2 ban the product again, the others lift the ban
    public final int kind;
    public final BannedProductsAdapter adapter;
    public final BannedProductsAdapter.BannedProductViewHolder holder;
    public final int position;

    public BanSwitchListener(BannedProductsAdapter adapter, BannedProductsAdapter.BannedProductViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
            case 2:
                holder.banCheckBox.setChecked(true);
                // Only the banned column is written here, so an amount reset to 0 when the ban was
                // lifted stays 0.
                adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position).name});
                break;
            default:
                holder.banCheckBox.setChecked(false);
                adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position).name});
                break;
        }
    }
}
