/*
 * Runs the main screen: on creation it pins the font scale, picks and opens a locale-specific
 * SQLite database (or offers an upgrade), fills resource-id tables for category, recipe and cart
 * icons, shows six recommended recipe cards and rebuilds the shared cart list. The order of the
 * init steps in onCreate matters: initAnimations opens database and loads savedDay and the
 * lowercase flag, and initRecipes, initCartItems and the later product-name pass all read them.
 * The six cards are chosen at random once per day of month, and their recipe ids are kept in
 * default SharedPreferences so later launches that day restore them. updateRecipeStats and
 * starRecipe both parse a recipe's space-separated ingredient ids against products with
 * is_in_fridge = 1 and fill the shared list of available ingredient names; starRecipe also puts
 * missing products in the cart. Several views, lists and icon tables are static, so they outlive
 * any one instance of the activity.
 */
package com.fenreto.fridgex.Activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.fenreto.fridgex.Model.DailyReceiver;
import com.fenreto.fridgex.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

import app.model.ProductItem2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import text.StringSplitter;
import database.DatabaseHelper;

import app.listeners.AnimatedClickListener;
import app.listeners.CartClickListener;
import app.listeners.CursorIntCollector;
import app.listeners.CursorIntReader;
import app.listeners.CursorStringCollector;
import app.listeners.GuideClickListener;
import app.listeners.LanguageChecker;
import app.listeners.MainCardClickListener;
import app.listeners.MainDialogClickListener;
import app.listeners.MainNavCheckListener;
import app.listeners.MainNavClickListener;
import app.listeners.MainStateCallback;
import app.listeners.NumberParser;
import app.listeners.RecipeLongClickListener;
import app.listeners.RecommendedRecipeClickListener;
import app.listeners.ToastDelayer;

import app.fragments.MainIngredientsFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Ids (column 0) of products with is_in_fridge = 1. starRecipe clears it before refilling,
     * while updateRecipeStats only appends, so it can hold an id more than once; both callers use
     * it only through contains().
     */
    public ArrayList<Integer> fridgeProductIds=new ArrayList<>();
    /**
     * Opened in initAnimations and fetched again there after updateDatabase; every query in this
     * class goes through it, so nothing may use it before initAnimations has run.
     */
    public SQLiteDatabase database;
    /**
     * Names (column 3) of recipes already starred, rebuilt by starRecipe from a query positioned
     * before the new star is written.
     */
    public ArrayList<String> starredRecipes=new ArrayList<>();
    /**
     * Static view whose visibility is restored from the "inc" preference in initViews and turned
     * on by starRecipe when products are sent to the cart.
     */
    public static ImageView incImage;
    /**
     * Static list of cart entries; initCartItems clears it before refilling, so a recreated
     * activity does not duplicate entries.
     */
    public static ArrayList<ProductItem2> cartItems=new ArrayList<>();
    /**
     * Captured once when the activity object is built, so the daily recipe check uses the creation
     * time.
     */
    public Date today=new java.util.Date();
    public DatabaseHelper dbHelper;
    public Animation rotateAnim;
    private Animation fadeIn;
    /**
     * starredView is hidden while starIndicator rotates in starRecipe and shown again by the
     * rotateAnim end listener set in initClickListeners.
     */
    public ImageView starredView,starIndicator;
    /**
     * Static anchor view for the snackbar shown by starRecipe; assigned in initAnimations.
     */
    @SuppressLint({"StaticFieldLeak", "NewApi"})
    public static ImageView barImage;
    /**
     * Mirrors the "inc" preference; starRecipe sets both to true together.
     */
    public static boolean incVisible;
    /**
     * Index i holds podcateg_(i+1) for i in 0..27; refilled on every onCreate.
     */
    public static Integer[]categoryIcons=new Integer[28];
    /**
     * Index is recipe id minus 1: id 1 maps to index 0 (recipe_1), id 145 to index 144.
     * initRecipes relies on this both when picking and when restoring cards.
     */
    public static Integer[]recipeImages =new Integer[145];
    /**
     * Holds 21 cart icons, indexed by the value CursorIntReader returns for a product's category
     * row in initCartItems, so that value has to fall in 0..20.
     */
    public Integer[]cartIcons=new Integer[21];
    /**
     * Overwritten from the "bd" preference in initAnimations, so this initializer only matters
     * until then.
     */
    public boolean needsLowercase=true;

    // view ids of the six recommended recipe cards

    public int[]cardImageIds={R.id.cardImage1,R.id.cardImage2,R.id.cardImage3,R.id.cardImage4,R.id.cardImage6,R.id.cardImage7};
    /**
     * This and the next three arrays run parallel to cardImageIds: entry i of each names a view on
     * the same card, and each holds six entries, one per recommended recipe.
     */
    public int[]recipeNameIds={R.id.recipeId1,R.id.recipeId2,R.id.recipeId3,R.id.recipeId4,R.id.recipeId6,R.id.recipeId7};
    public int[]fractionViewIds={R.id.x_y1,R.id.x_y2,R.id.x_y3,R.id.x_y4,R.id.x_y6,R.id.x_y7};
    public int[]timeViewIds={R.id.time,R.id.time2,R.id.time3,R.id.time4,R.id.time6,R.id.time7};
    public int[]cardViewIds={R.id.card1,R.id.card2,R.id.card3,R.id.card4,R.id.card6,R.id.card7};

    /**
     * Number of distinct random picks so far; initRecipes stops picking when it reaches 6. It is
     * never reset in this class.
     */
    public int recipeCount;
    /**
     * Day of month (1..31) last stored under the preference "key", or 0 when none was stored.
     */
    public int savedDay;


    /**
     * Runs the init steps in a fixed order, then shows the first-run guide and, while still
     * pending, lowercases every product name once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        resetFontScale(this.getResources().getConfiguration()); //resets font scale, because system setting can affect it
        overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        setTheme(R.style.ThemeFridgeX);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        initViews();
        // The drawable tables are filled before initRecipes indexes recipeImages.
        initAllDrawables();
        // initAnimations also picks and opens the database and loads savedDay and needsLowercase,
        // so it has to precede initRecipes, initCartItems and the lowercase pass below.
        initAnimations();
        initRecipes();
        initCartItems();
        // initClickListeners attaches the end listener to rotateAnim, so rotateAnim from
        // initAnimations must already exist.
        initClickListeners();

        // "guide" defaults to true, so on a first launch the alarm is scheduled and the guide
        // dialog shown; both repeat on each launch until that preference is stored as false.
        if (getPrefBoolean("guide")) {
            scheduleDailyAlarm();
            MaterialAlertDialogBuilder builder=new MaterialAlertDialogBuilder(this,R.style.secAlertTheme);
            // Not cancelable, so the user has to pick a button; MainDialogClickListener gets mode
            // 2 for pass and 3 for skip.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.headerGuide));
            // The message is wrapped in a font tag and parsed as HTML to color it grey.
            Spanned span=Html.fromHtml("<font color='#B5B5B5'>"+ getString(R.string.guider)+ "</font>");
            builder.setMessage(span);
            builder.setBackground(getDrawable(R.drawable.aguide));
            builder.setPositiveButton(getString(R.string.pass),new MainDialogClickListener(this,2));
            builder.setNegativeButton(getString(R.string.skip),new MainDialogClickListener(this,3));
            builder.show();
        }

        // needsLowercase comes from "bd", which defaults to true, so this pass runs on the first
        // launch and is then switched off.
        if (needsLowercase){
            Cursor cursor=database.rawQuery("SELECT * FROM products",null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                // Column 2 of products holds the product name.
                String productName=cursor.getString(2);
                String lowerCaseName=productName.toLowerCase();
                // Rows are matched by the old name, so every row sharing that name is updated; a
                // name already in lowercase is rewritten unchanged.
                database.execSQL("UPDATE products SET product = ? WHERE product = ?",new String[]{lowerCaseName,productName});
                cursor.moveToNext();
            }
            needsLowercase=false;
            // Persisting false is what stops the pass on later launches, since needsLowercase is
            // reloaded from "bd".
            putPrefBoolean("bd",false);
            cursor.close();
        }
    }

    // -------------------------------------------------------------------  Initialization steps of onCreate --------------------------------------------------------------------------------------

    private void initViews() {
        // Made visible only when "inc" was stored true; getPrefFlag defaults to false, so on a
        // fresh install the layout's own visibility stands.
        incImage=findViewById(R.id.inc);
        incVisible=getPrefFlag("inc");
        if (incVisible){
            incImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the two static tables; recipeImages has to be full before initRecipes runs.
     */
    private void initAllDrawables(){
        initListOfCategoryDrawables();
        initListOfRecipeDrawables();
    }

    private void initListOfCategoryDrawables(){
        // Entry i is podcateg_(i+1); e.g. categoryIcons[27] is podcateg_28, the last of 28 slots.
        categoryIcons[0]=R.drawable.podcateg_1;
        categoryIcons[1]=R.drawable.podcateg_2;
        categoryIcons[2]=R.drawable.podcateg_3;
        categoryIcons[3]=R.drawable.podcateg_4;
        categoryIcons[4]=R.drawable.podcateg_5;
        categoryIcons[5]=R.drawable.podcateg_6;
        categoryIcons[6]=R.drawable.podcateg_7;
        categoryIcons[7]=R.drawable.podcateg_8;
        categoryIcons[8]=R.drawable.podcateg_9;
        categoryIcons[9]=R.drawable.podcateg_10;
        categoryIcons[10]=R.drawable.podcateg_11;
        categoryIcons[11]=R.drawable.podcateg_12;
        categoryIcons[12]=R.drawable.podcateg_13;
        categoryIcons[13]=R.drawable.podcateg_14;
        categoryIcons[14]=R.drawable.podcateg_15;
        categoryIcons[15]=R.drawable.podcateg_16;
        categoryIcons[16]=R.drawable.podcateg_17;
        categoryIcons[17]=R.drawable.podcateg_18;
        categoryIcons[18]=R.drawable.podcateg_19;
        categoryIcons[19]=R.drawable.podcateg_20;
        categoryIcons[20]=R.drawable.podcateg_21;
        categoryIcons[21]=R.drawable.podcateg_22;
        categoryIcons[22]=R.drawable.podcateg_23;
        categoryIcons[23]=R.drawable.podcateg_24;
        categoryIcons[24]=R.drawable.podcateg_25;
        categoryIcons[25]=R.drawable.podcateg_26;
        categoryIcons[26]=R.drawable.podcateg_27;
        categoryIcons[27]=R.drawable.podcateg_28;
    }

    private void initListOfRecipeDrawables(){
        // Entry i is recipe_(i+1), matching the id minus 1 lookups in initRecipes.
        recipeImages[0] = R.drawable.recipe_1;
        recipeImages[1] = R.drawable.recipe_2;
        recipeImages[2] = R.drawable.recipe_3;
        recipeImages[3] = R.drawable.recipe_4;
        recipeImages[4] = R.drawable.recipe_5;
        recipeImages[5] = R.drawable.recipe_6;
        recipeImages[6] = R.drawable.recipe_7;
        recipeImages[7] = R.drawable.recipe_8;
        recipeImages[8] = R.drawable.recipe_9;
        recipeImages[9] = R.drawable.recipe_10;
        recipeImages[10] = R.drawable.recipe_11;
        recipeImages[11] = R.drawable.recipe_12;
        recipeImages[12] = R.drawable.recipe_13;
        recipeImages[13] = R.drawable.recipe_14;
        recipeImages[14] = R.drawable.recipe_15;
        recipeImages[15] = R.drawable.recipe_16;
        recipeImages[16] = R.drawable.recipe_17;
        recipeImages[17] = R.drawable.recipe_18;
        recipeImages[18] = R.drawable.recipe_19;
        recipeImages[19] = R.drawable.recipe_20;
        recipeImages[20] = R.drawable.recipe_21;
        recipeImages[21] = R.drawable.recipe_22;
        recipeImages[22] = R.drawable.recipe_23;
        recipeImages[23] = R.drawable.recipe_24;
        recipeImages[24] = R.drawable.recipe_25;
        recipeImages[25] = R.drawable.recipe_26;
        recipeImages[26] = R.drawable.recipe_27;
        recipeImages[27] = R.drawable.recipe_28;
        recipeImages[28] = R.drawable.recipe_29;
        recipeImages[29] = R.drawable.recipe_30;
        recipeImages[30] = R.drawable.recipe_31;
        recipeImages[31] = R.drawable.recipe_32;
        recipeImages[32] = R.drawable.recipe_33;
        recipeImages[33] = R.drawable.recipe_34;
        recipeImages[34] = R.drawable.recipe_35;
        recipeImages[35] = R.drawable.recipe_36;
        recipeImages[36] = R.drawable.recipe_37;
        recipeImages[37] = R.drawable.recipe_38;
        recipeImages[38] = R.drawable.recipe_39;
        recipeImages[39] = R.drawable.recipe_40;
        recipeImages[40] = R.drawable.recipe_41;
        recipeImages[41] = R.drawable.recipe_42;
        recipeImages[42] = R.drawable.recipe_43;
        recipeImages[43] = R.drawable.recipe_44;
        recipeImages[44] = R.drawable.recipe_45;
        recipeImages[45] = R.drawable.recipe_46;
        recipeImages[46] = R.drawable.recipe_47;
        recipeImages[47] = R.drawable.recipe_48;
        recipeImages[48] = R.drawable.recipe_49;
        recipeImages[49] = R.drawable.recipe_50;
        recipeImages[50] = R.drawable.recipe_51;
        recipeImages[51] = R.drawable.recipe_52;
        recipeImages[52] = R.drawable.recipe_53;
        recipeImages[53] = R.drawable.recipe_54;
        recipeImages[54] = R.drawable.recipe_55;
        recipeImages[55] = R.drawable.recipe_56;
        recipeImages[56] = R.drawable.recipe_57;
        recipeImages[57] = R.drawable.recipe_58;
        recipeImages[58] = R.drawable.recipe_59;
        recipeImages[59] = R.drawable.recipe_60;
        recipeImages[60] = R.drawable.recipe_61;
        recipeImages[61] = R.drawable.recipe_62;
        recipeImages[62] = R.drawable.recipe_63;
        recipeImages[63] = R.drawable.recipe_64;
        recipeImages[64] = R.drawable.recipe_65;
        recipeImages[65] = R.drawable.recipe_66;
        recipeImages[66] = R.drawable.recipe_67;
        recipeImages[67] = R.drawable.recipe_68;
        recipeImages[68] = R.drawable.recipe_69;
        recipeImages[69] = R.drawable.recipe_70;
        recipeImages[70] = R.drawable.recipe_71;
        recipeImages[71] = R.drawable.recipe_72;
        recipeImages[72] = R.drawable.recipe_73;
        recipeImages[73] = R.drawable.recipe_74;
        recipeImages[74] = R.drawable.recipe_75;
        recipeImages[75] = R.drawable.recipe_76;
        recipeImages[76] = R.drawable.recipe_77;
        recipeImages[77] = R.drawable.recipe_78;
        recipeImages[78] = R.drawable.recipe_79;
        recipeImages[79] = R.drawable.recipe_80;
        recipeImages[80] = R.drawable.recipe_81;
        recipeImages[81] = R.drawable.recipe_82;
        recipeImages[82] = R.drawable.recipe_83;
        recipeImages[83] = R.drawable.recipe_84;
        recipeImages[84] = R.drawable.recipe_85;
        recipeImages[85] = R.drawable.recipe_86;
        recipeImages[86] = R.drawable.recipe_87;
        recipeImages[87] = R.drawable.recipe_88;
        recipeImages[88] = R.drawable.recipe_89;
        recipeImages[89] = R.drawable.recipe_90;
        recipeImages[90] = R.drawable.recipe_91;
        recipeImages[91] = R.drawable.recipe_92;
        recipeImages[92] = R.drawable.recipe_93;
        recipeImages[93] = R.drawable.recipe_94;
        recipeImages[94] = R.drawable.recipe_95;
        recipeImages[95] = R.drawable.recipe_96;
        recipeImages[96] = R.drawable.recipe_97;
        recipeImages[97] = R.drawable.recipe_98;
        recipeImages[98] = R.drawable.recipe_99;
        recipeImages[99] = R.drawable.recipe_100;
        recipeImages[100] = R.drawable.recipe_101;
        recipeImages[101] = R.drawable.recipe_102;
        recipeImages[102] = R.drawable.recipe_103;
        recipeImages[103] = R.drawable.recipe_104;
        recipeImages[104] = R.drawable.recipe_105;
        recipeImages[105] = R.drawable.recipe_106;
        recipeImages[106] = R.drawable.recipe_107;
        recipeImages[107] = R.drawable.recipe_108;
        recipeImages[108] = R.drawable.recipe_109;
        recipeImages[109] = R.drawable.recipe_110;
        recipeImages[110] = R.drawable.recipe_111;
        recipeImages[111] = R.drawable.recipe_112;
        recipeImages[112] = R.drawable.recipe_113;
        recipeImages[113] = R.drawable.recipe_114;
        recipeImages[114] = R.drawable.recipe_115;
        recipeImages[115] = R.drawable.recipe_116;
        recipeImages[116] = R.drawable.recipe_117;
        recipeImages[117] = R.drawable.recipe_118;
        recipeImages[118] = R.drawable.recipe_119;
        recipeImages[119] = R.drawable.recipe_120;
        recipeImages[120] = R.drawable.recipe_121;
        recipeImages[121] = R.drawable.recipe_122;
        recipeImages[122] = R.drawable.recipe_123;
        recipeImages[123] = R.drawable.recipe_124;
        recipeImages[124] = R.drawable.recipe_125;
        recipeImages[125] = R.drawable.recipe_126;
        recipeImages[126] = R.drawable.recipe_127;
        recipeImages[127] = R.drawable.recipe_128;
        recipeImages[128] = R.drawable.recipe_129;
        recipeImages[129] = R.drawable.recipe_130;
        recipeImages[130] = R.drawable.recipe_131;
        recipeImages[131] = R.drawable.recipe_132;
        recipeImages[132] = R.drawable.recipe_133;
        recipeImages[133] = R.drawable.recipe_134;
        recipeImages[134] = R.drawable.recipe_135;
        recipeImages[135] = R.drawable.recipe_136;
        recipeImages[136] = R.drawable.recipe_137;
        recipeImages[137] = R.drawable.recipe_138;
        recipeImages[138] = R.drawable.recipe_139;
        recipeImages[139] = R.drawable.recipe_140;
        recipeImages[140] = R.drawable.recipe_141;
        recipeImages[141] = R.drawable.recipe_142;
        recipeImages[142] = R.drawable.recipe_143;
        recipeImages[143] = R.drawable.recipe_144;
        recipeImages[144] = R.drawable.recipe_145;
    }

    private void initCartItems(){
        // Icons are stored first because the product loop below indexes cartIcons.
        cartIcons[0] = R.drawable.cart1;
        cartIcons[1] = R.drawable.cart2;
        cartIcons[2] = R.drawable.cart3;
        cartIcons[3] = R.drawable.cart4;
        cartIcons[4] = R.drawable.cart5;
        cartIcons[5] = R.drawable.cart6;
        cartIcons[6] = R.drawable.cart7;
        cartIcons[7] = R.drawable.cart8;
        cartIcons[8] = R.drawable.cart9;
        cartIcons[9] = R.drawable.cart10;
        cartIcons[10] = R.drawable.cart11;
        cartIcons[11] = R.drawable.cart12;
        cartIcons[12] = R.drawable.cart13;
        cartIcons[13] = R.drawable.cart14;
        cartIcons[14] = R.drawable.cart15;
        cartIcons[15] = R.drawable.cart16;
        cartIcons[16] = R.drawable.cart17;
        cartIcons[17] = R.drawable.cart18;
        cartIcons[18] = R.drawable.cart19;
        cartIcons[19] = R.drawable.cart20;
        cartIcons[20] = R.drawable.cart21;

        Cursor cursor=database.rawQuery("SELECT * FROM products",null);
        cursor.moveToFirst();
        // Cleared before refilling because cartItems is static and survives a recreated activity.
        cartItems.clear();

        // Walks every product row until the cursor passes the last one.
        while (!cursor.isAfterLast()) {

            String productName = cursor.getString(2);
            String isInCart = cursor.getString(4);
            // Column 4 holds the in-cart flag as text; only a value parsing to 1 adds an entry.
            if (Integer.parseInt(isInCart)==1) {
                // Column 1 names the product's category, used to look up its row in categories.
                String productName2=cursor.getString(1);
                Cursor cursor2=database.rawQuery("SELECT * FROM categories WHERE category = ?",new String[]{productName2});
                // The category row has to be selected before its id is read.
                cursor2.moveToFirst();
                // The reader's result picks the icon, so it must lie in 0..20 for the 21-entry
                // cartIcons.
                int index2=CursorIntReader.readIntDifference(cursor2,0, 1);
                cartItems.add(new ProductItem2(productName, cartIcons[index2]));
                cursor2.close();
            }
            cursor.moveToNext();
        }
        cursor.close();
    }

    // loads the animations, opens the language database and reads the saved state
    private void initAnimations(){
        // rotateAnim is played on starIndicator by starRecipe; its end listener is attached later
        // in initClickListeners.
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_center);
        barImage=findViewById(R.id.bar);

        fadeIn=AnimationUtils.loadAnimation(this,R.anim.fadein2);

        // DatabaseHelper.databaseName is static and is set before the helper is constructed below;
        // the "lang" preference records the same choice as "ru" or "en".
        if (LanguageChecker.isCurrentLanguageIn(FridgeCategoriesActivity.cyrillicLocales)) {
            DatabaseHelper.databaseName="FridgeXX.db";
            putPrefString("lang", "ru");
        }else{
            DatabaseHelper.databaseName="FridgeXX_en.db";
            putPrefString("lang", "en");
        }

        dbHelper=new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();

        // && binds tighter than ||, so this reads (triedOnce and not upgraded) or forceUpgrade.
        // Both preferences default to true, so on a fresh install the first part is false and,
        // unless forceUpgrade is set, the else branch updates the database directly.
        if (getPrefBoolean("triedOnce")&&!getPrefBoolean("upgraded")||DatabaseHelper.forceUpgrade) {
            putPrefBoolean("triedOnce",true);
            putPrefBoolean("upgraded",false);
            // Setting the static forceUpgrade keeps this condition true for later onCreate calls
            // in the same process until it is cleared.
            DatabaseHelper.forceUpgrade=true;
            MaterialAlertDialogBuilder builder=new MaterialAlertDialogBuilder(this,R.style.secAlertTheme);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.updatedRecently));
            Spanned span=Html.fromHtml("<font color='#B5B5B5'>"+ getString(R.string.updateMessage)+ "</font>");
            builder.setMessage(span);
            builder.setBackground(getDrawable(R.drawable.alert2));
            // The dialog's only button passes mode 1 to MainDialogClickListener, and it cannot be
            // dismissed without it.
            builder.setPositiveButton(getString(R.string.update),new MainDialogClickListener(this,1));
            builder.show();
            putPrefBoolean("upgraded",false);
        }else {
            try {
                // An IOException is turned into an Error, which is unchecked and propagates out of
                // onCreate.
                dbHelper.updateDatabase();
            } catch (IOException mIOException) {
                throw new Error("UnableToUpdateDatabase");
            }
            // Fetched again after updateDatabase so database holds what the helper returns once
            // the update ran.
            database = dbHelper.getWritableDatabase();
        }

        // savedDay is loaded here, before initRecipes compares it with today's day of month; the
        // default 0 never matches a real day.
        savedDay = getPrefInt("key");
        needsLowercase=getPrefBoolean("bd");
    }

    /**
     * Picks six distinct recipes once per day of month and stores them; on later runs with the
     * same day it restores those six from preferences.
     */
    private void initRecipes(){
        ArrayList<Integer> recipeArray = new ArrayList<>();
        // Draws random indexes in 0..144 (Math.random() times 145, truncated) and keeps only new
        // ones, stopping at six distinct; the large bound only caps the loop.
        for (int i=0; i<999999999;i++){
            int concreteRecipe=(int)(Math.random()* recipeImages.length);
            if (!recipeArray.contains(concreteRecipe)){
                recipeArray.add(concreteRecipe);
                recipeCount++;
            }
            if (recipeCount ==6){
                break;
            }
        }
        // Reorders the six picks, which decides the card each recipe lands on.
        Collections.shuffle(recipeArray);

        // Only the day-of-month field is compared: for the 5th the first field is "05", parsed to
        // 5. A launch on the same day number in another month therefore counts as the same day and
        // restores the stored cards.
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
        String stringDate=dateFormat.format(today);
        String[] d=stringDate.split(":");
        int compDay=Integer.parseInt(d[0]);
        if (compDay!=savedDay) {
            savedDay = compDay;
            // The new day is written under "key" before the cards are filled, so a second launch
            // today takes the restore branch.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("key", compDay);
            editor.apply();

            for (int i = 0; i < 6;i++) {

                // Recipe ids start at 1 while pick indexes start at 0, so index 4 maps to recipe
                // id 5.
                int id=recipeArray.get(i)+1;

                // fetch name

                ImageView imageView = findViewById(cardImageIds[i]);
                TextView recipe = findViewById(recipeNameIds[i]);
                TextView percentage=findViewById(fractionViewIds[i]);
                TextView timeViewed=findViewById(timeViewIds[i]);

                Cursor cursor = database.rawQuery("SELECT * FROM recipes WHERE id = ?", new String[]{String.valueOf(id)});
                cursor.moveToFirst();
                // Column 3 of recipes is the name; cursor.getInt(0) is the id, so id minus 1 picks
                // the same image as the pick index.
                String recipeName = cursor.getString(3);

                imageView.setImageDrawable(getResources().getDrawable(recipeImages[cursor.getInt(0) - 1]));
                recipe.setText(recipeName);

                // "recipe0".."recipe5" keep the ids read back by the restore branch; keys "0".."5"
                // keep the drawable ids.
                putPrefString("recipe" + i, String.valueOf(id));
                SharedPreferences.Editor imageEditor = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();
                imageEditor.putInt(String.valueOf(i), recipeImages[recipeArray.get(i)]);
                imageEditor.apply();

                // card

                MaterialCardView card = findViewById(cardViewIds[i]);
                updateRecipeStats(percentage,timeViewed,recipeName);
                // Mode 0 is passed for freshly picked cards and 1 for restored ones.
                card.setOnLongClickListener(new RecipeLongClickListener(this, card, recipeName,0));
                card.setOnClickListener(new RecommendedRecipeClickListener(this, recipeName,0));

                cursor.close();
            }

        } else {

            // Requires that "recipe0".."recipe5" were written by the fresh-pick branch; each
            // stored id is used both for the query and, minus 1, as the image index.
            for (int i=0;i<6;i++) {
                String key = "recipe" + i;
                String concreteRecipe = getPrefString(key);
                ImageView imageView = findViewById(cardImageIds[i]);
                TextView recipe = findViewById(recipeNameIds[i]);
                Cursor cursor = database.rawQuery("SELECT * FROM recipes WHERE id = ?", new String[]{concreteRecipe});
                cursor.moveToFirst();
                String recipeName = cursor.getString(3);
                imageView.setImageDrawable(getResources().getDrawable(recipeImages[Integer.parseInt(concreteRecipe) - 1]));

                TextView percentage=findViewById(fractionViewIds[i]);
                TextView timeViewed=findViewById(timeViewIds[i]);
                updateRecipeStats(percentage,timeViewed,recipeName);

                recipe.setText(recipeName);
                cursor.close();

                MaterialCardView card = findViewById(cardViewIds[i]);
                card.setOnLongClickListener(new RecipeLongClickListener(this, card, recipeName,1));
                card.setOnClickListener(new RecommendedRecipeClickListener(this, recipeName,1));
            }
        }
    }

    private void initClickListeners(){

        // These views are found before the rotateAnim listener below refers to them.
        starIndicator=findViewById(R.id.indicationStar);
        starredView=findViewById(R.id.starred);

        ActionBar bar=getSupportActionBar();
        // requireNonNull makes a missing action bar fail here with a clear exception.
        Objects.requireNonNull(bar).hide();

        // Display.getCutout exists only from API 29, hence the version check; full screen is
        // requested only when the display reports no cutout.
        if (Build.VERSION.SDK_INT >= 29 && getWindowManager().getDefaultDisplay().getCutout() == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        ImageView imageView=findViewById(R.id.cardImage1);
        String recipeImage = getResources().getResourceName(imageView.getId());
        // When the rotation started in starRecipe ends, starredView reappears and the indicator
        // fades in, completing the swap starRecipe began by hiding starredView.
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                starredView.setVisibility(View.VISIBLE);
                starIndicator.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        Animation alpha=AnimationUtils.loadAnimation(this,R.anim.alpha);
        // Each navigation view gets its own mode number (fridge 0, cart 1, search 2, folder 3,
        // starred 4, indicator 5), all sharing one alpha animation.
        findViewById(R.id.lightning).setOnClickListener(new AnimatedClickListener(alpha,3));
        findViewById(R.id.search).setOnClickListener(new MainNavClickListener(this,alpha,2));
        findViewById(R.id.folder).setOnClickListener(new MainNavClickListener(this,alpha,3));
        starredView.setOnClickListener(new MainNavClickListener(this,alpha,4));
        starIndicator.setOnClickListener(new MainNavClickListener(this,alpha,5));
        findViewById(R.id.fridge).setOnClickListener(new MainNavClickListener(this,alpha,0));
        findViewById(R.id.cart).setOnClickListener(new MainNavClickListener(this,alpha,1));
        // The two guide buttons share GuideClickListener with modes 0 and 1.
        findViewById(R.id.hamb).setOnClickListener(new GuideClickListener(this, 0));
        findViewById(R.id.features).setOnClickListener(new GuideClickListener(this, 1));
    }

    /**
     * Forces fontScale to 1 and recomputes scaledDensity as 1 times density, e.g. density 2.75
     * gives scaledDensity 2.75, so sp sizes equal dp sizes; nothing changes when the scale is
     * already 1.
     */
    public void resetFontScale(Configuration configuration) {
        if (configuration.fontScale != 1) {
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Applied to the base context's resources; onCreate calls this before super.onCreate
            // and setContentView, so the layout inflates at the fixed scale.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }


    //--------------------------------------------- All methods for customisation for recipe card  ----------------------------------------------------------

    public final void updateRecipeStats(TextView percentageTextView,TextView timeViewed,String recipeName){
        // Fills the ratio view with in-fridge ingredients over all ingredients of one recipe and
        // the time view with column 6, and adds the names of in-fridge ingredients to the shared
        // availableIngredientNames list.
        Cursor cursor2=database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?",new String[]{recipeName});
        cursor2.moveToFirst();
        Cursor cursor=database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1",null);
        cursor.moveToFirst();

        // The loop body never moves the cursor itself, so it ends only if collectIntColumn
        // advances it; ids are appended without clearing fridgeProductIds first.
        while (!cursor.isAfterLast()) {
            CursorIntCollector.collectIntColumn(cursor, 0, fridgeProductIds);
        }

        ArrayList<Integer> ingredientList2 = new ArrayList<>();

        Cursor cursor3 = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor2.getString(3)});
        cursor3.moveToFirst();

        // Column 4 of recipes holds the ingredient ids; the splitter's result is scanned character
        // by character below.
        String ingredients2=  StringSplitter.split(cursor2.getString(4),' ');

        StringBuilder stringBuilder2= new StringBuilder();

        ArrayList<Integer> ingredientTypes=new ArrayList<>();
        int alreadyInFridge=0;
        int Amount=0;
        // A number is taken only when a space follows it, and empty tokens from repeated spaces
        // are skipped. E.g. text "3 7 12 " with 3 and 12 in the fridge gives Amount 3 and
        // alreadyInFridge 2, shown as "2/3"; without the trailing space, 12 would not be counted.
        for (int b = 0; b<ingredients2.length(); b++){
            char chr2= ingredients2.charAt(b);
            if (chr2==' '){
                if (!stringBuilder2.toString().equals("")){
                    Integer ind2= Integer.parseInt(stringBuilder2.toString());
                    ingredientTypes.add(ind2);
                    stringBuilder2 = new StringBuilder();
                    Amount++;
                    if (fridgeProductIds.contains(ind2)){
                        alreadyInFridge++;
                        // Column 2 of the product row is its name, added to the shared list of
                        // available ingredients.
                        Cursor cursor4= database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(ind2)});
                        cursor4.moveToFirst();
                        String product2=cursor4.getString(2);
                        MainIngredientsFragment.availableIngredientNames.add(product2);
                        cursor4.close();
                    }else{
                        ingredientList2.add(ind2);
                    }
                }
            }
            else {
                stringBuilder2.append(ingredients2.charAt(b));
            }
        }

        // Rebuilt through a HashSet so each name appears once even across cards; the list order
        // afterwards follows the set, not insertion.
        HashSet<String> uniqueValues = new HashSet<>(MainIngredientsFragment.availableIngredientNames);
        MainIngredientsFragment.availableIngredientNames.clear();
        MainIngredientsFragment.availableIngredientNames.addAll(uniqueValues);

        percentageTextView.setText(String.valueOf(alreadyInFridge)+"/"+String.valueOf(Amount));
        // Column 6 of the recipe row fills the time view as stored text.
        timeViewed.setText(cursor2.getString(6));
        cursor3.close();
        cursor.close();
        cursor2.close();
    }

    //--------------------------------------------- All methods for starring the recipe card  ----------------------------------------------------------

    public final void starRecipe(String recipe){

        // Ids of this recipe's ingredients that are not in the fridge; they are put in the cart
        // and also handed to the snackbar's cancel action.
        ArrayList<Integer> productsToAdd2=new ArrayList<>();
        // The starred recipes are queried and positioned before the UPDATE, so the check below
        // sees whether this recipe was starred earlier rather than by this call.
        Cursor cursor=database.rawQuery("SELECT * FROM recipes WHERE is_starred = 1",null);
        cursor.moveToFirst();

        // The flag is written whether or not the recipe was starred already; writing 1 again
        // changes nothing.
        database.execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?",new String[]{recipe});

        starredRecipes.clear();
        // As with collectIntColumn, this loop relies on addColumnValue to advance the cursor.
        while (!cursor.isAfterLast()){
            CursorStringCollector.addColumnValue(cursor,3,starredRecipes);
        }
        // Starts the indicator rotation; the rotateAnim listener later shows starredView again and
        // fades the indicator in.
        if (!starredRecipes.contains(recipe)) {
            starIndicator.setVisibility(View.VISIBLE);
            starredView.setVisibility(View.INVISIBLE);
            starIndicator.startAnimation(rotateAnim);
            starIndicator.setVisibility(View.INVISIBLE);
            Cursor cursor2 = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipe});
            cursor2.moveToFirst();
            Cursor cursor3 = database.rawQuery("SELECT * FROM products WHERE is_in_fridge = 1", null);
            cursor3.moveToFirst();

            // Cleared first here, unlike in updateRecipeStats, so contains() below reflects only
            // the current fridge.
            fridgeProductIds.clear();
            while (!cursor3.isAfterLast()) {
                CursorIntCollector.collectIntColumn(cursor3, 0, fridgeProductIds);
            }

            Cursor cursor4 = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{cursor2.getString(3)});
            cursor4.moveToFirst();

            String ingredients = StringSplitter.split(cursor2.getString(4),' ');

            StringBuilder stringBuilder = new StringBuilder();
            // Same space-terminated parsing as updateRecipeStats: in-fridge ids add their names to
            // availableIngredientNames, and the rest go to productsToAdd2.
            for (int i = 0; i < ingredients.length(); i++) {
                char chr = ingredients.charAt(i);
                if (chr == ' ') {
                    if (!stringBuilder.toString().equals("")) {
                        Integer ind = NumberParser.parseNumber(stringBuilder);
                        stringBuilder = new StringBuilder();
                        if (fridgeProductIds.contains(ind)) {
                            Cursor cursor5 = database.rawQuery("SELECT * FROM products WHERE id = ?", new String[]{String.valueOf(ind)});
                            cursor5.moveToFirst();
                            String product = cursor5.getString(2);
                            MainIngredientsFragment.availableIngredientNames.add(product);
                            cursor5.close();
                        } else {
                            productsToAdd2.add(ind);
                        }
                    }
                } else {
                    stringBuilder.append(ingredients.charAt(i));
                }
            }
            String recipeName=FridgeActivity.capitalize(recipe);
            String starredIs=recipeName+" "+getString(R.string.nowStarred);
            // Duration 0 is Snackbar.LENGTH_LONG; the cancel action receives the missing ids and
            // the recipe name.
            Snackbar mySnackbar = Snackbar.make(barImage,starredIs,0);
            mySnackbar.setAction(getString(R.string.cancel), new CartClickListener(this,productsToAdd2, recipe));
            // Missing products are marked is_in_cart = 1 and the cart indicator is turned on and
            // persisted through "inc"; with nothing missing the cart is untouched.
            if (!productsToAdd2.isEmpty()){
                for (Integer integer:productsToAdd2){
                    database.execSQL("UPDATE products SET is_in_cart = 1 WHERE id = ?",new String[]{String.valueOf(integer)});
                }
                incImage.setVisibility(View.VISIBLE);
                incVisible=true;
                putPrefBoolean("inc",true);
            }
            View snackbarView = mySnackbar.getView();
            // The snackbar is shifted 1 dp left and 47 dp up from its default spot.
            float px = FridgeActivity.dpToPx(1, this);
            float py = FridgeActivity.dpToPx(47,this);
            snackbarView.setTranslationX(-px);
            snackbarView.setTranslationY(-py);
            mySnackbar.setActionTextColor(Color.parseColor("#FFE700"));
            snackbarView.setBackground(getDrawable(R.drawable.snack_round));
            mySnackbar.show();
            cursor4.close();
            cursor2.close();
            cursor3.close();
        }else{
            // An already starred recipe only gets an error toast; views and the cart are left as
            // they were.
            Toast toast = Toast.makeText(this, getString(R.string.starringError), Toast.LENGTH_SHORT);
            toast.show();
            ToastDelayer.scheduleToast(toast,0, new Handler(), 1000L);
        }
        // Closed on both branches, since it was opened before the check.
        cursor.close();
    }

    //--------------------------------------------- All system methods   ----------------------------------------------------------

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so Back only opens this dialog; "stay" has no
        // listener and just closes it, while "goOut" passes mode 0 to MainDialogClickListener.
        MaterialAlertDialogBuilder builder=new MaterialAlertDialogBuilder(this,R.style.secAlertTheme);
        builder.setTitle(getString(R.string.exitApp));
        builder.setBackground(getDrawable(R.drawable.alert));
        builder.setPositiveButton(getString(R.string.stay), null);
        builder.setNegativeButton(getString(R.string.goOut),new MainDialogClickListener(this,0));
        builder.show();
    }

    public void scheduleDailyAlarm() {
        // Targets 08:32:00.000 today in local time, moved to tomorrow if that moment has passed:
        // at 09:00 the first run is tomorrow at 08:32, at 07:00 it is today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 32);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar currentCalendar = Calendar.getInstance();
        if (currentCalendar.after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(this, DailyReceiver.class);
        // The fixed request code 10000 with FLAG_UPDATE_CURRENT means scheduling again replaces
        // the same pending intent instead of adding a second one. FLAG_IMMUTABLE is required when
        // targeting API 31+ (older platforms ignore it).
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires on wall-clock time and wakes the device; the interval is 24 × 60 × 60 ×
        // 1000 = 86,400,000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000L, pendingIntent);
    }

    /**
     * Defaults to true for unset keys, so "guide", "triedOnce", "upgraded" and "bd" all read true
     * on a fresh install.
     */
    public boolean getPrefBoolean(String key){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sp.getBoolean(key,true);
    }

    /**
     * Same store as getPrefBoolean but defaulting to false; used for "inc".
     */
    public final boolean getPrefFlag(String key){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sp.getBoolean(key,false);
    }

    /**
     * Defaults to 0, which no day of month equals, so the first launch always picks fresh recipes.
     */
    public int getPrefInt(String key){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sp.getInt(key,0);
    }

    public String getPrefString(String key){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sp.getString(key,"");
    }

    /**
     * apply() writes to disk asynchronously, while the new value is readable at once through the
     * same preferences.
     */
    public void putPrefBoolean(String key,boolean b){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,b);
        editor.apply();
    }

    public void putPrefString(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Spotlights the third recipe card; it is not cancelable, so the user has to tap the target,
     * and MainCardClickListener receives the outcome.
     */
    public static void showCardTip(MainActivity activity) {
        View target = activity.findViewById(R.id.card3);
        String title= activity.getString(R.string.recipeG);
        String description = activity.getString(R.string.guide3);
        TapTarget builder1 = TapTarget.forView(target, title, description);
        builder1.outerCircleColor(R.color.dblue);
        builder1.outerCircleAlpha(0.95f);
        builder1.targetCircleColor(R.color.white);
        builder1.titleTextSize(30);
        builder1.titleTextColor(R.color.white);
        builder1.descriptionTextSize(20);
        builder1.textTypeface(Typeface.SANS_SERIF);
        builder1.dimColor(R.color.black);
        builder1.drawShadow(true);
        builder1.cancelable(false);
        builder1.tintTarget(true);
        builder1.targetRadius(86);
        TapTargetView.showFor(activity, builder1, new MainCardClickListener(activity));
    }

    /**
     * Spotlights the menu button; it is cancelable, and MainNavCheckListener receives the outcome.
     */
    public static void showMenuTip(MainActivity activity) {
        View target = activity.findViewById(R.id.hamb);
        String title=  activity.getString(R.string.addition);
        String description = activity.getString(R.string.guide2);
        TapTarget builder1 = TapTarget.forView(target, title, description);
        builder1.outerCircleColor(R.color.dblue);
        builder1.outerCircleAlpha(0.95f);
        builder1.targetCircleColor(R.color.white);
        builder1.titleTextSize(30);
        builder1.titleTextColor(R.color.white);
        builder1.descriptionTextSize(20);
        builder1.textTypeface(Typeface.SANS_SERIF);
        builder1.dimColor(R.color.black);
        builder1.drawShadow(true);
        builder1.cancelable(true);
        builder1.tintTarget(true);
        builder1.targetRadius(20);
        TapTargetView.showFor(activity, builder1, new MainNavCheckListener(activity));
    }

    /**
     * Spotlights the features button with the same styling as the menu tip; MainStateCallback
     * receives the outcome.
     */
    public static void showFeaturesTip(MainActivity activity){
        View target = activity.findViewById(R.id.features);
        String title=  activity.getString(R.string.tipsAndTables);
        String description = activity.getString(R.string.guide20);
        TapTarget builder1 = TapTarget.forView(target, title, description);
        builder1.outerCircleColor(R.color.dblue);
        builder1.outerCircleAlpha(0.95f);
        builder1.targetCircleColor(R.color.white);
        builder1.titleTextSize(30);
        builder1.titleTextColor(R.color.white);
        builder1.descriptionTextSize(20);
        builder1.textTypeface(Typeface.SANS_SERIF);
        builder1.dimColor(R.color.black);
        builder1.drawShadow(true);
        builder1.cancelable(true);
        builder1.tintTarget(true);
        builder1.targetRadius(20);
        TapTargetView.showFor(activity, builder1, new MainStateCallback(activity));
    }

}
