/*
 * Appends value, separator and dbId to the given builder and returns its whole text.
 */
package app.listeners;

public final class KeyBuilder {
    public static String buildKey(int value, StringBuilder sb, char separator, int dbId) {
        sb.append(String.valueOf(value));
        sb.append(separator);
        sb.append(dbId);
        return sb.toString();
    }
}
