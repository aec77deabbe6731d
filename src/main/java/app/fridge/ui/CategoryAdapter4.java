/*
 * Binds a list of ProductItem2 to category cards, loading each item's imageId through Glide into
 * the image and its name into the text. Each holder attaches an ActivityClickListener to its whole
 * row once, when the holder is built.
 */
package app.fridge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenreto.fridgex.R;

import java.util.List;

import app.listeners.ActivityClickListener;
import app.model.ProductItem2;

public class CategoryAdapter4 extends RecyclerView.Adapter<CategoryAdapter4.CategoryViewHolder> {

    public Context context;
    public List<ProductItem2> categories;

    public CategoryAdapter4(Context context, List<ProductItem2> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryAdapter4.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_category, parent, false);
        return new CategoryAdapter4.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter4.CategoryViewHolder holder, int position) {
        // Both values are read from the list at bind time, so a changed list appears only after
        // the adapter is notified.
        Glide.with(context).load(categories.get(position).imageId).into(holder.categoryImage);
        holder.categoryName.setText(categories.get(position).name);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * An inner class, so every holder keeps a reference to its adapter.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE = 0;
        public ImageView categoryImage;
        public TextView categoryName;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener gets the holder itself rather than a position, because it is attached
            // once while the holder is later rebound to other rows.
            itemView.setOnClickListener(new ActivityClickListener(this));
            categoryImage = itemView.findViewById(R.id.cart_image);
            categoryName = itemView.findViewById(R.id.cart_item_name);
        }
    }
}
