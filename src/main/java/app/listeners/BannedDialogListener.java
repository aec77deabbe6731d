/*
 * Handles a dialog button on the banned screen: it clears either the banned recipes or the banned
 * products through BannedActivity, then selects the stored tab.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.tabs.TabLayout;
import com.fenreto.fridgex.Activity.BannedActivity;

/**
 * Kinds 0 and 2 clear the banned recipes and kinds 1 and 3 the banned products. In every kind, tab.select()
 * runs afterwards.
 */
public final class BannedDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BannedActivity activity;
    public final TabLayout.Tab tab;

    /**
     * kind is stored as given; any value other than 0 to 2 clears banned products, the same as
     * kinds 1 and 3.
     */
    public BannedDialogListener(BannedActivity activity, TabLayout.Tab tab, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any dialog button bound to this listener triggers the
        // clear.
        switch (kind) {
            case 0:
                activity.clearBannedRecipes();
                tab.select();
                return;
            case 1:
                activity.clearBannedProducts();
                tab.select();
                return;
            case 2:
                activity.clearBannedRecipes();
                tab.select();
                return;
            default:
        }

        activity.clearBannedProducts();
        tab.select();
    }
}
