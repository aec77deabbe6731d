/*
 * Starts another screen from a BannedActivity when a view is clicked, with the page number picking
 * the target: 1 opens BannedCategoriesActivity, and 0 or any other value opens SearchActivity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.SearchActivity;

import java.util.Objects;

public final class NavClickListener implements View.OnClickListener {

    private final BannedActivity activity;
    private final int page;

    @Override
    public final void onClick(View view) {
        switch (page) {
            case 0: {
                BannedActivity activity = this.activity;
                // A null activity throws NullPointerException here instead of inside
                // startActivity.
                Objects.requireNonNull(activity);
                // BannedActivity is not finished, so it stays in the task under the new screen.
                activity.startActivity(new Intent((Context) activity, SearchActivity.class));
                break;
            }
            case 1: {
                BannedActivity activity = this.activity;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent((Context) activity, BannedCategoriesActivity.class));
                break;
            }
            default: {
                BannedActivity activity = this.activity;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent((Context) activity, SearchActivity.class));
                break;
            }
        }
    }

    public NavClickListener(BannedActivity activity, int page) {
        super();
        this.page = page;
        this.activity = activity;
    }
}
