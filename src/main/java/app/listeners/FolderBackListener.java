/*
 * Click listener for the folder recipe list. Kinds 0 and 1 both open the starred screen through
 * the activity's own method, and any other kind calls the activity's onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.fenreto.fridgex.Activity.FolderRecipesListActivity;

public final class FolderBackListener implements View.OnClickListener {
    public final int kind;
    public final FolderRecipesListActivity activity;

    public FolderBackListener(FolderRecipesListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.openStarredActivity();
                break;
            case 1:
                activity.openStarredActivity();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
