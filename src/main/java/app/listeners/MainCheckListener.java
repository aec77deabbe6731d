package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Every selection change, including a reset, ends the check hint on MainActivity.
 */
public class MainCheckListener extends TapTargetView.Listener {  
  public final MainActivity activity;

  public MainCheckListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTargetCancel(TapTargetView item) {
    item.dismiss(false);
    MainActivity.showMenuTip(activity);
  }

  @Override
  public void onTargetClick(TapTargetView item) {
    item.dismiss(true);
    MainActivity.showMenuTip(activity);
  }

  @Override
  public void onTargetLongClick(TapTargetView item) {
    // A long click dismisses the target like a click and shows the menu tip once.
    item.dismiss(true);
    MainActivity.showMenuTip(activity);
  }
}
