/*
 * Handles a tap on a cart row by moving the product into or out of the cart in three places at
 * once: the row's check box, the products table (rows matched by the item's name) and an undo
 * Snackbar. CartProductsActivity.backPending picks which screen's cart button is animated and
 * which recycler hosts the Snackbar. Each branch builds an UndoClickListener with its own code
 * from 0 to 7 before it touches the database, and stores the Snackbar in the adapter. The shared
 * tail then styles and shows that Snackbar.
 */
package app.fridge.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

/**
 * One instance is made per row and per action kind, and every field is fixed at construction, so
 * the position stays the one the row had when the listener was made.
 */
public final class CartToggleListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; only 0 is told apart, and every other value takes the
     * default branch.
     */
    public final int type;
    public final CartAdapter3 adapter;
    public final Animation animation;
    public final CartAdapter3.CartViewHolder holder;
    /**
     * Index into adapter.items; the name found there is the key of every SQL update and is also
     * the Snackbar text.
     */
    public final int position;

    /**
     * The argument order (adapter, animation, holder, position, type) differs from the field
     * order, so callers must pass the position fourth and the type last.
     */
    public CartToggleListener(CartAdapter3 cartAdapter3, Animation animation, CartAdapter3.CartViewHolder cartViewHolder, int i, int type) {
        this.type = type;
        this.adapter = cartAdapter3;
        this.animation = animation;
        this.holder = cartViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CartAdapter3 cartAdapter3 = this.adapter;
        Animation animation = this.animation;
        CartAdapter3.CartViewHolder cartViewHolder = this.holder;
        int i = this.position;
        // type 0 flips the check box here; other types act on the state the check box already has
        switch (type) {
            case 0:
                // A static flag on CartProductsActivity decides which screen's views are used;
                // when it is false, the button and recycler of CartCategoriesActivity are used
                // instead.
                if (CartProductsActivity.backPending) {
                    CartProductsActivity.cartButton.startAnimation(animation);
                    // An unchecked box means the product is not yet in the cart, so this branch
                    // adds it and the else branch removes it.
                    if (!cartViewHolder.checkBox.isChecked()) {
                        cartViewHolder.checkBox.setChecked(true);
                        Snackbar snackbar = Snackbar.make(CartProductsActivity.productsRecycler, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.nowCarted), Snackbar.LENGTH_LONG);
                        // The undo listener is built before the UPDATE below because its
                        // constructor reads the product's amount, which must still hold the value
                        // from before the change.
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 0));
                        cartAdapter3.snackbar = snackbar;
                        // Adding only sets is_in_cart to 1; the amount column is left as it was.
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    } else {
                        Snackbar snackbar = Snackbar.make(CartProductsActivity.productsRecycler, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.delCart), Snackbar.LENGTH_LONG);
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 1));
                        cartAdapter3.snackbar = snackbar;
                        cartViewHolder.checkBox.setChecked(false);
                        // Removing also sets amount to 0; the undo listener (code 1) has already
                        // kept the old amount so it can write it back.
                        cartAdapter3.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    }
                } else {
                    CartCategoriesActivity.cartButton.startAnimation(animation);
                    if (!cartViewHolder.checkBox.isChecked()) {
                        cartViewHolder.checkBox.setChecked(true);
                        Snackbar snackbar = Snackbar.make(CartCategoriesActivity.recyclerView, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.nowCarted), Snackbar.LENGTH_LONG);
                        // Codes 2 and 3 are the category-screen twins of 0 and 1;
                        // UndoClickListener treats 1, 3, 4 and 6 as removals.
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 2));
                        cartAdapter3.snackbar = snackbar;
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    } else {
                        cartViewHolder.checkBox.setChecked(false);
                        Snackbar snackbar = Snackbar.make(CartCategoriesActivity.recyclerView, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.delCart), Snackbar.LENGTH_LONG);
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 3));
                        cartAdapter3.snackbar = snackbar;
                        cartAdapter3.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    }
                }
                break;
            default:
                // Here the box's state is read after the user changed it, so unchecked leads to
                // removal (codes 4 and 6) and checked leads to addition (codes 5 and 7), the
                // reverse of case 0.
                if (CartProductsActivity.backPending) {
                    CartProductsActivity.cartButton.startAnimation(animation);
                    if (!cartViewHolder.checkBox.isChecked()) {
                        Snackbar snackbar = Snackbar.make(CartProductsActivity.productsRecycler, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.delCart), Snackbar.LENGTH_LONG);
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 4));
                        cartAdapter3.snackbar = snackbar;
                        // setChecked(false) on a box that is already unchecked changes nothing;
                        // the database writes below carry the real change.
                        cartViewHolder.checkBox.setChecked(false);
                        cartAdapter3.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    } else {
                        Snackbar snackbar = Snackbar.make(CartProductsActivity.productsRecycler, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.nowCarted), Snackbar.LENGTH_LONG);
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 5));
                        cartAdapter3.snackbar = snackbar;
                        cartViewHolder.checkBox.setChecked(true);
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    }
                } else {
                    CartCategoriesActivity.cartButton.startAnimation(animation);
                    if (!cartViewHolder.checkBox.isChecked()) {
                        Snackbar snackbar = Snackbar.make(CartCategoriesActivity.recyclerView, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.delCart), Snackbar.LENGTH_LONG);
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 6));
                        cartAdapter3.snackbar = snackbar;
                        cartViewHolder.checkBox.setChecked(false);
                        cartAdapter3.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    } else {
                        Snackbar snackbar = Snackbar.make(CartCategoriesActivity.recyclerView, cartAdapter3.capitalize(cartAdapter3.items.get(i)) + " " + cartAdapter3.context.getString(R.string.nowCarted), Snackbar.LENGTH_LONG);
                        snackbar.setAction(cartAdapter3.context.getString(R.string.cancel), new UndoClickListener(cartAdapter3, cartViewHolder, i, 7));
                        cartAdapter3.snackbar = snackbar;
                        cartViewHolder.checkBox.setChecked(true);
                        cartAdapter3.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{cartAdapter3.items.get(i)});
                    }
                }
                break;
        }
        // Every branch assigns cartAdapter3.snackbar, so this is the Snackbar made on this click
        // and not one left over from an earlier tap.
        View snackbarView = cartAdapter3.snackbar.getView();
        // Shifts the bar left by 1 dp and up by 47 dp, converted to pixels for the device by the
        // shared FridgeActivity.dpToPx.
        snackbarView.setTranslationX(-FridgeActivity.dpToPx(1.0f, cartAdapter3.context));
        snackbarView.setTranslationY(-FridgeActivity.dpToPx(47.0f, cartAdapter3.context));
        // The action colour, the background drawable and show() are applied after the switch, so
        // all eight cases look the same.
        cartAdapter3.snackbar.setActionTextColor(Color.parseColor("#55CA24"));
        snackbarView.setBackground(cartAdapter3.context.getDrawable(R.drawable.snack_round));
        cartAdapter3.snackbar.show();
    }
}
