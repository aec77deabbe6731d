package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.tabs.TabLayout;
import com.fenreto.fridgex.Activity.BannedActivity;

/**
 * Kinds 0 and 2 reset the list and kinds 1 and 3 remove checked entries. In every kind, tab.a()
 * runs afterwards.
 */
public final class BannedDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BannedActivity activity;
    public final TabLayout.f_2 tab;

    public BannedDialogListener(BannedActivity activity, TabLayout.f_2 tab, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                activity.resetList();
                tab.a();
                return;
            case 1:
                activity.removeChecked();
                tab.a();
                return;
            case 2:
                activity.resetList();
                tab.a();
                return;
            default:
        }

        // Reached by kind 3 or any unknown kind.
        activity.removeChecked();
        tab.a();
    }
}
