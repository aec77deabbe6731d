package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import selection.SelectableItem;

/**
 * Both explicit choices dismiss the item, passing true when selected and false when unselected,
 * then show the card tip; a toggle counts as a selection.
 */
public class MainStateCallback extends SelectableItem.SelectableItemListener {
    public final MainActivity activity;
    public MainStateCallback(MainActivity activity) { this.activity = activity; }
    @Override public void onUnselected(SelectableItem item) { item.dismiss(false); MainActivity.showCardTip(activity); }
    @Override public void onSelected(SelectableItem item) { item.dismiss(true); MainActivity.showCardTip(activity); }
    /**
     * onSelected already shows the tip, so a toggle calls showCardTip twice.
     */
    @Override public void onToggled(SelectableItem item) { onSelected(item); MainActivity.showCardTip(activity); }
}
