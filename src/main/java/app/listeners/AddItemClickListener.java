/*
 * Inserts an item into one of four lists when clicked, using the position, name and amount
 * captured at construction. The kind selects the list: fridge products, banned recipe categories,
 * banned products or starred products. A click first removes a trailing placeholder row if the
 * list's last entry matches that screen's placeholder text, then sets the adapter on the recycler
 * view again and re-attaches the item touch helper. It then inserts a ProductItem2 at the stored
 * position, notifies the adapter, and sets the matching flag to 1 in the database for that name.
 * The lists, adapters and recycler views it uses are static fields of the screens.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.FridgeActivity.FridgeItemHolder;

import app.fragments.BannedProductsFragment;
import app.fragments.BannedProductsFragment.FolderHolder;
import app.fragments.BannedRecipesFragment;
import app.fragments.BannedRecipesFragment.BannedRecipesHolder;
import app.fragments.StarredProductsFragment;
import app.fragments.StarredProductsFragment.StarredProductsHolder;
import app.fridge.ui.SubcategoryAdapter;
import app.model.ProductItem2;

/**
 * kind is fixed by the constructor that was called: 0 for fridge, 1 for banned recipes, 2 for
 * banned products, 3 for starred products.
 */
public final class AddItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    /**
     * Index where the item is inserted; it must not exceed the list size after any placeholder
     * removal, or add throws IndexOutOfBoundsException.
     */
    public final int position;
    public final String name;
    /**
     * Boxed, so it may be null; it is handed to ProductItem2 as is.
     */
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
                // The last entry is compared with the activity's annotation text; get(size - 1)
                // throws if the list is empty.
                if (FridgeActivity.products.get(FridgeActivity.products.size() - 1).name.equals(holder.outer().annotation)) {
                    FridgeActivity.products.remove(FridgeActivity.products.size() - 1);
                    holder.outer().fridgeAdapter.notifyItemRemoved(FridgeActivity.products.size() - 1);
                    FridgeActivity.recyclerView.setAdapter(holder.outer().fridgeAdapter);
                    holder.outer().itemTouchHelper.attachToRecyclerView(FridgeActivity.recyclerView);
                }
                // The buttons are made visible whether or not a placeholder row was removed.
                holder.outer().setButtonsVisible(true);
                holder.outer().fridgeAdapter.results.add(position, new ProductItem2(name, amount));
                holder.outer().fridgeAdapter.notifyItemRangeInserted(position, 1);
                // The name is read from products at the inserted position and lowercased before
                // the lookup, so an item named "Milk" updates the row whose product equals "milk".
                FridgeActivity.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                        new String[]{FridgeActivity.products.get(position).name.toLowerCase()});
                return;
            }
            // Kind 1 checks the last entry against the fragment's placeholderName, and its update
            // targets recipe_category_local, matching on category_local.
            case 1: {
                BannedRecipesHolder holder = (BannedRecipesHolder) this.holder;
                if (BannedRecipesFragment.categories.get(BannedRecipesFragment.categories.size() - 1).name.equals(BannedRecipesFragment.placeholderName)) {
                    BannedRecipesFragment.categories.remove(BannedRecipesFragment.categories.size() - 1);
                    BannedRecipesFragment.adapter.notifyItemRemoved(BannedRecipesFragment.categories.size() - 1);
                    BannedRecipesFragment.recyclerView.setAdapter(BannedRecipesFragment.adapter);
                    BannedRecipesFragment.itemTouchHelper.attachToRecyclerView(BannedRecipesFragment.recyclerView);
                }
                // SubcategoryAdapter.items is the list BannedRecipesFragment's adapter was built
                // on, the same list as BannedRecipesFragment.categories. The name is not
                // lowercased here, unlike the product branches.
                SubcategoryAdapter.items.add(position, new ProductItem2(name, amount));
                BannedRecipesFragment.adapter.notifyItemRangeInserted(position, 1);
                holder.outer().database.execSQL("UPDATE recipe_category_local SET banned = 1 WHERE category_local = ?",
                        new String[]{BannedRecipesFragment.categories.get(position).name});
                return;
            }
            case 2: {
                FolderHolder holder = (FolderHolder) this.holder;
                // For banned products, the placeholder text to compare against is emptyHint.
                if (BannedProductsFragment.bannedItems.get(BannedProductsFragment.bannedItems.size() - 1).name.equals(BannedProductsFragment.emptyHint)) {
                    BannedProductsFragment.bannedItems.remove(BannedProductsFragment.bannedItems.size() - 1);
                    BannedProductsFragment.bannedListAdapter.notifyItemRemoved(BannedProductsFragment.bannedItems.size() - 1);
                    BannedProductsFragment.bannedRecycler.setAdapter(BannedProductsFragment.bannedListAdapter);
                    BannedProductsFragment.touchHelper.attachToRecyclerView(BannedProductsFragment.bannedRecycler);
                }
                BannedProductsFragment.bannedListAdapter.items.add(position, new ProductItem2(name, amount));
                BannedProductsFragment.bannedListAdapter.notifyItemRangeInserted(position, 1);
                // Sets banned = 1 for the lowercased name read from bannedItems at the inserted
                // position.
                holder.outer().db.execSQL("UPDATE products SET banned = 1 WHERE product = ?",
                        new String[]{BannedProductsFragment.bannedItems.get(position).name.toLowerCase()});
                return;
            }
            default:
        }

        // Only kind 3 reaches this point; the steps mirror kind 2, but use the starred list and
        // the is_starred column.
        StarredProductsHolder holder = (StarredProductsHolder) this.holder;
        if (StarredProductsFragment.starredProducts.get(StarredProductsFragment.starredProducts.size() - 1).name.equals(StarredProductsFragment.emptyHint)) {
            StarredProductsFragment.starredProducts.remove(StarredProductsFragment.starredProducts.size() - 1);
            StarredProductsFragment.starredAdapter.notifyItemRemoved(StarredProductsFragment.starredProducts.size() - 1);
            StarredProductsFragment.starredRecycler.setAdapter(StarredProductsFragment.starredAdapter);
            StarredProductsFragment.swipeHelper.attachToRecyclerView(StarredProductsFragment.starredRecycler);
        }
        StarredProductsFragment.starredAdapter.items.add(position, new ProductItem2(name, amount));
        StarredProductsFragment.starredAdapter.notifyItemRangeInserted(position, 1);
        // The name is passed as a bound argument, so quotes in a product name do not break the
        // statement.
        holder.outer().database.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?",
                new String[]{StarredProductsFragment.starredProducts.get(position).name.toLowerCase()});
    }
}
