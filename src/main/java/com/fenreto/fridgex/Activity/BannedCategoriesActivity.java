/*
 * Screen for banned categories that shows 21 fixed categories with icons and also serves as a
 * search over product names. onCreate fills the icon table, reads category names from the
 * categories table and product names from the products table, and builds the default adapter. A
 * text watcher on the search field then switches the shared RecyclerView between that default
 * adapter, an error adapter and a filtered product list. Filtering runs a rolling-hash substring
 * search over every stored product name, orders the matches with a shared comparator and drops
 * repeated names.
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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;

import app.model.ProductItem2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import app.listeners.BannedCategoriesBackListener;
import app.listeners.BannedCategoriesNavListener;
import app.listeners.CharHashHelper;
import app.listeners.CharMixer;
import app.listeners.CharScaler;
import app.listeners.CursorStringCollector;
import app.listeners.EnterKeyListener2;
import app.listeners.FadeAnimations;
import app.listeners.IndexedListener;
import app.listeners.ItemSortComparator;
import app.listeners.SearchToggleClickListener;
import app.listeners.SoftInputTouchListener;

import app.fridge.ui.BannedProductAdapter2;
import app.fridge.ui.CategoryAdapter;
import app.fridge.ui.ErrorAdapter;

import database.DatabaseHelper;

public class BannedCategoriesActivity extends AppCompatActivity {
    public static ImageView searchIcon;
    public static InputMethodManager inputMethodManager;
    /**
     * Filled in onCreate so that entry i is R.drawable.ban followed by i + 1; updateAdapter
     * unboxes these entries, so they must be set before it runs.
     */
    public static Integer[] drawableIds = new Integer[21];
    /**
     * onCreate appends every product name to this static list, from column 2 of products, and
     * filterCategories searches it. Names can repeat; filterCategories drops the repeats when it
     * builds filteredNames.
     */
    public static ArrayList<String> productNames = new ArrayList<>();
    /**
     * Static so that the static filterCategories and the text watcher can swap its adapter.
     */
    public static RecyclerView categoriesList;
    public static boolean isFiltering = false;
    public static boolean isSearching = false;
    /**
     * Result of the last filter: matched product names without repeats, in comparator order; it is
     * cleared at the start of each filter.
     */
    public final ArrayList<String> filteredNames = new ArrayList<>();
    /**
     * Filled from column 1 of the categories table, one slot per row; slots past the row count
     * stay null.
     */
    public String[] categoryNames = new String[21];
    /**
     * Holds only the error string added in onCreate; both error paths hand it to ErrorAdapter.
     */
    public List<String> categoryList = new ArrayList<>();
    /**
     * Rebuilt on each updateAdapter call; the text watcher compares the current adapter against it
     * by identity.
     */
    public CategoryAdapter defaultAdapter;

    @Override
    public void onBackPressed() {
        // Back finishes this screen and opens BannedActivity.
        super.onBackPressed();
        Intent intent = new Intent(BannedCategoriesActivity.this, BannedActivity.class);
        startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle _savedInstanceState) {
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.ban_categories_layout);

        categoriesList = findViewById(R.id.recycler_categories);
        categoriesList.setHasFixedSize(false);
        // Orientation 1 is vertical, and the layout is not reversed.
        categoriesList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // fadeOut is loaded from resources and is only handed to SearchToggleClickListener.
        Animation fadeOut = AnimationUtils.loadAnimation(BannedCategoriesActivity.this, R.anim.fadeout);
        AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setDuration(90);
        ImageButton backButton = findViewById(R.id.back_fridge);
        backButton.setOnClickListener(new BannedCategoriesBackListener(this, 0));
        Button backButton2 = findViewById(R.id.helper);
        backButton2.setOnClickListener(new BannedCategoriesBackListener(this, 1));

        categoryList.add(getString(R.string.error));

        searchIcon = findViewById(R.id.search);
        ImageSwitcher title = findViewById(R.id.up_bar);

        AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setDuration(500);
        // These 200 ms fades replace the instances made above; the title switcher and the search
        // toggle receive the replacements.
        inAnimation = FadeAnimations.createFadeAnimation(0f, 1f, 200);
        outAnimation = FadeAnimations.createFadeAnimation(1f, 0f, 200);
        title.setInAnimation(inAnimation);
        title.setOutAnimation(outAnimation);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        TextInputEditText searchField = findViewById(R.id.TextField);
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.setScale(0.28f);
        // The toggle listener receives the search field, the animation view, both back buttons and
        // the title switcher, along with all three fades.
        SearchToggleClickListener toggleListener = new SearchToggleClickListener(this, searchField, animationView, inAnimation, backButton, backButton2, title, outAnimation, fadeOut);
        animationView.setOnClickListener(toggleListener);
        searchField.setTextColor(Color.parseColor("#FFFFFF"));
        searchField.setHintTextColor(Color.parseColor("#B5B5B5"));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: an empty query restores the category list, a query
                // containing a letter of the expected script filters product names, and anything
                // else shows the error list.
                String query = s.toString().trim();
                RecyclerView recyclerView = categoriesList;
                RecyclerView.Adapter adapter;

                if (!query.isEmpty()) {
                    // The check uses the display name of the default locale's language,
                    // lowercased, and looks it up in FridgeCategoriesActivity.cyrillicLocales.
                    Locale currentLocale = Locale.getDefault();
                    String localeLanguage = currentLocale.getDisplayLanguage();
                    if (!FridgeCategoriesActivity.cyrillicLocales.contains(localeLanguage.toLowerCase())) {
                        // Outside those languages the query needs at least one Latin letter: milk
                        // filters, while 123 or a Cyrillic-only query gets the error list.
                        if (query.matches(".*[a-zA-Z].*")) {
                            filterCategories(BannedCategoriesActivity.this, query);
                            return;
                        }

                        adapter = new ErrorAdapter(BannedCategoriesActivity.this, categoryList);
                    } else {
                        // The range А-я covers the basic Cyrillic letters; Ё and ё lie outside it
                        // and are listed separately.
                        if (query.matches(".*[А-яЁё].*")) {
                            filterCategories(BannedCategoriesActivity.this, query);
                            return;
                        }

                        adapter = new ErrorAdapter(BannedCategoriesActivity.this, categoryList);
                    }
                } else {
                    RecyclerView.Adapter currentAdapter = categoriesList.getAdapter();
                    adapter = defaultAdapter;

                    // If the default list is already shown, the watcher returns, so the same
                    // adapter is not set again.
                    if (currentAdapter == adapter) {
                        return;
                    }

                    recyclerView = categoriesList;
                }

                // Reached with either an ErrorAdapter or the default adapter; a filter match sets
                // its own adapter and returns early.
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        };
        searchField.addTextChangedListener(textWatcher);
        // Keyboard visibility, the Enter key and list touches are handled by shared static
        // listener instances.
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.bannedCategoriesTag);
        searchField.setOnKeyListener(EnterKeyListener2.bannedCategoriesKey);
        Objects.requireNonNull(getSupportActionBar()).hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (getWindowManager().getDefaultDisplay().getCutout() == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        ((ImageButton) findViewById(R.id.lightning)).setOnClickListener(new BannedCategoriesNavListener(this, animation, 1));
        ((ImageView) findViewById(R.id.search)).setOnClickListener(new BannedCategoriesNavListener(this, animation, 2));
        ((ImageButton) findViewById(R.id.folder)).setOnClickListener(new BannedCategoriesNavListener(this, animation, 3));
        ((ImageButton) findViewById(R.id.starred)).setOnClickListener(new BannedCategoriesNavListener(this, animation, 4));
        ((ImageButton) findViewById(R.id.fridge)).setOnClickListener(new BannedCategoriesNavListener(this, animation, 5));
        ((ImageButton) findViewById(R.id.cart)).setOnClickListener(new BannedCategoriesNavListener(this, animation, 0));

        // The 21 entries line up with the 21 category slots that updateAdapter reads.
        drawableIds[0] = R.drawable.ban1;
        drawableIds[1] = R.drawable.ban2;
        drawableIds[2] = R.drawable.ban3;
        drawableIds[3] = R.drawable.ban4;
        drawableIds[4] = R.drawable.ban5;
        drawableIds[5] = R.drawable.ban6;
        drawableIds[6] = R.drawable.ban7;
        drawableIds[7] = R.drawable.ban8;
        drawableIds[8] = R.drawable.ban9;
        drawableIds[9] = R.drawable.ban10;
        drawableIds[10] = R.drawable.ban11;
        drawableIds[11] = R.drawable.ban12;
        drawableIds[12] = R.drawable.ban13;
        drawableIds[13] = R.drawable.ban14;
        drawableIds[14] = R.drawable.ban15;
        drawableIds[15] = R.drawable.ban16;
        drawableIds[16] = R.drawable.ban17;
        drawableIds[17] = R.drawable.ban18;
        drawableIds[18] = R.drawable.ban19;
        drawableIds[19] = R.drawable.ban20;
        drawableIds[20] = R.drawable.ban21;


        // categoryNames still holds nulls here, so this first list carries icons only; the second
        // call rebuilds it after the categories are read.
        updateAdapter();
        getSupportActionBar().hide();

        // Same database update as in BannedActivity; an IOException stops creation with an Error.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        Cursor _cursor = sqLiteDatabase.rawQuery("SELECT * FROM categories", null);
        int index = 0;
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM products", null);
        cursor.moveToFirst();
        // The loop body has no moveToNext, so the loop ends only if addColumnValue moves the
        // cursor on; each pass adds column 2 to productNames.
        while (!cursor.isAfterLast()) {
            CursorStringCollector.addColumnValue(cursor, 2, productNames);
        }
        _cursor.moveToFirst();

        // index counts rows into a 21-slot array: more than 21 categories throws
        // ArrayIndexOutOfBoundsException, and fewer leave trailing nulls.
        while (!_cursor.isAfterLast()) {
            categoryNames[index] = _cursor.getString(1);
            index++;
            _cursor.moveToNext();
        }

        // Rebuilds the default adapter now that categoryNames is filled.
        updateAdapter();

        categoriesList.setOnTouchListener(SoftInputTouchListener.bannedCategoriesTouch);
        // Both cursors are closed only after the lists and the adapter are built.
        _cursor.close();
        cursor.close();
    }

    /**
     * Pairs categoryNames[i] with drawableIds[i] for all 21 slots and installs a new
     * CategoryAdapter, kept in defaultAdapter for the text watcher's identity check. A null entry
     * in drawableIds would throw NullPointerException on unboxing, while null names pass through
     * unchanged.
     */
    public final void updateAdapter() {
        ArrayList<ProductItem2> categoryItems = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            String categoryName = categoryNames[i];
            int resourceId = drawableIds[i];
            categoryItems.add(new ProductItem2(categoryName, resourceId));
        }
        defaultAdapter = new CategoryAdapter(this, categoryItems);
        categoriesList.setAdapter(defaultAdapter);
    }

    /**
     * Finds product names that contain the query, records where each match starts, sorts the
     * matches, removes repeated names, and shows either the names or the error list. Only the
     * query is lowercased, so a name matches only where its own characters are already lowercase:
     * the query Mil finds milk at 0 but does not find Milk.
     */
    public static void filterCategories(BannedCategoriesActivity activity, String query) {
        ArrayList<Pair<Integer, String>> matchedItems = new ArrayList<>();

        // Example: the query mil over milk and chamomile records positions 0 and 5.
        for (String element : productNames) {
            String lowerQuery = query.toLowerCase();
            int queryLength = lowerQuery.length();
            int elementLength = element.length();
            int position;
            // Поиск подстроки методом Рабина — Карпа (основание 256, модуль 101); 101 означает «не найдено»
            search: {
                // A query longer than the name skips the search and falls through to the not-found
                // value.
                if (queryLength <= elementLength) {
                    // Вес старшего символа окна: 256^(queryLength - 1) mod 101
                    int highWeight = 1;
                    for (int k = 0; k < queryLength - 1; k++) {
                        highWeight = highWeight * 256 % 101;
                    }
                    int queryHash = 0;
                    int windowHash = 0;
                    // Both hashes cover the first queryLength characters and are built by the same
                    // call, so equal text gives equal hashes.
                    for (int k = 0; k < queryLength; k++) {
                        queryHash = CharMixer.charMix(lowerQuery, k, queryHash * 256, 101);
                        windowHash = CharMixer.charMix(element, k, windowHash * 256, 101);
                    }
                    position = 0;
                    while (true) {
                        // Windows start at 0 through elementLength - queryLength inclusive; a
                        // 5-character name and a 3-character query give starts 0, 1 and 2.
                        int lastStart = elementLength - queryLength;
                        if (position > lastStart) {
                            break;
                        }
                        // Equal hashes can come from different text, so the characters are
                        // compared one by one before a match is accepted; break search skips the
                        // not-found assignment and keeps position.
                        if (queryHash == windowHash) {
                            int matched;
                            for (matched = 0; matched < queryLength && element.charAt(position + matched) == lowerQuery.charAt(matched); matched++) {}
                            if (matched == queryLength) {
                                break search;
                            }
                        }
                        // The hash is rolled only when another window follows, so no update is
                        // made after the last start.
                        if (position < lastStart) {
                            windowHash = CharHashHelper.hashChar(position, queryLength, element,
                                    CharScaler.charScale(element, position, highWeight, windowHash, 256), 101);
                            // A negative result is shifted into 0 to 100 so the rolled hash stays
                            // comparable with the query hash.
                            if (windowHash < 0) {
                                windowHash += 101;
                            }
                        }
                        position++;
                    }
                }
                // Reached when the window loop ends without a match or when the query is longer
                // than the name.
                position = 101;
            }
            if (position != 101) {
                matchedItems.add(new Pair<>(position, element));
            }
        }
        // ItemSortComparator.bannedCategoryIdOrder sets the display order before repeats are
        // removed.
        matchedItems.sort(ItemSortComparator.bannedCategoryIdOrder);

        activity.filteredNames.clear();
        // A name that occurs several times keeps only its first place in sorted order; contains
        // scans the list built so far.
        for (Pair<Integer, String> pair : matchedItems) {
            String currentSecond = pair.second;
            boolean contains = activity.filteredNames.contains(currentSecond);
            if (!contains) {
                activity.filteredNames.add(currentSecond);
            }
        }
        RecyclerView.Adapter filteredFridgeAdapter;
        RecyclerView recyclerView = categoriesList;
        // With no match, the single error entry is shown; otherwise BannedProductAdapter2 shows
        // the filtered names.
        if (activity.filteredNames.isEmpty()) {
            filteredFridgeAdapter = new ErrorAdapter(activity,activity.categoryList);
        } else {
            filteredFridgeAdapter = new BannedProductAdapter2(activity, activity.filteredNames);
        }
        recyclerView.setAdapter(filteredFridgeAdapter);
    }

}
