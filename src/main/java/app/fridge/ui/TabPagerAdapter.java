/*
 * Supplies the pages of the tabbed screens to a ViewPager2: pageType, fixed at construction, picks
 * the screen, and the position picks the fragment. createFragment and getItemCount switch on the
 * same value and must agree, so changing a screen's page count means editing both switches. Each
 * createFragment call returns a new fragment instance, and FragmentStateAdapter saves and restores
 * the state of the pages it holds.
 */
package app.fridge.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragments.BannedInfoFragment;
import app.fragments.BannedProductsFragment;
import app.fragments.BannedRecipeFragment;
import app.fragments.BannedRecipesFragment;
import app.fragments.BannedRecipesFragment2;
import app.fragments.CellSettings;
import app.fragments.ColumnSettings;
import app.fragments.FolderInfoFragment;
import app.fragments.FolderRecipeFragment;
import app.fragments.FooterSettings;
import app.fragments.HeaderSettings;
import app.fragments.MainInfoFragment;
import app.fragments.MainIngredientsFragment;
import app.fragments.RowSettings;
import app.fragments.SearchInfoFragment;
import app.fragments.SearchIngredientsFragment;
import app.fragments.StarredInfoFragment;
import app.fragments.StarredIngredientsFragment;
import app.fragments.StarredProductsFragment;
import app.fragments.StarredRecipesFragment;

/**
 * Page count depends on pageType: 5 gives two pages and every other value gives three.
 * pageType is the screen: 0 Banned (products, recipes, categories), 1 BannedRecipe, 2 FolderRecipe,
 * 3 MainRecipe, 4 SearchRecipe, 6 StarredRecipe (ingredients, recipe steps, info) and
 * 5 Starred (recipes, products), in the tab order of each screen's tabTitles.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    public final int pageType;

    /**
     * Hosts the pages inside a fragment, tying them to that fragment's child fragment manager and
     * lifecycle.
     */
    public TabPagerAdapter(
            @NonNull Fragment fragment, int pageType) {
        super(fragment);
        this.pageType = pageType;
    }

    /**
     * Hosts the pages directly in an activity, using its fragment manager and lifecycle.
     */
    public TabPagerAdapter(
            @NonNull FragmentActivity activity, int pageType) {
        super(activity);
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (pageType) {
            // Any position above 1 falls through to the last return, so position 2 of screen 0
            // gives BannedRecipesFragment.
            case 0:
                if (position == 0) return new BannedProductsFragment();
                if (position == 1) return new BannedRecipesFragment2();
                return new BannedRecipesFragment();
            case 1:
                if (position == 0) return new BannedRecipeFragment();
                if (position == 1) return new ColumnSettings();
                return new BannedInfoFragment();
            case 2:
                if (position == 0) return new FolderRecipeFragment();
                if (position == 1) return new RowSettings();
                return new FolderInfoFragment();
            case 3:
                if (position == 0) return new MainIngredientsFragment();
                if (position == 1) return new CellSettings();
                return new MainInfoFragment();
            case 4:
                if (position == 0) return new SearchIngredientsFragment();
                if (position == 1) return new HeaderSettings();
                return new SearchInfoFragment();
            // This screen has only two pages, and position 1 or any higher position returns
            // StarredProductsFragment.
            case 5:
                if (position == 0) return new StarredRecipesFragment();
                return new StarredProductsFragment();
            // Covers pageType 6 and also any value not listed above.
            default:
                if (position == 0) return new StarredIngredientsFragment();
                if (position == 1) return new FooterSettings();
                return new StarredInfoFragment();
        }
    }

    @Override
    public int getItemCount(){



        switch (pageType) {

            // Must stay in step with case 5 of createFragment; every other pageType, unknown ones
            // included, reports three pages to match the default branch there.
            case 5 -> {

                return 2;
            }

            default -> {

                return 3;
            }

        }
    }
}
