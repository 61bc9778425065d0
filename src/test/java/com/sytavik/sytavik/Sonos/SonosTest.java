package com.sytavik.sytavik.Sonos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sytavik.sytavik.SzenenTest;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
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
        SzenenTest.beende();
    }

    @Test
    public void sonosTasteSendetPlayAnDieZone() throws Exception {
        try (ServerSocket zone = new ServerSocket(1400, 1, InetAddress.getByName("127.0.0.1"))) {
            zone.setSoTimeout(10000);
            CompletableFuture<String> befehl = CompletableFuture.supplyAsync(() -> {
                try (Socket s = zone.accept(); InputStream in = s.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return e.toString();
                }
            });
            Intent intent = SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI,
                    " <Btn_Sonos Line_Pos=\"0\" Column_Pos=\"0\" Width=\"2\" Hight=\"1\" Text=\"Musik\" Action=\"Play\" Zone=\"127.0.0.1\"/>\n"));
            Activity main = Robolectric.buildActivity(Activity_Main.class, intent).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ArrayList<View> taste = new ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(taste, "Musik", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, taste.size());
            taste.get(0).performClick();

            String soap = SzenenTest.warte(() -> befehl.getNow(null));
            assertTrue(soap, soap.startsWith("POST /MediaRenderer/AVTransport/Control HTTP/1.1\r\nHost: 127.0.0.1:1400\r\n"));
            assertTrue(soap, soap.contains("SOAPACTION: \"urn:schemas-upnp-org:service:AVTransport:1#Play\"\r\n\r\n"));
            assertTrue(soap, soap.contains("<u:Play xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">\n<InstanceID>0</InstanceID><Speed>1</Speed>\n</u:Play>"));
        }
    }
}
