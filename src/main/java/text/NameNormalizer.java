package text;

/** Starts a StringBuilder from a text. */
public class NameNormalizer {
    /**
     * The builder starts with a copy of the text; a null text throws NullPointerException.
     */
    public static StringBuilder normalize(String text) {
        return new StringBuilder(text);
    }
}
