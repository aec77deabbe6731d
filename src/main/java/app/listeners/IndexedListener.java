package app.listeners;

import helper.ActivityHelper;

/**
 * One shared instance per screen tag, with indices 0..8. The order here differs from the orders in
 * SoftInputTouchListener and EnterKeyListener2, so the same number does not name the same screen
 * across these classes.
 */
public final class IndexedListener implements ActivityHelper.IndexedMenuListener {
  public static final IndexedListener bannedProductsTag;
  public static final IndexedListener bannedCategoriesTag;
  public static final IndexedListener cartProductsTag;
  public static final IndexedListener cartCategoriesTag;
  public static final IndexedListener fridgeCategoriesTag;
  public static final IndexedListener fridgeProductsTag;
  public static final IndexedListener folderTag;
  public static final IndexedListener folderCategoriesTag;
  public static final IndexedListener folderRecipesListTag;
  public final int index;

  public IndexedListener(int index) {
    this.index = index;
  }

  static {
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
}
