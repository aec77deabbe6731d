/*
 * Runs the starred screen: a recipes tab and a products tab built by TabPagerAdapter in mode 5, a
 * bottom navigation bar, and a trash button that clears whichever starred list the listeners
 * choose. onCreate picks the Russian or English database file from the current locale before
 * opening it, then keeps the writable database in the static db field, which the two clear methods
 * use. Each clear method copies its list, unstars every matching row in SQL, empties the list,
 * shows a hint row instead, and offers an undo Snackbar holding the copy. While the "guide"
 * preference is on, a tip on the starred button is followed by a tip on the trash button, and the
 * tour then moves to CartActivity.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.compat.SyncLock;
import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.StarredAdapter;
import app.fridge.ui.TabPagerAdapter;
import database.DatabaseHelper;
import app.fragments.StarredProductsFragment;
import app.fragments.StarredRecipesFragment;
import app.listeners.ActionClickListener;
import app.listeners.AnimatedClickListener;
import app.listeners.FadeAnimations;
import app.listeners.LanguageChecker;
import app.listeners.StarredActionClickListener;
import app.listeners.StarredClearListener;
import app.listeners.StarredNavClickListener;
import app.listeners.StarredSelectionListener;
import app.listeners.TabActionHolder;
import app.model.ProductItem2;
import model.RecipeItem;

public class StarredActivity extends AppCompatActivity {
    public String[] tabTitles;
    public DatabaseHelper dbHelper;
    /**
     * Static so the clear methods and other classes share one open connection; it is set in
     * onCreate and not closed in this class.
     */
    public static SQLiteDatabase db;
    @SuppressLint("StaticFieldLeak")
    public static ImageButton trashStarred;
    public static ImageView cartBack;
    public static ImageView fridgeBack;
    public static ImageView cartIcon;
    public static ImageView fridgeIcon;
    public int selectedTab = 0;
    public static boolean isGuideShown;
    /**
     * Set while a row of either starred list is being swiped; the trash button ignores clicks then.
     */
    public static boolean pendingUpdate = false;
    /**
     * Undo position counter: rows restored by StarredActionClickListener go in at this index.
     */
    public int selectedCount = 0;

    /**
     * Second step of the guide, reached from either outcome of the starred-button tip; its
     * StarredSelectionListener decides what follows, which ends in refreshList.
     */
    public static void showClearGuide(final StarredActivity activity) {
        final String title8 = activity.getString(R.string.clearG);
        final String description8 = activity.getString(R.string.guide10);

        final TapTarget mTutorialBuilder8 = TapTarget.forView(trashStarred, title8, description8);
        mTutorialBuilder8.outerCircleColor(R.color.dblue);
        mTutorialBuilder8.outerCircleAlpha(0.95f);
        mTutorialBuilder8.targetCircleColor(R.color.white);
        mTutorialBuilder8.titleTextSize(30);
        mTutorialBuilder8.titleTextColor(R.color.white);
        mTutorialBuilder8.descriptionTextSize(20);
        mTutorialBuilder8.textTypeface(Typeface.SANS_SERIF);
        mTutorialBuilder8.dimColor(R.color.black);
        mTutorialBuilder8.drawShadow(true);
        mTutorialBuilder8.cancelable(true);
        mTutorialBuilder8.tintTarget(true);
        mTutorialBuilder8.targetRadius(23);

        TapTargetView.showFor(activity, mTutorialBuilder8, new StarredSelectionListener(activity));
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBackPressed() {
        // Back never leaves directly: it asks first, "stay" only closes the dialog because its
        // listener is null, and leaving goes through StarredClearListener with mode 0.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.secAlertTheme);
        String title21 = getString(R.string.exitApp);
        builder.setTitle(title21);
        Object ignored = SyncLock.lock;

        Drawable iconAlert0 = getDrawable(R.drawable.alert);

        builder.setBackground(iconAlert0);
        builder.setPositiveButton(getString(R.string.stay), null);
        builder.setNegativeButton(getString(R.string.goOut), new StarredClearListener(this, 0));

        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starred_layout);

        ActionBar starredBar = Objects.requireNonNull(getSupportActionBar());
        starredBar.hide();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The database file name is a static field of DatabaseHelper, so it must be chosen before
        // the helper is created below; the matching "lang" preference is stored for the rest of
        // the app.
        if (LanguageChecker.isCurrentLanguageIn(FridgeCategoriesActivity.cyrillicLocales)) {
            DatabaseHelper.databaseName = "FridgeXX.db";
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("lang", "ru").apply();
        } else {
            DatabaseHelper.databaseName = "FridgeXX_en.db";
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("lang", "en").apply();
        }

        cartIcon = findViewById(R.id.cart);
        fridgeIcon = findViewById(R.id.fridge);
        cartBack = findViewById(R.id.cartBack);
        fridgeBack = findViewById(R.id.fridgeBack);

        dbHelper = new DatabaseHelper(this);
        try {
            // A failed update is rethrown as an Error and ends startup, since the screen cannot
            // work without db.
            dbHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        db = dbHelper.getWritableDatabase();

        tabTitles = new String[]{getString(R.string.recipes), getString(R.string.products)};

        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        final ViewPager2 viewPager = findViewById(R.id.viewPager);
        // Mode 5 makes TabPagerAdapter build the starred recipes and products pages that tabTitles
        // labels.
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, 5);
        viewPager.setAdapter(tabPagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, new TabActionHolder(this)).attach();

        final TabLayout.Tab productsTab = tabLayout.getTabAt(1);
        // Swiping between pages is off, so tabs change only by taps or by code such as the clear
        // methods.
        viewPager.setUserInputEnabled(false);
        // Products is selected before recipes so both pages are visited once; the screen then
        // opens on recipes unless the "prod" extra is true.
        productsTab.select();

        final TabLayout.Tab recipesTab = tabLayout.getTabAt(0);
        recipesTab.select();

        boolean openProductTab = getIntent().getBooleanExtra("prod", false);
        if (openProductTab) {
            productsTab.select();
        }

        final ItemTouchHelper helper = StarredRecipesFragment.touchHelper;
        final StarredAdapter starredAdapter = StarredRecipesFragment.starredAdapter;

        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }

        ImageView incIcon = findViewById(R.id.inc);

        if (MainActivity.incVisible) {
            incIcon.setVisibility(View.VISIBLE);
        }

        Animation buttonClick = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ImageButton lightning = findViewById(R.id.lightning);
        // The starred button only plays its animation because this screen is already open, so the
        // other buttons use indexes 0 to 4, with fridge at 3 and cart at 4.
        lightning.setOnClickListener(new StarredNavClickListener(this, buttonClick, 0));
        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new StarredNavClickListener(this, buttonClick, 1));
        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new StarredNavClickListener(this, buttonClick, 2));
        ImageButton starred = findViewById(R.id.starred);
        starred.setOnClickListener(new AnimatedClickListener(buttonClick, 5));
        ImageButton fridge = findViewById(R.id.fridge);
        fridge.setOnClickListener(new StarredNavClickListener(this, buttonClick, 3));
        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new StarredNavClickListener(this, buttonClick, 4));

        trashStarred = findViewById(R.id.trash_starred);

        // When the first fade ends, its listener starts the second on the trash button, so a tap
        // makes it blink before the listener acts.
        Animation appearFade = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190);
        Animation disappearFade = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190);
        appearFade.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                trashStarred.startAnimation(disappearFade);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
        // The listener gets both tabs along with the fade, which is what links the one trash
        // button to both lists.
        trashStarred.setOnClickListener(new ActionClickListener(this, appearFade, recipesTab, productsTab));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The "guide" preference defaults to true, so the tour runs until something stores false.
        boolean shouldShowGuide8 = prefs.getBoolean("guide", true);
        if (shouldShowGuide8) {
            final View targetView8 = findViewById(R.id.starred);
            final String title32 = getString(R.string.starredG);
            final String description32 = getString(R.string.guide9);

            final TapTarget mTutorialBuilder6 = TapTarget.forView(targetView8, title32, description32);
            mTutorialBuilder6.outerCircleColor(R.color.dblue);
            mTutorialBuilder6.outerCircleAlpha(0.95f);
            mTutorialBuilder6.targetCircleColor(R.color.white);
            mTutorialBuilder6.titleTextSize(30);
            mTutorialBuilder6.titleTextColor(R.color.white);
            mTutorialBuilder6.descriptionTextSize(20);
            mTutorialBuilder6.textTypeface(Typeface.SANS_SERIF);
            mTutorialBuilder6.dimColor(R.color.black);
            mTutorialBuilder6.drawShadow(true);
            mTutorialBuilder6.cancelable(true);
            mTutorialBuilder6.tintTarget(true);
            mTutorialBuilder6.targetRadius(23);

            // Cancel and click both continue to the clear guide, passing false and true to
            // guideView.dismiss, so the two guides run one after the other.
            TapTargetView.showFor(this, mTutorialBuilder6, new TapTargetView.Listener() {
                @Override
                public void onTargetCancel(TapTargetView guideView) {
                    guideView.dismiss(false);
                    showClearGuide(StarredActivity.this);
                }

                @Override
                public void onTargetClick(TapTargetView guideView) {
                    guideView.dismiss(true);
                    showClearGuide(StarredActivity.this);
                }

                @Override
                public void onTargetLongClick(TapTargetView guideView) {
                    guideView.dismiss(true);
                    showClearGuide(StarredActivity.this);
                }
            });
        }
    }

    public final void clearStarredProducts() {
        // The copy is taken before any change, so the undo action can restore the full list after
        // it has been emptied.
        ArrayList<ProductItem2> starredProductsBackup = new ArrayList<>(StarredProductsFragment.starredProducts);

        // Rows are unstarred one name at a time, by column 2; with no starred rows moveToFirst
        // leaves the cursor after the last, so the loop is skipped.
        Cursor cursorProductRemoveStar = db.rawQuery("SELECT * FROM products WHERE is_starred = 1", null);
        cursorProductRemoveStar.moveToFirst();

        while (!cursorProductRemoveStar.isAfterLast()) {
            String productName = cursorProductRemoveStar.getString(2);
            db.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[]{productName});
            cursorProductRemoveStar.moveToNext();
        }

        // Removal runs from the last index down, with a removal notice per index: three items are
        // removed at 2, 1 and then 0, so each notice matches a position still present.
        for(int i = starredProductsBackup.size() - 1; i >= 0; i--) {
            StarredProductsFragment.starredProducts.remove(StarredProductsFragment.starredProducts.get(i));
            StarredProductsFragment.starredAdapter.notifyItemRemoved(i);
        }

        // Unlike clearStarredRecipes, the hint row goes into starredProducts itself, so after
        // clearing that list holds one placeholder entry.
        StarredProductsFragment.starredProducts.add(new ProductItem2(StarredProductsFragment.emptyHint, R.drawable.arrow_tap));

        // The hint is shown through an AnnotationAdapter, and detaching the swipe helper stops the
        // hint row from being swiped away.
        StarredProductsFragment.starredRecycler.setAdapter(new AnnotationAdapter(this, StarredProductsFragment.starredProducts));
        StarredProductsFragment.swipeHelper.attachToRecyclerView(null);

        final View bar = findViewById(R.id.bar);
        final Snackbar snackbar = Snackbar.make(bar, getString(R.string.clearSuccessStarredProd), Snackbar.LENGTH_LONG);
        // Mode 0 tells StarredActionClickListener the copy holds products; clearStarredRecipes
        // passes 1 for recipes.
        snackbar.setAction(getString(R.string.cancel), new StarredActionClickListener(this, starredProductsBackup, 0));
        StarredProductsFragment.buttonPanel.setVisibility(View.INVISIBLE);

        View content5 = snackbar.getView();
        // The Snackbar is lifted 47 dp and moved 1 dp left, converted to pixels with
        // FridgeActivity.dpToPx.
        content5.setTranslationX(-(FridgeActivity.dpToPx((float) 1.0, this)));
        content5.setTranslationY(-(FridgeActivity.dpToPx((float) 47.0, this)));

        snackbar.setActionTextColor(Color.parseColor("#FFFF00"));
        Drawable background2 = this.getDrawable(R.drawable.snack_round);
        content5.setBackground(background2);
        snackbar.show();

        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        final TabLayout.Tab recommendedTab = tabLayout.getTabAt(1);
        // After clearing, the products tab (index 1) is selected again.
        recommendedTab.select();

        cursorProductRemoveStar.close();
    }

    public final void clearStarredRecipes() {
        // Copied before any change so the undo action can put every recipe back.
        ArrayList<RecipeItem> starredRecipesBackup = new ArrayList<>(StarredRecipesFragment.starredRecipes);

        // Each starred recipe is unstarred by its name in column 3; an empty result skips the
        // loop.
        Cursor cursorRemoveStar = db.rawQuery("SELECT * FROM recipes WHERE is_starred = 1", null);
        cursorRemoveStar.moveToFirst();

        while (!cursorRemoveStar.isAfterLast()) {
            String next = cursorRemoveStar.getString(3);
            db.execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{next});
            cursorRemoveStar.moveToNext();
        }

        // Removing from the highest index down keeps each removal notice aligned with a position
        // still in the list.
        for(int i = starredRecipesBackup.size() - 1; i >= 0; i--) {
            StarredRecipesFragment.starredRecipes.remove(StarredRecipesFragment.starredRecipes.get(i));
            StarredRecipesFragment.starredAdapter.notifyItemRemoved(i);
        }

        // The hint lives in a separate list, so starredRecipes itself stays empty after clearing.
        ArrayList<ProductItem2> annotList3 = new ArrayList<>();
        String annotation3 = getString(R.string.annotation2);
        annotList3.add(new ProductItem2(annotation3, R.drawable.arrow_tap));

        StarredRecipesFragment.starredRecycler.setAdapter(new AnnotationAdapter(this, annotList3));
        // Detaching the touch helper stops the hint row from being swiped like a recipe.
        StarredRecipesFragment.touchHelper.attachToRecyclerView(null);

        final View bar = findViewById(R.id.bar);
        final Snackbar snackbar = Snackbar.make(bar, getString(R.string.clearSuccessStarred), Snackbar.LENGTH_LONG);
        // Mode 1 marks the copy as recipes for StarredActionClickListener.
        snackbar.setAction(getString(R.string.cancel), new StarredActionClickListener(this, starredRecipesBackup, 1));

        View content = snackbar.getView();
        // The Snackbar is lifted 47 dp and moved 1 dp left, converted to pixels with
        // FridgeActivity.dpToPx.
        content.setTranslationX(-(FridgeActivity.dpToPx((float) 1.0, this)));
        content.setTranslationY(-(FridgeActivity.dpToPx((float) 47.0, this)));

        snackbar.setActionTextColor(Color.parseColor("#FFE700"));
        Drawable background = this.getDrawable(R.drawable.snack_round);
        content.setBackground(background);
        snackbar.show();

        cursorRemoveStar.close();
    }

    /**
     * Starts CartActivity without finishing this screen, so back returns here.
     */
    public void openCart() {
        Intent cartActivityIntent = new Intent(this, CartActivity.class);
        startActivity(cartActivityIntent);
    }

    /**
     * End of this screen's guide (StarredSelectionListener, after the clear tip): the tour goes on
     * in CartActivity.
     */
    public void refreshList() {
        openCart();
    }
}
