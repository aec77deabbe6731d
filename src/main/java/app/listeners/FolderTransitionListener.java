package app.listeners;

import com.fenreto.fridgex.Activity.FolderActivity;

import n3.d_2;

/** Dismisses the current tip and moves the folder screen on to its next tip. */
public class FolderTransitionListener extends d_2.l_2 {
    public final FolderActivity folderActivity;

    public FolderTransitionListener(FolderActivity folderActivity) {
        this.folderActivity = folderActivity;
    }

    /**
     * In all three callbacks the item is updated before the next tip is shown.
     */
    @Override
    public void a(d_2 item) {
        item.b(false);
        folderActivity.showNextTip();
    }

    @Override
    public void b(d_2 item) {
        item.b(true);
        folderActivity.showNextTip();
    }

    @Override
    public void c(d_2 item) {
        // Delegates to b, so the item gets b(true) and the next tip is requested twice, once in b
        // and once here.
        b(item);
        folderActivity.showNextTip();
    }
}
