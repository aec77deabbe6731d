/*
 * Shows the ingredients of the recipe whose title is on BannedRecipeActivity's title view, scaled
 * by a portion slider, and sets the state of a cart icon. onCreateView opens the database, parses
 * the recipe row's id list (column 4) and amount list (column 5) into ingredientIds and amounts,
 * and calls populateRows to build the rows shown by an IngredientAdapter and the static
 * ingredientLines text. Each slider change updates the static portions and rebuilds both lists.
 * The view then sorts the recipe's ingredients into fridge names and missing names, and sets the
 * cart icon's alpha from how many missing names are already in the cart.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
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
import app.listeners.ListParser;
import app.listeners.StringHelper;
import app.fridge.ui.IngredientAdapter;
import app.fridge.ui.PaddedTextBuilder;

import text.StringSplitter;
import text.NameNormalizer;
import database.DatabaseHelper;

/**
 * Fields are public and several are static, so portions, shoppingList, ingredientLines and
 * selectedRecipeName are shared by every instance and outlive any one view.
 */
public class BannedRecipeFragment extends androidx.fragment.app.Fragment {
    public View rootView;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * Set from the activity's title in onCreateView and used as the key for each recipes lookup.
     */
    public static String selectedRecipeName;
    public static ArrayList<String> shoppingList = new ArrayList<>();
    public String idsText;
    public String token;
    /**
     * Names of recipe ingredients whose product id is not among fridgeIds; the cart icon's state
     * is judged against this list.
     */
    public ArrayList<String> missingNames = new ArrayList<>();
    /**
     * Ids of product rows flagged is_in_fridge = 1, filled before the recipe's ingredients are
     * sorted into fridge and missing.
     */
    public ArrayList<Integer> fridgeIds = new ArrayList<>();
    /**
     * ingredientIds and amounts are matched by index: populateRows walks amounts and reads
     * ingredientIds at the same index, so the amount list must not be longer than the id list.
     */
    public ArrayList<Integer> ingredientIds;
    public ArrayList<Double> amounts;
    public String amountsText;
    public String amountBuffer;
    /**
     * At most one decimal; with the CEILING mode set in onCreateView, 2.54 shows as 2.6 and 3.0 as
     * 3.
     */
    public DecimalFormat formatter = new DecimalFormat("#.#");
    /**
     * Portion multiplier from the slider, reset to 1 on each view creation and applied to every
     * amount in populateRows.
     */
    public static Integer portions = 1;
    /**
     * Pairs of capitalized product name and amount text, handed to IngredientAdapter.
     */
    public ArrayList<Pair<String, String>> rows;
    /**
     * Plain-text form of each ingredient line, rebuilt by populateRows alongside rows.
     */
    public static ArrayList<String> ingredientLines = new ArrayList<>();

    public BannedRecipeFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rounding mode has to be set before populateRows first formats amounts.
        formatter.setRoundingMode(RoundingMode.CEILING);
        rootView = inflater.inflate(R.layout.fragment_ingreds_ban, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_ingreds);

        dbHelper = new DatabaseHelper(getContext());
        try {
            // An IOException while updating the database is rethrown as an Error, so the view is
            // not created after a failed update.
            dbHelper.updateDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }

        database = dbHelper.getWritableDatabase();

        Slider slider = rootView.findViewById(R.id.slider);
        // Each recipe opens at one portion, as its slider shows.
        portions = 1;
        TextView portions_tv = rootView.findViewById(R.id.portions);

        rows = new ArrayList<>();
        // The title text is the recipe key; the cast expects the view to hold a String.
        selectedRecipeName = (String) BannedRecipeActivity.recipeTitle.getText();
        Cursor cursor = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{selectedRecipeName}, null);
        // The recipe row must exist: if the query returns nothing, moveToFirst fails and the
        // getString calls below throw.
        cursor.moveToFirst();
        idsText = cursor.getString(4);
        token = "";
        ingredientIds = new ArrayList<>();
        // A trailing space flushes the last id, and the empty-token check skips repeated spaces,
        // so "12  7 3" yields [12, 7, 3].
        idsText = idsText + " ";
        for (int i = 0; i < idsText.length(); i++){
            if (idsText.charAt(i) == ' '){
                if (!token.equals("")){
                    ingredientIds.add(Integer.parseInt(token));
                    token = "";
                }
            } else {
                token += idsText.charAt(i);
            }
        }
        // Amounts are space-separated with a comma read as a decimal point. A token ending in a
        // dot stays in the buffer across the space, so "1,5 2. 5" yields [1.5, 2.5] rather than
        // three values.
        amountsText = cursor.getString(5);
        amountBuffer = "";
        amounts = new ArrayList<>();
        amountsText += " ";
        for (int i = 0; i < amountsText.length(); i++){
            if (amountsText.charAt(i) == ' '){
                if (!amountBuffer.equals("")){
                    if (amountBuffer.charAt(amountBuffer.length() - 1) != '.'){
                        amounts.add(Double.parseDouble(amountBuffer));
                        amountBuffer = "";
                    }

                }
            } else if (amountsText.charAt(i) == ','){
                amountBuffer += '.';
            } else {
                amountBuffer += amountsText.charAt(i);
            }
        }
        // populateRows appends, so rows is emptied before the first build.
        rows.clear();
        populateRows();
        Slider.OnChangeListener sliderChangeListener = new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                Slider s = (Slider) slider;
                // The slider value is truncated to an int for both the label and portions; rows
                // and ingredientLines are then rebuilt and a new adapter set, so the list shows
                // the current multiplier.
                portions_tv.setText(getString(R.string.portions) + " " + (int) value);
                portions = (int) value;
                rows.clear();
                populateRows();
                recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
                recyclerView.setAdapter(new IngredientAdapter(rootView.getContext(), rows));
            }
        };

        slider.addOnChangeListener(sliderChangeListener);

        Cursor cursor1 = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{selectedRecipeName});
        cursor1.moveToFirst();
        // The fridge-name list is cleared here and refilled below with the names of this recipe's
        // ingredients that are in the fridge.
        ButtonTagsFridge.fridgeNames.clear();
        Cursor fridgeCursor = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
        fridgeCursor.moveToFirst();
        // each call stores the id column and moves the cursor on
        while (!fridgeCursor.isAfterLast()){
            CursorIntCollector.collectIntColumn(fridgeCursor, 0, fridgeIds);
        }
        Cursor forbiddenCursor = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor1.getString(3)}, null);
        forbiddenCursor.moveToFirst();
        // The id column is split and walked character by character; a token is acted on only when
        // a space follows it, so an id at the very end is handled only if the split result ends in
        // a space.
        String ingredientIdsStr = StringSplitter.split(cursor1.getString(4), ' ');
        ArrayList<Integer> localIds = new ArrayList<>();
        String productName = "";
        for (int i = 0; i < ingredientIdsStr.length(); i++){
            if (ingredientIdsStr.charAt(i) == ' '){
                if (!productName.equals("")){
                    // Each id is parsed and checked against fridgeIds; the product row's column 2,
                    // the name also used in populateRows, goes to the fridge-name list when
                    // present and to missingNames otherwise.
                    int ingredId = ListParser.parseAndAdd(productName, localIds);
                    if (fridgeIds.contains(ingredId)) {
                        Cursor cursor2 = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(ingredId)}, null);
                        cursor2.moveToFirst();
                        ButtonTagsFridge.fridgeNames.add(cursor2.getString(2));
                    } else {
                        Cursor cursor2 = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(ingredId)}, null);
                        cursor2.moveToFirst();
                        missingNames.add(cursor2.getString(2));
                    }
                    productName = "";
                }
            } else{
                productName = StringHelper.appendCharAt(ingredientIdsStr, i, NameNormalizer.normalize(productName));
            }
        }
        // Passing through a HashSet drops duplicate entries and also the list's order.
        HashSet<String> removeDuplicates = new HashSet<>(shoppingList);
        shoppingList.clear();
        shoppingList.addAll(removeDuplicates);
        ImageView cart = rootView.findViewById(R.id.cart);

        // Two 190 ms fades; when fadeOut ends, its listener starts fadeIn and restores full
        // opacity, so running fadeOut gives a fade out and back in.
        Animation fadeOut = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190);
        Animation fadeIn = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                cart.startAnimation(fadeIn);
                cart.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // j counts missing names, duplicates included, that appear among the names of products
        // flagged is_in_cart = 1; cartEnabler is set when each one was found.
        boolean cartEnabler = false;
        int j = 0;
        Cursor inCart = database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
        ArrayList<String> cartProducts = CursorListHelper.moveFirstAndCreateList(inCart);
        // each call stores the name column and moves the cursor on
        while (!inCart.isAfterLast()) {
            CursorStringCollector.addColumnValue(inCart, 2, cartProducts);
        }
        for (String productString : missingNames){
            if (cartProducts.contains(productString)){
                j ++;
            }
        }
        // Example: missing [milk, eggs] with only milk in the cart gives j = 1, not 2, so the icon
        // shows at 0.35 alpha; with both in the cart it shows at full alpha. When missingNames is
        // empty, j = 0 matches, but neither branch runs and the icon's visibility is left as the
        // layout sets it.
        if (j == missingNames.size()){
            cartEnabler = true;
        }
        if (!missingNames.isEmpty() && !cartEnabler){
            cart.setAlpha(0.35f);
            cart.setVisibility(View.VISIBLE);
        } else if (cartEnabler && !missingNames.isEmpty()) {
            cart.setAlpha(1f);
            cart.setVisibility(View.VISIBLE);
        }
        cart.setOnClickListener(new CartClickListener(BannedRecipeFragment.this, cart, fadeOut));
        inCart.close();
        cursor.close();
        forbiddenCursor.close();
        fridgeCursor.close();
        cursor1.close();
        // The first list is built from the rows filled at one portion, before any slider change.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(new IngredientAdapter(rootView.getContext(), rows));
        View features = rootView.findViewById(R.id.features);
        features.setOnClickListener(new ActivityClickListener(BannedRecipeFragment.this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds rows and ingredientLines for the current portions; it clears ingredientLines
     * itself, but callers must clear rows first. Each index runs two lookups: the product by id
     * (column 1 category, column 2 name) and the category row, whose column 2 gives the unit text.
     */
    public void populateRows() {
        ingredientLines.clear();
        for (int i = 0; i < amounts.size(); i++){
            Cursor localCursor = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(ingredientIds.get(i))}, null);
            localCursor.moveToFirst();
            String productName = localCursor.getString(2);
            String category = localCursor.getString(1);
            Cursor categoryCursor = database.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{category}, null);
            categoryCursor.moveToFirst();
            // -1 marks an ingredient without a quantity, shown with the taste string instead.
            // Otherwise the amount is multiplied by portions and formatted: 0.25 at 3 portions is
            // 0.75, which CEILING rounds up to "0.8", followed by the unit.
            if (amounts.get(i) != -1){
                rows.add(new Pair<>(FridgeActivity.capitalize(productName),  formatter.format(amounts.get(i) * portions) + " " + categoryCursor.getString(2)));
                StringBuilder builder = new StringBuilder();
                // The plain-text line starts from the product name with the dot filler added by
                // PaddedTextBuilder, then the scaled amount and unit.
                PaddedTextBuilder.appendProductName(productName, builder, "................");
                ingredientLines.add(builder.append(formatter.format(amounts.get(i) * portions)).append(" ").append(categoryCursor.getString(2)).toString());
            } else{
                rows.add(new Pair<>(FridgeActivity.capitalize(productName), getString(R.string.taste)));
                ingredientLines.add(FridgeActivity.capitalize(productName)+ "................" + getString(R.string.taste));
            }
            // Both cursors are closed on each pass, so none stays open across the loop.
            localCursor.close();
            categoryCursor.close();
        }
    }
}
