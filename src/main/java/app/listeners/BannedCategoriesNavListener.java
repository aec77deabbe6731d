/*
 * Click handler for the navigation bar on the banned-categories screen. Each instance holds the
 * host activity, an Animation and a mode fixed at construction. On click it plays the animation on
 * the tapped view, then either opens another screen or goes back. The mode picks the target: 0
 * cart, 1 main, 2 back, 3 folder, 4 starred, and any other value fridge.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class BannedCategoriesNavListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0 to 4, including negatives, falls to
     * the fridge branch, so an unexpected mode still navigates.
     */
    public final int mode;
    public final BannedCategoriesActivity activity;
    public final Animation animation;

    public BannedCategoriesNavListener(BannedCategoriesActivity activity, Animation animation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                BannedCategoriesActivity cart = this.activity;
                Animation cartAnim = this.animation;

                // The animation is started just before startActivity, which returns at once, so
                // the animation plays on the current screen while the system launches the next
                // activity.
                v.startAnimation(cartAnim);

                Intent cartActivity = new Intent (cart, CartActivity.class);
                cart.startActivity(cartActivity);
                break;
            case 1:
                BannedCategoriesActivity main = this.activity;
                Animation anim = this.animation;

                v.startAnimation(anim);

                Intent mainActivity = new Intent (main, MainActivity.class);
                main.startActivity(mainActivity);
                break;
            case 2:
                BannedCategoriesActivity bannedCategory = this.activity;
                Animation bannedCategoryAnim = this.animation;

                v.startAnimation(bannedCategoryAnim);

                // Mode 2 calls onBackPressed instead of building an Intent, so it returns along
                // the back stack rather than creating a new activity instance.
                bannedCategory.onBackPressed();
                break;
            case 3:
                BannedCategoriesActivity folder = this.activity;
                Animation folderAnim = this.animation;

                v.startAnimation(folderAnim);

                Intent folderActivity = new Intent(folder, FolderActivity.class);
                folder.startActivity(folderActivity);
                break;
            case 4:
                BannedCategoriesActivity starred = this.activity;
                Animation starredAnim = this.animation;

                v.startAnimation(starredAnim);

                Intent starredActivity = new Intent (starred, StarredActivity.class);
                starred.startActivity(starredActivity);
                break;
            default:
                BannedCategoriesActivity fridge = this.activity;
                Animation fridgeAnim = this.animation;

                v.startAnimation(fridgeAnim);

                Intent fridgeActivity = new Intent (fridge, FridgeActivity.class);
                fridge.startActivity(fridgeActivity);
                break;
        }
    }
}
