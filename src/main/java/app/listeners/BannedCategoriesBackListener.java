/*
 * Click handler that sends the banned-categories screen back through its onBackPressed; both
 * switch branches make the same call, so the stored mode does not change what a click does.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.BannedCategoriesActivity;

public final class BannedCategoriesBackListener implements View.OnClickListener{
    public final int mode;
    public final BannedCategoriesActivity activity;

    public BannedCategoriesBackListener(BannedCategoriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
