/*
 * Keyboard-visibility callback from the keyboardvisibilityevent library, kept as nine static
 * instances, one per screen. Each instance copies the open state into the static keyboard flag of
 * its own screen. The touch handlers read that flag before toggling the soft input, so the flag
 * must match the real keyboard.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class IndexedListener implements KeyboardVisibilityEventListener {
  public static final IndexedListener bannedProductsTag;
  public static final IndexedListener bannedCategoriesTag;
  public static final IndexedListener cartProductsTag;
  public static final IndexedListener cartCategoriesTag;
  public static final IndexedListener fridgeCategoriesTag;
  public static final IndexedListener fridgeProductsTag;
  public static final IndexedListener folderTag;
  public static final IndexedListener folderCategoriesTag;
  public static final IndexedListener folderRecipesListTag;
  /**
   * Fixed per instance; 8 and any value above 7 write FolderRecipesListActivity.isSearching.
   */
  public final int index;

  public IndexedListener(int index) {
    this.index = index;
  }

  static {
    // The index order here differs from SoftInputTouchListener, where 0 means banned categories
    // rather than banned products, so indices of the two classes are not interchangeable.
    bannedProductsTag = new IndexedListener(0);
    bannedCategoriesTag = new IndexedListener(1);
    cartProductsTag = new IndexedListener(2);
    cartCategoriesTag = new IndexedListener(3);
    fridgeCategoriesTag = new IndexedListener(4);
    fridgeProductsTag = new IndexedListener(5);
    folderTag = new IndexedListener(6);
    folderCategoriesTag = new IndexedListener(7);
    folderRecipesListTag = new IndexedListener(8);
  }

  // Keeps the keyboard flag of the screen named by index in step with the real keyboard, so a
  // keyboard closed with the back key is not toggled open again by the next hide request.
  @Override
  public final void onVisibilityChanged(boolean isOpen) {
    // Exactly one static flag changes per call, and isOpen is stored as given, so a repeated event
    // with the same value changes nothing.
    switch (this.index) {
      case 0:
        BannedProductsActivity.flagW = isOpen;
        break;
      case 1:
        BannedCategoriesActivity.isSearching = isOpen;
        break;
      case 2:
        CartProductsActivity.searchOpen = isOpen;
        break;
      case 3:
        CartCategoriesActivity.searchVisible = isOpen;
        break;
      case 4:
        FridgeCategoriesActivity.isFiltering = isOpen;
        break;
      case 5:
        FridgeProductsActivity.isFlagW = isOpen;
        break;
      case 6:
        // guideShown is written here as the keyboard flag, the same field the FolderActivity touch
        // handler checks before toggling.
        FolderActivity.guideShown = isOpen;
        break;
      case 7:
        FolderCategoriesActivity.searchInProgress = isOpen;
        break;
      default:
        FolderRecipesListActivity.isSearching = isOpen;
        break;
    }
  }
}
