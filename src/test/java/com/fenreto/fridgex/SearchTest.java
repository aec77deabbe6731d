/*
 * Checks the recipe search reached from the main screen's bottom bar, comparing what its list
 * shows with an expected set the test computes from the database. Expected recipes are unbanned,
 * contain no banned product, are not in a banned category, and have at least 30% of their
 * ingredients in the fridge, rounded up. openSearch fills the fridge after the main screen starts
 * and before the search opens. Rows are bound straight through the adapter, with no layout. The
 * tests also cover the empty-result hint, sort orders, opening and starring a recipe with undo,
 * and the ban list.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search for recipes that can be cooked from the fridge. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** Egg, salt, bell pepper, parsley: all of "Summer egg with boiled eggs" (608 3 48 229). */
    private static final String[] FRIDGE = {"608", "229", "3", "48"};

    /**
     * Shared by the helpers below and cleared before each test by forget.
     */
    private static SQLiteDatabase db;

    /** One handle on the app's database for the whole test. */
    private static SQLiteDatabase db() {
        // A closed handle is replaced as well, so the helpers never query a closed database.
        if (db == null || !db.isOpen()) db = Screens.db();
        return db;
    }

    private static int count(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    private static String value(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            // The first column of the first row, or null when the query returns no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Before
    public void forget() {
        // Drops the previous test's handle so the first db() call of this test opens the database
        // anew.
        db = null;
    }

    /** From the start: products go into the fridge, then the bottom bar's search button opens the search. */
    private static SearchActivity openSearch(String... fridge) {
        Screens.skipGuide();
        // The main screen is started first; the fridge is filled only afterwards, just before
        // search opens.
        MainActivity main = Screens.start(MainActivity.class);
        // Each id is bound as an argument and marks one product as in the fridge.
        for (String id : fridge) db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE id = ?", new Object[]{id});
        main.findViewById(R.id.search).performClick();
        // Screens.next asserts that the click asked for SearchActivity and then starts it.
        return Screens.next(main, SearchActivity.class);
    }

    private static RecyclerView list(SearchActivity search) {
        return search.findViewById(R.id.recycler_search);
    }

    /** Row `position` as the screen's adapter draws it, in `holder` (one made when null). */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(SearchActivity search, RecyclerView.ViewHolder holder, int position) {
        RecyclerView list = list(search);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A holder of the row's view type is created only when none is given, so the same holder
        // can be rebound.
        if (holder == null) holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Fills the holder as the adapter's own binding does, without laying the list out.
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static View row(SearchActivity search, int position) {
        return bind(search, null, position).itemView;
    }

    /** The names the list shows, in order. */
    private static List<String> shown(SearchActivity search) {
        List<String> names = new ArrayList<>();
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < list(search).getAdapter().getItemCount(); i++) {
            // One holder is reused for every row; its text is read right after each bind.
            holder = bind(search, holder, i);
            names.add(Screens.text(holder.itemView, R.id.recipe));
        }
        return names;
    }

    /** Share of a recipe's ingredient ids that are in the fridge, read from the database. */
    private static double share(String recipe) {
        // The recipe column holds the ingredients' product ids separated by spaces.
        String[] ids = value("SELECT recipe FROM recipes WHERE recipe_name = ?", recipe).split(" ");
        int have = 0;
        for (String id : ids) have += count("SELECT id FROM products WHERE id = ? AND is_in_fridge = 1", id);
        // For example, 3 of 4 ids in the fridge gives 0.75.
        return (double) have / ids.length;
    }

    /** The recipes that pass the 30% bar and no ban, read from the database. */
    private static List<String> cookable() {
        List<String> names = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT recipe_name, recipe, category_local FROM recipes WHERE banned = 0", null)) {
            while (c.moveToNext()) {
                String[] ids = c.getString(1).split(" ");
                int have = 0, banned = 0;
                for (String id : ids) {
                    have += count("SELECT id FROM products WHERE id = ? AND is_in_fridge = 1", id);
                    banned += count("SELECT id FROM products WHERE id = ? AND banned = 1", id);
                }
                // A banned category also counts toward the ban total, which must stay zero.
                banned += count("SELECT id FROM recipe_category_local WHERE category_local = ? AND banned = 1", c.getString(2));
                // The 30% bar is rounded up: 4 ingredients need ceil(1.2) = 2 in the fridge, and
                // 10 need 3.
                if (banned == 0 && have >= Math.ceil(ids.length * 0.3)) names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void findCookableRecipes() {
        SearchActivity search = openSearch(FRIDGE);
        List<String> names = shown(search);
        // Comparing sizes catches duplicates that the set comparison on the next line would hide.
        assertEquals(cookable().size(), names.size());
        assertEquals(new HashSet<>(cookable()), new HashSet<>(names));
        // The list must never go up in share from one row to the next.
        for (int i = 1; i < names.size(); i++) assertTrue("best share first", share(names.get(i - 1)) >= share(names.get(i)));
        View first = row(search, 0);
        assertEquals("Summer egg with boiled eggs", Screens.text(first, R.id.recipe));
        // All four ingredients of this recipe are in the fridge, so it shows 4/4.
        assertEquals("4/4", Screens.text(first, R.id.x_y));
        assertEquals(R.drawable.indicator_great, shadowOf(((ImageView) first.findViewById(R.id.indicator2)).getDrawable()).getCreatedFromResId());
        assertTrue(names.contains("Quick egg fried eggs"));

        // Bans: the recipe itself, a product (bell pepper) and a recipe category ("fried eggs").
        db().execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name = 'Summer egg with boiled eggs'");
        db().execSQL("UPDATE products SET banned = 1 WHERE id = 3");
        db().execSQL("UPDATE recipe_category_local SET banned = 1 WHERE category_local = 'fried eggs'");
        // A new main and search screen are opened; the fridge contents set earlier stay in the
        // database.
        names = shown(openSearch());
        assertEquals(new HashSet<>(cookable()), new HashSet<>(names));
        assertFalse(names.contains("Summer egg with boiled eggs"));
        assertFalse(names.contains("Quick egg fried eggs"));
        for (String name : names) {
            // No shown recipe may use product 3, the banned one.
            assertFalse(name, Arrays.asList(value("SELECT recipe FROM recipes WHERE recipe_name = ?", name).split(" ")).contains("3"));
            assertFalse(name, "fried eggs".equals(value("SELECT category_local FROM recipes WHERE recipe_name = ?", name)));
        }
    }

    @Test
    public void noResultShowsHintThatOpensTheFridge() {
        SearchActivity search = openSearch();
        // With an empty fridge the list holds one row: the hint, not a recipe.
        assertEquals(1, list(search).getAdapter().getItemCount());
        View hint = row(search, 0);
        assertEquals(search.getString(R.string.annotation1), Screens.text(hint, R.id.annotation));
        hint.findViewById(R.id.arrow).performClick();
        Screens.started(search, FridgeActivity.class);
    }

    /** Picks a sort order as the user does: the sort icon opens the spinner's dialog, then a row. */
    private static void sortBy(SearchActivity search, int position) {
        search.findViewById(R.id.fridgeSpin).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row's position selects the sort order.
        shadowOf(dialog.getListView()).performItemClick(position);
        Screens.idle();
    }

    private static double key(String column, String recipe) {
        return Double.parseDouble(value("SELECT " + column + " FROM recipes WHERE recipe_name = ?", recipe));
    }

    /** One order of each kind: ascending by a column (in the listener and in a static method),
     *  fridge share lowest first, descending by a column, and back to best share first. */
    @Test
    public void sortOrders() {
        SearchActivity search = openSearch(FRIDGE);
        String[] columns = {"share", "time", "calories", "proteins", "fats", "carboh"};
        // columns[position % 6] picks the key: 1 is time and 5 is carbs, both ascending; 6 maps to
        // share, lowest first; 8 maps to calories, descending; 0 is share, best first.
        for (int position : new int[]{1, 5, 6, 8, 0}) {
            // Clears earlier toasts so the check sees the one this pick shows.
            ShadowToast.reset();
            sortBy(search, position);
            assertEquals(search.getString(R.string.done), ShadowToast.getTextOfLatestToast());
            List<String> names = shown(search);
            assertEquals(cookable().size(), names.size());
            for (int i = 1; i < names.size(); i++) {
                String column = columns[position % 6];
                double a = column.equals("share") ? share(names.get(i - 1)) : key(column, names.get(i - 1));
                double b = column.equals("share") ? share(names.get(i)) : key(column, names.get(i));
                // Positions 1 to 6 must not go down from row to row; any other position must not
                // go up.
                assertTrue(position + ": " + names.get(i - 1) + " " + a + " / " + names.get(i) + " " + b, position >= 1 && position <= 6 ? a <= b : a >= b);
            }
        }
    }

    @Test
    public void openRecipe() {
        SearchActivity search = openSearch(FRIDGE);
        // The first row is the recipe with the best share.
        row(search, 0).findViewById(R.id.cardview_search).performClick();
        SearchRecipeActivity recipe = Screens.next(search, SearchRecipeActivity.class);
        assertEquals("Summer egg with boiled eggs", ((TextView) recipe.findViewById(R.id.searchRecipe)).getText().toString());
    }

    @Test
    public void starRecipeWithUndo() {
        // Only two ids go into the fridge, so the first recipe still has missing ingredients.
        SearchActivity search = openSearch("608", "229");
        View row = row(search, 0);
        View card = row.findViewById(R.id.cardview_search);
        String name = Screens.text(row, R.id.recipe);
        // Removes 608 and 229 as whole words, leaving the missing ids; the split on one or more
        // spaces below covers the gaps this leaves.
        String missing = value("SELECT recipe FROM recipes WHERE recipe_name = ?", name).replaceAll("\\b(608|229)\\b", "").trim();
        // The long press stars the recipe, puts the missing ingredients in the cart, sets the
        // "inc" preference and shows the badge.
        assertTrue(card.performLongClick());
        assertEquals("1", value("SELECT is_starred FROM recipes WHERE recipe_name = ?", name));
        for (String id : missing.split(" +")) assertEquals(id, "1", value("SELECT is_in_cart FROM products WHERE id = ?", id));
        assertEquals(0, count("SELECT id FROM products WHERE id IN (608, 229) AND is_in_cart = 1"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(search).getBoolean("inc", false));
        assertEquals(View.VISIBLE, search.findViewById(R.id.inc).getVisibility());

        Screens.idle();
        // The snackbar action undoes the star, the cart entries and the preference together.
        search.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("0", value("SELECT is_starred FROM recipes WHERE recipe_name = ?", name));
        for (String id : missing.split(" +")) assertEquals(id, "0", value("SELECT is_in_cart FROM products WHERE id = ?", id));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(search).getBoolean("inc", true));

        // Starred again, then once more: the second long-press is refused.
        card.performLongClick();
        ShadowToast.reset();
        // A long press on a recipe that is already starred is refused with a toast, and the recipe
        // stays starred.
        card.performLongClick();
        assertEquals(search.getString(R.string.starringError), ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("SELECT is_starred FROM recipes WHERE recipe_name = ?", name));
    }

    @Test
    public void openBanList() {
        SearchActivity search = openSearch(FRIDGE);
        search.findViewById(R.id.banList).performClick();
        BannedActivity banned = Screens.next(search, BannedActivity.class);
        // The ban list opened from search has three tabs.
        assertEquals(3, ((TabLayout) banned.findViewById(R.id.tabLayout)).getTabCount());
    }
}
