package app.model;

/** A product of a category's list, with whether it is ticked. */
public class ProductItem {
    public String name;
    public boolean checked;

    public ProductItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
