/*
 * Checks whether the first row of a cursor holds the given string in a column, and closes the
 * cursor before returning the result.
 */
package app.listeners;

import android.database.Cursor;

public final class CursorMatcher {

    public static boolean firstRowEquals(Cursor cursor,
                                         int dateColumnIndex,
                                         String date) {
        cursor.moveToFirst();
        boolean result = cursor
                .getString(dateColumnIndex)
                .equals(date);
        cursor.close();
        return result;
    }
}
