/*
 * Lists the recipe categories whose banned flag is 1 in recipe_category_local and lets a left
 * swipe lift a ban. onCreateView rebuilds the database if one is due, fills the static categories
 * list and shows it through SubcategoryAdapter with swiping on. When nothing is banned, it shows a
 * single hint row through AnnotationAdapter with swiping off. BannedRecipesHolder.onSwiped removes
 * the row, writes banned = 0 and offers undo through AddItemClickListener. When that empties the
 * list, it falls back to the hint row. The list, adapter, recycler view and helper are static
 * fields.
 */
package app.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.SubcategoryAdapter;
import app.listeners.AddItemClickListener;
import app.model.ProductItem2;
import database.DatabaseHelper;

/**
 * The banned recipe categories (the third tab of the ban list); swiping one left lifts its ban,
 * with an undo action in a snackbar. A tap opens the category's recipes.
 */
public class BannedRecipesFragment extends Fragment {

    // The list SubcategoryAdapter is built on; it ends in placeholderName's row while nothing is banned.
    public static ArrayList<ProductItem2> categories = new ArrayList<>();
    /**
     * Text of the hint row, read from resources in onCreateView before showPlaceholder can run.
     */
    public static String placeholderName;
    public static SubcategoryAdapter adapter;
    public static RecyclerView recyclerView;
    public static ItemTouchHelper itemTouchHelper;
    /**
     * Writable handle opened in onCreateView; onSwiped writes the lifted ban through it.
     */
    public SQLiteDatabase database;
    /**
     * Built with the fragment, so the ItemTouchHelper made in onCreateView can wrap it.
     */
    public BannedRecipesHolder swipeCallback = new BannedRecipesHolder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products_ban, container, false);
        DatabaseHelper dbHelper = new DatabaseHelper(getContext());
        try {
            // Rebuilds the file from assets when an upgrade is flagged or the file is missing; an
            // IOException stops the screen with an Error.
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        database = dbHelper.getWritableDatabase();
        placeholderName = getString(R.string.annotation9);

        recyclerView = view.findViewById(R.id.recyclerProductsS);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemTouchHelper = new ItemTouchHelper(swipeCallback);

        // A fresh list each time the view is built, so rows from an earlier view are not repeated;
        // the adapter below holds this new list.
        categories = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM recipe_category_local WHERE banned = ?", new String[]{"1"});
        while (cursor.moveToNext()) {
            // Column 2 is the shown name and column 0 the category id, which picks its icon at id
            // - 1. For example, id 3 uses categoryIcons[2], so ids start at 1.
            categories.add(new ProductItem2(cursor.getString(2), MainActivity.categoryIcons[cursor.getInt(0) - 1]));
        }
        cursor.close();
        adapter = new SubcategoryAdapter(getContext(), categories);
        if (categories.isEmpty()) {
            showPlaceholder();
        } else {
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    // With nothing banned the list shows the hint row, and swiping is off.
    private void showPlaceholder() {
        // The hint row goes into the same list the SubcategoryAdapter holds, so the list is not
        // empty while the hint shows.
        categories.add(new ProductItem2(placeholderName, R.drawable.arrow_up));
        // Detaching the helper keeps the hint row from being swiped and sent to the database as a
        // category.
        itemTouchHelper.attachToRecyclerView(null);
        recyclerView.setAdapter(new AnnotationAdapter(getContext(), categories));
    }

    /** The swipe callback of the list, named so the undo listener can refer to its type. */
    public class BannedRecipesHolder extends ItemTouchHelper.SimpleCallback {
        public BannedRecipesHolder() {
            // No drag directions, and left as the only swipe direction.
            super(0, ItemTouchHelper.LEFT);
        }

        /** The fragment this callback belongs to. */
        public BannedRecipesFragment outer() {
            return BannedRecipesFragment.this;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false refuses every drag.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            ProductItem2 category = categories.remove(position);
            // The row is matched by its shown name, so every row with that name in category_local
            // is unbanned.
            database.execSQL("UPDATE recipe_category_local SET banned = 0 WHERE category_local = ?", new String[]{category.name});
            // Notifying after the list removal keeps the adapter's positions in step with the
            // list.
            adapter.notifyItemRemoved(position);
            Snackbar snackbar = Snackbar.make(recyclerView, category.name, Snackbar.LENGTH_LONG);
            // The undo action gets this callback and the row's old position, name and icon.
            snackbar.setAction(getString(R.string.cancel), new AddItemClickListener(this, position, category.name, category.imageId));
            snackbar.show();
            // Lifting the last ban switches the screen to the hint row after the snackbar is
            // already set up.
            if (categories.isEmpty()) {
                showPlaceholder();
            }
        }
    }
}
