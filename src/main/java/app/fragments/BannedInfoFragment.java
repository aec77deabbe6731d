/*
 * Shows the info tab of a banned recipe. onCreateView inflates the info layout and fills its list
 * through CategoryAdapter2 from the static BannedRecipeActivity.recipeDetails, then copies
 * BannedRecipeActivity.recipeName into the adapter's static startText. Both activity fields are
 * read as they stand when the view is built.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.R;

import app.fridge.ui.CategoryAdapter2;

/**
 * The info tab of a banned recipe: lists BannedRecipeActivity.recipeDetails, as the other recipe
 * screens' info fragments list theirs.
 */
public class BannedInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_folder, container, false);
        RecyclerView recyclerInfo = view.findViewById(R.id.recycler_info);
        recyclerInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerInfo.setAdapter(new CategoryAdapter2(getContext(), BannedRecipeActivity.recipeDetails, recyclerInfo));
        // startText is a static field, so this assignment reaches every CategoryAdapter2, not only
        // the one just built.
        CategoryAdapter2.startText = BannedRecipeActivity.recipeName;
        return view;
    }
}
