/*
 * Binds recipe search results to cards: name, time and the xy text, an image from a resource id or
 * from a PNG in the app's private image directory, and two indicators set from the recipe's level.
 * Creating a holder also opens the writable database that StarLongClickListener2 later reads
 * through this adapter's public fields. Every bind chains a rotation to a fade-in through
 * SearchAnimationListener and gives the card long-press and click listeners tied to that position.
 */
package app.fridge.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import database.DatabaseHelper;
import com.bumptech.glide.Glide;
import model.RecipeItem;
import com.google.android.material.card.MaterialCardView;

public class SearchAdapter extends RecyclerView.Adapter {
    /**
     * Scratch slot for the file image of the row being bound; overwritten on each bind whose
     * recipe has no resource id.
     */
    public Bitmap bitmap;
    public Snackbar snackbar;
    public ArrayList<RecipeItem> recipes;
    public Context context;
    /**
     * Set in onCreateViewHolder, so it is null until at least one holder exists;
     * StarLongClickListener2 uses it to star recipes and flag cart products.
     */
    public SQLiteDatabase database;
    /**
     * Appended to by StarLongClickListener2 on each long press and never cleared here.
     */
    public ArrayList<String> starredNames = new ArrayList<>();

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder re-runs updateDatabase and replaces the database field with a fresh
        // writable handle; an IOException there becomes an Error, so the failure is not recovered.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        try {
            databaseHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        database = databaseHelper.getWritableDatabase();

        View v = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((SearchViewHolder) holder).recipeName.setText(recipes.get(position).name);
        ((SearchViewHolder) holder).timeText.setText(recipes.get(position).time);
        ((SearchViewHolder) holder).xyText.setText(recipes.get(position).xy);

        // An imageId of -1 means the recipe has no bundled resource, so its image is read from a
        // file instead.
        if (recipes.get(position).imageId != -1) {

            Glide.with(context).load(recipes.get(position).imageId).into(((SearchViewHolder) holder).recipeImage);
        } else {

            // The file name is "recipe_" plus the id computeRecipeId gives for the name plus ".png".
            String path = "recipe_" + FactoryActivity.computeRecipeId(recipes.get(position).name) + ".png";

            ContextWrapper contextWrapper = new ContextWrapper(context);
            File directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                File f = new File(directory, path);
                try (FileInputStream inputStream = new FileInputStream(f)) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (FileNotFoundException mFileNotFoundException) {
                // A missing file leaves bitmap null, and that null is what Glide receives for this
                // row.
                bitmap = null;
                mFileNotFoundException.printStackTrace();
            } catch (IOException mIOException) {
                mIOException.printStackTrace();
            }

            Glide.with(context).load(bitmap).into(((SearchViewHolder) holder).recipeImage);
        }

        // Levels 3, 2 and 1 pick the great, normal and bad drawables for both indicators; any
        // other level leaves both indicators untouched.
        switch (recipes.get(position).level) {
            case 3:
                ((SearchViewHolder) holder).indicator2.setImageDrawable(context.getDrawable(R.drawable.indicator_great));
                Glide.with(context).load(R.drawable.indicator_great).into(((SearchViewHolder) holder).indicator1);
                break;
            case 2:
                ((SearchViewHolder) holder).indicator2.setImageDrawable(context.getDrawable(R.drawable.indicator_normal));
                Glide.with(context).load(R.drawable.indicator_normal).into(((SearchViewHolder) holder).indicator1);
                break;
            case 1:
                Glide.with(context).load(R.drawable.indicator_bad).into(((SearchViewHolder) holder).indicator1);
                ((SearchViewHolder) holder).indicator2.setImageDrawable(context.getDrawable(R.drawable.indicator_bad));
        }

        // Both animations are loaded anew on every bind, so each card owns its own rotation and
        // chained fade-in. The listeners below keep the bound position, so they index recipes as
        // it stood at bind time.
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.rotate_center);
        Animation animationSmallShow = AnimationUtils.loadAnimation(context, R.anim.fadein2);
        // The rotation is what StarLongClickListener2 starts on the indicator star; when it ends,
        // SearchAnimationListener shows the starred icon and plays the fade-in.
        animation2.setAnimationListener(new SearchAnimationListener(this, animationSmallShow));

        ((SearchViewHolder) holder).cardView.setOnLongClickListener(new StarLongClickListener2(this, position, animation2));

        ((SearchViewHolder) holder).cardView.setOnClickListener(new SearchClickListener(this, position, 0));
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView recipeImage, indicator1, indicator2;
        public MaterialCardView cardView;
        public TextView recipeName, timeText, xyText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.recipe_image);
            recipeName = itemView.findViewById(R.id.recipe);
            timeText = itemView.findViewById(R.id.time);
            xyText = itemView.findViewById(R.id.x_y);
            indicator1 = itemView.findViewById(R.id.indicator1);
            indicator2 = itemView.findViewById(R.id.indicator2);
            cardView = itemView.findViewById(R.id.cardview_search);
        }
    }

    /**
     * Keeps the given list itself, not a copy, so getItemCount and binding see later changes made
     * through that reference.
     */
    public SearchAdapter(Context t, ArrayList<RecipeItem> searchData) {
        context = t;
        recipes = searchData;
    }
}
