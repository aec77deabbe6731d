/*
 * Lists search results with a category icon loaded by Glide from each item's imageId, the name,
 * and a star shown when column 6 of the product's row is "1". Each bind creates a DatabaseHelper
 * and runs its update, opens the database only once into the database field, and replaces the
 * cursor field with a new query for the lower-cased name. A click on the row goes to
 * ActionClickListener with that database, the name, the holder and a rotate animation. When the
 * rotation ends, FridgeShowAnimationListener fades in FridgeActivity's starBackButton.
 */
package app.fridge.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenreto.fridgex.R;
import app.model.ProductItem2;
import database.DatabaseHelper;

import java.io.IOException;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {


    public List<ProductItem2> results;
    public Cursor cursor;
    public SQLiteDatabase database;


    public Context context;



    public SearchResultAdapter(Context context, List<ProductItem2> results) {

        this.context = context;
        this.results = results;

    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_result, parent, false);
        return new SearchResultViewHolder(view);

    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {


        Glide
                .with(context)
                .load(results.get(position).imageId)
                .into(holder.categoryIcon);


        holder.nameView.setText(results.get(position).name);



        DatabaseHelper myDbHelper = new DatabaseHelper(context);

        // The lookup key is lower-cased while the row shows the name as given; for "Milk", the
        // query uses "milk".
        String productName = results.get(position).name.toLowerCase();


        try {
            // This update runs on every bind, not only the first; a failure is raised as an Error.
            myDbHelper.updateDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }








        Animation rotateCenter = AnimationUtils.loadAnimation(context, R.anim.rotate_center);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein2);
        rotateCenter.setAnimationListener(new FridgeShowAnimationListener(this, fadeInAnimation));

        // The database is opened on the first bind and reused; it is passed on to the click listener.
        if (database == null) database = myDbHelper.getWritableDatabase();

        // The previous bind's cursor is closed before the field is replaced, so at most one stays
        // open.
        if (cursor != null) cursor.close();
        cursor = database
                .rawQuery("SELECT * FROM products WHERE product = ?",
                        new String[] {productName});

        cursor.moveToFirst();


        // With no row for the lower-cased name, moveToFirst returns false and this read throws; a
        // NULL column gives null and throws NullPointerException.
        if(cursor.getString(6).equals("1")) {

            holder.starredIcon.setVisibility(View.VISIBLE);
        } else {

            holder.starredIcon.setVisibility(View.INVISIBLE);


        }



        holder.rootView.setOnClickListener(new ActionClickListener(this, database, productName, holder, rotateCenter));







    }


    @Override
    public int getItemCount()
    {
        return results.size();
    }




    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView categoryIcon;
        public ImageView starredIcon;
        public View rootView;



        public SearchResultViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.selected_product_name);
            this.categoryIcon = itemView.findViewById(R.id.categ_icon);
            this.rootView = itemView;

            this.starredIcon = itemView.findViewById(R.id.starred_indicator);



        }

    }

}
