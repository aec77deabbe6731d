package app.listeners;

import com.fenreto.fridgex.Activity.FolderActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Every callback, whatever the state passed to dismiss, ends by notifying the activity that the
 * toggle hint is dismissed.
 */
public class FolderToggleCallback extends TapTargetView.Listener {

    public final FolderActivity activity;

    public FolderToggleCallback(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetCancel(TapTargetView selectableItem) {
        selectableItem.dismiss(false);

        FolderActivity.showSearchGuide(activity);
    }
    @Override
    public void onTargetClick(TapTargetView selectableItem) {
        selectableItem.dismiss(true);

        FolderActivity.showSearchGuide(activity);
    }

    @Override
    public void onTargetLongClick(TapTargetView selectableItem) {
        // Dismisses the same way as onTargetClick, and the activity is notified once on this path.
        selectableItem.dismiss(true);

        FolderActivity.showSearchGuide(activity);
    }
}
