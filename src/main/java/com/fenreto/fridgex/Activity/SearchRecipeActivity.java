/*
 * Shows a recipe opened from search, on the same pattern as MainRecipeActivity: the name arrives
 * in the intent extra "name", becomes the title and selects a row of the recipes table. Fixed
 * columns of that row fill the static ingredientList, while a TabPagerAdapter in mode 4 builds the
 * tab pages. The bottom buttons share one SearchRecipeNavListener class with indexes 0 to 5, the
 * copy icon gets the still-open cursor, and this screen runs no guide. Back returns through the
 * normal stack with a reverse fade.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.fridge.ui.TabPagerAdapter;
import database.DatabaseHelper;
import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.FadeAnimations;
import app.listeners.SearchRecipeNavListener;
import app.listeners.TabActionHolder;

public class SearchRecipeActivity extends AppCompatActivity {
    /**
     * Static fields keep the open recipe's title view, icon and name reachable without an
     * instance; each onCreate overwrites them with the latest recipe.
     */
    public static TextView searchRecipeTextView;
    public static ImageView incIcon;
    public static String recipeName;
    /**
     * Shared by all instances and refilled in every onCreate with six or seven strings from the
     * matched row.
     */
    public static ArrayList<String> ingredientList = new ArrayList<>();
    public String[] tabTitles;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_recipe_layout);

        incIcon = findViewById(R.id.inc);

        // The inc icon is only made visible here, never hidden, so its hidden state comes from the
        // layout.
        if (MainActivity.incVisible) {
            incIcon.setVisibility(View.VISIBLE);
        }

        tabTitles = new String[]{getString(R.string.ingredients), getString(R.string.recipe), getString(R.string.info)};

        ActionBar searchRecipeBar = Objects.requireNonNull(getSupportActionBar());
        searchRecipeBar.hide();

        searchRecipeTextView = findViewById(R.id.searchRecipe);

        final Intent intent = getIntent();
        final String recipe = intent.getStringExtra("name");
        searchRecipeTextView.setText(recipe);

        int recipeLength = searchRecipeTextView.getText().length();
        // Titles over 30 characters are sized at 0.45 times their length in sp: 40 characters
        // gives 18 sp.
        if (recipeLength > 30) {
            searchRecipeTextView.setTextSize(recipeLength - (0.55f * recipeLength));
        }

        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        final ViewPager2 viewPager = findViewById(R.id.viewPager);
        // Mode 4 differs from the 3 used by MainRecipeActivity, so TabPagerAdapter can build a
        // different page set for search results.
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, 4);
        viewPager.setAdapter(tabPagerAdapter);

        new TabLayoutMediator(tabLayout, viewPager, new TabActionHolder(this)).attach();
        // Selecting tabs 1 and 2 before 0 passes through every page once and leaves the screen on
        // tab 0.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(2).select();
        tabLayout.getTabAt(0).select();

        // The ViewPager2's first child is its inner RecyclerView; disabling overscroll on it
        // removes the edge glow.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Fullscreen only on Android 10 and later with no display cutout, which is why NewApi is
        // suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Animation buttonClick = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ImageButton lightning = findViewById(R.id.lightning);
        // The same six-button bar as the main recipe screen, wired to SearchRecipeNavListener;
        // indexes run 0 (lightning) to 5 (cart).
        lightning.setOnClickListener(new SearchRecipeNavListener(this, buttonClick, 0));
        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new SearchRecipeNavListener(this, buttonClick, 1));
        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new SearchRecipeNavListener(this, buttonClick, 2));
        ImageButton starred = findViewById(R.id.starred);
        starred.setOnClickListener(new SearchRecipeNavListener(this, buttonClick, 3));
        ImageButton fridge = findViewById(R.id.fridge);
        fridge.setOnClickListener(new SearchRecipeNavListener(this, buttonClick, 4));
        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new SearchRecipeNavListener(this, buttonClick, 5));

        new AlphaAnimation(1.0f, 0.0f).setDuration(90);
        ImageButton backMain = findViewById(R.id.back_search);
        backMain.setOnClickListener(new ActivityClickListener(this));

        // Read back from the view, so a missing extra means an empty title and a query for an
        // empty name.
        recipeName = searchRecipeTextView.getText().toString();

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        try {
            // An IOException here is rethrown as an Error and ends startup.
            dbHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // A matching row is required; with none, moveToFirst returns false and the reads below
        // would fail.
        Cursor cursorRecipe = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        cursorRecipe.moveToFirst();

        // Clearing stops entries of the previously opened recipe from remaining ahead of the new
        // ones.
        if (!ingredientList.isEmpty()) {
            ingredientList.clear();
        }

        // List positions follow this column order: 6, 10, 11, 12, 13, then 2.
        ingredientList.add(cursorRecipe.getString(6));
        ingredientList.add(cursorRecipe.getString(10));
        ingredientList.add(cursorRecipe.getString(11));
        ingredientList.add(cursorRecipe.getString(12));
        ingredientList.add(cursorRecipe.getString(13));
        ingredientList.add(cursorRecipe.getString(2));

        String source = cursorRecipe.getString(9);
        // Column 9 yields a seventh entry unless it is "0"; the value "Авторский" is swapped for
        // the fixed word "редактирование".
        if (!source.equals("0") && (!source.equals("Авторский"))) {
            ingredientList.add(cursorRecipe.getString(9));
        } else if (cursorRecipe.getString(9).equals("Авторский")) {
            ingredientList.add("редактирование");
        }

        ImageView generalIcon = findViewById(R.id.copy);

        // When the first fade ends, its listener starts the second on the same icon, so each tap
        // makes the icon blink.
        Animation appearIconFade = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190);
        Animation disappearIconFade = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190);
        appearIconFade.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                generalIcon.startAnimation(disappearIconFade);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
        // The cursor stays open on the matched row, because the click listener receives it;
        // nothing here closes it.
        generalIcon.setOnClickListener(new ActionClickListener(this, generalIcon, appearIconFade, cursorRecipe));
    }

    @Override
    public void onBackPressed() {
        // Unlike MainRecipeActivity, back finishes this screen normally, then swaps in the reverse
        // fade animations.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
    }
}
