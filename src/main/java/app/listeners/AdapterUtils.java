/*
 * Sets a SearchAdapter on a RecyclerView and then closes both given cursors in one call. The
 * adapter is set before either cursor is closed.
 */
package app.listeners;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.fridge.ui.SearchAdapter;

public final class AdapterUtils {

    public static void setAdapterAndClose(RecyclerView grid,
                                          SearchAdapter adapter,
                                          Cursor cursor1,
                                          Cursor cursor2) {
        grid.setAdapter(adapter);
        cursor1.close();
        cursor2.close();
    }
}
