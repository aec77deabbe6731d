/*
 * Walks the recipe catalogue from the main screen's bottom bar down to its category, sub-category
 * and recipe screens, and checks what each shows against the database. Helpers open the catalogue,
 * type into a screen's search field and read sub-category names, so that the tests can compare the
 * shown lists with queries. The tests cover searching by name and its error row, and banning a
 * sub-category and its effect on what SearchActivity lists. They also cover a long press that
 * stars a recipe and puts its missing ingredients in the cart, with an undo. skipGuide runs before
 * each test, ahead of any screen start.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.WriterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The recipe catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void setUp() {
        Screens.skipGuide();
    }

    /** The catalogue as the user reaches it: MainActivity's bottom bar, R.id.folder. */
    private static FolderActivity folder() {
        MainActivity main = Screens.start(MainActivity.class);
        return Screens.follow(main, main.findViewById(R.id.folder), FolderActivity.class);
    }

    /** Types in the screen's search field, opening it first by its button. */
    private static void type(Activity activity, String text) {
        // The field may be hidden; animation_view2 opens it, and the assert fails the test at once
        // if that click did not. A field that is already visible gets no click.
        TextView field = activity.findViewById(R.id.TextField2);
        if (field.getVisibility() != View.VISIBLE) activity.findViewById(R.id.animation_view2).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText(text);
    }

    /**
     * Sub-category names of one global category in id order, the order the tests expect the list
     * to show.
     */
    private static List<String> subCategories(String global) {
        List<String> names = new ArrayList<>();
        try (android.database.Cursor c = Screens.db().rawQuery(
                "SELECT category_local FROM recipe_category_local WHERE category_global = ? ORDER BY id", new String[]{global})) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void eachCategoryOpensItsSubCategoriesAndSoupsItsRecipes() {
        FolderActivity folder = folder();
        // fol7 is left out because it opens a recipe list, not sub-categories; it is checked
        // below.
        int[] cards = {R.id.fol1, R.id.fol2, R.id.fol3, R.id.fol4, R.id.fol5, R.id.fol6, R.id.fol8};
        for (int card : cards) {
            FolderCategoriesActivity categories = Screens.follow(folder, folder.findViewById(card), FolderCategoriesActivity.class);
            // The "rec_cat" extra names the global category; the screen's TextField shows it, and
            // the list shows exactly its sub-categories from the database.
            String global = categories.getIntent().getStringExtra("rec_cat");
            assertEquals(global, ((TextView) categories.findViewById(R.id.TextField)).getText().toString());
            assertEquals(subCategories(global), Screens.texts(FolderCategoriesActivity.subRecycler, R.id.subfolder_name));
        }
        FolderRecipesListActivity soups = Screens.follow(folder, folder.findViewById(R.id.fol7), FolderRecipesListActivity.class);
        assertEquals("soups", ((TextView) soups.findViewById(R.id.TextField1)).getText().toString());
        // soups opens straight on its recipes, five of them.
        assertEquals(5, FolderRecipesListActivity.subRecycler.getAdapter().getItemCount());
    }

    @Test
    public void subCategoryListsItsRecipesWithHowManyIngredientsAreInTheFridge() {
        // Two products are put in the fridge before the screens are built, so the shown counts
        // take them in.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE id IN (608, 46)");
        FolderActivity folder = folder();
        FolderCategoriesActivity eggs = Screens.follow(folder, folder.findViewById(R.id.fol1), FolderCategoriesActivity.class);
        FolderRecipesListActivity omelettes = Screens.follow(eggs, Screens.row(FolderCategoriesActivity.subRecycler, 0), FolderRecipesListActivity.class);

        assertEquals("omelettes", ((TextView) omelettes.findViewById(R.id.TextField1)).getText().toString());
        RecyclerView list = FolderRecipesListActivity.subRecycler;
        // The row count equals the number of recipes in omelettes, and Baked egg omelette comes
        // first.
        assertEquals(Screens.count("SELECT * FROM recipes WHERE category_local = 'omelettes'"), list.getAdapter().getItemCount());
        assertEquals("Baked egg omelette", Screens.texts(list, R.id.recipe).get(0));
        // x_y reads in-fridge over needed: 2/5 means both fridge products, 608 and 46, are among
        // this recipe's five ingredients.
        assertEquals("2/5", Screens.texts(list, R.id.x_y).get(0));
    }

    /** The recipe names SearchActivity (recipes you can cook) lists. */
    private static List<String> searchNames() {
        // Starts a fresh SearchActivity on each call, so the names reflect the database as it is
        // then; reads its recipeList field rather than views.
        SearchActivity search = Screens.start(SearchActivity.class);
        List<String> names = new ArrayList<>();
        for (model.RecipeItem item : search.recipeList) names.add(item.name);
        return names;
    }

    @Test
    public void banningASubCategoryTakesItsRecipesOutOfSearchAndUnbanningBringsThemBack() {
        // Every product is in the fridge, so a recipe missing from search is held back by
        // something other than a lack of ingredients.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1");
        FolderActivity folder = folder();
        Screens.follow(folder, folder.findViewById(R.id.fol1), FolderCategoriesActivity.class);
        // The same switcher view is clicked twice, toggling the first sub-category, omelettes, on
        // and off.
        View ban = Screens.row(FolderCategoriesActivity.subRecycler, 0).findViewById(R.id.imageSwitcherBan);

        ban.performClick();
        assertEquals("omelettes is banned", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Screens.value("SELECT banned FROM recipe_category_local WHERE category_local = 'omelettes'", 0));
        // Simple egg omelette is the recipe checked: gone from search while omelettes is banned,
        // back once it is unbanned.
        assertFalse(searchNames().contains("Simple egg omelette"));

        ban.performClick();
        assertEquals("Category unbanned", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Screens.value("SELECT banned FROM recipe_category_local WHERE category_local = 'omelettes'", 0));
        assertTrue(searchNames().contains("Simple egg omelette"));
    }

    @Test
    public void aRecipeInAListOpensItsPage() {
        FolderActivity folder = folder();
        Screens.follow(folder, folder.findViewById(R.id.fol7), FolderRecipesListActivity.class);
        // The first soup's card; its shown name must reach the recipe page as the "name" extra.
        View card = Screens.row(FolderRecipesListActivity.subRecycler, 0).findViewById(R.id.cardview_folder);
        String name = ((TextView) card.findViewById(R.id.recipe)).getText().toString();

        FolderRecipeActivity recipe = Screens.follow(folder, card, FolderRecipeActivity.class);
        assertEquals(name, recipe.getIntent().getStringExtra("name"));
    }

    /**
     * Compared with the error row's text as shown, not with a string resource.
     */
    private static final String NOTHING_FOUND = "Nothing found. Check the spelling or switch the keyboard language.";

    private static List<String> found(RecyclerView recycler) {
        return Screens.texts(recycler, R.id.recipe);
    }

    private static String errorRow(RecyclerView recycler) {
        // Asserts that the list holds exactly the one error row before its text is read.
        assertEquals(1, recycler.getAdapter().getItemCount());
        return Screens.text(Screens.row(recycler, 0), R.id.error);
    }

    @Test
    public void searchByNameOnTheCatalogueScreens() {
        FolderActivity folder = folder();
        // Upper-case OMELETTE here and lower-case omelette on the other screens each give six
        // hits.
        type(folder, "OMELETTE");
        // While text is typed, the found-recipe recycler is shown; clearing the text brings back
        // the category cards.
        assertEquals(View.VISIBLE, folder.findViewById(R.id.folder_card_recycler).getVisibility());
        assertEquals(6, found(FolderActivity.folderRecycler).size());
        assertTrue(found(FolderActivity.folderRecycler).contains("Baked egg omelette"));
        type(folder, "");
        assertEquals(View.VISIBLE, folder.findViewById(R.id.folder_card).getVisibility());

        FolderCategoriesActivity meat = Screens.follow(folder, folder.findViewById(R.id.fol2), FolderCategoriesActivity.class);
        type(meat, "omelette");
        // The meat screen's search finds the same six omelettes as the catalogue's, so its matches
        // are not limited to meat.
        assertEquals(6, found(FolderCategoriesActivity.subRecycler).size());
        type(meat, "");
        assertEquals(subCategories("meat"), Screens.texts(FolderCategoriesActivity.subRecycler, R.id.subfolder_name));

        FolderRecipesListActivity soups = Screens.follow(folder, folder.findViewById(R.id.fol7), FolderRecipesListActivity.class);
        type(soups, "omelette");
        assertEquals(6, found(FolderRecipesListActivity.subRecycler).size());
        type(soups, "");
        assertEquals(5, FolderRecipesListActivity.subRecycler.getAdapter().getItemCount());

        // The catalogue opened again by the bottom bar, while the first one still has its search
        // open: one tap opens this one's search.
        FolderActivity again = Screens.follow(soups, soups.findViewById(R.id.folder), FolderActivity.class);
        type(again, "omelette");
        assertEquals(6, found(FolderActivity.folderRecycler).size());
    }

    @Test
    public void anotherAlphabetOrNoMatchShowsTheErrorRow() {
        FolderActivity folder = folder();
        // Cyrillic input and a made-up word each leave one NOTHING_FOUND error row, on all three
        // screens.
        type(folder, "омлет");
        assertEquals(NOTHING_FOUND, errorRow(FolderActivity.folderRecycler));
        type(folder, "xyzzy");
        assertEquals(NOTHING_FOUND, errorRow(FolderActivity.folderRecycler));

        FolderCategoriesActivity meat = Screens.follow(folder, folder.findViewById(R.id.fol2), FolderCategoriesActivity.class);
        type(meat, "омлет");
        assertEquals(NOTHING_FOUND, errorRow(FolderCategoriesActivity.subRecycler));
        type(meat, "xyzzy");
        assertEquals(NOTHING_FOUND, errorRow(FolderCategoriesActivity.subRecycler));

        FolderRecipesListActivity soups = Screens.follow(folder, folder.findViewById(R.id.fol7), FolderRecipesListActivity.class);
        type(soups, "омлет");
        assertEquals(NOTHING_FOUND, errorRow(FolderRecipesListActivity.subRecycler));
        type(soups, "xyzzy");
        assertEquals(NOTHING_FOUND, errorRow(FolderRecipesListActivity.subRecycler));
    }

    @Test
    public void longPressStarsARecipeAndCartsItsMissingIngredientsWithUndo() {
        // Only product 608 is in the fridge, so the recipe's other four ingredients count as
        // missing.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE id = 608");
        FolderActivity folder = folder();
        FolderCategoriesActivity eggs = Screens.follow(folder, folder.findViewById(R.id.fol1), FolderCategoriesActivity.class);
        FolderRecipesListActivity omelettes = Screens.follow(eggs, Screens.row(FolderCategoriesActivity.subRecycler, 0), FolderRecipesListActivity.class);
        View card = Screens.row(FolderRecipesListActivity.subRecycler, 0).findViewById(R.id.cardview_folder);

        // The long press stars the recipe and carts its missing ingredients, 46, 786, 890 and 229,
        // but not 608, which is in the fridge.
        card.performLongClick();
        assertEquals("1", Screens.value("SELECT is_starred FROM recipes WHERE recipe_name = 'Baked egg omelette'", 0));
        assertEquals(4, Screens.count("SELECT * FROM products WHERE is_in_cart = 1 AND id IN (46, 786, 890, 229)"));
        assertEquals(0, Screens.count("SELECT * FROM products WHERE is_in_cart = 1 AND id = 608"));
        // The inc view turns visible with the change and back to invisible after the undo.
        assertEquals(View.VISIBLE, omelettes.findViewById(R.id.inc).getVisibility());

        Screens.undo(omelettes);
        assertEquals("0", Screens.value("SELECT is_starred FROM recipes WHERE recipe_name = 'Baked egg omelette'", 0));
        // Undo leaves no product in the cart at all, not only these four ids.
        assertEquals(0, Screens.count("SELECT * FROM products WHERE is_in_cart = 1"));
        assertEquals(View.INVISIBLE, omelettes.findViewById(R.id.inc).getVisibility());
    }

    /** A recipe list left by the bottom bar must not keep the star's snackbar for itself. */
    @Test
    public void starringInTheCatalogueAfterLeavingAListShowsTheUndoThere() {
        FolderActivity folder = folder();
        folder.findViewById(R.id.fol7).performClick();
        // Built by hand from the intent the fol7 tap started, so that the test can pause and stop
        // the list as leaving it would.
        ActivityController<FolderRecipesListActivity> soups =
                Robolectric.buildActivity(FolderRecipesListActivity.class, shadowOf(folder).getNextStartedActivity()).setup();
        // The list's bottom-bar catalogue button is tapped, the list is stopped, and the
        // FolderActivity it started becomes the screen under test.
        soups.get().findViewById(R.id.folder).performClick();
        soups.pause().stop();
        FolderActivity again = Screens.next(soups.get(), FolderActivity.class);

        type(again, "Baked egg omelette");
        Screens.row(FolderActivity.folderRecycler, 0).findViewById(R.id.cardview_folder).performLongClick();
        // The long press on the new catalogue must leave a snackbar action on that screen.
        assertNotNull(Screens.snackbarAction(again));
    }

    @Test
    public void longPressOnAStarredRecipeGivesStarringError() {
        // Already starred beforehand: the long press gives an error toast and puts nothing in the
        // cart.
        Screens.db().execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = 'Baked egg omelette'");
        FolderActivity folder = folder();
        type(folder, "Baked egg omelette");
        Screens.row(FolderActivity.folderRecycler, 0).findViewById(R.id.cardview_folder).performLongClick();
        assertEquals("This recipe is already starred", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.count("SELECT * FROM products WHERE is_in_cart = 1"));
    }

    @Test
    public void writerButtonOpensTheWriter() {
        FolderActivity folder = folder();
        // Following the writer button through to a WriterActivity is the whole check.
        Screens.follow(folder, folder.findViewById(R.id.writer), WriterActivity.class);
    }
}
