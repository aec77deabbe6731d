package app.fridge.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.fenreto.fridgex.R;

/**
 * Dialog confirmation that removes a product from the cart or the fridge, selected by mode. Modes
 * 0 and 2 act on the cart, while mode 1 and every other value act on the fridge.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ProductSearchAdapter adapter;
    public final SQLiteDatabase database;
    /**
     * This is the product name used as the key in the products table, not a numeric id.
     */
    public final String productId;
    public final ProductSearchAdapter.ResultViewHolder holder;
    public final int mode;

    public DeleteConfirmListener(ProductSearchAdapter adapter, SQLiteDatabase database, String productId, ProductSearchAdapter.ResultViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.database = database;
        this.productId = productId;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {

        case 0:

            ProductSearchAdapter adapter = this.adapter;
            SQLiteDatabase database = this.database;
            String productId = this.productId;
            ProductSearchAdapter.ResultViewHolder holder = this.holder;

            // Actualizar el estado de "is_in_cart" en la base de datos
            database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{productId});

            // Ocultar el ícono de carrito en la vista correspondiente
            holder.cartIcon.setVisibility(View.INVISIBLE);

            // Mostrar mensaje de confirmación
            Context context = adapter.context;
            Toast.makeText(context, context.getString(R.string.deletedS), Toast.LENGTH_SHORT).show();
            break;

        case 1:

            ProductSearchAdapter adapter2 = this.adapter;
            SQLiteDatabase database2 = this.database;
            String productId2 = this.productId;
            ProductSearchAdapter.ResultViewHolder holder2 = this.holder;

            // Actualizar el estado de "is_in_fridge" en la base de datos
            database2.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{productId2});

            // Ocultar el ícono de nevera en la vista correspondiente
            holder2.fridgeIcon.setVisibility(View.INVISIBLE);

            // Mostrar mensaje de confirmación
            Context context2 = adapter2.context;
            Toast.makeText(context2, context2.getString(R.string.deletedS), Toast.LENGTH_SHORT).show();

            break;

        case 2:

            ProductSearchAdapter adapter3 = this.adapter;
            SQLiteDatabase database3 = this.database;
            String productId3 = this.productId;
            ProductSearchAdapter.ResultViewHolder holder3 = this.holder;

            // Actualizar el estado de "is_in_cart" en la base de datos
            database3.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{productId3});

            // Ocultar el ícono de carrito en la vista correspondiente
            holder3.cartIcon.setVisibility(View.INVISIBLE);

            // Mostrar mensaje de confirmación
            Context context3 = adapter3.context;
            Toast.makeText(context3, context3.getString(R.string.deletedS), Toast.LENGTH_SHORT).show();

            break;

        default:

            ProductSearchAdapter adapter4 = this.adapter;
            SQLiteDatabase database4 = this.database;
            String productId4 = this.productId;
            ProductSearchAdapter.ResultViewHolder holder4 = this.holder;

            // Actualizar el estado de "is_in_fridge" en la base de datos
            database4.execSQL("UPDATE products SET is_in_fridge = 0 WHERE product = ?", new String[]{productId4});

            // Ocultar el ícono de nevera en la vista correspondiente
            holder4.fridgeIcon.setVisibility(View.INVISIBLE);

            // Mostrar mensaje de confirmación
            Context context4 = adapter4.context;
            Toast.makeText(context4, context4.getString(R.string.deletedS), Toast.LENGTH_SHORT).show();

            break;

        }
    }
}
