/*
 * Starts the app with the sample UI, lays out its first screen at a fixed size and saves it as a
 * PNG file.
 */
package com.sytavik.sytavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Startet die App mit src/test/resources/sytaVik_UI.xml und legt den ersten Bildschirm als target/start.png ab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartShot {
    @Test
    public void ersterBildschirm() throws Exception {
        // starte(true) copies the sample UI file before launching.
        Activity a = Robolectric.buildActivity(Activity_Main.class, StartTest.starte(true)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = a.getWindow().getDecorView();
        // 822 × 1462 px is 411 × 731 dp at xhdpi (factor 2), matching the configured qualifiers.
        v.measure(View.MeasureSpec.makeMeasureSpec(822, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1462, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 822, 1462);
        Bitmap b = Bitmap.createBitmap(822, 1462, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // This class has no @After, so Core is shut down here explicitly.
        new StartTest().beende();
    }
}
