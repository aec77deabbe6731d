/*
 * Lists the fridge's products by name, each with a check box set from column 3 of its products row
 * and a star icon shown when column 6 is "1". The database is opened lazily on the first bind and
 * kept in a field for later binds. The card and the check box get FridgeToggleClickListener with
 * mode 0 and mode 1 and share a fade-out whose listener is a ReplayAnimationListener holding a
 * fade-in. A long click on the card goes to StarLongClickListener with a rotate animation; when
 * that animation ends, ProductsShowAnimationListener fades in the cart indicator of
 * FridgeProductsActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FadeAnimations;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.R;
import app.model.ProductItem;
import database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder> {


    public List<ProductItem> products;



    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public DatabaseHelper dbHelper;


    public SQLiteDatabase database;





    /**
     * Holds the cursor of the latest bind open until the next bind closes it.
     */
    public Cursor cursor;

    ArrayList<String> productNames = new ArrayList<String>();

    public Snackbar snackbar;













@Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {


    // Inflates with the static appContext that the constructor sets.
    View view = LayoutInflater.from(appContext).inflate(R.layout.item_product, parent, false);
        return new ProductListViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ProductListViewHolder holder, int position)
    {
        holder.nameView.setText(capitalize(products.get(position).name));


        String productName = products.get(position).name;

        // The helper is made, the database updated and opened on the first bind and then reused.
        if (database == null) {
            dbHelper = new DatabaseHelper(appContext);
            try {
                dbHelper.updateDatabase();
            } catch (IOException ioe) {
                throw new Error("UnableToUpdateDatabase");
            }
            database = dbHelper.getWritableDatabase();
        }


        Cursor productCursor = database
                .rawQuery("SELECT * FROM products WHERE product = ?",
                        new String[] {productName},
                        null);


        productCursor.moveToFirst();



        AlphaAnimation fadeOut = new AlphaAnimation(1.0f,0.0f);
        fadeOut.setDuration(190);




        final AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(
                0.0f,
                1.0f,
                190);

        fadeOut.setAnimationListener(new ReplayAnimationListener(this, fadeIn));






        // Column 3 is parsed as an integer to set the box; a missing row or a non-numeric value
        // throws here, before any listener is attached.
        int answer = Integer.parseInt(productCursor.getString(3));
        productCursor.close();

        // Copied into a final local that every listener for this bind receives.
        final int position2 = position;





        holder.card.setOnClickListener(new FridgeToggleClickListener(this, fadeOut, holder, position2, 0));



        Animation rotateCenter = AnimationUtils.loadAnimation(appContext, R.anim.rotate_center);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fadein2);
        // When the rotation ends, the listener starts fadeInAnimation on FridgeProductsActivity's
        // cart indicator and shows its starred button.
        rotateCenter.setAnimationListener(new ProductsShowAnimationListener(this, fadeInAnimation));


        // Runs the same query a second time and keeps it in a field; the cursor from the previous
        // bind is closed first.
        if (cursor != null) {
            cursor.close();
        }
        cursor = database
                .rawQuery("SELECT * FROM products WHERE product = ?",
                        new String[] {products.get(position).name});

        cursor.moveToFirst();


        // Compared as a string, so only exactly "1" shows the star; a NULL column gives null and
        // this call throws NullPointerException.
        if(cursor.getString(6).equals("1")) {

            holder.starredIcon.setVisibility(View.VISIBLE);
        } else {

            holder.starredIcon.setVisibility(View.INVISIBLE);


        }

        holder.card.setOnLongClickListener(new StarLongClickListener(this, position2, rotateCenter, holder));







        // Any nonzero value from column 3 checks the box, for example "2" as well as "1".
        holder.checkBox.setChecked(answer != 0);



        holder.checkBox.setOnClickListener(new FridgeToggleClickListener(this, fadeOut, holder, position2, 1));








    }



    public ProductListAdapter(Context context, List<ProductItem> items)
    {
        appContext = context;

        this.products = items;



    }

    @Override
    public int getItemCount()
    {
        return products.size();
    }

    public String capitalize(String s)
    {

        // Upper-cases the first character in the default locale, so "milk" becomes "Milk"; an
        // empty string throws StringIndexOutOfBoundsException.
        return s.substring(0, 1).toUpperCase()+s.substring(1);

    }


    public static class ProductListViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public CheckBox checkBox;
        public ImageView starredIcon;
        public MaterialCardView card;

        public ProductListViewHolder(View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.product_name);


            checkBox =  itemView.findViewById(R.id.checkBox);
            card =  itemView.findViewById(R.id.productCard);

            starredIcon =  itemView.findViewById(R.id.starred_indicator);
        }
    }





}
