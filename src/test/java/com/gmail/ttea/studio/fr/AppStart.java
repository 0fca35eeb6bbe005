/*
 * Walks the app's screens under Robolectric, starting from its launcher activity, with native
 * graphics so that drawing produces real pixels. start() builds each activity from the intent in
 * hand, idles the main looper, passes the activity to show(), then polls for the next started
 * activity. show() measures and lays out the window's decor view at display size, prints its texts
 * through the recursive printTexts(), and writes a PNG.
 */
package com.gmail.ttea.studio.fr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: launches the activity that the manifest marks MAIN/LAUNCHER, lets it
 * settle, then prints the visible texts of its window and of each screen it opened, and saves a
 * PNG of each under target/start/. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and then the loop never
        // runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = null;
        while (intent != null) {
            // The intent's component names the class to build, and asSubclass fails with
            // ClassCastException if that class is not an Activity. setup() takes the activity
            // through create, start and resume.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Runs the work posted during startup, so the screen has settled before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
            if (launcher == null) launcher = activity;
            // The first activity is kept as launcher, and its shadow is asked for the next started
            // intent. A null ends the walk.
            intent = shadowOf(launcher).getNextStartedActivity();
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View decor = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // No real window sizes the decor view, so it is measured and laid out at exactly the
        // display's width and height before its texts are read or its pixels drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        System.out.println("== " + name);
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start/" + name + ".png");
        // Creates target/start if needed. An earlier PNG for an activity with the same simple name
        // is overwritten.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== saved " + out.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view, or one with no part inside the visible area, is skipped together with all
        // of its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Buttons and edit fields extend TextView, so their labels and contents print too. Empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
