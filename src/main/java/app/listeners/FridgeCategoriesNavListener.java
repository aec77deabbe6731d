/*
 * Click handler for the navigation controls of FridgeCategoriesActivity; each branch first plays
 * the shared animation on the clicked view, then moves on. Modes 0, 1, 3, 4 and 5 start
 * FolderActivity, StarredActivity, CartActivity, CartActivity and MainActivity by explicit intent,
 * while mode 2 calls the activity's openSearch and any other mode calls its openFridge. Only the
 * three final fields set in the constructor are kept.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class FridgeCategoriesNavListener implements View.OnClickListener {

    public final int mode;
    public final FridgeCategoriesActivity activity;
    /**
     * One Animation instance serves every branch.
     */
    public final Animation animation;

    public FridgeCategoriesNavListener(FridgeCategoriesActivity activity, Animation animation, int mode) {
        this.mode = mode;

        // The switch has only a default branch, so it always runs; that is why Java accepts the
        // final fields as definitely assigned on every path, whatever the mode.
        switch (mode) {
            default:
                this.activity = activity;
                this.animation = animation;
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FridgeCategoriesActivity activity = this.activity;
                Animation animation = this.animation;
                v.startAnimation(animation);
                activity.startActivity(new Intent(activity, FolderActivity.class));
                break;

            case 1:
                FridgeCategoriesActivity activity1 = this.activity;
                Animation animation1 = this.animation;
                v.startAnimation(animation1);
                activity1.startActivity(new Intent(activity1, StarredActivity.class));
                break;

            case 2:
                FridgeCategoriesActivity activity2 = this.activity;
                Animation animation2 = this.animation;
                v.startAnimation(animation2);
                activity2.openSearch();
                break;

            case 3:
                FridgeCategoriesActivity activity3 = this.activity;
                Animation animation3 = this.animation;
                v.startAnimation(animation3);
                activity3.startActivity(new Intent(activity3, CartActivity.class));
                break;

            // Modes 3 and 4 behave identically, both starting CartActivity.
            case 4:
                FridgeCategoriesActivity activity4 = this.activity;
                Animation animation4 = this.animation;
                v.startAnimation(animation4);
                activity4.startActivity(new Intent(activity4, CartActivity.class));
                break;

            case 5:
                FridgeCategoriesActivity activity5 = this.activity;
                Animation animation5 = this.animation;
                v.startAnimation(animation5);
                activity5.startActivity(new Intent(activity5, MainActivity.class));
                break;

            // Mode 6 or higher, or a negative mode, ends up here and hands navigation to
            // openFridge after the animation starts.
            default:
                FridgeCategoriesActivity activity6 = this.activity;
                Animation animation6 = this.animation;
                v.startAnimation(animation6);
                activity6.openFridge();
                break;
        }
    }
}
