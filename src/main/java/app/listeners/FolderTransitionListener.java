package app.listeners;

import com.fenreto.fridgex.Activity.FolderActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Dismisses the last folder tip and ends this screen's guide by opening the starred screen, where
 * the tour goes on.
 */
public class FolderTransitionListener extends TapTargetView.Listener {
    public final FolderActivity folderActivity;

    public FolderTransitionListener(FolderActivity folderActivity) {
        this.folderActivity = folderActivity;
    }

    /**
     * In all three callbacks the item is updated before the starred screen is opened.
     */
    @Override
    public void onTargetCancel(TapTargetView item) {
        item.dismiss(false);
        folderActivity.openStarred();
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        folderActivity.openStarred();
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        // Dismisses the item with dismiss(true), as onTargetClick does, and opens the starred
        // screen once, here.
        item.dismiss(true);
        folderActivity.openStarred();
    }
}
