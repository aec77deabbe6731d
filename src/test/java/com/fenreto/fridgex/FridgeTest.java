/*
 * Drives the fridge screens under Robolectric and checks both what they show and the products
 * table behind them. Each test first writes is_in_fridge straight into the database through
 * fridge(), then opens the fridge from the main screen with openFridge(). It clicks, swipes or
 * types into the views and reads the effect back with inFridge() and starred(), which query one
 * column of one product row. Rows are matched by the first non-empty text found depth-first in a
 * row's views, so rowNamed() and text() match whatever label a row shows first.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.ProductAdapter;

/** The fridge — see, add, search, remove, clear and star the products at hand. */
@RunWith(RobolectricTestRunner.class)
public class FridgeTest {
    @Before
    public void setUp() {
        // Every test here starts with the guide skipped. firstRunPresetProducts then sets the
        // "first" preference itself before it opens any screen.
        Screens.skipGuide();
        // The search flags are static: each test starts as a new process would.
        FridgeCategoriesActivity.isSearchActive = false;
        FridgeCategoriesActivity.isFiltering = false;
        FridgeProductsActivity.isFlagV = false;
        FridgeProductsActivity.isFlagW = false;
    }

    /**
     * With nothing in the fridge, the list holds an AnnotationAdapter whose single row carries the
     * annotation3 hint. Once milk and egg are flagged, a new open must list both. Egg must come
     * first even though milk was flagged first, so the order does not follow the calls to
     * fridge().
     */
    @Test
    public void seeTheFridge() {
        FridgeActivity empty = openFridge();
        assertTrue(FridgeActivity.recyclerView.getAdapter() instanceof AnnotationAdapter);
        assertEquals(empty.getString(R.string.annotation3), text(Screens.row(FridgeActivity.recyclerView, 0)));

        fridge("milk", "egg");
        // The fridge is opened again because the rows were written after the first screen had
        // already loaded its list. The static recyclerView is read after this call.
        openFridge();
        RecyclerView list = FridgeActivity.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Egg", text(Screens.row(list, 0)));
        assertEquals("Milk", text(Screens.row(list, 1)));
        // products holds the loaded rows in list order, so index 0 is Egg. Each row's imageId is
        // expected to be the drawable of its category: cat10 for egg and cat8 for milk.
        assertEquals(R.drawable.cat10, (int) FridgeActivity.products.get(0).imageId);
        assertEquals(R.drawable.cat8, (int) FridgeActivity.products.get(1).imageId);
    }

    @Test
    public void swipeRemovesWithUndoAndTheLastLeavesTheHint() {
        fridge("milk");
        FridgeActivity screen = openFridge();
        RecyclerView list = FridgeActivity.recyclerView;
        // The activity's swipe callback is called directly, so no touch gesture is simulated.
        // Removing the only product must swap in the AnnotationAdapter with the empty hint.
        screen.swipeCallback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(0, inFridge("milk"));
        assertTrue(list.getAdapter() instanceof AnnotationAdapter);
        assertEquals(screen.getString(R.string.annotation3), text(Screens.row(list, 0)));

        // Undo must restore both the database flag and a one-row product list in the same
        // RecyclerView. That means its adapter must have been swapped back from the hint.
        Screens.undo(screen);
        assertEquals(1, inFridge("milk"));
        assertEquals("Milk", text(Screens.row(list, 0)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void clearTheFridgeWithUndo() {
        fridge("milk", "egg");
        FridgeActivity screen = openFridge();
        // The trash button asks for confirmation in an AlertDialog, and the clear happens only
        // through its positive button.
        screen.findViewById(R.id.trash_fridge).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Screens.idle() sits between the click and the query so that the count reads the state
        // after the clear.
        Screens.idle();
        assertEquals(0, Screens.count("SELECT * FROM products WHERE is_in_fridge = 1"));
        assertEquals(screen.getString(R.string.annotation3), text(Screens.row(FridgeActivity.recyclerView, 0)));

        Screens.undo(screen);
        assertEquals(1, inFridge("milk"));
        assertEquals(1, inFridge("egg"));
        // The restored rows are counted on the FridgeActivity that Screens.next() returns for this
        // screen, and both must be there.
        Screens.next(screen, FridgeActivity.class);
        assertEquals(2, FridgeActivity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void clearingAnEmptyFridgeGivesTheError() {
        FridgeActivity screen = openFridge();
        screen.findViewById(R.id.trash_fridge).performClick();
        assertEquals(screen.getString(R.string.clearErrorFridge), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addByCategory() {
        FridgeActivity fridge = openFridge();
        fridge.findViewById(R.id.helper).performClick();
        assertEquals(FridgeCategoriesActivity.class.getName(),
                shadowOf(fridge).getNextStartedActivity().getComponent().getClassName());
        fridge.findViewById(R.id.plus).performClick();
        FridgeCategoriesActivity categories = Screens.next(fridge, FridgeCategoriesActivity.class);
        View dairy = rowNamed(FridgeCategoriesActivity.recyclerView, "dairy");
        dairy.performClick();
        FridgeProductsActivity products = Screens.next(categories, FridgeProductsActivity.class);

        CheckBox box = rowNamed(FridgeProductsActivity.recyclerView, "Milk").findViewById(R.id.checkBox);
        box.performClick();
        assertEquals(1, inFridge("milk"));
        assertTrue(snackbarText(products).endsWith(products.getString(R.string.nowFridged)));
        box.performClick();
        assertEquals(0, inFridge("milk"));
        assertTrue(snackbarText(products).endsWith(products.getString(R.string.delFridge)));
        Screens.undo(products);
        assertEquals(1, inFridge("milk"));
        assertTrue(box.isChecked());
    }

    @Test
    public void searchProductsForTheFridge() {
        FridgeActivity fridge = openFridge();
        fridge.findViewById(R.id.plus).performClick();
        FridgeCategoriesActivity categories = Screens.next(fridge, FridgeCategoriesActivity.class);
        categories.findViewById(R.id.animation_view).performClick();
        TextView field = categories.findViewById(R.id.TextField);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("milk");
        RecyclerView list = FridgeCategoriesActivity.recyclerView;
        assertTrue(list.getAdapter() instanceof ProductAdapter);
        rowNamed(list, "Milk").findViewById(R.id.checkBox).performClick();
        assertEquals(1, inFridge("milk"));
        Screens.undo(categories);
        assertEquals(0, inFridge("milk"));
        // Neither this Cyrillic word nor the nonsense string that follows is expected to match
        // anything, so both must give the error row.
        field.setText("молоко");
        assertError(list, categories);
        field.setText("xqzw");
        assertError(list, categories);

        categories.findViewById(R.id.animation_view).performClick();
        rowNamed(list, "dairy").performClick();
        FridgeProductsActivity products = Screens.next(categories, FridgeProductsActivity.class);
        products.findViewById(R.id.animation_view).performClick();
        field = products.findViewById(R.id.TextField);
        // A prefix is enough: "butt" is expected to list Butter.
        field.setText("butt");
        list = FridgeProductsActivity.recyclerView;
        rowNamed(list, "Butter").findViewById(R.id.productCard).performClick();
        assertEquals(1, inFridge("butter"));
        field.setText("масло");
        assertError(list, products);
    }

    @Test
    public void starAProductByLongPress() {
        FridgeActivity fridge = openFridge();
        fridge.findViewById(R.id.plus).performClick();
        FridgeCategoriesActivity categories = Screens.next(fridge, FridgeCategoriesActivity.class);
        rowNamed(FridgeCategoriesActivity.recyclerView, "dairy").performClick();
        FridgeProductsActivity products = Screens.next(categories, FridgeProductsActivity.class);
        View milk = rowNamed(FridgeProductsActivity.recyclerView, "Milk").findViewById(R.id.productCard);
        milk.performLongClick();
        assertEquals(1, starred("milk"));
        Screens.undo(products);
        assertEquals(0, starred("milk"));
        // The first of these two presses stars milk again. The second hits an already starred
        // product, so it gives the error toast.
        milk.performLongClick();
        milk.performLongClick();
        assertEquals(products.getString(R.string.starringErrorProduct), ShadowToast.getTextOfLatestToast());

        categories.findViewById(R.id.animation_view).performClick();
        ((TextView) categories.findViewById(R.id.TextField)).setText("butter");
        rowNamed(FridgeCategoriesActivity.recyclerView, "Butter").findViewById(R.id.productCard).performLongClick();
        assertEquals(1, starred("butter"));
        Screens.undo(categories);
        assertEquals(0, starred("butter"));
    }

    @Test
    public void tapAFridgeRowToStarOrUnstarIt() {
        fridge("milk");
        FridgeActivity screen = openFridge();
        View milk = Screens.row(FridgeActivity.recyclerView, 0);
        milk.performClick();
        assertEquals(1, starred("milk"));
        assertEquals(View.VISIBLE, milk.findViewById(R.id.starred_indicator).getVisibility());
        assertEquals("Milk " + screen.getString(R.string.nowStarred), ShadowToast.getTextOfLatestToast());
        milk.performClick();
        assertEquals(0, starred("milk"));
        assertEquals("Milk " + screen.getString(R.string.delStarProd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRunPresetProducts() {
        PreferenceManager.getDefaultSharedPreferences(Screens.app()).edit().putBoolean("first", true).apply();
        FridgeActivity fridge = openFridge();
        fridge.findViewById(R.id.plus).performClick();
        FridgeCategoriesActivity categories = Screens.next(fridge, FridgeCategoriesActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(19, dialog.getListView().getAdapter().getCount());
        // performItemClick on position 0 toggles that item. The later count of 18 out of 19 shows
        // it was taken out.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(18, Screens.count("SELECT * FROM products WHERE is_in_fridge = 1"));
        assertEquals(0, inFridge("egg"));
        assertEquals(1, inFridge("garlic"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(Screens.app()).getBoolean("first", true));

        Screens.start(FridgeCategoriesActivity.class);
        // The dialog is compared by identity with the earlier one, so a second start must not have
        // opened a new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    // --- helpers ---

    private static FridgeActivity openFridge() {
        // Goes through the main screen's fridge button, so each test reaches the fridge by the
        // same path a user takes.
        MainActivity main = Screens.start(MainActivity.class);
        return Screens.follow(main, main.findViewById(R.id.fridge), FridgeActivity.class);
    }

    /**
     * Flags each named product as in the fridge by its product column, directly in the database
     * without the UI. Names are the lowercase stored ones, such as milk, while rows show Milk. An
     * UPDATE that matches no row changes nothing.
     */
    private static void fridge(String... products) {
        for (String product : products) {
            Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{product});
        }
    }

    private static int inFridge(String product) {
        // Parses the is_in_fridge column of the product row to an int, so tests compare it with 0
        // or 1.
        return Integer.parseInt(Screens.value("SELECT is_in_fridge FROM products WHERE product = ?", 0, product));
    }

    private static int starred(String product) {
        // Same lookup as inFridge(), but for is_starred.
        return Integer.parseInt(Screens.value("SELECT is_starred FROM products WHERE product = ?", 0, product));
    }

    /** The row whose first text is `name`. */
    private static View rowNamed(RecyclerView list, String name) {
        // Every label seen is kept so that a failed lookup reports what the list did show.
        List<String> seen = new ArrayList<>();
        // Only positions below the adapter's item count are tried, each fetched with
        // Screens.row().
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            seen.add(text(row));
            if (name.equals(text(row))) return row;
        }
        throw new AssertionError("no row " + name + " in " + seen);
    }

    /**
     * Searches depth-first and pre-order, so a non-empty TextView wins over its later siblings. An
     * empty TextView is passed over so that a blank label does not hide the real one. Returns null
     * when no text is found, and rowNamed() then records null in its list.
     */
    private static String text(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private static void assertError(RecyclerView list, Activity screen) {
        // The no-match state replaces the list's adapter with an ErrorAdapter whose first row
        // carries the error string.
        assertTrue(list.getAdapter() instanceof ErrorAdapter);
        assertEquals(screen.getString(R.string.error), text(Screens.row(list, 0)));
    }

    /** The text of the latest snackbar. */
    private static String snackbarText(Activity screen) {
        // Screens.idle() runs before the lookup so that a snackbar posted by the last click can be
        // found.
        Screens.idle();
        List<View> texts = Screens.views(screen, com.google.android.material.R.id.snackbar_text);
        assertFalse("no snackbar", texts.isEmpty());
        // When several snackbar texts are found, the last one in the list is taken as the latest
        // snackbar.
        return ((TextView) texts.get(texts.size() - 1)).getText().toString();
    }
}
