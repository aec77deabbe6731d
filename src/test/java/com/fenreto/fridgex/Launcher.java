/*
 * Runs the nested Screen test through JUnitCore from a plain main method, so the main screen can
 * be rendered from the command line. Screen builds MainActivity under Robolectric with native
 * graphics and prints every visible non-empty text. It then lays the window out at 1080 by 1920
 * pixels and saves it as a PNG at the path in picture, which main sets from the first argument
 * before the run. Each failure's trace goes to standard error, and an unsuccessful run exits with
 * status 1.
 */
package com.fenreto.fridgex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenreto.fridgex.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a device would: MainActivity under Robolectric (the host, as there is no device
 * here). Prints the texts the main screen shows and writes a picture of it to the file named by the
 * first argument (default main-screen.png).
 */
public class Launcher {
    /**
     * The field is static so that main can pass the path to Screen, which JUnit instantiates
     * itself.
     */
    static String picture = "main-screen.png";

    public static void main(String[] args) {
        if (args.length > 0) picture = args[0];
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            // setup() drives the activity through create, start and resume, so its views exist
            // before they are printed.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            print(root);
            // Measured and laid out by hand at exactly 1080 by 1920 so that the drawn bitmap of
            // the same size is filled.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the main screen: " + picture);
        }

        private static void print(View view) {
            // Returning here skips the whole subtree, so texts inside a GONE or INVISIBLE group
            // are not printed either.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
