package app.listeners;

import com.fenreto.fridgex.Activity.SearchActivity;

/**
 * Closes the item and refreshes the search screen on every callback.
 */
public class SearchRefreshTabListener extends n3.d_2.l_2 {

    public final SearchActivity activity;

    public SearchRefreshTabListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(n3.d_2 item) {
        item.b(false);
        this.activity.refresh();
    }

    @Override
    public void b(n3.d_2 item) {
        item.b(true);
        this.activity.refresh();
    }

    @Override
    public void c(n3.d_2 item) {
        // Calling b sets the item to true and refreshes, and the line below refreshes a second
        // time.
        b(item);
        this.activity.refresh();
    }
}
