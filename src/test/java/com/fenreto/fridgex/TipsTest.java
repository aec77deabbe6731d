/*
 * Robolectric tests of the tips screen and of the measures table. Each tip and table is opened by
 * following its button from the features screen, which is reached through the main screen. The
 * test then compares what the screen shows with the advices or measures rows in the database.
 * tableRows walks the table's view tree to recover the text of each row.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.Activity.TableActivity;
import com.fenreto.fridgex.Activity.TipActivity;
import com.fenreto.fridgex.Activity.TipsAndTablesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tips and the measures table. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    /**
     * The order matters: the button at index i must show the advices row with id i + 1.
     */
    private static final int[] TIPS = {R.id.tip1, R.id.tip2, R.id.tip3, R.id.tip4, R.id.tip5, R.id.tip6, R.id.tip7, R.id.tip8};

    private static TipsAndTablesActivity tipsScreen() {
        Screens.skipGuide();
        MainActivity main = Screens.start(MainActivity.class);
        return Screens.follow(main, main.findViewById(R.id.features), TipsAndTablesActivity.class);
    }

    /** The texts of the table's rows: the column headers first, then one row per product. */
    private static List<List<String>> tableRows(TableActivity table) {
        List<List<String>> rows = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(table.findViewById(R.id.tableView));
        // Breadth-first walk: children are appended to views while the loop runs, and views.size()
        // is read on every pass, so every nested group is visited.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TableRow) {
                List<String> texts = new ArrayList<>();
                for (int c = 0; c < ((TableRow) view).getChildCount(); c++) {
                    // A TableRow is read and not descended into; each child must be a TextView, or
                    // the cast throws.
                    texts.add(((TextView) ((TableRow) view).getChildAt(c)).getText().toString());
                }
                // Rows are kept in the order they are visited; with the TableView in this
                // document, the header row is added first, so it comes first.
                rows.add(texts);
            } else if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) views.add(((ViewGroup) view).getChildAt(c));
            }
        }
        return rows;
    }

    @Test
    public void eachTipShowsItsText() {
        TipsAndTablesActivity tips = tipsScreen();
        for (int i = 0; i < TIPS.length; i++) {
            // Each tip is followed from the same tips screen, so one screen serves all eight
            // buttons.
            TipActivity tip = Screens.follow(tips, tips.findViewById(TIPS[i]), TipActivity.class);
            RecyclerView text = tip.findViewById(R.id.recycler_recipe);
            // The tip's text must be the first list row's textView, equal to advices.text for id i
            // + 1, for example id 3 for the third button.
            assertEquals(Screens.value("SELECT text FROM advices WHERE id = ?", 0, String.valueOf(i + 1)),
                    Screens.text(Screens.row(text, 0), R.id.textView));
        }
    }

    @Test
    public void theMeasuresTableShowsEveryRowAndBackReturns() {
        TipsAndTablesActivity tips = tipsScreen();
        TableActivity table = Screens.follow(tips, tips.findViewById(R.id.table1), TableActivity.class);

        List<List<String>> rows = tableRows(table);
        // The header row starts with an empty corner cell, followed by the five measure headers.
        assertEquals(Arrays.asList("", table.getString(R.string.cup250), table.getString(R.string.cup200),
                table.getString(R.string.tbsp), table.getString(R.string.tsp), table.getString(R.string.onePiece)), rows.get(0));
        int products = Screens.count("SELECT id FROM measures");
        // One row per measures row, plus the header row.
        assertEquals(products + 1, rows.size());
        for (int row = 1; row <= products; row++) {
            List<String> expected = new ArrayList<>();
            for (int column = 1; column <= 6; column++) {
                // Column 0 is skipped, and columns 1 to 6 must match the six cells in order; table
                // row n is compared with the measures row whose id is n, so ids must run 1, 2, 3
                // and on without gaps.
                expected.add(Screens.value("SELECT * FROM measures WHERE id = ?", column, String.valueOf(row)));
            }
            assertEquals(expected, rows.get(row));
        }

        table.findViewById(R.id.back).performClick();
        // The back button finishes the table screen.
        assertTrue(table.isFinishing());
    }

    @Test
    public void aRecipeScreenOpensTheMeasuresTable() {
        Screens.skipGuide();
        // The first recipe's name is passed under the "recc" extra, which MainRecipeActivity reads
        // to pick its recipe.
        String name = Screens.value("SELECT recipe_name FROM recipes WHERE id = 1", 0);
        MainRecipeActivity recipe = Screens.start(MainRecipeActivity.class,
                new Intent(Screens.app(), MainRecipeActivity.class).putExtra("recc", name));
        Screens.idle();

        // The recipe screen's features button opens the same table; only its row count is checked
        // here.
        TableActivity table = Screens.follow(recipe, recipe.findViewById(R.id.features), TableActivity.class);
        assertEquals(Screens.count("SELECT id FROM measures") + 1, tableRows(table).size());
    }
}
