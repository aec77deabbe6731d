package app.fragments;

/** The label of the first dialog that AlphaClickListener opens. */
public class FirstDialogSource {
    /**
     * Static: null until assigned, and shared by every reader.
     */
    public static String label;
}
