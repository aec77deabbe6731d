package com.fenreto.fridgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import database.DatabaseHelper;

/**
 * What the job tests share: the app's database and preferences, starting a screen, and what the
 * user does on one (lists, snackbars, dialogs, fields).
 */
public final class Screens {
    /**
     * Static helpers only.
     */
    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The database the screens open (English locale: FridgeXX_en.db). */
    public static SQLiteDatabase db() {
        // The name is a static that the screens read too. It is set on every call, before the
        // helper is built, so tests and screens open the same file.
        DatabaseHelper.databaseName = "FridgeXX_en.db";
        // Each call builds a new helper, and the handle is not closed here.
        return new DatabaseHelper(app()).getWritableDatabase();
    }

    /** The first column `column` of the rows the query returns, or null when none. */
    public static String value(String sql, int column, String... args) {
        // try-with-resources closes the cursor on every path, including an empty result.
        try (Cursor cursor = db().rawQuery(sql, args)) {
            // `column` is zero-based and must be below the query's column count.
            return cursor.moveToFirst() ? cursor.getString(column) : null;
        }
    }

    public static int count(String sql, String... args) {
        try (Cursor cursor = db().rawQuery(sql, args)) {
            return cursor.getCount();
        }
    }

    /** A user who has seen the guide and the first-run dialogs. */
    public static void skipGuide() {
        // apply() updates the in-memory preferences at once, so a screen started right after reads
        // these values.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("guide", false).putBoolean("first", false).putBoolean("bd", false).apply();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void idle() {
        // This runs what clicks posted to the main looper, so dialogs, toasts and snackbars they
        // show exist before assertions.
        ShadowLooper.idleMainLooper();
    }

    /** The intent of the screen the last click asked for, which must be of the given class. */
    public static Intent started(Activity from, Class<?> screen) {
        // The intent is consumed, so a second call sees the next start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the last click asked for, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    /** Clicks the view and starts the screen it asks for, which must be of the given class. */
    public static <T extends Activity> T follow(Activity from, View view, Class<T> screen) {
        view.performClick();
        return next(from, screen);
    }

    /** The view holder of the list's row `position`, the list measured and laid out (1080x5000) first. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Exact specs let the list lay out without a window. At 5000 pixels tall a row below that
        // has no holder and fails the assert.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }

    /** The view of the list's row `position`. */
    public static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    /** The text of the TextView `id` in `parent`. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of view `id` in every row of the list, top to bottom. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(text(row(list, i), id));
        return texts;
    }

    /** Types the text in the screen's field `id`. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The views with this id in the screen's window, in layout order. */
    public static List<View> views(Activity screen, int id) {
        List<View> found = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            // Taking from the end and pushing children in reverse gives a depth-first walk in
            // layout order.
            View view = views.remove(views.size() - 1);
            if (view.getId() == id) found.add(view);
            if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    /** The action (undo) of the latest snackbar, or null when none shows; the looper runs first. */
    public static View snackbarAction(Activity screen) {
        idle();
        List<View> actions = views(screen, com.google.android.material.R.id.snackbar_action);
        // The last match in layout order is taken as the latest snackbar.
        return actions.isEmpty() ? null : actions.get(actions.size() - 1);
    }

    /** Presses the action (undo) of the latest snackbar, which must show. */
    public static void undo(Activity screen) {
        View action = snackbarAction(screen);
        assertNotNull("no snackbar", action);
        action.performClick();
        idle();
    }

    /** The latest dialog, once the looper ran what the last click posted. */
    public static AlertDialog dialog() {
        // The looper runs first so a dialog posted by the click exists.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Presses a button of the latest dialog. */
    public static void press(int button) {
        press(dialog(), button);
    }
}
