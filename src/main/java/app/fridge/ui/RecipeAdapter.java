/*
 * Lists recipe names as item_recipe rows, one plain title per string, with no click handling in
 * the adapter.
 */
package app.fridge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Position i of this list fills row i, and getItemCount returns its size, so an empty list
     * shows no rows.
     */
    public List<String> recipeNames;

    public RecipeAdapter(Context context, List<String> recipeNames)
    {
        this.context = context;
        this.recipeNames = recipeNames;
    }

    @Override
    public int getItemCount()
    {
        return recipeNames.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the title view, looked up
     * once per inflated row.
     */
    public static class RecipeViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title;

        public RecipeViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.textView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_recipe, parent, false);
        return new RecipeViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        RecipeViewHolder recipeViewHolder = (RecipeViewHolder) holder;
        // Rebinding replaces only the text, which is all the row shows.
        recipeViewHolder.title.setText(recipeNames.get(position));
    }
}
