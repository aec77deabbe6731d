package app.listeners;

import android.database.Cursor;

/**
 * Reads a number that is stored as text in a cursor column.
 */
public final class CursorIntReader {

    // Reads an integer from a cursor at the given column index, subtracts a value, and returns the result
    public static int readIntDifference(Cursor cursor, int columnIndex, int subtractValue) {
        // parseInt throws NumberFormatException if the column holds null or text that is not a
        // number.
        int value = Integer.parseInt(cursor.getString(columnIndex));
        return value - subtractValue;
    }

}
