/*
 * Shows the subcategories of the recipe category named by the intent extra "rec_cat", and swaps
 * that list for recipe search results while the user types in the search field. onCreate refreshes
 * the database, fills categoryItems from recipe_category_local, and wires the search bar, keyboard
 * handling and six navigation buttons. The text watcher chooses between the category adapter, an
 * ErrorAdapter over defaultNames, and searchRecipes. searchRecipes scores names from
 * FolderActivity.recipeNames and builds RecipeItem rows that carry fridge-ingredient counts. The
 * RecyclerView, the star views and the InputMethodManager are static, so they are shared beyond a
 * single instance.
 */
package com.fenreto.fridgex.Activity;

import app.model.ProductItem2;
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
import android.widget.EditText;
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

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.FolderAdapter;
import app.fridge.ui.SubcategoryAdapter2;
import text.NameNormalizer;
import database.DatabaseHelper;
import text.StringSplitter;
import app.listeners.CartClickListener;
import app.listeners.CursorHelper;
import app.listeners.CursorIntCollector;
import app.listeners.CursorIntReader;
import app.listeners.EnterKeyListener;
import app.listeners.FadeAnimations;
import app.listeners.FolderCategoriesNavListener;
import app.listeners.IndexedListener;
import app.listeners.ItemSortComparator;
import app.listeners.KeyBuilder;
import app.listeners.ListParser;
import app.listeners.SoftInputTouchListener;
import app.listeners.StringHelper;
import app.listeners.FolderCategoriesClickListener;
import app.fragments.FolderRecipeFragment;
import app.fragments.NavClickListener;

public class FolderCategoriesActivity extends AppCompatActivity {
    public static boolean searchInProgress;
    public static InputMethodManager inputMethodManager;
    public SubcategoryAdapter2 categoryAdapter;
    /**
     * Names from the last search, in sorted order with duplicates removed; rebuilt on each
     * searchRecipes call.
     */
    public final ArrayList<String> matchedNames = new ArrayList<>();
    /**
     * The same list object is handed to every RecipeItem built in searchRecipes.
     */
    public ArrayList<Integer> recipeIds = new ArrayList<>();
    public ArrayList<RecipeItem> recipeItems = new ArrayList<>();
    /**
     * Ids of products flagged is_in_fridge = 1; refilled for every matched name during a search.
     */
    public ArrayList<Integer> fridgeProductIds = new ArrayList<>();
    /**
     * Holds a single entry, the error string, which ErrorAdapter shows when a query has no usable
     * letters or no matches.
     */
    public List<String> defaultNames = new ArrayList<>();
    public static RecyclerView subRecycler;
    /**
     * Subcategory rows for the current category; categoryAdapter wraps this list.
     */
    public ArrayList<ProductItem2> categoryItems = new ArrayList<>();
    public static ImageView indicationStarView, starredView, incImage;
    public boolean searchActive = false;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The transition is set before super.onCreate so that it applies to the entry into this
        // screen.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_categories_layout);
        incImage = findViewById(R.id.inc);
        if(MainActivity.incVisible == true){
            incImage.setVisibility(View.VISIBLE);
        }

        DatabaseHelper dbHelper = new DatabaseHelper(FolderCategoriesActivity.this);
        try {
            // Any IOException becomes an unchecked Error, so onCreate never continues without the
            // update.
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        subRecycler = findViewById(R.id.sub_recycler);
        LinearLayoutManager manager2 = new LinearLayoutManager(FolderCategoriesActivity.this, LinearLayoutManager.VERTICAL, false);
        subRecycler.setLayoutManager(manager2);

        // defaultNames is an instance field, so each new activity starts it with exactly this one
        // entry.
        defaultNames.add(getString(R.string.error));




        indicationStarView = findViewById(R.id.indicationStar);
        // The trailing 0 here and the 1 on the help button select which action
        // FolderCategoriesClickListener performs.
        indicationStarView.setOnClickListener(new FolderCategoriesClickListener(FolderCategoriesActivity.this, 0));
        starredView = findViewById(R.id.starred);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        subRecycler.setOnTouchListener(SoftInputTouchListener.folderCategoriesTouch);

        Intent intent = getIntent();
        String category_name = intent.getStringExtra("rec_cat");
        TextView textField = findViewById(R.id.TextField);
        textField.setText(category_name);

        // When no row matches, moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing and the list stays empty.
        Cursor cursorRecipe = db.rawQuery("SELECT * FROM recipe_category_local WHERE category_global = ?", new String[]{category_name}, null);
        cursorRecipe.moveToFirst();
        categoryItems.clear();
        while(!cursorRecipe.isAfterLast()){

            String categoryName = cursorRecipe.getString(2);
            // Column 0 with 1 taken away is used as the index into MainActivity.categoryIcons, so
            // column 0 must stay within the array's bounds.
            int categoryImagePosition = CursorIntReader.readIntDifference(cursorRecipe, 0, 1);

            categoryItems.add(new ProductItem2(categoryName, MainActivity.categoryIcons[categoryImagePosition]));


            cursorRecipe.moveToNext();
        }

        // Kept in a field so the text watcher can restore this exact adapter once the query is
        // cleared.
        categoryAdapter = new SubcategoryAdapter2(this, categoryItems);
        subRecycler.setAdapter(categoryAdapter);

        // A 90 ms fade-out that CartClickListener plays on the back button.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(90);
        ImageButton backButton2 = findViewById(R.id.back_folder);
        backButton2.setOnClickListener(new CartClickListener(FolderCategoriesActivity.this, backButton2, alphaAnimation));

        Button descripButton = findViewById(R.id.helper);
        descripButton.setOnClickListener(new FolderCategoriesClickListener(FolderCategoriesActivity.this, 1));

        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        // search bar switcher and animations

        ImageSwitcher upBarSwitcher = findViewById(R.id.up_bar);

        // Fades of 200 ms in and out for the switching search bar; NavClickListener also receives
        // them.
        AlphaAnimation openAnimation = FadeAnimations.createFadeAnimation(0, 1, 200);
        AlphaAnimation closeAnimation = FadeAnimations.createFadeAnimation(1, 0, 200);
        Animation unbufferAnimation = AnimationUtils.loadAnimation(FolderCategoriesActivity.this, R.anim.fadeout);

        upBarSwitcher.setInAnimation(openAnimation);
        upBarSwitcher.setOutAnimation(closeAnimation);

        TextInputEditText ediText = findViewById(R.id.TextField2);
        LottieAnimationView animationView2 = findViewById(R.id.animation_view2);
        animationView2.setScale(0.28f);
        animationView2.setOnClickListener(new NavClickListener(FolderCategoriesActivity.this, ediText, animationView2, openAnimation, backButton2, descripButton, textField, upBarSwitcher, closeAnimation, unbufferAnimation, imm2));

        // The same view, referenced as a plain EditText for the colour and listener calls below.
        EditText editText = ediText;
        editText.setTextColor(Color.parseColor("#FFFFFF"));
        editText.setHintTextColor(Color.parseColor("#B5B5B5"));


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes a query of spaces only count as empty, which brings back the
                // category list.
                String query = s.toString().trim();
                if (!query.isEmpty()) {
                    // For a display language in cyrillicLocales, the query needs at least
                    // one Cyrillic letter. Ё and ё are listed separately because they lie outside
                    // the А-я range. Otherwise it needs a Latin letter.
                    if(FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage().toLowerCase())){
                        if (query.matches(".*[А-яЁё].*")) {



                            searchRecipes(FolderCategoriesActivity.this, query);

                        } else {
                            // The query has no letter in the expected script, so only the error
                            // row is shown.
                            subRecycler.setAdapter((new ErrorAdapter(FolderCategoriesActivity.this, defaultNames)));
                        }
                    } else {
                        if (query.matches(".*[a-zA-Z].*")) {




                            searchRecipes(FolderCategoriesActivity.this, query);

                        } else {
                            subRecycler.setAdapter((new ErrorAdapter(FolderCategoriesActivity.this, defaultNames)));
                        }
                    }


                } else {
                    // The adapter is set only when a different one is showing, so the category
                    // list is not rebound on every empty edit.
                    if (subRecycler.getAdapter() != categoryAdapter) {
                        subRecycler.setAdapter(categoryAdapter);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keyboard show and hide events go to a shared listener from IndexedListener.
        KeyboardVisibilityEvent.setEventListener(this, IndexedListener.folderCategoriesTag);
        editText.setOnKeyListener(new EnterKeyListener(imm2, 1));


        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the theme provides no action bar, rather than failing
        // later at hide().
        Objects.requireNonNull(actionBar);
        actionBar.hide();

        // Fullscreen is requested only when the display reports no cutout.
        if(Build.VERSION.SDK_INT >= 29) {
            if (getWindowManager().getDefaultDisplay().getCutout() == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }


        // One animation is shared by all six navigation listeners; the index passed to each one
        // picks its destination.
        Animation alpha = AnimationUtils.loadAnimation(FolderCategoriesActivity.this, R.anim.alpha);



        ImageButton lightningButton = findViewById(R.id.lightning);
        lightningButton.setOnClickListener(new FolderCategoriesNavListener(this, alpha, 3));

        ImageButton searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(new FolderCategoriesNavListener(this, alpha, 4));

        ImageButton folderButton = findViewById(R.id.folder);
        folderButton.setOnClickListener(new FolderCategoriesNavListener(this, alpha, 5));

        ImageButton starredButton = findViewById(R.id.starred);
        starredButton.setOnClickListener(new FolderCategoriesNavListener(this, alpha, 0));

        ImageButton fridgeButton = findViewById(R.id.fridge);
        fridgeButton.setOnClickListener(new FolderCategoriesNavListener(this, alpha, 1));

        ImageButton cartButton = findViewById(R.id.cart);
        cartButton.setOnClickListener(new FolderCategoriesNavListener(this, alpha, 2));

        // The category cursor is closed only here, after the loop above has read every row.
        cursorRecipe.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
    }

    // Fuzzy-searches the recipe names and lists the matches with how many of their ingredients are in the fridge
    public static void searchRecipes(FolderCategoriesActivity activity, String query){
        DatabaseHelper dbHelper = new DatabaseHelper(activity);

        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<Pair<Integer, String>> resultsList = new ArrayList();

        for (String name : FolderActivity.recipeNames){
            // Both sides are lowercased, so matching ignores case.
            int similarity = FridgeCategoriesActivity.fuzzyMatchIndex(query.toLowerCase(), name.toLowerCase());
            // 101 marks a name that does not match
            if(similarity != 101){
                resultsList.add(new Pair(similarity, name));
            }
        }
        // Orders the results by the folderCategoryIdOrder comparator, which works on the
        // similarity and name pairs.
        resultsList.sort(ItemSortComparator.folderCategoryIdOrder);


        activity.recipeItems.clear();
        activity.matchedNames.clear();

        for(Pair<Integer, String> e : resultsList){
            String element = e.second;
            // Keeps the first occurrence of each name, which preserves the sorted order.
            if(!activity.matchedNames.contains(element)) activity.matchedNames.add(element);
        }

        if(activity.matchedNames.isEmpty()){
            subRecycler.setAdapter(new ErrorAdapter(activity, activity.defaultNames));
        } else {
            for(String name : activity.matchedNames){
                Cursor cursor = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{name}, null);
                // The fridge query runs again for each matched name, and fridgeProductIds is
                // cleared before it is refilled.
                Cursor cursor2 = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);


                cursor2.moveToFirst();

                activity.fridgeProductIds.clear();

                while(!cursor2.isAfterLast()){
                    CursorIntCollector.collectIntColumn(cursor2, 0, activity.fridgeProductIds);
                }

                cursor.moveToFirst();


                // One name can match several recipes rows, and each row produces its own
                // RecipeItem.
                while (!cursor.isAfterLast()) {
                    // Column 4 holds the ingredient ids; after splitting they are read as tokens
                    // separated by spaces.
                    String ingredientRaw = cursor.getString(4);

                    String processedText = StringSplitter.split(ingredientRaw, ' ');
                    String helperString = "";
                    ArrayList<Integer> ingredientListIndexer = new ArrayList<>();
                    int wholeCount = 0;
                    int matchingCount = 0;
                    int completitionStatus;

                    // A token is counted only when a space follows it, so a final token with no
                    // trailing space is not counted.
                    for(int s = 0; s < processedText.length(); s++){
                        if(processedText.charAt(s) == ' '){
                            // Several spaces in a row leave helperString empty, and such gaps are
                            // skipped.
                            if(!helperString.equals("")){
                            // parseAndAdd returns the parsed id and also records it in
                            // ingredientListIndexer.
                            int nextIngredientId = ListParser.parseAndAdd(helperString, ingredientListIndexer);
                            wholeCount++;

                            if(activity.fridgeProductIds.contains(nextIngredientId)) {
                                matchingCount++;
                                // Every ingredient that is in the fridge has its product name
                                // (column 2) added to the static
                                // FolderRecipeFragment.shoppingList.
                                Cursor cursor3 = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(nextIngredientId)}, null);
                                cursor3.moveToFirst();
                                String name3 = cursor3.getString(2);
                                FolderRecipeFragment.shoppingList.add(name3);
                                cursor3.close();
                            }
                            helperString = "";
                            }
                        } else{
                            // The token is built one character at a time, and the text gathered so
                            // far is normalized before each append.
                            helperString = StringHelper.appendCharAt(processedText, s, NameNormalizer.normalize(helperString));
                        }

                    }

                    StringBuilder sb = new StringBuilder();

                    // A label built from matchingCount and wholeCount with '/' as the separator;
                    // it goes into the RecipeItem.
                    String matchingShort = KeyBuilder.buildKey(matchingCount, sb, '/', wholeCount);

                    // 1: up to 49% of the ingredients are in the fridge, 2: up to 74%, 3: more, 0: more matches than ingredients
                    if(matchingCount <= 0.49 * wholeCount){
                        // With wholeCount 8, 3 matches give 3 ≤ 3.92, so 1; 5 give 5 ≤ 5.92, so 2;
                        // 7 give 3. With no tokens, both counts are 0 and 0 ≤ 0 gives 1.
                        completitionStatus = 1;
                    } else if (matchingCount <= 0.74 * wholeCount) {
                        completitionStatus = 2;
                    } else if (matchingCount > wholeCount) {
                        completitionStatus = 0;
                    } else {
                        completitionStatus = 3;
                    }

                    // Column 0 with 1 taken away must fall inside recipeImages, or the item gets
                    // -1 in place of an image. With 50 images, id 50 passes (49 < 50) and id 51
                    // gets -1.
                    if(Integer.parseInt(cursor.getString(0)) - 1 < MainActivity.recipeImages.length){
                        activity.recipeItems.add(new RecipeItem(
                                MainActivity.recipeImages[CursorIntReader.readIntDifference(cursor, 0, 1)],
                                cursor.getString(3),
                                CursorHelper.readIntColumn(cursor, 7),matchingShort, cursor.getString(6),completitionStatus, activity.recipeIds));
                    }else{activity.recipeItems.add(new RecipeItem(
                            -1, cursor.getString(3),
                            CursorHelper.readIntColumn(cursor, 7),matchingShort,cursor.getString(6), completitionStatus,activity.recipeIds));}
                    // Removes duplicates from the shopping list after each row; passing through a
                    // HashSet drops the earlier order.
                    HashSet<String> shoppingListUnique = new HashSet<>(FolderRecipeFragment.shoppingList);
                    FolderRecipeFragment.shoppingList.clear();
                    FolderRecipeFragment.shoppingList.addAll(shoppingListUnique);


                    cursor.moveToNext();
                }

                // Both cursors are closed at the end of each matched name before the next name is
                // queried.
                cursor.close();
                cursor2.close();
            }

            // The results adapter is built only after all matched names have been processed, so
            // the list updates in a single step.
            FolderAdapter adapter = new FolderAdapter(activity, activity.recipeItems);
            subRecycler.setAdapter(adapter);
        }


    }


}
