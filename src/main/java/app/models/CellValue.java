package app.models;

/**
 * One cell of the measures table. The table shows it through toString().
 */
public class CellValue {
    public final String data;

    public CellValue(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null value shows as an empty cell, not as the text "null".
        return data == null ? "" : data;
    }
}
