package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.R;

import selectable.SelectableItem;

/**
 * Only selection and reset are overridden; both select the item and then click card3.
 */
public class MainCardClickListener extends SelectableItem.SelectableItemListener {
    public final MainActivity activity;

    public MainCardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOn(SelectableItem item) {
        item.setSelected(true);
        this.activity.findViewById(R.id.card3).performClick();
    }

    @Override
    public void onReset(SelectableItem item) {
        // onOn already clicks card3, so a reset performs the click twice.
        this.onOn(item);
        this.activity.findViewById(R.id.card3).performClick();
    }
}
