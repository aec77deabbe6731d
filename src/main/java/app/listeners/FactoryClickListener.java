/*
 * Click handler for the recipe editor; the mode fixed at construction picks the action run on the
 * held FactoryActivity. Mode 0 builds a category picker from the local database, modes 1 and 2
 * open one nutrient input dialog, and mode 3 requests an image whose result returns to the
 * activity. Mode 4 and the default both judge completeness by the visibility of eight indicator
 * views: mode 4 then saves or warns, while the default decides how to leave the screen. Later
 * steps run in the dialog listeners built here, and static lists on the adapters and activity are
 * read or cleared.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.WriterActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.fridge.ui.FactoryProductAdapter;
import app.fridge.ui.ProductAmountAdapter2;

public final class FactoryClickListener implements View.OnClickListener {

    public final int mode;
    public final FactoryActivity activity;

    public FactoryClickListener(FactoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
                FactoryActivity activity = this.activity;
                // Reads every row of recipe_category_local and keeps the text of column index 2;
                // moveToFirst on an empty result leaves isAfterLast true, so an empty table gives
                // an empty category array and the loop never runs.
                Cursor cursor = activity.database.rawQuery("SELECT * FROM recipe_category_local", null);
                cursor.moveToFirst();
                ArrayList<String> strings = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    strings.add(cursor.getString(2));
                    cursor.moveToNext();
                }
                cursor.close();
                // Copied into a plain array because setSingleChoiceItems takes a CharSequence
                // array.
                String[] categories = new String[strings.size()];
                for (int i = 0; i < strings.size(); i++) {
                    categories[i] = strings.get(i);
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme);
                String s = activity.getString(R.string.edit1);
                builder.setTitle(s);
                builder.setBackground(activity.getDrawable(R.drawable.alert2));
                // The row checked when the dialog opens comes from activity.counter; taps on rows
                // go to FactoryDialogListener in mode 4 while the list is shown.
                int check = activity.counter;
                FactoryDialogListener listener = new FactoryDialogListener(activity, 4);
                // single-choice list of the stored categories
                builder.setSingleChoiceItems(categories, check, listener);
                // Done passes the same array to DeleteUndoListener, so it receives the categories
                // in the order the rows were shown.
                builder.setPositiveButton(activity.getString(R.string.done), new DeleteUndoListener(activity, categories));
                builder.setNegativeButton(activity.getString(R.string.cancel), null);
                builder.show();
                break;

            case 1:
                View view1 = this.activity.getLayoutInflater().inflate(R.layout.alert_edit_text_layout, null);
                final TextInputEditText proteins1 = view1.findViewById(R.id.proteins), fats1 = view1.findViewById(R.id.fats), carbohydrates1 = view1.findViewById(R.id.carbohydrates);
                // A stored value of "0" leaves the field empty instead of prefilled; for example,
                // proteins "12" shows 12, while proteins "0" shows an empty field. equals is
                // called on the activity's strings, so they must be non-null here.
                if (!this.activity.proteins.equals("0")) proteins1.setText(this.activity.proteins);
                if (!this.activity.fats.equals("0")) fats1.setText(this.activity.fats);
                if (!this.activity.carbohydrates.equals("0")) carbohydrates1.setText(this.activity.carbohydrates);
                MaterialAlertDialogBuilder alertDialogBuilder1 = new MaterialAlertDialogBuilder(this.activity, R.style.secAlertTheme);
                alertDialogBuilder1.setView(view1);
                alertDialogBuilder1.setBackground(this.activity.getDrawable(R.drawable.alert));
                // The title is a literal string rather than a resource, unlike the button labels.
                alertDialogBuilder1.setTitle("Заполните поля");
                alertDialogBuilder1.setNegativeButton(this.activity.getString(R.string.cancel), null);
                // The three field views go to the listener along with mode 0; case 2 repeats this
                // block and passes mode 1 instead.
                alertDialogBuilder1.setPositiveButton(this.activity.getString(R.string.done), new FactoryInputDialogListener(this.activity, proteins1, fats1, carbohydrates1, 0));
                alertDialogBuilder1.show();
                break;

            case 2:
                View view = this.activity.getLayoutInflater().inflate(R.layout.alert_edit_text_layout, null);
                final TextInputEditText proteins2 = view.findViewById(R.id.proteins), fats2 = view.findViewById(R.id.fats), carbohydrates2 = view.findViewById(R.id.carbohydrates);
                if (!this.activity.proteins.equals("0")) proteins2.setText(this.activity.proteins);
                if (!this.activity.fats.equals("0")) fats2.setText(this.activity.fats);
                if (!this.activity.carbohydrates.equals("0")) carbohydrates2.setText(this.activity.carbohydrates);
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this.activity, R.style.secAlertTheme);
                alertDialogBuilder.setView(view);
                alertDialogBuilder.setBackground(this.activity.getDrawable(R.drawable.alert));
                alertDialogBuilder.setTitle("Заполните поля");
                alertDialogBuilder.setNegativeButton(this.activity.getString(R.string.cancel), null);
                alertDialogBuilder.setPositiveButton(this.activity.getString(R.string.done), new FactoryInputDialogListener(this.activity, proteins2, fats2, carbohydrates2, 1));
                alertDialogBuilder.show();
                break;

            case 3:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                this.activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 228);
                break;

            case 4:
                FactoryActivity activity1 = this.activity;
                // Each of the eight indicator views reports VISIBLE (0), INVISIBLE (4) or GONE
                // (8); only the distinct values are kept in the set.
                int visByYouDishFlag = FactoryActivity.nameIncIcon.getVisibility();
                int visByEditDishFlag = activity1.imgIncIcon.getVisibility();
                int visByCarbohydrates1 = FactoryActivity.timeIncIcon.getVisibility();
                int visByFats1 = FactoryActivity.calIncIcon.getVisibility();
                int visByProteins1 = FactoryActivity.catIncIcon.getVisibility();
                int visByKkal1 = FactoryActivity.prodIncIcon.getVisibility();
                int visByMultiSelect1 = FactoryActivity.recInc.getVisibility();
                int visBy = activity1.pfcIncIcon.getVisibility();
                final HashSet<Integer> set = new HashSet<>();
                set.add(visByYouDishFlag);
                set.add(visByEditDishFlag);
                set.add(visByCarbohydrates1);
                set.add(visByFats1);
                set.add(visByProteins1);
                set.add(visByKkal1);
                set.add(visByMultiSelect1);
                set.add(visBy);

                // a visible flag (0) or an empty amount blocks saving
                if (set.contains(0) || (activity1.indexOfPairBySecond(ProductAmountAdapter2.amounts, "") != -1)) {
                    Toast.makeText(activity1, activity1.getString(R.string.saveError), Toast.LENGTH_SHORT).show();
                } else {
                    // saveRecipe receives the activity's database handle; this branch shows no
                    // confirmation dialog and leaves the shared lists untouched.
                    activity1.saveRecipe(activity1.database);
                }
                break;

            default:
                FactoryActivity activity2 = this.activity;
                // These are the same eight visibility reads as in mode 4, repeated rather than
                // shared.
                int visByYouDishFlag1 = FactoryActivity.nameIncIcon.getVisibility();
                int visByEditDishFlag1 = activity2.imgIncIcon.getVisibility();
                int visByCarbohydrates2 = FactoryActivity.timeIncIcon.getVisibility();
                int visByFats2 = FactoryActivity.calIncIcon.getVisibility();
                int visByProteins2 = FactoryActivity.catIncIcon.getVisibility();
                int visByKkal2 = FactoryActivity.prodIncIcon.getVisibility();
                int visByMultiSelect2 = FactoryActivity.recInc.getVisibility();
                int visBy2 = activity2.pfcIncIcon.getVisibility();
                final HashSet<Integer> set2 = new HashSet<>();
                set2.add(visByYouDishFlag1);
                set2.add(visByEditDishFlag1);
                set2.add(visByCarbohydrates2);
                set2.add(visByFats2);
                set2.add(visByProteins2);
                set2.add(visByKkal2);
                set2.add(visByMultiSelect2);
                set2.add(visBy2);

                // A set of size 1 means all eight indicators share one visibility; for example,
                // eight GONE views give {8} and lead straight out, while one VISIBLE among them
                // gives {8, 0} and leads to a dialog.
                if (set2.size() == 1) {
                    // WriterActivity is started and then the four static selection lists are
                    // cleared, so none of this recipe's product names, amounts or selections stay
                    // in those shared lists.
                    activity2.startActivity(new Intent(activity2, WriterActivity.class));
                    FactoryProductAdapter.productNames.clear();
                    ProductAmountAdapter2.amounts.clear();
                    ProductAmountAdapter2.names.clear();
                    FactoryActivity.selectedProducts.clear();
                    break;
                }

                // recipeSaved picks the wording and the listener modes: unsaved uses saveRecipe
                // with modes 2, and saved uses apply with modes 3. The set built above is handed
                // to SaveDialogListener in both cases.
                if (!activity2.recipeSaved) {
                    final MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(activity2, R.style.secAlertTheme);
                    String string = activity2.getString(R.string.saveRecipe);
                    alertDialogBuilder2.setTitle(string);
                    alertDialogBuilder2.setBackground(activity2.getDrawable(R.drawable.alert));
                    alertDialogBuilder2.setPositiveButton(activity2.getString(R.string.saveY), new SaveDialogListener(activity2, set2, 2));
                    alertDialogBuilder2.setNegativeButton(activity2.getString(R.string.saveN), new FactoryDialogListener(activity2, 2));
                    alertDialogBuilder2.show();
                } else {
                    final MaterialAlertDialogBuilder alertDialogBuilder3 = new MaterialAlertDialogBuilder(activity2, R.style.secAlertTheme);
                    String string = activity2.getString(R.string.apply);
                    alertDialogBuilder3.setTitle(string);
                    alertDialogBuilder3.setBackground(activity2.getDrawable(R.drawable.alert));
                    alertDialogBuilder3.setPositiveButton(activity2.getString(R.string.applyY), new SaveDialogListener(activity2, set2, 3));
                    alertDialogBuilder3.setNegativeButton(activity2.getString(R.string.applyN), new FactoryDialogListener(activity2, 3));
                    alertDialogBuilder3.show();
                }
                break;
        }
    }
}
