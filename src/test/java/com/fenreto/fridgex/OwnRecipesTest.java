/*
 * Exercises the own-recipe screens under Robolectric: the writer screen leads both to the factory,
 * which creates a recipe, and to the list that opens the editor. Tests drive views, dialogs and
 * the image chooser through Screens, then check the recipes table and the PNG files in the app's
 * imageDir. The starting table holds 145 recipes, so the first saved recipe gets id 146. Tests
 * that begin from a saved recipe insert its row and picture directly with ownRecipe. setUp must
 * clear the factory's static draft lists first, or products chosen in one test would appear in the
 * next.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.EditListActivity;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.WriterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import app.fridge.ui.FactoryProductAdapter;
import app.fridge.ui.ProductAmountAdapter2;

/** Own recipes — writer, factory, editor. */
@RunWith(RobolectricTestRunner.class)
public class OwnRecipesTest {

    @Before
    public void setUp() {
        Screens.skipGuide();
        // The factory keeps its draft in static lists, which Robolectric carries from one test to
        // the next; a started app has them empty.
        FactoryActivity.selectedProducts.clear();
        ProductAmountAdapter2.amounts.clear();
        ProductAmountAdapter2.names.clear();
        FactoryProductAdapter.productNames.clear();
    }

    // ---- helpers ----

    private static String title(AlertDialog dialog) {
        // Reads a dialog's title through the appcompat title view. This title is how tests tell
        // the save, apply, remove and delete dialogs apart.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static WriterActivity writer() {
        // Each call starts a new writer screen, so a helper never depends on what an earlier
        // screen left open.
        return Screens.start(WriterActivity.class);
    }

    private static FactoryActivity factory() {
        WriterActivity writer = writer();
        // The factory is reached by tapping the writer's factory button.
        return Screens.follow(writer, writer.findViewById(R.id.factory), FactoryActivity.class);
    }

    /** Picks a small picture as the image chooser's result (request 228). */
    private static void pickPicture(Activity activity) {
        activity.findViewById(R.id.recImage).performClick();
        // Captures the chooser intent that the tap started for a result, so it can be answered
        // below.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 bitmap encoded as PNG gives the activity real image bytes to read.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The stream is registered before the result is delivered, so opening the returned URI
        // yields those bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Ticks the first product the factory's search finds for the query. */
    private static void chooseProduct(Activity activity, String query) {
        // The search results and the chosen list are static fields of FactoryActivity, so they are
        // read without a screen reference. Ticking a result appends the product to productList, so
        // positions follow the order of ticking.
        Screens.type(activity, R.id.searchProducts, query);
        Screens.row(FactoryActivity.searchProductList, 0).findViewById(R.id.checkBox).performClick();
    }

    private static void amount(int position, String amount) {
        ((TextView) Screens.row(FactoryActivity.productList, position).findViewById(R.id.amount)).setText(amount);
    }

    /** Fills every field of the factory: pancakes with egg (2) and milk (200). */
    private static void fill(FactoryActivity factory, String name) {
        Screens.type(factory, R.id.recName, name);
        factory.findViewById(R.id.plusCat).performClick();
        AlertDialog categories = Screens.dialog();
        // Picks item 21 of the category dialog. The save test expects it stored as "fast food" in
        // category_global and "pancakes" in category_local.
        categories.getListView().performItemClick(null, 21, 21);
        Screens.press(categories, DialogInterface.BUTTON_POSITIVE);
        factory.findViewById(R.id.plusPFC).performClick();
        AlertDialog pfc = Screens.dialog();
        ((TextView) pfc.findViewById(R.id.proteins)).setText("12");
        ((TextView) pfc.findViewById(R.id.fats)).setText("8");
        ((TextView) pfc.findViewById(R.id.carbohydrates)).setText("30");
        Screens.press(pfc, DialogInterface.BUTTON_POSITIVE);
        pickPicture(factory);
        // Egg is ticked before milk, so amount(0) belongs to egg and amount(1) to milk. They are
        // saved in that order as "2 200".
        chooseProduct(factory, "egg");
        chooseProduct(factory, "milk");
        amount(0, "2");
        amount(1, "200");
        Screens.type(factory, R.id.time, "20");
        Screens.type(factory, R.id.cal, "350");
        Screens.type(factory, R.id.recept, "Whisk the egg with the milk.\nFry.");
    }

    private static File picture(String name) {
        File dir = Screens.app().getDir("imageDir", Context.MODE_PRIVATE);
        // The file name comes from computeRecipeId applied to the recipe name, so renaming a
        // recipe changes its picture file, as the editor test checks.
        return new File(dir, "recipe_" + FactoryActivity.computeRecipeId(name) + ".png");
    }

    // ---- jobs ----

    @Test
    public void theWriterOffersTheEditorListAndTheFactory() {
        MainActivity main = Screens.start(MainActivity.class);
        FolderActivity folder = Screens.follow(main, main.findViewById(R.id.folder), FolderActivity.class);
        WriterActivity writer = Screens.follow(folder, folder.findViewById(R.id.writer), WriterActivity.class);
        Screens.follow(writer, writer.findViewById(R.id.editor), EditListActivity.class);
        // Both destinations are followed from the same writer screen.
        Screens.follow(writer, writer.findViewById(R.id.factory), FactoryActivity.class);
    }

    @Test
    public void withNoOwnRecipesTheListShowsTheHintToTheFactory() {
        WriterActivity writer = writer();
        EditListActivity list = Screens.follow(writer, writer.findViewById(R.id.editor), EditListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.editListRecycler);
        // With no own recipes yet, the list holds only the hint row, and its arrow leads to the
        // factory.
        assertEquals(1, recycler.getAdapter().getItemCount());
        View hint = Screens.row(recycler, 0);
        assertEquals(list.getString(R.string.annotation5), ((TextView) hint.findViewById(R.id.annotation)).getText().toString());
        Screens.follow(list, hint.findViewById(R.id.arrow), FactoryActivity.class);
    }

    @Test
    public void aFilledFactorySavesANewOwnRecipeWithItsPicture() {
        FactoryActivity factory = factory();
        fill(factory, "Milk pancakes");
        // However many product rows the searches made, each name is collected once.
        assertEquals(Screens.count("SELECT * FROM products"), FactoryProductAdapter.productNames.size());
        // The floating button saves the form.
        factory.findViewById(R.id.fab).performClick();

        assertEquals("Recipe saved", ShadowToast.getTextOfLatestToast());
        // The 145 starting recipes plus the new one make 146.
        assertEquals(146, Screens.count("SELECT * FROM recipes"));
        assertEquals("146", Screens.value("SELECT id FROM recipes WHERE recipe_name = 'Milk pancakes'", 0));
        // Expected values, paired by index with the columns below. recipe and recipe_value are
        // matched position by position, here egg then milk with 2 and 200. Time and calories keep
        // the typed text, and is_starred and banned start at 0.
        String[] row = {"fast food", "pancakes", "608 846", "2 200", "20", "0", "Whisk the egg with the milk.\nFry.",
                "Авторский", "350", "12", "8", "30", "0"};
        String[] columns = {"category_global", "category_local", "recipe", "recipe_value", "time", "is_starred", "actions",
                "source", "calories", "proteins", "fats", "carboh", "banned"};
        for (int i = 0; i < columns.length; i++) {
            // The column name is the failure message, so a mismatch names the wrong column.
            assertEquals(columns[i], row[i], Screens.value("SELECT " + columns[i] + " FROM recipes WHERE id = 146", 0));
        }
        // The picked picture is written to the name-based file, and the file is not empty.
        assertTrue(picture("Milk pancakes").length() > 0);

        WriterActivity writer = writer();
        EditListActivity list = Screens.follow(writer, writer.findViewById(R.id.editor), EditListActivity.class);
        // The editor list shows only own recipes, so out of 146 rows it holds just the new one.
        assertEquals(List.of("Milk pancakes"), Screens.texts(list.findViewById(R.id.editListRecycler), R.id.recipe));
        MainActivity main = Screens.start(MainActivity.class);
        FolderActivity folder = Screens.follow(main, main.findViewById(R.id.folder), FolderActivity.class);
        // The new recipe can also be reached through the folder: fol6 opens its category, and row
        // 1 of that sub-list leads to a list that includes it.
        FolderCategoriesActivity fastFood = Screens.follow(folder, folder.findViewById(R.id.fol6), FolderCategoriesActivity.class);
        Screens.follow(fastFood, Screens.row(FolderCategoriesActivity.subRecycler, 1), FolderRecipesListActivity.class);
        assertTrue(Screens.texts(FolderRecipesListActivity.subRecycler, R.id.recipe).contains("Milk pancakes"));
        // The folder search, opened by its animated icon, finds the recipe from a partial name.
        folder.findViewById(R.id.animation_view2).performClick();
        Screens.type(folder, R.id.TextField2, "milk panc");
        assertEquals(List.of("Milk pancakes"), Screens.texts(FolderActivity.folderRecycler, R.id.recipe));
    }

    @Test
    public void anEmptyFieldOrAmountGivesSaveErrorAUsedNameSaveErrorNameAndAnUnknownCategoryNoSave() {
        FactoryActivity factory = factory();
        // An untouched factory fails the required-field check first.
        factory.findViewById(R.id.fab).performClick();
        assertEquals("Fill in the required fields first", ShadowToast.getTextOfLatestToast());

        // "Baked egg omelette" is already in the starting table, so a fully filled form is refused
        // on the name alone.
        fill(factory, "Baked egg omelette");
        factory.findViewById(R.id.fab).performClick();
        assertEquals("A recipe with this name already exists", ShadowToast.getTextOfLatestToast());

        Screens.type(factory, R.id.recName, "Milk pancakes");
        // With a new name but a blank milk amount, the required-field check fails again and
        // nothing is written, so the count stays 145.
        amount(1, "");
        factory.findViewById(R.id.fab).performClick();
        assertEquals("Fill in the required fields first", ShadowToast.getTextOfLatestToast());
        assertEquals(145, Screens.count("SELECT * FROM recipes"));

        amount(1, "200");
        // A category typed by hand that the dialog does not offer blocks saving, with its own
        // message.
        Screens.type(factory, R.id.category, "no such category");
        factory.findViewById(R.id.fab).performClick();
        assertEquals("Choose a category", ShadowToast.getTextOfLatestToast());
        assertEquals(145, Screens.count("SELECT * FROM recipes"));
    }

    @Test
    public void leavingTheFactory() {
        FactoryActivity untouched = factory();
        // Leaving with nothing typed returns to the writer at once, without any dialog.
        untouched.findViewById(R.id.back_folder).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        Screens.next(untouched, WriterActivity.class);

        FactoryActivity begun = factory();
        Screens.type(begun, R.id.recName, "Milk pancakes");
        // Once a name is typed, leaving asks to save, and the negative button discards the draft.
        begun.findViewById(R.id.back_folder).performClick();
        assertEquals(begun.getString(R.string.saveRecipe), title(Screens.dialog()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        Screens.next(begun, WriterActivity.class);
        assertEquals(145, Screens.count("SELECT * FROM recipes"));

        FactoryActivity filled = factory();
        fill(filled, "Milk pancakes");
        // The system back key on a filled factory asks the same question. The positive button
        // saves before leaving, giving id 146.
        filled.onBackPressed();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Screens.next(filled, WriterActivity.class);
        assertEquals("146", Screens.value("SELECT id FROM recipes WHERE recipe_name = 'Milk pancakes'", 0));
    }

    @Test
    public void aSavedRecipeLeftWithChangesAsksToApplyThem() {
        FactoryActivity factory = factory();
        fill(factory, "Milk pancakes");
        factory.findViewById(R.id.fab).performClick();
        // After a save, a changed field makes leaving ask to apply the change. Confirming updates
        // row 146 in place, so the count stays 146 instead of growing.
        Screens.type(factory, R.id.time, "25");
        factory.onBackPressed();
        assertEquals(factory.getString(R.string.apply), title(Screens.dialog()));
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Screens.next(factory, WriterActivity.class);
        assertEquals("25", Screens.value("SELECT time FROM recipes WHERE id = 146", 0));
        assertEquals(146, Screens.count("SELECT * FROM recipes"));
    }

    @Test
    public void aChosenIngredientIsRemovedWithUndo() {
        FactoryActivity factory = factory();
        chooseProduct(factory, "egg");
        chooseProduct(factory, "milk");
        amount(0, "2");
        // Tapping a chosen product asks to remove it, and the positive button takes egg out.
        Screens.row(FactoryActivity.productList, 0).findViewById(R.id.productCard).performClick();
        assertEquals(factory.getString(R.string.away), title(Screens.dialog()));
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Milk"), Screens.texts(FactoryActivity.productList, R.id.product_name));

        // Undo puts egg back at the end of the list and keeps its amount of 2. Milk's amount was
        // never filled, so it is blank.
        Screens.undo(factory);
        assertEquals(List.of("Milk", "Egg"), Screens.texts(FactoryActivity.productList, R.id.product_name));
        assertEquals(List.of("", "2"), Screens.texts(FactoryActivity.productList, R.id.amount));

        // The editor removes and undoes the same way: its list starts as Egg 2, Milk 200 and ends
        // as Milk 200, Egg 2.
        ownRecipe(146, "Milk pancakes", "608 846", "2 200");
        EditorActivity editor = (EditorActivity) openOwn(0, DialogInterface.BUTTON_NEGATIVE, EditorActivity.class);
        Screens.row(EditorActivity.productsList, 0).findViewById(R.id.productCard).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Milk"), Screens.texts(EditorActivity.productsList, R.id.product_name));
        Screens.undo(editor);
        assertEquals(List.of("Milk", "Egg"), Screens.texts(EditorActivity.productsList, R.id.product_name));
        assertEquals(List.of("200", "2"), Screens.texts(EditorActivity.productsList, R.id.amount));
    }

    /** An own recipe as the factory leaves it: its row and its picture. */
    private static void ownRecipe(int id, String name, String products, String amounts) {
        // Values follow the recipes columns in table order: id, the two categories, name, product
        // list and amounts, then the fixed fields the factory writes. Only id, name, products and
        // amounts change between calls.
        Screens.db().execSQL("INSERT INTO recipes VALUES (?, 'fast food', 'pancakes', ?, ?, ?, '20', 0,"
                + " 'Fry.', 'Авторский', '350', '12', '8', '30', 0)", new Object[]{id, name, products, amounts});
        // Writes a picture to the same name-based path, so the rename and delete tests have a file
        // to move or remove.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture(name))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // Turns the checked IOException into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Taps the first own recipe in the writer's list and answers the Open / Edit dialog. */
    private static Activity openOwn(int position, int button, Class<? extends Activity> screen) {
        WriterActivity writer = writer();
        EditListActivity list = Screens.follow(writer, writer.findViewById(R.id.editor), EditListActivity.class);
        // Positions count from the top of the list. The positive button opens the recipe and the
        // negative button edits it, as the next test shows.
        Screens.row(list.findViewById(R.id.editListRecycler), position).findViewById(R.id.cardview_folder).performClick();
        Screens.press(button);
        // next returns the screen the list started, checked against the expected class.
        return Screens.next(list, screen);
    }

    @Test
    public void aTapOnAnOwnRecipeOffersOpenOrEdit() {
        ownRecipe(146, "Milk pancakes", "608 846", "2 200");
        FolderRecipeActivity open = (FolderRecipeActivity) openOwn(0, DialogInterface.BUTTON_POSITIVE, FolderRecipeActivity.class);
        // Open passes the recipe name in the "name" extra, and Edit passes it in "kd".
        assertEquals("Milk pancakes", open.getIntent().getStringExtra("name"));
        EditorActivity edit = (EditorActivity) openOwn(0, DialogInterface.BUTTON_NEGATIVE, EditorActivity.class);
        assertEquals("Milk pancakes", edit.getIntent().getStringExtra("kd"));
    }

    private static String text(Activity activity, int id) {
        // Looks the id up from the window's root view, so any view in the activity can be read.
        return Screens.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void theEditorShowsTheRecipeFromTheDatabaseAndSavesChangesWithItsPicture() {
        ownRecipe(146, "Milk pancakes", "608 846", "2 200");
        ownRecipe(147, "Cheese pancakes", "46", "100");
        // The list shows 147 above 146, so row 0 opens Cheese pancakes, whose single product shows
        // as Paprika.
        EditorActivity other = (EditorActivity) openOwn(0, DialogInterface.BUTTON_NEGATIVE, EditorActivity.class);
        assertEquals(List.of("Paprika"), Screens.texts(EditorActivity.productsList, R.id.product_name));
        // Leaving the editor asks to apply even when nothing changed, and the negative button
        // leaves without saving.
        other.findViewById(R.id.back_folder).performClick();
        assertEquals(other.getString(R.string.apply), title(Screens.dialog()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        Screens.next(other, EditListActivity.class);

        EditorActivity editor = (EditorActivity) openOwn(1, DialogInterface.BUTTON_NEGATIVE, EditorActivity.class);
        assertEquals("Milk pancakes", text(editor, R.id.recName));
        assertEquals("pancakes", text(editor, R.id.category));
        // The three nutrient values come back joined by ", ".
        assertEquals("12, 8, 30", text(editor, R.id.protFatCarboh));
        assertEquals("20", text(editor, R.id.time));
        assertEquals("350", text(editor, R.id.cal));
        assertEquals("Fry.", text(editor, R.id.recept));
        assertEquals(List.of("Egg", "Milk"), Screens.texts(EditorActivity.productsList, R.id.product_name));
        assertEquals(List.of("2", "200"), Screens.texts(EditorActivity.productsList, R.id.amount));

        Screens.type(editor, R.id.recName, "Thin milk pancakes");
        Screens.type(editor, R.id.time, "25");
        pickPicture(editor);
        // Saving renames row 146 and changes its time but keeps its products. Row 147 stays
        // untouched, and the picture moves to the new name's file.
        editor.findViewById(R.id.fab).performClick();
        assertEquals("Recipe saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Thin milk pancakes", Screens.value("SELECT recipe_name FROM recipes WHERE id = 146", 0));
        assertEquals("25", Screens.value("SELECT time FROM recipes WHERE id = 146", 0));
        assertEquals("608 846", Screens.value("SELECT recipe FROM recipes WHERE id = 146", 0));
        assertEquals("Cheese pancakes", Screens.value("SELECT recipe_name FROM recipes WHERE id = 147", 0));
        assertFalse(picture("Milk pancakes").exists());
        assertTrue(picture("Thin milk pancakes").length() > 0);
    }

    @Test
    public void theEditorKeepsTheFactorysChecks() {
        ownRecipe(146, "Milk pancakes", "608 846", "2 200");
        EditorActivity editor = (EditorActivity) openOwn(0, DialogInterface.BUTTON_NEGATIVE, EditorActivity.class);
        Screens.type(editor, R.id.recName, "Baked egg omelette");
        // The editor rejects a taken name, just as the factory does.
        editor.findViewById(R.id.fab).performClick();
        assertEquals("A recipe with this name already exists", ShadowToast.getTextOfLatestToast());

        Screens.type(editor, R.id.recName, "Milk pancakes");
        ((TextView) Screens.row(EditorActivity.productsList, 1).findViewById(R.id.amount)).setText("");
        // A blank amount fails the required-field check.
        editor.findViewById(R.id.fab).performClick();
        assertEquals("Fill in the required fields first", ShadowToast.getTextOfLatestToast());

        ((TextView) Screens.row(EditorActivity.productsList, 1).findViewById(R.id.amount)).setText("250");
        Screens.type(editor, R.id.cal, "");
        // Blank calories fail it too. After both refusals, row 146 keeps its name and amounts.
        editor.findViewById(R.id.fab).performClick();
        assertEquals("Fill in the required fields first", ShadowToast.getTextOfLatestToast());
        assertEquals("Milk pancakes", Screens.value("SELECT recipe_name FROM recipes WHERE id = 146", 0));
        assertEquals("2 200", Screens.value("SELECT recipe_value FROM recipes WHERE id = 146", 0));
    }

    @Test
    public void deletingAnOwnRecipeAfterTwoConfirmationsRemovesItAndItsPicture() {
        ownRecipe(146, "Milk pancakes", "608 846", "2 200");
        EditorActivity editor = (EditorActivity) openOwn(0, DialogInterface.BUTTON_NEGATIVE, EditorActivity.class);
        // Deleting takes two dialogs: the negative button on the first leads to the sure dialog,
        // and the row stays until that one is confirmed.
        editor.findViewById(R.id.trash).performClick();
        assertEquals(editor.getString(R.string.delete), title(Screens.dialog()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(editor.getString(R.string.sure), title(Screens.dialog()));
        assertEquals(1, Screens.count("SELECT * FROM recipes WHERE id = 146"));
        Screens.press(DialogInterface.BUTTON_POSITIVE);

        // After the delete, the row and its picture are gone and the list falls back to its hint
        // row.
        assertEquals("Recipe deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.count("SELECT * FROM recipes WHERE id = 146"));
        assertFalse(picture("Milk pancakes").exists());
        EditListActivity list = Screens.next(editor, EditListActivity.class);
        assertEquals(list.getString(R.string.annotation5),
                Screens.text(Screens.row(list.findViewById(R.id.editListRecycler), 0), R.id.annotation));
    }
}
