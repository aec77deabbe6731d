/*
 * TapTargetView listener for one step of the folder screen's guide. However the target is closed,
 * it dismisses the view and then calls FolderActivity.showFactoryGuide with the stored activity.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.FolderActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class FolderRefreshCallback extends TapTargetView.Listener {

    public final FolderActivity activity;

    public FolderRefreshCallback(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetCancel(TapTargetView selectableItem) {
        // Cancel passes false to dismiss, while click and long click pass true; the follow-up call
        // is the same in all three.
        selectableItem.dismiss(false);

        FolderActivity.showFactoryGuide(activity);
    }
    @Override
    public void onTargetClick(TapTargetView selectableItem) {
        selectableItem.dismiss(true);

        FolderActivity.showFactoryGuide(activity);
    }

    @Override
    public void onTargetLongClick(TapTargetView selectableItem) {
        selectableItem.dismiss(true);

        FolderActivity.showFactoryGuide(activity);
    }
}
