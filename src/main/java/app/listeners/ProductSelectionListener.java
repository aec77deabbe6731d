/*
 * Applies the ticks from a multi-choice product dialog to the products table when its button is
 * pressed. Each constructor fixes a mode from the type of screen it receives, and onClick casts
 * target back to that type. Mode 0 marks each checked product as in the fridge and opens
 * FridgeActivity. Modes 1 to 5 mark each checked product as in the cart, show that screen's static
 * cart indicator, and record it in MainActivity.incVisible and the default shared preference
 * "inc".
 */
package app.listeners;

import android.view.View;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;

import app.fragments.BannedRecipeFragment;
import app.fragments.FolderRecipeFragment;
import app.fragments.MainIngredientsFragment;
import app.fragments.SearchIngredientsFragment;
import app.fragments.StarredIngredientsFragment;

public final class ProductSelectionListener implements DialogInterface.OnClickListener {

    /**
     * Set only by the constructor overload, from 0 to 5; onClick's default branch handles 5.
     */
    public final int mode;
    /**
     * Held as Object so one field can carry any of the six screen types; the mode says which cast
     * is valid.
     */
    public final Object target;
    /**
     * checked and names are parallel arrays: checked[i] says whether names[i] was ticked, so names
     * must be at least as long as checked.
     */
    public final boolean[] checked;
    public final String[] names;

    public ProductSelectionListener(MainActivity target, boolean[] checked, String[] names) {
        this.mode = 0;
        this.target = target;
        this.checked = checked;
        this.names = names;
    }

    public ProductSelectionListener(BannedRecipeFragment target, boolean[] checked, String[] names) {
        this.mode = 1;
        this.target = target;
        this.checked = checked;
        this.names = names;
    }

    public ProductSelectionListener(FolderRecipeFragment target, boolean[] checked, String[] names) {
        this.mode = 2;
        this.target = target;
        this.checked = checked;
        this.names = names;
    }

    public ProductSelectionListener(MainIngredientsFragment target, boolean[] checked, String[] names) {
        this.mode = 3;
        this.target = target;
        this.checked = checked;
        this.names = names;
    }

    public ProductSelectionListener(SearchIngredientsFragment target, boolean[] checked, String[] names) {
        this.mode = 4;
        this.target = target;
        this.checked = checked;
        this.names = names;
    }

    public ProductSelectionListener(StarredIngredientsFragment target, boolean[] checked, String[] names) {
        this.mode = 5;
        this.target = target;
        this.checked = checked;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Puts the checked products into the fridge
                MainActivity activity = (MainActivity) target;
                // Example: checked {true, false, true} with names {"Milk", "Eggs", "Salt"} runs
                // two updates, for "milk" and "salt".
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        // The name is lowercased before binding, so it only matches product rows
                        // stored in lowercase; a name with no matching row updates nothing.
                        activity.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?",
                                new String[]{names[i].toLowerCase()});
                    }
                }
                // The fridge screen opens even when nothing was checked.
                activity.startActivity(new Intent(activity, FridgeActivity.class));
                return;
            }
            case 1: {
                // Modes 1 to 5 differ only in which fragment supplies the database and context and
                // which activity's static indicator is shown.
                BannedRecipeFragment fragment = (BannedRecipeFragment) target;
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        fragment.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?",
                                new String[]{names[i].toLowerCase()});
                        // The indicator, flag and preference are set inside the loop, once per
                        // checked item; with nothing checked, none of them change.
                        BannedRecipeActivity.incIcon.setVisibility(View.VISIBLE);
                        // MainActivity.incVisible is static, so this flag is shared by every
                        // screen that reads it.
                        MainActivity.incVisible = true;
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.rootView.getContext())
                                .edit();
                        // apply writes the preference change in the background without blocking
                        // the click.
                        editor.putBoolean("inc", true);
                        editor.apply();
                    }
                }
                // Unlike mode 0, the cart modes return without opening another screen.
                return;
            }
            case 2: {
                FolderRecipeFragment fragment = (FolderRecipeFragment) target;
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        fragment.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?",
                                new String[]{names[i].toLowerCase()});
                        FolderRecipeActivity.incImage.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        // This fragment reaches its context through its view (requireView), where
                        // the other modes use rootView.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.requireView().getContext())
                                .edit();
                        editor.putBoolean("inc", true);
                        editor.apply();
                    }
                }
                return;
            }
            case 3: {
                MainIngredientsFragment fragment = (MainIngredientsFragment) target;
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        fragment.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?",
                                new String[]{names[i].toLowerCase()});
                        MainRecipeActivity.incIcon.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.rootView.getContext())
                                .edit();
                        editor.putBoolean("inc", true);
                        editor.apply();
                    }
                }
                return;
            }
            case 4: {
                SearchIngredientsFragment fragment = (SearchIngredientsFragment) target;
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        fragment.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?",
                                new String[]{names[i].toLowerCase()});
                        SearchRecipeActivity.incIcon.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.rootView.getContext())
                                .edit();
                        editor.putBoolean("inc", true);
                        editor.apply();
                    }
                }
                return;
            }
            default: {
                StarredIngredientsFragment fragment = (StarredIngredientsFragment) target;
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        // This fragment's fields are db and view instead of database and rootView,
                        // but the steps match the other cart modes.
                        fragment.db.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?",
                                new String[]{names[i].toLowerCase()});
                        StarredRecipeActivity.incView.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.view.getContext())
                                .edit();
                        editor.putBoolean("inc", true);
                        editor.apply();
                    }
                }
                return;
            }
        }
    }
}
