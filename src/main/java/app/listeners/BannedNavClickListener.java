/*
 * Handles taps on the navigation buttons of the banned-products screen. One listener class serves
 * every button, and an integer fixed at construction picks the destination. Each tap plays the
 * shared animation on the tapped view and then starts the matching activity from
 * BannedProductsActivity. Every branch except the one opening BannedActivity also sets the static
 * BannedProductsActivity.searchActive flag to false.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class BannedNavClickListener implements View.OnClickListener {
    public final Animation animation;
    public final BannedProductsActivity activity;
    /**
     * Selects the branch in onClick: 0 opens the cart, 1 main, 2 banned, 3 folder and 4 starred;
     * any other value, negatives included, opens the fridge screen.
     */
    public final int action;

    public BannedNavClickListener(final BannedProductsActivity activity, Animation animation, int i) {
        super();
        this.action = i;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        // No branch returns early. Each one animates the tapped view first, then starts an
        // activity, and all but action 2 then clear searchActive.
        switch(this.action) {
            case 0:
                BannedProductsActivity activity = this.activity;
                Animation buttonClick = this.animation;
                animateClick(v, buttonClick);

                activity.startActivity(new Intent(activity, CartActivity.class));
                BannedProductsActivity.searchActive = false;
                break;
            case 1:

                BannedProductsActivity activity_ = this.activity;
                Animation buttonClick_ = this.animation;
                animateClick(v, buttonClick_);

                activity_.startActivity(new Intent(activity_, MainActivity.class));
                BannedProductsActivity.searchActive = false;
                break;
            case 2:
                BannedProductsActivity activity2 = this.activity;
                Animation buttonClick2 = this.animation;
                animateClick(v, buttonClick2);

                // This branch leaves BannedProductsActivity.searchActive unchanged, unlike every
                // other branch.
                activity2.startActivity(new Intent(activity2, BannedActivity.class));
                break;
            case 3:

                BannedProductsActivity activity3 = this.activity;
                Animation buttonClick3 = this.animation;
                animateClick(v, buttonClick3);

                activity3.startActivity(new Intent(activity3, FolderActivity.class));
                BannedProductsActivity.searchActive = false;
                break;
            case 4:

                BannedProductsActivity activity4 = this.activity;
                Animation buttonClick4 = this.animation;
                animateClick(v, buttonClick4);

                activity4.startActivity(new Intent(activity4, StarredActivity.class));
                BannedProductsActivity.searchActive = false;
                break;
            default:

                BannedProductsActivity activity5 = this.activity;
                Animation buttonClick5 = this.animation;
                animateClick(v, buttonClick5);

                activity5.startActivity(new Intent(activity5, FridgeActivity.class));
                BannedProductsActivity.searchActive = false;
        }
    }

    /**
     * Every branch restarts the one Animation instance held by this listener on whichever view was
     * tapped.
     */
    private static void animateClick(View view, Animation buttonClick) {
        view.startAnimation(buttonClick);
    }

}
