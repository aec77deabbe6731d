/*
 * Lists product names for the factory screen, each row with a check box that starts checked when
 * the name is in FactoryActivity.selectedProducts. Creating a view holder updates the database,
 * reads every product name from column 2 of the products table into the static productNames list
 * and inflates item_product2. Binding gives the box a CheckBoxClickListener with mode 0 and the
 * card one with mode 1, and those listeners keep the selection and the amount list in step.
 */
package app.fridge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CursorStringCollector;
import com.google.android.material.card.MaterialCardView;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;
import database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FactoryProductAdapter extends RecyclerView.Adapter<FactoryProductAdapter.FactoryProductViewHolder> {


    public List<String> items;



    public Context context;


    /**
     * Static; each created view holder fills it afresh with every product name.
     */
    public static ArrayList<String> productNames = new ArrayList<String>();




    public static class FactoryProductViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public CheckBox checkBox;
        ImageButton cartIndicatorButton, cartButton;
        public MaterialCardView card;

        public FactoryProductViewHolder(View itemView)
        {
            super(itemView);
            nameView =  itemView.findViewById(R.id.product_name);


            checkBox =  itemView.findViewById(R.id.checkBox);
            card =  itemView.findViewById(R.id.productCard);
            cartIndicatorButton =  itemView.findViewById(R.id.indicationCart);
            cartButton =  itemView.findViewById(R.id.cart);


        }
    }

    public FactoryProductAdapter(Context context, List<String> items)
    {
        this.context = context;

        this.items = items;



    }

    @Override
    public FactoryProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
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



        // The cursor is closed once the names are read; the database it opens stays open.
        Cursor productCursor = myDbHelper.getWritableDatabase()
                .rawQuery("SELECT * FROM products",
                        null);


        productCursor.moveToFirst();
        productNames.clear();


        // Collect the names of all products
        while(!productCursor.isAfterLast())
        {

            CursorStringCollector.addColumnValue(productCursor, 2, productNames);



        }
        productCursor.close();





        View view = LayoutInflater.from(context).inflate(R.layout.item_product2, parent, false);
        return new FactoryProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(FactoryProductViewHolder holder,
                                 @SuppressLint("RecyclerView") int position)
    {

        holder.nameView.setText(capitalize(items.get(position)));



        // The listener is attached before setChecked, but setChecked fires no click listener, so
        // restoring the state below does not count as a user click.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
                holder,
                items.get(position),
                position,
                0));

        // The check box state comes only from selectedProducts, so a recycled holder shows its new
        // product's state rather than the old one's.
        holder.checkBox.setChecked(FactoryActivity.selectedProducts.contains(items.get(position)));




        holder.card.setOnClickListener(new CheckBoxClickListener(this,
                holder,
                items.get(position),
                position,
                1));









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
    String capitalize(String s)
    {

        return s.substring(0, 1).toUpperCase()+s.substring(1);

    }












}
