/*
 * Shows starred RecipeItem rows with name, time, xy text, a picture and two level indicators,
 * without touching the database. A picture comes from the resource imageId or, when that is -1,
 * from a PNG in the private imageDir directory named from computeRecipeId of the recipe name.
 * Tapping a row starts StarredRecipeActivity with the recipe's name in the "name" extra.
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

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import model.RecipeItem;
import app.util.FileNameBuilder;

public class StarredAdapter extends RecyclerView.Adapter<StarredAdapter.StarredViewHolder> {
    public Context context;
    public List<RecipeItem> recipes;
    /**
     * Shared by all rows; each file-based bind overwrites it with its own decoded picture or with
     * null.
     */
    public Bitmap bitmap;

    public StarredAdapter(Context context, List<RecipeItem> recipes) {
        this.context = context;
        this.recipes = recipes;
    }
    @NonNull
    @Override
    public StarredAdapter.StarredViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_starred, parent, false);
        return new StarredAdapter.StarredViewHolder(view);
    }
    /**
     * The suppression covers the direct context.getDrawable calls in the level switch below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull StarredAdapter.StarredViewHolder holder, int position) {
        holder.recipeName.setText(recipes.get(position).name);
        holder.timeText.setText(recipes.get(position).time);
        holder.xyText.setText(recipes.get(position).xy);

        // -1 marks a recipe whose picture was saved to a file instead of bundled as a resource.
        if(recipes.get(position).imageId != -1) {
            Glide.with(context).load(recipes.get(position).imageId).into(holder.recipeImage);
        } else {
            int sanitized = FactoryActivity.computeRecipeId(recipes.get(position).name);
            // The name must match the one used when the recipe image was saved, including the
            // computeRecipeId step.
            String fileName = FileNameBuilder.build("recipe_", sanitized, ".png");
            File file;
            ContextWrapper cw = new ContextWrapper(context);
            // getDir creates the private directory when it is missing, so an absent file is the
            // only case left for the catch below.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                file = new File(directory, fileName);

                // Decode the InputStream into a Bitmap
                try (FileInputStream in = new FileInputStream(file)) {
                    // decodeStream yields null for unreadable data, and try-with-resources closes
                    // the stream whether or not decoding succeeds.
                    bitmap = BitmapFactory.decodeStream(in);
                }

            } catch (IOException fe) {
                // On a missing file, the bitmap field is cleared so no other recipe's picture
                // is shown.
                bitmap = null;
                fe.printStackTrace();
            }
            // A null bitmap reaches Glide if the file is missing or could not be decoded.
            Glide.with(context).load(bitmap).into(holder.recipeImage);
        }
        // Levels 1 to 3 put the bad, normal or great drawable on both indicators. Any other level
        // leaves them as the recycled holder last had them.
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
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public class StarredViewHolder extends RecyclerView.ViewHolder {
        public ImageView recipeImage;
        public TextView recipeName;
        public TextView timeText;
        public TextView xyText;
        public ImageView indicator1, indicator2;
          public StarredViewHolder(@NonNull View itemView) {
              super(itemView);
              // The listener is set once per holder and reads the position only when the click
              // happens, so the extra names whatever recipe the holder shows at that moment.
              itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), StarredRecipeActivity.class);
                        // The name travels under the key "name", so any reader of this intent must
                        // use that exact key.
                        intent.putExtra("name", recipes.get(getAdapterPosition()).name);
                        // Started from the clicked view's context, which need not be the adapter's
                        // stored context.
                        v.getContext().startActivity(intent);
                    }
                });

                recipeImage = itemView.findViewById(R.id.recipe_image);
                recipeName = itemView.findViewById(R.id.recipe);
                timeText = itemView.findViewById(R.id.time);
                xyText = itemView.findViewById(R.id.x_y);
                indicator1 = itemView.findViewById(R.id.indicator1);
                indicator2 = itemView.findViewById(R.id.indicator2);
                MaterialCardView cardView = itemView.findViewById(R.id.cardview_folder);
            }
        }
    }
