/*
 * Shows one recipe from the local recipes table: a header image, the lines of column 8 as a
 * scrolling list, and a player that reads those same lines aloud one at a time. onCreateView finds
 * the recipe by the title currently shown in BannedRecipeActivity, loads either a bundled image or
 * a saved PNG, and wires the scroll, switcher and playback listeners. The player shares state
 * through public fields. StepClickListener and NavClickListener read and change currentIndex and
 * speak through textToSpeech. textToSpeech is created for each view and shut down in
 * onDestroyView.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenreto.fridgex.Activity.BannedRecipeActivity;
import com.fenreto.fridgex.Activity.FactoryActivity;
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
import app.fridge.ui.ActionClickListener;
import app.fridge.ui.RecipeAdapter;
import app.listeners.FadeAnimations;
import app.util.FileNameBuilder;

public class ColumnSettings extends Fragment {

    /**
     * Starting step index; currentIndex begins here.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Running sum of every dy the list has reported, which drives the header height and the fades.
     * Because it is a fragment field, it is not reset when onCreateView runs again.
     */
    public int scrollOffset = 0;
    /**
     * Zero-based index into the step lines. The step listeners increment, decrement and read it,
     * and show it to the user as currentIndex + 1.
     */
    public int currentIndex = INITIAL_INDEX;
    /**
     * Assigned in onCreateView and shut down in onDestroyView; the step listeners speak through
     * it.
     */
    public TextToSpeech textToSpeech;
    public Context context;
    /**
     * Holds the decoded saved image when the recipe has no bundled image. It keeps its previous
     * value if the file is not found.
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the view this method returns.
        View view = inflater.inflate(R.layout.fragment_recipe_ban, container, false);

        ImageView recipe = view.findViewById(R.id.image_recipe);

        // The recipe is identified by the text of BannedRecipeActivity's static title view, so
        // that view must already be filled, and the cast needs getText to return a String.
        String recipeName = (String) BannedRecipeActivity.recipeTitle.getText();

        DatabaseHelper db = new DatabaseHelper(getContext());
        // updateDatabase runs before any query. An IOException is rethrown as an Error, which ends
        // view creation.
        try {
            db.updateDatabase();
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase database = db.getWritableDatabase();
        // Exact match on recipe_name, with the name passed as a bind argument rather than joined
        // into the SQL.
        Cursor table = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{recipeName}, null);

        table.moveToFirst();

        // A matching row must exist: the result of moveToFirst is not checked before column 0 is
        // read and parsed as the integer id.
        Integer RecipeId = Integer.parseInt(table.getString(0));


        context = view.getContext();

        RequestBuilder<Drawable> request;
        // Ids are 1-based indexes into the bundled recipeImages array, so id 3 loads
        // recipeImages[2]. Any id above the array length is read from a saved file instead.
        if (RecipeId <= MainActivity.recipeImages.length) {
            request = Glide.with(context).load(MainActivity.recipeImages[(RecipeId - 1)]);
        } else {
            // Saved images are kept in the app-private imageDir, under a name built from recipe_,
            // FactoryActivity.computeRecipeId for this name, and .png.
            String loadimg = FileNameBuilder.build("recipe_", FactoryActivity.computeRecipeId(recipeName), ".png");
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            try {
                File t = new File(directory, loadimg);
                bitmap = BitmapFactory.decodeStream(new FileInputStream(t));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            request = Glide.with(context).load(bitmap);
        }

        request.into(recipe);


        ImageView view2 = view.findViewById(R.id.tint);

        // The tint overlay starts fully transparent and is faded in by the scroll listener.
        view2.setAlpha(0f);


        ArrayList<String> ingredients = new ArrayList<>();
        // Column 8 holds newline-separated lines. Each line becomes one list row and, through the
        // items copy below, one spoken step.
        String[] list = table.getString(8).split("\n");

        Collections.addAll(ingredients, list);

        String title = BannedRecipeActivity.recipeTitle.getText().toString();


        AlphaAnimation fadeIn = FadeAnimations.createFadeAnimation(0.0f, 1.0f, 200);
        AlphaAnimation fadeOut = FadeAnimations.createFadeAnimation(1.0f, 0.0f, 200);


        RecyclerView recyclerView = view.findViewById(R.id.recycler_recipe);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecipeAdapter adapter = new RecipeAdapter(view.getContext(), ingredients);
        recyclerView.setAdapter(adapter);
        ImageSwitcher imageSwitcher = view.findViewById(R.id.imageSwitcherBan);

        // Stretch the header image and fade the overlay and switcher as the list scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adding each dy makes scrollOffset the total scroll distance, and it shrinks
                // again when the list scrolls back.
                scrollOffset = scrollOffset + dy;
                int offset = 40;
                ViewGroup.LayoutParams params = recipe.getLayoutParams();
                // The header grows 6.5 pixels per scrolled pixel. With scrollOffset 20, top
                // padding 100 and offset 40, the height is 130 + 100 - 40 = 190.
                params.height = (int) (scrollOffset * 6.5 + recyclerView.getPaddingTop() - offset);
                recipe.requestLayout();
                ViewGroup.LayoutParams params2 = view2.getLayoutParams();
                // The tint gets the same height so it keeps covering the header image.
                params2.height = (int) (scrollOffset * 6.5 + recyclerView.getPaddingTop() - offset);
                view2.requestLayout();
                // Tint alpha rises linearly: 0.5 at scrollOffset 15 and 1 at 30.
                view2.setAlpha((float) scrollOffset / 30);
                if ((view2.getAlpha() != 0) && scrollOffset == 0) {
                    view2.setAlpha(0);
                }
                // Above 100, the switcher fades by scrollOffset / 2111 times the leading digit of
                // scrollOffset. For 250 that is 1 - 250 / 2111 * 2 ≈ 0.76, and for 439 it is 1 -
                // 439 * 4 / 2111 ≈ 0.17. The > 100 test also keeps the value positive, so
                // charAt(0) is a digit and not a minus sign.
                if (scrollOffset > 100) {
                    Character character = String.valueOf(scrollOffset).charAt(0);
                    imageSwitcher.setAlpha(1f - scrollOffset / 2111f * Integer.parseInt(character.toString()));
                } else {
                    imageSwitcher.setAlpha(1f);
                }

                // Past 439 the switcher is hidden outright; at or below 439 it is shown again.
                if (scrollOffset > 439) {
                    imageSwitcher.setVisibility(View.INVISIBLE);
                } else {
                    imageSwitcher.setVisibility(View.VISIBLE);
                }

            }
        });


        // Repeats the lookup by title, which holds the same text as recipeName, to read column 14
        // for the switcher's starting state.
        Cursor cursor = database.rawQuery("SELECT * FROM recipes WHERE recipe_name = ?", new String[]{title});
        cursor.moveToFirst();

        // The animations are set before showNext, so the initial switch, when it happens, fades.
        imageSwitcher.setInAnimation(fadeIn);
        imageSwitcher.setOutAnimation(fadeOut);


        // When column 14 is "1", the switcher starts on its next view instead of its first.
        if (cursor.getString(14).equals("1")) {
            imageSwitcher.showNext();
        }


        imageSwitcher.setOnClickListener(new ActionClickListener(this, imageSwitcher, view, title, database));


        // An independent copy of the step lines, separate from the adapter's list, handed to the
        // playback listeners.
        ArrayList<String> items = new ArrayList<>(Arrays.asList(list));


        // Engine setup is asynchronous, and SpeechInitListener receives the result.
        textToSpeech = new TextToSpeech(getContext(), new SpeechInitListener(this));


        // Note the order: forward and backward below receive out as their slideInAnimation and in
        // as their slideOutAnimation.
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.alpha);
        Animation out = new AlphaAnimation(1.0f, 0.0f);


        LinearLayout playPanel = view.findViewById(R.id.playPanel);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        ImageView xxx = view.findViewById(R.id.xxx);
        ImageView backward = view.findViewById(R.id.backward);
        ImageView repeat = view.findViewById(R.id.repeat);
        ImageView forward = view.findViewById(R.id.forward);
        TextView previous = view.findViewById(R.id.previous);
        TextView current = view.findViewById(R.id.current);
        TextView future = view.findViewById(R.id.future);
        LinearLayout textPanel = view.findViewById(R.id.textPanel);
        ImageView raz1 = view.findViewById(R.id.raz1);
        ImageView raz2 = view.findViewById(R.id.raz2);


        // fab starts playback at currentIndex. previous, current and future show step numbers, and
        // backward, raz1 and previous are hidden when playback starts at step 0.
        fab.setOnClickListener(new StepClickListener(this, playPanel, textPanel, fab, items, backward, raz1, previous, current, future));
        // Fully qualified because the imported ActionClickListener is a different class, from
        // app.fridge.ui.
        repeat.setOnClickListener(new app.listeners.ActionClickListener(this, items, repeat, in));
        // Both navigation handlers get the same views in different parameter orders. forward and
        // raz2 are the controls hidden at the last step, and backward and raz1 are the ones hidden
        // at the first step.
        forward.setOnClickListener(new NavClickListener(this, previous, current, future, items, forward, raz2, out, in, backward, raz1));
        backward.setOnClickListener(new NavClickListener(this, previous, current, future, forward, raz2, backward, raz1, out, in, items));
        xxx.setOnClickListener(new FabToggleClickListener(playPanel, textPanel, fab, xxx, in, 0));

        // Every value needed from both cursors has been read by now, so they are closed before
        // returning.
        table.close();
        cursor.close();

        return view;


    }

    @Override
    public void onDestroyView() {
        // textToSpeech is assigned only in onCreateView, hence the null check; shutdown releases
        // the engine created for this view.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroyView();
    }


}
