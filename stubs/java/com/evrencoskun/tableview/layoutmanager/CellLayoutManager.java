// Stand-in for the evrencoskun TableView library, which the package registry does not serve.
// Written from the app's callers (ToastCancelTask): only the width fit it runs.
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Lays out one row of cells. */
public class CellLayoutManager extends LinearLayoutManager {
    public CellLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    /** Fits the cell widths to the current content again: asks for a new layout pass. */
    public void fitWidthSize(boolean scrollingLeft) {
        // Ignores scrollingLeft; the library also re-measures column widths.
        requestLayout();
    }
}
