/*
 * Drives the five recipe screens under Robolectric, each opened on the omelette recipe through its
 * own intent extra, and checks what the user sees and what lands in the database. Before each
 * test, setUp marks the guide as seen, points the database helper at the English file and clears
 * the static cart-badge flag. Tests that loop over screens either toggle a value twice or reset
 * the cart, so each screen starts from the same data. Pager pages are found by fragment tag, and
 * list rows are laid out through Screens before their texts are read. The checks cover portion
 * scaling, the cart dialog, read-aloud steps, star and ban toggles, share and copy text, the info
 * tab and back navigation.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.*;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {
    /** Egg 1 pcs, paprika 50 tsp, onion 150 g, carrot 10 g, salt to taste; none in the fridge. */
    private static final String OMELETTE = "Baked egg omelette";

    /**
     * A fresh app: the English database the launcher picks (the recipe screens use whichever name
     * is set), and the cart badge the screens keep in a static field, which a new process starts
     * over.
     */
    @Before
    public void setUp() {
        // Runs before any screen starts, so the preferences already say the guide and first-run
        // dialogs were seen when a screen launches.
        Screens.skipGuide();
        // The returned handle is dropped; the call is made for its side effect of setting
        // DatabaseHelper.databaseName to the English file.
        Screens.db();
        // The flag is static, so a value left by an earlier test would otherwise carry over; the
        // badge checks in the cart test expect it hidden at the start.
        MainActivity.incVisible = false;
    }

    /**
     * Builds an intent whose extra key is given by the caller and whose value is always OMELETTE,
     * then creates, starts and resumes the screen through Screens.start.
     */
    private static <T extends FragmentActivity> T open(Class<T> screen, String extra) {
        return Screens.start(screen, new Intent(Screens.app(), screen).putExtra(extra, OMELETTE));
    }

    /**
     * The name passed in is the screen's simple class name, used as the assertion message so that
     * a failure shows which screen broke.
     */
    private interface Job {
        void on(FragmentActivity screen, String name);
    }

    /** Runs the job on each of the five recipe screens, each opened fresh with its own extra. */
    private static void onEachScreen(Job job) {
        // The main and banned screens read the recipe from "recc", the other three from "name";
        // pairing a screen with the wrong key would open it without the omelette.
        Object[][] screens = {{MainRecipeActivity.class, "recc"}, {SearchRecipeActivity.class, "name"},
                {FolderRecipeActivity.class, "name"}, {StarredRecipeActivity.class, "name"}, {BannedRecipeActivity.class, "recc"}};
        for (Object[] screen : screens) {
            // The array holds plain Objects, so the class has to be cast back before it can be
            // passed to open.
            @SuppressWarnings("unchecked") Class<? extends FragmentActivity> cls = (Class<? extends FragmentActivity>) screen[0];
            job.on(open(cls, (String) screen[1]), cls.getSimpleName());
        }
    }

    /** The page of the screen's pager (0 ingredients, 1 steps, 2 info). */
    private static View page(FragmentActivity activity, int position) {
        // The pager's page fragments are looked up by the tag "f" plus the position; an unknown
        // position fails the assert here instead of throwing a NullPointerException later.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertNotNull("page " + position, fragment);
        // requireView throws if the page fragment has not created its view yet.
        return fragment.requireView();
    }

    private static List<String> rows(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // Each row goes through Screens.row, which lays the list out at 1080x5000 first, so rows
        // below the fold still get holders.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            // Joins the name and the amount with one space, for example "Egg" and "1 pcs" become
            // "Egg 1 pcs".
            rows.add(Screens.text(row, R.id.text) + " " + Screens.text(row, R.id.text2));
        }
        return rows;
    }

    @Test
    public void ingredientsScaleWithThePortionsAndSaltIsToTaste() {
        MainRecipeActivity screen = open(MainRecipeActivity.class, "recc");
        View ingredients = page(screen, 0);
        // At one portion the rows match the amounts listed on OMELETTE, in the same order.
        assertEquals(List.of("Egg 1 pcs", "Paprika 50 tsp", "Onion 150 g", "Carrot 10 g", "Salt to taste"),
                rows(ingredients, R.id.recycler_ingreds));

        ((Slider) ingredients.findViewById(R.id.slider)).setValue(3);

        // At 3 portions each amount is multiplied by 3: egg 1 to 3, paprika 50 to 150, onion 150
        // to 450, carrot 10 to 30; salt has no amount, so it stays "to taste".
        assertEquals(List.of("Egg 3 pcs", "Paprika 150 tsp", "Onion 450 g", "Carrot 30 g", "Salt to taste"),
                rows(ingredients, R.id.recycler_ingreds));
        assertEquals("Portions: 3", ((TextView) ingredients.findViewById(R.id.portions)).getText().toString());

        // The next recipe opens at one portion again, as its slider shows.
        assertEquals("Egg 1 pcs", rows(page(open(MainRecipeActivity.class, "recc"), 0), R.id.recycler_ingreds).get(0));
    }

    @Test
    public void tickedMissingIngredientsGoToTheCartOnEachScreen() {
        // Each screen is fresh, so no cart state from an earlier screen is visible except what the
        // database holds, which the end of the job resets.
        onEachScreen((screen, name) -> {
            View cart = page(screen, 0).findViewById(R.id.cart);
            // The icon shows because none of the five ingredients is in the fridge.
            assertEquals(name, View.VISIBLE, cart.getVisibility());
            assertNotEquals(name, View.VISIBLE, screen.findViewById(R.id.inc).getVisibility());
            cart.performClick();
            Screens.idle();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // All five ingredients are listed as missing, and they start ticked: unticking one
            // leaves four in the cart below.
            assertEquals(name, 5, dialog.getListView().getCount());
            dialog.getListView().performItemClick(dialog.getListView(), 1, 1);  // untick paprika
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the work posted by the OK button run before the database and the badge are
            // read.
            Screens.idle();

            assertEquals(name, "1", Screens.value("SELECT is_in_cart FROM products WHERE product = 'egg'", 0));
            assertEquals(name, "0", Screens.value("SELECT is_in_cart FROM products WHERE product = 'paprika'", 0));
            // Four rows: egg, onion, carrot and salt, with paprika left out.
            assertEquals(name, 4, Screens.count("SELECT * FROM products WHERE is_in_cart = 1"));
            assertEquals(name, View.VISIBLE, screen.findViewById(R.id.inc).getVisibility());
            // Empties the cart and hides the badge again so the next screen's checks start from
            // nothing in the cart; without this, the badge check at the top would fail on the
            // second screen.
            Screens.db().execSQL("UPDATE products SET is_in_cart = 0");
            MainActivity.incVisible = false;
        });
    }

    @Test
    public void cartIconIsHiddenWithNothingMissingAndDimmedUntilAllMissingAreInTheCart() {
        // With every ingredient in the fridge nothing is missing, so the cart icon is not shown.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE product IN ('egg', 'paprika', 'onion', 'carrot', 'salt')");
        assertNotEquals(View.VISIBLE, page(open(MainRecipeActivity.class, "recc"), 0).findViewById(R.id.cart).getVisibility());

        // Carrot is missing again and not in the cart, so the icon is shown dimmed at alpha 0.35;
        // a new screen is opened each time because the state is read when the screen launches.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = 'carrot'");
        assertEquals(0.35f, page(open(MainRecipeActivity.class, "recc"), 0).findViewById(R.id.cart).getAlpha(), 0.001);

        // Once carrot, the only missing ingredient, is in the cart, the icon is drawn at full
        // alpha.
        Screens.db().execSQL("UPDATE products SET is_in_cart = 1 WHERE product = 'carrot'");
        View cart = page(open(MainRecipeActivity.class, "recc"), 0).findViewById(R.id.cart);
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertEquals(1f, cart.getAlpha(), 0.001);
    }

    /**
     * The four steps in the order they are spoken; the share and copy tests also look for single
     * steps in their text.
     */
    private static final String[] STEPS = {"Prepare the egg and the other products.",
            "Cook the egg with the paprika for 15 minutes.", "Add the onion and season with salt.", "Serve warm."};

    @Test
    public void stepsAreReadAloudForwardBackwardAndAgainOnEachScreen() {
        onEachScreen((screen, name) -> {
            View steps = page(screen, 1);
            // The last instance is the one the screen just opened by onEachScreen created, so each
            // loop iteration listens to its own screen.
            ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            View back = steps.findViewById(R.id.backward), forward = steps.findViewById(R.id.forward);

            // Starts reading at the first step; the back button stays hidden because there is no
            // earlier step.
            steps.findViewById(R.id.fab).performClick();
            assertEquals(name, View.VISIBLE, steps.findViewById(R.id.playPanel).getVisibility());
            assertEquals(name, STEPS[0], tts.getLastSpokenText());
            assertEquals(name, View.GONE, back.getVisibility());

            forward.performClick();
            assertEquals(name, STEPS[1], tts.getLastSpokenText());
            assertEquals(name, View.VISIBLE, back.getVisibility());
            // Two more forward presses go from step 1 to step 3, the last one, where forward
            // hides.
            forward.performClick();
            forward.performClick();
            assertEquals(name, STEPS[3], tts.getLastSpokenText());
            assertEquals(name, View.GONE, forward.getVisibility());

            back.performClick();
            assertEquals(name, STEPS[2], tts.getLastSpokenText());
            assertEquals(name, View.VISIBLE, forward.getVisibility());
            // The last spoken text is already step 2, so it is cleared to prove that repeat really
            // speaks again.
            tts.clearLastSpokenText();
            steps.findViewById(R.id.repeat).performClick();
            assertEquals(name, STEPS[2], tts.getLastSpokenText());

            // Closes the play panel and brings back the button that opens it.
            steps.findViewById(R.id.xxx).performClick();
            assertNotEquals(name, View.VISIBLE, steps.findViewById(R.id.playPanel).getVisibility());
            assertEquals(name, View.VISIBLE, steps.findViewById(R.id.fab).getVisibility());
        });
    }

    /**
     * The column name is concatenated into the SQL while the recipe name is bound; the result is
     * the first column of the first row as a string, such as "1" or "0".
     */
    private static String recipe(String column) {
        return Screens.value("SELECT " + column + " FROM recipes WHERE recipe_name = ?", 0, OMELETTE);
    }

    @Test
    public void starAndUnstarOnEachScreenWithAStar() {
        // The banned screen is not in this list.
        for (FragmentActivity screen : new FragmentActivity[]{open(MainRecipeActivity.class, "recc"),
                open(SearchRecipeActivity.class, "name"), open(FolderRecipeActivity.class, "name"),
                open(StarredRecipeActivity.class, "name")}) {
            View star = page(screen, 1).findViewById(R.id.imageSwitcher);
            // Two clicks per screen star and then unstar, leaving the flag at 0 for the next
            // screen.
            star.performClick();
            assertEquals(screen.getClass().getSimpleName(), "1", recipe("is_starred"));
            star.performClick();
            assertEquals(screen.getClass().getSimpleName(), "0", recipe("is_starred"));
        }
    }

    @Test
    public void banAndUnbanOnEachScreenWithABan() {
        // Only the main, search and folder screens are checked here; the banned screen is handled
        // after the loop.
        for (FragmentActivity screen : new FragmentActivity[]{open(MainRecipeActivity.class, "recc"),
                open(SearchRecipeActivity.class, "name"), open(FolderRecipeActivity.class, "name")}) {
            View ban = page(screen, 1).findViewById(R.id.imageSwitcherBan);
            ban.performClick();
            assertEquals(screen.getClass().getSimpleName(), "1", recipe("banned"));
            ban.performClick();
            assertEquals(screen.getClass().getSimpleName(), "0", recipe("banned"));
        }
        // The banned screen is opened on an already banned recipe, so its first click lifts the
        // ban and its second sets it again, the reverse of the loop.
        Screens.db().execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name = ?", new String[]{OMELETTE});
        View ban = page(open(BannedRecipeActivity.class, "recc"), 1).findViewById(R.id.imageSwitcherBan);
        ban.performClick();
        assertEquals("0", recipe("banned"));
        ban.performClick();
        assertEquals("1", recipe("banned"));
    }

    @Test
    public void shareSendsTheRecipeWithThePortionsShown() {
        MainRecipeActivity screen = open(MainRecipeActivity.class, "recc");
        ((Slider) page(screen, 0).findViewById(R.id.slider)).setValue(2);
        screen.findViewById(R.id.copy).performClick();
        // The positive button of the dialog the copy icon opens leads to sharing; the copy test
        // uses the negative one.
        Screens.press(DialogInterface.BUTTON_POSITIVE);

        // Sharing starts a chooser whose EXTRA_INTENT carries the actual ACTION_SEND intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(OMELETTE));
        assertTrue(text, text.contains("Portions: 2"));
        // One egg at 2 portions gives "2 pcs".
        assertTrue(text, text.contains("2 pcs"));
        assertTrue(text, text.contains(STEPS[3]));
    }

    @Test
    public void copyOnEachOtherScreenUsesItsOwnPortions() {
        // The recipe is banned first so the banned screen in the loop has it to show.
        Screens.db().execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name = ?", new String[]{OMELETTE});
        ((Slider) page(open(MainRecipeActivity.class, "recc"), 0).findViewById(R.id.slider)).setValue(5);
        // Search copies at 2 portions, folder at 3, starred at 4 and banned at 5.
        int portions = 2;
        for (FragmentActivity screen : new FragmentActivity[]{open(SearchRecipeActivity.class, "name"),
                open(FolderRecipeActivity.class, "name"), open(StarredRecipeActivity.class, "name"),
                open(BannedRecipeActivity.class, "recc")}) {
            String name = screen.getClass().getSimpleName();
            ((Slider) page(screen, 0).findViewById(R.id.slider)).setValue(portions);
            screen.findViewById(R.id.copy).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Screens.idle();

            assertEquals(name, "Recipe copied", ShadowToast.getTextOfLatestToast());
            String text = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
            assertTrue(name + text, text.startsWith(OMELETTE));
            assertTrue(name + text, text.contains("Portions: " + portions));
            // One egg scaled to the screen's portions, for example "3 pcs" on the folder screen.
            assertTrue(name + text, text.contains(portions + " pcs"));
            assertTrue(name + text, text.contains(STEPS[1]));
            portions++;
        }
    }

    @Test
    public void measuresTableOpensFromTheIngredientsOnEachScreen() {
        onEachScreen((screen, name) -> {
            page(screen, 0).findViewById(R.id.features).performClick();
            // The started intent must name the measures table screen; a click that starts nothing
            // would throw here.
            assertEquals(name, TableActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        });
    }

    private static List<View> infoRows(FragmentActivity screen) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        Screens.idle();
        RecyclerView list = page(screen, 2).findViewById(R.id.recycler_info);
        List<View> rows = new ArrayList<>();
        // Each row is laid out through Screens.row, as in rows above.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(Screens.row(list, i));
        return rows;
    }

    @Test
    public void infoTabShowsTheFactsOpensTheCategoryAndASourceAfterConfirming() {
        MainRecipeActivity screen = open(MainRecipeActivity.class, "recc");
        List<View> rows = infoRows(screen);
        // Six rows for the omelette: time, calories, three nutrient amounts and the category.
        assertEquals(6, rows.size());
        assertEquals("Cooking time 15 min", Screens.text(rows.get(0), R.id.inform) + " " + Screens.text(rows.get(0), R.id.amount));
        assertEquals("Calories 118 kcal", Screens.text(rows.get(1), R.id.inform) + " " + Screens.text(rows.get(1), R.id.amount));
        // For these three rows only the amounts are checked.
        assertEquals("8 g", Screens.text(rows.get(2), R.id.amount));
        assertEquals("29 g", Screens.text(rows.get(3), R.id.amount));
        assertEquals("58 g", Screens.text(rows.get(4), R.id.amount));
        assertEquals("omelettes", Screens.text(rows.get(5), R.id.amount));

        // Tapping the category opens the folder list with that category passed as the "category"
        // extra.
        rows.get(5).findViewById(R.id.amount).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FolderRecipesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("omelettes", next.getStringExtra("category"));

        // The banned screen builds the same info rows; its first row is checked.
        List<View> banned = infoRows(open(BannedRecipeActivity.class, "recc"));
        assertEquals("Cooking time 15 min", Screens.text(banned.get(0), R.id.inform) + " " + Screens.text(banned.get(0), R.id.amount));

        // A seeded recipe with a source has a seventh row: the address, opened only after Continue.
        SearchRecipeActivity sourced = Screens.start(SearchRecipeActivity.class,
                new Intent(Screens.app(), SearchRecipeActivity.class).putExtra("name", "Garlic mussels pot"));
        // A recipe with a source gets a seventh row, at index 6.
        View source = infoRows(sourced).get(6);
        assertEquals("http://example.org/recipes/12", Screens.text(source, R.id.amount));

        source.findViewById(R.id.amount).performClick();
        Screens.press(DialogInterface.BUTTON_NEGATIVE);  // Cancel
        // Cancel leaves nothing started.
        assertNull(shadowOf(sourced).getNextStartedActivity());
        source.findViewById(R.id.amount).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);  // Continue
        Intent browser = shadowOf(sourced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/recipes/12", browser.getDataString());

        // A long press on the row's icon copies the address and shows a toast.
        source.findViewById(R.id.imageInfo).performLongClick();
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        String clip = ((ClipboardManager) sourced.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.startsWith("http://example.org/recipes/12"));
    }

    @Test
    public void ownRecipeOffersTapToEdit() {
        // With this source value, the folder screen's seventh row offers editing instead of
        // showing an address.
        Screens.db().execSQL("UPDATE recipes SET source = 'Авторский' WHERE recipe_name = ?", new String[]{OMELETTE});
        FolderRecipeActivity screen = open(FolderRecipeActivity.class, "name");
        View edit = infoRows(screen).get(6);
        assertEquals("Your recipe: tap to edit", Screens.text(edit, R.id.inform));

        edit.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        // The editor is told which recipe to open through the "kd" extra.
        assertEquals(OMELETTE, next.getStringExtra("kd"));
    }

    /**
     * Throws a NullPointerException if the last click started nothing.
     */
    private static String next(FragmentActivity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void backReturnsWhereTheUserCameFrom() {
        MainRecipeActivity main = open(MainRecipeActivity.class, "recc");
        main.findViewById(R.id.back_main).performClick();
        // The main recipe screen's back button goes to MainActivity.
        assertEquals(MainActivity.class.getName(), next(main));

        StarredRecipeActivity starred = open(StarredRecipeActivity.class, "name");
        starred.findViewById(R.id.back_starred).performClick();
        assertEquals(StarredActivity.class.getName(), next(starred));

        BannedRecipeActivity banned = open(BannedRecipeActivity.class, "recc");
        banned.findViewById(R.id.back_main).performClick();
        // The banned screen's back button goes to BannedActivity.
        assertEquals(BannedActivity.class.getName(), next(banned));

        FolderRecipeActivity folder = open(FolderRecipeActivity.class, "name");
        folder.findViewById(R.id.back_folder).performClick();
        // The folder screen's back button starts no screen and finishes the activity instead.
        assertTrue(folder.isFinishing());
    }
}
