/*
 * Shows the ingredients of the recipe whose name is in MainRecipeActivity's title view, scaled by
 * a portion slider, and sets up a cart icon. onCreateView opens the database and parses the
 * recipe's space-separated id and amount columns into two parallel lists. It then calls
 * updateIngredientList, which turns each id/amount pair into a row for the RecyclerView and a
 * dotted text line in the static ingredientLines. Moving the slider stores its value in the static
 * portionCount and rebuilds both. The recipe's products are then split into fridge and missing
 * names, and the missing ones are checked against the cart to set the icon's look.
 */
package app.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

import app.listeners.ActivityClickListener;
import app.listeners.CartClickListener;
import app.listeners.CursorIntCollector;
import app.listeners.CursorListHelper;
import app.listeners.CursorStringCollector;
import app.listeners.FadeAnimations;
import app.listeners.StringHelper;

import app.listeners.ListParser;
import text.NameNormalizer;
import text.StringSplitter;

import app.fridge.ui.IngredientAdapter;
import app.fridge.ui.PaddedTextBuilder;

import database.DatabaseHelper;

public class MainIngredientsFragment extends Fragment {

    /**
     * Names of this recipe's products that are in the fridge, without duplicates and in no fixed
     * order; static, so it outlives the instance and is refilled on each onCreateView.
     */
    public static ArrayList<String> availableIngredientNames = new ArrayList<>();
    public static String recipeName;

    public String ingredientIDs, ingredientAmounts;
    /**
     * Parallel with amountList: position i of amountList is the amount for the product id at
     * position i here.
     */
    public ArrayList<Integer> ingredientIdList;
    public ArrayList<Double> amountList;
    public String idBuffer, amountBuffer;

    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    /**
     * Multiplier for every displayed amount; static, reset to 1 on each view creation and then set
     * to the slider's integer value.
     */
    public static Integer portionCount = 1;
    /**
     * Plain-text copy of the list, one padded "name....amount label" or "Name....taste" line per
     * ingredient, rebuilt whenever displayPairs is.
     */
    public static ArrayList<String> ingredientLines = new ArrayList<>();

    public View rootView;
    /**
     * True from onCreateView until onDestroy.
     */
    public static boolean isOnScreen;

    /**
     * Names of recipe products not flagged as in the fridge; filled in onCreateView and compared
     * with the cart contents.
     */
    public ArrayList<String> missingIngredientNames = new ArrayList<>();
    public ArrayList<Integer> fridgeProductIds = new ArrayList<>();

     /**
      * At most one decimal, rounded up once onCreateView sets CEILING: 0.25 × 3 = 0.75 prints as
      * "0.8", and 2.0 prints as "2".
      */
     public DecimalFormat amountFormat = new DecimalFormat("#.#");

    /**
     * Rows for IngredientAdapter: capitalized product name paired with the scaled amount and
     * label, or with the taste text.
     */
    public ArrayList<Pair<String, String>> displayPairs;

    public MainIngredientsFragment () {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup ViewGroup, Bundle savedInstanceState) {
        isOnScreen = true;
        amountFormat.setRoundingMode(RoundingMode.CEILING);
        rootView = inflater.inflate(R.layout.fragment_main_ingreds_layout, ViewGroup, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_ingreds);

        dbHelper = new DatabaseHelper(getContext());

        try {
            // A failed update stops the app with an Error instead of drawing a list from an
            // outdated database.
            dbHelper.updateDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }

        database = dbHelper.getWritableDatabase();

        Slider slider = rootView.findViewById(R.id.slider);
        // Each recipe opens at one portion, as its slider shows.
        portionCount = 1;
        TextView portionsText = rootView.findViewById(R.id.portions);

        displayPairs = new ArrayList<>();

        // The recipe is looked up by the exact text of the activity's title view, so that view
        // must hold the name before this fragment is created.
        recipeName = (String) MainRecipeActivity.recipeTextView.getText();

        Cursor cursorRecipe = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        cursorRecipe.moveToFirst();

        // Column 4 holds the ingredient ids separated by spaces.
        ingredientIDs = cursorRecipe.getString(4);
        idBuffer = "";
        ingredientIdList = new ArrayList<>();

        // The added space flushes the last id: "12 7 3" becomes "12 7 3 ", so 12, 7 and 3 are
        // added; repeated spaces add nothing because an empty buffer is skipped.
        ingredientIDs += " ";

        for (int i = 0; i < ingredientIDs.length(); i++) {
            if (ingredientIDs.charAt(i) == ' ') {
                if (!idBuffer.equals("")) {
                    Integer id = Integer.parseInt(idBuffer);
                    ingredientIdList.add(id);

                    idBuffer = "";
                }
            } else idBuffer = StringHelper.appendCharAt(ingredientIDs, i, new StringBuilder().append(idBuffer));
        }

        ingredientAmounts = cursorRecipe.getString(5);
        amountBuffer = "";
        amountList = new ArrayList<>();

        // Column 5 holds amounts that may use a comma as decimal mark; commas become dots, so "0,5
        // 200" gives 0.5 and 200.0.
        ingredientAmounts += " ";

        for (int i = 0; i < ingredientAmounts.length(); i++) {
            if (ingredientAmounts.charAt(i) == ' ') {
                if (!amountBuffer.equals("")) {
                    // A token ending in a dot is neither parsed nor cleared, so it joins the next
                    // token: "1, 5" builds "1." and then "1.5".
                    if (amountBuffer.charAt(amountBuffer.length() - 1) != '.') {
                        Double amount = Double.parseDouble(amountBuffer);
                        amountList.add(amount);

                        amountBuffer = "";
                    }
                }
            } else amountBuffer = ingredientAmounts.charAt(i) != ',' ? amountBuffer + ingredientAmounts.charAt(i) : amountBuffer + '.';
        }

        // Fill the list at one portion before the slider is touched.
        displayPairs.clear();
        updateIngredientList();

        // Each change rescales from the unscaled amountList, so repeated moves never compound; a
        // fresh adapter is set over the rebuilt displayPairs.
        Slider.OnChangeListener onSliderChangeListener = (slider1, value, fromUser) -> {
            portionsText.setText(getString(R.string.portions) + " " + (int) value);
            portionCount = (int) value;

            displayPairs.clear();
            updateIngredientList();

            recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
            recyclerView.setAdapter(new IngredientAdapter(rootView.getContext(), displayPairs));
        };

        slider.addOnChangeListener(onSliderChangeListener);

        Cursor recipe = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName});
        recipe.moveToFirst();

        availableIngredientNames.clear();

        // Collect ids (column 0) of products flagged as in the fridge; the loop runs until the
        // cursor passes its last row.
        Cursor products = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
        products.moveToFirst();

        while (!products.isAfterLast()) CursorIntCollector.collectIntColumn(products, 0, fridgeProductIds);

        Cursor otherRecipe = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipe.getString(3)}, null);
        otherRecipe.moveToFirst();

        // Each space-terminated token of the recipe's id column goes through
        // ListParser.parseAndAdd; the product's name (column 2) goes to the available list if its
        // id is in the fridge, otherwise to the missing list.
        String productIdText = StringSplitter.split(recipe.getString(4), ' ');
        ArrayList<Integer> parsedIds = new ArrayList<>();
        String product = "";

        for (int i = 0; i < productIdText.length(); i++) {
            if (productIdText.charAt(i) == ' ') {
                if (!product.equals("")) {
                    Integer productId = ListParser.parseAndAdd(product, parsedIds);

                    if (fridgeProductIds.contains(productId)) {
                        Cursor x = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(productId)}, null);
                        x.moveToFirst();

                        availableIngredientNames.add(x.getString(2));
                    } else {
                        Cursor x = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(productId)}, null);
                        x.moveToFirst();

                        missingIngredientNames.add(x.getString(2));
                    }
                    product = "";
                }
            } else product = StringHelper.appendCharAt(productIdText, i, NameNormalizer.normalize(product));
        }

        // Duplicates are dropped through a HashSet, so the list ends up in set order, not recipe
        // order.
        HashSet<String> uniqueValues = new HashSet<>(availableIngredientNames);

        availableIngredientNames.clear();
        availableIngredientNames.addAll(uniqueValues);

        ImageView cartView = rootView.findViewById(R.id.cart);

        // Fade out then back in, 190 ms each; the listener below starts the fade-in when the
        // fade-out ends and restores full opacity.
        Animation disapData1 = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190L);
        Animation disapData2 = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190L);

        disapData1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                cartView.startAnimation(disapData2);
                cartView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        boolean allItemsRecipe = false;

        // Names (column 2) of products flagged as in the cart, used to check whether every missing
        // ingredient is already there.
        Cursor cartCursor = database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
        ArrayList<String> cartImagePaths = CursorListHelper.moveFirstAndCreateList(cartCursor);

        while (!cartCursor.isAfterLast()) CursorStringCollector.addColumnValue(cartCursor, 2, cartImagePaths);

        int foundItemCount = 0;

        for (String cartItem : missingIngredientNames) {
            if (cartImagePaths.contains(cartItem)) foundItemCount += 1;
        }

        // Counts per occurrence, so a name missing twice must match twice; with no missing names
        // this is also true, as 0 equals 0.
        if (foundItemCount == missingIngredientNames.size()) allItemsRecipe = true;

        // Some missing items not in the cart: icon at 35% opacity; all in the cart: full opacity;
        // nothing missing: neither branch runs and the icon keeps its layout visibility.
        if (!missingIngredientNames.isEmpty() && !allItemsRecipe) {
            cartView.setAlpha(0.35f);
            cartView.setVisibility(View.VISIBLE);
        } else if (allItemsRecipe && !missingIngredientNames.isEmpty()) {
            cartView.setAlpha(1.0f);
            cartView.setVisibility(View.VISIBLE);
        }

        // The listener gets the fade-out animation, whose end starts the fade-in set above.
        cartView.setOnClickListener(new CartClickListener(this, cartView, disapData1));

        cartCursor.close();

        cursorRecipe.close();
        otherRecipe.close();
        products.close();
        recipe.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(new IngredientAdapter(rootView.getContext(), displayPairs));

        rootView.findViewById(R.id.features).setOnClickListener(new ActivityClickListener(this));

        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isOnScreen = false;
    }

    /**
     * Clears ingredientLines but only appends to displayPairs, so callers clear displayPairs
     * first. For each index it reads the product's name (column 2) and category (column 1), then
     * that category's row, whose column 2 is printed after the amount. An amount of -1 shows the
     * taste text instead of a number. Example: amount 150, portionCount 2 gives "300" followed by
     * the label.
     */
    public void updateIngredientList() {
        ingredientLines.clear();

        // Iterates by amountList size and indexes ingredientIdList with the same i, so the id list
        // must be at least as long.
        for (int i = 0; i < amountList.size(); i++) {
            Cursor cursor1 = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(ingredientIdList.get(i))}, null);
            cursor1.moveToFirst();

            String product1 = cursor1.getString(2);
            String category = cursor1.getString(1);

            Cursor cursor2 = database.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{category}, null);
            cursor2.moveToFirst();

            if (amountList.get(i) != -1) {
                displayPairs.add(new Pair<>(FridgeActivity.capitalize(product1), amountFormat.format(amountList.get(i) * portionCount) + " " + cursor2.getString(2)));
                StringBuilder line = new StringBuilder();
                // The dotted filler is passed to PaddedTextBuilder for the name part; the scaled
                // amount and label are appended after it.
                PaddedTextBuilder.appendProductName(product1, line, "................");
                ingredientLines.add(line.append(amountFormat.format(amountList.get(i) * portionCount)).append(" ").append(cursor2.getString(2)).toString());
            } else {
                displayPairs.add(new Pair<>(FridgeActivity.capitalize(product1), getString(R.string.taste)));
                ingredientLines.add(FridgeActivity.capitalize(product1) + "................" + getString(R.string.taste));
            }

            cursor1.close();
            cursor2.close();
        }
    }
}
