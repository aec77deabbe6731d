/*
 * Handles three kinds of click, and each constructor fixes which one applies: a forward step or a
 * backward step through a ColumnSettings recipe's spoken lines, or a toggle of the search field in
 * FolderCategoriesActivity. All kinds share one set of Object fields whose meaning depends on
 * kind, and onClick casts each field back to the type its constructor took. The step cases change
 * the owner's currentIndex, relabel the previous, current and next step numbers, speak the new
 * line through the owner's textToSpeech and show a toast. The search case flips the owner's
 * searchActive flag and keeps the static searchInProgress flag in step with the soft keyboard.
 */
package app.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;

import app.fridge.ui.SubcategoryAdapter2;
import app.listeners.ShowKeyboardRunnable;

public final class NavClickListener implements View.OnClickListener {
    // 0: step forward, 1: step backward, 2: toggle category search
    public final int kind;
    /**
     * A ColumnSettings for kinds 0 and 1, a FolderCategoriesActivity for kind 2.
     */
    public final Object owner;
    /**
     * Kinds 0 and 1: the previous-step number label. Kind 2: the title text.
     */
    public final TextView counterText;
    /**
     * Kinds 0 and 1: the current-step label. Kind 2: the search field.
     */
    public final Object primaryView;
    /**
     * Kinds 0 and 1: the next-step label, hidden at the last step. Kind 2: the Lottie animation
     * view.
     */
    public final Object secondaryView;
    /**
     * Kinds 0 and 1: the step lines whose size bounds currentIndex. Kind 2: an ImageButton.
     */
    public final Object itemList;
    /**
     * Kinds 0 and 1: the forward ImageView. Kind 2: a Button.
     */
    public final Object forwardButton;
    /**
     * Kinds 0 and 1: an ImageView hidden with the forward control at the last step. Kind 2: the
     * ImageSwitcher.
     */
    public final Object imageSwitcherView;
    /**
     * Which animation each of these two fields holds depends on the caller; ColumnSettings passes
     * its fade-out as slideInAnimation.
     */
    public final Animation slideInAnimation;
    public final Animation slideOutAnimation;
    /**
     * Kinds 0 and 1: the backward-side ImageView, hidden at step 0. Kind 2: the Animation played
     * on the image button when search closes.
     */
    public final Object repeatView;
    /**
     * Kinds 0 and 1: a second backward-side ImageView. Only kind 2 stores an InputMethodManager
     * here.
     */
    public final Object inputMethodManager;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ColumnSettings owner = (ColumnSettings) this.owner;
                TextView counterText = this.counterText;
                TextView primaryView = (TextView) this.primaryView;
                TextView secondaryView = (TextView) this.secondaryView;
                ArrayList itemList = (ArrayList) this.itemList;
                ImageView forwardButton = (ImageView) this.forwardButton;
                ImageView imageSwitcherView = (ImageView) this.imageSwitcherView;
                Animation slideInAnimation = this.slideInAnimation;
                Animation slideOutAnimation = this.slideOutAnimation;
                ImageView repeatView = (ImageView) this.repeatView;
                ImageView inputMethodManager = (ImageView) this.inputMethodManager;
                // The index moves first, so every label and the spoken line use the new value.
                // Labels are 1-based, so going from 0 to 1 shows 1, 2 and 3 as previous, current
                // and next.
                ++owner.currentIndex;
                counterText.setText("" + owner.currentIndex);
                primaryView.setText("" + (owner.currentIndex + 1));
                secondaryView.setText("" + (owner.currentIndex + 2));
                // Reaching index size - 1 hides the forward control, its marker and the next
                // label. This case does not check bounds itself, so hiding forward is what keeps
                // currentIndex inside the list.
                if (owner.currentIndex == itemList.size() - 1) {
                    forwardButton.setVisibility(View.GONE);
                    imageSwitcherView.setVisibility(View.GONE);
                    secondaryView.setVisibility(View.GONE);
                    forwardButton.startAnimation(slideInAnimation);
                } else {
                    forwardButton.startAnimation(slideOutAnimation);
                }

                // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so a line still being spoken is cut
                // off by the new one.
                owner.textToSpeech.speak((CharSequence) itemList.get(owner.currentIndex), 0, null, null);
                // Past step 0 there is a previous step, so the backward-side controls and the
                // previous label are shown.
                repeatView.setVisibility(View.VISIBLE);
                inputMethodManager.setVisibility(View.VISIBLE);
                counterText.setVisibility(View.VISIBLE);
                // The toast shows the speechAn string followed by the 1-based step number.
                Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.speechAn) + " " + (owner.currentIndex + 1), Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                ColumnSettings owner = (ColumnSettings) this.owner;
                TextView counterText = this.counterText;
                TextView primaryView = (TextView) this.primaryView;
                TextView secondaryView = (TextView) this.secondaryView;
                ImageView forwardButton = (ImageView) this.forwardButton;
                ImageView visibilityMove = (ImageView) this.imageSwitcherView;
                ImageView repeatView = (ImageView) this.repeatView;
                ImageView pop = (ImageView) this.inputMethodManager;
                Animation slideInAnimation = this.slideInAnimation;
                Animation slideOutAnimation = this.slideOutAnimation;
                ArrayList itemList = (ArrayList) this.itemList;
                // Mirrors the forward case. The index drops first, and the forward-side controls
                // hidden at the last step are shown again because a later step now exists.
                --owner.currentIndex;
                counterText.setText("" + owner.currentIndex);
                primaryView.setText("" + (owner.currentIndex + 1));
                secondaryView.setText("" + (owner.currentIndex + 2));
                forwardButton.setVisibility(View.VISIBLE);
                visibilityMove.setVisibility(View.VISIBLE);
                secondaryView.setVisibility(View.VISIBLE);
                // At step 0 the backward-side controls are hidden. This case does not check bounds
                // either, so this keeps currentIndex from going below 0.
                if (owner.currentIndex == 0) {
                    repeatView.setVisibility(View.GONE);
                    pop.setVisibility(View.GONE);
                    counterText.setVisibility(View.GONE);
                    repeatView.startAnimation(slideInAnimation);
                } else {
                    repeatView.startAnimation(slideOutAnimation);
                }

                owner.textToSpeech.speak((CharSequence) itemList.get(owner.currentIndex), 0, null, null);
                Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.speechAn) + " " + (owner.currentIndex + 1), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                // Any kind other than 0 or 1 lands here, and only the third constructor sets kind
                // 2.
                FolderCategoriesActivity owner = (FolderCategoriesActivity) this.owner;
                TextInputEditText searchField = (TextInputEditText) this.primaryView;
                LottieAnimationView animationView = (LottieAnimationView) this.secondaryView;
                Animation slideInAnimation = this.slideInAnimation;
                ImageButton imageButton = (ImageButton) this.itemList;
                Button button = (Button) this.forwardButton;
                TextView titleText = this.counterText;
                ImageSwitcher imageSwitcher = (ImageSwitcher) this.imageSwitcherView;
                Animation slideOutAnimation = this.slideOutAnimation;
                Animation buttonAnimation = (Animation) this.repeatView;
                InputMethodManager inputMethodManager = (InputMethodManager) this.inputMethodManager;
                boolean active;
                // Opening search: clear the old text, play frames 0 to 27 of the animation, slide
                // the field in, and hide the title row's button, image button and text.
                if (!owner.searchActive) {
                    searchField.setText("");
                    animationView.setMinAndMaxFrame(0, 27);
                    animationView.playAnimation();
                    searchField.startAnimation(slideInAnimation);
                    searchField.setVisibility(View.VISIBLE);
                    imageButton.setVisibility(View.INVISIBLE);
                    button.setVisibility(View.INVISIBLE);
                    titleText.setVisibility(View.INVISIBLE);
                    // The keyboard is requested once per opening, tracked by the static
                    // searchInProgress flag. It is posted to the field so it runs after this click
                    // has been handled.
                    if (!FolderCategoriesActivity.searchInProgress) {
                        searchField.post(new ShowKeyboardRunnable(owner, searchField));
                        FolderCategoriesActivity.searchInProgress = true;
                    }

                    active = true;
                    // Moves off imageView1 only if it is the current view, so opening never
                    // switches away from the other image.
                    if (imageSwitcher.getCurrentView() == owner.findViewById(R.id.imageView1)) {
                        imageSwitcher.showNext();
                    }
                } else {
                    // Closing search: if the sub-category list was given another adapter while
                    // searching, the activity's categoryAdapter is put back.
                    RecyclerView.Adapter adapter = FolderCategoriesActivity.subRecycler.getAdapter();
                    SubcategoryAdapter2 categoryAdapter = owner.categoryAdapter;
                    if (adapter != categoryAdapter) {
                        FolderCategoriesActivity.subRecycler.setAdapter(categoryAdapter);
                    }

                    // Frames 27 to 72 play the closing part of the same animation.
                    animationView.setMinAndMaxFrame(27, 72);
                    animationView.playAnimation();
                    searchField.startAnimation(slideOutAnimation);
                    searchField.setVisibility(View.INVISIBLE);
                    active = false;
                    titleText.setVisibility(View.VISIBLE);
                    imageButton.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    imageButton.startAnimation(buttonAnimation);
                    // toggleSoftInput runs only while searchInProgress is set, which pairs it with
                    // the request made on opening. Clearing the flag lets the next opening request
                    // the keyboard again.
                    if (FolderCategoriesActivity.searchInProgress) {
                        inputMethodManager.toggleSoftInput(2, 0);
                        FolderCategoriesActivity.searchInProgress = false;
                    }

                    // Mirrors opening: it moves off imageView2 only when that is the current view.
                    if (imageSwitcher.getCurrentView() == owner.findViewById(R.id.imageView2)) {
                        imageSwitcher.showNext();
                    }
                }

                // The flag is written once, after either path, so the next click takes the other
                // branch.
                owner.searchActive = active;
            }
        }
    }

    /**
     * Forward-step constructor (kind 0).
     */
    public NavClickListener(ColumnSettings owner, TextView counterText, TextView primaryView, TextView secondaryView, ArrayList itemList, ImageView forwardButton, ImageView imageSwitcherView, Animation slideInAnimation, Animation slideOutAnimation, ImageView repeatView, ImageView inputMethodManager) {
        this.kind = 0;
        this.owner = owner;
        this.counterText = counterText;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.forwardButton = forwardButton;
        this.imageSwitcherView = imageSwitcherView;
        this.slideInAnimation = slideInAnimation;
        this.slideOutAnimation = slideOutAnimation;
        this.repeatView = repeatView;
        this.inputMethodManager = inputMethodManager;
        this.itemList = itemList;
    }

    /**
     * Backward-step constructor (kind 1). It takes the same fields as kind 0, but the ArrayList
     * comes last, which separates this overload from the forward one.
     */
    public NavClickListener(ColumnSettings owner, TextView counterText, TextView primaryView, TextView secondaryView, ImageView forwardButton, ImageView imageSwitcherView, ImageView repeatView, ImageView inputMethodManager, Animation slideInAnimation, Animation slideOutAnimation, ArrayList itemList) {
        this.kind = 1;
        this.owner = owner;
        this.counterText = counterText;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.forwardButton = forwardButton;
        this.imageSwitcherView = imageSwitcherView;
        this.repeatView = repeatView;
        this.inputMethodManager = inputMethodManager;
        this.slideInAnimation = slideInAnimation;
        this.slideOutAnimation = slideOutAnimation;
        this.itemList = itemList;
    }

    /**
     * Search-toggle constructor (kind 2). The search widgets go into fields named for the step
     * roles, for example imageButton into itemList and buttonAnimation into repeatView.
     */
    public NavClickListener(FolderCategoriesActivity owner, TextInputEditText searchField, LottieAnimationView animationView, Animation slideInAnimation, ImageButton imageButton, Button button, TextView titleText, ImageSwitcher imageSwitcher, Animation slideOutAnimation, Animation buttonAnimation, InputMethodManager inputMethodManager) {
        this.kind = 2;
        this.owner = owner;
        this.primaryView = searchField;
        this.secondaryView = animationView;
        this.slideInAnimation = slideInAnimation;
        this.itemList = imageButton;
        this.forwardButton = button;
        this.counterText = titleText;
        this.imageSwitcherView = imageSwitcher;
        this.slideOutAnimation = slideOutAnimation;
        this.repeatView = buttonAnimation;
        this.inputMethodManager = inputMethodManager;
    }
}
