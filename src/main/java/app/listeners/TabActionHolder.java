package app.listeners;

import com.fenreto.fridgex.Activity.BannedActivity;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;

/**
 * Holds an activity together with a kind code fixed by the constructor that was called. No
 * callback method is declared in this class, so kind and target are only stored here.
 */
public final class TabActionHolder implements com.google.android.material.tabs.c_2.b_2 {
    public final int kind;
    public final Object target;

    /**
     * Kind codes 0 to 6 follow constructor order; code that switches on kind depends on this
     * numbering.
     */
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
}
