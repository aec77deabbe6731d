package app.listeners;

import com.fenreto.fridgex.Activity.MainActivity;

import n3.d_2;

/** Dismisses the current tip and moves the main screen on to its next tip. */
public class MainTransitionListener extends d_2.l_2 {
    public final MainActivity mainActivity;

    public MainTransitionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Each callback updates the item, then asks the main screen for its menu tip.
     */
    @Override
    public void a(d_2 item) {
        item.b(false);
        MainActivity.showMenuTip(mainActivity);
    }

    @Override
    public void b(d_2 item) {
        item.b(true);
        MainActivity.showMenuTip(mainActivity);
    }

    @Override
    public void c(d_2 item) {
        // Calls b first, so showMenuTip runs twice for this callback.
        b(item);
        MainActivity.showMenuTip(mainActivity);
    }
}
