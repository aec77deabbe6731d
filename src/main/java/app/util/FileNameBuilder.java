package app.util;

/** Builds a picture's file name such as "recipe_" + key + ".png". */
public class FileNameBuilder {
    public static String build(String prefix, Object key, String suffix) {
        // Plain concatenation: build("recipe_", 42, ".png") gives "recipe_42.png", and a null key
        // gives "recipe_null.png".
        return prefix + key + suffix;
    }
}
