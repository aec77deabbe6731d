/*
 * Long-click handler that stars a product and offers undo. Type 0 serves a ProductAdapter whose
 * products are plain names, and type 1 serves a ProductListAdapter whose products carry a name;
 * host and holder are stored as Object and cast back by type. Each path first toggles the soft
 * keyboard once if a flag is set, then reads the product's row. Only when column 6 reads "0" does
 * it set is_starred to 1, animate the cart indicator, show the row's starred icon and show a
 * snackbar whose cancel action undoes the change. Otherwise a toast reports the error. Every path
 * returns true.
 */
package app.fridge.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.R;

import java.util.Objects;

public final class StarLongClickListener implements View.OnLongClickListener {
    // 0: host is a ProductAdapter, otherwise a ProductListAdapter
    public final int type;
    public final Object host;
    public final int position;
    public final Animation animation;
    public final Object holder;

    @Override
    public final boolean onLongClick(View view) {
        switch(this.type) {
            case 0: {
                ProductAdapter adapter = (ProductAdapter)this.host;
                int position = this.position;
                Animation animation = this.animation;
                ProductAdapter.ViewHolder holder = (ProductAdapter.ViewHolder)this.holder;
                Objects.requireNonNull(adapter);
                // This branch covers the products screen reached from search. It uses
                // FridgeProductsActivity's static views, and undo goes through UndoListener mode
                // 4.
                if(FridgeProductsActivity.isFromSearch) {
                    // toggleSoftInput flips the keyboard state, so the flag is cleared to keep a
                    // second long click from toggling it again.
                    if(FridgeProductsActivity.isFlagW) {
                        FridgeProductsActivity.inputManager.toggleSoftInput(2, 0);
                        FridgeProductsActivity.isFlagW = false;
                    }
                    // The result replaces adapter.cursor, and the product name is passed as a
                    // bound argument.
                    adapter.cursor = adapter.database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{adapter.products.get(position)});
                    adapter.cursor.moveToFirst();
                    // Any value but "0" skips this block and ends at the error toast after both
                    // branches.
                    if(adapter.cursor.getString(6).equals("0")) {
                        adapter.database.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?", new String[]{adapter.products.get(position)});
                        // The indicator is shown only around the startAnimation call and set
                        // INVISIBLE right after; the starred button is hidden as well.
                        FridgeProductsActivity.cartIndicatorButton.setVisibility(View.VISIBLE);
                        FridgeProductsActivity.starredButton.setVisibility(View.INVISIBLE);
                        FridgeProductsActivity.cartIndicatorButton.startAnimation(animation);
                        FridgeProductsActivity.cartIndicatorButton.setVisibility(View.INVISIBLE);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(adapter.capitalize(adapter.products.get(position)));
                        stringBuilder.append(" ");
                        stringBuilder.append(adapter.context.getString(R.string.nowStarredProduct));
                        // The snackbar is anchored on the activity's static recycler view and kept
                        // in adapter.snackbar; the styling below goes through that field.
                        Snackbar snackbar = Snackbar.make(FridgeProductsActivity.recyclerView, stringBuilder.toString(), Snackbar.LENGTH_LONG);
                        snackbar.setAction(adapter.context.getString(R.string.cancel), new UndoListener(adapter, position, holder, 4));
                        adapter.snackbar = snackbar;
                        holder.starredIndicator.setVisibility(View.VISIBLE);
                        // Shifted 1 dp left and 47 dp up from its default spot, with a rounded
                        // background and a fixed action text colour.
                        View snackView = adapter.snackbar.getView();
                        snackView.setTranslationX(-FridgeActivity.dpToPx(1f, adapter.context));
                        snackView.setTranslationY(-FridgeActivity.dpToPx(47f, adapter.context));
                        adapter.snackbar.setActionTextColor(Color.parseColor("#ffff00"));
                        snackView.setBackground(adapter.context.getDrawable(R.drawable.snack_round));
                        // Returns right after showing the snackbar, so the toast below is only for
                        // rows whose column 6 was not "0".
                        adapter.snackbar.show();
                        return true;
                    }
                }
                else {
                    // Categories screen: the same one-time keyboard toggle, driven here by
                    // FridgeCategoriesActivity's isFiltering flag.
                    if(FridgeCategoriesActivity.isFiltering) {
                        FridgeCategoriesActivity.inputManager.toggleSoftInput(2, 0);
                        FridgeCategoriesActivity.isFiltering = false;
                    }
                    // Same lookup as in the search branch, with the result stored in
                    // adapter.cursor.
                    adapter.cursor = adapter.database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{adapter.products.get(position)});
                    adapter.cursor.moveToFirst();
                    // Same check as in the search branch; a match writes is_starred = 1 for this
                    // name.
                    if(adapter.cursor.getString(6).equals("0")) {
                        adapter.database.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?", new String[]{adapter.products.get(position)});
                        FridgeCategoriesActivity.cartIndicatorButton.setVisibility(View.VISIBLE);
                        Integer[] categoryIcons = FridgeCategoriesActivity.categoryIcons;
                        // The same star snackbar as in the search branch, on the categories screen;
                        // UndoListener mode 5 takes the star back.
                        FridgeCategoriesActivity.cartIndicatorButton.startAnimation(animation);
                        FridgeCategoriesActivity.cartIndicatorButton.setVisibility(View.INVISIBLE);
                        Snackbar snackbar = Snackbar.make(FridgeCategoriesActivity.recyclerView, adapter.capitalize(adapter.products.get(position)) + " " + adapter.context.getString(R.string.nowStarredProduct), Snackbar.LENGTH_LONG);
                        snackbar.setAction(adapter.context.getString(R.string.cancel), new UndoListener(adapter, position, holder, 5));
                        adapter.snackbar = snackbar;
                        holder.starredIndicator.setVisibility(View.VISIBLE);
                        View snackView = adapter.snackbar.getView();
                        snackView.setTranslationX(-FridgeActivity.dpToPx(1f, adapter.context));
                        snackView.setTranslationY(-FridgeActivity.dpToPx(47f, adapter.context));
                        adapter.snackbar.setActionTextColor(Color.parseColor("#ffff00"));
                        snackView.setBackground(adapter.context.getDrawable(R.drawable.snack_round));
                        adapter.snackbar.show();
                        return true;
                    }
                }
                // Reached only when column 6 was not "0" in either branch; the database is left
                // unchanged.
                Context context = adapter.context;
                Toast.makeText(context, context.getString(R.string.starringErrorProduct), Toast.LENGTH_SHORT).show();
                return true;
            }
            default: {
                // ProductListAdapter path: there is no search check, so it always works on
                // FridgeProductsActivity's static views.
                ProductListAdapter adapter = (ProductListAdapter)this.host;
                int position = this.position;
                Animation animation = this.animation;
                ProductListAdapter.ProductListViewHolder holder = (ProductListAdapter.ProductListViewHolder)this.holder;
                Objects.requireNonNull(adapter);
                if(FridgeProductsActivity.isFlagW) {
                    FridgeProductsActivity.inputManager.toggleSoftInput(2, 0);
                    FridgeProductsActivity.isFlagW = false;
                }
                // Queries by the item's name field rather than by a plain string as in type 0.
                adapter.cursor = adapter.database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{adapter.products.get(position).name});
                adapter.cursor.moveToFirst();
                if(adapter.cursor.getString(6).equals("0")) {
                    adapter.database.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?", new String[]{adapter.products.get(position).name});
                    FridgeProductsActivity.cartIndicatorButton.setVisibility(View.VISIBLE);
                    FridgeProductsActivity.starredButton.setVisibility(View.INVISIBLE);
                    FridgeProductsActivity.cartIndicatorButton.startAnimation(animation);
                    FridgeProductsActivity.cartIndicatorButton.setVisibility(View.INVISIBLE);
                    StringBuilder message = new StringBuilder();
                    message.append(adapter.capitalize(adapter.products.get(position).name));
                    message.append(" ");
                    // Strings, offsets and the background come from the static
                    // ProductListAdapter.appContext, not from an adapter field.
                    message.append(ProductListAdapter.appContext.getString(R.string.nowStarredProduct));
                    Snackbar snackbar = Snackbar.make(FridgeProductsActivity.recyclerView, message.toString(), Snackbar.LENGTH_LONG);
                    // Undo goes through ProductStateClickListener instead of UndoListener.
                    snackbar.setAction(ProductListAdapter.appContext.getString(R.string.cancel), new ProductStateClickListener(adapter, position, holder));
                    adapter.snackbar = snackbar;
                    holder.starredIcon.setVisibility(View.VISIBLE);
                    View snackView = adapter.snackbar.getView();
                    snackView.setTranslationX(-FridgeActivity.dpToPx(1f, ProductListAdapter.appContext));
                    snackView.setTranslationY(-FridgeActivity.dpToPx(47f, ProductListAdapter.appContext));
                    adapter.snackbar.setActionTextColor(Color.parseColor("#ffff00"));
                    snackView.setBackground(ProductListAdapter.appContext.getDrawable(R.drawable.snack_round));
                    adapter.snackbar.show();
                }
                else {
                    // Column 6 was not "0": only the toast is shown and nothing is written.
                    Toast.makeText(ProductListAdapter.appContext, ProductListAdapter.appContext.getString(R.string.starringErrorProduct), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
    }

    /**
     * Type 0 pairs the ProductAdapter with its own ViewHolder, matching the casts in onLongClick.
     */
    public StarLongClickListener(ProductAdapter host, int position, Animation animation, ProductAdapter.ViewHolder holder) {
        this.type = 0;
        this.host = host;
        this.position = position;
        this.animation = animation;
        this.holder = holder;
    }

    /**
     * Type 1 is for ProductListAdapter; any type other than 0 takes the default branch.
     */
    public StarLongClickListener(ProductListAdapter host, int position, Animation animation, ProductListAdapter.ProductListViewHolder holder) {
        this.type = 1;
        this.host = host;
        this.position = position;
        this.animation = animation;
        this.holder = holder;
    }
}
