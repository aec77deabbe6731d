/*
 * Toggles the folder screen between its normal view and a search mode on each tap, reading and
 * flipping the shared static FolderActivity.searchMode. Opening hides the title and menu button,
 * clears and reveals the search field, plays the first half of the search animation and may
 * request the keyboard. Closing reverses those steps, plays the second half, detaches the folder
 * list adapter and closes the keyboard if the shared guideShown flag says it was opened, a flag
 * EnterKeyListener also resets.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.R;

public final class FolderSearchClickListener implements View.OnClickListener {

    public final FolderActivity activity;
    public final TextInputEditText searchInput;
    public final Animation showAnimation;
    public final ImageButton menuButton;
    public final ImageSwitcher imageSwitcher;
    public final Animation hideAnimation;
    public final InputMethodManager inputMethodManager;

    public FolderSearchClickListener(FolderActivity activity, TextInputEditText searchInput, Animation showAnimation,
                                     ImageButton menuButton, ImageSwitcher imageSwitcher, Animation hideAnimation,
                                     InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.showAnimation = showAnimation;
        this.menuButton = menuButton;
        this.imageSwitcher = imageSwitcher;
        this.hideAnimation = hideAnimation;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(View view) {
        // The shared flag searchMode picks the branch, so it must be flipped at the end of each
        // branch or the next tap repeats the same branch.
        if (!FolderActivity.searchMode) {
            FolderActivity.searchMode = true;
            FolderActivity.toggleCards((MaterialCardView) activity.findViewById(R.id.folder_card), FolderActivity.folderCardRecycler, true);
            searchInput.setText("");
            // Frames 0 to 27 are the opening half of searchAnimation and 27 to 72 the closing
            // half, so the two branches meet at frame 27.
            activity.searchAnimation.setMinAndMaxFrame(0, 27);
            AnimationHelper.animateFieldSwap(activity.searchAnimation, searchInput, showAnimation, View.VISIBLE);
            activity.findViewById(R.id.appText).setVisibility(View.INVISIBLE);
            menuButton.setVisibility(View.INVISIBLE);
            if (!FolderActivity.guideShown) {
                // Posting defers ShowKeyboardRunnable to the UI thread's queue, after the field's
                // pending visibility change; the flag records the request so a later close knows
                // to toggle the keyboard back.
                searchInput.post(new ShowKeyboardRunnable(activity, searchInput));
                FolderActivity.guideShown = true;
            }
            // Checking the current view before showNext keeps the icon in step with the mode even
            // if the switcher was already advanced: opening only steps off imageView1 and closing
            // only steps off imageView2.
            if (imageSwitcher.getCurrentView() == activity.findViewById(R.id.imageView1)) {
                imageSwitcher.showNext();
            }
            FolderActivity.searchMode = true;
        } else {
            FolderActivity.searchMode = false;
            FolderActivity.toggleCards((MaterialCardView) activity.findViewById(R.id.folder_card), FolderActivity.folderCardRecycler, false);
            activity.searchAnimation.setMinAndMaxFrame(27, 72);
            AnimationHelper.animateFieldSwap(activity.searchAnimation, searchInput, hideAnimation, View.INVISIBLE);
            activity.findViewById(R.id.appText).setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            // Focus moves to the folder list so the search field no longer holds it once search is
            // closed.
            FolderActivity.folderRecycler.requestFocus();
            if (FolderActivity.guideShown) {
                // toggleSoftInput flips the keyboard state, so it is called only while
                // the keyboard flag guideShown says the keyboard is open.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                FolderActivity.guideShown = false;
            }
            // Detaching the adapter empties the folder list when search closes; the null check
            // skips the call when no adapter is set.
            if (FolderActivity.folderRecycler.getAdapter() != null) {
                FolderActivity.folderRecycler.setAdapter(null);
            }
            if (imageSwitcher.getCurrentView() == activity.findViewById(R.id.imageView2)) {
                imageSwitcher.showNext();
            }
            FolderActivity.searchMode = false;
        }
    }
}
