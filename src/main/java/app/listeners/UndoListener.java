/*
 * Reverts a removal by writing the removed items back to the database and restarting the screen
 * they came from. Kind 0 marks recipes as banned again on BannedActivity, kind 1 does the same for
 * products, and kind 2 puts products back into the fridge on FridgeActivity. In every case the
 * shared static list is cleared and given a fresh adapter before the items are processed. A
 * position counter on the activity grows by one per item and is reset to 0 once the restart has
 * been requested.
 */
package app.listeners;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;

import app.model.ProductItem2;
import model.RecipeItem;
import app.fragments.BannedProductsFragment;
import app.fragments.BannedRecipesFragment2;
import app.fridge.ui.BannedProductAdapter;
import app.fridge.ui.SearchResultAdapter;
import app.fridge.ui.StarredAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class UndoListener implements View.OnClickListener {
    public final int kind; // 0 - BannedActivity - recipe, 1 - BannedActivity - product, 2 - FridgeActivity
    /**
     * Either a BannedActivity or a FridgeActivity; onClick casts it according to kind.
     */
    public final Object target;
    /**
     * The removed items to restore: RecipeItem for kind 0 and ProductItem2 otherwise. The raw list
     * is cast without any check.
     */
    public final List items;

    /**
     * Only kinds 0 and 1 suit this constructor; any other value reaches the default branch, which
     * casts target to FridgeActivity and throws ClassCastException.
     */
    public UndoListener(BannedActivity activity, List items, int kind) {
        this.kind = kind;
        this.target = activity;
        this.items = items;
    }

    public UndoListener(FridgeActivity activity, List items) {
        this.kind = 2;
        this.target = activity;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BannedActivity activity = (BannedActivity) target;
                List<RecipeItem> items = this.items;
                SQLiteDatabase database = BannedActivity.database;

                // Undo: ban the recipes again and reopen the banned recipes tab
                Objects.requireNonNull(activity);
                BannedRecipesFragment2.bannedRecipes.clear();
                BannedRecipesFragment2.listRecycler.setAdapter(new StarredAdapter(activity, BannedRecipesFragment2.bannedRecipes));
                // Attaching to null detaches the swipe helper from whatever list it was attached
                // to.
                BannedRecipesFragment2.touchHelper.attachToRecyclerView(null);
                // Items go in at currentTab, which grows by one per item, so they keep their
                // order. Example: with currentTab 0 and items [A, B], A lands at 0 and B at 1.
                for (RecipeItem item : items) {
                    String recipeName = item.name;
                    // Rows are matched on the recipe name exactly as it is stored in the item.
                    BannedActivity.database.execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name = ?", new String[]{recipeName});
                    BannedRecipesFragment2.recipesAdapter.recipes.add(activity.currentTab, item);
                    BannedRecipesFragment2.recipesAdapter.notifyItemInserted(activity.currentTab);
                    activity.currentTab++;
                }

                Intent intent = new Intent(activity, BannedActivity.class);
                intent.putExtra("tab", 1);
                activity.startActivity(intent);
                // Reset only after startActivity, so the next undo counts from 0 again.
                activity.currentTab = 0;
            }
            break;
            case 1: {
                BannedActivity activity = (BannedActivity) target;
                List<ProductItem2> items = this.items;
                SQLiteDatabase database = BannedActivity.database;

                // Undo: ban the products again and reopen the banned products tab
                Objects.requireNonNull(activity);
                ((ArrayList) BannedProductsFragment.bannedItems).clear();
                BannedProductsFragment.bannedRecycler.setAdapter(new BannedProductAdapter(activity, BannedProductsFragment.bannedItems));
                BannedProductsFragment.touchHelper.attachToRecyclerView(BannedProductsFragment.bannedRecycler);
                for (ProductItem2 item : items) {
                    // Names are lowercased before matching, so an item named "Milk" updates the
                    // row "milk".
                    String product = item.name.toLowerCase();
                    BannedActivity.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{product});
                    // Only the counter advances here; none of these products are inserted into an
                    // adapter before the restart.
                    activity.currentTab++;
                }

                Intent intent = new Intent(activity, BannedActivity.class);
                intent.putExtra("tab", 0);
                activity.startActivity(intent);
                activity.currentTab = 0;
            }
            break;
            default: {
                FridgeActivity activity = (FridgeActivity) target;
                List<ProductItem2> items = this.items;
                List<ProductItem2> products = FridgeActivity.products;

                // Undo: put the products back into the fridge and reopen it
                Objects.requireNonNull(activity);
                ((ArrayList) FridgeActivity.products).clear();
                FridgeActivity.recyclerView.setAdapter(new SearchResultAdapter(activity, FridgeActivity.products));
                // The fridge swipe helper is attached again to the same recycler view once its
                // adapter is replaced.
                activity.itemTouchHelper.attachToRecyclerView(FridgeActivity.recyclerView);
                for (ProductItem2 item : items) {
                    String product = item.name.toLowerCase();
                    // Sets is_in_fridge back to 1 for each product; a name with no matching row
                    // changes nothing.
                    FridgeActivity.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{product});
                    // Inserted at swipePosition, which grows by one per item, so items [A, B]
                    // starting from position 2 land at 2 and 3.
                    activity.fridgeAdapter.results.add(activity.swipePosition, item);
                    activity.fridgeAdapter.notifyItemInserted(activity.swipePosition);
                    activity.swipePosition++;
                }

                Intent intent = new Intent(activity, FridgeActivity.class);
                activity.startActivity(intent);
                // Reset once the restart is requested, so the next undo starts counting from 0.
                activity.swipePosition = 0;
            }
        }
    }
}
