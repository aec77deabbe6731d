/*
 * Runnable that brings up the soft keyboard for a text field on one of nine screens and then
 * focuses that field. Each constructor accepts one activity type and records a matching index. run
 * switches on that index to cast the stored target back to the same type before asking it for the
 * InputMethodManager. Because index and target are set together and both are final, the cast in
 * run always matches the object a constructor received.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

import java.util.ArrayList;

public final class ShowKeyboardRunnable implements Runnable {
    /**
     * Ranges from 0 to 8, one value per constructor. No constructor takes it as an argument, so it
     * cannot disagree with target's type.
     */
    public final int index;
    /**
     * Typed as Object so one field can hold any of the nine activities; run recovers the concrete
     * type by casting according to index.
     */
    public final Object target;
	
    /**
     * The field whose window token is sent to the input method and that receives focus afterwards.
     */
    public final TextInputEditText input;

    /**
     * Every branch does the same three steps: get the system InputMethodManager from the target
     * activity, toggle the soft input for the field's window, then request focus on the field.
     */
    @Override
    public final void run() {
        Activity targetActivity;
        EditText editText9;
        // Each case casts target to the type its constructor stored. For example, an instance
        // built with a FolderActivity has index 4, and the FolderActivity cast succeeds.
        switch (index) {
            case 0: {
                targetActivity = (BannedCategoriesActivity) target;
                editText9 = input;
                Integer[] numArr = BannedCategoriesActivity.drawableIds;
                // Looked up afresh from the target activity each time run executes.
                InputMethodManager inputMethodManager = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInputFromWindow toggles rather than only shows: if the keyboard is
                // already open for this window it is hidden. SHOW_IMPLICIT is the show flag, and 0
                // means no hide flags.
                inputMethodManager.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                // Focus is requested after the toggle, so the keyboard request is issued before
                // the field becomes the focused view.
                editText9.requestFocus();
                return;
            }
            case 1: {
                targetActivity = (BannedProductsActivity) target;
                editText9 = input;
                RecyclerView recyclerView = BannedProductsActivity.productsRecycler;
                InputMethodManager inputMethodManager = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
                return;
            }
            case 2: {
                targetActivity = (CartCategoriesActivity) target;
                editText9 = input;
                Integer[] numArr2 = CartCategoriesActivity.cartImages;
                InputMethodManager inputMethodManager = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
                return;
            }
            case 3: {
                targetActivity = (CartProductsActivity) target;
                editText9 = input;
                RecyclerView productsRecycler = CartProductsActivity.productsRecycler;
                InputMethodManager inputMethodManager = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
                return;
            }
            case 4: {
                targetActivity = (FolderActivity) target;
                editText9 = input;
                ArrayList<String> arrayList = FolderActivity.recipeNames;
                InputMethodManager inputMethodManager = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
                return;
            }
            case 5: {
                targetActivity = (FolderCategoriesActivity) target;
                editText9 = input;
                InputMethodManager inputMethodManager = FolderCategoriesActivity.inputMethodManager;
                InputMethodManager inputMethodManager2 = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager2.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
                return;
            }
            case 6: {
                targetActivity = (FolderRecipesListActivity) target;
                editText9 = input;
                InputMethodManager inputMethodManager = FolderRecipesListActivity.inputMethodManager;
                InputMethodManager inputMethodManager3 = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager3.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
                return;
            }
            case 7: {
                targetActivity = (FridgeCategoriesActivity) target;
                editText9 = input;
                Integer[] categoryIcons = FridgeCategoriesActivity.categoryIcons;
                InputMethodManager inputMethodManager3 = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager3.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
                return;
            }
            // Index 8, from the FridgeProductsActivity constructor, reaches this branch. So would
            // any other value, but no constructor sets one.
            default: {
                targetActivity = (FridgeProductsActivity) target;
                editText9 = input;
                RecyclerView recyclerView = FridgeProductsActivity.recyclerView;
                InputMethodManager inputMethodManager4 = (InputMethodManager) targetActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager4.toggleSoftInputFromWindow(editText9.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                editText9.requestFocus();
            }
        }
    }

    /**
     * Builds a runnable for a BannedCategoriesActivity with index 0. The remaining constructors
     * follow the same pattern with indices 1 to 8 in declaration order.
     */
    public ShowKeyboardRunnable(BannedCategoriesActivity activity, TextInputEditText input) {
        this.index = 0;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 1 selects the BannedProductsActivity cast in run.
     */
    public ShowKeyboardRunnable(BannedProductsActivity activity, TextInputEditText input) {
        this.index = 1;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 2 pairs with the CartCategoriesActivity branch.
     */
    public ShowKeyboardRunnable(CartCategoriesActivity activity, TextInputEditText input) {
        this.index = 2;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 3 pairs with the CartProductsActivity branch.
     */
    public ShowKeyboardRunnable(CartProductsActivity activity, TextInputEditText input) {
        this.index = 3;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 4 pairs with the FolderActivity branch.
     */
    public ShowKeyboardRunnable(FolderActivity activity, TextInputEditText input) {
        this.index = 4;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 5 pairs with the FolderCategoriesActivity branch.
     */
    public ShowKeyboardRunnable(FolderCategoriesActivity activity, TextInputEditText input) {
        this.index = 5;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 6 pairs with the FolderRecipesListActivity branch.
     */
    public ShowKeyboardRunnable(FolderRecipesListActivity activity, TextInputEditText input) {
        this.index = 6;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 7 pairs with the FridgeCategoriesActivity branch.
     */
    public ShowKeyboardRunnable(FridgeCategoriesActivity activity, TextInputEditText input) {
        this.index = 7;
        this.target = activity;
        this.input = input;
    }

    /**
     * Index 8 reaches the default branch and its FridgeProductsActivity cast.
     */
    public ShowKeyboardRunnable(FridgeProductsActivity activity, TextInputEditText input) {
        this.index = 8;
        this.target = activity;
        this.input = input;
    }
}
