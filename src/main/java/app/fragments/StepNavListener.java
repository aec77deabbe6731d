/*
 * Moves the step shown by a FooterSettings one place forward (mode 0) or back (mode 1), updating
 * three number labels, hiding the arrow that would pass an end, speaking the new step and showing
 * a toast. The step index lives in the fragment, so forward and backward listeners built for the
 * same fragment stay in step. The constructor is chosen by argument order: sentences fifth gives
 * forward, sentences last gives backward.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenreto.fridgex.R;

import java.util.ArrayList;

public final class StepNavListener implements View.OnClickListener {

    public final FooterSettings fragment;
    public final TextView currentText;
    public final TextView nextText;
    public final TextView afterNextText;
    public final ArrayList sentences;
    public final ImageView forwardView;
    public final ImageView forwardIcon;
    /**
     * Played on the arrow when the click reaches an end; regularAnimation is played otherwise.
     */
    public final Animation finalAnimation;
    public final Animation regularAnimation;
    public final ImageView backwardView;
    public final ImageView backwardIcon;
    public final int mode;

    public StepNavListener(FooterSettings fragment, TextView currentText, TextView nextText, TextView afterNextText, ImageView forwardView, ImageView forwardIcon, ImageView backwardView, ImageView backwardIcon, Animation finalAnimation, Animation regularAnimation, ArrayList sentences) {
        this.mode = 1;
        this.fragment = fragment;
        this.currentText = currentText;
        this.nextText = nextText;
        this.afterNextText = afterNextText;
        this.forwardView = forwardView;
        this.forwardIcon = forwardIcon;
        this.backwardView = backwardView;
        this.backwardIcon = backwardIcon;
        this.finalAnimation = finalAnimation;
        this.regularAnimation = regularAnimation;
        this.sentences = sentences;
    }

    public StepNavListener(FooterSettings fragment, TextView currentText, TextView nextText, TextView afterNextText, ArrayList sentences, ImageView forwardView, ImageView forwardIcon, Animation finalAnimation, Animation regularAnimation, ImageView backwardView, ImageView backwardIcon) {
        this.mode = 0;
        this.fragment = fragment;
        this.currentText = currentText;
        this.nextText = nextText;
        this.afterNextText = afterNextText;
        this.sentences = sentences;
        this.forwardView = forwardView;
        this.forwardIcon = forwardIcon;
        this.finalAnimation = finalAnimation;
        this.regularAnimation = regularAnimation;
        this.backwardView = backwardView;
        this.backwardIcon = backwardIcon;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                fragment.stepIndex++;
                // Labels read stepIndex, +1 and +2: at index 2 they show 2, 3 and 4, while the
                // toast names step 3.
                currentText.setText(fragment.stepIndex + "");
                nextText.setText((fragment.stepIndex + 1) + "");
                afterNextText.setText((fragment.stepIndex + 2) + "");

                // With five sentences this fires at index 4; a GONE forward arrow takes no clicks,
                // which keeps the index from passing the last sentence when that arrow is the
                // clicked view.
                if (fragment.stepIndex == sentences.size() - 1) {
                    this.forwardView.setVisibility(View.GONE);
                    this.forwardIcon.setVisibility(View.GONE);
                    afterNextText.setVisibility(View.GONE);
                    this.forwardView.startAnimation(this.finalAnimation);
                } else {
                    this.forwardView.startAnimation(this.regularAnimation);
                }


                // QUEUE_FLUSH drops any step still being spoken; get throws if the index is
                // outside the list.
                fragment.speech.speak((CharSequence) sentences.get(fragment.stepIndex), TextToSpeech.QUEUE_FLUSH, (Bundle) null, (String) null);
                // After a forward step the index is at least 1, so the back controls are always
                // shown again.
                this.backwardView.setVisibility(View.VISIBLE);
                this.backwardIcon.setVisibility(View.VISIBLE);
                currentText.setVisibility(View.VISIBLE);
                Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.stepIndex + 1), Toast.LENGTH_LONG).show();
                break;
            case 1:
                // Mirror of mode 0: the forward controls are always restored since the index is
                // now below the last.
                fragment.stepIndex--;
                currentText.setText(fragment.stepIndex + "");
                nextText.setText((fragment.stepIndex + 1) + "");
                afterNextText.setText((fragment.stepIndex + 2) + "");
                this.forwardView.setVisibility(View.VISIBLE);
                this.forwardIcon.setVisibility(View.VISIBLE);
                afterNextText.setVisibility(View.VISIBLE);

                // Index 0 is the first step, so the back controls and the current label are hidden
                // there.
                if (fragment.stepIndex == 0) {
                    this.backwardView.setVisibility(View.GONE);
                    this.backwardIcon.setVisibility(View.GONE);
                    currentText.setVisibility(View.GONE);
                    this.backwardView.startAnimation(this.finalAnimation);
                } else {
                    this.backwardView.startAnimation(this.regularAnimation);
                }


                // Speaks the step at the new index and toasts its one-based number.
                fragment.speech.speak((CharSequence) sentences.get(fragment.stepIndex), TextToSpeech.QUEUE_FLUSH, (Bundle) null, (String) null);
                Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.stepIndex + 1), Toast.LENGTH_LONG).show();
        }

    }
}
