package app.listeners;

import com.fenreto.fridgex.Activity.FolderActivity;

import n3.d_2;

/**
 * Every callback ends by notifying the activity that the refresh hint is dismissed.
 */
public class FolderRefreshCallback extends d_2.l_2 {

    public final FolderActivity activity;

    public FolderRefreshCallback(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2 selectableItem) {
        selectableItem.b(false);

        FolderActivity.onRefreshHintDismissed(activity);
    }
    @Override
    public void b(d_2 selectableItem) {
        selectableItem.b(true);

        FolderActivity.onRefreshHintDismissed(activity);
    }

    @Override
    public void c(d_2 selectableItem) {
        // Goes through b, which already calls onRefreshHintDismissed, so this path notifies the
        // activity twice.
        this.b(selectableItem);

        FolderActivity.onRefreshHintDismissed(activity);
    }
}
