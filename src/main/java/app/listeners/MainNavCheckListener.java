package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import selectable.SelectableItem;

/**
 * Every selection change, including a reset, ends the navigation hint on MainActivity.
 */
public class MainNavCheckListener extends SelectableItem.SelectableItemListener {
  public final MainActivity activity;

  public MainNavCheckListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onOff(SelectableItem item) {
    item.setSelected(false);
    MainActivity.onNavHintDone(activity);
  }

  @Override
  public void onOn(SelectableItem item) {
    item.setSelected(true);
    MainActivity.onNavHintDone(activity);
  }

  @Override
  public void onReset(SelectableItem item) {
    // onOn already notifies, so a reset calls onNavHintDone twice.
    this.onOn(item);
    MainActivity.onNavHintDone(activity);
  }
}
