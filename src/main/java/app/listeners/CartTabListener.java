/*
 * Dismisses the current tap target on cancel, tap or long press, then asks the cart activity to
 * show the next guide target.
 */
package app.listeners;

import com.getkeepsafe.taptargetview.TapTargetView;

import com.fenreto.fridgex.Activity.CartActivity;

public class CartTabListener extends TapTargetView.Listener {
    public final CartActivity activity;

    public CartTabListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetCancel(TapTargetView item) {
        // Cancel dismisses without the success animation, while tap and long press pass true.
        item.dismiss(false);
        activity.handleNextGuideTarget();
    }
    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        activity.handleNextGuideTarget();
    }
    @Override
    public void onTargetLongClick(TapTargetView item) {
        item.dismiss(true);
        activity.handleNextGuideTarget();
    }
}
