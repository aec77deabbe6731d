package app.listeners;

import com.fenreto.fridgex.Activity.FridgeActivity;

/**
 * Like BannedRecipeCallback, but it opens the categories screen.
 */
public class FridgeCallback extends n3.d_2.l_2 {
    public final FridgeActivity activity;

    public FridgeCallback(FridgeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(n3.d_2 item) {
        item.b(true);
        activity.openCategories();
    }

    @Override
    public void c(n3.d_2 item) {
        // The delegated call to b already opens the categories once, so this path opens them
        // twice.
        b(item);
        activity.openCategories();
    }
}
