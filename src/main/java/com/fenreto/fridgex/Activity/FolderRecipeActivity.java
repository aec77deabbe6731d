/*
 * Shows a single recipe, named by the intent extra "name", as a title above a tabbed ViewPager2,
 * plus navigation and back buttons. onCreate sets up the tabs and navigation, then reads the first
 * recipes row with that name into the static recipeDetails list and the static recipeName. The
 * same cursor, still on that row, is handed to the copy button's listener along with a fade-out
 * that is followed by a fade-in.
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
import app.listeners.FolderRecipeNavListener;
import app.listeners.TabActionHolder;

public class FolderRecipeActivity extends AppCompatActivity {
    /**
     * Three localized labels for ingredients, recipe and info, assigned in onCreate.
     */
    public String[] tabTitles;
    public static String recipeName;
    /**
     * Static and reused across instances, so it is cleared before being refilled for the current
     * recipe.
     */
    public static ArrayList<String> recipeDetails = new ArrayList();
    public static TextView recipeTitleView;
    public static ImageView incImage;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState){
        // Set before super.onCreate so that the fade applies to the entry into this screen.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.folder_recipe_layout);

        incImage = findViewById(R.id.inc);
        if(MainActivity.incVisible == true){
            incImage.setVisibility(View.VISIBLE);
        }
        tabTitles = new String[]{getString(R.string.ingredients), getString(R.string.recipe), getString(R.string.info)};

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.hide();

        recipeTitleView = findViewById(R.id.folderRecipe);

        Intent intent = getIntent();
        recipeTitleView.setText(intent.getStringExtra("name"));

        int textCount = recipeTitleView.getText().length();

        // Long titles shrink to 45% of their length, in sp. A 40-character title gets size 18 and
        // a 31-character one gets 13.95; titles of 30 characters or fewer keep the layout size.
        if(textCount > 30){
            recipeTitleView.setTextSize(textCount - 0.55f * textCount);
        }

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);

        TabPagerAdapter adapter = new TabPagerAdapter(this,2);
        viewPager.setAdapter(adapter);



        // The mediator builds the tabs from the pager's pages, using TabActionHolder for each tab.
        new TabLayoutMediator(tabLayout, viewPager, new TabActionHolder(FolderRecipeActivity.this)).attach();

        // Selecting tabs 1 and 2 before 0 moves the pager through those pages, and the first tab
        // ends up selected.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(2).select();
        tabLayout.getTabAt(0).select();


        // The first child of a ViewPager2 is its internal RecyclerView; turning off its overscroll
        // removes the edge glow.
        View v2 = viewPager.getChildAt(0);
        if(v2 instanceof RecyclerView) v2.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // Fullscreen is requested only when the display reports no cutout.
        if(Build.VERSION.SDK_INT >= 28) {
            if (getWindowManager().getDefaultDisplay().getCutout() == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }


        // One animation is shared by all six navigation listeners; the trailing index picks each
        // button's action.
        Animation alpha = AnimationUtils.loadAnimation(FolderRecipeActivity.this, R.anim.alpha);

        ImageButton lightningButton = findViewById(R.id.lightning);
        lightningButton.setOnClickListener(new FolderRecipeNavListener(this, alpha,0));

        ImageButton searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(new FolderRecipeNavListener(this, alpha,1));

        ImageButton folderButton = findViewById(R.id.folder);
        folderButton.setOnClickListener(new FolderRecipeNavListener(this, alpha,2));

        ImageButton starredButton = findViewById(R.id.starred);
        starredButton.setOnClickListener(new FolderRecipeNavListener(this, alpha,3));

        ImageButton fridgeButton = findViewById(R.id.fridge);
        fridgeButton.setOnClickListener(new FolderRecipeNavListener(this, alpha,4));

        ImageButton cartButton = findViewById(R.id.cart);
        cartButton.setOnClickListener(new FolderRecipeNavListener(this, alpha,5));


        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(90);
        ImageButton backFolderButton = findViewById(R.id.back_folder);
        backFolderButton.setOnClickListener(new ActivityClickListener(FolderRecipeActivity.this));
        // Taken from the title view, so it matches the intent's "name" extra; it is static for use
        // outside this instance.
        recipeName = recipeTitleView.getText().toString();
        DatabaseHelper dbHelper = new DatabaseHelper(FolderRecipeActivity.this);
        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        // Only the first matching row is read, and at least one row is expected to exist.
        cursor.moveToFirst();
        if(!recipeDetails.isEmpty()){
            recipeDetails.clear();
        }
        // Entries 0 to 5 come from columns 6, 10, 11, 12, 13 and 2, in that order.
        recipeDetails.add(cursor.getString(6));
        recipeDetails.add(cursor.getString(10));
        recipeDetails.add(cursor.getString(11));
        recipeDetails.add(cursor.getString(12));
        recipeDetails.add(cursor.getString(13));
        recipeDetails.add(cursor.getString(2));
        // A seventh entry is added only when column 9 is not "0". It is column 9 itself, or a
        // fixed replacement text when column 9 holds the special literal.
        if ((!cursor.getString(9).equals("0")) && !cursor.getString(9).equals("Авторский")) {
            recipeDetails.add(cursor.getString(9));
        } else if (cursor.getString(9).equals("Авторский")) {
            recipeDetails.add("редактирование");
        }

        ImageView copyButton = findViewById(R.id.copy);
        Animation closeAnimation = FadeAnimations.createFadeAnimation(1, 0, 190);
        Animation unbufferAnimation = FadeAnimations.createFadeAnimation(0, 1, 190);

        // When the fade-out ends, the fade-in starts on the same button, so the copy button blinks
        // out and back.
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                copyButton.startAnimation(unbufferAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The cursor stays on the recipe row and is passed on to the listener instead of being
        // closed here.
        copyButton.setOnClickListener(new ActionClickListener(FolderRecipeActivity.this, copyButton, closeAnimation, cursor));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
    }

}
