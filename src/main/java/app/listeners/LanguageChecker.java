/*
 * Tells whether the display name of the default locale's language, in that locale's own wording,
 * appears in the given list.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Locale;

public final class LanguageChecker {
    public static boolean isCurrentLanguageIn(ArrayList<String> languages) {
        return languages.contains(Locale.getDefault().getDisplayLanguage());
    }
}
