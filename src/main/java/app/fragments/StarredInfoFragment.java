/*
 * Builds the starred-recipe info page. It inflates fragment_info_starred, lays its RecyclerView
 * out vertically and fills it with a CategoryAdapter2 over StarredRecipeActivity.recipeDetails,
 * taking both that list and recipeName from static fields of the activity.
 */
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

public class StarredInfoFragment extends androidx.fragment.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, param1 and param2 are read into locals and not kept anywhere.
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_info_starred, container, false);

        RecyclerView recycler = view.findViewById(R.id.recycler_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        recycler.setLayoutManager(linearLayoutManager);

        // The adapter receives the recycler itself as well as the details list. Both statics on
        // StarredRecipeActivity must be set before this view is created.
        CategoryAdapter2 categoryAdapter = new CategoryAdapter2(getContext(), StarredRecipeActivity.recipeDetails, recycler);
        recycler.setAdapter(categoryAdapter);

        // Copies the recipe name to the adapter after the adapter is attached, as the other info
        // fragments do. startText is static and shared by every CategoryAdapter2.
        CategoryAdapter2.startText = StarredRecipeActivity.recipeName;
        
        return view;
    }
}
