/*
 * Lists product names with a check box, a star indicator and click handlers. Each
 * onCreateViewHolder opens a fresh writable database into the database field and appends column 2
 * of every products row to the static selectedProducts. Each bind looks up the row by name and
 * checks the box when column 3 parses to a nonzero integer. It shows the star when column 6 is
 * "1". Card and box clicks go to FridgeToggleListener with flags 0 and 1. A long click goes to
 * StarLongClickListener with a rotate animation, whose end CategoryAnimationListener answers by
 * starting a fade.
 */
package app.fridge.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import app.listeners.CursorStringCollector;
import app.listeners.FadeAnimations;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    public Context context;
    public List<String> products;
    /**
     * Static and only appended to in this class, so names collect across adapters and view holder
     * creations.
     */
    public static ArrayList<String> selectedProducts = new ArrayList<>();
    /**
     * The cursor from the latest bind; it stays open until the next bind closes it.
     */
    public Cursor cursor;
    public Snackbar snackbar;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before the first bind that reads it.
     */
    public SQLiteDatabase database;

    public ProductAdapter(Context context, List<String> chosenCategories) {
        this.context = context;
        this.products = chosenCategories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        DatabaseHelper db = new DatabaseHelper(context);
        try {
            db.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        database = db.getWritableDatabase();

        Cursor cursor = database.rawQuery("SELECT * FROM products", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // adds column 2 of the current row and moves the cursor on
            CursorStringCollector.addColumnValue(cursor, 2, selectedProducts);
        }
        cursor.close();

        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.productName.setText(capitalize(products.get(position)));

        String name = products.get(position);
        // The product must have a row: with no match, moveToFirst leaves the cursor before the
        // first row and getString below throws.
        Cursor productCursor = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{name}, null);
        productCursor.moveToFirst();

        // Alpha runs from 1 to 0 over 190 ms. When it ends, CategoryAnimationEndListener gets
        // fadeOut, which runs back from 0 to 1.
        Animation fadein = new AlphaAnimation(1f, 0f);
        fadein.setDuration(190);
        Animation fadeOut = FadeAnimations.createFadeAnimation(0f, 1f, 190);

        fadein.setAnimationListener(new CategoryAnimationEndListener(this, fadeOut));

        // A value that is not an integer throws NumberFormatException. Example: "0" leaves the box
        // unchecked, and "2" checks it.
        int inFridge = Integer.parseInt(productCursor.getString(3));
        productCursor.close();

        holder.productCard.setOnClickListener(new FridgeToggleListener(this, fadein, holder, position, 0));

        holder.selectionBox.setChecked(inFridge != 0);
        holder.selectionBox.setOnClickListener(new FridgeToggleListener(this, fadein, holder, position, 1));

        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_center);
        Animation fadein2 = AnimationUtils.loadAnimation(context, R.anim.fadein2);
        rotateAnim.setAnimationListener(new CategoryAnimationListener(this, fadein2));

        // Closing the previous bind's cursor first means at most one such cursor stays open at a
        // time.
        if (cursor != null) {
            cursor.close();
        }
        cursor = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{products.get(position)});
        cursor.moveToFirst();
        if (cursor.getString(6).equals("1")) {
            holder.starredIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift between starred and unstarred products.
            holder.starredIndicator.setVisibility(View.INVISIBLE);
        }

        holder.productCard.setOnLongClickListener(new StarLongClickListener(this, position, rotateAnim, holder));

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public String capitalize(String str) {
        // Upper-cases only the first character, so "milk" becomes "Milk". An empty string makes
        // substring(0, 1) throw.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public CheckBox selectionBox;
        public MaterialCardView productCard;
        public ImageView starredIndicator;

        public ViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.product_name);
            selectionBox = itemView.findViewById(R.id.checkBox);
            productCard = itemView.findViewById(R.id.productCard);
            starredIndicator = itemView.findViewById(R.id.starred_indicator);
        }
    }
}
