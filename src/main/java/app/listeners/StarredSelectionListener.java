package app.listeners;

import com.fenreto.fridgex.Activity.StarredActivity;

import app.selection.SelectableItem;

public class StarredSelectionListener extends SelectableItem.SelectableItemListener {
    public final StarredActivity activity;

    public StarredSelectionListener(StarredActivity activity) {
        this.activity = activity;
    }

    //DESELEZIONA PRODOTTO
    @Override
    public void onDeselected(final SelectableItem item) {
        item.setSelected(false);
        activity.refreshList();
    }

    //SELEZIONA PRODOTTO
    @Override
    public void onSelected(final SelectableItem item) {
        item.setSelected(true);
        activity.refreshList();
    }

    /**
     * Toggling always selects, never deselects, and refreshes the list twice: once inside
     * onSelected and once here.
     */
    @Override
    public void onToggled(final SelectableItem item) {
        onSelected(item);
        activity.refreshList();
    }
}
