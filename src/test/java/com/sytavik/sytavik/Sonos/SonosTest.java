package com.sytavik.sytavik.Sonos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.SeekBar;

import com.sytavik.sytavik.SzenenTest;
import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._ActivityMain.Activity_MainTest;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Sonos-Taste der Oberfläche: SOAP-Befehl über TCP an die Zone (Port 1400), die die Oberfläche nennt. */
@RunWith(RobolectricTestRunner.class)
public class SonosTest {

    @After
    public void ende() {
        // Shuts down Core so its threads don't run on into later tests.
        SzenenTest.beende();
    }

    /** Nimmt die erste Verbindung des Lautsprechers (127.0.0.1:1400) an und liefert, was gesendet wurde. */
    private static CompletableFuture<String> ersterBefehl(ServerSocket zone) {
        // readAllBytes returns only once the sender closes the connection. Any failure, including
        // the accept timeout, comes back as text, so the assertion message shows it.
        return CompletableFuture.supplyAsync(() -> {
            try (Socket s = zone.accept(); InputStream in = s.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return e.toString();
            }
        });
    }

    private static Activity oberflaeche(String element) throws Exception {
        // This writes the UI file and returns the intent for the first screen.
        Intent intent = SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, element));
        Activity main = Robolectric.buildActivity(Activity_Main.class, intent).setup().visible().get();
        // Advancing the main looper by one second lets posted layout and start-up tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void sonosTasteSendetPlayAnDieZone() throws Exception {
        // The socket is bound to loopback only, with a backlog of 1, because a single connection
        // is expected.
        try (ServerSocket zone = new ServerSocket(1400, 1, InetAddress.getByName("127.0.0.1"))) {
            // If no request ever arrives, accept gives up after 10 s and the future completes with
            // the exception text.
            zone.setSoTimeout(10000);
            // Accepting starts before the UI exists, so the request cannot arrive before anyone is
            // listening.
            CompletableFuture<String> befehl = ersterBefehl(zone);
            Activity main = oberflaeche(" <Btn_Sonos Line_Pos=\"0\" Column_Pos=\"0\" Width=\"2\" Hight=\"1\" Text=\"Musik\" Action=\"Play\" Zone=\"127.0.0.1\"/>\n");
            // die Taste der Seite, ob schon sichtbar oder noch unter der Seite des Verbindungsstatus (Bus im Aufbau)
            Button taste = Activity_MainTest.finde(main.getWindow().getDecorView(), Button.class);
            assertEquals("Musik", taste.getText().toString());
            taste.performClick();

            // getNow(null) returns null until the connection has been read, so warte keeps driving
            // the loopers.
            String soap = SzenenTest.warte(() -> befehl.getNow(null));
            // The request line and the Host header must open the request, in this order.
            assertTrue(soap, soap.startsWith("POST /MediaRenderer/AVTransport/Control HTTP/1.1\r\nHost: 127.0.0.1:1400\r\n"));
            assertTrue(soap, soap.contains("SOAPACTION: \"urn:schemas-upnp-org:service:AVTransport:1#Play\"\r\n\r\n"));
            assertTrue(soap, soap.contains("<u:Play xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">\n<InstanceID>0</InstanceID><Speed>1</Speed>\n</u:Play>"));
        }
    }

    @Test
    public void lautstaerkeSchiebereglerSetztDieLautstaerkeDerZone() throws Exception {
        try (ServerSocket zone = new ServerSocket(1400, 1, InetAddress.getByName("127.0.0.1"))) {
            zone.setSoTimeout(10000);
            CompletableFuture<String> befehl = ersterBefehl(zone);
            Activity main = oberflaeche(" <Slider_Sonos Line_Pos=\"0\" Column_Pos=\"0\" Width=\"4\" Hight=\"1\" Text=\"Laut\" Action=\"SetVolume\" Zone=\"127.0.0.1\"/>\n");
            // The slider may appear only after start-up has run, so it is searched for repeatedly.
            SeekBar laut = SzenenTest.warte(() -> Activity_MainTest.finde(main.getWindow().getDecorView(), SeekBar.class));
            // Der Benutzer tippt auf die Mitte des Reglers.
            long t = SystemClock.uptimeMillis();
            // A tap at the centre sets progress to roughly half. The test only checks that
            // progress is positive and reuses the actual value in the expected body.
            float x = laut.getWidth() / 2f, y = laut.getHeight() / 2f;
            laut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // A down and an up at the same point 50 ms apart form a tap, not a drag.
            laut.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

            String soap = SzenenTest.warte(() -> befehl.getNow(null));
            String volumen = "<DesiredVolume>" + laut.getProgress() + "</DesiredVolume>";
            assertTrue(soap, laut.getProgress() > 0);
            assertTrue(soap, soap.startsWith("POST /MediaRenderer/RenderingControl/Control HTTP/1.1\r\nHost: 127.0.0.1:1400\r\n"));
            assertTrue(soap, soap.contains("SOAPACTION: \"urn:schemas-upnp-org:service:RenderingControl:1#SetVolume\"\r\n\r\n"));
            assertTrue(soap, soap.contains("<InstanceID>0</InstanceID><Channel>Master</Channel>" + volumen));
            // Content-Length nennt genau die Länge des Körpers nach der Leerzeile.
            String koerper = soap.substring(soap.indexOf("\r\n\r\n") + 4);
            assertTrue(soap, soap.contains("Content-Length: " + koerper.getBytes(StandardCharsets.UTF_8).length + "\r\n"));
        }
    }
}
