/*
 * Binds recipe categories to rows that each have a name, an image and a ban switch. The image is a
 * bundled resource when imageId is set, and otherwise a PNG read from the app's private imageDir
 * folder. Each bind reads the category's banned flag from recipe_category_local to choose the
 * switcher's child. It then attaches a kind 0 ActionClickListener, which flips the switcher and
 * writes the new flag through the same database handle.
 */
package app.fridge.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import database.DatabaseHelper;
import app.listeners.ActivityClickListener;
import app.model.ProductItem2;
import com.bumptech.glide.Glide;

public class SubcategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance shares one list, and constructing a new adapter replaces the list
     * that existing adapters see.
     */
    public static ArrayList<ProductItem2> items;
    public Context context;
    /**
     * Holds the bitmap decoded on the last bind that had no resource image; it is null after a
     * failed read.
     */
    public Bitmap image;
    /**
     * Opened on the first bind and passed to every click listener, so each listener writes through
     * this same handle.
     */
    private SQLiteDatabase db;

    public class FolderCategoryHolder extends RecyclerView.ViewHolder {
        public static final int defaultIndex = 0;

        public TextView nameView;
        public ImageView imageView;

        public View itemView;

        public FolderCategoryHolder(View itemView) {
            super(itemView);
            // The row click listener is attached once, when the holder is created, and not on each
            // bind.
            itemView.setOnClickListener(new ActivityClickListener(this));
            nameView = itemView.findViewById(R.id.subfolder_name);
            imageView = itemView.findViewById(R.id.subfolder_img);
            this.itemView = itemView;
        }
    }

    public SubcategoryAdapter2(Context context, ArrayList<ProductItem2> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subcategory_item, parent, false);
        return new FolderCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderCategoryHolder folderCategoryHolder = (FolderCategoryHolder) holder;
        folderCategoryHolder.nameView.setText(items.get(position).name);
        // An imageId of -1 marks a recipe without a bundled image.
        if(items.get(position).imageId != -1) {
            Glide.with(context).load(items.get(position).imageId).into(folderCategoryHolder.imageView);
        }
        else {
            String str = "recipe_" + FactoryActivity.computeRecipeId(items.get(position).name) + ".png";
            ContextWrapper contextWrapper = new ContextWrapper(context);
            // getDir returns the app-private directory for "imageDir" and creates it when it does
            // not exist.
            File directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                File file = new File(directory, str);
                try (FileInputStream in = new FileInputStream(file)) {
                    image = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                image = null;
                e.printStackTrace();
            }
            Glide.with(context).load(image).into(folderCategoryHolder.imageView);
        }
        View v = folderCategoryHolder.itemView;
        String name = items.get(position).name;
        ImageSwitcher imageSwitcher = v.findViewById(R.id.imageSwitcherBan);
        imageSwitcher.setVisibility(View.VISIBLE);

        // New 200 ms fades are set on each bind, so the switcher cross-fades when a click calls
        // showNext.
        Animation in1 = new AlphaAnimation(0, 1);
        in1.setDuration(200);
        Animation out1 = new AlphaAnimation(1, 0);
        out1.setDuration(200);

        imageSwitcher.setInAnimation(in1);
        imageSwitcher.setOutAnimation(out1);

        // The database is opened on the first bind and then reused.
        if (db == null) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            db = dbHelper.getWritableDatabase();
        }

        // The category must have a row in recipe_category_local, because an empty cursor makes
        // getString throw. Column 3 holds the banned flag.
        Cursor cursor = db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?", new String[]{name});
        cursor.moveToFirst();
        // A value of exactly "1" shows the second child. Any other value shows the first child.
        if(cursor.getString(3).equals("1")) {
            imageSwitcher.setDisplayedChild(1);
        } else {
            imageSwitcher.setDisplayedChild(0);
        }
        cursor.close();
        imageSwitcher.setOnClickListener(new ActionClickListener(this, imageSwitcher, v, name, db));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
