/*
 * Keeps a roller blind's settings and drives it from the sun's position, sending new targets to
 * the core handler. parse fills the window geometry, the close percentage, the Alexa device name
 * and the optional input dialog from a parameter map. onSonnenstandChanged takes each sun update
 * and turns it into a 0..Ziel position. It sends that position as message 502 only when it differs
 * from the last one sent. The two letzter_gesendeter fields hold that send state and use
 * Integer.MIN_VALUE to mean "nothing sent yet". Manual commands and setAutoModeRoller reset this
 * state or end automatic control.
 */
package com.sytavik.sytavik.Parameter.WindowBlind;

import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik.SonnenstandListener;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller;

import java.util.Map;

public class UI_Element_WindowBlind_Roller extends UI_Element_WindowBlind_Common implements Interface_Messwerte, Interface_Alexa , SonnenstandListener {

    final static String TAG = "UI_Element_WindowBlind_Roller : ";
    public UI_Dialog_Input ui_Dialog_Input;
    public int fensterhoehe_cm = 0;
    public int schattenkante_cm = 0;
    public int abstandZumBoden_cm = 0;
    public int prozentZu = 100;
    public String deviceNameAlexa = "";
    public boolean isDialog = false;
    /**
     * Last position sent to the bus. Integer.MIN_VALUE blocks sending entirely, until a
     * sun-in-range update moves it to MIN_VALUE + 1.
     */
    private int letzter_gesendeter_Wert_Roller = Integer.MIN_VALUE;
    /**
     * Last computed shadow height in cm, used as a hysteresis reference. It is reset to
     * Integer.MIN_VALUE whenever the sun leaves the active range, so the next in-range update
     * always recomputes.
     */
    private int letzter_gesendeter_Wert_HoeheAnFenster = Integer.MIN_VALUE;
    private String applianceId;
    public WindowBlindView_Roller o_WindowBlindView_Roller = null;

    public UI_Element_WindowBlind_Roller(Handler Handler) {
        m_HandlerCore=Handler;
        object=this;
    }

    public Object clone() throws CloneNotSupportedException {
        // The shallow super.clone would share Allgemein between both objects, so it is cloned
        // separately.
        UI_Element_WindowBlind_Roller clone = (UI_Element_WindowBlind_Roller) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    public String getApplianceId() {
        // The id is computed lazily on first call and cached, so later changes to the group
        // address or connection number do not change it.
        if (applianceId == null)
            applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(gruppenadresse_hoehe, Allgemein.Verbindungsnummer,5);
        return applianceId;
    }

    public String getAlexaName() {
        return deviceNameAlexa;
    }

    public int getGroupAdress() {
        return Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_hoehe);
    }

    public int getDPT_SubType() {
        return Parameter_Definitions.DPT_5_SUBTYPE_blind;
    }

    public int getDPT_Type() {
        return 5;
    }

    public boolean getDirection() { return true; }

    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void set_Value(String Wert) {
        setValue(Wert);
    }

    public String get_Value() {
        // Steigung 1 and Offset 0 below give an identity scaling of the value.
        return "";
    }

    public float get_Steigung() {
        return 1;
    }

    public float get_Offset() {
        return 0;
    }

    public UI_Dialog_Input get_ui_Messerte_Input() {
        return ui_Dialog_Input;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> param) throws Exception {
        // Keys missing from the map keep their current values. A number that fails to parse is
        // logged, and the keys after it are not applied.
        parseCommon( Page_Nr,inWebServer, param);
        try {
            if (param.containsKey("Window_Window_Height"))
                fensterhoehe_cm = Integer.parseInt(param.get("Window_Window_Height"));
            if (param.containsKey("Shadows_Window_Ground"))
                abstandZumBoden_cm = Integer.parseInt(param.get("Shadows_Window_Ground"));
            if (param.containsKey("Shadows_wide"))
                schattenkante_cm = Integer.parseInt(param.get("Shadows_wide"));
            if (param.containsKey("Procent_close"))
                prozentZu = Integer.parseInt(param.get("Procent_close"));

            if (param.containsKey("Device_Echo"))
                deviceNameAlexa = param.get("Device_Echo");

            if (param.containsKey("isDialog"))
                isDialog = Parameter_Definitions.Text_nach_Boolean(param.get("isDialog"));

            // The dialog is created only when isDialog is true and is set up for DPT 5 on the
            // height group address. Otherwise ui_Dialog_Input keeps its previous value, which may
            // be null.
            if (isDialog) {
                ui_Dialog_Input = new UI_Dialog_Input();
                ui_Dialog_Input.setDPT(5);
                ui_Dialog_Input.setiGruppenadresse(iGruppenadresse_hoehe);
                ui_Dialog_Input.setKeypadMode(UI_Dialog_Input.KEYPAD_MODE_Roller);
            }

        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Fehler:{}  einlesen der Parameter e:{}", Allgemeine_Konstanten.Fehler.f857, e.getMessage());
        }
    }

    public void setStyle(int style) {
        Allgemein.setStyle(style);

        if ( paramFarbeLamelle != null)  farbeLamelle = UI_Color.getColor(style, paramFarbeLamelle);

    }

    public void setAutoModeRoller(boolean AutoModeOn) {

        setBeschattungAutomatic(AutoModeOn);
        if (o_WindowBlindView_Roller != null) o_WindowBlindView_Roller.setAutoMode(AutoModeOn, 50);
        // Clearing the last sent value, then rerunning the calculation with the stored sun
        // position, puts automatic mode into effect at once. When turning off, the early return in
        // onSonnenstandChanged sends nothing.
        letzter_gesendeter_Wert_Roller = Integer.MIN_VALUE;
        onSonnenstandChanged( lastAzimut, lastHoehe );
    }


    public void onSonnenstandChanged(float azimut, float hoehe) {
        try {
            int internZiel = 0;
            // Compared before lastHoehe is overwritten: true when the sun is sinking.
            boolean isFahren_Ab = lastHoehe > hoehe;

            lastAzimut=azimut;
            lastHoehe=hoehe;

            // Float.MIN_VALUE as azimuth means no valid sun position yet. Only the stored values
            // are updated.
            if ( azimut == Float.MIN_VALUE)  return;

            if ( !getAutoMode() ) {
                letzter_gesendeter_Wert_HoeheAnFenster = Integer.MIN_VALUE;
                return;
            }

            // Handles an azimuth window that wraps past 0. With von 300 and bis 60, an azimuth of
            // 350 or 10 counts as inside.
            if ( !(((azimut_von < azimut_bis) && (azimut >= azimut_von) && (azimut < azimut_bis)) ||
                    ((azimut_von > azimut_bis) && ((azimut >= azimut_von) || (azimut < azimut_bis)))) ) {
                if (o_WindowBlindView_Roller != null) o_WindowBlindView_Roller.setSun(false);
                letzter_gesendeter_Wert_HoeheAnFenster= Integer.MIN_VALUE;
            }  else {

                if  (hoehe < sonnenHoehe_von || hoehe >= sonnenHoehe_bis) {
                    if (o_WindowBlindView_Roller != null) o_WindowBlindView_Roller.setSun(false);
                    letzter_gesendeter_Wert_HoeheAnFenster = Integer.MIN_VALUE;
                } else {

                    if (!getSonne()) {
                        if (o_WindowBlindView_Roller != null) o_WindowBlindView_Roller.setSun(false);
                        letzter_gesendeter_Wert_HoeheAnFenster = Integer.MIN_VALUE;
                    } else {

                        // Moving off the MIN_VALUE sentinel enables the send check at the end.
                        // From then on, out-of-range updates send internZiel 0.
                        if (letzter_gesendeter_Wert_Roller == Integer.MIN_VALUE)
                            letzter_gesendeter_Wert_Roller++;

                        if (o_WindowBlindView_Roller != null) o_WindowBlindView_Roller.setSun(true);
                        // shadow depth corrected for the sun's horizontal angle to the window
                        int schattenkanteSchraeg = (int) (1.0 / getCos((int) azimut) * schattenkante_cm);
                        int HoeheAnRollladenSicher = (int) (schattenkanteSchraeg * Math.tan(Math.toRadians(hoehe)));
                        // Hysteresis: a height change within
                        // sendenBeiDifferenzSchattenkanteLamellenstellung cm of the last computed
                        // one ends the call without sending.
                        if ((letzter_gesendeter_Wert_HoeheAnFenster != Integer.MIN_VALUE) && (Math.abs(HoeheAnRollladenSicher - letzter_gesendeter_Wert_HoeheAnFenster) <= sendenBeiDifferenzSchattenkanteLamellenstellung))
                            return;
                        else letzter_gesendeter_Wert_HoeheAnFenster = HoeheAnRollladenSicher;


                        // While the sun sinks, the blind is positioned one threshold lower as a
                        // margin.
                        if (isFahren_Ab)
                            HoeheAnRollladenSicher -= sendenBeiDifferenzSchattenkanteLamellenstellung;

                        HoeheAnRollladenSicher -= abstandZumBoden_cm;
                        if (HoeheAnRollladenSicher < 0)
                            HoeheAnRollladenSicher = 0;

                        // Maps prozentZu onto the 0..255 bus range. 100 gives 255.
                        int Ziel= (int)(prozentZu * 2.55F);

                        // A window height of 0 would divide by zero, so the target is forced to 0.
                        if ( fensterhoehe_cm == 0)
                            internZiel=0;
                        else
                            internZiel=((fensterhoehe_cm-HoeheAnRollladenSicher)*Ziel)/fensterhoehe_cm;

                        if ( internZiel > Ziel) internZiel=Ziel;
                        if ( internZiel < 0 ) internZiel=0;

                        Application_Main.Logger.info(TAG +" neuer Sonnenstand Azimut: {}   Hoehe: {}  lamelle KNX: {}", azimut,hoehe,internZiel);
                    }

                }
            }

            // Sends only after the sentinel has been cleared and only when the value changed. The
            // target is passed as the message object, with the group address and connection number
            // as arg1 and arg2.
            if (letzter_gesendeter_Wert_Roller != Integer.MIN_VALUE)
                if ( internZiel != letzter_gesendeter_Wert_Roller ) {
                    m_HandlerCore.sendMessage(Message.obtain(null, 502, iGruppenadresse_hoehe, Allgemein.Verbindungsnummer, internZiel));
                    letzter_gesendeter_Wert_Roller = internZiel;
                }

        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Fehler:{}  onSonnenstandChanged e:{}", Allgemeine_Konstanten.Fehler.f882, e.getMessage());
        }

    }


    public void setHoehe(int Wert) {

        // A height command other than the one this class last sent is taken as manual control and
        // ends automatic mode.
        if ( Wert != letzter_gesendeter_Wert_Roller) {
            if (getAutoMode())
                setAutoModeRoller( false);
        }
    }


    public void setRollr_AUF_AB() {
        setAutoModeRoller( false);
    }

    public void setSonneRoller() {
        // Reruns the calculation with the stored sun position, using the current getSonne state.
        onSonnenstandChanged( lastAzimut, lastHoehe);
    }

    public void setRoller_Stop() {
        setAutoModeRoller( false);
    }


}
