/*
 * Builds the recipe detail screen for the recipe whose name MainRecipeActivity.recipeTextView
 * shows. onCreateView looks that name up in the recipes table, shows its picture and sets two
 * image switchers from stored flags. It lists the newline-separated text of column 8 in a
 * RecyclerView and grows the header while fading controls as the list scrolls. The same lines
 * drive a text-to-speech step player, with index and tts as fields shared with the click listeners
 * and with the static showNextStep and showPreviousStep, which move index and speak the sentence
 * at it. onDestroyView shuts the speech engine down.
 */
package app.fragments;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.MainRecipeActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.fridge.ui.ActionClickListener;
import app.fridge.ui.RecipeAdapter;
import app.listeners.FadeAnimations;
import database.DatabaseHelper;
import com.bumptech.glide.Glide;
import app.util.FileNameBuilder;

public class CellSettings extends Fragment {


    /**
     * Set only when the recipe picture comes from a saved file; it stays null if that file is
     * missing, because FileNotFoundException is caught.
     */
    public Bitmap bitmap_factory;
    /**
     * Created in onCreateView and shut down in onDestroyView; the step methods speak through it.
     */
    public TextToSpeech tts;
    /**
     * Serves both as the getDir mode and as the transparent end of the fade animations.
     */
    public static final int ZERO = 0;
    /**
     * Running sum of every vertical scroll delta, so it tracks how far the recipe list has
     * scrolled; it drives the header height and the fades.
     */
    public int scrollOffset = 0;
    /**
     * Position of the sentence currently spoken in the step list; the step methods change it
     * before they read it.
     */
    public int index = 0;
    public Context context;


    public CellSettings() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_recipe_layout, container, false);
        ImageView recipeImage = rootView.findViewById(R.id.image_recipe);
        // The cast requires the view's text to be a String instance.
        String recipeName = (String)MainRecipeActivity.recipeTextView.getText();

        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        try {
            // The database is updated before it is opened; an IOException becomes an Error and
            // aborts view creation.
            databaseHelper.updateDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor dish = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        // A row for this name is expected; the reads below assume moveToFirst landed on one.
        dish.moveToFirst();
        // Column 0 is parsed as an integer that picks the bundled picture.
        int imgId = Integer.parseInt(dish.getString(0));
        context = rootView.getContext();
        // Ids 1 to recipeImages.length map to index id - 1, so with 10 bundled images id 3 loads
        // recipeImages[2] and id 11 goes to the saved-file branch.
        if (imgId <= MainActivity.recipeImages.length)
            Glide.with(context).load(MainActivity.recipeImages[imgId - 1]).into(recipeImage);
        else {
            // Later recipes use a PNG named from the computed recipe id, read from the private
            // imageDir folder, which getDir with mode 0 opens or creates.
            String image_name = FileNameBuilder.build("recipe_", FactoryActivity.computeRecipeId(recipeName), ".png");

            ContextWrapper cw = new ContextWrapper(context);
            File path = cw.getDir("imageDir", ZERO);
            try {
                File f = new File(path, image_name);
                this.bitmap_factory = BitmapFactory.decodeStream(new FileInputStream(f));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Glide.with(context).load(bitmap_factory).into(recipeImage);
        }
        ImageView tint = rootView.findViewById(R.id.tint);
        // The tint starts fully transparent and is darkened only by scrolling.
        tint.setAlpha(0f);

        final ArrayList<String> covers = new ArrayList<>();
        // Column 8 holds newline-separated lines, so "Boil\nServe" gives two items; the same array
        // feeds both the list rows and the spoken steps.
        String[] tmp = dish.getString(8).split("\n");
        Collections.addAll(covers, tmp);
        String mCurrentFavourite = MainRecipeActivity.recipeTextView.getText().toString();
        final ImageSwitcher switcher = rootView.findViewById(R.id.imageSwitcher);
        final ImageSwitcher iS2 = rootView.findViewById(R.id.imageSwitcherBan);

        // fade in/out animations shared by both image switchers
        AlphaAnimation famr = FadeAnimations.createFadeAnimation(ZERO, 1, 200L);
        AlphaAnimation fadm = FadeAnimations.createFadeAnimation(1, ZERO, 200L);
        switcher.setInAnimation(famr);
        switcher.setOutAnimation(fadm);
        iS2.setInAnimation(famr);
        iS2.setOutAnimation(fadm);
        final View vi = rootView.findViewById(R.id.imageView1);
        // Runs the same lookup again for the same displayed name, this time to read the flag
        // columns.
        Cursor dishsettings = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{mCurrentFavourite});
        dishsettings.moveToFirst();
        // A stored "1" in column 7 starts the first switcher on its next view, and a "1" in column
        // 14 does the same for the second, so each switcher opens in its saved state.
        if (dishsettings.getString(7).equals("1"))
            switcher.showNext();
        if (dishsettings.getString(14).equals("1"))
            iS2.showNext();

        // Both toggle listeners get the open database and the recipe name, and they keep them
        // after this method returns.
        switcher.setOnClickListener(new StarToggleListener(this, switcher, vi, rootView,
            mCurrentFavourite, database));

        iS2.setOnClickListener(new ActionClickListener(this, iS2,
            rootView, mCurrentFavourite, database));

        final RecyclerView r = rootView.findViewById(R.id.recycler_recipe);
        r.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        RecipeAdapter exampleAdapter = new RecipeAdapter(rootView.getContext(), covers);
        r.setAdapter(exampleAdapter);
        r.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;

                // Offsets the header by the list's top padding minus 40, so at zero scroll the
                // header height is paddingTop - 40.
                int pd = recyclerView.getPaddingTop() - 40;
                ViewGroup.LayoutParams layoutParams_recipeImage = recipeImage.getLayoutParams();
                // Height grows 6.5 pixels per pixel scrolled; with paddingTop 240 and scrollOffset
                // 20 this gives 130 + 200 = 330.
                layoutParams_recipeImage.height = (int) (scrollOffset * 6.5 + pd);
                recipeImage.requestLayout();
                ViewGroup.LayoutParams lp = tint.getLayoutParams();
                lp.height = (int) (scrollOffset * 6.5 + pd);
                tint.requestLayout();
                // Tint alpha is scrollOffset / 30, so 15 gives 0.5 and 30 or more gives 1 or
                // above.
                tint.setAlpha((float) ((float) scrollOffset / 30f));
                if (tint.getAlpha() != 0 && scrollOffset == 0)
                    tint.setAlpha(0f);
                if (scrollOffset > 100) {
                    // The leading digit of the offset multiplies the fade: 250 gives 1 -
                    // (250/2111)*2 ≈ 0.76, and 439 gives 1 - (439/2111)*4 ≈ 0.17.
                    Character c = String.valueOf(scrollOffset).charAt(0);
                    switcher.setAlpha((float) (1 - (float) ((float) scrollOffset / 2111) * Integer.parseInt(c.toString())));
                    iS2.setAlpha((float) (1 - (float) ((float) scrollOffset / 2111) * Integer.parseInt(c.toString())));
                } else {
                    switcher.setAlpha((float) 1);
                    iS2.setAlpha((float) 1);
                }
                // Past 439 the switchers are hidden, so the leading-digit fade only matters
                // between 101 and 439.
                if (scrollOffset > 439) {
                    switcher.setVisibility(View.INVISIBLE);
                    iS2.setVisibility(View.INVISIBLE);
                } else {
                    switcher.setVisibility(View.VISIBLE);
                    iS2.setVisibility(View.VISIBLE);
                }
            }
        });

        // Separate list copy of the lines, shared by all the step controls below.
        final ArrayList<String> mergedStr = new ArrayList<>(Arrays.asList(tmp));
        // The listener receives this fragment; the engine starts up asynchronously after
        // construction.
        tts = new TextToSpeech(getContext(), new SpeechInitListener(this));
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);
        AlphaAnimation anim2 = new AlphaAnimation(1f, 0f);

        final LinearLayout playPanel = rootView.findViewById(R.id.playPanel);
        FabToggleClickListener buttonToggleViews;
        final FloatingActionButton fab = rootView.findViewById(R.id.fab);
        final ImageView xxx = rootView.findViewById(R.id.xxx);
        final ImageView backward = rootView.findViewById(R.id.backward);
        final ImageView repeat = rootView.findViewById(R.id.repeat);
        final ImageView forward = rootView.findViewById(R.id.forward);
        final TextView previous = rootView.findViewById(R.id.previous);
        final TextView current = rootView.findViewById(R.id.current);
        final TextView future = rootView.findViewById(R.id.future);
        final LinearLayout textPanel = rootView.findViewById(R.id.textPanel);
        final ImageView raz1 = rootView.findViewById(R.id.raz1);
        final ImageView raz2 = rootView.findViewById(R.id.raz2);

        fab.setOnClickListener(new StepClickListener(this, playPanel, textPanel, fab, mergedStr,
            backward, raz1, previous, current, future));

        repeat.setOnClickListener(new app.listeners.ActionClickListener(this, mergedStr,
            repeat, anim));

        // The two StepPageListener constructors take their arguments in the same order as
        // showNextStep and showPreviousStep's parameters after the fragment.
        forward.setOnClickListener(new StepPageListener(this, previous, current, future, mergedStr,
            forward, raz2, anim2, anim, backward, raz1));

        backward.setOnClickListener(new StepPageListener(this, previous, current, future, forward, raz2,
            backward, raz1, anim2, anim, mergedStr));
        buttonToggleViews = new FabToggleClickListener(playPanel, textPanel, fab,
            xxx, anim, 2);
        xxx.setOnClickListener(buttonToggleViews);
        // Both cursors are closed only after every column has been read; the listeners keep the
        // database, not the cursors.
        dishsettings.close();
        dish.close();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (tts != null) {
            // Releases the speech engine created in onCreateView when the view goes away.
            tts.shutdown();
        }
        super.onDestroyView();
    }

    /** The star toggle of RowSettings.toggleStar, for this fragment. */
    static void toggleStar(CellSettings fragment, ImageSwitcher switcher, View starredView, View anchorView, String recipeName, SQLiteDatabase database) {
        RowSettings.toggleStar(fragment, switcher, starredView, anchorView, recipeName, database);
    }

    /**
     * Increments index first, then speaks that sentence. QUEUE_FLUSH drops any utterance still
     * playing. The labels show index, +1 and +2, while the toast is 1-based. Same as
     * RowSettings.showNextStep.
     */
    static void showNextStep(CellSettings fragment, TextView currentTextView, TextView nextTextView, TextView secondNextTextView,
                             ArrayList<String> sentences, ImageView showImage, ImageView hideImage,
                             Animation showAnimation, Animation hideAnimation, ImageView centerImageView, ImageView starImageView) {
        fragment.index++;
        currentTextView.setText(String.valueOf(fragment.index));
        nextTextView.setText(String.valueOf(fragment.index + 1));
        secondNextTextView.setText(String.valueOf(fragment.index + 2));

        // At the last sentence (index 4 of 5), the forward arrow, its companion image and the
        // second-next label are hidden, since no later step exists.
        if (fragment.index == sentences.size() - 1) {
            showImage.setVisibility(View.GONE);
            hideImage.setVisibility(View.GONE);
            secondNextTextView.setVisibility(View.GONE);
            showImage.startAnimation(showAnimation);
        } else {
            showImage.startAnimation(hideAnimation);
        }

        // sentences.get throws if index passes the last entry, so callers must not step forward
        // from the last sentence.
        fragment.tts.speak(sentences.get(fragment.index), TextToSpeech.QUEUE_FLUSH, null, null);
        // index is at least 1 here, so the back controls are shown again.
        centerImageView.setVisibility(View.VISIBLE);
        starImageView.setVisibility(View.VISIBLE);
        currentTextView.setVisibility(View.VISIBLE);

        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.index + 1), Toast.LENGTH_LONG).show();
    }

    /**
     * Mirror of showNextStep: it decrements index first, then updates the same three labels and
     * speaks the sentence at the new index. Index must be at least 1 on entry, or get(-1) throws.
     */
    static void showPreviousStep(CellSettings fragment, TextView currentTextView, TextView nextTextView, TextView secondNextTextView,
                                 ImageView showImage, ImageView hideImage, ImageView centerImageView, ImageView starImageView,
                                 Animation showAnimation, Animation hideAnimation, ArrayList<String> sentences) {
        fragment.index--;
        currentTextView.setText(String.valueOf(fragment.index));
        nextTextView.setText(String.valueOf(fragment.index + 1));
        secondNextTextView.setText(String.valueOf(fragment.index + 2));

        // Forward controls are always shown again, because stepping back leaves at least one later
        // sentence.
        showImage.setVisibility(View.VISIBLE);
        hideImage.setVisibility(View.VISIBLE);
        secondNextTextView.setVisibility(View.VISIBLE);

        // Reaching the first sentence hides the back controls; for example, from index 1 the
        // method lands on 0, speaks sentences[0], and the toast shows step 1.
        if (fragment.index == 0) {
            centerImageView.setVisibility(View.GONE);
            starImageView.setVisibility(View.GONE);
            currentTextView.setVisibility(View.GONE);
            centerImageView.startAnimation(showAnimation);
        } else {
            centerImageView.startAnimation(hideAnimation);
        }

        // QUEUE_FLUSH stops any sentence still playing before this one starts.
        fragment.tts.speak(sentences.get(fragment.index), TextToSpeech.QUEUE_FLUSH, null, null);
        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.index + 1), Toast.LENGTH_LONG).show();
    }
}
