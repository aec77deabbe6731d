package app.listeners;

import com.fenreto.fridgex.Activity.CartActivity;

/**
 * Cart tab callbacks that set the item state and then move on to the next guide target.
 */
public class CartTabListener extends n3.d_2.l_2 {
    public final CartActivity activity;

    public CartTabListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(n3.d_2 item) {
        item.b(false);
        activity.handleNextGuideTarget();
    }
    @Override
    public void b(n3.d_2 item) {
        item.b(true);
        activity.handleNextGuideTarget();
    }
    @Override
    public void c(n3.d_2 item) {
        // Delegating to b runs handleNextGuideTarget twice on this path.
        b(item);
        activity.handleNextGuideTarget();
    }
}
