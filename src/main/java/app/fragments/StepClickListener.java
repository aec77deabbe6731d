/*
 * Starts spoken step playback for five fragment types, each keeping its own step index and speech
 * engine in differently named fields. The constructor overload picked by the owner's type fixes
 * kind, and onClick casts owner back to that type. Every case runs the same sequence: show the
 * play and text panels, hide the floating button, speak the line at the owner's index, hide the
 * backward controls when that index is 0, show a toast with the 1-based step number, and label the
 * current and next steps. The index is only read here, so playback resumes from wherever the
 * owner's navigation left it.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenreto.fridgex.R;

import java.util.ArrayList;

public final class StepClickListener implements View.OnClickListener {
    // Selects which fragment type the owner is
    public final int kind;
    /**
     * Cast according to kind: 0 ColumnSettings, 1 RowSettings, 2 CellSettings, 3 HeaderSettings, 4
     * FooterSettings.
     */
    public final Object owner;
    public final LinearLayout playPanel;
    public final LinearLayout textPanel;
    public final FloatingActionButton fab;
    /**
     * The lines to speak, looked up by the owner's index. That index must be within this list, or
     * get throws.
     */
    public final ArrayList steps;
    /**
     * The backward control and its marker, hidden together with previousText when playback starts
     * at step 0. At later steps they are left as they were.
     */
    public final ImageView backwardButton;
    public final ImageView firstStepMarker;
    public final TextView previousText;
    /**
     * Set to index + 1 and index + 2, so at index 0 these read 1 and 2.
     */
    public final TextView currentText;
    public final TextView futureText;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // ColumnSettings keeps its index in currentIndex and its engine in textToSpeech.
                ColumnSettings owner = (ColumnSettings) this.owner;
                LinearLayout playPanel = this.playPanel;
                LinearLayout textPanel = this.textPanel;
                FloatingActionButton fab = this.fab;
                ArrayList items = this.steps;
                ImageView backwardButton = this.backwardButton;
                ImageView firstStepMarker = this.firstStepMarker;
                TextView previousText = this.previousText;
                TextView currentText = this.currentText;
                TextView futureText = this.futureText;
                int ignored = ColumnSettings.INITIAL_INDEX;
                playPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                fab.setVisibility(View.INVISIBLE);
                // Queue mode 0 is QUEUE_FLUSH, which replaces anything already being spoken. The
                // list element must be a CharSequence for this cast.
                owner.textToSpeech.speak((CharSequence) items.get(owner.currentIndex), 0, null, null);
                // The first step has no previous one, so the backward side is hidden.
                if (owner.currentIndex == 0) {
                    backwardButton.setVisibility(View.GONE);
                    firstStepMarker.setVisibility(View.GONE);
                    previousText.setVisibility(View.GONE);
                }

                Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.speechAn) + " " + (owner.currentIndex + 1), Toast.LENGTH_LONG).show();
                // Only the current and next labels are set here; previousText keeps whatever text
                // it already had.
                currentText.setText("" + (owner.currentIndex + 1));
                futureText.setText("" + (owner.currentIndex + 2));
                return;
            }
            case 1: {
                // RowSettings keeps its index in position and its engine in speech.
                RowSettings owner = (RowSettings) this.owner;
                LinearLayout playPanel = this.playPanel;
                LinearLayout textPanel = this.textPanel;
                FloatingActionButton fab = this.fab;
                ArrayList items = this.steps;
                ImageView backwardButton = this.backwardButton;
                ImageView firstStepMarker = this.firstStepMarker;
                TextView previousText = this.previousText;
                TextView currentText = this.currentText;
                TextView futureText = this.futureText;
                int ignored = RowSettings.DEFAULT_MODE;
                playPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                fab.setVisibility(View.INVISIBLE);
                // With position 2, the line at index 2 is spoken, and the toast and current label
                // show 3 while the next label shows 4.
                owner.speech.speak((CharSequence) items.get(owner.position), 0, null, null);
                // The same first-step rule, tested on position.
                if (owner.position == 0) {
                    backwardButton.setVisibility(View.GONE);
                    firstStepMarker.setVisibility(View.GONE);
                    previousText.setVisibility(View.GONE);
                }

                Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.speechAn) + " " + (owner.position + 1), Toast.LENGTH_LONG).show();
                currentText.setText("" + (owner.position + 1));
                futureText.setText("" + (owner.position + 2));
                return;
            }
            case 2: {
                // CellSettings keeps its engine in tts.
                CellSettings owner = (CellSettings) this.owner;
                LinearLayout playPanel = this.playPanel;
                LinearLayout textPanel = this.textPanel;
                FloatingActionButton fab = this.fab;
                ArrayList items = this.steps;
                ImageView backwardButton = this.backwardButton;
                ImageView firstStepMarker = this.firstStepMarker;
                TextView previousText = this.previousText;
                TextView currentText = this.currentText;
                TextView futureText = this.futureText;
                int ignored = CellSettings.ZERO;
                playPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                fab.setVisibility(View.INVISIBLE);
                // Same flow, indexed by index.
                owner.tts.speak((CharSequence) items.get(owner.index), 0, null, null);
                // The same first-step rule, tested on index.
                if (owner.index == 0) {
                    backwardButton.setVisibility(View.GONE);
                    firstStepMarker.setVisibility(View.GONE);
                    previousText.setVisibility(View.GONE);
                }

                Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.speechAn) + " " + (owner.index + 1), Toast.LENGTH_LONG).show();
                currentText.setText("" + (owner.index + 1));
                futureText.setText("" + (owner.index + 2));
                return;
            }
            case 3: {
                // HeaderSettings keeps its index in currentIndex and its engine in speech.
                HeaderSettings owner = (HeaderSettings) this.owner;
                LinearLayout playPanel = this.playPanel;
                LinearLayout textPanel = this.textPanel;
                FloatingActionButton fab = this.fab;
                ArrayList items = this.steps;
                ImageView backwardButton = this.backwardButton;
                ImageView firstStepMarker = this.firstStepMarker;
                TextView previousText = this.previousText;
                TextView currentText = this.currentText;
                TextView futureText = this.futureText;
                int ignored = HeaderSettings.INITIAL_INDEX;
                playPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                fab.setVisibility(View.INVISIBLE);
                owner.speech.speak((CharSequence) items.get(owner.currentIndex), 0, null, null);
                // The same first-step rule, tested on currentIndex.
                if (owner.currentIndex == 0) {
                    backwardButton.setVisibility(View.GONE);
                    firstStepMarker.setVisibility(View.GONE);
                    previousText.setVisibility(View.GONE);
                }

                Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.speechAn) + " " + (owner.currentIndex + 1), Toast.LENGTH_LONG).show();
                currentText.setText("" + (owner.currentIndex + 1));
                futureText.setText("" + (owner.currentIndex + 2));
                return;
            }
            default: {
                // Only kind 4, set by the FooterSettings constructor, reaches this branch.
                // FooterSettings keeps its index in stepIndex and its engine in speech.
                FooterSettings owner = (FooterSettings) this.owner;
                LinearLayout playPanel = this.playPanel;
                LinearLayout textPanel = this.textPanel;
                FloatingActionButton fab = this.fab;
                ArrayList items = this.steps;
                ImageView backwardButton = this.backwardButton;
                ImageView firstStepMarker = this.firstStepMarker;
                TextView previousText = this.previousText;
                TextView currentText = this.currentText;
                TextView futureText = this.futureText;
                int ignored = FooterSettings.DEFAULT_INDEX;
                playPanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.VISIBLE);
                fab.setVisibility(View.INVISIBLE);
                owner.speech.speak((CharSequence) items.get(owner.stepIndex), 0, null, null);
                // The same first-step rule, tested on stepIndex.
                if (owner.stepIndex == 0) {
                    backwardButton.setVisibility(View.GONE);
                    firstStepMarker.setVisibility(View.GONE);
                    previousText.setVisibility(View.GONE);
                }

                // Unlike the other cases, this one has no return, but it is the last branch, so
                // control leaves the switch either way.
                Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.speechAn) + " " + (owner.stepIndex + 1), Toast.LENGTH_LONG).show();
                currentText.setText("" + (owner.stepIndex + 1));
                futureText.setText("" + (owner.stepIndex + 2));
            }
        }
    }

    /**
     * Kind 3, for HeaderSettings owners. All five constructors store the same ten references and
     * differ only in owner type and kind.
     */
    public StepClickListener(HeaderSettings owner, LinearLayout playPanel, LinearLayout textPanel, FloatingActionButton fab, ArrayList steps, ImageView backwardButton, ImageView firstStepMarker, TextView previousText, TextView currentText, TextView futureText) {
        this.kind = 3;
        this.owner = owner;
        this.playPanel = playPanel;
        this.textPanel = textPanel;
        this.fab = fab;
        this.steps = steps;
        this.backwardButton = backwardButton;
        this.firstStepMarker = firstStepMarker;
        this.previousText = previousText;
        this.currentText = currentText;
        this.futureText = futureText;
    }

    /**
     * Kind 4, for FooterSettings owners, handled by the default branch.
     */
    public StepClickListener(FooterSettings owner, LinearLayout playPanel, LinearLayout textPanel, FloatingActionButton fab, ArrayList steps, ImageView backwardButton, ImageView firstStepMarker, TextView previousText, TextView currentText, TextView futureText) {
        this.kind = 4;
        this.owner = owner;
        this.playPanel = playPanel;
        this.textPanel = textPanel;
        this.fab = fab;
        this.steps = steps;
        this.backwardButton = backwardButton;
        this.firstStepMarker = firstStepMarker;
        this.previousText = previousText;
        this.currentText = currentText;
        this.futureText = futureText;
    }

    /**
     * Kind 0, the overload ColumnSettings uses for its floating button.
     */
    public StepClickListener(ColumnSettings owner, LinearLayout playPanel, LinearLayout textPanel, FloatingActionButton fab, ArrayList steps, ImageView backwardButton, ImageView firstStepMarker, TextView previousText, TextView currentText, TextView futureText) {
        this.kind = 0;
        this.owner = owner;
        this.playPanel = playPanel;
        this.textPanel = textPanel;
        this.fab = fab;
        this.steps = steps;
        this.backwardButton = backwardButton;
        this.firstStepMarker = firstStepMarker;
        this.previousText = previousText;
        this.currentText = currentText;
        this.futureText = futureText;
    }

    /**
     * Kind 1, for RowSettings owners.
     */
    public StepClickListener(RowSettings owner, LinearLayout playPanel, LinearLayout textPanel, FloatingActionButton fab, ArrayList steps, ImageView backwardButton, ImageView firstStepMarker, TextView previousText, TextView currentText, TextView futureText) {
        this.kind = 1;
        this.owner = owner;
        this.playPanel = playPanel;
        this.textPanel = textPanel;
        this.fab = fab;
        this.steps = steps;
        this.backwardButton = backwardButton;
        this.firstStepMarker = firstStepMarker;
        this.previousText = previousText;
        this.currentText = currentText;
        this.futureText = futureText;
    }

    /**
     * Kind 2, for CellSettings owners.
     */
    public StepClickListener(CellSettings owner, LinearLayout playPanel, LinearLayout textPanel, FloatingActionButton fab, ArrayList steps, ImageView backwardButton, ImageView firstStepMarker, TextView previousText, TextView currentText, TextView futureText) {
        this.kind = 2;
        this.owner = owner;
        this.playPanel = playPanel;
        this.textPanel = textPanel;
        this.fab = fab;
        this.steps = steps;
        this.backwardButton = backwardButton;
        this.firstStepMarker = firstStepMarker;
        this.previousText = previousText;
        this.currentText = currentText;
        this.futureText = futureText;
    }
}
