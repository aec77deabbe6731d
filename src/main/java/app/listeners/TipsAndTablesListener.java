/*
 * Click handler for the tips-and-tables screen: mode 0 goes back through onBackPressed, and any
 * other mode starts TableActivity from the stored activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.TableActivity;
import com.fenreto.fridgex.Activity.TipsAndTablesActivity;

public final class TipsAndTablesListener implements View.OnClickListener {
    public final int mode;
    public final TipsAndTablesActivity activity;

    public TipsAndTablesListener(TipsAndTablesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                // Only the plain Activity type is needed, since startActivity and the Intent's
                // Context need nothing more specific.
                Activity host = this.activity;
                host.startActivity(new Intent(host, TableActivity.class));
                break;
        }
    }
}
