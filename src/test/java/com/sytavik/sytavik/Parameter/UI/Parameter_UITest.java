/*
 * Checks how Parameter_UI reads the app's XML files from the files directory. Each test writes a
 * file and then calls the matching read method on a new Parameter_UI, built with the application
 * and a null second argument. Some tests also save and read again through gesichert. The cases are
 * styles and colour names, pages and unknown tags, error toasts, sub-pages, moving the time file
 * into the scene file with backups, pictogram value ranges, and what survives a save of scenes and
 * e-mails.
 */
package com.sytavik.sytavik.Parameter.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Pictogram;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Die Oberfläche sytaVik_UI.xml, wie Core sie mit Parameter_UI.lese_Parameter_UI aus den Dateien der App liest. */
@RunWith(RobolectricTestRunner.class)
public class Parameter_UITest {

    /**
     * Two styles with one colour named Text each. Each Color follows its Style, and the expected
     * colours show that it belongs to that style.
     */
    static final String STILE = " <UI_Styles><Style Name=\"Hell\"/><Color Name=\"Text\" Color=\"#ff000000\"/>"
            + "<Style Name=\"Dunkel\"/><Color Name=\"Text\" Color=\"#ffeeeeee\"/></UI_Styles>\n";

    /** Legt sytaVik_UI.xml ab und liest sie wie Core.lese_Parameter. */
    static Parameter_UI lese(String inhalt) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Always written under the same name, so a later call replaces the file of an earlier one.
        Files.write(new File(app.getFilesDir(), "sytaVik_UI.xml").toPath(), inhalt.getBytes(StandardCharsets.UTF_8));
        Parameter_UI p = new Parameter_UI(app, null);
        p.lese_Parameter_UI();
        return p;
    }

    static String seite(String name, String rest) {
        // Every page has 6 lines and 4 columns. rest is pasted raw and must start with a space
        // when it is not empty.
        return " <UI_Page_Parameter Page_Name=\"" + name + "\" Page_no_of_Lines=\"6\" Page_No_of_Columns=\"4\"" + rest + "/>\n";
    }

    static String knopf(String text, String rest) {
        return " <Btn_1_6_Bit Line_Pos=\"0\" Column_Pos=\"0\" Text=\"" + text + "\" GAddr=\"1/1/1\" Value=\"1\"" + rest + "/>\n";
    }

    @Test
    public void stileSeitenUndElementeUnbekanntesWirdUebersprungen() throws Exception {
        Parameter_UI p = lese("<sytaVik>\n <UI_Param_Gen No_of_Links=\"1\" Init_Style=\"Dunkel\"/>\n" + STILE
                + seite("Eins", "") + knopf("Hell", " Text_Color=\"Text\" Color_Background=\"#ff112233\"")
                + " <Twist_DPT5 Line_Pos=\"1\" Column_Pos=\"0\" Text_Color=\"Text\" GAddr_Write=\"1/2/1\"/>\n"
                + " <Unbekannt Foo=\"bar\"/>\n"
                + seite("Zwei", "") + knopf("Fremd", " Text_Color=\"Blau\"")
                + " <DPT_9 Line_Pos=\"1\" Column_Pos=\"0\" Text=\"Temp\" GAddr=\"3/1/1\"/>\n</sytaVik>\n");
        Parameter_UI_Wert w = p.getParameter_UI_Werte();
        assertEquals(2, w.oL_UI_Seiten_Parameter.size());
        assertEquals(2, w.oL_UI_Element_Button_1_6_Bit.size());
        UI_Element_Allgemein hell = w.oL_UI_Element_Button_1_6_Bit.get(0).Allgemein;
        // Init_Style wählt den zweiten Stil, sein Farbname gilt
        assertEquals(0xffeeeeee, hell.farbeText);
        // A literal #AARRGGBB background is taken as is, without going through a style.
        assertEquals(0xff112233, hell.farbeHintergrund);
        assertEquals(0, hell.Seite);
        assertEquals(0xffeeeeee, w.oL_UI_Element_Twist_DPT5.get(0).Allgemein.farbeText);
        UI_Element_Allgemein fremd = w.oL_UI_Element_Button_1_6_Bit.get(1).Allgemein;
        // ein Farbname, den der Stil nicht kennt, ist keine Farbe; das Lesen geht weiter
        assertEquals(Integer.MAX_VALUE, fremd.farbeText);
        // Elements take the index of the last page before them: Fremd follows Zwei, so it is on
        // page 1. The unknown tag in between did not stop reading.
        assertEquals(1, fremd.Seite);
        assertEquals(1, w.oL_UI_Element_Messwerte_DPT_9.size());
        // 3/1/1 as an integer: 3*2048+1*256+1 = 6401.
        assertEquals(3 * 2048 + 256 + 1, w.oL_UI_Element_Messwerte_DPT_9.get(0).getGroupAdress());
    }

    @Test
    public void falscherWahrheitswertBrichtAbFalscheGruppenadresseNicht() throws Exception {
        Parameter_UI p = lese("<sytaVik>\n" + seite("Eins", "") + knopf("Gut", "")
                + " <Btn_1_6_Bit Text=\"Adresse\" GAddr=\"x/1/1\" Value=\"1\"/>\n"
                + knopf("Schlecht", " Update_Cyclic=\"ja\"") + knopf("Danach", "") + "</sytaVik>\n");
        // The toast names the tag and the reason. Only the bad boolean leads to this message.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Tag= Btn_1_6_Bit"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("boolean ist nicht false oder true"));
        Parameter_UI_Wert w = p.getParameter_UI_Werte();
        // Gut and the button with the bad address were kept. Schlecht and Danach are missing, so
        // reading stopped at the bad boolean.
        assertEquals(2, w.oL_UI_Element_Button_1_6_Bit.size());
        UI_Element_Button_1_6_Bit adresse = w.oL_UI_Element_Button_1_6_Bit.get(1);
        // An address that cannot be parsed is stored as Integer.MAX_VALUE, and the element is
        // still listed.
        assertEquals(Integer.MAX_VALUE, adresse.getGroupAdress());
    }

    @Test
    public void stileEinerFrueherenDateiGeltenNichtWeiter() throws Exception {
        lese("<sytaVik>\n <UI_Param_Gen Init_Style=\"Dunkel\"/>\n" + STILE + seite("Eins", "") + knopf("A", " Text_Color=\"Text\"") + "</sytaVik>\n");
        // eine neue Oberfläche ohne Stile (z. B. nach einem Download) liest Core mit einem neuen Parameter_UI
        Parameter_UI p = lese("<sytaVik>\n <UI_Param_Gen Init_Style=\"Dunkel\"/>\n" + seite("Eins", "") + knopf("A", " Text_Color=\"Text\"") + "</sytaVik>\n");
        // The second file has no UI_Styles, so Text is unknown and yields Integer.MAX_VALUE.
        // Nothing is left over from the first read.
        assertEquals(Integer.MAX_VALUE, p.getParameter_UI_Werte().oL_UI_Element_Button_1_6_Bit.get(0).Allgemein.farbeText);
    }

    @Test
    public void unterseiteAufSichSelbstOderOhneSeiteWirdNichtKopiert() throws Exception {
        Parameter_UI p = lese("<sytaVik>\n" + seite("Eins", "")
                + " <Sub_Page Line_Pos=\"2\" Column_Pos=\"1\" Width=\"3\" Hight=\"3\" Site_Number=\"Eins\"/>\n"
                + " <Sub_Page Line_Pos=\"2\" Column_Pos=\"1\" Width=\"3\" Hight=\"3\" Site_Number=\"Fehlt\"/>\n"
                + knopf("A", "") + "</sytaVik>\n");
        // The sub-page pointing at its own page Eins raises this toast. The one pointing at the
        // missing page Fehlt raises no later toast.
        assertEquals("Recursive Subpage site: Eins", ShadowToast.getTextOfLatestToast());
        Parameter_UI_Wert w = p.getParameter_UI_Werte();
        assertEquals(1, w.oL_UI_Element_Button_1_6_Bit.size());
        // Both sub-page elements are listed, but neither copied content: there is still only one
        // button, and Eins is not marked as a sub-page.
        assertEquals(2, w.oL_UI_Element_Sub_Page.size());
        assertFalse(w.oL_UI_Seiten_Parameter.get(0).is_Unterseite);
    }

    @Test
    public void zeitdateiWirdZuSzenenGesichertUndUnterDemSelbenNamenGelesen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getFilesDir();
        String alt = "<Scenes>\n <Scenes_Data Scenes_Name=\"Licht\"><Scenes_Actions Scenes_Time=\"0\" Element_Type=\"135\" GAddr=\"1/1/1\" Link_No=\"0\" Value=\"1\"/></Scenes_Data>\n</Scenes>\n";
        Files.write(new File(dir, "sytavik_scene.xml").toPath(), alt.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "sytavik_time.xml").toPath(),
                "<Times>\n <Time_Data Time_Name=\"Abend\" Scene=\"Licht\" Hour=\"21\" Minute=\"15\" Monday=\"true\"/>\n</Times>\n".getBytes(StandardCharsets.UTF_8));

        // Reading the scenes with a time file present merges the times into the scene file, moves
        // the time file away and makes the backups.
        new Parameter_UI(app, null).lese_Parameter_Szene(false);

        // die Zeitdatei ist in Backup/ verschoben, die alte Szenendatei bleibt als _backup, eine Kopie liegt in Documents/Backup
        assertFalse(new File(dir, "sytavik_time.xml").exists());
        assertTrue(new File(dir, "Backup/sytavik_time.xml").exists());
        assertEquals(alt, new String(Files.readAllBytes(new File(dir, "sytavik_scene_backup.xml").toPath()), StandardCharsets.UTF_8));
        File kopie = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Backup/sytavik_scene.xml");
        assertEquals(new String(Files.readAllBytes(new File(dir, "sytavik_scene.xml").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(kopie.toPath()), StandardCharsets.UTF_8));

        Parameter_UI gelesen = new Parameter_UI(app, null);
        // A second reader sees only the rewritten scene file, because the time file is gone.
        gelesen.lese_Parameter_Szene(false);
        Parameter_Szenen_Wert w = gelesen.m_Parameter_Szenen_Werte;
        List<String> namen = new ArrayList<>();
        for (UI_Element_Szenen sz : w.Element_Szenen) namen.add(sz.Szenen_Namen);
        // The file's scene comes first, followed by the two named scenes that the reader adds.
        assertEquals(List.of("Licht", "Start Scene", "Power off Scene"), namen);
        assertEquals(1, w.Element_Szenen.get(0).Szenen_Aktion.size());
        assertEquals(1, w.parameter_Zeit_Wert.Element_Zeit.size());
        assertEquals("Abend", w.parameter_Zeit_Wert.Element_Zeit.get(0).Zeit_Namen);
        assertEquals(21, w.parameter_Zeit_Wert.Element_Zeit.get(0).Stunde);
    }

    static int bereich(UI_Element_Pictogram bild, double wert) {
        bild.set_Value(wert);
        // Sets the value first, because getArea works on the element's stored value.
        return UI_Element_Pictogram.getArea(bild);
    }

    @Test
    public void piktogrammNimmtNullUndHaeltStrengeGrenzen() throws Exception {
        String bild = " <Pictogram Line_Pos=\"0\" Column_Pos=\"0\" GAddr=\"1/1/1\" Condition1=\"%s\" MinValue1=\"10\" Condition2=\"%s\" MinValue2=\"10\"/>\n";
        // The three pictograms share limit 10 and differ only in their pair of conditions. The
        // inline comments below give each pair's meaning.
        List<UI_Element_Pictogram> b = lese("<sytaVik>\n" + seite("Eins", "") + String.format(bild, 1, 2)
                + String.format(bild, 0, 3) + String.format(bild, 2, 1) + "</sytaVik>\n").getParameter_UI_Werte().oL_UI_Element_Pictogram;
        // <=10 | >10
        assertEquals(0, bereich(b.get(0), 0));
        // 0 and the limit 10 both fall in the first, non-strict area.
        assertEquals(0, bereich(b.get(0), 10));
        assertEquals(1, bereich(b.get(0), 11));
        // <10 | >=10 und >10 | <=10: die 10 gehört nicht zum strengen Bereich
        assertEquals(1, bereich(b.get(1), 10));
        assertEquals(1, bereich(b.get(2), 10));
    }

    /** Legt die Datei ab, liest sie mit lese, sichert sie mit sichere und liest sie neu. */
    static Parameter_UI gesichert(String datei, String inhalt, Consumer<Parameter_UI> lese, Consumer<Parameter_UI> sichere) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), datei).toPath(), inhalt.getBytes(StandardCharsets.UTF_8));
        Parameter_UI p = new Parameter_UI(app, null);
        lese.accept(p);
        sichere.accept(p);
        // A fresh reader sees only what the save wrote to disk, not state left in the first
        // object.
        Parameter_UI neu = new Parameter_UI(app, null);
        lese.accept(neu);
        return neu;
    }

    @Test
    public void zufallszeitDerSzeneBleibtBeimSichern() throws Exception {
        Parameter_UI p = gesichert("sytavik_scene.xml", "<Scenes>\n <Scenes_Data Scenes_Name=\"Licht\" Scenes_Random=\"5\"/>\n</Scenes>\n",
                x -> x.lese_Parameter_Szene(false), Parameter_UI::Sichere_Parameter_Szene);
        // Scenes_Random 5 in the file comes back as 5000 after saving and reading again.
        assertEquals(5000, p.m_Parameter_Szenen_Werte.Element_Szenen.get(0).maxZufallszeit);
    }

    @Test
    public void eMailOhnePasswortUndAdresseWirdGesichert() throws Exception {
        Parameter_UI p = gesichert("sytavik_e_mail.xml", "<EMail>\n <EMail_Data EMail_Name=\"Fenster\" EMail_User=\"panel@haus.test\"/>\n</EMail>\n",
                Parameter_UI::lese_Parameter_E_Mail, Parameter_UI::Sichere_Parameter_E_Mail);
        List<UI_Element_E_Mail> mails = p.m_Parameter_E_Mail_Werte.Element_E_Mail;
        // The entry survives the save even though the file gave no password or e-mail address.
        assertEquals(1, mails.size());
        assertEquals("Fenster", mails.get(0).Name);
        // ohne GAddr bleibt die Mail ohne Gruppenadresse
        assertEquals("", mails.get(0).Ausloesung.Gruppenadresse);
    }
}
