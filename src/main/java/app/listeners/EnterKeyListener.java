/*
 * One listener type serves three screens, and the mode picks which screen's static flag is reset.
 * Each onKey call reacts only to an Enter key-down: it toggles the soft keyboard and reports the
 * event as handled, so every other key passes through unconsumed.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;

/**
 * Closes the soft keyboard when Enter is pressed, and clears the keyboard flag of whichever
 * activity the mode names.
 */
public final class EnterKeyListener implements View.OnKeyListener {

    /**
     * Mode 0 resets FolderActivity.guideShown, mode 1 FolderCategoriesActivity.searchInProgress,
     * and any other value FolderRecipesListActivity.isSearching.
     */
    public final int mode;
    public final InputMethodManager inputMethod;

    public EnterKeyListener(InputMethodManager inputMethodManager, int mode) {
        // Every mode value stores both arguments the same way; the mode is read only later, in
        // onKey.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                this.mode = mode;
                this.inputMethod = inputMethodManager;
                break;
            default:
                this.mode = mode;
                this.inputMethod = inputMethodManager;
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0: {
                InputMethodManager inputMethodManager = this.inputMethod;
                boolean handled = false;
                // Only the key-down half of Enter matches, so the toggle runs once per press
                // rather than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // toggleSoftInput flips the current keyboard state, so with the keyboard open
                    // while typing, this call closes it.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // FolderSearchClickListener reads this flag when search closes and toggles the
                    // keyboard only if it is still true, so resetting it here keeps that second
                    // toggle from reopening the keyboard.
                    FolderActivity.guideShown = false;
                    handled = true;
                }
                // True consumes the Enter key-down; anything else returns false and reaches the
                // view's default key handling.
                return handled;
            }
            case 1: {
                InputMethodManager inputMethodManager = this.inputMethod;
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    FolderCategoriesActivity.searchInProgress = false;
                    handled = true;
                }
                return handled;
            }
            default: {
                InputMethodManager inputMethodManager = this.inputMethod;
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    FolderRecipesListActivity.isSearching = false;
                    handled = true;
                }
                return handled;
            }
        }
    }
}
