/*
 * Loads group-address names and dpt values from up to two XML streams and looks names up by
 * numeric address. The constructor feeds each stream through lese_Parameter, which builds a pull
 * parser and hands it to Pars_Gruppenadressen, which calls GruppenadressenAusXmlFile.parseXML.
 * parseXML fills one shared object: a tree of top groups, middle groups and addresses in daten,
 * plus a flat list kept sorted by address for binarySearch. setMitHauptUndMittelgruppe only
 * changes how later lookups format the name.
 */
package com.sytavik.sytavik.Monitor;

import android.content.Context;
import android.widget.Toast;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.ErrorLog;

public class XmlFileGroupAddress {
    private static final String TAG = "XmlFileGroupAddress : ";
    private final GruppenadressenAusXmlFile gruppenadressenAusXmlFile;
    public static class  ReturnValueSearch{
        String name;
        int dpt;
        public ReturnValueSearch(String name, int dpt) {
            this.name = name;
            this.dpt = dpt;
        }
    }
    /**
     * Off by default, so lookups return the bare address name; when on, they prefix the top and
     * middle group names.
     */
    private boolean mitHauptUndMittelgruppe=false;

    /**
     * Starts true and is cleared only when the first stream cannot be read; a failure of the
     * second stream does not touch it.
     */
    private boolean file_XML_GA_Vorhaden=true;
    private final Context context;

    /**
     * Both files are parsed into the same list under the shared lock. Top groups from the second
     * file are appended after those of the first.
     */
    public XmlFileGroupAddress(final Context context) {
        this.context = context;
        gruppenadressenAusXmlFile = new GruppenadressenAusXmlFile();
        synchronized (Application_Main.lockObject) {
            Pars_Gruppenadressen parsLesen = new Pars_Gruppenadressen();
            // lese_Parameter returns true on failure, so this branch runs when the stream is null
            // or parser setup or reading throws XmlPullParserException or IOException.
            if (lese_Parameter(parsLesen, Files_sytaVik.Metoden.getInputStream_sytavik_ga(context))) {
                Application_Main.Logger.info("{}lese_Parameter: sytavik_ga.xml konnte nicht gelesen werden", TAG);
                file_XML_GA_Vorhaden = false;
            }

            // A failure of this stream is only logged; the data from the first stream stays
            // usable.
            if (lese_Parameter(parsLesen, Files_sytaVik.Metoden.getInputStream_sytavik_ETS_Key(context))) {
                Application_Main.Logger.info("{}lese_Parameter: sytavik_ets_keyfile.xml konnte nicht gelesen werden", TAG);
            }
        }
    }

    private boolean analysieren_Syntaxbaum_Parameter_UI(XmlPullParser parser) {

        try {
            // Exceptions escaping parseXML land here: attribute errors and unexpected event types.
            // Parser and I/O errors are handled inside parseXML.
            gruppenadressenAusXmlFile.parseXML(parser);


        } catch (Exception e) {
            String s=e.toString();
            Application_Main.Logger.error(s);
            // Toast.makeText needs a thread with a Looper, so constructing this class on another
            // thread fails here when an error occurs.
            Toast.makeText(context,s, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Requires the list to be ascending by address. Entries are inserted in address order while
     * parsing. Returns name "" and dpt -1 when no entry matches.
     */
    public ReturnValueSearch binarySearch(int gesuchteViertelKnxAdresse) {
        int min = 0;
        int max = gruppenadressenAusXmlFile.objectsDatenGruppenadresse.size() - 1;
        while (min <= max) {
            // Example with addresses [10, 20, 30] and target 30: mid 1 holds 20, so min becomes 2,
            // and mid 2 then matches. Written as min + (max - min) / 2 so the sum cannot overflow.
            int mid = min + (max - min) / 2;
            GruppenadressenAusXmlFile.DatenGruppenadresse gruppenadresse = (GruppenadressenAusXmlFile.DatenGruppenadresse) gruppenadressenAusXmlFile.objectsDatenGruppenadresse.get(mid);
            if (gruppenadresse.gruppenadresse==gesuchteViertelKnxAdresse) {
                    // For addresses from a two-level file, the middle name is the synthetic
                    // 2Stufig, giving Top/2Stufig/Name. With duplicate addresses, whichever equal
                    // entry the halving reaches first is returned.
                    if (mitHauptUndMittelgruppe) return new ReturnValueSearch(gruppenadresse.objHauptgruppe.name + "/" + gruppenadresse.objMittelgruppe.name + "/" + gruppenadresse.name, gruppenadresse.dpt);
                    else return new ReturnValueSearch(gruppenadresse.name, gruppenadresse.dpt);
            }
            if (gruppenadresse.gruppenadresse < gesuchteViertelKnxAdresse) {
                min = mid + 1;
            } else {
                max = mid - 1;
            }
        }
        return new ReturnValueSearch("", -1);
    }
    public boolean has_GA_XML_file(){
        return file_XML_GA_Vorhaden;
    }
    public boolean is3Spaltig(){
// True until any stream places a group address directly under a top group; once cleared, it stays
// false, including across the second stream.
return  gruppenadressenAusXmlFile.daten.spaltig3;
    }

    public static class GruppenadressenAusXmlFile    {

        /**
         * Tree of groups built across all parseXML calls on this object; nothing here resets it.
         */
        Daten daten=new Daten();
        // Liste zum Speichern der extrahierten Objekte
        public List<Object> objectsDatenGruppenadresse = new ArrayList<>();

        public GruppenadressenAusXmlFile() {

        }

        public void parseXML(XmlPullParser parser) throws Exception {
            try {
                int eventType = parser.getEventType();
                // Per-call state: aktuelleHauptgruppe and aktuelleDatenMittelgruppe are the groups
                // new addresses attach to, and ebene counts open GroupRange elements.
                // istHauptgruppe is the index of the current middle group inside the current top
                // group, with -1 meaning none yet, and hauptgruppenIndex is the current top
                // group's position in daten.
                DatenHautpgruppe aktuelleHauptgruppe=null;
                DatenMittelgruppe aktuelleDatenMittelgruppe = null;
                int ebene=0;
                int istHauptgruppe=-1;
                // On an empty tree this is -1, and the first top-level GroupRange raises it to 0.
                // A GroupAddress before any GroupRange therefore fails on get(-1) and is rethrown
                // as an attribute error.
                int hauptgruppenIndex=daten.datenHautpgruppen.size()-1;

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tag_start = parser.getName();
                            try {
                                switch (tag_start) {
                                    case "GroupAddress":
                                        String  filter = parser.getAttributeValue(null, "DPTs");
                                        DatenGruppenadresse gruppenadresse = new DatenGruppenadresse();
                                        // Splits on '-': "DPST-5-1" gives dpt 5 and dpt_sub 1,
                                        // "DPT-9" gives dpt 9 with dpt_sub left at 0, and a value
                                        // without a dash leaves dpt at 0. A missing or empty
                                        // attribute sets dpt to -1, the same marker binarySearch
                                        // returns on a miss.
                                        if (filter != null&&!filter.isEmpty()) {
                                            String[] parts = filter.split("-");
                                            if (parts.length >= 2) {
                                                gruppenadresse.dpt = Integer.parseInt(parts[1]);
                                            }
                                            if (parts.length >= 3) {
                                                gruppenadresse.dpt_sub = Integer.parseInt(parts[2]);
                                            }
                                        } else {
                                            gruppenadresse.dpt = -1;
                                        }
                                        gruppenadresse.name = parser.getAttributeValue(null, "Name");
                                        gruppenadresse.gruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(parser.getAttributeValue(null, "Address"));
                                        gruppenadresse.objHauptgruppe=aktuelleHauptgruppe;
                                        // No middle group seen yet in this top group means a
                                        // two-level layout. A synthetic middle group named 2Stufig
                                        // with range 0 to 0 is created at index 0, the following
                                        // addresses of the same top group reuse it, and the
                                        // 3-column flag is cleared.
                                        if (istHauptgruppe == -1) {
                                            //2stufig
                                            aktuelleDatenMittelgruppe = new DatenMittelgruppe();
                                            aktuelleDatenMittelgruppe.name = "2Stufig";
                                            aktuelleDatenMittelgruppe.rangeStart = 0;
                                            aktuelleDatenMittelgruppe.rangeEnde = 0;
                                            daten.datenHautpgruppen.get(hauptgruppenIndex).datenMittelgruppen.add(aktuelleDatenMittelgruppe);
                                            daten.spaltig3=false;
                                            istHauptgruppe=0;
                                        }
                                        gruppenadresse.objMittelgruppe=aktuelleDatenMittelgruppe;
                                        daten.datenHautpgruppen.get(hauptgruppenIndex).datenMittelgruppen.get(istHauptgruppe).datenGruppenadressen.add(gruppenadresse);
                                        // Insertion-sort step: it walks back past larger
                                        // addresses, so equal addresses stay in file order.
                                        // Example: list [5, 9] and a new 7 stop at position 1,
                                        // giving [5, 7, 9].
                                        int pos = objectsDatenGruppenadresse.size();
                                        while (pos > 0 && ((DatenGruppenadresse) objectsDatenGruppenadresse.get(pos - 1)).gruppenadresse > gruppenadresse.gruppenadresse) --pos;
                                        objectsDatenGruppenadresse.add(pos, gruppenadresse);
                                        break;
                                    case "GroupRange":
                                        // Only depths 0 and 1 create groups; deeper GroupRange
                                        // elements just raise ebene so their closing tags stay
                                        // balanced.
                                        if( ebene==0){
                                            aktuelleHauptgruppe=new DatenHautpgruppe();
                                            aktuelleHauptgruppe.name = parser.getAttributeValue(null, "Name");
                                            String startString = parser.getAttributeValue(null, "RangeStart");
                                            String endeString = parser.getAttributeValue(null, "RangeEnd");
                                            // Top-group ranges are optional and stay 0 when
                                            // missing. Middle-group ranges below are required: a
                                            // missing one throws NumberFormatException, which is
                                            // rethrown with the tag name.
                                            if (startString!=null&&!startString.isEmpty()) aktuelleHauptgruppe.rangeStart = Integer.parseInt(startString);
                                            if (endeString!=null&&!endeString.isEmpty()) aktuelleHauptgruppe.rangeEnde = Integer.parseInt(endeString);
                                            daten.datenHautpgruppen.add(aktuelleHauptgruppe);
                                            ++hauptgruppenIndex;
                                            // A new top group has no middle group yet, so its
                                            // first direct GroupAddress creates the 2Stufig entry.
                                            istHauptgruppe=-1;
                                        }
                                        else if (ebene == 1) {
                                            aktuelleDatenMittelgruppe=new DatenMittelgruppe();
                                            aktuelleDatenMittelgruppe.name = parser.getAttributeValue(null, "Name");
                                            aktuelleDatenMittelgruppe.rangeStart = Integer.parseInt(parser.getAttributeValue(null, "RangeStart"));
                                            aktuelleDatenMittelgruppe.rangeEnde = Integer.parseInt(parser.getAttributeValue(null, "RangeEnd"));
                                            daten.datenHautpgruppen.get(hauptgruppenIndex).datenMittelgruppen.add(aktuelleDatenMittelgruppe);
                                            ++ istHauptgruppe;

                                        }
                                        ++ebene;
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                String errMsg = "Parameter_UI: Error " + Allgemeine_Konstanten.Fehler.f104 + " Bei den Parameter_UI Attributen stimmt was nicht Tag= " + tag_start + "    " + e;
                                Application_Main.Logger.error(errMsg);
                                // Rethrown as a plain Exception, which the XmlPullParserException
                                // and IOException handlers below do not catch. It leaves parseXML
                                // and stops the rest of the stream; entries parsed so far remain.
                                throw new Exception(errMsg);
                            }
                            break;
                        case XmlPullParser.TEXT:
                            // macht hier nichts
                            break;
                        case XmlPullParser.END_TAG:
                            String tag_end = parser.getName();
                            switch (tag_end) {
                                case "GroupRange":
                                    // Must mirror the increment in the start handler, otherwise
                                    // later GroupRange elements would be taken for the wrong
                                    // level.
                                    --ebene;
                                    break;
                                case "GroupAddress":
                                    break;
                            }
                            break;
                        default: {
                            String errMsg = "Parameter_UI: Error " + Allgemeine_Konstanten.Fehler.f912 + " Beim anlaysieren der Datei sytaVik_UI.xml  evebtType  " + eventType;
                            Application_Main.Logger.error(errMsg);
                            throw new IllegalStateException("Unexpected value: " + eventType);
                        }
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                // Errors from the parser itself are only logged, so parseXML returns normally with
                // whatever was parsed before the error.
                ErrorLog.error("Parameter_UI: Error ", Allgemeine_Konstanten.Fehler.f75, " Beim anlaysieren der Datei sytaVik_UI.xml  Fehler  ", e);
            } catch (IOException e) {
                ErrorLog.error("Parameter_UI: Error ", Allgemeine_Konstanten.Fehler.f76, " Fehler bei eroeffnen der Datei ", e);
            }
        }

        public  class Daten {
            boolean spaltig3 = true;
            List<DatenHautpgruppe> datenHautpgruppen = new ArrayList<>();
        }

        public  class DatenHautpgruppe {
            String name;
            int rangeStart;
            int rangeEnde;
            List<DatenMittelgruppe> datenMittelgruppen = new ArrayList<>();
        }

        public  class DatenMittelgruppe {
            String name;
            int rangeStart;
            int rangeEnde;
            List<DatenGruppenadresse> datenGruppenadressen = new ArrayList<>();
        }

        /**
         * Links back to its groups so binarySearch can build the Top/Middle/Name form.
         */
        public   class DatenGruppenadresse {
            String name;
            int gruppenadresse;
            int dpt;
            int dpt_sub;
            DatenHautpgruppe objHauptgruppe;
            DatenMittelgruppe objMittelgruppe;

        }
    }

    //  Parametrierung und File-Handling
    public interface Parse_Methode {

         boolean parse(XmlPullParser parser);
    }
       /**
     * Parameter file lesen
     *
     * @param parse_methode xml File Parse  Methode
     */
    public boolean lese_Parameter(Parse_Methode parse_methode, InputStream InStream) {
        // The return value is true for failure; a null stream counts as unreadable without any
        // logging.
        if (InStream == null) {

            return true;
        } else {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                // With namespaces off, tag names are matched as written and attributes are found
                // with a null namespace.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(InStream, null);
                // The boolean from parse is not consulted, so an attribute error caught during
                // parsing still makes this method report success.
                parse_methode.parse(parser);
                InStream.close();
            } catch (XmlPullParserException e) {
                String msg = "lese_Parameter: Error " + Allgemeine_Konstanten.Fehler.f1231 + " Beim anlaysieren der Datei Fehler  " + e;
                Application_Main.Logger.error(msg);
                return true;
            } catch (IOException e) {
                String msg = "lese_Parameter: Error " + Allgemeine_Konstanten.Fehler.f1232 + " Fehler bei eroeffnen der Datei " + e;
                Application_Main.Logger.error(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * Non-static inner class, so it needs this XmlFileGroupAddress instance and parses into its
     * GruppenadressenAusXmlFile.
     */
    public class Pars_Gruppenadressen implements Parse_Methode {
        @Override
        public boolean parse(XmlPullParser parser) {
            if (analysieren_Syntaxbaum_Parameter_UI(parser)) return true;
            return false;
        }
    }

    public void setMitHauptUndMittelgruppe(boolean mitHauptUndMittelgruppe) {
        this.mitHauptUndMittelgruppe = mitHauptUndMittelgruppe;
    }
}
