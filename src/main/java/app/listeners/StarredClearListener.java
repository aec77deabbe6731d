/*
 * Clears every starred recipe and product in one step from a dialog button, then shows a snackbar.
 * For each kind it first copies the in-memory list, unstars the matching database rows through a
 * cursor, empties the shared static list and its adapter from the end, and swaps in an annotation
 * adapter with the touch helper detached. The two copies are handed to CartClickListener as the
 * snackbar's cancel action.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

import app.fragments.StarredProductsFragment;
import app.fragments.StarredRecipesFragment;
import app.fridge.ui.AnnotationAdapter;
import app.model.ProductItem2;
import model.RecipeItem;

import java.util.ArrayList;
import java.util.List;

public final class StarredClearListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final StarredActivity activity;

    public StarredClearListener(StarredActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 0 closes the app, any other mode clears all starred recipes and products
        if (mode == 0) {
            activity.finishAffinity();
            return;
        }

        // The copy is taken before any removal so the snackbar action still holds the full recipe
        // list after starredRecipes is emptied.
        ArrayList<RecipeItem> recipesBackup = new ArrayList<>(StarredRecipesFragment.starredRecipes);
        Cursor cursorSelectedRecipes = StarredActivity.db.rawQuery("SELECT * FROM recipes WHERE is_starred = 1", null);
        cursorSelectedRecipes.moveToFirst();

        while (!cursorSelectedRecipes.isAfterLast()) {
            // Each row is unstarred by its column 3 value matched against recipe_name; if several
            // rows share a name, the first pass updates them all and later passes change nothing.
            String recipe = cursorSelectedRecipes.getString(3);
            StarredActivity.db.execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{recipe});
            cursorSelectedRecipes.moveToNext();
        }

        // Removing from the last index down keeps each index valid: with 3 items it removes
        // positions 2, 1 and 0 and notifies each, so the adapter sees every removal.
        for (int i = recipesBackup.size() - 1; i >= 0; i--) {
            RecipeItem itemToRemove = StarredRecipesFragment.starredRecipes.get(i);
            StarredRecipesFragment.starredRecipes.remove(itemToRemove);
            StarredRecipesFragment.starredAdapter.notifyItemRemoved(i);
        }
        List<ProductItem2> annotationList = new ArrayList<>();
        annotationList.add(new ProductItem2(activity.getString(R.string.annotation2), R.drawable.arrow_tap));
        // A single hint row replaces the recipe list, and detaching the touch helper stops touch
        // gestures on that row.
        StarredRecipesFragment.starredRecycler.setAdapter(new AnnotationAdapter(activity, annotationList));
        StarredRecipesFragment.touchHelper.attachToRecyclerView(null);

        ArrayList<ProductItem2> productsBackup = new ArrayList<>(StarredProductsFragment.starredProducts);
        Cursor cursorSelectedProducts = StarredActivity.db.rawQuery("SELECT * FROM products WHERE is_starred = 1", null);
        cursorSelectedProducts.moveToFirst();

        while (!cursorSelectedProducts.isAfterLast()) {
            String product = cursorSelectedProducts.getString(2);
            StarredActivity.db.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[]{product});
            cursorSelectedProducts.moveToNext();
        }

        for (int i = productsBackup.size() - 1; i >= 0; i--) {
            ProductItem2 itemToRemove = StarredProductsFragment.starredProducts.get(i);
            StarredProductsFragment.starredProducts.remove(itemToRemove);
            StarredProductsFragment.starredAdapter.notifyItemRemoved(i);
        }

        // Unlike recipes, the hint row goes into the shared starredProducts list itself, so after
        // clearing, that list holds exactly one hint item.
        StarredProductsFragment.starredProducts.add(new ProductItem2(StarredProductsFragment.emptyHint, R.drawable.arrow_tap));
        StarredProductsFragment.starredRecycler.setAdapter(new AnnotationAdapter(activity, StarredProductsFragment.starredProducts));
        StarredProductsFragment.swipeHelper.attachToRecyclerView(null);

        Snackbar snackbar = Snackbar.make(
                this.activity.findViewById(R.id.bar), activity.getString(R.string.clearSuccessStarredAll), BaseTransientBottomBar.LENGTH_LONG);
        snackbar.setAction(activity.getString(R.string.cancel), new CartClickListener(this.activity, recipesBackup, productsBackup));
        View snackbarView = snackbar.getView();
        // The negative translations move the snackbar 1 dp left and 47 dp up from its laid-out
        // position.
        snackbarView.setTranslationX(-FridgeActivity.dpToPx(1,activity));
        snackbarView.setTranslationY(-FridgeActivity.dpToPx(47,activity));
        snackbar.setActionTextColor(Color.parseColor("#FFE700"));
        snackbarView.setBackground(activity.getDrawable(R.drawable.snack_round));
        snackbar.show();

        StarredProductsFragment.buttonPanel.setVisibility(View.INVISIBLE);
        // Both cursors are closed only after all the work, having been read to their end in the
        // loops above.
        cursorSelectedRecipes.close();
        cursorSelectedProducts.close();
    }
}
