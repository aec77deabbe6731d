// Stand-in for the evrencoskun TableView library, which the package registry does not serve.
// Written from the app's callers (TableActivity): a plain scrollable grid of TextViews.
package com.evrencoskun.tableview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.List;

/**
 * Shows the adapter's items as a table: a first row with an empty corner and the column headers,
 * then one row per row header with that header and the row's cells. Scrolls both ways.
 */
public class TableView extends LinearLayout {
    private final TableLayout grid;
    @Nullable
    private AbstractTableAdapter<?, ?, ?> adapter;
    @Nullable
    private ITableViewListener tableViewListener;

    public TableView(@NonNull Context context) {
        this(context, null);
    }

    public TableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        grid = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(grid);
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(@Nullable AbstractTableAdapter<?, ?, ?> adapter) {
        if (this.adapter != null) this.adapter.setTableView(null);
        this.adapter = adapter;
        if (adapter != null) adapter.setTableView(this);
        else grid.removeAllViews();
    }

    public void setTableViewListener(@Nullable ITableViewListener tableViewListener) {
        this.tableViewListener = tableViewListener;
    }

    /** Rebuilds the grid; called by the adapter whenever its items change. */
    public void showItems(@NonNull List<?> columnHeaders, @NonNull List<?> rowHeaders,
                          @NonNull List<? extends List<?>> cells) {
        // This stub builds plain TextViews itself, whereas the library fills its header and cell
        // lists with views from the adapter's own view holder creation and binding, so a layout
        // set by an adapter never shows here.
        grid.removeAllViews();
        TableRow headerRow = new TableRow(getContext());
        headerRow.addView(newText("", true));
        for (int column = 0; column < columnHeaders.size(); column++) {
            TextView view = newText(String.valueOf(columnHeaders.get(column)), true);
            final int c = column;
            view.setOnClickListener(v -> {
                if (tableViewListener != null) tableViewListener.onColumnHeaderClicked(holder(v), c);
            });
            view.setOnLongClickListener(v -> {
                if (tableViewListener != null) tableViewListener.onColumnHeaderLongPressed(holder(v), c);
                return tableViewListener != null;
            });
            headerRow.addView(view);
        }
        grid.addView(headerRow);
        int rowCount = Math.max(rowHeaders.size(), cells.size());
        for (int row = 0; row < rowCount; row++) {
            final int r = row;
            TableRow tableRow = new TableRow(getContext());
            TextView header = newText(row < rowHeaders.size() ? String.valueOf(rowHeaders.get(row)) : "", true);
            header.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            header.setOnClickListener(v -> {
                if (tableViewListener != null) tableViewListener.onRowHeaderClicked(holder(v), r);
            });
            header.setOnLongClickListener(v -> {
                if (tableViewListener != null) tableViewListener.onRowHeaderLongPressed(holder(v), r);
                return tableViewListener != null;
            });
            tableRow.addView(header);
            List<?> rowCells = row < cells.size() ? cells.get(row) : null;
            for (int column = 0; rowCells != null && column < rowCells.size(); column++) {
                final int c = column;
                TextView cell = newText(String.valueOf(rowCells.get(column)), false);
                cell.setOnClickListener(v -> {
                    if (tableViewListener != null) tableViewListener.onCellClicked(holder(v), c, r);
                });
                cell.setOnLongClickListener(v -> {
                    if (tableViewListener != null) tableViewListener.onCellLongPressed(holder(v), c, r);
                    return tableViewListener != null;
                });
                tableRow.addView(cell);
            }
            grid.addView(tableRow);
        }
    }

    private TextView newText(String text, boolean header) {
        TextView view = new TextView(getContext());
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        if (header) view.setTypeface(view.getTypeface(), Typeface.BOLD);
        return view;
    }

    /**
     * Each listener call gets a new holder wrapping the touched view, whereas the library passes
     * the holder that its RecyclerView bound at that position.
     */
    private static RecyclerView.ViewHolder holder(View view) {
        return new AbstractViewHolder(view) { };
    }
}
