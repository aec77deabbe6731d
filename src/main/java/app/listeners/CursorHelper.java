/*
 * Reads one cursor column as text and parses it as an integer.
 */
package app.listeners;

import android.database.Cursor;

public final class CursorHelper {
  
  public static Integer readIntColumn(Cursor cursor, int index) {
    return Integer.parseInt(cursor.getString(index));
  }
  
}
