/*
 * Appends the name, capitalized by FridgeActivity.capitalize, and then the separator, so every
 * name, including the last one, is followed by the separator.
 */
package app.fridge.ui;

import com.fenreto.fridgex.Activity.FridgeActivity;

public final class PaddedTextBuilder {
    public static void appendProductName(String name, StringBuilder builder, String separator) {
        String capitalized = FridgeActivity.capitalize(name);
        builder.append(capitalized);
        builder.append(separator);
    }
}
