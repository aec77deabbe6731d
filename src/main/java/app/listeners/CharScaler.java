package app.listeners;

/** (база - код символа * множитель) * смещение. */
public final class CharScaler {
    /**
     * Example: 'A' (65), mul 2, base 200, offset 3 gives (200 - 130) * 3 = 210; large inputs can
     * overflow int silently.
     */
    public static int charScale(String s, int i, int mul, int base, int offset) {
        return (base - s.charAt(i) * mul) * offset;
    }
}
