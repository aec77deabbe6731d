package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import selectable.SelectableItem;

/**
 * Every selection change, including a reset, ends the check hint on MainActivity.
 */
public class MainCheckListener extends SelectableItem.SelectableItemListener {  
  public final MainActivity activity;

  public MainCheckListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onOff(SelectableItem item) {
    item.setSelected(false);
    MainActivity.onCheckHintDone(activity);
  }

  @Override
  public void onOn(SelectableItem item) {
    item.setSelected(true);
    MainActivity.onCheckHintDone(activity);
  }

  @Override
  public void onReset(SelectableItem item) {
    // onOn already notifies, so a reset calls onCheckHintDone twice.
    this.onOn(item);
    MainActivity.onCheckHintDone(activity);
  }
}
