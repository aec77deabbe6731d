package app.listeners;

/** Сдвиг кода символа по модулю. */
public final class CharMixer {
    /**
     * The result lies in 0..modulus-1 for positive modulus; a zero modulus throws
     * ArithmeticException. Example: 'A' (65), offset 3, modulus 26 gives 68 % 26 = 16.
     */
    public static int charMix(String s, int i, int offset, int modulus) {
        return (s.charAt(i) + offset) % modulus;
    }
}
