/*
 * Collects the constants for talking to plugin apps: Bundle key strings for Intent extras and
 * Message data, start markers, plugin package names with their display names, object type codes
 * and, in WHAT_Extern, the Message what codes. There is no logic; senders and receivers look the
 * values up here by name.
 */
package com.sytavik.sytavik;

/**
 * Keys, package names and codes shared with the separate sytaVik plugin apps through Intent
 * extras and Messages. Both sides must use identical values, so changing one breaks communication
 * with plugins built with the old value.
 */
public class Externe_APPs_Konstanten {

    /**
     * The two identifiers differ, 0 and -1, so a value can name exactly one of
     * KENNUNG_WatschDogWebserver and KENNUNG_WatschDogAlexa.
     */
    final static int KENNUNG_WatschDogWebserver=0;
    final static int KENNUNG_WatschDogAlexa=-1;


    //Intent Extras

    final static String BUNDEL_Parameter="Parameter";
    final static String BUNDEL_Objekt_Info="Info";
    final static String BUNDEL_Objekt_Type="Objekt_Type";



    final static String BUNDEL_Logger_Level="Logger_Level";
    final static String BUNDEL_Objekt_Flag="Objekt_Flag";
    /**
     * The key text ends with a space, and Bundle lookups compare keys exactly, so the other side
     * must use "Objekt_NAME " including that space.
     */
    final static String BUNDEL_Objekt_NAME="Objekt_NAME ";

    final static String BUNDEL_Alexa_Type="Alexa_Type";
    final static String BUNDEL_Alexa_Wert="Alexa_Wert";
    final static String BUNDEL_Alexa_Guppenadresse="Alexa_Adress";


    /**
     * The direction is part of the key text: _to_sytaVik for values coming in and _from_sytaVik
     * for values going out.
     */
    final static String BUNDEL_Objekt_Wert_von_Extern_nach_sytaVik="Objekt_Wert_to_sytaVik";
    final static String BUNDEL_Objekt_Wert_nach_Extern_von_sytaVik="Objekt_Wert_from_sytaVik";
    final static String BUNDEL_Objekt_Restart_packageName="Restart_packageName_to_sytaVik";
    final static String BUNDEL_Objekt_finish_packageName="finish_packageName_to_sytaVik";

    final static String BUNDEL_APP_Version="APP_Version";
    final static String BUNDEL_APP_Name_ggf_Geraet="Geraet";
    public final static String BUNDEL_APP_Name="APP_Name";


    /**
     * Large parameter sets travel under three keys: a bundle number, a length and the data itself.
     */
    final static String BUNDEL_all_Parameter_Anzahl_Bundel_nummer="all_Parameter_number_Bundel";
    final static String BUNDEL_all_Parameter_laenge="all_Parameter_length";
    final static String BUNDEL_all_Parameter="all_Parameter";


    /**
     * The key text "Element_Name_ID" differs from the constant's name; only the text reaches the
     * other app.
     */
    final static String BUNDEL_NAME_APP_ID="Element_Name_ID";
    final static String BUNDEL_Element_ID="Element_ID";
    final static String BUNDEL_Objekt_update_nach_Extern_von_sytaVik="Objekt_update_from_sytaVik";

    final static String BUNDEL_Text_String_nach_Extern_von_sytaVik="Text_string_from_sytaVik";
    final static String BUNDEL_Allgemein_Text="Text";
    /**
     * Short generic key texts, "ID" and "Wert", which must not be reused with another meaning in
     * the same bundle.
     */
    final static String BUNDEL_WEB_Server_ID="ID";
    final static String BUNDEL_WEB_Server_Wert="Wert";

    final static String BUNDEL_WEB_SERVER_Anzahl_erlaubter_Elemente="erlaubter_Elemente_string_from_sytaVik";

    public final static String BUNDEL_URL_from_WebView="URL_WebView";
    public final static String BUNDEL_Name_from_WebView="Name_WebView";

    final static String BUNDEL_Service_Name="Service_Name";
    final static String BUNDEL_Package_Name="Package_Name";

    /**
     * Values of Kennung_Start tell a first start ("Start") from a restart ("Wiederanlauf").
     * Wert_Start_sytaVik has the same text as the first-start value.
     */
    public final static String Kennung_Extras="extern";
    /**
     * Kennung_Extras_Start is the key, and the two constants below are its possible values.
     */
    public final static String Kennung_Extras_Start="Kennung_Start";
    public final static String Kennung_Extras_Start_Wiederanlauf="Wiederanlauf";
    public final static String Kennung_Extras_Start_erstmaliger_Start="Start";
    public final static String Kennung_Extras_sytaVik="Kennung_sytaVik";

    public final static String Wert_Start_sytaVik="Start";


    /**
     * Package names address the plugin apps and are case-sensitive, so mixed case such as
     * sytavik_HomeMatic must be kept as is.
     */
    public final static String Naeme_Werbserver_Package_Name="com.sytavik.webserver";
    public final static String Naeme_Werbserver="sytaVik WebServer";

    public final static String Naeme_HTTP_Request_Package_Name="com.sytavik.sytavik_http_request";
    public final static String Naeme_HTTP_Request="sytaVik HTTP Request";

    public final static String Naeme_CALL_SMS_Package_Name="com.sytavik.sytavik_call_sms";
    public final static String Naeme_CALL_SMS="sytaVik Alarm";

    public final static String Naeme_hue_Package_Name="com.sytavik.sytavik_hue";
    public final static String Naeme_hue="sytaVik hue";

    public final static String Naeme_hue_V2_Package_Name="com.sytavik.sytavik_hue_V2";
    public final static String Naeme_hue_V2="sytaVik hue V2";

    /**
     * Shelly, utility and blebox use the knxpresso package prefix rather than sytavik_, so a
     * package name cannot be built from its display name.
     */
    public final static String Naeme_Shelly_Package_Name="com.sytavik.knxpressoshelly";
    public final static String Naeme_Shelly="sytaVik Shelly";

    public final static String Naeme_HomeMatic_Package_Name="com.sytavik.sytavik_HomeMatic";
    public final static String Naeme_HomeMatic="sytaVik HomeMatic";

    public final static String Naeme_utility_Package_Name="com.sytavik.knxpressoutility";
    public final static String Naeme_utility="sytaVik utility";
    public final static String Naeme_blebox_Package_Name="com.sytavik.knxpressoblebox";
    public final static String Naeme_blebox="sytaVik blebox";

    public final static String Naeme_ahoydtu_Package_Name="com.sytavik.sytavik_ahoydtu";
    public final static String Naeme_ahoydtu="sytaVik AhoyDtu";

    /**
     * This entry has only a display name here, with no package name.
     */
    public final static String Name_Alexa="sytaVik Alexa";

    /**
     * Object type codes equal the number in their names, except OBJEKT_TYPE_DPT232_alt, which is
     * 30. Codes 20 and 232 are public; the rest are package-private.
     */
    static final int OBJEKT_TYPE_DPT1=1;
    static final int OBJEKT_TYPE_DPT3=3;
    static final int OBJEKT_TYPE_DPT5=5;
    static final int OBJEKT_TYPE_DPT7=7;
    static final int OBJEKT_TYPE_DPT8=8;
    static final int OBJEKT_TYPE_DPT9=9;
    static final int OBJEKT_TYPE_DPT10=10;
    static final int OBJEKT_TYPE_DPT11=11;
    static final int OBJEKT_TYPE_DPT12=12;
    static final int OBJEKT_TYPE_DPT13=13;
    static final int OBJEKT_TYPE_DPT14=14;
    static final int OBJEKT_TYPE_DPT16=16;
    static final int OBJEKT_TYPE_DPT19=19;
    public static final int OBJEKT_TYPE_DPT20=20;
    public static final int OBJEKT_TYPE_DPT232=232;
    public static final int OBJEKT_TYPE_DPT232_alt=30;


    //*********************************************************************************
    //  Message WHAT-Codes zwischen sytaVik und externen APPs
    //*********************************************************************************
    public static class WHAT_Extern {
        /**
         * Names give the direction: von__EXTERN codes arrive from a plugin and nach_EXTERN codes
         * go to one. Codes run from 100 to 133, with 104, 106, 113 and 115 unused, and each value
         * appears only once.
         */
        static final int WHAT__sytaVik_____von__EXTERN_send_Objekt=101;
        static final int WHAT__sytaVik_____von__EXTERN_get_Parameter=102;
        static final int WHAT__sytaVik_____von__EXTERN_set_Info=103;
        static final int WHAT__sytaVik_____nach_EXTERN_set_Parameter=100;
        static final int WHAT__sytaVik_____nach_EXTERN_APP_beenden=105;

        static final int WHAT__sytaVik_____von__EXTERN_set_Objektname=107;

        static final int WHAT__sytaVik_____nach_EXTERN_set_Objektwerte=108;
        static final int WHAT__sytaVik_____von__EXTERN_get_all_Parameter=109;
        static final int WHAT__sytaVik_____von__EXTERN_get_all_Parameter_next_Bundle=110;    // Mehrere Bundels Parameter

        static final int WHAT__sytaVik_____nach_EXTERN_set_all_Parameter=111;

        static final int WHAT__sytaVik_____von__EXTERN_set_Value=112;

        static final int WHAT__sytaVik_____nach_EXTERN_set_WEB_Server_Text=114;
        static final int WHAT__sytaVik_____von__EXTERN_bereit_zum_empfangen_von_Objektwerten_Web_Server=116;

        static final int WHAT__sytaVik_____von__EXTERN_sytaVik_im_Vordergrund=117;
        static final int WHAT__sytaVik_____nach_EXTERN_WEB_Server_eingeschraenkte_Version=118;
        static final int WHAT__sytaVik_____von__EXTERN_Watchdog=119;
        static final int WHAT__sytaVik_____nach_EXTERN_Watchdog=120;
        static final int WHAT__sytaVik_____nach_EXTERN_set_URL_in_WebView=121;
        static final int WHAT__sytaVik_____von__EXTERN_set_parameter_end=122;
        static final int WHAT__sytaVik_____von__EXTERN_no_License=123;
        /**
         * This is a different code from 107 above, whose name differs only in spelling (Objektname
         * vs ObjectName).
         */
        static final int WHAT__sytaVik_____von__EXTERN_set_ObjektName=124;
        static final int WHAT__sytaVik_____von__EXTERN_Restart=125;
        static final int WHAT__sytaVik_____von__EXTERN_set_Logger_Level=126;
        static final int WHAT__sytaVik_____nach_EXTERN_set_Parameter_Alexa=127;
        /**
         * 128 and 129 share the name set_ObjectValue but go in opposite directions.
         */
        static final int WHAT__sytaVik_____nach_EXTERN_set_ObjectValue=128;
        static final int WHAT__sytaVik_____von__EXTERN_set_ObjectValue=129;
        static final int WHAT__sytaVik_____nach_EXTERN_Alexa_Data_to_AMAZON=130;
        static final int WHAT__sytaVik_____nach_EXTERN_Finish_Plugin=131;
        static final int WHAT__sytaVik_____von__EXTERN_WhatsAPP_send=132;
        static final int WHAT__sytaVik_____von__EXTERN_nicht_Parametrierung=133;
    }
}
