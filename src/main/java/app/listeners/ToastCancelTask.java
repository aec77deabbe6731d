/*
 * Runnable that performs one deferred UI action chosen by a mode: it either cancels a stored Toast
 * or makes a table's cell layout refit its column widths. The target is kept as an Object and cast
 * in run according to the mode, so the constructor used and the mode must agree. The Toast
 * constructor takes the mode from the caller, while the CellLayoutManager constructor fixes it at
 * 24.
 */
package app.listeners;

import android.widget.Toast;

import com.evrencoskun.tableview.layoutmanager.CellLayoutManager;

/**
 * Deferred action keyed by mode: 0 to 23 cancel a Toast, and any other value calls fitWidthSize(true) on a
 * CellLayoutManager.
 */
public final class ToastCancelTask implements Runnable {

    public final int mode;
    /**
     * Holds either a Toast or a CellLayoutManager; run decides which cast to apply from the mode
     * alone.
     */
    public final Object target;

    /**
     * Callers pass a mode from 0 to 23 so that run takes a Toast branch. The switch has only a
     * default, so the target is stored whatever the mode.
     */
    public ToastCancelTask(Toast target, int mode) {
        this.mode = mode;
        switch (this.mode) {
            default:
                this.target = target;
                break;
        }
    }

    public ToastCancelTask(CellLayoutManager target) {
        // 24 is the first value past the Toast range, so run reaches its default branch and calls
        // fitWidthSize.
        this.mode = 24;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 0 to 23 all cancel the Toast, so the mode only separates Toast tasks from the
        // layout task.
        switch (this.mode) {
            case 0:
                Toast mainActivity0 = (Toast) target;
                // Toast.cancel hides the toast if it is showing, or stops it from appearing if it
                // has not been shown yet.
                mainActivity0.cancel();
                break;
            case 1:
                ((Toast)target).cancel();
                break;
            case 2:
                ((Toast)target).cancel();
                break;
            case 3:
                ((Toast)target).cancel();
                break;
            case 4:
                ((Toast)target).cancel();
                break;
            case 5:
                ((Toast)target).cancel();
                break;
            case 6:
                ((Toast)target).cancel();
                break;
            case 7:
                ((Toast)target).cancel();
                break;
            case 8:
                Toast columnSettings0 = (Toast) target;
                columnSettings0.cancel();
                break;
            case 9:
                ((Toast)target).cancel();
                break;
            case 10:
                Toast rowSettings0 = (Toast) target;
                rowSettings0.cancel();
                break;
            case 11:
                ((Toast)target).cancel();
                break;
            case 12:
                Toast rowSettings2 = (Toast) target;
                rowSettings2.cancel();
                break;
            case 13:
                Toast rowSettings3 = (Toast) target;
                rowSettings3.cancel();
                break;
            case 14:
                Toast cellSettings0 = (Toast) target;
                cellSettings0.cancel();
                break;
            case 15:
                ((Toast)target).cancel();
                break;
            case 16:
                Toast cellSettings2 = (Toast) target;
                cellSettings2.cancel();
                break;
            case 17:
                ((Toast)target).cancel();
                break;
            case 18:
                Toast headerSettings0 = (Toast) target;
                headerSettings0.cancel();
                break;
            case 19:
                Toast headerSettings2 = (Toast) target;
                headerSettings2.cancel();
                break;
            case 20:
                Toast headerSettings3 = (Toast) target;
                headerSettings3.cancel();
                break;
            case 21:
                ((Toast)target).cancel();
                break;
            case 22:
                Toast footerSettings0 = (Toast) target;
                footerSettings0.cancel();
                break;
            case 23:
                Toast footerSettings2 = (Toast) target;
                footerSettings2.cancel();
                break;
            default:
                ((CellLayoutManager) target).fitWidthSize(true);
                break;
        }
    }
}
