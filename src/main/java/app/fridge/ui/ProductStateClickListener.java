/*
 * Undo and unstar actions for rows of ProductListAdapter: each variant updates one column of the
 * products row named by adapter.products.get(position).name and keeps the row's view in step.
 * Variants 0 and 4, and any value outside 0 to 3, take the product out of the fridge; 1 and 3 put
 * it back; 2 clears the star.
 */
package app.fridge.ui;

import android.view.View;

public final class ProductStateClickListener implements View.OnClickListener {
// selects which of the click actions below this listener performs
public final int variant;
public final ProductListAdapter adapter;
public final int position;
public final ProductListAdapter.ProductListViewHolder holder;

/**
 * This form always makes variant 2, the unstar action.
 */
public ProductStateClickListener(ProductListAdapter adapter, int i, ProductListAdapter.ProductListViewHolder holder) {
    this.variant = 2;
    this.adapter = adapter;
    this.position = i;
    this.holder = holder;
}

/**
 * Used by FridgeToggleClickListener, which passes the variant that reverses the change it just
 * made.
 */
public ProductStateClickListener(ProductListAdapter productListAdapter, ProductListAdapter.ProductListViewHolder productListViewHolder, int i, int i2) {
    this.variant = i2;
    this.adapter = productListAdapter;
    this.holder = productListViewHolder;
    this.position = i;
}

@Override
public final void onClick(View view) {
    switch (variant) {
        case 0:
            holder.checkBox.setChecked(false);

            adapter.database.execSQL(
                    "UPDATE products SET is_in_fridge = 0 WHERE product = ?",
                    new String[]{adapter.products.get(position).name}
            );
            break;
        case 1:
            holder.checkBox.setChecked(true);

            adapter.database.execSQL(
                    "UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                    new String[]{adapter.products.get(position).name}
            );
            break;
        // Unlike the fridge variants, the database is written first and then the star icon is
        // hidden; the checkbox is not touched.
        case 2:
            adapter.database.execSQL(
                    "UPDATE products SET is_starred = 0 WHERE product = ?",
                    new String[]{adapter.products.get(position).name}
            );
            holder.starredIcon.setVisibility(View.INVISIBLE);
            break;
        case 3:
            holder.checkBox.setChecked(true);

            adapter.database.execSQL(
                    "UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                    new String[]{adapter.products.get(position).name}
            );
            break;
        default:
            holder.checkBox.setChecked(false);

            adapter.database.execSQL(
                    "UPDATE products SET is_in_fridge = 0 WHERE product = ?",
                    new String[]{adapter.products.get(position).name}
            );
            break;
    }
}
}
