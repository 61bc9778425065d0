package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Ohne Oberfläche: mit den "Weiter"-Knöpfen der Einführung zur Seite 4, die eine Musteroberfläche auspackt; Core lädt sie und öffnet Activity_Main. */
@RunWith(RobolectricTestRunner.class)
public class Activity_keine_ParametrierungTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }

    @Test
    public void musteroberflaecheWirdAusgepacktUndGezeigt() throws Exception {
        // Wie auf dem Gerät liegen die öffentlichen Ordner im Wurzelverzeichnis des externen Speichers (Robolectric trennt beide).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Intent intent = StartTest.starte(false);
        Activity keine = Robolectric.buildActivity(Activity_keine_Parametrierung.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Wie ein Benutzer: jede Seite mit ihrem eigenen "Weiter" bis zur Seite 4 mit den Musteroberflächen. Auf den
        // Seiten 2 und 3 kreisen die Bilder ohne Ende (Robolectrics Bildtakt stellt die Uhr selbst vor), daher erst hier warten.
        int[] weiter = {R.id.Button12, R.id.Button22, R.id.Button32};
        for (int i = 0; i < weiter.length; i++) {
            assertTrue(keine.findViewById(weiter[i]).performClick());
            assertEquals(i + 1, ((ViewPager) keine.findViewById(R.id.view_pager1)).getCurrentItem());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View muster = keine.findViewById(R.id.image_musteroberflaeche_1);
        assertNotNull(muster);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(muster.performClick());

        Intent naechste = SzenenTest.warte(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Activity_Main.class.getName(), naechste.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(Activity_Main.class, naechste).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> temperatur = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(temperatur, "Temperatur", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, temperatur.size());
    }
}
