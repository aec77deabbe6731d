/*
 * Ends the current tour tip on the main screen and hands control to the static
 * MainActivity.showMenuTip, so the next tip appears right after this one closes, whichever way the
 * user dismissed it.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

/** Dismisses the current tip and moves the main screen on to its next tip. */
public class MainTransitionListener extends TapTargetView.Listener {
    public final MainActivity mainActivity;

    public MainTransitionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Cancel passes false to dismiss as the target was not tapped, while click and long click pass
     * true; all three then show the menu tip.
     */
    @Override
    public void onTargetCancel(TapTargetView item) {
        item.dismiss(false);
        MainActivity.showMenuTip(mainActivity);
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        MainActivity.showMenuTip(mainActivity);
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        item.dismiss(true);
        MainActivity.showMenuTip(mainActivity);
    }
}
