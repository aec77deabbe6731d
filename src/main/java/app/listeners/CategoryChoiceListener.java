/*
 * Records each toggle in a multi-choice dialog into a boolean array owned by the caller, at the
 * toggled item's position. The mode is stored and switched on, but all nine branches write the
 * same way.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CategoryChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Writes land in the caller's array because only the reference is stored. The caller reads the
     * selection from its own array. The array needs at least as many slots as the dialog has
     * items, or a write throws ArrayIndexOutOfBoundsException.
     */
    private final boolean[] checked;

    private final int mode;

    @Override
    public final void onClick(DialogInterface dlg, int which, boolean checked) {
        switch (mode) {
            case 0: {
                boolean[] selection = this.checked;
                // which is the item's position, so ticking the third item sets selection[2] to
                // true and unticking it sets it back to false.
                selection[which] = checked;
                break;
            }
            case 1: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
            case 2: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
            case 3: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
            case 4: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
            case 5: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
            case 6: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
            case 7: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
            default: {
                boolean[] selection = this.checked;
                selection[which] = checked;
                break;
            }
        }
    }

    public CategoryChoiceListener(boolean[] checked, int mode) {
        super();
        this.mode = mode;
        // With only a default arm, the array reference is stored for every mode value.
        switch (mode) {
            default: {
                this.checked = checked;
                break;
            }
        }
    }
}
