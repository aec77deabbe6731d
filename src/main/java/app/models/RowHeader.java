package app.models;

/**
 * Title of one row of the measures table (the product). The table shows it through toString().
 */
public class RowHeader {
    public final String data;

    public RowHeader(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null product name shows as an empty row title.
        return data == null ? "" : data;
    }
}
