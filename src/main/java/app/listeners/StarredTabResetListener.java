package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.tabs.TabLayout;
import com.fenreto.fridgex.Activity.StarredActivity;

/**
 * Dialog handler for a tab switch on the starred screen, where the mode decides whether the
 * pending choice is applied or discarded.
 */
public final class StarredTabResetListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final StarredActivity activity;
    public final TabLayout.f_2 tab;

    public StarredTabResetListener(StarredActivity activity, TabLayout.f_2 tab, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // Modes 0 and 2 apply the choice, and every other mode discards it; both paths then
            // call a() on the tab.
            case 0:
            case 2:
                activity.applyTabChoice();
                tab.a();
                return;
            default:
                activity.discardTabChoice();
                tab.a();
                return;
        }
    }
}
