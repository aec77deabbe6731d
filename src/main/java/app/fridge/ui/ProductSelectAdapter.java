/*
 * Lists product names for the editor screen, each with a check box and its first letter
 * upper-cased. Its recyclerView and checkedNames fields are read from EditorActivity's static
 * productsList and selectedProductNames when the adapter is created. As a result,
 * ProductCheckListener changes the editor's own list and amounts view. Each bind sets the box from
 * checkedNames and attaches two ProductCheckListeners: mode 0 on the box and mode 1 on the card.
 * Each onCreateViewHolder also appends column 2 of every products row to the static
 * allProductNames.
 */
package app.fridge.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import app.listeners.CursorStringCollector;

public class ProductSelectAdapter extends RecyclerView.Adapter<ProductSelectAdapter.ViewHolder> {

    public Context context;
    /**
     * Read once at construction; if EditorActivity later assigns new objects to these statics,
     * this adapter keeps the old ones.
     */
    public RecyclerView recyclerView = EditorActivity.productsList;
    public ArrayList<String> checkedNames = EditorActivity.selectedProductNames;
    public List<String> products;
    /**
     * Static and only appended to in this class; it is never cleared here.
     */
    public static ArrayList<String> allProductNames = new ArrayList<>();

    public ProductSelectAdapter(Context context, List<String> productNames) {
        this.context = context;
        this.products = productNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        DatabaseHelper db = new DatabaseHelper(context);
        try {
            db.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase database = db.getWritableDatabase();

        Cursor cursor = database.rawQuery("SELECT * FROM products", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // adds column 2 of the current row and moves the cursor on
            CursorStringCollector.addColumnValue(cursor, 2, allProductNames);
        }
        cursor.close();

        View view = LayoutInflater.from(context).inflate(R.layout.item_product2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = products.get(position);
        // Example: "egg" is shown as "Egg". An empty name makes substring(0, 1) throw.
        holder.productName.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

        String name = products.get(position);
        holder.selectionBox.setOnClickListener(new ProductCheckListener(this, holder, name, position, 0));

        // setChecked does not fire an OnClickListener, so restoring the box state here does not
        // run ProductCheckListener.
        holder.selectionBox.setChecked(checkedNames.contains(name));

        holder.productCard.setOnClickListener(new ProductCheckListener(this, holder, name, position, 1));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public CheckBox selectionBox;
        public MaterialCardView productCard;

        public ViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.product_name);
            selectionBox = itemView.findViewById(R.id.checkBox);
            productCard = itemView.findViewById(R.id.productCard);
            ImageButton indicationCart = itemView.findViewById(R.id.indicationCart);
            ImageButton cart = itemView.findViewById(R.id.cart);
        }
    }
}
