/*
 * Handles a dialog button that unstars a product shown by a ProductSearchAdapter. onClick finds
 * the holder's current position, clears is_starred for that product in the products table and
 * removes the row from the adapter's items. It then shows a snackbar on StarredProductsFragment's
 * static recycler whose cancel action is an UndoSnackListener carrying the name, position, rating,
 * image resource and database. When the list is left empty, a placeholder item takes the row's
 * place and the recycler switches to an AnnotationAdapter with swiping detached. The static
 * members of StarredProductsFragment must already be set when a click arrives.
 */
package app.fridge.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

import app.fragments.StarredProductsFragment;
import app.model.ProductItem2;

public final class UndoStarListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick, and through it the type code that is passed on to
     * UndoSnackListener.
     */
    public final int type;
    public final ProductSearchAdapter fridge;
    public final SQLiteDatabase fridge2;
    public final String fridge3;
    public final int fridge4;
    public final String fridge5;
    public final Integer fridge7;
    public final ProductSearchAdapter.ResultViewHolder viewHolder;

    /**
     * The parameters map to the fields as productName to fridge3, rating to fridge5 and imageRes
     * to fridge7, and these three go unchanged to UndoSnackListener. pos is kept in fridge4, but
     * onClick works from a freshly read position.
     */
    public UndoStarListener(ProductSearchAdapter adapter, SQLiteDatabase db, int pos, ProductSearchAdapter.ResultViewHolder holder, String productName, String rating, Integer imageRes, int typ){
        this.type = typ;
        this.fridge = adapter;
        this.fridge2 = db;
        this.fridge4 = pos;
        this.viewHolder = holder;
        this.fridge3 = productName;
        this.fridge5 = rating;
        this.fridge7 = imageRes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The row's position now: fridge4 was captured at bind time and is stale once a row above
        // is gone.
        int fridge4 = viewHolder.getBindingAdapterPosition();

        // every variant unstars the product; they differ only in the undo type handed to the snackbar action
        switch(this.type) {
            // Type 0 gives the undo listener type 3.
            case 0:
                // The name is read from items before the row is removed below; with the steps
                // reversed, this would unstar the following product or fail at the end of the
                // list. It is matched in lower case, so "Milk" is looked up as "milk".
                fridge2.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[] { fridge.items.get(fridge4).name.toLowerCase()});

                fridge.items.remove(fridge4);
                // A one-item range removal, issued after the list change so the adapter's count
                // already matches.
                fridge.notifyItemRangeRemoved(fridge4, 1);

                // The text comes from the holder's name view, which still shows the removed
                // product at this point.
                Snackbar snackbar = Snackbar.make(StarredProductsFragment.starredRecycler,
                        viewHolder.nameView.getText()
                        ,Snackbar.LENGTH_LONG);

                // The position handed to the undo is the current one computed above, not the
                // bind-time fridge4 field.
                snackbar.setAction(fridge.context.getString(R.string.cancel), new UndoSnackListener(fridge, fridge3, fridge4, fridge5, fridge7, fridge2,3));

                View snackbarView = snackbar.getView();
                // Shifts the snackbar 1 dp left and 48 dp up from its default place, converted to
                // pixels for this screen.
                snackbarView.setTranslationX(-FridgeActivity.dpToPx(1, fridge.context));
                snackbarView.setTranslationY(-FridgeActivity.dpToPx(48, fridge.context));
                snackbar.setActionTextColor(Color.parseColor("#FFFF00"));
                snackbarView.setBackground(fridge.context.getDrawable(R.drawable.snack_round));

                snackbar.show();

                // With no rows left, the same list gets a placeholder ProductItem2 named after the
                // removed product with the arrow_tap image, and the recycler is given a new
                // AnnotationAdapter over that list.
                if(fridge.items.isEmpty()) {
                    fridge.items.add(new ProductItem2(fridge3, R.drawable.arrow_tap));
                    // Passing null to attachToRecyclerView detaches the swipe helper from its
                    // current recycler, so the placeholder row cannot be swiped away.
                    StarredProductsFragment.swipeHelper.attachToRecyclerView(null);
                    AnnotationAdapter adapter = new AnnotationAdapter(fridge.context, fridge.items);
                    StarredProductsFragment.starredRecycler.setAdapter(adapter);
                }
                break;
            // Type 1 gives the undo listener type 2; every other step matches the branch above.
            case 1:

                fridge2.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[] { fridge.items.get(fridge4).name.toLowerCase()});

                fridge.items.remove(fridge4);
                fridge.notifyItemRangeRemoved(fridge4, 1);

                Snackbar snackbar2 = Snackbar.make(StarredProductsFragment.starredRecycler,
                        viewHolder.nameView.getText()
                        ,Snackbar.LENGTH_LONG);

                snackbar2.setAction(fridge.context.getString(R.string.cancel), new UndoSnackListener(fridge, fridge3, fridge4, fridge5, fridge7, fridge2,2));

                View snackbarView2 = snackbar2.getView();
                snackbarView2.setTranslationX(-FridgeActivity.dpToPx(1, fridge.context));
                snackbarView2.setTranslationY(-FridgeActivity.dpToPx(48, fridge.context));
                snackbar2.setActionTextColor(Color.parseColor("#FFFF00"));
                snackbarView2.setBackground(fridge.context.getDrawable(R.drawable.snack_round));

                snackbar2.show();

                if(fridge.items.isEmpty()) {
                    fridge.items.add(new ProductItem2(fridge3, R.drawable.arrow_tap));
                    StarredProductsFragment.swipeHelper.attachToRecyclerView(null);
                    AnnotationAdapter adapter = new AnnotationAdapter(fridge.context, fridge.items);
                    StarredProductsFragment.starredRecycler.setAdapter(adapter);
                }
                break;
            // Type 2 gives the undo listener type 0.
            case 2:

                fridge2.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[] { fridge.items.get(fridge4).name.toLowerCase()});

                fridge.items.remove(fridge4);
                fridge.notifyItemRangeRemoved(fridge4, 1);

                Snackbar snackbar3 = Snackbar.make(StarredProductsFragment.starredRecycler,
                        viewHolder.nameView.getText()
                        ,Snackbar.LENGTH_LONG);

                snackbar3.setAction(fridge.context.getString(R.string.cancel), new UndoSnackListener(fridge, fridge3, fridge4, fridge5, fridge7, fridge2,0));

                View snackbarView3 = snackbar3.getView();
                snackbarView3.setTranslationX(-FridgeActivity.dpToPx(1, fridge.context));
                snackbarView3.setTranslationY(-FridgeActivity.dpToPx(48, fridge.context));
                snackbar3.setActionTextColor(Color.parseColor("#FFFF00"));
                snackbarView3.setBackground(fridge.context.getDrawable(R.drawable.snack_round));

                snackbar3.show();

                if(fridge.items.isEmpty()) {
                    fridge.items.add(new ProductItem2(fridge3, R.drawable.arrow_tap));
                    StarredProductsFragment.swipeHelper.attachToRecyclerView(null);
                    AnnotationAdapter adapter = new AnnotationAdapter(fridge.context, fridge.items);
                    StarredProductsFragment.starredRecycler.setAdapter(adapter);
                }
                break;
            // Any other type value gives the undo listener type 1.
            default:

                fridge2.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[] { fridge.items.get(fridge4).name.toLowerCase()});

                fridge.items.remove(fridge4);
                fridge.notifyItemRangeRemoved(fridge4, 1);

                Snackbar snackbar4 = Snackbar.make(StarredProductsFragment.starredRecycler,
                        viewHolder.nameView.getText()
                        ,Snackbar.LENGTH_LONG);

                snackbar4.setAction(fridge.context.getString(R.string.cancel), new UndoSnackListener(fridge, fridge3, fridge4, fridge5, fridge7, fridge2,1));

                View snackbarView4 = snackbar4.getView();
                snackbarView4.setTranslationX(-FridgeActivity.dpToPx(1, fridge.context));
                snackbarView4.setTranslationY(-FridgeActivity.dpToPx(48, fridge.context));
                snackbar4.setActionTextColor(Color.parseColor("#FFFF00"));
                snackbarView4.setBackground(fridge.context.getDrawable(R.drawable.snack_round));

                snackbar4.show();

                if(fridge.items.isEmpty()) {
                    fridge.items.add(new ProductItem2(fridge3, R.drawable.arrow_tap));
                    // As in every branch, the swipe helper is detached before the new adapter
                    // replaces the search adapter on the recycler.
                    StarredProductsFragment.swipeHelper.attachToRecyclerView(null);
                    AnnotationAdapter adapter = new AnnotationAdapter(fridge.context, fridge.items);
                    StarredProductsFragment.starredRecycler.setAdapter(adapter);
                }
                break;

        }
    }
}
