package app.fragments;

/** Flags of the recipe button of a recipe screen. */
public class ButtonTagsRecipe {
    /**
     * Static flags shared by every screen, false until set.
     */
    public static boolean isActive;
    public static boolean isSelected;
}
