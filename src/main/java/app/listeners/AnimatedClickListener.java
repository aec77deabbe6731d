/*
 * Starts one stored Animation on whichever view was clicked. The mode value is kept and switched
 * on, but every branch, default included, makes the same call, so any mode gives the same
 * behaviour.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

public final class AnimatedClickListener implements View.OnClickListener {

    /**
     * One instance is shared by every view this listener is set on, so clicking two such views in
     * turn moves the same animation from one view to the other.
     */
    private final Animation animation;

    private final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Animation anim = this.animation;
                // v is the clicked view, so one listener set on several views animates whichever
                // view fired.
                v.startAnimation((Animation) anim);
                break;
            }
            case 1: {
                Animation anim = this.animation;
                v.startAnimation((Animation) anim);
                break;
            }
            case 2: {
                Animation anim = this.animation;
                v.startAnimation((Animation) anim);
                break;
            }
            case 3: {
                Animation anim = this.animation;
                v.startAnimation((Animation) anim);
                break;
            }
            case 4: {
                Animation anim = this.animation;
                v.startAnimation((Animation) anim);
                break;
            }
            default: {
                Animation anim = this.animation;
                v.startAnimation((Animation) anim);
                break;
            }
        }
    }

    /**
     * The switch has only a default arm, so the animation is stored for every mode value,
     * negatives included.
     */
    public AnimatedClickListener(Animation animation, int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            default: {
                this.animation = animation;
                break;
            }
        }
    }
}
