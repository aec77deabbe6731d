/*
 * Navigation-bar click handler for CartCategoriesActivity. Each instance carries an index fixed
 * when it is built, and onClick uses that index to pick a destination. Every branch plays the
 * stored animation on the clicked view and then leaves for another screen. Index 0 goes through
 * the activity's goToCart, and every other index starts a new activity with an explicit Intent.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

import java.util.Objects;

public final class CartCategoriesNavClickListener implements View.OnClickListener {
    /**
     * Selects the destination: 0 is the cart, 1 MainActivity, 2 SearchActivity, 3 FolderActivity,
     * 4 StarredActivity, and any other value FridgeActivity.
     */
    public final int index;
    public final CartCategoriesActivity activity;
    /**
     * Started on the tapped view itself just before navigation in every branch.
     */
    public final Animation animation;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                CartCategoriesActivity activity = this.activity;
                Animation animation = this.animation;
                Integer[] numArr = CartCategoriesActivity.cartImages;
                // The null check runs before the animation starts, so a listener built with a null
                // activity throws NullPointerException without animating the button.
                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                // Index 0 hands navigation to the activity's own goToCart instead of building an
                // Intent here.
                activity.goToCart();
                return;
            case 1:
                Activity activity2 = this.activity;
                Animation animation2 = this.animation;
                Integer[] numArr2 = CartCategoriesActivity.cartImages;
                Objects.requireNonNull(activity2);
                view.startAnimation(animation2);
                // Nothing here finishes the current activity, and the Intent carries no extras or
                // flags.
                activity2.startActivity(new Intent(activity2, MainActivity.class));
                return;
            case 2:
                Activity activity3 = this.activity;
                Animation animation3 = this.animation;
                Integer[] numArr3 = CartCategoriesActivity.cartImages;
                Objects.requireNonNull(activity3);
                view.startAnimation(animation3);
                activity3.startActivity(new Intent(activity3, SearchActivity.class));
                return;
            case 3:
                Activity activity4 = this.activity;
                Animation animation4 = this.animation;
                Integer[] numArr4 = CartCategoriesActivity.cartImages;
                Objects.requireNonNull(activity4);
                view.startAnimation(animation4);
                activity4.startActivity(new Intent(activity4, FolderActivity.class));
                return;
            case 4:
                Activity activity5 = this.activity;
                Animation animation5 = this.animation;
                Integer[] numArr5 = CartCategoriesActivity.cartImages;
                Objects.requireNonNull(activity5);
                view.startAnimation(animation5);
                activity5.startActivity(new Intent(activity5, StarredActivity.class));
                return;
            default:
                Activity activity6 = this.activity;
                Animation animation6 = this.animation;
                Integer[] numArr6 = CartCategoriesActivity.cartImages;
                Objects.requireNonNull(activity6);
                view.startAnimation(animation6);
                // Negative indices and any value above 4 land here and open FridgeActivity.
                activity6.startActivity(new Intent(activity6, FridgeActivity.class));
        }
    }

    public CartCategoriesNavClickListener(CartCategoriesActivity activity, Animation animation, int index) {
        this.index = index;
        this.activity = activity;
        this.animation = animation;
    }
}
