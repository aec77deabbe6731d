package app.listeners;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Small helper that puts a cursor on its first row before rows are read into a list.
 */
public final class CursorListHelper {

    // Moves cursor to the first row and returns a new empty list
    public static ArrayList moveFirstAndCreateList(Cursor cursor) {
        cursor.moveToFirst();
        return new ArrayList<>();
    }

}
