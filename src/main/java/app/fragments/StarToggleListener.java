/*
 * Routes a star switcher click to the toggleStar method of the fragment class that created it, so
 * one listener class serves RowSettings, CellSettings, HeaderSettings and FooterSettings. Each
 * constructor records a type code for its owner class and stores the owner as Object. onClick
 * switches on that code and casts the owner back, then passes the stored switcher, views, recipe
 * name and database along.
 */
package app.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageSwitcher;

public final class StarToggleListener implements View.OnClickListener {
    /**
     * 0 for RowSettings, 1 for CellSettings, 2 for HeaderSettings, 3 for FooterSettings; the cast
     * in onClick relies on this pairing.
     */
    public final int type;
    public final Object owner;
    public final ImageSwitcher switcher;
    public final View starredView;
    public final View anchorView;
    public final String recipeName;
    /**
     * Open database that the toggle methods update; this listener keeps the reference but never
     * closes it.
     */
    public final SQLiteDatabase database;

    /**
     * Overload resolution on the owner's static type picks the code, so passing a RowSettings
     * yields type 0.
     */
    public StarToggleListener(RowSettings owner, ImageSwitcher switcher, View starredView, View anchorView, String recipeName, SQLiteDatabase database) {
        this.type = 0;
        this.owner = owner;
        this.switcher = switcher;
        this.starredView = starredView;
        this.anchorView = anchorView;
        this.recipeName = recipeName;
        this.database = database;
    }

    public StarToggleListener(CellSettings owner, ImageSwitcher switcher, View starredView, View anchorView,
                              String recipeName, SQLiteDatabase database) {
        this.type = 1;
        this.owner = owner;
        this.switcher = switcher;
        this.starredView = starredView;
        this.anchorView = anchorView;
        this.recipeName = recipeName;
        this.database = database;
    }

    public StarToggleListener(HeaderSettings owner, ImageSwitcher switcher, View starredView, View anchorView,
                              String recipeName, SQLiteDatabase database) {
        this.type = 2;
        this.owner = owner;
        this.switcher = switcher;
        this.starredView = starredView;
        this.anchorView = anchorView;
        this.recipeName = recipeName;
        this.database = database;
    }

    public StarToggleListener(FooterSettings owner, ImageSwitcher switcher, View starredView, View anchorView,
                              String recipeName, SQLiteDatabase database) {
        this.type = 3;
        this.owner = owner;
        this.switcher = switcher;
        this.starredView = starredView;
        this.anchorView = anchorView;
        this.recipeName = recipeName;
        this.database = database;
    }

    @Override
    public final void onClick(View view) {
        // A code outside 0 to 3 matches no case and the click does nothing.
        switch (this.type) {
            case 0: {
                RowSettings.toggleStar((RowSettings)this.owner, this.switcher, this.starredView, this.anchorView, this.recipeName, this.database);
                break;
            }
            case 1: {
                CellSettings.toggleStar((CellSettings)this.owner, this.switcher, this.starredView, this.anchorView, this.recipeName, this.database);
                break;
            }
            case 2: {
                HeaderSettings.toggleStar((HeaderSettings)this.owner, this.switcher, this.starredView, this.anchorView, this.recipeName, this.database);
                break;
            }
            case 3: {
                FooterSettings.toggleStar((FooterSettings)this.owner, this.switcher, this.starredView, this.anchorView, this.recipeName, this.database);
            }
        }
    }
}
