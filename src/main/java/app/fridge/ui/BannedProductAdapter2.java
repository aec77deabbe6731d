/*
 * Shows product names as cards, each with a check box whose starting state comes from a numeric
 * column of the product's row in the products table. Creating each view holder updates the
 * database through DatabaseHelper, opens it for writing into the database field and appends every
 * product name to the static bannedNames list. Binding then queries that database for the row's
 * product, so onCreateViewHolder must have run before any bind. The card and the check box both
 * get a BanToggleClickListener sharing one fade-out per bind.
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CursorStringCollector;
import app.listeners.FadeAnimations;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.R;
import database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BannedProductAdapter2 extends RecyclerView.Adapter<BannedProductAdapter2.BannedProductViewHolder>{


    public List<String> items;



    public Context context;

    public SQLiteDatabase database;
    /**
     * Static, so it is shared by every instance of the adapter; each created view holder appends
     * to it.
     */
    public static ArrayList<String> bannedNames = new ArrayList<String>();

    public Snackbar snackbar;

    public static class BannedProductViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public CheckBox checkBox;
        public MaterialCardView card;

        public BannedProductViewHolder(View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.product_name);


            checkBox =  itemView.findViewById(R.id.checkBox);
            card =  itemView.findViewById(R.id.productCard);

        }
    }

    public BannedProductAdapter2(Context context, List<String> items)
    {


        this.context = context;

        this.items = items;



    }

    @Override
    public BannedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {




        DatabaseHelper myDbHelper = new DatabaseHelper(context);


        try
        {

            myDbHelper.updateDatabase();

        }
        catch (IOException ioe)
        {

            // A failed update is raised as an Error, so handlers that catch only Exception do not
            // stop it.
            throw new Error("UnableToUpdateDatabase");

        }

        // Kept in a field because onBindViewHolder queries this database.
        database = myDbHelper.getWritableDatabase();



        Cursor productCursor = database
                .rawQuery("SELECT * FROM products",
                        null);


        productCursor.moveToFirst();


        // Collect the names of all products
        while(!productCursor.isAfterLast())
        {

            // Column 2 of each products row is read; the loop ends only once the collector has
            // moved the cursor past the last row.
            CursorStringCollector.addColumnValue(productCursor, 2, bannedNames);



        }
        productCursor.close();


        View view = LayoutInflater.from(context).inflate(R.layout.item_product_ban, parent, false);
        return new BannedProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(BannedProductViewHolder holder, int position)
    {

        holder.nameView.setText(capitalize(items.get(position)));

        String productName = items.get(position);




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

        // When the fade-out ends, BannedShowAnimationListener starts fadeIn on the products
        // screen's search icon if its searchActive flag is set, otherwise on the categories
        // screen's icon.
        fadeOut.setAnimationListener(new BannedShowAnimationListener(this, fadeIn));






        // Column 7 is parsed as an integer and any nonzero value checks the box; with no matching
        // row, moveToFirst returns false and this read throws, and a non-numeric value throws
        // NumberFormatException.
        int answer = Integer.parseInt(productCursor.getString(7));
        productCursor.close();


        final int position2 = position;


        // Mode 0 marks a card click and mode 1 a check box click; both listeners get the same
        // fadeOut and holder.
        holder.card.setOnClickListener(new BanToggleClickListener(this, fadeOut, holder, position2, 0));

        holder.checkBox.setChecked(answer != 0);



        holder.checkBox.setOnClickListener(new BanToggleClickListener(this, fadeOut, holder, position2, 1));








    }






    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Upper-cases the first character in the default locale, so "milk" becomes "Milk"; an empty
     * string throws StringIndexOutOfBoundsException.
     */
    public String capitalize(String s)
    {

        return s.substring(0, 1).toUpperCase()+s.substring(1);

    }












}
