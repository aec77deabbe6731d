/*
 * Click handler for the navigation bar on the starred-recipe screen. Each click plays the stored
 * Animation on the tapped view and then acts on the mode passed at construction. Modes 0, 1, 2 and
 * 4 start the main, search, folder and fridge activities. Mode 3 delegates to the activity's
 * openStarred, and any other value opens the cart.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;

public final class StarredRecipeNavListener implements View.OnClickListener {
    /**
     * The numbering differs from the other navigation listeners. Here the cart is the default,
     * while the banned-categories and cart-products listeners put the cart at 0.
     */
    public final int mode;
    public final Animation animation;
    public final StarredRecipeActivity activity;

    public StarredRecipeNavListener(StarredRecipeActivity activity, Animation animation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                StarredRecipeActivity main = this.activity;
                Animation anim = this.animation;

                // Starting the animation does not delay navigation, because startActivity is
                // called straight after and the system performs the launch later.
                v.startAnimation(anim);

                Intent mainActivity = new Intent(main, MainActivity.class);
                main.startActivity(mainActivity);
                break;
            case 1:
                StarredRecipeActivity search = this.activity;
                Animation searchAnim = this.animation;

                v.startAnimation(searchAnim);

                Intent searchActivity = new Intent(search, SearchActivity.class);
                search.startActivity(searchActivity);
                break;
            case 2:
                StarredRecipeActivity folder = this.activity;
                Animation folderAnim = this.animation;

                v.startAnimation(folderAnim);

                Intent folderActivity = new Intent(folder, FolderActivity.class);
                folder.startActivity(folderActivity);
                break;
            case 3:
                StarredRecipeActivity fridge = this.activity;
                Animation fridgeAnim = this.animation;

                v.startAnimation(fridgeAnim);

                // This item does not start an activity here; the activity's openStarred opens the
                // starred list.
                fridge.openStarred();
                break;
            case 4:
                StarredRecipeActivity fridgeList = this.activity;
                Animation fridgeListAnim = this.animation;

                v.startAnimation(fridgeListAnim);

                // Mode 4 is the only branch that starts FridgeActivity.
                Intent fridgeActivity = new Intent(fridgeList, FridgeActivity.class);
                fridgeList.startActivity(fridgeActivity);
                break;
            default:
                StarredRecipeActivity cart = this.activity;
                Animation cartAnim = this.animation;

                v.startAnimation(cartAnim);

                // Reached for mode 5 and above, or for any negative mode.
                Intent cartActivity = new Intent(cart, CartActivity.class);
                cart.startActivity(cartActivity);
                break;
        }
    }
}
