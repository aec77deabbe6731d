/*
 * Dismisses the tap target on cancel, tap or long press, then calls the cart activity's static
 * showPlusTip to show the next tip.
 */
package app.listeners;

import com.getkeepsafe.taptargetview.TapTargetView;

import com.fenreto.fridgex.Activity.CartActivity;

public class CartTabSelectedListener extends TapTargetView.Listener {
    public final CartActivity activity;

    public CartTabSelectedListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetCancel(TapTargetView item) {
        // Cancel passes false to dismiss and the click paths pass true; all three then show the
        // same plus tip.
        item.dismiss(false);
        CartActivity.showPlusTip(activity);
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        CartActivity.showPlusTip(activity);
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        item.dismiss(true);
        CartActivity.showPlusTip(activity);
    }
}
