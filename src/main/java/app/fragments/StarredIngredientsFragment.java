/*
 * Shows the ingredients of the recipe whose name is in StarredRecipeActivity's title view, scaled
 * by a portion slider. It also shows a cart icon that reflects whether the missing ingredients are
 * already in the cart. onCreateView parses the recipe's space-separated product ids (column 4) and
 * per-portion amounts (column 5) into parallel lists, and refreshDisplayLines turns them into
 * listItems for the adapter and into text lines in the static displayLines. Moving the slider
 * updates the static portions and rebuilds both lists and a new adapter. The recipe's products are
 * then split by whether they are flagged in the fridge, and the cart icon is dimmed or shown at
 * full alpha depending on how many missing products are flagged in the cart.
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
import com.fenreto.fridgex.Activity.StarredRecipeActivity;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

import app.fridge.ui.IngredientAdapter;
import app.fridge.ui.PaddedTextBuilder;
import database.DatabaseHelper;
import app.listeners.ActivityClickListener;
import app.listeners.CartClickListener;
import app.listeners.CursorStringCollector;
import app.listeners.CursorIntCollector;
import app.listeners.CursorListHelper;
import app.listeners.FadeAnimations;
import app.listeners.ListParser;
import app.listeners.StringHelper;

public class StarredIngredientsFragment extends Fragment {

    public String idsText;
    public String currentToken;
    public ArrayList<Integer> ingredientIds;
    /**
     * Names of the recipe's products that are in the fridge, made unique after the split; static
     * and cleared on each onCreateView.
     */
    public static ArrayList<String> ingredientsInFridge = new ArrayList<>();
    /**
     * Multiplier applied to every amount, set from the slider's value as a whole number.
     */
    public static Integer portions = 1;
    public String amountsText;
    public String currentToken2;
    public ArrayList<Double> amounts;
    public ArrayList<String> missingIngredients = new ArrayList<>();
    public ArrayList<Integer> productFridgeIds = new ArrayList<>();
    /**
     * At most one decimal place, rounded up through the CEILING mode set in onCreateView: 0.25 × 3
     * = 0.75 prints as 0.8, and 2.0 prints as 2.
     */
    public DecimalFormat df = new DecimalFormat("#.#");

    /**
     * One text line per ingredient: the name followed by dots, then the scaled amount and its
     * unit, or the taste text.
     */
    public static ArrayList<String> displayLines = new ArrayList<>();

    public SQLiteDatabase db;
    public View view;
    public DatabaseHelper dbHelper;
    /**
     * Pairs of capitalized name and amount text shown by IngredientAdapter; cleared before every
     * refresh.
     */
    public ArrayList<Pair<String,String>> listItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        ButtonTagsFridge.isSelected = false;
        ButtonTagsRecipe.isSelected = false;
        ButtonTagsStarred.isSelected = false;

        // Must be set before refreshDisplayLines formats the amounts below.
        df.setRoundingMode(RoundingMode.CEILING);

        view = layoutInflater.inflate(R.layout.fragment_starred_ingreds_layout, viewGroup, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_ingreds);

        dbHelper = new DatabaseHelper(getContext());
        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        final Slider slider = view.findViewById(R.id.slider);
        // Each recipe opens at one portion, as its slider shows.
        portions = 1;
        final TextView portionsText = view.findViewById(R.id.portions);

        db = dbHelper.getWritableDatabase();

        listItems = new ArrayList<>();

        // The recipe is looked up by the text of the title view, so that view must already hold
        // the name when this view is created.
        String recipeName = (String) StarredRecipeActivity.recipeNameView.getText();
        Cursor cursor = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName},null);
        cursor.moveToFirst();

        // Space-separated product ids of the recipe
        idsText = cursor.getString(4);
        currentToken = "";
        ingredientIds = new ArrayList<>();

        // The trailing space ends the last token so the loop adds it, and repeated spaces leave
        // empty tokens that are skipped; "12  7" gives 12 and 7.
        idsText = idsText + " ";
        for(int i = 0; i < idsText.length(); i++){
            if(idsText.charAt(i) == ' '){
                if(!currentToken.equals("")){
                    Integer val = Integer.parseInt(currentToken);
                    ingredientIds.add(val);
                    currentToken = "";
                }
            } else {
                currentToken = StringHelper.appendCharAt(idsText, i, new StringBuilder(currentToken));
            }
        }

        // Space-separated amounts per portion; a comma is read as the decimal point
        amountsText = cursor.getString(5);
        currentToken2 = "";
        amounts = new ArrayList<>();

        amountsText = amountsText + " ";
        for(int i = 0; i < amountsText.length(); i++){
            if(amountsText.charAt(i) == ' '){
                if(!currentToken2.equals("")){
                    // With the text "0,5 -1" the list becomes 0.5 and -1.0.
                    Double val = Double.parseDouble(currentToken2);
                    amounts.add(val);
                    currentToken2 = "";
                }
            } else {
                currentToken2 = new StringBuilder(currentToken2)
                        .append(amountsText.charAt(i) == ',' ? '.' : amountsText.charAt(i))
                        .toString();
            }
        }

        listItems.clear();
        // refreshDisplayLines pairs amounts with ingredientIds by index, so the recipe must list
        // at least as many ids as amounts.
        refreshDisplayLines();

        final Slider.OnChangeListener listener = new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider o, float v, boolean b) {
                // The float value is cast to int, so only whole portions are used.
                portionsText.setText(getString(R.string.portions) + " " + (int) v);
                portions = (int) v;

                listItems.clear();
                refreshDisplayLines();

                recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                // A new adapter is set over the rebuilt listItems instead of notifying the
                // existing one.
                recyclerView.setAdapter(new IngredientAdapter(view.getContext(), listItems));
            }
        };

        slider.addOnChangeListener(listener);

        Cursor cur = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName});
        cur.moveToFirst();

        ingredientsInFridge.clear();

        Cursor cf = db.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",null);
        cf.moveToFirst();
        while(!cf.isAfterLast()) CursorIntCollector.collectIntColumn(cf, 0, productFridgeIds);

        Cursor cursor3 = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cur.getString(3)},null);
        cursor3.moveToFirst();

        String ingredsText3 = cur.getString(4) + ' ';
        ArrayList<Integer> elementsOfCompNumsArray3 = new ArrayList<>();

        // Sort the recipe's products into those in the fridge and those missing
        String currentToken = "";
        for(int i = 0; i < ingredsText3.length(); i++){
            if(ingredsText3.charAt(i) != ' '){
                currentToken = StringHelper.appendCharAt(ingredsText3, i, new StringBuilder(currentToken));
            } else {
                if(!currentToken.equals("")){
                    Cursor productCursor;
                    String ingredActualName;
                    Integer value = ListParser.parseAndAdd(currentToken, elementsOfCompNumsArray3);

                    // The parsed id is compared with the fridge ids collected above to choose the
                    // list it goes into.
                    if(productFridgeIds.contains(value)) {
                        productCursor = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(value)}, null);

                        productCursor.moveToFirst();
                        ingredActualName = productCursor.getString(2);
                        ingredientsInFridge.add(ingredActualName);
                    } else {
                        productCursor = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(value)}, null);

                        productCursor.moveToFirst();
                        ingredActualName = productCursor.getString(2);
                        missingIngredients.add(ingredActualName);

                    }

                    productCursor.close();
                    currentToken = "";
                }
            }
        }

        // The HashSet removes duplicate names, so a product listed twice in the recipe appears
        // once, and the order afterwards is the set's order rather than the recipe's.
        HashSet<String> ingredsSet = new HashSet<>(ingredientsInFridge);
        ingredientsInFridge.clear();
        ingredientsInFridge.addAll(ingredsSet);

        ImageView cartView = view.findViewById(R.id.cart);

        // When fadeOut ends, fadeIn starts and alpha is set to 1, so after the two 190 ms
        // animations the icon is left fully opaque.
        Animation fadeOut = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190L);
        final Animation fadeIn = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190L);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                cartView.startAnimation(fadeIn);
                cartView.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationStart(Animation animation) { }
        });

        Boolean isInCart = false;

        Cursor cursor2 = db.rawQuery("SELECT * FROM products WHERE is_in_cart = 1",null);
        ArrayList<String > cartProductsList = CursorListHelper.moveFirstAndCreateList(cursor2);

        // Fills cartProductsList with column 2, the name, of every product flagged as in the cart.
        while(!cursor2.isAfterLast()){
            CursorStringCollector.addColumnValue(cursor2, 2,cartProductsList);
        }

        // Counts the missing products whose name is in the cart list; equal counts mean every
        // missing product is in the cart. With no missing products both counts are 0, so isInCart
        // is true but neither branch below shows the icon.
        int hit = 0;
        for (String i : missingIngredients) {
            if (cartProductsList.contains(i)) {
                hit++;
            }
        }

        if(hit == missingIngredients.size()){
            isInCart = true;
        }
        // Dimmed while some missing products are not yet in the cart
        if (!missingIngredients.isEmpty() && !isInCart) {
            cartView.setAlpha(0.35f);
            cartView.setVisibility(View.VISIBLE);
        }
        else if (isInCart && !missingIngredients.isEmpty()){
            cartView.setAlpha(1f);
            cartView.setVisibility(View.VISIBLE);

        }

        cartView.setOnClickListener(new CartClickListener(this, cartView, fadeOut));

        // Cursors are closed only after the cart check, because the lists above are filled from
        // them.
        cursor2.close();

        cursor.close();
        cursor3.close();
        cf.close();
        cur.close();

        View featuresButton = view.findViewById(R.id.features);
        featuresButton.setOnClickListener(new ActivityClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new IngredientAdapter(view.getContext(), listItems));

        return view;
    }

    /**
     * Rebuilds listItems and displayLines from amounts, ingredientIds and portions. Only
     * displayLines is cleared here, so each caller clears listItems first.
     */
    public void refreshDisplayLines(){
        displayLines.clear();
        for(int i = 0; i < amounts.size(); i++){
            // The product row gives the name (column 2) and the category (column 1); column 2 of
            // the category row is the unit text printed after the amount.
            Cursor cursor = db.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(ingredientIds.get(i))},null);
            cursor.moveToFirst();

            String actualName = cursor.getString(2);

            String cat = cursor.getString(1);
            Cursor cursor2 = db.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{cat}, null);
            cursor2.moveToFirst();

            // An amount of -1 marks a product added to taste
            if(amounts.get(i) != -1){
                // Example: an amount of 0.25 at 3 portions is 0.75, which df shows as 0.8,
                // followed by the category's unit.
                listItems.add(new Pair<>(FridgeActivity.capitalize(actualName), df.format(amounts.get(i) * portions) + " " + cursor2.getString(2)));
                StringBuilder line = new StringBuilder();
                PaddedTextBuilder.appendProductName(actualName, line, "................");
                displayLines.add(line.append(df.format(amounts.get(i) * portions)).append(" ").append(cursor2.getString(2)).toString());
            } else {
                listItems.add(new Pair<>(FridgeActivity.capitalize(actualName), getString(R.string.taste)));
                // Taste lines join the capitalized name and a fixed run of dots directly, instead
                // of building the line through PaddedTextBuilder.
                displayLines.add(FridgeActivity.capitalize(actualName) + "................" + getString(R.string.taste));
            }

            cursor.close();
            cursor2.close();
        }
    }
}
