/*
 * Dialog button handler whose onClick does nothing. The two shared instances, kinds 0 and 1, let a
 * dialog button close the dialog with no further action.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    public static final NoOpClickListener dismissListener = new NoOpClickListener(0);
    public static final NoOpClickListener cancelListener = new NoOpClickListener(1);

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
