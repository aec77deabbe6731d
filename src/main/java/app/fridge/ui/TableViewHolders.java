/*
 * Groups the view holders for a TableView adapter over the ColumnHeader, RowHeader and CellValue
 * models. Each holder looks up its child views once, in its constructor, so binding code can reuse
 * them.
 */
package app.fridge.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreto.fridgex.R;

import app.models.CellValue;
import app.models.ColumnHeader;
import app.models.RowHeader;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

public class TableViewHolders extends AbstractTableAdapter<ColumnHeader, RowHeader, CellValue> {
    /**
     * Holds a cell's container layout and its text view.
     */
    public static class CellViewHolder extends AbstractViewHolder    {
        public final LinearLayout container;
        public final TextView dataView;

        public CellViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cell_container);
            dataView = itemView.findViewById(R.id.cell_data);
        }
    }

    /**
     * Row header holder with a single text view.
     */
    public static class RowHeaderViewHolder extends AbstractViewHolder {
        public final TextView headerView;
        public RowHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.row_header_textView);
        }
    }

    /**
     * Column header holder with its container layout and text view.
     */
    public static class ColumnHeaderViewHolder extends AbstractViewHolder {
        public final LinearLayout container;
        public final TextView headerView;
        public ColumnHeaderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.column_header_container);
            headerView = itemView.findViewById(R.id.column_header_textView);
        }
    }
}
