/*
 * Cancel passes false to dismiss, while click and long click pass true. Each then calls the static
 * SearchActivity.showBanListGuide with the held activity, so that call follows whichever way the
 * user closes this target.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.SearchActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Closes the item and updates the search screen on every callback.
 */
public class SearchTabListener extends TapTargetView.Listener {

    public final SearchActivity activity;

    public SearchTabListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTargetCancel(TapTargetView item) {
        item.dismiss(false);
        SearchActivity.showBanListGuide(this.activity);
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        SearchActivity.showBanListGuide(this.activity);
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        item.dismiss(true);
        SearchActivity.showBanListGuide(this.activity);
    }
}
