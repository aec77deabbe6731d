/*
 * Shows a conversion table of kitchen measures read from the measures table into a TableView.
 * onCreate fills three parallel lists: five localized column headers, one row header per database
 * row from column 1, and one five-cell row per database row from columns 2–6. Only after the lists
 * are filled does it hand them to the TableViewHolders adapter with setAllItems. Every table
 * listener callback is a no-op, so cells and headers respond to no touch. Back plays the reverse
 * fade transition.
 */
package com.fenreto.fridgex.Activity;

import app.models.ColumnHeader;
import app.models.CellValue;
import app.models.RowHeader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.fenreto.fridgex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listeners.ActivityClickListener;

import app.fridge.ui.TableViewHolders;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;

import com.evrencoskun.tableview.listener.ITableViewListener;

import database.DatabaseHelper;

public class TableActivity extends AppCompatActivity {

    public static final int defaultIndex = 0;
    /**
     * Instance lists, not static, so a recreated activity starts empty and refills them from the
     * database.
     */
    public final List<ColumnHeader> columnHeaders = new ArrayList<>();
    /**
     * Filled in step with cellValues, so row header i labels cell row i.
     */
    public final List<RowHeader> rowHeaders = new ArrayList<>();
    public final List<List<CellValue>> cellValues = new ArrayList<>();









        @Override
        public void onBackPressed() {

            // super finishes the activity first; the override then swaps in the
            // fadeoutback/fadeinback pair for the exit.
            super.onBackPressed();
            overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
        }


    @Override
        public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ThemeFridgeX);
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.table_layout);
        // This check starts at API 29 (Q). The window goes fullscreen only when no display cutout
        // is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout cutout = getWindowManager().getDefaultDisplay().getCutout();
            if (cutout == null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
            Objects.requireNonNull(getSupportActionBar()).hide();

            ImageButton backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new ActivityClickListener(this));

           TableView tableView = findViewById(R.id.tableView);

        // The adapter is attached before it has data; setAllItems at the end of onCreate supplies
        // the contents.
        AbstractTableAdapter tableViewAdapter = new TableViewHolders();
            tableView.setAdapter(tableViewAdapter);
            DatabaseHelper myDbHelper = new DatabaseHelper(this);
            SQLiteDatabase database = myDbHelper.getWritableDatabase();
            Cursor cursor =
                   database.rawQuery("SELECT * FROM measures",null);

            // On an empty measures table, moveToFirst leaves the cursor after the last row, so the
            // loop below never runs and only the column headers show.
            cursor.moveToFirst();

            // column headers
            columnHeaders.add(new ColumnHeader(getString(R.string.cup250)));
            // The five headers must stay in step with the five cells added per row: column 2 falls
            // under the first header and column 6 under the last.
            columnHeaders.add(new ColumnHeader(getString(R.string.cup200)));
            columnHeaders.add(new ColumnHeader(getString(R.string.tbsp)));
            columnHeaders.add(new ColumnHeader(getString(R.string.tsp)));
            columnHeaders.add(new ColumnHeader(getString(R.string.onePiece)));
            // Walks every row once. Each pass adds one cell row and one row header, then advances
            // the cursor.
            while (!cursor.isAfterLast()) {
                // cell values
                List<CellValue> row = new ArrayList<>();

                    // Cursor columns 2 to 6 become cells 0 to 4. Column 0 is not read.
                    row.add(new CellValue(cursor.getString(2)));
                    row.add(new CellValue(cursor.getString(3)));
                    row.add(new CellValue(cursor.getString(4)));
                    row.add(new CellValue(cursor.getString(5)));
                    row.add(new CellValue(cursor.getString(6)));

                cellValues.add(row);
                // row headers
                rowHeaders.add(new RowHeader(cursor.getString(1)));
                cursor.moveToNext();
            }
            // All nine callbacks are empty. The listener is set, but taps, double taps and long
            // presses on cells or headers do nothing.
            tableView.setTableViewListener(new ITableViewListener() {
                    @Override
                    public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int Line) {

                    }

                    @Override
                    public void onCellDoubleClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int Line) {

                    }

                @Override
                public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int line) {

                }

                @Override
                public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

                }

                @Override
                public void onColumnHeaderDoubleClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

                }

                @Override
                public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

                }

                @Override
                public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int column) {

                }

                @Override
                public void onRowHeaderDoubleClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int column) {

                }

                @Override
                public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int column) {

                    }
            });
            // Passes the three filled lists in one call. Adding to the lists later would not be
            // shown unless this call is made again.
            tableViewAdapter.setAllItems(columnHeaders, rowHeaders, cellValues);


        }


}
