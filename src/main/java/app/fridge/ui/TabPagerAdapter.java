package app.fridge.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Page count depends on pageType: 5 gives two pages and every other value gives three.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    public final int pageType;

    public TabPagerAdapter(
            @NonNull Fragment fragment, int pageType) {
        super(fragment);
        this.pageType = pageType;
    }

    @Override
    public int getItemCount(){



        switch (pageType) {

            case 5 -> {

                return 2;
            }

            default -> {

                return 3;
            }

        }
    }
}
