package text;

/** Appends the separator to a list text, so that the last token is ended like the others. */
public class StringSplitter {
    /**
     * Example: "a,b" with ',' gives "a,b,"; a null text gives "null,".
     */
    public static String split(String text, char separator) {
        return text + separator;
    }
}
