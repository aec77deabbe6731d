/*
 * Shows one tip: a header image picked from adviceImages and the text from column 2 of the advices
 * row whose id matches the int "name" extra. The text is shown as a one-item list in a vertical
 * RecyclerView. A scroll listener sums vertical scroll into scrollOffset and uses it to grow the
 * photo and a tint overlay and raise the overlay's alpha. The id does two jobs here: it is the
 * 1-based image index and the query key.
 */
package com.fenreto.fridgex.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.listeners.ActivityClickListener;

import app.fridge.ui.RecipeAdapter;

import database.DatabaseHelper;

public class TipActivity extends AppCompatActivity {

    /**
     * Static, sized 28. onCreate fills slots 0–7 with advice1 to advice8 and reads slot id − 1.
     */
    public static Integer[] adviceImages = new Integer[28];
/**
 * Running total of vertical scroll in pixels. It goes up on downward scroll and down on upward
 * scroll.
 */
public int scrollOffset = 0;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Called after super, so the reverse fade replaces the default exit transition.
        overridePendingTransition(R.anim.fadeoutback, R.anim.fadeinback);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ThemeFridgeX);
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout cutout = getWindowManager().getDefaultDisplay().getCutout();
            if (cutout == null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Objects.requireNonNull(getSupportActionBar()).hide();

        ImageButton backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new ActivityClickListener(this));
        adviceImages[0] = R.drawable.advice1;
        adviceImages[1] = R.drawable.advice2;
        adviceImages[2] = R.drawable.advice3;
        adviceImages[3] = R.drawable.advice4;
        adviceImages[4] = R.drawable.advice5;
        adviceImages[5] = R.drawable.advice6;
        adviceImages[6] = R.drawable.advice7;
        adviceImages[7] = R.drawable.advice8;

        ImageView photo = findViewById(R.id.image_recipe);
        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        try {
            // A failed update becomes an Error, which ends startup.
            myDbHelper.updateDatabase();
        } catch (IOException ignored) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase database = myDbHelper.getWritableDatabase();
        Intent in = getIntent();
        // A missing extra gives 1, so the first tip (advice1, row id 1) is shown.
        int recipeID = in.getIntExtra("name", 1);
        // An id of 3 shows advice3 from slot 2. An id below 1 or above 28 makes the array access
        // throw.
        photo.setImageResource(adviceImages[recipeID - 1]);
        Cursor cursor = database.rawQuery("SELECT * FROM advices WHERE id = ?", new String[]{String.valueOf(recipeID)});
        cursor.moveToFirst();
        ArrayList<String> recipesName = new ArrayList<String>();

        ImageView curtain = findViewById(R.id.tint);
        // The tint starts fully transparent and gets darker only as the list scrolls.
        curtain.setAlpha(0);
        // Column 2 of the matched row becomes the list's only item. If no row matches, getString
        // throws.
        recipesName.add(cursor.getString(2));

        RecyclerView items = findViewById(R.id.recycler_recipe);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        items.setLayoutManager(layoutManager);
        RecipeAdapter adapter1 = new RecipeAdapter(this, recipesName);
        items.setAdapter(adapter1);

        items.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                scrollOffset += dy;
                // Получаем паддинг recyclerView
                int padding = recyclerView.getPaddingTop();
                // Subtracting 40 from the top padding gives the starting height at offset 0.
                int s = padding - 40;

                ViewGroup.LayoutParams mParam = photo.getLayoutParams();
                // Height grows 6.5 px per scrolled pixel. For example, with padding 100 and an
                // offset of 20, the height is 130 + 60 = 190.
                mParam.height = (int) (scrollOffset * 6.5 + s);

                photo.requestLayout();

                ViewGroup.LayoutParams mParam1 = curtain.getLayoutParams();
                // The tint uses the same formula, so it always covers the photo exactly.
                mParam1.height = (int) (scrollOffset * 6.5 + s);

                curtain.requestLayout();
                // Alpha is offset / 30. An offset of 15 gives 0.5, and an offset of 30 gives 1.
                curtain.setAlpha(scrollOffset / 30f);
                // Back at the top, the tint is forced to fully transparent.
                if (curtain.getAlpha() != 0 && scrollOffset == 0)  {
                        curtain.setAlpha(0);
                }

            }
        });

        // Closed here because the text has already been copied into recipesName.
        cursor.close();
    }
}
