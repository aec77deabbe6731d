/*
 * Removes the star from a recipe shown in a folder screen. It clears the in-memory starred flag,
 * takes each listed product back out of the cart, hides the indicator on the calling screen and
 * turns off the shared "inc" flag in MainActivity and in saved settings. It then clears is_starred
 * in the recipes table by the recipe's name.
 */
package app.fridge.ui;

import android.view.View;

import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class FolderClickListener implements View.OnClickListener {
    public final int type;
    public final FolderAdapter adapter;
    public final int position;
    /**
     * Raw list whose elements are cast to Integer in onClick, each a products.id; an empty list
     * skips the cart updates, but the recipe is still un-starred.
     */
    public final ArrayList productIds;

    public FolderClickListener(FolderAdapter folderAdapter, int i, ArrayList arrayList, int type) {
        this.type = type;
        this.adapter = folderAdapter;
        this.position = i;
        this.productIds = arrayList;
    }

    @Override
    public final void onClick(View view) {
        FolderAdapter folderAdapter = this.adapter;
        int i = this.position;
        ArrayList arrayList = this.productIds;
        folderAdapter.recipes.get(i).starred = 0;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            folderAdapter.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE id = ?", new String[]{String.valueOf((Integer) it.next())});
        }
        // the screen that owns the indicator depends on where the listener was created
        switch (type) {
            case 0:
                FolderRecipesListActivity.incIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                FolderActivity.incImage.setVisibility(View.INVISIBLE);
                break;
            default:
                FolderCategoriesActivity.incImage.setVisibility(View.INVISIBLE);
                break;
        }
        MainActivity.incVisible = false;
        // The static field covers the running app, while saveBoolean writes the same false under
        // the key "inc".
        folderAdapter.saveBoolean("inc", false);
        folderAdapter.database.execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{folderAdapter.recipes.get(i).name});
    }
}
