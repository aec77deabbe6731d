/*
 * Parses the current row's column as an integer, appends it to the list, then moves the cursor to
 * the next row.
 */
package app.listeners;

import android.database.Cursor;

import java.util.ArrayList;

public final class CursorIntCollector {
  public static void collectIntColumn(Cursor cursor, int columnIndex, ArrayList<Integer> target) {
    target.add(Integer.parseInt(cursor.getString(columnIndex)));
    cursor.moveToNext();
  }
}
