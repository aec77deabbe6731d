/*
 * Subclasses NavController only to build it from a Context, adding nothing.
 */
package app.nav.state;

import android.content.Context;

import androidx.navigation.NavController;

public class AppNavController extends NavController {
    public AppNavController(final Context context) {
        super(context);
    }
}
