/*
 * Handles a dialog button in one of four ways, fixed by the constructor used. Each constructor
 * pairs a type code with the object to act on in one Object field, and onClick casts that field
 * back. The BannedActivity form unbans every recipe and product in the database and empties the
 * two fragments' static lists. It shows hint placeholders and offers undo through a snackbar
 * holding copies of both lists. The FolderActivity and SearchActivity forms call finishAffinity,
 * and the CategoryAdapter2 form opens the adapter's sourceURL.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.R;

import app.model.ProductItem2;
import model.RecipeItem;

import app.fragments.BannedProductsFragment;
import app.fragments.BannedRecipesFragment2;
import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.CategoryAdapter2;

import java.util.ArrayList;
import java.util.Objects;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {

    // 0: unban everything, 1 and 2: close the app, 3: open the adapter's link
    private final int type;

    /**
     * Each constructor sets type together with a target of the class its branch casts to, so those
     * casts match.
     */
    private final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                // Clears every banned recipe and product, keeping copies for the undo action
                BannedActivity activity = (BannedActivity) target;
                Objects.requireNonNull(activity);
                ArrayList<RecipeItem> bannedRecipesBackup = new ArrayList<>(BannedRecipesFragment2.bannedRecipes);
                // Recipe names come from column 3, the value matched against recipe_name below.
                Cursor recipeCursor = BannedActivity.database.rawQuery("SELECT * FROM recipes WHERE banned = 1", null);
                recipeCursor.moveToFirst();
                while (!recipeCursor.isAfterLast()) {
                    String recipeName = recipeCursor.getString(3);
                    BannedActivity.database.execSQL("UPDATE recipes SET banned = 0 WHERE recipe_name = ?", new String[]{recipeName});
                    recipeCursor.moveToNext();
                }
                // Removing from the end keeps lower positions valid for notifyItemRemoved; with 2
                // recipes it removes position 1, then 0.
                for (int index = bannedRecipesBackup.size() - 1; index >= 0; index--) {
                    BannedRecipesFragment2.bannedRecipes.remove(BannedRecipesFragment2.bannedRecipes.get(index));
                    BannedRecipesFragment2.recipesAdapter.notifyItemRemoved(index);
                }
                // The recipe hint goes in a separate list, so bannedRecipes stays empty, unlike
                // the product list below.
                ArrayList<ProductItem2> annotations = new ArrayList<>();
                annotations.add(new ProductItem2(activity.getString(R.string.annotation7), R.drawable.ban_dark));
                BannedRecipesFragment2.listRecycler.setAdapter(new AnnotationAdapter(activity, annotations));
                // Detaching the touch helper stops the hint row from being swiped.
                BannedRecipesFragment2.touchHelper.attachToRecyclerView(null);
                ArrayList<ProductItem2> bannedProductsBackup = new ArrayList<>(BannedProductsFragment.bannedItems);
                Cursor productCursor = BannedActivity.database.rawQuery("SELECT * FROM products WHERE banned = 1", null);
                productCursor.moveToFirst();
                while (!productCursor.isAfterLast()) {
                    // Product names come from column 2, the value matched against product below.
                    String productName = productCursor.getString(2);
                    BannedActivity.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{productName});
                    productCursor.moveToNext();
                }
                for (int index = bannedProductsBackup.size() - 1; index >= 0; index--) {
                    BannedProductsFragment.bannedItems.remove(BannedProductsFragment.bannedItems.get(index));
                    BannedProductsFragment.bannedListAdapter.notifyItemRemoved(index);
                }
                // This hint is added to bannedItems itself, so after clearing that list holds one
                // placeholder entry.
                BannedProductsFragment.bannedItems.add(new ProductItem2(BannedProductsFragment.emptyHint, R.drawable.arrow_up));
                BannedProductsFragment.bannedRecycler.setAdapter(new AnnotationAdapter(activity, BannedProductsFragment.bannedItems));
                BannedProductsFragment.touchHelper.attachToRecyclerView(null);
                Snackbar clearBar = Snackbar.make(activity.findViewById(R.id.bar), activity.getString(R.string.clearSuccessBannedAll), Snackbar.LENGTH_LONG);
                // The undo listener receives both backups, taken before either list was emptied.
                clearBar.setAction(activity.getString(R.string.cancel), new CartClickListener(activity, bannedRecipesBackup, bannedProductsBackup));
                View subView = clearBar.getView();
                subView.setTranslationX(-1 * FridgeActivity.dpToPx((float) 1.0, activity));
                subView.setTranslationY(-1 * FridgeActivity.dpToPx((float) 47.0, activity));
                // Here the action text is red; the cart clear uses green.
                clearBar.setActionTextColor(Color.parseColor("#FF0000"));
                subView.setBackground(activity.getDrawable(R.drawable.snack_round));
                clearBar.show();
                // Both cursors stay open until the snackbar has been shown.
                recipeCursor.close();
                productCursor.close();
                break;
            }
            case 1: {
                Activity activity = (FolderActivity) target;
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity.
                activity.finishAffinity();
                break;
            }
            case 2: {
                Activity activity = (SearchActivity) target;
                activity.finishAffinity();
                break;
            }
            default: {
                CategoryAdapter2 adapter = (CategoryAdapter2) target;
                Objects.requireNonNull(adapter);
                // Opens the adapter's sourceURL in whatever app handles a VIEW intent.
                Intent intent = new Intent((String) "android.intent.action.VIEW", (Uri) Uri.parse((String) adapter.sourceURL));
                // The adapter's own context starts the activity, because the target is an adapter
                // rather than an activity.
                adapter.context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Only this constructor sets type 0, so a BannedActivity target always runs the unban branch.
     */
    public MultiActionDialogListener(BannedActivity activity) {
        super();
        this.type = 0;
        this.target = activity;
    }

    public MultiActionDialogListener(FolderActivity activity) {
        super();
        this.type = 1;
        this.target = activity;
    }

    public MultiActionDialogListener(SearchActivity activity) {
        super();
        this.type = 2;
        this.target = activity;
    }

    /**
     * Type 3 matches no case, so it reaches the default branch that opens sourceURL.
     */
    public MultiActionDialogListener(CategoryAdapter2 adapter) {
        super();
        this.type = 3;
        this.target = adapter;
    }
}
