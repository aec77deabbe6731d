/*
 * Raw Comparator whose behavior is picked by an integer key stored at construction; compare
 * switches on that key to read one of four element shapes. Most keys compare the Integer in an
 * android.util.Pair's first slot. The rest compare the name string of ProductItem, ProductItem2 or
 * RecipeItem. The shared static instances fix those keys, so callers can pass a ready comparator
 * to a sort.
 */
package app.listeners;

import android.util.Pair;

import app.model.ProductItem;
import app.model.ProductItem2;
import model.RecipeItem;

import java.util.Comparator;

public final class ItemSortComparator implements Comparator {

    public static final ItemSortComparator bannedCategoryIdOrder = new ItemSortComparator(0);
    public static final ItemSortComparator bannedProductIdOrder = new ItemSortComparator(1);
    public static final ItemSortComparator bannedProductNameOrder = new ItemSortComparator(2);
    public static final ItemSortComparator cartProductNameOrder = new ItemSortComparator(3);
    public static final ItemSortComparator cartCategoryIdOrder = new ItemSortComparator(4);
    public static final ItemSortComparator cartIngredientNameOrder = new ItemSortComparator(5);
    public static final ItemSortComparator cartProductIdOrder = new ItemSortComparator(6);
    public static final ItemSortComparator editListNameOrder = new ItemSortComparator(7);
    public static final ItemSortComparator editorIdOrder = new ItemSortComparator(8);
    public static final ItemSortComparator factoryIdOrder = new ItemSortComparator(9);
    public static final ItemSortComparator folderIdOrder = new ItemSortComparator(10);
    public static final ItemSortComparator folderCategoryIdOrder = new ItemSortComparator(11);
    public static final ItemSortComparator folderRecipeIdOrder = new ItemSortComparator(12);
    public static final ItemSortComparator fridgeNameOrder = new ItemSortComparator(13);
    public static final ItemSortComparator fridgeCategoryIdOrder = new ItemSortComparator(14);
    public static final ItemSortComparator fridgeProductIdOrder = new ItemSortComparator(15);
    public static final ItemSortComparator fridgeIngredientNameOrder = new ItemSortComparator(16);
    /**
     * Keys 2, 5 and 16 read ProductItem names, 3 and 13 read ProductItem2 names, and 7 reads
     * RecipeItem names. Every other value from 0 to 15 reads Pair.first, and any value outside 0
     * to 15 falls to the ProductItem branch.
     */
    public final int sortKey;

    /**
     * Public, so a key outside 0 to 16 is accepted and compares elements as ProductItem names.
     */
    public ItemSortComparator(int key) {
        this.sortKey = key;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (sortKey) {
            case 0:
                // Integer.compare returns only the sign without subtracting, so extreme values
                // cannot overflow; for first values 3 and 7 it returns -1. A null first throws
                // NullPointerException on unboxing, and a non-Pair or non-Integer element throws
                // ClassCastException.
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 1:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 2:
                // String.compareTo is case-sensitive by UTF-16 code unit, so "Zucchini" sorts
                // before "apple"; a null name throws NullPointerException.
                return ((ProductItem) o1).name.compareTo(((ProductItem) o2).name);
            case 3:
                return ((ProductItem2) o1).name.compareTo(((ProductItem2) o2).name);
            case 4:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 5:
                return ((ProductItem) o1).name.compareTo(((ProductItem) o2).name);
            case 6:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 7:
                return ((RecipeItem) o1).name.compareTo(((RecipeItem) o2).name);
            case 8:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 9:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 10:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 11:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 12:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 13:
                return ((ProductItem2) o1).name.compareTo(((ProductItem2) o2).name);
            case 14:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            case 15:
                return Integer.compare((Integer) ((Pair) o1).first, (Integer) ((Pair) o2).first);
            default:
                return ((ProductItem) o1).name.compareTo(((ProductItem) o2).name);
        }
    }
}
