/*
 * Lets the user edit one stored recipe and write the changes back to the SQLite database, with the
 * recipe image kept as a PNG in the private imageDir folder. onCreate opens the database, loads
 * every product name for the search box, and fills the form from the recipe row named by the "kd"
 * intent extra. The static name lists and ProductAmountAdapter.amountPairs hold the chosen
 * products and their amounts for the adapters and listeners. onBackPressed either asks to save,
 * through EditorSaveListener, or returns to EditListActivity. saveRecipe performs the update and
 * rewrites the image, and onActivityResult swaps in a newly picked image.
 */
package com.fenreto.fridgex.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import database.DatabaseHelper;

import app.listeners.CartClickListener;
import app.listeners.CursorStringCollector;
import app.listeners.EditorClickListener;
import app.listeners.EditorSaveListener;
import app.listeners.EditorDialogClickListener;
import app.listeners.FadeAnimations;
import app.listeners.ItemSortComparator;
import app.listeners.CharHashHelper;
import app.listeners.CharMixer;
import app.listeners.CharScaler;
import app.listeners.SearchFocusListener;

import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.ProductAmountAdapter;
import app.fridge.ui.ProductSelectAdapter;

public class EditorActivity extends AppCompatActivity {

    /**
     * Names of the products currently in the recipe, kept in the same order as
     * ProductAmountAdapter.amountPairs; static, so it outlives this activity instance.
     */
    public static ArrayList<String> selectedProductNames = new ArrayList<>();
    /**
     * Id of the recipe row being edited, read in onCreate and used as the key of the UPDATE and of
     * the duplicate-name check.
     */
    public String recipeId;
    /**
     * Every product name from the products table (column 2), searched by filterProducts.
     */
    public static ArrayList<String> allProductNames = new ArrayList<>();
    /**
     * Result of the latest search, without duplicates and in sorted order, shown by
     * ProductSelectAdapter.
     */
    public static ArrayList<String> filteredProductNames = new ArrayList<>();
    public static RecyclerView searchResultsList , productsList;
    public boolean saving;
    /**
     * Protein, fat and carbohydrate values kept as strings; loaded from the recipe row and written
     * back unchanged by saveRecipe.
     */
    public String proteins = "0" , fats = "0" , carbs="0";
    public TextInputEditText searchInput;
    public TextInputEditText proteinFatCarbInput , categoryInput , recipeNameInput , timeInput , caloriesInput , recipeTextInput ;
    public int state = 0;
    public ImageView recipeImageView , pfcIncIconField , imageIncIconField;
    /**
     * The "Inc" markers are visible while their field is empty; onBackPressed reads their
     * visibility to decide whether the recipe is complete.
     */
    public static ImageView recipeIncIcon , productIncIcon , categoryIncIcon , caloriesIncIcon , timeIncIcon , nameIncIcon , barView;
    public MaterialCardView searchHeaderCard , searchHeaderCard2;
    /**
     * savedBitmap is the image found on disk when the editor opened; currentBitmap is the one
     * saveRecipe writes, and it changes when a new image is picked.
     */
    public Bitmap savedBitmap , currentBitmap;
    public SQLiteDatabase dbz;
    public int selectedIndex = 0;
    public String recipeNameExtra;
    /**
     * Image key of the recipe name as it was when the editor opened; saveRecipe deletes the file
     * under this key.
     */
    public int receptId;
    /**
     * Image key of the name at the time of saving, under which the new PNG is written.
     */
    public int savedImageKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The transition override and the theme are applied before super.onCreate, so they take
        // effect for this launch.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_layout);
        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        try {
            myDbHelper.updateDatabase();
        } catch (IOException ioe) {
            // A failed database update is turned into an Error, so the activity cannot go on with
            // a stale database.
            throw new Error("UnableToUpdateDatabase");
        }
        dbz = myDbHelper.getWritableDatabase();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Objects.requireNonNull(getSupportActionBar()).hide();
        // Full-screen mode is used only on API 29 and later, and only when the display reports no
        // cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (this.getWindowManager().getDefaultDisplay().getCutout() == null) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // Copies column 2 of each product row into allProductNames; the loop ends only once
        // addColumnValue has moved the cursor past the last row.
        Cursor crs = dbz.rawQuery("SELECT * FROM products", null);
        crs.moveToFirst();
        while (!crs.isAfterLast()) {
            CursorStringCollector.addColumnValue(crs, 2, allProductNames);
        }
        crs.close();

        FloatingActionButton  fab = findViewById(R.id.fab);
        barView = findViewById(R.id.bar);

        productsList = findViewById(R.id.products);
        productsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchResultsList = findViewById(R.id.searchProddd);
        searchResultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchHeaderCard = findViewById(R.id.header);
        searchHeaderCard2 = findViewById(R.id.header2);
        recipeImageView = findViewById(R.id.recImage);

        pfcIncIconField =  findViewById(R.id.pfcInc);

        ImageView pfcPlus = findViewById(R.id.plusPFC);
        proteinFatCarbInput = findViewById(R.id.protFatCarboh);
        ImageView catPlus = findViewById(R.id.plusCat);
        ImageView imgIconIncrement = findViewById(R.id.imgInc);

        nameIncIcon = findViewById(R.id.nameInc);
        imageIncIconField = imgIconIncrement;
        timeIncIcon = findViewById(R.id.timeInc);

        caloriesIncIcon = findViewById(R.id.calInc);
        categoryIncIcon = findViewById(R.id.catInc);
        productIncIcon = findViewById(R.id.prodInc);
        recipeIncIcon = findViewById(R.id.recInc);

        searchInput = findViewById(R.id.searchProducts);
        categoryInput = findViewById(R.id.category);
        recipeNameInput = findViewById(R.id.recName);
        timeInput = findViewById(R.id.time);
        caloriesInput = findViewById(R.id.cal);
        recipeTextInput = findViewById(R.id.recept);


        // The category field cannot be typed into or focused, only tapped, so its value must come
        // from a click handler.
        categoryInput.setLongClickable(false);
        categoryInput.setFocusable(false);
        categoryInput.setClickable(true);
        categoryInput.setCursorVisible(false);

        // This watcher and the three after it hide their field's marker as soon as the text is
        // non-empty and show it again when the text is cleared.
        recipeNameInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = s.toString();
                if(!text.isEmpty()){
                    nameIncIcon.setVisibility(View.GONE);
                }else{
                    nameIncIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        timeInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = s.toString();
                if(!text.isEmpty()){
                    timeIncIcon.setVisibility(View.GONE);
                }else{
                    timeIncIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        caloriesInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = s.toString();
                if(!text.isEmpty()){
                    caloriesIncIcon.setVisibility(View.GONE);
                }else{
                    caloriesIncIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        recipeTextInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = s.toString();
                if(!text.isEmpty()){
                    recipeIncIcon.setVisibility(View.GONE);
                }else{
                    recipeIncIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs a new search on each edit of the search box.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchText = s.toString().trim();
                if (!searchText.isEmpty()) {
                    // Any language other than "ru" is treated as English.
                    String locale = Locale.getDefault().getLanguage();
                    boolean isEnglish = !locale.equals("ru");
                    boolean isRussian = !isEnglish;

                    // A search starts only when the query holds at least one letter of the current
                    // alphabet, so with an English locale "12" or a Cyrillic query never filters,
                    // and with "ru" a query of Latin letters never does.
                    if ((isEnglish && searchText.matches(".*[a-zA-Z].*")) || (isRussian && searchText.matches(".*[А-яЁё].*"))) {
                        filterProducts(EditorActivity.this, searchText);
                    }
                } else {
                    // An empty query clears the results and brings back the first header card in
                    // place of the second.
                    searchResultsList.setAdapter(null);
                    searchHeaderCard.setVisibility(View.VISIBLE);
                    searchHeaderCard2.setVisibility(View.INVISIBLE);
                }
                // The chosen-products list is hidden whenever no product is selected, whatever the
                // query.
                if (selectedProductNames.isEmpty()) {
                    productsList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // All six clickable views share EditorClickListener, each with its own code from 0 to 5.
        catPlus.setOnClickListener(new EditorClickListener(this, 0));
        pfcPlus.setOnClickListener(new EditorClickListener(this, 1));
        proteinFatCarbInput.setOnClickListener(new EditorClickListener(this, 2));
        recipeImageView.setOnClickListener(new EditorClickListener(this, 3));
        fab.setOnClickListener(new EditorClickListener(this, 4));
        ((ImageView) findViewById(R.id.back_folder)).setOnClickListener(new EditorClickListener(this, 5));

        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));

        Intent intent = getIntent();
        // The "kd" extra must name an existing recipe, because the cursor below is read without
        // checking that it found a row.
        recipeNameExtra = intent.getStringExtra("kd");
        Cursor crs2 = dbz.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeNameExtra});
        crs2.moveToFirst();
        // Column 4 holds the recipe's product ids and column 5 their amounts, both
        // space-separated, in the form saveRecipe writes them.
        recipeId = crs2.getString(0);
        String rec = crs2.getString(4);
        String reckol = crs2.getString(5);
        recipeNameInput.setText(recipeNameExtra);
        // The image file is looked up under the key of the name the recipe had when opened.
        receptId = computeRecipeKey(recipeNameInput.getText().toString());
        String redactedImg = new StringBuilder().append("recipe_").append(receptId).append(".png").toString();
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // If no image file exists, the exception is only printed and savedBitmap stays null.
        try {
            File f = new File(directory, redactedImg);
            savedBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        currentBitmap = savedBitmap;
        Glide.with(this).load(savedBitmap).into(recipeImageView);
        timeInput.setText(crs2.getString(6));
        caloriesInput.setText(crs2.getString(10));
        categoryInput.setText(crs2.getString(2));
        recipeTextInput.setText(crs2.getString(8));
        proteins = crs2.getString(11);
        fats = crs2.getString(12);
        carbs = crs2.getString(13);
        // The three nutrient values are shown together as "proteins, fats, carbs".
        proteinFatCarbInput.setText(new StringBuilder().append(proteins).append(", ").append(fats).append(", ").append(carbs).toString());

        ArrayList<String> recList = new ArrayList<>(Arrays.asList(rec.split(" ")));
        ArrayList<String> recKolList = new ArrayList<>(Arrays.asList(reckol.split(" ")));
        // Both lists are static, so the products of a recipe edited before are dropped first.
        selectedProductNames.clear();
        ProductAmountAdapter.amountPairs.clear();
        // Position i of the id list pairs with position i of the amount list; each id is resolved
        // to its product name.
        for(int i = 0; i < recList.size(); i++){
            Cursor crs3 = dbz.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{recList.get(i)});
            crs3.moveToFirst();
            // A product that appears twice keeps only its first amount, but i still advances so
            // later pairs stay aligned.
            if(!selectedProductNames.contains(crs3.getString(2))){
                selectedProductNames.add(crs3.getString(2));
                ProductAmountAdapter.amountPairs.add(new Pair<>(crs3.getString(2), recKolList.get(i)));
            }
            crs3.close();
        }
        productsList.setAdapter(new ProductAmountAdapter(this, selectedProductNames));
        productsList.setVisibility(View.VISIBLE);
        crs2.close();

        ImageButton trash = findViewById(R.id.trash);
        // The fade-out and the blink use reversed arguments with the same 190 value.
        final Animation animationFadeOut = FadeAnimations.createFadeAnimation(1, 0, 190);
        final Animation animationBlink = FadeAnimations.createFadeAnimation(0, 1, 190);
        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Chaining the two animations makes the trash button fade out and then fade back
                // in after each tap handled by CartClickListener.
                trash.startAnimation(animationBlink);
            }
        });
        trash.setOnClickListener(new CartClickListener(this, trash, animationFadeOut));
    }

    /**
     * For each product, finds the first position where the lowercased query occurs and keeps the
     * products that contain it, then shows them in the search list or shows a single error row.
     */
    public static void filterProducts(EditorActivity activity, String query) {
        //Алгоритм Рабина-Карпа - на полиномиальном хэшировании
        //
        //для каждого продукта из allProductNames:
        // 1. Находим хеш искомой подстроки query
        // 2. Вычисляем хеш для всех подстрок продукта
        // 3. Функция sortComparator сортиует подстроку по ее идеальности
        // (чем раньше в строке такая же подстрока как query, тем продукт ценнее)

        ArrayList<Pair<Integer, String>> rawFilteredPairs = new ArrayList<>();

        for (String product : allProductNames) {
            // The query is lowercased but the product is not, so only a product's lowercase
            // characters can match.
            query = query.toLowerCase();
            int queryHash = 0;
            int producthash = 0;

            // pr is the hash modulus and p the base of the polynomial hash.
            int pr = 101;
            int p = 256;

            // 101 marks "no match found"; a product is kept only if this value is replaced by a
            // match position.
            int idealIndex = 101;
            int insideFlag;
            int i;
            int n = query.length();
            int pq = 1;

            //рассчитываем starting hash
            if(n <= product.length()) {
                // Computes pq = p^(n-1) mod pr, used to drop the leading character when the window
                // rolls; for n = 3 it is 54 after one step and 54 * 256 mod 101 = 88 after the
                // second.
                for (i = 0; i < n - 1; i++) {
                    pq = (pq * p) % pr;
                }
                // Hashes the query and the first n characters of the product with the same mixing
                // step.
                for (i = 0; i < n; i++) {
                    queryHash = CharMixer.charMix(query, i, queryHash * p, pr);
                    producthash = CharMixer.charMix(product, i, producthash * p, pr);
                }

                // Slides an n-character window over the product; a query longer than the product
                // skips this loop and the product is dropped.
                for (i = 0; i <= product.length() - n; i++) {
                    // Equal hashes can collide, so a character-by-character check confirms the
                    // match.
                    if (queryHash == producthash) {
                        insideFlag = 0;
                        while ((insideFlag < n) && (product.charAt(i + insideFlag)) == query.charAt(insideFlag)) {
                            insideFlag++;
                        }
                        if (insideFlag == n) {
                            idealIndex = i;
                            break;
                        }
                    }
                    // The hash is rolled only while another window follows, so the last window
                    // never reads past the end of the product.
                    if (i < product.length() - n) {
                        producthash = CharHashHelper.hashChar(i, n, product, CharScaler.charScale(product, i, pq, producthash, p), pr);
                        // The rolled hash can come out negative, and adding pr brings it back into
                        // the 0 to pr-1 range so later comparisons still work.
                        if (producthash < 0) producthash += pr;
                    }
                }
            }

            if(idealIndex != 101) {
                rawFilteredPairs.add(new Pair<>(idealIndex, product));
            }
        }

        // Pairs hold the match position and the product name and are ordered by
        // ItemSortComparator.editorIdOrder.
        rawFilteredPairs.sort(ItemSortComparator.editorIdOrder);

        // Names are copied in sorted order, and a name that appears more than once is kept only at
        // its first position.
        filteredProductNames.clear();
        for (Pair<Integer, String> pair : rawFilteredPairs) {
            String product = pair.second;
            // Check if the product is not already in the filteredProductNames list
            if (!filteredProductNames.contains(product)) {
                filteredProductNames.add(product);
            }
        }

        // With results, the second header card replaces the first; with none, the error row is
        // shown and the header cards stay as they are.
        if (!filteredProductNames.isEmpty()) {
            searchResultsList.setAdapter(new ProductSelectAdapter(activity, filteredProductNames));
            activity.searchHeaderCard.setVisibility(View.INVISIBLE);
            activity.searchHeaderCard2.setVisibility(View.VISIBLE);
        } else {
            searchResultsList.setAdapter(new ErrorAdapter(activity,
                    new ArrayList<>(Arrays.asList(activity.getString(R.string.error)))));
        }
    }

    @Override
    public void onBackPressed() {
        // Only the distinct visibility values are collected; 0 is View.VISIBLE, so a single
        // visible marker means a field is still empty.
        HashSet<Integer> allNums = new HashSet<Integer>();
        allNums.add(nameIncIcon.getVisibility());
        allNums.add(imageIncIconField.getVisibility());
        // The PFC marker counts too, as in FactoryActivity, so a missing PFC entry blocks saving.
        allNums.add(pfcIncIconField.getVisibility());
        allNums.add(timeIncIcon.getVisibility());
        allNums.add(caloriesIncIcon.getVisibility());
        allNums.add(categoryIncIcon.getVisibility());
        allNums.add(productIncIcon.getVisibility());
        allNums.add(recipeIncIcon.getVisibility());

        // The save dialog is offered only when every marker is hidden and no chosen product has an
        // empty amount.
        if(!allNums.contains(0) && indexOfProduct(ProductAmountAdapter.amountPairs, "") == -1){
            final MaterialAlertDialogBuilder alertDialogBuilder =
                    new MaterialAlertDialogBuilder(this, R.style.secAlertTheme);

            alertDialogBuilder
                    .setTitle(getString(R.string.apply))
                    .setBackground(ContextCompat.getDrawable(this, R.drawable.alert))
                    .setPositiveButton(getString(R.string.applyY),
                            new EditorSaveListener(this, allNums, 0))
                    .setNegativeButton(getString(R.string.applyN),
                            new EditorDialogClickListener(this, 0));
            alertDialogBuilder.show();

        }else {
            // With an incomplete form, leaving goes straight back to the list and nothing is
            // saved.
            startActivity(new Intent(EditorActivity.this, EditListActivity.class));
        }
    }

    /**
     * Returns the index of the first pair whose amount equals prod, or -1 when none does or the
     * list is empty.
     */
    public final int indexOfProduct(ArrayList<Pair<String, String>> amount, String prod){
        int i = -1;
        for (Pair<String, String> product: amount) {
            if (product.second.equals(prod)){
                // indexOf finds the first pair equal in both name and amount, which is this same
                // first match.
                i = amount.indexOf(product);
                break;
            }
        }
        return i;
    }

    /**
     * Writes the form back to the recipe row identified by recipeId and replaces its image file.
     */
    public final void saveRecipe(SQLiteDatabase dbz){
        // The update runs only when no other recipe has the typed name; otherwise saving is cleared
        // and an error toast is shown.
        Cursor crs = dbz.rawQuery("SELECT * FROM recipes WHERE source = ?", new String[]{"Авторский"});
        crs.moveToFirst();
        // Looks for another recipe with the typed name, leaving out the row being edited, so
        // keeping the same name is allowed.
        Cursor crs2 = dbz.rawQuery("SELECT * FROM recipes WHERE recipe_name = ? AND id != ?", new String[] {recipeNameInput.getText().toString(), recipeId});
        crs2.moveToFirst();
        if(crs2.getCount() == 0){

            ContextWrapper cw = new ContextWrapper(this);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            String toDelete = new StringBuilder().append("recipe_").append(receptId).append(".png").toString();
            File starToDelete = new File(directory, toDelete);

            // The old image is removed first; if it still exists, two more delete attempts follow,
            // one through the canonical path and one through Context.deleteFile.
            starToDelete.delete();
            if(starToDelete.exists()){
                try {
                    starToDelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(starToDelete.exists()){
                    getApplicationContext().deleteFile(starToDelete.getName());
                }
            }

            // saving is true only on this branch and false on the duplicate-name branch.
            saving = true;
            String rec = "";
            String reckol = "";
            // The amounts are joined in amountPairs order and each name is resolved to its product
            // id, so the two strings keep matching positions.
            ArrayList<Pair<String,String>> prodList = new ArrayList<>(ProductAmountAdapter.amountPairs);
            for (Pair<String,String> item: prodList) {
                reckol = new StringBuilder().append(reckol).append(item.second).append(" ").toString();
                Cursor crs4 = dbz.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{item.first});
                crs4.moveToFirst();
                // For pairs (Egg, "2") and (Milk, "200") with ids 5 and 9 the loop gives "5 9 "
                // and "2 200 ", and the trim below turns them into "5 9" and "2 200".
                rec = new StringBuilder().append(rec).append(crs4.getString(0)).append(" ").toString();
                crs4.close();
            }
            rec = rec.trim();
            reckol = reckol.trim();
            // The typed category must exist in recipe_category_local; its column 1 is stored as
            // the global category.
            Cursor crs3 = dbz.rawQuery("SELECT * FROM recipe_category_local WHERE category_local = ?", new String[]{categoryInput.getText().toString()});
            crs3.moveToFirst();
            ContentValues recValues = new ContentValues();
            recValues.put("id", recipeId);
            recValues.put("category_global", crs3.getString(1));
            recValues.put("category_local", categoryInput.getText().toString());
            recValues.put("recipe_name", recipeNameInput.getText().toString());
            recValues.put("recipe", rec);
            recValues.put("recipe_value", reckol);
            recValues.put("time", timeInput.getText().toString());
            // Saving resets the starred and banned flags to "0" and sets the source to
            // "Авторский".
            recValues.put("is_starred", "0");
            recValues.put("actions", recipeTextInput.getText().toString());
            recValues.put("source", "Авторский");
            recValues.put("calories", caloriesInput.getText().toString());
            recValues.put("proteins", proteins);
            recValues.put("fats", fats);
            recValues.put("carboh", carbs);
            recValues.put("banned", "0");

            String selection = "id = ?";
            // Updates the row in place, keyed by the id read when the editor opened.
            dbz.update("recipes", recValues, selection, new String[]{recipeId});

            // the image is stored under the key of the (possibly changed) recipe name
            savedImageKey = computeRecipeKey(recipeNameInput.getText().toString());
            Bitmap bitmap = currentBitmap;
            String redactedImg = new StringBuilder().append("recipe_").append(savedImageKey).append(".png").toString();
            ContextWrapper cw2 = new ContextWrapper(getApplicationContext());
            File directory2 = cw2.getDir("imageDir", Context.MODE_PRIVATE);
            File p = new File(directory2, redactedImg);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(p);
                // PNG is lossless, so Android ignores the quality value 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            directory2.getAbsolutePath();
            Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
            crs3.close();
        }else{
            // With a duplicate name nothing is written and the old image file is left in place.
            saving = false;
            Toast.makeText(this, getString(R.string.saveErrorName), Toast.LENGTH_SHORT).show();
        }
        crs2.close();
        crs.close();
    }

    // Numeric key for the recipe image file name, derived from the recipe name
    public static int computeRecipeKey(String name) {
        char[] chars = new char[1];
        int n = 0, v = 0, i=0;
        // Adds up the character codes of the name and counts its characters.
        for (i = 0; i < name.length(); i++) {
            chars[0] = name.charAt(i);
            v += Character.codePointAt(chars, 0);
            n++;
        }
        // Small sums are raised before the multiplication: "AB" sums to 131, and (int)(131 +
        // 716.8) = 847 gives 847 * 2 = 1694; "Tea" sums to 282, 282 + 1000 = 1282 gives 1282 * 3 =
        // 3846.
        if (v < 200) {
            v += 716.8;
        } else if (v < 1000) {
            v += 1000;
        }
        // The key depends only on the character sum and the name length.
        return v * n;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 228 is handled; any other result is ignored.
        switch (requestCode) {
            case 228:
                if (data != null) {
                    InputStream inputStream = null;
                    try {
                        Uri uri = data.getData();
                        inputStream = getContentResolver().openInputStream(uri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        currentBitmap = bitmap;
                        // A picked image counts as filled in, so its marker is hidden and
                        // onBackPressed no longer sees it as visible.
                        imageIncIconField.setVisibility(View.INVISIBLE);
                        recipeImageView.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

}
