/*
 * Shows each string of the given list as one row of the item_error layout, with the string as the
 * text of the row's error view. The list is held as passed in, so the caller's later changes
 * appear only after the RecyclerView is notified.
 */
package app.fridge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.util.List;

public class ErrorAdapter extends RecyclerView.Adapter<ErrorAdapter.ErrorViewHolder>{


    public List<String> items;



    public Context context;


    public static class ErrorViewHolder extends RecyclerView.ViewHolder
    {
        public TextView errorText;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            errorText =  itemView.findViewById(R.id.error);


        }
    }

    public ErrorAdapter(Context context, List<String> items)
    {


        this.context = context;

        this.items = items;



    }

    @Override
    public ErrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_error, parent, false);
        return new ErrorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ErrorViewHolder holder, int position)
    {

        holder.errorText.setText(items.get(position));



    }



    @Override
    public int getItemCount()
    {
        return items.size();
    }












}
