/*
 * Robolectric tests of the starred screen, with its recipes tab and its products tab. Each test
 * first marks rows as starred straight in the database. It then opens the screen from the main
 * screen's bottom bar, selects a tab and lays out that tab's list so its rows exist. Finally it
 * drives clicks, swipes, dialog buttons and undo, and checks both the database columns and the
 * rows on screen.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.fragments.StarredProductsFragment;
import app.fragments.StarredRecipesFragment;

@RunWith(RobolectricTestRunner.class)
public class StarredTest {
    /**
     * Both names must match recipe_name exactly, because starRecipes stars by equality and a name
     * with no row stars nothing without any error.
     */
    private static final String OMELETTE = "Baked egg omelette", SUMMER_EGG = "Summer egg with boiled eggs";

    @Before
    public void setUp() {
        Screens.skipGuide();
    }

    private static void starRecipes(String... names) {
        // The name is a bound argument, so a quote in it cannot break the statement; rows not
        // named keep their star state.
        for (String name : names) Screens.db().execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{name});
    }

    private static void starProducts(String... names) {
        // Products are stored under lowercase names such as "egg", while the list shows them
        // capitalised as "Egg" (see the assertions on the products tab).
        for (String name : names) Screens.db().execSQL("UPDATE products SET is_starred = 1 WHERE product = ?", new String[]{name});
    }

    private static String product(String column, String name) {
        // The column is pasted into the SQL text, so only a column name may be passed, while the
        // product name is bound; the tests compare the result as text, "0" or "1".
        return Screens.value("SELECT " + column + " FROM products WHERE product = ?", 0, name);
    }

    private static String recipeStar(String name) {
        return Screens.value("SELECT is_starred FROM recipes WHERE recipe_name = ?", 0, name);
    }

    /** The starred screen as the user reaches it: MainActivity's bottom bar. */
    private static StarredActivity openStarred() {
        MainActivity main = Screens.start(MainActivity.class);
        // Following the button, rather than starting StarredActivity directly, tests the intent
        // that the bottom bar really builds.
        return Screens.follow(main, main.findViewById(R.id.starred), StarredActivity.class);
    }

    private static Fragment tab(StarredActivity screen, int position) {
        // The fragment is looked up by the tag "f" followed by the position; a tab whose fragment
        // was never created gives null, and the assertion then names the tab.
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertNotNull("tab " + position, fragment);
        return fragment;
    }

    /** The list of the tab the user picks (0 recipes, 1 products). */
    private static RecyclerView list(StarredActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Letting the main looper run makes the tab switch and the fragment creation happen before
        // the fragment's view is read.
        Screens.idle();
        // Any position other than 0 picks the products list id.
        RecyclerView list = tab(screen, position).requireView().findViewById(position == 0 ? R.id.recycler_starred : R.id.recyclerProductsS);
        // Without a measure and layout pass the RecyclerView binds no rows, so the lookups by
        // adapter position find nothing; 5000 pixels of height leave room for every row these
        // tests create.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void starredRecipesAndProductsShowInTheirTabsAndARecipeOpens() {
        starRecipes(OMELETTE, SUMMER_EGG);
        starProducts("salt", "egg");
        StarredActivity screen = openStarred();

        // The products come out as Egg then Salt even though salt was starred first, so the order
        // does not follow the order of starring.
        assertEquals(List.of(OMELETTE, SUMMER_EGG), Screens.texts(list(screen, 0), R.id.recipe));
        assertEquals(List.of("Egg", "Salt"), Screens.texts(list(screen, 1), R.id.selected_product_name));

        // Row 1 is SUMMER_EGG, so the started intent must carry that name under the "name" extra.
        Screens.row(list(screen, 0), 1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StarredRecipeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SUMMER_EGG, next.getStringExtra("name"));
    }

    @Test
    public void emptyTabsShowTheirHintRows() {
        StarredActivity screen = openStarred();
        // An empty tab shows exactly one hint row with its annotation text, not an empty list.
        assertEquals(List.of(screen.getString(R.string.annotation2)), Screens.texts(list(screen, 0), R.id.annotation));
        assertEquals(List.of(screen.getString(R.string.annotation6)), Screens.texts(list(screen, 1), R.id.annotation));
    }

    @Test
    public void swipingARecipeUnstarsItAndUndoStarsItAgain() {
        starRecipes(OMELETTE);
        StarredActivity screen = openStarred();
        RecyclerView recipes = list(screen, 0);

        ((StarredRecipesFragment) tab(screen, 0)).swipeCallback.onSwiped(recipes.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals("0", recipeStar(OMELETTE));
        // The list is looked up again because unstarring the only recipe replaces its row with the
        // hint row.
        assertEquals(List.of(screen.getString(R.string.annotation2)), Screens.texts(list(screen, 0), R.id.annotation));

        Screens.undo(screen);
        assertEquals("1", recipeStar(OMELETTE));
        assertEquals(List.of(OMELETTE), Screens.texts(list(screen, 0), R.id.recipe));
    }

    @Test
    public void swipingAProductUnstarsItAndUndoStarsItAgain() {
        starProducts("egg", "salt");
        StarredActivity screen = openStarred();
        RecyclerView products = list(screen, 1);
        // Both go to the fridge first: the list gets a new adapter, which the swipe must change.
        tab(screen, 1).requireView().findViewById(R.id.fridgeButton).performClick();
        // The positive button confirms moving both starred products into the fridge, which makes
        // the list's adapter change.
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", product("is_in_fridge", "salt"));

        ((StarredProductsFragment) tab(screen, 1)).swipeCallback.onSwiped(Screens.holder(products, 0), ItemTouchHelper.LEFT);
        assertEquals("0", product("is_starred", "egg"));
        assertEquals(List.of("Salt"), Screens.texts(list(screen, 1), R.id.selected_product_name));

        Screens.undo(screen);
        assertEquals("1", product("is_starred", "egg"));
        assertEquals(List.of("Egg", "Salt"), Screens.texts(list(screen, 1), R.id.selected_product_name));
    }

    private static int starredRecipes() {
        // Counts every starred recipe; used to check that a clear or an undo touched only its own
        // kind.
        return Screens.count("SELECT * FROM recipes WHERE is_starred = 1");
    }

    private static int starredProducts() {
        return Screens.count("SELECT * FROM products WHERE is_starred = 1");
    }

    /** Both kinds starred: trash asks recipes / products / all; each clears its part and undo restores it. */
    @Test
    public void clearStarredRecipesProductsOrAllWithUndo() {
        starRecipes(OMELETTE, SUMMER_EGG);
        starProducts("egg", "salt");

        StarredActivity screen = openStarred();
        screen.findViewById(R.id.trash_starred).performClick();
        // With both kinds starred, the three dialog buttons split as positive for recipes,
        // negative for products and neutral for all.
        Screens.press(DialogInterface.BUTTON_POSITIVE);  // recipes
        assertEquals(0, starredRecipes());
        assertEquals(2, starredProducts());
        assertEquals(List.of(screen.getString(R.string.annotation2)), Screens.texts(list(screen, 0), R.id.annotation));
        Screens.undo(screen);
        assertEquals(2, starredRecipes());
        // Undo starts a new StarredActivity, which is why the next step starts a fresh screen
        // instead of reusing this one.
        assertEquals(StarredActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Started directly, so the dialog below works on a new instance that has both kinds
        // starred again.
        screen = Screens.start(StarredActivity.class);
        screen.findViewById(R.id.trash_starred).performClick();
        Screens.press(DialogInterface.BUTTON_NEGATIVE);  // products
        assertEquals(2, starredRecipes());
        assertEquals(0, starredProducts());
        assertEquals(List.of(screen.getString(R.string.annotation6)), Screens.texts(list(screen, 1), R.id.annotation));
        Screens.undo(screen);
        assertEquals(2, starredProducts());
        // The screen that the products undo starts carries a "prod" extra set to true.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("prod", false));

        screen = Screens.start(StarredActivity.class);
        screen.findViewById(R.id.trash_starred).performClick();
        Screens.press(DialogInterface.BUTTON_NEUTRAL);  // all
        assertEquals(0, starredRecipes());
        assertEquals(0, starredProducts());
        Screens.undo(screen);
        assertEquals(2, starredRecipes());
        assertEquals(2, starredProducts());
    }

    @Test
    public void oneKindStarredOffersOneClearAndNothingStarredGivesAnError() {
        starProducts("egg");
        StarredActivity screen = openStarred();
        screen.findViewById(R.id.trash_starred).performClick();
        // With only products starred, the dialog title is clearStarredProducts, and its positive
        // button clears products.
        assertEquals(screen.getString(R.string.clearStarredProducts),
                ((TextView) Screens.dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, starredProducts());

        // Clearing the last dialog record means the null check below proves that the second tap
        // opened no dialog.
        ShadowDialog.reset();
        screen = Screens.start(StarredActivity.class);
        screen.findViewById(R.id.trash_starred).performClick();
        Screens.idle();
        // With nothing starred, the tap only shows an error toast.
        assertEquals(screen.getString(R.string.clearErrorStarredAll), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void starredProductsMoveToTheFridgeOrTheCartFromAChecklist() {
        starProducts("egg", "salt", "onion");
        // The egg is in the fridge before the screen opens, so the fridge checklist must leave it
        // out.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = 'egg'");
        StarredActivity screen = openStarred();
        // Selecting the products tab creates its fragment and view; the returned list itself is
        // not needed here.
        list(screen, 1);  // the products tab
        View tabPage = tab(screen, 1).requireView();

        tabPage.findViewById(R.id.fridgeButton).performClick();
        AlertDialog checklist = Screens.dialog();
        assertEquals(2, checklist.getListView().getCount());  // salt and onion: the egg is in the fridge
        assertEquals("Onion", checklist.getListView().getAdapter().getItem(1));
        // Items start ticked, so clicking the item at index 1, the onion, unticks it, and only the
        // salt is moved.
        checklist.getListView().performItemClick(checklist.getListView(), 1, 1);  // untick onion
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", product("is_in_fridge", "salt"));
        assertEquals("0", product("is_in_fridge", "onion"));
        assertEquals(screen.getString(R.string.addedS), ShadowToast.getTextOfLatestToast());

        tabPage.findViewById(R.id.cartButton).performClick();
        // The cart checklist lists all three products because none of them is in the cart yet.
        assertEquals(3, Screens.dialog().getListView().getCount());
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, Screens.count("SELECT * FROM products WHERE is_in_cart = 1"));

        ShadowDialog.reset();
        // Once every starred product is in the cart, the button opens no checklist.
        tabPage.findViewById(R.id.cartButton).performClick();  // everything starred is in the cart
        Screens.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingAStarredProductRemovesItFromTheCartOrFridgeOrUnstarsItWithUndo() {
        starProducts("egg", "salt");
        // The egg is in both the fridge and the cart, so the first tap offers both.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1, is_in_cart = 1 WHERE product = 'egg'");
        StarredActivity screen = openStarred();

        Screens.row(list(screen, 1), 0).performClick();
        assertEquals(screen.getString(R.string.deleteFrom), ((TextView) Screens.dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Screens.press(DialogInterface.BUTTON_POSITIVE);  // cart
        assertEquals("0", product("is_in_cart", "egg"));
        assertEquals("1", product("is_in_fridge", "egg"));
        assertEquals(screen.getString(R.string.deletedS), ShadowToast.getTextOfLatestToast());

        Screens.row(list(screen, 1), 0).performClick();
        // With the egg no longer in the cart, the cart button is hidden and only the fridge choice
        // is left.
        assertEquals(View.GONE, Screens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());  // no cart any more
        Screens.press(DialogInterface.BUTTON_NEGATIVE);  // fridge
        assertEquals("0", product("is_in_fridge", "egg"));

        Screens.row(list(screen, 1), 0).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);  // in neither: the only choice is to unstar
        assertEquals("0", product("is_starred", "egg"));
        assertEquals(List.of("Salt"), Screens.texts(list(screen, 1), R.id.selected_product_name));

        Screens.undo(screen);
        assertEquals("1", product("is_starred", "egg"));
        assertEquals(List.of("Egg", "Salt"), Screens.texts(list(screen, 1), R.id.selected_product_name));

        // Salt moves up once the egg is unstarred again: tapping it unstars salt, at its new place.
        Screens.row(list(screen, 1), 0).performClick();
        // Row 0 is the egg again after the undo; it is in neither place, so the positive button
        // unstars it.
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        // Salt now sits at row 0, so the same tap and press unstar the salt.
        Screens.row(list(screen, 1), 0).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", product("is_starred", "salt"));
        // With both products unstarred, the products tab falls back to its hint row.
        assertEquals(List.of(screen.getString(R.string.annotation6)), Screens.texts(list(screen, 1), R.id.annotation));
    }
}
