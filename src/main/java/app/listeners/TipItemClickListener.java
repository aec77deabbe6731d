/*
 * Handles a click on a list item in one of three places, each chosen by the constructor overload.
 * On the tips and tables screen it opens the tip screen with the item's number. In a recipe folder
 * list it shows a dialog whose two buttons both use DialogClickListener with the same position. In
 * a folder list it opens the folder's recipe screen by name. The target is stored as Object and
 * cast back according to mode.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.TipActivity;
import com.fenreto.fridgex.Activity.TipsAndTablesActivity;
import com.fenreto.fridgex.R;

import app.fridge.ui.DialogClickListener;
import app.fridge.ui.FolderAdapter;
import app.fridge.ui.RecipeFolderAdapter;

public final class TipItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * The item's place in the adapter. Cases 1 and 2 use it to index recipes, so it has to be a
     * valid index when the click happens.
     */
    public final int position;

    public TipItemClickListener(TipsAndTablesActivity activity, int position) {
        this.mode = 0;
        this.target = activity;
        this.position = position;
    }

    public TipItemClickListener(RecipeFolderAdapter adapter, int position) {
        this.mode = 1;
        this.target = adapter;
        this.position = position;
    }

    public TipItemClickListener(FolderAdapter adapter, int position) {
        this.mode = 2;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                TipsAndTablesActivity activity = (TipsAndTablesActivity) target;
                // The extra is position + 1, so the first item (position 0) sends 1. TipActivity
                // therefore gets a number that starts at 1, not a list index.
                activity.startActivity(new Intent(activity, TipActivity.class).putExtra("name", position + 1));
                break;
            case 1:
                // Asks whether to open the recipe or edit it
                RecipeFolderAdapter adapter = (RecipeFolderAdapter) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertTheme2);
                // The title is the editRecipe string, a space and the capitalized recipe name, all
                // read through the adapter's context.
                String recipeName = FridgeActivity.capitalize(adapter.recipes.get(position).name);
                builder.setTitle(adapter.context.getString(R.string.editRecipe) + " " + recipeName);
                builder.setBackground(adapter.context.getDrawable(R.drawable.alert));
                // The same adapter and position go to both buttons. The last argument, 0 for the
                // positive button and 1 for the negative, is how DialogClickListener tells them
                // apart.
                builder.setPositiveButton(adapter.context.getString(R.string.open), new DialogClickListener(adapter, position, 0));
                builder.setNegativeButton(adapter.context.getString(R.string.editor), new DialogClickListener(adapter, position, 1));
                builder.show();
                break;
            // Covers mode 2, the only other value the constructors set.
            default:
                FolderAdapter folderAdapter = (FolderAdapter) target;
                Intent intent = new Intent(folderAdapter.context, FolderRecipeActivity.class);
                // Under the same "name" key that case 0 fills with an int, this case puts the
                // recipe's name string.
                intent.putExtra("name", folderAdapter.recipes.get(position).name);
                folderAdapter.context.startActivity(intent);
                break;
        }
    }
}
