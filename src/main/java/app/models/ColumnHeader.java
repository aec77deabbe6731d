package app.models;

/**
 * Title of one column of the measures table. The table shows it through toString().
 */
public class ColumnHeader {
    public final String data;

    public ColumnHeader(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null title shows as an empty header.
        return data == null ? "" : data;
    }
}
