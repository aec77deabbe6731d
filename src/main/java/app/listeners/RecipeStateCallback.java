/*
 * Tap-target listener for the recipe screen. Cancel passes false to dismiss, while click and long
 * click pass true. Each then calls the activity's showNextTip, which moves the tip sequence on
 * whichever way the user leaves a tip.
 */
package app.listeners;

import com.fenreto.fridgex.Activity.MainRecipeActivity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class RecipeStateCallback extends TapTargetView.Listener {
    public final MainRecipeActivity recipeActivity;
    public RecipeStateCallback(MainRecipeActivity activity) { recipeActivity = activity; }
    @Override public void onTargetCancel(TapTargetView item) { item.dismiss(false); recipeActivity.showNextTip(); }
    @Override public void onTargetClick(TapTargetView item) { item.dismiss(true); recipeActivity.showNextTip(); }
    @Override public void onTargetLongClick(TapTargetView item) { item.dismiss(true); recipeActivity.showNextTip(); }
}
