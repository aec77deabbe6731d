package app.listeners;

import android.os.Handler;
import android.widget.Toast;

/**
 * Schedules a delayed task that acts on a toast after a pause.
 */
public final class ToastDelayer {

    // Posts a ToastCancelTask for the toast on the handler after the given delay
    public static void scheduleToast(Toast toast, int duration, Handler handler, long delay) {
        // duration is passed to the task and has no effect on when the task is posted.
        ToastCancelTask task = new ToastCancelTask(toast, duration);
        handler.postDelayed(task, delay);
    }

}
