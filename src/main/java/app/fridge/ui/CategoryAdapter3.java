/*
 * Shows a list of ProductItem2 categories as item_category rows. Each row gets the item's name and
 * its imageId loaded through Glide, drawn at 70% opacity, and clicks are handled by an
 * ActivityClickListener bound to the holder.
 */
package app.fridge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.util.List;

import app.listeners.ActivityClickListener;
import app.model.ProductItem2;
import com.bumptech.glide.Glide;

public class CategoryAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount; it is the list that was
     * passed in, so changes to it show only after the adapter is notified.
     */
    public List<ProductItem2> items;

    public CategoryAdapter3(Context context, List<ProductItem2> items) {
        this.context = context;
        this.items = items;

    }
    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public ImageView image;
        public final static int DEFAULT_TYPE = 0;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            // The listener is set once per holder, not on each bind, so a recycled holder keeps
            // the same listener for whatever row it shows next.
            itemView.setOnClickListener(new ActivityClickListener(this));
            image = itemView.findViewById(R.id.cart_image);
            name = itemView.findViewById(R.id.cart_item_name);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(layoutView);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder)holder;
        Glide.with(context).load(items.get(position).imageId).into(categoryViewHolder.image);
        categoryViewHolder.name.setText(items.get(position).name);
        // Set on every bind so that a recycled view always shows the dimmed picture.
        categoryViewHolder.image.setAlpha(0.7f);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
