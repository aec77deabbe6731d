package app.listeners;

import com.fenreto.fridgex.Activity.BannedRecipeActivity;

/**
 * Each callback method forwards to item.b and then shows the next hint.
 */
public class BannedRecipeCallback extends n3.d_2.l_2 {
    public final BannedRecipeActivity activity;

    public BannedRecipeCallback(BannedRecipeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(n3.d_2 item) {
        item.b(false);
        activity.showNextHint();
    }

    @Override
    public void b(n3.d_2 item) {
        item.b(true);
        activity.showNextHint();
    }

    @Override
    public void c(n3.d_2 item) {
        // Because b itself already calls showNextHint, this path calls it twice.
        b(item);
        activity.showNextHint();
    }
}
