/*
 * Dims one ImageView to 0.35 opacity whenever any button of the dialog is pressed. The mode fixed
 * at construction only decides which static value is read into a local first, and every branch
 * then sets the same alpha and returns.
 */
package app.fragments;

import android.content.DialogInterface;
import android.widget.ImageView;

import java.util.ArrayList;

public final class AlphaClickListener implements DialogInterface.OnClickListener {
    public final ImageView imageView;
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 to 3 each read the label of their matching dialog source. Any other mode,
        // including a negative one, falls to default and reads the shared product-name list.
        switch (this.mode) {
            case 0: {
                String label = FirstDialogSource.label;
                imageView.setAlpha(0.35F);
                return;
            }
            case 1: {
                String label = SecondDialogSource.label;
                imageView.setAlpha(0.35F);
                return;
            }
            case 2: {
                String label = ThirdDialogSource.label;
                imageView.setAlpha(0.35F);
                return;
            }
            case 3: {
                String label = FourthDialogSource.label;
                imageView.setAlpha(0.35F);
                return;
            }
            default: {
                ArrayList<String> names = GlobalProductNames.productNames;
                imageView.setAlpha(0.35F);
                return;
            }
        }

    }

    public AlphaClickListener(ImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }
}
