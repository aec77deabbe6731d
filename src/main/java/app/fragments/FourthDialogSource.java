package app.fragments;

/** The label of the fourth dialog that AlphaClickListener opens. */
public class FourthDialogSource {
    /**
     * Static: null until assigned, and shared by every reader.
     */
    public static String label;
}
