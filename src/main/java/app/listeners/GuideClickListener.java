/*
 * Handles a tap on a MainActivity view; the mode given at construction picks between the guide
 * dialog and the tips screen and stays fixed for the listener's lifetime.
 */
package app.listeners;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.TipsAndTablesActivity;
import com.fenreto.fridgex.R;

public final class GuideClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public GuideClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 shows the guide dialog, any other mode opens the tips screen
        if (mode == 0) {
            activity.findViewById(R.id.hamb).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha));
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme);
            // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons
            // close it.
            builder.setCancelable(false);
            builder.setTitle(activity.getString(R.string.headerGuide));
            // The guide text is wrapped in a grey font tag and parsed by Html.fromHtml to colour
            // the message.
            builder.setMessage(Html.fromHtml("<font color='#B5B5B5'>"+activity.getString(R.string.guider)+"</font>"));
            builder.setBackground(activity.getDrawable(R.drawable.aguide));
            // The positive button hands off to MainDialogClickListener in mode 4; the negative
            // button has no listener and only closes the dialog.
            builder.setPositiveButton(activity.getString(R.string.pass), new MainDialogClickListener(activity, 4));
            builder.setNegativeButton(activity.getString(R.string.skip), null);
            builder.show();
            // Returning here keeps mode 0 from also opening the tips screen.
            return;
        }
        activity.startActivity(new Intent(activity, TipsAndTablesActivity.class));
    }
}
