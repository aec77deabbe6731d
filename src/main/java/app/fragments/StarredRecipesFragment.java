/*
 * Lists recipes flagged is_starred = 1 and lets the user swipe one left to unstar it. onCreateView
 * collects in-fridge product ids and scans each starred recipe's space-separated ingredient ids to
 * count how many are on hand. It turns that count into a match text and a 1–3 level, and refills
 * the static starredRecipes list behind StarredAdapter. The anonymous swipe callback clears the
 * flag, removes the row, offers undo through RecipeActionListener with mode 1 and shows a tap-hint
 * placeholder once the list is empty. It relies on statics and drawables that only onCreateView
 * sets.
 */
package app.fragments;

import androidx.recyclerview.widget.ItemTouchHelper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import text.NameNormalizer;
import app.model.ProductItem2;
import model.RecipeItem;
import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.StarredAdapter;
import app.listeners.CursorHelper;
import app.listeners.CursorIntCollector;
import app.listeners.CursorIntReader;
import app.listeners.KeyBuilder;
import app.listeners.ListParser;
import app.listeners.SnackbarStyler;
import app.listeners.StringHelper;
import text.StringSplitter;
import database.DatabaseHelper;

public class StarredRecipesFragment extends androidx.fragment.app.Fragment {

    public static RecyclerView recipesRecycler;
    public static RecyclerView starredRecycler;
    public static ImageButton starIcon;
    /**
     * Loaded in onCreateView and used by onChildDraw as the trash button's background. Both are
     * null until that runs.
     */
    public Drawable delDrawable, delDisDrawable;
    public static SQLiteDatabase database;
    /**
     * Shared by every instance and cleared by onCreateView before it is refilled from the
     * database.
     */
    public static ArrayList<RecipeItem> starredRecipes = new ArrayList<>();
    public static StarredAdapter starredAdapter;
    public DatabaseHelper dbHelper;
    public static androidx.recyclerview.widget.ItemTouchHelper touchHelper;
    public boolean swiping = false;

    /**
     * Column 0 ids of in-fridge products. The list is never cleared, so repeated onCreateView
     * calls append duplicates, and contains() still gives the same answers.
     */
    public ArrayList<Integer> fridgeProductIds = new ArrayList<>();

    /**
     * Flags 0 and 4 mean no dragging, and 4 is ItemTouchHelper.LEFT, the only swipe direction.
     */
    public androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback swipeCallback = new androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback(0, 4) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The row's fields are read before removal so the undo listener can rebuild the item
            // at pos.
            int pos = viewHolder.getAdapterPosition();

            Integer imageRes = starredRecipes.get(pos).imageId;
            String recipeName = starredRecipes.get(pos).name;
            Integer steps = starredRecipes.get(pos).number;
            String match = starredRecipes.get(pos).xy;
            String description = starredRecipes.get(pos).time;
            Integer ingredientsMatchLevel = starredRecipes.get(pos).level;
            ArrayList<Integer> ingredients = starredRecipes.get(pos).missingIds;

            // Unstars every row sharing the swiped recipe's name, with the name passed as a bound
            // argument.
            database.execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{recipeName});

            starredAdapter.recipes.remove(pos);
            starredAdapter.notifyItemRemoved(pos);

            // The bar is anchored on recipesRecycler, while the empty case below changes the
            // adapter of starredRecycler, which is the same view after onCreateView.
            Snackbar s = Snackbar.make(recipesRecycler, recipeName, Snackbar.LENGTH_LONG);

            s.setAction(StarredRecipesFragment.this.getString(R.string.cancel), new RecipeActionListener(pos, imageRes, recipeName, steps, match, description, ingredientsMatchLevel, ingredients, 1));

            // After the last row is removed, the tap hint becomes the only item and swiping is
            // switched off.
            if (starredRecipes.isEmpty()) {
                ArrayList<ProductItem2> productItems = new ArrayList<>();
                productItems.add(new ProductItem2(StarredRecipesFragment.this.getString(R.string.annotation2), R.drawable.arrow_tap));
                AnnotationAdapter adapter = new AnnotationAdapter(StarredRecipesFragment.this.getContext(), productItems);
                starredRecycler.setAdapter(adapter);
                touchHelper.attachToRecyclerView(null);
            }

            View snackbarView = s.getView();

            // 1 dp and 48 dp are turned into pixels. The bar moves left by the first, and the
            // negated second goes to SnackbarStyler with a yellow colour.
            float movement = 1F;
            float dpValue = FridgeActivity.dpToPx(movement, StarredRecipesFragment.this.getContext());

            float movement2 = 48F;
            float dpValue2 = FridgeActivity.dpToPx(movement2, StarredRecipesFragment.this.getContext());

            snackbarView.setTranslationX(-dpValue);

            String color = "#FFE700";
            SnackbarStyler.applyStyle(snackbarView, -dpValue2, color, s);

            // Applied after the styler, so this rounded drawable is the background the bar ends up
            // with.
            snackbarView.setBackground(StarredRecipesFragment.this.getContext().getDrawable(R.drawable.snack_round));

            s.show();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The trash button uses delDisDrawable while the row is held and delDrawable
            // otherwise. StarredActivity.pendingUpdate follows the same flag.
            swiping = isCurrentlyActive;

            starIcon.setBackground(!isCurrentlyActive ? delDrawable : delDisDrawable);
            StarredActivity.pendingUpdate = swiping;

            // Swipe state: fade the row out as it moves away
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float width = viewHolder.itemView.getWidth();
                float addSwipe = 300;
                // Example: width 900 and dX 150 give 1 - (150 + 300) / 900 = 0.5. At dX 0 this is
                // about 0.67, and it reaches 0 when |dX| is 600.
                float alpha = 1.0f - (Math.abs(dX) + addSwipe) / width;

                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);

                // At rest after release the formula would still dim the row, so full opacity is
                // restored.
                if (!isCurrentlyActive && dX == 0) {
                    viewHolder.itemView.setAlpha(1.0f);
                }
            } else {
                // States other than swiping use the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Resets the swipe fade so recycled views start fully opaque.
            viewHolder.itemView.setAlpha(1.0f);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // param1 and param2 are only read into locals when arguments were supplied.
        if (arguments != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes_starred, container, false);
        // The adapter is built over the static list before that list is cleared and refilled
        // below.
        starredAdapter = new StarredAdapter(getContext(), starredRecipes);

        recipesRecycler = view.findViewById(R.id.recycler_starred);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        dbHelper = new DatabaseHelper(getContext());

        // Depends on StarredActivity.trashStarred being set before this view is created. The two
        // drawables are cached here for onChildDraw.
        starIcon = StarredActivity.trashStarred;
        delDrawable = getContext().getDrawable(R.drawable.del);
        delDisDrawable = getContext().getDrawable(R.drawable.del_dis);

        touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(recipesRecycler);
        
        // An IOException from updateDatabase is turned into an Error, which stops view creation.
        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        database = dbHelper.getWritableDatabase();

        Cursor cursorRecipes = database.rawQuery("SELECT * FROM recipes WHERE is_starred = 1", null);
        Cursor cursorFridgeProduct = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);

        // The loop relies on CursorIntCollector moving the cursor each time it adds column 0 to
        // fridgeProductIds.
        cursorFridgeProduct.moveToFirst();

        while (!cursorFridgeProduct.isAfterLast()) {
            CursorIntCollector.collectIntColumn(cursorFridgeProduct, 0, fridgeProductIds);
        }

        cursorRecipes.moveToFirst();

        starredRecipes.clear();

        while (!cursorRecipes.isAfterLast()) {
            ArrayList<Integer> products = new ArrayList<>();

            int count = 0; String product = "";

            int found = 0;

            // Ingredient ids come from column 4. Only tokens followed by a space are processed.
            // For example, str "5 9 " yields ids 5 and 9, so count is 2.
            String str = StringSplitter.split(cursorRecipes.getString(4), ' ');
            ArrayList parsedIds = new ArrayList<>();

            // Ingredient ids are separated by spaces; count those already in the fridge
            for (int i = 0; i < str.length(); i++) {
                char cha = str.charAt(i);

                if (cha == ' ') {
                    if (!product.equals("")) {
                        // The empty check above skips repeated spaces. The parsed Integer is
                        // compared with the fridge ids.
                        Integer productId = ListParser.parseAndAdd(product, parsedIds);

                        count++;

                        if (fridgeProductIds.contains(productId)) {
                            found++;

                            // Each id on hand adds column 2 of its product row to the shared
                            // GlobalProductNames.productNames.
                            Cursor nCursor = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(productId)}, null);
                            nCursor.moveToFirst();

                            String productName = nCursor.getString(2);

                            GlobalProductNames.productNames.add(productName);
                            nCursor.close();
                        }

                        product = "";
                    }
                } else {
                    // Other characters extend the current token through StringHelper.appendCharAt.
                    product = StringHelper.appendCharAt(str, i, NameNormalizer.normalize(product));
                }
            }

            // KeyBuilder receives found, a '/' separator and count to form the match text.
            String matchText = KeyBuilder.buildKey(found, new StringBuilder(), '/', count);

            int level = 0;

            // Level 1 when found ≤ 0.49 × count, 2 when found ≤ 0.74 × count, else 3. Example with
            // count 10: found 4 gives 1, found 7 gives 2 and found 8 gives 3. Since found never
            // exceeds count, the level always ends between 1 and 3.
            double half = 0.49;

            double mid = 0.74;

            // Match level from the share of ingredients already in the fridge
            if (found <= half * count) level = 1;
            else if (found <= count * mid) level = 2;
            else if (found <= count) level = 3;

            // The value is discarded, yet a non-numeric column 0 still throws
            // NumberFormatException here.
            Integer.parseInt(cursorRecipes.getString(0));

            // Ids no larger than recipeImages.length select an image through
            // CursorIntReader.readIntDifference(cursor, 0, 1), and other ids use -1.
            if (Integer.parseInt(cursorRecipes.getString(0)) <= MainActivity.recipeImages.length) {
                RecipeItem item = new RecipeItem(
                        MainActivity.recipeImages[CursorIntReader.readIntDifference(cursorRecipes, 0, 1)],
                        cursorRecipes.getString(3),
                        CursorHelper.readIntColumn(cursorRecipes, 7),
                        matchText,
                        cursorRecipes.getString(6),
                        level,
                        products);

                starredRecipes.add(item);

            } else {
                RecipeItem item = new RecipeItem(
                        -1,
                        cursorRecipes.getString(3),
                        CursorHelper.readIntColumn(cursorRecipes, 7),
                        matchText,
                        cursorRecipes.getString(6),
                        level,
                        products
                );

                starredRecipes.add(item);
            }

            // The shared name list is deduplicated through a HashSet after each recipe, which
            // reorders it to the set's iteration order.
            HashSet<String> set = new HashSet<>();

            set.addAll(GlobalProductNames.productNames);
            GlobalProductNames.productNames.clear();
            GlobalProductNames.productNames.addAll(set);

            cursorRecipes.moveToNext();
        }

        recipesRecycler.setAdapter(starredAdapter);
        // Re-attaching to the recycler already in use leaves the helper in place.
        touchHelper.attachToRecyclerView(recipesRecycler);

        // starredRecycler aliases recipesRecycler, so onSwiped can replace its adapter when the
        // list empties.
        starredRecycler = recipesRecycler;
        starredRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // With no starred recipes, the tap hint is shown and the touch helper is detached.
        if (starredRecipes.isEmpty()) {
            ArrayList<ProductItem2> productItems = new ArrayList<>();
            productItems.add(new ProductItem2(getString(R.string.annotation2), R.drawable.arrow_tap));
            AnnotationAdapter adapter = new AnnotationAdapter(getContext(), productItems);
            starredRecycler.setAdapter(adapter);
            touchHelper.attachToRecyclerView(null);
        }

        return view;
    }
}
