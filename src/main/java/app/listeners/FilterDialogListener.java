/*
 * Dialog button handler with two roles, chosen by constructor. It keeps a target and three value
 * slots whose types depend on kind. Kinds 0 and 1 run identical code: they copy each non-empty
 * field into the editor's stored values, hide the icon and show the three values joined. Kind 2
 * walks the checked flags, updates a database row for each checked product and then refreshes the
 * activity's adapter.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;

/**
 * Kinds 0 and 1 update the proteins/fats/carbohydrates info in the editor; kind 2, set only by the second constructor,
 * marks checked products as in the fridge.
 */
public final class FilterDialogListener implements DialogInterface.OnClickListener {
    /**
     * Picks the onClick branch and so the runtime types cast from target and the three value
     * slots.
     */
    public final int kind;
    public final Object target;
    /**
     * The three slots hold the three text fields for kinds 0 and 1. For kind 2 they hold the
     * checked flags, the database and the product ids, in that order.
     */
    public final Object valueA;
    public final Object valueB;
    public final Object valueC;

    /**
     * Fields must be given in the order proteins, fats, carbohydrates; only kind 0 or 1 belongs with this
     * constructor.
     */
    public FilterDialogListener(
            EditorActivity target,
            TextInputEditText firstChip,
            TextInputEditText secondChip,
            TextInputEditText thirdChip,
            int kind) {
        this.kind = kind;
        this.target = target;
        this.valueA = firstChip;
        this.valueB = secondChip;
        this.valueC = thirdChip;
    }

    public FilterDialogListener(FridgeCategoriesActivity activity, boolean[] checked, SQLiteDatabase db,
            String[] productIds) {
        kind = 2;
        this.target = activity;
        this.valueA = checked;
        this.valueB = db;
        this.valueC = productIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                EditorActivity ed = (EditorActivity) target;
                TextInputEditText name = (TextInputEditText) valueA;
                TextInputEditText time = (TextInputEditText) valueB;
                TextInputEditText pers = (TextInputEditText) valueC;
                // An empty field leaves the stored value as it was. If fats was "5" and its field
                // is left empty, the message still shows 5 in the middle.
                if (!name.getText().toString().isEmpty()) ed.proteins = name.getText().toString();
                if (!time.getText().toString().isEmpty()) ed.fats = time.getText().toString();
                if (!pers.getText().toString().isEmpty()) ed.carbs = pers.getText().toString();
                // Example: proteins "10", fats "5", carbohydrates "20" shows "10, 5, 20".
                String message = ed.proteins + ", " + ed.fats + ", " + ed.carbs;
                ed.pfcIncIconField.setVisibility(View.INVISIBLE);
                ed.proteinFatCarbInput.setText(message);
                break;
            }
            case 1: {
                EditorActivity ed = (EditorActivity) target;
                TextInputEditText name = (TextInputEditText) valueA;
                TextInputEditText time = (TextInputEditText) valueB;
                TextInputEditText pers = (TextInputEditText) valueC;
                if (!name.getText().toString().isEmpty()) ed.proteins = name.getText().toString();
                if (!time.getText().toString().isEmpty()) ed.fats = time.getText().toString();
                if (!pers.getText().toString().isEmpty()) ed.carbs = pers.getText().toString();
                String message = ed.proteins + ", " + ed.fats + ", " + ed.carbs;
                ed.pfcIncIconField.setVisibility(View.INVISIBLE);
                ed.proteinFatCarbInput.setText(message);
                break;
            }
            // Any kind other than 0 or 1 lands here and casts target to FridgeCategoriesActivity.
            // So the first constructor must not be given another kind.
            default: {
                FridgeCategoriesActivity activity = (FridgeCategoriesActivity) target;
                boolean[] checked = (boolean[]) valueA;
                SQLiteDatabase db = (SQLiteDatabase) valueB;
                String[] productIds = (String[]) valueC;
                // checked and productIds are parallel arrays, so productIds needs at least
                // checked.length entries. Each id is lowercased before it is bound as the
                // parameter of the WHERE clause.
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        db.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                                new String[]{productIds[i].toLowerCase()});
                    }
                }
                // The adapter is refreshed once, after every checked row has been updated.
                activity.refreshAdapter();
                break;
            }
        }
    }
}
