/*
 * Loads the UI layout, scene and e-mail parameters from XML streams, and writes the scene and
 * e-mail parameters back to XML. For reading, lese_Parameter builds a pull parser and hands it to
 * one of three Prase_Methode implementations. Each one calls a private analysis method on the
 * owning instance, which fills the matching value holder. After the UI is parsed, a style is
 * chosen and pushed into the general parameters, every page and every element list.
 * lese_Parameter_UI then flags sub pages that call themselves and copies each referenced sub
 * page's elements onto the calling page with shifted positions. Reading the UI and fetching the UI
 * values both lock Application_Main.lockObject.
 */
package com.sytavik.sytavik.Parameter.UI;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Xml;
import android.widget.Toast;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Styles;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Sub_Page;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

// hat alle Seiten, Elemente usw.
// Zuständig für einlesen und sichern
public class Parameter_UI {
    /**
     * Used for the error toasts and for opening, renaming and creating the parameter files.
     */
    Context m_Context;

    /**
     * Created once in the constructor and never replaced. lese_Parameter_UI fills it and
     * getParameter_UI_Werte hands out this same reference.
     */
    private final Parameter_UI_Wert m_Parameter_UI_Werte;
    public Parameter_E_Mail_Wert m_Parameter_E_Mail_Werte;
    public Parameter_Szenen_Wert m_Parameter_Szenen_Werte;

    public Parameter_UI(Context context,Handler handler)
    {

        //Wichtig: reset vor new Parameter_UI_Wert
        Allgemeine_Routienen.resetID(); // IDs beim neu anlegen zurücksetzen
        // Only the UI value holder receives the handler and the context; the e-mail and scene
        // holders are built without arguments.
        m_Parameter_UI_Werte=new Parameter_UI_Wert(handler,context);
        m_Parameter_E_Mail_Werte=new Parameter_E_Mail_Wert();
        m_Parameter_Szenen_Werte=new Parameter_Szenen_Wert();
        // The context is stored after the three holders are built, so nothing in their
        // constructors can reach it through this instance.
        m_Context=context;

    }


    // lesen der Parameter aus den Files


    // hat den syntaxbaum zum analysieren
    public interface Prase_Methode {
        /**
         * Returning false makes lese_Parameter report failure. The shown implementations catch
         * their own exceptions and turn them into false.
         */
        boolean parse(XmlPullParser parser);
    }

    /**
     * Inner, non-static class, so it can only be created from an existing Parameter_UI and parses
     * into that instance's holders through Parameter_UI.this.
     */
    public class Pars_UI implements Prase_Methode {
        @Override
        public boolean parse(XmlPullParser parser) {
            return parseUIParameters(Parameter_UI.this, parser);
        }
    }
    public class Pars_Szene implements Prase_Methode {
        @Override
        public boolean parse(XmlPullParser parser) {
            return parseSceneParameters(Parameter_UI.this, parser);
        }
    }
    public class Pars_E_Mail implements Prase_Methode {
        @Override
        public boolean parse(XmlPullParser parser) {
            return parseEMailParameters(Parameter_UI.this, parser);
        }
    }


    // Funktion, die in Pars_UI aufgerufen wird
    public static boolean parseUIParameters(Parameter_UI instance, XmlPullParser parser) {
        return instance.analysieren_Syntaxbaum_Parameter_UI(parser);
    }

    // Funktion, die in Pars_Szene aufgerufen wird
    public static boolean parseSceneParameters(Parameter_UI instance, XmlPullParser parser) {
        return instance.analysieren_Syntaxbaum_Parameter_Szene(parser);
    }

    // Funktion, die in Pars_E_Mail aufgerufen wird
    public static boolean parseEMailParameters(Parameter_UI instance, XmlPullParser parser) {
        return instance.analysieren_Syntaxbaum_Parameter_E_Mail(parser);
    }

    // lese die Parmeter aus dem XML File
    public static boolean lese_Parameter( Prase_Methode o_Prase_Methode ,InputStream in)
    {
        // A null stream, for example a missing optional file, returns false without logging, which
        // lets callers decide whether that counts as an error.
        if (in != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlParser = factory.newPullParser();
                // Namespaces werden nicht verarbeitet
                xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // With a null encoding the pull parser works out the character encoding from the
                // stream itself.
                xmlParser.setInput(in, null );


                // When the parse step fails, the stream is still closed before false is returned;
                // a successful parse closes it at the next close call.
                if (!o_Prase_Methode.parse(xmlParser)) {
                    in.close();
                    return false;
                }

                in.close();
            } catch (XmlPullParserException e) {
                Application_Main.Logger.error("lese_Parameter: Error {} Beim anlaysieren der Datei Fehler  {}", Allgemeine_Konstanten.Fehler.f1231, e.toString());
                return false;
            } catch (IOException e) {
                Application_Main.Logger.error("lese_Parameter: Error {} Fehler bei eroeffnen der Datei {}", Allgemeine_Konstanten.Fehler.f1232, e.toString());
                return false;
            }
            return true;
        } else
            return false;
    }

    // liest die UI Parameter und setzt den Style aus initStyle
    private boolean analysieren_Syntaxbaum_Parameter_UI(XmlPullParser parser) {
        try {
            // parseXML fills the value holder, including the static style table read below; after
            // that the background and overlay folder check runs.
            m_Parameter_UI_Werte.parseXML(parser);

            UI_Color.checkAndMakeDirOverlaysBackgroundStyle();

            // The style array is filled from the start, so the first null slot ends the search.
            // For example, if initStyle is "Dark" and styles[2] has that name, setStyle(2) runs.
            // With no match, style 0 is used.
            for (int i = 0; i < Parameter_UI_Wert.o_UI_Parameter_Styles.styles.length; i++) {
                if (Parameter_UI_Wert.o_UI_Parameter_Styles.styles[i] == null) {
                    // leeres Objekt: Ende der Styles
                    break;
                }
                if (Parameter_UI_Wert.o_UI_Parameter_Styles.styles[i].styleName.equals(m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.initStyle)) {
                    setStyle(i); // setzen aktuellenStyle und im Allgemeine Parameter das Style setzen
                    return true;
                }
            }
            setStyle(0); // setzen aktuellenStyle und im Allgemeine Parameter das Style setzen

            return true;
        } catch (Exception e) {
            String msg = e.toString();
            Application_Main.Logger.error(msg);
            Toast.makeText(m_Context, msg, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // Liest die Szene aus dem XML
    private boolean analysieren_Syntaxbaum_Parameter_Szene(XmlPullParser parser) {
        try {
            m_Parameter_Szenen_Werte.parseXML(parser);

            return true;
        } catch (Exception e) {
            String msg = e.toString();
            Application_Main.Logger.error(msg);
            Toast.makeText(m_Context, msg, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // Liest die E_Mail Parameter aus dem XML
    private boolean analysieren_Syntaxbaum_Parameter_E_Mail(XmlPullParser parser) {
        try {
            m_Parameter_E_Mail_Werte.parseXML(parser);

            return true;
        } catch (Exception e) {
            String msg = e.toString();
            Application_Main.Logger.error(msg);
            Toast.makeText(m_Context, msg, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // lesen der Parameter UI
    public void lese_Parameter_UI() {
        // Parsing and the whole sub page expansion run under the same lock that
        // getParameter_UI_Werte takes, so that getter cannot hand out the holder while lists are
        // being copied.
        synchronized (Application_Main.lockObject)
        {
            if (lese_Parameter(new Pars_UI(), Files_sytaVik.Metoden.getInputStream_sytavik_ui(m_Context))) {
//kopieren Unterseiten und die Fehlerpruefung machen
                try {

                    // prüfen, ob eine Unterseite auf ihrer eigenen Seite aufgerufen wird (rekulsiv)
                    for (UI_Element_Sub_Page o : m_Parameter_UI_Werte.oL_UI_Element_Sub_Page) {
                        // o.Allgemein.Seite is the index of the page that holds the sub page
                        // element. If that page's name equals the target name, the sub page calls
                        // itself. Example: page 3 "Licht" contains a sub page element pointing to
                        // "Licht".
                        if (o.seitenName.equals(m_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o.Allgemein.Seite).seitennamen)) {
                            // es wurde die gleiche Subseite aufgerufen
                            Application_Main.Logger.error("lese_Parameter: Error {} Fehler in Unterseite wird die gleiche Unterseite aufgerufen (rekulsiv) Seite {}", Allgemeine_Konstanten.Fehler.f938, o.seitenName);

                            Toast.makeText(m_Context, "Recursive Subpage site: " + o.seitenName, Toast.LENGTH_LONG).show();
                            // Every sub page element with the same target is flagged, not just the
                            // self-calling one, so the copy loop below skips that target entirely.
                            for (UI_Element_Sub_Page p : m_Parameter_UI_Werte.oL_UI_Element_Sub_Page) {
                                if (p.seitenName.equals(o.seitenName))
                                    p.setRekulsiv(true);
                            }

                        }
                    }

                    // nur die Unterseiten vor dem Kopieren durchgehen
                    ArrayList<UI_Element_Sub_Page> subPages = m_Parameter_UI_Werte.oL_UI_Element_Sub_Page;
                    // The count is fixed before the loop, so entries appended to this list during
                    // copying are not visited here.
                    int subPageCount = subPages.size();
                    for (int i = 0; i < subPageCount; i++) {
                        UI_Element_Sub_Page o = subPages.get(i);
                        if ((!o.getRekulsiv())) // Rekulsive subseite ignorieren
                        {
                            try {
                                // SeitenNr counts pages until a name matches. The matching page is
                                // marked as a sub page and removed from the navigation row.
                                int SeitenNr = 0;
                                for (UI_Seiten_Parameter sp : m_Parameter_UI_Werte.oL_UI_Seiten_Parameter) {
                                    if (sp.seitennamen.equals(o.seitenName)) {
                                        sp.is_Unterseite = true;
                                        sp.is_Seite_in_Navigationszeile = false;
                                        break;
                                    }

                                    SeitenNr++;
                                }
                                // No page with the target name leaves SeitenNr equal to the list
                                // size. The error f903 is logged and this sub page is skipped.
                                if (!(SeitenNr < m_Parameter_UI_Werte.oL_UI_Seiten_Parameter.size())) {
                                    Application_Main.Logger.error("lese_Parameter: Error {} subseite nicht gefunden File nicht gefunden  :{}", Allgemeine_Konstanten.Fehler.f903, o.seitenName);
                                    continue;
                                }

//Jetzt alle UI Elemente der ALLGEIN Liste durchgehen
                                for (Object s : m_Parameter_UI_Werte.oA_all_Elements) {
                                    // Each entry of oA_all_Elements is an element list. Its size
                                    // is read first, so clones appended to the same list are not
                                    // read again and copied a second time.
                                    ArrayList<?> list = (ArrayList<?>) s;
                                    // nur die Elemente vor dem Einfuegen der Kopien durchgehen
                                    int size = list.size();
                                    for (int j = 0; j < size; j++) {
                                        Object k = list.get(j);
                                        try {
                                            //Gehört das UI Element zur Unterseite?
                                            Interface_Allgemein Element = (Interface_Allgemein) k;
                                            UI_Element_Allgemein elementAllgemein = Element.get_Allgemein();

                                            // Only elements placed on the sub page's own page are
                                            // copied. The originals stay there unchanged.
                                            if (elementAllgemein.Seite == SeitenNr) {

                                                // passt das Element in die Unterseite?
                                                if (o.Allgemein.Breite < (elementAllgemein.Position_Spalte + elementAllgemein.Breite) ||
                                                        o.Allgemein.Hoehe < (elementAllgemein.Position_Zeile + elementAllgemein.Hoehe)) {
                                                    Application_Main.Logger.error("lese_Parameter: Error {} beim clone Element passt nicht in der Unterseite SeiteNr: {}    seite: {}" +
                                                                    "   Zeile: {}   Höhe:{}   Spalte: {}   Breite:{}",
                                                            Allgemeine_Konstanten.Fehler.f935, o.Allgemein.Seite, m_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o.Allgemein.Seite).seitennamen, o.Allgemein.Position_Zeile, o.Allgemein.Hoehe,
                                                            o.Allgemein.Position_Spalte, o.Allgemein.Breite);

                                                    continue;
                                                }

                                                // The original is cloned so it keeps its sub page
                                                // coordinates and can be copied again for every
                                                // other page that calls the same sub page.
                                                Object o_el = ((Interface_Allgemein) k).clone();


                                                // A plus/minus DPT9 button carries three separate
                                                // position records (value, minus, plus), and each
                                                // one must be moved. Every other element has a
                                                // single record. The shifted clone is then appended
                                                // to the end of the list it came from.
                                                boolean is_Button_plus_minus_DPT9 = o_el instanceof UI_Element_Button_plus_minus_DPT9;


                                                if (is_Button_plus_minus_DPT9) {
                                                    setPageSpalteZeile(o.Allgemein, ((UI_Element_Button_plus_minus_DPT9) o_el).get_Allgemein_Wert());
                                                    setPageSpalteZeile(o.Allgemein, ((UI_Element_Button_plus_minus_DPT9) o_el).get_Allgemein_Minus());
                                                    setPageSpalteZeile(o.Allgemein, ((UI_Element_Button_plus_minus_DPT9) o_el).get_Allgemein_Plus());
                                                } else
                                                    setPageSpalteZeile(o.Allgemein, ((Interface_Allgemein) o_el).get_Allgemein());


                                                // DANN DAS UI ELEMENT AM END EINTRAGEN
                                                addElementInListeUnchecked(s, o_el);
                                            }
                                        } catch (Exception e) {
                                            // A failing cast or clone only drops this one element;
                                            // the remaining elements of the list are still
                                            // processed.
                                            Application_Main.Logger.error("lese_Parameter: Error {} beim cast{}", Allgemeine_Konstanten.Fehler.f905, e.getMessage());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception outside the per-element handling ends the copying
                                // for this sub page only; the next sub page is still processed.
                                Application_Main.Logger.error("lese_Parameter: Error {} beim clone{}", Allgemeine_Konstanten.Fehler.f904, e.getMessage());
                            }
                        }


                    }
                } catch (Exception e) {
                    // Reached mainly by the recursion check, for example when a sub page element's
                    // page index is outside the page list.
                    Application_Main.Logger.error("lese_Parameter: Error " + Allgemeine_Konstanten.Fehler.f906 + " Fehler in Subseite e:" + e.getMessage());
                }

            } else
                Application_Main.Logger.warn("lese_Parameter: die UI konnte nicht gelesen werden");
        }
    }

    // fügt ein Element ungeprüft in die Liste ein
    @SuppressWarnings("unchecked")
    private void addElementInListeUnchecked(Object liste, Object o_el) {
        ((ArrayList<Object>) liste).add(o_el);
    }

    // setzt in den Objekt die korrekte Spalte und Zeile für Unterseiten
    private void setPageSpalteZeile(UI_Element_Allgemein allgemein_page, UI_Element_Allgemein allgemein_element) {
        // Moves the copy onto the calling page and offsets it by the sub page element's position.
        // Example: a sub page element at column 2, row 5 on page 1, and an element at column 1,
        // row 0, gives page 1, column 3, row 5.
        allgemein_element.Seite = allgemein_page.Seite;
        allgemein_element.Position_Spalte += allgemein_page.Position_Spalte;
        allgemein_element.Position_Zeile += allgemein_page.Position_Zeile;
    }

    // lesen der Parameter Szene
    public void lese_Parameter_Szene(boolean replay) {
        //entweder aus der UI


        Pars_Szene o_Pars_Szene = new Pars_Szene();
        // With replay set, scenes are read from the UI file; otherwise they come from the separate
        // scene file. A failure in either case is only logged.
        if (replay) {
            if (!lese_Parameter(o_Pars_Szene, Files_sytaVik.Metoden.getInputStream_sytavik_ui(m_Context)))
                Application_Main.Logger.warn("lese_Parameter: Szenen und Zeit konnten nicht gelesen werden");
        } else {
            //oder aus scene
            if (!lese_Parameter(o_Pars_Szene, Files_sytaVik.Metoden.getInputStream_sytavik_scene(m_Context)))
                Application_Main.Logger.warn("lese_Parameter: Szenen und Zeit konnten nicht gelesen werden");
        }

        // The time file is optional. If it exists, it is parsed with the same scene parser, so its
        // content lands in the scene values.
        InputStream inputStream = Files_sytaVik.Metoden.getInputStream_sytavik_time(m_Context);

        if (inputStream != null) {
            if (lese_Parameter(o_Pars_Szene, inputStream)) {
                // The time file is moved to the backup path only after a successful parse.
                Files_sytaVik.Metoden.rename_sytavik_time("Backup/sytavik_time.xml");
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The log entry and the save happen whenever the time file was present, even if its
            // parse failed. The scene file is then written with whatever the scene values hold.
            Application_Main.Logger.info("lese_Parameter: Zeit umkonvertiert in Szenen");
            Sichere_Parameter_Szene();
        }
        // These checks run after every read, so the two named scenes are checked against the final
        // scene values.
        m_Parameter_Szenen_Werte.checkExistScene("Start Scene");
        m_Parameter_Szenen_Werte.checkExistScene("Power off Scene");

    }

    // lese die WerteParameter E_Mail
    // aus dem XML File
    public void lese_Parameter_E_Mail() {

        //wenn das file nicht da ist ist es kein Fehler
        if (!lese_Parameter(new Pars_E_Mail(), Files_sytaVik.Metoden.getInputStream_sytavik_e_mail(m_Context)))
            Application_Main.Logger.warn("lese_Parameter: File Email nicht vorhanden");

    }

    // Schreibe die Parmeter E_Mail
    // in das XML File
    public void Sichere_Parameter_E_Mail() {
        Application_Main.Logger.info("Parameter_UI: Sicherung E_Mail");

        // On SDK levels at or above KLEINER_VERSION, a copy is first written to the documents
        // backup folder. The private file is written in every case.
        if (Build.VERSION.SDK_INT >= Files_sytaVik.KLEINER_VERSION)
            wirteXML_File(m_Parameter_E_Mail_Werte, Files_sytaVik.Metoden.getOutputStreamDocuments("sytavik_e_mail.xml", "Backup/", true,m_Context));

        wirteXML_File(m_Parameter_E_Mail_Werte, Files_sytaVik.Metoden.getOutputStream("sytavik_e_mail.xml", m_Context));
    }

    // Sichere die Parameter Szene
    // im XML File
    public void Sichere_Parameter_Szene() {
        Application_Main.Logger.info("Parameter_UI: Sicherung Szene");

        //zuerst als backup speichern
        String[] parts = "sytavik_scene.xml".split("\\.");

        // The fixed name splits into exactly two parts at the dot, giving
        // "sytavik_scene_backup.xml". The existing private file is renamed to that name before it
        // is overwritten.
        if (parts.length == 2) {
            String Backup_sytavik_scene = parts[0] + "_backup." + parts[1];

            Files_sytaVik.Metoden.renameFilesPrivate(m_Context, "sytavik_scene.xml", Backup_sytavik_scene);
        } else {
            Application_Main.Logger.error("Sichere_Parameter_Szene : Fehler: {}  bei filname:" + "sytavik_scene.xml", Allgemeine_Konstanten.Fehler.f1139);
        }


        // The same two-target write as for e-mail: a documents backup on newer SDK levels, then
        // the private file.
        if (Build.VERSION.SDK_INT >= Files_sytaVik.KLEINER_VERSION)
            wirteXML_File(m_Parameter_Szenen_Werte, Files_sytaVik.Metoden.getOutputStreamDocuments("sytavik_scene.xml", "Backup/", true,m_Context));

        wirteXML_File(m_Parameter_Szenen_Werte, Files_sytaVik.Metoden.getOutputStream("sytavik_scene.xml", m_Context));
    }

    // schreibt das Objekt als XML in den Stream
    private void wirteXML_File(Object o_Object, OutputStream out) {
        // A null stream, meaning the file could not be opened, writes nothing and shows no
        // message.
        if (out == null)
            return;
        try {

            // The Android serializer writes UTF-8. The object must implement
            // Interface_Parameter_Save; otherwise the cast fails, and the catch shows the error
            // and logs it.
            XmlSerializer serializer = Xml.newSerializer();

            serializer.setOutput(out, "UTF-8");

            ((Interface_Parameter_Save) o_Object).writeXML(serializer);

            out.close();
        } catch (Exception e) {
            String s = "Parameter_UI: Error " + Allgemeine_Konstanten.Fehler.f82 + " beim erzeugen XML Datei Fehler" + e;
            Toast.makeText(m_Context, s, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error(s);
        } finally {
            try {
                // The stream is closed again here on every path, so it is also closed after a
                // failed write; an error from this second close is ignored.
                out.close();
            } catch (IOException ignored) {
            }
        }

    }

    // liefert den dateinnamen incl
    // path für backgrund picture
    public String getBackgroundFileFromStyle(String Filenamen) {
        // Any path in the stored name is dropped and the bare file name is rebuilt under
        // "Pictures/". The overlay method below does the same.
        return Allgemeine_Routienen.getFileIncPath(Files_sytaVik.Metoden.getFilenameOhnePfad(Filenamen),"Pictures/");
    }

    // liefert den dateinnamen incl
    // path für Ubnerlay pictues picture
    public String getOverlayFileFromStyle(String Filenamen) {
        return Allgemeine_Routienen.getFileIncPath(Files_sytaVik.Metoden.getFilenameOhnePfad(Filenamen),"Pictures/");
    }

    // liefert die UI Werte
    public Parameter_UI_Wert getParameter_UI_Werte() {
        // The lock makes this wait while lese_Parameter_UI is still reading or copying. The
        // returned reference is used outside the lock.
        synchronized (Application_Main.lockObject)
        {
            return m_Parameter_UI_Werte;
        }
    }

    // setzt den Style von der UI
    public void setStyle(int o_Parameter_UI_Styles_Index)
    {
        // wichtig, muss hier gesett werden
        UI_Parameter_Styles.aktuellerSyleIndex = o_Parameter_UI_Styles_Index;

        // The index is stored in the static field first, then passed to the general parameters,
        // every page, every element list and the static text pictures.
        m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.setStyle(o_Parameter_UI_Styles_Index);


        // jede Seite übernimmt den Style
        boolean found=false;
        // While applying the style to the pages, this loop also checks whether any page stays in
        // the navigation row. If none does, the navigation row is switched off.
        for ( UI_Seiten_Parameter i : m_Parameter_UI_Werte.oL_UI_Seiten_Parameter)
        {
            i.setStyle(o_Parameter_UI_Styles_Index);

            if(i.is_Seite_in_Navigationszeile)
                found=true;
        }

        // wenn keine Seite in der Navigationszeile dann aus
        if(found==false)
            m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.sytaVik_Navigationszeile_anzeigen=false;

        // Applies the index to every element in all element lists, including the sub page copies
        // once they have been added.
        setStyleHelp(o_Parameter_UI_Styles_Index);

        // wegen overlay
        for ( UI_Element_Text_statisch i : m_Parameter_UI_Werte.oL_UI_Element_Text_statisch)
        {
            // nur wenn ein Bild angegeben ist
            if(i.pictureFilenameOrginal!=null && !i.pictureFilenameOrginal.isEmpty()) {
                // The path is always rebuilt from the original name, so calling setStyle again
                // does not stack path prefixes.
                i.pictureFilename = getOverlayFileFromStyle(i.pictureFilenameOrginal);
            }
        }




    }// setStyle

    // dient fur die Elemente in Liste
    private void setStyleHelp( int o_Parameter_UI_Styles_Index)
    {

        // Every entry must be a list of elements that implement Interface_Allgemein. Empty lists
        // are skipped.
        for (Object s : this.m_Parameter_UI_Werte.oA_all_Elements)
        {
            if(((ArrayList<?>)s).isEmpty() )
                continue;

            for (Object k : (ArrayList<?>) s) {
                ((Interface_Allgemein) k).setStyle(o_Parameter_UI_Styles_Index);
            }

        }
    }

}
