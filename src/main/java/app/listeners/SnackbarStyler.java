package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Applies the offset and colour shared by snackbars styled through this helper.
 */
public final class SnackbarStyler {

    // Sets the snackbar view's translation Y and applies the parsed colour to the snackbar
    public static void applyStyle(View snackbarView, float translationY, String colorHex, Snackbar snackbar) {
        snackbarView.setTranslationY(translationY);
        // parseColor throws IllegalArgumentException if colorHex is not a valid colour string.
        snackbar.setActionTextColor(Color.parseColor(colorHex));
    }

}
