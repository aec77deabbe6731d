package app.listeners;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Helper for a loop that reads one string from each row of a cursor.
 */
public final class CursorStringCollector {

    // Adds a column string value to the list and moves the cursor to the next row
    public static void addColumnValue(Cursor cursor, int columnIndex, ArrayList list) {
        // The value is read before the cursor moves, so the caller has to check isAfterLast before
        // calling this.
        list.add(cursor.getString(columnIndex));
        cursor.moveToNext();
    }

}
