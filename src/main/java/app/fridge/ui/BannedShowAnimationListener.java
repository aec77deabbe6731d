package app.fridge.ui;

import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;

/**
 * Once the first animation ends, starts the stored animation on the search icon of whichever
 * banned-list screen is active.
 */
public class BannedShowAnimationListener implements Animation.AnimationListener {

    public final Animation animation;

    public BannedShowAnimationListener(BannedProductAdapter2 adapter, Animation animation) {

        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {


    }

    @Override
    public void onAnimationEnd(Animation animation) {



        // The products screen is chosen when its searchActive flag is set; in every other case the
        // categories screen's icon is used.
        if(BannedProductsActivity.searchActive) {

            BannedProductsActivity.searchIcon.startAnimation(this.animation);

        } else{

            BannedCategoriesActivity.searchIcon.startAnimation(this.animation);

        }






    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
