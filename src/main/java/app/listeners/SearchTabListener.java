package app.listeners;

import com.fenreto.fridgex.Activity.SearchActivity;

/**
 * Closes the item and updates the search screen on every callback.
 */
public class SearchTabListener extends n3.d_2.l_2 {

    public final SearchActivity activity;

    public SearchTabListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(n3.d_2 item) {
        item.b(false);
        SearchActivity.updateResults(this.activity);
    }

    @Override
    public void b(n3.d_2 item) {
        item.b(true);
        SearchActivity.updateResults(this.activity);
    }

    @Override
    public void c(n3.d_2 item) {
        // c reuses b, so it sets the item to true, and the results update twice.
        b(item);
        SearchActivity.updateResults(this.activity);
    }
}
