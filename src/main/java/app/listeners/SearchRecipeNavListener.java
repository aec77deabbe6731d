/*
 * Handles the recipe search screen's navigation buttons, with each listener bound to one target by
 * the action value given at construction.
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
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class SearchRecipeNavListener implements View.OnClickListener {

    public final SearchRecipeActivity activity;
    public final Animation animation;
    public final int action;

    public SearchRecipeNavListener(SearchRecipeActivity activity, Animation animation, int action)
    {
        this.action = action;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            // Actions 0 to 4 open the main, search, folder, starred and fridge screens in that
            // order, and any other value opens the cart.
            case 0: navigate(view, MainActivity.class);
                break;
            case 1: navigate(view, SearchActivity.class);
                break;
            case 2: navigate(view, FolderActivity.class);
                break;
            case 3: navigate(view, StarredActivity.class);
                break;
            case 4: navigate(view, FridgeActivity.class);
                break;
            default: navigate(view, CartActivity.class);
                break;
        }
    }

    private void navigate(View view, Class<?> target) {
        // The button animates and the activity starts in the same call. The search screen stays on
        // the back stack, and unlike the other navigation listeners no static flag is reset.
        view.startAnimation(animation);
        activity.startActivity(new Intent(activity, target));
    }
}
