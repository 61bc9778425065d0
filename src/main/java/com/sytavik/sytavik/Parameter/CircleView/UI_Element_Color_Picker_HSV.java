/*
 * Holds the configuration of a colour picker element that can write to separate red, green, blue
 * and white addresses or to combined DPT 232 and 251 addresses, and that also reports itself
 * through Interface_Alexa. parse fills the address strings and the int forms of the write
 * addresses. It also reads layout options such as segment style, dash lengths and a fixed pointer
 * colour text, which setStyle then resolves into pointerColorFix. For Interface_Alexa the type is
 * fixed at 232 / 600, the group address is the DPT232 write int, and getApplianceId derives and
 * caches an id from the same address string. When the map enables isDialog, parse also creates an
 * input dialog.
 */
package com.sytavik.sytavik.Parameter.CircleView;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Color_Picker_HSV implements Interface_Alexa, Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    public UI_Dialog_Input ui_Dialog_Input;

    public int iEmpfangener_Wert_DPT232_600;
    public int iEmpfangener_Wert_DPT251_600_RGB;
    public int iEmpfangener_Wert_DPT251_600_Gueltig;
    public int iEmpfangener_Wert_DPT251_600_W;

    public int letzter_Wert_Haptic_color;
    public int letzter_Wert_Haptic_weiss;
    private String applianceId;
    public boolean isDialog = false;

    /**
     * Each write int stays -1 until parse sees its key, so -1 marks an address that was not
     * configured, and getGroupAdress can return -1.
     */
    public int iGruppenadresse_schreiben_Rot = -1;
    public int iGruppenadresse_schreiben_Blau = -1;
    public int iGruppenadresse_schreiben_Gruen = -1;
    public int iGruppenadresse_schreiben_Weiss = -1;
    public int iGruppenadresse_schreiben_DTP_232_600 = -1;
    public int iGruppenadresse_schreiben_DTP_251_600 = -1;

    public int letzter_gesendete_Wert_rot = -1;
    public int letzter_gesendete_Wert_gruen = -1;
    public int letzter_gesendete_Wert_blau = -1;
    public int letzter_gesendete_Wert_weiss = -1;
    public int letzter_gesendete_Wert_232 = -1;
    public int letzter_gesendete_Wert_251_color = -1;

    public String Gruppenadresse_schreiben_Rot = "";
    public String Gruppenadresse_schreiben_Blau = "";
    public String Gruppenadresse_schreiben_Gruen = "";
    public String Gruppenadresse_schreiben_Weiss = "";
    public String Gruppenadresse_schreiben_DTP_232_600 = "";
    public String Gruppenadresse_schreiben_DTP_249_600 = "";
    public String Gruppenadresse_schreiben_DTP_251_600 = "";
    public String Gruppenadresse_lesen_Rot = "";
    public String Gruppenadresse_lesen_Blau = "";
    public String Gruppenadresse_lesen_Gruen = "";
    public String Gruppenadresse_lesen_Weiss = "";
    public String Gruppenadresse_lesen_DTP_232_600 = "";
    public String Gruppenadresse_lesen_DTP_251_600 = "";

    public boolean mit_weiss = false;          // "mit Weiss"
    public boolean type_HSV = false;           // default ist RGB
    public boolean styleSegment = false;
    public boolean isPointerColorFix = false;
    public String paramPointerColorFix;
    /**
     * Default used until setStyle resolves paramPointerColorFix.
     */
    public int pointerColorFix = 0xFF000000;
    /**
     * Segment dash sizes, overwritten from "Seg_Grap_Width" and "Seg_Width".
     */
    public int dashGapLength = 2;
    public int dashLength = 2;
    public String deviceNameAlexa = "";

    @Override
    public Object clone() throws CloneNotSupportedException {

        // Object.clone copies fields one by one, and only Allgemein is replaced by its own clone.
        // ui_Dialog_Input therefore refers to the same dialog in both objects, and any cached
        // applianceId carries over.
        UI_Element_Color_Picker_HSV copy = (UI_Element_Color_Picker_HSV) super.clone();
        copy.Allgemein = (UI_Element_Allgemein) Allgemein.clone();

        return copy;
    }
    @Override
    public String getAlexaName(){
        return deviceNameAlexa;
    }
    @Override
    public String getApplianceId () {
        // Computed on the first call and then cached, from the DPT232 write string,
        // Verbindungsnummer and 1. A call before parse caches an id built from the default address
        // string, and later parses do not replace it.
        if(applianceId == null){
            applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(Gruppenadresse_schreiben_DTP_232_600, Allgemein.Verbindungsnummer,1);
        }
        return applianceId;
    }

    @Override
    public int getDPT_SubType() {
        return 600;
    }

    @Override
    public int getDPT_Type() {
        return 232;
    }

    @Override
    public boolean getDirection() {
        return true;
    }

    @Override
    public int getGroupAdress() {
        // Stays -1 until parse reads "GAddr_DPT232_write".
        return iGruppenadresse_schreiben_DTP_232_600;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }
    public UI_Dialog_Input get_ui_Messerte_Input(){
        // Null unless a parse ran with isDialog true.
        return ui_Dialog_Input;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception {

        Allgemein.parse(Page_Nr, inWebServer, map);

        // Each key is applied only if present, so absent keys keep defaults or values from an
        // earlier parse.
        if (map.containsKey("GAddr_Red_read")) Gruppenadresse_lesen_Rot = map.get("GAddr_Red_read");
        if (map.containsKey("GAddr_Blue_read")) Gruppenadresse_lesen_Blau = map.get("GAddr_Blue_read");
        if (map.containsKey("GAddr_Green_read")) Gruppenadresse_lesen_Gruen = map.get("GAddr_Green_read");
        if (map.containsKey("GAddr_White_read")) Gruppenadresse_lesen_Weiss = map.get("GAddr_White_read");

        if (map.containsKey("GAddr_DPT232_read")) Gruppenadresse_lesen_DTP_232_600 = map.get("GAddr_DPT232_read");
        if (map.containsKey("GAddr_DPT251_read")) Gruppenadresse_lesen_DTP_251_600 = map.get("GAddr_DPT251_read");

        // The assignment inside the call stores the string and passes it on, so the text and int
        // forms of each write address stay in step.
        if (map.containsKey("GAddr_Red_write")) iGruppenadresse_schreiben_Rot = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Rot = map.get("GAddr_Red_write"));
        if (map.containsKey("GAddr_Blue_write")) iGruppenadresse_schreiben_Blau = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Blau = map.get("GAddr_Blue_write"));
        if (map.containsKey("GAddr_Green_write")) iGruppenadresse_schreiben_Gruen = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Gruen = map.get("GAddr_Green_write"));
        if (map.containsKey("GAddr_White_write")) iGruppenadresse_schreiben_Weiss = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Weiss = map.get("GAddr_White_write"));

        if (map.containsKey("GAddr_DPT232_write")) iGruppenadresse_schreiben_DTP_232_600 = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_DTP_232_600 = map.get("GAddr_DPT232_write"));
        if (map.containsKey("GAddr_DPT251_write")) iGruppenadresse_schreiben_DTP_251_600 = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_DTP_251_600 = map.get("GAddr_DPT251_write"));

        if (map.containsKey("is_whith_White")) mit_weiss = Parameter_Definitions.Text_nach_Boolean(map.get("is_whith_White"));
        // Only the exact text "HSV" switches to HSV. Any other value, including "RGB", leaves
        // type_HSV as it was, so parse never sets it back to false.
        if (map.containsKey("Type_HSV_RGB")) {
            String s = map.get("Type_HSV_RGB");
            if (s != null) {
                if (s.equals("HSV")) type_HSV = true;
            }
        }
        if (map.containsKey("Segment")) styleSegment = Parameter_Definitions.Text_nach_Boolean(map.get("Segment"));
        if (map.containsKey("PointerFix")) isPointerColorFix = Parameter_Definitions.Text_nach_Boolean(map.get("PointerFix"));
        if (map.containsKey("Pointer1_Start_Color")) paramPointerColorFix = map.get("Pointer1_Start_Color");
        // requireNonNull turns a null value into a NullPointerException, and non-numeric text
        // makes parseInt throw NumberFormatException. Both reach the caller.
        if (map.containsKey("Seg_Grap_Width")) dashGapLength = Integer.parseInt(Objects.requireNonNull(map.get("Seg_Grap_Width")));
        if (map.containsKey("Seg_Width")) dashLength = Integer.parseInt(Objects.requireNonNull(map.get("Seg_Width")));
        if (map.containsKey("Device_Echo")) deviceNameAlexa = map.get("Device_Echo");
        if (map.containsKey("isDialog")) isDialog = Parameter_Definitions.Text_nach_Boolean(map.get("isDialog"));
        // A new dialog is built on each parse where isDialog ends up true, including when it is
        // still true from an earlier parse. When it is false, any earlier dialog stays in place.
        if (isDialog){
            // Eingabedialog mit DPT 5 und Keypad-Modus 4
            ui_Dialog_Input = new UI_Dialog_Input();
            ui_Dialog_Input.setDPT(5);
            ui_Dialog_Input.setKeypadMode(UI_Dialog_Input.KEYPAD_MODE_Color);
        }
    }
    public void setStyle(int style){
        Allgemein.setStyle(style);
        // pointerColorFix keeps its default when no "Pointer1_Start_Color" key was parsed.
        // isPointerColorFix is not checked here, so the colour is resolved either way.
        if (paramPointerColorFix != null) pointerColorFix = UI_Color.getColor(style, paramPointerColorFix);
    }
}
