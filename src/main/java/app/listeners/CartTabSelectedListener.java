package app.listeners;

import com.fenreto.fridgex.Activity.CartActivity;

/**
 * Tab callbacks for the cart screen: every callback first sets the item's state and then moves the
 * guide on.
 */
public class CartTabSelectedListener extends n3.d_2.l_2 {
    public final CartActivity activity;

    public CartTabSelectedListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(n3.d_2 item) {
        item.b(false);
        CartActivity.handleGuideTarget(activity);
    }

    @Override
    public void b(n3.d_2 item) {
        item.b(true);
        CartActivity.handleGuideTarget(activity);
    }

    @Override
    public void c(n3.d_2 item) {
        // Callback c delegates to b, so the guide handler runs twice on this path.
        b(item);
        CartActivity.handleGuideTarget(activity);
    }
}
