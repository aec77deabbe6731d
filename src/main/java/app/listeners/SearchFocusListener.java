/*
 * Resets a product search box when it loses focus: it clears the text, shows the first header card
 * and hides the second. One class serves two screens, and the constructor used decides which
 * activity's views it touches.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.Activity.FactoryActivity;

import java.util.Objects;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 for the editor and 1 for the factory screen. Only the constructors set it, which keeps it
     * matched to the type stored in activity.
     */
    public final int kind;
    /**
     * Stored as Object and cast back in onFocusChange according to kind.
     */
    public final Object activity;

    public SearchFocusListener(EditorActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public SearchFocusListener(FactoryActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                EditorActivity activity0 = (EditorActivity) activity;
                ImageView icon0 = EditorActivity.productIncIcon;

                Objects.requireNonNull(activity0);
                // Gaining focus changes nothing; only losing it resets the search UI, and the text
                // is cleared before the header cards swap back.
                if (!hasFocus) {
                    activity0.searchInput.setText("");
                    activity0.searchHeaderCard.setVisibility(View.VISIBLE);
                    activity0.searchHeaderCard2.setVisibility(View.GONE);
                }
                break;
            default:
                FactoryActivity activity1 = (FactoryActivity) activity;
                ImageView icon1 = FactoryActivity.prodIncIcon;

                Objects.requireNonNull(activity1);
                if (!hasFocus) {
                    activity1.searchProductsInput.setText("");
                    activity1.headerCard.setVisibility(View.VISIBLE);
                    activity1.headerCard2.setVisibility(View.GONE);
                }
                break;
        }
    }
}
