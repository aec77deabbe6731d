/*
 * Shows a list of 21 shopping-cart categories, each paired with one of 21 cart drawables, and lets
 * the user narrow the list with a search field. onCreate wires the buttons and search widgets,
 * fills categoryNames from the categories table and productNames from the products table, then
 * builds defaultAdapter through refreshCategories. Every text change goes through the TextWatcher,
 * which either restores defaultAdapter or calls filterCategories to swap in a CartAdapter3 of
 * matching product names or an ErrorAdapter. The static recyclerView, productNames, cartButton and
 * inputMethodManager are overwritten by each onCreate and are read by the static search method and
 * by CartProductsActivity.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import app.fridge.ui.CartAdapter3;
import app.fridge.ui.CategoryAdapter3;
import app.fridge.ui.ErrorAdapter;
import app.listeners.CartCategoriesClickListener;
import app.listeners.CartCategoriesNavClickListener;
import app.listeners.CharHashHelper;
import app.listeners.CharMixer;
import app.listeners.CharScaler;
import app.listeners.EnterKeyListener2;
import app.listeners.FadeAnimations;
import app.listeners.IndexedListener;
import app.listeners.ItemSortComparator;
import app.listeners.SearchToggleClickListener;
import app.listeners.SoftInputTouchListener;
import database.DatabaseHelper;
import app.model.ProductItem2;

public class CartCategoriesActivity extends AppCompatActivity {

    /**
     * Holds the deduplicated search hits from the latest filterCategories call; it is cleared and
     * refilled on each call and handed to CartAdapter3.
     */
    public final ArrayList<String> filteredNames = new ArrayList<>();
    public static RecyclerView recyclerView;
    public static ImageButton cartButton;
    /**
     * Filled row by row from the categories table; refreshCategories reads all 21 slots, so a slot
     * the table doesn't reach stays null, and more than 21 rows would overflow the array.
     */
    public String[] categoryNames = new String[21];
    /**
     * Drawable ids cart1 to cart21 are set in onCreate; index i is shown with categoryNames[i].
     */
    public static Integer[] cartImages = new Integer[21];
    public CategoryAdapter3 defaultAdapter;
    /**
     * Static and appended to on every onCreate, so it outlives this screen;
     * CartProductsActivity.filterProducts searches this same list.
     */
    public static ArrayList<String> productNames = new ArrayList<>();
    public static InputMethodManager inputMethodManager;
    /**
     * Holds the single R.string.error text that ErrorAdapter shows when a search finds nothing or
     * the text lacks letters of the expected alphabet.
     */
    public List<String> defaultNames = new ArrayList<>();
    public static boolean searchVisible = false, searchActive = false;

    /**
     * Finds each product name containing the query and shows those names, or an error row when
     * there are none. Only the query is lowercased; names are compared as stored. Callers pass
     * trimmed, non-empty text, so str.length() - 1 is at least 0.
     */
    public static void filterCategories(CartCategoriesActivity activity, String s)
    {
        String str = s.toLowerCase();
        ArrayList<Pair<Integer, String>> results = new ArrayList<>();
        // Rabin-Karp search of the lowercased query in every product name; 101 means no match
        for (String name : productNames)
        {
            final int P = 256;
            final int M = 101;
            // Stays 101, the same value as M, until a match is found, then holds the start index
            // of the first occurrence.
            int originalId = 101;
            // Names shorter than the query cannot contain it and are skipped with no match.
            if (str.length() <= name.length())
            {
                int hashS = 0;
                int hashName = 0;
                // After the loop pMin1 is P^(len-1) mod M, the weight of the window's leading
                // char. For a 3-char query: 256 mod 101 = 54, then 256*54 = 13824 mod 101 = 88.
                int pMin1 = 1;
                for (int i = 0; i < str.length() - 1; i++)
                                pMin1 = (P * pMin1) % M;
                // Hashes the query and the name's first window of query length in one pass,
                // feeding CharMixer.charMix the running hash times P.
                for (int i = 0; i < str.length(); i++)
                {
                    hashS = CharMixer.charMix(str, i, hashS * P, M);
                    hashName = CharMixer.charMix(name, i, hashName * P, M);
                }
                // For a 5-char name and a 3-char query, k runs 0, 1, 2: one pass per start
                // position.
                for (int k = 0; k <= name.length() - str.length(); k++)
                {
                    // Equal hashes can still belong to different text, so the chars are compared
                    // one by one before a match is accepted.
                    if (hashS == hashName)
                    {
                        int j;
                        // The loop body is empty; j stops at the first mismatch or at
                        // str.length().
                        for (j = 0; j < str.length() && name.charAt(k + j) == str.charAt(j); j++);
                        if (j == str.length())
                        {
                            originalId = k;
                            // Only the first occurrence in a name is kept.
                            break;
                        }
                    }
                    // Rolls the hash to the next window only when one exists; in the 5/3 example
                    // that happens after k=0 and k=1 but not after k=2, so no char past the end is
                    // read.
                    if (k < name.length() - str.length())
                    {
                        int newHash = CharScaler.charScale(name, k, pMin1, hashName, P);
                        hashName = CharHashHelper.hashChar(k, str.length(), name, newHash, M);
                        // Java's remainder of a negative value is negative, so M is added to keep
                        // the hash in 0..M-1 and comparable with hashS.
                        if (hashName < 0)
                            hashName += M;
                    }
                }
            }
            if (originalId != 101)
                results.add(new Pair<>(originalId, name));
        }
        // Orders the hits with ItemSortComparator.cartCategoryIdOrder before display.
        results.sort(ItemSortComparator.cartCategoryIdOrder);
        activity.filteredNames.clear();
        for (Pair<Integer, String> pair : results)
        {
            String itemName = pair.second;
            // A name stored more than once in productNames is shown once; the first one after
            // sorting is kept.
            if (!activity.filteredNames.contains(itemName))
                activity.filteredNames.add(itemName);
        }
        // A new adapter is installed on every call rather than updating one in place.
        if (activity.filteredNames.isEmpty())
            recyclerView.setAdapter(new ErrorAdapter(activity, activity.defaultNames));
        else
            recyclerView.setAdapter(new CartAdapter3(activity, activity.filteredNames));
    }

    public void goToCart() {
        Intent i = new Intent(this, CartActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, CartActivity.class);
        startActivity(i);
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the fade transition applies when this screen opens.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cart_categories_layout);

        recyclerView = findViewById(R.id.recycler_categories);
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        AlphaAnimation aImageShow = new AlphaAnimation(1.0f, 0.0f);
        aImageShow.setDuration(90);

        ImageButton back = findViewById(R.id.back_fridge);
        back.setOnClickListener(new CartCategoriesClickListener(this, 0));

        Button help = findViewById(R.id.helper);
        help.setOnClickListener(new CartCategoriesClickListener(this, 1));

        // Must be in place before any search can reach ErrorAdapter.
        defaultNames.add(getString(R.string.error));

        ImageSwitcher imageSwitcher = findViewById(R.id.up_bar);
        AlphaAnimation aImageHide = new AlphaAnimation(0.0f, 1.0f);
        aImageHide.setDuration(500);

        AlphaAnimation aInAnimation = FadeAnimations.createFadeAnimation(0.0F, 1.0F, 200L);
        AlphaAnimation aOutAnimation = FadeAnimations.createFadeAnimation(1.0F, 0.0F, 200L);

        imageSwitcher.setInAnimation(aInAnimation);
        imageSwitcher.setOutAnimation(aOutAnimation);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.alpha);

        TextInputEditText _InputField = findViewById(R.id.TextField);
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.setScale(0.28f);

        // The Lottie view toggles search mode; its listener gets the field, the back and help
        // buttons, the top switcher and the fade animations to show and hide them.
        animationView.setOnClickListener(new SearchToggleClickListener(this, _InputField, animationView, aInAnimation, back, help, imageSwitcher, aOutAnimation, hideAnimation));

        _InputField.setTextColor(Color.parseColor("#FFFFFF"));
        _InputField.setHintTextColor(Color.parseColor("#B5B5B5"));

        _InputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // не нужно
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so text of only spaces counts as empty and restores the category list.
                String searchText = s.toString().trim();
                boolean isCyrillic = FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage().toLowerCase());
                if (!searchText.isEmpty())
                {
                    // The first else pairs with the Latin-letter test and the second with
                    // !isCyrillic: in a Cyrillic locale the text must hold a Cyrillic letter,
                    // otherwise a Latin one, or the error row is shown.
                    if (!isCyrillic)
                    if (searchText.matches(".*[a-zA-Z].*"))
                            filterCategories(CartCategoriesActivity.this, searchText);
                        else
                        recyclerView.setAdapter(new ErrorAdapter(CartCategoriesActivity.this, defaultNames));
                    else
                    if (searchText.matches(".*[А-яЁё].*"))
                            filterCategories(CartCategoriesActivity.this, searchText);
                        else
                            recyclerView.setAdapter(new ErrorAdapter(CartCategoriesActivity.this, defaultNames));
                    return;
                }
                // Skips the reset when the category list is already shown, so repeated empty edits
                // don't rebind it.
                if (recyclerView.getAdapter() == defaultAdapter)
                    return;
                recyclerView.setAdapter(defaultAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // не нужно
            }
        });
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.cartCategoriesTag);
        _InputField.setOnKeyListener(EnterKeyListener2.cartCategoriesKey);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
        // Full screen is forced only on API 29 and later, and only when the display reports no
        // cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            if (getWindowManager().getDefaultDisplay().getCutout() == null)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageButton right = findViewById(R.id.lightning);
        right.setOnClickListener(new CartCategoriesNavClickListener(this, animFadein, 1));
        ImageButton center = findViewById(R.id.search);
        center.setOnClickListener(new CartCategoriesNavClickListener(this, animFadein, 2));
        ImageButton left2 = findViewById(R.id.folder);
        left2.setOnClickListener(new CartCategoriesNavClickListener(this, animFadein, 3));
        ImageButton left1 = findViewById(R.id.starred);
        left1.setOnClickListener(new CartCategoriesNavClickListener(this, animFadein, 4));
        ImageButton left = findViewById(R.id.fridge);
        left.setOnClickListener(new CartCategoriesNavClickListener(this, animFadein, 5));
        // Static so other classes can reach the cart button; its listener is built with index 0
        // while the other nav buttons use 1 to 5.
        cartButton = findViewById(R.id.cart);
        cartButton.setOnClickListener(new CartCategoriesNavClickListener(this, animFadein, 0));

        cartImages[0] = R.drawable.cart1;
        cartImages[1] = R.drawable.cart2;
        cartImages[2] = R.drawable.cart3;
        cartImages[3] = R.drawable.cart4;
        cartImages[4] = R.drawable.cart5;
        cartImages[5] = R.drawable.cart6;
        cartImages[6] = R.drawable.cart7;
        cartImages[7] = R.drawable.cart8;
        cartImages[8] = R.drawable.cart9;
        cartImages[9] = R.drawable.cart10;
        cartImages[10] = R.drawable.cart11;
        cartImages[11] = R.drawable.cart12;
        cartImages[12] = R.drawable.cart13;
        cartImages[13] = R.drawable.cart14;
        cartImages[14] = R.drawable.cart15;
        cartImages[15] = R.drawable.cart16;
        cartImages[16] = R.drawable.cart17;
        cartImages[17] = R.drawable.cart18;
        cartImages[18] = R.drawable.cart19;
        cartImages[19] = R.drawable.cart20;
        cartImages[20] = R.drawable.cart21;

        // This first call runs before the database is read, so every category name is still null;
        // a second call after the rows are copied rebuilds the list with names.
        refreshCategories();
        ActionBar actionBar2 = getSupportActionBar();
        Objects.requireNonNull(actionBar2).hide();

        DatabaseHelper mDatabaseHelper = new DatabaseHelper(this);
        try {
            // A failed update is rethrown as an Error, which ends onCreate before any query runs.
            mDatabaseHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
        // SELECT * relies on column order: index 1 of each category row and index 2 of each
        // product row are read as names.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM categories", null);
        int i = 0;
        Cursor cursor5 = mSQLiteDatabase.rawQuery("SELECT * FROM products", null);
        cursor5.moveToFirst();
        while (!cursor5.isAfterLast())
        {
            String _ingredName = cursor5.getString(2);
            productNames.add(_ingredName);
            cursor5.moveToNext();
        }
        // Copies category names into categoryNames in row order starting at slot 0.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            String catName = cursor.getString(1);
            categoryNames[i] = catName;
            i++;
            cursor.moveToNext();
        }
        // Rebuilds defaultAdapter now that categoryNames holds the table's names.
        refreshCategories();
        recyclerView.setOnTouchListener(SoftInputTouchListener.cartCategoriesTouch);
        // Both cursors are closed only after all their rows have been copied out.
        cursor.close();
        cursor5.close();
    }

    /**
     * Builds one ProductItem2 per slot from categoryNames and cartImages and shows it; the new
     * defaultAdapter is the one the TextWatcher compares by identity when deciding whether to
     * restore the list.
     */
    public final void refreshCategories() {
        ArrayList<ProductItem2> productItems = new ArrayList<>();
        for (int i = 0; i < 21; i++)
        {
            productItems.add(new ProductItem2(categoryNames[i], cartImages[i]));
        }
        defaultAdapter = new CategoryAdapter3(this, productItems);
        recyclerView.setAdapter(defaultAdapter);
    }
}
