package app.fridge.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.fragments.StarredProductsFragment;
import app.model.ProductItem2;

/**
 * Snackbar "cancel" action of UndoStarListener: puts the unstarred product back at its old
 * position in the starred list and stars it again in the database.
 */
public final class UndoSnackListener implements View.OnClickListener {
    /** Undo code handed over by UndoStarListener (0 to 3); every code undoes the same way. */
    public final int type;
    public final ProductSearchAdapter adapter;
    public final String placeholderName;
    public final int position;
    public final String productName;
    public final Integer imageRes;
    public final SQLiteDatabase database;

    public UndoSnackListener(ProductSearchAdapter adapter, String placeholderName, int position, String productName, Integer imageRes, SQLiteDatabase database, int type) {
        this.adapter = adapter;
        this.placeholderName = placeholderName;
        this.position = position;
        this.productName = productName;
        this.imageRes = imageRes;
        this.database = database;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // When the unstar emptied the list, a placeholder row and a swipe-less adapter were put
        // in; they are taken out again before the product comes back.
        if (!adapter.items.isEmpty()
                && adapter.items.get(adapter.items.size() - 1).name.equals(placeholderName)) {
            adapter.items.remove(adapter.items.size() - 1);
            // After the removal the size equals the removed row's old index.
            adapter.notifyItemRemoved(adapter.items.size());
            StarredProductsFragment.starredRecycler.setAdapter(adapter);
            // Swiping comes back together with the real adapter.
            StarredProductsFragment.swipeHelper.attachToRecyclerView(StarredProductsFragment.starredRecycler);
        }
        // position must be at most the list size, or add throws.
        adapter.items.add(position, new ProductItem2(productName, imageRes));
        adapter.notifyItemInserted(position);
        // Product names are stored in lower case.
        database.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?",
                new String[]{productName.toLowerCase()});
    }
}
