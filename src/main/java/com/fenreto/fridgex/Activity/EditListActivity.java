/*
 * Builds a list of recipes whose source column matches one fixed value, each labelled with how
 * many of its ingredient ids are marked as in the fridge. onCreate first updates the database,
 * wires the back button and six navigation buttons, and collects fridge product ids. It then
 * scores every recipe against those ids and builds RecipeItem rows that all share selectedRecipes.
 * The rows are sorted and shown in the RecyclerView, or a single annotation row is shown when
 * there are none.
 */
package com.fenreto.fridgex.Activity;

import app.model.ProductItem2;
import model.RecipeItem;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActivityClickListener;
import app.listeners.ItemSortComparator;
import app.listeners.NavigationClickListener;
import app.listeners.StringHelper;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.RecipeFolderAdapter;

import com.fenreto.fridgex.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import text.StringSplitter;
import database.DatabaseHelper;
import text.NameNormalizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class EditListActivity extends AppCompatActivity {
    /**
     * Static, so it holds the view from the most recently created instance; onCreate assigns it
     * before use.
     */
    public static ImageView incImage;
    /**
     * The same list object is handed to every RecipeItem, so a selection made through any row is
     * seen by all of them.
     */
    public ArrayList<Integer> selectedRecipes = new ArrayList<>();
    public static RecyclerView recyclerView;
    /**
     * Filled from column 0 of products rows with is_in_fridge = 1. Unlike recipeItems, it is not
     * cleared before filling.
     */
    public ArrayList<Integer> fridgeNumbers = new ArrayList<>();
    /**
     * Per-recipe counters, reset to zero at the start of each recipe in the loop below.
     */
    public int productNumber, productsInFridge;
    public ArrayList<RecipeItem> recipeItems = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle onBundle) {
        // Both the transition and setTheme run before super.onCreate, so the theme is in place
        // before any view is inflated.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(onBundle);
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // An IOException is rethrown as an Error, so a failed update stops activity creation
        // instead of continuing with stale data.
        try {
            databaseHelper.updateDatabase();
        } catch (IOException ioException) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        setContentView(R.layout.edit_list_layout);
        incImage = findViewById(R.id.inc);
        // This only ever makes the image visible; otherwise it keeps whatever visibility the
        // layout gives it.
        if (MainActivity.incVisible)
            incImage.setVisibility(View.VISIBLE);
        Animation animation1 = new AlphaAnimation(1F, .0F);
        animation1.setDuration(90);
        ImageButton backButton = findViewById(R.id.back_folder);
        backButton.setOnClickListener(new ActivityClickListener(this));
        recyclerView = findViewById(R.id.editListRecycler);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the theme supplies no action bar.
        Objects.requireNonNull(actionBar).hide();
        // On API 29 and above, full screen is used only when the display reports no cutout.
        if (Build.VERSION.SDK_INT >= 29) {
            if (getWindowManager().getDefaultDisplay().getCutout() == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ImageButton lightBtn = findViewById(R.id.lightning);
        // The integer from 0 to 5 tells the shared listener which of the six buttons was pressed.
        lightBtn.setOnClickListener(new NavigationClickListener(this, animation, 0));
        ImageButton searchBtn = findViewById(R.id.search);
        searchBtn.setOnClickListener(new NavigationClickListener(this, animation, 1));
        ImageButton folderBtn = findViewById(R.id.folder);
        folderBtn.setOnClickListener(new NavigationClickListener(this, animation, 2));
        ImageButton starredBtn = findViewById(R.id.starred);
        starredBtn.setOnClickListener(new NavigationClickListener(this, animation, 3));
        ImageButton fridgeBtn = findViewById(R.id.fridge);
        fridgeBtn.setOnClickListener(new NavigationClickListener(this, animation, 4));
        ImageButton cartBtn = findViewById(R.id.cart);
        cartBtn.setOnClickListener(new NavigationClickListener(this, animation, 5));
        @SuppressLint("Recycle") Cursor recipeCursor = database.rawQuery("SELECT * FROM recipes WHERE source = ?",
                new String[]{"Авторский"}, null);
        // On an empty result, isAfterLast is already true, so the loop below adds nothing.
        recipeCursor.moveToFirst();
        recipeItems.clear();
        Cursor ingredientsFridgeCursor = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
        ingredientsFridgeCursor.moveToFirst();
        int valute2;
        while (!ingredientsFridgeCursor.isAfterLast()) {
            valute2 = ingredientsFridgeCursor.getInt(0);
            fridgeNumbers.add(valute2);
            ingredientsFridgeCursor.moveToNext();
        }
        ingredientsFridgeCursor.close();
        String productInString, singleProduct, recipeIngredients = "";
        int iconResource;
        while (!recipeCursor.isAfterLast()) {
            @SuppressLint("Recycle") Cursor ingredientCursor = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?",
                    new String[]{recipeCursor.getString(3)}, null);
            ingredientCursor.moveToFirst();
            productsInFridge = 0;
            productNumber = 0;
            // space-separated product ids; count them and those currently in the fridge
            productInString = StringSplitter.split(recipeCursor.getString(4), ' ');
            singleProduct = "";
            // An id is counted only when a space follows it. Runs of spaces are skipped by the
            // empty check. A non-numeric token makes parseInt throw NumberFormatException.
            for (int i = 0; i < productInString.length(); i++) {
                if (productInString.charAt(i) == ' ') {
                    if (!singleProduct.equals("")) {
                        Integer productID = Integer.parseInt(singleProduct);
                        productNumber++;
                        if (fridgeNumbers.contains(productID))
                            productsInFridge++;
                        singleProduct = "";
                    }
                } else
                    singleProduct = StringHelper.appendCharAt(productInString, i,
                            NameNormalizer.normalize(singleProduct));
            }
            // For example, 3 of 5 ids found in the fridge gives "3/5".
            recipeIngredients = String.valueOf(productsInFridge) + "/" + productNumber;
            // icon level by the share of ingredients available
            iconResource = (productsInFridge <= productNumber * 0.49) ? 1 :
                    (productsInFridge <= productNumber * 0.74) ? 2 :
                            (productsInFridge <= productNumber) ? 3 :
                                    0;
            // Uses column 3 as the name and columns 7 and 6 for the other fields. The first
            // argument is always -1 here.
            recipeItems.add(new RecipeItem(-1, recipeCursor.getString(3),
                    recipeCursor.getInt(7), recipeIngredients, recipeCursor.getString(6),
                    iconResource, selectedRecipes));
            ingredientCursor.close();
            recipeCursor.moveToNext();
        }
        recipeItems.sort(ItemSortComparator.editListNameOrder);
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // When no recipe matches, a single annotation row replaces the recipe adapter.
        if (recipeItems.isEmpty()) {
            ArrayList<ProductItem2> annotationItems = new ArrayList<>();
            annotationItems.add(new ProductItem2(getString(R.string.annotation5), R.drawable.writer2));
            recyclerView.setAdapter(new AnnotationAdapter(this, annotationItems));
        } else
            recyclerView.setAdapter(new RecipeFolderAdapter(this, recipeItems));
        recipeCursor.close();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished. It stays on the back stack
        // beneath WriterActivity.
        startActivity(new Intent(this, WriterActivity.class));
    }
}
