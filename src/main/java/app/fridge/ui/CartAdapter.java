/*
 * Shows cart rows for ProductItem entries with a capitalized name and a checkbox. Each bind looks
 * the product up by name in the products table and checks the box when column 4 parses to a
 * non-zero integer. Card and checkbox clicks go to CartToggleListener2 in modes 0 and 1; both get
 * a fade-out animation that CartFadeOutListener chains to a matching fade-in. The database is
 * opened once per adapter and reused, while the context is static and shared by all instances.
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
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.R;

import database.DatabaseHelper;
import app.listeners.FadeAnimations;
import app.model.ProductItem;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    /**
     * Static, so each new CartAdapter replaces the context used by every existing one.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public List<ProductItem> items;
    public DatabaseHelper dbHelper;
    public Snackbar snackbar;
	public SQLiteDatabase database;

    public CartAdapter(Context context, List<ProductItem> items) {
        new ArrayList<>();
        CartAdapter.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_cart, parent, false);
        return new CartViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        holder.nameView.setText(capitalize(items.get(position).name));
        String pname = items.get(position).name;
        // The database is updated and opened on the first bind and then reused; an IOException is
        // turned into an Error that stops the app.
        if (database == null) {
            dbHelper = new DatabaseHelper(context);
            try { dbHelper.updateDatabase(); } catch (IOException ignored) { throw new Error("UnableToUpdateDatabase"); }
            database = dbHelper.getWritableDatabase();
        }
		// The name is passed as a bound argument; the third argument is a null CancellationSignal.
		Cursor cursor = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{pname}, null);
        cursor.moveToFirst();
        // Both fades last 190 ms, fadeOut going from opaque to transparent and fadeIn back again.
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(190);
        AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(0f, 1f, 190);
        fadeOut.setAnimationListener(new CartFadeOutListener(this, fadeIn));
        // Must be read before the cursor is closed; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int inCart = Integer.parseInt(cursor.getString(4));
        cursor.close();
        // Mode 0 is for the card and mode 1 for the checkbox below, both with the same fade,
        // holder and position.
        holder.card.setOnClickListener(new CartToggleListener2(this, fadeOut, holder, position, 0));
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_center);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein2);
        rotateAnimation.setAnimationListener(new ProductsAnimationEndListener(this, fadeInAnimation));
        holder.checkBox.setChecked(inCart != 0);
        Objects.requireNonNull(items.get(position));
        holder.checkBox.setOnClickListener(new CartToggleListener2(this, fadeOut, holder, position, 1));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Upper-cases the first character, e.g. "milk" becomes "Milk"; an empty string throws from
     * substring(0, 1).
     */
    public String capitalize(String str) {
        return str.substring(0,1).toUpperCase() + str.substring(1);
    }
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public MaterialCardView card;
        public CheckBox checkBox;
        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.product_name);
            checkBox = itemView.findViewById(R.id.checkBox);
            card = itemView.findViewById(R.id.productCard);
        }
    }
}
