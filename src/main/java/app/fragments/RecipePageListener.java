/*
 * Forwards clicks on the step player's forward and back controls to RowSettings.showNextStep or
 * RowSettings.showPreviousStep. It passes along the views, animations and sentence list captured
 * at construction. The overload used to build the instance fixes action, and onClick branches on
 * it. Both instances made in RowSettings.onCreateView share one fragment, so they move the same
 * position counter.
 */
package app.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class RecipePageListener implements View.OnClickListener {
    /**
     * 0 selects showNextStep and 1 selects showPreviousStep; only the constructors set it, and it
     * never changes afterwards.
     */
    public final int action;
    public final RowSettings fragment;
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
     * Raw list of step sentences; the static step methods read it at the fragment's position, so
     * it must hold at least position + 1 entries when a click arrives.
     */
    public final ArrayList sentences;

    /**
     * Overload for the forward control, told apart from the other only by where sentences sits in
     * the parameter list (fifth here, last there); calling the wrong one reverses the direction of
     * the control.
     */
    public RecipePageListener(RowSettings fragment, TextView currentText, TextView nextText, TextView futureText,
                              ArrayList sentences, ImageView firstImage, ImageView secondImage,
                              Animation showAnimation, Animation hideAnimation, ImageView leftImage, ImageView rightImage) {
        this.action = 0;
        this.fragment = fragment;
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
     * Overload for the back control; its argument order mirrors showPreviousStep so onClick can
     * pass the fields straight through.
     */
    public RecipePageListener(RowSettings fragment, TextView currentText, TextView nextText, TextView futureText,
                              ImageView firstImage, ImageView secondImage,
                              ImageView leftImage, ImageView rightImage,
                              Animation showAnimation, Animation hideAnimation, ArrayList sentences) {
        this.action = 1;
        this.fragment = fragment;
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
        // Any value other than 0 goes to the previous-step path.
        if (this.action == 0) {
            RowSettings.showNextStep(
                    this.fragment,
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
            RowSettings.showPreviousStep(
                    this.fragment,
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
