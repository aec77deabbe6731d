/*
 * Forwards clicks on a step player's forward and back controls to CellSettings.showNextStep or
 * CellSettings.showPreviousStep. It passes along the views, animations and sentence list captured
 * at construction. The constructor used fixes type, and onClick branches on it, passing the fields
 * in the order each static method expects.
 */
package app.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class StepPageListener implements View.OnClickListener {
    /**
     * 0 runs CellSettings.showNextStep and 1 runs CellSettings.showPreviousStep; fixed at
     * construction.
     */
    public final int type;
    /**
     * The fragment handed as the first argument to whichever static step method a click runs.
     */
    public final CellSettings owner;
    public final TextView currentText;
    public final TextView nextText;
    public final TextView futureText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final Animation showAnimation;
    public final Animation hideAnimation;
    public final ImageView leftImage;
    public final ImageView rightImage;
    /**
     * Raw list handed unchanged to the CellSettings step methods.
     */
    public final ArrayList sentences;

    /**
     * Forward overload: sentences is the fifth parameter here and the last in the other overload,
     * and that position alone decides the direction, so swapping the argument order reverses the
     * control.
     */
    public StepPageListener(CellSettings owner, TextView currentText, TextView nextText, TextView futureText,
                            ArrayList sentences, ImageView firstImage, ImageView secondImage,
                            Animation showAnimation, Animation hideAnimation, ImageView leftImage, ImageView rightImage) {
        this.type = 0;
        this.owner = owner;
        this.currentText = currentText;
        this.nextText = nextText;
        this.futureText = futureText;
        this.sentences = sentences;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    /**
     * Back overload; its parameter order matches CellSettings.showPreviousStep so onClick passes
     * the fields straight through.
     */
    public StepPageListener(CellSettings owner, TextView currentText, TextView nextText, TextView futureText,
                            ImageView firstImage, ImageView secondImage,
                            ImageView leftImage, ImageView rightImage,
                            Animation showAnimation, Animation hideAnimation, ArrayList sentences) {
        this.type = 1;
        this.owner = owner;
        this.currentText = currentText;
        this.nextText = nextText;
        this.futureText = futureText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
        this.sentences = sentences;
    }

    @Override
    public final void onClick(View view) {
        // Every value other than 0 takes the previous-step path.
        if (this.type == 0) {
            CellSettings.showNextStep(
                    this.owner,
                    this.currentText,
                    this.nextText,
                    this.futureText,
                    this.sentences,
                    this.firstImage,
                    this.secondImage,
                    this.showAnimation,
                    this.hideAnimation,
                    this.leftImage,
                    this.rightImage
            );
        } else {
            CellSettings.showPreviousStep(
                    this.owner,
                    this.currentText,
                    this.nextText,
                    this.futureText,
                    this.firstImage,
                    this.secondImage,
                    this.leftImage,
                    this.rightImage,
                    this.showAnimation,
                    this.hideAnimation,
                    this.sentences
            );
        }
    }
}
