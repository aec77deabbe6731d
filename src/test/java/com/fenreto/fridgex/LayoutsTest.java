/*
 * Inflates every layout XML in src/main/res/layout under the ThemeFridgeX theme and reports all
 * failures together. Each file name without .xml is looked up by reflection as a field of R.layout
 * to get its id. An inflation error is recorded with its deepest cause, and the loop goes on to
 * the next file.
 */
package com.fenreto.fridgex;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates each of the app's own layouts (the files in src/main/res/layout) in the app theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ThemeFridgeX);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative, so the test depends on the module directory being the working
        // directory. A null or empty listing fails the test at once.
        String[] files = new File("src/main/res/layout").list();
        assertTrue("no layouts found", files != null && files.length > 0);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            String name = file.replaceFirst("\\.xml$", "");
            try {
                // A throwaway FrameLayout serves as parent without attaching, so layout params
                // resolve. A file with no matching R.layout field throws from getField and is
                // listed as well.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + t + " / cause: " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
