/*
 * Adds the character at index plus keyLength to hash and reduces the sum modulo seed.
 */
package app.listeners;

public final class CharHashHelper {
  
  public static int hashChar(int index, int keyLength, String text, int hash, int seed) {
    char c = text.charAt(index + keyLength);
    return (c + hash) % seed;
  }
  
}
