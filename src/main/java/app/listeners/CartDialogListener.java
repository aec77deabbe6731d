/*
 * Runs one of four actions on a CartActivity when a dialog button is pressed, chosen by the action
 * code fixed at construction. Clearing resets every cart row in the database, empties the static
 * cart list, and swaps in a hint adapter. It then shows a snackbar whose cancel action gets a copy
 * of the old list plus the product names whose amount was 1. Sharing sends the activity's
 * searchQuery text through a chooser. Any other code copies that text to the clipboard.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

import app.model.ProductItem2;

import app.fridge.ui.AnnotationAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final class CartDialogListener implements DialogInterface.OnClickListener {

    private final CartActivity activity;
    // 0: close the app, 1: clear the cart, 2: share the cart, otherwise copy it
    private final int action;

    @Override
    public final void onClick(DialogInterface clearDialog, int which) {
        switch (action) {
            case 0:
                activity.finishAffinity();
                break;
            case 1: {
                CartActivity activity = (CartActivity) this.activity;
                Objects.requireNonNull(activity);
                // The copy is taken before the list is emptied so the undo listener can restore
                // the removed items.
                ArrayList<ProductItem2> cartBackup = new ArrayList<>(CartActivity.cartItems);
                ArrayList<String> alreadyRemoved = new ArrayList<>();
                Cursor cartCursor = activity.database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
                // On an empty result moveToFirst leaves the cursor past the last row, so the loop
                // over it runs zero times.
                cartCursor.moveToFirst();
                // These names are read before the loop below sets amounts to 0; after it, the
                // query would no longer match them.
                Cursor zeroedCursor = activity.database.rawQuery("SELECT * FROM products WHERE amount = 1", null);
                zeroedCursor.moveToFirst();
                while (!zeroedCursor.isAfterLast()) {
                    // Column 2 holds the same value the updates below match against product.
                    alreadyRemoved.add(zeroedCursor.getString(2));
                    zeroedCursor.moveToNext();
                }
                while (!cartCursor.isAfterLast()) {
                    String itemName = cartCursor.getString(2);
                    // Each update matches by product name, so every row with that name is changed,
                    // not only the row the cursor is on.
                    activity.database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{itemName});
                    activity.database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{itemName});
                    cartCursor.moveToNext();
                }
                // Removing from the end keeps lower positions valid for notifyItemRemoved; with 3
                // items it removes positions 2, 1, then 0.
                for (int index = cartBackup.size() - 1; index >= 0; index--) {
                    CartActivity.cartItems.remove(CartActivity.cartItems.get(index));
                    activity.cartAdapter.notifyItemRemoved(index);
                }
                // After clearing, the list holds this single hint entry, and the adapter is
                // replaced so it renders as a hint rather than a product.
                CartActivity.cartItems.add(new ProductItem2(activity.annotation, R.drawable.arrow_tap));
                activity.recyclerView.setAdapter(new AnnotationAdapter(activity, CartActivity.cartItems));
                // Detaching the touch helper stops the hint entry from being swiped.
                activity.itemTouchHelper.attachToRecyclerView(null);
                Snackbar clearBar = Snackbar.make(activity.recyclerView, activity.getString(R.string.clearSuccessCart), Snackbar.LENGTH_LONG);
                // The undo listener gets the backup list and the amount-1 names collected above.
                clearBar.setAction(Html.fromHtml("<font color='#55CA24'>" + activity.getString(R.string.cancel) + "</font>"), new CartClickListener(activity, cartBackup, alreadyRemoved));
                activity.findViewById(R.id.share).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.shareBack).setVisibility(View.INVISIBLE);
                View subView = clearBar.getView();
                // dpToPx converts to pixels for this screen, so the snackbar moves 1 dp left and
                // 47 dp up.
                subView.setTranslationX(-1 * FridgeActivity.dpToPx((float) 1.0, activity));
                subView.setTranslationY(-1 * FridgeActivity.dpToPx((float) 47.0, activity));
                clearBar.setActionTextColor(Color.parseColor("#55CA24"));
                subView.setBackground(activity.getDrawable(R.drawable.snack_round));
                clearBar.show();
                zeroedCursor.close();
                cartCursor.close();
            }
            break;
            case 2: {
                CartActivity activity = (CartActivity) this.activity;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setAction((String) "android.intent.action.SEND");
                // The shared text is searchQuery, a blank line, then the copiedFrom string.
                intent.putExtra((String) "android.intent.extra.TEXT", (String) (activity.searchQuery + "\n\n" + activity.getString(R.string.copiedFrom)));
                intent.setType((String) "text/plain");
                // The chooser title is a fixed literal, not a string resource.
                activity.startActivity(Intent.createChooser((Intent) intent, (CharSequence) "Поделиться"));
            }
            break;
            default: {
                CartActivity activity = (CartActivity) this.activity;
                Toast.makeText(activity, activity.getString(R.string.copiedCart), Toast.LENGTH_SHORT).show();
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText((CharSequence) "", (CharSequence) (activity.searchQuery + activity.getString(R.string.copiedFrom))));
            }
            break;
        }
    }

    public CartDialogListener(CartActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }
}
