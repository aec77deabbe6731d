/*
 * Shows a list of product names as cart rows, each with a checkbox whose state is read from the
 * products table. onCreateViewHolder refreshes the database through DatabaseHelper, keeps a
 * writable handle in the database field and reloads the shared productNames list from column 2 of
 * every products row. onBindViewHolder queries through that same field, so each bind relies on a
 * create having run on this adapter first. The card and the checkbox each get a
 * CartToggleListener, and both share one fade-out animation that carries a matching fade-in.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class CartAdapter3 extends RecyclerView.Adapter<CartAdapter3.CartViewHolder> {
    /**
     * Static, so every adapter instance fills the same shared list afresh.
     */
    public static ArrayList<String> productNames = new ArrayList<>();
    public Context context;
    public List<String> items;
    /**
     * Opened again on every onCreateViewHolder call and read by each bind; the newest handle
     * replaces the previous one.
     */
    public SQLiteDatabase database;
    public Snackbar snackbar;

    public CartAdapter3(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public CartAdapter3.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try{
            helper.updateDatabase();
        } catch(IOException ioe){
            // An update failure is turned into an unchecked Error, since onCreateViewHolder cannot
            // declare IOException and no row can be built without the database.
            throw new Error("UnableToUpdateDatabase");
        }
        database = helper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM products", null);

        cursor.moveToFirst();
        // Cleared first so that each new holder reloads the list instead of appending the same
        // names again.
        productNames.clear();
        // Nothing in this loop moves the cursor, so it ends only when addColumnValue moves it past
        // the last row.
        while(!cursor.isAfterLast()){
            CursorStringCollector.addColumnValue(cursor, 2, productNames);
        }
        cursor.close();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_product_cart, parent, false);

        return new CartAdapter3.CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartAdapter3.CartViewHolder holder, int position) {
        holder.productName.setText(capitalize(items.get(position)));

        String selection = "product = ?";
        // The raw item string is the query argument, not the capitalized display text, so it must
        // match the product column exactly.
        String[] selectionArgs = { items.get(position) };
        Cursor cursor = database.rawQuery("SELECT * FROM products WHERE " + selection, selectionArgs, null);

        cursor.moveToFirst();

        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(190);

        final AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(0, 1, 190);
        fadeOut.setAnimationListener(new CartAnimationListener(this, fadeIn));

        // Column 4 of the first matching row is an integer stored as text, and any value other
        // than 0 checks the box. With no matching row, moveToFirst returns false and this read
        // throws.
        int checked = Integer.parseInt(cursor.getString(4));
        cursor.close();

        // The card and checkbox listeners differ only in their last argument, 0 for the card and 1
        // for the checkbox.
        holder.productCard.setOnClickListener(new CartToggleListener(this, fadeOut, holder, position, 0));
        // Set on every bind because a recycled holder still shows the previous row's state.
        holder.checkBox.setChecked(checked != 0);
        holder.checkBox.setOnClickListener(new CartToggleListener(this, fadeOut, holder, position, 1));

        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_center);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein2);

        rotateAnimation.setAnimationListener(new FridgeAnimationListener(this, fadeInAnimation));
    }
    /**
     * Upper-cases only the first character, so "milk" becomes "Milk"; an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public String capitalize(String text) {
        String capitalized = text.substring(0, 1).toUpperCase() + text.substring(1);
        return capitalized;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public CheckBox checkBox;
        public MaterialCardView productCard;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            checkBox = itemView.findViewById(R.id.checkBox);
            productCard = itemView.findViewById(R.id.productCard);
            ImageButton indicationButton = itemView.findViewById(R.id.indicationCart);
            ImageButton cartButton = itemView.findViewById(R.id.cart);
        }
    }
}
