/*
 * Long-press handler for a recipe card on MainActivity. It looks up the card's resource name,
 * parses its last character as a digit, then stars the stored recipe name through the activity.
 * Index 0 and every other index run the same steps. The handler returns true so the long press
 * counts as consumed.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import app.model.ProductItem2;

import com.google.android.material.card.MaterialCardView;
import com.fenreto.fridgex.Activity.MainActivity;

import java.util.ArrayList;

public final class RecipeLongClickListener implements View.OnLongClickListener {

    public final int index;
    public final MainActivity activity;
    public final MaterialCardView card;
    public final String itemName;

    @Override
    public final boolean onLongClick(View view) {

        switch (index) {
            case 0:
                MainActivity activity = this.activity;
                FrameLayout card = this.card;
                String itemName = this.itemName;
                ArrayList<ProductItem2> arrayList = MainActivity.cartItems;
                int viewId = card.getId();
                // getResourceName throws Resources.NotFoundException if the card's id is not a
                // resource id, for example View.NO_ID.
                String resourceName = activity.getResources().getResourceName(viewId);
                // A resource name ending in a non-digit, such as one ending in "a", throws
                // NumberFormatException here, so starRecipe is skipped.
                Integer.parseInt(String.valueOf(resourceName.charAt(resourceName.length() - 1)));
                activity.starRecipe(itemName);
                return true;

            default:
                MainActivity activity2 = this.activity;
                FrameLayout card2 = this.card;
                String itemName2 = this.itemName;
                ArrayList<ProductItem2> arrayList2 = MainActivity.cartItems;
                int viewId2 = card2.getId();
                String resourceName2 = activity2.getResources().getResourceName(viewId2);
                Integer.parseInt(String.valueOf(resourceName2.charAt(resourceName2.length() - 1)));
                activity2.starRecipe(itemName2);
                return true;

        }
    }

    public RecipeLongClickListener(MainActivity activity, MaterialCardView card, String itemName, int index) {
        this.index = index;
        this.activity = activity;
        this.card = card;
        this.itemName = itemName;
    }
}
