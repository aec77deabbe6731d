/*
 * Dialog handler that exports a recipe's text from the recipe screen. Index 0 sends it through the
 * system share chooser as plain text; any other index copies it to the clipboard and shows a
 * toast. Both add the copiedFrom string: after a blank line when sharing, and directly after the
 * text when copying.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.R;

public final class RecipeShareDialogListener implements DialogInterface.OnClickListener {
  public final FolderRecipeActivity activity;
  public final String text;
  public final int index;

  public RecipeShareDialogListener(FolderRecipeActivity activity, String text, int index) {
    this.index = index;
    this.activity = activity;
    this.text = text;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.index) {
      case 0: {
        Intent intent = new Intent();
        // A SEND intent with a text/plain type lets any app that accepts shared text receive the
        // recipe.
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT",
            this.text + "\n\n" + this.activity.getString(R.string.copiedFrom));
        intent.setType("text/plain");
        // The chooser title is a fixed literal rather than a string resource.
        this.activity.startActivity(Intent.createChooser(intent,
            "\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f"));
        return;
      }
      default: {
        // The toast is shown before the clip is set, and the clip carries an empty label.
        Toast.makeText(this.activity, this.activity.getString(R.string.copiedRecipe), Toast.LENGTH_SHORT).show();
        ((ClipboardManager) this.activity.getSystemService("clipboard"))
            .setPrimaryClip(ClipData.newPlainText("", this.text + this.activity.getString(R.string.copiedFrom)));
        return;
      }
    }
  }
}
