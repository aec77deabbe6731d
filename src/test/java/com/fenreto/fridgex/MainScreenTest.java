/*
 * Tests the main screen, the guided tour, the bottom bars and the daily reminder. Activities are
 * started through Screens, and effects are checked in the database and the default preferences.
 * The five id arrays are parallel: index i holds the card, title, have/needed fraction, time and
 * image of one recipe of the day, matching preference recipe i. The tour is checked through
 * TapTargetView overlays found in the window. Their private title and targetBounds fields are read
 * by reflection so that a tap can land on the highlighted control.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.Activity.TipsAndTablesActivity;
import com.fenreto.fridgex.Model.DailyReceiver;
import com.fenreto.fridgex.Activity.MainRecipeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, the guide and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * There is no entry for a fifth card. Index i in all five arrays refers to the same card, so
     * index 2 is card3 with recipeId3, x_y3, time3 and cardImage3.
     */
    private static final int[] CARDS = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card6, R.id.card7};
    private static final int[] NAMES = {R.id.recipeId1, R.id.recipeId2, R.id.recipeId3, R.id.recipeId4, R.id.recipeId6, R.id.recipeId7};
    private static final int[] FRACTIONS = {R.id.x_y1, R.id.x_y2, R.id.x_y3, R.id.x_y4, R.id.x_y6, R.id.x_y7};
    private static final int[] TIMES = {R.id.time, R.id.time2, R.id.time3, R.id.time4, R.id.time6, R.id.time7};
    private static final int[] IMAGES = {R.id.cardImage1, R.id.cardImage2, R.id.cardImage3, R.id.cardImage4, R.id.cardImage6, R.id.cardImage7};

    private static SharedPreferences prefs() {
        // The app's default preferences, where these tests read and write guide, first, inc, key
        // and recipe0 to recipe5.
        return PreferenceManager.getDefaultSharedPreferences(Screens.app());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(AlertDialog dialog) {
        // Reads the title view from the appcompat dialog layout, since AlertDialog offers no
        // getter for its title.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The guide overlay now on the screen, or null. */
    private static TapTargetView tip(Activity activity) {
        // Advances main-looper time by two seconds so that tasks due within it, such as a tip
        // appearing, have run before the search.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        TapTargetView found = null;
        // Walks the tree breadth-first over a list that grows while it is read. The last attached
        // TapTargetView found wins, and a detached one left from an earlier step is ignored.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TapTargetView && view.isAttachedToWindow()) found = (TapTargetView) view;
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) views.add(((ViewGroup) view).getChildAt(c));
            }
        }
        return found;
    }

    private static String tipTitle(Activity activity) {
        TapTargetView tip = tip(activity);
        // Null when no tip is showing. Otherwise String.valueOf turns the private title into text
        // for comparison with a string resource.
        return tip == null ? null : String.valueOf(field(tip, "title"));
    }

    private static Object field(TapTargetView tip, String name) {
        // A missing field or refused access fails the test with an AssertionError instead of a
        // checked exception.
        try {
            Field field = TapTargetView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(tip);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the guide overlay at the centre of its target, as a user taps the highlighted control. */
    private static void tapTarget(Activity activity) {
        TapTargetView tip = tip(activity);
        // targetBounds is the highlighted rectangle. A down event and an up event at its centre,
        // 10 ms apart, act as a tap on the target.
        Rect target = (Rect) field(tip, "targetBounds");
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, target.centerX(), target.centerY(), 0));
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, target.centerX(), target.centerY(), 0));
        // Time passes again so that the dismissal, and the next tip or started screen, have
        // happened before the caller checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static List<String> cardNames(Activity activity) {
        List<String> names = new ArrayList<>();
        // Builds one title per entry of NAMES, in card order.
        for (int id : NAMES) names.add(text(activity, id));
        return names;
    }

    @Test
    public void recipesOfTheDayAreSixDistinctCardsKeptAllDay() {
        Screens.skipGuide();
        // Every product with an even id goes in the fridge, so the fractions are not all zero.
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE id % 2 = 0");
        MainActivity main = Screens.start(MainActivity.class);

        List<String> names = cardNames(main);
        assertEquals(6, new HashSet<>(names).size());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(today, prefs().getInt("key", 0));
        for (int i = 0; i < 6; i++) {
            String id = prefs().getString("recipe" + i, "");
            assertEquals(Screens.value("SELECT recipe_name FROM recipes WHERE id = ?", 0, id), names.get(i));
            assertEquals(Screens.value("SELECT time FROM recipes WHERE id = ?", 0, id), text(main, TIMES[i]));
            // The recipe column lists product ids separated by spaces. For a recipe listing 2 3 5,
            // where only 2 is in the fridge, the card must read 1/3.
            int needed = 0, inFridge = 0;
            for (String product : Screens.value("SELECT recipe FROM recipes WHERE id = ?", 0, id).split(" ")) {
                needed++;
                inFridge += Screens.count("SELECT id FROM products WHERE id = ? AND is_in_fridge = 1", product);
            }
            assertEquals(inFridge + "/" + needed, text(main, FRACTIONS[i]));
            assertNotNull(((ImageView) main.findViewById(IMAGES[i])).getDrawable());
        }

        // Later the same day: the same six cards.
        assertEquals(names, cardNames(Screens.start(MainActivity.class)));

        // The next day: six new ones.
        prefs().edit().putInt("key", today == 1 ? 2 : today - 1).commit();
        // Ids 1 to 6 stand as the previous picks, so the new six can be compared with a known
        // list. The check only requires the two lists to differ as a whole.
        for (int i = 0; i < 6; i++) prefs().edit().putString("recipe" + i, String.valueOf(i + 1)).commit();
        MainActivity nextDay = Screens.start(MainActivity.class);
        assertEquals(today, prefs().getInt("key", 0));
        List<String> newNames = cardNames(nextDay);
        List<String> firstSix = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            firstSix.add(Screens.value("SELECT recipe_name FROM recipes WHERE id = ?", 0, String.valueOf(i + 1)));
            assertEquals(Screens.value("SELECT recipe_name FROM recipes WHERE id = ?", 0, prefs().getString("recipe" + i, "")), newNames.get(i));
        }
        assertFalse(firstSix.equals(newNames));
    }

    @Test
    public void tappingACardOpensThatRecipe() {
        Screens.skipGuide();
        MainActivity main = Screens.start(MainActivity.class);
        String name = text(main, NAMES[2]);

        main.findViewById(CARDS[2]).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainRecipeActivity.class.getName(), next.getComponent().getClassName());
        MainRecipeActivity recipe = Screens.start(MainRecipeActivity.class, next);
        assertEquals(name, text(recipe, R.id.mainRecipe));
    }
    @Test
    public void longPressStarsTheRecipeAndCartsWhatIsMissingWithUndo() {
        Screens.skipGuide();
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE id IN (608, 229)");
        MainActivity main = Screens.start(MainActivity.class);
        String name = text(main, NAMES[0]);
        String[] ingredients = Screens.value("SELECT recipe FROM recipes WHERE recipe_name = ?", 0, name).split(" ");
        assertFalse(main.findViewById(R.id.inc).getVisibility() == View.VISIBLE);

        assertTrue(main.findViewById(CARDS[0]).performLongClick());
        Screens.idle();

        assertEquals("1", Screens.value("SELECT is_starred FROM recipes WHERE recipe_name = ?", 0, name));
        for (String id : ingredients) {
            // Only the two ids flagged above stay out of the cart. Each assertion message names
            // the ingredient id that failed.
            boolean inFridge = id.equals("608") || id.equals("229");
            assertEquals(id, inFridge ? "0" : "1", Screens.value("SELECT is_in_cart FROM products WHERE id = ?", 0, id));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.inc).getVisibility());
        assertTrue(prefs().getBoolean("inc", false));

        // Undo: the star and the cart entries go away, and so does the cart badge.
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // After undo the cart table must be empty, not just free of this recipe's ingredients.
        assertEquals("0", Screens.value("SELECT is_starred FROM recipes WHERE recipe_name = ?", 0, name));
        assertEquals(0, Screens.count("SELECT id FROM products WHERE is_in_cart = 1"));
        assertFalse(main.findViewById(R.id.inc).getVisibility() == View.VISIBLE);
        assertFalse(prefs().getBoolean("inc", true));
    }

    @Test
    public void longPressOnAStarredRecipeOnlyShowsTheErrorUntilItIsUnstarred() {
        Screens.skipGuide();
        MainActivity main = Screens.start(MainActivity.class);
        String name = text(main, NAMES[1]);
        Screens.db().execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{name});

        main.findViewById(CARDS[1]).performLongClick();

        assertEquals(main.getString(R.string.starringError), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.count("SELECT id FROM products WHERE is_in_cart = 1"));

        // Unstarred elsewhere, it is starred again here: its missing products go to the cart.
        Screens.db().execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{name});
        main.findViewById(CARDS[1]).performLongClick();
        assertTrue(Screens.count("SELECT id FROM products WHERE is_in_cart = 1") > 0);
    }
    @Test
    public void theBottomBarOpensEachSection() {
        Screens.skipGuide();
        MainActivity main = Screens.start(MainActivity.class);
        walkBar(main, new Object[][]{{R.id.fridge, FridgeActivity.class}, {R.id.cart, CartActivity.class},
                {R.id.search, SearchActivity.class}, {R.id.folder, FolderActivity.class},
                {R.id.starred, StarredActivity.class}, {R.id.features, TipsAndTablesActivity.class}});

        // Main → Fridge → "+": the fridge categories screen has a bar of its own.
        FridgeActivity fridge = Screens.follow(main, main.findViewById(R.id.fridge), FridgeActivity.class);
        FridgeCategoriesActivity categories = Screens.follow(fridge, fridge.findViewById(R.id.plus), FridgeCategoriesActivity.class);
        walkBar(categories, new Object[][]{{R.id.fridge, FridgeActivity.class}, {R.id.search, SearchActivity.class},
                {R.id.cart, CartActivity.class}, {R.id.folder, FolderActivity.class},
                {R.id.starred, StarredActivity.class}, {R.id.lightning, MainActivity.class}});
    }

    /** Presses each {button id, screen} of the screen's bar: it must start that screen. */
    @SuppressWarnings("unchecked")
    private static void walkBar(Activity screen, Object[][] bar) {
        for (Object[] button : bar) {
            // button[0] is the view id and button[1] the screen class that Screens.follow() must
            // get from the click. The cast to a class is unchecked, hence the suppressed warning.
            assertNotNull(Screens.follow(screen, screen.findViewById((Integer) button[0]), (Class<? extends Activity>) button[1]));
        }
    }

    @Test
    public void theCartBadgeShowsWhileSomethingWasAdded() {
        Screens.skipGuide();
        assertFalse(Screens.start(MainActivity.class).findViewById(R.id.inc).getVisibility() == View.VISIBLE);
        prefs().edit().putBoolean("inc", true).commit();
        assertEquals(View.VISIBLE, Screens.start(MainActivity.class).findViewById(R.id.inc).getVisibility());
    }

    @Test
    public void theUpdateDialogUpdatesTheDatabase() {
        Screens.skipGuide();
        Screens.db().execSQL("UPDATE products SET is_in_fridge = 1 WHERE id = 1");
        DatabaseHelper.forceUpgrade = true;
        try {
            MainActivity main = Screens.start(MainActivity.class);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.updatedRecently), title(dialog));

            Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);

            assertEquals(main.getString(R.string.bdSuccess), ShadowToast.getTextOfLatestToast());
            // Rebuilt from the shipped data: the fridge is empty again.
            assertFalse(DatabaseHelper.forceUpgrade);
            assertEquals(0, Screens.count("SELECT id FROM products WHERE is_in_fridge = 1"));
            assertEquals(145, Screens.count("SELECT id FROM recipes"));
        } finally {
            // Reset even when an assertion fails, because the flag is static and would carry into
            // later tests.
            DatabaseHelper.forceUpgrade = false;
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        Screens.skipGuide();
        MainActivity main = Screens.start(MainActivity.class);

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exitApp), title(dialog));
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);   // Stay
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Screens.press(DialogInterface.BUTTON_NEGATIVE);   // Go out
        assertTrue(main.isFinishing());
    }

    @Test
    public void anEmptyListsHintArrowOpensTheScreenItNames() {
        Screens.skipGuide();
        CartActivity cart = Screens.start(CartActivity.class);
        View row = Screens.row(cart.findViewById(R.id.recycler_cart), 0);
        assertEquals(cart.getString(R.string.annotation4), Screens.text(row, R.id.annotation));
        row.findViewById(R.id.arrow).performClick();
        assertEquals(FridgeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void theFirstRunTourGoesStepByStep() {
        MainActivity main = Screens.start(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.headerGuide), title(dialog));
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);   // Pass

        assertEquals(main.getString(R.string.recipesOfTheDay), tipTitle(main));
        tapTarget(main);
        assertEquals(main.getString(R.string.addition), tipTitle(main));
        tapTarget(main);
        assertEquals(main.getString(R.string.tipsAndTables), tipTitle(main));
        tapTarget(main);
        assertEquals(main.getString(R.string.recipeG), tipTitle(main));
        // The name is read before the tap, which leaves for that card's recipe.
        String name = text(main, R.id.recipeId3);
        tapTarget(main);

        // The tour goes on in the recipe of the third card, at its share button.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainRecipeActivity.class.getName(), next.getComponent().getClassName());
        MainRecipeActivity recipe = Screens.start(MainRecipeActivity.class, next);
        assertEquals(name, text(recipe, R.id.mainRecipe));
        assertEquals(recipe.getString(R.string.sharing), tipTitle(recipe));
    }
    @Test
    public void skippingTheTourOffersThePresetProductsOnce() {
        MainActivity main = Screens.start(MainActivity.class);
        Screens.press(DialogInterface.BUTTON_NEGATIVE);   // Skip

        assertEquals(main.getString(R.string.hintGuide), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("guide", true));
        assertFalse(prefs().getBoolean("first", true));
        AlertDialog presets = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.famousProducts), title(presets));
        ListView list = presets.getListView();
        assertEquals(19, list.getCount());
        // The lowercased label is expected to equal the product column of that item's row.
        String unticked = list.getItemAtPosition(0).toString().toLowerCase();
        list.performItemClick(null, 0, 0);
        Screens.press(presets, DialogInterface.BUTTON_POSITIVE);   // Add

        assertEquals(18, Screens.count("SELECT id FROM products WHERE is_in_fridge = 1"));
        assertEquals("0", Screens.value("SELECT is_in_fridge FROM products WHERE product = ?", 0, unticked));
        assertEquals(FridgeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Replaying the guide and skipping again does not offer them again.
        prefs().edit().putBoolean("guide", true).commit();
        MainActivity again = Screens.start(MainActivity.class);
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.press(guide, DialogInterface.BUTTON_NEGATIVE);
        // The latest dialog must still be the skipped guide dialog, so no preset dialog was
        // opened.
        assertTrue(guide == ShadowDialog.getLatestDialog());
        assertEquals(again.getString(R.string.hintGuide), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuButtonReplaysTheTour() {
        Screens.skipGuide();
        MainActivity main = Screens.start(MainActivity.class);
        assertNull(tip(main));

        main.findViewById(R.id.hamb).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.headerGuide), title(dialog));
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);   // Pass

        assertTrue(prefs().getBoolean("guide", false));
        assertEquals(main.getString(R.string.recipesOfTheDay), tipTitle(main));
        tapTarget(main);
        assertEquals(main.getString(R.string.addition), tipTitle(main));
    }
    @Test
    public void eachScreenShowsItsTipsWhileTheGuideIsOn() {
        // Each entry holds a screen, its tip titles in order, and the screen it must start after
        // the last tip, or null. The cart's entry lists cartG twice. All tours run in one test,
        // with the guide on because skipGuide is not called, and the fridge entry comes last.
        Object[][] tours = {
                {SearchActivity.class, new int[]{R.string.searchG, R.string.sort, R.string.banList}, null},
                {FolderActivity.class, new int[]{R.string.folderG, R.string.hotFood, R.string.searchG, R.string.factoryG}, StarredActivity.class},
                {StarredActivity.class, new int[]{R.string.starredG, R.string.clearG}, CartActivity.class},
                {CartActivity.class, new int[]{R.string.cartG, R.string.cartG, R.string.addG2}, CartCategoriesActivity.class},
                {FridgeActivity.class, new int[]{R.string.fridgeG, R.string.addG}, FridgeCategoriesActivity.class}};
        for (Object[] tour : tours) {
            Activity screen = Screens.start((Class<? extends Activity>) tour[0]);
            for (int title : (int[]) tour[1]) {
                assertEquals(screen.getString(title), tipTitle(screen));
                tapTarget(screen);
            }
            // After the last tap, no tip is left on the screen.
            assertNull(tipTitle(screen));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Both sides are null when a tour ends without starting a screen, as for search.
            assertEquals(tour[2] == null ? null : ((Class<?>) tour[2]).getName(), next == null ? null : next.getComponent().getClassName());
        }
        // The fridge's "+" tip ends the guide: no more tips.
        assertFalse(prefs().getBoolean("guide", true));
        assertNull(tip(Screens.start(FridgeActivity.class)));
    }

    @Test
    public void theDailyReminderPostsANotificationThatOpensTheApp() throws Exception {
        MainActivity main = Screens.start(MainActivity.class);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(32, at.get(Calendar.MINUTE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyReceiver.class.getName(), fired.getComponent().getClassName());

        // Sends the PendingIntent directly instead of waiting for the trigger time. Screens.idle()
        // follows so the receiver's work is done before the notifications are counted.
        alarm.operation.send();
        Screens.idle();

        ShadowNotificationManager notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(main.getString(R.string.recipesOfTheDay), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
