/*
 * Click handler for the folder recipe list's search button, which switches between an open and a
 * closed search state. Opening sets the static searchMode, empties and fades in the search field,
 * hides the hint and buttons, plays Lottie frames 0 to 27, requests the keyboard and flips the
 * image switcher. Closing puts the folder adapter back on the static subRecycler, plays frames 27
 * to 72, slides the field out to invisible, shows the buttons and hint, hides the keyboard and
 * flips the image back. The static isSearching flag is shared with the activity to track the
 * keyboard.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import app.fridge.ui.FolderAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.R;

/**
 * One button toggles search on and off; activity.isUpdating selects the branch, and each branch
 * flips it at the end.
 */
public final class SearchToggleListener implements View.OnClickListener {
    public final FolderRecipesListActivity activity;
    public final TextInputEditText searchInput;
    public final TextView hint;
    public final LottieAnimationView animView;
    public final Animation fadeIn;
    public final ImageButton searchButton;
    public final Button closeButton;
    public final ImageSwitcher switcher;
    public final FolderAdapter adapter;
    public final Animation slideIn;
    public final Animation slideOut;
    public final InputMethodManager inputMethod;

    public SearchToggleListener(FolderRecipesListActivity activity, TextInputEditText searchInput, TextView hint,
            LottieAnimationView animView, Animation fadeIn, ImageButton searchButton, Button closeButton,
            ImageSwitcher switcher, FolderAdapter adapter, Animation slideIn, Animation slideOut,
            InputMethodManager inputMethod) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.hint = hint;
        this.animView = animView;
        this.fadeIn = fadeIn;
        this.searchButton = searchButton;
        this.closeButton = closeButton;
        this.switcher = switcher;
        this.adapter = adapter;
        this.slideIn = slideIn;
        this.slideOut = slideOut;
        this.inputMethod = inputMethod;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isUpdating) {
            FolderRecipesListActivity.searchMode = true;
            searchInput.setText("");
            hint.setVisibility(View.INVISIBLE);
            // The two branches play adjacent frame ranges of one Lottie animation: 0 to 27 here
            // and 27 to 72 when closing.
            animView.setMinAndMaxFrame(0, 27);
            // A visibility of 0 is View.VISIBLE, so the field appears as it fades in.
            AnimationHelper.animateFieldSwap(animView, searchInput, fadeIn, 0);
            searchButton.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            // The static keyboard flag isSearching keeps the keyboard from being opened twice or closed
            // when already hidden.
            if (!FolderRecipesListActivity.isSearching) {
                // post queues the keyboard request behind the current click handling, after the
                // field has already been made visible.
                searchInput.post(new ShowKeyboardRunnable(activity, searchInput));
                FolderRecipesListActivity.isSearching = true;
            }
            // The switcher's current child is compared by identity with imageView1. It flips only
            // when that image is showing, so the icon cannot end up out of step with the state.
            if (switcher.getCurrentView() == activity.findViewById(R.id.imageView1)) {
                switcher.showNext();
            }
            activity.isUpdating = true;
        } else {
            // The folder adapter is reset only when another adapter has replaced it on subRecycler
            // during search.
            if (FolderRecipesListActivity.subRecycler.getAdapter() != adapter) {
                FolderRecipesListActivity.subRecycler.setAdapter(adapter);
            }
            animView.setMinAndMaxFrame(27, 72);
            // A visibility of 4 is View.INVISIBLE, so the field hides as it slides out.
            AnimationHelper.animateFieldSwap(animView, searchInput, slideIn, 4);
            searchButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            hint.setVisibility(View.VISIBLE);
            // slideOut starts after the search button has been made visible again, so it plays on
            // a visible view.
            searchButton.startAnimation(slideOut);
            if (FolderRecipesListActivity.isSearching) {
                // isSearching being true means the keyboard was requested when search opened, so
                // this toggle closes it.
                inputMethod.toggleSoftInput(2, 0);
                FolderRecipesListActivity.isSearching = false;
            }
            // This mirrors the opening check: it flips back only when imageView2 is the current
            // child.
            if (switcher.getCurrentView() == activity.findViewById(R.id.imageView2)) {
                switcher.showNext();
            }
            activity.isUpdating = false;
        }
    }
}
