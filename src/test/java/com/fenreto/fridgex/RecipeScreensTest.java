package com.fenreto.fridgex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.*;
import app.fragments.CellSettings;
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

    private static final String[] STEPS = {"Prepare the egg and the other products.",
            "Cook the egg with the paprika for 15 minutes.", "Add the onion and season with salt.", "Serve warm."};

    @Test
    public void stepsAreReadAloudForwardBackwardAndAgain() {
        MainRecipeActivity screen = open(MainRecipeActivity.class, "recc");
        View steps = page(screen, 1);
        TextToSpeech tts = ((CellSettings) screen.getSupportFragmentManager().findFragmentByTag("f1")).tts;
        View back = steps.findViewById(R.id.backward), forward = steps.findViewById(R.id.forward);

        steps.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, steps.findViewById(R.id.playPanel).getVisibility());
        assertEquals(STEPS[0], shadowOf(tts).getLastSpokenText());
        assertEquals(View.GONE, back.getVisibility());

        forward.performClick();
        assertEquals(STEPS[1], shadowOf(tts).getLastSpokenText());
        assertEquals(View.VISIBLE, back.getVisibility());
        forward.performClick();
        forward.performClick();
        assertEquals(STEPS[3], shadowOf(tts).getLastSpokenText());
        assertEquals(View.GONE, forward.getVisibility());

        back.performClick();
        assertEquals(STEPS[2], shadowOf(tts).getLastSpokenText());
        assertEquals(View.VISIBLE, forward.getVisibility());
        shadowOf(tts).clearLastSpokenText();
        steps.findViewById(R.id.repeat).performClick();
        assertEquals(STEPS[2], shadowOf(tts).getLastSpokenText());

        steps.findViewById(R.id.xxx).performClick();
        assertNotEquals(View.VISIBLE, steps.findViewById(R.id.playPanel).getVisibility());
        assertEquals(View.VISIBLE, steps.findViewById(R.id.fab).getVisibility());
    }

    private static String recipe(String column) {
        return Screens.value("SELECT " + column + " FROM recipes WHERE recipe_name = ?", 0, OMELETTE);
    }

    @Test
    public void starAndUnstarOnEachScreenWithAStar() {
        for (FragmentActivity screen : new FragmentActivity[]{open(MainRecipeActivity.class, "recc"),
                open(SearchRecipeActivity.class, "name"), open(FolderRecipeActivity.class, "name"),
                open(StarredRecipeActivity.class, "name")}) {
            View star = page(screen, 1).findViewById(R.id.imageSwitcher);
            star.performClick();
            assertEquals(screen.getClass().getSimpleName(), "1", recipe("is_starred"));
            star.performClick();
            assertEquals(screen.getClass().getSimpleName(), "0", recipe("is_starred"));
        }
    }

    @Test
    public void banAndUnbanOnEachScreenWithABan() {
        for (FragmentActivity screen : new FragmentActivity[]{open(MainRecipeActivity.class, "recc"),
                open(SearchRecipeActivity.class, "name"), open(FolderRecipeActivity.class, "name")}) {
            View ban = page(screen, 1).findViewById(R.id.imageSwitcherBan);
            ban.performClick();
            assertEquals(screen.getClass().getSimpleName(), "1", recipe("banned"));
            ban.performClick();
            assertEquals(screen.getClass().getSimpleName(), "0", recipe("banned"));
        }
        Screens.db().execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name = ?", new String[]{OMELETTE});
        View ban = page(open(BannedRecipeActivity.class, "recc"), 1).findViewById(R.id.imageSwitcherBan);
        ban.performClick();
        assertEquals("0", recipe("banned"));
        ban.performClick();
        assertEquals("1", recipe("banned"));
    }
}
