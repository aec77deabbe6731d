/*
 * Starts the activity of the given class from a FactoryActivity through an explicit intent.
 */
package app.listeners;

import android.content.Intent;

import com.fenreto.fridgex.Activity.FactoryActivity;

public final class ActivityLauncher {
    public static void start(FactoryActivity activity, Class<?> to) {
        activity.startActivity(new Intent(activity, to));
    }
}
