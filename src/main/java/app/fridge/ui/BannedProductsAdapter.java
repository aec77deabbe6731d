/*
 * Lists products with a ban check box in a RecyclerView. Each bind reads the product's row from
 * the products table to set the box from column 7, and gives the card and the box each their own
 * BanToggleListener. Those listeners write through this adapter's database field, keep their
 * snackbar in its snackbar field and read the static context.
 */
package app.fridge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ProductItem;
import app.listeners.FadeAnimations;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.R;
import database.DatabaseHelper;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class BannedProductsAdapter extends RecyclerView.Adapter {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public List<ProductItem> items;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public Snackbar snackbar;

    public BannedProductsAdapter(Context context, List<ProductItem> items) {
        BannedProductsAdapter.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_ban, parent, false);
        return new BannedProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannedProductViewHolder viewHolder = (BannedProductViewHolder) holder;

        viewHolder.nameView.setText(capitalize(items.get(position).name));
        // The helper and writable database are made on the first bind and reused; the listeners
        // use the database field.
        String item = items.get(position).name;
        // Opened once, on the first bind. If updateDatabase throws, the IOException becomes an
        // Error.
        if (database == null) {
            dbHelper = new DatabaseHelper(context);
            try {
                dbHelper.updateDatabase();
            } catch (IOException e) {
                throw new Error("UnableToUpdateDatabase");
            }
            database = dbHelper.getWritableDatabase();
        }
        // The product must have a row, because the cursor is moved to its first row and column 7
        // is read without a check.
        Cursor c = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{item}, null);
        c.moveToFirst();
        // The fade-out runs from opacity 1 to 0 in 190 ms. When it ends, AnimationRestarter starts
        // shownAnimation, built from 0 to 1 over 190 ms, and both listeners of this row share it.
        Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(190);
        Animation shownAnimation = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190);
        fadeAnimation.setAnimationListener(new AnimationRestarter(this, shownAnimation));

        int banState;
        try {
            // Column 7 holds the ban as text: "1" checks the box and "0" clears it. The cursor is
            // closed even if parsing throws.
            banState = Integer.parseInt(c.getString(7));
        } finally {
            c.close();
        }
        // The position is fixed at bind time, so the listeners act on whatever item sits there in
        // items when clicked.
        viewHolder.card.setOnClickListener(new BanToggleListener(this, fadeAnimation, viewHolder, position, 0));
        viewHolder.banCheckBox.setChecked(banState != 0);

        Objects.requireNonNull(items.get(position));
        viewHolder.banCheckBox.setOnClickListener(new BanToggleListener(this, fadeAnimation, viewHolder, position, 1));
    }

    public static class BannedProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox banCheckBox;
        public MaterialCardView card;

        public BannedProductViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.product_name);
            banCheckBox = itemView.findViewById(R.id.checkBox);
            card = itemView.findViewById(R.id.productCard);
        }
    }

    /**
     * Upper-cases only the first character, e.g. "milk" becomes "Milk". An empty string makes
     * substring throw.
     */
    public String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
}
