/*
 * Splits one string column of the cursor's current row by a regex into a fixed-size list.
 */
package app.listeners;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

public final class CursorUtils {
    public static List<String> splitColumn(Cursor cursor, int index, String splitType) {
        return Arrays.asList(cursor.getString(index).split(splitType));
    }
}
