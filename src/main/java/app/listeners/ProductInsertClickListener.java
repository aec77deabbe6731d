package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.fridge.ui.BannedProductAdapter;
import app.fragments.BannedProductsFragment;
import models.ProductItem;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;

/**
 * Re-inserts a product at a fixed position in one of two lists, chosen by the constructor used.
 */
public final class ProductInsertClickListener implements View.OnClickListener {

    /**
     * Holds a Cursor for action 0 or an SQLiteDatabase for action 1; the cast in onClick relies on
     * this pairing.
     */
    public final Object source;
    public final Object owner;
    public final int position;
    public final String text;
    public final Integer value;
    public final int action;

    public ProductInsertClickListener(CartActivity.SwipeCallback adapter, int position, String itemText, Integer itemValue, Cursor cursor) {
        this.action = 0;
        this.owner = adapter;
        this.position = position;
        this.text = itemText;
        this.value = itemValue;
        this.source = cursor;
    }

    public ProductInsertClickListener(BannedProductAdapter adapter, int position, String itemText, Integer itemValue, SQLiteDatabase db) {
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
                ArrayList<ProductItem> list = CartActivity.cartList;
                // Throws on an empty list. When the last entry is the placeholder named lastName,
                // it is removed before the insert and the adapter is reattached.
                if (list.get(list.size() - 1).name.equals(adapter.cartActivity.lastName)) {
                    list.remove(list.size() - 1);
                    adapter.cartActivity.recyclerView.setAdapter(adapter.cartActivity.cartAdapter);
                    adapter.cartActivity.touchHelper.i(adapter.cartActivity.recyclerView);
                }
                // The position must be within 0 and the list size after the placeholder removal,
                // or add throws.
                list.add(position, new ProductItem(text, value));
                adapter.cartActivity.cartAdapter.a_5.c(position, 1);
                if (adapter.cartActivity.amountFlag.equals("1"))
                    adapter.cartActivity.database.execSQL("UPDATE products SET amount = 1 WHERE product = ?", new String[]{ list.get(position).name.toLowerCase() });
                adapter.cartActivity.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{ list.get(position).name.toLowerCase() });
                // The cursor is closed here, so one listener instance cannot run a second time
                // safely.
                cursor.close();
                // Shows the share buttons because the cart holds at least one item again.
                adapter.cartActivity.findViewById(R.id.shareBack).setVisibility(View.VISIBLE);
                adapter.cartActivity.findViewById(R.id.share).setVisibility(View.VISIBLE);
                break;
            case 1:
                BannedProductAdapter adapter2 = (BannedProductAdapter) owner;
                SQLiteDatabase db = (SQLiteDatabase) source;
                // Same placeholder rule as the cart: a trailing bannedLabel entry is dropped
                // before the product is inserted.
                if (adapter2.items.get(adapter2.items.size() - 1).name.equals(BannedProductAdapter.bannedLabel)) {
                    adapter2.items.remove(adapter2.items.size() - 1);
                    adapter2.g(adapter2.items.size() - 1);
                    BannedProductsFragment.bannedRecycler.setAdapter(adapter2);
                    BannedProductsFragment.touchHelper.i(BannedProductsFragment.bannedRecycler);
                }
                adapter2.items.add(position, new ProductItem(text, value));
                adapter2.a_5.c(position, 1);
                db.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{ adapter2.items.get(position).name.toLowerCase() });
                break;
        }
    }

}
