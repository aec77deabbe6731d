/*
 * Handles the confirm button of a multi-choice dialog of starred products by flagging each checked
 * product in the products table as in the cart or in the fridge. checkedItems and productNames are
 * parallel arrays read by index. For every checked entry it also installs a new starred-list
 * adapter over the fragment's shared static product list, shows a toast and plays the animation on
 * the matching static icon of StarredActivity.
 */
package app.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

import app.fridge.ui.ProductSearchAdapter;

public final class AddToListClickListener implements DialogInterface.OnClickListener {

    // 0 adds the checked products to the cart, any other value to the fridge
    public final int target;
    /**
     * Supplies the open database and the context used for the toasts and the rebuilt adapter.
     */
    public final StarredProductsFragment fragment;
    public final boolean[] checkedItems;
    public final String[] productNames;
    public final Animation animation;

    public AddToListClickListener(StarredProductsFragment fragment, boolean[] checkedItems, String[] productNames, Animation animation, int target) {
        this.target = target;
        this.fragment = fragment;
        this.checkedItems = checkedItems;
        this.productNames = productNames;
        this.animation = animation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (target) {
            case 0:
                // The which argument is ignored because checkedItems already holds the choice;
                // productNames must be at least as long as checkedItems or the lookup throws.
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        // The name is lowercased before it is matched against the product column.
                        fragment.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{productNames[i].toLowerCase()});
                        // The new adapter stays starredAdapter, which the swipe and its undo change.
                        StarredProductsFragment.starredAdapter = new ProductSearchAdapter(fragment.getContext(), StarredProductsFragment.starredProducts);
                        StarredProductsFragment.starredRecycler.setAdapter(StarredProductsFragment.starredAdapter);
                        // The toast is shown inside the loop, so three checked products give three
                        // toasts.
                        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.addedS), Toast.LENGTH_SHORT).show();

                        // The back image is hidden and the icon is shown only long enough to start
                        // the animation, then set invisible again.
                        StarredActivity.cartIcon.setVisibility(View.VISIBLE);
                        StarredActivity.cartBack.setVisibility(View.INVISIBLE);
                        StarredActivity.cartIcon.startAnimation(animation);
                        StarredActivity.cartIcon.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            default:
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        // Same steps as the cart branch, but the flag is is_in_fridge and the
                        // fridge icons are used.
                        fragment.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{productNames[i].toLowerCase()});
                        StarredProductsFragment.starredAdapter = new ProductSearchAdapter(fragment.getContext(), StarredProductsFragment.starredProducts);
                        StarredProductsFragment.starredRecycler.setAdapter(StarredProductsFragment.starredAdapter);

                        StarredActivity.fridgeIcon.setVisibility(View.VISIBLE);
                        StarredActivity.fridgeBack.setVisibility(View.INVISIBLE);
                        StarredActivity.fridgeIcon.startAnimation(animation);
                        StarredActivity.fridgeIcon.setVisibility(View.INVISIBLE);
                        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.addedS), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
        }
    }
}
