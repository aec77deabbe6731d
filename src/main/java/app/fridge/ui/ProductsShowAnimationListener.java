/*
 * When the animation it listens to ends, starts the stored animation on FridgeProductsActivity's
 * static cartIndicatorButton and makes starredButton visible; ProductListAdapter attaches it to
 * the long-click rotate animation and stores a fade-in.
 */
package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.FridgeProductsActivity;

public class ProductsShowAnimationListener implements Animation.AnimationListener {

    public final Animation animation;


    public ProductsShowAnimationListener(ProductListAdapter productListAdapter, Animation animation) {

        this.animation = animation;

    }

    @Override
    public void onAnimationStart(Animation animation) {


    }

    @Override
    public void onAnimationEnd(Animation animation) {



        FridgeProductsActivity.cartIndicatorButton.startAnimation(this.animation);
        FridgeProductsActivity.starredButton.setVisibility(View.VISIBLE);


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
