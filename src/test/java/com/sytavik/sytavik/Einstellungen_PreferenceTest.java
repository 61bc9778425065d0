/*
 * Tests that the KNX connection chosen in Activity_IP_Communication gets back into the settings
 * and into Core. The first test clicks the communication preference, takes the JSON-encoded
 * KNX_Connectin_for_Preffernz from the started intent, adds an interface and returns it as the
 * activity result. It then checks Core's parameters and the stored sytavik_com.xml. The second
 * test drives Activity_IP_Communication directly and checks which interface it returns after a
 * rejected free input.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.google.gson.Gson;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.IP_Kommunikation.List_IP_Interfaces;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_KNX;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_USB;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Einstellungen: die KNX-Verbindung wird im Verbindungsbildschirm gewählt und übernommen. */
@RunWith(RobolectricTestRunner.class)
public class Einstellungen_PreferenceTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }

    @Test
    public void gewaehlteKnxSchnittstelleWirdGespeichert() throws Exception {
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""));
        FragmentActivity einstellungen = Robolectric.buildActivity(Activity_Einstellungen.class).setup().get();
        // The preference fragment sits in the container R.id.content of the settings activity.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) einstellungen.getSupportFragmentManager().findFragmentById(R.id.content);
        fragment.findPreference(einstellungen.getString(R.string.key_einstellung_Button_KNX_Communikation)).performClick();

        // The click must start the connection screen for a result. The JSON under KEY_IP_INTERFACE
        // is the current selection, which the test edits instead of building a new one.
        Intent verbindung = shadowOf((Activity) einstellungen).getNextStartedActivityForResult().intent;
        assertEquals(Activity_IP_Communication.class.getName(), verbindung.getComponent().getClassName());
        Parameter_KNX.KNX_Connectin_for_Preffernz auswahl = new Gson().fromJson(
                verbindung.getStringExtra(Activity_IP_Communication.KEY_IP_INTERFACE), Parameter_KNX.KNX_Connectin_for_Preffernz.class);

        // Der Benutzer trägt die Schnittstelle dieses Rechners ein (knxd auf 127.0.0.1).
        IP_Interface knxd = new IP_Interface();
        knxd.name = "knxd";
        knxd.IP_Adresse = "127.0.0.1";
        List_IP_Interfaces liste = new List_IP_Interfaces();
        liste.IP_Interfaces = new ArrayList<>();
        liste.IP_Interfaces.add(knxd);
        ArrayList<List_IP_Interfaces> verbindungen = new ArrayList<>();
        verbindungen.add(liste);
        auswahl.setListVerbinungen(verbindungen);
        // Delivers the edited selection as if the connection screen had finished with RESULT_OK
        // for the same intent the activity started.
        shadowOf((Activity) einstellungen).receiveResult(verbindung, Activity.RESULT_OK,
                new Intent().putExtra(Activity_IP_Communication.KEY_IP_INTERFACE, new Gson().toJson(auswahl)));
        // The result is handled on the main looper. Idling it first lets the settings code pass on
        // the new connection before Core's looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Core liest die gespeicherte Verbindung neu (429), ehe es wieder wartet
        shadowOf(Application_Main.getInstance().getCore().getLooper()).idle();

        // Core must now hold the new interface, not just the preference file.
        assertEquals("127.0.0.1", Application_Main.getInstance().getCore().getParameterKNX().m_knx_Connectin_for_Preffernz.getIP_Interface().IP_Adresse);
        String com = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sytavik_com.xml").toPath()), StandardCharsets.UTF_8);
        // Name and address must appear as attributes of the same element in the stored file.
        assertTrue(com, com.contains("Name=\"knxd\" IP_Adress=\"127.0.0.1\""));
    }

    @Test
    public void nachFalschemPortWirdDieGewaehlteSchnittstelleZurueckgegeben() {
        IP_Interface eins = new IP_Interface();
        eins.name = "eins";
        IP_Interface zwei = new IP_Interface();
        zwei.name = "zwei";
        List_IP_Interfaces liste = new List_IP_Interfaces();
        liste.IP_Interfaces = new ArrayList<>(Arrays.asList(eins, zwei));
        // The extra carries one list with "eins" and "zwei" and an empty USB parameter, in the
        // same JSON form the settings screen sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_IP_Communication.class).putExtra(Activity_IP_Communication.KEY_IP_INTERFACE,
                new Gson().toJson(new Parameter_KNX.KNX_Connectin_for_Preffernz(new ArrayList<>(Arrays.asList(liste)), new Parameter_USB())));
        Activity com = Robolectric.buildActivity(Activity_IP_Communication.class, intent).setup().get();

        // Freie Eingabe mit einem Port, der keine Zahl ist: abgelehnt, der Benutzer schließt den Dialog.
        com.findViewById(R.id.buttonFreieEingabe).performClick();
        AlertDialog frei = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) frei.findViewById(R.id.editTextPort)).setText("x");
        // Port "x" is not a number, so the input is rejected; dismiss then closes the dialog as a
        // user would.
        frei.findViewById(R.id.btnInputOk).performClick();
        frei.dismiss();
        // Dann wählt er die zweite Schnittstelle der Liste (Zeile 3 nach USB und Routing).
        ((RadioButton) ((RadioGroup) com.findViewById(R.id.radio_spalte_1)).getChildAt(3)).setChecked(true);
        com.findViewById(R.id.ip_com_ok).performClick();

        Parameter_KNX.KNX_Connectin_for_Preffernz auswahl = new Gson().fromJson(
                shadowOf(com).getResultIntent().getStringExtra(Activity_IP_Communication.KEY_IP_INTERFACE), Parameter_KNX.KNX_Connectin_for_Preffernz.class);
        // The rejected free input must not replace the chosen list entry.
        assertEquals("zwei", auswahl.getIP_Interface().name);
    }
}
