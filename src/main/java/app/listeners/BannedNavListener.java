/*
 * Click handler for the navigation controls of BannedActivity: the mode chosen at construction
 * picks a destination, and each click plays the shared animation before acting. Modes 0 to 4
 * animate the clicked view and start MainActivity, FolderActivity, StarredActivity, FridgeActivity
 * or CartActivity by explicit intent; any other mode animates the view with id ban instead and
 * starts nothing. The listener keeps no state beyond its three final fields.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

public final class BannedNavListener implements View.OnClickListener {

    /**
     * Fixed per instance and used only to select the branch in onClick, so one listener object
     * serves exactly one control.
     */
    public final int mode;
    public final BannedActivity activity;
    /**
     * Shared by every branch, so all controls built with the same instance play the same effect.
     */
    public final Animation animation;

    public BannedNavListener(BannedActivity activity, Animation animation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BannedActivity activity = this.activity;
                Animation animation = this.animation;
                v.startAnimation(animation);
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;

            case 1:
                BannedActivity activity1 = this.activity;
                Animation animation1 = this.animation;
                v.startAnimation(animation1);
                activity1.startActivity(new Intent(activity1, FolderActivity.class));
                break;

            case 2:
                BannedActivity activity2 = this.activity;
                Animation animation2 = this.animation;
                v.startAnimation(animation2);
                activity2.startActivity(new Intent(activity2, StarredActivity.class));
                break;

            case 3:
                BannedActivity activity3 = this.activity;
                Animation animation3 = this.animation;
                v.startAnimation(animation3);
                activity3.startActivity(new Intent(activity3, FridgeActivity.class));
                break;

            case 4:
                BannedActivity activity4 = this.activity;
                Animation animation4 = this.animation;
                v.startAnimation(animation4);
                activity4.startActivity(new Intent(activity4, CartActivity.class));
                break;

            // Any mode outside 0 to 4 lands here: it animates R.id.ban looked up in the activity,
            // not the clicked view, and opens no screen.
            default:
                BannedActivity activity5 = this.activity;
                Animation animation5 = this.animation;
                activity5.findViewById(R.id.ban).startAnimation(animation5);
                break;
        }
    }
}
