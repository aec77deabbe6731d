/*
 * Hides two linear layouts, shows a floating action button and plays an animation on an image view
 * when the listener's view is clicked. The constructor stores the views, the animation and a mode,
 * and onClick switches on that mode. Every branch, including the default taken for any mode other
 * than 0 to 3, makes the same four view calls in the same order, so the result does not depend on
 * the mode. All fields are final and set once, so one instance always acts on the same views.
 */
package app.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabToggleClickListener implements View.OnClickListener {
    public final LinearLayout panelA;
    public final LinearLayout panelB;
    public final FloatingActionButton fab;
    public final ImageView icon;
    public final Animation animation;
    /**
     * Selects the switch branch in onClick: 0 to 3 have their own case and any other value falls
     * to default.
     */
    public final int mode;

    /**
     * Only stores references and touches no view, so nothing on screen changes until the first
     * click.
     */
    public FabToggleClickListener(LinearLayout linearLayout, LinearLayout linearLayout2, FloatingActionButton floatingActionButton, ImageView imageView, Animation animation, int i) {
        this.mode = i;
        this.panelA = linearLayout;
        this.panelB = linearLayout2;
        this.fab = floatingActionButton;
        this.icon = imageView;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        // All branches do the same view work; the index constant read in each is not
        // used.
        switch (this.mode) {
            case 0:
                LinearLayout linearLayout = this.panelA;
                LinearLayout linearLayout2 = this.panelB;
                FloatingActionButton floatingActionButton = this.fab;
                ImageView imageView = this.icon;
                Animation animation = this.animation;
                int columnIndex = ColumnSettings.INITIAL_INDEX;
                // INVISIBLE rather than GONE keeps the panels' layout space, so views placed
                // relative to them do not move when they are hidden.
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout2.setVisibility(View.INVISIBLE);
                // The button is shown after both panels are hidden, so the panels and the button
                // are not visible together at the end of the click.
                floatingActionButton.setVisibility(View.VISIBLE);
                // startAnimation on a view replaces any animation already running on it, so a fast
                // second click restarts the icon animation from the beginning.
                imageView.startAnimation(animation);
                return;
            case 1:
                linearLayout = this.panelA;
                linearLayout2 = this.panelB;
                floatingActionButton = this.fab;
                imageView = this.icon;
                animation = this.animation;
                int rowIndex = RowSettings.DEFAULT_MODE;
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout2.setVisibility(View.INVISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
                imageView.startAnimation(animation);
                return;
            case 2:
                linearLayout = this.panelA;
                linearLayout2 = this.panelB;
                floatingActionButton = this.fab;
                imageView = this.icon;
                animation = this.animation;
                int cellIndex = CellSettings.ZERO;
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout2.setVisibility(View.INVISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
                imageView.startAnimation(animation);
                return;
            case 3:
                linearLayout = this.panelA;
                linearLayout2 = this.panelB;
                floatingActionButton = this.fab;
                imageView = this.icon;
                animation = this.animation;
                int headerIndex = HeaderSettings.settingsIndex;
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout2.setVisibility(View.INVISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
                imageView.startAnimation(animation);
                return;
            default:
                linearLayout = this.panelA;
                linearLayout2 = this.panelB;
                floatingActionButton = this.fab;
                imageView = this.icon;
                animation = this.animation;
                int footerIndex = FooterSettings.DEFAULT_INDEX;
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout2.setVisibility(View.INVISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
                imageView.startAnimation(animation);
                return;
        }
    }
}
