/*
 * Shows one starred recipe, looked up by the name passed in the "name" intent extra. The name goes
 * into a header whose text size changes for long names and also becomes the key for a query on the
 * recipes table. Chosen columns of the matching row are copied, in a fixed order, into the static
 * recipeDetails list, next to a tabbed ViewPager2 whose pages and tab labels come from
 * TabPagerAdapter and TabActionHolder. Six bottom-bar buttons share one fade animation and pass
 * indices 0 to 5 to StarredRecipeNavListener. The copy icon gets a fade-out/fade-in pair and the
 * still-open cursor.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.FadeAnimations;
import app.listeners.StarredRecipeNavListener;
import app.listeners.TabActionHolder;

import database.DatabaseHelper;

public class StarredRecipeActivity extends AppCompatActivity {
    /**
     * Static, so other classes can reach it. onCreate makes it visible only when
     * MainActivity.incVisible is true; otherwise it keeps the visibility set in the layout.
     */
    public static ImageView incView;

    /**
     * Static, so it outlives this instance. onCreate clears it before refilling, which keeps a
     * second recipe's fields from being appended after the first one's. It ends with 6 or 7
     * entries.
     */
    public static ArrayList<String> recipeDetails = new ArrayList<>();
    /**
     * Built in onCreate, because getString needs the activity's resources to be ready.
     */
    public String[] tabTitles;
    public static TextView recipeNameView;
    /**
     * Copy of the header text taken after setText, used as the bound parameter of the recipe
     * lookup.
     */
    public static String recipeName;

    @Override
    public void onBackPressed() {
      // super is not called, so this activity is not finished here; it stays on the back stack
      // under the newly started StarredActivity.
      openStarred();
    }


    @SuppressLint("NewApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    overridePendingTransition(R.anim.fadeout,R.anim.fadein);
    setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starred_recipe_layout);
        incView = findViewById(R.id.inc);
        if (MainActivity.incVisible){
            incView.setVisibility(View.VISIBLE);
        }
        tabTitles = new String[]{getString(R.string.ingredients), getString(R.string.recipe), getString(R.string.info)};
        Objects.requireNonNull(getSupportActionBar()).hide();
        recipeNameView = findViewById(R.id.starredRecipe);
        Intent in = getIntent();
        recipeNameView.setText(in.getStringExtra("name"));
        // Names longer than 30 characters get a size of length × 0.45. For example, a 40-character
        // name gives 40 − 22 = 18, and a 60-character name gives 27.
        int temp = recipeNameView.getText().length();
        if (temp > 30){
            recipeNameView.setTextSize(temp - temp * 0.55f);
        }
           TabLayout tabLayout = findViewById(R.id.tabLayout);
           final ViewPager2 viewPager2 = findViewById(R.id.viewPager);
           // The 6 passed here goes to TabPagerAdapter unchanged.
           viewPager2.setAdapter(new TabPagerAdapter(this,6));
           new TabLayoutMediator(tabLayout,viewPager2,new TabActionHolder(this)).attach();
           // Tabs are selected in the order 1, 2, 0, so the first tab is the one left selected.
           tabLayout.getTabAt(1).select();
           tabLayout.getTabAt(2).select();
           tabLayout.getTabAt(0).select();
            // The first child of a ViewPager2 is checked to be a RecyclerView before its
            // overscroll effect is turned off; any other child is left alone.
            View child = viewPager2.getChildAt(0);
            if (child instanceof RecyclerView) {
                child.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        // getCutout needs API 28 (P). The window goes fullscreen only when the display reports no
        // cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = getWindowManager().getDefaultDisplay().getCutout();
            if (cutout == null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // One animation instance is shared by all six navigation listeners.
        Animation fade = AnimationUtils.loadAnimation(this, R.anim.alpha);

        ImageButton lightning = findViewById(R.id.lightning);
        lightning.setOnClickListener(new StarredRecipeNavListener(this,fade,0));

        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new StarredRecipeNavListener(this,fade,1));

        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new StarredRecipeNavListener(this,fade,2));


        ImageButton starred = findViewById(R.id.starred);
        starred.setOnClickListener(new StarredRecipeNavListener(this,fade,3));

        ImageButton fridge = findViewById(R.id.fridge);
        fridge.setOnClickListener(new StarredRecipeNavListener(this,fade,4));

        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new StarredRecipeNavListener(this,fade,5));

        Animation fadeIn = new AlphaAnimation(1, 0);
        fadeIn.setDuration(90);

        ImageButton back = findViewById(R.id.back_starred);
        back.setOnClickListener(new ActivityClickListener(this));
        recipeName = recipeNameView.getText().toString();
        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        // An IOException from the update becomes an Error, which ends the activity's startup
        // instead of continuing with a stale database.
        try {
            myDbHelper.updateDatabase();
        }
        catch (IOException ignored) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?",new String[]{recipeName}, null);
        // If no row has this name, moveToFirst returns false and the getString calls below throw.
        cursor.moveToFirst();
        if (!recipeDetails.isEmpty()){
            recipeDetails.clear();
        }
        // Entries 0–5 come from columns 6, 10, 11, 12, 13 and 2, in that order. Readers of
        // recipeDetails depend on these positions.
        recipeDetails.add((cursor.getString(6)));
        recipeDetails.add((cursor.getString(10)));
        recipeDetails.add((cursor.getString(11)));
        recipeDetails.add((cursor.getString(12)));
        recipeDetails.add((cursor.getString(13)));
        recipeDetails.add((cursor.getString(2)));

        // Column 9 adds at most one entry. "0" adds nothing. "Авторский" adds "редактирование".
        // Any other value is added as is; for example, "5" makes entry 6 equal to "5".
        if (cursor.getString(9).equals("0") || cursor.getString(9).equals("Авторский")) {
            if (cursor.getString(9).equals("Авторский")){
                recipeDetails.add("редактирование");
            }
        }
        else recipeDetails.add(cursor.getString(9));
        // copier
        ImageView copier = findViewById(R.id.copy);
        // Each fade lasts 190 ms. The out fade runs alpha from 1 to 0, and the in fade from 0 to
        // 1.
        final Animation aniFadeOut = FadeAnimations.createFadeAnimation(1f, 0, 190L);
        final Animation aniFadeIn = FadeAnimations.createFadeAnimation(0, 1f, 190L);


        aniFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the fades so the icon reappears once it has fully faded out.
                copier.startAnimation(aniFadeIn);
            }
        });

        // The cursor still points at the matched row and is handed over open, so the listener can
        // read from it later.
        copier.setOnClickListener(new ActionClickListener(this, copier,aniFadeOut,cursor));



    // copier
    }

        /**
         * Starts StarredActivity without finishing this one; back navigation from onBackPressed
         * uses it.
         */
        public void openStarred(){
            Intent in = new Intent(this, StarredActivity.class);
            startActivity(in);
        }
 }
