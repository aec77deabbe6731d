/*
 * Lists ProductItem2 entries as rows showing an image loaded with Glide and a name. On each bind
 * the name is compared with several string resources, and a match sets a NavClickListener on the
 * arrow image whose type picks the activity to open. The holder caches the two views so binding
 * does no view lookups.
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

import com.fenreto.fridgex.R;

import com.bumptech.glide.Glide;
import app.model.ProductItem2;
import java.util.List;

public class AnnotationAdapter extends RecyclerView.Adapter<AnnotationAdapter.AnnotationViewHolder> {
    public Context context;
    public List<ProductItem2> items;

    public AnnotationAdapter(Context context, List<ProductItem2> items) {
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public AnnotationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_annotation, parent, false);
        return new AnnotationViewHolder(view);
    }
	@Override
	public void onBindViewHolder(@NonNull AnnotationAdapter.AnnotationViewHolder holder, int position) {
		Glide.with(context).load(items.get(position).imageId).into(holder.arrowView);
		holder.nameView.setText(items.get(position).name);
		// Name-to-type mapping: annotation2 gives 0 (search), annotation4 gives 1, annotation1
		// gives 2, annotation5 gives 3 (factory), annotation6 gives 4, annotation7 gives 5
		// (search) and annotation9 gives 6 (folder); 1, 2 and 4 open the fridge. Names must equal
		// the localized text exactly.
		if(items.get(position).name.equals(context.getString(R.string.annotation2))) {
			holder.arrowView.setOnClickListener(new NavClickListener(this, 0));
		}
		if(items.get(position).name.equals(context.getString(R.string.annotation4))) {
			holder.arrowView.setOnClickListener(new NavClickListener(this, 1));
		}
		if(items.get(position).name.equals(context.getString(R.string.annotation1))) {
			holder.arrowView.setOnClickListener(new NavClickListener(this, 2));
		}
		if(items.get(position).name.equals(context.getString(R.string.annotation5))) {
			holder.arrowView.setOnClickListener(new NavClickListener(this, 3));
		}
		if(items.get(position).name.equals(context.getString(R.string.annotation6))) {
			holder.arrowView.setOnClickListener(new NavClickListener(this, 4));
		}
		if(items.get(position).name.equals(context.getString(R.string.annotation7))) {
			holder.arrowView.setOnClickListener(new NavClickListener(this, 5));
		}
		if(items.get(position).name.equals(context.getString(R.string.annotation9))) {
			holder.arrowView.setOnClickListener(new NavClickListener(this, 6));
		}
	}
	
	@Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class AnnotationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView arrowView;
        public AnnotationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.annotation);
            arrowView = itemView.findViewById(R.id.arrow);
        }
    }
}
