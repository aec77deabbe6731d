/*
 * Click handler whose mode maps a control to one of two FridgeCategoriesActivity methods: modes 0,
 * 1 and 2 call openFridge, while mode 3 and any other value call openSearch. The clicked view is
 * ignored, no animation plays, and navigation itself is left entirely to the activity.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;

public final class FridgeCategoriesClickListener implements View.OnClickListener {

    /**
     * Only the split between 0 to 2 and everything else changes behaviour.
     */
    public final int mode;
    public final FridgeCategoriesActivity activity;

    public FridgeCategoriesClickListener(FridgeCategoriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FridgeCategoriesActivity activity = this.activity;
                activity.openFridge();
                break;

            case 1:
                FridgeCategoriesActivity activity1 = this.activity;
                activity1.openFridge();
                break;

            case 2:
                FridgeCategoriesActivity activity2 = this.activity;
                activity2.openFridge();
                break;

            case 3:
                FridgeCategoriesActivity activity3 = this.activity;
                activity3.openSearch();
                break;

            default:
                FridgeCategoriesActivity activity4 = this.activity;
                activity4.openSearch();
                break;
        }
    }
}
