/*
 * Drives the ban screens through Robolectric the way a user reaches them, from the main screen
 * through search, and checks each ban change against the database. The helpers at the top share
 * one static database handle and read single values back from the products, recipes and
 * recipe_category_local tables. Most tests start with openBanned, which writes the wanted bans as
 * SQL before the search and ban screens open. They then act by clicks, swipe callbacks and dialog
 * buttons, and check both the database flag and the rows shown. Most of them end by pressing undo
 * and checking that the flag came back.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragments.BannedProductsFragment;
import app.fragments.BannedRecipesFragment;
import app.fragments.BannedRecipesFragment2;

/** Banned products, recipes and recipe categories. */
@RunWith(RobolectricTestRunner.class)
public class BannedTest {
    /**
     * Ban set-ups passed to openBanned; each flags one row by its name, so the tests read the ban
     * back by that same name.
     */
    private static final String CUCUMBER = "UPDATE products SET banned = 1 WHERE product = 'cucumber'";
    private static final String SUMMER_EGG = "UPDATE recipes SET banned = 1 WHERE recipe_name = 'Summer egg with boiled eggs'";

    /**
     * Kept across calls within one test; forget clears it before every test, so the first db()
     * call asks Screens.db() again instead of reusing a handle left from an earlier test.
     */
    private static SQLiteDatabase db;

    /**
     * Reopens on demand: a null handle (a new test) and a closed one both lead to a fresh
     * Screens.db() call.
     */
    private static SQLiteDatabase db() {
        if (db == null || !db.isOpen()) db = Screens.db();
        return db;
    }

    @Before
    public void forget() {
        db = null;
    }

    /**
     * Returns column 0 of the first row as text, or null when the query matches no row; the try
     * block closes the cursor either way. A banned flag stored as a number comes back as the text
     * "1" or "0", which is what the asserts compare.
     */
    private static String value(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Null here means no product of that exact name, not an unbanned one.
     */
    private static String productBan(String product) {
        return value("SELECT banned FROM products WHERE product = ?", product);
    }

    private static String recipeBan(String recipe) {
        return value("SELECT banned FROM recipes WHERE recipe_name = ?", recipe);
    }

    /** From the start: the bans are set, then search, then its ban list button. */
    private static BannedActivity openBanned(String... bans) {
        Screens.skipGuide();
        MainActivity main = Screens.start(MainActivity.class);
        // The bans are written after MainActivity has started and before search is opened, so the
        // search and ban screens that follow read them from the database.
        for (String ban : bans) db().execSQL(ban);
        main.findViewById(R.id.search).performClick();
        SearchActivity search = Screens.next(main, SearchActivity.class);
        search.findViewById(R.id.banList).performClick();
        return Screens.next(search, BannedActivity.class);
    }

    /**
     * Picks the first attached fragment that is an instance of type, so a subclass would match
     * too; fails the test with the type's name when there is none.
     */
    private static <T extends Fragment> T fragment(BannedActivity banned, Class<T> type) {
        for (Fragment f : banned.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void seeBans() {
        BannedActivity banned = openBanned(CUCUMBER, "UPDATE products SET banned = 1 WHERE product = 'egg'", SUMMER_EGG);
        TabLayout tabs = banned.findViewById(R.id.tabLayout);
        // Three tabs in the order products, recipes, categories, with products selected unless the
        // intent asks for another.
        assertEquals(3, tabs.getTabCount());
        assertEquals(banned.getString(R.string.products), tabs.getTabAt(0).getText());
        assertEquals(banned.getString(R.string.recipes), tabs.getTabAt(1).getText());
        assertEquals(banned.getString(R.string.categories), tabs.getTabAt(2).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Rows show capitalised names while the SQL uses lower-case ones, e.g. 'cucumber' is
        // listed as "Cucumber".
        assertEquals(List.of("Cucumber", "Egg"), Screens.texts(BannedProductsFragment.bannedRecycler, R.id.selected_product_name));
        assertEquals(List.of("Summer egg with boiled eggs"), Screens.texts(BannedRecipesFragment2.listRecycler, R.id.recipe));

        // The int extra "tab" picks the opening tab: 1 selects recipes and 2 categories, on
        // screens started straight from an intent.
        BannedActivity recipesTab = Screens.start(BannedActivity.class, new Intent().putExtra("tab", 1));
        assertEquals(1, ((TabLayout) recipesTab.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        BannedActivity categoriesTab = Screens.start(BannedActivity.class, new Intent().putExtra("tab", 2));
        assertEquals(2, ((TabLayout) categoriesTab.findViewById(R.id.tabLayout)).getSelectedTabPosition());

        // Both the system back and the back_ban button lead to SearchActivity, the screen the ban
        // list was opened from.
        banned.onBackPressed();
        Screens.started(banned, SearchActivity.class);
        banned.findViewById(R.id.back_ban).performClick();
        Screens.started(banned, SearchActivity.class);
    }

    @Test
    public void swipeToUnbanProductWithUndo() {
        BannedActivity banned = openBanned(CUCUMBER);
        RecyclerView list = BannedProductsFragment.bannedRecycler;
        // The swipe is fed to the fragment's callback directly, with the holder of row 0 and a
        // left direction, instead of a touch gesture.
        fragment(banned, BannedProductsFragment.class).swipeCallback.onSwiped(Screens.holder(list, 0), ItemTouchHelper.LEFT);
        assertEquals("0", productBan("cucumber"));
        // With its only ban lifted, the list holds one row showing the annotation8 text in place
        // of product rows.
        assertEquals(List.of(banned.getString(R.string.annotation8)), Screens.texts(list, R.id.annotation));

        Screens.undo(banned);
        assertEquals("1", productBan("cucumber"));
        assertEquals(List.of("Cucumber"), Screens.texts(BannedProductsFragment.bannedRecycler, R.id.selected_product_name));
    }

    @Test
    public void swipeToUnbanRecipeWithUndo() {
        BannedActivity banned = openBanned(SUMMER_EGG);
        RecyclerView list = BannedRecipesFragment2.listRecycler;
        fragment(banned, BannedRecipesFragment2.class).swipeCallback.onSwiped(Screens.holder(list, 0), ItemTouchHelper.LEFT);
        assertEquals("0", recipeBan("Summer egg with boiled eggs"));
        // Same flow as the product swipe, but an emptied recipe list shows annotation7.
        assertEquals(List.of(banned.getString(R.string.annotation7)), Screens.texts(list, R.id.annotation));

        Screens.undo(banned);
        assertEquals("1", recipeBan("Summer egg with boiled eggs"));
        assertEquals(List.of("Summer egg with boiled eggs"), Screens.texts(BannedRecipesFragment2.listRecycler, R.id.recipe));
    }

    @Test
    public void tapBannedProductToUnbanWithUndo() {
        BannedActivity banned = openBanned(CUCUMBER, "UPDATE products SET banned = 1 WHERE product = 'egg'");
        RecyclerView list = BannedProductsFragment.bannedRecycler;
        // A tap opens a confirm dialog; its positive button lifts the ban of the tapped product
        // only, so egg stays banned.
        Screens.row(list, 0).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", productBan("cucumber"));
        assertEquals("1", productBan("egg"));
        assertEquals(List.of("Egg"), Screens.texts(list, R.id.selected_product_name));

        Screens.undo(banned);
        assertEquals("1", productBan("cucumber"));
        assertEquals(List.of("Cucumber", "Egg"), Screens.texts(BannedProductsFragment.bannedRecycler, R.id.selected_product_name));

        // Egg moves up once the cucumber is unbanned again: tapping it unbans the egg, at its new place.
        list = BannedProductsFragment.bannedRecycler;
        // After the undo the list is Cucumber, Egg again. The first tap and confirm unban
        // Cucumber, leaving Egg at row 0; the second pair unbans Egg, so the list ends with the
        // single annotation8 row.
        Screens.row(list, 0).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Screens.row(list, 0).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", productBan("egg"));
        assertEquals(List.of(banned.getString(R.string.annotation8)), Screens.texts(list, R.id.annotation));
    }

    /**
     * Returns the dialog the trash button shows, or null when the click shows none, as
     * clearWithNothingBanned expects.
     */
    private static AlertDialog trash(BannedActivity banned) {
        banned.findViewById(R.id.trash_cart).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearOneTabWithUndo() {
        // Both lists filled: the dialog offers recipes, products or all; recipes is taken.
        BannedActivity banned = openBanned(CUCUMBER, SUMMER_EGG);
        // With both lists filled, BUTTON_POSITIVE clears recipes only; the cucumber ban stays.
        Screens.press(trash(banned), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", recipeBan("Summer egg with boiled eggs"));
        assertEquals("1", productBan("cucumber"));
        assertEquals(List.of(banned.getString(R.string.annotation7)), Screens.texts(BannedRecipesFragment2.listRecycler, R.id.annotation));
        Screens.undo(banned);
        assertEquals("1", recipeBan("Summer egg with boiled eggs"));
        // Undo here restarts BannedActivity on the cleared list's tab, 1 for recipes; -1 would
        // mean the extra is absent.
        assertEquals(1, Screens.started(banned, BannedActivity.class).getIntExtra("tab", -1));

        // Only products banned: the dialog clears the products.
        db().execSQL("UPDATE recipes SET banned = 0");
        // Started straight from a plain intent, without the path through search.
        banned = Screens.start(BannedActivity.class);
        Screens.press(trash(banned), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", productBan("cucumber"));
        assertEquals(List.of(banned.getString(R.string.annotation8)), Screens.texts(BannedProductsFragment.bannedRecycler, R.id.annotation));
        Screens.undo(banned);
        assertEquals("1", productBan("cucumber"));
        // Undo after clearing products restarts the screen on tab 0.
        assertEquals(0, Screens.started(banned, BannedActivity.class).getIntExtra("tab", -1));
    }

    @Test
    public void clearAllWithUndo() {
        BannedActivity banned = openBanned(CUCUMBER, SUMMER_EGG);
        // BUTTON_NEUTRAL is the clear-all choice: both flags drop to 0, and one undo restores
        // both.
        Screens.press(trash(banned), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("0", recipeBan("Summer egg with boiled eggs"));
        assertEquals("0", productBan("cucumber"));
        Screens.undo(banned);
        assertEquals("1", recipeBan("Summer egg with boiled eggs"));
        assertEquals("1", productBan("cucumber"));
    }

    /** The categories tab has no list of its own (an empty page): a banned recipe category is not
     *  shown there, can't be unbanned from this screen, and the trash does not count it. */
    @Test
    public void swipeToUnbanCategoryWithUndo() {
        BannedActivity banned = openBanned("UPDATE recipe_category_local SET banned = 1 WHERE category_local = 'fried eggs'");
        ((com.google.android.material.tabs.TabLayout) banned.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Lets the tab switch settle so the categories fragment has its list before it is read.
        Screens.idle();
        RecyclerView list = BannedRecipesFragment.recyclerView;
        assertEquals(List.of("fried eggs"), Screens.texts(list, R.id.subfolder_name));
        // Swipes the first category row; its flag in recipe_category_local drops to 0, and the
        // emptied list shows annotation9.
        fragment(banned, BannedRecipesFragment.class).swipeCallback.onSwiped(Screens.holder(list, 0), ItemTouchHelper.LEFT);
        assertEquals("0", value("SELECT banned FROM recipe_category_local WHERE category_local = 'fried eggs'"));
        assertEquals(List.of(banned.getString(R.string.annotation9)), Screens.texts(list, R.id.annotation));

        Screens.undo(banned);
        assertEquals("1", value("SELECT banned FROM recipe_category_local WHERE category_local = 'fried eggs'"));
        assertEquals(List.of("fried eggs"), Screens.texts(BannedRecipesFragment.recyclerView, R.id.subfolder_name));
    }

    @Test
    public void clearWithNothingBanned() {
        // With nothing banned, the trash shows no dialog, only a toast.
        BannedActivity banned = openBanned();
        assertNull(trash(banned));
        assertEquals(banned.getString(R.string.clearErrorBannedAll), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The plus button leads from the ban list to the product categories.
     */
    private static BannedCategoriesActivity openCategories(BannedActivity banned) {
        banned.findViewById(R.id.plus).performClick();
        return Screens.next(banned, BannedCategoriesActivity.class);
    }

    @Test
    public void banProductsByCategoryWithUndo() {
        BannedActivity banned = openBanned();
        BannedCategoriesActivity categories = openCategories(banned);
        RecyclerView categoryList = categories.findViewById(R.id.recycler_categories);
        // 21 category rows with vegetables first; a tap starts BannedProductsActivity, carrying
        // the category name as the "category" extra.
        assertEquals(21, categoryList.getAdapter().getItemCount());
        View vegetables = Screens.row(categoryList, 0);
        assertEquals("vegetables", ((TextView) vegetables.findViewById(R.id.cart_item_name)).getText().toString());
        vegetables.performClick();
        Intent intent = Screens.started(categories, BannedProductsActivity.class);
        assertEquals("vegetables", intent.getStringExtra("category"));
        // The started intent is launched by hand, so the product screen gets exactly the extra the
        // tap put in.
        BannedProductsActivity products = Screens.start(BannedProductsActivity.class, intent);
        RecyclerView list = products.findViewById(R.id.recycler_products);
        List<String> names = Screens.texts(list, R.id.product_name);
        assertEquals(10, names.size());
        // The cucumber's row index is looked up from the shown names, so the checks below don't
        // depend on the list's order.
        int cucumber = names.indexOf("Cucumber");

        // Ticking the box bans; undo lifts the ban again.
        CheckBox box = Screens.row(list, cucumber).findViewById(R.id.checkBox);
        assertFalse(box.isChecked());
        box.performClick();
        assertEquals("1", productBan("cucumber"));
        Screens.undo(products);
        assertEquals("0", productBan("cucumber"));
        // The same box object is checked after undo, so the undo must also untick it on the
        // screen.
        assertFalse(box.isChecked());

        // Tapping the card bans too, and tapping it again lifts the ban.
        View card = Screens.row(list, cucumber).findViewById(R.id.productCard);
        // The card toggles: the first tap bans and ticks the box, and the second tap lifts the
        // ban.
        card.performClick();
        assertEquals("1", productBan("cucumber"));
        assertTrue(box.isChecked());
        card.performClick();
        assertEquals("0", productBan("cucumber"));
    }

    @Test
    public void banProductBySearchWithUndo() {
        BannedCategoriesActivity categories = openCategories(openBanned());
        RecyclerView list = categories.findViewById(R.id.recycler_categories);
        // animation_view opens the search field; typed text then swaps the category rows of the
        // same recycler for matching product rows, here only Cucumber for "cucu".
        categories.findViewById(R.id.animation_view).performClick();
        Screens.type(categories, R.id.TextField, "cucu");
        assertEquals(List.of("Cucumber"), Screens.texts(list, R.id.product_name));
        Screens.row(list, 0).findViewById(R.id.productCard).performClick();
        assertEquals("1", productBan("cucumber"));
        // A banned product found by search shows its box ticked.
        assertTrue(((CheckBox) Screens.row(list, 0).findViewById(R.id.checkBox)).isChecked());
        Screens.undo(categories);
        assertEquals("0", productBan("cucumber"));
    }

    @Test
    public void searchWithoutMatchShowsErrorRow() {
        BannedCategoriesActivity categories = openCategories(openBanned());
        RecyclerView list = categories.findViewById(R.id.recycler_categories);
        String error = categories.getString(R.string.error);
        // Cyrillic text, digits and a made-up word each give one error row; the query doubles as
        // the assert message, so a failure names the input.
        for (String query : new String[]{"огурец", "123", "xyzzy"}) {
            Screens.type(categories, R.id.TextField, query);
            assertEquals(query, List.of(error), Screens.texts(list, R.id.error));
        }
        // Clearing the field brings back all 21 category rows.
        Screens.type(categories, R.id.TextField, "");
        assertEquals(21, list.getAdapter().getItemCount());

        Screens.row(list, 0).performClick();
        BannedProductsActivity products = Screens.next(categories, BannedProductsActivity.class);
        // The product list inside a category shows the same error row for a query with no match.
        Screens.type(products, R.id.TextField, "огурец");
        assertEquals(List.of(error), Screens.texts(products.findViewById(R.id.recycler_products), R.id.error));
    }

    @Test
    public void openBannedRecipe() {
        BannedActivity banned = openBanned(SUMMER_EGG);
        // A tap on a banned recipe opens BannedRecipeActivity, whose mainRecipe text holds the
        // recipe's name.
        Screens.row(BannedRecipesFragment2.listRecycler, 0).performClick();
        BannedRecipeActivity recipe = Screens.next(banned, BannedRecipeActivity.class);
        assertEquals("Summer egg with boiled eggs", ((TextView) recipe.findViewById(R.id.mainRecipe)).getText().toString());
    }

    /** The recipe names the search list holds. */
    private static List<String> searchList(SearchActivity search) {
        // Reads the adapter's recipes list, not the views, so every item counts, including rows
        // that are not laid out.
        List<String> names = new ArrayList<>();
        for (model.RecipeItem item : ((app.fridge.ui.SearchAdapter) ((RecyclerView) search.findViewById(R.id.recycler_search)).getAdapter()).recipes) names.add(item.name);
        return names;
    }

    @Test
    public void banTakesEffectInSearch() {
        // Egg, salt, bell pepper, parsley in the fridge.
        BannedActivity banned = openBanned("UPDATE products SET is_in_fridge = 1 WHERE id IN (608, 229, 3, 48)");
        // The recipe is offered before any product ban, so the search list is shown to be
        // non-empty and filled from the fridge.
        assertTrue(searchList(Screens.start(SearchActivity.class)).contains("Summer egg with boiled eggs"));

        // Bell pepper is banned from its category's list; back on the ban list, then search.
        BannedCategoriesActivity categories = openCategories(banned);
        Screens.row(categories.findViewById(R.id.recycler_categories), 0).performClick();
        BannedProductsActivity products = Screens.next(categories, BannedProductsActivity.class);
        RecyclerView list = products.findViewById(R.id.recycler_products);
        // Taps the card of the Bell pepper row, found by its shown name, which bans that product.
        Screens.row(list, Screens.texts(list, R.id.product_name).indexOf("Bell pepper")).findViewById(R.id.productCard).performClick();
        // The product screen's search button leads back to the ban list, whose back_ban button
        // then opens search.
        products.findViewById(R.id.search).performClick();
        banned = Screens.next(products, BannedActivity.class);
        banned.findViewById(R.id.back_ban).performClick();
        SearchActivity search = Screens.next(banned, SearchActivity.class);
        List<String> names = searchList(search);
        // Guards the loop below, which would pass on an empty list without checking anything.
        assertFalse(names.isEmpty());
        for (String name : names) {
            // The recipe column is read as space-separated ids; padding it with spaces makes " 3 "
            // match only a whole id 3, so 13 or 30 do not count. No listed recipe may contain that
            // id.
            assertFalse(name, (" " + value("SELECT recipe FROM recipes WHERE recipe_name = ?", name) + " ").contains(" 3 "));
        }

        // A recipe banned from its own screen leaves search too.
        String recipe = names.get(0);
        // The first recipe still offered is opened from its card, to be banned from its own
        // screen.
        Screens.row(search.findViewById(R.id.recycler_search), 0).findViewById(R.id.cardview_search).performClick();
        SearchRecipeActivity screen = Screens.next(search, SearchRecipeActivity.class);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.idle();
        // The ban switch lives in the HeaderSettings fragment of tab 1, so the attached fragments
        // are searched for that type after the tab switch settles.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.fragments.HeaderSettings) f.getView().findViewById(R.id.imageSwitcherBan).performClick();
        }
        assertEquals("1", recipeBan(recipe));
        screen.findViewById(R.id.search).performClick();
        // Search opened from the recipe screen no longer lists the banned recipe.
        assertFalse(searchList(Screens.next(screen, SearchActivity.class)).contains(recipe));
    }
}
