/*
 * Shows the shopping cart. onCreate picks the localized product database and reads each products
 * row flagged is_in_cart = 1. It resolves each row's category icon through the categories table
 * and fills the static cartItems list, which CartAdapter2 shows in a vertical RecyclerView. A left
 * swipe, handled by SwipeCallback, clears the product's cart flag and amount in the database,
 * removes it from cartItems and offers an undo Snackbar; if the list then runs empty, the
 * RecyclerView switches to an AnnotationAdapter with one hint row. Navigation buttons, the
 * back-press exit dialog and a multi-step TapTarget guide are wired to listener classes that
 * receive this activity, and they share the database field and cartItems set up in onCreate.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.model.ProductItem2;
import database.DatabaseHelper;

import app.fridge.ui.AnnotationAdapter;
import app.fridge.ui.CartAdapter2;

import app.listeners.AnimatedClickListener;
import app.listeners.CartCategoriesListener;
import app.listeners.CartClickListener;
import app.listeners.CartDialogListener;
import app.listeners.CartNavListener;
import app.listeners.CartTabListener;
import app.listeners.CartTabSelectedListener;
import app.listeners.FadeAnimations;
import app.listeners.ItemSortComparator;
import app.listeners.LanguageChecker;
import app.listeners.ProductInsertClickListener;
import app.listeners.SnackbarStyler;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

public class CartActivity extends AppCompatActivity  {

    /**
     * Static, so code outside this instance can reach these buttons; both are looked up in
     * onCreate, and fridgeButton also gets navigation code 4.
     */
    public static ImageButton fridgeButton, fridgeBackButton;

    /**
     * Static and shared: CartAdapter2 is built over this list, and after the last swipe so is
     * AnnotationAdapter. onCreate clears and refills it from the database. After the last item is
     * swiped away it holds one hint entry rather than being empty.
     */
    public static ArrayList<ProductItem2> cartItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public ImageButton trashButton;
    /**
     * Writable handle opened in onCreate; SwipeCallback runs its updates through it.
     */
    public SQLiteDatabase database;
    public CartAdapter2 cartAdapter;
    public AnnotationAdapter emptyAdapter;
    /**
     * lastCategory takes column 5 of the last swiped product's row; annotation is the hint text
     * shown for an empty cart.
     */
    public String lastCategory, annotation, searchQuery;
    /**
     * Cart icon per category, indexed by category id minus one, so only ids 1 to 21 map to an
     * icon.
     */
    public Integer[] iconIds = new Integer[21];

    public int selectedPosition;

    public ItemTouchHelper itemTouchHelper;

    /**
     * Mirrors isCurrentlyActive from onChildDraw, so it is true while a finger is still dragging a
     * row.
     */
    public boolean isSwipeActive = false;

    /**
     * Second guide step, started from the first tip's listener in onCreate; it highlights the cart
     * button again with the guide14 text and passes the tip's events to CartTabSelectedListener.
     */
    public static void showCartTip(CartActivity activity) {
        View textView = activity.findViewById(R.id.cart);
        String cartG = activity.getString(R.string.cartG);
        String guide14 = activity.getString(R.string.guide14);

        TapTarget cartGuide = TapTarget.forView(textView, cartG, guide14);

        cartGuide.outerCircleColor(R.color.dblue);
        cartGuide.outerCircleAlpha(0.95f);

        cartGuide.targetCircleColor(R.color.white);
        cartGuide.titleTextSize(30);

        cartGuide.titleTextColor(R.color.white);
        cartGuide.descriptionTextSize(20);
        cartGuide.textTypeface(Typeface.SANS_SERIF);

        cartGuide.dimColor(R.color.black);

        cartGuide.drawShadow(true);
        cartGuide.cancelable(true);
        cartGuide.tintTarget(true);

        cartGuide.targetRadius(23);

        TapTargetView.showFor(activity, cartGuide, new CartTabSelectedListener(activity));
    }

    /**
     * Styled exactly like showCartTip, but points at the add button with guide15 text and passes
     * its events to CartTabListener.
     */
    public static void showPlusTip(CartActivity activity) {
        View textView = activity.findViewById(R.id.plus);
        String cartG2 = activity.getString(R.string.addG2);
        String guide15 = activity.getString(R.string.guide15);

        TapTarget plusGuide = TapTarget.forView(textView, cartG2, guide15);

        plusGuide.outerCircleColor(R.color.dblue);
        plusGuide.outerCircleAlpha(0.95f);

        plusGuide.targetCircleColor(R.color.white);
        plusGuide.titleTextSize(30);

        plusGuide.titleTextColor(R.color.white);
        plusGuide.descriptionTextSize(20);
        plusGuide.textTypeface(Typeface.SANS_SERIF);

        plusGuide.dimColor(R.color.black);

        plusGuide.drawShadow(true);
        plusGuide.cancelable(true);
        plusGuide.tintTarget(true);

        plusGuide.targetRadius(23);

        TapTargetView.showFor(activity, plusGuide, new CartTabListener(activity));
    }

    /**
     * Created with the instance, before onCreate runs; it only acts once itemTouchHelper is
     * attached to the list.
     */
    public ItemTouchHelper.SimpleCallback swipeCallback = new SwipeCallback();

    /**
     * Named so the undo listener can take it as its type and reach this activity through outer().
     */
    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        public SwipeCallback() {
            // No drag directions and a left swipe only.
            super(0, ItemTouchHelper.LEFT);
        }

        public CartActivity outer() {
            return CartActivity.this;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Reordering is not supported; returning false rejects every move.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Used as an index into cartItems, which holds because cartAdapter was built over that
            // same list.
            final int position = viewHolder.getAbsoluteAdapterPosition();
            // The lookup lowercases the shown name, undoing onCreate's upper-casing of the first
            // letter. This row is read before the updates below, and only its column 5 is used.
            Cursor cursor = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{CartActivity.cartItems.get(position).name.toLowerCase()});

            cursor.moveToFirst();

            // Two separate updates: the product leaves the cart and its amount is reset to 0.
            database.execSQL("UPDATE products SET is_in_cart = 0 WHERE product = ?", new String[]{(CartActivity.cartItems.get(position).name.toLowerCase())});
            database.execSQL("UPDATE products SET amount = 0 WHERE product = ?", new String[]{(CartActivity.cartItems.get(position).name.toLowerCase())});
            // Name and icon are captured before the entry is removed, so the undo action can
            // rebuild it.
            String finalName = CartActivity.cartItems.get(position).name;
            Integer finalId = CartActivity.cartItems.get(position).imageId;

            lastCategory = cursor.getString(5);

            // This second cursor is handed to the undo listener, so it stays open after this
            // method returns.
            Cursor cursor2 = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{(CartActivity.cartItems.get(position).name.toLowerCase())});

            cursor2.moveToFirst();

            if (cursor2.getString(5).equals("1")) {
                cursor2.getString(2);
            }

            // The list shrinks before notifyItemRemoved so the adapter sees the new size.
            CartActivity.cartItems.remove(position);
            cartAdapter.notifyItemRemoved(position);

            final Snackbar snackbar = Snackbar.make(recyclerView, finalName, Snackbar.LENGTH_LONG);
            // Undo receives this callback, which reaches the activity through outer(), plus the
            // original position, name, icon and cursor2.
            snackbar.setAction(getString(R.string.cancel), new ProductInsertClickListener(this, position, finalName, finalId, cursor2));

            View snackView = snackbar.getView();

            // The Snackbar is styled with an offset of minus 48 dp, converted to pixels for this
            // activity, and the green color string given here.
            SnackbarStyler.applyStyle(snackView, -FridgeActivity.dpToPx(48, CartActivity.this), "#55CA24", snackbar);

            snackView.setBackground(getDrawable(R.drawable.snack_round));

            snackbar.show();

            // Last item gone: the hint row goes into cartItems itself, swiping is detached so the
            // hint cannot be swiped, and both share views are hidden.
            if (cartItems.isEmpty()) {
                CartActivity.cartItems.add(new ProductItem2(annotation, R.drawable.arrow_tap));

                itemTouchHelper.attachToRecyclerView(null);

                emptyAdapter = new AnnotationAdapter(CartActivity.this, CartActivity.cartItems);
                recyclerView.setAdapter(emptyAdapter);

                findViewById(R.id.shareBack).setVisibility(View.INVISIBLE);
                findViewById(R.id.share).setVisibility(View.INVISIBLE);
            }

            // Only the first cursor is closed here.
            cursor.close();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The trash icon switches to its disabled drawable while a finger is on a row, and
            // back once it lifts.
            isSwipeActive = isCurrentlyActive;

            trashButton.setBackground(getDrawable(isCurrentlyActive ? R.drawable.del_dis : R.drawable.del));

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float width = (float) viewHolder.itemView.getWidth();
                float speedFactor = 300f;
                // Fades with distance, starting 300 px short of full. For width 1000 and dX -200,
                // alpha = 1 - (200 + 300) / 1000 = 0.5; at dX 0 it would be 0.7.
                float alpha = 1.0f - (Math.abs(dX) + speedFactor) / width;

                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);

                // Released and back at rest: full opacity is restored, which the formula above
                // never yields on its own.
                if (!isCurrentlyActive && dX == 0) {
                    viewHolder.itemView.setAlpha(1);
                }
            } else {
                // Any state other than a swipe uses the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Resets the alpha set in onChildDraw, so a recycled view does not stay faded.
            viewHolder.itemView.setAlpha(1.0f);
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBackPressed() {
        // Back press never finishes the screen directly; it asks first.
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(CartActivity.this, R.style.secAlertTheme);

        String message = getString(R.string.exitApp);

        alertDialog.setTitle(message);
        alertDialog.setBackground(getDrawable(R.drawable.alert));

        // A null listener means "stay" only closes the dialog; leaving goes through
        // CartDialogListener with code 0.
        alertDialog.setPositiveButton(getString(R.string.stay), null);

        alertDialog.setNegativeButton(getString(R.string.goOut), new CartDialogListener(this, 0));

        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Transition and theme are set before super.onCreate and setContentView so they apply to
        // this window and its views.
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);

        setTheme(R.style.ThemeFridgeX);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cart_layout);
        ImageView shareButton = findViewById(R.id.share);
        ImageView back = findViewById(R.id.bar);

        MainActivity.incVisible = false;
        // The "inc" flag is cleared both in MainActivity's static field and in default
        // preferences.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CartActivity.this.getApplicationContext()).edit();
        editor.putBoolean("inc", false);
        editor.apply();

        // The locale picks the bundled database file and the stored language code.
        // DatabaseHelper.databaseName is set before the helper below is constructed.
        if (LanguageChecker.isCurrentLanguageIn(FridgeCategoriesActivity.cyrillicLocales)) {
            DatabaseHelper.databaseName = "FridgeXX.db";
            editor = PreferenceManager.getDefaultSharedPreferences(CartActivity.this.getApplicationContext()).edit();
            editor.putString("lang", "ru");
        } else {
            DatabaseHelper.databaseName = "FridgeXX_en.db";
            editor = PreferenceManager.getDefaultSharedPreferences(CartActivity.this.getApplicationContext()).edit();
            editor.putString("lang", "en");
        }
        // Applies the second editor; the first one was already applied above.
        editor.apply();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CartActivity.this.getApplicationContext());
        boolean isSwipeBoolean = preferences.getBoolean("swipeBoolean", false);

        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(200);

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);

        annotation = getString(R.string.annotation4);

        // Throws if the theme provides no support action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        // Goes fullscreen only on Android 10 and later, where Display.getCutout exists, and only
        // when the display reports no cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.getWindowManager().getDefaultDisplay().getCutout() == null) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        fridgeBackButton = findViewById(R.id.fridgeBack);

        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ImageButton lightning = findViewById(R.id.lightning);
        // Codes 0 to 4 tell CartNavListener which target to open; all five share one alpha
        // animation.
        lightning.setOnClickListener(new CartNavListener(this, alphaAnimation, 0));

        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new CartNavListener(this, alphaAnimation, 1));

        ImageButton folder = findViewById(R.id.folder);
        folder.setOnClickListener(new CartNavListener(this, alphaAnimation, 2));

        ImageButton starButton = findViewById(R.id.starred);
        starButton.setOnClickListener(new CartNavListener(this, alphaAnimation, 3));

        fridgeButton = findViewById(R.id.fridge);
        fridgeButton.setOnClickListener(new CartNavListener(this, alphaAnimation, 4));

        ImageButton cartButton = findViewById(R.id.cart);
        // The cart button gets only the animated listener, not a CartNavListener code.
        cartButton.setOnClickListener(new AnimatedClickListener(alphaAnimation, 0));

        trashButton = findViewById(R.id.trash_cart);
        // The trash button fades out over 190 ms, and the listener below fades it back in when
        // that ends. CartNavListener code 5 handles the press.
        final Animation goneAnimation = FadeAnimations.createFadeAnimation(1f, 0f, 190L);
        final Animation visibleAnimation = FadeAnimations.createFadeAnimation(0f, 1f, 190L);

        goneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                trashButton.startAnimation(visibleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        trashButton.setOnClickListener(new CartNavListener(this, goneAnimation, 5));

        DatabaseHelper fridgeDb = new DatabaseHelper(this);
        // A failed update becomes an Error, which nothing here catches.
        try {
            fridgeDb.updateDatabase();
        } catch (IOException ioException) {
            throw new Error("UnableToUpdateDatabase");
        }

        // Index k holds the icon for category id k + 1.
        iconIds[0] = R.drawable.cart1;
        iconIds[1] = R.drawable.cart2;
        iconIds[2] = R.drawable.cart3;
        iconIds[3] = R.drawable.cart4;
        iconIds[4] = R.drawable.cart5;
        iconIds[5] = R.drawable.cart6;
        iconIds[6] = R.drawable.cart7;
        iconIds[7] = R.drawable.cart8;
        iconIds[8] = R.drawable.cart9;
        iconIds[9] = R.drawable.cart10;
        iconIds[10] = R.drawable.cart11;
        iconIds[11] = R.drawable.cart12;
        iconIds[12] = R.drawable.cart13;
        iconIds[13] = R.drawable.cart14;
        iconIds[14] = R.drawable.cart15;
        iconIds[15] = R.drawable.cart16;
        iconIds[16] = R.drawable.cart17;
        iconIds[17] = R.drawable.cart18;
        iconIds[18] = R.drawable.cart19;
        iconIds[19] = R.drawable.cart20;
        iconIds[20] = R.drawable.cart21;

        // Attached again in the non-empty branch below, once recyclerView has been looked up.
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        Cursor allProducts;

        database = fridgeDb.getWritableDatabase();

        allProducts = database.rawQuery("SELECT * FROM products", null);
        allProducts.moveToFirst();
        // Clearing the static list makes each creation rebuild it instead of adding to what an
        // earlier screen left.
        cartItems.clear();

        // This loop does not run while products has rows (the cursor starts on the first row). It
        // is left as it is: run, it would add every cart row a second time (the loop below adds
        // them) and read categoryNew before moving it to its first row.
        while (allProducts.isAfterLast()) {
            String cartProduct = allProducts.getString(2);
            int inCart = Integer.parseInt(allProducts.getString(4));

            if (inCart == 1) {
                String cartProductCategory = allProducts.getString(1);
                Cursor categoryNew = database.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{cartProductCategory}, null);

                cartItems.add(new ProductItem2(cartProduct, iconIds[Integer.parseInt(categoryNew.getString(0)) - 1]));

                categoryNew.close();
            }
            allProducts.moveToNext();
        }

        // This loop does the actual loading: one entry per product row whose is_in_cart is 1.
        Cursor c = database.rawQuery("SELECT * FROM products WHERE is_in_cart = 1", null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            String cartItem = c.getString(2);
            // Re-reads the same product by name to take its category from column 1.
            Cursor cur = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{cartItem}, null);
            cur.moveToFirst();

            String cat = cur.getString(1);
            Cursor cat1 = database.rawQuery("SELECT * FROM categories WHERE category = ?", new String[]{cat}, null);
            cat1.moveToFirst();
            // Category id from column 0; for example, id 3 picks iconIds[2], the cart3 icon. An id
            // outside 1 to 21 throws.
            int i = Integer.parseInt(cat1.getString(0));
            final int icon = iconIds[i - 1];

            Cursor icons = database.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{cartItem}, null);
            icons.moveToFirst();

            StringBuilder capital = new StringBuilder();
            // Upper-cases the first letter for display; an empty product name would throw here.
            capital.append(cartItem.substring(0,1).toUpperCase()).append(cartItem.substring(1));

            cartItems.add(new ProductItem2(String.valueOf(capital), icon));

            c.moveToNext();
            icons.close();
            cur.close();
            cat1.close();
        }

        recyclerView = findViewById(R.id.recycler_cart);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Sorted before any adapter sees the list, so swipe positions match the drawn order.
        cartItems.sort(ItemSortComparator.cartProductNameOrder);

        // An empty cart uses a separate one-element list for the hint and leaves cartItems empty,
        // unlike the swipe path.
        if (cartItems.isEmpty()) {
            ArrayList<ProductItem2> emptyCart = new ArrayList<>();
            emptyCart.add(new ProductItem2(annotation, R.drawable.arrow_tap));

            AnnotationAdapter annotationAdapterCart = new AnnotationAdapter(CartActivity.this, emptyCart);
            recyclerView.setAdapter(annotationAdapterCart);

            shareButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.shareBack).setVisibility(View.INVISIBLE);
        } else {
            // Swiping is enabled only when there are real items.
            itemTouchHelper.attachToRecyclerView(recyclerView);
            cartAdapter = new CartAdapter2(CartActivity.this, cartItems);
            recyclerView.setAdapter(cartAdapter);
            shareButton.setVisibility(View.VISIBLE);
            findViewById(R.id.shareBack).setVisibility(View.VISIBLE);
        }

        // "guide" defaults to true, so the tutorial shows until false is stored under that key.
        boolean cartTutorial = PreferenceManager.getDefaultSharedPreferences(CartActivity.this.getApplicationContext()).getBoolean("guide", true);

        if (cartTutorial) {
            View textView = findViewById(R.id.cart);
            String cartG = getString(R.string.cartG);
            String guide13 = getString(R.string.guide13);
            TapTarget cartGuide = TapTarget.forView(textView, cartG, guide13);
            cartGuide.outerCircleColor(R.color.dblue);
            cartGuide.outerCircleAlpha(0.95f);
            cartGuide.targetCircleColor(R.color.white);
            cartGuide.titleTextSize(30);
            cartGuide.titleTextColor(R.color.white);
            cartGuide.descriptionTextSize(20);
            cartGuide.textTypeface(Typeface.SANS_SERIF);
            cartGuide.dimColor(R.color.black);
            cartGuide.drawShadow(true);
            cartGuide.cancelable(true);
            cartGuide.tintTarget(true);
            cartGuide.targetRadius(23);

            // Cancel, click and long click all dismiss this tip and chain to showCartTip once.
            TapTargetView.showFor(this, cartGuide, new TapTargetView.Listener() {
                @Override
                public void onTargetCancel(TapTargetView guide) {
                    guide.dismiss(false);
                    showCartTip(CartActivity.this);
                }

                @Override
                public void onTargetClick(TapTargetView guide) {
                    guide.dismiss(true);
                    showCartTip(CartActivity.this);
                }

                @Override
                public void onTargetLongClick(TapTargetView guide) {
                    guide.dismiss(true);
                    showCartTip(CartActivity.this);
                }
            });
        }

        ImageButton addButton = findViewById(R.id.plus);

        Button helper = findViewById(R.id.helper);
        // The same listener class gets code 0 for the helper button and 1 for the add button.
        helper.setOnClickListener(new CartCategoriesListener(this,0));

        addButton.setOnClickListener(new CartCategoriesListener(this, 1));

        // Same blink as the trash button: share fades out over 190 ms, then visibleAnimation fades
        // it back in; CartClickListener receives the animation.
        final Animation goneAnimation2 = new AlphaAnimation(1f, 0f);
        goneAnimation2.setDuration(190L);

        goneAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shareButton.startAnimation(visibleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shareButton.setOnClickListener(new CartClickListener(this, shareButton, goneAnimation2));

        // Both load cursors are closed only after the list and views are built.
        c.close();
        allProducts.close();
    }

    /**
     * Starts FridgeActivity without finishing this activity.
     */
    public void openFridge() {
        startActivity(new Intent(this, FridgeActivity.class));
    }

    /**
     * Last cart guide step, after the add-button tip: like the fridge guide, it opens the
     * categories screen that the highlighted add button leads to.
     */
    public void handleNextGuideTarget() {
        startActivity(new Intent(this, CartCategoriesActivity.class));
    }
}
