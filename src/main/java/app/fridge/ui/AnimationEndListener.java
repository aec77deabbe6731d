package app.fridge.ui;

import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;

/**
 * Chains two animations: when the first one ends, the one passed in starts on CartActivity's
 * fridgeBackButton and fridgeButton is shown again.
 */
public class AnimationEndListener implements Animation.AnimationListener{

    public final Animation startAnim;

    public AnimationEndListener(CartAdapter2 cartAdapter2, Animation startAnim) {
        this.startAnim = startAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CartActivity.fridgeBackButton.startAnimation(startAnim);
        CartActivity.fridgeButton.setVisibility(View.VISIBLE);
    }

}
