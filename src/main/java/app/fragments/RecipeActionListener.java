/*
 * Handles one of three clicks, chosen by mode, reusing the same final fields with different
 * meanings per mode. Modes 0 and 1 put a RecipeItem back at its old position in the static banned
 * or starred adapter, restore that adapter and its touch helper on the list, and set banned or
 * is_starred to 1 for the recipe name. Mode 2 reads a product's fridge and cart flags and opens a
 * dialog whose buttons match the flags, each button wired to a listener given a code naming the
 * case.
 */
package app.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.fenreto.fridgex.R;

import java.util.ArrayList;
import java.util.Objects;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import model.RecipeItem;
import app.fridge.ui.DeleteConfirmListener;
import app.fridge.ui.ProductSearchAdapter;
import app.fridge.ui.UndoStarListener;

public final class RecipeActionListener implements View.OnClickListener {

    public final int position;
    /**
     * Recipe number in modes 0 and 1; in mode 2 it carries the relevant-ingredients count.
     */
    public final Integer recipeNumber;
    public final String recipeName;
    public final String detailA;
    public final String detailB;
    /**
     * An Integer item count in modes 0 and 1, the SQLiteDatabase in mode 2; onClick's casts rely
     * on this pairing.
     */
    public final Object dataSource;
    public final Object extras;
    public final Object target;
    /**
     * 0 banned list, 1 starred list, 2 product dialog; any other value makes onClick do nothing,
     * as the switch has no default.
     */
    public final int mode;

    /**
     * Callers pick mode 0 or 1 here; the Integer and ArrayList fields set here would fail the mode
     * 2 casts with ClassCastException.
     */
    public RecipeActionListener(int position, Integer recipeNumber, String recipeName, Integer relevantIngredients, String auxData, String detailB, Integer itemCount, ArrayList extras, int mode) {
        this.mode = mode;
        this.position = position;
        this.recipeNumber = recipeNumber;
        this.recipeName = recipeName;
        this.target = relevantIngredients;
        this.detailA = auxData;
        this.detailB = detailB;
        this.dataSource = itemCount;
        this.extras = extras;
    }

    /**
     * Always mode 2; the adapter, database and view holder are stored in the Object fields.
     */
    public RecipeActionListener(ProductSearchAdapter productSearchAdapter, SQLiteDatabase db, String product, ProductSearchAdapter.ResultViewHolder holder, int clickedPos, String studyHours, String breakHours, Integer relevantIngredients) {
        this.mode = 2;
        this.target = productSearchAdapter;
        this.dataSource = db;
        this.recipeName = product;
        this.extras = holder;
        this.position = clickedPos;
        this.detailA = studyHours;
        this.detailB = breakHours;
        this.recipeNumber = relevantIngredients;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Reinserting at the stored position keeps the row where it was; a position beyond
                // the current size makes add throw IndexOutOfBoundsException.
                BannedRecipesFragment2.recipesAdapter.recipes.add(this.position, new RecipeItem(this.recipeNumber, this.recipeName, (Integer) this.target, this.detailA, this.detailB, ((Integer) this.dataSource).intValue(), (ArrayList) this.extras));
                // Only the one new row is announced, so the adapter animates it in without
                // rebinding the others.
                BannedRecipesFragment2.recipesAdapter.notifyItemRangeInserted(this.position, 1);
                // The list may be showing another adapter; the banned one is put back only then.
                if (BannedRecipesFragment2.listRecycler.getAdapter() != BannedRecipesFragment2.recipesAdapter) {
                    BannedRecipesFragment2.listRecycler.setAdapter(BannedRecipesFragment2.recipesAdapter);
                }

                BannedRecipesFragment2.touchHelper.attachToRecyclerView(BannedRecipesFragment2.listRecycler);
                // The database change follows the list change and is keyed by recipe name.
                BannedRecipesFragment2.database.execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name = ?", new String[]{this.recipeName});
                break;
            case 1:
                // Same steps as mode 0 for the starred list, ending in is_starred = 1.
                StarredRecipesFragment.starredAdapter.recipes.add(this.position, new RecipeItem(this.recipeNumber, this.recipeName, (Integer) this.target, this.detailA, this.detailB, ((Integer) this.dataSource).intValue(), (ArrayList) this.extras));
                StarredRecipesFragment.starredAdapter.notifyItemRangeInserted(this.position, 1);
                if (StarredRecipesFragment.starredRecycler.getAdapter() != StarredRecipesFragment.starredAdapter) {
                    StarredRecipesFragment.starredRecycler.setAdapter(StarredRecipesFragment.starredAdapter);
                }

                StarredRecipesFragment.touchHelper.attachToRecyclerView(StarredRecipesFragment.starredRecycler);
                StarredRecipesFragment.database.execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{this.recipeName});
                break;
            case 2:
                ProductSearchAdapter adapter = (ProductSearchAdapter) this.target;
                SQLiteDatabase db = (SQLiteDatabase) this.dataSource;
                String product = this.recipeName;
                ProductSearchAdapter.ResultViewHolder holder = (ProductSearchAdapter.ResultViewHolder) this.extras;
                int clickedPos = this.position;
                String studyHours = this.detailA;
                String breakHours = this.detailB;
                Integer relevantIngredients = this.recipeNumber;
                Objects.requireNonNull(adapter);
                // The cursor stays in the adapter's field; the product row must exist, since
                // getString follows moveToFirst without a check.
                adapter.cursor = db.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{product});
                adapter.cursor.moveToFirst();
                // Column 3 is the fridge flag and column 4 the cart flag, compared as the strings
                // "1" and "0".
                adapter.inFridge = adapter.cursor.getString(3);
                adapter.inCart = adapter.cursor.getString(4);
                // Four cases: both flags give cart, fridge and starred buttons with codes 0, 1 and
                // 0; cart only gives codes 2 and 1; fridge only gives 3 and 2; anything else gives
                // just the starred button with code 3.
                if (adapter.inCart.equals("1") && adapter.inFridge.equals("1")) {
                    //cart and fridge
                    MaterialAlertDialogBuilder itemLayout = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertTheme4);
                    itemLayout.setTitle(adapter.context.getString(R.string.deleteFrom));
                    itemLayout.setBackground(adapter.context.getDrawable(R.drawable.alert));
                    itemLayout.setPositiveButton(adapter.context.getString(R.string.cartG), new DeleteConfirmListener(adapter, db, product, holder, 0));
                    itemLayout.setNegativeButton(adapter.context.getString(R.string.fridgeG), new DeleteConfirmListener(adapter, db, product, holder, 1));
                    itemLayout.setNeutralButton(adapter.context.getString(R.string.starredG), new UndoStarListener(adapter, db, clickedPos, holder, studyHours, breakHours, relevantIngredients, 0));
                    itemLayout.show();
                } else if (adapter.inCart.equals("1") && adapter.inFridge.equals("0")) {
                    //cart
                    MaterialAlertDialogBuilder itemLayout = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertTheme4);
                    itemLayout.setTitle(adapter.context.getString(R.string.deleteFrom));
                    itemLayout.setBackground(adapter.context.getDrawable(R.drawable.alert));
                    itemLayout.setPositiveButton(adapter.context.getString(R.string.cartG), new DeleteConfirmListener(adapter, db, product, holder, 2));
                    itemLayout.setNeutralButton(adapter.context.getString(R.string.starredG), new UndoStarListener(adapter, db, clickedPos, holder, studyHours, breakHours, relevantIngredients, 1));
                    itemLayout.show();
                } else if (adapter.inCart.equals("0") && adapter.inFridge.equals("1")) {
                    //fridge
                    MaterialAlertDialogBuilder itemLayout = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertTheme4);
                    itemLayout.setTitle(adapter.context.getString(R.string.deleteFrom));
                    itemLayout.setBackground(adapter.context.getDrawable(R.drawable.alert));
                    itemLayout.setNegativeButton(adapter.context.getString(R.string.fridgeG), new DeleteConfirmListener(adapter, db, product, holder, 3));
                    itemLayout.setNeutralButton(adapter.context.getString(R.string.starredG), new UndoStarListener(adapter, db, clickedPos, holder, studyHours, breakHours, relevantIngredients, 2));
                    itemLayout.show();
                } else {
                    //none
                    MaterialAlertDialogBuilder itemLayout = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertThemeN);
                    itemLayout.setTitle(adapter.context.getString(R.string.deleteFrom));
                    itemLayout.setBackground(adapter.context.getDrawable(R.drawable.alert));
                    itemLayout.setPositiveButton(adapter.context.getString(R.string.starredG), new UndoStarListener(adapter, db, clickedPos, holder, studyHours, breakHours, relevantIngredients, 3));
                    itemLayout.show();
                }
        }

    }
}
