/*
 * Shows the starred products in a RecyclerView, lets the user unstar one by swiping left with an
 * undo snackbar, and wires the fridge and cart buttons to ProductAddClickListener. onCreateView
 * opens the database, rebuilds the static list from three lookups per starred product, sorts it,
 * and either installs a placeholder row with swiping disabled or the real adapter with swiping
 * enabled. The inner swipe callback updates the database, the list and the adapter, and falls back
 * to the placeholder when the last item goes. State is shared through static fields that other
 * classes and the callback read, so it outlives a single fragment instance.
 */
package app.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.StarredActivity;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.ProductSearchAdapter;
import database.DatabaseHelper;
import app.model.ProductItem2;
import app.listeners.AddItemClickListener;
import app.listeners.FadeAnimations;
import app.listeners.ItemSortComparator;
import app.listeners.SnackbarStyler;

public class StarredProductsFragment extends Fragment {
    /**
     * Shared static list that both adapters are built on; it is cleared and refilled in each
     * onCreateView and also read by ProductAddClickListener.
     */
    public static List<ProductItem2> starredProducts = new ArrayList<>();
    /**
     * Text of the placeholder row, set from a string resource in onCreateView before any swipe can
     * need it.
     */
    public static String emptyHint;
    /**
     * Icon per category, indexed by category id minus one, so ids 1 to 21 are in range.
     */
    public static Integer[] starIcons = new Integer[21];
    /**
     * Hidden when only the placeholder is shown, visible when real products are listed.
     */
    public static ConstraintLayout buttonPanel;
    public static ItemTouchHelper swipeHelper;
    public static RecyclerView starredRecycler;
    /**
     * Installed only when there are real items; onSwiped calls removeItem on it.
     */
    public static ProductSearchAdapter starredAdapter;
    /**
     * Copied from StarredActivity.trashStarred, so the activity must set that before the fragment
     * view is created.
     */
    public static ImageButton deleteButton;
    /**
     * Adapter for the placeholder row, used whenever the list has no starred products.
     */
    public AnnotationAdapter listAdapter;
    /**
     * True while a swipe gesture is active; onChildDraw copies it to
     * StarredActivity.pendingUpdate.
     */
    public boolean swiping = false;
    /**
     * Built at field initialization, so it exists before onCreateView creates swipeHelper from it.
     */
    public StarredProductsHolder swipeCallback = new StarredProductsHolder();

    /**
     * The swipe callback of swipeCallback, named so other classes can refer to its type.
     */
    public class StarredProductsHolder extends ItemTouchHelper.SimpleCallback {
        /**
         * No drag directions and swipe direction 4, which is ItemTouchHelper.LEFT, so rows can
         * only be swiped left.
         */
        public StarredProductsHolder() {
            super(0, 4);
        }

        /**
         * The fragment this callback belongs to.
         */
        public StarredProductsFragment outer() {
            return StarredProductsFragment.this;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Used directly as an index into starredProducts, which relies on the adapter showing
            // the list in the same order.
            int layoutPosition = viewHolder.getAdapterPosition();
            // Matches the stored name in lower case; the list holds capitalized display names, so
            // "Milk" is looked up as "milk".
            StarredProductsFragment.this.database.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[]{((ProductItem2) StarredProductsFragment.starredProducts.get(layoutPosition)).name.toLowerCase()});
            // Name and icon are read before the removal below so the undo action can put the same
            // item back.
            String str = ((ProductItem2) StarredProductsFragment.starredProducts.get(layoutPosition)).name;
            Integer num = ((ProductItem2) StarredProductsFragment.starredProducts.get(layoutPosition)).imageId;
            // List and adapter are both told about the same position, keeping their indexes
            // aligned for the next swipe.
            StarredProductsFragment.starredProducts.remove(layoutPosition);
            StarredProductsFragment.starredAdapter.removeItem(layoutPosition);
            Snackbar snackbar = Snackbar.make(StarredProductsFragment.starredRecycler, str, Snackbar.LENGTH_LONG);
            // The undo action receives this callback, the old position, the name and the icon.
            snackbar.setAction(StarredProductsFragment.this.getString(R.string.cancel), new AddItemClickListener(this, layoutPosition, str, num));
            View snackbarView = snackbar.getView();
            // Shifts the snackbar 1dp left; the styler then gets a further -48dp offset and yellow
            // text colour.
            snackbarView.setTranslationX((float) (-FridgeActivity.dpToPx(1.0f, StarredProductsFragment.this.getContext())));
            float marginX = -FridgeActivity.dpToPx(48.0f, StarredProductsFragment.this.getContext());
            String color = "#FFFF00";
            SnackbarStyler.applyStyle(snackbarView, marginX, color, snackbar);
            snackbarView.setBackground(StarredProductsFragment.this.getContext().getDrawable(R.drawable.snack_round));
            snackbar.show();
            // After removing the last real item, a placeholder row is added, swiping is detached
            // so the hint cannot be swiped away, and the placeholder adapter replaces the product
            // adapter.
            if (StarredProductsFragment.starredProducts.isEmpty()) {
                StarredProductsFragment.starredProducts.add(new ProductItem2(StarredProductsFragment.emptyHint, R.drawable.arrow_tap));
                StarredProductsFragment.swipeHelper.attachToRecyclerView((RecyclerView) null);
                StarredProductsFragment starredProductsFragment = StarredProductsFragment.this;
                starredProductsFragment.listAdapter = new AnnotationAdapter(starredProductsFragment.getContext(), StarredProductsFragment.starredProducts);
                StarredProductsFragment.starredRecycler.setAdapter(StarredProductsFragment.this.listAdapter);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false rejects every move; with no drag directions set, a move is never
            // started anyway.
            return false;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // While a finger is on a row, the delete button shows its disabled drawable, and the
            // same flag is mirrored to StarredActivity.
            StarredProductsFragment.this.swiping = isCurrentlyActive;
            StarredProductsFragment.deleteButton.setBackground(StarredProductsFragment.this.getContext().getDrawable(!isCurrentlyActive ? R.drawable.del : R.drawable.del_dis));
            StarredActivity.pendingUpdate = StarredProductsFragment.this.swiping;
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fade the row out while it is being swiped
                float f = 1.0f - ((Math.abs(dX) + 300.0f) / ((float) viewHolder.itemView.getWidth()));
                viewHolder.itemView.setAlpha(f);
                // Translation is applied here because super.onChildDraw is skipped for swipes.
                viewHolder.itemView.setTranslationX(dX);
                // Restores full opacity once the row has settled back at its start position after
                // an unfinished swipe.
                if (!isCurrentlyActive && dX == 0.0f) {
                    viewHolder.itemView.setAlpha(1.0f);
                }
            } else {
                // Idle and drag states keep the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Item views are reused by RecyclerView, so the alpha set during a swipe is reset here
            // to keep reused rows fully visible.
            viewHolder.itemView.setAlpha(1.0f);
        }
    }
    /**
     * Opened in onCreateView and used by onSwiped and by ProductAddClickListener; it is null until
     * then.
     */
    public SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getString("param1");
            this.getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_products_starred, container, false);
        deleteButton = StarredActivity.trashStarred;
        DatabaseHelper myDbHelper = new DatabaseHelper(getContext());
        try {
            // updateDatabase can throw IOException, which the catch below turns into an Error, so
            // a failure stops the app instead of showing a view.
            myDbHelper.updateDatabase();
            emptyHint = getString(R.string.annotation6);
            database = myDbHelper.getWritableDatabase();
            // Column 2 of each row is the product name used for the lookups below.
            Cursor rawQuery = database.rawQuery("SELECT * FROM products WHERE is_starred = 1", null);
            rawQuery.moveToFirst();
            starredRecycler = view.findViewById(R.id.recyclerProductsS);
            starredRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            starIcons[0] = R.drawable.star1;
            starIcons[1] = R.drawable.star2;
            starIcons[2] = R.drawable.star3;
            starIcons[3] = R.drawable.star4;
            starIcons[4] = R.drawable.star5;
            starIcons[5] = R.drawable.star6;
            starIcons[6] = R.drawable.star7;
            starIcons[7] = R.drawable.star8;
            starIcons[8] = R.drawable.star9;
            starIcons[9] = R.drawable.star10;
            starIcons[10] = R.drawable.star11;
            starIcons[11] = R.drawable.star12;
            starIcons[12] = R.drawable.star13;
            starIcons[13] = R.drawable.star14;
            starIcons[14] = R.drawable.star15;
            starIcons[15] = R.drawable.star16;
            starIcons[16] = R.drawable.star17;
            starIcons[17] = R.drawable.star18;
            starIcons[18] = R.drawable.star19;
            starIcons[19] = R.drawable.star20;
            starIcons[20] = R.drawable.star21;
            // The helper is attached here and then attached again or detached below, depending on
            // whether any products were found.
            swipeHelper = new ItemTouchHelper(this.swipeCallback);
            swipeHelper.attachToRecyclerView(starredRecycler);
            // The static list survives fragment recreation; without clearing, each new view would
            // append the products again.
            starredProducts.clear();
            while (!rawQuery.isAfterLast()) {
                String string = rawQuery.getString(2);
                // For each name, its product row gives the category in column 1, and that
                // category's row gives the numeric id in column 0.
                Cursor rawQuery2 = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{string}, null);
                rawQuery2.moveToFirst();
                String string2 = rawQuery2.getString(1);
                Cursor rawQuery3 = database.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{string2}, null);
                rawQuery3.moveToFirst();
                int parseInt = Integer.parseInt(rawQuery3.getString(0));
                Cursor rawQuery4 = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{string}, null);
                rawQuery4.moveToFirst();
                // With category id 3, the icon is starIcons[2], the star3 drawable; the name is
                // capitalized for display.
                starredProducts.add(new ProductItem2(FridgeActivity.capitalize(string), starIcons[parseInt - 1]));
                rawQuery.moveToNext();
                rawQuery4.close();
                rawQuery2.close();
                rawQuery3.close();
            }
            // Sorted before any adapter is built, so adapter positions follow this order.
            starredProducts.sort(ItemSortComparator.fridgeNameOrder);
            View originalView = view.findViewById(R.id.b1);
            View originalView2 = view.findViewById(R.id.b2);
            View originalView3 = view.findViewById(R.id.b3);
            View originalView4 = view.findViewById(R.id.b4);
            View originalView5 = view.findViewById(R.id.b5);
            View originalView6 = view.findViewById(R.id.b6);
            buttonPanel = view.findViewById(R.id.buttonPanel);
            FrameLayout fridgeButton = view.findViewById(R.id.fridgeButton);
            FrameLayout cartButton = view.findViewById(R.id.cartButton);
            // Empty result: a placeholder row with the hint text and a tap-arrow icon, no swiping,
            // and the button panel hidden.
            if (starredProducts.isEmpty()) {
                starredProducts.add(new ProductItem2(emptyHint, R.drawable.arrow_tap));
                swipeHelper.attachToRecyclerView((RecyclerView) null);
                this.listAdapter = new AnnotationAdapter(getContext(), starredProducts);
                starredRecycler.setAdapter(this.listAdapter);
                buttonPanel.setVisibility(View.INVISIBLE);
            } else {
                swipeHelper.attachToRecyclerView(starredRecycler);
                starredAdapter = new ProductSearchAdapter(getContext(), starredProducts);
                starredRecycler.setAdapter(starredAdapter);
                buttonPanel.setVisibility(View.VISIBLE);
            }
            // Both fades run from opaque to transparent over 190 ms. When fadeOut ends, b1 to b3
            // fade in; when fadeOut2 ends, b4 to b6 fade in, and all six share one fadeIn
            // instance.
            Animation fadeOut = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190);
            Animation fadeIn = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    originalView.startAnimation(fadeIn);
                    originalView2.startAnimation(fadeIn);
                    originalView3.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            Animation fadeOut2 = new AlphaAnimation(1.0f, 0.0f);
            fadeOut2.setDuration(190);
            fadeOut2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    originalView4.startAnimation(fadeIn);
                    originalView5.startAnimation(fadeIn);
                    originalView6.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Scale animations handed to ProductAddClickListener; when one ends, the shared
            // fadeIn2 plays on the fridge or cart icon of StarredActivity, which is then made
            // visible.
            Animation scaleCenter = AnimationUtils.loadAnimation(getContext(), R.anim.scale_center);
            Animation fadeIn2 = AnimationUtils.loadAnimation(getContext(), R.anim.fadein2);
            scaleCenter.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    StarredActivity.fridgeIcon.startAnimation(fadeIn2);
                    StarredActivity.fridgeIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            Animation scaleCenter2 = AnimationUtils.loadAnimation(getContext(), R.anim.scale_center);
            scaleCenter2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    StarredActivity.cartIcon.startAnimation(fadeIn2);
                    StarredActivity.cartIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Mode 0 pairs the fridge button with b1 to b3 and the fridge query; mode 1 pairs the
            // cart button with b4 to b6 and the cart query.
            fridgeButton.setOnClickListener(new ProductAddClickListener(this, originalView, fadeOut, originalView2, originalView3, scaleCenter, 0));
            cartButton.setOnClickListener(new ProductAddClickListener(this, originalView4, fadeOut2, originalView5, originalView6, scaleCenter2, 1));
            return view;
        } catch (IOException e) {
            // The IOException is replaced by an Error with a fixed message and the original
            // exception is not attached as its cause.
            throw new Error("UnableToUpdateDatabase");
        }
    }
}
