/*
 * Reacts to taps in the search results. Type 0 opens SearchRecipeActivity for the tapped recipe.
 * Any other type removes that recipe's star: it takes the recipe's missing ingredients out of the
 * cart, hides SearchActivity's indicator and sets the "inc" flag to false in MainActivity and in
 * default shared preferences, then clears is_starred in the database.
 */
package app.fridge.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * Only 0 is told apart; every other value runs the un-star branch.
     */
    public final int type;
    public final SearchAdapter adapter;
    public final int position;

    public SearchClickListener(SearchAdapter searchAdapter, int i, int type) {
        this.type = type;
        this.adapter = searchAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter searchAdapter = this.adapter;
        int i = this.position;
        switch (type) {
            case 0: {
                Intent intent = new Intent(searchAdapter.context, SearchRecipeActivity.class);
                // The recipe is passed to the next screen by name alone, under the key "name".
                intent.putExtra("name", searchAdapter.recipes.get(i).name);
                searchAdapter.context.startActivity(intent);
                return;
            }
            default: {
                searchAdapter.recipes.get(i).starred = 0;
                // The missing ingredients the star put into the cart come out again, as in the
                // folder screens' undo (FolderClickListener).
                for (Integer id : searchAdapter.recipes.get(i).missingIds)
                    searchAdapter.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE id = ?", new String[]{String.valueOf(id)});
                SearchActivity.incIcon.setVisibility(View.INVISIBLE);
                MainActivity.incVisible = false;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(searchAdapter.context).edit();
                editor.putBoolean("inc", false);
                // apply() writes in the background, unlike commit(), so the tap does not wait for
                // the disk.
                editor.apply();
                searchAdapter.database.execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{searchAdapter.recipes.get(i).name});
                return;
            }
        }
    }
}
