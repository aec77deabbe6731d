/*
 * Cancel passes false to dismiss, while click and long click both pass true. After any of the
 * three, refreshRecipes runs on the held SearchActivity, so the refresh follows however the target
 * is closed.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.SearchActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Closes the item and refreshes the search screen on every callback.
 */
public class SearchRefreshTabListener extends TapTargetView.Listener {

    public final SearchActivity activity;

    public SearchRefreshTabListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTargetCancel(TapTargetView item) {
        item.dismiss(false);
        this.activity.refreshRecipes();
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        this.activity.refreshRecipes();
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        item.dismiss(true);
        this.activity.refreshRecipes();
    }
}
