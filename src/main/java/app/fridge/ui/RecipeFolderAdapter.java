/*
 * Shows recipes in folder cards, each with name, time, the xy text, a picture and a pair of rating
 * indicators. Every row's picture comes from a PNG in the app-private imageDir named from
 * computeRecipeId of the recipe name. That file is decoded into the shared recipeBitmap field and
 * then loaded with Glide. Level 1, 2 or 3 picks the bad, normal or great drawable for both
 * indicators. A card click goes to TipItemClickListener with the bind position. Each
 * onCreateViewHolder creates and updates a DatabaseHelper and opens its writable database without
 * keeping the result.
 */
package app.fridge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import database.DatabaseHelper;
import com.bumptech.glide.Glide;
import app.listeners.TipItemClickListener;
import model.RecipeItem;
import app.util.FileNameBuilder;

public class RecipeFolderAdapter extends RecyclerView.Adapter<RecipeFolderAdapter.ViewHolder> {
    public Context context;
    /**
     * Reused by every bind; it holds the bitmap of the most recently bound row.
     */
    public Bitmap recipeBitmap;
    /**
     * Kept by reference; TipItemClickListener receives this adapter and a position into it.
     */
    public ArrayList<RecipeItem> recipes;

    public RecipeFolderAdapter(Context context, ArrayList<RecipeItem> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        DatabaseHelper db = new DatabaseHelper(context);
        try {
            db.updateDatabase();
        } catch (IOException mIOException) {
            // A failed update ends the app with an Error instead of returning a holder.
            throw new Error("UnableToUpdateDatabase");
        }
        db.getWritableDatabase();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, viewGroup, false));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.recipeName.setText(recipes.get(position).name);
        holder.time.setText(recipes.get(position).time);
        holder.extraText.setText(recipes.get(position).xy);

        // Example: a recipe named "Soup" maps to "recipe_" + computeRecipeId("Soup") + ".png".
        int recipeTitle = FactoryActivity.computeRecipeId(recipes.get(position).name);

        String fileName = FileNameBuilder.build("recipe_", recipeTitle, ".png");

        ContextWrapper contextWrapper = new ContextWrapper(context);
        // getDir creates imageDir if needed, so a missing file is the only lookup failure left.
        File directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
        try {
            File f = new File(directory, fileName);
            // recipeBitmap is a shared field: if the file is missing, it is cleared so the bitmap
            // from the previous bind is not shown for this row.
            try (FileInputStream in = new FileInputStream(f)) {
                // decodeStream gives null for undecodable data, which Glide then receives for this
                // row.
                recipeBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (FileNotFoundException e) {
            recipeBitmap = null;
            e.printStackTrace();
        } catch (IOException e) {
            // FileInputStream(File) throws only FileNotFoundException and decodeStream declares no
            // IOException, so only close reaches here. By then recipeBitmap already holds this
            // row's bitmap.
            e.printStackTrace();
        }

        Glide.with(context).load(recipeBitmap).into(holder.recipeImage);

        // Any level other than 1, 2 or 3 leaves both indicators as the recycled view last showed
        // them.
        int status = recipes.get(position).level;
        switch (status) {
            case 1:
                Glide.with(context).load(R.drawable.indicator_bad).into(holder.primaryIndicator);
                holder.secondaryIndicator.setImageDrawable(context.getDrawable(R.drawable.indicator_bad));
                break;

            case 2:
                holder.secondaryIndicator.setImageDrawable(context.getDrawable(R.drawable.indicator_normal));
                Glide.with(context).load(R.drawable.indicator_normal).into(holder.primaryIndicator);
                break;

            case 3:
                holder.secondaryIndicator.setImageDrawable(context.getDrawable(R.drawable.indicator_great));
                Glide.with(context).load(R.drawable.indicator_great).into(holder.primaryIndicator);
                break;

            default:
                break;
        }

        // The position is fixed at bind time, so the listener uses the index this row had when it
        // was last bound.
        holder.card.setOnClickListener(new TipItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView recipeImage, primaryIndicator, secondaryIndicator;
        public TextView recipeName, time, extraText;
        public MaterialCardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            recipeImage = itemView.findViewById(R.id.recipe_image);
            recipeName = itemView.findViewById(R.id.recipe);
            time = itemView.findViewById(R.id.time);
            extraText = itemView.findViewById(R.id.x_y);
            primaryIndicator = itemView.findViewById(R.id.indicator1);
            secondaryIndicator = itemView.findViewById(R.id.indicator2);
            card = itemView.findViewById(R.id.cardview_folder);
        }
    }

}
