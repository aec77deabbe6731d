/*
 * Lists a recipe's ingredients as name and amount pairs. Each name is coloured green when it
 * appears in the ingredient list of the screen currently active, and grey otherwise. The list that
 * is checked is picked on every bind from static state of the ingredient fragments.
 */
package app.fridge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.util.ArrayList;

import app.fragments.FolderRecipeFragment;
import app.fragments.MainIngredientsFragment;
import app.fragments.SearchIngredientsFragment;
import app.fragments.StarredIngredientsFragment;

public class IngredientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each pair holds the ingredient name first and its amount text second.
     */
    public ArrayList<Pair<String, String>> pairs;
    /**
     * Reassigned on every bind to one of the fragments' lists, so its earlier value is never read
     * here.
     */
    public ArrayList<String> ingredients;
    public Context context;

    public IngredientAdapter(Context context, ArrayList<Pair<String, String>> pairs) {
        this.context = context;
        this.pairs = pairs;
    }

    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, valueView;
        public IngredientViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text);
            valueView = itemView.findViewById(R.id.text2);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ingreds, parent, false);
        return new IngredientViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IngredientViewHolder ingredientViewHolder = (IngredientViewHolder) holder;
        // The list is chosen again on every bind from the screens' flags (isOnScreen; the folder
        // fragment sets refreshRequested when its view is built), in the order Main,
        // Search, Folder. When none of those is set, the starred screen's list is used.
        ingredients = MainIngredientsFragment.isOnScreen ? MainIngredientsFragment.availableIngredientNames : SearchIngredientsFragment.isOnScreen ?
                SearchIngredientsFragment.availableIngredientNames : FolderRecipeFragment.refreshRequested ? FolderRecipeFragment.shoppingList : StarredIngredientsFragment.ingredientsInFridge;
        ingredientViewHolder.nameView.setText(pairs.get(position).first);
        // The lookup uses the lowercased name with List.contains, so the lists are expected to
        // hold lowercase names: "Milk" matches "milk" but not "Milk ".
        if(ingredients.contains(pairs.get(position).first.toLowerCase())) {
            ingredientViewHolder.nameView.setTextColor(Color.parseColor("#2D8000"));
        } else {
            ingredientViewHolder.nameView.setTextColor(Color.parseColor("#B5B5B5"));
        }
        // The amount text is shown exactly as given, with no formatting.
        ingredientViewHolder.valueView.setText(pairs.get(position).second);
    }

    @Override
    public int getItemCount() {
        return pairs.size();
    }
}
