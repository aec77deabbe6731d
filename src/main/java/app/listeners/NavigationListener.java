/*
 * Handles the banned-recipe screen's navigation clicks: each kind animates the tapped view and
 * then starts one fixed activity from that screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

import java.util.Objects;

public final class NavigationListener implements View.OnClickListener {
    /**
     * 0 opens MainActivity, 1 BannedActivity, 2 FolderActivity, 3 StarredActivity, 4
     * FridgeActivity, and any other value CartActivity.
     */
    public final int kind;
    public final BannedRecipeActivity activity;
    /**
     * Played on whichever view was clicked, not on a fixed button.
     */
    public final Animation animation;

    public NavigationListener(BannedRecipeActivity activity, Animation animation, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Each case has its own braces, so its locals can reuse the names activity and
            // animation, which shadow the fields inside the block.
            case 0: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                // A listener built with a null activity throws NullPointerException here, before
                // the animation starts.
                Objects.requireNonNull(activity);
                // startActivity follows straight after startAnimation, so the new screen opens
                // without waiting for the animation to end.
                view.startAnimation(animation);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }
            break;
            case 1: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                Intent intent = new Intent(activity, BannedActivity.class);
                activity.startActivity(intent);
            }
            break;
            case 2: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                Intent intent = new Intent(activity, FolderActivity.class);
                activity.startActivity(intent);
            }
            break;
            case 3: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                Intent intent = new Intent(activity, StarredActivity.class);
                activity.startActivity(intent);
            }
            break;
            case 4: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                Intent intent = new Intent(activity, FridgeActivity.class);
                activity.startActivity(intent);
            }
            break;
            // Any kind outside 0 to 4 lands here and opens the cart.
            default: {
                Activity activity = this.activity;
                Animation animation = this.animation;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                Objects.requireNonNull(activity);
                view.startAnimation(animation);
                Intent intent = new Intent(activity, CartActivity.class);
                activity.startActivity(intent);
            }
            break;
        }
    }
}
