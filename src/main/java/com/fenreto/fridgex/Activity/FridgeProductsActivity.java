/*
 * Lists the products of one category, named by the "category" intent extra, as ProductItem rows
 * sorted by fridgeIngredientNameOrder. onCreate sets up the same top bar, search toggle and bottom
 * navigation as the categories screen, through this screen's own listener classes and codes. It
 * then loads the category's product names from the database. Search edits pass the same script
 * check and go to filterProducts, which ranks names from FridgeCategoriesActivity.allProductNames.
 * Clearing the field restores productAdapter, and the static isFromSearch flag is cleared on
 * creation, on back and in openSearch.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.model.ProductItem;
import database.DatabaseHelper;

import app.listeners.FridgeProductsClickListener;
import app.listeners.FridgeProductsNavListener;
import app.listeners.FadeAnimations;
import app.listeners.CursorStringCollector;
import app.listeners.ItemSortComparator;
import app.listeners.SearchToggleClickListener;
import app.listeners.EnterKeyListener2;
import app.listeners.SoftInputTouchListener;
import app.listeners.IndexedListener;

import app.fridge.ui.ProductAdapter;
import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.ProductListAdapter;

public class FridgeProductsActivity extends AppCompatActivity {

    /**
     * Static so that the static filterProducts can reach it; it is separate from
     * FridgeCategoriesActivity.recyclerView.
     */
    public static RecyclerView recyclerView;
    /**
     * The category's product list, restored by the search watcher when the field is emptied.
     */
    public ProductListAdapter productAdapter;
    public static boolean isFlagW;
    public static boolean isFlagV;
    public static ImageButton fridgeButton;
    public static ImageButton starredButton;
    public static ImageButton cartIndicatorButton;
    /**
     * Read from the "category" extra and used as the bind argument of the products query.
     */
    public String categoryName;
    /**
     * Column 2 of each product in this category, filled once per onCreate; search does not use it.
     */
    public ArrayList<String> allProducts = new ArrayList<>();
    public static InputMethodManager inputManager;
    /**
     * Static, so it outlives this instance; this class clears it on creation, on back and in
     * openSearch.
     */
    public static boolean isFromSearch;
    /**
     * Cleared and refilled in place by filterProducts.
     */
    public final ArrayList<String> matchedProducts = new ArrayList<>();
    public DatabaseHelper database;
    public List<String> defaultItems = new ArrayList<>();


    @Override
    public void onBackPressed() {
        // Unlike the categories screen, no explicit target is started: the screen finishes and the
        // reverse fade plays for the pop. isFromSearch is reset so the next entry does not keep it.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
        FridgeProductsActivity.isFromSearch = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // As on the categories screen, the theme must be set before super.onCreate inflates
        // anything.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_layout);


        ImageView inc = findViewById(R.id.inc);
        if (MainActivity.incVisible) {
            inc.setVisibility(View.VISIBLE);
        }
        TextView fridgeText = findViewById(R.id.teext);

        // Codes 0 to 4 pick the action inside FridgeProductsClickListener for the top-bar views,
        // back and the helper button.
        fridgeText.setOnClickListener(new FridgeProductsClickListener(this, 0));
        ImageButton search2 = findViewById(R.id.search2);
        search2.setOnClickListener(new FridgeProductsClickListener(this, 1));
        ImageView bar2 = findViewById(R.id.bar2);
        bar2.setOnClickListener(new FridgeProductsClickListener(this, 2));


        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(1f, 0f);
        fadeInAnimation.setDuration(90);
        ImageButton back_fridge2 = findViewById(R.id.back_fridge2);
        back_fridge2.setOnClickListener(new FridgeProductsClickListener(this, 3));
        Button helper = findViewById(R.id.helper);
        helper.setOnClickListener(new FridgeProductsClickListener(this, 4));


        // Cleared on every creation, so a value left from an earlier visit does not carry over.
        FridgeProductsActivity.isFromSearch = false;
        defaultItems.add(getString(R.string.error));

        ImageSwitcher up_bar = findViewById(R.id.up_bar);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500); // Продолжительность анимации в миллисекундах
        AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(0, 1, 200);
        AlphaAnimation fadeOut = FadeAnimations.createFadeAnimation(1, 0, 200);
        up_bar.setInAnimation(fadeIn);
        up_bar.setOutAnimation(fadeOut);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        TextInputEditText searchInput = findViewById(R.id.TextField);
        LottieAnimationView lottie = findViewById(R.id.animation_view);
        lottie.setScale(0.28f);

        lottie.setOnClickListener(new SearchToggleClickListener(this, searchInput, lottie,
                fadeIn, back_fridge2, helper, up_bar, fadeOut, animation1));
        searchInput.setTextColor(Color.parseColor("#FFFFFF")); // Цвет анимированного текста


        searchInput.setHintTextColor(Color.parseColor("#B5B5B5")); // Цвет анимированного подсказочного текста

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as on the categories screen: trimmed input, a script check against
                // cyrillicLocales, then filterProducts or the error row.
                String searchTerm = s.toString().trim();
                if (!searchTerm.isEmpty()) {

                    // Получаем текущий язык устройства
                    String currentLanguage = Locale.getDefault().getDisplayLanguage();

                    // Проверяем, является ли текущий язык кириллическим
                    if (!FridgeCategoriesActivity.cyrillicLocales.contains(currentLanguage.toLowerCase())) {
                        // Выполнить действия для некириллических языков
                        if (searchTerm.matches(".*[a-zA-Z].*")) {
                            filterProducts(FridgeProductsActivity.this, searchTerm);

                        } else {
                            recyclerView.setAdapter(new ErrorAdapter(FridgeProductsActivity.this, defaultItems));
                        }
                    } else {
                        // Выполнить действия для кириллических языков
                        if (!searchTerm.matches(".*[А-яЁё].*")) {
                            recyclerView.setAdapter(new ErrorAdapter(FridgeProductsActivity.this, defaultItems));
                        } else {
                            filterProducts(FridgeProductsActivity.this, searchTerm);
                        }
                    }
                } else {
                    // Reference comparison avoids re-setting the category's own list on every
                    // empty edit.
                    if (recyclerView.getAdapter() != FridgeProductsActivity.this.productAdapter) {
                        recyclerView.setAdapter(productAdapter);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The product-screen instances of the shared keyboard, Enter-key and touch listener
        // holders.
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.fridgeProductsTag);
        searchInput.setOnKeyListener(EnterKeyListener2.fridgeProductsKey);
        Objects.requireNonNull(getSupportActionBar()).hide();


        if (Build.VERSION.SDK_INT >= 29 && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        // These codes index FridgeProductsNavListener, so they differ from the categories screen's
        // (search is 6 here, fridge 2).
        ImageButton lightningButton = findViewById(R.id.lightning);
        lightningButton.setOnClickListener(new FridgeProductsNavListener(this, alpha, 5));
        ImageButton searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(new FridgeProductsNavListener(this, alpha, 6));
        ImageButton folderButton = findViewById(R.id.folder);
        folderButton.setOnClickListener(new FridgeProductsNavListener(this, alpha, 0));
        ImageButton starredButton = findViewById(R.id.starred);
        starredButton.setOnClickListener(new FridgeProductsNavListener(this, alpha, 1));
        fridgeButton = findViewById(R.id.fridge);
        fridgeButton.setOnClickListener(new FridgeProductsNavListener(this, alpha, 2));
        View cartButton = findViewById(R.id.cart);
        cartButton.setOnClickListener(new FridgeProductsNavListener(this, alpha, 3));
        // Sets the static field to the same view as the local starredButton above, which shadows
        // the field inside this method.
        FridgeProductsActivity.starredButton = findViewById(R.id.starred);
        cartIndicatorButton = findViewById(R.id.indicationCart);
        cartIndicatorButton.setOnClickListener(new FridgeProductsNavListener(this, alpha, 4));


        Intent intent = getIntent();
        // The extra must be present, because a null bind argument makes rawQuery throw.
        categoryName = intent.getStringExtra("category");
        recyclerView = findViewById(R.id.recycler_products);
        // Unlike the categories list, this one is declared fixed-size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Objects.requireNonNull(getSupportActionBar()).hide();
        // Kept in a field; an IOException from updateDatabase is rethrown as an Error that ends
        // creation.
        database = new DatabaseHelper(this);
        try {
            database.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase db = database.getWritableDatabase();
        // This overload takes a cancellation signal as its third argument; null means the query
        // cannot be cancelled.
        Cursor c = db.rawQuery("SELECT * FROM products WHERE category = ?", new String[]{
                        categoryName}
                , null);
        c.moveToFirst();

        // As on the categories screen, the loop depends on addColumnValue moving the cursor
        // forward.
        while (!c.isAfterLast()) {
            CursorStringCollector.addColumnValue(c, 2, allProducts);
        }
        // Every product starts with its flag false; the list is sorted once before the adapter is
        // created.
        ArrayList<ProductItem> productItems = new ArrayList<>();
        for (int i = 0; i < allProducts.size(); i++) {
            productItems.add(new ProductItem(allProducts.get(i), false));
        }
        productItems.sort(ItemSortComparator.fridgeIngredientNameOrder);
        productAdapter = new ProductListAdapter(this, productItems);
        recyclerView.setAdapter(productAdapter);

        recyclerView.setOnTouchListener(SoftInputTouchListener.fridgeProductsTouch);
        // Only the cursor is closed; the database handle stays in the field.
        c.close();
    }



    /**
     * Searches FridgeCategoriesActivity.allProductNames, not this screen's allProducts. The results
     * are therefore empty unless that activity has filled the static list during this process.
     */
    public static void filterProducts(FridgeProductsActivity activity, String searchTerm) {
        ArrayList<Pair<Integer, String>> indexList = new ArrayList<>();

        for (String product : FridgeCategoriesActivity.allProductNames) {
            // The term is lower-cased each time and matched against the shared list with the
            // categories screen's fuzzyMatchIndex.
            int index = FridgeCategoriesActivity.fuzzyMatchIndex(searchTerm.toLowerCase(), product);
            if (index != 101) {
                indexList.add(new Pair<>(index, product));
            }
        }

        // Sorted with fridgeProductIdOrder, where the categories screen uses
        // fridgeCategoryIdOrder.
        indexList.sort(ItemSortComparator.fridgeProductIdOrder);


        // Deduplication keeps the first copy after sorting, so repeated names appear once.
        activity.matchedProducts.clear();
        for (Pair<Integer, String> item : indexList) {
            String product = item.second;
            if (!activity.matchedProducts.contains(product)) {
                activity.matchedProducts.add(product);
            }
        }

        // An empty result shows the error row; otherwise a new ProductAdapter is set over
        // matchedProducts.
        if (activity.matchedProducts.isEmpty()) {
            recyclerView.setAdapter(new ErrorAdapter(activity, activity.defaultItems));
        } else {
            recyclerView.setAdapter(new ProductAdapter(activity, activity.matchedProducts));
        }
    }
    /**
     * Clears isFromSearch in the same call that starts SearchActivity; startActivity returns at
     * once, before the new screen runs.
     */
    public void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        FridgeProductsActivity.isFromSearch = false;
    }

    /**
     * Top-bar taps (FridgeProductsClickListener 0-2). The ticked products are already written to
     * the fridge by the list's toggles, so this opens FridgeActivity, where they are listed, as the
     * same bar does on the categories screen (FridgeCategoriesActivity.openFridge).
     */
    public void addProducts() {
        Intent intent = new Intent(this, FridgeActivity.class);
        startActivity(intent);
    }



}
