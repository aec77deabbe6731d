/*
 * Routes clicks from many screens, list rows and fragments through one View.OnClickListener. Each
 * constructor records its caller as target together with a kind code from 0 to 18, and onClick
 * casts target back according to that code. Kinds 0 to 8 act on an activity, either starting
 * another screen or calling one of the activity's own methods. Kinds 9 to 13 read the name of the
 * item under a list row and start a list screen with that name as the "category" extra. Kinds 14
 * to 18 start TableActivity from a fragment.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.fragments.BannedRecipeFragment;
import app.fragments.FolderRecipeFragment;
import app.fragments.MainIngredientsFragment;
import app.fragments.SearchIngredientsFragment;
import app.fragments.StarredIngredientsFragment;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.EditListActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;
import com.fenreto.fridgex.Activity.TableActivity;
import com.fenreto.fridgex.Activity.TipActivity;
import com.fenreto.fridgex.Activity.WriterActivity;

/**
 * One instance always performs the same action, because kind and target are fixed at construction;
 * the casts in onClick hold only because each constructor pairs its kind with the matching target
 * type.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, so it is always between 0 and 18.
     */
    public final int kind;
    /**
     * Declared as Object so one field can hold any of the nineteen target types; onClick recovers
     * the real type from kind.
     */
    public final Object target;

    public ActivityClickListener(BannedRecipeActivity target) {
        kind = 0;
        this.target = target;
    }

    public ActivityClickListener(EditListActivity target) {
        kind = 1;
        this.target = target;
    }

    public ActivityClickListener(FolderRecipeActivity target) {
        kind = 2;
        this.target = target;
    }

    public ActivityClickListener(MainRecipeActivity target) {
        kind = 3;
        this.target = target;
    }

    public ActivityClickListener(SearchActivity target) {
        kind = 4;
        this.target = target;
    }

    public ActivityClickListener(SearchRecipeActivity target) {
        kind = 5;
        this.target = target;
    }

    public ActivityClickListener(StarredRecipeActivity target) {
        kind = 6;
        this.target = target;
    }

    public ActivityClickListener(TableActivity target) {
        kind = 7;
        this.target = target;
    }

    public ActivityClickListener(TipActivity target) {
        kind = 8;
        this.target = target;
    }

    public ActivityClickListener(app.fridge.ui.CategoryAdapter.CategoryViewHolder target) {
        kind = 9;
        this.target = target;
    }

    public ActivityClickListener(app.fridge.ui.CategoryAdapter3.CategoryViewHolder target) {
        kind = 10;
        this.target = target;
    }

    public ActivityClickListener(app.fridge.ui.SubcategoryAdapter2.FolderCategoryHolder target) {
        kind = 11;
        this.target = target;
    }

    public ActivityClickListener(app.fridge.ui.SubcategoryAdapter.SubcategoryViewHolder target) {
        kind = 12;
        this.target = target;
    }

    public ActivityClickListener(app.fridge.ui.CategoryAdapter4.CategoryViewHolder target) {
        kind = 13;
        this.target = target;
    }

    public ActivityClickListener(BannedRecipeFragment target) {
        kind = 14;
        this.target = target;
    }

    public ActivityClickListener(FolderRecipeFragment target) {
        kind = 15;
        this.target = target;
    }

    public ActivityClickListener(MainIngredientsFragment target) {
        kind = 16;
        this.target = target;
    }

    public ActivityClickListener(SearchIngredientsFragment target) {
        kind = 17;
        this.target = target;
    }

    public ActivityClickListener(StarredIngredientsFragment target) {
        kind = 18;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The work is split across two switch statements: kinds 0 to 8 return inside the first,
        // and every other kind falls through its empty default into the second.
        switch (kind) {
            case 0: {
                BannedRecipeActivity activity = (BannedRecipeActivity) target;
                // The activity serves both as the Intent's context and as the caller that starts
                // BannedActivity.
                activity.startActivity(new Intent(activity, BannedActivity.class));
                return;
            }
            case 1: {
                EditListActivity activity = (EditListActivity) target;
                activity.startActivity(new Intent(activity, WriterActivity.class));
                return;
            }
            // Kinds 2, 5, 7 and 8 make the click act as a back press by delegating to the
            // activity's onBackPressed.
            case 2:
                ((FolderRecipeActivity) target).onBackPressed();
                return;
            // Kinds 3 and 6 call a method on the activity itself instead of building an Intent
            // here.
            case 3:
                ((MainRecipeActivity) target).returnToMain();
                return;
            // Kind 4 opens the same BannedActivity as kind 0, but from SearchActivity.
            case 4: {
                SearchActivity activity = (SearchActivity) target;
                activity.startActivity(new Intent(activity, BannedActivity.class));
                return;
            }
            case 5:
                ((SearchRecipeActivity) target).onBackPressed();
                return;
            case 6:
                ((StarredRecipeActivity) target).openStarred();
                return;
            case 7:
                ((TableActivity) target).onBackPressed();
                return;
            case 8:
                ((TipActivity) target).onBackPressed();
                return;
            default:
        }
        // This switch handles the row holders and the fragments; kinds 0 to 8 never reach it
        // because they have already returned.
        switch (kind) {
            case 9: {
                app.fridge.ui.CategoryAdapter.CategoryViewHolder holder = (app.fridge.ui.CategoryAdapter.CategoryViewHolder) target;
                // Row kinds take their context from the clicked view, because a view holder is not
                // a Context.
                Intent intent = new Intent(view.getContext(), BannedProductsActivity.class);
                // The holder's adapter position is used as an index into the list of the adapter
                // that bound it; a value outside the list size makes get throw.
                intent.putExtra("category", ((app.fridge.ui.CategoryAdapter) holder.getBindingAdapter()).items.get(holder.getAdapterPosition()).name);
                // The receiving screen gets the clicked row's name; for a click on adapter
                // position 2, the extra is items.get(2).name.
                view.getContext().startActivity(intent);
                return;
            }
            // Kind 10 does the same lookup as kind 9, against CategoryAdapter3's items, but opens
            // CartProductsActivity.
            case 10: {
                app.fridge.ui.CategoryAdapter3.CategoryViewHolder holder = (app.fridge.ui.CategoryAdapter3.CategoryViewHolder) target;
                Intent intent = new Intent(view.getContext(), CartProductsActivity.class);
                intent.putExtra("category", ((app.fridge.ui.CategoryAdapter3) holder.getBindingAdapter()).items.get(holder.getAdapterPosition()).name);
                view.getContext().startActivity(intent);
                return;
            }
            // Kinds 11 and 12 both open FolderRecipesListActivity; they differ only in which
            // adapter class's static items list supplies the name.
            case 11: {
                app.fridge.ui.SubcategoryAdapter2.FolderCategoryHolder holder = (app.fridge.ui.SubcategoryAdapter2.FolderCategoryHolder) target;
                Intent intent = new Intent(view.getContext(), FolderRecipesListActivity.class);
                // Unlike kinds 9, 10 and 13, this reads a static categories list rather than one
                // reached through the holder's adapter.
                intent.putExtra("category", app.fridge.ui.SubcategoryAdapter2.items.get(holder.getAdapterPosition()).name);
                view.getContext().startActivity(intent);
                return;
            }
            case 12: {
                app.fridge.ui.SubcategoryAdapter.SubcategoryViewHolder holder = (app.fridge.ui.SubcategoryAdapter.SubcategoryViewHolder) target;
                Intent intent = new Intent(view.getContext(), FolderRecipesListActivity.class);
                intent.putExtra("category", app.fridge.ui.SubcategoryAdapter.items.get(holder.getAdapterPosition()).name);
                view.getContext().startActivity(intent);
                return;
            }
            // Kind 13 reads the adapter's categories list instead of items, and opens
            // FridgeProductsActivity.
            case 13: {
                app.fridge.ui.CategoryAdapter4.CategoryViewHolder holder = (app.fridge.ui.CategoryAdapter4.CategoryViewHolder) target;
                Intent intent = new Intent(view.getContext(), FridgeProductsActivity.class);
                intent.putExtra("category", ((app.fridge.ui.CategoryAdapter4) holder.getBindingAdapter()).categories.get(holder.getAdapterPosition()).name);
                view.getContext().startActivity(intent);
                return;
            }
            case 14: {
                BannedRecipeFragment fragment = (BannedRecipeFragment) target;
                // The Intent is built from the fragment's context and started through the
                // fragment, not directly from an activity.
                fragment.startActivity(new Intent(fragment.getContext(), TableActivity.class));
                return;
            }
            // Kinds 15, 16 and 17 repeat kind 14 for their own fragment types, and each opens
            // TableActivity.
            case 15: {
                FolderRecipeFragment fragment = (FolderRecipeFragment) target;
                fragment.startActivity(new Intent(fragment.getContext(), TableActivity.class));
                return;
            }
            case 16: {
                MainIngredientsFragment fragment = (MainIngredientsFragment) target;
                fragment.startActivity(new Intent(fragment.getContext(), TableActivity.class));
                return;
            }
            case 17: {
                SearchIngredientsFragment fragment = (SearchIngredientsFragment) target;
                fragment.startActivity(new Intent(fragment.getContext(), TableActivity.class));
                return;
            }
            // Only kind 18, set by the StarredIngredientsFragment constructor, reaches this
            // default.
            default: {
                StarredIngredientsFragment fragment = (StarredIngredientsFragment) target;
                fragment.startActivity(new Intent(fragment.getContext(), TableActivity.class));
                return;
            }
        }
    }
}
