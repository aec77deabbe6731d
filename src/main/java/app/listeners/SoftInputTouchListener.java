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
 * below, and any index above 7 takes the last branch; each field holds its own screen's index.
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
    // Index 0 acts on BannedCategoriesActivity, 1 on BannedProductsActivity, 2 on
    // CartCategoriesActivity, 3 on CartProductsActivity, 4 on FolderActivity, 5 on
    // FolderCategoriesActivity, 6 on FolderRecipesListActivity, 7 on FridgeCategoriesActivity, and
    // 8 falls through to FridgeProductsActivity. Each field gets the index of its own screen so
    // that a screen's touches clear that screen's keyboard.
    fridgeProductsTouch = new SoftInputTouchListener(8);
    fridgeCategoriesTouch = new SoftInputTouchListener(7);
    bannedProductsTouch = new SoftInputTouchListener(1);
    bannedCategoriesTouch = new SoftInputTouchListener(0);
    cartProductsTouch = new SoftInputTouchListener(3);
    cartCategoriesTouch = new SoftInputTouchListener(2);
    folderTouch = new SoftInputTouchListener(4);
    folderCategoriesTouch = new SoftInputTouchListener(5);
    folderRecipesListTouch = new SoftInputTouchListener(6);
  }

  // A touch hides the soft keyboard if it is shown; the touch itself is not consumed.
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // The keyboard-flag check comes before the toggle so a touch never opens a hidden keyboard.
    // Every branch returns false so scrolling and clicks still reach the view.
    switch (this.index) {
          case 0:
              if (BannedCategoriesActivity.isSearching) {
                BannedCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
                BannedCategoriesActivity.isSearching = false;
              }
              return false;
      case 1:
        if (BannedProductsActivity.flagW) {
          BannedProductsActivity.inputMethodManager.toggleSoftInput(2, 0);
          BannedProductsActivity.flagW = false;
        }
        return false;
      case 2:
        if (CartCategoriesActivity.searchVisible) {
          CartCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
          CartCategoriesActivity.searchVisible = false;
        }
        return false;
      case 3:
        if (CartProductsActivity.searchOpen) {
          CartProductsActivity.inputMethodManager.toggleSoftInput(2, 0);
          CartProductsActivity.searchOpen = false;
        }
        return false;
          case 4:
              if (FolderActivity.guideShown) {
                FolderActivity.inputMethodManager.toggleSoftInput(2, 0);
                FolderActivity.guideShown = false;
              }
              return false;
          case 5:
              if (FolderCategoriesActivity.searchInProgress) {
                FolderCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
                FolderCategoriesActivity.searchInProgress = false;
              }
              return false;
      case 6:
        if (FolderRecipesListActivity.isSearching) {
          FolderRecipesListActivity.inputMethodManager.toggleSoftInput(2, 0);
          FolderRecipesListActivity.isSearching = false;
        }
        return false;
          case 7:
            if (FridgeCategoriesActivity.isFiltering) {
              FridgeCategoriesActivity.inputManager.toggleSoftInput(2, 0);
              FridgeCategoriesActivity.isFiltering = false;
            }
            return false;
          default:
            if (FridgeProductsActivity.isFlagW) {
              FridgeProductsActivity.inputManager.toggleSoftInput(2, 0);
              FridgeProductsActivity.isFlagW = false;
            }
            return false;
    }
  }
}
