/*
 * Handles the banned-recipe dialog buttons. It either shares the recipe text through the system
 * chooser or copies it to the clipboard, and in both cases it appends the copiedFrom string.
 */
package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.R;

import java.util.Objects;

public final class ShareOrCopyListener implements DialogInterface.OnClickListener {
    public final int kind; // 0 - share, otherwise copy
    public final BannedRecipeActivity activity;
    /**
     * The full recipe text to share or copy, fixed at construction.
     */
    public final String recipeText;

    public ShareOrCopyListener(BannedRecipeActivity activity, String recipeText, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.recipeText = recipeText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Activity activity = this.activity;
                String recipeText = this.recipeText;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // A blank line separates the recipe from the appended copiedFrom text.
                String text = recipeText + "\n\n" + activity.getString(R.string.copiedFrom);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text sent with
                // ACTION_SEND.
                activity.startActivity(Intent.createChooser(intent, "Поделиться"));
            }
            break;
            default: {
                Activity activity = this.activity;
                String recipeText = this.recipeText;
                TextView recipeTitle = BannedRecipeActivity.recipeTitle;

                // The confirmation toast appears before the clipboard is actually written.
                Toast.makeText(activity, activity.getString(R.string.copiedRecipe), Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Unlike sharing, no separator is added here, so copiedFrom follows the recipe
                // text directly.
                String text = recipeText + activity.getString(R.string.copiedFrom);
                ClipData clip = ClipData.newPlainText("", text);
                clipboard.setPrimaryClip(clip);
            }
            break;
        }
    }
}
