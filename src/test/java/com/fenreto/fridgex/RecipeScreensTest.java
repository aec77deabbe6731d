package com.fenreto.fridgex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.*;
import com.google.android.material.slider.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {
    /** Egg 1 pcs, paprika 50 tsp, onion 150 g, carrot 10 g, salt to taste; none in the fridge. */
    private static final String OMELETTE = "Baked egg omelette";

    @Before
    public void setUp() {
        Screens.skipGuide();
    }

    private static <T extends FragmentActivity> T open(Class<T> screen, String extra) {
        return Screens.start(screen, new Intent(Screens.app(), screen).putExtra(extra, OMELETTE));
    }

    /** The page of the screen's pager (0 ingredients, 1 steps, 2 info). */
    private static View page(FragmentActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertNotNull("page " + position, fragment);
        return fragment.requireView();
    }

    private static List<String> rows(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.text)).getText() + " " + ((TextView) row.findViewById(R.id.text2)).getText());
        }
        return rows;
    }

    @Test
    public void ingredientsScaleWithThePortionsAndSaltIsToTaste() {
        MainRecipeActivity screen = open(MainRecipeActivity.class, "recc");
        View ingredients = page(screen, 0);
        assertEquals(List.of("Egg 1 pcs", "Paprika 50 tsp", "Onion 150 g", "Carrot 10 g", "Salt to taste"),
                rows(ingredients, R.id.recycler_ingreds));

        ((Slider) ingredients.findViewById(R.id.slider)).setValue(3);

        assertEquals(List.of("Egg 3 pcs", "Paprika 150 tsp", "Onion 450 g", "Carrot 30 g", "Salt to taste"),
                rows(ingredients, R.id.recycler_ingreds));
        assertEquals("Portions: 3", ((TextView) ingredients.findViewById(R.id.portions)).getText().toString());
    }

    @Test
    public void tickedMissingIngredientsGoToTheCart() {
        MainRecipeActivity screen = open(MainRecipeActivity.class, "recc");
        View cart = page(screen, 0).findViewById(R.id.cart);
        assertEquals(View.VISIBLE, cart.getVisibility());
        cart.performClick();
        Screens.idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, dialog.getListView().getCount());
        dialog.getListView().performItemClick(dialog.getListView(), 1, 1);  // untick paprika
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        assertEquals("1", Screens.value("SELECT is_in_cart FROM products WHERE product = 'egg'", 0));
        assertEquals("0", Screens.value("SELECT is_in_cart FROM products WHERE product = 'paprika'", 0));
        assertEquals(4, Screens.count("SELECT * FROM products WHERE is_in_cart = 1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inc).getVisibility());
    }
}
