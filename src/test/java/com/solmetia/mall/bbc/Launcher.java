/*
 * Runs the app under Robolectric as a single JUnit test that can be started from a plain main
 * method. The test starts the app through AppHost and lets it settle. It then prints every text on
 * the main activity's window and renders that window into a 480x800 PNG. main runs this class
 * through JUnitCore, prints any failure traces and turns the outcome into the process exit status.
 */
package com.solmetia.mall.bbc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the Android launcher would: LoadingActivity, then the MainActivity it hands over to.
 * Prints the texts the screen shows and saves a picture of it to target/screen.png.
 * Run: mvn -q test-compile exec:exec@launch (start the server stand-in first for its data).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // Runs only this class's one test; the exit code below is 0 only when it passed.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        MainActivity main = AppHost.launch();
        // Gives the freshly started screens time to settle before they are read, so the printout
        // and picture show what has loaded by then.
        AppHost.idle(3000);
        View screen = main.getWindow().getDecorView();
        System.out.println("== MainActivity");
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        // The decor view is measured and laid out at exactly the bitmap's 480x800 before drawing,
        // so the drawing fills the bitmap whatever size the window had.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the stream throws if there is no
        // target folder there; PNG is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }
}
