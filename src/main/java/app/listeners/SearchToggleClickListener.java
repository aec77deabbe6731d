/*
 * Shows or hides the search field on six list screens through one shared listener. Each
 * constructor overload takes one activity type and fixes the mode from 0 to 5. onClick casts
 * activity back to that type and reads and writes that screen's own public fields. A boolean on
 * the activity picks the branch. The opening branch clears the field, plays the first half of the
 * Lottie animation, shows the field, hides the title views, posts a keyboard request and flips the
 * image switcher. The closing branch plays the second half and restores the views, focus, adapter
 * and image. The same listener has to serve every click, so the activity's flags carry the state
 * from one click to the next.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.BannedCategoriesActivity;
import com.fenreto.fridgex.Activity.BannedProductsActivity;
import com.fenreto.fridgex.Activity.CartCategoriesActivity;
import com.fenreto.fridgex.Activity.CartProductsActivity;
import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeProductsActivity;
import com.fenreto.fridgex.R;

/**
 * Opens or closes the search field of a category or product list screen;
 * the mode tells which screen the listener belongs to.
 */
public final class SearchToggleClickListener implements View.OnClickListener {
    /**
     * Typed as Object because it can hold any of the six activity types. The value of mode tells
     * onClick which cast is valid, so a constructor with a different mode would make the cast
     * throw ClassCastException.
     */
    public final Object activity;
    public final TextInputEditText searchField;
    public final LottieAnimationView animationView;
    /**
     * Played on the search field when it appears. searchOutAnimation is played when it hides.
     */
    public final Animation searchInAnimation;
    public final ImageButton toggleButton;
    public final Button titleButton;
    public final ImageSwitcher imageSwitcher;
    public final Animation searchOutAnimation;
    /**
     * Played on toggleButton only in the closing branches, as the button becomes visible again.
     */
    public final Animation buttonAnimation;
    /**
     * Set only by the constructors, to 0 through 5 in the order the overloads appear. It never
     * changes, so one listener always acts on one screen.
     */
    public final int mode;

    /**
     * Mode 0, for the banned categories screen. The five overloads below differ only in the
     * activity type and the mode they set.
     */
    public SearchToggleClickListener(BannedCategoriesActivity activity, TextInputEditText searchField,
                                     LottieAnimationView animationView, Animation searchInAnimation,
                                     ImageButton toggleButton, Button titleButton,
                                     ImageSwitcher imageSwitcher, Animation searchOutAnimation,
                                     Animation buttonAnimation) {
        this.mode = 0;
        this.activity = activity;
        this.searchField = searchField;
        this.animationView = animationView;
        this.searchInAnimation = searchInAnimation;
        this.toggleButton = toggleButton;
        this.titleButton = titleButton;
        this.imageSwitcher = imageSwitcher;
        this.searchOutAnimation = searchOutAnimation;
        this.buttonAnimation = buttonAnimation;
    }

    public SearchToggleClickListener(BannedProductsActivity activity, TextInputEditText searchField,
                                     LottieAnimationView animationView, Animation searchInAnimation,
                                     ImageButton toggleButton, Button titleButton,
                                     ImageSwitcher imageSwitcher, Animation searchOutAnimation,
                                     Animation buttonAnimation) {
        this.mode = 1;
        this.activity = activity;
        this.searchField = searchField;
        this.animationView = animationView;
        this.searchInAnimation = searchInAnimation;
        this.toggleButton = toggleButton;
        this.titleButton = titleButton;
        this.imageSwitcher = imageSwitcher;
        this.searchOutAnimation = searchOutAnimation;
        this.buttonAnimation = buttonAnimation;
    }

    public SearchToggleClickListener(CartCategoriesActivity activity, TextInputEditText searchField,
                                     LottieAnimationView animationView, Animation searchInAnimation,
                                     ImageButton toggleButton, Button titleButton,
                                     ImageSwitcher imageSwitcher, Animation searchOutAnimation,
                                     Animation buttonAnimation) {
        this.mode = 2;
        this.activity = activity;
        this.searchField = searchField;
        this.animationView = animationView;
        this.searchInAnimation = searchInAnimation;
        this.toggleButton = toggleButton;
        this.titleButton = titleButton;
        this.imageSwitcher = imageSwitcher;
        this.searchOutAnimation = searchOutAnimation;
        this.buttonAnimation = buttonAnimation;
    }

    public SearchToggleClickListener(CartProductsActivity activity, TextInputEditText searchField,
                                     LottieAnimationView animationView, Animation searchInAnimation,
                                     ImageButton toggleButton, Button titleButton,
                                     ImageSwitcher imageSwitcher, Animation searchOutAnimation,
                                     Animation buttonAnimation) {
        this.mode = 3;
        this.activity = activity;
        this.searchField = searchField;
        this.animationView = animationView;
        this.searchInAnimation = searchInAnimation;
        this.toggleButton = toggleButton;
        this.titleButton = titleButton;
        this.imageSwitcher = imageSwitcher;
        this.searchOutAnimation = searchOutAnimation;
        this.buttonAnimation = buttonAnimation;
    }

    public SearchToggleClickListener(FridgeCategoriesActivity activity, TextInputEditText searchField,
                                     LottieAnimationView animationView, Animation searchInAnimation,
                                     ImageButton toggleButton, Button titleButton,
                                     ImageSwitcher imageSwitcher, Animation searchOutAnimation,
                                     Animation buttonAnimation) {
        this.mode = 4;
        this.activity = activity;
        this.searchField = searchField;
        this.animationView = animationView;
        this.searchInAnimation = searchInAnimation;
        this.toggleButton = toggleButton;
        this.titleButton = titleButton;
        this.imageSwitcher = imageSwitcher;
        this.searchOutAnimation = searchOutAnimation;
        this.buttonAnimation = buttonAnimation;
    }

    public SearchToggleClickListener(FridgeProductsActivity activity, TextInputEditText searchField,
                                     LottieAnimationView animationView, Animation searchInAnimation,
                                     ImageButton toggleButton, Button titleButton,
                                     ImageSwitcher imageSwitcher, Animation searchOutAnimation,
                                     Animation buttonAnimation) {
        this.mode = 5;
        this.activity = activity;
        this.searchField = searchField;
        this.animationView = animationView;
        this.searchInAnimation = searchInAnimation;
        this.toggleButton = toggleButton;
        this.titleButton = titleButton;
        this.imageSwitcher = imageSwitcher;
        this.searchOutAnimation = searchOutAnimation;
        this.buttonAnimation = buttonAnimation;
    }

    @Override
    public final void onClick(View v) {
        // No default branch, but each constructor sets a mode from 0 to 5, so each mode has a
        // case.
        switch (mode) {
            case 0:
                BannedCategoriesActivity bannedActivity = (BannedCategoriesActivity) activity;
                // isFiltering records whether the search field is open here. It is read first and
                // set last, so the branch taken this click decides the next one.
                if (!bannedActivity.isFiltering) {
                    // Clearing the text before showing the field means each opening starts with an
                    // empty query, whatever was typed the last time.
                    searchField.setText("");
                    // Frames 0 to 27 are the first half of the Lottie animation. The closing
                    // branch plays 27 to 72, so open and close together run the whole animation
                    // once.
                    animationView.setMinAndMaxFrame(0, 27);
                    animationView.playAnimation();
                    searchField.startAnimation(searchInAnimation);
                    searchField.setVisibility(View.VISIBLE);
                    toggleButton.setVisibility(View.INVISIBLE);
                    bannedActivity.findViewById(R.id.appText).setVisibility(View.INVISIBLE);
                    titleButton.setVisibility(View.INVISIBLE);
                    // isSearching guards the keyboard here. The request is posted only when it is
                    // false, and the closing branch resets it only after toggling the keyboard, so
                    // each opening pairs with one toggle on close.
                    if (!bannedActivity.isSearching) {
                        // post queues the runnable on the field's message queue, so it runs after
                        // this click handler returns and the VISIBLE change just above has been
                        // applied.
                        searchField.post(new ShowKeyboardRunnable(bannedActivity, searchField));
                        bannedActivity.isSearching = true;
                    }
                    // showNext only moves the switcher from imageView1 to the next child. A second
                    // opening that finds imageView2 already showing leaves it there.
                    if (imageSwitcher.getCurrentView() == bannedActivity.findViewById(R.id.imageView1)) {
                        imageSwitcher.showNext();
                    }
                    bannedActivity.isFiltering = true;
                } else {
                    // Plays the second half of the animation, from frame 27 to 72, the frames the
                    // opening branch left out.
                    animationView.setMinAndMaxFrame(27, 72);
                    animationView.playAnimation();
                    searchField.startAnimation(searchOutAnimation);
                    searchField.setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.VISIBLE);
                    bannedActivity.findViewById(R.id.appText).setVisibility(View.VISIBLE);
                    titleButton.setVisibility(View.VISIBLE);
                    toggleButton.startAnimation(buttonAnimation);
                    // Moves focus to the list before the field becomes INVISIBLE, so focus does
                    // not stay on a hidden input.
                    bannedActivity.categoriesList.requestFocus();
                    if (bannedActivity.isSearching) {
                        // toggleSoftInput flips the keyboard's state instead of hiding it. That is
                        // why it runs only when isSearching says a show was requested, and why the
                        // flag is cleared right after.
                        bannedActivity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        bannedActivity.isSearching = false;
                    }
                    // The adapter is set only when the list shows a different one, so a list that
                    // already shows defaultAdapter is not reset.
                    if (bannedActivity.categoriesList.getAdapter() != bannedActivity.defaultAdapter) {
                        bannedActivity.categoriesList.setAdapter(bannedActivity.defaultAdapter);
                    }
                    // The mirror of the opening check: it flips the image back only when
                    // imageView2 is showing.
                    if (imageSwitcher.getCurrentView() == bannedActivity.findViewById(R.id.imageView2)) {
                        imageSwitcher.showNext();
                    }
                    bannedActivity.isFiltering = false;
                }
                break;
            case 1:
                BannedProductsActivity bannedProductsActivity = (BannedProductsActivity) activity;
                // Unlike case 0, the keyboard is requested on every opening and the keyboard
                // flag flagW is set without a guard.
                if (!bannedProductsActivity.searchActive) {
                    // flagV (the search-mode flag) is kept in step with searchActive and cleared
                    // again in the closing branch.
                    bannedProductsActivity.flagV = true;
                    // Called after flagV is set, whereas case 0 sets its state flag at the end of
                    // the branch. Here both flags change before any view changes.
                    searchField.setText("");
                    animationView.setMinAndMaxFrame(0, 27);
                    animationView.playAnimation();
                    searchField.startAnimation(searchInAnimation);
                    searchField.setVisibility(View.VISIBLE);
                    bannedProductsActivity.findViewById(R.id.appText).setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.INVISIBLE);
                    titleButton.setVisibility(View.INVISIBLE);
                    searchField.post(new ShowKeyboardRunnable(bannedProductsActivity, searchField));
                    bannedProductsActivity.flagW = true;
                    // The image swap works as in case 0, except that this screen's state flag is
                    // searchActive.
                    if (imageSwitcher.getCurrentView() == bannedProductsActivity.findViewById(R.id.imageView1)) {
                        imageSwitcher.showNext();
                    }
                    bannedProductsActivity.searchActive = true;
                } else {
                    bannedProductsActivity.flagV = false;
                    animationView.setMinAndMaxFrame(27, 72);
                    animationView.playAnimation();
                    searchField.startAnimation(searchOutAnimation);
                    bannedProductsActivity.findViewById(R.id.appText).setVisibility(View.VISIBLE);
                    searchField.setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.VISIBLE);
                    titleButton.setVisibility(View.VISIBLE);
                    toggleButton.startAnimation(buttonAnimation);
                    // productsRecycler takes focus here, as categoriesList does in case 0, before
                    // the field is hidden.
                    bannedProductsActivity.productsRecycler.requestFocus();
                    // flagW is not reset here, so it stays true after the first opening.
                    if (bannedProductsActivity.flagW) {
                        // The keyboard toggle here depends only on flagW, which the opening branch
                        // sets.
                        bannedProductsActivity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                    // The list goes back to productsAdapter only when productsRecycler holds
                    // another adapter.
                    if (bannedProductsActivity.productsRecycler.getAdapter() != bannedProductsActivity.productsAdapter) {
                        bannedProductsActivity.productsRecycler.setAdapter(bannedProductsActivity.productsAdapter);
                    }
                    if (imageSwitcher.getCurrentView() == bannedProductsActivity.findViewById(R.id.imageView2)) {
                        imageSwitcher.showNext();
                    }
                    bannedProductsActivity.searchActive = false;
                }
                break;
            case 2:
                CartCategoriesActivity cartCategoriesActivity = (CartCategoriesActivity) activity;
                // On cart categories, searchActive decides open or close, and searchVisible guards
                // the keyboard, the same pair of roles isFiltering and isSearching play in case 0.
                if (!cartCategoriesActivity.searchActive) {
                    searchField.setText("");
                    animationView.setMinAndMaxFrame(0, 27);
                    animationView.playAnimation();
                    searchField.startAnimation(searchInAnimation);
                    searchField.setVisibility(View.VISIBLE);
                    toggleButton.setVisibility(View.INVISIBLE);
                    cartCategoriesActivity.findViewById(R.id.appText).setVisibility(View.INVISIBLE);
                    titleButton.setVisibility(View.INVISIBLE);
                    if (!cartCategoriesActivity.searchVisible) {
                        // Posted only when searchVisible is false. searchVisible is then set, and
                        // the closing branch clears it once the keyboard has been toggled.
                        searchField.post(new ShowKeyboardRunnable(cartCategoriesActivity, searchField));
                        cartCategoriesActivity.searchVisible = true;
                    }
                    if (imageSwitcher.getCurrentView() == cartCategoriesActivity.findViewById(R.id.imageView1)) {
                        imageSwitcher.showNext();
                    }
                    cartCategoriesActivity.searchActive = true;
                } else {
                    animationView.setMinAndMaxFrame(27, 72);
                    animationView.playAnimation();
                    searchField.startAnimation(searchOutAnimation);
                    searchField.setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.VISIBLE);
                    titleButton.setVisibility(View.VISIBLE);
                    cartCategoriesActivity.findViewById(R.id.appText).setVisibility(View.VISIBLE);
                    toggleButton.startAnimation(buttonAnimation);
                    // recyclerView takes focus before the keyboard toggle below and the adapter
                    // restore.
                    cartCategoriesActivity.recyclerView.requestFocus();
                    if (cartCategoriesActivity.searchVisible) {
                        cartCategoriesActivity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        cartCategoriesActivity.searchVisible = false;
                    }
                    // defaultAdapter is put back when the list shows any other adapter.
                    if (cartCategoriesActivity.recyclerView.getAdapter() != cartCategoriesActivity.defaultAdapter) {
                        cartCategoriesActivity.recyclerView.setAdapter(cartCategoriesActivity.defaultAdapter);
                    }
                    if (imageSwitcher.getCurrentView() == cartCategoriesActivity.findViewById(R.id.imageView2)) {
                        imageSwitcher.showNext();
                    }
                    cartCategoriesActivity.searchActive = false;
                }
                break;
            case 3:
                CartProductsActivity cartProductsActivity = (CartProductsActivity) activity;
                // filterActive picks the branch on this screen. backPending changes in step with
                // it: true when the field opens, false when it closes.
                if (!cartProductsActivity.filterActive) {
                    cartProductsActivity.backPending = true;
                    searchField.setText("");
                    animationView.setMinAndMaxFrame(0, 27);
                    animationView.playAnimation();
                    searchField.startAnimation(searchInAnimation);
                    searchField.setVisibility(View.VISIBLE);
                    toggleButton.setVisibility(View.INVISIBLE);
                    cartProductsActivity.findViewById(R.id.appText).setVisibility(View.INVISIBLE);
                    titleButton.setVisibility(View.INVISIBLE);
                    // The keyboard is requested on every opening here, and searchOpen is set right
                    // after.
                    searchField.post(new ShowKeyboardRunnable(cartProductsActivity, searchField));
                    cartProductsActivity.searchOpen = true;
                    if (imageSwitcher.getCurrentView() == cartProductsActivity.findViewById(R.id.imageView1)) {
                        imageSwitcher.showNext();
                    }
                    cartProductsActivity.filterActive = true;
                } else {
                    cartProductsActivity.backPending = false;
                    animationView.setMinAndMaxFrame(27, 72);
                    animationView.playAnimation();
                    searchField.startAnimation(searchOutAnimation);
                    searchField.setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.VISIBLE);
                    titleButton.setVisibility(View.VISIBLE);
                    cartProductsActivity.findViewById(R.id.appText).setVisibility(View.VISIBLE);
                    toggleButton.startAnimation(buttonAnimation);
                    cartProductsActivity.productsRecycler.requestFocus();
                    // searchOpen decides whether the keyboard is toggled while the field closes.
                    if (cartProductsActivity.searchOpen) {
                        cartProductsActivity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                    // productAdapter is put back only when productsRecycler holds another adapter.
                    if (cartProductsActivity.productsRecycler.getAdapter() != cartProductsActivity.productAdapter) {
                        cartProductsActivity.productsRecycler.setAdapter(cartProductsActivity.productAdapter);
                    }
                    if (imageSwitcher.getCurrentView() == cartProductsActivity.findViewById(R.id.imageView2)) {
                        imageSwitcher.showNext();
                    }
                    cartProductsActivity.filterActive = false;
                }
                break;
            case 4:
                FridgeCategoriesActivity fridgeCategoriesActivity = (FridgeCategoriesActivity) activity;
                // On fridge categories, isSearchActive picks the branch and isFiltering guards the
                // keyboard. Note that isFiltering means the branch state in case 0 and the
                // keyboard guard here.
                if (!fridgeCategoriesActivity.isSearchActive) {
                    searchField.setText("");
                    animationView.setMinAndMaxFrame(0, 27);
                    animationView.playAnimation();
                    searchField.startAnimation(searchInAnimation);
                    searchField.setVisibility(View.VISIBLE);
                    fridgeCategoriesActivity.findViewById(R.id.appText).setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.INVISIBLE);
                    titleButton.setVisibility(View.INVISIBLE);
                    if (!fridgeCategoriesActivity.isFiltering) {
                        // Posted only while isFiltering is false. The closing branch clears
                        // isFiltering after toggling, so the next opening asks for the keyboard
                        // again.
                        searchField.post(new ShowKeyboardRunnable(fridgeCategoriesActivity, searchField));
                        fridgeCategoriesActivity.isFiltering = true;
                    }
                    if (imageSwitcher.getCurrentView() == fridgeCategoriesActivity.findViewById(R.id.imageView1)) {
                        imageSwitcher.showNext();
                    }
                    fridgeCategoriesActivity.isSearchActive = true;
                } else {
                    animationView.setMinAndMaxFrame(27, 72);
                    animationView.playAnimation();
                    searchField.startAnimation(searchOutAnimation);
                    searchField.setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.VISIBLE);
                    fridgeCategoriesActivity.findViewById(R.id.appText).setVisibility(View.VISIBLE);
                    titleButton.setVisibility(View.VISIBLE);
                    toggleButton.startAnimation(buttonAnimation);
                    fridgeCategoriesActivity.recyclerView.requestFocus();
                    if (fridgeCategoriesActivity.isFiltering) {
                        // This activity's keyboard service field is inputManager, where cases 0 to
                        // 3 use inputMethodManager.
                        fridgeCategoriesActivity.inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        fridgeCategoriesActivity.isFiltering = false;
                    }
                    // categoryAdapter is put back only when recyclerView holds another adapter.
                    if (fridgeCategoriesActivity.recyclerView.getAdapter() != fridgeCategoriesActivity.categoryAdapter) {
                        fridgeCategoriesActivity.recyclerView.setAdapter(fridgeCategoriesActivity.categoryAdapter);
                    }
                    if (imageSwitcher.getCurrentView() == fridgeCategoriesActivity.findViewById(R.id.imageView2)) {
                        imageSwitcher.showNext();
                    }
                    fridgeCategoriesActivity.isSearchActive = false;
                }
                break;
            case 5:
                FridgeProductsActivity fridgeProductsActivity = (FridgeProductsActivity) activity;
                // isFlagV picks the branch on fridge products, and isFromSearch changes in step
                // with it, true on opening and false on closing.
                if (!fridgeProductsActivity.isFlagV) {
                    fridgeProductsActivity.isFromSearch = true;
                    searchField.setText("");
                    animationView.setMinAndMaxFrame(0, 27);
                    animationView.playAnimation();
                    searchField.startAnimation(searchInAnimation);
                    searchField.setVisibility(View.VISIBLE);
                    fridgeProductsActivity.findViewById(R.id.appText).setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.INVISIBLE);
                    titleButton.setVisibility(View.INVISIBLE);
                    // The keyboard is posted on every opening, and isFlagW is set after it.
                    searchField.post(new ShowKeyboardRunnable(fridgeProductsActivity, searchField));
                    fridgeProductsActivity.isFlagW = true;
                    if (imageSwitcher.getCurrentView() == fridgeProductsActivity.findViewById(R.id.imageView1)) {
                        imageSwitcher.showNext();
                    }
                    fridgeProductsActivity.isFlagV = true;
                } else {
                    fridgeProductsActivity.isFromSearch = false;
                    animationView.setMinAndMaxFrame(27, 72);
                    animationView.playAnimation();
                    searchField.startAnimation(searchOutAnimation);
                    searchField.setVisibility(View.INVISIBLE);
                    toggleButton.setVisibility(View.VISIBLE);
                    fridgeProductsActivity.findViewById(R.id.appText).setVisibility(View.VISIBLE);
                    titleButton.setVisibility(View.VISIBLE);
                    toggleButton.startAnimation(buttonAnimation);
                    fridgeProductsActivity.recyclerView.requestFocus();
                    // isFlagW (the keyboard flag) stays true after closing, as in cases 1 and 3.
                    if (fridgeProductsActivity.isFlagW) {
                        fridgeProductsActivity.inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                    // The list goes back to productAdapter only when recyclerView holds another
                    // adapter.
                    if (fridgeProductsActivity.recyclerView.getAdapter() != fridgeProductsActivity.productAdapter) {
                        fridgeProductsActivity.recyclerView.setAdapter(fridgeProductsActivity.productAdapter);
                    }
                    if (imageSwitcher.getCurrentView() == fridgeProductsActivity.findViewById(R.id.imageView2)) {
                        imageSwitcher.showNext();
                    }
                    // Cleared last, after every view change, so the next click takes the opening
                    // branch.
                    fridgeProductsActivity.isFlagV = false;
                }
                break;
        }
    }
}
