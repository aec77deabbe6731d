/*
 * Shows banned products in a RecyclerView, one row per ProductItem2, with the icon loaded by Glide
 * and the name as text. The first bind creates and updates a DatabaseHelper and keeps its writable
 * database. Every later bind hands that same database to the row's BanUndoClickListener, together
 * with the row's name and icon. That listener edits the shared items list. Once the list is empty,
 * it swaps in an AnnotationAdapter whose single row uses bannedLabel, which each bind refreshes.
 */
package app.fridge.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.List;

import database.DatabaseHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.model.ProductItem2;

/**
 * Lists banned products; tapping a row asks whether to take the product off the ban list, and
 * the dialog button is handled by BanUndoClickListener.
 */
public class BannedProductAdapter extends RecyclerView.Adapter<BannedProductAdapter.ViewHolder> {
    public Context context;
    /**
     * Held by reference, not copied, and changed by BanUndoClickListener, which removes unbanned
     * rows and may append one placeholder row.
     */
    public List<ProductItem2> items;
    /**
     * Static so BanUndoClickListener can read it for the placeholder row; null until the first
     * bind sets it.
     */
    public static String bannedLabel;
    /**
     * Null until the first bind opens it; after that every row's listener shares this one
     * database.
     */
    private SQLiteDatabase writableDatabase;

    public BannedProductAdapter(Context context, List<ProductItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ban_prod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).imageId).into(holder.categoryIcon);
        holder.productName.setText(items.get(position).name);

        // A database helper is created, updated and opened on the first bind and then reused; an
        // IOException ends the app with an Error.
        if (writableDatabase == null) {
            DatabaseHelper db = new DatabaseHelper(context);
            try {
                db.updateDatabase();
            } catch (IOException mIOException) {
                throw new Error("UnableToUpdateDatabase");
            }
            writableDatabase = db.getWritableDatabase();
        }
        // Captured for the listener, which passes them on to ProductInsertClickListener so an undo
        // can put the row back.
        String prod = items.get(position).name;
        Integer icon = items.get(position).imageId;

        // Reassigned on every bind, so a value is always set before any row's dialog button can
        // empty the list.
        bannedLabel = context.getString(R.string.annotation8);

        // The listener takes the holder's current position when it runs.
        final BanUndoClickListener unbanListener = new BanUndoClickListener(this, writableDatabase, position, holder, prod, icon);
        // Each tap builds a fresh dialog; only the positive button has a handler, so dismissing
        // the dialog leaves the ban list unchanged.
        holder.rootView.setOnClickListener(v -> {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(context, R.style.secAlertThemeN);
            dialog.setTitle(context.getString(R.string.deleteFrom));
            dialog.setBackground(context.getDrawable(R.drawable.alert));
            dialog.setPositiveButton(context.getString(R.string.banList), unbanListener);
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView productName;
        public ImageView categoryIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.selected_product_name);
            categoryIcon = itemView.findViewById(R.id.categ_icon);

            rootView = itemView;
        }
    }
}
