/*
 * Shows the recipes of one category, passed in the "category" intent extra, and rates each by how
 * many of its ingredients are marked in the database as being in the fridge. onCreate reads the
 * recipes and fridge products from SQLite, builds RecipeItem entries and a FolderAdapter, and
 * wires the search field, the bottom bar and the header buttons. Typing in the search field calls
 * the static filterRecipes, which fuzzy-matches FolderActivity.recipeNames and swaps in either a
 * FolderAdapter of results or an ErrorAdapter. filterRecipes relies on subRecycler and
 * errorMessages, so it only works after onCreate has set them. The public static fields let
 * listener classes reach the current screen's views and state.
 */
package com.fenreto.fridgex.Activity;

import model.RecipeItem;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.FolderAdapter;
import database.DatabaseHelper;
import app.fragments.FolderRecipeFragment;
import app.listeners.CartClickListener;
import app.listeners.CursorHelper;
import app.listeners.CursorIntCollector;
import app.listeners.CursorIntReader;
import app.listeners.EnterKeyListener;
import app.listeners.FadeAnimations;
import app.listeners.FolderBackListener;
import app.listeners.IndexedListener;
import app.listeners.ItemSortComparator;
import app.listeners.KeyBuilder;
import app.listeners.ListParser;
import app.listeners.NavAnimListener;
import app.listeners.SearchToggleListener;
import app.listeners.SoftInputTouchListener;
import app.listeners.StringHelper;
import text.NameNormalizer;
import text.StringSplitter;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class FolderRecipesListActivity extends AppCompatActivity {

    /**
     * These static view references are overwritten by each onCreate, so they always point at the
     * most recently created instance's views.
     */
    public static ImageView indicationStar, starredButton, incIndicator;
    public static RecyclerView subRecycler;
    public static InputMethodManager inputMethodManager;
    public static boolean active = false;
    public boolean isUpdating = false;
    /**
     * Set when the search field is opened and cleared when this screen is left through the
     * bottom bar (except for the starred screen).
     */
    public static boolean searchMode = false;

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, then the back transition replaces the
        // default animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
        active = false;
    }

    // The star long-press reads active to find the screen in front, so it follows this screen
    // leaving and coming back to the front, by the bottom bar as well.
    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    /**
     * Distinct recipe names from the last search, in the comparator's order; cleared at the start
     * of every filterRecipes call.
     */
    public final ArrayList<String> matchedNames = new ArrayList<>();
    /**
     * The same list object is handed to every RecipeItem built on this screen.
     */
    public ArrayList<Integer> recipeIds = new ArrayList<>();
    public static boolean isSearching = false;
    public ArrayList<RecipeItem> searchResults = new ArrayList<>();
    /**
     * Ids from column 0 of products with is_in_fridge = 1. onCreate appends to it without
     * clearing; filterRecipes clears and refills it for each matched name.
     */
    public ArrayList<Integer> fridgeProductIds = new ArrayList<>();
    /**
     * Holds the single R.string.error text added in onCreate and is shown through ErrorAdapter
     * when a search finds nothing or has the wrong script.
     */
    public List<String> errorMessages = new ArrayList<>();
    public ArrayList<RecipeItem> recipes = new ArrayList<>();

    /**
     * Rebuilds searchResults for a query: scores every known recipe name, keeps the matches in
     * sorted order without duplicates, then reloads each match from the database and rates it the
     * same way onCreate does. Along the way it adds product names to
     * FolderRecipeFragment.shoppingList, which is shared static state outside this class.
     */
    public static void filterRecipes(FolderRecipesListActivity activity, String query) {
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        try {
            databaseHelper.updateDatabase();
        } catch (IOException e) {
            // The checked IOException is rethrown as an Error and is not handled anywhere here.
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        List<Pair<Integer, String>> matches = new ArrayList<>();

        for (String name : FolderActivity.recipeNames) {
            // Both sides are lowercased, so matching ignores case; every score other than 101
            // counts as a match.
            int key = FridgeCategoriesActivity.fuzzyMatchIndex(query.toLowerCase(), name.toLowerCase());
            if (key != 101) {
                matches.add(new Pair<>(key, name));
            }
        }
        // The comparator sets the display order, because names are copied to matchedNames in this
        // sorted order.
        matches.sort(ItemSortComparator.folderRecipeIdOrder);
        // searchResults is cleared even when nothing matches, so an empty search leaves it empty.
        activity.searchResults.clear();
        activity.matchedNames.clear();
        for (Pair<Integer, String> match : matches) {
            String recipeName = match.second;
            // A name that scored more than once keeps only its first, best-sorted position.
            if (!activity.matchedNames.contains(recipeName)) {
                activity.matchedNames.add(recipeName);
            }
        }

        if (activity.matchedNames.isEmpty()) {
            subRecycler.setAdapter(new ErrorAdapter(activity, activity.errorMessages));
        } else {
            for (String matchedName : activity.matchedNames) {
                // Every recipes row with this name becomes a result, so duplicate names in the
                // table give duplicate entries.
                Cursor cursor = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{matchedName}, null);
                Cursor cursor2 = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
                cursor2.moveToFirst();
                // Cleared before refilling so repeated names don't pile up duplicate ids.
                activity.fridgeProductIds.clear();
                // This loop has no moveToNext of its own; it ends only because collectIntColumn
                // moves the cursor forward.
                while (!cursor2.isAfterLast()) {
                    CursorIntCollector.collectIntColumn(cursor2, 0, activity.fridgeProductIds);
                }

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 4 holds the ingredients. The loop below collects characters into
                    // builder and closes a token at each space, so only text followed by a space
                    // is counted, and runs of spaces produce no empty token.
                    String normalizedIngredients = StringSplitter.split(cursor.getString(4), ' ');
                    ArrayList items = new ArrayList<>();
                    String builder = "";
                    // whangiu counts tokens whose id is in fridgeProductIds; whangi counts all
                    // tokens.
                    int whangiu = 0;
                    int whangi = 0;
                    for (int i = 0; i < normalizedIngredients.length(); i++) {
                        char charAt = normalizedIngredients.charAt(i);
                        if (charAt == ' ') {
                            if (!builder.equals("")) {
                                Integer id = ListParser.parseAndAdd(builder, items);
                                whangi += 1;
                                if (activity.fridgeProductIds.contains(id)) {
                                    whangiu += 1;
                                    // Column 2 of the product row is added to the shared shopping
                                    // list, and the cursor is closed straight away.
                                    Cursor c = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(id)}, null);
                                    c.moveToFirst();
                                    String data = c.getString(2);
                                    FolderRecipeFragment.shoppingList.add(data);
                                    c.close();
                                }
                                builder = "";
                            }
                        } else {
                            builder = StringHelper.appendCharAt(normalizedIngredients, i, NameNormalizer.normalize(builder));
                        }
                    }
                    // The key built from both counts is passed to RecipeItem as its relation text.
                    String relation = KeyBuilder.buildKey(whangiu, new StringBuilder(), '/', whangi);

                    // Rating by the share of ingredients already in the fridge
                    int rating = 1;
                    // Worked example with whangi = 4: whangiu = 3 exceeds 2.96 and gives 3;
                    // whangiu = 2 exceeds 1.96 and gives 2; whangiu = 1 stays at 1. With no
                    // tokens, both counts are 0 and the rating stays 1.
                    if (whangiu > whangi * 0.74) {
                        rating = 3;
                    } else if (whangiu > whangi * 0.49) {
                        rating = 2;
                    }

                    if (whangiu > whangi) {
                        rating = 0;
                    }

                    // An id within the length of MainActivity.recipeImages selects an image from
                    // that array; any larger id passes -1 as the image.
                    int recipeImageId = Integer.parseInt(cursor.getString(0));
                    if (recipeImageId <= MainActivity.recipeImages.length) {
                        activity.searchResults.add(new RecipeItem(MainActivity.recipeImages[CursorIntReader.readIntDifference(cursor, 0, 1)], cursor.getString(3), CursorHelper.readIntColumn(cursor, 7), relation, cursor.getString(6), rating, activity.recipeIds));
                    } else {
                        activity.searchResults.add(new RecipeItem((Integer) (-1), cursor.getString(3), CursorHelper.readIntColumn(cursor, 7), relation, cursor.getString(6), rating, activity.recipeIds));
                    }
                    // Passing the list through a HashSet removes duplicate names after each row
                    // but does not keep their order.
                    HashSet<String> uniqueItems = new HashSet<>(FolderRecipeFragment.shoppingList);
                    FolderRecipeFragment.shoppingList.clear();
                    FolderRecipeFragment.shoppingList.addAll(uniqueItems);
                    cursor.moveToNext();
                }
                cursor.close();
                cursor2.close();
            }
            // The results adapter replaces whatever adapter was showing; the default category
            // adapter is restored from onTextChanged once the query is empty.
            subRecycler.setAdapter(new FolderAdapter(activity, activity.searchResults));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme runs before super.onCreate and setContentView, so the inflated views pick up
        // ThemeFridgeX.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        final ArrayList<Pair<Double, RecipeItem>> processedRecipes = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        try {
            databaseHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        // Static flag, cleared again by onPause, onBackPressed and openStarredActivity.
        active = true;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        setContentView(R.layout.folder_recipes_list_layout);
        incIndicator = findViewById(R.id.inc);
        // When incVisible is false, the indicator keeps its visibility from the layout.
        if (MainActivity.incVisible) {
            incIndicator.setVisibility(View.VISIBLE);
        }
        subRecycler = findViewById(R.id.sub_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        subRecycler.setLayoutManager(mLayoutManager);
        errorMessages.add(getString(R.string.error));
        indicationStar = findViewById(R.id.indicationStar);
        // This listener is replaced a few lines further down.
        indicationStar.setOnClickListener(new FolderBackListener(this, 0));
        starredButton = findViewById(R.id.starred);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        subRecycler.setOnTouchListener(SoftInputTouchListener.folderRecipesListTouch);
        // The same string is both the screen title and the category_local value in the recipe
        // query.
        String passedName = getIntent().getStringExtra("category");
        TextView textView = findViewById(R.id.TextField1);
        textView.setText(passedName);
        Cursor cursor = db.rawQuery("SELECT * FROM recipes WHERE category_local = ?", new String[]{passedName}, null);
        cursor.moveToFirst();
        recipes.clear();
        Cursor cursor2 = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
        cursor2.moveToFirst();
        // fridgeProductIds is empty for a fresh instance, so it ends up holding the fridge ids
        // exactly once.
        while (!cursor2.isAfterLast()) {
            CursorIntCollector.collectIntColumn(cursor2, 0, fridgeProductIds);
        }
        indicationStar = findViewById(R.id.indicationStar);
        // A view keeps only its last click listener, so mode 1 is the one in effect for the star.
        indicationStar.setOnClickListener(new FolderBackListener(this, 1));
        starredButton = findViewById(R.id.starred);
        while (!cursor.isAfterLast()) {
            // The recipe is queried again by name to read its image id from column 0; if several
            // rows share a name, the first row's id is used. The other fields come from the
            // category cursor.
            Cursor cursor_recipes = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor.getString(3)}, null);
            cursor_recipes.moveToFirst();
            String normalizedIngredients = StringSplitter.split(cursor.getString(4), ' ');
            ArrayList items = new ArrayList<>();
            String builder = "";
            int whangiu = 0;
            int whangi = 0;
            for (int i = 0; i < normalizedIngredients.length(); i++) {
                char charAt = normalizedIngredients.charAt(i);
                if (charAt == ' ') {
                    if (!builder.equals("")) {
                        Integer id = ListParser.parseAndAdd(builder, items);
                        whangi += 1;
                        if (fridgeProductIds.contains(id)) {
                            whangiu += 1;
                        }
                        builder = "";
                    }
                } else {
                    builder = StringHelper.appendCharAt(normalizedIngredients, i, NameNormalizer.normalize(builder));
                }
            }
            String relation = KeyBuilder.buildKey(whangiu, new StringBuilder(), '/', whangi);
            // The share of ingredients in the fridge, for example 3 of 4 gives 0.75; with no
            // tokens, 0/0 in double arithmetic is NaN.
            double index = ((1.0 * whangiu / whangi) * 1.0);

            // Rating by the share of ingredients already in the fridge
            int rating = 1;
            if (whangiu > whangi * 0.74) {
                rating = 3;
            } else if (whangiu > whangi * 0.49) {
                rating = 2;
            }

            if (whangiu > whangi) {
                rating = 0;
            }
            int recipeImageId = Integer.parseInt(cursor_recipes.getString(0));
            if (recipeImageId <= MainActivity.recipeImages.length) {
                recipes.add(new RecipeItem(MainActivity.recipeImages[CursorIntReader.readIntDifference(cursor_recipes, 0, 1)], cursor.getString(3), CursorHelper.readIntColumn(cursor, 7), relation, cursor.getString(6), rating, recipeIds));
            } else {
                recipes.add(new RecipeItem((Integer) (-1), cursor.getString(3), CursorHelper.readIntColumn(cursor, 7), relation, cursor.getString(6), rating, recipeIds));
            }
            // Pairs the score with the RecipeItem that was just appended.
            processedRecipes.add(new Pair<>(index, recipes.get(recipes.size() - 1)));
            cursor_recipes.close();
            cursor.moveToNext();
        }
        // Kept final so the TextWatcher can compare against it and restore this exact adapter once
        // the query is cleared.
        final FolderAdapter adapter = new FolderAdapter(this, recipes);
        subRecycler.setAdapter(adapter);
        // A 90 ms fade from opaque to transparent, played by the back button's listener.
        Animation clickAnim = new AlphaAnimation(1.0f, 0.0f);
        clickAnim.setDuration(90);
        ImageButton backButton = findViewById(R.id.back_folder);
        backButton.setOnClickListener(new CartClickListener(this, backButton, clickAnim));
        Button button = findViewById(R.id.helper);
        button.setOnClickListener(new FolderBackListener(this, 2));
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final ImageSwitcher imageSwitcher = findViewById(R.id.up_bar);
        // 200 ms cross-fade used by the top-bar ImageSwitcher and passed on to the search toggle.
        AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(0, 1, 200);
        AlphaAnimation fadeOut = FadeAnimations.createFadeAnimation(1, 0, 200);
        final Animation fadeOutLongAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        imageSwitcher.setInAnimation(fadeIn);
        imageSwitcher.setOutAnimation(fadeOut);
        TextInputEditText searchQuery = findViewById(R.id.TextField2);
        LottieAnimationView imageButton = findViewById(R.id.animation_view2);
        imageButton.setScale(0.28f);
        // The toggle receives the title, the buttons, the switcher and the default adapter, so it
        // can swap the header between title and search modes.
        imageButton.setOnClickListener(new SearchToggleListener(
                this,
                searchQuery,
                textView,
                imageButton,
                fadeIn,
                backButton,
                button,
                imageSwitcher,
                adapter,
                fadeOut,
                fadeOutLongAnim,
                inputManager
        ));
        searchQuery.setTextColor(Color.parseColor("#FFFFFF"));
        searchQuery.setHintTextColor(Color.parseColor("#B5B5B5"));
        searchQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input made only of spaces counts as empty and brings back the
                // category list.
                String query = s.toString().trim();
                if (!query.isEmpty()) {
                    // The display language name is matched against
                    // FridgeCategoriesActivity.cyrillicLocales. In those locales the query must
                    // contain a Cyrillic letter; elsewhere it must contain a Latin letter. For
                    // example, "123" always shows the error list.
                    String language = Locale.getDefault().getDisplayLanguage();
                    if (FridgeCategoriesActivity.cyrillicLocales.contains(language.toLowerCase())) {
                        // The range А-я covers the basic Cyrillic letters; Ё and ё fall outside it
                        // and are listed separately.
                        if (query.matches(".*[А-яЁё].*")) {
                            filterRecipes(FolderRecipesListActivity.this, query);
                        } else {
                            subRecycler.setAdapter(new ErrorAdapter(FolderRecipesListActivity.this, errorMessages));
                        }
                    } else {
                        if (query.matches(".*[a-zA-Z].*")) {
                            filterRecipes(FolderRecipesListActivity.this, query);
                        } else {
                            subRecycler.setAdapter(new ErrorAdapter(FolderRecipesListActivity.this, errorMessages));
                        }
                    }
                } else {
                    // Returns early when the default adapter is already attached, so the list is
                    // not reset to itself.
                    if (subRecycler.getAdapter() == adapter) return;
                    subRecycler.setAdapter(adapter);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.folderRecipesListTag);
        searchQuery.setOnKeyListener(new EnterKeyListener(inputManager, 2));
        ActionBar main = getSupportActionBar();
        // requireNonNull makes a missing action bar fail immediately with a NullPointerException.
        Objects.requireNonNull(main).hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getCutout exists only from API 29. Fullscreen is applied only when the display
            // reports no cutout.
            if (getWindowManager().getDefaultDisplay().getCutout() == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        Animation animationAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // Each bottom-bar button gets a NavAnimListener with its own index from 0 to 5; the
        // starred button is the same view stored in starredButton.
        ImageButton lightningNav = findViewById(R.id.lightning);
        lightningNav.setOnClickListener(new NavAnimListener(
                this, animationAlpha, 4
        ));
        ImageButton searchNav = findViewById(R.id.search);
        searchNav.setOnClickListener(new NavAnimListener(
                this, animationAlpha, 5
        ));
        ImageButton folderNav = findViewById(R.id.folder);
        folderNav.setOnClickListener(new NavAnimListener(
                this, animationAlpha, 0
        ));
        ImageButton starredNav = findViewById(R.id.starred);
        starredNav.setOnClickListener(new NavAnimListener(
                this, animationAlpha, 1
        ));
        ImageButton fridgeNav = findViewById(R.id.fridge);
        fridgeNav.setOnClickListener(new NavAnimListener(
                this, animationAlpha, 2
        ));
        ImageButton cartNav = findViewById(R.id.cart);
        cartNav.setOnClickListener(new NavAnimListener(
                this, animationAlpha, 3
        ));
        // Both cursors are closed only after onCreate has finished reading them.
        cursor2.close();
        cursor.close();
    }

    public void openStarredActivity(){
        Intent fridgeActivity = new Intent(this, StarredActivity.class);
        startActivity(fridgeActivity);
        // active is cleared right away, before onPause runs, so the starred screen is treated as
        // the one in front.
        active = false;
    }
}
