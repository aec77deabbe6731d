/*
 * Tap-target listener for the main screen. Cancel passes false to dismiss, while click and long
 * click pass true. In each case MainActivity.showCardTip then runs for the same activity, so the
 * next tip follows.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class MainStateCallback extends TapTargetView.Listener {
    public final MainActivity activity;
    public MainStateCallback(MainActivity activity) { this.activity = activity; }
    @Override public void onTargetCancel(TapTargetView item) { item.dismiss(false); MainActivity.showCardTip(activity); }
    @Override public void onTargetClick(TapTargetView item) { item.dismiss(true); MainActivity.showCardTip(activity); }
    @Override public void onTargetLongClick(TapTargetView item) { item.dismiss(true); MainActivity.showCardTip(activity); }
}
