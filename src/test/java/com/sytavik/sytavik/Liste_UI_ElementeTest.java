/*
 * Checks the element choices that Liste_UI_Elemente builds for page 1 from a user interface and a
 * scene file, both written by SzenenTest.starte. The UI template gets five buttons spliced in, and
 * the scene uses two of their group addresses. The expected list shows how entries are formed.
 * Scene names on one address are joined. An address without a scene name appears as page name and
 * address. An address that no scene action touches does not appear.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Die Auswahl der Elemente für Szenen (Activity_Szenen_Ausloesung), gebildet aus der gelesenen Oberfläche und den Szenen. */
@RunWith(RobolectricTestRunner.class)
public class Liste_UI_ElementeTest {

    @After
    public void ende() {
        SzenenTest.beende();
    }

    static String knopf(String adresse, String szene) {
        // The scene argument is pasted raw into the tag, so callers pass either an empty string or
        // an attribute that starts with a space.
        return " <Btn_1_6_Bit Line_Pos=\"2\" Column_Pos=\"0\" Text=\"\" GAddr=\"" + adresse + "\" Value=\"1\"" + szene + "/>\n";
    }

    static String aktion(String adresse) {
        return "<Scenes_Actions Scenes_Time=\"0\" Element_Type=\"135\" GAddr=\"" + adresse + "\" Link_No=\"0\" Value=\"1\"/>";
    }

    @Test
    public void szenennamenJeGruppenadresseSonstSeiteUndAdresseNurWennEineSzeneSieNutzt() throws Exception {
        // 1/1/1 appears on three buttons, and two of them carry a scene text. 2/2/2 has no scene
        // text. 1/1/9 is on a button but is missing from the scene actions.
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, knopf("1/1/1", "")
                        + knopf("1/1/1", " Text_Scene=\"Licht\"") + knopf("1/1/1", " Text_Scene=\"Flur\"")
                        + knopf("2/2/2", "") + knopf("1/1/9", "")),
                "sytavik_scene.xml", "<Scenes>\n <Scenes_Data Scenes_Name=\"S\">" + aktion("1/1/1") + aktion("2/2/2") + "</Scenes_Data>\n</Scenes>\n");
        Liste_UI_Elemente liste = new Liste_UI_Elemente(RuntimeEnvironment.getApplication(), 1);
        // "Licht, Flur" merges both scene texts of 1/1/1 into one entry. "Test:2/2/2" is the
        // fallback form for 2/2/2. No entry exists for 1/1/9.
        assertEquals(Arrays.asList("Licht, Flur", "Temp", "Test:2/2/2"), liste.get_Element_String_Liste());
        // A search for 1/1/1 starting at index 0 finds the merged entry at index 0.
        assertEquals(0, liste.get_Index_mit_der_gleichen_Gruppenadresse("1/1/1", 0));
    }
}
