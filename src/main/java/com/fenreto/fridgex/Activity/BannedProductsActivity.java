/*
 * Shows the products of one category, read from the products table using the intent's "category"
 * extra and sorted into a BannedProductsAdapter, and lets the user filter product names by typing.
 * onCreate wires the views, listeners and animations, then loads the list. The text watcher then
 * swaps the adapter of the static productsRecycler among three choices: that main adapter, a
 * BannedProductAdapter2 of hits from searchBannedCategories, or an ErrorAdapter built from
 * emptyMessages. The static fields can be reached without an instance and are overwritten on each
 * onCreate. searchActive is cleared both on create and on back.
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

import app.model.ProductItem;
import database.DatabaseHelper;

import app.listeners.BannedBackListener;
import app.listeners.BannedNavClickListener;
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

import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.BannedProductAdapter2;
import app.fridge.ui.BannedProductsAdapter;

public class BannedProductsActivity extends AppCompatActivity {
    /**
     * Static and reassigned on each onCreate; searchBannedCategories and the text watcher replace
     * its adapter, so it must be set before any search runs.
     */
    public static RecyclerView productsRecycler;

    public static ImageView searchIcon;

    public DatabaseHelper databaseHelper;

    public BannedProductsAdapter productsAdapter;

    /**
     * Holds the single error string added in onCreate; ErrorAdapter gets this list when a search
     * has no hits or the query has no letter of the expected alphabet.
     */
    public List<String> emptyMessages = new ArrayList<>();

    public static InputMethodManager inputMethodManager;
    /**
     * Set false on create and on back.
     */
    public static boolean searchActive;

    public static boolean flagW;
    public static boolean flagV;

    /**
     * Final list reused across searches: searchBannedCategories clears and refills it, and each
     * BannedProductAdapter2 is handed this same instance.
     */
    public final ArrayList<String> searchResults = new ArrayList<>();

    /**
     * Filled from column 2 of each products row of the chosen category; source of the ProductItems
     * in the main list.
     */
    public ArrayList<String> categoryProducts = new ArrayList<>();

    /**
     * Taken from the launching intent's "category" extra and bound as the only query argument.
     */
    public String category;

    // Rabin-Karp substring search: collects the names containing the query, ordered by match position.
    public static void searchBannedCategories(BannedProductsActivity activity, String query) {
        // Only the query is lowercased; names are compared as stored, so a match needs the name's
        // characters to equal the lowercased query exactly.
        final String pattern = query.toLowerCase();
        ArrayList<Pair<Integer, String>> matches = new ArrayList<>();
        int primeNumber = 101;
        // Candidates come from BannedCategoriesActivity.productNames, not from this screen's
        // categoryProducts.
        for (String text : BannedCategoriesActivity.productNames) {
            // 101 serves both as the hash modulus and as the "no match" marker; a real position
            // replaces it on the first verified hit.
            int matchPosition = primeNumber;

            // A query longer than the name skips the scan and leaves the marker, so that name is
            // dropped.
            if (pattern.length() <= text.length()) {
                int highestValue = 1;
                // highestValue becomes 256^(m-1) mod 101 for a query of length m, the weight the
                // rolling step uses for the outgoing character; for m = 3: 256 % 101 = 54, then 54
                // * 256 = 13824, and 13824 % 101 = 88.
                for (int i = 0; i < pattern.length() - 1; i++) {
                    highestValue = (highestValue * 256) % primeNumber;
                }

                int patternHash = 0, textHash = 0;
                // Both hashes are built over the first m characters in one loop, each step passing
                // the running hash times 256 to CharMixer.charMix.
                for (int i = 0; i < pattern.length(); i++) {
                    patternHash =
                        CharMixer.charMix(
                            pattern, i, patternHash * 256, primeNumber);
                    textHash =
                        CharMixer.charMix(
                            text, i, textHash * 256, primeNumber);
                }

                for (int j = 0; j <= text.length() - pattern.length(); j++) {
                    // Equal hashes can collide, so the characters are compared one by one before
                    // the window is accepted.
                    if (patternHash == textHash) {
                        int j2;
                        for (j2 = 0; j2 < pattern.length() && text.charAt(j + j2) == pattern.charAt(j2); j2++) {
                        }
                        // Only a full-length run of equal characters counts; the first such window
                        // wins and the scan stops.
                        if (j2 == pattern.length()) {
                            matchPosition = j;
                            break;
                        }
                    }
                    // The last window (j = n - m) has no next window, so the roll is skipped
                    // there.
                    if (j < text.length() - pattern.length()) {
                        textHash = CharHashHelper.hashChar(j, pattern.length(), text, CharScaler.charScale(text, j, highestValue, textHash, 256), primeNumber);
                        // The roll's arithmetic can leave a negative value; adding 101 brings it
                        // back into range before the next comparison.
                        if (textHash < 0) {
                            textHash += primeNumber;
                        }
                    }
                }
            }

            if (matchPosition != primeNumber) {
                matches.add(new Pair<>(matchPosition, text));
            }
        }

        matches.sort(ItemSortComparator.bannedProductIdOrder);

        activity.searchResults.clear();

        for (Pair<Integer, String> match : matches) {
            String productName = match.second;
            // contains keeps only the first copy, in sorted order, of a name listed more than
            // once; this check scans the list once per match.
            if (!activity.searchResults.contains(productName)) {
                activity.searchResults.add(productName);
            }
        }

        // No hits shows the single error row; otherwise a new BannedProductAdapter2 replaces
        // whatever adapter was set.
        if (activity.searchResults.isEmpty()) {
            productsRecycler.setAdapter(new ErrorAdapter(activity, activity.emptyMessages));
        } else {
            productsRecycler.setAdapter(new BannedProductAdapter2(activity, activity.searchResults));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the back fade pair applies to this screen closing.
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
        searchActive = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the opening uses the fadeout/fadein pair.
        super.overridePendingTransition(R.anim.fadeout, R.anim.fadein);

        // Theme is set before super.onCreate and setContentView so the layout inflates with it.
        setTheme(R.style.ThemeFridgeX);

       super.onCreate(savedInstanceState);
        setContentView(R.layout.ban_products_layout);

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

        Animation fadeInAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeInAnimation.setDuration(90);
        final ImageButton backId = this.findViewById(R.id.back_fridge2);
        // The back and help buttons share BannedBackListener and are told apart by mode 0 or 1.
        backId.setOnClickListener(new BannedBackListener(this,0));

        final Button Help = this.findViewById(R.id.helper);
        Help.setOnClickListener(new BannedBackListener(this,1));

        searchActive = false;
        emptyMessages.add(getString(R.string.error));
       final ImageSwitcher upBar = this.findViewById(R.id.up_bar);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        // 200 ms fades used by the top-bar ImageSwitcher and passed on to
        // SearchToggleClickListener, which also receives the views it works on when the search
        // animation is tapped.
        AlphaAnimation in = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 200L);
        AlphaAnimation out = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 200L);
        upBar.setInAnimation(in);
        upBar.setOutAnimation(out);

        // Static; refreshed on every onCreate before any listener can fire.
        inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        Animation textAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        final TextInputEditText textField = this.findViewById(R.id.TextField);
        LottieAnimationView animationView = this.findViewById(R.id.animation_view);
        animationView.setScale(0.28F);
        animationView.setOnClickListener(new SearchToggleClickListener(this, textField, animationView, in, backId, Help,upBar,out, fadeOutAnimation));

        textField.setTextColor(Color.parseColor("#FFFFFF"));
        textField.setHintTextColor(Color.parseColor("#B5B5B5"));

        textField.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Trimmed first, so input made only of spaces counts as empty and restores the
                // full list.
                String searchText = s.toString().trim();

                if (!searchText.isEmpty()) {
                    // The default language's display name, lowercased, picks the alphabet:
                    // Cyrillic if FridgeCategoriesActivity.cyrillicLocales contains it, Latin
                    // otherwise.
                    String currentLocale = Locale.getDefault().getDisplayLanguage();
                    boolean isCyrillicLocale = FridgeCategoriesActivity.cyrillicLocales.contains(currentLocale.toLowerCase());
                    // The query needs at least one letter of that alphabet; for example "123", or
                    // a Cyrillic query under a Latin-alphabet language, shows the error row
                    // instead of searching.
                    boolean matchesLocaleAlphabet = isCyrillicLocale
                            ? searchText.matches(".*[А-яЁё].*")
                            : searchText.matches(".*[a-zA-Z].*");

                    if (matchesLocaleAlphabet) {
                        searchBannedCategories(BannedProductsActivity.this, searchText);
                        return;
                    } else {
                        productsRecycler.setAdapter(new ErrorAdapter(BannedProductsActivity.this, emptyMessages));
                    }
                } else {
                    // Skips setAdapter when the full list is already showing, so an edit that
                    // leaves the field empty does not rebind it.
                    if (productsRecycler.getAdapter() == productsAdapter) {
                        return;
                    }
                    productsRecycler.setAdapter(productsAdapter);
                }
            }

        });

        // Keyboard, enter-key and, further down, recycler-touch behavior come from static listener
        // instances in app.listeners.
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.bannedProductsTag);
        textField.setOnKeyListener(EnterKeyListener2.bannedProductsKey);

        searchIcon = this.findViewById(R.id.search);


        ActionBar ab;
        ab = getSupportActionBar();
        Objects.requireNonNull(ab).hide();

        // On Android 10 and later, the window goes fullscreen only when the display reports no
        // cutout.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (getWindowManager().getDefaultDisplay().getCutout() == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        ImageButton lightning = this.findViewById(R.id.lightning);
        // Each bottom-bar button gets BannedNavClickListener with its own index: cart 0, lightning
        // 1, search 2, folder 3, starred 4, fridge 5.
        lightning.setOnClickListener(new BannedNavClickListener(BannedProductsActivity.this, textAnimation, 1));
        ((ImageView) this.findViewById(R.id.search)).setOnClickListener(new BannedNavClickListener(BannedProductsActivity.this, textAnimation, 2));

        ImageButton folder = this.findViewById(R.id.folder);
        folder.setOnClickListener(new BannedNavClickListener(BannedProductsActivity.this, textAnimation, 3));

        ImageButton starred = this.findViewById(R.id.starred);
        starred.setOnClickListener(new BannedNavClickListener(BannedProductsActivity.this, textAnimation, 4));

        ImageButton fridge = this.findViewById(R.id.fridge);
        fridge.setOnClickListener(new BannedNavClickListener(BannedProductsActivity.this, textAnimation, 5));

        ImageButton cart = this.findViewById(R.id.cart);
        cart.setOnClickListener(new BannedNavClickListener(BannedProductsActivity.this, textAnimation, 0));

        Intent categoryIntent = getIntent();
        category = categoryIntent.getStringExtra("category");

        productsRecycler = this.findViewById(R.id.recycler_products);
        // A fixed size lets RecyclerView skip relayout of itself when adapter contents change.
        productsRecycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productsRecycler.setLayoutManager(layoutManager);

        ActionBar actionBar = this.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.hide();

        databaseHelper = new DatabaseHelper(this);

        try {
            // A failed database update is rethrown as an Error, so the activity does not start.
            databaseHelper.updateDatabase();
        } catch (IOException mIOException) {

            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        Cursor cursor;

        // category is bound as a parameter rather than concatenated into the SQL.
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM products WHERE category = ?", new String[]{category}, null);

        cursor.moveToFirst();

        // The body has no moveToNext, so the loop ends only if addColumnValue advances the cursor;
        // an empty result is already after the last row and adds nothing.
        while (!cursor.isAfterLast()) {


            CursorStringCollector.addColumnValue(cursor, 2, categoryProducts);
        }


        ArrayList<ProductItem> productItems = new ArrayList<>();
        for (int i = 0; i < categoryProducts.size(); i++) {
            // Each item starts with false as its flag.
            ProductItem productItem = new ProductItem(categoryProducts.get(i), false);
            productItems.add(productItem);
        }
        // Sorted by bannedProductNameOrder before the adapter is built; searches never touch this
        // list, so clearing the query brings back this order.
        productItems.sort(ItemSortComparator.bannedProductNameOrder);
        productsAdapter = new BannedProductsAdapter(
          BannedProductsActivity.this, productItems);
        productsRecycler.setAdapter(productsAdapter);
        productsRecycler.setOnTouchListener(SoftInputTouchListener.bannedProductsTouch);
        // Closed only after the names are copied out; the adapter holds ProductItems, not the
        // cursor.
        cursor.close();

    }

}
