/*
 * Shows one recipe's steps on the search screen. onCreateView looks up the recipe row by the name
 * in SearchRecipeActivity.searchRecipeTextView and loads its header image. It lists the row's
 * lines through RecipeAdapter and starts the star and ban switchers from the row's flags. A scroll
 * listener accumulates scrollOffset to stretch the header and its tint and to fade, then hide, the
 * switchers. Spoken playback keeps its place in currentIndex: the fab opens the play panel, and
 * forward and backward call the static showNextStep and showPreviousStep. These move the index,
 * relabel the three step labels and speak the new line through speech, which onDestroyView shuts
 * down.
 */
package app.fragments;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchRecipeActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import database.DatabaseHelper;
import app.fridge.ui.ActionClickListener;
import app.fridge.ui.RecipeAdapter;
import app.listeners.FadeAnimations;
import app.util.FileNameBuilder;

/**
 * Steps tab of the search-recipe screen, the twin of ColumnSettings: the recipe named by
 * SearchRecipeActivity.searchRecipeTextView, with a header image that stretches on scroll, star
 * and ban switchers, and spoken playback of its lines. No layout of its own exists, so it uses
 * the main recipe layout, which holds the same views.
 */
public class HeaderSettings extends Fragment {

    public static final int INITIAL_INDEX = 0;
    public static final int settingsIndex = INITIAL_INDEX;
    /**
     * Running sum of every vertical scroll delta; it lives on the fragment so each onScrolled call
     * adds to the last total.
     */
    public int scrollOffset = 0;
    /**
     * Zero-based index of the step last spoken.
     */
    public int currentIndex = INITIAL_INDEX;
    /**
     * Made in onCreateView; both step methods speak through it, so they rely on onCreateView
     * having run.
     */
    public TextToSpeech speech;
    /**
     * Set from the inflated view in onCreateView; Glide and the image directory use it.
     */
    public Context context;
    /**
     * Holds the picture decoded from a file for recipes without a bundled image; it keeps its
     * earlier value, null on a first load, when the file is not found.
     */
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * The context of the view made by onCreateView (null before it).
     */
    public Context getHostContext() {
        return context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_recipe_layout, container, false);

        ImageView recipe = view.findViewById(R.id.image_recipe);

        // The recipe comes from the search screen's text view, so that view must already hold a
        // name.
        String recipeName = SearchRecipeActivity.searchRecipeTextView.getText().toString();

        DatabaseHelper db = new DatabaseHelper(getContext());
        try {
            // Rebuilds the database from assets when an upgrade is flagged or the file is missing;
            // an IOException stops the screen with an Error.
            db.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase database = db.getWritableDatabase();
        // The third argument is the cancellation signal of this rawQuery overload; null means the
        // query cannot be cancelled.
        Cursor table = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        // The name must match a row, as in ColumnSettings.
        table.moveToFirst();

        // Column 0 is the recipe id, read as text and parsed; it chooses between a bundled and a
        // saved image below.
        Integer RecipeId = Integer.parseInt(table.getString(0));

        context = view.getContext();

        RequestBuilder<Drawable> request;
        // Ids from 1 to recipeImages.length use bundled images at index id - 1. Higher ids load a
        // PNG from the app's private imageDir.
        if (RecipeId <= MainActivity.recipeImages.length) {
            // For example, id 1 loads recipeImages[0]; if 40 images were bundled, id 41 would take
            // the file branch.
            request = Glide.with(context).load(MainActivity.recipeImages[(RecipeId - 1)]);
        } else {
            // The file name is keyed by computeRecipeId of the name, not by the row id, giving
            // "recipe_" + key + ".png".
            String loadimg = FileNameBuilder.build("recipe_", FactoryActivity.computeRecipeId(recipeName), ".png");
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                File t = new File(directory, loadimg);
                // A missing file only prints its stack trace, and Glide is then given whatever
                // bitmap holds.
                bitmap = BitmapFactory.decodeStream(new FileInputStream(t));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            request = Glide.with(context).load(bitmap);
        }

        request.into(recipe);

        ImageView view2 = view.findViewById(R.id.tint);
        // The tint starts fully transparent; the scroll listener raises it as the list moves down.
        view2.setAlpha(0f);

        ArrayList<String> ingredients = new ArrayList<>();
        // Column 8 holds the lines, one per step.
        String[] list = table.getString(8).split("\n");
        Collections.addAll(ingredients, list);

        AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 200);
        AlphaAnimation fadeOut = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 200);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_recipe);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter gets the split lines of column 8, one row per step.
        recyclerView.setAdapter(new RecipeAdapter(view.getContext(), ingredients));

        ImageSwitcher starSwitcher = view.findViewById(R.id.imageSwitcher);
        ImageSwitcher imageSwitcher = view.findViewById(R.id.imageSwitcherBan);
        View starredView = view.findViewById(R.id.imageView1);

        // Stretch the header image and fade the overlay and switchers as the list scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down, so the sum grows going down and shrinks back
                // toward 0 going up.
                scrollOffset = scrollOffset + dy;
                int offset = 40;
                ViewGroup.LayoutParams params = recipe.getLayoutParams();
                // For example, scrollOffset 20 with a top padding of 100 gives 20 * 6.5 + 100 - 40
                // = 190 px; the tint below gets the same height so it covers the image.
                params.height = (int) (scrollOffset * 6.5 + recyclerView.getPaddingTop() - offset);
                recipe.requestLayout();
                ViewGroup.LayoutParams params2 = view2.getLayoutParams();
                params2.height = (int) (scrollOffset * 6.5 + recyclerView.getPaddingTop() - offset);
                view2.requestLayout();
                // For example, scrollOffset 15 gives alpha 0.5, and 30 or more reaches 1.
                view2.setAlpha((float) scrollOffset / 30);
                if ((view2.getAlpha() != 0) && scrollOffset == 0) {
                    view2.setAlpha(0);
                }
                if (scrollOffset > 100) {
                    Character character = String.valueOf(scrollOffset).charAt(0);
                    // The fade uses the leading digit of scrollOffset. At 250 it is 1 - 250 / 2111
                    // * 2 ≈ 0.76; at 439 it is 1 - 439 / 2111 * 4 ≈ 0.17. Offsets of 100 or less
                    // keep full alpha.
                    float alpha = 1f - scrollOffset / 2111f * Integer.parseInt(character.toString());
                    starSwitcher.setAlpha(alpha);
                    imageSwitcher.setAlpha(alpha);
                } else {
                    starSwitcher.setAlpha(1f);
                    imageSwitcher.setAlpha(1f);
                }

                // Past 439 both switchers disappear; at 439 or less they are visible again with
                // the fade above.
                if (scrollOffset > 439) {
                    starSwitcher.setVisibility(View.INVISIBLE);
                    imageSwitcher.setVisibility(View.INVISIBLE);
                } else {
                    starSwitcher.setVisibility(View.VISIBLE);
                    imageSwitcher.setVisibility(View.VISIBLE);
                }
            }
        });

        // A second cursor on the same name, read here only for the starred and ban flags.
        Cursor cursor = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName});
        cursor.moveToFirst();

        starSwitcher.setInAnimation(fadeIn);
        starSwitcher.setOutAnimation(fadeOut);
        imageSwitcher.setInAnimation(fadeIn);
        imageSwitcher.setOutAnimation(fadeOut);

        // Column 7 is the starred flag and column 14 the ban flag: a "1" starts the switcher on
        // its second view.
        if (cursor.getString(7).equals("1")) {
            starSwitcher.showNext();
        }
        if (cursor.getString(14).equals("1")) {
            imageSwitcher.showNext();
        }

        // Both toggles hold the open database, which stays open after onCreateView returns.
        starSwitcher.setOnClickListener(new StarToggleListener(this, starSwitcher, starredView, view, recipeName, database));
        imageSwitcher.setOnClickListener(new ActionClickListener(this, imageSwitcher, view, recipeName, database));

        // A separate copy of the split lines for the step listeners.
        ArrayList<String> items = new ArrayList<>(Arrays.asList(list));

        // The engine starts asynchronously and reports to SpeechInitListener, which is given this
        // fragment.
        speech = new TextToSpeech(getContext(), new SpeechInitListener(this));

        // Loaded once and shared by the repeat control, both step methods and the panel toggle.
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);

        LinearLayout playPanel = view.findViewById(R.id.playPanel);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        ImageView xxx = view.findViewById(R.id.xxx);
        ImageView backward = view.findViewById(R.id.backward);
        ImageView repeat = view.findViewById(R.id.repeat);
        TextView previous = view.findViewById(R.id.previous);
        TextView current = view.findViewById(R.id.current);
        TextView future = view.findViewById(R.id.future);
        LinearLayout textPanel = view.findViewById(R.id.textPanel);
        ImageView raz1 = view.findViewById(R.id.raz1);

        ImageView forward = view.findViewById(R.id.forward);
        ImageView raz2 = view.findViewById(R.id.raz2);
        // Passed as showAnimation to both step methods.
        Animation out = new AlphaAnimation(1.0f, 0.0f);

        // No step listener takes a HeaderSettings, so forward and backward call this fragment's own
        // step methods (the same steps as ColumnSettings' NavClickListener).
        fab.setOnClickListener(new StepClickListener(this, playPanel, textPanel, fab, items, backward, raz1, previous, current, future));
        // This is the ActionClickListener of app.listeners, a different class from the
        // app.fridge.ui one used for the ban switcher.
        repeat.setOnClickListener(new app.listeners.ActionClickListener(this, items, repeat, in));
        // Forward passes previous, current and future as the three step labels, and forward and
        // raz2 as the controls to hide at the last step. Backward and raz1 are the back controls
        // it shows again.
        forward.setOnClickListener(v -> showNextStep(this, previous, current, future, items, forward, raz2, out, in, backward, raz1));
        // Backward passes forward and raz2 as the controls to show again, and backward and raz1 as
        // the controls to hide at step 0, with the same labels and animations as forward.
        backward.setOnClickListener(v -> showPreviousStep(this, previous, current, future, forward, raz2, backward, raz1, out, in, items));
        xxx.setOnClickListener(new FabToggleClickListener(playPanel, textPanel, fab, xxx, in, 3));

        // Both cursors are closed only after every column used above has been read.
        table.close();
        cursor.close();

        return view;
    }

    @Override
    public void onDestroyView() {
        // speech is null when onCreateView never got as far as creating it.
        if (speech != null) {
            speech.shutdown();
        }
        super.onDestroyView();
    }

    /** The star toggle of RowSettings.toggleStar, for this fragment. */
    static void toggleStar(HeaderSettings fragment, ImageSwitcher switcher, View starredView, View anchorView, String recipeName, SQLiteDatabase database) {
        // Delegates to RowSettings.toggleStar with this fragment in place of its own.
        RowSettings.toggleStar(fragment, switcher, starredView, anchorView, recipeName, database);
    }

    /**
     * Moves to the next step and speaks it; at the last step the forward controls and the third
     * label are hidden, and the back controls are shown again. Same as CellSettings.showNextStep.
     */
    static void showNextStep(HeaderSettings fragment, TextView currentTextView, TextView nextTextView, TextView secondNextTextView,
                             ArrayList<String> sentences, ImageView showImage, ImageView hideImage,
                             Animation showAnimation, Animation hideAnimation, ImageView centerImageView, ImageView starImageView) {
        // The index moves first, so the labels read index, index + 1 and index + 2. For example,
        // from 0 it becomes 1 and the labels read 1, 2, 3.
        fragment.currentIndex++;
        currentTextView.setText(String.valueOf(fragment.currentIndex));
        nextTextView.setText(String.valueOf(fragment.currentIndex + 1));
        secondNextTextView.setText(String.valueOf(fragment.currentIndex + 2));

        // With 5 lines, reaching index 4 hides forward, its partner and the third label, so the
        // index cannot pass the last line through this control.
        if (fragment.currentIndex == sentences.size() - 1) {
            showImage.setVisibility(View.GONE);
            hideImage.setVisibility(View.GONE);
            secondNextTextView.setVisibility(View.GONE);
            showImage.startAnimation(showAnimation);
        } else {
            showImage.startAnimation(hideAnimation);
        }

        // QUEUE_FLUSH drops any line still being spoken, so a quick second tap cuts off the
        // previous step.
        fragment.speech.speak(sentences.get(fragment.currentIndex), TextToSpeech.QUEUE_FLUSH, null, null);
        // Any step forward leaves a step behind, so the back controls and the first label are
        // shown again.
        centerImageView.setVisibility(View.VISIBLE);
        starImageView.setVisibility(View.VISIBLE);
        currentTextView.setVisibility(View.VISIBLE);

        // The toast counts from one, so index 1 is announced as step 2.
        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.currentIndex + 1), Toast.LENGTH_LONG).show();
    }

    /**
     * Mirror of showNextStep: back one step, forward controls shown again, back controls hidden at
     * step 0. Same as CellSettings.showPreviousStep.
     */
    static void showPreviousStep(HeaderSettings fragment, TextView currentTextView, TextView nextTextView, TextView secondNextTextView,
                                 ImageView showImage, ImageView hideImage, ImageView centerImageView, ImageView starImageView,
                                 Animation showAnimation, Animation hideAnimation, ArrayList<String> sentences) {
        // The index moves first, so going from 2 to 1 makes the labels read 1, 2, 3.
        fragment.currentIndex--;
        currentTextView.setText(String.valueOf(fragment.currentIndex));
        nextTextView.setText(String.valueOf(fragment.currentIndex + 1));
        secondNextTextView.setText(String.valueOf(fragment.currentIndex + 2));

        // Any step back leaves a step ahead, so the forward controls and third label come back
        // even if the last step had hidden them.
        showImage.setVisibility(View.VISIBLE);
        hideImage.setVisibility(View.VISIBLE);
        secondNextTextView.setVisibility(View.VISIBLE);

        // At index 0 the back controls are hidden, so the index cannot drop below 0 through this
        // control.
        if (fragment.currentIndex == 0) {
            centerImageView.setVisibility(View.GONE);
            starImageView.setVisibility(View.GONE);
            currentTextView.setVisibility(View.GONE);
            centerImageView.startAnimation(showAnimation);
        } else {
            centerImageView.startAnimation(hideAnimation);
        }

        // As in showNextStep, a new line flushes the one being spoken, and the toast shows the
        // one-based step number.
        fragment.speech.speak(sentences.get(fragment.currentIndex), TextToSpeech.QUEUE_FLUSH, null, null);
        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.currentIndex + 1), Toast.LENGTH_LONG).show();
    }
}
