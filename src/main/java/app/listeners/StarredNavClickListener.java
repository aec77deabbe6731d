/*
 * Each listener plays the given animation on the tapped view of the starred screen and then moves
 * on by a fixed mode. Modes 0 to 3 start MainActivity, SearchActivity, FolderActivity or
 * FridgeActivity with an explicit intent; any other mode calls the starred activity's own
 * openCart.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class StarredNavClickListener implements View.OnClickListener {

    public final int mode;
    public final StarredActivity activity;
    public final Animation animation;

    /**
     * Every mode value stores the three arguments the same way, so any int is accepted and values
     * outside 0 to 3 fall through to openCart.
     */
    public StarredNavClickListener(StarredActivity activity, Animation animation, int mode) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.mode = mode;
                this.activity = activity;
                this.animation = animation;
                break;
            default:
                this.mode = mode;
                this.activity = activity;
                this.animation = animation;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                // The animation starts on the tapped view first; startActivity returns without
                // waiting for it to finish.
                view.startAnimation(animation);
                // The current activity is not finished here, so it stays on the back stack under
                // the new screen.
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            }
            case 1: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            }
            case 2: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, FolderActivity.class));
                break;
            }
            case 3: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                view.startAnimation(animation);
                activity.startActivity(new Intent(activity, FridgeActivity.class));
                break;
            }
            default: {
                // This branch keeps the StarredActivity type because openCart is declared on it,
                // not on Activity.
                StarredActivity activity = this.activity;
                Animation animation = this.animation;
                view.startAnimation(animation);
                activity.openCart();
                break;
            }
        }
    }
}
