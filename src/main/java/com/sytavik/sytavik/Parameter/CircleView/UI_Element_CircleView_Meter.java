/*
 * Holds the configuration and current reading of a circular meter element, filled from a string
 * parameter map and exposed through measurement, voice-device and general interfaces. parse first
 * delegates to the shared UI_Element_CircleView_Common (which parses its UI_Element_Allgemein),
 * then reads group addresses, angles, value range, scale and pointer settings. Color settings are
 * kept as strings until setStyle resolves them into int colors, so setStyle must follow parse.
 * Incoming values arrive as text through set_Value and are clamped to minValue..maxValue before
 * being stored.
 */
package com.sytavik.sytavik.Parameter.CircleView;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_CircleView_Meter implements Interface_Messwerte,  Interface_Alexa,Interface_Allgemein {

    static final String TAG = "UI_Element_CircleView_Meter : ";
    /**
     * Default start of the scale in degrees; the default stop angle lies 300 beyond it, so the
     * default sweep runs from 120 to 420.
     */
    final int DEFAULT_START_ANGLE = 120;

    public UI_Element_CircleView_Common     o_UI_Element_CircleView_Common;
    public String                           gruppenadresse;
    public String                           gruppenadresseStatus;
    public String                           deviceNameAlexa;
    private String                          applianceId;
    private short dptSubtype;

    /**
     * Color parameters are kept as the raw strings from parse and stay null when their key is
     * absent; setStyle turns each non-null one into the matching int color field below.
     */
    public String paramSkalaStartColor;
    public String paramSkalaStopColor;
    public String paramSkalaBaseColor;
    public String paramSkalaMainIntervalColor;
    public String paramSkalaSubIntervalColor;
    public String paramPointer1StartColor;
    public String paramPointer1StopColor;
    public int    pointer1Length;
    public String paramCircleColor;
    public float  skalaGradientCenter;
    public float  pointer1GradientCenter;




    public int   pointer1Thickness;
    public float minValue;
    public float maxValue;
    public float stepsMainInterval;
    public float stepsSubInterval;
    public int startAngle;
    public int stopAngle;
    public float skalaMainThickness;
    public float skalaSubThickness;
    public int baseStrokeWidthPercent;

    public boolean showDigit;
    public boolean showScale;


    /**
     * Numeric forms of the two group addresses; Integer.MAX_VALUE remains when the matching key is
     * absent from the parameter map.
     */
    public int iGruppenadresse;
    public int iGruppenadresseStatus;
    public Object element;
    public int textSize;

    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number, and this start value
     * is not clamped, so get_Value returns it until a value is set, whatever minValue is.
     */
    private float valueStatus;


    public int skalaStartColor;
    public int skalaStopColor;
    public int skalaBaseColor;
    public int skalaMainIntervalColor;
    public int skalaSubIntervalColor;
    public int pointer1StartColor;
    public int pointer1StopColor;
    public int circleColor;


    public UI_Element_CircleView_Meter(){

        o_UI_Element_CircleView_Common = new UI_Element_CircleView_Common();
        gruppenadresse="";
        gruppenadresseStatus="";
        deviceNameAlexa="";
        dptSubtype = 1;

        paramSkalaStartColor            = null;
        paramSkalaStopColor             = null;
        paramSkalaBaseColor             = null;
        paramSkalaMainIntervalColor     = null;
        paramSkalaSubIntervalColor      = null;
        paramPointer1StartColor         = null;
        paramPointer1StopColor          = null;
        pointer1Length                  = 100;
        paramCircleColor                = null;

        skalaGradientCenter             = 0.5f;
        pointer1GradientCenter          = 0.5f;


        pointer1Thickness = 5;
        minValue            = 0.0f;
        maxValue            = 100.0f;
        stepsMainInterval   = 10.0f;
        stepsSubInterval    = 1.0f;
        startAngle          = DEFAULT_START_ANGLE;
        stopAngle = DEFAULT_START_ANGLE + 300;
        skalaMainThickness = 0.5f;
        skalaSubThickness = 0.2f;
        baseStrokeWidthPercent = 10;

        showDigit           = true;
        showScale = true;

        iGruppenadresse         = Integer.MAX_VALUE;
        iGruppenadresseStatus   = Integer.MAX_VALUE;

        textSize                = 0;
        valueStatus             = Float.MIN_VALUE;

        skalaStartColor     = 0xFF00FF00; //  green
        skalaStopColor      = 0xFFFF0000; //  red
        skalaBaseColor      = 0x208080B0;
        // These colors stay Integer.MAX_VALUE unless setStyle resolves a configured color string
        // for them.
        skalaMainIntervalColor  = Integer.MAX_VALUE;
        skalaSubIntervalColor   = Integer.MAX_VALUE;
        pointer1StartColor      = Integer.MAX_VALUE;
        pointer1StopColor       = Integer.MAX_VALUE;
        circleColor             = Integer.MAX_VALUE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly; the common settings and their Allgemein are cloned
        // as well, so edits to the copy do not reach the original. Strings are immutable, but
        // element still refers to the same object in both.
        UI_Element_CircleView_Meter o_neu = (UI_Element_CircleView_Meter)super.clone();

        o_neu.o_UI_Element_CircleView_Common = (UI_Element_CircleView_Common) o_UI_Element_CircleView_Common.clone();
        o_neu.o_UI_Element_CircleView_Common.Allgemein =   (UI_Element_Allgemein)o_UI_Element_CircleView_Common.Allgemein.clone();
        return o_neu;
    }


    /**
     * Common settings are parsed first, then a present key overrides its default and an absent key
     * keeps the current value. Number parsing is not caught, so a malformed value throws out of
     * parse and leaves the later keys unread.
     */
    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> hash_parameter ) throws Exception {

        o_UI_Element_CircleView_Common.parse(Page_Nr,inWebServer,hash_parameter);
        if(hash_parameter.containsKey("GAddr_Meter")) {
            gruppenadresse = hash_parameter.get("GAddr_Meter");
            iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse);
        }
        if(hash_parameter.containsKey("GAddr_Meter_State")) {
            gruppenadresseStatus = hash_parameter.get("GAddr_Meter_State");
            iGruppenadresseStatus = Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresseStatus);
        }

        if(hash_parameter.containsKey("Start_Color"))
            this.paramSkalaStartColor = hash_parameter.get("Start_Color");

        if(hash_parameter.containsKey("Stop_Color"))
            this.paramSkalaStopColor = hash_parameter.get("Stop_Color");

        if(hash_parameter.containsKey("Base_Color"))
            this.paramSkalaBaseColor = hash_parameter.get("Base_Color");

        // Unlike most keys here, a key mapped to null is skipped instead of reaching
        // Float.parseFloat.
        if(hash_parameter.containsKey("Grand_Center")){
             String  hp_OffsetWert = hash_parameter.get("Grand_Center");
            if(hp_OffsetWert!=null)
                skalaGradientCenter = Float.parseFloat(hp_OffsetWert);
        }




        // Example: Start_Angle 90 gives stopAngle 420 + 90 - 120 = 390, keeping the 300-degree
        // sweep. The shift starts from the current stopAngle, so it keeps that sweep only while
        // stopAngle still holds its default.
        if(hash_parameter.containsKey("Start_Angle")) {
            this.startAngle = Integer.parseInt(hash_parameter.get("Start_Angle"));
            // shift the stop angle by the same amount as the start angle
            this.stopAngle = this.stopAngle + this.startAngle - DEFAULT_START_ANGLE;
        }

        // Checked after Start_Angle so the range is added to the new start: Start_Angle 90 with
        // Range_Angle 270 gives stopAngle 360, replacing the shifted value.
        if(hash_parameter.containsKey("Range_Angle"))
            this.stopAngle = this.startAngle + Integer.parseInt(hash_parameter.get("Range_Angle")) ;


        if(hash_parameter.containsKey("Base_Stroke"))
            this.baseStrokeWidthPercent = Integer.parseInt(hash_parameter.get("Base_Stroke"));

        if(hash_parameter.containsKey("Scala_Main_Color"))
            this.paramSkalaMainIntervalColor = hash_parameter.get("Scala_Main_Color");

        if(hash_parameter.containsKey("Scala_Sub_Color"))
            this.paramSkalaSubIntervalColor = hash_parameter.get("Scala_Sub_Color");

        if(hash_parameter.containsKey("Main_Thick"))
            this.skalaMainThickness = Float.parseFloat(hash_parameter.get("Main_Thick"));

        if(hash_parameter.containsKey("Sub_Thick"))
            this.skalaSubThickness = Float.parseFloat(hash_parameter.get("Sub_Thick"));


        if(hash_parameter.containsKey("Scala_Main_Interval"))
            this.stepsMainInterval = Float.parseFloat(hash_parameter.get("Scala_Main_Interval"));

        if(hash_parameter.containsKey("Scala_Sub_Interval"))
            this.stepsSubInterval = Float.parseFloat(hash_parameter.get("Scala_Sub_Interval"));


        if(hash_parameter.containsKey("Pointer1_Start_Color"))
            this.paramPointer1StartColor = hash_parameter.get("Pointer1_Start_Color");

        if(hash_parameter.containsKey("Pointer1_Stop_Color"))
            this.paramPointer1StopColor = hash_parameter.get("Pointer1_Stop_Color");

        if(hash_parameter.containsKey("Pointer1_Length"))
            this.pointer1Length = Integer.parseInt(hash_parameter.get("Pointer1_Length"));

        if(hash_parameter.containsKey("Pointer1_Center")){
              String hp_OffsetWert = hash_parameter.get("Pointer1_Center");
            if(hp_OffsetWert!=null)
                this.pointer1GradientCenter = Float.parseFloat(hp_OffsetWert);
        }

            if(hash_parameter.containsKey("Meter_Pointer1_Thick"))
            this.pointer1Thickness = Integer.parseInt(hash_parameter.get("Meter_Pointer1_Thick"));

        if(hash_parameter.containsKey("Min_Value"))
            this.minValue = Float.parseFloat(hash_parameter.get("Min_Value"));

        if(hash_parameter.containsKey("Max_Value"))
            this.maxValue = Float.parseFloat(hash_parameter.get("Max_Value"));


        if(hash_parameter.containsKey("Circle_Color"))
            this.paramCircleColor = hash_parameter.get("Circle_Color");

        if(hash_parameter.containsKey("Show_digits"))  {
            showDigit = Parameter_Definitions.Text_nach_Boolean(hash_parameter.get("Show_digits"));
        }

        if(hash_parameter.containsKey("Show_Scale"))  {
            showScale = Parameter_Definitions.Text_nach_Boolean(hash_parameter.get("Show_Scale"));
        }

        if(hash_parameter.containsKey("Device_Echo"))  {
            deviceNameAlexa = hash_parameter.get("Device_Echo");
        }

        // Short.parseShort throws for text that is not a number or lies outside -32768 to 32767.
        if(hash_parameter.containsKey("Sub_Echo"))  {
            this.dptSubtype = Short.parseShort(hash_parameter.get("Sub_Echo"));
        }

         }
    public float   getValueStatus() {  return valueStatus;   }
    /**
     * Clamps into minValue..maxValue, e.g. 150 with a 0..100 range stores 100. The max check runs
     * last, so if minValue exceeds maxValue the result is maxValue; NaN fails both comparisons and
     * is stored unchanged.
     */
    public void    setValueStatus(float value) {
        if( value < minValue )
            value = minValue;
        if( value > maxValue )
            value = maxValue;
        this.valueStatus = value;
    }
    public String getAlexaName(){ return deviceNameAlexa; }

    /**
     * Computed on the first call from the group address, the connection number and DPT type 9,
     * then cached, so later changes to gruppenadresse or the connection number do not change the
     * returned id.
     */
    public String      getApplianceId(){

        if(this.applianceId == null)
            this.applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(this.gruppenadresse, o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer,9);

        return this.applianceId;
    }
    public int getDPT_SubType() {return this.dptSubtype;}
    /**
     * Type 9 here matches the type passed to generiere_applianceId_fuer_Echo in getApplianceId.
     */
    public int getDPT_Type() {return 9;}

    public boolean getDirection() {return false;}


    /**
     * Returns the numeric main address, not the status address; Integer.MAX_VALUE if GAddr_Meter
     * was never parsed.
     */
    public int     getGroupAdress() { return iGruppenadresse; }
    public float get_Steigung(){ return 1.0f ; }
    public float get_Offset(){return 0.0f; }
    public UI_Dialog_Input get_ui_Messerte_Input(){return null;}
    public UI_Element_Allgemein get_Allgemein() {return o_UI_Element_CircleView_Common.Allgemein;}

    public String get_Value( ) {
        return Float.toString(this.valueStatus);
    }
    /**
     * A null or non-numeric string makes Float.parseFloat throw; the exception is logged with the
     * CONVERT error code and the previous value is kept.
     */
    public void set_Value( String value ){
        try {
            this.setValueStatus( Float.parseFloat(value));
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Fehler beim konvertieren von float wert:{}  {}  Fehler:{}"
                    ,value
                    , Allgemeine_Konstanten.Fehler.CONVERT
                    , e.getMessage()
            );        }
    }

    /**
     * Call after parse, since only parsed color strings are resolved. Each call resolves them
     * again from the stored strings, so switching style recolors the configured colors, while
     * unconfigured ones keep their current int value.
     */
    public void setStyle(int style ) {

        o_UI_Element_CircleView_Common.setStyle( style);

        if(paramSkalaStartColor   != null)
            this.skalaStartColor = UI_Color.getColor( style,paramSkalaStartColor);
        if(this.paramSkalaStopColor   != null)
            this.skalaStopColor = UI_Color.getColor( style,paramSkalaStopColor);
        if(this.paramSkalaBaseColor   != null)
            this.skalaBaseColor = UI_Color.getColor( style,paramSkalaBaseColor);
        if(this.paramSkalaMainIntervalColor   != null)
            this.skalaMainIntervalColor = UI_Color.getColor( style,paramSkalaMainIntervalColor);
        if(this.paramSkalaSubIntervalColor   != null)
            this.skalaSubIntervalColor = UI_Color.getColor( style,paramSkalaSubIntervalColor);
        if(this.paramPointer1StartColor   != null)
            this.pointer1StartColor = UI_Color.getColor( style,paramPointer1StartColor);
        if(this.paramPointer1StopColor   != null)
            this.pointer1StopColor = UI_Color.getColor( style,paramPointer1StopColor);

        if(this.paramCircleColor   != null)
            this.circleColor = UI_Color.getColor( style,paramCircleColor);
    }
}
