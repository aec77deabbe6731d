/*
 * Lists banned recipes, each row showing name, time, the xy text, a picture and a pair of rating
 * indicators. A recipe whose imageId is -1 gets its picture from a PNG in the app-private
 * imageDir, named from computeRecipeId of the recipe name. Any other imageId goes to Glide
 * directly. Level 1, 2 or 3 picks the bad, normal or great drawable for both indicator views.
 * Tapping a row opens BannedRecipeActivity with the recipe's name as an extra.
 */
package app.fridge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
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
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import com.bumptech.glide.Glide;
import model.RecipeItem;
import app.util.FileNameBuilder;

public class BannedRecipeAdapter extends RecyclerView.Adapter<BannedRecipeAdapter.ViewHolder> {

    public Context context;
    /**
     * Kept by reference; the click handler in ViewHolder reads it at click time, so it must still
     * match what the adapter displays.
     */
    public List<RecipeItem> recipes;
    /**
     * One field reused by every bind; it only holds the bitmap decoded for the most recent
     * file-backed row.
     */
    public Bitmap recipeBitmap;

    public BannedRecipeAdapter(Context context, List<RecipeItem> items) {
        this.context = context;
        this.recipes = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ban, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.recipeName.setText(recipes.get(position).name);
        holder.time.setText(recipes.get(position).time);
        holder.extraText.setText(recipes.get(position).xy);

        // -1 selects the file path; any other value is handed to Glide as is.
        if (recipes.get(position).imageId == -1) {
            int recipeTitle = FactoryActivity.computeRecipeId(recipes.get(position).name);
            String fileName = FileNameBuilder.build("recipe_", recipeTitle, ".png");
            ContextWrapper contextWrapper = new ContextWrapper(context);
            // getDir creates imageDir if it does not exist yet, so a missing file, not a missing
            // directory, is the failure case.
            File directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                File f = new File(directory, fileName);
                // recipeBitmap is a shared field; a missing file clears it, so the previous row's
                // bitmap is not shown.
                try (FileInputStream in = new FileInputStream(f)) {
                    // decodeStream returns null for data it cannot decode, so Glide can receive
                    // null here as well.
                    recipeBitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                // Reached when the file is missing or, after decoding, when closing the stream
                // fails; both cases end with null.
                recipeBitmap = null;
                e.printStackTrace();
            }
            Glide.with(context).load(recipeBitmap).into(holder.recipeImage);
        } else {
            Glide.with(context).load(recipes.get(position).imageId).into(holder.recipeImage);
        }

        // Levels other than 1, 2 and 3 fall to default and leave both indicator views as they
        // were.
        int status = recipes.get(position).level;
        switch (status) {
            case 1:
                // The primary indicator goes through Glide and the secondary one is set directly;
                // both show the same drawable.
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
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView recipeImage, primaryIndicator, secondaryIndicator;
        public TextView recipeName, time, extraText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Set once per holder rather than per bind, so the row is found from the holder's
            // position at click time instead of a bound position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BannedRecipeActivity.class);
                    int recipePosition = ViewHolder.this.getAdapterPosition();
                    RecipeItem recipe = recipes.get(recipePosition);
                    // The recipe is identified to BannedRecipeActivity only by its name, under the
                    // key "recc".
                    intent.putExtra("recc", recipe.name);
                    v.getContext().startActivity(intent);
                }
            });

            recipeImage = itemView.findViewById(R.id.recipe_image);
            recipeName = itemView.findViewById(R.id.recipe);
            time = itemView.findViewById(R.id.time);
            extraText = itemView.findViewById(R.id.x_y);
            primaryIndicator = itemView.findViewById(R.id.indicator1);
            secondaryIndicator = itemView.findViewById(R.id.indicator2);
            MaterialCardView card = itemView.findViewById(R.id.cardview_folder);
        }
    }
}
