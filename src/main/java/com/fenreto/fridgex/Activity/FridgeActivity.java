/*
 * Shows the products currently marked as being in the fridge as a vertical list that can be swiped
 * away, backed by a SQLite database held in a static field. onCreate picks the database file by
 * device language and opens it. It fills the static products list from rows with is_in_fridge = 1,
 * giving each product an icon chosen by its category id, then sorts the list and binds either the
 * product adapter or a one-row annotation adapter when nothing is stored. A left swipe clears the
 * flag in the database, removes the row and offers undo through a snackbar; removing the last row
 * switches to the annotation adapter and turns swiping off. On first launch a two-step tap-target
 * guide runs, and its second step clears the "guide" preference.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.compat.SyncLock;
import app.model.ProductItem2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import database.DatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.SearchResultAdapter;
import app.listeners.FridgeButtonListener;
import app.listeners.AddItemClickListener;
import app.listeners.FridgeMenuListener;
import app.listeners.AnimatedClickListener;
import app.listeners.ClearFridgeListener;
import app.listeners.FadeAnimations;
import app.listeners.FridgeCallback;
import app.listeners.ItemSortComparator;
import app.listeners.LanguageChecker;
import app.listeners.SnackbarStyler;

public class FridgeActivity extends AppCompatActivity {

    /**
     * Holds the 21 category drawables, indexed by category id minus one, so valid ids are 1 to 21;
     * it is refilled on each onCreate.
     */
    public static Integer[] categoryIcons = new Integer[21];
    public DatabaseHelper dbHelper;
    public static SQLiteDatabase database;
    /**
     * Static, so the list outlives a single activity instance; when there are no products it holds
     * exactly one placeholder entry (annotation text with the arrow_up image) instead of being
     * empty.
     */
    public static List<ProductItem2> products = new ArrayList<>();
    public String annotation;
    public SearchResultAdapter fridgeAdapter;
    public AnnotationAdapter emptyAdapter;
    public ItemTouchHelper itemTouchHelper;
    public TextView helperText;
    public ImageButton searchButton;
    public ImageView barView;
    public int swipePosition;
    public boolean isSwipeActive = false;
    /**
     * Created at field initialisation as an inner-class instance, so the callback is bound to this
     * activity instance.
     */
    public ItemTouchHelper.SimpleCallback swipeCallback = new FridgeItemHolder();

    /**
     * Swipe-left handler of the fridge list. Named so the undo listener can take it as its type
     * and reach this activity through outer().
     */
    public class FridgeItemHolder extends ItemTouchHelper.SimpleCallback {
        public FridgeItemHolder() {
            // Drag directions 0 disables dragging; only left swipes are reported.
            super(0, ItemTouchHelper.LEFT);
        }

        public FridgeActivity outer() {
            return FridgeActivity.this;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder function1A, @NonNull RecyclerView.ViewHolder function1B) {
            // Moves are never accepted; with no drag directions set this is not reached during
            // normal swipes.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The position must be read before the item is removed, because it indexes products
            // for the SQL update, the undo data and the adapter notification.
            int position = viewHolder.getAdapterPosition();
            String query1 = "UPDATE products SET is_in_fridge = 0 WHERE product = ?";
            // The displayed name had its first letter capitalised when the list was loaded, so it
            // is lowercased here to match the stored product value.
            String product = products.get(position).name.toLowerCase();
            String[] bindArgs = new String[]{product};
            database.execSQL(query1, bindArgs);
            // Name and icon are copied before remove() so the undo action can rebuild the same
            // entry at the same position.
            String productName = products.get(position).name;
            Integer imageRes = products.get(position).imageId;
            products.remove(position);
            fridgeAdapter.notifyItemRemoved(position);

            Snackbar snackbar = Snackbar.make(recyclerView, productName, Snackbar.LENGTH_LONG);
            // The callback itself is passed so the undo listener can reach this activity through
            // outer() and reinsert the item at the original position.
            snackbar.setAction(getString(R.string.cancel), new AddItemClickListener(this, position, productName, imageRes));
            View snackbarView = snackbar.getView();
            // Offsets are given in dp and converted to pixels with dpToPx so they scale with
            // screen density.
            snackbarView.setTranslationX(-dpToPx(1, FridgeActivity.this));
            SnackbarStyler.applyStyle(snackbarView, -dpToPx(48, FridgeActivity.this), "#007BFF", snackbar);
            snackbarView.setBackground(getDrawable(R.drawable.snack_round));
            snackbar.show();

            // After the last real item goes, the placeholder is shown and swiping is detached, so
            // the annotation row can never be swiped into an UPDATE using its text as a product
            // name.
            if(products.isEmpty()){
                products.add(new ProductItem2(annotation, R.drawable.arrow_up));
                setButtonsVisible(false);
                itemTouchHelper.attachToRecyclerView(null);
                emptyAdapter = new AnnotationAdapter(FridgeActivity.this, products);
                recyclerView.setAdapter(emptyAdapter);
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Records whether the finger is still down and shows the alternate trash drawable
            // while a swipe is in progress.
            isSwipeActive = isCurrentlyActive;
            trashButton.setBackground(getDrawable(isCurrentlyActive ? R.drawable.del_dis : R.drawable.del));
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // fade the item out as it moves away
                float itemWidth = viewHolder.itemView.getWidth();
                // Alpha falls with distance and starts 300px below full; e.g. width 1000 and dX
                // -200 give 1 - 500/1000 = 0.5, while dX 0 already gives 0.7.
                float alphaMultiplier = 1.0f - (Math.abs(dX) + 300) / itemWidth;
                viewHolder.itemView.setAlpha(alphaMultiplier);
                viewHolder.itemView.setTranslationX(dX);

                // Because the formula leaves a resting row at less than full opacity, a released
                // row back at dX 0 is reset to fully opaque.
                if (!isCurrentlyActive && dX == 0) {
                    viewHolder.itemView.setAlpha(1.0f);
                }
            } else {
                // Non-swipe states fall back to the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Row views are recycled by RecyclerView, so alpha is restored here or a reused row
            // would stay faded.
            viewHolder.itemView.setAlpha(1.0f);
        }
    }

    public static RecyclerView recyclerView;
    public static ImageButton starBackButton;
    public static ImageButton starredButton;
    public static ImageButton trashButton;

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBackPressed() {
        // Back press asks for confirmation instead of leaving directly; the negative button has no
        // listener and only dismisses the dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.secAlertTheme);
        builder.setTitle(getString(R.string.exitApp));
        Object lock = SyncLock.lock;
        builder.setBackground(getDrawable(R.drawable.alert));
        builder.setNegativeButton(getString(R.string.stay), null);
        builder.setPositiveButton(getString(R.string.goOut), new ClearFridgeListener(this, 0));
        builder.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fridge_layout);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("swipeBoolean", false);

        ImageView inc = findViewById(R.id.inc);
        // The inc view is shown only when MainActivity's static flag is set; otherwise the
        // layout's default visibility stays.
        if(MainActivity.incVisible) {
            inc.setVisibility(View.VISIBLE);
        }

        // The database file name must be chosen before DatabaseHelper is constructed below; the
        // "lang" preference records which one was picked.
        if (LanguageChecker.isCurrentLanguageIn(FridgeCategoriesActivity.cyrillicLocales)) {
            DatabaseHelper.databaseName = "FridgeXX.db";
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("lang", "ru").apply();
        } else {
            DatabaseHelper.databaseName = "FridgeXX_en.db";
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("lang", "en").apply();
        }

        annotation = getString(R.string.annotation3);
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        // Display.getCutout exists from API 29, so the version check guards the call; fullscreen
        // is used only on displays without a cutout.
        if (Build.VERSION.SDK_INT >= 29 && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        new AlphaAnimation(0.0f, 1.0f).setDuration(200);

        helperText = findViewById(R.id.teext);
        // The integer passed to each listener selects which action that shared listener class
        // performs for this view.
        helperText.setOnClickListener(new FridgeButtonListener(this, 0));
        searchButton = findViewById(R.id.search2);
        searchButton.setOnClickListener(new FridgeButtonListener(this, 2));
        barView = findViewById(R.id.bar2);
        barView.setOnClickListener(new FridgeButtonListener(this, 3));

        ImageButton lightning = findViewById(R.id.lightning);
        lightning.setOnClickListener(new FridgeMenuListener(this, animAlpha, 1));
        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new FridgeMenuListener(this, animAlpha, 2));
        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new FridgeMenuListener(this, animAlpha, 3));

        starBackButton = findViewById(R.id.starBack);
        starredButton = findViewById(R.id.starred);
        starredButton.setOnClickListener(new FridgeMenuListener(this, animAlpha, 4));

        ImageButton refrigerator = findViewById(R.id.fridge);
        refrigerator.setOnClickListener(new AnimatedClickListener(animAlpha, 2));
        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new FridgeMenuListener(this, animAlpha, 5));

        trashButton = findViewById(R.id.trash_fridge);
        new AlphaAnimation(1.0f, 0.0f).setDuration(190);
        // The first fade, from 1 to 0, chains into the second, from 0 to 1, through the listener
        // below, so the trash button blinks out and back; the first animation is handed to the
        // trash listener.
        Animation animAAlpha1 = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 190);
        final Animation animAAlpha2 =  FadeAnimations.createFadeAnimation(0.0f, 1.0f, 190);
        // fade the trash button back in once it has faded out
        animAAlpha1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                trashButton.startAnimation(animAAlpha2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        ImageButton plusButton = findViewById(R.id.plus);
        Button button = findViewById(R.id.helper);
        button.setOnClickListener(new FridgeButtonListener(this, 4));
        plusButton.setOnClickListener(new FridgeButtonListener(this, 1));
        recyclerView = findViewById(R.id.recycler_fridge);

        trashButton.setOnClickListener(new FridgeMenuListener(this, animAAlpha1, 0));

        recyclerView.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL; items are not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);

        dbHelper = new DatabaseHelper(this);
        // A failed update turns the IOException into an Error, which ends the activity instead of
        // running with a stale database.
        try {
            dbHelper.updateDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // Index i holds the icon for category id i + 1; for example, category id 3 maps to index 2
        // and cat3.
        categoryIcons[0] = R.drawable.cat1;
        categoryIcons[1] = R.drawable.cat2;
        categoryIcons[2] = R.drawable.cat3;
        categoryIcons[3] = R.drawable.cat4;
        categoryIcons[4] = R.drawable.cat5;
        categoryIcons[5] = R.drawable.cat6;
        categoryIcons[6] = R.drawable.cat7;
        categoryIcons[7] = R.drawable.cat8;
        categoryIcons[8] = R.drawable.cat9;
        categoryIcons[9] = R.drawable.cat10;
        categoryIcons[10] = R.drawable.cat11;
        categoryIcons[11] = R.drawable.cat12;
        categoryIcons[12] = R.drawable.cat13;
        categoryIcons[13] = R.drawable.cat14;
        categoryIcons[14] = R.drawable.cat15;
        categoryIcons[15] = R.drawable.cat16;
        categoryIcons[16] = R.drawable.cat17;
        categoryIcons[17] = R.drawable.cat18;
        categoryIcons[18] = R.drawable.cat19;
        categoryIcons[19] = R.drawable.cat20;
        categoryIcons[20] = R.drawable.cat21;

        // Attached here, then detached or re-attached below depending on whether any products were
        // loaded.
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // For an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        Cursor fridgeCursor = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
        fridgeCursor.moveToFirst();
        // Cleared first because the static list may still hold rows from an earlier instance.
        products.clear();
        while (!fridgeCursor.isAfterLast()){
            // Column 2 of products is taken as the product name; its category (products column 1)
            // is then looked up in categories, whose column 0 is parsed as the numeric id. Each
            // product must have a products row and a matching category, or getString on an empty
            // cursor throws.
            String productFridge = fridgeCursor.getString(2);
            Cursor cursor1 = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[] {productFridge}, null);
            cursor1.moveToFirst();
            String category = cursor1.getString(1);
            Cursor cursor2 = database.rawQuery("SELECT * FROM categories WHERE category = ?", new String[] {category}, null);
            cursor2.moveToFirst();
            int idCategory = Integer.parseInt(cursor2.getString(0));
            Cursor cursor3 = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[] {productFridge}, null);
            cursor3.moveToFirst();
            // The icon comes from the category id minus one, so an id outside 1 to 21 would
            // overflow the array.
            products.add(new ProductItem2(capitalize(productFridge), categoryIcons[idCategory-1]));
            fridgeCursor.moveToNext();
            cursor3.close();
            cursor1.close();
            cursor2.close();
        }
        products.sort(ItemSortComparator.fridgeNameOrder);

        RecyclerView.Adapter<?> fridgeOrEmpty;
        // Mirrors the empty case in onSwiped: placeholder row, hidden helper views, swiping off
        // and the annotation adapter.
        if(products.isEmpty()) {
            products.add(new ProductItem2(annotation, R.drawable.arrow_up));
            setButtonsVisible(false);
            itemTouchHelper.attachToRecyclerView(null);
            emptyAdapter = new AnnotationAdapter(this, products);
            fridgeOrEmpty = emptyAdapter;
        } else {
            itemTouchHelper.attachToRecyclerView(recyclerView);
            fridgeAdapter = new SearchResultAdapter(this, products);
            fridgeOrEmpty = fridgeAdapter;
        }
        recyclerView.setAdapter(fridgeOrEmpty);

        // The preference defaults to true, so the guide appears on first launch; cancel, click and
        // long click all dismiss the first target and continue with showGuide.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("guide", true)) {
            View highlightView = findViewById(R.id.fridge);
            String title = getString(R.string.fridgeG);
            String text = getString(R.string.guide11);
            TapTarget tutorialBuilder = TapTarget.forView(highlightView, title, text);
            tutorialBuilder.outerCircleColor(R.color.dblue);
            tutorialBuilder.outerCircleAlpha(0.95f);
            tutorialBuilder.targetCircleColor(R.color.white);
            tutorialBuilder.titleTextSize(30);
            tutorialBuilder.titleTextColor(R.color.white);
            tutorialBuilder.descriptionTextSize(20);
            tutorialBuilder.textTypeface(Typeface.SANS_SERIF);
            tutorialBuilder.dimColor(R.color.black);
            tutorialBuilder.drawShadow(true);
            tutorialBuilder.cancelable(true);
            tutorialBuilder.tintTarget(true);
            tutorialBuilder.targetRadius(23);
            TapTargetView.showFor(this, tutorialBuilder, new TapTargetView.Listener() {
                @Override
                public void onTargetCancel(@NonNull TapTargetView item) {
                    item.dismiss(false);
                    showGuide(FridgeActivity.this);
                }

                @Override
                public void onTargetClick(@NonNull TapTargetView item) {
                    item.dismiss(true);
                    showGuide(FridgeActivity.this);
                }

                @Override
                public void onTargetLongClick(@NonNull TapTargetView item) {
                    item.dismiss(true);
                    showGuide(FridgeActivity.this);
                }
            });
        }

        // The outer cursor is closed only after setup finishes; the per-product cursors were
        // closed inside the loop.
        fridgeCursor.close();
    }

    /**
     * Second guide step, highlighting the plus button. It is not cancelable, so the user must
     * respond to it, and FridgeCallback handles what follows.
     */
    public static void showGuide(FridgeActivity activity) {
        View toHighlight = activity.findViewById(R.id.plus);
        String title = activity.getString(R.string.addG);
        String text = activity.getString(R.string.guide12);

        TapTarget tutorialBuilder = TapTarget.forView(toHighlight, title, text);
        tutorialBuilder.outerCircleColor(R.color.dblue);
        tutorialBuilder.outerCircleAlpha(0.95f);
        tutorialBuilder.targetCircleColor(R.color.white);
        tutorialBuilder.titleTextSize(30);
        tutorialBuilder.titleTextColor(R.color.white);
        tutorialBuilder.descriptionTextSize(20);
        tutorialBuilder.textTypeface(Typeface.SANS_SERIF);
        tutorialBuilder.dimColor(R.color.black);
        tutorialBuilder.drawShadow(true);
        tutorialBuilder.cancelable(false);
        tutorialBuilder.tintTarget(true);
        tutorialBuilder.targetRadius(23);
        TapTargetView.showFor(activity, tutorialBuilder, new FridgeCallback(activity));

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // The flag is cleared as soon as this step is shown, so the guide does not run again even
        // if this step is not completed.
        sharedPref.edit().putBoolean("guide", false).apply();
    }
    /**
     * Scales by densityDpi / 160 (DENSITY_DEFAULT); for example, at 480 dpi the factor is 3, so
     * 48dp becomes 144px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
    /**
     * Uppercases only the first character, so "milk" becomes "Milk"; an empty string throws from
     * substring(0, 1).
     */
    public static String capitalize(String string) {
        String first = string.substring(0, 1).toUpperCase();
        String last = string.substring(1);
        return first + last;
    }

    /**
     * Opens the categories screen with no extras.
     */
    public void openCategories() {
        Intent intent = new Intent(this, FridgeCategoriesActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the search screen with no extras.
     */
    public void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the three views' layout space, so the surrounding layout does
     * not shift when the list becomes empty.
     */
    public final void setButtonsVisible(boolean b) {
        if(b) {
            helperText.setVisibility(View.VISIBLE);
            barView.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        }
        else {
            helperText.setVisibility(View.INVISIBLE);
            barView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
        }
    }
}
