package com.fenreto.fridgex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import database.DatabaseHelper;

/** What the job tests share: the app's database and preferences, and starting a screen. */
public final class Screens {
    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The database the screens open (English locale: FridgeXX_en.db). */
    public static SQLiteDatabase db() {
        DatabaseHelper.databaseName = "FridgeXX_en.db";
        return new DatabaseHelper(app()).getWritableDatabase();
    }

    /** The first column `column` of the rows the query returns, or null when none. */
    public static String value(String sql, int column, String... args) {
        try (Cursor cursor = db().rawQuery(sql, args)) {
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
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("guide", false).putBoolean("first", false).putBoolean("bd", false).apply();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
