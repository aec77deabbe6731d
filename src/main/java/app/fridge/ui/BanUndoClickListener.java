package app.fridge.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

import app.fragments.BannedProductsFragment;
import app.listeners.ProductInsertClickListener;
import app.listeners.SnackbarStyler;
import app.model.ProductItem2;

/**
 * Dialog callback that unbans the product of the tapped row, removes it from the list and offers
 * an undo through a snackbar.
 */
public final class BanUndoClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase database = this.database;
        Integer iconRes = this.iconRes;
        String name = this.name;
        BannedProductAdapter.ViewHolder holder = this.holder;
        // The row's position now: the one captured at bind time is stale once a row above is gone.
        int position = holder.getBindingAdapterPosition();
        BannedProductAdapter adapter = this.adapter;

        // The database key is the lower-cased display name of the row at that position, not the
        // name field, so both must refer to the same row.
        String lowercase = adapter.items.get(position).name.toLowerCase();
        database.execSQL("UPDATE products SET banned = 0 WHERE product = ?", new String[]{lowercase});

        // Removal must follow the update: reading the name after removal would take the next row's
        // name.
        adapter.items.remove(position);
        // Notifies one item removed at position.
        adapter.notifyItemRangeRemoved(position, 1);

        Snackbar snackbar = Snackbar.make(
                BannedProductsFragment.bannedRecycler,
                holder.productName.getText(),
                0);

        Context context = adapter.context;
        String undoText = context.getString(R.string.cancel);
        // Undo reinserts using the captured name and icon at the same position, so it relies on
        // nothing else shifting the list meanwhile.
        ProductInsertClickListener undoListener = new ProductInsertClickListener(adapter, position, name, iconRes, database);
        snackbar.setAction(undoText, undoListener);

        View snackbarView = snackbar.getView();
        snackbarView.setTranslationX(-FridgeActivity.dpToPx(1.0f, context));

        View instance = snackbar.getView();
        float elevation = -FridgeActivity.dpToPx(48.0f, adapter.context);
        SnackbarStyler.applyStyle(instance, elevation, "#FF0000", snackbar);

        View view2 = snackbar.getView();
        Drawable background = adapter.context.getDrawable(R.drawable.snack_round);
        view2.setBackground(background);

        snackbar.show();

        // When the last product is unbanned, a single label row replaces the list, swipe handling
        // is detached and the recycler switches to a different adapter.
        if (adapter.items.isEmpty()) {
            adapter.items.add(new ProductItem2(BannedProductAdapter.bannedLabel, R.drawable.arrow_up));
            BannedProductsFragment.touchHelper.attachToRecyclerView(null);
            AnnotationAdapter adapter2 = new AnnotationAdapter(adapter.context, adapter.items);
            BannedProductsFragment.bannedRecycler.setAdapter(adapter2);
        }
    }

    public final BannedProductAdapter adapter;
    public final SQLiteDatabase database;
    public final int position;
    public final BannedProductAdapter.ViewHolder holder;
    public final String name;
    public final Integer iconRes;

    public BanUndoClickListener(BannedProductAdapter adapter,
                                SQLiteDatabase database,
                                int position,
                                BannedProductAdapter.ViewHolder holder,
                                String name,
                                Integer iconRes) {
        this.adapter = adapter;
        this.database = database;
        this.position = position;
        this.holder = holder;
        this.name = name;
        this.iconRes = iconRes;
    }
}
