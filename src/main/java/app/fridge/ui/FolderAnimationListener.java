/*
 * Finishes the star feedback on whichever folder screen is showing. When the watched animation
 * ends, that screen's starred button is made visible again and the stored animation starts on its
 * indicator star, all reached through static fields.
 */
package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;

public class FolderAnimationListener implements Animation.AnimationListener {

    public final Animation animation;

    public FolderAnimationListener(FolderAdapter adapter, Animation animation) {

        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {

        // Checked in this order, so the recipes list wins over an open starred view; the three
        // branches match those in StarLongClickListener2 mode 0, which hid the starred button
        // first.
        if (FolderRecipesListActivity.active) {
            FolderRecipesListActivity.starredButton.setVisibility(View.VISIBLE);
            FolderRecipesListActivity.indicationStar.startAnimation(animation);
        } else if (FolderActivity.starredOpen) {
            FolderActivity.starredImage.setVisibility(View.VISIBLE);
            FolderActivity.starIndicator.startAnimation(animation);
        } else {
            FolderCategoriesActivity.starredView.setVisibility(View.VISIBLE);
            FolderCategoriesActivity.indicationStarView.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
