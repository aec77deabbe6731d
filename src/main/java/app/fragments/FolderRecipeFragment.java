/*
 * Shows the ingredients of the recipe whose title is on FolderRecipeActivity's title view, scaled
 * by a portion slider, and sets the state of a cart icon. onCreateView raises the static
 * refreshRequested flag, opens the database, parses the recipe row's id list (column 4) and amount
 * list (column 5) into ingredientIds and amounts, and calls populateRows to fill the adapter rows
 * and the static ingredientLines text. Slider changes update the static portions and rebuild both
 * lists. The recipe's ingredients are then split into shoppingList (those in the fridge) and
 * missingNames, which decides the cart icon's alpha.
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
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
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
 * Fields are public and several are static, so portions, shoppingList, ingredientLines,
 * selectedFolderName and refreshRequested are shared by every instance and readable from other
 * classes.
 */
public class FolderRecipeFragment extends androidx.fragment.app.Fragment {
    public View rootView;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * Taken from the activity's title in onCreateView and used as the recipe_name key in each
     * recipes query.
     */
    public static String selectedFolderName;
    public static ArrayList<String> shoppingList = new ArrayList<>();
    /**
     * Ids of product rows flagged is_in_fridge = 1; each recipe ingredient is tested against this
     * list.
     */
    public ArrayList<Integer> fridgeIdList = new ArrayList<>();
    /**
     * Names of recipe ingredients not in the fridge; the cart icon's alpha depends on how many of
     * them are already in the cart.
     */
    public ArrayList<String> missingNames = new ArrayList<>();
    public String idsText;
    public String token;
    /**
     * ingredientIds and amounts are paired by index; populateRows loops over amounts and reads
     * ingredientIds at the same index, so the amount list must not be longer than the id list.
     */
    public ArrayList<Integer> ingredientIds;
    public String amountsText;
    public String amountBuffer;
    public ArrayList<Double> amounts;
    /**
     * One decimal at most; once CEILING is set in onCreateView, 1.21 is shown as 1.3 and 4.0 as 4.
     */
    public DecimalFormat formatter = new DecimalFormat("#.#");
    /**
     * Slider multiplier, reset to 1 on each view creation and applied to every amount in
     * populateRows.
     */
    public static Integer portions = 1;
    public ArrayList<Pair<String, String>> rows;
    public static ArrayList<String> ingredientLines = new ArrayList<>();
    /**
     * Set to true on each view creation.
     */
    public static boolean refreshRequested;

    public FolderRecipeFragment() {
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
        // The shared refresh flag is raised and the isActive flags of ButtonTagsFridge and
        // ButtonTagsRecipe are cleared before the view is built.
        refreshRequested = true;
        ButtonTagsFridge.isActive = false;
        ButtonTagsRecipe.isActive = false;
        ArrayList<String> products = GlobalProductNames.productNames;
        // CEILING must be in place before populateRows formats the first amounts.
        formatter.setRoundingMode(RoundingMode.CEILING);
        rootView = inflater.inflate(R.layout.fragment_folder_ingreds_layout, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_ingreds);

        dbHelper = new DatabaseHelper(getContext());
        try {
            // A failed database update is turned into an Error, ending view creation.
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
        // The cast expects the title view's text to be a String; that text is the lookup key.
        selectedFolderName = (String) FolderRecipeActivity.recipeTitleView.getText();
        Cursor cursor = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{selectedFolderName}, null);
        // The recipe must exist; with no matching row, moveToFirst fails and the getString calls
        // throw.
        cursor.moveToFirst();
        idsText = cursor.getString(4);
        token = "";
        ingredientIds = new ArrayList<>();
        // Appending a space lets the loop flush the final id, and empty tokens from doubled spaces
        // are skipped, so "4 9  15" gives [4, 9, 15].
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
        // A comma in an amount becomes a decimal point. A token that ends in a dot is not added at
        // the space and its buffer carries over, so "0,5 3. 5" gives [0.5, 3.5].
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
        // rows must be empty before populateRows, which only appends to it.
        rows.clear();
        populateRows();
        Slider.OnChangeListener sliderChangeListener = new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                Slider s = (Slider) slider;
                // The float value is truncated to an int for both the label and portions; both
                // lists are rebuilt and a fresh adapter is set on each change.
                portions_tv.setText(getString(R.string.portions) + " " + (int) value);
                portions = (int) value;
                rows.clear();
                populateRows();
                recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
                recyclerView.setAdapter(new IngredientAdapter(rootView.getContext(), rows));
            }
        };
        slider.addOnChangeListener(sliderChangeListener);

        Cursor cursor1 = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{selectedFolderName});
        cursor1.moveToFirst();
        // shoppingList is emptied here and refilled below with the names of this recipe's
        // ingredients whose ids are in fridgeIdList.
        shoppingList.clear();
        Cursor fridgeCursor = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
        fridgeCursor.moveToFirst();
        // each call stores the id column and moves the cursor on
        while (!fridgeCursor.isAfterLast()){
            CursorIntCollector.collectIntColumn(fridgeCursor, 0, fridgeIdList);
        }
        Cursor folderCursor = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor1.getString(3)}, null);
        folderCursor.moveToFirst();
        // The id column is split and scanned one character at a time; a token is handled only when
        // a space follows it, so the last id counts only if the split result ends in a space.
        String ingredientIdStr = StringSplitter.split(cursor1.getString(4), ' ');
        ArrayList<Integer> localIds = new ArrayList<>();
        String productName = "";
        for (int i = 0; i < ingredientIdStr.length(); i++){
            if (ingredientIdStr.charAt(i) == ' '){
                if (!productName.equals("")){
                    // The parsed id picks the target list: product name (column 2) goes to
                    // shoppingList when the id is in the fridge, and to missingNames otherwise;
                    // each lookup cursor is closed right after use.
                    int localId = ListParser.parseAndAdd(productName, localIds);
                    if (fridgeIdList.contains(localId)) {
                        Cursor localCursor = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(localId)}, null);
                        localCursor.moveToFirst();
                        shoppingList.add(localCursor.getString(2));
                        localCursor.close();
                    } else {
                        Cursor localCursor = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(localId)}, null);
                        localCursor.moveToFirst();
                        missingNames.add(localCursor.getString(2));
                        localCursor.close();
                    }
                    productName = "";
                }
            } else{
                productName = StringHelper.appendCharAt(ingredientIdStr, i, NameNormalizer.normalize(productName));
            }
        }
        // Routing through a HashSet removes duplicate names but also loses their order.
        HashSet<String> removeDuplicates = new HashSet<>(shoppingList);
        shoppingList.clear();
        shoppingList.addAll(removeDuplicates);
        ImageView cart = rootView.findViewById(R.id.cart);

        // Fades of 190 ms each; the end of fadeOut starts fadeIn and resets alpha to 1, so playing
        // fadeOut gives a fade out and back in.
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
        // j counts missing names, duplicates included, found among names of products flagged
        // is_in_cart = 1; cartEnabler is true when that count equals the number of missing names.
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
        // Example: missing [flour, butter] with only butter in the cart gives j = 1, so the icon
        // is shown dimmed at 0.35; both in the cart give full alpha. An empty missingNames also
        // sets cartEnabler, yet neither branch runs and visibility stays as the layout sets it.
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
        cart.setOnClickListener(new CartClickListener(FolderRecipeFragment.this, cart, fadeOut));
        inCart.close();
        cursor.close();
        folderCursor.close();
        fridgeCursor.close();
        cursor1.close();
        // The first list uses the rows built at one portion.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(new IngredientAdapter(rootView.getContext(), rows));
        View features = rootView.findViewById(R.id.features);
        features.setOnClickListener(new ActivityClickListener(FolderRecipeFragment.this));
        return rootView;
    }

    /**
     * Rebuilds rows and ingredientLines for the current portions; ingredientLines is cleared here,
     * rows by the caller. For each index it reads the product by id (column 1 category, column 2
     * name), then the category row, whose column 2 is the unit text.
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
            // An amount of -1 is shown as the taste string instead of a quantity. Otherwise the
            // amount times portions is formatted: 0.4 at 2 portions is 0.8, and 1.25 at 1 portion
            // rounds up to "1.3".
            if (amounts.get(i) != -1){
                rows.add(new Pair<>(FridgeActivity.capitalize(productName),  formatter.format(amounts.get(i) * portions) + " " + categoryCursor.getString(2)));
                StringBuilder builder = new StringBuilder();
                // The text line begins with the product name and the dot filler added by
                // PaddedTextBuilder, followed by the scaled amount and unit.
                PaddedTextBuilder.appendProductName(productName, builder, "................");
                ingredientLines.add(builder.append(formatter.format(amounts.get(i) * portions)).append(" ").append(categoryCursor.getString(2)).toString());
            } else{
                rows.add(new Pair<>(FridgeActivity.capitalize(productName), getString(R.string.taste)));
                ingredientLines.add(FridgeActivity.capitalize(productName)+ "................" + getString(R.string.taste));
            }
            // The per-ingredient cursors are closed before the next pass opens new ones.
            localCursor.close();
            categoryCursor.close();
        }
    }
}
