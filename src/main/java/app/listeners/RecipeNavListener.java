/*
 * Click listener for the recipe screen's buttons. Every kind first starts the shared animation on
 * the clicked view and then acts through the recipe activity. Kind 0 returns to the main screen
 * through the activity, kind 1 shows its next tip, and kinds 2, 3 and 4 open the folder, starred
 * and fridge screens. Any other kind opens the cart.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class RecipeNavListener implements View.OnClickListener {
    public final int kind;
    public final MainRecipeActivity activity;
    public final Animation anim;

    public RecipeNavListener(MainRecipeActivity activity, Animation anim, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.anim = anim;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The animation runs on the clicked view itself, not on the activity, before the
                // navigation call.
                view.startAnimation(anim);
                activity.returnToMain();
                break;
            case 1:
                view.startAnimation(anim);
                activity.showNextTip();
                break;
            case 2:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, FolderActivity.class));
                break;
            case 3:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, StarredActivity.class));
                break;
            case 4:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, FridgeActivity.class));
                break;
            // Kind 5 and any other unlisted value end here and open the cart.
            default:
                view.startAnimation(anim);
                activity.startActivity(new Intent(activity, CartActivity.class));
                break;
        }
    }
}
