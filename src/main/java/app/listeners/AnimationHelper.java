/*
 * Starts the Lottie animation and the field's animation, then sets the field's visibility; callers
 * in this package pass 0 (visible) or 4 (invisible).
 */
package app.listeners;

import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

public final class AnimationHelper {
    public static void animateFieldSwap(
            LottieAnimationView lottie,
            TextInputEditText field,
            Animation fieldAnim,
            int visibility) {
        lottie.playAnimation();
        field.startAnimation(fieldAnim);
        field.setVisibility(visibility);
    }
}
