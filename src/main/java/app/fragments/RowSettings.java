/*
 * Shows one stored recipe: loads its row by the title shown in FolderRecipeActivity, puts its
 * image in a header, lists its newline-separated steps in a RecyclerView and wires star, category
 * and text-to-speech step controls. onCreateView hands the open database and views to listener
 * objects, which later call the static toggleStar, showNextStep and showPreviousStep. The fields
 * position and speech are the shared state: the step methods move position and speak the sentence
 * at it, so speech must exist before any step click, and onDestroyView shuts it down.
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
import android.os.Handler;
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
import com.fenreto.fridgex.Activity.FolderRecipeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import database.DatabaseHelper;
import app.fridge.ui.RecipeAdapter;
import app.listeners.ActionClickListener;
import app.listeners.FadeAnimations;
import app.listeners.ToastCancelTask;
import app.util.FileNameBuilder;

public class RowSettings extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_MODE = 0;

    /**
     * Running sum of every dy the RecyclerView reports, used as the scroll depth that drives
     * header height and switcher fading; nothing here resets it.
     */
    public int scrollOffset = 0;
    /**
     * Zero-based index of the step being read aloud; showNextStep adds one and showPreviousStep
     * subtracts one before reading sentences at this index.
     */
    public int position = 0;

    /**
     * Set only when the recipe image comes from the private image directory rather than from
     * MainActivity.recipeImages.
     */
    public Bitmap recipeBitmap;
    public Context context;
    public TextToSpeech speech;

    public RowSettings() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folder_recipe_layout, container, false);
        this.context = rootView.getContext();

        ImageView recipeImageView = rootView.findViewById(R.id.image_recipe);
        String recipeName = (String) FolderRecipeActivity.recipeTitleView.getText();

        // An IOException from updateDatabase is rethrown as an Error, which ends the view
        // creation.
        DatabaseHelper dbHelper = new DatabaseHelper(this.getContext());
        try {
            dbHelper.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The third argument is the cancellation signal. The row must exist: if moveToFirst finds
        // nothing, the later getString calls throw.
        Cursor recipeCursor = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);
        recipeCursor.moveToFirst();

        // Column 0 holds the id as text. Ids up to the length of MainActivity.recipeImages use the
        // bundled image at index id - 1, so id 3 loads recipeImages[2]; larger ids load a PNG from
        // the private imageDir directory named through FileNameBuilder.
        int recipeId = Integer.parseInt(recipeCursor.getString(0));
        RequestBuilder<Drawable> imageRequest;

        if (recipeId <= MainActivity.recipeImages.length) {
            imageRequest = Glide.with(this.context).load(MainActivity.recipeImages[recipeId - 1]);
        } else {
            String imageFileName = FileNameBuilder.build("recipe_", FactoryActivity.computeRecipeId(recipeName), ".png");
            ContextWrapper contextWrapper = new ContextWrapper(this.context);
            File imageDirectory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);

            try {
                File imageFile = new File(imageDirectory, imageFileName);
                // If the file is missing, the stack trace is printed and recipeBitmap keeps its
                // previous value, which is then handed to Glide.
                this.recipeBitmap = BitmapFactory.decodeStream(new FileInputStream(imageFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            imageRequest = Glide.with(this.context).load(this.recipeBitmap);
        }

        imageRequest.into(recipeImageView);

        ImageView tintOverlay = rootView.findViewById(R.id.tint);
        tintOverlay.setAlpha(0f);

        // Split the recipe text into separate items
        ArrayList<String> items = new ArrayList<>();
        // Column 8 holds all steps as one string; each line becomes one list row and, through
        // itemsArray, one spoken sentence.
        String[] itemsArray = recipeCursor.getString(8).split("\n");
        Collections.addAll(items, itemsArray);

        String currentRecipeName = FolderRecipeActivity.recipeTitleView.getText().toString();

        ImageSwitcher starSwitcher = rootView.findViewById(R.id.imageSwitcher);

        Animation fadeIn = FadeAnimations.createFadeAnimation(0.0F, 1.0F, 200L);
        Animation fadeOut = FadeAnimations.createFadeAnimation(1.0F, 0.0F, 200L);

        starSwitcher.setInAnimation(fadeIn);
        starSwitcher.setOutAnimation(fadeOut);

        View starImageView1 = rootView.findViewById(R.id.imageView1);

        Cursor starredCursor = db.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{currentRecipeName});
        starredCursor.moveToFirst();

        // Column 7 is the starred flag; "1" flips the switcher to its second child before its
        // click listener is attached, so the first tap toggles from the stored state.
        if (starredCursor.getString(7).equals("1")) {
            starSwitcher.showNext();
        }

        starSwitcher.setOnClickListener(new StarToggleListener(
                this,
                starSwitcher,
                starImageView1,
                rootView,
                currentRecipeName,
                db
        ));

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_recipe);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecipeAdapter(rootView.getContext(), items));

        ImageSwitcher userCategorySwitcher = rootView.findViewById(R.id.imageSwitcherBan);

        // Stretch the header image and fade the switchers as the list scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                int topPadding = recyclerView.getPaddingTop() - 40;

                ViewGroup.LayoutParams imageParams = recipeImageView.getLayoutParams();
                // Header and tint grow 6.5 px per scrolled pixel from a base of the list's top
                // padding minus 40; with padding 200 and scrollOffset 20 the height is 130 + 160 =
                // 290.
                imageParams.height = (int) (scrollOffset * 6.5 + topPadding);
                recipeImageView.requestLayout();

                ViewGroup.LayoutParams tintParams = tintOverlay.getLayoutParams();
                tintParams.height = (int) (scrollOffset * 6.5 + topPadding);
                tintOverlay.requestLayout();

                // Tint opacity rises linearly: scrollOffset 15 gives 0.5 and 30 gives 1.
                tintOverlay.setAlpha(scrollOffset / 30F);

                if (tintOverlay.getAlpha() != 0.0F && scrollOffset == 0) {
                    tintOverlay.setAlpha(0.0F);
                }

                if (scrollOffset > 100) {
                    // Multiplies scrollOffset / 2111 by the first decimal digit of scrollOffset,
                    // so the fade falls in steps: 150 gives about 0.93, 250 gives 1 - 0.118 × 2 ≈
                    // 0.76, and 439 gives 1 - 0.208 × 4 ≈ 0.17.
                    float alpha = 1.0F - (scrollOffset / 2111F) * Integer.parseInt(String.valueOf(String.valueOf(scrollOffset).charAt(0)));
                    starSwitcher.setAlpha(alpha);
                    userCategorySwitcher.setAlpha(alpha);
                } else {
                    starSwitcher.setAlpha(1.0F);
                    userCategorySwitcher.setAlpha(1.0F);
                }

                // Past 439 both switchers are hidden outright, so the stepped fade only applies
                // from 101 to 439.
                if (scrollOffset > 439) {
                    starSwitcher.setVisibility(View.INVISIBLE);
                    userCategorySwitcher.setVisibility(View.INVISIBLE);
                } else {
                    starSwitcher.setVisibility(View.VISIBLE);
                    userCategorySwitcher.setVisibility(View.VISIBLE);
                }
            }
        });

        userCategorySwitcher.setInAnimation(fadeIn);
        userCategorySwitcher.setOutAnimation(fadeOut);

        // Column 14 sets the category switcher's starting side the same way column 7 does for the
        // star.
        if (starredCursor.getString(14).equals("1")) {
            userCategorySwitcher.showNext();
        }

        // Fully qualified because the imported ActionClickListener, used for the repeat button, is
        // a different class from app.listeners.
        userCategorySwitcher.setOnClickListener(new app.fridge.ui.ActionClickListener(
                this,
                userCategorySwitcher,
                rootView,
                currentRecipeName,
                db
        ));

        ArrayList<String> sentences = new ArrayList<>(Arrays.asList(itemsArray));
        // speech must exist before any step click, since showNextStep and showPreviousStep use it
        // without a null check.
        speech = new TextToSpeech(getContext(), new SpeechInitListener(this));

        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);
        // This 1-to-0 fade and the alpha resource go to the step listeners in opposite slots: both
        // get hideAnimation as their first animation and alphaAnimation as their second.
        AlphaAnimation hideAnimation = new AlphaAnimation(1.0F, 0.0F);

        LinearLayout playerPanel = rootView.findViewById(R.id.playPanel);
        FloatingActionButton stepButton = rootView.findViewById(R.id.fab);
        ImageView nextButton = rootView.findViewById(R.id.xxx);
        ImageView rewindButton = rootView.findViewById(R.id.backward);
        ImageView repeatButton = rootView.findViewById(R.id.repeat);
        ImageView fastForwardButton = rootView.findViewById(R.id.forward);
        TextView previousStepText = rootView.findViewById(R.id.previous);
        TextView currentStepText = rootView.findViewById(R.id.current);
        TextView nextStepText = rootView.findViewById(R.id.future);
        LinearLayout speechPanel = rootView.findViewById(R.id.textPanel);
        ImageView dotIndicator1 = rootView.findViewById(R.id.raz1);
        ImageView dotIndicator2 = rootView.findViewById(R.id.raz2);

        StepClickListener stepClickListener = new StepClickListener(
                this,
                playerPanel,
                speechPanel,
                stepButton,
                sentences,
                rewindButton,
                dotIndicator1,
                previousStepText,
                currentStepText,
                nextStepText
        );

        stepButton.setOnClickListener(stepClickListener);

        repeatButton.setOnClickListener(new ActionClickListener(
                this,
                sentences,
                repeatButton,
                alphaAnimation
        ));

        // Forward control: the first RecipePageListener constructor, so clicks run showNextStep,
        // which hides fastForwardButton and dotIndicator2 at the last step and re-shows
        // rewindButton, dotIndicator1 and previousStepText.
        fastForwardButton.setOnClickListener(new RecipePageListener(
                this,
                previousStepText,
                currentStepText,
                nextStepText,
                sentences,
                fastForwardButton,
                dotIndicator2,
                hideAnimation,
                alphaAnimation,
                rewindButton,
                dotIndicator1
        ));

        // Back control: the same views and animations in the other constructor's order, so clicks
        // run showPreviousStep, which restores the forward views and hides the rewind side at step
        // 0.
        rewindButton.setOnClickListener(new RecipePageListener(
                this,
                previousStepText,
                currentStepText,
                nextStepText,
                fastForwardButton,
                dotIndicator2,
                rewindButton,
                dotIndicator1,
                hideAnimation,
                alphaAnimation,
                sentences
        ));

        nextButton.setOnClickListener(new FabToggleClickListener(
                playerPanel,
                speechPanel,
                stepButton,
                nextButton,
                alphaAnimation,
                1
        ));

        // Both cursors are closed once every column is read, while db stays open because the star
        // and category listeners write through it later.
        recipeCursor.close();
        starredCursor.close();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (speech != null) {
            speech.shutdown();
        }
        super.onDestroyView();
    }

    /**
     * Flips the switcher and stores the new state in is_starred. The view showing before the flip
     * decides the direction: if it was starredView, the recipe becomes starred, otherwise
     * unstarred. Each branch shows a short toast and posts a ToastCancelTask for it after 1000 ms
     * on a Handler bound to the calling thread's looper.
     */
    static void toggleStar(Fragment fragment, ImageSwitcher switcher, View starredView, View anchorView, String recipeName, SQLiteDatabase database) {
        View currentView = switcher.getCurrentView();
        switcher.showNext();

        Context context = anchorView.getContext();

        if (currentView == starredView) {
            Toast toast = Toast.makeText(context, recipeName + " " + fragment.getString(R.string.nowStarred), Toast.LENGTH_SHORT);
            toast.show();
            new Handler().postDelayed(new ToastCancelTask(toast, 12), 1000L);
            database.execSQL("UPDATE recipes SET is_starred = 1 WHERE recipe_name = ?", new String[]{recipeName});
        } else {
            Toast toast = Toast.makeText(context, fragment.getString(R.string.delStar), Toast.LENGTH_SHORT);
            toast.show();
            new Handler().postDelayed(new ToastCancelTask(toast, 13), 1000L);
            database.execSQL("UPDATE recipes SET is_starred = 0 WHERE recipe_name = ?", new String[]{recipeName});
        }
    }

    /**
     * Advances position and relabels the three number views as position, position + 1 and position
     * + 2. With the views from onCreateView these are the previous, current and next step numbers
     * counted from 1, so position 2 shows 2, 3, 4. At the last index it hides the forward image,
     * its companion and the third label. It then speaks the new sentence and re-shows the
     * back-side views.
     */
    static void showNextStep(RowSettings fragment, TextView currentTextView, TextView nextTextView, TextView secondNextTextView,
                             ArrayList<String> sentences, ImageView showImage, ImageView hideImage,
                             Animation showAnimation, Animation hideAnimation, ImageView centerImageView, ImageView starImageView) {
        fragment.position++;
        currentTextView.setText(String.valueOf(fragment.position));
        nextTextView.setText(String.valueOf(fragment.position + 1));
        secondNextTextView.setText(String.valueOf(fragment.position + 2));

        // With 4 sentences, moving from 2 to 3 reaches size - 1 and takes this branch.
        if (fragment.position == sentences.size() - 1) {
            showImage.setVisibility(View.GONE);
            hideImage.setVisibility(View.GONE);
            secondNextTextView.setVisibility(View.GONE);
            showImage.startAnimation(showAnimation);
        } else {
            showImage.startAnimation(hideAnimation);
        }

        // QUEUE_FLUSH drops anything still being spoken, so only the new step is heard.
        fragment.speech.speak(sentences.get(fragment.position), TextToSpeech.QUEUE_FLUSH, null, null);
        centerImageView.setVisibility(View.VISIBLE);
        starImageView.setVisibility(View.VISIBLE);
        currentTextView.setVisibility(View.VISIBLE);

        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.position + 1), Toast.LENGTH_LONG).show();
    }

    /**
     * Mirror of showNextStep: steps position back by one and always restores the forward views
     * hidden at the last step. At position 0 it hides the back image, its companion and the first
     * label, then speaks the sentence at the new index.
     */
    static void showPreviousStep(RowSettings fragment, TextView currentTextView, TextView nextTextView, TextView secondNextTextView,
                                 ImageView showImage, ImageView hideImage, ImageView centerImageView, ImageView starImageView,
                                 Animation showAnimation, Animation hideAnimation, ArrayList<String> sentences) {
        fragment.position--;
        currentTextView.setText(String.valueOf(fragment.position));
        nextTextView.setText(String.valueOf(fragment.position + 1));
        secondNextTextView.setText(String.valueOf(fragment.position + 2));

        showImage.setVisibility(View.VISIBLE);
        hideImage.setVisibility(View.VISIBLE);
        secondNextTextView.setVisibility(View.VISIBLE);

        if (fragment.position == 0) {
            centerImageView.setVisibility(View.GONE);
            starImageView.setVisibility(View.GONE);
            currentTextView.setVisibility(View.GONE);
            centerImageView.startAnimation(showAnimation);
        } else {
            centerImageView.startAnimation(hideAnimation);
        }

        fragment.speech.speak(sentences.get(fragment.position), TextToSpeech.QUEUE_FLUSH, null, null);
        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.speechAn) + " " + (fragment.position + 1), Toast.LENGTH_LONG).show();
    }
}
