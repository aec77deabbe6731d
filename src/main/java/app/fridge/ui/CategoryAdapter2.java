/*
 * Shows a recipe's facts as a fixed list in which each position has its own meaning: 0 is cook
 * time, 1 calories, 2 proteins, 3 fats, 4 carbohydrates, 5 category, and 6 either an edit prompt
 * or a source link. Each value comes from items at the same index and is shown with a localized
 * label, a unit and an icon. The click listeners on positions 5 and 6 receive this adapter and a
 * mode number.
 */
package app.fridge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> items;
    public Context context;
    /**
     * Set while binding position 6 in source mode; it holds the link text that is displayed.
     */
    public String sourceURL;
    public static String startText;
    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView informLabel, amountView, sideText;
        public ImageView icon;
        public View itemView;
        public InfoViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            informLabel = itemView.findViewById(R.id.inform);
            amountView = itemView.findViewById(R.id.amount);
            icon = itemView.findViewById(R.id.imageInfo);
            sideText = itemView.findViewById(R.id.text3);
        }
    }

    public CategoryAdapter2(Context context, List<String> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info, parent, false);
        return new InfoViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions above 6 match no branch, so their rows are bound with nothing set.
        InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
        if(position == 0) {
            infoViewHolder.informLabel.setText(context.getString(R.string.cookTime));
            // The value and the unit are joined by a space, so an item "25" is shown as "25"
            // followed by the minutes string.
            infoViewHolder.amountView.setText(items.get(position) + " " + context.getString(R.string.minutes));
            infoViewHolder.icon.setImageResource(R.drawable.time);
        }
        else if(position == 1) {
            infoViewHolder.informLabel.setText(context.getString(R.string.cal));
            infoViewHolder.amountView.setText(items.get(position) + " " + context.getString(R.string.calories));
            infoViewHolder.icon.setImageResource(R.drawable.cal);
        }
        else if(position == 2) {
            infoViewHolder.informLabel.setText(context.getString(R.string.proteins));
            infoViewHolder.amountView.setText(items.get(position) + " " + context.getString(R.string.gram));
            infoViewHolder.icon.setImageResource(R.drawable.proteins);
        }
        else if(position == 3) {
            infoViewHolder.informLabel.setText(context.getString(R.string.fats));
            infoViewHolder.amountView.setText(items.get(position) + " " + context.getString(R.string.gram));
            infoViewHolder.icon.setImageResource(R.drawable.fats);
        }
        else if(position == 4) {
            infoViewHolder.informLabel.setText(context.getString(R.string.carbohydrates));
            infoViewHolder.amountView.setText(items.get(position) + " " + context.getString(R.string.gram));
            infoViewHolder.icon.setImageResource(R.drawable.carboh);
        }
        else if(position == 5) {
            infoViewHolder.informLabel.setText(context.getString(R.string.category));
            // Category names longer than 18 characters get smaller text, size 10 for the value and
            // 6 for sideText. A 20-character name is shrunk, while an 18-character name keeps the
            // layout's sizes.
            if (items.get(position).length() > 18) {
                infoViewHolder.sideText.setTextSize(6);
                infoViewHolder.amountView.setText(items.get(position));
                infoViewHolder.amountView.setTextSize(10);
            }
            else {
                infoViewHolder.amountView.setText(items.get(position));
            }
            infoViewHolder.icon.setImageResource(R.drawable.cat);
            // The icon and the value text open the category through the same listener class, told
            // apart by the last argument: 0 for the icon and 1 for the text.
            infoViewHolder.icon.setOnClickListener(new CategoryOpenListener(this, position, 0));
            infoViewHolder.amountView.setOnClickListener(new CategoryOpenListener(this, position, 1));
        }
        else if(position == 6) {
            // items.get(6) is compared against a fixed marker string. An exact match puts the row
            // into edit mode, and any other value is treated as a source address.
            if(items.get(6).equals("редактирование")) {
                infoViewHolder.informLabel.setText(context.getString(R.string.tapToEdit));
                infoViewHolder.informLabel.setTextSize(14);
                // Edit mode hides the value and the side text, leaving only the label and the
                // icon, and the whole row becomes clickable with redirect mode 0.
                infoViewHolder.amountView.setVisibility(View.GONE);
                infoViewHolder.sideText.setVisibility(View.GONE);
                infoViewHolder.icon.setScaleX(0.8f);
                infoViewHolder.icon.setScaleY(0.8f);
                infoViewHolder.icon.setImageResource(R.drawable.writer2);
                infoViewHolder.itemView.setOnClickListener(new RedirectClickListener(this, 0));
            }
            else {
                // The prefix is added unconditionally, so the stored value is expected to have no
                // scheme.
                sourceURL = "http://" + items.get(position);
                infoViewHolder.informLabel.setText(context.getString(R.string.source));
                infoViewHolder.informLabel.setTextSize(14);
                infoViewHolder.amountView.setTextSize(14);
                infoViewHolder.sideText.setTextSize(12);
                infoViewHolder.icon.setScaleX(0.8f);
                infoViewHolder.icon.setScaleY(0.8f);
                // In source mode only the value text redirects (mode 1), and a long press on the
                // icon goes to CopyLongClickListener.
                infoViewHolder.amountView.setOnClickListener(new RedirectClickListener(this, 1));
                infoViewHolder.amountView.setText(sourceURL);
                infoViewHolder.amountView.setTextColor(Color.parseColor("#007BFF"));
                infoViewHolder.icon.setImageResource(R.drawable.source);
                infoViewHolder.icon.setOnLongClickListener(new CopyLongClickListener(this));
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
