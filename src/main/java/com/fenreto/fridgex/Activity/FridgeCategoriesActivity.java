/*
 * Shows the fridge's 21 categories and lets the user search all product names instead. onCreate
 * wires the top bar, search toggle and bottom navigation to listener objects chosen by integer
 * codes. It then reads category names and every product name from the database, and on first run
 * offers a dialog of 19 preset products. Each edit of the search field passes a script check
 * against the device language and then calls filterCategories. That method ranks hits from
 * fuzzyMatchIndex and swaps the shared RecyclerView's adapter between categories, matches and an
 * error row.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import app.model.ProductItem2;
import database.DatabaseHelper;

import app.listeners.CategoryChoiceListener;
import app.listeners.FadeAnimations;
import app.listeners.FilterDialogListener;
import app.listeners.FridgeCategoriesClickListener;
import app.listeners.FridgeCategoriesNavListener;
import app.listeners.CursorStringCollector;
import app.listeners.ItemSortComparator;
import app.listeners.SearchToggleClickListener;
import app.listeners.EnterKeyListener2;
import app.listeners.SoftInputTouchListener;
import app.listeners.IndexedListener;
import app.listeners.CharHashHelper;
import app.listeners.CharMixer;
import app.listeners.CharScaler;

import app.fridge.ui.ProductAdapter;
import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.CategoryAdapter4;

public class FridgeCategoriesActivity extends AppCompatActivity {
    /**
     * Static so that the static filterCategories can reach it; it points at the list of the most
     * recently created instance, and one list shows categories, matches or the error row in turn.
     */
    public static RecyclerView recyclerView;
    public static ImageButton fridgeButton;
    public static ImageButton cartIndicatorButton;
    /**
     * Index i holds drawable cat(i+1); refreshAdapter pairs slot i with categoryNames[i], so both
     * arrays must keep the same 21-entry order.
     */
    public static Integer[] categoryIcons = new Integer[21];
    /**
     * Column 2 of every products row, appended in onCreate; FridgeProductsActivity.filterProducts
     * searches this same list.
     */
    public static ArrayList<String> allProductNames = new ArrayList<>();
    /**
     * Filled from column 1 of the categories rows in row order; entries stay null until that query
     * runs.
     */
    public String[] categoryNames = new String[21];
    /**
     * The adapter the search watcher restores when the field becomes empty; each refreshAdapter
     * call replaces it.
     */
    public CategoryAdapter4 categoryAdapter;
    public static boolean isSearchActive = false;
    public static InputMethodManager inputManager;
    public static boolean isFiltering = false;
    /**
     * Compared with the lower-cased display language of the default locale; a hit makes the search
     * require Cyrillic letters instead of Latin ones. FridgeProductsActivity uses the same list.
     */
    public static ArrayList<String> cyrillicLocales = new ArrayList<>(Arrays.asList("ru", "uk", "be", "ba", "kk", "русский"
            , "беларуская", "українська", "қазақ тілі"));
    /**
     * Cleared and refilled in place by filterCategories, so every new ProductAdapter is given this
     * same list object.
     */
    public final ArrayList<String> matchedProducts = new ArrayList<>();
    /**
     * Holds the single error string added in onCreate, shown through ErrorAdapter when input fails
     * the script check or nothing matches.
     */
    public List<String> defaultItems = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Finishes this screen, then returns to FridgeActivity explicitly.
        super.onBackPressed();

        Intent intent = new Intent(this,
                FridgeActivity.class);
        startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the fade pair for the transition into this screen.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);

        // Must run before super.onCreate and setContentView so the layout is inflated with this
        // theme.
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories_layout);



        // The marker is made visible only when MainActivity.incVisible is true; otherwise the
        // layout's own visibility stays.
        ImageView inc = findViewById(R.id.inc);
        if (MainActivity.incVisible) {
            inc.setVisibility(View.VISIBLE);
        }

        TextView fridgeText = findViewById(R.id.teext);
        recyclerView = findViewById(R.id.recycler_categories);
        // Not fixed-size, because the item set changes completely whenever the adapter is swapped.
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The integer picks the action inside FridgeCategoriesClickListener: 0 to 2 for the
        // top-bar views, 3 for back and 4 for the helper button.
        fridgeText.setOnClickListener(new FridgeCategoriesClickListener(this, 0));
        ImageButton search2 = findViewById(R.id.search2);
        search2.setOnClickListener(new FridgeCategoriesClickListener(this, 1));
        ImageView bar2 = findViewById(R.id.bar2);
        bar2.setOnClickListener(new FridgeCategoriesClickListener(this, 2));

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(1f, 0f);
        fadeInAnimation.setDuration(90);
        ImageButton back_fridge = findViewById(R.id.back_fridge);
        back_fridge.setOnClickListener(new FridgeCategoriesClickListener(this, 3));

        Button helper = findViewById(R.id.helper);
        helper.setOnClickListener(new FridgeCategoriesClickListener(this, 4));

        defaultItems.add(getString(R.string.error));

        ImageSwitcher up_bar = findViewById(R.id.up_bar);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500); // Продолжительность анимации в миллисекундах
        // These 200 ms fades drive up_bar's image switches and are also handed to the search
        // toggle listener.
        AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(0, 1, 200);
        AlphaAnimation fadeOut = FadeAnimations.createFadeAnimation(1, 0, 200);
        up_bar.setInAnimation(fadeIn);
        up_bar.setOutAnimation(fadeOut);
        // Kept in a public static field that is overwritten on every onCreate.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        TextInputEditText searchInput = findViewById(R.id.TextField);
        LottieAnimationView lottie = findViewById(R.id.animation_view);
        lottie.setScale(0.28f);


        // The toggle listener receives every view and animation it shows, hides or animates when
        // the search field is opened or closed.
        lottie.setOnClickListener(new SearchToggleClickListener(this, searchInput, lottie,
                fadeIn, back_fridge, helper, up_bar, fadeOut, animation1));
        searchInput.setTextColor(Color.parseColor("#FFFFFF")); // Цвет анимированного текста


        searchInput.setHintTextColor(Color.parseColor("#B5B5B5")); // Цвет анимированного подсказочного текста


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input count as empty, which restores the category
                // list.
                String searchTerm = s.toString().trim();
                if (!searchTerm.isEmpty()) {


                    // Example: with display language "русский", "мол" contains Cyrillic and is
                    // filtered, while "milk" shows the error row. With any other language, "milk"
                    // is filtered and "123" shows the error row.
                    String currentLanguage = Locale.getDefault().getDisplayLanguage();


                    if (!cyrillicLocales.contains(currentLanguage.toLowerCase())) {
                        if (searchTerm.matches(".*[a-zA-Z].*")) {
                            filterCategories(FridgeCategoriesActivity.this, searchTerm);

                        } else {
                            recyclerView.setAdapter(new ErrorAdapter(FridgeCategoriesActivity.this, defaultItems));
                        }
                    } else {
                        if (!searchTerm.matches(".*[А-яЁё].*")) {
                            recyclerView.setAdapter(new ErrorAdapter(FridgeCategoriesActivity.this, defaultItems));
                        } else {
                            filterCategories(FridgeCategoriesActivity.this, searchTerm);

                        }
                    }
                } else {
                    // Compares references so an empty edit does not reset an adapter that is
                    // already showing.
                    if (recyclerView.getAdapter() != FridgeCategoriesActivity.this.categoryAdapter) {
                        recyclerView.setAdapter(categoryAdapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Static listener instances selected by field name; the product screen uses its own fields
        // of the same classes.
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.fridgeCategoriesTag);
        searchInput.setOnKeyListener(EnterKeyListener2.fridgeCategoriesKey);

        // requireNonNull turns a theme without an action bar into a NullPointerException here.
        Objects.requireNonNull(getSupportActionBar()).hide();


        // Display.getCutout exists only from API 29, and full screen is applied only to displays
        // without a cutout.
        if (Build.VERSION.SDK_INT >= 29 && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        // Each navigation button gets the shared alpha animation and a code that
        // FridgeCategoriesNavListener maps to its action (search 2, folder 0, starred 1, cart 3,
        // indicator 4, lightning 5, fridge 6).
        ImageButton lightningButton = findViewById(R.id.lightning);
        lightningButton.setOnClickListener(new FridgeCategoriesNavListener(this, alpha, 5));
        ImageButton searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(new FridgeCategoriesNavListener(this, alpha, 2));
        ImageButton folderButton = findViewById(R.id.folder);
        folderButton.setOnClickListener(new FridgeCategoriesNavListener(this, alpha, 0));
        ImageButton starredButton = findViewById(R.id.starred);
        starredButton.setOnClickListener(new FridgeCategoriesNavListener(this, alpha, 1));
        fridgeButton = findViewById(R.id.fridge);
        fridgeButton.setOnClickListener(new FridgeCategoriesNavListener(this, alpha, 6));
        View cartButton = findViewById(R.id.cart);
        cartButton.setOnClickListener(new FridgeCategoriesNavListener(this, alpha, 3));
        cartIndicatorButton = findViewById(R.id.indicationCart);
        cartIndicatorButton.setOnClickListener(new FridgeCategoriesNavListener(this, alpha, 4));



        categoryIcons[0] = R.drawable.cat1;
        categoryIcons[1] = R.drawable.cat2;
        categoryIcons[2] = R.drawable.cat3;
        categoryIcons[3] = R.drawable.cat4;
        categoryIcons[4] = R.drawable.cat5;
        categoryIcons[5] = R.drawable.cat6;
        categoryIcons[6] = R.drawable.cat7;
        categoryIcons[7] = R.drawable.cat8;
        categoryIcons[8] = R.drawable.cat9;
        categoryIcons[9] = R.drawable.cat10;
        categoryIcons[10] = R.drawable.cat11;
        categoryIcons[11] = R.drawable.cat12;
        categoryIcons[12] = R.drawable.cat13;
        categoryIcons[13] = R.drawable.cat14;
        categoryIcons[14] = R.drawable.cat15;
        categoryIcons[15] = R.drawable.cat16;
        categoryIcons[16] = R.drawable.cat17;
        categoryIcons[17] = R.drawable.cat18;
        categoryIcons[18] = R.drawable.cat19;
        categoryIcons[19] = R.drawable.cat20;
        categoryIcons[20] = R.drawable.cat21;
        // This first call runs before categoryNames is read, so its 21 items have null names; the
        // call after the categories query rebuilds them with real names.
        refreshAdapter();
        Objects.requireNonNull(getSupportActionBar()).hide();


        // A failed updateDatabase is rethrown as an Error, which ends the screen's creation.
        DatabaseHelper database = new DatabaseHelper(this);
        try {
            database.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        // The database stays open, because the first-run dialog's listener receives it and uses it
        // after onCreate returns.
        @SuppressLint("Recycle") SQLiteDatabase db = database.getWritableDatabase();
        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to true, so the dialog appears until the "first" flag has been written as
        // false.
        boolean isFirstRun = wmbPreference.getBoolean("first", true);
        if (isFirstRun) {
            // Each of the 19 ids is replaced in place by the capitalised column 2 of its products
            // row. Every id must exist, because getString on an empty cursor throws.
            String[] items = {"608", "846", "886", "131", "786", "890", "190", "591", "121", "198", "176", "241", "832"
                    , "229", "140", "231", "754", "913", "895"};
            for (int i = 0; i < 19; i++) {
                Cursor c = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{(items[i]).toLowerCase()});
                c.moveToFirst();
                items[i] = FridgeActivity.capitalize(c.getString(2));
                c.close();
            }
            // The same array backs the dialog's checkboxes and is given to both listeners, so
            // anything written to it by the choice listener is visible to the positive-button
            // listener.
            boolean[] checkedItems = new boolean[]{true, true, true, true, true, true, true, true, true, true, true
                    , true, true, true, true, true, true, true, true};


            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.secAlertTheme);
            builder.setTitle(getString(R.string.famousProducts));
            builder.setBackground(getDrawable(R.drawable.alert2));


            DialogInterface.OnMultiChoiceClickListener listener =
                    new CategoryChoiceListener(checkedItems, 0);
            builder.setMultiChoiceItems(items, checkedItems, listener);

            DialogInterface.OnClickListener listener2 =
                    new FilterDialogListener(this, checkedItems, db, items);

            builder.setPositiveButton(getString(R.string.add), listener2);

            builder.setNegativeButton(getString(R.string.cancel), null);


            // The dialog can be closed only through its buttons; Cancel has no listener and just
            // dismisses it.
            builder.setCancelable(false);
            builder.show();


            // The flag is cleared right after show(), not on a button press, so the dialog is not
            // offered again even if it is cancelled.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first", false);
            editor.apply();
        }
        Cursor c = db.rawQuery("SELECT * FROM categories", null);
        Cursor ex = db.rawQuery("SELECT * FROM products", null);
        ex.moveToFirst();
        // The loop never advances the cursor itself, so CursorStringCollector.addColumnValue must
        // call moveToNext or this never ends. Column 2 of every product is appended to
        // allProductNames. The list is static and never cleared, so each onCreate adds the values
        // again.
        while (!ex.isAfterLast()) {
            CursorStringCollector.addColumnValue(ex, 2, allProductNames);
        }
        // Category names are stored in query order; ii counts rows so the slot matches the row
        // position.
        c.moveToFirst();
        int ii = 0;

        while (!c.isAfterLast()) {
            categoryNames[ii] = c.getString(1);
            ii++;
            c.moveToNext();
        }
        refreshAdapter();

        // Installed after the adapter is set and stays on the list whatever adapter is later
        // shown.
        recyclerView.setOnTouchListener(SoftInputTouchListener.fridgeCategoriesTouch);
        // Both cursors are closed only after their loops have finished reading them.
        c.close();
        ex.close();
    }

    /**
     * Lists every entry of allProductNames that contains the lower-cased term, ordered by
     * fridgeCategoryIdOrder over the match position, then deduplicated keeping first occurrence.
     * The full word is not lower-cased, so matching is case-sensitive on that side.
     */
    public static void filterCategories(FridgeCategoriesActivity activity, String searchTerm) {
        ArrayList<Pair<Integer, String>> indexList = new ArrayList<>();
        for (String product : FridgeCategoriesActivity.allProductNames) {
            // The term is lower-cased, but product names are not, so a capitalised name only
            // matches from its lower-case part onward. 101 is the no-match value returned by
            // fuzzyMatchIndex.
            int index = fuzzyMatchIndex(searchTerm.toLowerCase(), product);
            if (index != 101) {
                indexList.add(new Pair<>(index, product));
            }
        }

        indexList.sort(ItemSortComparator.fridgeCategoryIdOrder);


        // Cleared before refilling, and contains keeps only the first copy after sorting, which
        // also collapses the repeats that accumulate in allProductNames.
        activity.matchedProducts.clear();
        for (Pair<Integer, String> item : indexList) {
            String product = item.second;
            if (!activity.matchedProducts.contains(product)) {
                activity.matchedProducts.add(product);
            }
        }

        // Shows the error row when nothing matched; otherwise a fresh ProductAdapter is set over
        // matchedProducts.
        if (activity.matchedProducts.isEmpty()) {
            recyclerView.setAdapter(new ErrorAdapter(activity, activity.defaultItems));
        } else {
            recyclerView.setAdapter(new ProductAdapter(activity, activity.matchedProducts));
        }
    }

    /**
     * Returns the first position where searchTerm occurs in fullWord, or 101 when it does not. It
     * compares rolling hashes of each window using base 256 modulo 101 and confirms any hash hit
     * character by character. An empty term returns 0 at once.
     */
    public static int fuzzyMatchIndex(String searchTerm, String fullWord) {
        int searchTermLength = searchTerm.length();
        int fullWordLength = fullWord.length();

        // Example: "milk" against "tea" returns 101 without hashing.
        if (searchTermLength > fullWordLength) {
            return 101; // No match possible if search term is longer
        }


        int seed = 256;
        int mod = 101;
        int power = 1;
        // power becomes 256^(m-1) mod 101 for a term of length m. For m = 3: 256 mod 101 = 54,
        // then 54·256 = 13824 mod 101 = 88.
        for (int i = 0; i < searchTermLength - 1; i++) {
            power = (power * seed) % mod;
        }

        int searchTermHash = 0;
        int fullWordHash = 0;
        // Builds the hash of the term and of the first window of fullWord of the same length
        // together, one character per step.
        for (int i = 0; i < searchTermLength; i++) {
            searchTermHash = CharMixer.charMix(searchTerm, i, searchTermHash * seed, mod);
            fullWordHash = CharMixer.charMix(fullWord, i, fullWordHash * seed, mod);
        }

        for (int i = 0; i <= fullWordLength - searchTermLength; i++) {

            // Equal hashes only start the character comparison; a position is returned only when
            // all m characters agree.
            if (searchTermHash == fullWordHash) {

                int j;
                for (j = 0; j < searchTermLength; j++) {
                    if (fullWord.charAt(i + j) != searchTerm.charAt(j)) {
                        break;
                    }
                }
                if (j == searchTermLength) {
                    return i;
                }
            }


            // The window is rolled only while another window remains; the two helpers update the
            // hash for the character leaving at i and the one entering at i+m.
            if (i < fullWordLength - searchTermLength) {
                fullWordHash = CharScaler.charScale(fullWord, i, power, fullWordHash, seed);
                fullWordHash = CharHashHelper.hashChar(i, searchTermLength, fullWord, fullWordHash, mod);

                // Brings a negative remainder back into the range 0 to 100 so it can equal the
                // term's hash.
                if (fullWordHash < 0) {
                    fullWordHash += mod;
                }
            }
        }

        return 101;

    }

    /**
     * Rebuilds 21 ProductItem2 entries from categoryNames and categoryIcons and sets a new
     * CategoryAdapter4. This replaces any search results on screen and updates the adapter that
     * the search watcher restores.
     */
    public final void refreshAdapter() {
        ArrayList<ProductItem2> productItems = new ArrayList<>();

        for (int i = 0; i < 21; i++) {
            productItems.add(new ProductItem2(categoryNames[i], categoryIcons[i]));
        }
        categoryAdapter = new CategoryAdapter4(this, productItems);
        recyclerView.setAdapter(categoryAdapter);

    }

    /**
     * Starts FridgeActivity without finishing this screen, so it stays on the back stack.
     */
    public void openFridge() {
        Intent intent = new Intent(this, FridgeActivity.class);
        startActivity(intent);
    }

    public void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }
}
