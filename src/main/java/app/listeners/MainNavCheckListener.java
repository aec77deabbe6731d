/*
 * Tap-target tutorial step on the main screen: cancel, click and long click each dismiss the
 * target and then show the features tip, so the tutorial goes on however this step ends.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class MainNavCheckListener extends TapTargetView.Listener {
  public final MainActivity activity;

  public MainNavCheckListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTargetCancel(TapTargetView item) {
    // Cancel dismisses with false, while both click cases pass true.
    item.dismiss(false);
    MainActivity.showFeaturesTip(activity);
  }

  @Override
  public void onTargetClick(TapTargetView item) {
    item.dismiss(true);
    MainActivity.showFeaturesTip(activity);
  }

  @Override
  public void onTargetLongClick(TapTargetView item) {
    item.dismiss(true);
    MainActivity.showFeaturesTip(activity);
  }
}
