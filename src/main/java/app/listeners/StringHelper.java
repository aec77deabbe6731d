/*
 * Appends the character at index of text to builder and returns the builder's whole content.
 */
package app.listeners;

public final class StringHelper {

  public static String appendCharAt(String text, int index, StringBuilder builder) {
    builder.append(text.charAt(index));
    return builder.toString();
  }
}
