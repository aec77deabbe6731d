package app.fragments;

/** Flags of the starred button of a recipe screen. */
public class ButtonTagsStarred {
    /**
     * Static flags shared by every screen, false until set.
     */
    public static boolean isOnScreen;
    public static boolean isSelected;
}
