/*
 * Handles taps on the navigation tabs of SearchActivity, with the action integer fixed at
 * construction choosing the target. Each tap first plays the shared animation on the tapped view.
 * It then either starts another activity or, for action 1, calls SearchActivity.openFolder instead
 * of starting one here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class NavTabClickListener implements View.OnClickListener {
    public final Animation animation;
    public final SearchActivity activity;
    /**
     * Mapping in onClick: 0 opens main, 1 calls openFolder, 2 and 3 both open StarredActivity, and
     * 4 opens the fridge; any other value opens the cart.
     */
    public final int action;

    public NavTabClickListener(final SearchActivity activity, Animation animation, int action) {
        super();
        this.action = action;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        // No branch changes any static state; each only animates the view and then navigates.
        switch(this.action) {
            case 0:
                SearchActivity activity = this.activity;
                Animation animation = this.animation;
                animateClick(v, animation);

                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            case 1:

                SearchActivity activity_ = this.activity;
                Animation animation_ = this.animation;
                animateClick(v, animation_);

                activity_.openFolder();
                break;
            case 2:

                SearchActivity activity__ = this.activity;
                Animation animation__ = this.animation;
                animateClick(v, animation__);

                activity__.startActivity(new Intent(activity__, StarredActivity.class));
                break;
            case 3:

                SearchActivity activity___ = this.activity;
                Animation animation___ = this.animation;
                animateClick(v, animation___);

                activity___.startActivity(new Intent(activity___, StarredActivity.class));
                break;
            case 4:
                SearchActivity activity4 = this.activity;
                Animation animation4 = this.animation;
                animateClick(v, animation4);

                activity4.startActivity(new Intent(activity4, FridgeActivity.class));
                break;
            default:


                SearchActivity activity5 = this.activity;
                Animation animation5 = this.animation;
                animateClick(v, animation5);

                activity5.startActivity(new Intent(activity5, CartActivity.class));
        }
    }

    /**
     * Restarts the single Animation instance held by this listener; the same object is reused for
     * every tap.
     */
    private static void animateClick(View view, Animation buttonClick) {
        view.startAnimation(buttonClick);
    }

}
