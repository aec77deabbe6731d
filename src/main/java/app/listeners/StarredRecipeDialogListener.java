/*
 * Dialog button handler for the text of a starred recipe. Mode 0 sends the text to a system share
 * chooser, and any other mode copies it to the clipboard and shows a toast. The text and activity
 * are captured at construction, and the which argument is ignored, so one instance acts the same
 * for whichever button it is attached to.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.StarredRecipeActivity;
import com.fenreto.fridgex.R;

public final class StarredRecipeDialogListener implements DialogInterface.OnClickListener{
    public final int mode;
    public final String text;
    public final StarredRecipeActivity activity;

    public StarredRecipeDialogListener(StarredRecipeActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                StarredRecipeActivity shareActivity = this.activity;
                String text = this.text;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The copiedFrom string is appended after a blank line here, but in the copy
                // branch it is joined directly to the text with no separator.
                sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + shareActivity.getString(R.string.copiedFrom));
                sendIntent.setType("text/plain");
                // createChooser wraps the send intent so the user picks a target app on each
                // share.
                Intent shareIntent = Intent.createChooser(sendIntent, "Поделиться");
                shareActivity.startActivity(shareIntent);
                break;
            default:
                StarredRecipeActivity copyActivity = this.activity;
                String text2 = this.text;

                Toast.makeText(copyActivity, copyActivity.getString(R.string.copiedRecipe), Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) copyActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", text2 + copyActivity.getString(R.string.copiedFrom));
                clipboard.setPrimaryClip(clip);
                break;
        }
    }
}
