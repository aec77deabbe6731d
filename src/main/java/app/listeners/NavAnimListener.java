package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;

/**
 * Every kind plays the animation on the clicked view first; kind 1 refreshes in place, others open
 * another screen.
 */
public final class NavAnimListener implements View.OnClickListener {
    public final int kind;
    public final FolderRecipesListActivity activity;
    public final Animation anim;

    public NavAnimListener(FolderRecipesListActivity activity, Animation anim, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.anim = anim;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Each screen change also clears the static searchMode flag, so the next list is not
            // shown in search mode; opening the starred screen keeps it.
            case 0:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, FolderActivity.class));
                FolderRecipesListActivity.searchMode = false;
                break;
            case 1:
                view.startAnimation(anim);
                // The starred screen is opened by the activity itself, which clears active and
                // keeps searchMode as it is, unlike the other navigation cases.
                activity.openStarredActivity();
                break;
            case 2:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, FridgeActivity.class));
                FolderRecipesListActivity.searchMode = false;
                break;
            case 3:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, CartActivity.class));
                FolderRecipesListActivity.searchMode = false;
                break;
            case 4:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, MainActivity.class));
                FolderRecipesListActivity.searchMode = false;
                break;
            // Any kind above 4 opens SearchActivity.
            default:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, SearchActivity.class));
                FolderRecipesListActivity.searchMode = false;
                break;
        }
    }
}
