package app.model;

/** A product row of a list: its name and the picture (drawable id) shown beside it. */
public class ProductItem2 {
    public String name;
    /**
     * A drawable resource id, such as R.drawable.arrow_up for the hint row.
     */
    public int imageId;

    public ProductItem2(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }
}
