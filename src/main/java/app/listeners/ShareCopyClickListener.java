/*
 * Carries out a dialog button from the recipe search screen by sending the recipe text out of the
 * app. The kind given at construction picks the action: 0 opens a system share chooser with the
 * text as plain text, and any other value copies the text to the clipboard and shows a short
 * toast. Both actions add the copiedFrom resource string after the text.
 */
package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;

public final class ShareCopyClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SearchRecipeActivity activity;
    public final String text;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // kind 0 shares the recipe text, any other kind copies it to the clipboard
        switch (kind) {
            case 0: {
                Activity activity = this.activity;
                String text = this.text;
                ArrayList<String> ingredientList2 = SearchRecipeActivity.ingredientList;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // Two newlines separate the recipe from the copiedFrom line when sharing, whereas
                // the clipboard copy below joins them with no separator.
                intent.putExtra("android.intent.extra.TEXT", text + "\n\n" + activity.getString(R.string.copiedFrom));
                intent.setType("text/plain");
                // The chooser asks the user to pick a target app each time, and its title is a
                // fixed literal rather than a string resource.
                activity.startActivity(Intent.createChooser(intent, "Поделиться"));
                return;
            }
            default: {
                Activity activity2 = this.activity;
                String text2 = this.text;
                ArrayList<String> ingredientList3 = SearchRecipeActivity.ingredientList;
                // The toast is shown before the text is placed on the clipboard, with an empty
                // clip label.
                Toast.makeText(activity2, activity2.getString(R.string.copiedRecipe), Toast.LENGTH_SHORT).show();
                ((ClipboardManager) activity2.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text2 + activity2.getString(R.string.copiedFrom)));
            }
        }
    }

    /**
     * i becomes kind; only 0 shares, and every other value copies.
     */
    public ShareCopyClickListener(SearchRecipeActivity activity, String str, int i) {
        this.kind = i;
        this.activity = activity;
        this.text = str;
    }
}
