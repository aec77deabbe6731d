/*
 * Binds a list of cart products to rows that show an icon and a name, and draws each row struck
 * through or normal according to the products table. Each bind opens the database if needed, reads
 * the row's flag from column 5, loads two animations chained by AnimationEndListener, and passes
 * the lowercased name, the holder and the first animation to a click listener.
 */
package app.fridge.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.List;

import database.DatabaseHelper;
import app.listeners.ActionClickListener;
import app.model.ProductItem2;
import com.bumptech.glide.Glide;

public class CartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ProductItem2> items;
    public Context context;
    /**
     * Overwritten on every bind, so it holds only the flag of the row bound last.
     */
    public String struckThrough;
    public SQLiteDatabase database;
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public View itemView;
        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.selected_product_name);
            iconView = itemView.findViewById(R.id.categ_icon);
            this.itemView = itemView;
        }
    }

    public CartAdapter2(Context context, List<ProductItem2> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_result, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // The first bind creates a helper, runs updateDatabase and opens the database; later binds
        // reuse it while it is open. An IOException becomes an Error, which stops the app instead
        // of showing the row.
        if (database == null || !database.isOpen()) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            try {
                dbHelper.updateDatabase();
            } catch (IOException e) {
                throw new Error("UnableToUpdateDatabase");
            }
            database = dbHelper.getWritableDatabase();
        }
        // imageId is passed to Glide as the image model, and Glide loads it into the icon
        // asynchronously.
        Glide.with(context).load(items.get(position).imageId).into(productViewHolder.iconView);
        productViewHolder.nameView.setText(items.get(position).name);
        // The lowercased name is the lookup key, so a displayed "Milk" queries product = "milk";
        // the same lowercased string is passed to the click listener.
        String selectedIngredient = items.get(position).name.toLowerCase();
        Cursor cursor = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{selectedIngredient});
        cursor.moveToFirst();
        // The product must exist in products, because getString throws on an empty result. Column
        // 5 is read as the struck-through flag.
        struckThrough = cursor.getString(5);
        cursor.close();
        Animation startAnim = AnimationUtils.loadAnimation(context, R.anim.scale_center);
        Animation alpha = AnimationUtils.loadAnimation(context, R.anim.fadein2);
        // When startAnim ends, AnimationEndListener starts the fade-in on
        // CartActivity.fridgeBackButton and shows fridgeButton.
        startAnim.setAnimationListener(new AnimationEndListener(this, alpha));
        // Both branches set every property because holders are recycled. Without the else, a row
        // bound after a struck-through one would keep its strike, grey text and 0.3 alpha.
        if(struckThrough.equals("1")) {
            productViewHolder.nameView.setPaintFlags(productViewHolder.nameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productViewHolder.nameView.setTextColor(Color.parseColor("#707070"));
            productViewHolder.iconView.setAlpha(0.3f);
        }
        else {
            // Clears only the strike flag and keeps the other paint flags.
            productViewHolder.nameView.setPaintFlags(productViewHolder.nameView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            productViewHolder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            productViewHolder.iconView.setAlpha(1.0f);
        }
        // This listener is the app.listeners class imported above, not the ActionClickListener in
        // this package.
        productViewHolder.itemView.setOnClickListener(new ActionClickListener(this, selectedIngredient, productViewHolder, startAnim));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
