// Stand-in for the evrencoskun TableView library, which the package registry does not serve.
// Written from the app's callers (TableActivity, TableViewHolders): holds the table's three lists
// and hands them to the TableView it is attached to.
package com.evrencoskun.tableview.adapter;

import androidx.annotation.Nullable;

import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a table: column headers CH, row headers RH (one per row) and cells C (one list per
 * row, one item per column). Items are shown through their toString().
 */
public abstract class AbstractTableAdapter<CH, RH, C> {
    /**
     * The library also declares abstract methods to create and bind view holders; this stub has
     * none.
     */
    private List<CH> columnHeaderItems = new ArrayList<>();
    private List<RH> rowHeaderItems = new ArrayList<>();
    private List<List<C>> cellItems = new ArrayList<>();
    @Nullable
    private TableView tableView;

    /** Replaces all items and redraws the attached table. Null lists count as empty. */
    public void setAllItems(@Nullable List<CH> columnHeaderItems, @Nullable List<RH> rowHeaderItems,
                            @Nullable List<List<C>> cellItems) {
        this.columnHeaderItems = columnHeaderItems != null ? columnHeaderItems : new ArrayList<>();
        this.rowHeaderItems = rowHeaderItems != null ? rowHeaderItems : new ArrayList<>();
        this.cellItems = cellItems != null ? cellItems : new ArrayList<>();
        if (tableView != null) tableView.showItems(this.columnHeaderItems, this.rowHeaderItems, this.cellItems);
    }

    /** Called by TableView.setAdapter: draws the current items at once. */
    public void setTableView(@Nullable TableView tableView) {
        this.tableView = tableView;
        if (tableView != null) tableView.showItems(columnHeaderItems, rowHeaderItems, cellItems);
    }
}
