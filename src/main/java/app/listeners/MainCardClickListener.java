package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.R;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Only click and long click are overridden; both dismiss the item and then click card3.
 */
public class MainCardClickListener extends TapTargetView.Listener {
    public final MainActivity activity;

    public MainCardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView item) {
        item.dismiss(true);
        this.activity.findViewById(R.id.card3).performClick();
    }

    @Override
    public void onTargetLongClick(TapTargetView item) {
        // A long click dismisses the item and clicks card3 once, like a click.
        item.dismiss(true);
        this.activity.findViewById(R.id.card3).performClick();
    }
}
