/*
 * Holds the configuration and values of a circular temperature display that shows an actual value
 * and a setpoint. parse hands the whole map to the shared common object, then reads the element's
 * own keys; colour strings are kept until setStyle resolves them for a style. Text from set_Value
 * always updates the setpoint, which is clamped to minValue..maxValue, while valueIst is a public
 * field written from outside. The two addresses have separate roles: getGroupAdress reports the
 * actual-value address, while the appliance id is built from the setpoint address text. Two Alexa
 * names are formed from one device name by adding different suffixes.
 */
package com.sytavik.sytavik.Parameter.CircleView;

import android.widget.TextView;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;
import java.util.Objects;

/**
 * Keeps shared circle-view settings in o_UI_Element_CircleView_Common, which clone copies together
 * with its Allgemein.
 */
public class UI_Element_CircleView_Temperatur implements Interface_Messwerte, Interface_Alexa
{

    /**
     * Appended to deviceNameAlexa so that the actual value and the setpoint get two distinct Alexa
     * names.
     */
    private static final String SUFFIX_IST = " Ist";
    private static final String SUFFIX_SOLL = " soll";
    static final String TAG = "UI_Element_CircleView_Temperatur : ";

    public UI_Element_CircleView_Common o_UI_Element_CircleView_Common = new UI_Element_CircleView_Common();

    /**
     * idSoll and idIst each take a value from getID when the object is built; super.clone copies
     * both, so a clone has the same two ids as its source.
     */
    public final int idSoll = Allgemeine_Routienen.getID();
    public String deviceNameAlexa="";

    /* -------------------------------------------
        Parameter
     ---------------------------------------------*/

    public final int idIst = Allgemeine_Routienen.getID();
    /**
     * Read with Integer.parseInt, so text such as "2.5" makes parse throw NumberFormatException.
     */
    public int textSizeIsttemperature = 2;
    public int textSizeSolltemperature = 3;

    public String gruppenadresseSollwert = "";
    public String gruppenadresseSollwertStatus = "";

    /**
     * These stay null until parsed; setStyle then leaves textColorIsttemperature and
     * textColorSolltemperature at their defaults.
     */
    public String paramTextColorIsttemperature = null;
    public String paramTextColorSolltemperature = null;

    private String paramSkalaStartColor = null;
    private String paramSkalaStopColor = null;
    private String paramSkalaBaseColor = null;

    private String paramPointer1StartColor = null;
    private String paramPointer1StopColor = null;
    private String paramPointer2StartColor = null;
    private String paramPointer2StopColor = null;


    private String paramCircleColor= null;
    
    // Temperatur Spezifisch
    public float skalaGradientCenter = 0.5f;

    public float pointer1GradientCenter = 0.5f;
    public float pointer1Thickness = 7;

    /**
     * Set from text through Text_nach_Boolean by the Pointer2_draw key; startDashAtPointer2
     * likewise comes from Dash_at_Pointer2.
     */
    public boolean drawPointer2 = true;

    public float pointer2GradientCenter = 0.5f;
    public float pointer2Thickness = 3;


    /**
     * Overridden only by Temp_Min_Value and Temp_Max_Value, not by the Min_Value and Max_Value
     * keys. The defaults give a 10..30 range with 0.5 steps.
     */
    public float minValue = 10;
    public float maxValue = 30;
    public float stepsValue = 0.5f;

    public boolean startDashAtPointer2 = false;

    /* -------------------------------------------
        Variablen
     ---------------------------------------------*/


    // Werte errechnet über GA
    public int iGruppenadresseSollwert = Integer.MAX_VALUE;
    public int iGruppenadresseSollwertStatus = Integer.MAX_VALUE;

    /**
     * Only the int form of the actual-value address is kept; unlike the setpoint addresses, no
     * text copy is stored.
     */
    public int iGruppenadresseIstwert = Integer.MAX_VALUE;

    // Werden von aussen gesetzt
    public TextView textViewIsttemperatur = null;
    public TextView textViewSolltemperatur = null;

    /**
     * Referenz auf UI_Element --> Element
     */
    public Object element = null;


    // Aktuelle Werte
    public float valueIst = Float.MIN_VALUE;
    /**
     * Changed only through setValueStatusSoll, so it always passes the min/max clamp, apart from
     * the initial value set in the constructor.
     */
    private float valueStatusSoll;


    /* --------------------------------------------
        Zur Anzeige
     -----------------------------------------------*/

    public int textColorIsttemperature = 0xFF808080;
    public int textColorSolltemperature = 0xFF808080;

    public int skalaStartColor = 0xFF03D0F4;
    public int skalaStopColor = 0xFFFF4D4D;
    public int skalaBaseColor = 0x208080B0;

    public int pointer1StartColor = Integer.MAX_VALUE;
    public int pointer1StopColor = Integer.MAX_VALUE;
    public int pointer2StartColor = Integer.MAX_VALUE;
    public int pointer2StopColor = Integer.MAX_VALUE;


    public int circleColor = Integer.MAX_VALUE;



    /**
     * Konstruktor
     */
    public UI_Element_CircleView_Temperatur()
    {

        super();

        // Stored without clamping, so get_Value returns "1.4E-45" until the first setpoint
        // arrives.
        this.valueStatusSoll = Float.MIN_VALUE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {

        // A shallow copy, so the common object and its Allgemein are cloned next to stop the copy
        // sharing settings with the source.
        UI_Element_CircleView_Temperatur result = (UI_Element_CircleView_Temperatur) super.clone();


        result.o_UI_Element_CircleView_Common = (UI_Element_CircleView_Common) this.o_UI_Element_CircleView_Common.clone();
        result.o_UI_Element_CircleView_Common.Allgemein = (UI_Element_Allgemein) this.o_UI_Element_CircleView_Common.Allgemein.clone();

        return result;
    }


    /**
     * Every key is optional, and a missing key keeps the default. Keys are read in order without
     * rollback, so a parse error or a requireNonNull failure leaves the earlier fields already
     * changed.
     */
    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> xml_Parameter) throws Exception
    {
        // Allgemeine Parameter
        o_UI_Element_CircleView_Common.parse(Page_Nr, inWebServer, xml_Parameter);

        // -------------------------------------
        // Allgemeine Parameter (besondere)
        // -------------------------------------

        if (xml_Parameter.containsKey("GAddr_Actual"))
        {
            // Converted directly to an int; the actual-value address text is not stored.
            this.iGruppenadresseIstwert = Allgemeine_Routienen.GruppenAdresse_nach_int(xml_Parameter.get("GAddr_Actual"));
        }

        if (xml_Parameter.containsKey("GAddr_SetPoint"))
        {
            this.gruppenadresseSollwert = xml_Parameter.get("GAddr_SetPoint");
            // The setpoint text is kept because getApplianceId builds the Alexa id from it.
            this.iGruppenadresseSollwert = Allgemeine_Routienen.GruppenAdresse_nach_int(this.gruppenadresseSollwert);
        }

        if (xml_Parameter.containsKey("GAddr_SetPointStatus"))
        {
            this.gruppenadresseSollwertStatus = xml_Parameter.get("GAddr_SetPointStatus");
            this.iGruppenadresseSollwertStatus = Allgemeine_Routienen.GruppenAdresse_nach_int(this.gruppenadresseSollwertStatus);
        }

        // Text
        if (xml_Parameter.containsKey("Text_Size_Ist"))
        {
            this.textSizeIsttemperature  = Integer.parseInt(Objects.requireNonNull(xml_Parameter.get("Text_Size_Ist")));
        }

        if (xml_Parameter.containsKey("Text_Size_Soll"))
        {
            this.textSizeSolltemperature  = Integer.parseInt(Objects.requireNonNull(xml_Parameter.get("Text_Size_Soll")));
        }

        if (xml_Parameter.containsKey("Text_Color_Ist"))
        {
            this.paramTextColorIsttemperature = xml_Parameter.get("Text_Color_Ist");
        }

        if (xml_Parameter.containsKey("Text_Color_Soll"))
        {
            this.paramTextColorSolltemperature = xml_Parameter.get("Text_Color_Soll");
        }

        if (xml_Parameter.containsKey("Start_Color"))
        {
            this.paramSkalaStartColor = xml_Parameter.get("Start_Color");
        }

        if (xml_Parameter.containsKey("Stop_Color"))
        {
            this.paramSkalaStopColor = xml_Parameter.get("Stop_Color");
        }

        if (xml_Parameter.containsKey("Base_Color"))
        {
            this.paramSkalaBaseColor = xml_Parameter.get("Base_Color");
        }

        if (xml_Parameter.containsKey("Grand_Center"))
        {
            String strParam_Wert = xml_Parameter.get("Grand_Center");
            // A key that is present but mapped to null keeps the default here, whereas the Thick
            // and Temp_ keys throw through requireNonNull.
            if (strParam_Wert != null)
            {
                this.skalaGradientCenter = Float.parseFloat(strParam_Wert);
            }
        }

        if (xml_Parameter.containsKey("Pointer1_Start_Color"))
        {
            this.paramPointer1StartColor = xml_Parameter.get("Pointer1_Start_Color");
        }

        if (xml_Parameter.containsKey("Pointer1_Stop_Color"))
        {
            this.paramPointer1StopColor = xml_Parameter.get("Pointer1_Stop_Color");
        }


        // Pointer 1
        if (xml_Parameter.containsKey("Pointer1_Center"))
        {
            String strParam_Wert = xml_Parameter.get("Pointer1_Center");
            if (strParam_Wert != null)
            {
                this.pointer1GradientCenter = Float.parseFloat(strParam_Wert);
            }
        }

        if (xml_Parameter.containsKey("Pointer1_Thick"))
        {
            // Parsed as a float, like the other float fields, so a thickness such as "2.5" is
            // accepted. The same applies to Pointer2_Thick.
            this.pointer1Thickness  = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Pointer1_Thick")));
        }

        // 2 Pointer
        if (xml_Parameter.containsKey("Pointer2_Start_Color"))
        {
            this.paramPointer2StartColor = xml_Parameter.get("Pointer2_Start_Color");
        }

        if (xml_Parameter.containsKey("Pointer2_Stop_Color"))
        {
            this.paramPointer2StopColor = xml_Parameter.get("Pointer2_Stop_Color");
        }

        if (xml_Parameter.containsKey("Pointer2_Center"))
        {
            String strParam_Wert = xml_Parameter.get("Pointer2_Center");
            if (strParam_Wert != null)
            {
                this.pointer2GradientCenter = Float.parseFloat(strParam_Wert);
            }
        }

        if (xml_Parameter.containsKey("Pointer2_Thick"))
        {
            this.pointer2Thickness  = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Pointer2_Thick")));
        }

        if (xml_Parameter.containsKey("Dash_at_Pointer2"))
        {
            this.startDashAtPointer2 = Parameter_Definitions.Text_nach_Boolean(xml_Parameter.get("Dash_at_Pointer2"));
        }


        // Andere Werte

        if (xml_Parameter.containsKey("Steps_Value"))
        {
            String strParam_Wert = xml_Parameter.get("Steps_Value");
            // This file uses a null guard for Steps_Value, while the percentage element uses
            // requireNonNull for the same key.
            if (strParam_Wert != null)
            {
                this.stepsValue = Float.parseFloat(strParam_Wert);
            }
        }


        if (xml_Parameter.containsKey("Pointer2_draw"))
        {
            this.drawPointer2 = Parameter_Definitions.Text_nach_Boolean(xml_Parameter.get("Pointer2_draw"));
        }



        if (xml_Parameter.containsKey("Temp_Min_Value"))
        {
            // Order is not checked against maxValue; setValueStatusSoll applies the max check
            // last, so it wins if minValue exceeds maxValue.
            this.minValue  = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Temp_Min_Value")));
        }



        if (xml_Parameter.containsKey("Temp_Max_Value"))
        {
            this.maxValue  = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Temp_Max_Value")));
        }

        if (xml_Parameter.containsKey("Circle_Color"))
        {
            this.paramCircleColor = xml_Parameter.get("Circle_Color");
        }
        
        // Alexa
        if (xml_Parameter.containsKey("Device_Echo"))
        {
            // Unlike the percentage element, no Sub_Echo key is read here; the subtype stays fixed
            // at 1.
            this.deviceNameAlexa = xml_Parameter.get("Device_Echo");
        }
    }


    /**
     * Style setzen und Farben für diesen Style auflösen
     * int param_Style : Style des Gerätes
     */
    @Override
    public void setStyle(int param_Style)
    {
        // The common part is styled first, then each configured colour is resolved for
        // param_Style. Unconfigured colours keep their defaults, and a repeated call resolves
        // again from the stored strings.
        o_UI_Element_CircleView_Common.setStyle(param_Style);

        // Temperatur
        if (this.paramTextColorIsttemperature != null)
        {
            this.textColorIsttemperature = UI_Color.getColor(param_Style, this.paramTextColorIsttemperature);
        }

        if (this.paramTextColorSolltemperature != null)
        {
            this.textColorSolltemperature = UI_Color.getColor(param_Style, this.paramTextColorSolltemperature);
        }


        if (this.paramSkalaStartColor != null)
        {
            this.skalaStartColor = UI_Color.getColor(param_Style, this.paramSkalaStartColor);
        }

        if (this.paramSkalaStopColor != null)
        {
            this.skalaStopColor = UI_Color.getColor(param_Style, this.paramSkalaStopColor);
        }

        if (this.paramSkalaBaseColor != null)
        {

            this.skalaBaseColor = UI_Color.getColor(param_Style, this.paramSkalaBaseColor);
        }

        if (this.paramPointer1StartColor != null)
        {
            this.pointer1StartColor = UI_Color.getColor(param_Style, this.paramPointer1StartColor);
        }

        if (this.paramPointer1StopColor != null)
        {
            this.pointer1StopColor = UI_Color.getColor(param_Style, this.paramPointer1StopColor);
        }

        if (this.paramPointer2StartColor != null)
        {
            this.pointer2StartColor = UI_Color.getColor(param_Style, this.paramPointer2StartColor);
        }

        if (this.paramPointer2StopColor != null)
        {
            this.pointer2StopColor = UI_Color.getColor(param_Style, this.paramPointer2StopColor);
        }

        if (this.paramCircleColor != null)
        {
            this.circleColor = UI_Color.getColor(param_Style, this.paramCircleColor);
        }

    }


    @Override
    public UI_Element_Allgemein get_Allgemein()
    {
        return o_UI_Element_CircleView_Common.Allgemein;
    }

    @Override
    public int getDPT_Type()
    {
        // The main type is fixed at 9 and paired with subtype 1 below.
        return 9;
    }


    @Override
    public int getDPT_SubType()
    {
        return 1;
    }


    @Override
    public boolean getDirection()
    {
        return false;
    }

    
    /** 
     * @return Gruppenadresse für Echo
     * 
     */
    @Override
    public int getGroupAdress()
    {

        // Reports the actual-value address, even though getApplianceId and set_Value deal with the
        // setpoint.
        return iGruppenadresseIstwert;
    }

    @Override
    public float get_Offset()
    {
        return 0;
    }

    @Override
    public float get_Steigung()
    {
        return 1 ;
    }


    /**
     * Liefert Alexa Namen für den Istwert
     * @return
     */
    @Override
    public String getAlexaName()
    {

        // An empty device name gives "" instead of a bare suffix; a device name of "Kitchen" gives
        // "Kitchen Ist".
        if (!this.deviceNameAlexa.isEmpty())
        {
            return this.deviceNameAlexa + SUFFIX_IST;
        }
        else
        {
            return "";
        }

    }


    /**
     * Liefert Alexa Namen für den Sollwert
     * @return
     */
    public String getAlexaNameSollwert()
    {

        // Works the same way as getAlexaName but with the other suffix; "Kitchen" gives "Kitchen
        // soll".
        if (!this.deviceNameAlexa.isEmpty())
        {
            return this.deviceNameAlexa + SUFFIX_SOLL;
        }
        else
        {
            return "";
        }

    }


    /**
     * Soll-Wert aus Text setzen
     */
    @Override
    public void set_Value(String param_Soll_Temperatur)
    {
        try
        {
            // Text arriving through the interface always sets the setpoint; parse errors are
            // logged, and the previous setpoint remains.
            setValueStatusSoll(Float.parseFloat(param_Soll_Temperatur));
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UI_Element_CircleView_Temperatur : Fehler beim konvertieren von float wert:{}  {}  Fehler:{}", param_Soll_Temperatur, Allgemeine_Konstanten.Fehler.Konvertierungsfehler, e.getMessage());
        }
    }

    @Override
    public String get_Value()
    {
        // Returns the setpoint, not valueIst; for example, 21.5 becomes "21.5".
        return Float.toString(valueStatusSoll);

    }


    @Override
    public UI_Dialog_Input get_ui_Messerte_Input()
    {
        return null;
    }


    /***
     * Soll-Wert setzen, begrenzt auf Min/Max
     * @param param_Wert ist der Wert der gesetzt werden soll
     */
    public void setValueStatusSoll(float param_Wert)
    {
        // Vor bereichs Überschreitung prüfen
        if (param_Wert < this.minValue)
        {
            // With the default 10..30 range, 5 becomes 10, 35 becomes 30 and 21.5 stays 21.5. NaN
            // fails both comparisons and is stored unchanged.
            param_Wert = minValue;
        }

        if (param_Wert > this.maxValue)
        {
            param_Wert = maxValue;
        }

        this.valueStatusSoll = param_Wert;
    }

    public float getValueStatusSoll()
    {
        return (this.valueStatusSoll);
    }

    /**
     * Cached after the first getApplianceId call and copied by clone.
     */
    private String applianceId;
    @Override
    public String getApplianceId()
    {

        if (applianceId == null)
        {
            // Built once from the setpoint address text, the connection number and DPT type 9;
            // later changes to these inputs are not reflected.
            applianceId =  Parameter_Definitions.generiere_applianceId_fuer_Echo(this.gruppenadresseSollwert,this.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer,getDPT_Type());
        }
        return applianceId;
    }

}
