package app.fragments;

import java.util.ArrayList;

/** The names of the products of the recipe on screen, shared by its tabs. */
public class GlobalProductNames {
    /**
     * One list for the whole process, so every tab that reads it sees the same names.
     */
    public static ArrayList<String> productNames = new ArrayList<>();
}
