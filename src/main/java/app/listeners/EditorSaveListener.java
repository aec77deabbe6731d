/*
 * Dialog button handler that saves the editor's recipe when both checks pass. Otherwise it shows
 * the saveError toast.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.fridge.ui.ProductAmountAdapter;

import com.fenreto.fridgex.Activity.EditListActivity;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.R;

import java.util.HashSet;

public final class EditorSaveListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditorActivity editor;
    public final HashSet ids;

    public EditorSaveListener(EditorActivity editor, HashSet ids, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.ids = ids;
    }

    @Override public void onClick(DialogInterface d, int w) {
        // ids is a raw HashSet, and contains(0) autoboxes to Integer, so only an Integer zero
        // counts. The second check needs no amount pair to match an empty product name.
        if (!ids.contains(0) && editor.indexOfProduct(ProductAmountAdapter.amountPairs, "") == -1) {
            editor.saveRecipe(editor.dbz);
            // The list screen opens only after a successful save, which is what sets saving; it is
            // not set when saveRecipe fails.
            if (editor.saving) editor.startActivity(new Intent(editor, EditListActivity.class));
        } else Toast.makeText(editor, editor.getString(R.string.saveError), Toast.LENGTH_SHORT).show();
    }
}
