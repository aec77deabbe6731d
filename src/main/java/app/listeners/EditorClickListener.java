/*
 * Handles the recipe editor's button clicks, and the kind given at construction picks the action.
 * Kind 0 reads the category names and the recipe's saved category from the editor's database, then
 * shows a single-choice dialog. Kinds 1 and 2 show a protein, fat and carbohydrate form filled in
 * from the editor's values, and kind 3 opens an image picker. Kind 4 and the default kind both
 * first check the editor's incomplete-field icons and product amounts: kind 4 then saves or shows
 * an error toast, and the default kind either opens the edit list or asks for confirmation. The
 * listener objects given to the dialog builders handle what the dialogs return.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.EditListActivity;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.R;

import app.compat.SyncLock;
import app.fridge.ui.ProductAmountAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Reads and writes the editor's fields and its static icon views directly, so those views must
 * exist before any click.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final int kind; // 0 - choose category, 1/2 - fill in nutrition fields, 3 - pick image, 4 - save recipe, otherwise - confirm applying changes

    public final EditorActivity activity;

    public EditorClickListener(EditorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                EditorActivity activity0 = activity;

                // Category names come from the third column of each row, in query order; that
                // order is both the dialog order and the index space of state.
                Cursor categoryCursor = activity0.dbz.rawQuery("SELECT * FROM recipe_category_local", null);
                categoryCursor.moveToFirst();

                List<String> categoryList = new ArrayList<>();
                // moveToFirst on an empty table leaves the cursor after the last row, so the loop
                // never runs and the list stays empty.
                while (!categoryCursor.isAfterLast()) {
                    categoryList.add(categoryCursor.getString(2));
                    categoryCursor.moveToNext();
                }

                // The recipe's current category is the third column of the recipes row whose name
                // equals recipeNameExtra.
                Cursor cursor = activity0.dbz.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{activity0.recipeNameExtra});
                cursor.moveToFirst();
                // state is seeded from the database only on the first open (selectedIndex 0);
                // later opens reuse whatever value state holds by then. Example: with categories
                // [Soup, Salad] and Salad stored, the first click sets state to 1. A stored name
                // that is not in the list gives -1, and the dialog starts with no item checked.
                if (activity0.selectedIndex == 0) {
                    activity0.state = categoryList.indexOf(cursor.getString(2));
                }
                // Incremented on every open, so the seeding above runs only on the first open.
                activity0.selectedIndex++;
                cursor.close();
                categoryCursor.close();

                // Copied into an array for setSingleChoiceItems, keeping the same order and
                // indices as categoryList.
                String[] strings = new String[categoryList.size()];
                for (int i = 0; i < categoryList.size(); i++) strings[i] = categoryList.get(i);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity0, R.style.secAlertTheme);
                builder.setTitle(activity0.getString(R.string.edit1));
                builder.setBackground(activity0.getDrawable(R.drawable.alert2));
                // state is the preselected item and taps go to EditorDialogClickListener with kind
                // 1. The Done button's DeleteUndoListener gets the same name array, in the same
                // order as the dialog indices.
                builder.setSingleChoiceItems(strings, activity0.state, new EditorDialogClickListener(activity0, 1));
                builder.setPositiveButton(activity0.getString(R.string.done), new DeleteUndoListener(activity0, strings));
                builder.setNegativeButton(activity0.getString(R.string.cancel), null);
                builder.show();
                break;
            case 1:
                EditorActivity activity1 = activity;
                ImageView productIcon1 = EditorActivity.productIncIcon;

                View layout = activity1.getLayoutInflater().inflate(R.layout.alert_edit_text_layout, null);
                TextInputEditText proteins = layout.findViewById(R.id.proteins);
                TextInputEditText fats = layout.findViewById(R.id.fats);
                TextInputEditText carbohydrates = layout.findViewById(R.id.carbohydrates);

                // A stored "0" leaves the field blank instead of showing a literal zero.
                if (!activity1.proteins.equals("0")) proteins.setText(activity1.proteins);
                if (!activity1.fats.equals("0")) fats.setText(activity1.fats);
                if (!activity1.carbs.equals("0")) carbohydrates.setText(activity1.carbs);

                MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(activity1, R.style.secAlertTheme);
                builder1.setView(layout);
                builder1.setBackground(activity1.getDrawable(R.drawable.alert));
                builder1.setTitle("Заполните поля");
                builder1.setNegativeButton(activity1.getString(R.string.cancel), null);
                // FilterDialogListener gets the three input views, so it can read what was typed
                // when Done is pressed; this case passes 1 as its last argument.
                builder1.setPositiveButton(activity1.getString(R.string.done), new FilterDialogListener(activity1, proteins, fats, carbohydrates, 1));
                builder1.show();
                break;
            // Builds the same nutrition form as kind 1; the only difference is the 0 passed as the
            // last argument to FilterDialogListener.
            case 2:
                EditorActivity activity2 = activity;
                ImageView productIcon2 = EditorActivity.productIncIcon;

                View layout1 = activity2.getLayoutInflater().inflate(R.layout.alert_edit_text_layout, null);
                TextInputEditText proteins1 = layout1.findViewById(R.id.proteins);
                TextInputEditText fats1 = layout1.findViewById(R.id.fats);
                TextInputEditText carbohydrates1 = layout1.findViewById(R.id.carbohydrates);

                if (!activity2.proteins.equals("0")) proteins1.setText(activity2.proteins);
                if (!activity2.fats.equals("0")) fats1.setText(activity2.fats);
                if (!activity2.carbs.equals("0")) carbohydrates1.setText(activity2.carbs);

                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(activity2, R.style.secAlertTheme);
                builder2.setView(layout1);
                builder2.setBackground(activity2.getDrawable(R.drawable.alert));
                builder2.setTitle("Заполните поля");
                builder2.setNegativeButton(activity2.getString(R.string.cancel), null);
                builder2.setPositiveButton(activity2.getString(R.string.done), new FilterDialogListener(activity2, proteins1, fats1, carbohydrates1, 0));
                builder2.show();
                break;
            case 3:
                EditorActivity activity3 = activity;
                ImageView productIcon3 = EditorActivity.productIncIcon;

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Any image type can be chosen. The picked image returns to the editor's
                // onActivityResult under request code 228, so that handler must check the same
                // code.
                activity3.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 228);
                break;
            case 4:
                EditorActivity activity4 = activity;
                ImageView productIcon4 = EditorActivity.productIncIcon;

                // View.VISIBLE is 0, so a visible incomplete icon marks a field that is still
                // missing.
                int visibility1 = EditorActivity.nameIncIcon.getVisibility();
                int visibility2 = activity4.imageIncIconField.getVisibility();
                int visibility3 = EditorActivity.timeIncIcon.getVisibility();
                int visibility4 = EditorActivity.caloriesIncIcon.getVisibility();
                int visibility5 = EditorActivity.categoryIncIcon.getVisibility();
                int visibility6 = EditorActivity.productIncIcon.getVisibility();
                int visibility7 = EditorActivity.recipeIncIcon.getVisibility();
                // Saving needs both conditions: no visible incomplete icon, and indexOfProduct
                // returning -1 for the empty string on the shared amount pairs. The ints are
                // boxed, so contains(0) compares values. Example: a VISIBLE (0) name icon with the
                // rest GONE (8) gives {0, 8}, which contains 0, so the toast shows.
                if ((!new HashSet<>(Arrays.asList(visibility1, visibility2, visibility3, visibility4, visibility5, visibility6, visibility7)).contains(0)) && activity4.indexOfProduct(ProductAmountAdapter.amountPairs, "") == -1) {
                    activity4.saveRecipe(activity4.dbz);
                } else {
                    Toast.makeText(activity4, activity4.getString(R.string.saveError), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                EditorActivity activity5 = activity;
                ImageView productIcon5 = EditorActivity.productIncIcon;

                // The same seven visibilities as kind 4, but this time the set is kept and passed
                // on to EditorSaveListener.
                int visibility11 = EditorActivity.nameIncIcon.getVisibility();
                int visibility12 = activity5.imageIncIconField.getVisibility();
                int visibility13 = EditorActivity.timeIncIcon.getVisibility();
                int visibility14 = EditorActivity.caloriesIncIcon.getVisibility();
                int visibility15 = EditorActivity.categoryIncIcon.getVisibility();
                int visibility16 = EditorActivity.productIncIcon.getVisibility();
                int visibility17 = EditorActivity.recipeIncIcon.getVisibility();

                HashSet<Integer> incompleteValues = new HashSet<>(Arrays.asList(visibility11, visibility12, visibility13, visibility14, visibility15, visibility16, visibility17));
                // The exact opposite of kind 4's save condition. Any visible incomplete icon, or
                // an entry for the empty string, sends the user to EditListActivity instead of the
                // confirmation dialog.
                if (incompleteValues.contains(0) || activity5.indexOfProduct(ProductAmountAdapter.amountPairs, "") != -1) {
                    Intent intent1 = new Intent(activity5, EditListActivity.class);
                    activity5.startActivity(intent1);
                } else {
                    MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(activity5, R.style.secAlertTheme);
                    builder3.setTitle(activity5.getString(R.string.apply));
                    Object compatValue = SyncLock.lock;
                    builder3.setBackground(activity5.getDrawable(R.drawable.alert));
                    // Confirming runs EditorSaveListener with the visibility set and kind 1;
                    // declining runs EditorDialogClickListener with kind 3.
                    builder3.setPositiveButton(activity5.getString(R.string.applyY), new EditorSaveListener(activity5, incompleteValues, 1));
                    builder3.setNegativeButton(activity5.getString(R.string.applyN), new EditorDialogClickListener(activity5, 3));
                    builder3.show();
                }
                break;
        }
    }
}
