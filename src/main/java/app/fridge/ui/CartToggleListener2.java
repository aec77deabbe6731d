/*
 * Handles a tap on a cart row. It plays the given animation on the shared cart button, writes the
 * row's new cart state into the products table, and shows a restyled snackbar whose cancel action
 * is a CartUndoListener. The mode fixed at construction picks the branch: mode 0 flips the row's
 * CheckBox itself, while every other mode leaves the CheckBox alone and writes whatever state it
 * already shows. Each branch builds its undo listener before running its UPDATE statements,
 * because that listener reads the row's amount in its constructor. Rows are matched by product
 * name, so every row sharing that name is updated.
 */
package app.fridge.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

public final class CartToggleListener2 implements View.OnClickListener {
    public final CartAdapter adapter;
    public final Animation animation;
    public final CartAdapter.CartViewHolder holder;
    public final int position;
    /**
     * Selects the onClick branch: 0 toggles the CheckBox here, while any other value takes its
     * current state as the wanted one. It also decides which pair of CartUndoListener modes (0/1
     * or 2/3) the snackbar gets.
     */
    public final int mode;

    public CartToggleListener2(CartAdapter adapter, Animation animation, CartAdapter.CartViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.animation = animation;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

        case 0:

            CartAdapter adapter = this.adapter;
            Animation animation = this.animation;
            CartAdapter.CartViewHolder holder = this.holder;
            int position = this.position;
            CartProductsActivity.cartButton.startAnimation(animation);

            // Configurar la lógica para marcar/desmarcar el CheckBox y actualizar la base de datos
            if (holder.checkBox.isChecked()) {
                adapter.snackbar = Snackbar.make(CartProductsActivity.productsRecycler, adapter.capitalize(adapter.items.get(position).name) + " " + CartAdapter.context.getString(R.string.delCart), Snackbar.LENGTH_LONG);
                // CartUndoListener mode 0 re-checks the box, sets is_in_cart back to 1 and restores
                // the amount cleared below.
                adapter.snackbar.setAction(CartAdapter.context.getString(R.string.cancel), new CartUndoListener(adapter, holder, position, 0));
                holder.checkBox.setChecked(false);
                // This runs after the CartUndoListener above was built, so its constructor has
                // already stored the old amount. Moving these updates above setAction would make
                // undo restore 0.
                adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter.items.get(position).name});
                adapter.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{adapter.items.get(position).name});

            } else {
                // Unchecked at tap time, so the product is put in the cart. Undo mode 1 unchecks
                // the box and sets is_in_cart back to 0 without touching amount, since this branch
                // leaves amount unchanged.
                adapter.snackbar = Snackbar.make(CartProductsActivity.productsRecycler, adapter.capitalize(adapter.items.get(position).name) + " " + CartAdapter.context.getString(R.string.nowCarted), Snackbar.LENGTH_LONG);
                adapter.snackbar.setAction(CartAdapter.context.getString(R.string.cancel), new CartUndoListener(adapter, holder, position, 1));
                holder.checkBox.setChecked(true);
                adapter.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{adapter.items.get(position).name});

            }

            // By now snackbar holds the message made in whichever branch ran, so the styling below
            // applies to both.
            View snackbarLayout = adapter.snackbar.getView();
            snackbarLayout.setTranslationX(-FridgeActivity.dpToPx(1.0f, CartAdapter.context)); // Ajusta la traslación en el eje X
            snackbarLayout.setTranslationY(-FridgeActivity.dpToPx(47.0f, CartAdapter.context)); // Ajusta la traslación en el eje Y

            // Configuración del fondo redondo del snackbar
            adapter.snackbar.setActionTextColor(Color.parseColor("#55CA24"));
            snackbarLayout.setBackground(CartAdapter.context.getDrawable(R.drawable.snack_round));

            adapter.snackbar.show();
            return;

        // Any mode other than 0 lands here. The CheckBox is not changed; its checked state is read
        // as the wanted state. Checked writes is_in_cart = 1, and unchecked clears both amount and
        // is_in_cart, which is the reverse of the mapping in case 0.
        default:

            CartAdapter adapter2 = this.adapter;
            Animation animation2 = this.animation;
            CartAdapter.CartViewHolder holder2 = this.holder;
            int position2 = this.position;
            CartProductsActivity.cartButton.startAnimation(animation2);
            // Configurar la lógica para marcar/desmarcar el CheckBox y actualizar la base de datos

            if (holder2.checkBox.isChecked()) {
                // The duration 0 is the value of Snackbar.LENGTH_LONG, so this message lasts as
                // long as the others. Undo mode 2 unchecks the box and resets is_in_cart to 0.
                adapter2.snackbar = Snackbar.make(CartProductsActivity.productsRecycler, adapter2.capitalize(adapter2.items.get(position2).name) + " " + CartAdapter.context.getString(R.string.nowCarted),  0);
                adapter2.snackbar.setAction(CartAdapter.context.getString(R.string.cancel), new CartUndoListener(adapter2, holder2, position2, 2));
                adapter2.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{adapter2.items.get(position2).name});

            } else {
                adapter2.snackbar = Snackbar.make(CartProductsActivity.productsRecycler, adapter2.capitalize(adapter2.items.get(position2).name) + " " + CartAdapter.context.getString(R.string.delCart), Snackbar.LENGTH_LONG);
                // Undo mode 3 re-checks the box and restores amount and is_in_cart = 1. As in case
                // 0, it is built before the amount update, so it captures the old value.
                adapter2.snackbar.setAction(CartAdapter.context.getString(R.string.cancel), new CartUndoListener(adapter2, holder2, position2, 3));
                adapter2.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter2.items.get(position2).name});
                adapter2.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{adapter2.items.get(position2).name});

            }

            View snackbarLayout2 = adapter2.snackbar.getView();
            snackbarLayout2.setTranslationX(-FridgeActivity.dpToPx(1.0f, CartAdapter.context)); // Ajusta la traslación en el eje X
            snackbarLayout2.setTranslationY(-FridgeActivity.dpToPx(47.0f, CartAdapter.context)); // Ajusta la traslación en el eje Y

            // Configuración del fondo redondo del snackbar
            adapter2.snackbar.setActionTextColor(Color.parseColor("#55CA24"));
            snackbarLayout2.setBackground(CartAdapter.context.getDrawable(R.drawable.snack_round));

            adapter2.snackbar.show();
            return;

        }
    }
}
