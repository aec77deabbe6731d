/*
 * A help menu that links to eight tips and one table. Each of the eight tip TextViews, tip1 to
 * tip8, is underlined and given a TipItemClickListener with its 0-based position. The table link
 * is underlined and uses TipsAndTablesListener with index 1, while the back button uses the same
 * listener class with index 0. Back plays the reverse fade transition.
 */
package com.fenreto.fridgex.Activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenreto.fridgex.R;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.TipItemClickListener;
import app.listeners.TipsAndTablesListener;

/**
 * <h1>Помощь</h1>
  **/
public class TipsAndTablesActivity extends AppCompatActivity {

    /**
     * Index 0 handed to TipsAndTablesListener for the back button; the table link uses 1.
     */
    public static final int defaultTabIndex = 0;

    /**
     * Filled in layout order, so list position i is tip i+1. The loop below relies on that order.
     */
    public ArrayList<TextView> tipViews = new ArrayList<>();





    @Override
    public void onBackPressed() {

        // super finishes first; the override then applies the reverse fade.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ThemeFridgeX);
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_and_tables_layout);
        // Only with no display cutout does the window add the fullscreen flag, and only from API
        // 29 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //for new api versions.
            DisplayCutout cutout = getWindowManager().getDefaultDisplay().getCutout();
            if (cutout == null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
            Objects.requireNonNull(getSupportActionBar()).hide();

            ImageButton backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new TipsAndTablesListener(this, defaultTabIndex));


            tipViews.add(findViewById(R.id.tip1));
            tipViews.add(findViewById(R.id.tip2));
            tipViews.add(findViewById(R.id.tip3));
            tipViews.add(findViewById(R.id.tip4));
            tipViews.add(findViewById(R.id.tip5));
            tipViews.add(findViewById(R.id.tip6));
            tipViews.add(findViewById(R.id.tip7));
            tipViews.add(findViewById(R.id.tip8));
            // The bound 8 matches the eight views added above. Adding a tip view means raising it
            // too, or later entries stay unwired.
            for (int i = 0; i < 8; i++) {
                TextView tip = tipViews.get(i);
                // ORing in the underline flag keeps the paint flags already set.
                tip.setPaintFlags(tip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // i is 0-based, so tip1 gets 0 and tip8 gets 7.
                tip.setOnClickListener(new TipItemClickListener(this, i));

            }
            TextView table = findViewById(R.id.table1);
            table.setPaintFlags(table.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Uses the same listener as the back button, told apart by index 1.
            table.setOnClickListener(new TipsAndTablesListener(this, 1));


    }



}
