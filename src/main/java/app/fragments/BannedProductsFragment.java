/*
 * Lists the products flagged as banned and lets the user lift a ban by swiping a row left, with an
 * undo action in a snackbar. onCreateView reads the banned names, maps each product's category
 * through the categories table to an icon, and sorts the list. It then installs either the
 * banned-list adapter with swiping attached or, when nothing is banned, a single hint row with
 * swiping detached. The recycler, the adapters, the item list and the touch helper are static, so
 * the swipe callback and the undo listener it creates can reach them. While a swipe is in
 * progress, onChildDraw reports it through static flags and swaps the trash icon's image.
 */
package app.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.BannedProductAdapter;
import database.DatabaseHelper;
import app.model.ProductItem2;
import app.listeners.AddItemClickListener;
import app.listeners.ItemSortComparator;
import app.listeners.SnackbarStyler;

public class BannedProductsFragment extends Fragment {

    /**
     * The activity's trash icon, taken in onCreateView; its image is switched to a disabled
     * drawable while a row is being dragged.
     */
    public static ImageView deleteIcon;
    public static RecyclerView bannedRecycler;
    public static BannedProductAdapter bannedListAdapter;
    public SQLiteDatabase db;
    /**
     * Shared static list that is cleared and refilled on each onCreateView; when nothing is banned
     * it holds only the hint item.
     */
    public static List<ProductItem2> bannedItems = new ArrayList<>();
    public AnnotationAdapter emptyAdapter;
    public static ItemTouchHelper touchHelper;
    public static String emptyHint;
    /**
     * Indexed by category id minus one, so its 21 slots cover category ids 1 to 21.
     */
    public static Integer[] iconResIds = new Integer[21];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_products_ban, viewGroup, false);

        deleteIcon = BannedActivity.trashIcon;

        DatabaseHelper dbHelper = new DatabaseHelper(getContext());
        try {
            // Runs before the database is opened for the queries below; an IOException is rethrown
            // as an Error, which stops the app instead of showing a partly loaded list.
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        emptyHint = getString(R.string.annotation8);

        db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM products WHERE banned = 1", null);
        // With no banned rows the cursor starts past the last row and the loop below is skipped.
        cursor.moveToFirst();

        bannedRecycler = view.findViewById(R.id.recyclerProductsS);
        bannedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Icon per category id, starting at 1
        iconResIds[0] = R.drawable.ban1;
        iconResIds[1] = R.drawable.ban2;
        iconResIds[2] = R.drawable.ban3;
        iconResIds[3] = R.drawable.ban4;
        iconResIds[4] = R.drawable.ban5;
        iconResIds[5] = R.drawable.ban6;
        iconResIds[6] = R.drawable.ban7;
        iconResIds[7] = R.drawable.ban8;
        iconResIds[8] = R.drawable.ban9;
        iconResIds[9] = R.drawable.ban10;
        iconResIds[10] = R.drawable.ban11;
        iconResIds[11] = R.drawable.ban12;
        iconResIds[12] = R.drawable.ban13;
        iconResIds[13] = R.drawable.ban14;
        iconResIds[14] = R.drawable.ban15;
        iconResIds[15] = R.drawable.ban16;
        iconResIds[16] = R.drawable.ban17;
        iconResIds[17] = R.drawable.ban18;
        iconResIds[18] = R.drawable.ban19;
        iconResIds[19] = R.drawable.ban20;
        iconResIds[20] = R.drawable.ban21;

        // The attachment made here is kept or undone below, depending on whether any product is
        // banned.
        touchHelper = new ItemTouchHelper(swipeCallback);

        touchHelper.attachToRecyclerView(bannedRecycler);

        bannedItems.clear();

        while(!cursor.isAfterLast()){
            // Column 2 of products holds the product name, and column 1 holds its category.
            String productName = cursor.getString(2);

            Cursor cursor2 = db.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{productName},null);
            cursor2.moveToFirst();

            String category = cursor2.getString(1);

            Cursor cursor3 = db.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{category},null);
            cursor3.moveToFirst();

            // Column 0 of categories is its numeric id. Id 3 picks iconResIds[2], which is ban3,
            // and an id outside 1 to 21 throws.
            int iconId = Integer.parseInt(cursor3.getString(0));

            Cursor cursor4 = db.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{productName},null);
            cursor4.moveToFirst();

            // Names are capitalized for display; onSwiped lowercases them again to match the
            // table.
            bannedItems.add(new ProductItem2(FridgeActivity.capitalize(productName), iconResIds[iconId-1]));

            cursor.moveToNext();

            cursor4.close();
            cursor2.close();
            cursor3.close();
        }

        // Sorting happens before the empty check, so the hint item is never part of the sort.
        bannedItems.sort(ItemSortComparator.fridgeNameOrder);

        RecyclerView.Adapter<?> adapter;

        // With nothing banned, a hint item is shown and swiping is disabled
        if(bannedItems.isEmpty()){
            bannedItems.add(new ProductItem2(emptyHint, R.drawable.arrow_up));

            // Detaching the helper keeps the hint row from being swiped, since onSwiped would
            // treat it as a product.
            touchHelper.attachToRecyclerView(null);

            emptyAdapter = new AnnotationAdapter(getContext(), bannedItems);
            adapter = emptyAdapter;
        } else {
            touchHelper.attachToRecyclerView(bannedRecycler);

            bannedListAdapter = new BannedProductAdapter(getContext(), bannedItems);
            adapter = bannedListAdapter;
        }

        bannedRecycler.setAdapter(adapter);

        return view;
    }

    public static boolean swipeActive = false;

    // Swiping a product left lifts its ban, with an undo action in a snackbar
    public FolderHolder swipeCallback = new FolderHolder();

    /**
     * The swipe callback of swipeCallback, named so other classes can refer to its type.
     */
    public class FolderHolder extends ItemTouchHelper.SimpleCallback {
        /**
         * Only left swipes are enabled, and the drag flags are 0, so rows cannot be reordered.
         */
        public FolderHolder() {
            super(0, ItemTouchHelper.LEFT);
        }

        /**
         * The fragment this callback belongs to.
         */
        public BannedProductsFragment outer() {
            // Gives code that holds only the callback access to the enclosing fragment instance.
            return BannedProductsFragment.this;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The row's adapter position is used directly as the index into bannedItems.
            int position = viewHolder.getAdapterPosition();
            // The ban is cleared in the database before the item leaves the list.
            db.execSQL("UPDATE products SET banned = 0 WHERE product = ?",  new String[]{bannedItems.get(position).name.toLowerCase()});

            // The name, icon and position are handed to the undo listener so it has what it needs
            // to restore the row.
            String productName = bannedItems.get(position).name;
            Integer iconId = bannedItems.get(position).imageId;

            bannedItems.remove(position);
            // notifyItemRemoved updates only the removed row instead of rebinding the whole list.
            bannedListAdapter.notifyItemRemoved(position);

            Snackbar snackbar = Snackbar.make(bannedRecycler, productName, BaseTransientBottomBar.LENGTH_LONG);
            snackbar.setAction(getString(R.string.cancel), new AddItemClickListener(this, position, productName, iconId));
            View snackbarView = snackbar.getView();

            // The snackbar is shifted left by 1 dp, then styled with a red colour and a 48 dp
            // offset before its rounded background is set.
            snackbarView.setTranslationX(-FridgeActivity.dpToPx(1.0F, getContext()));

            SnackbarStyler.applyStyle(snackbarView, -FridgeActivity.dpToPx(48.0F, getContext()), "#FF0000", snackbar);
            snackbarView.setBackground(getContext().getDrawable(R.drawable.snack_round));

            snackbar.show();

            // Removing the last product switches to the hint adapter and detaches the helper, the
            // same as the empty case in onCreateView.
            if (bannedItems.isEmpty()) {
                bannedItems.add(new ProductItem2(emptyHint, R.drawable.arrow_up));
                touchHelper.attachToRecyclerView(null);
                emptyAdapter = new AnnotationAdapter(getContext(), bannedItems);
                bannedRecycler.setAdapter(emptyAdapter);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            // A swipe in progress disables the activity's delete icon and is flagged to the
            // activity.
            swipeActive = isCurrentlyActive;
            BannedActivity.pendingUpdate = isCurrentlyActive;
            if (!swipeActive) {
                deleteIcon.setImageResource(R.drawable.del);
            } else {
                deleteIcon.setImageResource(R.drawable.del_dis);
            }

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float width = viewHolder.itemView.getWidth();

                // Fade the row out as it is swiped away
                float distance = Math.abs(dX) + 300.0f;
                // The fade already starts at rest. For a 1080 px row, dX 0 gives 1 - 300/1080 ≈
                // 0.72, dX -400 gives 1 - 700/1080 ≈ 0.35, and alpha reaches 0 once |dX| equals
                // the width minus 300.
                float alpha = 1.0f - (distance / width);
                viewHolder.itemView.setAlpha(alpha);

                viewHolder.itemView.setTranslationX(dX);
                // A row that is released and settles back at dX 0 gets full alpha again; otherwise
                // the offset of 300 would leave it dimmed.
                if (!isCurrentlyActive && dX == 0) {
                    viewHolder.itemView.setAlpha(1.0f);
                }
            } else {
                // Other action states use the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Alpha is reset here because a recycled holder would keep the value it was given
            // during a swipe.
            viewHolder.itemView.setAlpha(1.0f);
        }
    }
}
