/*
 * Shows the recipe named in StarredRecipeActivity.recipeNameView using its row in the recipes
 * table: column 0 picks a bundled or saved image, column 7 sets the star switcher and column 8
 * gives the newline-separated steps for the list and for speech. A scroll listener grows the
 * header image and tint and fades the switcher. All step controls share this instance's stepIndex
 * and speech, which onDestroyView shuts down.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.StarredRecipeActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import database.DatabaseHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.listeners.ActionClickListener;
import app.listeners.FadeAnimations;
import app.fridge.ui.RecipeAdapter;
import app.util.FileNameBuilder;

public class FooterSettings extends Fragment {

    /**
     * Filled only for recipes whose image is read from a file; it stays null when that file is not
     * found.
     */
    public Bitmap bitmap;
    public Context context;
    /**
     * Running sum of every vertical scroll delta of the step list; only the constructor sets it to
     * zero.
     */
    public int scrollOffset;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Zero-based index of the step being read aloud, changed by StepNavListener through this
     * fragment.
     */
    public int stepIndex;
    public TextToSpeech speech;


    public FooterSettings() {
        scrollOffset = 0;
        stepIndex = 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @SuppressLint({"DefaultLocale", "NewApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starred_recipe_layout, container, false);
        ImageView imageView = view.findViewById(R.id.image_recipe);
        // The cast needs the label's text to be a plain String; other CharSequence types throw
        // ClassCastException.
        String text = (String) StarredRecipeActivity.recipeNameView.getText();
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(getContext());

        try {
            mDatabaseHelper.updateDatabase();
        } catch (IOException mIOException) {
            // Turns the IOException into an unchecked Error, which is not caught here.
            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase mDb = mDatabaseHelper.getWritableDatabase();
        Cursor mCursor = mDb.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{text}, (CancellationSignal) null);
        // Only the first matching row is used; if none matches, moveToFirst returns false and the
        // getString call below throws. Column 0 must hold an integer in text form.
        mCursor.moveToFirst();
        int recipeNumber = Integer.parseInt(mCursor.getString(0));
        this.context = view.getContext();
        RequestBuilder<Drawable> imageRequest;
        // Recipe numbers start at 1 for the bundled images: number 3 loads recipeImages[2], and
        // any number above the array length loads a saved file instead.
        if (recipeNumber <= MainActivity.recipeImages.length) {
            imageRequest = Glide.with(context).load(MainActivity.recipeImages[recipeNumber - 1]);
        } else {
            // Saved images live in the app's private imageDir directory, which getDir creates if
            // needed, under a name built from the recipe's computed id.
            String mImageFileName = FileNameBuilder.build("recipe_", FactoryActivity.computeRecipeId(text), ".png");
            ContextWrapper cw = new ContextWrapper(this.context);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

            try {
                File f = new File(directory, mImageFileName);
                this.bitmap = BitmapFactory.decodeStream(new FileInputStream(f));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            imageRequest = Glide.with(this.context).load(this.bitmap);
        }
        imageRequest.into(imageView);

        ImageView tintImage = view.findViewById(R.id.tint);
        tintImage.setAlpha(0.0F);

        String mRecipeDetails = mCursor.getString(8);
        ArrayList<String> mRecipeDetailsList = new ArrayList();
        // Each line of column 8 becomes one list row and one spoken step, so "Boil\nDrain\nServe"
        // gives three.
        String[] mTempArray = mRecipeDetails.split("\n");
        Collections.addAll(mRecipeDetailsList, mTempArray);

        ImageSwitcher switchButton = view.findViewById(R.id.imageSwitcher);
        // Both fades last 200 ms, one for the view the switcher brings in and one for the view it
        // hides.
        final AlphaAnimation in = FadeAnimations.createFadeAnimation(0.0F, 1.0F, 200);
        final AlphaAnimation out = FadeAnimations.createFadeAnimation(1.0F, 0.0F, 200);
        final Animation mAnimIn = in;
        switchButton.setInAnimation(mAnimIn);
        final Animation mAnimOut = out;
        switchButton.setOutAnimation(mAnimOut);
        View imageView1 = view.findViewById(R.id.imageView1);
        // A second cursor re-runs the same query to read column 7; "1" advances the switcher to
        // its next child so it starts in the starred state.
        Cursor starredCursor = mDb.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{text});
        starredCursor.moveToFirst();
        if (starredCursor.getString(7).equals("1")) {
            switchButton.showNext();
        }
        final View finalView = imageView1;
        final String finalName = text;
        final SQLiteDatabase finalDb = mDb;
        final ImageSwitcher finalSwitchButton = switchButton;
        final View finalView2 = view;
        switchButton.setOnClickListener(new StarToggleListener(this, finalSwitchButton, finalView, finalView2, finalName, finalDb));
        RecyclerView recyclerRecipe = view.findViewById(R.id.recycler_recipe);
        recyclerRecipe.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecipeAdapter adapter = new RecipeAdapter(view.getContext(), mRecipeDetailsList);
        recyclerRecipe.setAdapter(adapter);
        final RecyclerView recyclerRecipe1 = recyclerRecipe;
        final ImageView imageView2 = imageView;
        final ImageSwitcher finalSwitchButton1 = switchButton;
        final ImageView finalTintImage = tintImage;
        recyclerRecipe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint({"RestrictedApi"})
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling toward later steps, so the offset grows that way
                // and falls back when scrolling back.
                scrollOffset += dy;
                int paddingTop = recyclerRecipe1.getPaddingTop() - 40;
                ViewGroup.LayoutParams params = imageView2.getLayoutParams();
                // Image and tint share one height: with a top padding of 300 and an offset of 20
                // this is 260 + 130 = 390 pixels.
                params.height = (int) (paddingTop + (double) scrollOffset * 6.5D);
                imageView2.requestLayout();

                ViewGroup.LayoutParams tintParams = finalTintImage.getLayoutParams();
                tintParams.height = (int) (paddingTop + (double) scrollOffset * 6.5D);
                finalTintImage.requestLayout();

                // Alpha rises linearly with the offset, passing 0.5 at 15 and 1 at 30.
                finalTintImage.setAlpha((float) scrollOffset / 30.0F);
                if (finalTintImage.getAlpha() != 0.0F) {
                    if (scrollOffset == 0) {
                        finalTintImage.setAlpha(0.0F);
                    }
                }
                if (scrollOffset > 100) {
                    // fade the switcher out faster the larger the offset's leading digit
                    Character firstDigit = String.valueOf(scrollOffset).charAt(DEFAULT_INDEX);
                    // With an offset of 250 the leading digit is 2, giving 1 - 250/2111*2, about
                    // 0.76; at 400 it is 1 - 400/2111*4, about 0.24.
                    finalSwitchButton1.setAlpha(1.0F - (float) scrollOffset / 2111.0F * (float) (Integer.parseInt(firstDigit.toString())));
                } else {
                    finalSwitchButton1.setAlpha(1.0F);
                }
                if (scrollOffset > 439) {
                    finalSwitchButton1.setVisibility(View.INVISIBLE);
                } else {
                    finalSwitchButton1.setVisibility(View.VISIBLE);
                }
            }
        });
        // A separate list of the same step strings for the playback controls; the list shown in
        // the RecyclerView is a different object.
        ArrayList mStepShownList = new ArrayList(Arrays.asList(mTempArray));
        // The engine starts asynchronously and reports to SpeechInitListener, which holds this
        // fragment.
        this.speech = new TextToSpeech(this.getContext(), new SpeechInitListener(this));
        Animation mAnimFadeIn = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha);
        AlphaAnimation out1 = new AlphaAnimation(1.0F, 0.0F);
        LinearLayout toggleLayout = view.findViewById(R.id.playPanel);
        FloatingActionButton playFab = view.findViewById(R.id.fab);
        ImageView xxxView = view.findViewById(R.id.xxx);
        ImageView backwardView = view.findViewById(R.id.backward);
        ImageView backwardIcon = view.findViewById(R.id.repeat);
        ImageView forwardView = view.findViewById(R.id.forward);
        TextView fragmentNrView1 = view.findViewById(R.id.previous);
        TextView fragmentNrView2 = view.findViewById(R.id.current);
        TextView fragmentNrView3 = view.findViewById(R.id.future);
        LinearLayout playPanelLayout = view.findViewById(R.id.textPanel);
        ImageView raz1Icon = view.findViewById(R.id.raz1);
        ImageView raz2Icon = view.findViewById(R.id.raz2);
        // Every control below gets this fragment, so stepIndex and speech are shared among them,
        // and the same mStepShownList.
        playFab.setOnClickListener(new StepClickListener(this, toggleLayout, playPanelLayout, playFab, mStepShownList, backwardView, raz1Icon, fragmentNrView1, fragmentNrView2, fragmentNrView3));
        backwardIcon.setOnClickListener(new ActionClickListener(this, mStepShownList, backwardIcon, mAnimFadeIn));
        // Both step arrows use StepNavListener; argument order picks the direction, the list fifth
        // meaning forward and the list last meaning backward. out1 is the animation played when an
        // end is reached.
        forwardView.setOnClickListener(new StepNavListener(this, fragmentNrView1, fragmentNrView2, fragmentNrView3, mStepShownList, forwardView, raz2Icon, out1, mAnimFadeIn, backwardView, raz1Icon));
        backwardView.setOnClickListener(new StepNavListener(this, fragmentNrView1, fragmentNrView2, fragmentNrView3, forwardView, raz2Icon, backwardView, raz1Icon, out1, mAnimFadeIn, mStepShownList));
        xxxView.setOnClickListener(new FabToggleClickListener(toggleLayout, playPanelLayout, playFab, xxxView, mAnimFadeIn, 4));
        mCursor.close();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the speech engine when the view goes; the check skips shutdown when no engine
        // was created.
        if (this.speech != null) {
            this.speech.shutdown();
        }
        super.onDestroyView();
    }

    /** The star toggle of RowSettings.toggleStar, for this fragment. */
    static void toggleStar(FooterSettings fragment, ImageSwitcher switcher, View starredView, View anchorView, String recipeName, SQLiteDatabase database) {
        RowSettings.toggleStar(fragment, switcher, starredView, anchorView, recipeName, database);
    }
}
