/*
 * Moves a BannedRecipeActivity through its chain of tap-target hints. However the user leaves a
 * hint, it is dismissed and the activity is asked to show the next one.
 */
package app.listeners;

import com.getkeepsafe.taptargetview.TapTargetView;

import com.fenreto.fridgex.Activity.BannedRecipeActivity;

/**
 * Each callback method forwards to item.dismiss and then shows the next hint.
 */
public class BannedRecipeCallback extends TapTargetView.Listener {
    public final BannedRecipeActivity activity;

    public BannedRecipeCallback(BannedRecipeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTargetCancel(TapTargetView item) {
        // dismiss receives false on cancel and true on either kind of click, which tells
        // TapTargetView whether the target itself was tapped.
        item.dismiss(false);
        activity.showNextHint();
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        activity.showNextHint();
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        item.dismiss(true);
        activity.showNextHint();
    }
}
