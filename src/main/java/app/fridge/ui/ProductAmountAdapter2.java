/*
 * Shows the selected products, each with an amount field. Typed amounts live in the static amounts
 * list of (name, text) pairs, which AmountWatcher and FactoryItemClickListener share, so they
 * outlast a replaced adapter. Binding makes sure a pair exists for the row's name, installs a
 * fresh AmountWatcher, puts the stored text back and uses the category row as the hint. Binding
 * reads the database that onCreateViewHolder opens.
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

public class ProductAmountAdapter2 extends RecyclerView.Adapter {
    /**
     * Gets column 2 of every products row each time a view holder is created, and is not emptied
     * here, so repeated creations append again.
     */
    public static ArrayList<String> names = new ArrayList<>();
    public static ArrayList<Pair<String, String>> amounts = new ArrayList<>();

    public Snackbar snackbar;
    public Context context;
    public List<String> items;
    public Pair<String, String> pendingAmount = null;
    public SQLiteDatabase database;

    public ProductAmountAdapter2(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the index of the first pair whose first equals name, or -1 if none does. For
     * example, [("egg",""), ("milk","2")] with "milk" gives 1.
     */
    public static int indexOfName(ArrayList<Pair<String, String>> list, String name) {
        int index = -1;
        for (Pair<String, String> item : list) {
            if (item.first.equals(name)) {
                index = list.indexOf(item);
                break;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call builds a new helper and reopens the database. An IOException from
        // updateDatabase becomes an Error.
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        this.database = dbHelper.getWritableDatabase();
        Cursor dbc = database.rawQuery("SELECT * FROM products", null);
        dbc.moveToFirst();
        // The loop ends only once the cursor is past the last row, so it depends on addColumnValue
        // moving the cursor forward.
        while (!dbc.isAfterLast()) {
            CursorStringCollector.addColumnValue(dbc, 2, names);
        }
        dbc.close();
        View view = LayoutInflater.from(context).inflate(R.layout.item_product3, parent, false);
        return new ProductAmountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductAmountViewHolder viewHolder = (ProductAmountViewHolder) holder;
        viewHolder.nameView.setText(capitalize(items.get(position)));
        String name = items.get(position);
        // Column 1 of the product row names its category, and column 2 of that category row
        // becomes the hint. Both rows must exist, because neither cursor is checked.
        Cursor c1 = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{name});
        c1.moveToFirst();
        Cursor c2 = database.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{c1.getString(1)});
        c2.moveToFirst();
        String category = c2.getString(2);
        viewHolder.amountInput.setHint(category);
        c1.close();
        c2.close();

        // Adds an empty pair only when no pair has this name, so binding gives each name a single
        // entry.
        if (!amounts.isEmpty()) {
            boolean found = false;
            for (Pair<String, String> pair : amounts) {
                if (pair.first.equals(name)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                amounts.add(new Pair<>(name, ""));
            }
        } else {
            amounts.add(new Pair<>(name, ""));
        }

        // Holders are recycled, so the old watcher is detached first. Left attached, it would
        // store this row's text under the previous product's name.
        if (viewHolder.amountWatcher != null) {
            viewHolder.amountInput.removeTextChangedListener(viewHolder.amountWatcher);
        }
        viewHolder.amountWatcher = new AmountWatcher(this, viewHolder, name);
        viewHolder.amountInput.addTextChangedListener(viewHolder.amountWatcher);

        // setText also fires the new watcher, which stores the same text again and sets the
        // increment button's visibility.
        if (indexOfName(amounts, name) != -1) {
            ((ProductAmountViewHolder) holder).amountInput.setText(amounts.get(indexOfName(amounts, name)).second);
        }

        ((ProductAmountViewHolder) holder).card.setOnClickListener(new FactoryItemClickListener(this, name, 0));
    }

    public static class ProductAmountViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextInputEditText amountInput;
        public MaterialCardView card;
        public ImageView incButton;
        public AmountWatcher amountWatcher;
        public ProductAmountViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.product_name);
            card = itemView.findViewById(R.id.productCard);
            amountInput = itemView.findViewById(R.id.amount);
            incButton = itemView.findViewById(R.id.imgInc);
        }
    }

    public String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
}
