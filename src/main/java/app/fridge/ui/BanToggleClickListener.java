/*
 * Each click plays the given animation on the active screen's search icon, flips the row between
 * banned and not banned in the products table, and shows a snackbar whose Cancel action is a
 * BanStateClickListener built to reverse that write. The snackbar is kept in adapter.snackbar,
 * which the styling code at the end of each branch reads back, so it must be assigned first.
 * Lifting a ban also sets the product's amount to 0. Variant 0 reads the checkbox before touching
 * it and flips it itself; any other variant treats the checkbox state it finds as the new state.
 */
package app.fridge.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

/**
 * Click handler for ban checkboxes, shared by the banned-products and banned-categories screens;
 * BannedProductsActivity.searchActive picks the screen whose list and icon are used.
 */
public final class BanToggleClickListener implements View.OnClickListener {
// selects which of the click actions below this listener performs
public final int variant;
/**
 * Supplies the item names, the context for strings and drawables, the database and the shared
 * snackbar slot.
 */
public final BannedProductAdapter2 adapter;
/**
 * Played on the search icon on every click, whichever branch runs.
 */
public final Animation animation;
public final BannedProductAdapter2.BannedProductViewHolder holder;
/**
 * Index into adapter.items naming the product this listener writes; it is fixed when the listener
 * is created.
 */
public final int position;

/**
 * i is the row position and i2 the variant; 0 selects the branch that flips the checkbox here, any
 * other value the branch that trusts the checkbox as found.
 */
public BanToggleClickListener(BannedProductAdapter2 adapter, Animation animation, BannedProductAdapter2.BannedProductViewHolder holder, int i, int i2) {
    this.variant = i2;
    this.adapter = adapter;
    this.animation = animation;
    this.holder = holder;
    this.position = i;
}

@Override
public final void onClick(View view) {
    switch (variant) {
        case 0:

            // The static searchActive flag chooses the screen: true uses BannedProductsActivity's
            // recycler and icon, false uses BannedCategoriesActivity's list and icon; both write
            // the same products table.
            if (BannedProductsActivity.searchActive) {
                BannedProductsActivity.searchIcon.startAnimation(animation);

                // Unchecked before this click means the product is not banned yet, so this click
                // bans it; Cancel gets variant 0, which clears the ban again.
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);

                    Snackbar snackbar = Snackbar.make(BannedProductsActivity.productsRecycler,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.nowBanned),
                            Snackbar.LENGTH_LONG);

                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 0));

                    adapter.snackbar = snackbar;

                    adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
                } else {
                    // Already checked, so this click lifts the ban; Cancel gets variant 1, which
                    // checks the row and sets banned back to 1.
                    Snackbar snackbar = Snackbar.make(BannedProductsActivity.productsRecycler,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.cancelBan),
                            Snackbar.LENGTH_LONG);

                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 1));

                    adapter.snackbar = snackbar;

                    holder.checkBox.setChecked(false);
                    adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                    adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                }
            } else {
                BannedCategoriesActivity.searchIcon.startAnimation(animation);

                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);

                    Snackbar snackbar = Snackbar.make(BannedCategoriesActivity.categoriesList,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.nowBanned),
                            Snackbar.LENGTH_LONG);

                    // Variant 2 clears the ban again if Cancel is pressed.
                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 2));

                    adapter.snackbar = snackbar;

                    adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
                } else {
                    holder.checkBox.setChecked(false);

                    Snackbar snackbar = Snackbar.make(BannedCategoriesActivity.categoriesList,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.cancelBan),
                            Snackbar.LENGTH_LONG);

                    // Variant 3 checks the row and sets the ban again if Cancel is pressed.
                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 3));

                    adapter.snackbar = snackbar;

                    adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                    adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                }
            }

            // Reads back the snackbar just stored by whichever branch ran, so the styling below
            // applies to the new one.
            View view2 = adapter.snackbar.getView();

            // Moves the snackbar view left and up by the values FridgeActivity.dpToPx returns for
            // 1 and 47.
            view2.setTranslationX(-FridgeActivity.dpToPx(1f, adapter.context));
            view2.setTranslationY(-FridgeActivity.dpToPx(47f, adapter.context));

            // The Cancel label is drawn red; the rounded background is set next and only then is
            // the snackbar shown.
            adapter.snackbar.setActionTextColor(Color.parseColor("#FF0000"));

            view2.setBackground(adapter.context.getDrawable(R.drawable.snack_round));
            adapter.snackbar.show();

            break;
        // Here the checkbox is taken to hold its new state already, so the meaning is reversed
        // from case 0: unchecked means the user has just lifted the ban.
        default:

            if (BannedProductsActivity.searchActive) {
                BannedProductsActivity.searchIcon.startAnimation(animation);

                if (!holder.checkBox.isChecked()) {
                    Snackbar snackbar = Snackbar.make(BannedProductsActivity.productsRecycler,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.cancelBan),
                            Snackbar.LENGTH_LONG);

                    // Variant 4 re-checks the row and sets banned back to 1 if Cancel is pressed.
                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 4));

                    adapter.snackbar = snackbar;

                    holder.checkBox.setChecked(false);
                    adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                    adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                } else {
                    // Checked means the user has just banned the product; variant 5 undoes that by
                    // clearing the ban.
                    Snackbar snackbar = Snackbar.make(BannedProductsActivity.productsRecycler,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.nowBanned),
                            Snackbar.LENGTH_LONG);

                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 5));

                    adapter.snackbar = snackbar;

                    holder.checkBox.setChecked(true);
                    adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
                }
            } else {
                BannedCategoriesActivity.searchIcon.startAnimation(animation);

                // Same as the products branch, with the categories list as the snackbar anchor and
                // undo variants 6 (ban again) and 7 (clear the ban).
                if (!holder.checkBox.isChecked()) {
                    Snackbar snackbar = Snackbar.make(BannedCategoriesActivity.categoriesList,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.cancelBan),
                            Snackbar.LENGTH_LONG);

                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 6));

                    adapter.snackbar = snackbar;

                    holder.checkBox.setChecked(false);
                    adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                    adapter.database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{adapter.items.get(position)});
                } else {
                    Snackbar snackbar = Snackbar.make(BannedCategoriesActivity.categoriesList,
                            adapter.capitalize(adapter.items.get(position)) + " " + adapter.context.getString(R.string.nowBanned),
                            Snackbar.LENGTH_LONG);

                    snackbar.setAction(adapter.context.getString(R.string.cancel),
                            new BanStateClickListener(adapter, holder, position, 7));

                    adapter.snackbar = snackbar;

                    holder.checkBox.setChecked(true);
                    adapter.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{adapter.items.get(position)});
                }
            }

            // Same placement, colors and background as in case 0, applied to the snackbar this
            // branch stored.
            View view3 = adapter.snackbar.getView();

            view3.setTranslationX(-FridgeActivity.dpToPx(1f, adapter.context));
            view3.setTranslationY(-FridgeActivity.dpToPx(47f,adapter.context));

            adapter.snackbar.setActionTextColor(Color.parseColor("#FF0000"));

            view3.setBackground(adapter.context.getDrawable(R.drawable.snack_round));
            adapter.snackbar.show();

            break;
    }
}
}
