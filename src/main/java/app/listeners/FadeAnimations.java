/*
 * Builds an AlphaAnimation that fades from one opacity to another over the given duration in
 * milliseconds, for callers to start on a view.
 */
package app.listeners;

import android.view.animation.AlphaAnimation;

public final class FadeAnimations {

    public static AlphaAnimation createFadeAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        return animation;
    }

}
