/*
 * Builds a recipe list from a local SQLite database by scoring each recipe against the products
 * marked as in the fridge, skipping recipes that match a banned product or a banned local
 * category, and showing the result in a RecyclerView through SearchAdapter. refreshRecipes runs
 * once from onCreate and orders recipes by the share of their ingredients on hand. After that, a
 * spinner reruns the same scan with another sort key: positions 1 to 4 do it inline and positions
 * 5 to 11 call static methods that take the activity. Every scan reads and writes the shared
 * fields db, fridgeProductsList, recipeList and refreshCount, and sets the adapter on the static
 * recyclerSearch, so onCreate must assign recyclerSearch and db before the first scan. When a scan
 * leaves recipeList empty, a one-item AnnotationAdapter is shown instead.
 */
package com.fenreto.fridgex.Activity;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import database.DatabaseHelper;

import app.fragments.SearchIngredientsFragment;

import app.model.ProductItem2;
import model.RecipeItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Objects;

import app.listeners.ActivityClickListener;
import app.listeners.AdapterUtils;
import app.listeners.AnimatedClickListener;
import app.listeners.CartClickListener;
import app.listeners.CursorHelper;
import app.listeners.CursorIntReader;
import app.listeners.CursorMatcher;
import app.listeners.CursorMatcher2;
import app.listeners.CursorUtils;
import app.listeners.FadeAnimations;
import app.listeners.LanguageChecker;
import app.listeners.MultiActionDialogListener;
import app.listeners.NavTabClickListener;
import app.listeners.SearchRefreshTabListener;
import app.listeners.SearchTabListener;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import text.StringSplitter;

import text.NameNormalizer;

/**
 * The scan in refreshRecipes, the inline spinner branches and the static sort methods all share
 * state kept in instance fields; the static methods get the activity as an argument and write the
 * same fields through it. recyclerSearch and the icon fields are static, so a value assigned by
 * one SearchActivity stays in place until a later onCreate assigns a new one.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Writable handle opened in onCreate right after updateDatabase. Every query in this class
     * runs on it, including those in the static sort methods through activity.db, so it must be
     * set before refreshRecipes or any spinner branch runs.
     */
    public SQLiteDatabase db;
    /**
     * Built in onCreate only after the static DatabaseHelper.databaseName has been chosen from the
     * current language, and asked to update its database before the writable handle is opened.
     */
    public DatabaseHelper dbHelper;
    /**
     * The annotation silences the lint warning about keeping a view in a static field; onCreate
     * reassigns the field each time the screen is created.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView indicationStar;
    /**
     * Product ids taken from column 0 of the products rows with is_in_fridge = 1. Every scan
     * appends to this list, and the scans only test membership with contains(), so an id listed
     * more than once counts the same as an id listed once.
     */
    public ArrayList<Integer> fridgeProductsList = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    public static ImageView starredIcon, incIcon;
    /**
     * Gates the spinner's position 0 branch. refreshRecipes adds 1, so the value is 1 after
     * onCreate. Each sort branch adds 2 in total: the inline branches add one before and one after
     * the scan, and the static methods add one inside while the calling branch adds one more.
     * Position 0 refreshes only when the value is above 1, so it acts only after another sort has
     * run.
     */
    public int refreshCount;
    /**
     * Static so the static sort methods can set its adapter without an instance. It must be
     * assigned from this activity's layout in onCreate before the first scan.
     */
    public static RecyclerView recyclerSearch;
    /**
     * Recipes that passed the last scan, in display order. During a scan items are appended to it.
     * It is then cleared and refilled from the sorted pairs, and the same list object is handed to
     * the new SearchAdapter.
     */
    public ArrayList<RecipeItem> recipeList = new ArrayList<>();

    /**
     * Starts FolderActivity through an explicit Intent without finishing this activity.
     */
    public void openFolder() {
        startActivity(new Intent(this, FolderActivity.class));
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // Sets the fadeout and fadein animation resources as the transition for this activity's
        // entrance, before super.onCreate runs.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        // setTheme comes before super.onCreate and setContentView so that the inflated layout
        // takes its styles from ThemeFridgeX.
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        // incIcon becomes visible only when MainActivity.incVisible is set. Otherwise it keeps
        // the visibility from the layout.
        incIcon = findViewById(R.id.inc);
        if (MainActivity.incVisible) incIcon.setVisibility(View.VISIBLE);

        // The language check picks both the database file and the stored lang preference. A
        // current language found in FridgeCategoriesActivity.cyrillicLocales selects FridgeXX.db
        // and stores "ru"; any other language selects FridgeXX_en.db and stores "en". The static
        // name is set here, before the helper is constructed further down.
        if (LanguageChecker.isCurrentLanguageIn(FridgeCategoriesActivity.cyrillicLocales)){
            DatabaseHelper.databaseName = "FridgeXX.db";
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background, so later reads in this process already see the new lang value.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor lang = pref.edit();
            lang.putString("lang","ru");
            lang.apply();
        } else {
            DatabaseHelper.databaseName = "FridgeXX_en.db";
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor lang = pref.edit();
            lang.putString("lang","en");
            lang.apply();
        }

        // These lookups fill the static view fields from the current layout, replacing any views
        // left there by an earlier instance.
        indicationStar = findViewById(R.id.indicationStar);
        starredIcon = findViewById(R.id.starred);

        // requireNonNull throws NullPointerException, ending onCreate, if getSupportActionBar()
        // returns null.
        Objects.requireNonNull(getSupportActionBar()).hide();

        // The RecyclerView is set up before the first scan because refreshRecipes sets its adapter
        // on recyclerSearch. setHasFixedSize tells RecyclerView that adapter changes do not change
        // the view's own size.
        recyclerSearch = findViewById(R.id.recycler_search);
        recyclerSearch.setHasFixedSize(true);
        // Vertical layout with reverseLayout false, so the first element of recipeList is drawn at
        // the top. Each sort's order therefore reads top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false);
        recyclerSearch.setLayoutManager(linearLayoutManager);

        // updateDatabase must run before getWritableDatabase. Its IOException is turned into an
        // Error that nothing here catches, so the activity stops instead of going on to open the
        // database.
        dbHelper = new DatabaseHelper(this);
        try {
            dbHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        // The first scan runs here, after db and recyclerSearch exist. recipeList and the adapter
        // are filled in fridge-match order before any listener is attached.
        db = dbHelper.getWritableDatabase();
        refreshRecipes();

        // getCutout exists only from API 29, and the version check comes first so older devices
        // never call it. Fullscreen is added only on displays with no cutout.
        if (Build.VERSION.SDK_INT >= 29 && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // One Animation instance is shared by all six tab listeners.
        Animation alphaAnim = AnimationUtils.loadAnimation(SearchActivity.this,R.anim.alpha);

        // Five tabs get a NavTabClickListener holding this activity, the shared animation and an
        // index from 0 to 5. The search tab stands for this screen and gets an
        // AnimatedClickListener with index 4 instead. Index 4 is also given to the fridge tab, but
        // through a different listener class.
        ImageButton ltn = findViewById(R.id.lightning);
        ltn.setOnClickListener(new NavTabClickListener(this, alphaAnim, 0));
        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new AnimatedClickListener(alphaAnim, 4));
        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new NavTabClickListener(this, alphaAnim, 1));
        ImageButton star = findViewById(R.id.starred);
        star.setOnClickListener(new NavTabClickListener(this, alphaAnim, 2));
        // This local has the same name as the static field and hides it here. Both refer to the
        // view with id indicationStar, so the listener is attached to the view assigned earlier.
        ImageView indicationStar = findViewById(R.id.indicationStar);
        indicationStar.setOnClickListener(new NavTabClickListener(this, alphaAnim, 3));
        ImageButton fridge = findViewById(R.id.fridge);
        fridge.setOnClickListener(new NavTabClickListener(this, alphaAnim, 4));
        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new NavTabClickListener(this, alphaAnim, 5));

        // fridgeSpin shows the icon of the current sort key and arrowSpin its direction. The
        // spinner branches set both after they run.
        final ImageView fridgeSpin = findViewById(R.id.fridgeSpin);
        final ImageView arrowSpin = findViewById(R.id.arrowSpin2);
        // Two fades built with the same duration argument, from full to no opacity and back. The
        // listener below chains them, so the fade-in starts on fridgeSpin only when the fade-out
        // ends.
        Animation fadeoutAnim = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190);
        final Animation fadeinAnim = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190);

        fadeoutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs when fadeoutAnim finishes and restores fridgeSpin with the fade-in. Without
                // it the icon would stay at the end state of the fade-out.
                fridgeSpin.startAnimation(fadeinAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Spinner spinner = findViewById(R.id.spinner);
        // Clicks on fridgeSpin are handled by CartClickListener, which receives the spinner, the
        // icon and the fade-out animation.
        fridgeSpin.setOnClickListener(new CartClickListener(spinner, fridgeSpin, fadeoutAnim));

        // Maps positions to sorts. 0 is the fridge-match refresh. 1 to 5 sort ascending by time,
        // calories, proteins, fats and carbohydrates, with the arrow at 270. 6 is fridge match
        // ascending, and 7 to 11 are the same five keys descending, all with the arrow at 90.
        // Positions 1 to 4 repeat the scan inline, 5 to 11 call the static methods, and every
        // position ends with the empty-list check.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Logic for refreshing recipes based on fridge contents
                if (position == 0 && refreshCount > 1) {
                    refreshRecipes();
                    fridgeSpin.setImageResource(R.drawable.fridge_spin);
                    arrowSpin.setRotation(270f);
                    Toast.makeText(SearchActivity.this, getString(R.string.done), Toast.LENGTH_SHORT).show();
                }
                // Sorting recipes by time
                else if(position == 1) {
                    // This increment and the one after the adapter is set raise refreshCount by 2
                    // for this branch, the same total the static-method branches reach.
                    refreshCount++;
                    ArrayList<Pair<Double, RecipeItem>> recipeTime = new ArrayList<>();
                    // The cursor starts before the first row, so moveToFirst is needed before
                    // reading. On an empty result isAfterLast is true at once and nothing is
                    // added.
                    Cursor fridgeCursor = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                            null);
                    fridgeCursor.moveToFirst();
                    while (!fridgeCursor.isAfterLast()) {
                        fridgeProductsList.add(fridgeCursor.getInt(0));
                        fridgeCursor.moveToNext();
                    }
                    // One pass per recipe row. A recipe is skipped when its column 14 equals "1",
                    // when a banned product matches it, or when its local category is banned.
                    // Otherwise its ingredient ids from column 4 are counted against the fridge.
                    Cursor cursor = db.rawQuery("SELECT * FROM recipes",null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // The banned-products query is run again for each recipe row and closed
                        // after use. For each banned row, CursorMatcher2.appendAndCheck gets that
                        // row with column 0, the result of NameNormalizer.normalize, and res,
                        // which is the recipe's column 4 split on spaces. A single true marks the
                        // recipe banned.
                        Cursor tempCursor = db.rawQuery("SELECT * FROM products WHERE banned = 1",
                                null);
                        tempCursor.moveToFirst();
                        boolean banned = false;
                        ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                                " "));
                        while (!tempCursor.isAfterLast()) {
                            if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                                    NameNormalizer.normalize(""), res)) banned = true;
                            tempCursor.moveToNext();
                        }
                        tempCursor.close();
                        // Column 2 of the recipe is looked up in recipe_category_local.
                        // CursorMatcher.firstRowEquals gets the new cursor, column 3 and "1", and
                        // a true result bans every recipe in that category.
                        boolean category_local_banned = CursorMatcher.firstRowEquals(db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                                new String[]{cursor.getString(2)}), 3, "1");
                        // Column 14 is compared with "1" through equals on the value read, so this
                        // check needs column 14 to be non-null; a null there throws
                        // NullPointerException.
                        if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                            String Ingredients = cursor.getString(4);
                            int controlSum = 0, ingRepCount = 0;
                            ArrayList<Integer> unAvIngID = new ArrayList<>();
                            // The loop collects characters until a space, then parses what it has
                            // gathered as one product id. For example "3 7 12 " gives ids 3, 7 and
                            // 12 and ingRepCount 3. Double spaces produce empty tokens, which the
                            // emptiness check skips. Digits after the last space are never parsed,
                            // so the split result must end with a space for its last id to count.
                            String s = StringSplitter.split(Ingredients, ' ');
                            StringBuilder id = new StringBuilder();
                            for (int j = 0; j < s.length(); j++) {
                                if (s.charAt(j) == ' ') {
                                    if(!id.toString().equals("")) {
                                        // Integer.parseInt throws NumberFormatException on any
                                        // token that is not a plain integer, and that ends the
                                        // whole scan.
                                        Integer idStr = Integer.parseInt(id.toString());
                                        id = new StringBuilder();
                                        ingRepCount++;

                                        // A match raises controlSum and reads the product's name
                                        // from column 2 by id. This needs a products row for every
                                        // in-fridge id, because getString after a failed
                                        // moveToFirst throws. Ids not in the fridge go to
                                        // unAvIngID, which is passed to RecipeItem.
                                        if(fridgeProductsList.contains(idStr)) {
                                            controlSum++;
                                            Cursor c2 = db.rawQuery("SELECT * FROM products WHERE id = ?",
                                                    new String[]{String.valueOf(idStr)}, null);
                                            c2.moveToFirst();
                                            SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                            c2.close();
                                        } else unAvIngID.add(idStr);

                                    }
                                } else id.append(s.charAt(j));
                            }

                            // ing reads as controlSum/ingRepCount, for example "2/3" when two of
                            // three ingredients are on hand.
                            String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                            int star = 0;
                            // Stars come from the share on hand: at most 49% gives 1, at most 74%
                            // gives 2, and the rest gives 3. With 4 ingredients, 1 on hand gives 1
                            // star, 2 gives 2 stars (2 > 1.96 but 2 <= 2.96), and 3 or 4 give 3
                            // stars. A recipe with no ingredients counts as 0 of 0 and gets 1
                            // star.
                            if (controlSum <= 0.49 * ingRepCount) star = 1;
                            else if (controlSum <= 0.74 * ingRepCount)
                                star = 2;
                            else if (controlSum <= ingRepCount) star = 3;

                            int neededIngredients =
                                    (int) Math.ceil(ingRepCount * 0.3);
                            // The 30% bar rounds up: 2 ingredients need 1, 4 need 2 (1.2 rounds up
                            // to 2), and 7 need 3. With no ingredients the bar is 0, so such a
                            // recipe passes it.
                            if (controlSum >= neededIngredients) {
                                RecipeItem newRecipe;

                                if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                                    newRecipe = new RecipeItem(MainActivity.recipeImages[
                                            CursorIntReader.readIntDifference(cursor, 0, 1)],
                                            cursor.getString(3),
                                            CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);
                                else
                                    newRecipe = new RecipeItem(-1, cursor.getString(3),
                                        CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);

                                recipeList.add(newRecipe);
                                // Column 6, read as a double, is the sort key paired with the
                                // recipe. The add to recipeList just before this only lasts until
                                // the list is cleared after the loop.
                                recipeTime.add(new Pair<>(cursor.getDouble(6), newRecipe));
                            }

                            // Removes duplicate names from the shared list by passing it through a
                            // HashSet. One copy of each name is kept, but not the earlier order.
                            // This runs for every recipe that was not banned, including recipes
                            // below the 30% bar whose on-hand names were already added.
                            HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                            SearchIngredientsFragment.availableIngredientNames.clear();
                            SearchIngredientsFragment.availableIngredientNames.addAll(set);
                        }
                        cursor.moveToNext();
                    }

                    // Sorts ascending by column 6. Comparator.comparingDouble compares through
                    // Double.compare, and List.sort is stable, so recipes with equal keys keep
                    // their scan order.
                    recipeTime.sort(Comparator.comparingDouble(o -> o.first));
                    recipeList.clear();
                    // contains() skips any item equal, by RecipeItem's equals, to one already
                    // placed, so each recipe appears once in sorted position.
                    for(Pair<Double, RecipeItem> recipe : recipeTime)
                        if(!recipeList.contains(recipe.second)) recipeList.add(recipe.second);
                    SearchAdapter adapter = new SearchAdapter(SearchActivity.this, recipeList);
                    // A new SearchAdapter over recipeList is passed to
                    // AdapterUtils.setAdapterAndClose together with the recipes cursor and the
                    // fridge cursor. Neither cursor was closed earlier in this branch.
                    AdapterUtils.setAdapterAndClose(recyclerSearch, adapter,
                            cursor, fridgeCursor);

                    // The icon shows the sort key, and the arrow rotation of 270 is the one used
                    // for positions 0 to 5.
                    fridgeSpin.setImageResource(R.drawable.time);
                    arrowSpin.setRotation(270f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                // Sorting recipes by calories
                else if(position == 2) {
                    // The same scan as position 1, but the sort key is column 10 read as a double,
                    // and the icon changes to the calories drawable.
                    refreshCount++;
                    ArrayList<Pair<Double, RecipeItem>> recipeCalories = new ArrayList<>();
                    Cursor fridgeCursor = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                            null);
                    fridgeCursor.moveToFirst();
                    while (!fridgeCursor.isAfterLast()) {
                        fridgeProductsList.add(fridgeCursor.getInt(0));
                        fridgeCursor.moveToNext();
                    }
                    // The recipes cursor stays open for the whole loop, while the cursors for
                    // banned products and product names are opened and closed inside it for each
                    // row.
                    Cursor cursor = db.rawQuery("SELECT * FROM recipes",null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Cursor tempCursor = db.rawQuery("SELECT * FROM products WHERE banned = 1",
                                null);
                        tempCursor.moveToFirst();
                        boolean banned = false;
                        ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                                " "));
                        while (!tempCursor.isAfterLast()) {
                            if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                                    NameNormalizer.normalize(""), res)) banned = true;
                            tempCursor.moveToNext();
                        }
                        tempCursor.close();
                        boolean category_local_banned = CursorMatcher.firstRowEquals(db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                                new String[]{cursor.getString(2)}), 3, "1");
                        if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                            String Ingredients = cursor.getString(4);
                            int controlSum = 0, ingRepCount = 0;
                            ArrayList<Integer> unAvIngID = new ArrayList<>();
                            String s = StringSplitter.split(Ingredients, ' ');
                            StringBuilder id = new StringBuilder();
                            for (int j = 0; j < s.length(); j++) {
                                if (s.charAt(j) == ' ') {
                                    if(!id.toString().equals("")) {
                                        Integer idStr = Integer.parseInt(id.toString());
                                        id = new StringBuilder();
                                        ingRepCount++;

                                        if(fridgeProductsList.contains(idStr)) {
                                            controlSum++;
                                            Cursor c2 = db.rawQuery("SELECT * FROM products WHERE id = ?",
                                                    new String[]{String.valueOf(idStr)}, null);
                                            c2.moveToFirst();
                                            SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                            c2.close();
                                        } else unAvIngID.add(idStr);

                                    }
                                } else id.append(s.charAt(j));
                            }

                            String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                            int star = 0;
                            if (controlSum <= 0.49 * ingRepCount) star = 1;
                            else if (controlSum <= 0.74 * ingRepCount)
                                star = 2;
                            else if (controlSum <= ingRepCount) star = 3;

                            int neededIngredients =
                                    (int) Math.ceil(ingRepCount * 0.3);
                            if (controlSum >= neededIngredients) {
                                RecipeItem newRecipe;

                                if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                                    newRecipe = new RecipeItem(MainActivity.recipeImages[
                                            CursorIntReader.readIntDifference(cursor, 0, 1)],
                                            cursor.getString(3),
                                            CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);
                                else
                                    newRecipe = new RecipeItem(-1, cursor.getString(3),
                                        CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);

                                recipeList.add(newRecipe);
                                // Column 10 is read with getDouble and is only used for ordering;
                                // the RecipeItem itself still gets column 6 as text.
                                recipeCalories.add(new Pair<>(cursor.getDouble(10), newRecipe));
                            }

                            HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                            SearchIngredientsFragment.availableIngredientNames.clear();
                            SearchIngredientsFragment.availableIngredientNames.addAll(set);
                        }
                        cursor.moveToNext();
                    }
                    recipeCalories.sort(Comparator.comparingDouble(o -> o.first));
                    recipeList.clear();
                    for(Pair<Double, RecipeItem> recipe : recipeCalories)
                        if(!recipeList.contains(recipe.second)) recipeList.add(recipe.second);
                    SearchAdapter adapter = new SearchAdapter(SearchActivity.this, recipeList);
                    AdapterUtils.setAdapterAndClose(recyclerSearch, adapter,
                            cursor, fridgeCursor);

                    fridgeSpin.setImageResource(R.drawable.cal);
                    arrowSpin.setRotation(270f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                // Sorting recipes by proteins
                else if(position == 3) {
                    // The same scan as position 1, with column 11 as the sort key and the proteins
                    // icon.
                    refreshCount++;
                    ArrayList<Pair<Double, RecipeItem>> recipeProteins = new ArrayList<>();
                    Cursor fridgeCursor = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                            null);
                    fridgeCursor.moveToFirst();
                    while (!fridgeCursor.isAfterLast()) {
                        fridgeProductsList.add(fridgeCursor.getInt(0));
                        fridgeCursor.moveToNext();
                    }
                    Cursor cursor = db.rawQuery("SELECT * FROM recipes",null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Cursor tempCursor = db.rawQuery("SELECT * FROM products WHERE banned = 1",
                                null);
                        tempCursor.moveToFirst();
                        boolean banned = false;
                        // res is built fresh for each recipe from column 4 split on spaces and is
                        // handed to CursorMatcher2.appendAndCheck for every banned row of that
                        // recipe.
                        ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                                " "));
                        while (!tempCursor.isAfterLast()) {
                            if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                                    NameNormalizer.normalize(""), res)) banned = true;
                            tempCursor.moveToNext();
                        }
                        tempCursor.close();
                        boolean category_local_banned = CursorMatcher.firstRowEquals(db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                                new String[]{cursor.getString(2)}), 3, "1");
                        if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                            String Ingredients = cursor.getString(4);
                            int controlSum = 0, ingRepCount = 0;
                            ArrayList<Integer> unAvIngID = new ArrayList<>();
                            String s = StringSplitter.split(Ingredients, ' ');
                            StringBuilder id = new StringBuilder();
                            for (int j = 0; j < s.length(); j++) {
                                if (s.charAt(j) == ' ') {
                                    if(!id.toString().equals("")) {
                                        Integer idStr = Integer.parseInt(id.toString());
                                        id = new StringBuilder();
                                        ingRepCount++;

                                        if(fridgeProductsList.contains(idStr)) {
                                            controlSum++;
                                            Cursor c2 = db.rawQuery("SELECT * FROM products WHERE id = ?",
                                                    new String[]{String.valueOf(idStr)}, null);
                                            c2.moveToFirst();
                                            SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                            c2.close();
                                        } else unAvIngID.add(idStr);

                                    }
                                } else id.append(s.charAt(j));
                            }

                            String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                            int star = 0;
                            if (controlSum <= 0.49 * ingRepCount) star = 1;
                            else if (controlSum <= 0.74 * ingRepCount)
                                star = 2;
                            else if (controlSum <= ingRepCount) star = 3;

                            int neededIngredients =
                                    (int) Math.ceil(ingRepCount * 0.3);
                            if (controlSum >= neededIngredients) {
                                RecipeItem newRecipe;

                                if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                                    newRecipe = new RecipeItem(MainActivity.recipeImages[
                                            CursorIntReader.readIntDifference(cursor, 0, 1)],
                                            cursor.getString(3),
                                            CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);
                                else
                                    newRecipe = new RecipeItem(-1, cursor.getString(3),
                                        CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);

                                recipeList.add(newRecipe);
                                // Ascending on column 11, so the recipe with the smallest value is
                                // drawn first at the top of the vertical list.
                                recipeProteins.add(new Pair<>(cursor.getDouble(11), newRecipe));
                            }

                            HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                            SearchIngredientsFragment.availableIngredientNames.clear();
                            SearchIngredientsFragment.availableIngredientNames.addAll(set);
                        }
                        cursor.moveToNext();
                    }
                    recipeProteins.sort(Comparator.comparingDouble(o -> o.first));
                    recipeList.clear();
                    for(Pair<Double, RecipeItem> recipe : recipeProteins)
                        if(!recipeList.contains(recipe.second)) recipeList.add(recipe.second);
                    SearchAdapter adapter = new SearchAdapter(SearchActivity.this, recipeList);
                    AdapterUtils.setAdapterAndClose(recyclerSearch, adapter,
                            cursor, fridgeCursor);

                    fridgeSpin.setImageResource(R.drawable.proteins);
                    arrowSpin.setRotation(270f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                // Sorting recipes by fat
                else if(position == 4) {
                    // The same scan as position 1, with column 12 as the sort key and the fats
                    // icon.
                    refreshCount++;
                    ArrayList<Pair<Double, RecipeItem>> recipeFats = new ArrayList<>();
                    Cursor fridgeCursor = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                            null);
                    fridgeCursor.moveToFirst();
                    while (!fridgeCursor.isAfterLast()) {
                        fridgeProductsList.add(fridgeCursor.getInt(0));
                        fridgeCursor.moveToNext();
                    }
                    Cursor cursor = db.rawQuery("SELECT * FROM recipes",null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Cursor tempCursor = db.rawQuery("SELECT * FROM products WHERE banned = 1",
                                null);
                        tempCursor.moveToFirst();
                        boolean banned = false;
                        ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                                " "));
                        while (!tempCursor.isAfterLast()) {
                            if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                                    NameNormalizer.normalize(""), res)) banned = true;
                            tempCursor.moveToNext();
                        }
                        tempCursor.close();
                        boolean category_local_banned = CursorMatcher.firstRowEquals(db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                                new String[]{cursor.getString(2)}), 3, "1");
                        if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                            String Ingredients = cursor.getString(4);
                            int controlSum = 0, ingRepCount = 0;
                            ArrayList<Integer> unAvIngID = new ArrayList<>();
                            String s = StringSplitter.split(Ingredients, ' ');
                            StringBuilder id = new StringBuilder();
                            for (int j = 0; j < s.length(); j++) {
                                if (s.charAt(j) == ' ') {
                                    if(!id.toString().equals("")) {
                                        Integer idStr = Integer.parseInt(id.toString());
                                        id = new StringBuilder();
                                        ingRepCount++;

                                        if(fridgeProductsList.contains(idStr)) {
                                            controlSum++;
                                            Cursor c2 = db.rawQuery("SELECT * FROM products WHERE id = ?",
                                                    new String[]{String.valueOf(idStr)}, null);
                                            c2.moveToFirst();
                                            SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                            c2.close();
                                        } else unAvIngID.add(idStr);

                                    }
                                } else id.append(s.charAt(j));
                            }

                            String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                            int star = 0;
                            if (controlSum <= 0.49 * ingRepCount) star = 1;
                            else if (controlSum <= 0.74 * ingRepCount)
                                star = 2;
                            else if (controlSum <= ingRepCount) star = 3;

                            int neededIngredients =
                                    (int) Math.ceil(ingRepCount * 0.3);
                            if (controlSum >= neededIngredients) {
                                RecipeItem newRecipe;

                                if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                                    newRecipe = new RecipeItem(MainActivity.recipeImages[
                                            CursorIntReader.readIntDifference(cursor, 0, 1)],
                                            cursor.getString(3),
                                            CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);
                                else
                                    newRecipe = new RecipeItem(-1, cursor.getString(3),
                                        CursorHelper.readIntColumn(cursor, 7),
                                            ing, cursor.getString(6), star, unAvIngID);

                                recipeList.add(newRecipe);
                                // Only recipes that reach the 30% bar get a pair here, so recipes
                                // below it never appear in the sorted list.
                                recipeFats.add(new Pair<>(cursor.getDouble(12), newRecipe));
                            }

                            HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                            SearchIngredientsFragment.availableIngredientNames.clear();
                            SearchIngredientsFragment.availableIngredientNames.addAll(set);
                        }
                        cursor.moveToNext();
                    }

                    recipeFats.sort(Comparator.comparingDouble(o -> o.first));
                    recipeList.clear();
                    for(Pair<Double, RecipeItem> recipe : recipeFats)
                        if(!recipeList.contains(recipe.second)) recipeList.add(recipe.second);
                    SearchAdapter adapter = new SearchAdapter(SearchActivity.this, recipeList);
                    AdapterUtils.setAdapterAndClose(recyclerSearch, adapter,
                            cursor, fridgeCursor);

                    fridgeSpin.setImageResource(R.drawable.fats);
                    arrowSpin.setRotation(270f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                // Sorting recipes by carbohydrates
                else if(position == 5) {
                    // The static method reaches this activity's fields through the argument and
                    // follows the same steps as the inline branches, with column 13 as the
                    // ascending key.
                    sortByCarbohydrates(SearchActivity.this);
                    fridgeSpin.setImageResource(R.drawable.carboh);
                    arrowSpin.setRotation(270f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                // Sorting recipes by matching fridge
                else if(position == 6) {
                    // Sorts by the share of ingredients on hand, like position 0, but the method
                    // returns the list ascending. The recipe with the smallest share is at the
                    // top, and the arrow is turned to 90.
                    sortByFridgeMatchAscending(SearchActivity.this);
                    fridgeSpin.setImageResource(R.drawable.fridge_spin);
                    arrowSpin.setRotation(90f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                else if(position == 7) {
                    // Positions 7 to 11 call methods that sort their key ascending and then
                    // reverse the pairs, so the largest value comes first; they all set the arrow
                    // to 90.
                    sortByTimeDescending(SearchActivity.this);
                    fridgeSpin.setImageResource(R.drawable.time);
                    arrowSpin.setRotation(90f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                else if(position == 8) {
                    sortByCaloriesDescending(SearchActivity.this);
                    fridgeSpin.setImageResource(R.drawable.cal);
                    arrowSpin.setRotation(90f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                else if(position == 9) {
                    sortByProteinsDescending(SearchActivity.this);
                    fridgeSpin.setImageResource(R.drawable.proteins);
                    arrowSpin.setRotation(90f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                else if(position == 10) {
                    sortByFatsDescending(SearchActivity.this);
                    fridgeSpin.setImageResource(R.drawable.fats);
                    arrowSpin.setRotation(90f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }
                else if(position == 11) {
                    sortByCarbohydratesDescending(SearchActivity.this);
                    fridgeSpin.setImageResource(R.drawable.carboh);
                    arrowSpin.setRotation(90f);
                    refreshCount++;
                    Toast.makeText(SearchActivity.this, getString(R.string.done),
                            Toast.LENGTH_SHORT).show();
                }

                // Shared by all positions. When the last scan left recipeList empty, a one-item
                // AnnotationAdapter with the annotation1 text and the arrow_plus image replaces
                // SearchAdapter. For positions above 11 no scan runs, so this only checks the list
                // already held.
                if(recipeList.isEmpty()) {
                    ArrayList<ProductItem2> list = new ArrayList<>();
                    list.add(new ProductItem2(getString(R.string.annotation1),
                            R.drawable.arrow_plus));
                    recyclerSearch.setAdapter(new AnnotationAdapter(SearchActivity.this,
                            list));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The guide runs while the guide preference is true, and true is its default when it has
        // never been written. A cancel, click or long click each dismiss the target and go on to
        // showSortGuide. A cancel passes false to dismiss, the other two pass true.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("guide", true)) {
            TapTarget target = TapTarget.forView(findViewById(R.id.search),
                    getString(R.string.searchG), getString(R.string.guide4));
            // TapTarget's setters change the target in place, so calling them one by one without
            // chaining still styles it. outerCircleColor, targetCircleColor, titleTextColor and
            // dimColor are given color resource ids here, not color values.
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
            // The anonymous listener is created here, and each of its callbacks starts the second
            // guide step through the static showSortGuide, passing this activity.
            TapTargetView.showFor(SearchActivity.this, target, new TapTargetView.Listener() {
                @Override
                public void onTargetCancel(TapTargetView targetView) {
                    targetView.dismiss(false);
                    showSortGuide(SearchActivity.this);
                }

                @Override
                public void onTargetClick(TapTargetView targetView) {
                    targetView.dismiss(true);
                    showSortGuide(SearchActivity.this);
                }

                @Override
                public void onTargetLongClick(TapTargetView targetView) {
                    targetView.dismiss(true);
                    showSortGuide(SearchActivity.this);
                }
            });
        }

        // After the first scan, an empty recipeList gets the same placeholder as in the spinner
        // path. This runs whether or not the guide was shown.
        if(recipeList.isEmpty()) {
            ArrayList<ProductItem2> list = new ArrayList<>();
            list.add(new ProductItem2(getString(R.string.annotation1),
                    R.drawable.arrow_plus));
            recyclerSearch.setAdapter(new AnnotationAdapter(SearchActivity.this,
                    list));
        }

        // Clicks on banList go to ActivityClickListener, which receives this activity.
        findViewById(R.id.banList).setOnClickListener(new ActivityClickListener(this));
    }

    /**
     * Second guide step. It points at fridgeSpin with the sort title and the guide18 text, uses
     * the same style as the first step, and hands what follows to SearchTabListener, which
     * receives the activity. It is static and takes the activity, so anonymous listeners and other
     * classes can call it without an outer instance.
     */
    public static void showSortGuide(SearchActivity context) {
        TapTarget target = TapTarget.forView(context.findViewById(R.id.fridgeSpin), context.getString(R.string.sort),
                context.getString(R.string.guide18));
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
        // showFor attaches the target view to the given activity's window, so context must be the
        // activity whose layout holds fridgeSpin.
        TapTargetView.showFor(context, target, new SearchTabListener(context));
    }

    /**
     * Guide step aimed at banList with the banList title and the guide19 text, in the same style
     * as the other steps. SearchRefreshTabListener takes the next step.
     */
    public static void showBanListGuide(SearchActivity context) {
        TapTarget target = TapTarget.forView(context.findViewById(R.id.banList),
                context.getString(R.string.banList),
                context.getString(R.string.guide19));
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
        TapTargetView.showFor(context, target, new SearchRefreshTabListener(context));
    }

    /**
     * Static form of the inline scan, sorted ascending on column 13. It reaches db,
     * fridgeProductsList, recipeList and refreshCount through activity, and the view through the
     * static recyclerSearch, so that field must already point to a view in this activity's layout.
     */
    public static void sortByCarbohydrates(SearchActivity activity) {
        activity.refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> recipeCarbohydrates = new ArrayList<>();
        Cursor fridgeCursor = activity.db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            activity.fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = activity.db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = activity.db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            // The category cursor is opened inline and passed straight to
            // CursorMatcher.firstRowEquals, so any closing of it happens inside that helper.
            boolean category_local_banned = CursorMatcher.firstRowEquals(activity.db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                // StringSplitter.split returns one String, which the loop below then splits into
                // ids itself. It is called once for each recipe that was not banned.
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(activity.fridgeProductsList.contains(idStr)) {
                                controlSum++;
                                Cursor c2 = activity.db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    } else id.append(s.charAt(j));
                }

                String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                int star = 0;
                if (controlSum <= 0.49 * ingRepCount) star = 1;
                else if (controlSum <= 0.74 * ingRepCount)
                    star = 2;
                else if (controlSum <= ingRepCount) star = 3;

                int neededIngredients =
                        (int) Math.ceil(ingRepCount * 0.3);
                if (controlSum >= neededIngredients) {
                    RecipeItem newRecipe;

                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    activity.recipeList.add(newRecipe);
                    // Column 13, read as a double, orders the pairs. Carbohydrates is the sort
                    // named by the method and the spinner comment.
                    recipeCarbohydrates.add(new Pair<>(cursor.getDouble(13), newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        // Sorted ascending with no reverse, so the smallest column 13 value comes first and equal
        // values keep their scan order.
        recipeCarbohydrates.sort(Comparator.comparingDouble(o -> o.first));
        activity.recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : recipeCarbohydrates)
            if(!activity.recipeList.contains(recipe.second)) activity.recipeList.add(recipe.second);
        SearchAdapter adapter = new SearchAdapter(activity, activity.recipeList);
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * Scores recipes like refreshRecipes, keyed on controlSum / ingRepCount, but ends in ascending
     * order. The pairs are sorted ascending, reversed to descending, copied into recipeList
     * without duplicates, and then recipeList is reversed again. For example, shares 0.5, 1.0 and
     * 0.33 end as 0.33, 0.5, 1.0. Because both reversals flip equal shares, ties end in their scan
     * order.
     */
    public static void sortByFridgeMatchAscending(SearchActivity activity) {
        activity.refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> fridgeMatch = new ArrayList<>();
        Cursor fridgeCursor = activity.db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            activity.fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = activity.db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = activity.db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            boolean category_local_banned = CursorMatcher.firstRowEquals(activity.db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(activity.fridgeProductsList.contains(idStr)) {
                                controlSum++;
                                Cursor c2 = activity.db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    } else id.append(s.charAt(j));
                }

                String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                int star = 0;
                if (controlSum <= 0.49 * ingRepCount) star = 1;
                else if (controlSum <= 0.74 * ingRepCount)
                    star = 2;
                else if (controlSum <= ingRepCount) star = 3;

                int neededIngredients =
                        (int) Math.ceil(ingRepCount * 0.3);
                if (controlSum >= neededIngredients) {
                    RecipeItem newRecipe;

                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    activity.recipeList.add(newRecipe);
                    // Both counts are cast to double so the share is a fraction and not an integer
                    // division: 2 of 3 gives 0.666..., where int division would give 0. A recipe
                    // with no ingredients gives 0/0, which is NaN, and Double.compare places NaN
                    // above every number.
                    fridgeMatch.add(new Pair<>((double) controlSum / (double) ingRepCount, newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        // Ascending by share first; the reverse on the next line turns this into descending before
        // duplicates are removed.
        fridgeMatch.sort(Comparator.comparingDouble(o -> o.first));
        Collections.reverse(fridgeMatch);
        activity.recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : fridgeMatch)
            if(!activity.recipeList.contains(recipe.second)) activity.recipeList.add(recipe.second);
        // This second reverse undoes the first one, so the final order is ascending.
        // refreshRecipes stops after the first reverse and keeps the descending order.
        Collections.reverse(activity.recipeList);
        SearchAdapter adapter = new SearchAdapter(activity, activity.recipeList);
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * The same scan keyed on column 6. The pairs are sorted ascending and then reversed, so the
     * largest column 6 value comes first. Only the pair list is reversed, so recipes with equal
     * keys come out in reverse scan order.
     */
    public static void sortByTimeDescending(SearchActivity activity) {
        activity.refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> recipeTime = new ArrayList<>();
        Cursor fridgeCursor = activity.db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            activity.fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = activity.db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = activity.db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            boolean category_local_banned = CursorMatcher.firstRowEquals(activity.db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(activity.fridgeProductsList.contains(idStr)) {
                                controlSum++;
                                Cursor c2 = activity.db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    } else id.append(s.charAt(j));
                }

                String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                int star = 0;
                if (controlSum <= 0.49 * ingRepCount) star = 1;
                else if (controlSum <= 0.74 * ingRepCount)
                    star = 2;
                else if (controlSum <= ingRepCount) star = 3;

                int neededIngredients =
                        (int) Math.ceil(ingRepCount * 0.3);
                if (controlSum >= neededIngredients) {
                    RecipeItem newRecipe;

                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    activity.recipeList.add(newRecipe);
                    recipeTime.add(new Pair<>(cursor.getDouble(6), newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        recipeTime.sort(Comparator.comparingDouble(o -> o.first));
        // Reversing the sorted pairs is what turns this into the descending form of position 1.
        Collections.reverse(recipeTime);
        activity.recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : recipeTime)
            if(!activity.recipeList.contains(recipe.second)) activity.recipeList.add(recipe.second);
        SearchAdapter adapter = new SearchAdapter(activity, activity.recipeList);
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * The descending counterpart of position 2. The scan is the same, column 10 is the key, and
     * the reverse after the sort puts the largest value first.
     */
    public static void sortByCaloriesDescending(SearchActivity activity) {
        activity.refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> recipeCalories = new ArrayList<>();
        Cursor fridgeCursor = activity.db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            activity.fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = activity.db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = activity.db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            boolean category_local_banned = CursorMatcher.firstRowEquals(activity.db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(activity.fridgeProductsList.contains(idStr)) {
                                controlSum++;
                                Cursor c2 = activity.db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    } else id.append(s.charAt(j));
                }

                String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                int star = 0;
                if (controlSum <= 0.49 * ingRepCount) star = 1;
                else if (controlSum <= 0.74 * ingRepCount)
                    star = 2;
                else if (controlSum <= ingRepCount) star = 3;

                int neededIngredients =
                        (int) Math.ceil(ingRepCount * 0.3);
                if (controlSum >= neededIngredients) {
                    RecipeItem newRecipe;

                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    activity.recipeList.add(newRecipe);
                    // This pair uses column 10 as the key, while the RecipeItem above is built
                    // from columns 3, 6 and 7 alone.
                    recipeCalories.add(new Pair<>(cursor.getDouble(10), newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        recipeCalories.sort(Comparator.comparingDouble(o -> o.first));
        Collections.reverse(recipeCalories);
        activity.recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : recipeCalories)
            if(!activity.recipeList.contains(recipe.second)) activity.recipeList.add(recipe.second);
        SearchAdapter adapter = new SearchAdapter(activity, activity.recipeList);
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * The descending counterpart of position 3, keyed on column 11. Apart from the final reverse
     * it has the same steps as the inline branch.
     */
    public static void sortByProteinsDescending(SearchActivity activity) {
        activity.refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> recipeProteins = new ArrayList<>();
        Cursor fridgeCursor = activity.db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            activity.fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = activity.db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = activity.db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            boolean category_local_banned = CursorMatcher.firstRowEquals(activity.db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(activity.fridgeProductsList.contains(idStr)) {
                                controlSum++;
                                Cursor c2 = activity.db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    } else id.append(s.charAt(j));
                }

                String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                int star = 0;
                // With 10 ingredients, 4 on hand is 4 <= 4.9 and gives 1 star, 5 to 7 give 2
                // stars, and 8 or more give 3 stars.
                if (controlSum <= 0.49 * ingRepCount) star = 1;
                else if (controlSum <= 0.74 * ingRepCount)
                    star = 2;
                else if (controlSum <= ingRepCount) star = 3;

                int neededIngredients =
                        (int) Math.ceil(ingRepCount * 0.3);
                if (controlSum >= neededIngredients) {
                    RecipeItem newRecipe;

                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    activity.recipeList.add(newRecipe);
                    recipeProteins.add(new Pair<>(cursor.getDouble(11), newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        recipeProteins.sort(Comparator.comparingDouble(o -> o.first));
        Collections.reverse(recipeProteins);
        activity.recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : recipeProteins)
            if(!activity.recipeList.contains(recipe.second)) activity.recipeList.add(recipe.second);
        SearchAdapter adapter = new SearchAdapter(activity, activity.recipeList);
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * The descending counterpart of position 4, keyed on column 12, with the same filter, scoring
     * and 30% bar as every other scan.
     */
    public static void sortByFatsDescending(SearchActivity activity) {
        activity.refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> recipeFats = new ArrayList<>();
        Cursor fridgeCursor = activity.db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            activity.fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = activity.db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = activity.db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            boolean category_local_banned = CursorMatcher.firstRowEquals(activity.db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(activity.fridgeProductsList.contains(idStr)) {
                                controlSum++;
                                Cursor c2 = activity.db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    } else id.append(s.charAt(j));
                }

                String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                int star = 0;
                if (controlSum <= 0.49 * ingRepCount) star = 1;
                else if (controlSum <= 0.74 * ingRepCount)
                    star = 2;
                else if (controlSum <= ingRepCount) star = 3;

                int neededIngredients =
                        (int) Math.ceil(ingRepCount * 0.3);
                // A recipe below the bar adds nothing to recipeFats or recipeList, but the names
                // of its on-hand ingredients stay in availableIngredientNames.
                if (controlSum >= neededIngredients) {
                    RecipeItem newRecipe;

                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    activity.recipeList.add(newRecipe);
                    recipeFats.add(new Pair<>(cursor.getDouble(12), newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        recipeFats.sort(Comparator.comparingDouble(o -> o.first));
        Collections.reverse(recipeFats);
        // Until this clear, recipeList holds what it held before this method ran plus every item
        // appended during the scan. After it, the list is rebuilt from the reversed pairs only.
        activity.recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : recipeFats)
            if(!activity.recipeList.contains(recipe.second)) activity.recipeList.add(recipe.second);
        SearchAdapter adapter = new SearchAdapter(activity, activity.recipeList);
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * The descending counterpart of position 5, keyed on column 13. It is the last of the five
     * static descending sorts, which differ only in their key column.
     */
    public static void sortByCarbohydratesDescending(SearchActivity activity) {
        activity.refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> recipeCarbohydrates = new ArrayList<>();
        Cursor fridgeCursor = activity.db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            activity.fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = activity.db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = activity.db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            boolean category_local_banned = CursorMatcher.firstRowEquals(activity.db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                // ingRepCount counts every parsed token, even repeats, so an ingredient listed
                // twice counts twice both in the total and, when on hand, in controlSum.
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(activity.fridgeProductsList.contains(idStr)) {
                                controlSum++;
                                Cursor c2 = activity.db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    } else id.append(s.charAt(j));
                }

                String ing = controlSum + new StringBuilder().append('/').append(ingRepCount).toString();
                int star = 0;
                if (controlSum <= 0.49 * ingRepCount) star = 1;
                else if (controlSum <= 0.74 * ingRepCount)
                    star = 2;
                else if (controlSum <= ingRepCount) star = 3;

                int neededIngredients =
                        (int) Math.ceil(ingRepCount * 0.3);
                if (controlSum >= neededIngredients) {
                    RecipeItem newRecipe;

                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    activity.recipeList.add(newRecipe);
                    recipeCarbohydrates.add(new Pair<>(cursor.getDouble(13), newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        recipeCarbohydrates.sort(Comparator.comparingDouble(o -> o.first));
        // After the ascending sort, this reverse puts the largest column 13 value first. Recipes
        // with equal values end in reverse scan order.
        Collections.reverse(recipeCarbohydrates);
        activity.recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : recipeCarbohydrates)
            if(!activity.recipeList.contains(recipe.second)) activity.recipeList.add(recipe.second);
        SearchAdapter adapter = new SearchAdapter(activity, activity.recipeList);
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * The default fridge-match scan, run from onCreate and from spinner position 0. Each passing
     * recipe is paired with controlSum / ingRepCount, sorted ascending and reversed, so recipes
     * with the highest share on hand come first and equal shares come out in reverse scan order.
     * It uses this instance's fields directly, where the static methods take the activity as an
     * argument.
     */
    public final void refreshRecipes() {
        refreshCount++;
        ArrayList<Pair<Double, RecipeItem>> fridgeMatch = new ArrayList<>();
        Cursor fridgeCursor = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",
                null);
        fridgeCursor.moveToFirst();
        while (!fridgeCursor.isAfterLast()) {
            fridgeProductsList.add(fridgeCursor.getInt(0));
            fridgeCursor.moveToNext();
        }
        Cursor cursor = db.rawQuery("SELECT * FROM recipes",null);
        cursor.moveToFirst();
        // The filters match those of the other scans: column 14 equal to "1", a banned product
        // found by CursorMatcher2, or a banned local category each drop the recipe before its
        // ingredients are counted.
        while (!cursor.isAfterLast()) {
            Cursor tempCursor = db.rawQuery("SELECT * FROM products WHERE banned = 1",
                    null);
            tempCursor.moveToFirst();
            boolean banned = false;
            ArrayList<String> res = new ArrayList<>(CursorUtils.splitColumn(cursor, 4,
                    " "));
            while (!tempCursor.isAfterLast()) {
                if(CursorMatcher2.appendAndCheck(tempCursor, 0,
                        NameNormalizer.normalize(""), res)) banned = true;
                tempCursor.moveToNext();
            }
            tempCursor.close();
            boolean category_local_banned = CursorMatcher.firstRowEquals(db.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?",
                    new String[]{cursor.getString(2)}), 3, "1");
            // Only recipes that pass all three filters reach the ingredient count and add names to
            // SearchIngredientsFragment.availableIngredientNames.
            if(!cursor.getString(14).equals("1") && !banned && !category_local_banned) {
                String Ingredients = cursor.getString(4);
                int controlSum = 0, ingRepCount = 0;
                ArrayList<Integer> unAvIngID = new ArrayList<>();
                String s = StringSplitter.split(Ingredients, ' ');
                StringBuilder id = new StringBuilder();
                for (int j = 0; j < s.length(); j++) {
                    if (s.charAt(j) == ' ') {
                        if(!id.toString().equals("")) {
                            Integer idStr = Integer.parseInt(id.toString());
                            id = new StringBuilder();
                            ingRepCount++;

                            if(fridgeProductsList.contains(idStr)) {
                                controlSum++;

                                Cursor c2 = db.rawQuery("SELECT * FROM products WHERE id = ?",
                                        new String[]{String.valueOf(idStr)}, null);
                                c2.moveToFirst();
                                SearchIngredientsFragment.availableIngredientNames.add(c2.getString(2));
                                c2.close();
                            } else unAvIngID.add(idStr);

                        }
                    }
                    else id.append(s.charAt(j));
                }

                // For 3 of 5 ingredients on hand this gives "3/5", and the share 0.6 is between
                // 0.49 and 0.74, which gives 2 stars below.
                String ing = controlSum + new StringBuilder().append('/').
                        append(ingRepCount).toString();
                int star = 0;
                if (controlSum <= 0.49 * ingRepCount) {
                    star = 1;
                } else if (controlSum <= 0.74 * ingRepCount) {
                    star = 2;
                }
                else if (controlSum <= ingRepCount) {
                    star = 3;
                }

                // A recipe is listed only when at least 30% of its ingredients are in the fridge
                int neededIngredients = (int) Math.ceil(ingRepCount * 0.3);
                // !(controlSum < neededIngredients) is the same test as controlSum >=
                // neededIngredients in the other scans; for example 1 of 5 fails, because 5 need
                // 2.
                if(!(controlSum < neededIngredients)) {
                    RecipeItem newRecipe;
                    // Ids in column 0 up to recipeImages.length take an image from
                    // MainActivity.recipeImages, at the index CursorIntReader.readIntDifference gives.
                    // Larger ids get -1 in place of an image resource. Column 0 is read as text
                    // and parsed, so it must hold a plain integer.
                    if(Integer.parseInt(cursor.getString(0)) <= MainActivity.recipeImages.length)
                        newRecipe = new RecipeItem(MainActivity.recipeImages[
                                CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);
                    else
                        newRecipe = new RecipeItem(-1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),
                                ing, cursor.getString(6), star, unAvIngID);

                    recipeList.add(newRecipe);
                    // The share is the descending key of this method. A recipe with all
                    // ingredients on hand has 1.0 and comes first after the reverse.
                    fridgeMatch.add(new Pair<>((double) controlSum / (double) ingRepCount, newRecipe));
                }

                HashSet<String> set = new HashSet<>(SearchIngredientsFragment.availableIngredientNames);
                SearchIngredientsFragment.availableIngredientNames.clear();
                SearchIngredientsFragment.availableIngredientNames.addAll(set);
            }
            cursor.moveToNext();
        }

        fridgeMatch.sort(Comparator.comparingDouble(o -> o.first));
        // After the ascending sort, the reverse puts the highest share first, and the method does
        // not reverse again, unlike sortByFridgeMatchAscending.
        Collections.reverse(fridgeMatch);
        recipeList.clear();
        for(Pair<Double, RecipeItem> recipe : fridgeMatch)
            if(!recipeList.contains(recipe.second)) recipeList.add(recipe.second);
        SearchAdapter adapter = new SearchAdapter(SearchActivity.this, recipeList);
        // The adapter is built over the same recipeList object that the spinner branches later
        // clear and refill.
        AdapterUtils.setAdapterAndClose(recyclerSearch, adapter, cursor, fridgeCursor);
    }

    /**
     * Back opens a prompt with the exitApp title and alert background. super.onBackPressed() is never
     * called, so pressing back alone does not close this screen. The stay option has no listener,
     * and goOut is handled by MultiActionDialogListener.
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBackPressed() {
        // The dialog is built with the secAlertTheme style, and getDrawable(int) is used directly
        // on the activity, which is the call the UseCompatLoadingForDrawables suppression covers.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, R.style.secAlertTheme);
        dialogBuilder.setTitle(getString(R.string.exitApp));
        dialogBuilder.setBackground(getDrawable(R.drawable.alert));
        // A null listener still closes the dialog when pressed, because AlertDialog buttons
        // dismiss it by default.
        dialogBuilder.setPositiveButton(getString(R.string.stay), null);
        dialogBuilder.setNegativeButton(getString(R.string.goOut),
                new MultiActionDialogListener(this));
        dialogBuilder.show();
    }
}
