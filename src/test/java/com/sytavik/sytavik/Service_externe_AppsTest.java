/*
 * Tests the plug-in service through its Messenger interface under Robolectric. Setup writes a UI
 * with one external-app element, creates the service and wraps its binder in `dienst`. It also
 * starts a handler thread whose Messenger copies every incoming message into `antworten`, and
 * makes Robolectric hand out that same binder when the service binds the plug-in's component.
 * `sende` posts a message with `replyTo` set to that client, and `antwort` drives the loopers
 * until a reply arrives. Teardown stops the thread before shutting down Core.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Der Dienst für Plug-ins: ein Plug-in bindet ihn und spricht über Messenger mit ihm. */
@RunWith(RobolectricTestRunner.class)
public class Service_externe_AppsTest {

    /**
     * Replies land here from the plugin thread. Each one is a copy, because the looper recycles
     * the original message once the handler returns.
     */
    private final BlockingQueue<Message> antworten = new LinkedBlockingQueue<>();
    private HandlerThread plugin;
    private Messenger dienst;
    private Messenger client;
    private Service_externe_Apps service;

    @Before
    public void binde() throws Exception {
        // The element names the plug-in "Wetter_Garten" with group address 4/1/1 and one
        // parameter. The later test expects parameters {"Berlin"} and device "Garten" from it.
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI,
                " <Externes_APP Line_Pos=\"2\" Column_Pos=\"0\" Width=\"2\" Hight=\"1\" Text=\"Wetter\" Name_E_APP=\"Wetter_Garten\""
                        + " GAddr_E_APP_1=\"4/1/1\" Param_E_APP_1=\"Berlin\"/>\n"));
        Intent intent = new Intent().putExtra("APP_Name", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        service = Robolectric.buildService(Service_externe_Apps.class, intent).create().get();
        // The test talks to the service only through this Messenger, exactly as a bound plug-in
        // would.
        dienst = new Messenger(service.onBind(intent));
        plugin = new HandlerThread("Plugin");
        plugin.start();
        // This handler runs on the plugin thread, so replies arrive there and not on the main
        // looper.
        client = new Messenger(new Handler(plugin.getLooper(), m -> antworten.add(Message.obtain(m))));
        // Der Dienst bindet seinerseits den Dienst des Plug-ins.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.example.wetter", "com.example.wetter.Dienst"), client.getBinder());
    }

    @After
    public void ende() {
        plugin.quit();
        SzenenTest.beende();
    }

    @Test
    public void unvollstaendigeZeitOderDatumGehtNichtAufDenBus() {
        // ohne Sekunden bzw. ohne Jahr: kein Telegramm statt 00:00:00 bzw. eines Nulldatums
        assertNull(Service_externe_Apps.createStackMessage(service, 10, "12:30", 0x0801));
        assertNull(Service_externe_Apps.createStackMessage(service, 11, "1.2", 0x0802));
        // For a full time, arg2 packs hours, minutes and seconds into bytes: 12<<16 + 30<<8 + 0 =
        // 786432 + 7680 = 794112.
        assertEquals((12 << 16) + (30 << 8), Service_externe_Apps.createStackMessage(service, 10, "12:30:00", 0x0801).arg2);
    }

    /**
     * `replyTo` is set so the service can answer the test's client.
     */
    private void sende(int what, int arg1, Bundle daten) throws Exception {
        Message m = Message.obtain(null, what, arg1, 0, daten);
        m.replyTo = client;
        dienst.send(m);
    }

    private Message antwort() {
        // Returning null while the queue is empty keeps warte idling. The plugin looper must be
        // idled first, or the handler never moves the message into the queue.
        return SzenenTest.warte(() -> {
            shadowOf(plugin.getLooper()).idle();
            return antworten.poll();
        });
    }

    @Test
    public void nurBekanntesPluginHoltParameterMeldetObjekteUndSchreibtWert() throws Exception {
        // Ein Plug-in, das die Oberfläche nicht nennt, bekommt keine Parameter.
        Bundle fremd = new Bundle();
        fremd.putString("APP_Name", "Unbekannt");
        // An unknown name gets only the replies 133 and then 122, never a 100 carrying parameters.
        sende(102, 0, fremd);
        assertEquals(133, antwort().what);
        assertEquals(122, antwort().what);

        // This is the element created in setup, taken from Core's parsed UI parameters.
        UI_Element_Externes_APP wetter = Application_Main.getInstance().getCore().get_m_Parameter_UI().getParameter_UI_Werte().oL_UI_Element_Externes_APP.get(0);
        Bundle anmeldung = new Bundle();
        anmeldung.putString("APP_Name", "Wetter");
        anmeldung.putString("Package_Name", "com.example.wetter");
        // The package and service names match the component registered in setup.
        anmeldung.putString("Service_Name", "com.example.wetter.Dienst");
        sende(102, 0, anmeldung);

        // For the known plug-in, the first reply is 100 with a Bundle of parameters, element ID
        // and device name; 126 and 122 follow.
        Message parameter = antwort();
        assertEquals(100, parameter.what);
        Bundle p = (Bundle) parameter.obj;
        assertArrayEquals(new String[]{"Berlin"}, p.getStringArray("Parameter"));
        assertEquals(wetter.ID_Info, p.getInt("Element_ID"));
        assertEquals("Garten", p.getString("Geraet"));
        assertEquals(126, antwort().what);
        assertEquals(122, antwort().what);

        // Das Plug-in nennt Name, Typ (DPT 9) und Flags seines Objekts und schreibt dann einen Wert.
        Bundle objekte = new Bundle();
        objekte.putStringArray("Objekt_NAME ", new String[]{"Temperatur"});
        objekte.putIntArray("Objekt_Type", new int[]{9});
        objekte.putIntArray("Objekt_Flag", new int[]{0x1f});
        // arg1 carries the element ID so the service can attach the object description to that
        // element.
        sende(107, wetter.ID_Info, objekte);
        Bundle wert = new Bundle();
        wert.putString("Objekt_Wert_to_sytaVik", "21.5");
        // The write goes out without `replyTo`; the value is checked on the element itself, not
        // through a reply.
        Message schreiben = Message.obtain(null, 101, wetter.ID_Info, 0, wert);
        dienst.send(schreiben);

        List<String> eingang = wetter.list_eingangswert;
        // The input list fills asynchronously, so warte polls until its first entry is the written
        // value.
        assertEquals("21.5", SzenenTest.warte(() -> "21.5".equals(eingang.get(0)) ? eingang.get(0) : null));
        assertEquals("Temperatur", wetter.list_Name_Objekt.get(0));
        assertEquals(Integer.valueOf(9), wetter.list_DPT_Type.get(0));
    }
}
