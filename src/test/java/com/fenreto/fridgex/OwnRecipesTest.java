package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import java.util.ArrayList;
import java.util.List;

import app.fridge.ui.FactoryProductAdapter;
import app.fridge.ui.ProductAmountAdapter2;

/** Issue 15: own recipes — writer, factory, editor (jobs.md section 9). */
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

    private static <T extends Activity> T follow(Activity from, View view, Class<T> screen) {
        view.performClick();
        return next(from, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.start(screen, next);
    }

    private static View row(RecyclerView recycler, int position) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static List<String> texts(RecyclerView recycler, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(recycler, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    private static WriterActivity writer() {
        return Screens.start(WriterActivity.class);
    }

    private static FactoryActivity factory() {
        WriterActivity writer = writer();
        return follow(writer, writer.findViewById(R.id.factory), FactoryActivity.class);
    }

    /** Picks a small picture as the image chooser's result (request 228). */
    private static void pickPicture(Activity activity) {
        activity.findViewById(R.id.recImage).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Ticks the first product the factory's search finds for the query. */
    private static void chooseProduct(Activity activity, String query) {
        type(activity, R.id.searchProducts, query);
        row(FactoryActivity.searchProductList, 0).findViewById(R.id.checkBox).performClick();
    }

    private static void amount(int position, String amount) {
        ((TextView) row(FactoryActivity.productList, position).findViewById(R.id.amount)).setText(amount);
    }

    /** Fills every field of the factory: pancakes with egg (2) and milk (200). */
    private static void fill(FactoryActivity factory, String name) {
        type(factory, R.id.recName, name);
        factory.findViewById(R.id.plusCat).performClick();
        AlertDialog categories = dialog();
        categories.getListView().performItemClick(null, 21, 21);
        press(categories, DialogInterface.BUTTON_POSITIVE);
        factory.findViewById(R.id.plusPFC).performClick();
        AlertDialog pfc = dialog();
        ((TextView) pfc.findViewById(R.id.proteins)).setText("12");
        ((TextView) pfc.findViewById(R.id.fats)).setText("8");
        ((TextView) pfc.findViewById(R.id.carbohydrates)).setText("30");
        press(pfc, DialogInterface.BUTTON_POSITIVE);
        pickPicture(factory);
        chooseProduct(factory, "egg");
        chooseProduct(factory, "milk");
        amount(0, "2");
        amount(1, "200");
        type(factory, R.id.time, "20");
        type(factory, R.id.cal, "350");
        type(factory, R.id.recept, "Whisk the egg with the milk.\nFry.");
    }

    private static File picture(String name) {
        File dir = Screens.app().getDir("imageDir", Context.MODE_PRIVATE);
        return new File(dir, "recipe_" + FactoryActivity.computeRecipeId(name) + ".png");
    }

    // ---- jobs ----

    @Test
    public void theWriterOffersTheEditorListAndTheFactory() {
        MainActivity main = Screens.start(MainActivity.class);
        FolderActivity folder = follow(main, main.findViewById(R.id.folder), FolderActivity.class);
        WriterActivity writer = follow(folder, folder.findViewById(R.id.writer), WriterActivity.class);
        follow(writer, writer.findViewById(R.id.editor), EditListActivity.class);
        follow(writer, writer.findViewById(R.id.factory), FactoryActivity.class);
    }

    @Test
    public void withNoOwnRecipesTheListShowsTheHintToTheFactory() {
        WriterActivity writer = writer();
        EditListActivity list = follow(writer, writer.findViewById(R.id.editor), EditListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.editListRecycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
        View hint = row(recycler, 0);
        assertEquals(list.getString(R.string.annotation5), ((TextView) hint.findViewById(R.id.annotation)).getText().toString());
        follow(list, hint.findViewById(R.id.arrow), FactoryActivity.class);
    }

    @Test
    public void aFilledFactorySavesANewOwnRecipeWithItsPicture() {
        FactoryActivity factory = factory();
        fill(factory, "Milk pancakes");
        factory.findViewById(R.id.fab).performClick();

        assertEquals("Recipe saved", ShadowToast.getTextOfLatestToast());
        assertEquals(146, Screens.count("SELECT * FROM recipes"));
        assertEquals("146", Screens.value("SELECT id FROM recipes WHERE recipe_name = 'Milk pancakes'", 0));
        String[] row = {"fast food", "pancakes", "608 846", "2 200", "20", "0", "Whisk the egg with the milk.\nFry.",
                "Авторский", "350", "12", "8", "30", "0"};
        String[] columns = {"category_global", "category_local", "recipe", "recipe_value", "time", "is_starred", "actions",
                "source", "calories", "proteins", "fats", "carboh", "banned"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(columns[i], row[i], Screens.value("SELECT " + columns[i] + " FROM recipes WHERE id = 146", 0));
        }
        assertTrue(picture("Milk pancakes").length() > 0);
    }
}
