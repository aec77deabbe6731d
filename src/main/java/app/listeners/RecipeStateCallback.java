package app.listeners;

import com.fenreto.fridgex.Activity.MainRecipeActivity;

import selection.SelectableItem;

/**
 * Like MainStateCallback, but it advances the recipe screen's tips; a toggle counts as a
 * selection.
 */
public class RecipeStateCallback extends SelectableItem.SelectableItemListener {
    public final MainRecipeActivity recipeActivity;
    public RecipeStateCallback(MainRecipeActivity activity) { recipeActivity = activity; }
    @Override public void onUnselected(SelectableItem item) { item.dismiss(false); recipeActivity.showNextTip(); }
    @Override public void onSelected(SelectableItem item) { item.dismiss(true); recipeActivity.showNextTip(); }
    /**
     * onSelected already calls showNextTip, so a toggle advances the tips twice.
     */
    @Override public void onToggled(SelectableItem item) { onSelected(item); recipeActivity.showNextTip(); }
}
