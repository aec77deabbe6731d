/*
 * Shows one recipe chosen on an earlier screen: the name arrives in the intent extra "recc",
 * becomes the title, and selects a row of the recipes table. Fixed columns of that row are copied,
 * in a set order, into the static ingredientList. A TabPagerAdapter in mode 3 shows the pages,
 * titled by the ingredients, recipe and info strings. The bottom buttons share one
 * RecipeNavListener class with indexes 0 to 5, and the copy icon's ActionClickListener gets the
 * still-open cursor. While the "guide" preference is on, a TapTargetView tip points at the copy
 * icon, and its RecipeStateCallback ends in showNextTip, which opens SearchActivity.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.fridge.ui.TabPagerAdapter;
import database.DatabaseHelper;
import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.FadeAnimations;
import app.listeners.RecipeNavListener;
import app.listeners.RecipeStateCallback;
import app.listeners.TabActionHolder;

public class MainRecipeActivity extends AppCompatActivity {
    /**
     * Static fields keep the open recipe's title view, icon and name reachable without an
     * instance; each onCreate overwrites them, so they always describe the recipe opened last.
     */
    public static TextView recipeTextView;
    public static ImageView incIcon;
    public static String recipeName;
    /**
     * Shared by every instance and refilled from the database row in each onCreate; it holds six
     * or seven strings, depending on the source column.
     */
    public static ArrayList<String> ingredientList = new ArrayList<>();
    public String[] tabTitles;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_recipe_layout);

        incIcon = findViewById(R.id.inc);

        // The inc icon is only ever made visible here, never hidden, so its hidden state comes
        // from the layout.
        if (MainActivity.incVisible) {
            incIcon.setVisibility(View.VISIBLE);
        }

        tabTitles = new String[]{getString(R.string.ingredients), getString(R.string.recipe), getString(R.string.info)};

        ActionBar recipeBar = Objects.requireNonNull(getSupportActionBar());
        recipeBar.hide();

        recipeTextView = findViewById(R.id.mainRecipe);

        final Intent intent = getIntent();
        final String recipe = intent.getStringExtra("recc");
        recipeTextView.setText(recipe);

        // Long titles get a size of 0.45 times their length in sp, for example 40 characters gives
        // 18 sp; titles of 30 characters or fewer keep the layout size.
        int recipeLength = recipeTextView.getText().length();
        if (recipeLength > 30) {
            recipeTextView.setTextSize(recipeLength - (0.55f * recipeLength));
        }

        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        final ViewPager2 viewPager = findViewById(R.id.viewPager);

        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, 3);
        viewPager.setAdapter(tabPagerAdapter);

        new TabLayoutMediator(tabLayout, viewPager, new TabActionHolder(this)).attach();
        // Selecting tabs 1 and 2 before 0 moves the pager through every page once, and the screen
        // then opens on tab 0.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(2).select();
        tabLayout.getTabAt(0).select();

        // The first child of a ViewPager2 is its inner RecyclerView; turning off its overscroll
        // removes the edge glow when swiping past the first or last page.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Fullscreen is requested only on Android 10 and later, and only when the display reports
        // no cutout; getCutout needs that API level, hence the NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Animation buttonClick = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ImageButton lightning = findViewById(R.id.lightning);
        // Each bottom button gets its own RecipeNavListener, told apart only by the index from 0
        // (lightning) to 5 (cart); they all share one click animation.
        lightning.setOnClickListener(new RecipeNavListener(this, buttonClick, 0));
        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new RecipeNavListener(this, buttonClick, 1));
        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new RecipeNavListener(this, buttonClick, 2));
        ImageButton starred = findViewById(R.id.starred);
        starred.setOnClickListener(new RecipeNavListener(this, buttonClick, 3));
        ImageButton fridge = findViewById(R.id.fridge);
        fridge.setOnClickListener(new RecipeNavListener(this, buttonClick, 4));
        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new RecipeNavListener(this, buttonClick, 5));

        Animation colorFadeBackground = new AlphaAnimation(1.0f, 0.0f);
        colorFadeBackground.setDuration(90);
        ImageButton backMain = findViewById(R.id.back_main);
        backMain.setOnClickListener(new ActivityClickListener(this));

        // The name is read back from the view, so a missing extra gives an empty title and the
        // query then searches for an empty name.
        recipeName = recipeTextView.getText().toString();

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        try {
            // A failed database update is turned into an Error, which ends startup instead of
            // showing the screen with no data.
            dbHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The name must match a row: on no match moveToFirst returns false and the getString calls
        // below would fail.
        Cursor cursorRecipe = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        cursorRecipe.moveToFirst();

        // Clearing first stops entries of a previously opened recipe from staying ahead of the new
        // ones.
        if (!ingredientList.isEmpty()) {
            ingredientList.clear();
        }

        // Column order decides list positions: 6, 10, 11, 12 and 13, then 2, so position 5 always
        // holds column 2.
        ingredientList.add(cursorRecipe.getString(6));
        ingredientList.add(cursorRecipe.getString(10));
        ingredientList.add(cursorRecipe.getString(11));
        ingredientList.add(cursorRecipe.getString(12));
        ingredientList.add(cursorRecipe.getString(13));
        ingredientList.add(cursorRecipe.getString(2));

        String source = cursorRecipe.getString(9);
        // Column 9 adds a seventh entry only when it is neither "0" nor "Авторский"; for
        // "Авторский" the fixed word "редактирование" is added instead, and for "0" the list stays
        // at six.
        if (!source.equals("0") && (!source.equals("Авторский"))) {
            ingredientList.add(cursorRecipe.getString(9));
        } else if (cursorRecipe.getString(9).equals("Авторский")) {
            ingredientList.add("редактирование");
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The "guide" preference defaults to true, so the tip shows until something stores false.
        boolean shouldShowGuide3 = prefs.getBoolean("guide", true);
        if (shouldShowGuide3) {
            final ImageView targetImageView = findViewById(R.id.copy);
            final String title2 = getString(R.string.sharing);
            final String description2 = getString(R.string.guide17);

            final TapTarget mTutorialBuilder3 = TapTarget.forView(targetImageView, title2, description2);
            mTutorialBuilder3.outerCircleColor(R.color.dblue);
            mTutorialBuilder3.outerCircleAlpha(0.95f);
            mTutorialBuilder3.targetCircleColor(R.color.white);
            mTutorialBuilder3.titleTextSize(30);
            mTutorialBuilder3.titleTextColor(R.color.white);
            mTutorialBuilder3.descriptionTextSize(20);
            mTutorialBuilder3.textTypeface(Typeface.SANS_SERIF);
            mTutorialBuilder3.dimColor(R.color.black);
            mTutorialBuilder3.drawShadow(true);
            mTutorialBuilder3.cancelable(true);
            mTutorialBuilder3.tintTarget(true);
            mTutorialBuilder3.targetRadius(20);

            TapTargetView.showFor(this, mTutorialBuilder3, new RecipeStateCallback(this));
        }

        ImageView generalIcon = findViewById(R.id.copy);

        // The two fades run back to back: when the first ends, its listener starts the second on
        // the same icon, so a tap makes the icon blink.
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
        // The cursor stays open and positioned on the recipe row because the listener receives it;
        // it is not closed in this class.
        generalIcon.setOnClickListener(new ActionClickListener(this, generalIcon, appearIconFade, cursorRecipe));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never finishes this screen; it always starts
        // MainActivity instead.
        returnToMain();
    }

    /**
     * No finish() follows, so this activity stays in the back stack under the new MainActivity.
     */
    public void returnToMain() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        startActivity(mainActivityIntent);
    }

    public void openSearch() {
        Intent searchActivityIntent = new Intent(this, SearchActivity.class);
        startActivity(searchActivityIntent);
    }

    /**
     * End of this screen's guide step (RecipeStateCallback): the tour goes on in SearchActivity.
     */
    public void showNextTip() {
        openSearch();
    }
}
