/*
 * Runs a recipe editor screen: it loads every product name from the products table into a static
 * list, narrows that list with a substring search as the user types, and shows the hits through
 * FactoryProductAdapter or an error row. Text watchers hide or show a marker icon next to each
 * field, and onBackPressed compares the markers to decide whether to leave at once or ask about
 * saving. saveRecipe inserts the recipe into the recipes table on its first run and updates that
 * same row afterwards. It writes the chosen picture as a PNG into the private imageDir folder.
 * Static lists here and in FactoryProductAdapter and ProductAmountAdapter2 carry the selection
 * between screens and are cleared on exit.
 */
package com.fenreto.fridgex.Activity;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import app.listeners.ActivityLauncher;
import app.listeners.CharHashHelper;
import app.listeners.CharMixer;
import app.listeners.CharScaler;
import app.listeners.CursorStringCollector;
import app.listeners.FactoryClickListener;
import app.listeners.FactoryDialogListener;
import app.listeners.ItemSortComparator;
import app.listeners.SaveDialogListener;
import app.listeners.SearchFocusListener;

import app.fridge.ui.ErrorAdapter;
import app.fridge.ui.FactoryProductAdapter;
import app.fridge.ui.ProductAmountAdapter2;

import database.DatabaseHelper;

/**
 * Views and lists are kept in static fields so that listeners and adapters in other classes can
 * reach them; the lint warning about leaking a Context through them is suppressed.
 */
@SuppressLint("StaticFieldLeak")
public class FactoryActivity extends AppCompatActivity {
   /**
    * Products picked for the recipe; emptied when the screen is left without a dialog, and an
    * empty list hides productList during search.
    */
   public static ArrayList<String> selectedProducts = new ArrayList<>();
   /**
    * Filled in onCreate from column 2 of the products query; filterProductList scans it on every
    * search.
    */
   public static ArrayList<String> allProductNames = new ArrayList<>();
   /**
    * Rebuilt by each filterProductList call as distinct names in comparator order, then handed to
    * FactoryProductAdapter.
    */
   public static ArrayList<String> searchResults = new ArrayList<>();
   /**
    * The eight marker icons (this one and the next five, plus pfcIncIcon and imgIncIcon) are what
    * onBackPressed compares; the text watchers set a marker GONE when its field has text and
    * VISIBLE when it is empty.
    */
   public static ImageView prodIncIcon;
   public static ImageView recInc;
   public static ImageView catIncIcon;
   public static ImageView calIncIcon;
   public static ImageView timeIncIcon;
   public static ImageView nameIncIcon;
   public static ImageView bar;
   /**
    * Holds the search hits; its adapter is swapped between FactoryProductAdapter, ErrorAdapter and
    * null.
    */
   public static RecyclerView searchProductList;
   public static RecyclerView productList;
   public TextInputEditText calInput;
   public TextInputEditText recipeActionsInput;
   public TextInputEditText protFatCarbohInput;
   public MaterialCardView headerCard;
   public MaterialCardView headerCard2;
   /**
    * Writable handle opened in onCreate after DatabaseHelper.updateDatabase; saveRecipe receives
    * it as an argument.
    */
   public SQLiteDatabase database;
   /**
    * Number of rows in recipes plus one, read once in onCreate; used as the id on insert and as
    * the WHERE key on update, so both writes hit the same row.
    */
   public int nextRecipeId;
   /**
    * computeRecipeId of the current name, used to build the image file name recipe_<id>.png.
    */
   public int savedRecipeId;
   /**
    * Text form of the id computed at the first save; the update branch deletes the image with this
    * name before writing a new one.
    */
   public String savedRecipeIdText;
   /**
    * Set true while saveRecipe writes and false when it stops on a missing category or a taken
    * name.
    */
   public boolean recipeSaving;
   /**
    * Becomes true after the first insert; it switches saveRecipe to the update branch and
    * onBackPressed to the apply dialog.
    */
   public boolean recipeSaved;
   public ImageView recImage;
   public ImageView pfcIncIcon;
   public ImageView imgIncIcon;
   /**
    * Picture decoded in onActivityResult; passed to saveBitmapToFile on each save.
    */
   public Bitmap recipeBitmap;
   public TextInputEditText searchProductsInput;
   public TextInputEditText categoryInput;
   public TextInputEditText recipeNameInput;
   public TextInputEditText timeInput;
   /**
    * Macronutrient values kept as strings; they start at "0" and are written only by the insert
    * branch of saveRecipe.
    */
   public String proteins;
   public String fats;
   public String carbohydrates;
   public int counter;

   /**
    * Seeds the three macronutrient strings with "0", so an insert stores zeros when no values were
    * entered.
    */
   public FactoryActivity() {
      this.proteins = "0";
      this.fats = "0";
      this.carbohydrates = "0";
      this.counter = 0;
   }

   /**
    * Collects the names that contain the query, keyed by the index of the first match, sorts them
    * with ItemSortComparator.factoryIdOrder and drops duplicates. A non-empty result fills
    * searchProductList and swaps headerCard for headerCard2. An empty result shows a single error
    * row and leaves the headers as they are. The query is lowercased but names are compared as
    * stored. An empty query matches every name at index 0.
    */
   public static void filterProductList(FactoryActivity activity, String query) {
      ArrayList<Pair<Integer, String>> matches = new ArrayList<>();
      for (String productName : allProductNames) {
         String pattern = query.toLowerCase();
         int patternLength = pattern.length();
         int textLength = productName.length();
         int position;
         search: {
            // A query longer than the name skips the search and falls through to the not-found
            // value.
            if (patternLength <= textLength) {
               // Rabin-Karp substring search, base 256 and modulus 101
               int highPower = 1;
               // highPower ends as 256^(m-1) mod 101 for a pattern of length m, the weight of the
               // window's leading character. For m = 3: 256 mod 101 = 54, then 54·256 = 13824 mod
               // 101 = 88. For m = 1 the loop does not run and it stays 1.
               for (int k = 0; k < patternLength - 1; k++) {
                  highPower = highPower * 256 % 101;
               }
               int patternHash = 0;
               int windowHash = 0;
               for (int k = 0; k < patternLength; k++) {
                  // Both hashes are built over the first m characters with CharMixer.charMix, so
                  // patternHash is compared with the hash of the window starting at 0.
                  patternHash = CharMixer.charMix(pattern, k, patternHash * 256, 101);
                  windowHash = CharMixer.charMix(productName, k, windowHash * 256, 101);
               }
               position = 0;
               while (true) {
                  // Last start index at which a full window fits: a name of length 7 and a query
                  // of length 3 give windows at 0 through 4.
                  int lastStart = textLength - patternLength;
                  if (position > lastStart) {
                     break;
                  }
                  // Equal hashes can come from different text under modulus 101, so the characters
                  // are compared one by one before a match is accepted.
                  if (patternHash == windowHash) {
                     int matched;
                     for (matched = 0; matched < patternLength && productName.charAt(position + matched) == pattern.charAt(matched); matched++) {}
                     if (matched == patternLength) {
                        break search;
                     }
                  }
                  // The window is rolled only while another window remains, because rolling reads
                  // the character just past the current window.
                  if (position < lastStart) {
                     windowHash = CharHashHelper.hashChar(position, patternLength, productName,
                             CharScaler.charScale(productName, position, highPower, windowHash, 256), 101);
                     // A negative remainder is moved up by 101 so the window hash stays comparable
                     // with patternHash.
                     if (windowHash < 0) {
                        windowHash += 101;
                     }
                  }
                  position++;
               }
            }
            // 101 marks "not found"
            position = 101;
         }
         if (position != 101) {
            matches.add(new Pair<>(position, productName));
         }
      }
      // Sorting happens before de-duplication, so each name keeps the first place the comparator
      // gives it.
      matches.sort(ItemSortComparator.factoryIdOrder);
      searchResults.clear();
      for (Pair<Integer, String> match : matches) {
         String name = match.second;
         // contains is a linear scan, so this keeps the first occurrence of each name in sorted
         // order.
         if (!searchResults.contains(name)) {
            searchResults.add(name);
         }
      }
      if (!searchResults.isEmpty()) {
         searchProductList.setAdapter(new FactoryProductAdapter(activity, searchResults));
         activity.headerCard.setVisibility(View.INVISIBLE);
         activity.headerCard2.setVisibility(View.VISIBLE);
      } else {
         ArrayList<String> errorList = new ArrayList<>();
         errorList.add(activity.getString(R.string.error));
         searchProductList.setAdapter(new ErrorAdapter(activity, errorList));
      }
   }

   /**
    * Back never reaches the default handling here; the screen is left only through
    * ActivityLauncher or the dialog listeners.
    */
   @SuppressLint("ClickableViewAccessibility")
   @Override
   public void onBackPressed() {
      // The eight marker visibilities go into a set, whose size shows whether they all agree. If
      // all eight report VISIBLE, the set holds one value and the screen exits at once. Any mix of
      // VISIBLE, GONE or INVISIBLE gives a larger set and a dialog. The set is also passed to
      // SaveDialogListener.
      int nameVisibility = nameIncIcon.getVisibility();
      int imgVisibility = imgIncIcon.getVisibility();
      int timeVisibility = timeIncIcon.getVisibility();
      int calVisibility = calIncIcon.getVisibility();
      int catVisibility = catIncIcon.getVisibility();
      int prodVisibility = prodIncIcon.getVisibility();
      int recVisibility = recInc.getVisibility();
      int pfcVisibility = pfcIncIcon.getVisibility();
      HashSet<Integer> uniqueVis = new HashSet<>();
      uniqueVis.add(nameVisibility);
      uniqueVis.add(imgVisibility);
      uniqueVis.add(timeVisibility);
      uniqueVis.add(calVisibility);
      uniqueVis.add(catVisibility);
      uniqueVis.add(prodVisibility);
      uniqueVis.add(recVisibility);
      uniqueVis.add(pfcVisibility);
      // All markers share one visibility: leave without asking
      if (uniqueVis.size() == 1) {
         // Clearing these static lists after launching WriterActivity makes the next visit start
         // with no products or amounts.
         ActivityLauncher.start(this, WriterActivity.class);
         FactoryProductAdapter.productNames.clear();
         ProductAmountAdapter2.amounts.clear();
         ProductAmountAdapter2.names.clear();
         selectedProducts.clear();
         return;
      }

      // An unsaved recipe gets the save question, a saved one gets the apply question. Mode 0 or 1
      // tells both listeners which dialog they belong to.
      if (!recipeSaved) {
         MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.secAlertTheme);
         builder.setTitle(getString(R.string.saveRecipe));
         builder.setBackground(getDrawable(R.drawable.alert));
         builder.setPositiveButton(
                 getString(R.string.saveY),
                 new SaveDialogListener(this, uniqueVis, 0));
         builder.setNegativeButton(
                 getString(R.string.saveN),
                 new FactoryDialogListener(this, 0));
         builder.show();
      } else {
         MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.secAlertTheme);
         builder.setTitle(getString(R.string.apply));
         builder.setBackground(getDrawable(R.drawable.alert));
         builder.setPositiveButton(
                 getString(R.string.applyY),
                 new SaveDialogListener(this, uniqueVis, 1));
         builder.setNegativeButton(
                 getString(R.string.applyN),
                 new FactoryDialogListener(this, 1));
         builder.show();
      }
   }

   /**
    * Sets the transition and theme before the layout inflates, brings the bundled database up to
    * date and opens it. It then loads product names, binds views and watchers, and computes
    * nextRecipeId from the current number of recipes.
    */
   @Override
   public void onCreate(Bundle instance) {
      this.overridePendingTransition(R.anim.fadeout, R.anim.fadein);
      // The theme is applied before super.onCreate and setContentView, so the inflated views use
      // it.
      this.setTheme(R.style.ThemeFridgeX);
      super.onCreate(instance);
      this.setContentView(R.layout.factory_layout);

      DatabaseHelper DBH = new DatabaseHelper(this);

      try {
         DBH.updateDatabase();
      } catch (IOException e) {
         // A failed database update throws an Error and ends the activity instead of running on an
         // outdated schema.
         throw new Error("UnableToUpdateDatabase");
      }

      this.database = DBH.getWritableDatabase();

      InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService("input_method");

      ActionBar supActBar = this.getSupportActionBar();
      // Throws if the theme supplies no action bar, before hide is called.
      Objects.requireNonNull(supActBar);
      supActBar.hide();
      // Display.getCutout exists only from API 29. On such devices without a cutout, flag 1024
      // (FLAG_FULLSCREEN) hides the status bar.
      if(Build.VERSION.SDK_INT >= 29 && this.getWindowManager().getDefaultDisplay().getCutout() == null) {
         this.getWindow().addFlags(1024);
      }

      Cursor cursor = this.database.rawQuery("SELECT * FROM products", null);
      cursor.moveToFirst();

      // This loop has no moveToNext of its own, so it ends only if addColumnValue moves the cursor
      // forward.
      while (!cursor.isAfterLast()) {
         CursorStringCollector.addColumnValue(cursor, 2, allProductNames);
      }

      cursor.close();
      ImageButton add_fab = this.findViewById(R.id.fab);
      bar = this.findViewById(R.id.bar);
      productList = this.findViewById(R.id.products);
      // Orientation 1 is vertical and false keeps the normal item order; searchProductList uses
      // the same layout.
      productList.setLayoutManager(new LinearLayoutManager(this, 1, false));
      searchProductList = this.findViewById(R.id.searchProddd);
      searchProductList.setLayoutManager(new LinearLayoutManager(this, 1, false));
      this.headerCard = this.findViewById(R.id.header);
      this.headerCard2 = this.findViewById(R.id.header2);
      this.recImage = this.findViewById(R.id.recImage);
      ImageView plusCatIcon = this.findViewById(R.id.plusCat);
      nameIncIcon = this.findViewById(R.id.nameInc);
      this.imgIncIcon = this.findViewById(R.id.imgInc);
      timeIncIcon = this.findViewById(R.id.timeInc);
      calIncIcon = this.findViewById(R.id.calInc);
      catIncIcon = this.findViewById(R.id.catInc);
      prodIncIcon = this.findViewById(R.id.prodInc);
      recInc = this.findViewById(R.id.recInc);
      this.pfcIncIcon = this.findViewById(R.id.pfcInc);
      ImageView plusPFCIcon = this.findViewById(R.id.plusPFC);
      this.protFatCarbohInput = this.findViewById(R.id.protFatCarboh);
      this.searchProductsInput = this.findViewById(R.id.searchProducts);
      this.categoryInput = this.findViewById(R.id.category);
      this.recipeNameInput = this.findViewById(R.id.recName);
      this.timeInput = this.findViewById(R.id.time);
      this.calInput = this.findViewById(R.id.cal);
      this.recipeActionsInput = this.findViewById(R.id.recept);
      // Any text hides the name marker and clearing the field shows it again; the three watchers
      // below do the same for time, calories and instructions.
      this.recipeNameInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence input, int start, int before, int count) {
            if(!input.toString().isEmpty()) {
               FactoryActivity.nameIncIcon.setVisibility(View.GONE);
            } else {
               FactoryActivity.nameIncIcon.setVisibility(View.VISIBLE);
            }

         }
      });
      this.timeInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence input, int start, int before, int count) {
            if(!input.toString().isEmpty()) {
               FactoryActivity.timeIncIcon.setVisibility(View.GONE);
            } else {
               FactoryActivity.timeIncIcon.setVisibility(View.VISIBLE);
            }

         }
      });
      this.calInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence input, int start, int before, int count) {
            if(!input.toString().isEmpty()) {
               FactoryActivity.calIncIcon.setVisibility(View.GONE);
            } else {
               FactoryActivity.calIncIcon.setVisibility(View.VISIBLE);
            }

         }
      });
      this.recipeActionsInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence input, int start, int before, int count) {
            if(!input.toString().isEmpty()) {
               FactoryActivity.recInc.setVisibility(View.GONE);
            } else {
               FactoryActivity.recInc.setVisibility(View.VISIBLE);
            }

         }
      });
      // Searches with the trimmed text only when it holds at least one letter of the expected
      // script. For example, "123" runs no search and leaves the earlier results in place.
      // Emptying the field removes the results and restores the first header.
      this.searchProductsInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence input, int start, int before, int count) {
            String searchQuery = input.toString().trim();
            if(!searchQuery.isEmpty()) {
              String language = Locale.getDefault().getDisplayLanguage();
              // The lowercased display-language name is looked up in
              // FridgeCategoriesActivity.cyrillicLocales to choose between the Cyrillic range
              // (with Ё and ё) and Latin letters.
              boolean isCyrillic = FridgeCategoriesActivity.cyrillicLocales.contains(language.toLowerCase());

                  boolean isValid = isCyrillic
                          ? searchQuery.matches(".*[\u0410-\u044f\u0401\u0451].*")
                          : searchQuery.matches(".*[a-zA-Z].*");

              if (isValid) {
               FactoryActivity.filterProductList(FactoryActivity.this, searchQuery);
                           }

                       } else {
               FactoryActivity.searchProductList.setAdapter((RecyclerView.Adapter)null);
               FactoryActivity.this.headerCard.setVisibility(View.VISIBLE);
               FactoryActivity.this.headerCard2.setVisibility(View.INVISIBLE);
                   }
            // Runs after every text change, so productList stays hidden while nothing is selected.
            if(selectedProducts.isEmpty()) {
               FactoryActivity.productList.setVisibility(View.GONE);
            }

         }
      });

      // Listeners
      plusCatIcon.setOnClickListener(new FactoryClickListener(this, 0));
      // All six views share FactoryClickListener; the mode number 0 to 5 chooses what that
      // listener does for each view.
      plusPFCIcon.setOnClickListener(new FactoryClickListener(this, 1));
      this.protFatCarbohInput.setOnClickListener(new FactoryClickListener(this, 2));
      this.recImage.setOnClickListener(new FactoryClickListener(this, 3));
      add_fab.setOnClickListener(new FactoryClickListener(this, 4));
      this.findViewById(R.id.back_folder).setOnClickListener(new FactoryClickListener(this, 5));
      // Focus changes on the search field are handled by SearchFocusListener.
      this.searchProductsInput.setOnFocusChangeListener(new SearchFocusListener(this));

      Cursor c2 = this.database.rawQuery("SELECT * FROM recipes", (String[])null);
      c2.moveToFirst();
      // Only the row count is read, so a table with 40 recipes gives id 41.
      this.nextRecipeId = c2.getCount() + 1;
      c2.close();
   }

   // Character sum of the name, lifted for short sums, times the name length
   public static int computeRecipeId(String name) {
      // Each char is counted by its UTF-16 value. A sum under 200 gains 716.8 and is truncated, so
      // it effectively gains 716; 200 to 999 gains 1000; larger sums stay. For example, "Tea"
      // gives 84+101+97 = 282, lifted to 1282, times 3 = 3846. "a" gives 97+716.8 = 813.8,
      // truncated to 813. An empty name gives 0. The result depends only on which characters
      // occur, so anagrams get the same number.
      int asciiSum = 0;
      char[] input = new char[1];
      int len = 0;

      for(int i = 0; i < name.length(); ++i) {
         input[0] = name.charAt(i);
         asciiSum += Character.codePointAt(input, 0);
         ++len;
      }

      if(asciiSum < 200) {
         asciiSum = (int)((double)asciiSum + 716.8D);
      } else if(asciiSum < 1000) {
         asciiSum += 1000;
      }

      return len * asciiSum;
   }

   /**
    * Only request code 228 with returned data is handled. The picked content is decoded into
    * recipeBitmap, its marker becomes INVISIBLE and the preview shows it. A missing file is
    * printed and leaves the old picture in place.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent returnResult) {
      super.onActivityResult(requestCode, resultCode, returnResult);
      if(requestCode == 228 && returnResult != null) {
         try {
            Bitmap bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(returnResult.getData()));
            this.recipeBitmap = bitmap;
            this.imgIncIcon.setVisibility(View.INVISIBLE);
            this.recImage.setImageBitmap(bitmap);
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Returns the index of the first pair whose second value equals key, or -1. A pair with a null
    * second throws.
    */
   public final int indexOfPairBySecond(ArrayList<Pair<String, String>> list, String key) {
      for (Pair<String, String> pair : list) {
         if (pair.second.equals(key)) {
            return list.indexOf(pair);
         }
      }
      return -1;
   }

   /**
    * Chooses a branch from the name lookup and recipeSaved. A new name before any save inserts a
    * row with id nextRecipeId. After a save it updates that row and replaces the image, whatever
    * the name. A name that already exists, with no save yet, only shows an error toast.
    */
   public final void saveRecipe(SQLiteDatabase database) {
      Cursor cursor = database.rawQuery(
              "SELECT * FROM recipes WHERE recipe_name = ?",
              new String[]{recipeNameInput.getText().toString()}
      );
      cursor.moveToFirst();

      int count = cursor.getCount();
      String productIds = "";
      String productAmounts = "";


      ContentValues cv;
      if (count == 0 && !recipeSaved) {
         // Kept as text so a later update can delete the image written under this first-save id.
         savedRecipeIdText = "" + computeRecipeId(recipeNameInput.getText().toString());
         recipeSaving = true;
         // Works on a copy of the (product name, amount) pairs from ProductAmountAdapter2.
         ArrayList<Pair<String, String>> amountsCopy = new ArrayList(ProductAmountAdapter2.amounts);

         // Ids and amounts are appended in the same order, one trailing space each. For example,
         // ("Milk","200") and ("Egg","2") with product ids 5 and 12 give recipe "5 12" and
         // recipe_value "200 2". Each id is column 0 of the products row whose name matches.
         for(Iterator i = amountsCopy.iterator(); i.hasNext(); ) {
            Pair<String, String> p = (Pair)i.next();
            productAmounts = productAmounts + (String)p.second + " ";
            Cursor prodCursor = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{(String)p.first});
            prodCursor.moveToFirst();
            productIds = productIds + prodCursor.getString(0) + " ";
            prodCursor.close();
         }

         // Trimming removes the trailing space left by the last item.
         productIds = productIds.trim();
         productAmounts = productAmounts.trim();
         Cursor categoryCursor = database.rawQuery(
                 "SELECT * FROM recipe_category_local WHERE category_local = ?",
                 new String[]{this.categoryInput.getText().toString()}
         );
         if (categoryMissing(categoryCursor, cursor)) {
            return;
         }
         cv = new ContentValues();
         // The id is nextRecipeId, not computeRecipeId, so the update branch can find the row by
         // that value.
         cv.put("id", this.nextRecipeId);
         // Column 1 of the matching recipe_category_local row becomes category_global. A typed
         // category missing from that table stops the save.
         cv.put("category_global", categoryCursor.getString(1));
         cv.put("category_local", this.categoryInput.getText().toString());
         cv.put("recipe_name", this.recipeNameInput.getText().toString());
         cv.put("recipe", productIds);
         cv.put("recipe_value", productAmounts);
         cv.put("time", this.timeInput.getText().toString());
         // New recipes start unstarred, not banned and with a fixed source label.
         cv.put("is_starred", "0");
         cv.put("actions", this.recipeActionsInput.getText().toString());
         cv.put("source", "Авторский");
         cv.put("calories", this.calInput.getText().toString());
         cv.put("proteins", this.proteins);
         cv.put("fats", this.fats);
         cv.put("carboh", this.carbohydrates);
         cv.put("banned", "0");
         database.insert("recipes", null, cv);
         // The image name comes from the name as it is at save time.
         this.savedRecipeId = computeRecipeId(this.recipeNameInput.getText().toString());
         this.saveBitmapToFile(this.recipeBitmap, "recipe_" + this.savedRecipeId + ".png");
         // From here on saveRecipe takes the update branch.
         this.recipeSaved = true;
         String savedText = this.getString(R.string.saved);
         Toast.makeText(this, savedText, Toast.LENGTH_SHORT).show();
      } else if (recipeSaved) {
         ArrayList<Pair<String, String>> amountsList;
         Iterator i;
         Pair<String, String> p;

         // The old image is removed in up to three tries: a plain delete, then delete through the
         // canonical path, then Context.deleteFile by name. The next try runs only if the file
         // still exists.
         File directory = new ContextWrapper(this).getDir("imageDir", Context.MODE_PRIVATE);
         File currentRecipe = new File(directory, "recipe_" + this.savedRecipeIdText + ".png");
         currentRecipe.delete();
         if (currentRecipe.exists()) {
            try {
               currentRecipe.getCanonicalFile().delete();
            } catch (IOException e) {
               e.printStackTrace();
            }
            if (currentRecipe.exists()) {
               this.getApplicationContext().deleteFile(currentRecipe.getName());
            }
         }

         this.recipeSaving = true;
         productIds = "";
         // productAmounts is still empty here, so the amounts are built from scratch. The loop's
         // update clause appends each amount after its id is added, keeping the two lists aligned.
         String amounts = productAmounts;
         amountsList = new ArrayList(ProductAmountAdapter2.amounts);

         for(i = amountsList.iterator(); i.hasNext(); amounts = amounts + p.second + " ") {
            p = (Pair)i.next();
            Cursor prodCursor = database.rawQuery("SELECT * FROM products WHERE product = ?",
                    new String[]{(String)p.first});
            prodCursor.moveToFirst();
            productIds = productIds + prodCursor.getString(0) + " ";
            prodCursor.close();
         }

         productIds = productIds.trim();
         String amountsFull = amounts.trim();
         Cursor categoryCursor = database.rawQuery(
                 "SELECT * FROM recipe_category_local WHERE category_local = ?",
                 new String[]{this.categoryInput.getText().toString()});
         if (categoryMissing(categoryCursor, cursor)) {
            return;
         }
         // The update rewrites the same fields as the insert except proteins, fats, carboh and
         // banned, which keep their inserted values.
         ContentValues cv2 = new ContentValues();
         cv2.put("id", this.nextRecipeId);
         cv2.put("category_global", categoryCursor.getString(1));
         cv2.put("category_local", this.categoryInput.getText().toString());
         cv2.put("recipe_name", this.recipeNameInput.getText().toString());
         cv2.put("recipe", productIds);
         cv2.put("recipe_value", amountsFull);
         cv2.put("time", this.timeInput.getText().toString());
         cv2.put("is_starred", "0");
         cv2.put("actions", this.recipeActionsInput.getText().toString());
         cv2.put("source", "Авторский");
         cv2.put("calories", this.calInput.getText().toString());
         // The WHERE clause is built from the int nextRecipeId, so it targets the row inserted by
         // the first save.
         database.update("recipes", cv2, "id = " + this.nextRecipeId, (String[])null);

         this.savedRecipeId = computeRecipeId(this.recipeNameInput.getText().toString());
         this.saveBitmapToFile(this.recipeBitmap, "recipe_" + this.savedRecipeId + ".png");
         String status = this.getString(R.string.saved);
         Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
         categoryCursor.close();
      } else {
         // Reached when the name already exists in recipes and this screen has not saved yet.
         this.recipeSaving = false;
         String errorText = this.getString(R.string.saveErrorName);
         Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
      }

      // The early returns skip this line because categoryMissing has already closed the cursor.
      cursor.close();
   }

   /**
    * True when the typed category is not in recipe_category_local: both cursors are closed, the
    * save stops and a toast asks for a category.
    */
   private boolean categoryMissing(Cursor categoryCursor, Cursor cursor) {
      // moveToFirst also places the cursor on the matching row, so the caller's getString(1) reads
      // that row without moving it again.
      if (categoryCursor.moveToFirst()) {
         return false;
      }
      categoryCursor.close();
      cursor.close();
      this.recipeSaving = false;
      Toast.makeText(this, this.getString(R.string.edit1), Toast.LENGTH_SHORT).show();
      return true;
   }

   /**
    * Writes the bitmap as PNG into the app's private imageDir under filename and returns the
    * folder path, not the file path. PNG is lossless, so the quality argument 100 has no effect.
    * Failures while opening or compressing are printed and not passed to the caller. The shown
    * callers ignore the returned path.
    */
   public final String saveBitmapToFile(Bitmap imageData, String filename) {
      ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
      File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
      File mypath = new File(directory, filename);
      FileOutputStream fos = null;

      try {
         fos = new FileOutputStream(mypath);
         imageData.compress(Bitmap.CompressFormat.PNG, 100, fos);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            fos.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

      return directory.getAbsolutePath();
   }
}
