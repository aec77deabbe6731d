/*
 * Lists the recipes flagged banned = 1 in the recipes table and lets the user swipe a row left to
 * lift the ban. onCreateView gathers the ids of products in the fridge, then walks each banned
 * recipe's space-separated ingredient ids to count matches. From that it derives a match text and
 * a 1–3 level, and refills the static bannedRecipes list shown by BannedRecipeAdapter. The swipe
 * callback clears the flag, drops the row, offers undo through RecipeActionListener and shows a
 * placeholder once nothing is left. The callback reads static fields that only onCreateView
 * assigns, so a view must exist before any swipe.
 */
package app.fragments;

import androidx.recyclerview.widget.ItemTouchHelper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import text.NameNormalizer;
import app.model.ProductItem2;
import model.RecipeItem;
import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.BannedRecipeAdapter;
import app.listeners.CursorHelper;
import app.listeners.CursorIntCollector;
import app.listeners.CursorIntReader;
import app.listeners.KeyBuilder;
import app.listeners.ListParser;
import app.listeners.SnackbarStyler;
import app.listeners.StringHelper;
import text.StringSplitter;
import database.DatabaseHelper;

public class BannedRecipesFragment2 extends androidx.fragment.app.Fragment {

    /**
     * The static fields here are assigned in onCreateView and read by the swipe callback, and a
     * newer fragment instance overwrites them for all instances.
     */
    public static SQLiteDatabase database;
    /**
     * This list outlives fragment instances, and onCreateView clears it before refilling it from
     * the database.
     */
    public static ArrayList<RecipeItem> bannedRecipes = new ArrayList<>();
    public static BannedRecipeAdapter recipesAdapter;
    public static RecyclerView bannedRecycler;
    public static RecyclerView listRecycler;
    public static ImageView delIcon;
    public DatabaseHelper dbHelper;
    public static androidx.recyclerview.widget.ItemTouchHelper touchHelper;
    /**
     * Holds the isCurrentlyActive value from the most recent onChildDraw call.
     */
    public boolean swiping = false;

    /**
     * Ids from column 0 of in-fridge product rows. The list is never cleared, so each onCreateView
     * appends them again, which leaves the results of contains() unchanged.
     */
    public ArrayList<Integer> fridgeProductIds = new ArrayList<>();

    public BannedRecipesHolder swipeCallback = new BannedRecipesHolder();

    /**
     * The swipe callback of swipeCallback, named so other classes can refer to its type.
     */
    public class BannedRecipesHolder extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {
        /**
         * Passes no drag directions and swipe flag 4, which is ItemTouchHelper.LEFT, so rows can
         * only be swiped to the left.
         */
        public BannedRecipesHolder() {
            super(0, 4);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Every field of the row is copied before the row is removed. The undo action,
            // RecipeActionListener with mode 0, can then rebuild it at the same position.
            int pos = viewHolder.getAdapterPosition();

            Integer imageRes = bannedRecipes.get(pos).imageId;
            String recipeName = bannedRecipes.get(pos).name;
            Integer steps = bannedRecipes.get(pos).number;
            String match = bannedRecipes.get(pos).xy;
            String description = bannedRecipes.get(pos).time;
            Integer ingredientsMatchLevel = bannedRecipes.get(pos).level;
            ArrayList<Integer> ingredients = bannedRecipes.get(pos).missingIds;

            // Clears the ban by recipe name through a bound argument, so every row with that name
            // is unbanned, not only the swiped one.
            database.execSQL("UPDATE recipes SET banned = 0 WHERE recipe_name = ?", new String[]{recipeName});

            recipesAdapter.recipes.remove(pos);
            recipesAdapter.notifyItemRemoved(pos);

            Snackbar s = Snackbar.make(bannedRecycler, recipeName, Snackbar.LENGTH_LONG);
            s.setAction(BannedRecipesFragment2.this.getString(R.string.cancel), new RecipeActionListener(pos, imageRes, recipeName, steps, match, description, ingredientsMatchLevel, ingredients, 0));

            // Once the last row is gone, a single annotation item replaces the list and the touch
            // helper is detached, so the placeholder cannot be swiped.
            if (bannedRecipes.isEmpty()) {
                ArrayList<ProductItem2> productItems = new ArrayList<>();
                productItems.add(new ProductItem2(BannedRecipesFragment2.this.getString(R.string.annotation7), R.drawable.ban_dark));
                AnnotationAdapter adapter = new AnnotationAdapter(BannedRecipesFragment2.this.getContext(), productItems);
                listRecycler.setAdapter(adapter);
                touchHelper.attachToRecyclerView(null);
            }

            View snackbarView = s.getView();

            // 1 dp and 48 dp are converted with FridgeActivity.dpToPx. The bar is shifted left by
            // the first, and the negated second goes to SnackbarStyler together with a red colour.
            float movement = 1F;
            float dpValue = FridgeActivity.dpToPx(movement, BannedRecipesFragment2.this.getContext());

            float movement2 = 48F;
            float dpValue2 = FridgeActivity.dpToPx(movement2, BannedRecipesFragment2.this.getContext());

            snackbarView.setTranslationX(-dpValue);

            String backgroundColor = "#FF0000";
            SnackbarStyler.applyStyle(snackbarView, -dpValue2, backgroundColor, s);

            // This runs after SnackbarStyler, so the rounded background replaces whatever
            // background the bar had at that point.
            snackbarView.setBackground(BannedRecipesFragment2.this.getContext().getDrawable(R.drawable.snack_round));

            s.show();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // While a finger holds the row, the trash icon shows del_dis and
            // BannedActivity.pendingUpdate is true. On release both switch back.
            swiping = isCurrentlyActive;

            delIcon.setImageResource(!isCurrentlyActive ? R.drawable.del : R.drawable.del_dis);
            BannedActivity.pendingUpdate = swiping;

            // Swipe state: fade the row out as it moves away
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float width = viewHolder.itemView.getWidth();
                float addSwipe = 300;
                // Example: width 1080 and dX -240 give 1 - (240 + 300) / 1080 = 0.5. The extra 300
                // makes the row start dimmed (about 0.72 at dX 0) and reach 0 once |dX| equals
                // width - 300, here 780.
                float alpha = 1.0f - (Math.abs(dX) + addSwipe) / width;

                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);

                // The formula stays below 1 at dX 0, so a row that was released and slid back to
                // rest gets its full opacity restored here.
                if (!isCurrentlyActive && dX == 0) {
                    viewHolder.itemView.setAlpha(1.0f);
                }
            } else {
                // Drag and idle states keep the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Item views are recycled, so the alpha set during the swipe is reset when the
            // interaction ends.
            viewHolder.itemView.setAlpha(1.0f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // When arguments exist, param1 and param2 are read into locals and not kept in any field.
        if (arguments != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes_ban, container, false);
        // The adapter wraps the static bannedRecipes list, which is cleared and refilled further
        // down before this adapter is set on the recycler.
        recipesAdapter = new BannedRecipeAdapter(getContext(), bannedRecipes);

        bannedRecycler = view.findViewById(R.id.recycler_starred);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        dbHelper = new DatabaseHelper(getContext());

        // Taken from BannedActivity.trashIcon, so the activity must assign that view before this
        // fragment builds its view. onChildDraw swaps its image.
        delIcon = BannedActivity.trashIcon;

        Object object =  getContext().getDrawable(R.drawable.del);
        Object object2 =  getContext().getDrawable(R.drawable.del_dis);

        touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(bannedRecycler);
        
        // Any IOException from updateDatabase becomes an Error, so a failed update stops view
        // creation.
        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        
        database = dbHelper.getWritableDatabase();

        Cursor cursorRecipes = database.rawQuery("SELECT * FROM recipes WHERE banned = 1", null);
        Cursor cursorFridgeProduct = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);

        // The loop has no move of its own. It ends only because CursorIntCollector advances the
        // cursor as it adds column 0 to fridgeProductIds.
        cursorFridgeProduct.moveToFirst();

        while (!cursorFridgeProduct.isAfterLast()) {
            CursorIntCollector.collectIntColumn(cursorFridgeProduct, 0, fridgeProductIds);
        }

        cursorRecipes.moveToFirst();

        bannedRecipes.clear();

        while (!cursorRecipes.isAfterLast()) {
            ArrayList<Integer> products = new ArrayList<>();

            int count = 0; String product = "";

            int found = 0;

            // Column 4 holds the ingredient ids. A token is handled only when a space follows it,
            // so a last id with no trailing space is not counted. Example: with str "3 7 12 " and
            // products 3 and 12 in the fridge, count ends at 3 and found at 2.
            String str = StringSplitter.split(cursorRecipes.getString(4), ' ');
            ArrayList parsedIds = new ArrayList<>();

            // Ingredient ids are separated by spaces; count those already in the fridge
            for (int i = 0; i < str.length(); i++) {
                char cha = str.charAt(i);

                if (cha == ' ') {
                    if (!product.equals("")) {
                        // The Integer returned by ListParser is the id matched against the fridge
                        // ids. The empty check above skips runs of consecutive spaces.
                        Integer productId = ListParser.parseAndAdd(product, parsedIds);

                        count++;

                        if (fridgeProductIds.contains(productId)) {
                            found++;

                            // For each id found in the fridge, column 2 of its product row is
                            // added to the shared GlobalProductNames.productNames list.
                            Cursor neededCursor = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(productId)}, null);
                            neededCursor.moveToFirst();

                            String productName = neededCursor.getString(2);

                            GlobalProductNames.productNames.add(productName);
                            neededCursor.close();
                        }

                        product = "";
                    }
                } else {
                    // Any character other than a space grows the current token through
                    // StringHelper.appendCharAt.
                    product = StringHelper.appendCharAt(str, i, NameNormalizer.normalize(product));
                }
            }
            
            // The match text comes from KeyBuilder, given found, a '/' separator and count.
            String matchText = KeyBuilder.buildKey(found, new StringBuilder(), '/', count);

            int level = 0;

            // Found at most 49% of count gives level 1, at most 74% gives 2, otherwise 3. With
            // count 4: found 1 gives 1 (1 ≤ 1.96), 2 gives 2 (2 ≤ 2.96), and 3 or 4 give 3. found
            // never exceeds count, so the level always ends between 1 and 3, and count 0 gives 1.
            double half = 0.49;

            double mid = 0.74;

            // Match level from the share of ingredients already in the fridge
            if (found <= half * count) level = 1;
            else if (found <= count * mid) level = 2;
            else if (found <= count) level = 3;

            // The result is dropped, but a non-numeric column 0 throws NumberFormatException here,
            // before any item is built.
            Integer.parseInt(cursorRecipes.getString(0));

            // Ids up to recipeImages.length take an image from that array through
            // CursorIntReader.readIntDifference(cursor, 0, 1). Larger ids get -1 as the image.
            if (Integer.parseInt(cursorRecipes.getString(0)) <= MainActivity.recipeImages.length) {
                RecipeItem item = new RecipeItem(
                        MainActivity.recipeImages[CursorIntReader.readIntDifference(cursorRecipes, 0, 1)],
                        cursorRecipes.getString(3),
                        CursorHelper.readIntColumn(cursorRecipes, 7),
                        matchText,
                        cursorRecipes.getString(6),
                        level,
                        products
                );

                bannedRecipes.add(item);
            } else {
                RecipeItem item = new RecipeItem(
                        -1,
                        cursorRecipes.getString(3),
                        CursorHelper.readIntColumn(cursorRecipes, 7),
                        matchText,
                        cursorRecipes.getString(6),
                        level,
                        products);

                bannedRecipes.add(item);
            }

            // After each recipe, the shared name list passes through a HashSet to drop duplicates,
            // which also leaves it in the set's iteration order.
            HashSet<String> set = new HashSet<>();

            set.addAll(GlobalProductNames.productNames);
            GlobalProductNames.productNames.clear();
            GlobalProductNames.productNames.addAll(set);

            cursorRecipes.moveToNext();
        }

        bannedRecycler.setAdapter(recipesAdapter);
        // Attaching to the recycler the helper is already on leaves it in place.
        touchHelper.attachToRecyclerView(bannedRecycler);

        // listRecycler is the same view as bannedRecycler, and onSwiped swaps its adapter when the
        // list empties.
        listRecycler = bannedRecycler;
        listRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // An empty result shows the same placeholder as onSwiped and disables swiping.
        if (bannedRecipes.isEmpty()) {
            ArrayList<ProductItem2> productItems = new ArrayList<>();
            productItems.add(new ProductItem2(getString(R.string.annotation7), R.drawable.ban_dark));
            AnnotationAdapter adapter = new AnnotationAdapter(getContext(), productItems);
            listRecycler.setAdapter(adapter);
            touchHelper.attachToRecyclerView(null);
        }

        return view;
    }
}
