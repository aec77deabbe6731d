/*
 * Shows search results as rows with a Glide-loaded icon and a name, plus fridge and cart markers
 * read from the products table. Each bind queries the row for the lowercased name, shows a marker
 * only when its column reads "1", and passes the database, the name and the row data to
 * RecipeActionListener for clicks. The database is opened on the first bind and reused. One cursor
 * field is shared across binds, so only the latest query stays open.
 */
package app.fridge.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import database.DatabaseHelper;
import app.fragments.RecipeActionListener;
import com.bumptech.glide.Glide;
import app.model.ProductItem2;
import java.util.List;

public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchAdapter.ResultViewHolder> {
    public Context context;
    public List<ProductItem2> items;
    public Cursor cursor;
    private SQLiteDatabase db;
    /**
     * Flags of the most recently bound row, kept as text; each bind overwrites them.
     */
    public String inFridge, inCart;

    public ProductSearchAdapter(Context context, List<ProductItem2> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_result2, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).imageId).into(holder.iconView);
        holder.nameView.setText(items.get(position).name);
        final String pname = items.get(position).name;
        final Integer icn = items.get(position).imageId;
        final String count = context.getString(R.string.annotation6);
        // Lookups use the lowercased name, so "Milk" is queried as "milk", while pname keeps the
        // displayed spelling.
        final String answer = items.get(position).name.toLowerCase();
        // The helper and database are opened on the first bind and then reused.
        if (db == null) {
            SQLiteOpenHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();
        }
        // Closes the previous bind's cursor before replacing it.
        if (cursor != null) cursor.close();
        cursor = db.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{answer});
        cursor.moveToFirst();
        inFridge = cursor.getString(3);

        if (inFridge.equals("1")) {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // the marker shows.
            holder.fridgeIcon.setVisibility(View.VISIBLE);
        } else holder.fridgeIcon.setVisibility(View.INVISIBLE);

        inCart = cursor.getString(4);

        if (inCart.equals("1")) {
            holder.cartIcon.setVisibility(View.VISIBLE);
        } else holder.cartIcon.setVisibility(View.INVISIBLE);
        // The listener gets both the lowercased key and the original name, along with the image id
        // and the annotation6 string.
        holder.rootView.setOnClickListener(new RecipeActionListener(this, db, answer, holder, position, count, pname, icn));
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView;
        public ImageView iconView, fridgeIcon, cartIcon;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.selected_product_name);
            iconView = itemView.findViewById(R.id.categ_icon);
            rootView = itemView;
            fridgeIcon = itemView.findViewById(R.id.fridge_inc);
            cartIcon = itemView.findViewById(R.id.cart_inc);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Notifies the removal of the row at position. The caller has already taken the item out of
     * the list this adapter shows.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

}
