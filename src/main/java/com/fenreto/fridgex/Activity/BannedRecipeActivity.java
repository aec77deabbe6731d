/*
 * Shows one recipe, named by the intent's "recc" extra, in three ViewPager2 tabs, and fills the
 * static recipeDetails list from that recipe's row in the recipes table. onCreate runs everything
 * in sequence: theme and layout, title sizing, tab wiring, bottom navigation, the database load, a
 * guide on the copy button while the "guide" preference is true, and the copy button's
 * blink-and-act click. The guide's BannedRecipeCallback leads to showNextHint, which opens
 * SearchActivity; back starts BannedActivity.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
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

import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.BannedRecipeCallback;
import app.listeners.FadeAnimations;
import app.listeners.NavigationListener;
import app.listeners.TabActionHolder;

import app.fridge.ui.TabPagerAdapter;

import database.DatabaseHelper;

public class BannedRecipeActivity extends AppCompatActivity {

  /**
   * Static views and values overwritten by every onCreate; recipeName holds the shown title, used
   * as the query key.
   */
  public static TextView recipeTitle;
  public static String recipeName;
  public String[] tabTitles;
  public static ImageView incIcon;

  /**
   * Shared static list; onCreate clears it before refilling, so it holds only the current recipe's
   * entries.
   */
  public static ArrayList<String> recipeDetails = new ArrayList<>();

  @Override
  public void onBackPressed() {
    // super is not called, so this screen is not finished; BannedActivity is started on top of it.
    startActivity(new Intent(this, BannedActivity.class));
  }

  @Override
  @SuppressLint("NewApi")
  public void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate so the opening transition uses the fade pair.
    super.overridePendingTransition(R.anim.fadeout, R.anim.fadein);

    setTheme(R.style.ThemeFridgeX);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.banned_recipe_layout);
    incIcon = this.findViewById(R.id.inc);

    // Shown only when MainActivity.incVisible is set; otherwise the layout's own visibility stays.
    if (MainActivity.incVisible) {
      incIcon.setVisibility(View.VISIBLE);
    }

    tabTitles = new String[]{
      getString(R.string.ingredients), getString(R.string.recipe), getString(R.string.info)
    };

    ActionBar actionBar = this.getSupportActionBar();
    Objects.requireNonNull(actionBar);
    actionBar.hide();

    BannedRecipeActivity.recipeTitle = this.findViewById(R.id.mainRecipe);

    Intent index = getIntent();
    // This local shadows the static field, hence the class-qualified
    // BannedRecipeActivity.recipeTitle below.
    String recipeTitle = index.getStringExtra("recc");
    BannedRecipeActivity.recipeTitle.setText(recipeTitle);

    int nameData = BannedRecipeActivity.recipeTitle.getText().length();

    // Titles over 30 characters get a text size, in sp, of 0.45 times their length; for example,
    // 40 characters gives 40 - 22 = 18.
    if (nameData > 30) {
      BannedRecipeActivity.recipeTitle.setTextSize((float)
              (nameData - (nameData * 0.55F)));
    }

    TabLayout tabLayout = this.findViewById(R.id.tabLayout);
    ViewPager2 viewPager = (ViewPager2) findViewById(R.id.viewPager);
    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, 1);

    viewPager.setAdapter(tabPagerAdapter);
    new TabLayoutMediator(tabLayout,
      viewPager, new TabActionHolder(this)).attach();

    // The selections end on tab 0, so that tab is active when the screen opens.
    tabLayout.getTabAt(1).select();

    tabLayout.getTabAt(2).select();

    tabLayout.getTabAt(0).select();

    // ViewPager2 keeps its pages in an inner RecyclerView as its first child; turning off its
    // overscroll removes the edge glow.
    final View vp0 = viewPager.getChildAt(0);
    if (vp0 instanceof RecyclerView) {
      vp0.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    // On Android 10 and later, the window goes fullscreen only when the display reports no cutout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Display display = getWindowManager().getDefaultDisplay();
      Object displayCutout = display.getCutout();
      if (displayCutout == null) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }

    Animation navAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
    ImageButton lightning = this.findViewById(R.id.lightning);
    // NavigationListener indexes here run from lightning 0 to cart 5, unlike the order
    // BannedNavClickListener gets on the banned products screen.
    lightning.setOnClickListener(new NavigationListener(BannedRecipeActivity.this, navAnimation, 0));

    ImageView search = this.findViewById(R.id.search);
    search.setOnClickListener(new NavigationListener(BannedRecipeActivity.this, navAnimation, 1));

    ImageButton folder = this.findViewById(R.id.folder);
    folder.setOnClickListener(new NavigationListener(BannedRecipeActivity.this, navAnimation, 2));

    ImageButton starred = this.findViewById(R.id.starred);
    starred.setOnClickListener(new NavigationListener(BannedRecipeActivity.this, navAnimation, 3));

    ImageButton fridge = this.findViewById(R.id.fridge);
    fridge.setOnClickListener(new NavigationListener(BannedRecipeActivity.this, navAnimation, 4));

    ImageButton cart = this.findViewById(R.id.cart);
    cart.setOnClickListener(new NavigationListener(BannedRecipeActivity.this, navAnimation, 5));

    Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
    fadeOutAnimation.setDuration(90);

    ImageButton back = this.findViewById(R.id.back_main);
    back.setOnClickListener(new ActivityClickListener(BannedRecipeActivity.this));

    // Read back from the TextView so the query uses exactly the title that is shown.
    recipeName = BannedRecipeActivity.recipeTitle.getText().toString();

   DatabaseHelper databaseHelper = new DatabaseHelper(this);

    try {
      // A failed database update is rethrown as an Error, so the activity does not start.
      databaseHelper.updateDatabase();
    } catch (IOException mIOException) {
      throw new Error("UnableToUpdateDatabase");
    }

    SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
    Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM recipes WHERE " +
      "recipe_name = ?", new String[]{recipeName}, null);
    // moveToFirst's result is not checked: a recipe with this name must exist, or the getString
    // calls below throw.
    cursor.moveToFirst();

    if (!recipeDetails.isEmpty()) {
      recipeDetails.clear();
    }

    // Readers of recipeDetails depend on this order: columns 6, 10, 11, 12, 13, then 2.
    recipeDetails.add(cursor.getString(6));
    recipeDetails.add(cursor.getString(10));
    recipeDetails.add(cursor.getString(11));
    recipeDetails.add(cursor.getString(12));
    recipeDetails.add(cursor.getString(13));
    recipeDetails.add(cursor.getString(2));

    // Column 9 decides the seventh entry: any value other than "0" or "Авторский" is added as is,
    // "Авторский" adds the fixed text "редактирование", and "0" adds nothing, leaving six entries.
    if (!(cursor.getString(9).equals("0")) && !(cursor.getString(9).equals("Авторский"))) {
      recipeDetails.add(cursor.getString(9));
    } else if (cursor.getString(9).equals("Авторский")) {
      recipeDetails.add("редактирование");
    }

    final int sharedBlue = R.color.dblue;

    // The guide runs while the "guide" preference is true, which is also its default;
    // BannedRecipeCallback handles the tour's next step.
    if (PreferenceManager
      .getDefaultSharedPreferences(this.getApplicationContext())
      .getBoolean("guide", true)) {
      final TapTarget tutorial2 =
        TapTarget.forView(
          this.findViewById(R.id.copy),
          getString(R.string.sharing),
          getString(R.string.guide17));
      tutorial2.outerCircleColor(sharedBlue);
      tutorial2.outerCircleAlpha(0.95F);
      tutorial2.targetCircleColor(R.color.white);
      tutorial2.titleTextSize(30);
      tutorial2.titleTextColor(R.color.white);
      tutorial2.descriptionTextSize(20);
      tutorial2.textTypeface(Typeface.SANS_SERIF);
      tutorial2.dimColor(R.color.black);
      tutorial2.drawShadow(true);
      tutorial2.cancelable(true);
      tutorial2.tintTarget(true);
      tutorial2.targetRadius(20);

      TapTargetView.showFor(
        this,
        tutorial2,
        new BannedRecipeCallback(this)
      );
    }

    final ImageView copyView = this.findViewById(R.id.copy);

    Animation fadeOut1 =
      FadeAnimations.createFadeAnimation(
        1.0f,
        0.0f,
        190L);
    Animation fadeIn1 =
      FadeAnimations.createFadeAnimation(
        0.0f,
        1.0f,
        190L);
    // When the fade-out ends, the copy view fades back in, giving a 190 ms out, 190 ms in blink.
    fadeOut1.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {
      }

      public void onAnimationRepeat(Animation animation) {
      }

      public void onAnimationEnd(Animation animation) {
        copyView.startAnimation(fadeIn1);
      }
    });

    // The cursor is not closed here; ActionClickListener receives it still open, along with the
    // view and the blink animation.
    copyView.setOnClickListener(
      new ActionClickListener(BannedRecipeActivity.this, copyView, fadeOut1, cursor));
  }

  /**
   * Starts SearchActivity without finishing this screen.
   */
  public void openSearch() {
    startActivity(new Intent(this, SearchActivity.class));
  }

  /**
   * End of this screen's guide step (BannedRecipeCallback): the tour goes on in SearchActivity.
   */
  public void showNextHint() {
    openSearch();
  }

}
