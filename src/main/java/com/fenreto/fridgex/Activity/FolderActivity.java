/*
 * Runs the recipe-folder screen: it picks the language database, loads every recipe name into a
 * static list, and wires the eight category cards, the bottom navigation, a search field and a
 * first-run guide. Typing in the search field goes through onTextChanged to an alphabet check and
 * then to filterRecipes, which scores names with FridgeCategoriesActivity.fuzzyMatchIndex.
 * filterRecipes then builds a RecipeItem for each matching row, with a count of products in the
 * fridge, and fills the static shopping list. Many fields are static so the listener classes can
 * reach this screen's views and flags through the class; onCreate must run before any of them are
 * used.
 */
package com.fenreto.fridgex.Activity;

import model.RecipeItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.listeners.AnimatedClickListener;
import app.listeners.FolderNavListener;
import app.listeners.LanguageChecker;
import app.listeners.FolderCategoryClickListener;
import app.listeners.FolderNavClickListener;
import app.listeners.FolderSearchClickListener;
import app.listeners.CursorStringCollector;
import app.listeners.EnterKeyListener;
import app.listeners.CursorIntReader;
import app.listeners.ListParser;
import app.listeners.ItemSortComparator;
import app.listeners.KeyBuilder;
import app.listeners.FolderToggleCallback;
import app.listeners.FolderRefreshCallback;
import app.listeners.FolderTransitionListener;
import app.listeners.CursorHelper;
import app.listeners.SoftInputTouchListener;
import app.listeners.StringHelper;
import app.listeners.IndexedListener;
import app.listeners.CursorIntCollector;
import app.listeners.MultiActionDialogListener;

import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.FolderAdapter;

import app.fragments.FolderRecipeFragment;

import database.DatabaseHelper;

import text.NameNormalizer;
import text.StringSplitter;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class FolderActivity extends AppCompatActivity {

    /**
     * starredOpen is true only while this screen is resumed; searchMode is reset in each onCreate.
     */
    public static boolean starredOpen = false, searchMode = false, guideShown = false;
    public static InputMethodManager inputMethodManager;
    public static ImageView incImage, starredImage, starIndicator;
    /**
     * Filled in onCreate from column 3 of every recipes row; filterRecipes scores each entry
     * against the query.
     */
    public static ArrayList<String> recipeNames = new ArrayList<>();
    public static MaterialCardView folderCardRecycler;
    /**
     * Sorted matching names with no repeats, rebuilt on every filterRecipes call.
     */
    public final ArrayList<String> matchedNames = new ArrayList<>();
    public String query;
    public ArrayList<Integer> productIds = new ArrayList<>();
    /**
     * RecipeItems shown by FolderAdapter; cleared at the start of each filterRecipes call and
     * filled row by row.
     */
    public ArrayList<RecipeItem> results = new ArrayList<>();
    /**
     * Holds the single error string added in onCreate; ErrorAdapter shows it for a query in the
     * wrong alphabet or one with no matches.
     */
    public List<String> messages = new ArrayList<>();
    /**
     * Ids of products flagged is_in_fridge = 1, reloaded for each matched recipe name.
     */
    public ArrayList<Integer> fridgeIds = new ArrayList<>();
    public LottieAnimationView searchAnimation;
    public static RecyclerView folderRecycler;

    /**
     * starredOpen tells the shared recipe adapter listeners (star long-press and its animation)
     * that this screen is the one in front, so they use this screen's views.
     */
    @Override
    public void onResume() {
        super.onResume();
        starredOpen = true;
    }

    /**
     * Clears the flag so the shared adapter listeners stop using this screen's views while it is
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        starredOpen = false;
    }

    /**
     * Clears the flag at once instead of waiting for onPause, so StarredActivity's listeners don't
     * act on this screen's views in between.
     */
    public void openStarred() {
        Intent intent = new Intent(FolderActivity.this, StarredActivity.class);
        startActivity(intent);

        starredOpen = false;
    }

    /**
     * The positive button has no listener, so "stay" only closes the dialog; leaving is handled by
     * MultiActionDialogListener.
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBackPressed() {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(FolderActivity.this, R.style.secAlertTheme);
        alertDialogBuilder.setTitle(getString(R.string.exitApp));
        alertDialogBuilder.setBackground(getDrawable(R.drawable.alert));
        alertDialogBuilder.setPositiveButton(getString(R.string.stay), null);
        alertDialogBuilder.setNegativeButton(getString(R.string.goOut), new MultiActionDialogListener(this));
        alertDialogBuilder.show();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the inflated layout takes its styles.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_layout);
        // The search bar of a new screen starts closed, whatever an earlier one left in the flag.
        searchMode = false;

        incImage = findViewById(R.id.inc);
        if (MainActivity.incVisible)
            incImage.setVisibility(View.VISIBLE);

        // DatabaseHelper.databaseName must be set before the helper is built below, since it
        // chooses which database file is opened. The "lang" preference records the same choice.
        if (LanguageChecker.isCurrentLanguageIn(FridgeCategoriesActivity.cyrillicLocales)) {
            DatabaseHelper.databaseName = "FridgeXX.db";

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("lang", "ru");
            editor.apply();
        } else {
            DatabaseHelper.databaseName = "FridgeXX_en.db";

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("lang", "en");
            editor.apply();
        }

        folderRecycler = findViewById(R.id.recycler_folder);
        folderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        MaterialCardView egg = findViewById(R.id.fol1), meat = findViewById(R.id.fol2), seafood = findViewById(R.id.fol3), garnish = findViewById(R.id.fol4), cabbage = findViewById(R.id.fol5), fast = findViewById(R.id.fol6), soups = findViewById(R.id.fol7), snacks = findViewById(R.id.fol8);

        // updateDatabase failing with IOException ends the activity with an Error instead of a
        // partly loaded screen.
        DatabaseHelper databaseHelper = new DatabaseHelper(FolderActivity.this);
        try {
            databaseHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        folderCardRecycler = findViewById(R.id.folder_card_recycler);

        // The same open database is passed to all eight category listeners, so it stays open after
        // the cursor is closed at the end of onCreate.
        SQLiteDatabase sql = databaseHelper.getWritableDatabase();
        Cursor cursor = sql.rawQuery("SELECT * FROM recipes", null);

        // The loop stops only when the cursor passes the last row, so each addColumnValue call has
        // to move it forward.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            CursorStringCollector.addColumnValue(cursor, 3, recipeNames);
        }

        // The last argument is the category index, 0 to 7, in the order of the cards fol1 to fol8.
        egg.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 0));

        meat.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 1));

        seafood.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 2));

        garnish.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 3));

        cabbage.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 4));

        fast.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 5));

        soups.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 6));


        snacks.setOnClickListener(new FolderCategoryClickListener(
                this, sql, 7));

        ImageButton guide = findViewById(R.id.writer);
        guide.setOnClickListener(new FolderNavListener(this, 0));

        // Added once here, before any text change can reach ErrorAdapter.
        messages.add(getString(R.string.error));

        starIndicator = findViewById(R.id.indicationStar);
        starIndicator.setOnClickListener(new FolderNavListener(this, 1));

        starredImage = findViewById(R.id.starred);

        // Stored statically for the listener classes; the local im below is passed to the search
        // listeners directly.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        folderRecycler.setOnTouchListener(SoftInputTouchListener.folderTouch);

        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ImageSwitcher imageSwitcher = findViewById(R.id.up_bar);

        // Fade in and fade out, 200 ms each, used when the top bar image switches.
        AlphaAnimation inAnimation = app.listeners.FadeAnimations.createFadeAnimation(0.0f, 1f, 200),
                outAnimation = app.listeners.FadeAnimations.createFadeAnimation(1f, 0.0f, 200);
        imageSwitcher.setInAnimation(inAnimation);
        imageSwitcher.setOutAnimation(outAnimation);

        TextInputEditText textInputEditText = findViewById(R.id.TextField2);
        searchAnimation = findViewById(R.id.animation_view2);
        searchAnimation.setScale(0.28f);

        float alphaAnimDuration = 90;
        AlphaAnimation alphaOut = new AlphaAnimation(1f, 0.0f);
        alphaOut.setDuration((long) alphaAnimDuration);

        textInputEditText.setTextColor(Color.parseColor("#FFFFFF"));
        textInputEditText.setHintTextColor(Color.parseColor("#B5B5B5"));
        textInputEditText.addTextChangedListener(new TextWatcher() {

            // An empty query after trimming hides the results list and shows the folder cards
            // again. Any other query shows the list and is checked for alphabet first.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim();
                final MaterialCardView folderCard = findViewById(R.id.folder_card);

                if (!query.isEmpty()) {
                    toggleCards(folderCard, folderCardRecycler, true);

                    // The query must use the alphabet of the current language
                    String currentLanguage = Locale.getDefault().getDisplayLanguage();
                    ArrayList<String> locales = FridgeCategoriesActivity.cyrillicLocales;
                    if (!locales.contains(currentLanguage.toLowerCase())) {
                        if (!query.matches(".*[a-zA-Z].*")) {
                            folderRecycler.setAdapter(new ErrorAdapter(FolderActivity.this, messages));
                            return;
                        }
                    } else {
                        if (!query.matches(".*[а-яёА-ЯЁ].*")) {
                            folderRecycler.setAdapter(new ErrorAdapter(FolderActivity.this, messages));
                            return;
                        }
                    }

                    filterRecipes(FolderActivity.this, query);
                } else {
                    toggleCards(folderCard, folderCardRecycler, false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.folderTag);

        textInputEditText.setOnKeyListener(new EnterKeyListener(im, 0));

        Objects.requireNonNull(getSupportActionBar()).hide();

        // Fullscreen is used only on API 29 and above, and only when the display reports no
        // cutout.
        boolean check = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getWindowManager().getDefaultDisplay().getCutout() == null;
        if (check) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Animation alphaAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        ImageButton lightning = findViewById(R.id.lightning);
        lightning.setOnClickListener(new FolderNavClickListener(this, alphaAnim, 0));

        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new FolderNavClickListener(this, alphaAnim, 1));

        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new AnimatedClickListener(alphaAnim, 1));
        starredImage.setOnClickListener(new FolderNavClickListener(this, alphaAnim, 2));
        ImageButton fr = findViewById(R.id.fridge);
        fr.setOnClickListener(new FolderNavClickListener(this, alphaAnim, 3));
        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new FolderNavClickListener(this, alphaAnim, 4));

        // Opening search needs the guide button, the top bar switcher, both fades and the keyboard
        // manager, so all are handed over together.
        searchAnimation.setOnClickListener(new FolderSearchClickListener(this, textInputEditText, inAnimation, guide, imageSwitcher, outAnimation, im));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "guide" defaults to true, so the guide shows on first run; nothing in this screen writes
        // the key.
        boolean isFirstRun = preferences.getBoolean("guide", true);

        if (isFirstRun) {
            // First step of the guide chain; each of its three close callbacks calls
            // showHotFoodGuide next.
            TapTarget target = TapTarget.forView(findViewById(R.id.folder), getString(R.string.folderG), getString(R.string.guide5));
            target.outerCircleColor(R.color.dblue);
            target.outerCircleAlpha(0.95f);
            target.targetCircleColor(R.color.white);
            target.titleTextSize(30);
            target.titleTextColor(R.color.white);
            target.descriptionTextSize(20);
            target.textTypeface(Typeface.SANS_SERIF);
            target.dimColor(R.color.black);
            target.drawShadow(true);
            target.cancelable(true);
            target.tintTarget(true);
            target.targetRadius(23);
            // Every way of closing this guide step moves on to the next one
            TapTargetView.showFor(this, target, new TapTargetView.Listener() {
                @Override
                public void onTargetCancel(TapTargetView view) {
                    view.dismiss(false);
                    showHotFoodGuide(FolderActivity.this);
                }

                @Override
                public void onTargetClick(TapTargetView view) {
                    view.dismiss(true);
                    showHotFoodGuide(FolderActivity.this);
                }

                @Override
                public void onTargetLongClick(TapTargetView view) {
                    view.dismiss(true);
                    showHotFoodGuide(FolderActivity.this);
                }
            });
        }

        // The recipes cursor is closed only here, after all setup, while the database itself stays
        // open for the listeners.
        cursor.close();
    }

    /**
     * Second guide step, on the fol3 card with a larger 70 radius; FolderToggleCallback decides
     * what follows.
     */
    public static void showHotFoodGuide(FolderActivity folderActivity) {
        TapTarget target = TapTarget.forView(folderActivity.findViewById(R.id.fol3), folderActivity.getString(R.string.hotFood), folderActivity.getString(R.string.guide6));
        target.outerCircleColor(R.color.dblue);
        target.outerCircleAlpha(0.95f);
        target.targetCircleColor(R.color.white);
        target.titleTextSize(30);
        target.titleTextColor(R.color.white);
        target.descriptionTextSize(20);
        target.textTypeface(Typeface.SANS_SERIF);
        target.dimColor(R.color.black);
        target.drawShadow(true);
        target.cancelable(true);
        target.tintTarget(true);
        target.targetRadius(70);
        TapTargetView.showFor(folderActivity, target, new FolderToggleCallback(folderActivity));
    }

    /**
     * Guide step on the search animation view. It has the same style as the others;
     * FolderRefreshCallback handles closing.
     */
    public static void showSearchGuide(FolderActivity folderActivity) {
        TapTarget target = TapTarget.forView(folderActivity.searchAnimation, folderActivity.getString(R.string.searchG), folderActivity.getString(R.string.guide7));
        target.outerCircleColor(R.color.dblue);
        target.outerCircleAlpha(0.95f);
        target.targetCircleColor(R.color.white);
        target.titleTextSize(30);
        target.titleTextColor(R.color.white);
        target.descriptionTextSize(20);
        target.textTypeface(Typeface.SANS_SERIF);
        target.dimColor(R.color.black);
        target.drawShadow(true);
        target.cancelable(true);
        target.tintTarget(true);
        target.targetRadius(23);
        TapTargetView.showFor(folderActivity, target, new FolderRefreshCallback(folderActivity));
    }

    /**
     * Guide step on the writer button; FolderTransitionListener handles closing.
     */
    public static void showFactoryGuide(FolderActivity folderActivity) {
        TapTarget target = TapTarget.forView(folderActivity.findViewById(R.id.writer), folderActivity.getString(R.string.factoryG), folderActivity.getString(R.string.guide8));
        target.outerCircleColor(R.color.dblue);
        target.outerCircleAlpha(0.95f);
        target.targetCircleColor(R.color.white);
        target.titleTextSize(30);
        target.titleTextColor(R.color.white);
        target.descriptionTextSize(20);
        target.textTypeface(Typeface.SANS_SERIF);
        target.dimColor(R.color.black);
        target.drawShadow(true);
        target.cancelable(true);
        target.tintTarget(true);
        target.targetRadius(23);
        TapTargetView.showFor(folderActivity, target, new FolderTransitionListener(folderActivity));
    }

    /**
     * Scores every name in recipeNames against the query and keeps one entry per distinct name in
     * sorted order. For each kept name it reads the recipe's products, counts how many are in the
     * fridge, and adds a RecipeItem with a fill indicator. If no name survives, the error list is
     * shown and results stay empty.
     */
    public static void filterRecipes(FolderActivity folderActivity, String query) {
        DatabaseHelper databaseHelper = new DatabaseHelper(folderActivity);
        try {
            databaseHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase sql = databaseHelper.getWritableDatabase();

        ArrayList<Pair<Integer, String>> matchingRecipeNames = new ArrayList<>();
        for (String recipeName : recipeNames) {
            // Both sides are lowercased, so case doesn't change the score. Names scoring exactly
            // 101 are dropped; the others keep their score for sorting.
            int score = FridgeCategoriesActivity.fuzzyMatchIndex(query.toLowerCase(), recipeName.toLowerCase());
            if (score != 101) {
                matchingRecipeNames.add(new Pair<>(score, recipeName));
            }
        }

        matchingRecipeNames.sort(ItemSortComparator.folderIdOrder);

        folderActivity.results.clear();
        folderActivity.matchedNames.clear();

        // Duplicate names are skipped here, so the first occurrence after sorting sets the order.
        for (Pair<Integer, String> pair : matchingRecipeNames) {
            String name = pair.second;
            if (!folderActivity.matchedNames.contains(name)) {
                folderActivity.matchedNames.add(name);
            }
        }

        if (folderActivity.matchedNames.isEmpty()) {
            folderRecycler.setAdapter(new ErrorAdapter(folderActivity, folderActivity.messages));
            return;
        } else {
            for (String name : folderActivity.matchedNames) {
                Cursor cursor = sql.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{name}, null);
                // The fridge query is rerun and fridgeIds refilled for each matched name, so every
                // recipe is compared with the same current fridge contents.
                Cursor fridge = sql.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);

                fridge.moveToFirst();

                folderActivity.fridgeIds.clear();

                while (!fridge.isAfterLast()) {
                    CursorIntCollector.collectIntColumn(fridge, 0, folderActivity.fridgeIds);
                }

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    // Column 4 holds the recipe's product ids. After splitting on spaces, a token
                    // is handled only when a space follows it.
                    String products = StringSplitter.split(
                            cursor.getString(4), ' '
                    );

                    ArrayList<Integer> list = new ArrayList<>();
                    int matches = 0, productListCount = 0;
                    String product = "";
                    for (int i = 0; i < products.length(); i++) {
                        if (products.charAt(i) == ' ') {
                            if (!product.equals("")) {
                                // parseAndAdd turns the token into an id and also appends it to
                                // list, which goes into the RecipeItem. productListCount counts
                                // every token handled, matched or not.
                                Integer value = ListParser.parseAndAdd(
                                        product, list
                                );
                                ++productListCount;

                                if (folderActivity.fridgeIds.contains(value)) {
                                    ++matches;

                                    // For each product already in the fridge, its column-2 value
                                    // from products goes into the shared shopping list.
                                    Cursor cursor1 = sql.rawQuery(
                                            "SELECT * FROM products WHERE id = ?", new String[] {String.valueOf(value)}, null
                                    );
                                    cursor1.moveToFirst();
                                    String string = cursor1.getString(2);
                                    FolderRecipeFragment.shoppingList.add(string);
                                    cursor1.close();
                                }
                                product = "";
                            }
                        } else
                            product = StringHelper.appendCharAt(
                                    products, i, NameNormalizer.normalize(product)
                            );
                    }

                    // The key is built from matches, a '/' separator and productListCount, and is
                    // shown on the item.
                    String matchingString = KeyBuilder.buildKey(
                            matches, new StringBuilder(), '/', productListCount
                    );
                    // Indicator by the share of the recipe's products that are in the fridge
                    int id = 1;
                    if (matches <= productListCount * 0.49) {
                        id = 1;
                    } else if (matches <= productListCount * 0.74) {
                        id = 2;
                    } else if (matches > productListCount) {
                        id = 0;
                    } else if (matches <= productListCount) {
                        id = 3;
                    }

                    // Rows whose column-0 value is at most the image array length take an image
                    // chosen by readIntDifference on columns 0 and 1. Other rows get -1 instead.
                    int val = Integer.parseInt(cursor.getString(0));
                    if (val <= MainActivity.recipeImages.length) {
                        folderActivity.results.add(new RecipeItem(
                                MainActivity.recipeImages[CursorIntReader.readIntDifference(
                                        cursor, 0, 1
                                )],
                                cursor.getString(3), CursorHelper.readIntColumn(
                                cursor, 7
                        ), matchingString, cursor.getString(6), id, list
                        ));
                    } else {
                        folderActivity.results.add(new RecipeItem(-1, cursor.getString(3), CursorHelper.readIntColumn(
                                cursor, 7
                        ), matchingString, cursor.getString(6), id, list
                        ));
                    }

                    // Rebuilding the list from a HashSet removes repeats but does not keep the
                    // order of the shopping list.
                    HashSet<String> uniqueItems = new HashSet<>(FolderRecipeFragment.shoppingList);

                    FolderRecipeFragment.shoppingList.clear();
                    FolderRecipeFragment.shoppingList.addAll(uniqueItems);

                    cursor.moveToNext();
                }

                cursor.close();
                fridge.close();
            }
        }

        // Set only once all matched names are processed, so the list appears in one update.
        folderRecycler.setAdapter(new FolderAdapter(folderActivity, folderActivity.results));
    }

    /**
     * INVISIBLE keeps each card's layout space, so switching between folders and results doesn't
     * shift the surrounding views.
     */
    public static void toggleCards(MaterialCardView folderCard, MaterialCardView listCard, boolean showList) {
        if (showList) {
            folderCard.setVisibility(View.INVISIBLE);
            listCard.setVisibility(View.VISIBLE);
        } else {
            folderCard.setVisibility(View.VISIBLE);
            listCard.setVisibility(View.INVISIBLE);
        }
    }
}
