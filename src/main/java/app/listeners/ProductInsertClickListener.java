/*
 * Inserts a product at a stored position into one of two lists and records it in the products
 * table. One constructor serves the cart screen and one serves the banned products list. The
 * action each constructor sets picks the branch in onClick, and the untyped owner and source
 * fields are cast back to what that constructor received.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.fridge.ui.BannedProductAdapter;
import app.fragments.BannedProductsFragment;
import app.model.ProductItem2;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;

public final class ProductInsertClickListener implements View.OnClickListener {

    public final Object source;
    public final Object owner;
    public final int position;
    public final String text;
    public final Integer value;
    public final int action;

    public ProductInsertClickListener(CartActivity.SwipeCallback adapter, int position, String itemText, Integer itemValue, Cursor cursor) {
        // Action 0 marks the cart branch, and the cursor is kept only so the click can close it.
        this.action = 0;
        this.owner = adapter;
        this.position = position;
        this.text = itemText;
        this.value = itemValue;
        this.source = cursor;
    }

    public ProductInsertClickListener(BannedProductAdapter adapter, int position, String itemText, Integer itemValue, SQLiteDatabase db) {
        // Action 1 marks the banned branch, which writes through the given database.
        this.action = 1;
        this.owner = adapter;
        this.position = position;
        this.text = itemText;
        this.value = itemValue;
        this.source = db;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            case 0:
                CartActivity.SwipeCallback adapter = (CartActivity.SwipeCallback) owner;
                Cursor cursor = (Cursor) source;
                ArrayList<ProductItem2> list = CartActivity.cartItems;
                // Throws on an empty list. When the last entry is the placeholder named annotation,
                // it is removed before the insert and the adapter is reattached.
                if (list.get(list.size() - 1).name.equals(adapter.outer().annotation)) {
                    list.remove(list.size() - 1);
                    adapter.outer().recyclerView.setAdapter(adapter.outer().cartAdapter);
                    adapter.outer().itemTouchHelper.attachToRecyclerView(adapter.outer().recyclerView);
                }
                // position must lie between 0 and the list size after any placeholder removal, or
                // add throws. For example, with a list holding only the placeholder, removal
                // leaves zero items and only position 0 works.
                list.add(position, new ProductItem2(text, value));
                adapter.outer().cartAdapter.notifyItemRangeInserted(position, 1);
                // The amount column is reset to 1 only when lastCategory is 1, while is_in_cart is
                // set either way. Names are lowercased before matching the product column.
                if (adapter.outer().lastCategory.equals("1"))
                    adapter.outer().database.execSQL("UPDATE products SET amount = 1 WHERE product = ?", new String[]{ list.get(position).name.toLowerCase() });
                adapter.outer().database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{ list.get(position).name.toLowerCase() });
                // The cursor handed to the constructor is closed here, so it must not be used
                // after this click.
                cursor.close();
                // The share controls become visible, since the cart list now holds at least the
                // inserted item.
                adapter.outer().findViewById(R.id.shareBack).setVisibility(View.VISIBLE);
                adapter.outer().findViewById(R.id.share).setVisibility(View.VISIBLE);
                break;
            case 1:
                BannedProductAdapter adapter2 = (BannedProductAdapter) owner;
                SQLiteDatabase db = (SQLiteDatabase) source;
                if (adapter2.items.get(adapter2.items.size() - 1).name.equals(BannedProductAdapter.bannedLabel)) {
                    adapter2.items.remove(adapter2.items.size() - 1);
                    adapter2.notifyItemRemoved(adapter2.items.size() - 1);
                    // After the placeholder is removed, the adapter and touch helper are
                    // reattached to BannedProductsFragment's static recycler.
                    BannedProductsFragment.bannedRecycler.setAdapter(adapter2);
                    BannedProductsFragment.touchHelper.attachToRecyclerView(BannedProductsFragment.bannedRecycler);
                }
                adapter2.items.add(position, new ProductItem2(text, value));
                adapter2.notifyItemRangeInserted(position, 1);
                // banned is set to 1 for the lowercased name of the item just inserted.
                db.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{ adapter2.items.get(position).name.toLowerCase() });
                break;
        }
    }

}
