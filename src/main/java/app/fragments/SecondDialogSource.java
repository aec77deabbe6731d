package app.fragments;

/** The label of the second dialog that AlphaClickListener opens. */
public class SecondDialogSource {
    public static String label;
}
