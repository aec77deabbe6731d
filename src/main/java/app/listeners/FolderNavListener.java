/*
 * Click handler that holds a FolderActivity and a mode fixed at construction. The writer branch
 * builds its intent here, while every other mode delegates to the activity's own openStarred
 * method, so how that screen is reached is decided inside FolderActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.WriterActivity;

/**
 * Mode 0 opens the writer screen to create an entry; any other mode opens the starred screen.
 */
public final class FolderNavListener implements View.OnClickListener {

    public final int mode;
    public final FolderActivity activity;

    public FolderNavListener(FolderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FolderActivity activity = this.activity;
                activity.startActivity(new Intent(activity, WriterActivity.class));
                break;

            default:
                FolderActivity activity1 = this.activity;
                activity1.openStarred();
                break;
        }
    }
}
