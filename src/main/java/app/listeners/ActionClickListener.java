/*
 * Handles clicks for several screens with one listener class. Each constructor stores its screen,
 * adapter or settings fragment, plus two captured objects, as plain Objects and fixes a kind
 * number; onClick switches on that number and casts them back. Kinds 0 and 5 open a clear dialog
 * for the banned or starred lists. Kinds 1 to 4 and 6 build a plain-text recipe from static fields
 * of the matching activity and ingredients fragment and offer share or copy. Kind 7 toggles a cart
 * product's bought state in the database, and kinds 8 to 12 read the current step aloud. Those
 * static fields must already be filled when the click arrives.
 */
package app.listeners;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;
import com.fenreto.fridgex.R;

import app.fragments.BannedProductsFragment;
import app.fragments.BannedRecipeFragment;
import app.fragments.BannedRecipesFragment2;
import app.fragments.CellSettings;
import app.fragments.ColumnSettings;
import app.fragments.FolderRecipeFragment;
import app.fragments.FooterSettings;
import app.fragments.HeaderSettings;
import app.fragments.MainIngredientsFragment;
import app.fragments.RowSettings;
import app.fragments.SearchIngredientsFragment;
import app.fragments.StarredIngredientsFragment;
import app.fragments.StarredProductsFragment;
import app.fragments.StarredRecipesFragment;
import app.fridge.ui.CartAdapter2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The kind numbers are not in constructor order: HeaderSettings gets 11, FooterSettings 12,
 * ColumnSettings 8, RowSettings 9 and CellSettings 10. Each value from 0 to 12 belongs to exactly
 * one constructor and has exactly one case in onClick.
 */
public final class ActionClickListener implements View.OnClickListener {

    // Selects which action onClick performs and how host and the captured values are read.
    public final int kind;
    /**
     * The activity, adapter or settings fragment that built the listener. onClick casts it back to
     * the type that its kind implies.
     */
    public final Object host;
    public final Object primary; // ImageView, ArrayList, tab or product name depending on kind
    /**
     * For the recipe kinds the Cursor is read at click time, not at construction, so it must still
     * be open and positioned on the recipe's row when the user taps.
     */
    public final Object secondary; // ImageView, Cursor, tab or view holder depending on kind
    /**
     * Started on a different view in some kinds: the tapped icon for recipe and speech kinds, a
     * static trash icon for kinds 0 and 5, and the cart's fridge back button for kind 7.
     */
    public final Animation anim;

    /**
     * The two tabs are passed unchanged to the dialog listeners, together with a mode number, when
     * the clear dialog is built.
     */
    public ActionClickListener(BannedActivity activity, Animation anim, TabLayout.Tab tabBan, TabLayout.Tab tabPro) { kind = 0; host = activity; this.anim = anim; primary = tabBan; secondary = tabPro; }
    public ActionClickListener(BannedRecipeActivity activity, ImageView icon, Animation anim, Cursor cursor) { kind = 1; host = activity; primary = icon; this.anim = anim; secondary = cursor; }
    public ActionClickListener(FolderRecipeActivity activity, ImageView icon, Animation anim, Cursor cursor) { kind = 2; host = activity; primary = icon; this.anim = anim; secondary = cursor; }
    public ActionClickListener(MainRecipeActivity activity, ImageView icon, Animation anim, Cursor cursor) { kind = 3; host = activity; primary = icon; this.anim = anim; secondary = cursor; }
    public ActionClickListener(SearchRecipeActivity activity, ImageView icon, Animation anim, Cursor cursor) { kind = 4; host = activity; primary = icon; this.anim = anim; secondary = cursor; }
    public ActionClickListener(StarredActivity activity, Animation anim, TabLayout.Tab tabRec, TabLayout.Tab tabPro) { kind = 5; host = activity; this.anim = anim; primary = tabRec; secondary = tabPro; }
    public ActionClickListener(StarredRecipeActivity activity, ImageView icon, Animation anim, Cursor cursor) { kind = 6; host = activity; primary = icon; this.anim = anim; secondary = cursor; }
    /**
     * Only the product name is kept. The row is queried again on every click, so the current
     * database value decides which way the toggle goes.
     */
    public ActionClickListener(CartAdapter2 adapter, String productName, CartAdapter2.ProductViewHolder holder, Animation anim) { kind = 7; host = adapter; primary = productName; secondary = holder; this.anim = anim; }
    public ActionClickListener(HeaderSettings fs, ArrayList items, ImageView iv, Animation anim) { kind = 11; host = fs; primary = items; secondary = iv; this.anim = anim; }
    public ActionClickListener(FooterSettings fs, ArrayList items, ImageView iv, Animation anim) { kind = 12; host = fs; primary = items; secondary = iv; this.anim = anim; }
    public ActionClickListener(ColumnSettings cs, ArrayList items, ImageView iv, Animation anim) { kind = 8; host = cs; primary = items; secondary = iv; this.anim = anim; }
    public ActionClickListener(RowSettings rs, ArrayList items, ImageView iv, Animation anim) { kind = 9; host = rs; primary = items; secondary = iv; this.anim = anim; }
    public ActionClickListener(CellSettings cs, ArrayList items, ImageView iv, Animation anim) { kind = 10; host = cs; primary = items; secondary = iv; this.anim = anim; }

    @Override
    public void onClick(View v) {
        // Each kind set by a constructor has a case here. Any other value would fall through the
        // switch and do nothing.
        switch (kind) {
            case 0: {
                BannedActivity activity = (BannedActivity) host;
                // While this static flag is set, the click is ignored completely, without even the
                // animation.
                if (BannedActivity.pendingUpdate) break;
                // The animation runs on the activity's static trash icon, not on the view passed
                // in.
                BannedActivity.trashIcon.startAnimation(anim);
                MaterialAlertDialogBuilder alertDialogBuilder;
                // The product list counts as empty when it has no items or when its first item is
                // the emptyHint placeholder. Example: recipes [r1] with products [emptyHint] skips
                // this branch and takes the next (recipes only). Both lists empty reaches the
                // toast.
                if (
                        !BannedRecipesFragment2.bannedRecipes.isEmpty() &&
                                !BannedProductsFragment.bannedItems.isEmpty() &&
                                !BannedProductsFragment.bannedItems.get(0).name.equals(BannedProductsFragment.emptyHint)
                ) {
                    // The three-button variant: recipes (mode 0, primary tab), products (mode 1,
                    // secondary tab) and all. Each choice gets its own listener.
                    alertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme3);
                    String clearBannedText = activity.getString(R.string.clearBanned);
                    alertDialogBuilder.setTitle(clearBannedText);
                    alertDialogBuilder.setBackground(activity.getDrawable(R.drawable.alert));
                    alertDialogBuilder.setPositiveButton(activity.getString(R.string.recipes), new BannedDialogListener(activity, (TabLayout.Tab) primary, 0));
                    alertDialogBuilder.setNegativeButton(activity.getString(R.string.products), new BannedDialogListener(activity, (TabLayout.Tab) secondary, 1));
                    alertDialogBuilder.setNeutralButton(activity.getString(R.string.all), new MultiActionDialogListener(activity));
                } else if (
                        !BannedRecipesFragment2.bannedRecipes.isEmpty() &&
                                (BannedProductsFragment.bannedItems.isEmpty() ||
                                BannedProductsFragment.bannedItems.get(0).name.equals(BannedProductsFragment.emptyHint))
                ) {
                    alertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme);
                    String clearBannedText = activity.getString(R.string.clearBannedRecipes);
                    alertDialogBuilder.setTitle(clearBannedText);
                    alertDialogBuilder.setBackground(activity.getDrawable(R.drawable.alert));
                    // Clearing recipes selects the recipes (primary) tab, as in the first branch, paired
                    // with mode 2.
                    alertDialogBuilder.setPositiveButton(activity.getString(R.string.clear), new BannedDialogListener(activity, (TabLayout.Tab) primary, 2));
                    // A null listener leaves the button as a plain dismiss that changes nothing.
                    alertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel), null);
                } else if (
                        BannedRecipesFragment2.bannedRecipes.isEmpty() &&
                                !BannedProductsFragment.bannedItems.isEmpty() &&
                                !BannedProductsFragment.bannedItems.get(0).name.equals(BannedProductsFragment.emptyHint)
                ) {
                    alertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme);
                    String clearBannedText = activity.getString(R.string.clearBannedProducts);
                    alertDialogBuilder.setTitle(clearBannedText);
                    alertDialogBuilder.setBackground(activity.getDrawable(R.drawable.alert));
                    // Clearing products selects the products (secondary) tab, paired
                    // with mode 3.
                    alertDialogBuilder.setPositiveButton(activity.getString(R.string.clear), new BannedDialogListener(activity, (TabLayout.Tab) secondary, 3));
                    alertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel), null);
                } else {
                    // No dialog is built here, and the break skips show. That is also why
                    // alertDialogBuilder is definitely assigned wherever show is reached.
                    Toast.makeText(activity, activity.getString(R.string.clearErrorBannedAll), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only from one of the three branches above, each of which has set title,
                // background and buttons.
                alertDialogBuilder.show();
                break;
            }
            case 1: {
                BannedRecipeActivity activity = (BannedRecipeActivity) host;
                ImageView menu_option = (ImageView) primary;
                menu_option.startAnimation(anim);
                // Each ingredient line gets its own trailing newline. An empty ingredient list
                // yields an empty string.
                String ingredients = "";
                for (String s : BannedRecipeFragment.ingredientLines) ingredients += s + '\n';
                // Column 8 of the cursor's current row supplies the instruction text. A null value
                // there would make split throw.
                String instructions = ((Cursor) secondary).getString(8);
                // Example: "Boil\nServe" splits into ["Boil", "Serve"], and the loop below turns
                // that into "Boil\n\nServe\n\n", a blank line after each step. Trailing empty
                // pieces are dropped by split.
                String[] step = instructions.split("\n");
                ArrayList<String> instructionsList = new ArrayList<>(Arrays.asList(step));
                String instr = "";
                for (String s : instructionsList) instr += s + '\n' + "\n";
                // The nutrition indices follow the labels: 0 is time, 1 is calories, 5 is
                // category, 2 is proteins, 3 is fats and 4 is carbohydrates. The list therefore
                // needs at least six entries. Each recipe case reads the portion count from its
                // own screen's ingredients fragment (here BannedRecipeFragment).
                String sharedText = BannedRecipeActivity.recipeName + "\n\n\n" + activity.getString(R.string.timeCook) + "............." + BannedRecipeActivity.recipeDetails.get(0) + activity.getString(R.string.minutes) + '\n'
                        + activity.getString(R.string.cal) + "............." + BannedRecipeActivity.recipeDetails.get(1) + activity.getString(R.string.calories) + '\n'
                        + activity.getString(R.string.category) + "............." + BannedRecipeActivity.recipeDetails.get(5) + '\n' + activity.getString(R.string.proteins)
                        + "............." + BannedRecipeActivity.recipeDetails.get(2) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.fats)
                        + "............." + BannedRecipeActivity.recipeDetails.get(3) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.carbohydrates)
                        + "............." + BannedRecipeActivity.recipeDetails.get(4) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.portions) + ' '
                        + BannedRecipeFragment.portions + "\n\n\n" + ingredients + "\n\n" + instr;
                // Both buttons receive the same text. Mode 0 goes to the share button and mode 1
                // to the copy button.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme2);
                String shareText = activity.getString(R.string.sharing);
                builder.setTitle(shareText);
                builder.setBackground(activity.getDrawable(R.drawable.alert));
                builder.setPositiveButton(activity.getString(R.string.share), new ShareOrCopyListener(activity, sharedText, 0));
                builder.setNegativeButton(activity.getString(R.string.copy), new ShareOrCopyListener(activity, sharedText, 1));
                builder.show();
                break;
            }
            // Same text layout as kind 1, but every value comes from FolderRecipeActivity and
            // FolderRecipeFragment, and the buttons use RecipeShareDialogListener.
            case 2: {
                FolderRecipeActivity activity = (FolderRecipeActivity) host;
                ImageView menu_option = (ImageView) primary;
                menu_option.startAnimation(anim);
                String ingredients = "";
                // Ingredient lines and the portion count below come from FolderRecipeFragment.
                for (String s : FolderRecipeFragment.ingredientLines) ingredients += s + '\n';
                // Instructions again come from column 8 of the captured cursor's current row.
                String instructions = ((Cursor) secondary).getString(8);
                String[] step = instructions.split("\n");
                ArrayList<String> instructionsList = new ArrayList<>(Arrays.asList(step));
                String instr = "";
                for (String s : instructionsList) instr += s + '\n' + "\n";
                String sharedText = FolderRecipeActivity.recipeName + "\n\n\n" + activity.getString(R.string.timeCook) + "............." + FolderRecipeActivity.recipeDetails.get(0) + activity.getString(R.string.minutes) + '\n'
                        + activity.getString(R.string.cal) + "............." + FolderRecipeActivity.recipeDetails.get(1) + activity.getString(R.string.calories) + '\n'
                        + activity.getString(R.string.category) + "............." + FolderRecipeActivity.recipeDetails.get(5) + '\n' + activity.getString(R.string.proteins)
                        + "............." + FolderRecipeActivity.recipeDetails.get(2) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.fats)
                        + "............." + FolderRecipeActivity.recipeDetails.get(3) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.carbohydrates)
                        + "............." + FolderRecipeActivity.recipeDetails.get(4) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.portions) + ' '
                        + FolderRecipeFragment.portions + "\n\n\n" + ingredients + "\n\n" + instr;
                // Share gets mode 0 and copy gets mode 1, both with the text built above.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme2);
                String shareText = activity.getString(R.string.sharing);
                builder.setTitle(shareText);
                builder.setBackground(activity.getDrawable(R.drawable.alert));
                builder.setPositiveButton(activity.getString(R.string.share), new RecipeShareDialogListener(activity, sharedText, 0));
                builder.setNegativeButton(activity.getString(R.string.copy), new RecipeShareDialogListener(activity, sharedText, 1));
                builder.show();
                break;
            }
            // Same text layout as kind 1. Here the details come from
            // MainRecipeActivity.ingredientList, read with the same indices: 0 time, 1 calories, 5
            // category, 2 proteins, 3 fats, 4 carbohydrates. It needs at least six entries.
            case 3: {
                MainRecipeActivity activity = (MainRecipeActivity) host;
                ImageView menu_option = (ImageView) primary;
                menu_option.startAnimation(anim);
                String ingredients = "";
                for (String s : MainIngredientsFragment.ingredientLines) ingredients += s + '\n';
                String instructions = ((Cursor) secondary).getString(8);
                String[] step = instructions.split("\n");
                ArrayList<String> instructionsList = new ArrayList<>(Arrays.asList(step));
                String instr = "";
                for (String s : instructionsList) instr += s + '\n' + "\n";
                // The portion count comes from MainIngredientsFragment.portionCount, not from a
                // field named portions as in kinds 1, 2 and 6.
                String sharedText = MainRecipeActivity.recipeName + "\n\n\n" + activity.getString(R.string.timeCook) + "............." + MainRecipeActivity.ingredientList.get(0) + activity.getString(R.string.minutes) + '\n'
                        + activity.getString(R.string.cal) + "............." + MainRecipeActivity.ingredientList.get(1) + activity.getString(R.string.calories) + '\n'
                        + activity.getString(R.string.category) + "............." + MainRecipeActivity.ingredientList.get(5) + '\n' + activity.getString(R.string.proteins)
                        + "............." + MainRecipeActivity.ingredientList.get(2) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.fats)
                        + "............." + MainRecipeActivity.ingredientList.get(3) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.carbohydrates)
                        + "............." + MainRecipeActivity.ingredientList.get(4) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.portions) + ' '
                        + MainIngredientsFragment.portionCount + "\n\n\n" + ingredients + "\n\n" + instr;
                // The buttons here use RecipeShareListener, with mode 0 for share and mode 1 for
                // copy.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme2);
                String shareText = activity.getString(R.string.sharing);
                builder.setTitle(shareText);
                builder.setBackground(activity.getDrawable(R.drawable.alert));
                builder.setPositiveButton(activity.getString(R.string.share), new RecipeShareListener(activity, sharedText, 0));
                builder.setNegativeButton(activity.getString(R.string.copy), new RecipeShareListener(activity, sharedText, 1));
                builder.show();
                break;
            }
            // Search screen version of the same text. Details come from
            // SearchRecipeActivity.ingredientList using the index order of kind 3, and lines and
            // portions come from SearchIngredientsFragment.
            case 4: {
                SearchRecipeActivity activity = (SearchRecipeActivity) host;
                ImageView menu_option = (ImageView) primary;
                menu_option.startAnimation(anim);
                String ingredients = "";
                for (String s : SearchIngredientsFragment.ingredientLines) ingredients += s + '\n';
                String instructions = ((Cursor) secondary).getString(8);
                String[] step = instructions.split("\n");
                ArrayList<String> instructionsList = new ArrayList<>(Arrays.asList(step));
                String instr = "";
                for (String s : instructionsList) instr += s + '\n' + "\n";
                // The list needs at least six entries, or get(5) throws before any dialog appears.
                String sharedText = SearchRecipeActivity.recipeName + "\n\n\n" + activity.getString(R.string.timeCook) + "............." + SearchRecipeActivity.ingredientList.get(0) + activity.getString(R.string.minutes) + '\n'
                        + activity.getString(R.string.cal) + "............." + SearchRecipeActivity.ingredientList.get(1) + activity.getString(R.string.calories) + '\n'
                        + activity.getString(R.string.category) + "............." + SearchRecipeActivity.ingredientList.get(5) + '\n' + activity.getString(R.string.proteins)
                        + "............." + SearchRecipeActivity.ingredientList.get(2) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.fats)
                        + "............." + SearchRecipeActivity.ingredientList.get(3) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.carbohydrates)
                        + "............." + SearchRecipeActivity.ingredientList.get(4) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.portions) + ' '
                        + SearchIngredientsFragment.portionCount + "\n\n\n" + ingredients + "\n\n" + instr;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme2);
                String shareText = activity.getString(R.string.sharing);
                builder.setTitle(shareText);
                builder.setBackground(activity.getDrawable(R.drawable.alert));
                // ShareCopyClickListener takes the text with mode 0 for share and mode 1 for copy.
                builder.setPositiveButton(activity.getString(R.string.share), new ShareCopyClickListener(activity, sharedText, 0));
                builder.setNegativeButton(activity.getString(R.string.copy), new ShareCopyClickListener(activity, sharedText, 1));
                builder.show();
                break;
            }
            // Mirrors kind 0 for the starred lists. It uses the starred pending flag, trash icon
            // and lists, and the same three-way emptiness test with emptyHint as the placeholder
            // row.
            case 5: {
                StarredActivity activity = (StarredActivity) host;
                // A set pendingUpdate flag suppresses the whole click, as in kind 0.
                if (StarredActivity.pendingUpdate) break;
                StarredActivity.trashStarred.startAnimation(anim);
                MaterialAlertDialogBuilder builder;
                if (!StarredRecipesFragment.starredRecipes.isEmpty() &&
                        !StarredProductsFragment.starredProducts.isEmpty() &&
                        !StarredProductsFragment.starredProducts.get(0).name.equals(StarredProductsFragment.emptyHint)
                ) {
                    builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme3);
                    String text = activity.getString(R.string.clearStarred);
                    builder.setTitle(text);
                    builder.setBackground(activity.getDrawable(R.drawable.alert));
                    builder.setPositiveButton(activity.getString(R.string.recipes), new StarredTabResetListener(activity, (TabLayout.Tab) primary, 0));
                    builder.setNegativeButton(activity.getString(R.string.products), new StarredTabResetListener(activity, (TabLayout.Tab) secondary, 1));
                    // Here the "all" choice uses StarredClearListener with mode 1. The
                    // banned-list case uses MultiActionDialogListener instead.
                    builder.setNeutralButton(activity.getString(R.string.all), new StarredClearListener(activity, 1));
                } else if (!StarredRecipesFragment.starredRecipes.isEmpty() &&
                        (StarredProductsFragment.starredProducts.isEmpty() ||
                        StarredProductsFragment.starredProducts.get(0).name.equals(StarredProductsFragment.emptyHint))
                ) {
                    // Recipes only: one clear button in mode 2 on the primary tab, plus cancel.
                    builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme);
                    String text = activity.getString(R.string.clearStarredRecipes);
                    builder.setTitle(text);
                    builder.setBackground(activity.getDrawable(R.drawable.alert));
                    builder.setPositiveButton(activity.getString(R.string.clear), new StarredTabResetListener(activity, (TabLayout.Tab) primary, 2));
                    builder.setNegativeButton(activity.getString(R.string.cancel), null);
                } else if (StarredRecipesFragment.starredRecipes.isEmpty() &&
                        !StarredProductsFragment.starredProducts.isEmpty() &&
                        !StarredProductsFragment.starredProducts.get(0).name.equals(StarredProductsFragment.emptyHint)
                ) {
                    // Products only: one clear button in mode 3 on the secondary tab, plus cancel.
                    builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme);
                    String text = activity.getString(R.string.clearStarredProducts);
                    builder.setTitle(text);
                    builder.setBackground(activity.getDrawable(R.drawable.alert));
                    builder.setPositiveButton(activity.getString(R.string.clear), new StarredTabResetListener(activity, (TabLayout.Tab) secondary, 3));
                    builder.setNegativeButton(activity.getString(R.string.cancel), null);
                } else {
                    // Both starred lists count as empty, so only a toast appears. The break skips
                    // show.
                    Toast.makeText(activity, activity.getString(R.string.clearErrorStarredAll), Toast.LENGTH_SHORT).show();
                    break;
                }
                builder.show();
                break;
            }
            // Starred recipe version of the share text. Ingredient lines come from
            // StarredIngredientsFragment.displayLines, and portions and details use the indices of
            // kind 1.
            case 6: {
                StarredRecipeActivity activity = (StarredRecipeActivity) host;
                ImageView menu_option = (ImageView) primary;
                menu_option.startAnimation(anim);
                String ingredients = "";
                for (String s : StarredIngredientsFragment.displayLines) ingredients += s + '\n';
                String instructions = ((Cursor) secondary).getString(8);
                String[] step = instructions.split("\n");
                ArrayList<String> instructionsList = new ArrayList<>(Arrays.asList(step));
                String instr = "";
                for (String s : instructionsList) instr += s + '\n' + "\n";
                String sharedText = StarredRecipeActivity.recipeName + "\n\n\n" + activity.getString(R.string.timeCook) + "............." + StarredRecipeActivity.recipeDetails.get(0) + activity.getString(R.string.minutes) + '\n'
                        + activity.getString(R.string.cal) + "............." + StarredRecipeActivity.recipeDetails.get(1) + activity.getString(R.string.calories) + '\n'
                        + activity.getString(R.string.category) + "............." + StarredRecipeActivity.recipeDetails.get(5) + '\n' + activity.getString(R.string.proteins)
                        + "............." + StarredRecipeActivity.recipeDetails.get(2) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.fats)
                        + "............." + StarredRecipeActivity.recipeDetails.get(3) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.carbohydrates)
                        + "............." + StarredRecipeActivity.recipeDetails.get(4) + activity.getString(R.string.gram) + '\n' + activity.getString(R.string.portions) + ' '
                        + StarredIngredientsFragment.portions + "\n\n\n" + ingredients + "\n\n" + instr;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.secAlertTheme2);
                String shareText = activity.getString(R.string.sharing);
                builder.setTitle(shareText);
                builder.setBackground(activity.getDrawable(R.drawable.alert));
                // StarredRecipeDialogListener takes the text with mode 0 for share and mode 1 for
                // copy.
                builder.setPositiveButton(activity.getString(R.string.share), new StarredRecipeDialogListener(activity, sharedText, 0));
                builder.setNegativeButton(activity.getString(R.string.copy), new StarredRecipeDialogListener(activity, sharedText, 1));
                builder.show();
                break;
            }
            // Toggles one cart product between bought and not bought. The database row, the view
            // holder's look and adapter.struckThrough are all changed together.
            case 7: {
                CartAdapter2 adapter = (CartAdapter2) host;
                String productName = (String) primary;
                CartAdapter2.ProductViewHolder holder = (CartAdapter2.ProductViewHolder) secondary;
                // The name is bound as a query argument rather than joined into the SQL. If
                // several rows share the name, only the first decides the toggle.
                Cursor cursor = adapter.database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{productName});
                // moveToFirst returns false when no row matches, and the getString below would
                // then throw.
                cursor.moveToFirst();
                // Column 5 is read as text. Only "0" leads to the bought branch; any other value
                // leads to the restore branch.
                adapter.struckThrough = cursor.getString(5);
                if (adapter.struckThrough.equals("0")) {
                    // The strike-through flag is OR-ed into the existing paint flags, which keeps
                    // the others. The grey text colour and 0.3 alpha mark the item as bought.
                    holder.nameView.setPaintFlags(holder.nameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.nameView.setTextColor(Color.parseColor("#707070"));
                    holder.iconView.setAlpha(0.3f);
                    // The toast text is the bought label followed by the name currently shown in
                    // the holder.
                    Toast toast = Toast.makeText(adapter.context, adapter.context.getString(R.string.buyed) + ' ' + holder.nameView.getText(), Toast.LENGTH_SHORT);
                    toast.show();
                    // The Handler is created on the click thread, which is the main thread for
                    // view clicks. ToastCancelTask runs 900 ms after the toast is shown and is given
                    // that same toast.
                    new Handler().postDelayed(new ToastCancelTask(toast, 1), 900L);
                    // Bought means is_in_fridge = 1 and amount = 1 for every row with this product
                    // name. The two updates run as separate statements.
                    adapter.database.execSQL("UPDATE products SET is_in_fridge = 1 WHERE product = ?", new String[]{productName});
                    adapter.database.execSQL("UPDATE products SET amount = 1 WHERE product = ?", new String[]{productName});
                    // Keeps the cached value in step with the row just written.
                    adapter.struckThrough = "1";
                    CartActivity.fridgeBackButton.setVisibility(View.VISIBLE);
                    CartActivity.fridgeButton.setVisibility(View.INVISIBLE);
                    CartActivity.fridgeBackButton.startAnimation(anim);
                    CartActivity.fridgeBackButton.setVisibility(View.INVISIBLE);
                } else {
                    // Clears only the strike-through bit with AND-NOT, restores white text and
                    // full opacity, and then sets both columns back to 0.
                    holder.nameView.setPaintFlags(holder.nameView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.iconView.setAlpha(1f);
                    adapter.database.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{productName});
                    adapter.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{productName});
                    adapter.struckThrough = "0";
                }
                // Closed after either branch. An exception thrown earlier would skip this.
                cursor.close();
                break;
            }
            // Kinds 8 to 12 share one pattern: speak the list item at the host's current index,
            // animate the icon, and show a long toast with index + 1. Example: index 0 speaks the
            // first item and shows 1.
            case 11: { // HeaderSettings
                HeaderSettings fs = (HeaderSettings) host;
                ArrayList items = (ArrayList) primary;
                // QUEUE_FLUSH drops anything being spoken or queued. The item must be a
                // CharSequence, and the index must be within the list, or get throws.
                fs.speech.speak((CharSequence) items.get(fs.currentIndex), TextToSpeech.QUEUE_FLUSH, null, null);
                ((ImageView) secondary).startAnimation(anim);
                // Unlike the other speech kinds, the context comes from getHostContext() rather
                // than a context field.
                Toast.makeText(fs.getHostContext(), fs.getHostContext().getString(R.string.speechAn) + ' ' + (fs.currentIndex + 1), Toast.LENGTH_LONG).show();
                break;
            }
            case 12: { // FooterSettings
                FooterSettings fs = (FooterSettings) host;
                ArrayList items = (ArrayList) primary;
                // FooterSettings keeps its position in stepIndex, so that field chooses both the
                // spoken item and the number in the toast.
                fs.speech.speak((CharSequence) items.get(fs.stepIndex), TextToSpeech.QUEUE_FLUSH, null, null);
                ((ImageView) secondary).startAnimation(anim);
                Toast.makeText(fs.context, fs.context.getString(R.string.speechAn) + ' ' + (fs.stepIndex + 1), Toast.LENGTH_LONG).show();
                break;
            }
            case 8: { // ColumnSettings
                ColumnSettings cs = (ColumnSettings) host;
                ArrayList items = (ArrayList) primary;
                // ColumnSettings speaks through its textToSpeech field at currentIndex. The toast
                // shows the same index plus one.
                cs.textToSpeech.speak((CharSequence) items.get(cs.currentIndex), TextToSpeech.QUEUE_FLUSH, null, null);
                ((ImageView) secondary).startAnimation(anim);
                Toast.makeText(cs.context, cs.context.getString(R.string.speechAn) + ' ' + (cs.currentIndex + 1), Toast.LENGTH_LONG).show();
                break;
            }
            case 9: { // RowSettings
                RowSettings rs = (RowSettings) host;
                ArrayList items = (ArrayList) primary;
                // RowSettings uses its position field as the index for both the spoken item and
                // the toast.
                rs.speech.speak((CharSequence) items.get(rs.position), TextToSpeech.QUEUE_FLUSH, null, null);
                ((ImageView) secondary).startAnimation(anim);
                Toast.makeText(rs.context, rs.context.getString(R.string.speechAn) + ' ' + (rs.position + 1), Toast.LENGTH_LONG).show();
                break;
            }
            case 10: { // CellSettings
                CellSettings cs = (CellSettings) host;
                ArrayList items = (ArrayList) primary;
                // CellSettings uses tts and index. No parameters bundle or utterance id is passed,
                // so this speech cannot be tracked by id.
                cs.tts.speak((CharSequence) items.get(cs.index), TextToSpeech.QUEUE_FLUSH, null, null);
                ((ImageView) secondary).startAnimation(anim);
                Toast.makeText(cs.context, cs.context.getString(R.string.speechAn) + ' ' + (cs.index + 1), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
