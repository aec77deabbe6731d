package app.listeners;

import com.fenreto.fridgex.Activity.StarredActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class StarredSelectionListener extends TapTargetView.Listener {
    public final StarredActivity activity;

    public StarredSelectionListener(StarredActivity activity) {
        this.activity = activity;
    }

    //DESELEZIONA PRODOTTO
    @Override
    public void onTargetCancel(final TapTargetView item) {
        item.dismiss(false);
        activity.refreshList();
    }

    //SELEZIONA PRODOTTO
    @Override
    public void onTargetClick(final TapTargetView item) {
        item.dismiss(true);
        activity.refreshList();
    }

    /**
     * A long click always dismisses as a click, and refreshes the list twice: once inside
     * onTargetClick and once here.
     */
    @Override
    public void onTargetLongClick(final TapTargetView item) {
        onTargetClick(item);
        activity.refreshList();
    }
}
