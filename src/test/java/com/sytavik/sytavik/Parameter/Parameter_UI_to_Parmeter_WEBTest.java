/*
 * Checks the JSON that Service_externe_Apps hands to a web server plug-in. The service is created
 * and bound under Robolectric. The plug-in side is a Messenger on its own HandlerThread, which
 * Robolectric returns when the service binds the component named at registration. After
 * registration (109) the service sends the parameters in pieces (111). The test asks for the next
 * piece (110) until the announced length has arrived, then parses the whole text. Only pages
 * marked Page_to_Werbserver and their elements should appear.
 */
package com.sytavik.sytavik.Parameter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.Service_externe_Apps;
import com.sytavik.sytavik.SzenenTest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Die Parameter, die das Web-Server-Plug-in über Service_externe_Apps als JSON in Stücken abholt. */
@RunWith(RobolectricTestRunner.class)
public class Parameter_UI_to_Parmeter_WEBTest {

    /**
     * Started inside the test and quit in ende, so its looper does not outlive the test.
     */
    private HandlerThread plugin;

    @After
    public void ende() {
        if (plugin != null) plugin.quit();
        SzenenTest.beende();
    }

    @Test
    public void jsonHaeltNurDieSeitenFuerDenWebServerUndIhreElemente() throws Exception {
        SzenenTest.starte("sytaVik_UI.xml", "<sytaVik>\n <UI_Param_Gen No_of_Links=\"1\" WEBserver_Port=\"80\"/>\n"
                + " <UI_Page_Parameter Page_Name=\"Web\" Page_no_of_Lines=\"6\" Page_No_of_Columns=\"4\" Page_to_Werbserver=\"true\"/>\n"
                + " <DPT_9 Line_Pos=\"1\" Column_Pos=\"0\" Text=\"Temp\" GAddr=\"3/1/1\"/>\n"
                + " <UI_Page_Parameter Page_Name=\"Lokal\" Page_no_of_Lines=\"6\" Page_No_of_Columns=\"4\"/>\n"
                + " <Btn_1_6_Bit Line_Pos=\"0\" Column_Pos=\"0\" Text=\"Aus\" GAddr=\"1/1/1\" Value=\"0\"/>\n"
                + " <UI_Page_Parameter Page_Name=\"Web2\" Page_no_of_Lines=\"6\" Page_No_of_Columns=\"4\" Page_to_Werbserver=\"true\"/>\n"
                + " <Btn_Toggle Line_Pos=\"0\" Column_Pos=\"0\" Text=\"Licht\" GAddr_Write=\"1/1/1\" Name_On=\"Ein\" Name_Off=\"Aus\"/>\n"
                + "</sytaVik>\n");
        // The APP_Name extra holds the app's own name from resources.
        Intent intent = new Intent().putExtra("APP_Name", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        Service_externe_Apps service = Robolectric.buildService(Service_externe_Apps.class, intent).create().get();
        Messenger dienst = new Messenger(service.onBind(intent));
        BlockingQueue<Message> antworten = new LinkedBlockingQueue<>();
        plugin = new HandlerThread("WebServer");
        plugin.start();
        // The Looper recycles a message after dispatch, so the handler queues a copy.
        Messenger client = new Messenger(new Handler(plugin.getLooper(), m -> antworten.add(Message.obtain(m))));
        // When the service binds com.sytavik.webserver.Dienst, it gets this client's binder, so
        // its replies land in the queue.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.sytavik.webserver", "com.sytavik.webserver.Dienst"), client.getBinder());

        Bundle anmeldung = new Bundle();
        anmeldung.putString("APP_Name", "sytaVik WebServer");
        anmeldung.putString("Service_Name", "com.sytavik.webserver.Dienst");
        anmeldung.putString("APP_Version", "1");
        // Registration names the same Service_Name as the component above, and replyTo gives the
        // service a direct answer path.
        Message m = Message.obtain(null, 109, anmeldung);
        m.replyTo = client;
        dienst.send(m);

        // Stück für Stück abholen (110), bis die angesagte Länge da ist
        StringBuilder json = new StringBuilder();
        int laenge;
        do {
            // Idles the plug-in looper and takes one answer. Anything other than 111 is dropped
            // and yields null, which keeps warte polling; a 111 is returned.
            Message stueck = SzenenTest.warte(() -> {
                shadowOf(plugin.getLooper()).idle();
                Message a = antworten.poll();
                return a == null || a.what == 111 ? a : null;
            });
            Bundle b = (Bundle) stueck.obj;
            json.append(b.getString("all_Parameter"));
            // Each piece carries the total length, so the loop ends once the collected text is
            // that long.
            laenge = b.getInt("all_Parameter_length");
            // A request for the next piece is sent only while text is still missing.
            if (json.length() < laenge) dienst.send(Message.obtain(null, 110));
        } while (json.length() < laenge);

        JsonObject p = JsonParser.parseString(json.toString()).getAsJsonObject();
        JsonArray seiten = p.getAsJsonArray("lWEB_Seiten_Parameter");
        // Web and Web2 are marked for the web server; Lokal is not.
        assertEquals(2, seiten.size());
        assertEquals("Web", seiten.get(0).getAsJsonObject().get("Seitennamen").getAsString());
        // die Nummer ist die Stelle in allen Seiten, damit die Elemente ihre Seite finden
        assertEquals(2, seiten.get(1).getAsJsonObject().get("Seitennummer").getAsInt());
        assertEquals(1, p.getAsJsonArray("lWEB_Element_Messwerte_DPT_9").size());
        assertEquals(1, p.getAsJsonArray("lWEB_Element_Button_Toggle").size());
        // The only Btn_1_6_Bit is on Lokal, so none is exported.
        assertEquals(0, p.getAsJsonArray("lWEB_Element_Button_1_6_Bit").size());
        // ein Port unter 1024 wird 8080
        assertEquals(8080, p.getAsJsonObject("lWEB_Parameter_Allgemein").get("WEB_Server_Port").getAsInt());
    }
}
