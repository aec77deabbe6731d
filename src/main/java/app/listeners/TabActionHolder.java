/*
 * Supplies tab labels to a TabLayoutMediator for seven screens. Each constructor stores one
 * activity and a kind code from 0 to 6. The mediator calls onConfigureTab for each tab position,
 * and it casts the stored activity back by kind and reads the label from that activity's tabTitles
 * at the position. The array must have an entry for every pager position, or the lookup throws
 * ArrayIndexOutOfBoundsException.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;

/**
 * Holds an activity together with a kind code fixed by the constructor that was called, and
 * names each tab of that activity's pager from the activity's tabTitles.
 */
public final class TabActionHolder implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Set only by the constructors, so it is 0 to 6 and always matches the type of target.
     */
    public final int kind;
    /**
     * Object lets one field hold any of the seven activity types; the casts in onConfigureTab rely
     * on kind.
     */
    public final Object target;

    public TabActionHolder(BannedActivity target) {
        kind = 0;
        this.target = target;
    }

    public TabActionHolder(BannedRecipeActivity target) {
        kind = 1;
        this.target = target;
    }

    public TabActionHolder(FolderRecipeActivity target) {
        kind = 2;
        this.target = target;
    }

    public TabActionHolder(MainRecipeActivity target) {
        kind = 3;
        this.target = target;
    }

    public TabActionHolder(SearchRecipeActivity target) {
        kind = 4;
        this.target = target;
    }

    public TabActionHolder(StarredActivity target) {
        kind = 5;
        this.target = target;
    }

    public TabActionHolder(StarredRecipeActivity target) {
        kind = 6;
        this.target = target;
    }

    /**
     * Every screen fills its tabTitles in tab order before attaching the mediator: Banned
     * products/recipes/categories, Starred recipes/products, and the recipe screens
     * ingredients/recipe/info.
     */
    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Kind 6 is handled by the default branch; for kind 0 at position 1, the tab shows
        // BannedActivity's tabTitles[1].
        switch (kind) {
            case 0:
                tab.setText(((BannedActivity) target).tabTitles[position]);
                break;
            case 1:
                tab.setText(((BannedRecipeActivity) target).tabTitles[position]);
                break;
            case 2:
                tab.setText(((FolderRecipeActivity) target).tabTitles[position]);
                break;
            case 3:
                tab.setText(((MainRecipeActivity) target).tabTitles[position]);
                break;
            case 4:
                tab.setText(((SearchRecipeActivity) target).tabTitles[position]);
                break;
            case 5:
                tab.setText(((StarredActivity) target).tabTitles[position]);
                break;
            default:
                tab.setText(((StarredRecipeActivity) target).tabTitles[position]);
                break;
        }
    }
}
