// Stand-in for the evrencoskun TableView library, which the package registry does not serve.
// Written from the app's callers (TableViewHolders): a view holder for one table item.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Holder for one cell, row header or column header view. */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    /**
     * Lacks the library's selection and recycling hooks.
     */
    public AbstractViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
