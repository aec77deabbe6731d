/*
 * Dialog click handler for a RecipeFolderAdapter row that opens an activity with the row's recipe
 * name. Type 0 opens FolderRecipeActivity with the name under "name"; any other type opens
 * EditorActivity with it under "kd". The position is fixed at construction and is read from
 * adapter.recipes only when the click arrives.
 */
package app.fridge.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0 opens the recipe folder, anything else opens the editor
    public final int type;
    public final RecipeFolderAdapter host;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button passed as which plays no part; only type decides the target.
        switch(this.type) {
            case 0: {
                RecipeFolderAdapter adapter = this.host;
                int position = this.position;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, FolderRecipeActivity.class);
                intent.putExtra("name", adapter.recipes.get(position).name);
                adapter.context.startActivity(intent);
                return;
            }
            default: {
                RecipeFolderAdapter adapter = this.host;
                int position = this.position;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, EditorActivity.class);
                intent.putExtra("kd", adapter.recipes.get(position).name);
                adapter.context.startActivity(intent);
                return;
            }
        }
    }

    /**
     * position must still index adapter.recipes when the dialog is clicked.
     */
    public DialogClickListener(RecipeFolderAdapter host, int position, int type) {
        this.type = type;
        this.host = host;
        this.position = position;
    }
}
