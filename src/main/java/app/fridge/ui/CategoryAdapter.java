/*
 * Shows a list of categories, binding each ProductItem2's image and name into an item_category
 * row, with each row's clicks routed through an ActivityClickListener that holds the row's holder.
 */
package app.fridge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.listeners.ActivityClickListener;
import app.model.ProductItem2;
import com.fenreto.fridgex.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ProductItem2> items;

    public CategoryAdapter(Context context, List<ProductItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are built for it.
        View view = inflater.inflate(R.layout.item_category, parent, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

        // Loads the category image into the row's ImageView with Glide.
        Glide.with(context).load(items.get(position).imageId).into(viewHolder.image);

        viewHolder.nameText.setText(items.get(position).name);

        // Every bound image is drawn at 70% opacity.
        viewHolder.image.setAlpha(0.7f);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so that list must not be null.
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE = 0;

        public ImageView image;
        public TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // listeners
            itemView.setOnClickListener(new ActivityClickListener(this));

            image = itemView.findViewById(R.id.cart_image);
            nameText = itemView.findViewById(R.id.cart_item_name);
        }
    }
}
