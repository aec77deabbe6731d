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
        // Delegates to onTargetClick, which also calls showSearchGuide, so the activity is notified
        // twice on this path.
        this.onTargetClick(selectableItem);

        FolderActivity.showSearchGuide(activity);
    }
}
