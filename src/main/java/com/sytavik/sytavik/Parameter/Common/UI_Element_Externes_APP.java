package com.sytavik.sytavik.Parameter.Common;

import android.content.Context;
import android.os.Messenger;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.Service_externe_Apps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.BuilderFormatter;
import unnamed.KeyScanner;

/**
 * Klasse für die Anzeige von Informationen die durch Externe-APP bereit gestellt werden.
 */
public class UI_Element_Externes_APP  implements Interface_Messwerte {

    /**
     * Elemenete die in der Superklasse vorhanden sind
     */
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    /**
     * Name des App, auf welche der Text glesen wird
     */
    public String Name_Externes_APP;

    /**
     * Optionaler Name des Gerätes (Teil nach dem Unterstrich im Namen des APP)
     */
    public String Name_Externes_APP_ggf_Geraet;

    /**
     * Eine List mit allen Gruppenadressen die, die App benutzt
     */
    public List<String> list_Gruppenadresse_String = new ArrayList<>();

    /**
     * Liste der Gruppenadressen
     */
    public List<Integer> list_Gruppenadresse_Integer = new ArrayList<>();

    /**
     * Liste aller Parameter
     */
    public List<String> list_Parameter = new ArrayList<>();

    /**
     * Der DPT-Typ.
     */
    public List<Integer> list_DPT_Type = new ArrayList<>();

    /**
     * Die Flags der Kommunikationsobjekte
     */
    public List<Integer> list_Kommunikations_Objekt_Flags = new ArrayList<>();

    /**
     * Liste der WertID.
     * Wert = hier der Wert des Kommunikations-Objektes
     */
    public List<Integer> list_ID_Wert = new ArrayList<>(); // Wert

    /**
     * Liste der Name-ObjektID´s.
     * Name-Objekt = hier der Name des Kommunikations-Objektes
     */
    public List<Integer> list_ID_Name_Objekt = new ArrayList<>(); // Name des Objektes

    /**
     * Liste der NameObjekte.
     * Name-Objekt = hier der Name des Kommunikations-Objektes
     */
    public List<String> list_Name_Objekt = new ArrayList<>();

    /**
     * Liste aller Werte welche per KNX empfangen wurden
     */
    public List<String> list_eingangswert = new ArrayList<>();

    /**
     * Liste welche angibt ob der gleichnameguge Eingangswert geändert wurde.
     * Die gleiche Position in "list_eingangswert".
     */
    public List<Boolean> list_eingangswert_update = new ArrayList<>();

    /**
     * Die Information dieses Anzeigeelementes.
     */
    public String info;

    /**
     * ID des Anzeigeelementes für den Namen des APP
     */
    public int ID_Name_AP;

    /**
     * Informationen bereich, wo Daten und Fehlermeldungen angezeigt werden.
     */
    public int ID_Info;

    /**
     * Messenger Data
     */
    public Messenger messenger = null;
    public Service_externe_Apps.RemoteServiceConnection remoteServiceConnection = null;

    /**
     * Kennzeichen für eine fehlende Lizenz
     */
    public Boolean noLicense = false;

    /**
     * Liste(n) der Objektewerte die bei anlauf der Application gefordert werden
     */
    public List<UI_Element_Externes_APP> list_Objektewerte_bei_Anlauf = new ArrayList<>();

    public boolean bereit_zum_empfangen_von_Objektwerten;

    /**
     * Contex for creating Strings (R.string)
     */
    private final Context context;

    /**
     * Der Name für den Wert wird erst später gesetzt, bis dahin steht ein "---".
     */
    public UI_Element_Externes_APP(Context context) {
        // The context is needed later in parse to load the waiting text.
        this.context = context;
        Allgemein.Text = "---";
    }

    private String value;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow: only Allgemein is copied, while all lists, messenger and the
        // service connection stay shared with the original.
        UI_Element_Externes_APP clone = (UI_Element_Externes_APP) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone();

        return clone;
    }

    /**
     * Read the parameters depending on definition file
     * @param Page_Nr               Page number of the parent
     * @param inWebServer           This element is a active in Web Server. Only for this controls URL links needed
     * @param Param                 Parameter in map
     * @throws Exception            Fehler beim lesen der Paramater
     */
    public void parse (int Page_Nr, boolean inWebServer, Map<String, String> Param) throws Exception {

        Allgemein.parse(Page_Nr, inWebServer, Param);

        // Param must not be null here, even though Allgemein.parse accepts a null map.
        if (Param.get("Name_E_APP") != null ){
            // Only the first two underscore-separated parts are used: "Foo_Bar_Baz" gives "Foo"
            // and "Bar", and "Baz" is dropped.
            String[] split_Name = Param.get("Name_E_APP").split("_");
            Name_Externes_APP = split_Name[0];
            if (split_Name.length > 1)
                Name_Externes_APP_ggf_Geraet = split_Name[1];
        }


        // Gruppenadresse: höchste vorhandene Nummer suchen
        int Anzahl_Gruppenadressen = 0;

        // Counting down from 100, the first index for which hasIndexedKey is true sets the count.
        // Higher indices are ignored, and if none is found there are no slots.
        for (int i=100; i>=0; i--){
            if (KeyScanner.hasIndexedKey("GAddr_E_APP_", i, Param)){
                Anzahl_Gruppenadressen = i;
                break;
            }
        }

        // Looked up once and shared by every name slot and by info.
        String defaultText = context.getResources().getString( R.string.Text_PlugIn_warten);

        // Each index appends one entry to the address, ID, name, input and DPT lists, keeping them
        // in step by position even across gaps.
        for (int i =0; i < Anzahl_Gruppenadressen; i++){

            // Keys are 1-based: i = 0 reads GAddr_E_APP_1.
            String helpkey = "GAddr_E_APP_"+ (i+1);

            // Gruppenadressen [Beziehung zum Kommunikationsobjekt]
            if ( Param.containsKey(helpkey)) {
                list_Gruppenadresse_String.add(Param.get(helpkey));
                list_Gruppenadresse_Integer.add(Allgemeine_Routienen.GruppenAdresse_nach_int(Param.get(helpkey)));
            } else {
                list_Gruppenadresse_String.add("");
                // A missing address still takes a slot, with an empty string and
                // Integer.MAX_VALUE, so later positions don't shift.
                list_Gruppenadresse_Integer.add(Integer.MAX_VALUE);
            }


            // Kommunikationsobjekt
            String key = BuilderFormatter.appendIndex(i + 1, "Obj_Flag_E_APP_");
            // On a non-numeric flag the error is logged and the default flag is added for this index;
            // parsing continues.
            try {
                if (Param.containsKey(key))
                    list_Kommunikations_Objekt_Flags.add(Integer.parseInt(Objects.requireNonNull(Param.get(key))));
                else
                    // Standardwert, wenn keine Flags angegeben sind
                    list_Kommunikations_Objekt_Flags.add(0x7fff_ffef);


            } catch (Exception e) {
                Application_Main.Logger.error("UI_Element_Externes_APP : Fehler{}Fehler beim Konvertieren des Wertes  e:{}",
                        Allgemeine_Konstanten.Fehler.f712, e.getMessage());
                list_Kommunikations_Objekt_Flags.add(0x7fff_ffef);
            }

            // Wert
            list_ID_Wert.add(Allgemeine_Routienen.getID());
            list_Name_Objekt.add (defaultText);
            list_ID_Name_Objekt.add(Allgemeine_Routienen.getID());
            // Inputs start as "-" with update false, so nothing counts as changed before a value
            // arrives.
            list_eingangswert.add("-");
            list_eingangswert_update.add(false);
            list_DPT_Type.add(-1);
        }

        // Name
        ID_Name_AP = Allgemeine_Routienen.getID();
        info = defaultText; // Bereich für die Zusatzinformationen
        ID_Info = Allgemeine_Routienen.getID();

        // Paramter: höchste vorhandene Nummer suchen
        int Anzahl_Parameter = 0;
        // The same downward search from 100, applied to the Param_E_APP_ keys.
        for (int i=100; i>=0; i--){
            if (KeyScanner.hasIndexedKey("Param_E_APP_", i, Param)){
                Anzahl_Parameter = i;
                break;
            }
        }

        for (int i=0; i< Anzahl_Parameter; i++){
            if ( Param.containsKey( "Param_E_APP_"+ (i+1))) {
                list_Parameter.add(Param.get( "Param_E_APP_"+ (i+1)));
            } else {
                // Missing parameters become empty strings, so list_Parameter position i always
                // matches Param_E_APP_(i+1).
                list_Parameter.add("");
            }
        }
    }

    /**
     * Data which is given by Parameters and need a style contex (first two digits)
     * out of the parameter file will be coverted to his digital form.
     *
     * @param styleNumber / first two digits
     */
    @Override
    public void setStyle(int styleNumber) {
        Allgemein.setStyle(styleNumber);
    }

    /**
     * Setting the value
     *
     * @param Wert Value as String
     */
    @Override
    public void set_Value(String Wert) {
        value = Wert;
    }

    /**
     * Getting the value
     *
     * @return Value as String
     */
    @Override
    public String get_Value() {
        return value;
    }

    /**
     * Getting the Offset.
     * If the value is not individual, on the then the standard is 0
     *
     * @return Offset
     */
    @Override
    public float get_Offset() {
        return 0;
    }

    /**
     * Getting the steigung.
     * If the value is not individual, on the then the standard is 1
     *
     * @return Steigung
     */
    @Override
    public float get_Steigung() {
        return 1;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    /**
     * Sometimes the object has no Messerte input class.
     *
     * @return null
     */
    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }
}
