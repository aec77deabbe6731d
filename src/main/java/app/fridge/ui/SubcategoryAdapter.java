/*
 * Binds ProductItem2 entries to subcategory_item rows, each with a title, a picture and a hidden
 * banner switcher. Entries with a real imageId are loaded by Glide from that id. Entries marked -1
 * are read from a PNG in the app's private "imageDir" directory, named from
 * FactoryActivity.computeRecipeId of the entry's name; the file is decoded to a Bitmap and handed
 * to Glide.
 */
package app.fridge.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.listeners.ActivityClickListener;
import app.model.ProductItem2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class SubcategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Static, so every constructor call replaces the list for all instances; getItemCount and
     * onBindViewHolder of an older adapter then read the newest list.
     */
    public static ArrayList<ProductItem2> items;
    /**
     * Scratch field reused across binds: each bind of a -1 entry overwrites it, and it is null
     * when the file could not be read or decoded.
     */
    public Bitmap bitmap;

    public class SubcategoryViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public ImageView image;
        public final static int DEFAULT_TYPE = 0;
        public View view;

        public SubcategoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new ActivityClickListener(this));
            title = itemView.findViewById(R.id.subfolder_name);
            image = itemView.findViewById(R.id.subfolder_img);
            view = itemView;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.subcategory_item, parent, false);
        return new SubcategoryAdapter.SubcategoryViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubcategoryAdapter.SubcategoryViewHolder SubcategoryViewHolder = (SubcategoryAdapter.SubcategoryViewHolder)holder;
        SubcategoryViewHolder.title.setText(items.get(position).name);
        RequestBuilder<Drawable> request;

        // -1 marks a user-made recipe whose picture is stored in the app's private directory
        if (items.get(position).imageId != -1) {
            request = Glide.with(context).load(items.get(position).imageId);
        } else {
            // The file name must match the one used when the recipe picture was saved, e.g.
            // "recipe_" + computeRecipeId(name) + ".png".
            String name = "recipe_"+ FactoryActivity.computeRecipeId(items.get(position).name) + ".png";
            ContextWrapper cw = new ContextWrapper(this.context);
            // getDir creates the directory if it does not yet exist, so this call does not fail on
            // first use.
            final File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            try {

                File f = new File(directory, name);
                // try-with-resources closes the stream even if decoding throws; a missing file
                // raises FileNotFoundException, which is an IOException and is caught below.
                try (FileInputStream in = new FileInputStream(f)) {
                    // decodeStream returns null for data it cannot decode, so bitmap can be null
                    // without any exception.
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            catch (IOException e) {
                // A missing file is not fatal: the row is still bound, with no picture.
                bitmap = null;
                e.printStackTrace();
            }
            request = Glide.with(context).load(bitmap);
        }
        request.into(SubcategoryViewHolder.image);
        ImageSwitcher img = SubcategoryViewHolder.view.findViewById(R.id.imageSwitcherBan);
        // The banner switcher is hidden on every bind, so no row of this list shows it.
        img.setVisibility(View.INVISIBLE);



    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SubcategoryAdapter(Context context, ArrayList<ProductItem2> items) {
        this.context = context;
        SubcategoryAdapter.items = items;

    }
}
