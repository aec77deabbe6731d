package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

/**
 * Shared touch handlers, one per index 0..8. Which activity an index acts on is set by the switch
 * below, not by the field names, and any index above 7 takes the last branch.
 */
public final class SoftInputTouchListener implements View.OnTouchListener {
  public static final SoftInputTouchListener fridgeProductsTouch;
  public static final SoftInputTouchListener fridgeCategoriesTouch;
  public static final SoftInputTouchListener bannedProductsTouch;
  public static final SoftInputTouchListener bannedCategoriesTouch;
  public static final SoftInputTouchListener cartProductsTouch;
  public static final SoftInputTouchListener cartCategoriesTouch;
  public static final SoftInputTouchListener folderTouch;
  public static final SoftInputTouchListener folderCategoriesTouch;
  public static final SoftInputTouchListener folderRecipesListTouch;
  public final int index;


  public SoftInputTouchListener(int index) {
    this.index = index;
  }

  static {
    // Index 4 acts on FolderActivity, 5 on FolderCategoriesActivity, 6 on
    // FolderRecipesListActivity, 7 on FridgeCategoriesActivity, and 8 falls through to
    // FridgeProductsActivity.
    fridgeProductsTouch = new SoftInputTouchListener(0);
    fridgeCategoriesTouch = new SoftInputTouchListener(1);
    bannedProductsTouch = new SoftInputTouchListener(2);
    bannedCategoriesTouch = new SoftInputTouchListener(3);
    cartProductsTouch = new SoftInputTouchListener(4);
    cartCategoriesTouch = new SoftInputTouchListener(5);
    folderTouch = new SoftInputTouchListener(6);
    folderCategoriesTouch = new SoftInputTouchListener(7);
    folderRecipesListTouch = new SoftInputTouchListener(8);
  }

  // A touch hides the soft keyboard if it is shown; the touch itself is not consumed.
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // The keyboardShown check comes before the toggle so a touch never opens a hidden keyboard.
    // Every branch returns false so scrolling and clicks still reach the view.
    switch (this.index) {
          case 0:
              if (BannedCategoriesActivity.keyboardShown) {
                BannedCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
                BannedCategoriesActivity.keyboardShown = false;
              }
              return false;
      case 1:
        if (BannedProductsActivity.keyboardShown) {
          BannedProductsActivity.inputMethodManager.toggleSoftInput(2, 0);
          BannedProductsActivity.keyboardShown = false;
        }
        return false;
      case 2:
        if (CartCategoriesActivity.keyboardShown) {
          CartCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
          CartCategoriesActivity.keyboardShown = false;
        }
        return false;
      case 3:
        if (CartProductsActivity.keyboardShown) {
          CartProductsActivity.inputMethodManager.toggleSoftInput(2, 0);
          CartProductsActivity.keyboardShown = false;
        }
        return false;
          case 4:
              if (FolderActivity.keyboardShown) {
                FolderActivity.inputMethodManager.toggleSoftInput(2, 0);
                FolderActivity.keyboardShown = false;
              }
              return false;
          case 5:
              if (FolderCategoriesActivity.keyboardShown) {
                FolderCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
                FolderCategoriesActivity.keyboardShown = false;
              }
              return false;
      case 6:
        if (FolderRecipesListActivity.keyboardShown) {
          FolderRecipesListActivity.inputMethodManager.toggleSoftInput(2, 0);
          FolderRecipesListActivity.keyboardShown = false;
        }
        return false;
          case 7:
            if (FridgeCategoriesActivity.keyboardShown) {
              FridgeCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
              FridgeCategoriesActivity.keyboardShown = false;
            }
            return false;
          default:
            if (FridgeProductsActivity.keyboardShown) {
              FridgeProductsActivity.inputMethodManager.toggleSoftInput(2, 0);
              FridgeProductsActivity.keyboardShown = false;
            }
            return false;
    }
  }
}
