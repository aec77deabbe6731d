/*
 * Dialog button handler for the recipe editor. The index fixed at construction picks what a click
 * does. Index 2 builds a confirmation dialog whose positive button is a second instance with index
 * 4, so deletion only runs after that second click. Deletion looks up the recipe row by the
 * activity's recipeId and builds the image file name from the row's fourth column. It then removes
 * the image file and the row, and returns to the edit list.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.EditListActivity;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.IOException;

/**
 * Index 0 and 3 open EditListActivity, 1 stores the chosen item as the editor's state, 2 asks for confirmation, and any
 * other index, such as 4, deletes the recipe.
 */
public final class EditorDialogClickListener implements DialogInterface.OnClickListener {
  public final EditorActivity activity;
  /**
   * Chosen by the code that creates the dialog; 4 is the value that the confirmation dialog itself
   * passes for the delete step.
   */
  public final int index;

  public EditorDialogClickListener(EditorActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.index) {
      case 0: this.activity.startActivity(new Intent(this.activity, EditListActivity.class));
        return;
      // which is the position the user picked in the dialog's list, stored as is for the editor to
      // read.
      case 1: this.activity.state = which;
        return;
      case 2: {
        // Asks for confirmation before the recipe is deleted
        EditorActivity c = this.activity;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(c, R.style.secAlertTheme);
        builder.setTitle(c.getString(R.string.sure));
        builder.setMessage(Html.fromHtml("<font color='#B5B5B5'>" + c.getString(R.string.finalDecision)
            + "</font>"));
        builder.setBackground(c.getDrawable(R.drawable.alert));
        builder.setNegativeButton(c.getString(R.string.cancel), NoOpClickListener.cancelListener);
        // The positive button carries index 4, so accepting reaches the default branch and
        // deletes; cancel closes without touching the recipe.
        builder.setPositiveButton(c.getString(R.string.accept), new EditorDialogClickListener(c, 4));
        builder.show();
        return;
      }
      case 3: this.activity.startActivity(new Intent(this.activity, EditListActivity.class));
        return;
      default: {
        // Deletes the recipe together with its stored image
        EditorActivity c = this.activity;
        Cursor cursor = c.dbz.rawQuery("SELECT * FROM recipes WHERE id = ?", new String[]{c.recipeId});
        cursor.moveToFirst();
        // computeRecipeKey turns column 3 of the row into the number used in the image name, so a
        // key of 7 gives recipe_7.png in imageDir.
        int imageNumber = EditorActivity.computeRecipeKey(cursor.getString(3));
        File dir = new ContextWrapper(c).getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(dir, "recipe_" + imageNumber + ".png");
        file.delete();
        // If the plain delete left the file, the canonical path is tried next, and then deletion
        // by file name through the application context.
        if (file.exists()) {
          try {
            file.getCanonicalFile().delete();
          } catch (IOException e) {
            e.printStackTrace();
          }
          if (file.exists()) {
            c.getApplicationContext().deleteFile(file.getName());
          }
        }
        // The row is deleted only after the image, because the image name is derived from the row
        // that the cursor has already read.
        c.dbz.delete("recipes", "id = ?", new String[]{c.recipeId});
        c.startActivity(new Intent(c, EditListActivity.class));
        Toast.makeText(c, c.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        cursor.close();
        return;
      }
    }
  }
}
