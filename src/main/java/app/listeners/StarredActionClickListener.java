/*
 * Click handler on StarredActivity that stars a list of items. Index 0 treats the list as
 * ProductItem2 products, and any other index treats it as RecipeItem recipes. Each branch empties
 * the matching fragment's static list, puts a fresh adapter on its recycler and writes is_starred
 * = 1 to the database for every item. It then relaunches StarredActivity and resets the activity's
 * selectedCount, which the loop uses as a running count.
 */
package app.listeners;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.model.ProductItem2;
import model.RecipeItem;

import app.fragments.StarredProductsFragment;
import app.fragments.StarredRecipesFragment;
import app.fridge.ui.ProductSearchAdapter;
import app.fridge.ui.StarredAdapter;

import com.fenreto.fridgex.Activity.StarredActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StarredActionClickListener implements View.OnClickListener {
    public final int index;
    public final StarredActivity activity;
    /**
     * Raw list whose element type must match the branch: ProductItem2 for index 0 and RecipeItem
     * otherwise, or the loop throws ClassCastException.
     */
    public final List items;

    @Override
    public final void onClick(View view) {
        StarredActivity activity;
        List items;
        switch (this.index) {
            case 0:
                activity = this.activity;
                items = this.items;
                SQLiteDatabase sQLiteDatabase = StarredActivity.db;
                Objects.requireNonNull(activity);
                ((ArrayList) StarredProductsFragment.starredProducts).clear();
                // The new adapter gets the just-emptied product list, and the swipe helper is
                // attached to the same recycler.
                StarredProductsFragment.starredRecycler.setAdapter(new ProductSearchAdapter(activity, StarredProductsFragment.starredProducts));
                StarredProductsFragment.swipeHelper.attachToRecyclerView(StarredProductsFragment.starredRecycler);

                for (ProductItem2 productItem : (List<ProductItem2>) items) {
                    // Product names are lowercased before the lookup, so the UPDATE only matches
                    // rows whose product column is stored in lowercase.
                    String productName = productItem.name.toLowerCase();
                    // The name is passed as a bind argument, so quotes in it need no escaping.
                    StarredActivity.db.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?", new String[]{productName});
                    activity.selectedCount++;
                }

                Intent intent = new Intent(activity, StarredActivity.class);
                intent.putExtra("prod", true);
                activity.startActivity(intent);
                // Reset after launching so the next click counts from zero again.
                activity.selectedCount = 0;
                return;
            default:
                activity = this.activity;
                items = this.items;
                SQLiteDatabase sQLiteDatabase2 = StarredActivity.db;
                Objects.requireNonNull(activity);
                StarredRecipesFragment.starredRecipes.clear();
                StarredRecipesFragment.starredRecycler.setAdapter(new StarredAdapter(activity, StarredRecipesFragment.starredRecipes));
                // Passing null detaches the recipe touch helper from any recycler it was attached
                // to.
                StarredRecipesFragment.touchHelper.attachToRecyclerView(null);

                for (RecipeItem recipeItem : (List<RecipeItem>) items) {
                    String recipeName = recipeItem.name;

                    // Aggiorna il database impostando is_starred = 1 per la ricetta
                    StarredActivity.db.execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{recipeName});

                    // Aggiunge la ricetta alla lista delle ricette starred
                    StarredRecipesFragment.starredAdapter.recipes.add(activity.selectedCount, recipeItem);

                    // Notifica l'inserimento dell'item
                    StarredRecipesFragment.starredAdapter.notifyItemInserted(activity.selectedCount);
                    // selectedCount doubles as the insert position. Starting from 0 with items A
                    // and B, A goes to position 0 and B to 1, keeping list order. A start value
                    // above the list size would throw IndexOutOfBoundsException.
                    activity.selectedCount++;
                }
                activity.startActivity(new Intent(activity, StarredActivity.class));
                activity.selectedCount = 0;
        }
    }

    public StarredActionClickListener(StarredActivity starredActivity, List list, int index) {
        this.index = index;
        this.activity = starredActivity;
        this.items = list;
    }
}
