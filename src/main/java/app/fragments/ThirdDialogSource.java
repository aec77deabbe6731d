package app.fragments;

/** The label of the third dialog that AlphaClickListener opens. */
public class ThirdDialogSource {
    public static String label;
}
