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
import app.model.ItemEntry;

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
                if (FridgeActivity.items.get(FridgeActivity.items.size() - 1).name.equals(holder.this$0.placeholderName)) {
                    FridgeActivity.items.remove(FridgeActivity.items.size() - 1);
                    // The placeholder has just been removed, so the index passed here is the new
                    // size minus one.
                    holder.this$0.adapter.g(FridgeActivity.items.size() - 1);
                    // The adapter is set again and the touch helper reattached after the removal.
                    FridgeActivity.recyclerView.setAdapter(holder.this$0.adapter);
                    holder.this$0.itemTouchHelper.i(FridgeActivity.recyclerView);
                }
                holder.this$0.setHasItems(true);
                holder.this$0.adapter.items.add(position, new ItemEntry(name, amount));
                // Inserted one row at position, matching the single add just above.
                holder.this$0.adapter.a_5.c(position, 1);
                // The row is read back at position after the insert, and its name is lowercased to
                // match the product key in the database.
                FridgeActivity.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                        new String[]{FridgeActivity.items.get(position).name.toLowerCase()});
                return;
            }
            case 1: {
                BannedRecipesHolder holder = (BannedRecipesHolder) this.holder;
                if (BannedRecipesFragment.categories.get(BannedRecipesFragment.categories.size() - 1).name.equals(BannedRecipesFragment.placeholderName)) {
                    BannedRecipesFragment.categories.remove(BannedRecipesFragment.categories.size() - 1);
                    BannedRecipesFragment.adapter.g(BannedRecipesFragment.categories.size() - 1);
                    BannedRecipesFragment.recyclerView.setAdapter(BannedRecipesFragment.adapter);
                    BannedRecipesFragment.itemTouchHelper.i(BannedRecipesFragment.recyclerView);
                }
                // This inserts into SubcategoryAdapter.categories, but the notification and the
                // SQL parameter below use BannedRecipesFragment's list and adapter. The name is
                // not lowercased here, unlike the product branches.
                SubcategoryAdapter.categories.add(position, new ItemEntry(name, amount));
                BannedRecipesFragment.adapter.a_5.c(position, 1);
                holder.this$0.database.execSQL("UPDATE recipe_category_local SET banned = 1 WHERE category_local = ?",
                        new String[]{BannedRecipesFragment.categories.get(position).name});
                return;
            }
            case 2: {
                FolderHolder holder = (FolderHolder) this.holder;
                if (BannedProductsFragment.products.get(BannedProductsFragment.products.size() - 1).name.equals(BannedProductsFragment.placeholderName)) {
                    BannedProductsFragment.products.remove(BannedProductsFragment.products.size() - 1);
                    BannedProductsFragment.adapter.g(BannedProductsFragment.products.size() - 1);
                    BannedProductsFragment.recyclerView.setAdapter(BannedProductsFragment.adapter);
                    BannedProductsFragment.itemTouchHelper.i(BannedProductsFragment.recyclerView);
                }
                BannedProductsFragment.adapter.items.add(position, new ItemEntry(name, amount));
                BannedProductsFragment.adapter.a_5.c(position, 1);
                holder.this$0.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?",
                        new String[]{BannedProductsFragment.products.get(position).name.toLowerCase()});
                return;
            }
            default:
        }

        // Only kind 3 reaches this point; every other kind returned inside the switch.
        StarredProductsHolder holder = (StarredProductsHolder) this.holder;
        if (StarredProductsFragment.products.get(StarredProductsFragment.products.size() - 1).name.equals(StarredProductsFragment.placeholderName)) {
            StarredProductsFragment.products.remove(StarredProductsFragment.products.size() - 1);
            StarredProductsFragment.adapter.g(StarredProductsFragment.products.size() - 1);
            StarredProductsFragment.recyclerView.setAdapter(StarredProductsFragment.adapter);
            StarredProductsFragment.itemTouchHelper.i(StarredProductsFragment.recyclerView);
        }
        StarredProductsFragment.adapter.items.add(position, new ItemEntry(name, amount));
        StarredProductsFragment.adapter.a_5.c(position, 1);
        holder.this$0.database.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?",
                new String[]{StarredProductsFragment.products.get(position).name.toLowerCase()});
    }
}
