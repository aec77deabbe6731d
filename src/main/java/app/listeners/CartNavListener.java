/*
 * Click handler for the cart screen's navigation and clear buttons, with the branch fixed by the
 * mode given at construction. Modes 0 to 3 animate the clicked view and start MainActivity,
 * SearchActivity, FolderActivity or StarredActivity; mode 4 animates it and leaves the move to the
 * activity's openFridge. Any other mode acts as the clear action, reading the activity's public
 * swipe flag, trash button and annotation together with the static CartActivity.cartItems list.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

public final class CartNavListener implements View.OnClickListener {

    public final int mode;
    public final CartActivity activity;
    public final Animation animation;

    public CartNavListener(CartActivity activity, Animation animation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CartActivity activity = this.activity;
                Animation animation = this.animation;
                v.startAnimation(animation);
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;

            case 1:
                CartActivity activity1 = this.activity;
                Animation animation1 = this.animation;
                v.startAnimation(animation1);
                activity1.startActivity(new Intent(activity1, SearchActivity.class));
                break;

            case 2:
                CartActivity activity2 = this.activity;
                Animation animation2 = this.animation;
                v.startAnimation(animation2);
                activity2.startActivity(new Intent(activity2, FolderActivity.class));
                break;

            case 3:
                CartActivity activity3 = this.activity;
                Animation animation3 = this.animation;
                v.startAnimation(animation3);
                activity3.startActivity(new Intent(activity3, StarredActivity.class));
                break;

            case 4:
                CartActivity activity4 = this.activity;
                Animation animation4 = this.animation;
                v.startAnimation(animation4);
                // Unlike the other branches, this one builds no intent here and hands navigation
                // to the activity.
                activity4.openFridge();
                break;

            default:
                CartActivity activity5 = this.activity;
                Animation animation5 = this.animation;
                // While a swipe is active the clear button does nothing, with no animation and no
                // message.
                if (!activity5.isSwipeActive) {
                    // The animation plays on the activity's trashButton, not on the clicked view
                    // v.
                    activity5.trashButton.startAnimation(animation5);
                    // Clearing is refused with a short toast when the list is empty or its first
                    // item's name equals annotation; for example, a list whose first entry carries
                    // the annotation name is refused even if more items follow. The size check
                    // comes first so get(0) is never called on an empty list.
                    if ((CartActivity.cartItems.size() == 0) || (CartActivity.cartItems.get(0).name.equals(activity5.annotation))) {
                        Toast.makeText(activity5, activity5.getString(R.string.clearErrorCart), Toast.LENGTH_SHORT).show();
                    } else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity5, R.style.secAlertTheme);
                        String s = activity5.getString(R.string.clearCart);
                        builder.setTitle(s);
                        builder.setBackground(activity5.getDrawable(R.drawable.alert));
                        // Only the positive button acts, through CartDialogListener in mode 1; the
                        // null negative listener just lets the dialog close.
                        builder.setPositiveButton(activity5.getString(R.string.clear), new CartDialogListener(activity5, 1));
                        builder.setNegativeButton(activity5.getString(R.string.cancel), null);
                        builder.show();
                    }
                }
                break;
        }
    }
}
