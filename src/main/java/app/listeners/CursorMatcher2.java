/*
 * Appends one cursor column's text to the caller's StringBuilder and reports whether the whole
 * text built so far is in the accepted list.
 */
package app.listeners;

import android.database.Cursor;

import java.util.ArrayList;

public final class CursorMatcher2 {

    public static boolean appendAndCheck(Cursor cursor, int columnIndex, StringBuilder candidate, ArrayList<String> acceptedItems) {
        // The builder keeps the appended text even when the result is false, so appending "ab" and
        // then "c" checks "abc".
        candidate.append(cursor.getString(columnIndex));
        return acceptedItems.contains(candidate.toString());
    }
}
