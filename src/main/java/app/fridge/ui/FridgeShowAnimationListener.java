/*
 * When the animation it listens to ends, starts the stored animation on FridgeActivity's static
 * starBackButton and makes starredButton visible; SearchResultAdapter attaches it to a rotate
 * animation and stores a fade-in.
 */
package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeActivity;

public class FridgeShowAnimationListener implements Animation.AnimationListener{

    public final Animation animation;

    public FridgeShowAnimationListener(SearchResultAdapter searchResultAdapter, Animation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {


    }

    @Override
    public void onAnimationEnd(Animation animation) {



            FridgeActivity.starBackButton.startAnimation(this.animation);
            FridgeActivity.starredButton.setVisibility(View.VISIBLE);






    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
