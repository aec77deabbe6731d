/*
 * Click handler that opens MainRecipeActivity for one recipe, passing the stored recipe name under
 * the Intent extra key "recc". Index 0 and every other index do exactly the same.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.ProductItem2;

import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class RecommendedRecipeClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;
    /**
     * Put into the Intent as given, so a null name arrives as a null "recc" extra rather than
     * failing here.
     */
    public final String recipeName;

    @Override
    public final void onClick(View view) {
        Activity activity;
        String name;
        switch (this.index) {
            case 0:
                activity = this.activity;
                name = this.recipeName;
                ArrayList<ProductItem2> arrayList = MainActivity.cartItems;
                // Fails fast with NullPointerException when the listener was built with a null
                // activity, before any Intent is made.
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, MainRecipeActivity.class);
                // The receiving screen must read the same "recc" key to find the recipe.
                intent.putExtra("recc", name);
                activity.startActivity(intent);
                return;
            default:
                activity = this.activity;
                name = this.recipeName;
                ArrayList<ProductItem2> arrayList2 = MainActivity.cartItems;
                Objects.requireNonNull(activity);
                Intent intent2 = new Intent(activity, MainRecipeActivity.class);
                intent2.putExtra("recc", name);
                activity.startActivity(intent2);
        }
    }

    public RecommendedRecipeClickListener(MainActivity activity, String recipeName, int index) {
        this.index = index;
        this.activity = activity;
        this.recipeName = recipeName;
    }
}
