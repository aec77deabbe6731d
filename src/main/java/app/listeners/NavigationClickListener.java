/*
 * Starts another screen when a view is clicked, after playing a click animation on that view. The
 * constructor fixes the mode, and the mode picks the screen: 0 main, 1 search, 2 folder, 3
 * starred, 4 fridge, and any other value the cart.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.EditListActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

/** Animates the clicked view and opens the screen chosen by the mode. */
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Serves as the Context for each Intent and as the caller of startActivity, so the new screen
     * opens on top of this one.
     */
    public final EditListActivity activity;
    public final Animation clickAnimation;
    public final int mode;

    public NavigationClickListener(EditListActivity activity, Animation clickAnimation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.clickAnimation = clickAnimation;
    }

    @Override
    public final void onClick(View v) {
        // Each case starts the animation before startActivity, so the pressed view reacts even as
        // the next screen begins to open.
        switch (mode) {
            case 0:
                v.startAnimation(clickAnimation);
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            case 1:
                v.startAnimation(clickAnimation);
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            case 2:
                v.startAnimation(clickAnimation);
                activity.startActivity(new Intent(activity, FolderActivity.class));
                break;
            case 3:
                v.startAnimation(clickAnimation);
                activity.startActivity(new Intent(activity, StarredActivity.class));
                break;
            case 4:
                v.startAnimation(clickAnimation);
                activity.startActivity(new Intent(activity, FridgeActivity.class));
                break;
            // Catches every mode outside 0 to 4, such as 5, -1 or 99, so no mode value leaves a
            // click without a screen to open.
            default:
                v.startAnimation(clickAnimation);
                activity.startActivity(new Intent(activity, CartActivity.class));
                break;
        }
    }
}
