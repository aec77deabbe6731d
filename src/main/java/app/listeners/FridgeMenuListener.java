/*
 * Handles the fridge screen's menu buttons, chosen by kind. Kind 0 is the clear-fridge button:
 * unless a swipe is active, it swaps and animates the trash icon, then either asks to confirm
 * clearing or shows a toast that there is nothing to clear. Every other kind animates the clicked
 * view and then either opens search in the fridge activity or starts another screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

import app.model.ProductItem2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FridgeMenuListener implements View.OnClickListener {
    /**
     * 0 clears the fridge, 1 opens MainActivity, 2 opens search, 3 FolderActivity, 4
     * StarredActivity, and any other value CartActivity.
     */
    public final int kind;
    public final FridgeActivity activity;
    /**
     * Played on the trash button for kind 0 and on the clicked view for all other kinds.
     */
    public final Animation animation;

    public FridgeMenuListener(FridgeActivity activity, Animation animation, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                FridgeActivity activity0 = activity;
                Animation anim0 = animation;

                // While a swipe is in progress the click is ignored entirely, so neither the icon
                // nor the dialog changes.
                if (!activity0.isSwipeActive) {
                    FridgeActivity.trashButton.setBackground(activity0.getDrawable(R.drawable.del));
                    FridgeActivity.trashButton.startAnimation(anim0);

                    // The fridge counts as clearable only when the shared list is non-empty and
                    // its first item's name differs from activity0.annotation. A list whose first
                    // entry carries that name gets the error toast, like an empty fridge. The size
                    // check runs first, so get(0) is never called on an empty list.
                    if (((ArrayList) FridgeActivity.products).size() != 0 && !((ProductItem2) ((ArrayList) FridgeActivity.products).get(0)).name.equals(activity0.annotation)) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity0, R.style.secAlertTheme);
                        builder.setTitle(activity0.getString(R.string.clearFridge));
                        builder.setBackground(activity0.getDrawable(R.drawable.alert));
                        // ClearFridgeListener with kind 1 clears the fridge when the user
                        // confirms; Cancel only closes the dialog.
                        builder.setPositiveButton(activity0.getString(R.string.clear), new ClearFridgeListener(activity0, 1));
                        builder.setNegativeButton(activity0.getString(R.string.cancel), null);
                        builder.show();
                    } else {
                        Toast.makeText(activity0, activity0.getString(R.string.clearErrorFridge), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                Activity activity1 = activity;
                Animation anim1 = animation;
                List<ProductItem2> products1 = FridgeActivity.products;

                // A listener built without an activity throws NullPointerException here, before
                // any animation or navigation.
                Objects.requireNonNull(activity1);
                // The next screen opens right after the animation starts, without waiting for it
                // to finish.
                v.startAnimation(anim1);
                Intent intent = new Intent(activity1, MainActivity.class);
                activity1.startActivity(intent);
                break;
            case 2:
                FridgeActivity activity2 = activity;
                Animation anim2 = animation;
                List<ProductItem2> products2 = FridgeActivity.products;

                Objects.requireNonNull(activity2);
                v.startAnimation(anim2);
                activity2.openSearch();
                break;
            case 3:
                Activity activity3 = activity;
                Animation anim3 = animation;
                List<ProductItem2> products3 = FridgeActivity.products;

                Objects.requireNonNull(activity3);
                v.startAnimation(anim3);
                Intent intent1 = new Intent(activity3, FolderActivity.class);
                activity3.startActivity(intent1);
                break;
            case 4:
                Activity activity4 = activity;
                Animation anim4 = animation;
                List<ProductItem2> products4 = FridgeActivity.products;

                Objects.requireNonNull(activity4);
                v.startAnimation(anim4);
                Intent intent2 = new Intent(activity4, StarredActivity.class);
                activity4.startActivity(intent2);
                break;
            default:
                Activity activity5 = activity;
                Animation anim5 = animation;
                List<ProductItem2> products5 = FridgeActivity.products;

                Objects.requireNonNull(activity5);
                v.startAnimation(anim5);
                Intent intent3 = new Intent(activity5, CartActivity.class);
                activity5.startActivity(intent3);
                break;
        }
    }
}
