/*
 * Parses the builder's text as a decimal int and returns it boxed.
 */
package app.listeners;

public final class NumberParser {
    public static Integer parseNumber(StringBuilder n) {
        return Integer.parseInt(n.toString());
    }
}
