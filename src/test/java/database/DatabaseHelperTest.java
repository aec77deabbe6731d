/*
 * Robolectric tests of DatabaseHelper. One test checks that every recipe's ingredient ids point to
 * existing products. The other checks that updateDatabase keeps user data unless forceUpgrade is
 * set, and that it then clears the flag. databaseName and forceUpgrade are static fields, so each
 * test sets the state it needs before building the helper.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static String fridge(SQLiteDatabase db, String id) {
        try (Cursor c = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{id})) {
            // The moveToFirst result is not checked, so an id with no row makes getString throw.
            c.moveToFirst();
            // Column 3 is the fridge flag: the update test sets is_in_fridge and reads it back
            // here.
            return c.getString(3);
        }
    }

    @Test
    public void recipeOfTheDayHasIngredientsThatExist() throws Exception {
        // Static, so the name must be set before the helper is built, and it stays set for later
        // tests.
        DatabaseHelper.databaseName = "FridgeXX.db";
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.updateDatabase();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Every id from 1 to 145 must have a recipe; a gap fails the assertTrue below.
        for (int id = 1; id <= 145; id++) {
            try (Cursor recipe = db.rawQuery("SELECT * FROM recipes WHERE id = ?", new String[]{String.valueOf(id)})) {
                assertTrue(recipe.moveToFirst());
                String[] ingredients = recipe.getString(4).split(" ");
                // Column 4 holds space-separated product ids, and column 5 must split into the
                // same number of entries; for example, "3 7 12" needs three entries.
                assertEquals(ingredients.length, recipe.getString(5).split(" ").length);
                for (String ingredient : ingredients) {
                    try (Cursor product = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{ingredient})) {
                        // Column 3 labels the failing recipe in the message.
                        assertTrue(recipe.getString(3) + " needs product " + ingredient, product.moveToFirst());
                    }
                }
            }
        }
    }

    @Test
    public void updateKeepsUserDataUnlessAnUpdateIsDue() throws Exception {
        DatabaseHelper.databaseName = "FridgeXX_en.db";
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE products SET is_in_fridge = 1 WHERE id = ?", new Object[]{608});

        // Without forceUpgrade, the update keeps the fridge flag set above.
        helper.updateDatabase();
        assertEquals("1", fridge(helper.getWritableDatabase(), "608"));

        DatabaseHelper.forceUpgrade = true;
        // With forceUpgrade, the update replaces the data, which resets product 608, and clears
        // the flag so later tests see it false.
        helper.updateDatabase();
        assertEquals("0", fridge(helper.getWritableDatabase(), "608"));
        assertTrue(!DatabaseHelper.forceUpgrade);
    }
}
