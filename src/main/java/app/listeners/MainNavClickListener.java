/*
 * Navigation-bar click handler for MainActivity. The index fixed at construction selects a target
 * screen, and each click animates the tapped view and then starts that screen with an explicit
 * Intent carrying no extras. Index 0 opens FridgeActivity, 1 CartActivity, 2 SearchActivity, 3
 * FolderActivity, and 4 or any other value StarredActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import app.model.ProductItem2;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class MainNavClickListener implements View.OnClickListener {
    /**
     * Read on every click but final, so one listener always opens the same screen.
     */
    public final int index;
    public final MainActivity activity;
    /**
     * Shared by all branches and restarted on the tapped view at each click.
     */
    public final Animation animation;

    @Override
    public final void onClick(View view) {
        Activity activity;
        Animation animation;
        switch (this.index) {
            case 0:
                activity = this.activity;
                animation = this.animation;
                ArrayList<ProductItem2> arrayList = MainActivity.cartItems;
                // Checked before the animation, so a null activity throws NullPointerException and
                // the view never animates.
                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                // The calling activity is not finished here, and no flags are set on the Intent.
                activity.startActivity(new Intent(activity, FridgeActivity.class));
                return;
            case 1:
                activity = this.activity;
                animation = this.animation;
                ArrayList<ProductItem2> arrayList2 = MainActivity.cartItems;
                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, CartActivity.class));
                return;
            case 2:
                activity = this.activity;
                animation = this.animation;
                ArrayList<ProductItem2> arrayList3 = MainActivity.cartItems;
                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, SearchActivity.class));
                return;
            case 3:
                activity = this.activity;
                animation = this.animation;
                ArrayList<ProductItem2> arrayList4 = MainActivity.cartItems;
                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, FolderActivity.class));
                return;
            case 4:
                activity = this.activity;
                animation = this.animation;
                ArrayList<ProductItem2> arrayList5 = MainActivity.cartItems;
                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, StarredActivity.class));
                return;
            // Reached for negative indices and anything above 4; it opens the same StarredActivity
            // as index 4.
            default:
                activity = this.activity;
                animation = this.animation;
                ArrayList<ProductItem2> arrayList6 = MainActivity.cartItems;
                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, StarredActivity.class));
                return;
        }
    }

    /**
     * Nothing is validated here; a null activity is caught only at click time, by the
     * requireNonNull check.
     */
    public MainNavClickListener(MainActivity activity, Animation animation, int index) {
        this.index = index;
        this.activity = activity;
        this.animation = animation;
    }
}
