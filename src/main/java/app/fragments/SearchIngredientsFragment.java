/*
 * Shows the ingredients of the recipe named in SearchRecipeActivity's title view, with amounts
 * scaled by a portion slider, and sets up a cart icon. onCreateView marks this fragment as on
 * screen, opens the database and parses the recipe's id and amount columns into parallel lists.
 * updateIngredientList turns those lists into adapter rows and dotted text lines in the static
 * ingredientLines, and the slider listener reruns it with a new portionCount. The recipe's
 * products are then sorted into fridge and missing names, and the missing ones are checked against
 * the cart to decide how the cart icon appears.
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
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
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

public class SearchIngredientsFragment extends Fragment {

    /**
     * Names of this recipe's fridge products, deduplicated and in no fixed order; static and
     * refilled on every onCreateView.
     */
    public static ArrayList<String> availableIngredientNames = new ArrayList<>();
    public static String recipeName;

    public String ingredientIDs, ingredientAmounts;
    public ArrayList<Integer> ingredientIdList;
    /**
     * Parallel with ingredientIdList: amountList's position i is the amount for the id at the same
     * position.
     */
    public ArrayList<Double> amountList;
    public String idBuffer, amountBuffer;

    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    /**
     * Amount multiplier; static, reset to 1 when the view is created and then taken from the
     * slider as an integer.
     */
    public static Integer portionCount = 1;
    /**
     * One plain-text line per ingredient, rebuilt alongside displayPairs.
     */
    public static ArrayList<String> ingredientLines = new ArrayList<>();

    public View rootView;
    public static boolean isOnScreen;

    public ArrayList<Pair<String, String>> displayPairs;
    /**
     * Names of recipe products not flagged as in the fridge, compared below with the cart
     * contents.
     */
    public ArrayList<String> missingIngredientNames = new ArrayList<>();

    /**
     * At most one decimal, rounded up after CEILING is set: 1.25 × 2 = 2.5 prints "2.5", 0.4 × 3 =
     * 1.2000000000000002 prints "1.3".
     */
    public DecimalFormat amountFormat = new DecimalFormat("#.#");
    public ArrayList<Integer> fridgeProductIds = new ArrayList<>();

    public SearchIngredientsFragment () {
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
        // This fragment claims the on-screen flag and clears those of MainIngredientsFragment and
        // ButtonTagsStarred; this class never sets its own flag back to false.
        MainIngredientsFragment.isOnScreen = false;
        ButtonTagsStarred.isOnScreen = false;
        ArrayList<String> productNames = GlobalProductNames.productNames;
        amountFormat.setRoundingMode(RoundingMode.CEILING);

        rootView = inflater.inflate(R.layout.fragment_search_ingreds_layout, ViewGroup, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_ingreds);

        dbHelper = new DatabaseHelper(getContext());

        try {
            // A failed update throws an Error, ending the app instead of reading an outdated
            // database.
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

        // The recipe is found by the title view's exact text, which must be set before this
        // fragment is created.
        recipeName = (String) SearchRecipeActivity.searchRecipeTextView.getText();

        Cursor cursorRecipe = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        cursorRecipe.moveToFirst();

        ingredientIDs = cursorRecipe.getString(4);
        idBuffer = "";
        ingredientIdList = new ArrayList<>();

        // The added space makes the loop flush the last id: "4 9" becomes "4 9 ", giving 4 and 9;
        // empty buffers between repeated spaces are skipped.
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

        // Amounts may use commas as decimal marks, which are turned into dots: "2,5 1" gives 2.5
        // and 1.0.
        ingredientAmounts += " ";

        for (int i = 0; i < ingredientAmounts.length(); i++) {
            if (ingredientAmounts.charAt(i) == ' ') {
                if (!amountBuffer.equals("")) {
                    // A token ending in a dot is kept and not cleared, so the next token is
                    // appended to it: "3, 5" becomes "3.5".
                    if (amountBuffer.charAt(amountBuffer.length() - 1) != '.') {
                        Double amount = Double.parseDouble(amountBuffer);
                        amountList.add(amount);

                        amountBuffer = "";
                    }
                }
            } else amountBuffer = ingredientAmounts.charAt(i) != ',' ? amountBuffer + ingredientAmounts.charAt(i) : amountBuffer + '.';
        }

        displayPairs.clear();
        // Build the list at one portion before any slider change.
        updateIngredientList();

        // Every change scales the original amounts by the new value, so moves never compound, and
        // sets a new adapter on the rebuilt rows.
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

        // Ids (column 0) of products flagged as in the fridge; the loop ends once the cursor
        // passes its last row.
        Cursor products = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
        products.moveToFirst();

        while (!products.isAfterLast()) CursorIntCollector.collectIntColumn(products, 0, fridgeProductIds);

        database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipe.getString(3)}, null).moveToFirst();

        // Each space-terminated token goes through ListParser.parseAndAdd; the product's name
        // (column 2) goes to the available list when its id is in the fridge, else to the missing
        // list.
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

        // The HashSet drops duplicate names; the list then follows set order.
        HashSet<String> uniqueValues = new HashSet<>(availableIngredientNames);

        availableIngredientNames.clear();
        availableIngredientNames.addAll(uniqueValues);

        ImageView cartView = rootView.findViewById(R.id.cart);

        // Fade out then in, 190 ms each; the fade-out's end starts the fade-in and sets full
        // opacity.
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

        // Names (column 2) of products flagged as in the cart.
        Cursor cartCursor = database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
        ArrayList<String> cartImagePaths = CursorListHelper.moveFirstAndCreateList(cartCursor);

        while (!cartCursor.isAfterLast()) CursorStringCollector.addColumnValue(cartCursor, 2, cartImagePaths);

        int foundItemCount = 0;

        for (String cartItem : missingIngredientNames) {
            if (cartImagePaths.contains(cartItem)) foundItemCount += 1;
        }

        // Each missing occurrence must be found; an empty missing list also counts as all found.
        if (foundItemCount == missingIngredientNames.size()) allItemsRecipe = true;

        // Partly in the cart: 35% opacity; fully in the cart: full opacity; nothing missing: the
        // icon keeps its layout visibility.
        if (!missingIngredientNames.isEmpty() && !allItemsRecipe) {
            cartView.setAlpha(0.35f);
            cartView.setVisibility(View.VISIBLE);
        } else if (allItemsRecipe && !missingIngredientNames.isEmpty()) {
            cartView.setAlpha(1.0f);
            cartView.setVisibility(View.VISIBLE);
        }

        // The click listener gets the fade-out, which chains into the fade-in above.
        cartView.setOnClickListener(new CartClickListener(this, cartView, disapData1));

        cursorRecipe.close();
        cartCursor.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(new IngredientAdapter(rootView.getContext(), displayPairs));

        rootView.findViewById(R.id.features).setOnClickListener(new ActivityClickListener(this));

        return rootView;
    }

    /**
     * Clears ingredientLines but not displayPairs, which callers clear first. Each ingredient's
     * product row gives its name (column 2) and category (column 1); the category row's column 2
     * is printed after the scaled amount. An amount of -1 shows the taste text instead. Example:
     * amount 0.5 with portionCount 3 prints "1.5".
     */
    public void updateIngredientList() {
        SearchIngredientsFragment.ingredientLines.clear();

        // Uses amountList's size and indexes ingredientIdList with the same i, so the id list must
        // be at least as long.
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
                PaddedTextBuilder.appendProductName(product1, line, "................");
                SearchIngredientsFragment.ingredientLines.add(line.append(amountFormat.format(amountList.get(i) * portionCount)).append(" ").append(cursor2.getString(2)).toString());
            } else {
                displayPairs.add(new Pair<>(FridgeActivity.capitalize(product1), getString(R.string.taste)));
                SearchIngredientsFragment.ingredientLines.add(FridgeActivity.capitalize(product1) + "................" + getString(R.string.taste));
            }

            cursor1.close();
            cursor2.close();
        }
    }
}
