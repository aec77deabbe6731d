/*
 * Lists the products of one category, named by the "category" Intent extra, and lets the user
 * search product names. onCreate wires the buttons and search widgets, reads that category's rows
 * from the products table into productNames, sorts them as ProductItem entries and shows them
 * through productAdapter. The TextWatcher either restores productAdapter or calls filterProducts,
 * which searches CartCategoriesActivity.productNames, so hits can come from any category and
 * depend on that screen's onCreate having filled the list. The static productsRecycler,
 * cartButton, inputMethodManager and flags are shared with other classes and overwritten by each
 * onCreate.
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

import app.fridge.ui.CartAdapter;
import app.fridge.ui.CartAdapter3;
import app.fridge.ui.ErrorAdapter;
import app.listeners.CartProductsBackListener;
import app.listeners.CartProductsNavListener;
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
import app.model.ProductItem;

public class CartProductsActivity extends AppCompatActivity {

    /**
     * Deduplicated hits of the latest filterProducts call; cleared at the start of each call.
     */
    public final ArrayList<String> filteredNames = new ArrayList<>();
    /**
     * The category's sorted product list; the TextWatcher compares against this instance by
     * identity to decide whether to restore it.
     */
    public CartAdapter productAdapter;
    /**
     * Holds only this category's product names, filled in onCreate; the search does not read it.
     */
    public ArrayList<String> productNames = new ArrayList<>();
    public static ImageButton cartButton;
    public String categoryName;
    public static RecyclerView productsRecycler;
    public static InputMethodManager inputMethodManager;
    /**
     * Static flags shared with the listeners; backPending is reset in onCreate and in
     * onBackPressed so a value left by an earlier instance does not carry over.
     */
    public static boolean backPending = false, filterActive = false, searchOpen = false;
    public List<String> defaultNames = new ArrayList<>();

    /**
     * Same search as CartCategoriesActivity.filterCategories but run over
     * CartCategoriesActivity.productNames; if that list is empty, every query ends in the error
     * row. Only the query is lowercased, and callers pass trimmed, non-empty text.
     */
    public static void filterProducts(CartProductsActivity activity, String s) {
        String query = s.toLowerCase();
        ArrayList<Pair<Integer, String>> matches = new ArrayList<>();

        // Rabin-Karp search of the lowercased query in every product name; MOD means no match
        for (String item : CartCategoriesActivity.productNames) {
            final int MOD = 101;
            final int BASE = 256;

            // Stays MOD until a match sets it to the start index of the first occurrence.
            int matchedIndex = MOD;

            if (query.length() <= item.length()) {
                // Ends as BASE^(len-1) mod MOD; for a 2-char query that is 256 mod 101 = 54.
                int precompute = 1;
                for (int i = 0; i < query.length() - 1; i++)
                    precompute = (BASE * precompute) % MOD;

                int hashPattern = 0;
                int hashWindow = 0;

                // Hashes the query and the item's first window of equal length in the same pass.
                for (int i = 0; i < query.length(); i++) {
                    hashPattern = CharMixer.charMix(query, i, hashPattern * BASE, MOD);
                    hashWindow = CharMixer.charMix(item, i, hashWindow * BASE, MOD);
                }

                // An item of length 6 with a 4-char query gives windows at i = 0, 1 and 2.
                for (int i = 0; i <= item.length() - query.length(); i++) {
                    // Equal hashes may collide, so a char-by-char check confirms the match.
                    if (hashPattern == hashWindow) {
                        int j = 0;
                        while (j < query.length() && item.charAt(i + j) == query.charAt(j)) {
                            j++;
                        }
                        if (j == query.length()) {
                            matchedIndex = i;
                            break;
                        }
                    }
                    // No roll after the last window, which keeps every read index inside the item.
                    if (i < item.length() - query.length()) {
                        int k3 = CharScaler.charScale(item, i, precompute, hashWindow, BASE);
                        hashWindow = CharHashHelper.hashChar(i, query.length(), item, k3, MOD);
                        // Brings a negative remainder back into 0..MOD-1 so it can equal
                        // hashPattern.
                        if (hashWindow < 0)
                            hashWindow += MOD;
                    }
                }
            }
            if (matchedIndex != MOD)
                matches.add(new Pair<>(matchedIndex, item));
        }

        // Orders hits with ItemSortComparator.cartProductIdOrder.
        matches.sort(ItemSortComparator.cartProductIdOrder);

        activity.filteredNames.clear();
        for (Pair<Integer, String> entry : matches) {
            String item = entry.second;
            // A name repeated in the source list is shown once; the first after sorting is kept.
            if (!activity.filteredNames.contains(item))
                activity.filteredNames.add(item);
        }

        // Each call installs a new adapter; nothing is updated in place.
        if (activity.filteredNames.isEmpty())
            productsRecycler.setAdapter(new ErrorAdapter(activity, activity.defaultNames));
        else
            productsRecycler.setAdapter(new CartAdapter3(activity, activity.filteredNames));
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen, plays the back transition and clears backPending.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
        backPending = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the opening fade applies to this screen.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cart_products_layout);

        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        AlphaAnimation aImageShow = new AlphaAnimation(1.0f, 0.0f);
        aImageShow.setDuration(90);

        ImageButton back = findViewById(R.id.back_fridge2);
        back.setOnClickListener(new CartProductsBackListener(this, 0));

        Button help = findViewById(R.id.helper);
        help.setOnClickListener(new CartProductsBackListener(this, 1));

        backPending = false;
        // The single error text ErrorAdapter shows when nothing matches or the text lacks letters
        // of the expected alphabet.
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

        // The Lottie view toggles search mode, showing or hiding the back and help buttons and the
        // top bar with the given animations.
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
                // Trimmed, so whitespace-only text restores the product list.
                String searchText = s.toString().trim();
                boolean isCyrillic = FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage().toLowerCase());
                if (!searchText.isEmpty())
                {
                    // The first else pairs with the Latin-letter test and the second with
                    // !isCyrillic, so each locale requires a letter of its own alphabet.
                    if (!isCyrillic)
                    if (searchText.matches(".*[a-zA-Z].*"))
                            filterProducts(CartProductsActivity.this, searchText);
                        else
                        productsRecycler.setAdapter(new ErrorAdapter(CartProductsActivity.this, defaultNames));
                    else
                    if (searchText.matches(".*[А-яЁё].*"))
                            filterProducts(CartProductsActivity.this, searchText);
                        else
                        productsRecycler.setAdapter(new ErrorAdapter(CartProductsActivity.this, defaultNames));
                    return;
                }
                // Skips rebinding when the product list is already shown.
                if (productsRecycler.getAdapter() == productAdapter)
                    return;
                productsRecycler.setAdapter(productAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // не нужно
            }
        });
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.cartProductsTag);
        _InputField.setOnKeyListener(EnterKeyListener2.cartProductsKey);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
        // Full screen is forced only on API 29 and later, and only when no display cutout is
        // reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            if (getWindowManager().getDefaultDisplay().getCutout() == null)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageButton right = findViewById(R.id.lightning);
        right.setOnClickListener(new CartProductsNavListener(this, animFadein, 1));
        ImageButton center = findViewById(R.id.search);
        center.setOnClickListener(new CartProductsNavListener(this, animFadein, 2));
        ImageButton left2 = findViewById(R.id.folder);
        left2.setOnClickListener(new CartProductsNavListener(this, animFadein, 3));
        ImageButton left1 = findViewById(R.id.starred);
        left1.setOnClickListener(new CartProductsNavListener(this, animFadein, 4));
        ImageButton left = findViewById(R.id.fridge);
        left.setOnClickListener(new CartProductsNavListener(this, animFadein, 5));
        cartButton = findViewById(R.id.cart);
        cartButton.setOnClickListener(new CartProductsNavListener(this, animFadein, 0));

        Intent mintent = getIntent();
        // Names the category whose products are listed; getStringExtra returns null when the extra
        // is absent.
        categoryName = mintent.getStringExtra("category");

        productsRecycler = findViewById(R.id.recycler_products);
        productsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productsRecycler.setLayoutManager(layoutManager2);
        ActionBar actionBar2 = getSupportActionBar();
        Objects.requireNonNull(actionBar2).hide();
        DatabaseHelper databaseHelper1 = new DatabaseHelper(this);
        databaseHelper = databaseHelper1;
        try {
            databaseHelper1.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase mSQLiteDatabase5 = databaseHelper.getWritableDatabase();
        // The category is bound to the ? placeholder instead of being joined into the SQL; column
        // index 2 of each row is read as the product name.
        Cursor cursor3 = mSQLiteDatabase5.rawQuery("SELECT * FROM products WHERE category = ?", new String[]{ this.categoryName }, null);
        cursor3.moveToFirst();
        while (!cursor3.isAfterLast()) {
            String _ingredName = cursor3.getString(2);
            productNames.add(_ingredName);
            cursor3.moveToNext();
        }
        ArrayList<ProductItem> productItems = new ArrayList<>();
        for (int i = 0; i < productNames.size(); i++) {
            // Each product starts with its flag set to false.
            productItems.add(new ProductItem(productNames.get(i), false));
        }
        // Sorted with cartIngredientNameOrder before the adapter is built, so the first view is
        // already ordered.
        productItems.sort(ItemSortComparator.cartIngredientNameOrder);
        productAdapter = new CartAdapter(this, productItems);
        productsRecycler.setAdapter(productAdapter);
        productsRecycler.setOnTouchListener(SoftInputTouchListener.cartProductsTouch);
        // Closed after every row has been copied into productNames.
        cursor3.close();
    }
    /**
     * Set in onCreate before the database is opened; null until then.
     */
    public DatabaseHelper databaseHelper;
}
