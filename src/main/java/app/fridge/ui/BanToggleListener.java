/*
 * Handles clicks on a banned-products row, from either its card or its check box. It flips the
 * product's ban in the products table, then shows a red snackbar whose cancel action is a
 * BanSwitchListener that writes the opposite state. Each click first fades the search icon out,
 * and the fade's AnimationRestarter brings it back. Lifting a ban also sets the product's amount
 * to 0. The snackbar is kept on the adapter and replaces the last one.
 */
package app.fridge.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

import java.util.Objects;

public final class BanToggleListener implements View.OnClickListener {
    // 0: the card was clicked, otherwise the check box itself was clicked
    public final int kind;
    public final BannedProductsAdapter adapter;
    public final Animation fadeAnimation;
    public final BannedProductsAdapter.BannedProductViewHolder holder;
    public final int position;

    public BanToggleListener(BannedProductsAdapter adapter, Animation fadeAnimation, BannedProductsAdapter.BannedProductViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.fadeAnimation = fadeAnimation;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BannedProductsActivity.searchIcon.startAnimation(fadeAnimation);
        if (kind == 0) {
            // A card click leaves the check box as it was, so it is toggled here
            if (holder.banCheckBox.isChecked()) {
                // A checked box means the product is banned, so this branch lifts the ban, and
                // undo kind 2 bans it again.
                adapter.snackbar = Snackbar.make(BannedProductsActivity.productsRecycler, adapter.capitalize(adapter.items.get(position).name) + " " + BannedProductsAdapter.context.getString(R.string.cancelBan), Snackbar.LENGTH_LONG);
                adapter.snackbar.setAction(BannedProductsAdapter.context.getString(R.string.cancel), new BanSwitchListener(adapter, holder, position, 2));
                holder.banCheckBox.setChecked(false);
                adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter.items.get(position).name});
                adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position).name});
            }
            else {
                // An unchecked box means the product gets banned, with undo kind 3 to lift the ban
                // again.
                adapter.snackbar = Snackbar.make(BannedProductsActivity.productsRecycler, adapter.capitalize(adapter.items.get(position).name) + " " + BannedProductsAdapter.context.getString(R.string.nowBanned), Snackbar.LENGTH_LONG);
                adapter.snackbar.setAction(BannedProductsAdapter.context.getString(R.string.cancel), new BanSwitchListener(adapter, holder, position, 3));
                holder.banCheckBox.setChecked(true);
                adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position).name});
            }
        }
        else if(holder.banCheckBox.isChecked()) {
            adapter.snackbar = Snackbar.make(BannedProductsActivity.productsRecycler, adapter.capitalize((adapter.items.get(position)).name) + " " + BannedProductsAdapter.context.getString(R.string.nowBanned), Snackbar.LENGTH_LONG);
            // Kind 0 falls to BanSwitchListener's default branch, which lifts the ban again.
            adapter.snackbar.setAction(BannedProductsAdapter.context.getString(R.string.cancel), new BanSwitchListener(adapter, holder, position, 0));
            adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position).name});
        }
        else {
            adapter.snackbar = Snackbar.make(BannedProductsActivity.productsRecycler, adapter.capitalize(adapter.items.get(position).name) + " " + BannedProductsAdapter.context.getString(R.string.cancelBan), Snackbar.LENGTH_LONG);
            // Kind 1 bans the product again on undo.
            adapter.snackbar.setAction(BannedProductsAdapter.context.getString(R.string.cancel), new BanSwitchListener(adapter, holder, position, 1));
            adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter.items.get(position).name});
            adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position).name});
        }
        Objects.requireNonNull(adapter.items.get(position));

        // The snackbar view is moved left and up by the pixel values FridgeActivity.dpToPx gives
        // for 1 and 47 dp.
        View snackbarView = adapter.snackbar.getView();
        snackbarView.setTranslationX(-FridgeActivity.dpToPx(1.0F, BannedProductsAdapter.context));
        snackbarView.setTranslationY(-FridgeActivity.dpToPx(47.0F, BannedProductsAdapter.context));

        // The red tint is set first, then the view's background is replaced with the rounded
        // drawable.
        adapter.snackbar.setBackgroundTint(Color.parseColor("#FF0000"));
        snackbarView.setBackground(BannedProductsAdapter.context.getDrawable(R.drawable.snack_round));
        adapter.snackbar.show();
    }
}
