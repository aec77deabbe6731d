/*
 * Handles the folder screen's navigation bar, with each listener bound to one button by its action
 * value. It either launches another activity or, for the starred button, asks the folder activity
 * to show its starred view.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;

public final class FolderNavClickListener implements View.OnClickListener {

    public final FolderActivity activity;
    public final Animation animation;
    public final int action;

    public FolderNavClickListener(FolderActivity activity, Animation animation, int action)
    {
        this.action = action;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        // Actions 1, 3 and the default also reset the static starredOpen flag after launching,
        // while action 0 leaves it as it is.
        switch (action){
            case 0: navigate(view, MainActivity.class);
                break;
            case 1: navigate(view, SearchActivity.class);
                    FolderActivity.starredOpen = false;
                break;
            // Action 2 is the starred button; openStarred clears the flag itself.
            case 2: view.startAnimation(animation);
                    activity.openStarred();
                break;
            case 3: navigate(view, FridgeActivity.class);
                    FolderActivity.starredOpen = false;
                break;
            default: navigate(view, CartActivity.class);
                     FolderActivity.starredOpen = false;
        }
    }

    private void navigate(View view, Class<?> target) {
        // The current activity is not finished, so it stays on the back stack behind the new one.
        view.startAnimation(animation);
        activity.startActivity(new Intent(activity, target));
    }
}
