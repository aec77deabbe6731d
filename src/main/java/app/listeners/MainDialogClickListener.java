/*
 * Reacts to a button in one of the main screen's dialogs, chosen by the action value given at
 * construction. The choices are closing the task, upgrading the database, starting or restarting
 * the guide highlight on the lightning view, or offering a preselected product list. State lives
 * in the activity's boolean preferences first, guide and upgraded, and in its dbHelper and
 * database fields, which the upgrade replaces.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.IOException;

public final class MainDialogClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action)
        {
            case 0: closeActivity();
                break;
            case 1: upgradeDatabase();
                break;
            case 2: showGuide();
                break;
            case 3: offerFamousProducts();
                break;
            default: restartGuide();
                break;
        }
    }

    private void closeActivity()
    {
        // finishAffinity closes this activity and every activity below it in the same task.
        activity.finishAffinity();
    }

    private void upgradeDatabase()
    {
        try {
            // The preference and the success toast come only after updateDatabase returns without
            // throwing.
            activity.dbHelper.updateDatabase();
            activity.putPrefBoolean("upgraded", true);
            Toast.makeText(activity, activity.getString(R.string.bdSuccess), Toast.LENGTH_SHORT).show();
        } catch (IOException throwable) {
            // An IOException becomes an unchecked Error, so a failed update stops the app instead
            // of going on with the old data.
            throw new Error("UnableToUpdateDatabase");
        }
        // A fresh writable handle replaces activity.database after the update, so later queries in
        // the activity use it.
        activity.database = activity.dbHelper.getWritableDatabase();
    }

    private void showGuide()
    {
        View view = activity.findViewById(R.id.lightning);
        String title = activity.getString(R.string.recipesOfTheDay);
        String description = activity.getString(R.string.guide1);
        TapTarget highlight = TapTarget.forView(view, title, description);
        highlight.outerCircleColor(R.color.dblue);
        highlight.outerCircleAlpha(0.95F);
        highlight.targetCircleColor(R.color.white);
        highlight.titleTextSize(30);
        highlight.titleTextColor(R.color.white);
        highlight.descriptionTextSize(20);
        highlight.textTypeface(Typeface.SANS_SERIF);
        highlight.dimColor(R.color.black);
        highlight.drawShadow(true);
        highlight.cancelable(true);
        highlight.tintTarget(true);
        highlight.targetRadius(23);
        // The highlight's events go to MainTransitionListener, while restartGuide builds the same
        // highlight but hands it to MainCheckListener.
        TapTargetView.showFor(activity, highlight, new MainTransitionListener(activity));
    }

    // On the first start offers a preselected list of common products to add
    private void offerFamousProducts()
    {
        // The list is offered only while the first preference is true, and that preference becomes
        // false right after the dialog is shown, so it appears once.
        if (activity.getPrefBoolean("first")) {
            String[] products = {"608", "846", "886", "131", "786", "890", "190", "591", "121", "198", "176",
                    "241", "832", "229", "140", "231", "754", "913", "895"};
            // The bound 19 matches both the products and checked arrays, so adding an id means
            // changing all three.
            for (int index = 0; index < 19; index++) {
                Cursor cursor = activity.database.rawQuery("SELECT * FROM products WHERE id = ?",
                        new String[]{products[index].toLowerCase()});
                cursor.moveToFirst();
                // Each id is overwritten in place with the capitalized name from column 2, so
                // after the loop the array holds display names for the dialog.
                products[index] = FridgeActivity.capitalize(cursor.getString(2));
                cursor.close();
            }
            boolean[] checked = {true, true, true, true, true, true, true, true, true, true, true, true, true,
                    true, true, true, true, true, true};
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme);
            builder.setTitle(activity.getString(R.string.famousProducts));
            builder.setBackground(activity.getDrawable(R.drawable.alert2));
            // The same checked array instance goes to the dialog, CategoryChoiceListener and
            // ProductSelectionListener.
            CategoryChoiceListener checkListener = new CategoryChoiceListener(checked, 1);
            builder.setMultiChoiceItems(products, checked, checkListener);
            builder.setPositiveButton(activity.getString(R.string.add), new ProductSelectionListener(activity, checked, products));
            builder.setNegativeButton(activity.getString(R.string.cancel), null);
            builder.setCancelable(false);
            builder.show();
            activity.putPrefBoolean("first", false);
        }
        // The hint toast and clearing guide happen on every call, whether or not the product list
        // was shown.
        Toast.makeText(activity, activity.getString(R.string.hintGuide), Toast.LENGTH_LONG).show();
        activity.putPrefBoolean("guide", false);
    }

    private void restartGuide()
    {
        // The guide preference is set to true before the highlight is shown.
        activity.putPrefBoolean("guide", true);
        View view = activity.findViewById(R.id.lightning);
        String title = activity.getString(R.string.recipesOfTheDay);
        String description = activity.getString(R.string.guide1);
        TapTarget highlight = TapTarget.forView(view, title, description);
        highlight.outerCircleColor(R.color.dblue);
        highlight.outerCircleAlpha(0.95F);
        highlight.targetCircleColor(R.color.white);
        highlight.titleTextSize(30);
        highlight.titleTextColor(R.color.white);
        highlight.descriptionTextSize(20);
        highlight.textTypeface(Typeface.SANS_SERIF);
        highlight.dimColor(R.color.black);
        highlight.drawShadow(true);
        highlight.cancelable(true);
        highlight.tintTarget(true);
        highlight.targetRadius(23);
        TapTargetView.showFor(activity, highlight, new MainCheckListener(activity));
    }

}
