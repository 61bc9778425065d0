/*
 * Holds the settings and live state shared by window blind elements. parseCommon reads group
 * addresses, slat margins and count, the sun azimuth and altitude window, a send threshold and two
 * delays from a key-value map, then derives the window orientation that getCos uses. Blind height
 * is kept as a 0..255 status that maps inversely to a 0.0..1.0 float. Sun changes are debounced:
 * setSonne queues a delayed handler message 509, and setSonneDelay later applies it and notifies a
 * Roller or Shutter. m_HandlerCore must be assigned before setSonne or setBeschattungAutomatic
 * runs.
 */
package com.sytavik.sytavik.Parameter.WindowBlind;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_WindowBlind_Common {

    static final float RADIS_AUTOMATIC = 50.0f;

    static final String TAG = "UI_Element_WindowBlind_Common : ";

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();


    public float lastAzimut = Float.MIN_VALUE;
    public float lastHoehe = Float.MIN_VALUE;

    /************************************************************
     * "GAddr_ShutterHeight"          hoehe
     * "GAddr_ShutterHeight_State"	   hoehe_Status
     * "GAddr_Jal"                    Jalousie_AUF_AB
     * "GAddr_Slat"	                   Lamelle_AUF_ZU_Stop
     * "GAddr_Shadowing",             Beschattung
     * "GAddr_Shadowing_State",       Beschattung_Status
     * "GAddr_Sun",                   Sonne
     *************************************************************/
    public String gruppenadresse_hoehe;
    /**
     * Each i-prefixed field holds the address text next to it as converted by
     * GruppenAdresse_nach_int. parseCommon sets a pair only when its key is in the map; otherwise
     * both keep their earlier values.
     */
    public int    iGruppenadresse_hoehe;

    public String gruppenadresse_hoehe_Status;
    public int    iGruppenadresse_hoehe_Status = 0;

    public String gruppenadresse_Jalousie_AUF_AB;
    public int    iGruppenadresse_Jalousie_AUF_AB;

    public String gruppenadresse_Lamelle_AUF_ZU_Stop;
    public int    iGruppenadresse_Lamelle_AUF_ZU_Stop;

    public String gruppenadresse_Beschattung;
    public int    iGruppenadresse_Beschattung;

    public String gruppenadresse_Beschattung_Status;
    public int    iGruppenadresse_Beschattung_Status;

    public String gruppenadresse_Sonne;
    public int    iGruppenadresse_Sonne;




    public int abstandVomRandOben = 0;
    public int abstandVomRandUnten= 0;
    public int abstandVomRandRechts= 0;
    public int abstandVomRandLinks= 0;
    public int   anzahlLamellen = 20;
    public int   azimut_von = 0;
    public int   azimut_bis = 0;
    public int   sonnenHoehe_von = 0;
    public int   sonnenHoehe_bis = 0;
    public int   sendenBeiDifferenzSchattenkanteLamellenstellung = 10;
    /**
     * Debounce delays for setSonne: 2*60*1000 = 120000 ms before sun is applied and 5*60*1000 =
     * 300000 ms before no sun is applied.
     */
    public int   delayTime_von_keine_Sonne_nach_Sonne_in_ms = 2*60*1000;
    public int   delayTime_von_Sonne_nach_keine_Sonne_in_ms = 5*60*1000;
    public boolean bei_keine_Sonne_hochfahren = true;
    public float azimut=123;
    public int farbeLamelle = Color.BLACK;
    String paramFarbeLamelle = null;


    /**
     * Set by parseCommon from the middle of azimut_von..azimut_bis. If either bound is 0 it keeps
     * its previous value, which starts at 0.
     */
    private int    fensterAusrichtung;
    Handler m_HandlerCore;

    private boolean autoMode = false;

    public boolean getAutoMode() {
        return autoMode;
    }




    /**
     * Cosine of the angle between the window orientation and the given direction in degrees. The
     * absolute difference is enough because cosine is even and repeats every 360 degrees. For
     * example, window 350 and direction 10 give 340 degrees, cos ≈ 0.94, the same as for a 20
     * degree gap.
     */
    public double getCos (final int orientity) {
        return Math.cos(Math.toRadians(Math.abs(fensterAusrichtung - orientity)));
    }




    /**
     * Integer.MIN_VALUE marks that no height status has arrived yet; setHoeheStatus keeps every
     * later value within 0..255.
     */
    private int hoeheStatus = Integer.MIN_VALUE;

    public int getHoeheStatus() {
        return hoeheStatus;
    }



    public float getHoeheStatusFloat() {
        return umrechnung_DPT5_to_Float(hoeheStatus);
    }


    /**
     * Before any status arrives this returns the marker as text, "-2147483648".
     */
    public String getHoeheStatusString() {
        return Integer.toString(hoeheStatus);
    }

    /**
     * sonne is the debounced, applied state; lastReciveSun is the last raw value given to setSonne
     * and drives its duplicate check.
     */
    private boolean sonne = false;
    private boolean lastReciveSun = false;
    /**
     * Token carried in and matched on the delayed 509 messages, so setSonne cancels only messages
     * holding this same object.
     */
    Object object;


    public boolean getSonne() {
        return sonne;
    }



    public UI_Element_WindowBlind_Common() {
    }


    /**
     * Only keys present in Values overwrite fields. Allgemein.parse runs outside the try, so its
     * exceptions reach the caller. Any later exception, such as non-numeric text for
     * Integer.parseInt, is logged with code f855 and stops parsing at that key: fields set before
     * it stay, and the orientation is not recomputed.
     */
    public void parseCommon(final int    Page_Nr,
               final boolean inWebServer,
               final Map<String, String> Values ) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, Values);
        try {


            if (Values.containsKey("GAddr_ShutterHeight")) {
                gruppenadresse_hoehe = Values.get("GAddr_ShutterHeight");
                iGruppenadresse_hoehe =  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_hoehe);
            }

            if (Values.containsKey("GAddr_ShutterHeight_State")) {
                gruppenadresse_hoehe_Status = Values.get("GAddr_ShutterHeight_State");
                iGruppenadresse_hoehe_Status =  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_hoehe_Status);
            }

            if (Values.containsKey("GAddr_Shadowing")) {
                gruppenadresse_Beschattung = Values.get("GAddr_Shadowing");
                iGruppenadresse_Beschattung =  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_Beschattung);
            }

            if (Values.containsKey("GAddr_Shadowing_State")) {
                gruppenadresse_Beschattung_Status = Values.get("GAddr_Shadowing_State");
                iGruppenadresse_Beschattung_Status =  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_Beschattung_Status);
            }

            if (Values.containsKey("GAddr_Sun")) {
                gruppenadresse_Sonne = Values.get("GAddr_Sun");
                iGruppenadresse_Sonne =  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_Sonne);
            }


            if (Values.containsKey("GAddr_Jal")) {
                gruppenadresse_Jalousie_AUF_AB = Values.get("GAddr_Jal");
                iGruppenadresse_Jalousie_AUF_AB =  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_Jalousie_AUF_AB);
            }

            if (Values.containsKey("GAddr_Slat")) {
                gruppenadresse_Lamelle_AUF_ZU_Stop = Values.get("GAddr_Slat");
                iGruppenadresse_Lamelle_AUF_ZU_Stop =  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_Lamelle_AUF_ZU_Stop);
            }

            if (Values.containsKey("Margin_Slade_Top")) {
                abstandVomRandOben = Integer.parseInt(Values.get("Margin_Slade_Top"));
            }

            if (Values.containsKey("Margin_Slade_Bottom")) {
                abstandVomRandUnten = Integer.parseInt(Values.get("Margin_Slade_Bottom"));
            }

            if (Values.containsKey("Margin_Slade_Left")) {
                abstandVomRandLinks = Integer.parseInt(Values.get("Margin_Slade_Left"));
            }

            if (Values.containsKey("Margin_Slade_Right")) {
                abstandVomRandRechts = Integer.parseInt(Values.get("Margin_Slade_Right"));
            }

            if (Values.containsKey("Count_Slade")) {
                anzahlLamellen = Integer.parseInt(Values.get("Count_Slade"));
            }

            if (Values.containsKey("Color_Slade")) {
                paramFarbeLamelle = Values.get("Color_Slade");
            }

            if (Values.containsKey("Azimut_From")) {
                azimut_von = Integer.parseInt(Values.get("Azimut_From"));
            }

            if (Values.containsKey("Azimut_To")) {
                azimut_bis = Integer.parseInt(Values.get("Azimut_To"));
            }

            if (Values.containsKey("Altitude_From")) {
                sonnenHoehe_von = Integer.parseInt(Values.get("Altitude_From"));
            }

            if (Values.containsKey("Altitude_To")) {
                sonnenHoehe_bis = Integer.parseInt(Values.get("Altitude_To"));
            }

            if (Values.containsKey("Send_Diff")) {
                sendenBeiDifferenzSchattenkanteLamellenstellung = Integer.parseInt(Values.get("Send_Diff"));
            }

            if (Values.containsKey("Delay_Sun")) {
                // The map gives minutes: Delay_Sun = 3 becomes 180000 ms. Values above 35791
                // overflow the int product.
                delayTime_von_keine_Sonne_nach_Sonne_in_ms = Integer.parseInt(Values.get("Delay_Sun")) * 60 * 1000;
            }

            if (Values.containsKey("Delay_no_Sun")) {
                delayTime_von_Sonne_nach_keine_Sonne_in_ms = Integer.parseInt(Values.get("Delay_no_Sun")) * 60 * 1000;
            }

            if (Values.containsKey("No_Sun_UP")) {
                bei_keine_Sonne_hochfahren = Parameter_Definitions.Text_nach_Boolean(Values.get("No_Sun_UP"));
            }


            // Window orientation is the middle of the azimuth range, wrapping past 360
            if (azimut_von != 0 && azimut_bis != 0) {
                // For 300 to 60 the end becomes 420, so the middle (300+420)/2 = 360 wraps to 0.
                // For 90 to 270 the middle is 180; integer division drops halves, so 90 to 271
                // also gives 180.
                int azimutMitte = (azimut_von + (azimut_von > azimut_bis ? azimut_bis+360 : azimut_bis))/2;
                fensterAusrichtung = azimutMitte  >= 360 ? azimutMitte - 360 : azimutMitte;
            }

        } catch (Exception e ){
            Application_Main.Logger.error(TAG + "Fehler:{}  einlesen der Parameter e:{}", Allgemeine_Konstanten.Fehler.f855, e.getMessage());
        }
    }

    //----------------
    // Umrechnung
    //----------------


    public static int  umrechnung_float_to_DPT5 (float wert) {
        // Inverts and scales with truncation: 1.0 gives 0, 0.0 gives 255, and 0.5 gives (int)127.5
        // = 127.
        return (int)(255-wert*255);
    }


    /**
     * Inverse of umrechnung_float_to_DPT5: 0 gives 1.0, 255 gives 0.0 and 127 gives about 0.502.
     * The unset marker becomes Float.MIN_VALUE instead of a computed value.
     */
    public float umrechnung_DPT5_to_Float(int b) {
       if (b == Integer.MIN_VALUE ) return  Float.MIN_VALUE;
       return 1.0f-((float) (b)/255.0f);
    }


    public void setValue (final String txt) {
        try
        {
            // Text that is not an integer is silently ignored and the previous status stays.
            setHoeheStatus(Integer.parseInt(txt));
        } catch (Exception ignored){};
    }


    public void setBeschattungAutomatic(boolean value) {
        autoMode = value;
        // Sends message 498 with the shadowing status address as arg1, Allgemein.Verbindungsnummer
        // as arg2 and the flag as 1 or 0 in obj.
        m_HandlerCore.sendMessage(Message.obtain(null,498,iGruppenadresse_Beschattung_Status, Allgemein.Verbindungsnummer,value ? 1 : 0));
    }


    public void setHoeheStatus(int b) {
        // Clamps to 0..255: 300 becomes 255 and -5 becomes 0.
        if (b > 255) hoeheStatus = 255;
        else hoeheStatus = Math.max(b, 0);
    }


    public void setSonne(boolean sonne) {
        // A repeated reading returns early, so it cannot restart a pending change; the delay then
        // follows the new reading's direction.
        if (sonne == lastReciveSun) {
            return;
        }
        lastReciveSun = sonne;
        int delay = sonne ? delayTime_von_keine_Sonne_nach_Sonne_in_ms : delayTime_von_Sonne_nach_keine_Sonne_in_ms;

        // Cancelling the pending 509 lets only the latest reading take effect. Sun at 0 s is
        // queued for 120 s; no sun at 30 s cancels it and queues no sun for 300 s; since sonne
        // never became true, nothing changes.
        if (m_HandlerCore.hasMessages(509, object)) {
            m_HandlerCore.removeMessages(509, object);
        }



        m_HandlerCore.sendMessageDelayed(Message.obtain(null, 509, sonne ? 1 : 0, 0, object), delay);
    }

    public void setSonneDelay(Message msg) {
        boolean newSonne = msg.arg1 == 1;

        // Applies the delayed reading only if it differs from the current state, then passes it
        // on: setSonneRoller for a Roller in msg.obj, otherwise setSonneShutter with the new
        // value.
        if (sonne != newSonne) {
            sonne = newSonne;

            if (msg.obj != null) {
                if (msg.obj instanceof UI_Element_WindowBlind_Roller) {
                    ((UI_Element_WindowBlind_Roller)(msg.obj)).setSonneRoller();
                } else if (object instanceof UI_Element_WindowBlind_Shutter) {
                    ((UI_Element_WindowBlind_Shutter)(msg.obj)).setSonneShutter(newSonne);
                }
            }
        }
    }


}
