package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.tabs.TabLayout;
import com.fenreto.fridgex.Activity.StarredActivity;

/**
 * Dialog handler for clearing a tab of the starred screen, where the mode decides whether the
 * recipes or the products are cleared before the tab is selected.
 */
public final class StarredTabResetListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final StarredActivity activity;
    public final TabLayout.Tab tab;

    public StarredTabResetListener(StarredActivity activity, TabLayout.Tab tab, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // Modes 0 and 2 clear the starred recipes, and every other mode clears the starred
            // products; both paths then select the tab.
            case 0:
            case 2:
                activity.clearStarredRecipes();
                tab.select();
                return;
            default:
                activity.clearStarredProducts();
                tab.select();
                return;
        }
    }
}
