/*
 * Shows RecipeItem rows with name, time, xy text, a picture and two level indicators.
 * onCreateViewHolder refreshes the database through DatabaseHelper and keeps a writable handle in
 * the database field. The listeners built in onBindViewHolder can reach that field because each of
 * them receives the adapter itself. A picture comes from a resource id or, when imageId is -1,
 * from a PNG in the private imageDir directory whose name is derived from the recipe name. A long
 * press passes the card's listener a rotate animation carrying a fade-in, and saveBoolean stores a
 * flag in the default SharedPreferences.
 */
package app.fridge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import database.DatabaseHelper;
import app.listeners.TipItemClickListener;
import model.RecipeItem;
import app.util.FileNameBuilder;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public Context context;
    public ArrayList<RecipeItem> recipes;
    public ArrayList<Integer> imageIds = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    /**
     * Shared by all rows and overwritten by every bind that reads a file, so it holds only the
     * latest decoded picture or null.
     */
    public Bitmap bitmap;
    public Snackbar snackbar;
    /**
     * Replaced on each onCreateViewHolder call. onBindViewHolder does not read it, but the
     * listeners it creates hold this adapter.
     */
    public SQLiteDatabase database;

    public FolderAdapter(Context context, ArrayList<RecipeItem> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    @NonNull
    @Override
    public FolderAdapter.FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try{
            helper.updateDatabase();
        } catch(IOException ioe){
            // An update failure becomes an unchecked Error, as onCreateViewHolder cannot declare
            // IOException.
            throw new Error("UnableToUpdateDatabase");
        }
        database = helper.getWritableDatabase();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_folder, parent, false);
        return new FolderAdapter.FolderViewHolder(view);
    }
    /**
     * The suppression covers the direct context.getDrawable calls in the level switch below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull FolderAdapter.FolderViewHolder holder, int position) {
        holder.recipeName.setText(recipes.get(position).name);
        holder.timeText.setText(recipes.get(position).time);
        holder.xyText.setText(recipes.get(position).xy);

        // -1 marks a recipe with no bundled resource, whose picture was saved as a file instead.
        if(recipes.get(position).imageId != -1) {
            Glide.with(context).load(recipes.get(position).imageId).into(holder.recipeImage);
        } else {
            int sanitized = FactoryActivity.computeRecipeId(recipes.get(position).name);
            // The file name is built from the id computed from the recipe name, so saving and
            // loading must apply the same computeRecipeId rule or the file is not found.
            String fileName = FileNameBuilder.build("recipe_", sanitized, ".png");
            File file;
            ContextWrapper cw = new ContextWrapper(context);
            // getDir creates the private directory when it is missing, so only the file itself can
            // be absent.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                file = new File(directory, fileName);

                // Decode the InputStream into a Bitmap
                try (FileInputStream in = new FileInputStream(file)) {
                    // decodeStream returns null for data it cannot decode, and that null reaches
                    // Glide just like a missing file. Try-with-resources closes the stream in both
                    // cases.
                    bitmap = BitmapFactory.decodeStream(in);
                }

            } catch (IOException fe) {
                // When the file is missing, bitmap is cleared so no other row's picture is shown.
                bitmap = null;
                fe.printStackTrace();
            }
            Glide.with(context).load(bitmap).into(holder.recipeImage);
        }
        // Levels 1, 2 and 3 set both indicators to the bad, normal or great drawable. Any other
        // level matches no case and leaves both indicators unchanged, which on a reused holder
        // means the previous row's pictures.
        switch(recipes.get(position).level) {
            case 1 :
                Glide.with(context).load(R.drawable.indicator_bad).into(holder.indicator1);
                holder.indicator2.setImageDrawable(context.getDrawable(R.drawable.indicator_bad));
                break;
            case 2 :
                holder.indicator2.setImageDrawable(context.getDrawable(R.drawable.indicator_normal));
                Glide.with(context).load(R.drawable.indicator_normal).into(holder.indicator1);
                break;
            case 3 :
                holder.indicator2.setImageDrawable(context.getDrawable(R.drawable.indicator_great));
                Glide.with(context).load(R.drawable.indicator_great).into(holder.indicator1);
                break;
        }

        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_center);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein2);

        rotateAnimation.setAnimationListener(new FolderAnimationListener(this, fadeInAnimation));
        // The position is fixed at bind time, and both listeners keep it until the row is bound
        // again.
        holder.card.setOnLongClickListener(new StarLongClickListener2(this, position, rotateAnimation));
        holder.card.setOnClickListener(new TipItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView recipeImage;
        public TextView recipeName;
        public TextView timeText;
        public TextView xyText;
        public ImageView indicator1, indicator2;
        public MaterialCardView card;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.recipe_image);
            recipeName = itemView.findViewById(R.id.recipe);
            timeText = itemView.findViewById(R.id.time);
            xyText = itemView.findViewById(R.id.x_y);
            indicator1 = itemView.findViewById(R.id.indicator1);
            indicator2 = itemView.findViewById(R.id.indicator2);
            card = itemView.findViewById(R.id.cardview_folder);
        }
    }
    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * call does not block the UI thread.
     */
    public void saveBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
