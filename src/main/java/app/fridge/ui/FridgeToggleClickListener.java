/*
 * Each click plays the animation on the fridge button, flips products.is_in_fridge for the product
 * at the stored position, and shows a snackbar whose Cancel action is a ProductStateClickListener
 * that reverses the write. Variant 0 reads the checkbox before changing it and flips it itself;
 * any other variant takes the checkbox's current state as the new one and only writes it. The
 * snackbar is stored in adapter.snackbar before the shared styling code reads it back, so that
 * order must hold.
 */
package app.fridge.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.R;

public final class FridgeToggleClickListener implements View.OnClickListener {
// selects which of the click actions below this listener performs
public final int variant;
public final ProductListAdapter adapter;
public final Animation animation;
public final ProductListAdapter.ProductListViewHolder holder;
/**
 * Index into adapter.products; the name found there is the key for every update.
 */
public final int position;

/**
 * i is the row position and i2 the variant.
 */
public FridgeToggleClickListener(ProductListAdapter adapter, Animation animation, ProductListAdapter.ProductListViewHolder holder, int i, int i2) {
    this.variant = i2;
    this.adapter = adapter;
    this.animation = animation;
    this.holder = holder;
    this.position = i;
}

@Override
public final void onClick(final View view) {
    Snackbar snackbar;
    final View view2;
    switch (variant) {
        case 0:
            FridgeProductsActivity.fridgeButton.startAnimation(animation);

            // Checked before this click, so the product is taken out; undo variant 3 checks the
            // box and sets is_in_fridge back to 1.
            if (holder.checkBox.isChecked()) {
                // The message is the capitalized product name followed by a localized suffix, with
                // strings taken from the static ProductListAdapter.appContext rather than from a
                // per-adapter context.
                snackbar = Snackbar.make(FridgeProductsActivity.recyclerView,
                        adapter.capitalize(adapter.products.get(position).name) + " " + ProductListAdapter.appContext.getString(R.string.delFridge),
                        Snackbar.LENGTH_LONG);

                snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + ProductListAdapter.appContext.getString(R.string.cancel) + "</font>"),
                        new ProductStateClickListener(adapter, holder, position, 3));
                adapter.snackbar = snackbar;

                holder.checkBox.setChecked(false);
                adapter.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?",
                        new String[]{adapter.products.get(position).name});
            } else {
                // Unchecked before, so the product goes in; undo variant 4 clears the box and
                // is_in_fridge again.
                snackbar = Snackbar.make(FridgeProductsActivity.recyclerView,
                        adapter.capitalize(adapter.products.get(position).name) + " " + ProductListAdapter.appContext.getString(R.string.nowFridged),
                        Snackbar.LENGTH_LONG);

                snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + ProductListAdapter.appContext.getString(R.string.cancel) + "</font>"),
                        new ProductStateClickListener(adapter, holder, position, 4));
                adapter.snackbar = snackbar;

                holder.checkBox.setChecked(true);
                adapter.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                        new String[]{adapter.products.get(position).name});
            }

            // Same placement as the ban snackbars, moved by what dpToPx returns for 1 and 47, with
            // a green action text and a rounded background.
            view2 = adapter.snackbar.getView();
            view2.setTranslationX(-FridgeActivity.dpToPx(1.0f, ProductListAdapter.appContext));
            view2.setTranslationY(-FridgeActivity.dpToPx(47.0f, ProductListAdapter.appContext));

            adapter.snackbar.setActionTextColor(Color.parseColor("#55CA24"));

            view2.setBackground(ProductListAdapter.appContext.getDrawable(R.drawable.snack_round));
            adapter.snackbar.show();
            break;
        // The box already shows the new state here, so nothing calls setChecked before the
        // database is written.
        default:
            FridgeProductsActivity.fridgeButton.startAnimation(animation);

            if (holder.checkBox.isChecked()) {
                // Checked now means the product was just added; undo variant 0 unchecks it and
                // removes it again.
                snackbar = Snackbar.make(FridgeProductsActivity.recyclerView,
                        adapter.capitalize(adapter.products.get(position).name) + " " + ProductListAdapter.appContext.getString(R.string.nowFridged),
                        Snackbar.LENGTH_LONG);

                snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + ProductListAdapter.appContext.getString(R.string.cancel) + "</font>"),
                        new ProductStateClickListener(adapter, holder, position, 0));
                adapter.snackbar = snackbar;

                adapter.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                        new String[]{adapter.products.get(position).name});
            } else {
                // Unchecked now means it was just removed; undo variant 1 checks it and puts it
                // back.
                snackbar = Snackbar.make(FridgeProductsActivity.recyclerView,
                        adapter.capitalize(adapter.products.get(position).name) + " " + ProductListAdapter.appContext.getString(R.string.delFridge),
                        Snackbar.LENGTH_LONG);

                snackbar.setAction(Html.fromHtml("<font color='#007BFF'>" + ProductListAdapter.appContext.getString(R.string.cancel) + "</font>"),
                        new ProductStateClickListener(adapter, holder, position, 1));
                adapter.snackbar = snackbar;

                adapter.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?",
                        new String[]{adapter.products.get(position).name});
            }

            view2 = adapter.snackbar.getView();
            view2.setTranslationX(-FridgeActivity.dpToPx(1.0f, ProductListAdapter.appContext));
            view2.setTranslationY(-FridgeActivity.dpToPx(47.0f, ProductListAdapter.appContext));

            adapter.snackbar.setActionTextColor(Color.parseColor("#55CA24"));

            view2.setBackground(ProductListAdapter.appContext.getDrawable(R.drawable.snack_round));
            adapter.snackbar.show();
            break;
    }
}
}
