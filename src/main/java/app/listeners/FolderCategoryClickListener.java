/*
 * Turns a tap on a folder category tile into a screen change. The action fixed at construction
 * picks a row id in recipe_categories_global. That row's name is read, stored on the activity's
 * shared query field, and sent as an extra to the next screen.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;

public final class FolderCategoryClickListener implements View.OnClickListener {

    public final FolderActivity activity;
    public final SQLiteDatabase database;
    public final int action;

    public FolderCategoryClickListener(FolderActivity activity, SQLiteDatabase database, int action)
    {
        this.action = action;
        this.activity = activity;
        this.database = database;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            // Actions 0 to 5 map to ids one higher, so action 3 reads row 4, and all of them open
            // FolderCategoriesActivity under the key rec_cat.
            case 0: openCategory(FolderCategoriesActivity.class, 1,"rec_cat");
                break;
            case 1: openCategory(FolderCategoriesActivity.class, 2,"rec_cat");
                break;
            case 2: openCategory(FolderCategoriesActivity.class, 3, "rec_cat");
                break;
            case 3: openCategory(FolderCategoriesActivity.class, 4,"rec_cat");
                break;
            case 4: openCategory(FolderCategoriesActivity.class, 5,"rec_cat");
                break;
            case 5: openCategory(FolderCategoriesActivity.class, 6,"rec_cat");
                break;
            // Action 6 alone goes to FolderRecipesListActivity, and that screen gets the name
            // under the key category instead.
            case 6: openCategory(FolderRecipesListActivity.class, 7,"category");
                break;
            // Any other action value falls back to row 8.
            default: openCategory(FolderCategoriesActivity.class, 8,"rec_cat");
        }
    }

    // Reads the category name with the given id and opens the target screen with it
    private void openCategory(Class<?> target, int id, String key) {
        Intent intent = new Intent(activity, target);
        Cursor cursor = database.rawQuery("SELECT * FROM recipe_categories_global WHERE id = " + id, null);
        // The row must exist: on an empty cursor moveToFirst returns false and reading column 1
        // throws.
        cursor.moveToFirst();
        activity.query = cursor.getString(1);
        cursor.close();
        intent.putExtra(key, activity.query);
        activity.startActivity(intent);
    }

}
