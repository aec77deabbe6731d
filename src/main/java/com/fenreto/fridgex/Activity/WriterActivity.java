/*
 * The screen that opens recipe writing from the folder section. onCreate runs the database update,
 * sets fullscreen when there is no cutout, and wires two sets of listeners: six bottom-bar buttons
 * sharing one fade animation with WriterNavClickListener indices 0–5, and three menu items (back
 * arrow, editor card, factory card) with WriterMenuClickListener indices 0–2. Hardware back starts
 * FolderActivity. onActivityResult handles request code 1 by opening the returned image Uri and
 * decoding it.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.fenreto.fridgex.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import app.listeners.WriterMenuClickListener;
import app.listeners.WriterNavClickListener;

import database.DatabaseHelper;

public class WriterActivity extends AppCompatActivity {
/**
 * Static, so other classes can reach it; made visible on create only when MainActivity.incVisible
 * is true.
 */
@SuppressLint("StaticFieldLeak")
public static ImageView incView;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only request code 1 is handled; other codes fall through with no action.
        switch (requestCode) {
            case 1:
                // A null intent, for example when the picker is cancelled without data, skips the
                // decode.
                if (null != imageReturnedIntent) {
                    try {
                        final Uri returnUri = imageReturnedIntent.getData();
                        // openInputStream throws FileNotFoundException if the Uri cannot be
                        // opened; that case prints a stack trace and the method returns normally.
                        final InputStream is = getContentResolver().openInputStream(returnUri);
                        final Bitmap bitmapImg = BitmapFactory.decodeStream(is);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays on the back stack under FolderActivity.
        Intent in = new Intent(this, FolderActivity.class);
        startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.fadeout,R.anim.fadein);
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writer_layout);
        incView = findViewById(R.id.inc);
        if (MainActivity.incVisible){
            incView.setVisibility(View.VISIBLE);
        }
        //Получить доступ к SQLite
        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        try {
            // A failed update becomes an Error, which ends startup.
            myDbHelper.updateDatabase();
        }catch (IOException ignored){
            throw new Error("UnableToUpdateDatabase");
        }
       SQLiteDatabase database = myDbHelper.getWritableDatabase();
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(getSupportActionBar()).hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //for new api versions.
            DisplayCutout cutout = getWindowManager().getDefaultDisplay().getCutout();
            if (cutout == null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // One animation instance is shared by all six navigation listeners.
        Animation fade = AnimationUtils.loadAnimation(this, R.anim.alpha);

        ImageButton lightning = findViewById(R.id.lightning);
        lightning.setOnClickListener(new WriterNavClickListener(this,fade,0));

        ImageButton search = findViewById(R.id.search);
        search.setOnClickListener(new WriterNavClickListener(this, fade,1));

        ImageButton folder = findViewById(R.id.folder);
         folder.setOnClickListener(new WriterNavClickListener(this, fade,2));


        ImageButton starred = findViewById(R.id.starred);
        starred.setOnClickListener(new WriterNavClickListener(this, fade,3));

        ImageButton fridge = findViewById(R.id.fridge);
        fridge.setOnClickListener(new WriterNavClickListener(this, fade,4));

        ImageButton cart = findViewById(R.id.cart);
        cart.setOnClickListener(new WriterNavClickListener(this, fade,5));
        // разметка меню
        ImageView back = findViewById(R.id.back_folder);
        // The menu listener tells items apart by index: 0 is the back arrow, 1 the editor card and
        // 2 the factory card.
        back.setOnClickListener(new WriterMenuClickListener(this,0));

        MaterialCardView editor = findViewById(R.id.editor);
        editor.setOnClickListener(new WriterMenuClickListener(this, 1));

        MaterialCardView factory = findViewById(R.id.factory);
       factory.setOnClickListener(new WriterMenuClickListener(this, 2));




    }







}
