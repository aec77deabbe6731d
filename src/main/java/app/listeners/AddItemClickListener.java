package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.FridgeActivity.FridgeItemHolder;

import app.fragments.BannedProductsFragment;
import app.fragments.BannedProductsFragment.FolderHolder;
import app.fragments.BannedRecipesFragment2;
import app.fragments.BannedRecipesFragment2.BannedRecipesHolder;
import app.fragments.StarredProductsFragment;
import app.fragments.StarredProductsFragment.StarredProductsHolder;
import app.model.ProductItem2;
import model.RecipeItem;

import java.util.ArrayList;

/**
 * Captures a removed row (position, name, amount) so a click can put it back at its old position
 * and set its database flag again.
 */
public final class AddItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final int position;
    public final String name;
    public final Integer amount;

    public AddItemClickListener(FridgeItemHolder holder, int position, String name, Integer amount) {
        kind = 0;
        this.holder = holder;
        this.position = position;
        this.name = name;
        this.amount = amount;
    }

    public AddItemClickListener(BannedRecipesHolder holder, int position, String name, Integer amount) {
        kind = 1;
        this.holder = holder;
        this.position = position;
        this.name = name;
        this.amount = amount;
    }

    public AddItemClickListener(FolderHolder holder, int position, String name, Integer amount) {
        kind = 2;
        this.holder = holder;
        this.position = position;
        this.name = name;
        this.amount = amount;
    }

    public AddItemClickListener(StarredProductsHolder holder, int position, String name, Integer amount) {
        kind = 3;
        this.holder = holder;
        this.position = position;
        this.name = name;
        this.amount = amount;
    }

    @Override
    public final void onClick(View view) {
        // Each branch first drops a trailing placeholder row, then re-inserts the item and stores it.
        switch (kind) {
            case 0: {
                FridgeItemHolder holder = (FridgeItemHolder) this.holder;
                // Reads the last element with no size check, so an empty list throws here. The
                // list is expected to end in a placeholder row or in real items.
                if (FridgeActivity.products.get(FridgeActivity.products.size() - 1).name.equals(holder.outer().annotation)) {
                    FridgeActivity.products.remove(FridgeActivity.products.size() - 1);
                    // The placeholder has just been removed, so the index passed here is the new
                    // size minus one.
                    holder.outer().fridgeAdapter.notifyItemRemoved(FridgeActivity.products.size() - 1);
                    // The adapter is set again and the touch helper reattached after the removal.
                    FridgeActivity.recyclerView.setAdapter(holder.outer().fridgeAdapter);
                    holder.outer().itemTouchHelper.attachToRecyclerView(FridgeActivity.recyclerView);
                }
                holder.outer().setButtonsVisible(true);
                holder.outer().fridgeAdapter.results.add(position, new ProductItem2(name, amount));
                // Inserted one row at position, matching the single add just above.
                holder.outer().fridgeAdapter.notifyItemRangeInserted(position, 1);
                // The row is read back at position after the insert, and its name is lowercased to
                // match the product key in the database.
                FridgeActivity.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                        new String[]{FridgeActivity.products.get(position).name.toLowerCase()});
                return;
            }
            case 1: {
                BannedRecipesHolder holder = (BannedRecipesHolder) this.holder;
                // BannedRecipesFragment2 keeps no placeholder row in its list: an emptied list
                // shows its hint through a separate AnnotationAdapter, so an empty list stands for
                // the placeholder, and the recipes adapter and the touch helper are put back.
                if (BannedRecipesFragment2.bannedRecipes.isEmpty()) {
                    BannedRecipesFragment2.listRecycler.setAdapter(BannedRecipesFragment2.recipesAdapter);
                    BannedRecipesFragment2.touchHelper.attachToRecyclerView(BannedRecipesFragment2.listRecycler);
                }
                // Re-inserted into the fragment's own list, the one the notification and the SQL
                // parameter below use (it went into SubcategoryAdapter.categories; mended). The
                // list holds recipe items, so only the picture and the name are known here. The
                // name is not lowercased here, unlike the product branches.
                BannedRecipesFragment2.bannedRecipes.add(position, new RecipeItem(amount, name, null, null, null, 0, new ArrayList<>()));
                BannedRecipesFragment2.recipesAdapter.notifyItemRangeInserted(position, 1);
                BannedRecipesFragment2.database.execSQL("UPDATE recipe_category_local SET banned = 1 WHERE category_local = ?",
                        new String[]{BannedRecipesFragment2.bannedRecipes.get(position).name});
                return;
            }
            case 2: {
                FolderHolder holder = (FolderHolder) this.holder;
                if (BannedProductsFragment.bannedItems.get(BannedProductsFragment.bannedItems.size() - 1).name.equals(BannedProductsFragment.emptyHint)) {
                    BannedProductsFragment.bannedItems.remove(BannedProductsFragment.bannedItems.size() - 1);
                    BannedProductsFragment.bannedListAdapter.notifyItemRemoved(BannedProductsFragment.bannedItems.size() - 1);
                    BannedProductsFragment.bannedRecycler.setAdapter(BannedProductsFragment.bannedListAdapter);
                    BannedProductsFragment.touchHelper.attachToRecyclerView(BannedProductsFragment.bannedRecycler);
                }
                BannedProductsFragment.bannedListAdapter.items.add(position, new ProductItem2(name, amount));
                BannedProductsFragment.bannedListAdapter.notifyItemRangeInserted(position, 1);
                holder.outer().db.execSQL("UPDATE products SET banned = 1 WHERE product = ?",
                        new String[]{BannedProductsFragment.bannedItems.get(position).name.toLowerCase()});
                return;
            }
            default:
        }

        // Only kind 3 reaches this point; every other kind returned inside the switch.
        StarredProductsHolder holder = (StarredProductsHolder) this.holder;
        if (StarredProductsFragment.starredProducts.get(StarredProductsFragment.starredProducts.size() - 1).name.equals(StarredProductsFragment.emptyHint)) {
            StarredProductsFragment.starredProducts.remove(StarredProductsFragment.starredProducts.size() - 1);
            StarredProductsFragment.starredAdapter.notifyItemRemoved(StarredProductsFragment.starredProducts.size() - 1);
            StarredProductsFragment.starredRecycler.setAdapter(StarredProductsFragment.starredAdapter);
            StarredProductsFragment.swipeHelper.attachToRecyclerView(StarredProductsFragment.starredRecycler);
        }
        StarredProductsFragment.starredAdapter.items.add(position, new ProductItem2(name, amount));
        StarredProductsFragment.starredAdapter.notifyItemRangeInserted(position, 1);
        holder.outer().database.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?",
                new String[]{StarredProductsFragment.starredProducts.get(position).name.toLowerCase()});
    }
}
