/*
 * Routes taps on the fridge products screen's buttons by a fixed action value. It either launches
 * another activity or, in the default case, animates the button and opens search inside the same
 * activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class FridgeProductsNavListener implements View.OnClickListener {

    public final FridgeProductsActivity activity;
    public final Animation animation;
    public final int action;

    public FridgeProductsNavListener(FridgeProductsActivity activity, Animation animation, int action)
    {
        this.action = action;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0: navigate(view, FolderActivity.class);
                break;
            case 1: navigate(view, StarredActivity.class);
                break;
            case 2: navigate(view, FridgeActivity.class);
                break;
            // Actions 3 and 4 lead to the same CartActivity screen.
            case 3: navigate(view, CartActivity.class);
                break;
            case 4: navigate(view, CartActivity.class);
                break;
            case 5: navigate(view, MainActivity.class);
                break;
            // Unlike the launching cases, this path leaves isFromSearch as it is.
            default: view.startAnimation(animation);
                     activity.openSearch();
                return;
        }
    }

    private void navigate(View view, Class<?> target) {
        view.startAnimation(animation);
        activity.startActivity(new Intent(activity, target));
        // The static isFromSearch flag is reset after every launch made here, whatever the target.
        FridgeProductsActivity.isFromSearch = false;
    }
}
