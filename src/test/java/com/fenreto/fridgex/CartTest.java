/*
 * Drives the shopping cart screens under Robolectric and checks both what the views show and how
 * the products table changes. Helpers put products in the cart by SQL, open the cart from
 * MainActivity's bottom bar, and read rows back by name or by strike-through. A cart product with
 * amount 0 is still to buy, and one with amount 1 is shown as bought. The tests cover listing,
 * buying, swiping and clearing with undo, sharing and copying the list, and adding products from
 * the category screens and their search. setUp turns the static screen flags off before each test,
 * because later steps depend on them being off.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Runs before every test. The flags below are static, so a value left by an earlier test would
     * otherwise carry into the next one and change which layout or list that test sees.
     */
    @Before
    public void setUp() {
        Screens.skipGuide();
        // The search screens keep their open/closed state in static fields.
        CartCategoriesActivity.searchActive = false;
        CartProductsActivity.filterActive = false;
        CartProductsActivity.backPending = false;
        // The cart search's button animation picks its screen by the fridge products' search flag.
        FridgeProductsActivity.isFromSearch = false;
    }

    /**
     * Marks a product as in the cart directly in the database. Amount 0 leaves it to buy and
     * amount 1 shows it as bought, which the strike-through checks confirm. A name that matches no
     * row updates nothing.
     */
    private static void putInCart(String product, int amount) {
        Screens.db().execSQL("UPDATE products SET is_in_cart = 1, amount = ? WHERE product = ?",
                new Object[]{amount, product});
    }

    /**
     * Reads one column of the named product as text, so flags compare as strings such as "1". The
     * column name is joined into the query text, so callers pass only real column names.
     */
    private static String column(String column, String product) {
        return Screens.value("SELECT " + column + " FROM products WHERE product = ?", 0, product);
    }

    /** The user taps the cart in MainActivity's bottom bar. */
    private static CartActivity openCart() {
        MainActivity main = Screens.start(MainActivity.class);
        // follow takes the tapped cart button and the screen class expected next, and returns the
        // CartActivity that the tap starts.
        return Screens.follow(main, main.findViewById(R.id.cart), CartActivity.class);
    }

    /** Names on the cart rows, top to bottom. */
    private static String cartRows(CartActivity cart) {
        RecyclerView recycler = cart.findViewById(R.id.recycler_cart);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = Screens.row(recycler, i);
            TextView name = row.findViewById(R.id.selected_product_name);
            // The hint row of an empty cart has no product name view, so its annotation text is
            // read instead. An empty cart therefore yields exactly the hint string.
            if (name == null) name = row.findViewById(R.id.annotation);
            // No separator goes before the first name, so two products give "Milk, White bread".
            names.append(names.length() == 0 ? "" : ", ").append(name.getText());
        }
        return names.toString();
    }

    private static boolean struck(View row) {
        // Bought rows are drawn with the strike-through paint flag. The mask test ignores every
        // other flag the text view carries.
        return (((TextView) row.findViewById(R.id.selected_product_name)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private static String hint() {
        return Screens.app().getString(R.string.annotation4);
    }

    private static boolean shareShown(CartActivity cart) {
        // Tests expect share to be visible while the cart has products and hidden when it is
        // empty.
        return cart.findViewById(R.id.share).getVisibility() == View.VISIBLE;
    }

    @Test
    public void cartListsItsProductsOnceAndClearsTheBadge() {
        // The badge flag is set to true first, so a false read after opening proves the cart
        // cleared it. Because getBoolean defaults to true, the check also fails if the key is
        // removed instead of being stored as false.
        PreferenceManager.getDefaultSharedPreferences(Screens.app()).edit().putBoolean("inc", true).apply();
        // Milk waits to be bought and white bread is already bought, so one row must be plain and
        // the other struck through.
        putInCart("milk", 0);
        putInCart("white bread", 1);

        CartActivity cart = openCart();

        // Each cart product is listed once (the dead first loop in CartActivity.onCreate must stay dead).
        assertEquals("Milk, White bread", cartRows(cart));
        RecyclerView recycler = cart.findViewById(R.id.recycler_cart);
        assertFalse(struck(Screens.row(recycler, 0)));
        assertTrue("bought products are struck through", struck(Screens.row(recycler, 1)));
        assertTrue(shareShown(cart));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(Screens.app()).getBoolean("inc", true));
        // Opening the cart must drop the static flag on MainActivity as well, not only the stored
        // preference.
        assertFalse(MainActivity.incVisible);
    }

    @Test
    public void emptyCartShowsTheHintAndHidesShare() {
        CartActivity cart = openCart();

        // With nothing in the cart, the only row is the hint.
        assertEquals(hint(), cartRows(cart));
        assertFalse(shareShown(cart));
    }

    @Test
    public void tappingAnItemMarksItBoughtAndTappingAgainUndoes() {
        putInCart("milk", 0);
        CartActivity cart = openCart();
        RecyclerView recycler = cart.findViewById(R.id.recycler_cart);

        // The first tap moves milk to the fridge and sets amount 1, the bought state.
        Screens.row(recycler, 0).performClick();

        assertEquals("1", column("is_in_fridge", "milk"));
        assertEquals("1", column("amount", "milk"));
        assertTrue(struck(Screens.row(recycler, 0)));
        assertEquals("Bought: Milk", ShadowToast.getTextOfLatestToast());

        // The second tap must reset both the fridge flag and the amount to 0 and remove the
        // strike.
        Screens.row(recycler, 0).performClick();

        assertEquals("0", column("is_in_fridge", "milk"));
        assertEquals("0", column("amount", "milk"));
        assertFalse(struck(Screens.row(recycler, 0)));
    }

    @Test
    public void swipingRemovesAnItemWithUndo() {
        putInCart("milk", 0);
        putInCart("egg", 0);
        CartActivity cart = openCart();
        RecyclerView recycler = cart.findViewById(R.id.recycler_cart);

        // The swipe callback is called directly, without a touch gesture. The rows come out as
        // "Egg, Milk", so adapter position 1 is milk.
        cart.swipeCallback.onSwiped(recycler.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);

        assertEquals("0", column("is_in_cart", "milk"));
        assertEquals("Egg", cartRows(cart));
        // Undo puts milk back in the cart, and it shows after egg again.
        Screens.undo(cart);
        assertEquals("1", column("is_in_cart", "milk"));
        assertEquals("Egg, Milk", cartRows(cart));
    }

    @Test
    public void swipingTheLastItemLeavesTheHintAndUndoBringsItBackBought() {
        putInCart("milk", 1);
        CartActivity cart = openCart();
        RecyclerView recycler = cart.findViewById(R.id.recycler_cart);

        // Swiping the only row also clears the amount, so the product leaves the bought state.
        // Undo must restore both the cart flag and amount 1.
        cart.swipeCallback.onSwiped(recycler.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);

        assertEquals("0", column("is_in_cart", "milk"));
        assertEquals("0", column("amount", "milk"));
        assertEquals(hint(), cartRows(cart));
        assertFalse(shareShown(cart));

        Screens.undo(cart);

        assertEquals("1", column("is_in_cart", "milk"));
        assertEquals("1", column("amount", "milk"));
        assertEquals("Milk", cartRows(cart));
        // Share comes back once the cart has a row again.
        assertTrue(shareShown(cart));
    }

    @Test
    public void clearingTheCartAsksThenEmptiesItWithUndo() {
        putInCart("milk", 0);
        putInCart("egg", 1);
        CartActivity cart = openCart();

        // Trash asks for confirmation first, and the positive button confirms the clear.
        cart.findViewById(R.id.trash_cart).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);

        // Every cart flag is cleared, and the bought egg's amount drops to 0.
        assertEquals(0, Screens.count("SELECT * FROM products WHERE is_in_cart = 1"));
        assertEquals("0", column("amount", "egg"));
        assertEquals(hint(), cartRows(cart));
        assertFalse(shareShown(cart));

        Screens.undo(cart);

        assertEquals("1", column("is_in_cart", "milk"));
        assertEquals("1", column("is_in_cart", "egg"));
        // Undo restores each product's own amount: milk 0, egg 1.
        assertEquals("0", column("amount", "milk"));
        assertEquals("1", column("amount", "egg"));
        // The restored rows are read from the cart screen that the undo starts, launched from the
        // intent it left.
        Intent again = shadowOf(cart).getNextStartedActivity();
        assertEquals("Egg, Milk", cartRows(Screens.start(CartActivity.class, again)));
    }

    @Test
    public void clearingAnEmptyCartSaysSo() {
        String error = Screens.app().getString(R.string.clearErrorCart);
        // Clearing an empty cart shows the error toast and never opens the confirmation dialog.
        openCart().findViewById(R.id.trash_cart).performClick();

        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Emptied by swiping: the hint row is the only row left.
        putInCart("milk", 0);
        CartActivity cart = openCart();
        RecyclerView recycler = cart.findViewById(R.id.recycler_cart);
        // Swiping away milk leaves only the hint row, and that row must not count as a product
        // either.
        cart.swipeCallback.onSwiped(recycler.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Clears the first toast, so the next assertion can only pass on a toast from the second
        // tap.
        ShadowToast.reset();
        cart.findViewById(R.id.trash_cart).performClick();

        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sharingSendsTheToBuyAndBoughtLists() {
        putInCart("milk", 0);
        putInCart("white bread", 1);
        CartActivity cart = openCart();

        // Share opens a dialog: the positive button sends the list and the negative button copies
        // it.
        cart.findViewById(R.id.share).performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);

        Intent sent = shadowOf(cart).getNextStartedActivity();
        // The send intent may arrive wrapped in a system chooser. If so, the inner intent is the
        // one checked.
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Each non-empty section gets its heading. The to-buy and bought sections are split by a
        // blank line, and three newlines come before the footer.
        assertEquals("Shopping list\n\n\nTo buy:\nMilk\n\nBought:\nWhite bread\n\n\n(from the FridgeX app)",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyingLeavesOutAnEmptySection() {
        putInCart("milk", 0);
        CartActivity cart = openCart();

        cart.findViewById(R.id.share).performClick();
        Screens.press(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Screens.app().getString(R.string.copiedCart), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) Screens.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // With nothing bought, the Bought heading and the blank lines around it are left out, and
        // the footer follows the last to-buy line after a single newline.
        assertEquals("Shopping list\n\n\nTo buy:\nMilk\n(from the FridgeX app)",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Cart → plus → the "dairy" category; the screen lists that category's products. */
    private static CartProductsActivity openDairy() {
        CartActivity cart = openCart();
        // The plus button in the cart opens the category list.
        CartCategoriesActivity categories = Screens.follow(cart, cart.findViewById(R.id.plus), CartCategoriesActivity.class);
        RecyclerView list = categories.findViewById(R.id.recycler_categories);
        int dairy = 7; // the eighth category in the table
        View row = Screens.row(list, dairy);
        assertEquals("dairy", Screens.text(row, R.id.cart_item_name));
        row.performClick();
        // Tapping the row must start the products screen with the category passed in the
        // "category" extra. The test then launches that intent itself.
        Intent next = Screens.started(categories, CartProductsActivity.class);
        assertEquals("dairy", next.getStringExtra("category"));
        return Screens.start(CartProductsActivity.class, next);
    }

    private static View productRow(RecyclerView list, String name) {
        // Scans every row by its product_name text. A missing product fails with its name at the
        // lookup, not later on a null view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            if (Screens.text(row, R.id.product_name).equals(name)) return row;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void addingByCategoryPutsAProductInTheCartWithUndo() {
        CartProductsActivity products = openDairy();
        RecyclerView list = products.findViewById(R.id.recycler_products);
        View milk = productRow(list, "Milk");

        // Tapping the card puts milk in the cart and ticks that row's checkbox.
        milk.findViewById(R.id.productCard).performClick();

        assertEquals("1", column("is_in_cart", "milk"));
        assertTrue(((CheckBox) milk.findViewById(R.id.checkBox)).isChecked());

        // Undo takes milk back out and unticks the checkbox on the same row view.
        Screens.undo(products);

        assertEquals("0", column("is_in_cart", "milk"));
        assertFalse(((CheckBox) milk.findViewById(R.id.checkBox)).isChecked());

        // Tapping the checkbox itself also adds the product, just as the card does.
        milk.findViewById(R.id.checkBox).performClick();

        assertEquals("1", column("is_in_cart", "milk"));
        // Taking out a bought product and undoing it keeps it bought.
        putInCart("milk", 1);
        // Milk is now bought. Unticking takes it out and clears its amount, and undo must restore
        // amount 1 along with the cart flag.
        milk.findViewById(R.id.checkBox).performClick();
        assertEquals("0", column("amount", "milk"));
        Screens.undo(products);
        assertEquals("1", column("is_in_cart", "milk"));
        assertEquals("1", column("amount", "milk"));
        // The bar's cart button (a row's hidden cart icon has the same id).
        CartActivity cart = Screens.follow(products, CartProductsActivity.cartButton, CartActivity.class);
        // The cart now lists milk, which shows the products screen's changes reached the table the
        // cart reads.
        assertEquals("Milk", cartRows(cart));
    }

    @Test
    public void searchingFromTheCategoriesAddsAMatchOrShowsTheErrorRow() {
        CartActivity cart = openCart();
        cart.findViewById(R.id.plus).performClick();
        // The intent produced by the plus tap is started by hand to get the categories screen.
        CartCategoriesActivity categories = Screens.start(CartCategoriesActivity.class, shadowOf(cart).getNextStartedActivity());
        RecyclerView list = categories.findViewById(R.id.recycler_categories);
        // The animated search icon opens the search field.
        categories.findViewById(R.id.animation_view).performClick();

        // Typing "mil" replaces the category rows with a single row, the matching product.
        Screens.type(categories, R.id.TextField, "mil");

        assertEquals(1, list.getAdapter().getItemCount());
        View milk = Screens.row(list, 0);
        assertEquals("Milk", Screens.text(milk, R.id.product_name));
        milk.findViewById(R.id.productCard).performClick();
        assertEquals("1", column("is_in_cart", "milk"));
        // Undo on the categories screen takes milk back out of the cart.
        Screens.undo(categories);
        assertEquals("0", column("is_in_cart", "milk"));
        // Taking out a bought product and undoing it keeps it bought.
        putInCart("milk", 1);
        // The query is typed again for the bought-product case, and row 0 is once more milk.
        Screens.type(categories, R.id.TextField, "mil");
        Screens.row(list, 0).findViewById(R.id.productCard).performClick();
        assertEquals("0", column("amount", "milk"));
        Screens.undo(categories);
        assertEquals("1", column("is_in_cart", "milk"));
        assertEquals("1", column("amount", "milk"));

        String error = Screens.app().getString(R.string.error);
        // A query that matches nothing gives one row holding the error text. The Cyrillic query
        // below gives the same error row.
        Screens.type(categories, R.id.TextField, "xyz");
        assertEquals(error, Screens.text(Screens.row(list, 0), R.id.error));
        Screens.type(categories, R.id.TextField, "молоко");
        assertEquals(error, Screens.text(Screens.row(list, 0), R.id.error));
    }

    @Test
    public void searchingFromACategoryAddsAMatchOrShowsTheErrorRow() {
        CartProductsActivity products = openDairy();
        RecyclerView list = products.findViewById(R.id.recycler_products);
        // Opens the search on the dairy products screen. productRow then finds Egg wherever it
        // sits in the filtered list.
        products.findViewById(R.id.animation_view).performClick();

        Screens.type(products, R.id.TextField, "egg");

        View egg = productRow(list, "Egg");
        egg.findViewById(R.id.productCard).performClick();
        assertEquals("1", column("is_in_cart", "egg"));
        Screens.undo(products);
        assertEquals("0", column("is_in_cart", "egg"));

        String error = Screens.app().getString(R.string.error);
        Screens.type(products, R.id.TextField, "xyz");
        assertEquals(error, Screens.text(Screens.row(list, 0), R.id.error));
        Screens.type(products, R.id.TextField, "яйцо");
        assertEquals(error, Screens.text(Screens.row(list, 0), R.id.error));
    }
}
