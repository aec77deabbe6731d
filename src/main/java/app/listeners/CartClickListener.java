/*
 * Runs one of fourteen click actions, chosen by the kind field, using three untyped slots: target,
 * data and extra. onClick casts those slots back to the types its branch expects, so what each
 * slot means depends on kind and on the constructor that filled it. Some branches set flags in the
 * products and recipes tables for a batch of items, rebuild a list and relaunch an activity.
 * Others build a share or delete dialog, close a screen, or offer a multi-choice dialog of a
 * fragment's missing ingredients. Many branches read and write static fields of activities and
 * fragments, so those screens must already be set up when the click arrives.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.SyncLock;
import app.model.ProductItem2;
import model.RecipeItem;
import app.fragments.AlphaClickListener;
import app.fragments.BannedProductsFragment;
import app.fragments.BannedRecipeFragment;
import app.fragments.BannedRecipesFragment2;
import app.fragments.FolderRecipeFragment;
import app.fragments.MainIngredientsFragment;
import app.fragments.SearchIngredientsFragment;
import app.fragments.StarredIngredientsFragment;
import app.fragments.StarredProductsFragment;
import app.fragments.StarredRecipesFragment;
import app.fridge.ui.BannedProductAdapter;
import app.fridge.ui.ProductSearchAdapter;
import app.fridge.ui.SearchResultAdapter;
import app.fridge.ui.StarredAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;
import java.util.List;

public final class CartClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch. Constructors set 0 to 13, and any value with no case label, 13
     * included, goes to the default branch.
     */
    public final int kind;
    /**
     * Screen the branch acts on, or a Spinner for kind 7. Its runtime type must match the branch's
     * cast, or onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * For kinds 0, 2 and 8, a list of items to flag again; for kind 6, product ids; for every
     * other kind, the view that plays the click animation.
     */
    public final Object data;
    /**
     * For kinds 0, 2 and 8, a second list; for kind 6, the recipe name to unstar; for every other
     * kind, the Animation to play on data.
     */
    public final Object extra;

    @Override
    public final void onClick(View view) {
        // kind is fixed by the constructor and tells which screen's action to run
        switch (kind) {
            // Restores banned items: sets banned = 1 for each given recipe and product, puts the
            // recipes back into the banned list, then relaunches BannedActivity.
            case 0:
                BannedActivity bannedActivity = (BannedActivity) this.target;
                final List<RecipeItem> fullRecipes = (List<RecipeItem>) this.data;
                final List<ProductItem2> fullProducts = (List<ProductItem2>) this.extra;
                final SQLiteDatabase database2 = BannedActivity.database;
                // The banned recipe list is emptied and given a fresh adapter. Attaching its touch
                // helper to null detaches swipe handling from that recycler.
                BannedRecipesFragment2.bannedRecipes.clear();
                BannedRecipesFragment2.listRecycler.setAdapter(new StarredAdapter(bannedActivity, BannedRecipesFragment2.bannedRecipes));
                BannedRecipesFragment2.touchHelper.attachToRecyclerView(null);
                for (final RecipeItem fullRecipe : fullRecipes) {
                    final String star = fullRecipe.name;
                    BannedActivity.database.execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name = ?", new String[]{star});
                    // Each recipe goes into recipesAdapter's list at currentTab, which then
                    // advances, so a batch keeps its order. With currentTab 0 and recipes A and B,
                    // A lands at 0 and B at 1, leaving currentTab at 2. currentTab must stay
                    // within 0 and the list size, or add throws IndexOutOfBoundsException.
                    BannedRecipesFragment2.recipesAdapter.recipes.add(bannedActivity.currentTab, fullRecipe);
                    BannedRecipesFragment2.recipesAdapter.notifyItemInserted(bannedActivity.currentTab);
                    ++bannedActivity.currentTab;
                }
                BannedProductsFragment.bannedItems.clear();
                // The products list also gets a new adapter, but here the swipe helper is attached
                // to its recycler again instead of being detached.
                BannedProductsFragment.bannedRecycler.setAdapter(new BannedProductAdapter(bannedActivity, BannedProductsFragment.bannedItems));
                BannedProductsFragment.touchHelper.attachToRecyclerView(BannedProductsFragment.bannedRecycler);
                for (final ProductItem2 fullProduct : fullProducts) {
                    // Product names are lowercased before they are matched against the product
                    // column. Recipe names above are matched exactly as given.
                    final String productName = fullProduct.name.toLowerCase();
                    BannedActivity.database.execSQL("UPDATE products SET banned = 1 WHERE product = ?", new String[]{productName});
                    // currentTab counts each product too, so the example above plus three products
                    // would bring it to 5 before the reset below.
                    ++bannedActivity.currentTab;
                }
                // A new BannedActivity is started. currentTab is then set to 0 so the next batch
                // inserts from the top of the list.
                bannedActivity.startActivity(new Intent(bannedActivity, BannedActivity.class));
                bannedActivity.currentTab = 0;
                break;

            // Cart share: builds a text of the cart split into to-buy and bought sections, then
            // offers it in a dialog.
            case 1:
                final CartActivity cartActivity = (CartActivity) this.target;
                final ImageView imageView = (ImageView) this.data;
                final Animation buttonClick = (Animation) this.extra;
                final ArrayList<ProductItem2> cartItems2 = CartActivity.cartItems;
                imageView.startAnimation(buttonClick);
                // searchQuery is overwritten, not appended to, so each click starts again from the
                // shopping header followed by two blank lines.
                cartActivity.searchQuery = cartActivity.getString(R.string.shopping) + "\n\n\n";
                String bought = cartActivity.getString(R.string.buyed) + "\n";
                String string = cartActivity.getString(R.string.buy) + "\n";
                for (final ProductItem2 s : CartActivity.cartItems) {
                    final String product = s.name;
                    // Each cart item needs a products row under its lowercased name, because
                    // column 5 is read straight after moveToFirst.
                    final Cursor rawQuery2 = cartActivity.database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{product.toLowerCase()});
                    rawQuery2.moveToFirst();
                    // A column 5 value of "0" files the item under the buy header; any other value
                    // files it under bought.
                    if (rawQuery2.getString(5).equals("0")) {
                        string = string + s.name + "\n";
                    } else {
                        bought = bought + s.name + "\n";
                    }
                }
                // A section whose trimmed text equals its bare header has no items and is left
                // out. A blank line separates the two sections only when both have items. Example:
                // Milk with "0" and Eggs with "1" give the header, two blank lines, the buy
                // header, Milk, a blank line, the bought header, then Eggs.
                if (!string.trim().equals(cartActivity.getString(R.string.buy))) {
                    cartActivity.searchQuery += string;
                    if (!bought.trim().equals(cartActivity.getString(R.string.buyed))) {
                        cartActivity.searchQuery += "\n";
                    }
                }
                if (!bought.trim().equals(cartActivity.getString(R.string.buyed))) {
                    cartActivity.searchQuery += bought;
                }
                final MaterialAlertDialogBuilder build2 = new MaterialAlertDialogBuilder(cartActivity, R.style.secAlertTheme2);
                final String sharing = cartActivity.getString(R.string.sharing);
                build2.setTitle(sharing);
                final Object resourceValue = SyncLock.lock;
                build2.setBackground(cartActivity.getDrawable(R.drawable.alert));
                // The share and copy buttons both hand off to CartDialogListener; kinds 2 and 3
                // tell the two actions apart.
                build2.setPositiveButton(cartActivity.getString(R.string.share), new CartDialogListener(cartActivity, 2));
                build2.setNegativeButton(cartActivity.getString(R.string.copy), new CartDialogListener(cartActivity, 3));
                build2.show();
                break;

            // Marks each given product is_in_cart = 1 and inserts it into the cart list at
            // selectedPosition, which advances so order is kept. Each name in the second list then gets
            // amount = 1, matched as given without lowercasing.
            case 2:
                final CartActivity cartActivity2 = (CartActivity) this.target;
                final List<ProductItem2> fullProducts2 = (List<ProductItem2>) this.data;
                final List<String> productNames = (List<String>) this.extra;
                final ArrayList<ProductItem2> cartItems3 = CartActivity.cartItems;
                CartActivity.cartItems.clear();
                // The cart list is cleared and a fresh adapter is set before insertion; items from
                // the first list are then added back at selectedPosition.
                cartActivity2.recyclerView.setAdapter(new SearchResultAdapter(cartActivity2, CartActivity.cartItems));
                cartActivity2.itemTouchHelper.attachToRecyclerView(cartActivity2.recyclerView);
                for (final ProductItem2 fullProduct2 : fullProducts2) {
                    final String cartProductName = fullProduct2.name.toLowerCase();
                    cartActivity2.database.execSQL("UPDATE products SET is_in_cart = 1 WHERE product = ?", new String[]{cartProductName});
                    // selectedPosition must lie between 0 and the cart size. Right after the
                    // clear, the first add works only while selectedPosition is 0.
                    CartActivity.cartItems.add(cartActivity2.selectedPosition, fullProduct2);
                    cartActivity2.cartAdapter.notifyItemInserted(cartActivity2.selectedPosition);
                    ++cartActivity2.selectedPosition;
                }
                for (final String str : productNames) {
                    cartActivity2.database.execSQL("UPDATE products SET amount = 1 WHERE product = ?", new String[]{str});
                }
                cartActivity2.startActivity(new Intent(cartActivity2, CartActivity.class));
                // selectedPosition returns to 0 after the relaunch so the next batch starts at the top.
                cartActivity2.selectedPosition = 0;
                break;

            // Delete confirmation in the editor: animates the button, then shows a dialog whose
            // message is the final-decision text in grey.
            case 3:
                final EditorActivity editorActivity2 = (EditorActivity) this.target;
                final ImageButton imageButton = (ImageButton) this.data;
                final Animation buttonClick2 = (Animation) this.extra;
                final ImageView productIncIcon2 = EditorActivity.productIncIcon;
                imageButton.startAnimation(buttonClick2);
                final MaterialAlertDialogBuilder build4 = new MaterialAlertDialogBuilder(editorActivity2, R.style.secAlertTheme);
                final String delete = editorActivity2.getString(R.string.delete);
                build4.setTitle(delete);
                final String fontStart = "<font color='#B5B5B5'>";
                final String string2 = editorActivity2.getString(R.string.finalDecision);
                final StringBuilder sb = new StringBuilder();
                sb.append(fontStart);
                sb.append(string2);
                sb.append("</font>");
                // Html.fromHtml turns the font tag into a colour span. Any HTML markup inside the
                // resource string is parsed as well.
                final Spanned html = Html.fromHtml(sb.toString());
                build4.setMessage(html);
                final Object resourceValue2 = SyncLock.lock;
                build4.setBackground(editorActivity2.getDrawable(R.drawable.alert));
                // Cancel sits on the positive button. Deleting is the negative button, which goes
                // to EditorDialogClickListener with kind 2.
                build4.setPositiveButton(editorActivity2.getString(R.string.cancel), NoOpClickListener.cancelListener);
                build4.setNegativeButton(editorActivity2.getString(R.string.deleteY), new EditorDialogClickListener(editorActivity2, 2));
                build4.show();
                break;

            // Back button on the folder categories screen: plays the click animation, then uses
            // the activity's own back handling.
            case 4:
                FolderCategoriesActivity folderCategoriesActivity = (FolderCategoriesActivity) this.target;
                ImageButton back2 = (ImageButton) this.data;
                Animation buttonClick8 = (Animation) this.extra;
                final InputMethodManager inputMethodManager4 = FolderCategoriesActivity.inputMethodManager;
                back2.startAnimation(buttonClick8);
                folderCategoriesActivity.onBackPressed();
                break;

            // Same as kind 4, for the folder recipes list screen.
            case 5:
                final FolderRecipesListActivity folderRecipesListActivity = (FolderRecipesListActivity) this.target;
                final ImageButton back3 = (ImageButton) this.data;
                final Animation buttonClick9 = (Animation) this.extra;
                final InputMethodManager inputMethodManager5 = FolderRecipesListActivity.inputMethodManager;
                back3.startAnimation(buttonClick9);
                folderRecipesListActivity.onBackPressed();
                break;

            // Unstars a recipe from the main screen: clears is_in_cart for each listed product id,
            // then clears is_starred for the recipe named in extra.
            case 6:
                MainActivity mainActivity = (MainActivity) this.target;
                ArrayList<Integer> list2 = (ArrayList<Integer>) this.data;
                String star2 = (String) this.extra;
                ArrayList<ProductItem2> cartItems4 = MainActivity.cartItems;
                for (final Integer id : list2) {
                    // Each id is bound as its decimal string.
                    mainActivity.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE id = ?", new String[]{String.valueOf(id)});
                }
                // The inc image is hidden and the inc preference saved as false only when the
                // in-memory starredRecipes list lacks this recipe. The check reads that list, not
                // the database row that is updated after it.
                if (!mainActivity.starredRecipes.contains(star2)) {
                    MainActivity.incImage.setVisibility(View.INVISIBLE);
                    MainActivity.incVisible = false;
                    mainActivity.putPrefBoolean("inc", false);
                }
                mainActivity.database.execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{star2});
                break;

            // target is a Spinner here. performClick opens its dropdown as a tap on it would, and
            // the info image plays the click animation.
            case 7:
                final Spinner pluralSpinner = (Spinner) this.target;
                final ImageView imageInfo2 = (ImageView) this.data;
                final Animation buttonClick3 = (Animation) this.extra;
                final RecyclerView recyclerSearch2 = SearchActivity.recyclerSearch;
                pluralSpinner.performClick();
                imageInfo2.startAnimation(buttonClick3);
                break;

            // Restores starred items, in the same way as kind 0: sets is_starred = 1 for each
            // given recipe and product, inserts the recipes at selectedTab, relaunches
            // StarredActivity, then sets selectedTab back to 0.
            case 8:
                final StarredActivity starredActivity = (StarredActivity) this.target;
                final List<RecipeItem> fullRecipes2 = (List<RecipeItem>) this.data;
                final List<ProductItem2> fullProducts3 = (List<ProductItem2>) this.extra;
                final SQLiteDatabase database3 = StarredActivity.db;
                StarredRecipesFragment.starredRecipes.clear();
                StarredRecipesFragment.starredRecycler.setAdapter(new StarredAdapter(starredActivity, StarredRecipesFragment.starredRecipes));
                // As in kind 0, the recipe list's touch helper is detached, while the products
                // list below has its swipe helper attached again.
                StarredRecipesFragment.touchHelper.attachToRecyclerView(null);
                for (final RecipeItem fullRecipe2 : fullRecipes2) {
                    final String star3 = fullRecipe2.name;
                    StarredActivity.db.execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{star3});
                    StarredRecipesFragment.starredAdapter.recipes.add(starredActivity.selectedTab, fullRecipe2);
                    StarredRecipesFragment.starredAdapter.notifyItemInserted(starredActivity.selectedTab);
                    ++starredActivity.selectedTab;
                }
                StarredProductsFragment.starredProducts.clear();
                StarredProductsFragment.starredRecycler.setAdapter(new ProductSearchAdapter(starredActivity, StarredProductsFragment.starredProducts));
                StarredProductsFragment.swipeHelper.attachToRecyclerView(StarredProductsFragment.starredRecycler);
                for (final ProductItem2 fullProduct3 : fullProducts3) {
                    final String starredProductName = fullProduct3.name.toLowerCase();
                    StarredActivity.db.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?", new String[]{starredProductName});
                    // selectedTab advances once for each product as well as for each recipe before
                    // the reset.
                    ++starredActivity.selectedTab;
                }
                starredActivity.startActivity(new Intent(starredActivity, StarredActivity.class));
                starredActivity.selectedTab = 0;
                break;

            // Adds missing ingredients to the cart: lists the fragment's missing names in a
            // multi-choice dialog with every item ticked, then passes the choices on to
            // ProductSelectionListener.
            case 9:
                final BannedRecipeFragment bannedRecipeFragment = (BannedRecipeFragment) this.target;
                final ImageView imageView2 = (ImageView) this.data;
                final Animation buttonClick4 = (Animation) this.extra;
                // Collects column 2 of every product row flagged as in the cart. On an empty
                // result, moveToFirst leaves isAfterLast true and the list stays empty.
                final Cursor rawQuery3 = bannedRecipeFragment.database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
                rawQuery3.moveToFirst();
                final ArrayList<String> list3 = new ArrayList<String>();
                while (!rawQuery3.isAfterLast()) {
                    list3.add(rawQuery3.getString(2));
                    rawQuery3.moveToNext();
                }
                for (final String name : bannedRecipeFragment.missingNames) {
                    list3.contains(name);
                }
                bannedRecipeFragment.missingNames.size();
                // array holds display labels and array2 the checked state at the same index; every
                // entry starts as true. Three missing names give three labels and {true, true,
                // true}. If missingNames is empty, the dialog has no items.
                final String[] array = new String[bannedRecipeFragment.missingNames.size()];
                final boolean[] array2 = new boolean[bannedRecipeFragment.missingNames.size()];
                for (int i = 0; i < bannedRecipeFragment.missingNames.size(); ++i) {
                    array[i] = FridgeActivity.capitalize(bannedRecipeFragment.missingNames.get(i));
                    array2[i] = true;
                }
                imageView2.startAnimation(buttonClick4);
                final MaterialAlertDialogBuilder build7 = new MaterialAlertDialogBuilder(bannedRecipeFragment.rootView.getContext(), R.style.secAlertTheme);
                final String chooseTitle = bannedRecipeFragment.getString(R.string.chooseProd);
                build7.setTitle(chooseTitle);
                build7.setBackground(bannedRecipeFragment.rootView.getContext().getDrawable(R.drawable.alert2));
                // The same boolean array goes to the dialog, to CategoryChoiceListener with tag 2
                // and to ProductSelectionListener, which also receives the labels.
                final CategoryChoiceListener onClickListener = new CategoryChoiceListener(array2, 2);
                build7.setMultiChoiceItems(array, array2, onClickListener);
                build7.setPositiveButton(bannedRecipeFragment.getString(R.string.add), new ProductSelectionListener(bannedRecipeFragment, array2, array));
                build7.setNegativeButton(bannedRecipeFragment.getString(R.string.cancel), new AlphaClickListener(imageView2, 0));
                // The dialog cannot be cancelled, so back presses and taps outside it do not close
                // it; only the add or cancel button does.
                build7.setCancelable(false);
                build7.show();
                // The cursor is closed once the dialog is shown, after all of its rows have been
                // copied into the list.
                rawQuery3.close();
                break;

            // Same flow as kind 9, for the folder recipe fragment, with tag 3 for
            // CategoryChoiceListener and 1 for AlphaClickListener.
            case 10:
                final FolderRecipeFragment folderRecipeFragment = (FolderRecipeFragment) this.target;
                final ImageView imageView3 = (ImageView) this.data;
                final Animation buttonClick5 = (Animation) this.extra;
                final Cursor rawQuery4 = folderRecipeFragment.database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
                rawQuery4.moveToFirst();
                final ArrayList<String> list4 = new ArrayList<String>();
                while (!rawQuery4.isAfterLast()) {
                    list4.add(rawQuery4.getString(2));
                    rawQuery4.moveToNext();
                }
                for (final String name : folderRecipeFragment.missingNames) {
                    list4.contains(name);
                }
                folderRecipeFragment.missingNames.size();
                final String[] array3 = new String[folderRecipeFragment.missingNames.size()];
                final boolean[] array4 = new boolean[folderRecipeFragment.missingNames.size()];
                for (int i = 0; i < folderRecipeFragment.missingNames.size(); ++i) {
                    array3[i] = FridgeActivity.capitalize(folderRecipeFragment.missingNames.get(i));
                    array4[i] = true;
                }
                imageView3.startAnimation(buttonClick5);
                final MaterialAlertDialogBuilder build8 = new MaterialAlertDialogBuilder(folderRecipeFragment.rootView.getContext(), R.style.secAlertTheme);
                final String chooseTitle2 = folderRecipeFragment.getString(R.string.chooseProd);
                build8.setTitle(chooseTitle2);
                build8.setBackground(folderRecipeFragment.rootView.getContext().getDrawable(R.drawable.alert2));
                final CategoryChoiceListener onClickListener2 = new CategoryChoiceListener(array4, 3);
                build8.setMultiChoiceItems(array3, array4, onClickListener2);
                build8.setPositiveButton(folderRecipeFragment.getString(R.string.add), new ProductSelectionListener(folderRecipeFragment, array4, array3));
                build8.setNegativeButton(folderRecipeFragment.getString(R.string.cancel), new AlphaClickListener(imageView3, 1));
                build8.setCancelable(false);
                build8.show();
                rawQuery4.close();
                break;

            // Same flow as kind 9, for the main ingredients fragment, reading
            // missingIngredientNames; the tags are 4 and 2.
            case 11:
                final MainIngredientsFragment mainIngredientsFragment = (MainIngredientsFragment) this.target;
                final ImageView imageView4 = (ImageView) this.data;
                final Animation buttonClick6 = (Animation) this.extra;
                final Cursor rawQuery5 = mainIngredientsFragment.database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
                rawQuery5.moveToFirst();
                final ArrayList list5 = new ArrayList<String>();
                while (!rawQuery5.isAfterLast()) {
                    list5.add(rawQuery5.getString(2));
                    rawQuery5.moveToNext();
                }
                for (final String name : mainIngredientsFragment.missingIngredientNames) {
                    list5.contains(name);
                }
                mainIngredientsFragment.missingIngredientNames.size();
                final String[] array5 = new String[mainIngredientsFragment.missingIngredientNames.size()];
                final boolean[] array6 = new boolean[mainIngredientsFragment.missingIngredientNames.size()];
                for (int i = 0; i < mainIngredientsFragment.missingIngredientNames.size(); ++i) {
                    array5[i] = FridgeActivity.capitalize(mainIngredientsFragment.missingIngredientNames.get(i));
                    array6[i] = true;
                }
                imageView4.startAnimation(buttonClick6);
                final MaterialAlertDialogBuilder build9 = new MaterialAlertDialogBuilder(mainIngredientsFragment.rootView.getContext(), R.style.secAlertTheme);
                final String chooseTitle3 = mainIngredientsFragment.getString(R.string.chooseProd);
                build9.setTitle(chooseTitle3);
                build9.setBackground(mainIngredientsFragment.rootView.getContext().getDrawable(R.drawable.alert2));
                final CategoryChoiceListener onClickListener3 = new CategoryChoiceListener(array6, 4);
                build9.setMultiChoiceItems(array5, array6, onClickListener3);
                build9.setPositiveButton(mainIngredientsFragment.getString(R.string.add), new ProductSelectionListener(mainIngredientsFragment, array6, array5));
                build9.setNegativeButton(mainIngredientsFragment.getString(R.string.cancel), new AlphaClickListener(imageView4, 2));
                build9.setCancelable(false);
                build9.show();
                rawQuery5.close();
                break;

            // Same flow as kind 11, for the search ingredients fragment; the tags are 5 and 3.
            case 12:
                final SearchIngredientsFragment searchIngredientsFragment = (SearchIngredientsFragment) this.target;
                final ImageView imageView5 = (ImageView) this.data;
                final Animation buttonClick7 = (Animation) this.extra;
                final Cursor rawQuery6 = searchIngredientsFragment.database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
                rawQuery6.moveToFirst();
                final ArrayList list6 = new ArrayList<String>();
                while (!rawQuery6.isAfterLast()) {
                    list6.add(rawQuery6.getString(2));
                    rawQuery6.moveToNext();
                }
                for (final String name : searchIngredientsFragment.missingIngredientNames) {
                    list6.contains(name);
                }
                searchIngredientsFragment.missingIngredientNames.size();
                final String[] array7 = new String[searchIngredientsFragment.missingIngredientNames.size()];
                final boolean[] array8 = new boolean[searchIngredientsFragment.missingIngredientNames.size()];
                for (int i = 0; i < searchIngredientsFragment.missingIngredientNames.size(); ++i) {
                    array7[i] = FridgeActivity.capitalize(searchIngredientsFragment.missingIngredientNames.get(i));
                    array8[i] = true;
                }
                imageView5.startAnimation(buttonClick7);
                final MaterialAlertDialogBuilder build10 = new MaterialAlertDialogBuilder(searchIngredientsFragment.rootView.getContext(), R.style.secAlertTheme);
                final String chooseTitle4 = searchIngredientsFragment.getString(R.string.chooseProd);
                build10.setTitle(chooseTitle4);
                build10.setBackground(searchIngredientsFragment.rootView.getContext().getDrawable(R.drawable.alert2));
                final CategoryChoiceListener onClickListener4 = new CategoryChoiceListener(array8, 5);
                build10.setMultiChoiceItems(array7, array8, onClickListener4);
                build10.setPositiveButton(searchIngredientsFragment.getString(R.string.add), new ProductSelectionListener(searchIngredientsFragment, array8, array7));
                build10.setNegativeButton(searchIngredientsFragment.getString(R.string.cancel), new AlphaClickListener(imageView5, 3));
                build10.setCancelable(false);
                build10.show();
                rawQuery6.close();
                break;


            // Serves kind 13 with the same flow, for the starred ingredients fragment, using its
            // db, missingIngredients and view fields; the tags are 6 and 4. Any other unlabelled
            // kind also lands here and fails the cast unless target is such a fragment.
            default: {
                final StarredIngredientsFragment starredIngredientsFragment = (StarredIngredientsFragment) this.target;
                final ImageView imageView6 = (ImageView) this.data;
                final Animation buttonClick10 = (Animation) this.extra;
                final Cursor rawQuery7 = starredIngredientsFragment.db.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
                rawQuery7.moveToFirst();
                final ArrayList list7 = new ArrayList<String>();
                while (!rawQuery7.isAfterLast()) {
                    list7.add(rawQuery7.getString(2));
                    rawQuery7.moveToNext();
                }
                for (final String name : starredIngredientsFragment.missingIngredients) {
                    list7.contains(name);
                }
                starredIngredientsFragment.missingIngredients.size();
                final String[] array9 = new String[starredIngredientsFragment.missingIngredients.size()];
                final boolean[] array10 = new boolean[starredIngredientsFragment.missingIngredients.size()];
                for (int i = 0; i < starredIngredientsFragment.missingIngredients.size(); ++i) {
                    array9[i] = FridgeActivity.capitalize(starredIngredientsFragment.missingIngredients.get(i));
                    array10[i] = true;
                }
                imageView6.startAnimation(buttonClick10);
                final MaterialAlertDialogBuilder build11 = new MaterialAlertDialogBuilder(starredIngredientsFragment.view.getContext(), R.style.secAlertTheme);
                final String chooseTitle5 = starredIngredientsFragment.getString(R.string.chooseProd);
                build11.setTitle(chooseTitle5);
                build11.setBackground(starredIngredientsFragment.view.getContext().getDrawable(R.drawable.alert2));
                final CategoryChoiceListener onClickListener5 = new CategoryChoiceListener(array10, 6);
                build11.setMultiChoiceItems(array9, array10, onClickListener5);
                build11.setPositiveButton(starredIngredientsFragment.getString(R.string.add), new ProductSelectionListener(starredIngredientsFragment, array10, array9));
                build11.setNegativeButton(starredIngredientsFragment.getString(R.string.cancel), new AlphaClickListener(imageView6, 4));
                build11.setCancelable(false);
                build11.show();
                rawQuery7.close();
            }

        }
    }

    /**
     * Kind 12: animated add-missing button on the search ingredients fragment.
     */
    public CartClickListener(SearchIngredientsFragment searchIngredientsFragment, ImageView imageView, Animation animation) {
        this.kind = 12;
        this.target = searchIngredientsFragment;
        this.data = imageView;
        this.extra = animation;
    }

    public CartClickListener(FolderRecipesListActivity folderRecipesListActivity, ImageButton imageButton, Animation animation) {
        this.kind = 5;
        this.target = folderRecipesListActivity;
        this.data = imageButton;
        this.extra = animation;
    }

    /**
     * Kind 2 takes raw lists: the first is read as ProductItem2 items and the second as String
     * names. A wrong element type fails only when a loop in onClick reaches it.
     */
    public CartClickListener(CartActivity cartActivity, List list, List list2) {
        this.kind = 2;
        this.target = cartActivity;
        this.data = list;
        this.extra = list2;
    }

    public CartClickListener(EditorActivity editorActivity, ImageButton imageButton, Animation animation) {
        this.kind = 3;
        this.target = editorActivity;
        this.data = imageButton;
        this.extra = animation;
    }

    /**
     * Kind 8: the first list is read as RecipeItem and the second as ProductItem2.
     */
    public CartClickListener(StarredActivity starredActivity, List list, List list2) {
        this.kind = 8;
        this.target = starredActivity;
        this.data = list;
        this.extra = list2;
    }

    public CartClickListener(FolderRecipeFragment folderRecipeFragment, ImageView imageView, Animation animation) {
        this.kind = 10;
        this.target = folderRecipeFragment;
        this.data = imageView;
        this.extra = animation;
    }

    public CartClickListener(BannedRecipeFragment bannedRecipeFragment, ImageView imageView, Animation animation) {
        this.kind = 9;
        this.target = bannedRecipeFragment;
        this.data = imageView;
        this.extra = animation;
    }

    /**
     * Kind 0 takes the same pair of lists as kind 8, for the banned screen.
     */
    public CartClickListener(BannedActivity bannedActivity, List<RecipeItem> list, List<ProductItem2> list2) {
        this.kind = 0;
        this.target = bannedActivity;
        this.data = list;
        this.extra = list2;
    }

    public CartClickListener(FolderCategoriesActivity folderCategoriesActivity, ImageButton imageButton, Animation animation) {
        this.kind = 4;
        this.target = folderCategoriesActivity;
        this.data = imageButton;
        this.extra = animation;
    }

    public CartClickListener(MainIngredientsFragment mainIngredientsFragment, ImageView imageView, Animation animation) {
        this.kind = 11;
        this.target = mainIngredientsFragment;
        this.data = imageView;
        this.extra = animation;
    }

    /**
     * Kind 6: the list is read as Integer product ids, and str is the recipe name whose star is
     * cleared.
     */
    public CartClickListener(MainActivity mainActivity, ArrayList list, String str) {
        this.kind = 6;
        this.target = mainActivity;
        this.data = list;
        this.extra = str;
    }

    /**
     * Kind 7 is the only kind whose target is a view rather than a screen.
     */
    public CartClickListener(Spinner spinner, ImageView imageView, Animation animation) {
        this.kind = 7;
        this.target = spinner;
        this.data = imageView;
        this.extra = animation;
    }

    /**
     * Kind 13 has no case label of its own and is handled by the default branch.
     */
    public CartClickListener(StarredIngredientsFragment starredIngredientsFragment, ImageView imageView, Animation animation) {
        this.kind = 13;
        this.target = starredIngredientsFragment;
        this.data = imageView;
        this.extra = animation;
    }

    /**
     * Kind 1: the cart's share button, with its click animation.
     */
    public CartClickListener(CartActivity cartActivity, ImageView imageView, Animation animation) {
        this.kind = 1;
        this.target = cartActivity;
        this.data = imageView;
        this.extra = animation;
    }
}
