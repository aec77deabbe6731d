/*
 * Handles clicks for six kinds of list rows with one listener class: each constructor records a
 * kind code, and onClick switches on it to cast the objects it stored as Object back to their
 * types. Kinds 0 and 2 to 5 toggle a banned flag with an ImageSwitcher, show a toast that a
 * ToastCancelTask handles after a delay, and write 1 or 0 to the database; kind 0 updates
 * recipe_category_local and the others update recipes. Kind 1 toggles a product's is_starred flag,
 * updates the row's star icon and, when starring, plays an animation on FridgeActivity's static
 * buttons.
 */
package app.fridge.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.R;

import app.fragments.ColumnSettings;
import app.fragments.HeaderSettings;
import app.fragments.RowSettings;
import app.fragments.CellSettings;
import app.listeners.ToastCancelTask;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 0 for SubcategoryAdapter2, 1 for SearchResultAdapter, 2 for
     * ColumnSettings, 3 for RowSettings, 4 for CellSettings and 5 for HeaderSettings. It is fixed
     * by the constructor and never changes.
     */
    public final int kind;

    /**
     * The next four fields are typed Object so that one class can serve every caller, and onClick
     * casts them back by kind. For kind 1, holder is the SearchResultViewHolder and view is the
     * Animation. For every other kind, holder is the ImageSwitcher and view is the row's item
     * View.
     */
    public final Object owner;
    public final SQLiteDatabase database;
    public final String name;
    public final Object holder;
    public final Object view;

    /**
     * Kind 1 is the star toggle. The animation is kept in the view field and played on the starred
     * back button when a product becomes starred.
     */
    public ActionClickListener(SearchResultAdapter owner, SQLiteDatabase database,
                               String name, SearchResultAdapter.SearchResultViewHolder holder, Animation startAnim) {
        this.kind = 1;
        this.owner = owner;
        this.database = database;
        this.name = name;
        this.holder = holder;
        this.view = startAnim;
    }

    /**
     * Kind 0 bans or unbans a local recipe category, matched by category_local equal to name.
     */
    public ActionClickListener(SubcategoryAdapter2 owner, ImageSwitcher imageSwitcher,
                               View itemView, String name, SQLiteDatabase writableDatabase) {
        this.kind = 0;
        this.owner = owner;
        this.holder = imageSwitcher;
        this.view = itemView;
        this.name = name;
        this.database = writableDatabase;
    }

    /**
     * Kind 5 has no case label of its own and is handled by the default branch of onClick.
     */
    public ActionClickListener(HeaderSettings owner, ImageSwitcher imageSwitcher,
                               View itemView, String name, SQLiteDatabase writableDatabase) {
        this.kind = 5;
        this.owner = owner;
        this.holder = imageSwitcher;
        this.view = itemView;
        this.name = name;
        this.database = writableDatabase;
    }

    /**
     * Kinds 2, 3 and 4 (this and the next two constructors) differ only in owner type and kind
     * code; each one bans or unbans a recipe matched by recipe_name.
     */
    public ActionClickListener(ColumnSettings owner, ImageSwitcher imageSwitcher,
                               View itemView, String name, SQLiteDatabase writableDatabase) {
        this.kind = 2;
        this.owner = owner;
        this.holder = imageSwitcher;
        this.view = itemView;
        this.name = name;
        this.database = writableDatabase;
    }

    public ActionClickListener(RowSettings owner, ImageSwitcher imageSwitcher,
                               View itemView, String name, SQLiteDatabase writableDatabase) {
        this.kind = 3;
        this.owner = owner;
        this.holder = imageSwitcher;
        this.view = itemView;
        this.name = name;
        this.database = writableDatabase;
    }

    public ActionClickListener(CellSettings owner, ImageSwitcher imageSwitcher,
                               View itemView, String name, SQLiteDatabase writableDatabase) {
        this.kind = 4;
        this.owner = owner;
        this.holder = imageSwitcher;
        this.view = itemView;
        this.name = name;
        this.database = writableDatabase;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                SubcategoryAdapter2 subcategoryAdapter2 = (SubcategoryAdapter2) owner;
                ImageSwitcher imageSwitcher = (ImageSwitcher) holder;
                View itemView = (View) view;
                String name = this.name;
                SQLiteDatabase writableDatabase = database;
                // The displayed child must be read before showNext, because showNext changes what
                // getCurrentView returns; reading it afterwards would invert the ban decision.
                View prevView = imageSwitcher.getCurrentView();
                View imageView2 = itemView.findViewById(R.id.imageViewBan);
                imageSwitcher.showNext();
                // This is an identity comparison with the child whose id is imageViewBan. If that
                // child was showing before the switch, the click bans the category (banned = 1);
                // otherwise it unbans it (banned = 0).
                if (prevView == imageView2) {
                    Toast t = Toast.makeText(itemView.getContext(), name +
                            " " + subcategoryAdapter2.context.getString(R.string.nowBanned), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    // A Handler created on the click thread runs a ToastCancelTask for this toast
                    // after 1000 ms. The number passed with it differs for each branch and each
                    // kind.
                    handler.postDelayed(new ToastCancelTask(t, 2), 1000);
                    // The name is bound as a ? argument, so quotes in a category name need no
                    // escaping.
                    writableDatabase.execSQL("UPDATE recipe_category_local SET banned = 1 WHERE category_local" +
                            " = ?", new String[]{name});
                } else {
                    // The unban message uses only the delBanCat string and does not include the
                    // name.
                    Toast t = Toast.makeText(itemView.getContext(), subcategoryAdapter2.context.getString(R.string.delBanCat), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 3), 1000);
                    writableDatabase.execSQL("UPDATE recipe_category_local SET banned = 0 WHERE category_local" +
                            " = ?", new String[]{name});
                }
                break;

            case 1:
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) owner;
                SQLiteDatabase db = database;
                String selectedIngredient = this.name;
                SearchResultAdapter.SearchResultViewHolder holder = (SearchResultAdapter.SearchResultViewHolder) this.holder;
                Animation startAnim = (Animation) view;
                // The cursor is stored in the adapter's cursor field, replacing whatever it held.
                // The product must have a row, because moveToFirst on an empty result leaves the
                // cursor unpositioned and getString then throws.
                searchResultAdapter.cursor = db.rawQuery("SELECT * FROM products WHERE product = ?", new String[]{selectedIngredient});
                searchResultAdapter.cursor.moveToFirst();
                // Column index 6 of products is read as the starred flag. Only the exact string
                // "0" counts as unstarred, so any other value takes the unstar branch.
                if (searchResultAdapter.cursor.getString(6).equals("0")) {
                    db.execSQL("UPDATE products SET is_starred = 1 WHERE product = ?", new String[]{selectedIngredient});
                    holder.starredIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(searchResultAdapter.context, FridgeActivity.capitalize(selectedIngredient) + " "
                                    + searchResultAdapter.context.getString(R.string.nowStarred)
                            , Toast.LENGTH_SHORT).show();
                    // Android still draws a child view that has an animation attached even when
                    // the view is INVISIBLE. Because of that, the back button is shown, the
                    // animation is started and the button is hidden at once, and it appears only
                    // through the animation.
                    FridgeActivity.starBackButton.setVisibility(View.VISIBLE);
                    FridgeActivity.starredButton.setVisibility(View.INVISIBLE);
                    FridgeActivity.starBackButton.startAnimation(startAnim);
                    FridgeActivity.starBackButton.setVisibility(View.INVISIBLE);
                } else {
                    // Unstarring hides the row's star icon and leaves FridgeActivity's buttons
                    // untouched.
                    db.execSQL("UPDATE products SET is_starred = 0 WHERE product = ?", new String[]{selectedIngredient});
                    holder.starredIcon.setVisibility(View.INVISIBLE);
                    Toast.makeText(searchResultAdapter.context, FridgeActivity.capitalize(selectedIngredient) + " " + searchResultAdapter.context.getString(R.string.delStarProd)
                            , Toast.LENGTH_SHORT).show();
                }
                break;

            // This is the same ban toggle as kind 0, but it works on the recipes table keyed by
            // recipe_name, fetches its messages through the ColumnSettings owner and uses the
            // delBan string for unbanning.
            case 2:
                ColumnSettings columnSettings = (ColumnSettings) owner;
                ImageSwitcher imageSwitcher2 = (ImageSwitcher) this.holder;
                View itemView2 = (View) view;
                String name2 = this.name;
                SQLiteDatabase writableDatabase2 = database;
                View prevView2 = imageSwitcher2.getCurrentView();
                View imageView3 = itemView2.findViewById(R.id.imageViewBan);
                imageSwitcher2.showNext();
                if (prevView2 == imageView3) {
                    Toast t = Toast.makeText(itemView2.getContext(), name2 +
                            " " + columnSettings.getString(R.string.nowBanned), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 8), 1000);
                    writableDatabase2.execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name" +
                            " = ?", new String[]{name2});
                } else {
                    Toast t = Toast.makeText(itemView2.getContext(), columnSettings.getString(R.string.delBan), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 9), 1000);
                    writableDatabase2.execSQL("UPDATE recipes SET banned = 0 WHERE recipe_name" +
                            " = ?", new String[]{name2});
                }
                break;

            // Identical to kind 2, except that the strings come from RowSettings and the
            // ToastCancelTask numbers differ.
            case 3:
                RowSettings rowSettings = (RowSettings) owner;
                ImageSwitcher imageSwitcher3 = (ImageSwitcher) this.holder;
                View itemView3 = (View) view;
                String name3 = this.name;
                SQLiteDatabase writableDatabase3 = database;
                View prevView3 = imageSwitcher3.getCurrentView();
                View imageView4 = itemView3.findViewById(R.id.imageViewBan);
                imageSwitcher3.showNext();
                if (prevView3 == imageView4) {
                    Toast t = Toast.makeText(itemView3.getContext(), name3 +
                            " " + rowSettings.getString(R.string.nowBanned), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 10), 1000);
                    writableDatabase3.execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name" +
                            " = ?", new String[]{name3});
                } else {
                    Toast t = Toast.makeText(itemView3.getContext(), rowSettings.getString(R.string.delBan), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 11), 1000);
                    writableDatabase3.execSQL("UPDATE recipes SET banned = 0 WHERE recipe_name" +
                            " = ?", new String[]{name3});
                }
                break;

            // Identical to kind 2, except that the strings come from CellSettings and the
            // ToastCancelTask numbers differ.
            case 4:
                CellSettings cellSettings = (CellSettings) owner;
                ImageSwitcher imageSwitcher4 = (ImageSwitcher) this.holder;
                View itemView4 = (View) view;
                String name4 = this.name;
                SQLiteDatabase writableDatabase4 = database;
                View prevView4 = imageSwitcher4.getCurrentView();
                View imageView5 = itemView4.findViewById(R.id.imageViewBan);
                imageSwitcher4.showNext();
                if (prevView4 == imageView5) {
                    Toast t = Toast.makeText(itemView4.getContext(), name4 +
                            " " + cellSettings.getString(R.string.nowBanned), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 14), 1000);
                    writableDatabase4.execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name" +
                            " = ?", new String[]{name4});
                } else {
                    Toast t = Toast.makeText(itemView4.getContext(), cellSettings.getString(R.string.delBan), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 15), 1000);
                    writableDatabase4.execSQL("UPDATE recipes SET banned = 0 WHERE recipe_name" +
                            " = ?", new String[]{name4});
                }
                break;

            // Only kind 5 reaches this branch, since the constructors assign no other value
            // outside 0 to 4; the cast to HeaderSettings relies on that.
            default:
                HeaderSettings headerSettings = (HeaderSettings) owner;
                ImageSwitcher imageSwitcher5 = (ImageSwitcher) this.holder;
                View itemView5 = (View) view;
                String name5 = this.name;
                SQLiteDatabase writableDatabase5 = database;
                View prevView5 = imageSwitcher5.getCurrentView();
                View imageView6 = itemView5.findViewById(R.id.imageViewBan);
                imageSwitcher5.showNext();
                if (prevView5 == imageView6) {
                    Toast t = Toast.makeText(itemView5.getContext(), name5 +
                            " " + headerSettings.getString(R.string.nowBanned), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 20), 1000);
                    writableDatabase5.execSQL("UPDATE recipes SET banned = 1 WHERE recipe_name" +
                            " = ?", new String[]{name5});
                } else {
                    Toast t = Toast.makeText(itemView5.getContext(), headerSettings.getString(R.string.delBan), Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastCancelTask(t, 21), 1000);
                    writableDatabase5.execSQL("UPDATE recipes SET banned = 0 WHERE recipe_name" +
                            " = ?", new String[]{name5});
                }
                break;
        }
    }
}
