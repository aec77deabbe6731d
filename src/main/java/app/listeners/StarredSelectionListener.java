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
     * A long click dismisses as a click does and refreshes the list once.
     */
    @Override
    public void onTargetLongClick(final TapTargetView item) {
        item.dismiss(true);
        activity.refreshList();
    }
}
