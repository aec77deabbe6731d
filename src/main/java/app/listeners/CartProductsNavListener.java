/*
 * Click handler for the navigation bar on the cart-products screen. A click plays the stored
 * Animation on the tapped view, starts the activity chosen by the constructor's mode, and then
 * writes a static flag on CartProductsActivity. Because the flag is static, it is shared by every
 * CartProductsActivity instance and every listener that reads or writes it, not held per screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

/**
 * Navigation handler; mode 0 cart, 1 main, 2 search, 3 folder, 4 starred, any other value fridge.
 * Every branch clears CartProductsActivity.backPending.
 */
public final class CartProductsNavListener implements View.OnClickListener {
    /**
     * Fixed at construction; unlike the banned-categories listener, no mode here goes back, so
     * every value opens a new activity.
     */
    public final int mode;
    public final CartProductsActivity activity;
    public final Animation animation;

    public CartProductsNavListener(CartProductsActivity activity, Animation animation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CartProductsActivity cart = this.activity;
                Animation cartAnim = this.animation;

                v.startAnimation(cartAnim);

                Intent cartActivity = new Intent (cart, CartActivity.class);
                cart.startActivity(cartActivity);
                // The flag is written after startActivity, which only asks the system to launch
                // the next screen, so the current activity is still running when the flag becomes
                // false.
                CartProductsActivity.backPending = false;
                break;
            case 1:
                CartProductsActivity main = this.activity;
                Animation mainAnim = this.animation;

                v.startAnimation(mainAnim);

                Intent mainActivity = new Intent (main, MainActivity.class);
                main.startActivity(mainActivity);
                CartProductsActivity.backPending = false;
                break;
            case 2:
                CartProductsActivity search = this.activity;
                Animation searchAnim = this.animation;

                v.startAnimation(searchAnim);

                // Mode 2 opens search here, while the banned-categories listener uses 2 to go
                // back; the same number names different targets in different listeners.
                Intent searchActivity = new Intent (search, SearchActivity.class);
                search.startActivity(searchActivity);
                CartProductsActivity.backPending = false;
                break;
            case 3:
                CartProductsActivity folder = this.activity;
                Animation folderAnim = this.animation;

                v.startAnimation(folderAnim);

                Intent folderActivity = new Intent (folder, FolderActivity.class);
                folder.startActivity(folderActivity);
                CartProductsActivity.backPending = false;
                break;
            case 4:
                CartProductsActivity starred = this.activity;
                Animation starredAnim = this.animation;

                v.startAnimation(starredAnim);

                Intent starredActivity = new Intent (starred, StarredActivity.class);
                starred.startActivity(starredActivity);
                CartProductsActivity.backPending = false;
                break;
            default:
                CartProductsActivity fridge = this.activity;
                Animation fridgeAnim = this.animation;

                v.startAnimation(fridgeAnim);

                // The default branch covers any mode outside 0 to 4, including negative values,
                // and still clears the flag.
                Intent fridgeActivity = new Intent (fridge, FridgeActivity.class);
                fridge.startActivity(fridgeActivity);
                CartProductsActivity.backPending = false;
                break;
        }
    }
}
