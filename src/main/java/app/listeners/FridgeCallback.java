/*
 * Reacts to the fridge screen's tap-target hint. A click or long click on the target dismisses it
 * and opens the categories, and a cancel is left to TapTargetView.Listener's own handling.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.FridgeActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class FridgeCallback extends TapTargetView.Listener {
    public final FridgeActivity activity;

    public FridgeCallback(FridgeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        activity.openCategories();
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        // Dismisses the target, then opens the categories once.
        item.dismiss(true);
        activity.openCategories();
    }
}
