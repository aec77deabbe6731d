package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.StarredRecipeActivity;
import com.fenreto.fridgex.R;

import app.fridge.ui.CategoryAdapter2;

/**
 * Shows the starred recipe's info items, which are held by StarredRecipeActivity.
 */
public class StarredInfoFragment extends androidx.fragment.app.k_2 {

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        // The argument values are read but not used further.
        if (g != null) {
            String param1 = g.getString("param1");
            String param2 = g.getString("param2");
        }
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_info_starred, container, false);

        RecyclerView recycler = view.findViewById(R.id.recycler_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(j());

        recycler.setLayoutManager(linearLayoutManager);

        CategoryAdapter2 categoryAdapter = new CategoryAdapter2(j(), StarredRecipeActivity.infoItems, recycler);
        recycler.setAdapter(categoryAdapter);

        // Copies the activity's info state to the adapter after the adapter is attached.
        categoryAdapter.infoState = StarredRecipeActivity.infoState;
        
        return view;
    }
}
