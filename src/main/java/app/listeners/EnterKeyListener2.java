package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;

/**
 * Shared Enter-key handlers, one per index 0..5. Any index above 4 takes the last branch. Which
 * activity each index touches is set by the switch below; each field holds its own screen's index.
 */
public final class EnterKeyListener2 implements View.OnKeyListener {
  public static final EnterKeyListener2 fridgeProductsKey;
  public static final EnterKeyListener2 fridgeCategoriesKey;
  public static final EnterKeyListener2 bannedProductsKey;
  public static final EnterKeyListener2 bannedCategoriesKey;
  public static final EnterKeyListener2 cartProductsKey;
  public static final EnterKeyListener2 cartCategoriesKey;
  public final int index;

  public EnterKeyListener2(int index) {
    this.index = index;
  }

  static {
    // Index 0 acts on BannedCategoriesActivity, 1 on BannedProductsActivity, 2 on
    // CartCategoriesActivity, 3 on CartProductsActivity, 4 on FridgeCategoriesActivity and 5 on
    // FridgeProductsActivity. Each field gets the index of its own screen, so Enter hides the
    // keyboard of the screen that set the listener.
    fridgeProductsKey = new EnterKeyListener2(5);
    fridgeCategoriesKey = new EnterKeyListener2(4);
    bannedProductsKey = new EnterKeyListener2(1);
    bannedCategoriesKey = new EnterKeyListener2(0);
    cartProductsKey = new EnterKeyListener2(3);
    cartCategoriesKey = new EnterKeyListener2(2);
  }

  // Enter hides the soft keyboard of the matching activity.
  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the Enter key-down is consumed; the key-up and all other keys return false and reach
    // the view. The flag is cleared without checking it, so Enter toggles the keyboard even when
    // it is marked hidden.
    switch (this.index) {
      case 0: {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
          BannedCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
          BannedCategoriesActivity.isSearching = false;
          return true;
        }
        return false;
      }
      case 1: {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
          BannedProductsActivity.inputMethodManager.toggleSoftInput(2, 0);
          BannedProductsActivity.flagW = false;
          return true;
        }
        return false;
      }
      case 2: {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
          CartCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
          CartCategoriesActivity.searchVisible = false;
          return true;
        }
        return false;
      }
      case 3: {
          if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            CartProductsActivity.inputMethodManager.toggleSoftInput(2, 0);
            CartProductsActivity.searchOpen = false;
            return true;
          }
          return false;
      }
      case 4: {
          if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            FridgeCategoriesActivity.inputManager.toggleSoftInput(2, 0);
            FridgeCategoriesActivity.isFiltering = false;
            return true;
          }
          return false;
      }
      default: {
          if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            FridgeProductsActivity.inputManager.toggleSoftInput(2, 0);
            FridgeProductsActivity.isFlagW = false;
            return true;
          }
          return false;
      }
    }
  }
}
