package app.fragments;

import java.util.ArrayList;

/** Flags of the fridge button of a recipe screen, and the names of the fridge products it lists. */
public class ButtonTagsFridge {
    /**
     * Static: one copy for the whole process, false until set.
     */
    public static boolean isActive;
    public static boolean isSelected;
    public static ArrayList<String> fridgeNames = new ArrayList<>();
}
