/*
 * Handles the two choices of the recipe dialog. Kind 0 sends the recipe text with the copiedFrom
 * string through a system share chooser. Any other kind shows a toast and puts the text on the
 * clipboard.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.R;

/** Диалоги рецепта: поделиться / скопировать. */
public final class RecipeShareListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainRecipeActivity activity;
    public final String text;

    public RecipeShareListener(MainRecipeActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The text and copiedFrom are separated by a blank line. Example: "Soup" becomes
                // "Soup", two line breaks, then the copiedFrom text.
                String body = text + "\n\n" + activity.getString(R.string.copiedFrom);
                Intent share = new Intent();
                share.setAction("android.intent.action.SEND");
                share.putExtra("android.intent.extra.TEXT", body);
                share.setType("text/plain");
                activity.startActivity(Intent.createChooser(share, "Поделиться"));
                break;
            }
            default: {
                // Here copiedFrom is appended with no separator, unlike the share branch. The clip
                // label is empty, and "clipboard" is the name of the clipboard system service.
                Toast.makeText(activity, activity.getString(R.string.copiedRecipe), Toast.LENGTH_SHORT).show();
                ((ClipboardManager) activity.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("", text + activity.getString(R.string.copiedFrom)));
                break;
            }
        }
    }
}
