/*
 * Second step of the search screen's star feedback: when the watched rotation ends,
 * SearchActivity's starred icon, hidden by StarLongClickListener2, is shown again and the stored
 * animation starts on the indicator star.
 */
package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.SearchActivity;

public class SearchAnimationListener implements Animation.AnimationListener {

    public final Animation animation;

    public SearchAnimationListener(SearchAdapter adapter, Animation animation) {

        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {

    }

    @Override
    public void onAnimationEnd(Animation anim) {

        SearchActivity.starredIcon.setVisibility(View.VISIBLE);
        SearchActivity.indicationStar.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {

    }
}
