/*
 * Shows a vertical list of the entries in SearchRecipeActivity's static ingredientList through a
 * CategoryAdapter2, and points that adapter class's shared startText at
 * SearchRecipeActivity.recipeName. Both static fields are read once, when the view is created, so
 * whatever they hold at that moment is what this fragment shows.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.R;

import app.fridge.ui.CategoryAdapter2;

public class SearchInfoFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info_seacrh, container, false);

        // The inflated layout must contain recycler_info; otherwise findViewById returns null and
        // setLayoutManager throws.
        RecyclerView recyclerInfo = view.findViewById(R.id.recycler_info);
        recyclerInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the RecyclerView itself along with the context and the list.
        CategoryAdapter2 categoryAdapter = new CategoryAdapter2(getContext(), SearchRecipeActivity.ingredientList, recyclerInfo);
        recyclerInfo.setAdapter(categoryAdapter);
        // startText is static and shared by every CategoryAdapter2. The info fragment that
        // creates its view last decides its value.
        CategoryAdapter2.startText = SearchRecipeActivity.recipeName;

        return view;
    }


}
