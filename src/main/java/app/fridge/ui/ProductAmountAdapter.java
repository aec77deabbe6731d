/*
 * Shows the chosen products with a text field for each amount, hinted from the product's category.
 * Creating a view holder updates the database, opens it into the database field and reloads every
 * product name into the static productNames list. Binding looks up the product's category in
 * products and takes the hint from that category's row in categories. The static amountPairs list
 * holds one (name, amount) pair per bound product, which the per-holder ProductNameWatcher and the
 * card's EditorClickListener work from by product name.
 */
package app.fridge.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CursorStringCollector;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;
import database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductAmountAdapter extends RecyclerView.Adapter<ProductAmountAdapter.ProductAmountViewHolder>
{


    public List<String> items;



    public Context context;


    public SQLiteDatabase database;
    public static ArrayList<String> productNames = new ArrayList<String>();
    /**
     * Static and shared by all instances, so typed amounts survive rebinding and the creation of a
     * new adapter; the first element of a pair is the product name used as the key.
     */
    public static ArrayList<Pair<String, String>> amountPairs = new ArrayList<Pair<String, String>>();
    public Pair<String, String> pendingPair = null;
    public Snackbar snackbar;



    public static class ProductAmountViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public TextInputEditText amountInput;

        public ImageView incrementButton;
        public MaterialCardView card;
        public ProductNameWatcher amountWatcher;

        public ProductAmountViewHolder(View itemView)
        {
            super(itemView);
            nameView =  itemView.findViewById(R.id.product_name);
            card =  itemView.findViewById(R.id.productCard);
            amountInput =  itemView.findViewById(R.id.amount);

            incrementButton =  itemView.findViewById(R.id.imgInc);

        }
    }

    public ProductAmountAdapter(Context context, List<String> items)
    {
        this.context = context;

        this.items = items;



    }

    @Override
    public ProductAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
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

        // Kept in a field because onBindViewHolder runs its two lookups on this database.
        database = myDbHelper.getWritableDatabase();



        Cursor productCursor = database
                .rawQuery("SELECT * FROM products",
                        null);


        productCursor.moveToFirst();
        productNames.clear();


        // Collect the names of all products
        while(!productCursor.isAfterLast())
        {

            // Column 2 of products holds the name; the collector is relied on to move the cursor,
            // otherwise this loop never ends. The static list is cleared first, so each creation
            // holds every name once.
            CursorStringCollector.addColumnValue(productCursor, 2, productNames);



        }
        productCursor.close();


        View view = LayoutInflater.from(context).inflate(R.layout.item_product3, parent, false);
        return new ProductAmountViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ProductAmountViewHolder holder, int position)
    {




        holder.nameView.setText(capitalize(items.get(position)));

        String productName = items.get(position);



        Cursor productCursor = database
                .rawQuery("SELECT * FROM products WHERE product = ?",
                        new String[] {productName});


        productCursor.moveToFirst();


        // Column 1 of the product's row is the category name used as the key into categories; with
        // no matching product or category, the reads throw.
        String categoryName = productCursor.getString(1);

        Cursor categoryCursor = database
                .rawQuery("SELECT * FROM categories WHERE category = ?",
                        new String[] {categoryName});


        categoryCursor.moveToFirst();


        // Column 2 of the category row becomes the amount field's hint.
        holder.amountInput.setHint(categoryCursor.getString(2));



        productCursor.close();
        categoryCursor.close();







        // Every shown product gets an amount entry, empty until the user types one
        if(!amountPairs.isEmpty())
        {

        boolean pairContains = false;

        for(Pair<String, String> pairIterator : amountPairs)
        {

            if(pairIterator.first.equals(productName))
            {

                pairContains = true;
                break;

            }


        }


        // Example: binding "milk" twice adds ("milk", "") only the first time, so an amount typed
        // in between is kept.
        if(!pairContains)
        {

            amountPairs.add(new Pair<>(productName, ""));

        }


        }
        else
        {

            amountPairs.add(new Pair<>(productName, ""));

        }





        // A new watcher is attached on every bind, and the one from the previous bind is removed.
        if(holder.amountWatcher != null)
        {
            // Without this, a recycled view would keep the watchers of earlier products attached,
            // and setText below would reach them too.
            holder.amountInput.removeTextChangedListener(holder.amountWatcher);
        }
        holder.amountWatcher = new ProductNameWatcher(this, holder, productName);
        holder.amountInput.addTextChangedListener(holder.amountWatcher);



        // Restores the stored amount, which is empty for a product not typed into yet; the setText
        // call also fires the watcher just attached.
        if(indexOfPair(amountPairs, productName) != -1)
        {

            holder.amountInput.setText(amountPairs.get(indexOfPair(amountPairs, productName)).second);

        }



        // Mode 0 is passed, and the listener is keyed by the product name rather than the
        // position.
        holder.card.setOnClickListener(new EditorClickListener(this, productName, 0));








    }

    /**
     * Returns the index of the first pair whose first element equals s, or -1 if none does; for
     * [("egg","2"), ("milk","")], "milk" gives 1 and "tea" gives -1. A pair with a null first
     * element makes equals throw.
     */
    public static int indexOfPair(ArrayList<Pair<String, String>> al, String s)
    {

        for(Pair<String, String> iterator : al)
        {

            if(iterator.first.equals(s))
            {

                return al.indexOf(iterator);

            }

        }


        return -1;


    }






    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public String capitalize(String s)
    {

        // Upper-cases the first character in the default locale, so "milk" becomes "Milk"; an
        // empty string throws StringIndexOutOfBoundsException.
        return s.substring(0, 1).toUpperCase()+s.substring(1);

    }












}
