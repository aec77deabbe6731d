package app.listeners;

import com.fenreto.fridgex.Activity.FolderActivity;

import n3.d_2;

/**
 * Every callback, whatever the item state passed to b, ends by notifying the activity that the
 * toggle hint is dismissed.
 */
public class FolderToggleCallback extends d_2.l_2 {

    public final FolderActivity activity;

    public FolderToggleCallback(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2 selectableItem) {
        selectableItem.b(false);

        FolderActivity.onToggleHintDismissed(activity);
    }
    @Override
    public void b(d_2 selectableItem) {
        selectableItem.b(true);

        FolderActivity.onToggleHintDismissed(activity);
    }

    @Override
    public void c(d_2 selectableItem) {
        // Delegates to b, which also calls onToggleHintDismissed, so the activity is notified
        // twice on this path.
        this.b(selectableItem);

        FolderActivity.onToggleHintDismissed(activity);
    }
}
