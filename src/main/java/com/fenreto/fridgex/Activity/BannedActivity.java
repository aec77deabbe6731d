/*
 * Screen that lists banned products and recipes in tabs with swiping turned off, and can clear
 * either list at once. onCreate updates and opens the database, stores it and the trash icon in
 * static fields, builds the tab pager, selects the tab named by the intent, and wires the
 * navigation buttons to listener objects that each take an integer code. The clear methods reset
 * the banned flag in the products or recipes table, empty the matching static list in the
 * fragment, swap in a one-row placeholder adapter, detach swiping and offer undo through a
 * Snackbar that holds a copy of the removed items.
 */
package com.fenreto.fridgex.Activity;

import app.model.ProductItem2;
import model.RecipeItem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.listeners.ActionClickListener;
import app.listeners.BannedNavListener;
import app.listeners.FadeAnimations;
import app.listeners.NavClickListener;
import app.listeners.TabActionHolder;
import app.listeners.UndoListener;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.BannedRecipeAdapter;
import app.fridge.ui.TabPagerAdapter;

import app.fragments.BannedProductsFragment;
import app.fragments.BannedRecipesFragment2;

import database.DatabaseHelper;

public class BannedActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the writable database and read by both clear methods; being static, it is
     * shared by every instance.
     */
    public static SQLiteDatabase database;
    /**
     * Static so the fade-out listener built in onCreate can reach the icon; it holds the view of
     * the most recently created instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView trashIcon;
    public int currentTab = 0;
    public DatabaseHelper dbHelper;
    public String[] tabTitles;
    public static boolean pendingUpdate = false;

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBackPressed() {
        // Back does not call super, so this activity is not finished here; it only starts
        // SearchActivity.
        Intent intent = new Intent(BannedActivity.this, SearchActivity.class);
        startActivity(intent);
    }
    @Override
    public void onCreate(Bundle _savedInstanceState) {
        // Transition and theme are set before super.onCreate, so the theme is in place before the
        // layout is inflated.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.banned_layout);
        // requireNonNull turns a missing action bar into a NullPointerException instead of a
        // silent skip.
        Objects.requireNonNull(getSupportActionBar()).hide();

        // Display.getCutout needs API 29, hence the version check; full screen is requested only
        // when the display reports no cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (getWindowManager().getDefaultDisplay().getCutout() == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // The database is updated before it is opened, and an IOException becomes an Error, so the
        // screen cannot start without it.
        dbHelper = new DatabaseHelper(this);
        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        database = dbHelper.getWritableDatabase();

        // Titles are in tab order: products, recipes, categories.
        tabTitles = new String[]{getString(R.string.products), getString(R.string.recipes), getString(R.string.categories)};

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 vp = findViewById(R.id.viewPager);
        vp.setAdapter(new TabPagerAdapter(this, 0));
        new TabLayoutMediator(tabLayout, vp, new TabActionHolder(this)).attach();
        // Tab 1 is kept as df and is later handed to ActionClickListener as the recipes tab.
        TabLayout.Tab df = tabLayout.getTabAt(1);
        // With swiping off, pages change only through tab selection.
        vp.setUserInputEnabled(false);
        // Tabs are selected in the order 1, 2, then the one from the intent; with no tab extra,
        // the final selection is tab 0.
        df.select();
        tabLayout.getTabAt(2).select();

        // An extra outside the tab range makes getTabAt() return no tab, and tab.select() then fails.
        TabLayout.Tab tab = tabLayout.getTabAt(getIntent().getIntExtra("tab", 0));
        tab.select();

        ItemTouchHelper touchHelper = BannedRecipesFragment2.touchHelper;
        BannedRecipeAdapter recipesAdapter = BannedRecipesFragment2.recipesAdapter;
        // ViewPager2 shows its pages through an inner RecyclerView at child 0; turning off
        // over-scroll there removes the edge glow.
        View child = vp.getChildAt(0);
        if (child instanceof RecyclerView) { RecyclerView rv = (RecyclerView) child; rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER); }

        ImageView imgv = findViewById(R.id.inc);

        // The view is only made visible here and never hidden, so otherwise it keeps its
        // visibility from the layout.
        if (MainActivity.incVisible) {
            imgv.setVisibility(View.VISIBLE);
        }

        // One alpha animation instance is shared by all six BannedNavListener buttons, which are
        // told apart by their codes 0 to 5.
        Animation alphaAnim = AnimationUtils.loadAnimation(BannedActivity.this, R.anim.alpha);

        ((ImageButton) findViewById(R.id.lightning)).setOnClickListener(new BannedNavListener(this, alphaAnim, 0));
        ((ImageButton) findViewById(R.id.folder)).setOnClickListener(new BannedNavListener(this, alphaAnim, 1));
        ((ImageButton) findViewById(R.id.starred)).setOnClickListener(new BannedNavListener(this, alphaAnim, 2));
        ((ImageButton) findViewById(R.id.fridge)).setOnClickListener(new BannedNavListener(this, alphaAnim, 3));
        ((ImageButton) findViewById(R.id.cart)).setOnClickListener(new BannedNavListener(this, alphaAnim, 4));
        // Back, plus and helper use NavClickListener with codes 0, 1 and 2 instead of
        // BannedNavListener.
        findViewById(R.id.back_ban).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.ban).setOnClickListener(new BannedNavListener(this, alphaAnim, 5));
        ((ImageButton) findViewById(R.id.plus)).setOnClickListener(new NavClickListener(this, 1));
        findViewById(R.id.helper).setOnClickListener(new NavClickListener(this, 2));

        trashIcon = findViewById(R.id.trash_cart);

        // Создаем анимации заранее
        final Animation fadeOutAnimation = FadeAnimations.createFadeAnimation(1f, 0f, 190L);
        // Both fades last 190 ms and are built once, then reused on every click.
        final Animation fadeInAnimation = FadeAnimations.createFadeAnimation(0f, 1f, 190L);

        // Слушатель на завершение fadeOutAnimation
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Запускается при начале анимации
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Когда затухание заканчивается, сразу запускаем анимацию появления
                trashIcon.startAnimation(fadeInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Не используется
            }
        });

        // finalTab is the Tab object chosen from the intent, not whatever tab is selected at click
        // time; the listener keeps both Tab references along with the fade-out.
        final TabLayout.Tab finalTab = tab;
        final TabLayout.Tab recipesTab = df;
        trashIcon.setOnClickListener(new ActionClickListener(
                this,
                fadeOutAnimation,
                finalTab,
                recipesTab
        ));
    }

    /**
     * Unbans every product. The database update comes first, then the static list in
     * BannedProductsFragment is emptied with per-item notifications, a placeholder row replaces
     * it, swiping is detached, and a Snackbar offers undo. Tab 1 is selected afterwards, and the
     * cursor is closed last.
     */
    public final void clearBannedProducts() {
        // Сохраняем копию текущих запрещенных продуктов
        ArrayList<ProductItem2> itemsCopy = new ArrayList<>(BannedProductsFragment.bannedItems);

        // Получаем все запрещенные продукты из базы данных
        Cursor productCursor = database.rawQuery("SELECT * FROM products WHERE banned = 1", null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop below
        // does nothing.
        productCursor.moveToFirst();

        // Обновляем статус всех запрещенных продуктов на 0 (разрешенные)
        while (!productCursor.isAfterLast()) {
            // Column 2 of the product row supplies the name that is matched against the product
            // column.
            String productName = productCursor.getString(2);
            // The update matches by name, so every row with that name is unbanned, including rows
            // the loop reaches again later.
            database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{productName});
            productCursor.moveToNext();
        }

        // Удаляем все элементы из адаптера с конца списка
        for (int i = itemsCopy.size() - 1; i >= 0; i--) {
            BannedProductsFragment.bannedItems.remove(BannedProductsFragment.bannedItems.get(i));
            BannedProductsFragment.bannedListAdapter.notifyItemRemoved(i);
        }

        // The list is never left empty: one placeholder row with the empty hint and an arrow icon
        // is added.
        ProductItem2 emptyItem = new ProductItem2(BannedProductsFragment.emptyHint, R.drawable.arrow_up);
        BannedProductsFragment.bannedItems.add(emptyItem);

        // A fresh AnnotationAdapter over the same static list replaces the fragment's adapter, and
        // this adapter draws the placeholder.
        AnnotationAdapter _adapter = new AnnotationAdapter(this, BannedProductsFragment.bannedItems);
        BannedProductsFragment.bannedRecycler.setAdapter(_adapter);
        // Passing null to attachToRecyclerView detaches the swipe helper, so the placeholder row
        // cannot be swiped away.
        BannedProductsFragment.touchHelper.attachToRecyclerView(null);

        // Duration 0 is passed to Snackbar.make and then shown by show(). The copy handed to
        // UndoListener with mode 1 is what allows undo.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.bar), getString(R.string.clearSuccessBannedProd), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.cancel), new UndoListener(this,itemsCopy,1));
        View snackbarView = snackbar.getView();
        // The Snackbar view is moved 1 dp left and 47 dp up, converted to pixels for this context.
        snackbarView.setTranslationX(-FridgeActivity.dpToPx(1, this));
        snackbarView.setTranslationY(-FridgeActivity.dpToPx(47, this));
        snackbar.setActionTextColor(Color.parseColor("#FF0000"));
        snackbarView.setBackground(getDrawable(R.drawable.snack_round));
        snackbar.show();

        ((TabLayout)findViewById(R.id.tabLayout)).getTabAt(1).select();

        // The cursor stays open until all UI work is done and is closed only on this normal path.
        productCursor.close();
    }

    /**
     * Same sequence as clearBannedProducts, but for recipes: the name comes from column 3 and is
     * matched against recipe_name, undo uses mode 0, and no tab is reselected.
     */
    public final void clearBannedRecipes() {
        // Сохраняем текущие запрещенные рецепты для возможности отмены
        ArrayList<RecipeItem> recipeBackup = new ArrayList<>(BannedRecipesFragment2.bannedRecipes);

        // Получаем все запрещенные рецепты из базы данных
        Cursor recipeCursor = database.rawQuery("SELECT * FROM recipes WHERE banned = 1", null);
        recipeCursor.moveToFirst();

        // Сбрасываем статус запрета для всех рецептов (устанавливаем banned = 0)
        while (!recipeCursor.isAfterLast()) {
            // Column 3 of the recipe row holds the value compared with recipe_name.
            String recipeName = recipeCursor.getString(3);
            database.execSQL("UPDATE recipes SET banned = 0 WHERE recipe_name = ?", new String[]{recipeName});
            recipeCursor.moveToNext();
        }

        // Удаляем все рецепты из списка запрещенных с конца
        for (int i = recipeBackup.size() - 1; i >= 0; i--) {
            // Same backward walk as for products; the count comes from recipeBackup.
            BannedRecipesFragment2.bannedRecipes.remove(BannedRecipesFragment2.bannedRecipes.get(i));
            BannedRecipesFragment2.recipesAdapter.notifyItemRemoved(i);
        }

        // Создаем список с аннотацией для пустого состояния
        ArrayList<ProductItem2> emptyItems = new ArrayList<>();
        // The placeholder goes into a separate list, so bannedRecipes stays empty after the clear
        // until an undo.
        emptyItems.add(new ProductItem2(getString(R.string.annotation7), R.drawable.ban_dark));

        // Устанавливаем адаптер с заглушкой (используя тот же AnnotationAdapter)
        AnnotationAdapter _adapter = new AnnotationAdapter(this, emptyItems);
        // The recipes fragment shows the placeholder through listRecycler, not through
        // recipesAdapter.
        BannedRecipesFragment2.listRecycler.setAdapter(_adapter);

        // Обновляем состояние ItemTouchHelper
        BannedRecipesFragment2.touchHelper.attachToRecyclerView(null);

        // Показываем Snackbar с возможностью отмены
        Snackbar snackbar = Snackbar.make(findViewById(R.id.bar), getString(R.string.clearSuccessBanned), Snackbar.LENGTH_LONG);
        // Mode 0 marks the backup as recipes for UndoListener, in contrast to mode 1 for products.
        snackbar.setAction(getString(R.string.cancel), new UndoListener(this, recipeBackup, 0));

        // Настраиваем внешний вид Snackbar
        View snackbarView = snackbar.getView();
        snackbarView.setTranslationX(-FridgeActivity.dpToPx(1, this));
        snackbarView.setTranslationY(-FridgeActivity.dpToPx(47, this));
        snackbar.setActionTextColor(Color.parseColor("#FF0000"));
        snackbarView.setBackground(getDrawable(R.drawable.snack_round));
        snackbar.show();

        recipeCursor.close();
    }
}
