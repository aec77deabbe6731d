/*
 * Stars a recipe on a long press and flags its missing ingredients as in the cart, either for a
 * folder list (mode 0, FolderAdapter) or for the search results (mode 1, SearchAdapter). The
 * constructor chosen fixes the mode, and target is cast back to that adapter type on each press.
 * Both paths snapshot the starred recipe names, mark the recipe starred in the database, and then
 * use the snapshot to tell a new star from a repeated one. A new star plays the star animation,
 * shows a Snackbar with a cancel action and flags any missing products, while a repeat shows a
 * short error toast. The screen to update is reached through static fields of the activities.
 */
package app.fridge.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FolderRecipesListActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.R;

import java.util.ArrayList;

import app.listeners.ToastCancelTask;

public final class StarLongClickListener2 implements View.OnLongClickListener {

    /**
     * Holds a FolderAdapter when mode is 0 and a SearchAdapter when mode is 1; every cast in
     * onLongClick depends on that pairing.
     */
    public final Object target;
    /**
     * Started on the indicator star of the active screen; any follow-up comes from the caller's
     * own listener on it, as SearchAdapter sets up.
     */
    public final Animation animation;
    /**
     * Adapter position captured when the listener was created; it indexes the adapter's recipes
     * list directly.
     */
    public final int position;
    public final int mode;

    @Override
    public final boolean onLongClick(final View v) {

        // Mode 0 is handled by case 0 and every other value by default, which treats target as a
        // SearchAdapter; only the two constructors set mode, to 0 or 1.
        switch (mode) {
            case 0:

                // Collects the recipe's ingredient ids that are not in the fridge; this same list
                // object is handed to the Snackbar's cancel action before it is filled further
                // down.
                final ArrayList<Integer> cartIds = new ArrayList<>();
                // Snapshot of starred recipe names taken before the UPDATE below; column 3 is the
                // recipe name, the same column later passed as a recipe_name query argument.
                Cursor cursor = ((FolderAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE is_starred = 1", null);
                cursor.moveToFirst();
                // names is appended to without being cleared, so repeated presses can leave
                // duplicates in it; only contains is used on it here.
                while (!cursor.isAfterLast()) {
                    ((FolderAdapter) target).names.add(cursor.getString(3));
                    cursor.moveToNext();
                }
                ((FolderAdapter) target).database.execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{((FolderAdapter) target).recipes.get(position).name});
                // The screen is picked in the same order FolderAnimationListener uses: the recipes
                // list, then the open starred view, then the categories screen as fallback.
                if (FolderRecipesListActivity.active) {
                    // If a search is in progress the soft keyboard is toggled and the flag
                    // cleared, so it is not toggled again on the next press.
                    if (FolderRecipesListActivity.isSearching) {
                        FolderRecipesListActivity.inputMethodManager.toggleSoftInput(2, 0);
                        FolderRecipesListActivity.isSearching = false;
                    }
                    // The recipe is already marked starred at this point whatever follows, so this
                    // check against names, built before that UPDATE, is what tells a first star
                    // from a repeat; swapping the two steps would make every press look like a
                    // repeat.
                    if (!((FolderAdapter) target).names.contains(((FolderAdapter) target).recipes.get(position).name)) {
                        // The star is made visible so the animation has something to play on.
                        // Setting it INVISIBLE right after the start still lets it draw, because a
                        // parent keeps drawing a child with a running animation, so the star
                        // vanishes when the animation ends. The starred button stays hidden until
                        // the animation's listener shows it again.
                        FolderRecipesListActivity.indicationStar.setVisibility(View.VISIBLE);
                        FolderRecipesListActivity.starredButton.setVisibility(View.INVISIBLE);
                        FolderRecipesListActivity.indicationStar.startAnimation(animation);
                        FolderRecipesListActivity.indicationStar.setVisibility(View.INVISIBLE);
                        ((FolderAdapter) target).snackbar = Snackbar.make(FolderRecipesListActivity.subRecycler, FridgeActivity.capitalize(((FolderAdapter) target).recipes.get(position).name) + " " + ((FolderAdapter) target).context.getString(R.string.nowStarred), Snackbar.LENGTH_LONG);
                        ((FolderAdapter) target).snackbar.setAction(((FolderAdapter) target).context.getString(R.string.cancel), new FolderClickListener((FolderAdapter) target, position, cartIds, 0));
                        // The cancel action above carries branch code 0; the other two branches
                        // pass 1 and 2. The Snackbar is then moved 1 dp left and 47 dp up from its
                        // default place and given a rounded background.
                        View snackLayout = ((FolderAdapter) target).snackbar.getView();
                        snackLayout.setTranslationX(-FridgeActivity.dpToPx(1.0F, ((FolderAdapter) target).context));
                        snackLayout.setTranslationY(-FridgeActivity.dpToPx(47.0F, ((FolderAdapter) target).context));
                        ((FolderAdapter) target).snackbar.setActionTextColor(Color.parseColor("#FFE700"));
                        snackLayout.setBackground(((FolderAdapter) target).context.getDrawable(R.drawable.snack_round));
                        ((FolderAdapter) target).snackbar.show();
                        ((FolderAdapter) target).recipes.get(position).starred = 1;
                        // Re-reads the recipe row to get its ingredient list from column 4; the
                        // in-memory starred field has just been set to 1 to match the database.
                        cursor = ((FolderAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{((FolderAdapter) target).recipes.get(position).name});
                        cursor.moveToFirst();
                        // Rebuilds imageIds from scratch with the ids in column 0 of every product
                        // now in the fridge, so the comparison below uses current fridge contents.
                        Cursor c = ((FolderAdapter) target).database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
                        c.moveToFirst();
                        ((FolderAdapter) target).imageIds.clear();
                        while (!c.isAfterLast()) {
                            ((FolderAdapter) target).imageIds.add(Integer.parseInt(c.getString(0)));
                            c.moveToNext();
                        }

                        Cursor d = ((FolderAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor.getString(3)}, null);
                        d.moveToFirst();

                        // ingredient ids are stored as a space-separated list
                        String ingredient_ids = cursor.getString(4) + " ";
                        ArrayList<Integer> parsedIds = new ArrayList<>();
                        String ingredient_id = "";
                        // A trailing space was appended so the last id is flushed by the same
                        // space test, and runs of spaces give empty tokens that are skipped.
                        // Example: "12 7  30" with 7 in the fridge yields cartIds [12, 30]. A
                        // token that is not a whole number makes Integer.parseInt throw.
                        for (int i = 0; i < ingredient_ids.length(); i++) {
                            if (ingredient_ids.charAt(i) == ' ') {
                                if (!ingredient_id.equals("")) {
                                    parsedIds.add(Integer.parseInt(ingredient_id));
                                    if (!((FolderAdapter) target).imageIds.contains(Integer.parseInt(ingredient_id))) {
                                        cartIds.add(Integer.parseInt(ingredient_id));
                                    }
                                    ingredient_id = "";
                                }
                            } else {
                                ingredient_id += ingredient_ids.charAt(i);
                            }
                        }
                        // Nothing missing: this break leaves the switch, so the Snackbar is
                        // already showing but no indicator or "inc" value is set.
                        if (cartIds.isEmpty()) break;
                        // One UPDATE per missing id; an id listed twice in the recipe is simply
                        // updated twice with the same result.
                        for (Integer index : cartIds) {
                            ((FolderAdapter) target).database.execSQL("UPDATE products SET is_in_cart = 1 WHERE id = ?", new String[]{String.valueOf(index)});
                        }
                        // Shows the inc indicator and sets both MainActivity's static flag and the
                        // stored "inc" value to true, only after the cart rows are written.
                        FolderRecipesListActivity.incIndicator.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        ((FolderAdapter) target).saveBoolean("inc", true);

                        break;
                    } else {
                        // Already starred before this press, so the UPDATE above changed nothing
                        // in effect; a short toast reports it, and a ToastCancelTask is posted on
                        // this thread's Handler to run after 1000 ms.
                        Toast toast = Toast.makeText(((FolderAdapter) target).context, ((FolderAdapter) target).context.getString(R.string.starringError), Toast.LENGTH_SHORT);
                        toast.show();
                        Handler h = new Handler();
                        h.postDelayed(new ToastCancelTask(toast, 4), 1000);
                    }
                    // Ends case 0 for this branch, so control never falls through into the search
                    // path.
                    break;
                } else if (FolderActivity.starredOpen) {
                    // This screen tracks its keyboard with guideShown rather than a search flag;
                    // it is toggled and cleared the same way.
                    if (FolderActivity.guideShown) {
                        FolderActivity.inputMethodManager.toggleSoftInput(2, 0);
                        FolderActivity.guideShown = false;
                    }
                    // Same snapshot check as in the first branch, applied to FolderActivity's star
                    // views and recycler.
                    if (!((FolderAdapter) target).names.contains(((FolderAdapter) target).recipes.get(position).name)) {
                        FolderActivity.starIndicator.setVisibility(View.VISIBLE);
                        FolderActivity.starredImage.setVisibility(View.INVISIBLE);
                        FolderActivity.starIndicator.startAnimation(animation);
                        FolderActivity.starIndicator.setVisibility(View.INVISIBLE);
                        ((FolderAdapter) target).snackbar = Snackbar.make(FolderActivity.folderRecycler, FridgeActivity.capitalize(((FolderAdapter) target).recipes.get(position).name) + " " + ((FolderAdapter) target).context.getString(R.string.nowStarred), Snackbar.LENGTH_LONG);
                        ((FolderAdapter) target).snackbar.setAction(((FolderAdapter) target).context.getString(R.string.cancel), new FolderClickListener((FolderAdapter) target, position, cartIds, 1));
                        // The cancel action above is built with branch code 1 for this screen; the
                        // layout tweaks are the same as in the first branch.
                        View snackLayout = ((FolderAdapter) target).snackbar.getView();
                        snackLayout.setTranslationX(-FridgeActivity.dpToPx(1.0F, ((FolderAdapter) target).context));
                        snackLayout.setTranslationY(-FridgeActivity.dpToPx(47.0F, ((FolderAdapter) target).context));
                        ((FolderAdapter) target).snackbar.setActionTextColor(Color.parseColor("#FFE700"));
                        snackLayout.setBackground(((FolderAdapter) target).context.getDrawable(R.drawable.snack_round));
                        ((FolderAdapter) target).snackbar.show();
                        ((FolderAdapter) target).recipes.get(position).starred = 1;
                        cursor = ((FolderAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{((FolderAdapter) target).recipes.get(position).name});
                        cursor.moveToFirst();
                        Cursor c = ((FolderAdapter) target).database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
                        c.moveToFirst();
                        ((FolderAdapter) target).imageIds.clear();
                        while (!c.isAfterLast()) {
                            ((FolderAdapter) target).imageIds.add(Integer.parseInt(c.getString(0)));
                            c.moveToNext();
                        }

                        Cursor d = ((FolderAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor.getString(3)}, null);
                        d.moveToFirst();

                        // ingredient ids are stored as a space-separated list
                        String ingredient_ids = cursor.getString(4) + " ";
                        ArrayList<Integer> parsedIds = new ArrayList<>();
                        String ingredient_id = "";
                        for (int i = 0; i < ingredient_ids.length(); i++) {
                            if (ingredient_ids.charAt(i) == ' ') {
                                if (!ingredient_id.equals("")) {
                                    parsedIds.add(Integer.parseInt(ingredient_id));
                                    if (!((FolderAdapter) target).imageIds.contains(Integer.parseInt(ingredient_id))) {
                                        cartIds.add(Integer.parseInt(ingredient_id));
                                    }
                                    ingredient_id = "";
                                }
                            } else {
                                ingredient_id += ingredient_ids.charAt(i);
                            }
                        }
                        // Same early exit: with no missing ingredients, FolderActivity's inc image
                        // and the stored flag stay as they were.
                        if (cartIds.isEmpty()) break;
                        for (Integer index : cartIds) {
                            ((FolderAdapter) target).database.execSQL("UPDATE products SET is_in_cart = 1 WHERE id = ?", new String[]{String.valueOf(index)});
                        }
                        FolderActivity.incImage.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        ((FolderAdapter) target).saveBoolean("inc", true);

                        break;
                    } else {
                        Toast toast = Toast.makeText(((FolderAdapter) target).context, ((FolderAdapter) target).context.getString(R.string.starringError), Toast.LENGTH_SHORT);
                        toast.show();
                        Handler h = new Handler();
                        // Each branch posts its ToastCancelTask with a different number, 5 here.
                        h.postDelayed(new ToastCancelTask(toast, 5), 1000);
                    }
                    break;
                } else {
                    // The categories screen is the fallback when neither of the other two flags is
                    // set; its keyboard flag is searchInProgress.
                    if (FolderCategoriesActivity.searchInProgress) {
                        FolderCategoriesActivity.inputMethodManager.toggleSoftInput(2, 0);
                        FolderCategoriesActivity.searchInProgress = false;
                    }
                    if (!((FolderAdapter) target).names.contains(((FolderAdapter) target).recipes.get(position).name)) {
                        FolderCategoriesActivity.indicationStarView.setVisibility(View.VISIBLE);
                        FolderCategoriesActivity.starredView.setVisibility(View.INVISIBLE);
                        FolderCategoriesActivity.indicationStarView.startAnimation(animation);
                        FolderCategoriesActivity.indicationStarView.setVisibility(View.INVISIBLE);
                        ((FolderAdapter) target).snackbar = Snackbar.make(FolderCategoriesActivity.subRecycler, FridgeActivity.capitalize(((FolderAdapter) target).recipes.get(position).name) + " " + ((FolderAdapter) target).context.getString(R.string.nowStarred), Snackbar.LENGTH_LONG);
                        ((FolderAdapter) target).snackbar.setAction(((FolderAdapter) target).context.getString(R.string.cancel), new FolderClickListener((FolderAdapter) target, position, cartIds, 2));
                        // The cancel action above carries branch code 2; the Snackbar layout
                        // tweaks match the other branches.
                        View snackLayout = ((FolderAdapter) target).snackbar.getView();
                        snackLayout.setTranslationX(-FridgeActivity.dpToPx(1.0F, ((FolderAdapter) target).context));
                        snackLayout.setTranslationY(-FridgeActivity.dpToPx(47.0F, ((FolderAdapter) target).context));
                        ((FolderAdapter) target).snackbar.setActionTextColor(Color.parseColor("#FFE700"));
                        snackLayout.setBackground(((FolderAdapter) target).context.getDrawable(R.drawable.snack_round));
                        ((FolderAdapter) target).snackbar.show();
                        ((FolderAdapter) target).recipes.get(position).starred = 1;
                        cursor = ((FolderAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{((FolderAdapter) target).recipes.get(position).name});
                        cursor.moveToFirst();
                        Cursor c = ((FolderAdapter) target).database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
                        c.moveToFirst();
                        ((FolderAdapter) target).imageIds.clear();
                        while (!c.isAfterLast()) {
                            ((FolderAdapter) target).imageIds.add(Integer.parseInt(c.getString(0)));
                            c.moveToNext();
                        }

                        Cursor d = ((FolderAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor.getString(3)}, null);
                        d.moveToFirst();

                        // ingredient ids are stored as a space-separated list
                        String ingredient_ids = cursor.getString(4) + " ";
                        ArrayList<Integer> parsedIds = new ArrayList<>();
                        String ingredient_id = "";
                        for (int i = 0; i < ingredient_ids.length(); i++) {
                            if (ingredient_ids.charAt(i) == ' ') {
                                if (!ingredient_id.equals("")) {
                                    parsedIds.add(Integer.parseInt(ingredient_id));
                                    if (!((FolderAdapter) target).imageIds.contains(Integer.parseInt(ingredient_id))) {
                                        cartIds.add(Integer.parseInt(ingredient_id));
                                    }
                                    ingredient_id = "";
                                }
                            } else {
                                ingredient_id += ingredient_ids.charAt(i);
                            }
                        }
                        // As in the other branches, breaking here leaves
                        // FolderCategoriesActivity's inc image and the stored flag unset.
                        if (cartIds.isEmpty()) break;
                        for (Integer index : cartIds) {
                            ((FolderAdapter) target).database.execSQL("UPDATE products SET is_in_cart = 1 WHERE id = ?", new String[]{String.valueOf(index)});
                        }
                        FolderCategoriesActivity.incImage.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        ((FolderAdapter) target).saveBoolean("inc", true);

                        break;
                    } else {
                        Toast toast = Toast.makeText(((FolderAdapter) target).context, ((FolderAdapter) target).context.getString(R.string.starringError), Toast.LENGTH_SHORT);
                        toast.show();
                        Handler h = new Handler();
                        h.postDelayed(new ToastCancelTask(toast, 6), 1000);
                    }
                    break;
                }

            // Mode 1, where target is a SearchAdapter; the cursor variable declared in case 0 is
            // reused, which Java allows because the whole switch body is one scope.
            default:

                // Same before-and-after snapshot as in mode 0, kept in starredNames;
                // SearchAdapter.database must already be set, which happens once a holder has been
                // created.
                cursor = ((SearchAdapter) target).database.rawQuery("SELECT * FROM recipes WHERE is_starred = 1", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ((SearchAdapter) target).starredNames.add(cursor.getString(3));
                    cursor.moveToNext();
                }
                ((SearchAdapter) target).database.execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{((SearchAdapter) target).recipes.get(position).name});
                if (!((SearchAdapter) target).starredNames.contains(((SearchAdapter) target).recipes.get(position).name)) {
                    SearchActivity.indicationStar.setVisibility(View.VISIBLE);
                    SearchActivity.starredIcon.setVisibility(View.INVISIBLE);
                    SearchActivity.indicationStar.startAnimation(animation);
                    SearchActivity.indicationStar.setVisibility(View.INVISIBLE);

                    // Unlike the folder path, the missing ids come ready-made in the recipe's
                    // missingIds instead of being parsed here, and cart rows are written before
                    // the Snackbar is built; an empty list leaves the cart and indicators alone,
                    // yet the Snackbar is still shown.
                    if (((SearchAdapter) target).recipes.get(position).missingIds.size() == 0) {
                    } else {
                        for (int i = 0; i < ((SearchAdapter) target).recipes.get(position).missingIds.size(); i++) {
                            ((SearchAdapter) target).database.execSQL("UPDATE products SET is_in_cart = 1 WHERE id = ?", new String[]{String.valueOf(((SearchAdapter) target).recipes.get(position).missingIds.get(i))});
                        }
                        // The "inc" value is written straight to the default SharedPreferences and
                        // saved asynchronously through apply.
                        SearchActivity.incIcon.setVisibility(View.VISIBLE);
                        MainActivity.incVisible = true;
                        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(((SearchAdapter) target).context).edit();
                        e.putBoolean("inc", true);
                        e.apply();
                    }

                    ((SearchAdapter) target).snackbar = Snackbar.make(SearchActivity.recyclerSearch, FridgeActivity.capitalize(((SearchAdapter) target).recipes.get(position).name) + " " + ((SearchAdapter) target).context.getString(R.string.nowStarred), Snackbar.LENGTH_LONG);
                    ((SearchAdapter) target).snackbar.setAction(((SearchAdapter) target).context.getString(R.string.cancel), new SearchClickListener((SearchAdapter) target, position, 1));
                    // The cancel action above is a SearchClickListener with 1, while SearchAdapter
                    // wires plain taps with 0; no cart id list is passed on this path.
                    View snackLayout = ((SearchAdapter) target).snackbar.getView();
                    snackLayout.setTranslationX(-FridgeActivity.dpToPx(1.0F, ((SearchAdapter) target).context));
                    snackLayout.setTranslationY(-FridgeActivity.dpToPx(47.0F, ((SearchAdapter) target).context));
                    ((SearchAdapter) target).snackbar.setActionTextColor(Color.parseColor("#FFE700"));
                    snackLayout.setBackground(((SearchAdapter) target).context.getDrawable(R.drawable.snack_round));
                    ((SearchAdapter) target).snackbar.show();
                    ((SearchAdapter) target).recipes.get(position).starred = 1;
                } else {
                    // Repeat press on an already starred recipe, handled as in mode 0 but with
                    // task number 7.
                    Toast toast = Toast.makeText(((SearchAdapter) target).context, ((SearchAdapter) target).context.getString(R.string.starringError), Toast.LENGTH_SHORT);
                    toast.show();
                    Handler h = new Handler();
                    h.postDelayed(new ToastCancelTask(toast, 7), 1000);
                }
                break;
        }

        // Returning true consumes the long press, so the card's click listener does not also fire
        // for it.
        return true;
    }

    /**
     * Folder constructor: mode 0, with the animation started on the star of whichever folder
     * screen is active.
     */
    public StarLongClickListener2(FolderAdapter adapter, int position, Animation animation) {
        target = adapter;
        this.position = position;
        this.animation = animation;
        mode = 0;
    }

    /**
     * Search constructor: mode 1, used by SearchAdapter with its per-card rotation animation.
     */
    public StarLongClickListener2(SearchAdapter adapter, int position, Animation animation) {
        target = adapter;
        this.position = position;
        this.animation = animation;
        mode = 1;
    }
}
