/*
 * Reads a UI configuration written as XML and turns each recognised tag into a parameter object
 * kept in public lists, one list per element type. load opens the file and hands the stream to
 * read, which builds an XmlPullParser with namespace processing off and calls parseXML. parseXML
 * walks the start tags in document order and creates and parses one object per recognised tag.
 * Page tags advance a page counter and set a web-server flag, and every later element tag receives
 * both until the next page tag. The constructor must run first: it stores the Handler and Context
 * that some elements need and resets the shared static styles object.
 */
package com.sytavik.sytavik.Parameter.UI;

import android.content.Context;
import android.os.Handler;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Arithmetik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Rahmen;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Styles;
import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_255;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT16;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT8;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Einstellungen;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_12;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_13;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_14;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_16;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_255;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_8;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Pictogram;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT5;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Twist_DPT5;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Umwandlen_DPT14_nach_DPTx;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Umwandlen_DPTx_nach_DPT14;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Change_Site;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Sonos;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Speech;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_starte_APP;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Busch_6124;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Eberle;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_RTSP;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Seekbar_Sonos;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Sub_Page;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.ErrorLog;

/**
 * Eine Klasse um alle Parameter der UI zu laden
 * da die UI ja ziemlich komplex ist hat jjeder UI Elemente eine eigene Klasse
 * Daher ist auch das Laden  und anlegen etwsa komplexer
 */

public class Parameter_UI_Wert  {


    /**
     * Single object for the general UI settings. Every UI_Param_Gen tag is parsed into this same
     * instance rather than a new one, so a repeated tag is handled by whatever its parse does with
     * values already set.
     */
    public UI_Parameter_Allgemein o_UI_Parameter_Allgemein=new UI_Parameter_Allgemein();

    //Die Seiten die es gibt
    public ArrayList<UI_Seiten_Parameter> oL_UI_Seiten_Parameter=new ArrayList<>();



    /**
     * Static, so one styles object is shared by every instance of this class. A UI_Styles tag
     * fills it. Constructing another Parameter_UI_Wert replaces it, so code reading the field
     * afterwards sees the fresh object, while a reference taken earlier still points at the old
     * one.
     */
    public static UI_Parameter_Styles o_UI_Parameter_Styles=new UI_Parameter_Styles();

    //Die Elemente die es gibt
    public ArrayList<UI_Element_Color_Picker_HSV> oL_UI_Element_Color_Picker_HSV=new ArrayList<>();
    /**
     * Filled by the tag Color_Picker_alt, while the tag Color_Picker fills the HSV list above.
     * Both lists appear in oA_all_Elements.
     */
    public ArrayList<UI_Element_Color_Picker> oL_UI_Element_Color_Picker=new ArrayList<>();
    public ArrayList<UI_Element_Button_Change_Site> oL_UI_Element_Button_Change_Site=new ArrayList<>();
    /**
     * This list is not part of oA_all_Elements, so code that walks that array does not reach the
     * buttons stored here.
     */
    public ArrayList<UI_Element_Button_Sonos> oL_UI_Element_Button_Sonos=new ArrayList<>();
    public ArrayList<UI_Element_Button_Speech> oL_UI_Element_Button_Speech=new ArrayList<>();
    public ArrayList<UI_Element_Button_starte_APP> oL_UI_Element_Button_starte_APP=new ArrayList<>();
    public ArrayList<UI_Element_Button_Toggle_TimeSet> oL_UI_Element_Button_Toggle_TimeSet=new ArrayList<>();
    public ArrayList<UI_Element_Button_Toggle_HVACMode> oL_UI_Element_Button_Toggle_HVACMode=new ArrayList<>();
    public ArrayList<UI_Element_Button_Toggle> oL_UI_Element_Button_Toggle=new ArrayList<>();
    public ArrayList<UI_Element_Button_Long_Click_On_Off> oL_UI_Element_Button_Long_Click_On_Off=new ArrayList<>();
    /**
     * Like the button list above it, this seekbar list is absent from oA_all_Elements.
     */
    public ArrayList<UI_Element_Seekbar_Sonos> oL_UI_Element_Seekbar_Sonos=new ArrayList<>();
    /**
     * Filled by the plain Slider tag; the DPT7 and DPT9 seekbars use the tags Slider_DPT_7 and
     * Slider_DPT_9.
     */
    public ArrayList<UI_Element_Seekbar_DPT5> oL_UI_Element_Seekbar_DPT5=new ArrayList<>();
    public ArrayList<UI_Element_Twist_DPT5> oL_UI_Element_Twist_DPT5=new ArrayList<>();
    public ArrayList<UI_Element_Seekbar_DPT7> oL_UI_Element_Seekbar_DPT7=new ArrayList<>();
    public ArrayList<UI_Element_Seekbar_DPT9> oL_UI_Element_Seekbar_DPT9=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_5_0_255> oL_UI_Element_Messwerte_DPT_5_0_255=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_5_0_100> oL_UI_Element_Messwerte_DPT_5_0_100=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_9> oL_UI_Element_Messwerte_DPT_9=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_7> oL_UI_Element_Messwerte_DPT_7=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_8> oL_UI_Element_Messwerte_DPT_8=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_12> oL_UI_Element_Messwerte_DPT_12=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_13> oL_UI_Element_Messwerte_DPT_13=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_16> oL_UI_Element_Messwerte_DPT_16=new ArrayList<>();
    public ArrayList<UI_Element_Text_Binaer> oL_UI_Element_Text_Binaer=new ArrayList<>();
    public ArrayList<UI_Element_Flow> oL_UI_Element_Flow=new ArrayList<>();
    public ArrayList<UI_Element_Pictogram> oL_UI_Element_Pictogram=new ArrayList<>();
    public ArrayList<UI_Element_Messwerte_DPT_14> oL_UI_Element_Messwerte_DPT_14=new ArrayList<>();
    /**
     * This list and the next are filled by the two heating tags, and neither is in
     * oA_all_Elements.
     */
    public ArrayList<UI_Element_Heizung_Eberle> oL_UI_Element_Heizung_Eberle=new ArrayList<>();
    public ArrayList<UI_Element_Heizung_Busch_6124> oL_UI_Element_Heizung_Busch_6124=new ArrayList<>();
    public ArrayList<UI_Element_Button_Einstellungen> oL_UI_Element_Button_Einstellungen=new ArrayList<>();
    public ArrayList<UI_Element_Button_Klingle> oL_UI_Element_Button_Klingle=new ArrayList<>();
    public ArrayList<UI_Element_Button_1_6_Bit> oL_UI_Element_Button_1_6_Bit=new ArrayList<>();
    public ArrayList<UI_Element_Button_0_255> oL_UI_Element_Button_0_255=new ArrayList<>();
    public ArrayList<UI_Element_Button_0_100> oL_UI_Element_Button_0_100=new ArrayList<>();
    public ArrayList<UI_Element_Button_DPT8> oL_UI_Element_Button_DPT8=new ArrayList<>();
    public ArrayList<UI_Element_Button_DPT9> oL_UI_Element_Button_DPT9=new ArrayList<>();
    public ArrayList<UI_Element_Button_DPT16> oL_UI_Element_Button_DPT16=new ArrayList<>();
    public ArrayList<UI_Element_Button_plus_minus_DPT9> oL_UI_Element_Button_plus_minus_DPT9=new ArrayList<>();
    public ArrayList<UI_Element_Uhr> oL_UI_Element_Uhr=new ArrayList<>();
    public ArrayList<UI_Element_Text_statisch> oL_UI_Element_Text_statisch=new ArrayList<>();
    public ArrayList<UI_Element_WEB> oL_UI_Element_WEB=new ArrayList<>();
    public ArrayList<UI_Element_RTSP> oL_UI_Element_RTSP=new ArrayList<>();
    public ArrayList<UI_Element_Graph> oL_UI_Element_Graph=new ArrayList<>();
    public ArrayList<UI_Element_Arithmetik> oL_UI_Element_Arithmetik=new ArrayList<>();
    /**
     * Filled by Timer tags, whose parse also receives the Context. Not in oA_all_Elements.
     */
    public ArrayList<UI_Element_Timer> oL_UI_Element_Timer=new ArrayList<>();
    /**
     * Filled by the tag Convert_from_float. Neither this list nor the next is in oA_all_Elements.
     */
    public ArrayList<UI_Element_Umwandlen_DPT14_nach_DPTx> oL_UI_Element_Umwandlen_DPT14_nach_DPTx=new ArrayList<>();
    /**
     * Filled by the tag Convert_to_float.
     */
    public ArrayList<UI_Element_Umwandlen_DPTx_nach_DPT14> oL_UI_Element_Umwandlen_DPTx_nach_DPT14=new ArrayList<>();
    /**
     * This list and the PI_Regler, PWM, Gate and Externes_APP lists below are filled by their
     * same-named tags and are left out of oA_all_Elements.
     */
    public ArrayList<UI_Element_Logik> oL_UI_Element_Logik=new ArrayList<>();
    public ArrayList<UI_Element_PI_Regler> oL_UI_Element_PI_Regler=new ArrayList<>();
    public ArrayList<UI_Element_PWM> oL_UI_Element_PWM=new ArrayList<>();
    public ArrayList<UI_Element_Gate> oL_UI_Element_Gate=new ArrayList<>();
    /**
     * Elements here are built with the Context passed to the constructor, so m_Context must
     * already be stored when an Externes_APP tag is read.
     */
    public ArrayList<UI_Element_Externes_APP> oL_UI_Element_Externes_APP=new ArrayList<>();
    /**
     * Filled by the tag Frame.
     */
    public ArrayList<UI_Element_Rahmen> oL_UI_Element_Rahmen = new ArrayList<>();
    /**
     * Filled by Video tags, whose parse receives the Context as an extra argument. Not in
     * oA_all_Elements.
     */
    public ArrayList<UI_Element_Video> oL_UI_Element_Video = new ArrayList<>();
    public ArrayList<UI_Element_CircleView_Meter> oL_UI_Element_CircleView_Meter = new ArrayList<>();
    public ArrayList<UI_Element_CircleView_Prozent> oL_UI_Element_CircleView_Prozent = new ArrayList<>();
    public ArrayList<UI_Element_CircleView_Temperatur> oL_UI_Element_CircleView_Temperatur = new ArrayList<>();
    /**
     * Filled by the tag Cv_Clock1; this is distinct from the Uhr list, which the tag Uhr fills.
     */
    public ArrayList<UI_Element_CircleView_Uhr_1> oL_UI_Element_CircleView_Uhr_1 = new ArrayList<>();
    /**
     * Elements in this list and the next are constructed with the Handler stored in m_HandlerCore.
     */
    public ArrayList<UI_Element_WindowBlind_Roller> oL_UI_Element_WindowBlind_Roller = new ArrayList<>();
    public ArrayList<UI_Element_WindowBlind_Shutter> oL_UI_Element_WindowBlind_Shutter = new ArrayList<>();
    public ArrayList<UI_Element_Sub_Page> oL_UI_Element_Sub_Page = new ArrayList<>();
    /**
     * Filled by the tag TimeSet; the Btn_Toggle_TimeSet tag fills a separate button list.
     */
    public ArrayList<UI_Element_TimeSet> oL_UI_Element_TimeSet = new ArrayList<>();
    /**
     * Handler given to the constructor and handed on unchanged when window-blind elements are
     * created. Only the Wb_Roller and Wb_Shutter tags use it.
     */
    Handler m_HandlerCore;
    /**
     * Context given to the constructor. parseXML uses it to build Externes_APP and Flow elements,
     * passes it to the parse of Timer and Video elements, and reads from it the string resource
     * each DPT_9 element is created with.
     */
    Context m_Context;
    /**
     * Array holding the very list objects declared above, not copies, so elements added during
     * parsing show up through it. Java runs field initialisers in source order, so this field must
     * stay below the lists; moved above them, every entry would be null. The lists for Timer,
     * Logik, PI_Regler, PWM, Gate, Externes_APP, Video and the two Convert tags are not in it.
     * Neither are the two heating lists, one further button list or one further seekbar list.
     */
    public Object[] oA_all_Elements = {
            oL_UI_Element_Arithmetik,
            oL_UI_Element_Button_Speech,
            oL_UI_Element_Button_starte_APP,
            oL_UI_Element_Button_Toggle_TimeSet,
            oL_UI_Element_Button_Toggle_HVACMode,
            oL_UI_Element_Button_Toggle,
            oL_UI_Element_Button_Long_Click_On_Off,
            oL_UI_Element_Seekbar_DPT5,
            oL_UI_Element_Seekbar_DPT7,
            oL_UI_Element_Seekbar_DPT9,
            oL_UI_Element_Twist_DPT5,
            oL_UI_Element_Messwerte_DPT_5_0_255,
            oL_UI_Element_Messwerte_DPT_5_0_100,
            oL_UI_Element_Messwerte_DPT_9,
            oL_UI_Element_Messwerte_DPT_7,
            oL_UI_Element_Messwerte_DPT_8,
            oL_UI_Element_Messwerte_DPT_12,
            oL_UI_Element_Messwerte_DPT_13,
            oL_UI_Element_Messwerte_DPT_16,
            oL_UI_Element_Text_Binaer,
            oL_UI_Element_Flow,
            oL_UI_Element_Pictogram,
            oL_UI_Element_Messwerte_DPT_14,
            oL_UI_Element_Button_Einstellungen,
            oL_UI_Element_Button_Klingle,
            oL_UI_Element_Button_1_6_Bit,
            oL_UI_Element_Button_0_255,
            oL_UI_Element_Button_0_100,
            oL_UI_Element_Button_DPT8,
            oL_UI_Element_Button_DPT9,
            oL_UI_Element_Button_DPT16,
            oL_UI_Element_Button_plus_minus_DPT9,
            oL_UI_Element_Text_statisch,
            oL_UI_Element_Uhr,
            oL_UI_Element_WEB,
            oL_UI_Element_RTSP,
            oL_UI_Element_Graph,
            oL_UI_Element_Rahmen,
            oL_UI_Element_CircleView_Meter,
            oL_UI_Element_CircleView_Prozent,
            oL_UI_Element_CircleView_Temperatur,
            oL_UI_Element_CircleView_Uhr_1,
            oL_UI_Element_WindowBlind_Roller,
            oL_UI_Element_WindowBlind_Shutter,
            oL_UI_Element_Sub_Page,
            oL_UI_Element_Button_Change_Site,
            oL_UI_Element_Color_Picker_HSV,
            oL_UI_Element_Color_Picker,
            oL_UI_Element_TimeSet
    };

    /**
     * Instantiates a new Parameter ui wert.
     *  @param _HandlerCore  der Handler
     *  @param _Context  der Context
     */
    public Parameter_UI_Wert(Handler _HandlerCore, Context _Context)
    {
        //Handler und Context
        m_HandlerCore=_HandlerCore;
        // Store the Context before any parsing. parseXML dereferences m_Context when it meets a
        // DPT_9 tag, so a null Context makes that tag fail, and the failure is rethrown as a tag
        // error.
        m_Context=_Context;
        // die Stile einer früher gelesenen Datei gelten nicht weiter
        o_UI_Parameter_Styles=new UI_Parameter_Styles();
    }


    /**
     * eliest die Konfiguration ein 
     *
     * @param _dateiName der Dateiname
     * @throws Exception the exception
     */
    public void load(String _dateiName) throws Exception
    {
        //Neuer Dateiname
        File o_File_UI=new File(_dateiName);

        //gibt die Datei
        if(o_File_UI.exists())
        {
            //Datei öffnen
            InputStream o_InputStream = new FileInputStream(o_File_UI);
            // The stream is closed in finally, so it is released even when read lets an exception
            // through. read also closes it on success, and a second close of a FileInputStream has
            // no effect. If the file exists but cannot be opened, the FileInputStream constructor
            // throws before this point and the exception leaves load.
            try {
                //Lesen
                read(o_InputStream);
            } finally {
                //Schliessen
                o_InputStream.close();
            }
        }
        else
        {
            // A missing file is only logged with error code f145, and load returns normally. Every
            // list and the page list stay as they were, so the return alone does not tell this
            // case apart from an empty configuration.
            ErrorLog.error("read parameter: error ", Allgemeine_Konstanten.Fehler.f145, ", file not found: ", _dateiName);
        }

    }


    /**
     * Parse die XML Datei
     * @param _o_XM_Parser  der Parser
     */
    public void parseXML(XmlPullParser _o_XM_Parser) throws Exception
    {
        //Variable
        int l_event;
        //die Page
        int l_Page=-1;
        //Flag ob Webserver
        boolean lb_Page_in_Webserver=false;


        // Only XmlPullParserException and IOException are caught below, and they come from the
        // parser calls getEventType and next. The exceptions this method builds itself for bad
        // attributes, bad tags or unexpected events are of other types and propagate to the
        // caller.
        try {

            //Die Antwort
            Map<String,String> o_attributes;



            //Das Event
            l_event = _o_XM_Parser.getEventType();


            // Runs until the parser reports END_DOCUMENT. Each pass handles the current event and
            // then advances at the bottom, so the event read before the loop is handled first.
            // l_Page and lb_Page_in_Webserver live across passes, which is how an element learns
            // which page came before it.
            while(l_event!=XmlPullParser.END_DOCUMENT) {

                // Only START_TAG does any work. The other events that next returns are ignored,
                // and any other event type ends the parse with an exception.
                switch (l_event) {

                    //ist die Startposition
                    case XmlPullParser.START_DOCUMENT:
                            // Nothing to do at document start; the event is stepped over.
                            break;

                    //das ist ein neuer TAG
                    case XmlPullParser.START_TAG:
                    {
                        // All element data comes from the start tag's attributes, read into a map
                        // before the tag name is looked at. Even tags the switch does not know
                        // therefore pass through the attribute reader and can fail there.
                        try {

                            //TAG einlesen
                            o_attributes = Parameter_Definitions.getAttributes(_o_XM_Parser);

                        }
                        catch (Exception e)
                        {
                            // An attribute failure is rethrown as a plain Exception tagged with
                            // error code f97. The original exception survives only as text in the
                            // message, and the parse stops at this tag.
                            throw new Exception("parameter values: error: "+Allgemeine_Konstanten.Fehler.f97+", xml attributes:  "+e);
                        }


                        //Den Namen holen
                        var  lSt_Name = _o_XM_Parser.getName();

                        // Anything thrown while creating or parsing an element is caught below and
                        // rethrown with the tag name, so the first tag whose parsing throws stops
                        // the whole parse. Elements added before it stay in their lists.
                        try {
                            // Matches the tag name exactly and case-sensitively. A name with no
                            // case here, including any wrapper or child tag, is skipped without
                            // error, though its attributes were still read above. Namespace
                            // processing is off in read, so a prefixed name arrives with its
                            // prefix and does not match.
                            switch (lSt_Name) {

                                // Handled wherever it appears in the file; it does not touch
                                // l_Page or the web-server flag.
                                case "UI_Param_Gen":
                                    //die allgemeinen Parameter anlegen
                                    o_UI_Parameter_Allgemein.parse(o_attributes);
                                    break;

                                // Unlike the other tags, the styles object is handed the parser
                                // itself instead of the attribute map. Any events it reads by
                                // advancing the parser are consumed there and never reach this
                                // loop, which continues with next from wherever the styles parse
                                // left the parser.
                                case "UI_Styles":
                                    //Die Styles Anlegen
                                    o_UI_Parameter_Styles.parse(_o_XM_Parser);
                                    break;

                                // A page tag opens a new page. The counter starts at -1, so the
                                // first page gets index 0, and the index matches the page's
                                // position in oL_UI_Seiten_Parameter only when that list was empty
                                // before this parse. For example page, Btn_Toggle, Btn_Toggle,
                                // page, Slider gives both toggles page 0 and the slider page 1. An
                                // element tag before the first page tag gets -1.
                                case "UI_Page_Parameter":
                                    //eine neue Seite
                                    l_Page++;
                                    //die Seite anlegen
                                    UI_Seiten_Parameter o_UI_Seiten_Parameter=new UI_Seiten_Parameter();
                                    //einlesen der Parameter
                                    o_UI_Seiten_Parameter.parse( o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Seiten_Parameter.add(o_UI_Seiten_Parameter);
                                    // The page's web-server setting, as read by its parse, is
                                    // copied so that every element tag up to the next page tag
                                    // receives it. Before the first page tag the flag is false.
                                    lb_Page_in_Webserver =o_UI_Seiten_Parameter.is_Seite_in_Webserver;
                                    break;


                                // Each element case follows the same three steps: create the
                                // object, let it read the attribute map together with the current
                                // page index and web-server flag, and only then add it to its
                                // list. An element whose parse throws is therefore never added.
                                // Repeated tags are not merged; each occurrence adds one more
                                // entry.
                                case "Btn_DPT5_0_255":
                                    //einen neuen Button
                                    UI_Element_Button_0_255 o_UI_Element_Button_0_255=new UI_Element_Button_0_255();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_0_255.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_0_255.add(o_UI_Element_Button_0_255);
                                    break;
                                // Separate from the Btn_DPT5_0_255 list. The two tag names differ
                                // only in their upper bound, and each fills only its own list.
                                case "Btn_DPT5_0_100":
                                    //einen neuen Button
                                    UI_Element_Button_0_100 o_UI_Element_Button_0_100=new UI_Element_Button_0_100();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_0_100.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_0_100.add(o_UI_Element_Button_0_100);
                                    break;
                                case "Btn_1_6_Bit":
                                    //einen neuen Button
                                    UI_Element_Button_1_6_Bit o_UI_Element_Button_1_6_Bit=new UI_Element_Button_1_6_Bit();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_1_6_Bit.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_1_6_Bit.add(o_UI_Element_Button_1_6_Bit);
                                    break;
                                // Tag Btn_Site fills the Change_Site button list, one of the lists
                                // in oA_all_Elements.
                                case "Btn_Site":
                                    //einen neuen Button
                                    UI_Element_Button_Change_Site o_UI_Element_Button_Change_Site=new UI_Element_Button_Change_Site();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Change_Site.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Change_Site.add(o_UI_Element_Button_Change_Site);
                                    break;
                                // Tag Btn_Settings fills the Einstellungen button list.
                                case "Btn_Settings":
                                    //einen neuen Button
                                    UI_Element_Button_Einstellungen o_UI_Element_Button_Einstellungen=new UI_Element_Button_Einstellungen();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Einstellungen.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Einstellungen.add(o_UI_Element_Button_Einstellungen);
                                    break;
                                // Elements from this tag go to a list that oA_all_Elements does
                                // not contain.
                                case "Btn_Sonos":
                                    //einen neuen Button
                                    UI_Element_Button_Sonos o_UI_Element_Button_Sonos=new UI_Element_Button_Sonos();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Sonos.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Sonos.add(o_UI_Element_Button_Sonos);
                                    break;
                                case "Btn_DPT8":
                                    //einen neuen Button
                                    UI_Element_Button_DPT8 o_UI_Element_Button_DPT8=new UI_Element_Button_DPT8();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_DPT8.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_DPT8.add(o_UI_Element_Button_DPT8);
                                    break;
                                // Tag Btn_DPT9 fills this button list. DPT_9 without the prefix
                                // fills a Messwerte list, and Btn_Plus_Minus_DPT9 fills a third
                                // list.
                                case "Btn_DPT9":
                                    //einen neuen Button
                                    UI_Element_Button_DPT9 o_UI_Element_Button_DPT9=new UI_Element_Button_DPT9();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_DPT9.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_DPT9.add(o_UI_Element_Button_DPT9);
                                    break;
                                case "Btn_DPT16":
                                    //einen neuen Button
                                    UI_Element_Button_DPT16 o_UI_Element_Button_DPT16=new UI_Element_Button_DPT16();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_DPT16.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_DPT16.add(o_UI_Element_Button_DPT16);
                                    break;
                                case "Btn_Klingle":
                                    //einen neuen Button
                                    UI_Element_Button_Klingle o_UI_Element_Button_Klingle=new UI_Element_Button_Klingle();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Klingle.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Klingle.add(o_UI_Element_Button_Klingle);
                                    break;
                                // Tag Btn_LClick_On_Off fills the Long_Click_On_Off button list.
                                case "Btn_LClick_On_Off":
                                    //einen neuen Button
                                    UI_Element_Button_Long_Click_On_Off o_UI_Element_Button_Long_Click_On_Off=new UI_Element_Button_Long_Click_On_Off();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Long_Click_On_Off.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Long_Click_On_Off.add(o_UI_Element_Button_Long_Click_On_Off);
                                    break;
                                case "Btn_Speech":
                                    //einen neuen Button
                                    UI_Element_Button_Speech o_UI_Element_Button_Speech=new UI_Element_Button_Speech();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Speech.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Speech.add(o_UI_Element_Button_Speech);
                                    break;
                                case "Btn_Toggle":
                                    //einen neuen Button
                                    UI_Element_Button_Toggle o_UI_Element_Button_Toggle=new UI_Element_Button_Toggle();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Toggle.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Toggle.add(o_UI_Element_Button_Toggle);
                                    break;
                                case "Btn_Toggle_HVACMode":
                                    //einen neuen Button
                                    UI_Element_Button_Toggle_HVACMode o_UI_Element_Button_Toggle_HVACMode=new UI_Element_Button_Toggle_HVACMode();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Toggle_HVACMode.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Toggle_HVACMode.add(o_UI_Element_Button_Toggle_HVACMode);
                                    break;


                                // Btn_Toggle_TimeSet is matched separately from the TimeSet tag
                                // further down, and the two fill different lists.
                                case "Btn_Toggle_TimeSet":
                                    //einen neuen Button
                                    UI_Element_Button_Toggle_TimeSet o_UI_Element_Button_Toggle_TimeSet=new UI_Element_Button_Toggle_TimeSet();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_Toggle_TimeSet.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_Toggle_TimeSet.add(o_UI_Element_Button_Toggle_TimeSet);
                                    break;
                                // The tag is written Btn_Plus_Minus_DPT9, with other capitals than
                                // the class name. Because matching is case-sensitive, the file
                                // must use exactly this spelling.
                                case "Btn_Plus_Minus_DPT9":
                                    //einen neuen Button
                                    UI_Element_Button_plus_minus_DPT9 o_UI_Element_Button_plus_minus_DPT9=new UI_Element_Button_plus_minus_DPT9();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_plus_minus_DPT9.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_plus_minus_DPT9.add(o_UI_Element_Button_plus_minus_DPT9);
                                    break;
                                // Btn_start_APP creates a button element. It is a different
                                // element from the Externes_APP tag that follows.
                                case "Btn_start_APP":
                                    //einen neuen Button
                                    UI_Element_Button_starte_APP o_UI_Element_Button_starte_APP=new UI_Element_Button_starte_APP();
                                    //einlesen der Parameter
                                    o_UI_Element_Button_starte_APP.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Button_starte_APP.add(o_UI_Element_Button_starte_APP);
                                    break;
                                // Only this element and Flow receive the Context through their
                                // constructor. The list they fill is not in oA_all_Elements.
                                case "Externes_APP":
                                    //ein neues Element
                                    UI_Element_Externes_APP o_UI_Element_Externes_APP=new UI_Element_Externes_APP(m_Context);
                                    //einlesen der Parameter
                                    o_UI_Element_Externes_APP.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Externes_APP.add(o_UI_Element_Externes_APP);
                                    break;

                                // The bare tag Slider creates a DPT5 seekbar; the DPT7 and DPT9
                                // seekbars below need their explicit suffix.
                                case "Slider":
                                    //ein neues Element
                                    UI_Element_Seekbar_DPT5 o_UI_Element_Seekbar_DPT5=new UI_Element_Seekbar_DPT5();
                                    //einlesen der Parameter
                                    o_UI_Element_Seekbar_DPT5.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Seekbar_DPT5.add(o_UI_Element_Seekbar_DPT5);
                                    break;
                                case "Slider_DPT_7":
                                    //ein neues Element
                                    UI_Element_Seekbar_DPT7 o_UI_Element_Seekbar_DPT7=new UI_Element_Seekbar_DPT7();
                                    //einlesen der Parameter
                                    o_UI_Element_Seekbar_DPT7.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Seekbar_DPT7.add(o_UI_Element_Seekbar_DPT7);
                                    break;
                                case "Slider_DPT_9":
                                    //ein neues Element
                                    UI_Element_Seekbar_DPT9 o_UI_Element_Seekbar_DPT9=new UI_Element_Seekbar_DPT9();
                                    //einlesen der Parameter
                                    o_UI_Element_Seekbar_DPT9.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Seekbar_DPT9.add(o_UI_Element_Seekbar_DPT9);
                                    break;

                                // The list this tag fills is not in oA_all_Elements.
                                case "Slider_Sonos":
                                    //ein neues Element
                                    UI_Element_Seekbar_Sonos o_UI_Element_Seekbar_Sonos=new UI_Element_Seekbar_Sonos();
                                    //einlesen der Parameter
                                    o_UI_Element_Seekbar_Sonos.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Seekbar_Sonos.add(o_UI_Element_Seekbar_Sonos);
                                    break;
                                // Tag Twist_DPT5 fills its own list, separate from the Slider
                                // list, even though both class names carry DPT5.
                                case "Twist_DPT5":
                                    //ein neues Element
                                    UI_Element_Twist_DPT5 o_UI_Element_Twist_DPT5=new UI_Element_Twist_DPT5();
                                    //einlesen der Parameter
                                    o_UI_Element_Twist_DPT5.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Twist_DPT5.add(o_UI_Element_Twist_DPT5);
                                    break;
                                // Tags beginning with DPT_ and no Btn_ or Slider prefix create the
                                // Messwerte elements, each type in its own list.
                                case "DPT_5_0_255":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_5_0_255 o_UI_Element_Messwerte_DPT_5_0_255=new UI_Element_Messwerte_DPT_5_0_255();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_5_0_255.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_5_0_255.add(o_UI_Element_Messwerte_DPT_5_0_255);
                                    break;
                                case "DPT_5_0_100":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_5_0_100 o_UI_Element_Messwerte_DPT_5_0_100=new UI_Element_Messwerte_DPT_5_0_100();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_5_0_100.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_5_0_100.add(o_UI_Element_Messwerte_DPT_5_0_100);
                                    break;
                                // The constructor needs a string resource from the Context,
                                // fetched once per DPT_9 tag. Without a Context this throws and is
                                // reported as an error for this tag.
                                case "DPT_9":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_9 o_UI_Element_Messwerte_DPT_9=new UI_Element_Messwerte_DPT_9(m_Context.getString(R.string.dpt9_ungueltig));
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_9.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_9.add(o_UI_Element_Messwerte_DPT_9);
                                    break;
                                case "DPT_7":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_7 o_UI_Element_Messwerte_DPT_7=new UI_Element_Messwerte_DPT_7();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_7.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_7.add(o_UI_Element_Messwerte_DPT_7);
                                    break;
                                case "DPT_8":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_8 o_UI_Element_Messwerte_DPT_8=new UI_Element_Messwerte_DPT_8();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_8.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_8.add(o_UI_Element_Messwerte_DPT_8);
                                    break;
                                case "DPT_12":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_12 o_UI_Element_Messwerte_DPT_12=new UI_Element_Messwerte_DPT_12();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_12.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_12.add(o_UI_Element_Messwerte_DPT_12);
                                    break;
                                case "DPT_13":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_13 o_UI_Element_Messwerte_DPT_13=new UI_Element_Messwerte_DPT_13();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_13.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_13.add(o_UI_Element_Messwerte_DPT_13);
                                    break;
                                case "DPT_14":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_14 o_UI_Element_Messwerte_DPT_14=new UI_Element_Messwerte_DPT_14();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_14.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_14.add(o_UI_Element_Messwerte_DPT_14);
                                    break;
                                case "DPT_16":
                                    //ein neues Element
                                    UI_Element_Messwerte_DPT_16 o_UI_Element_Messwerte_DPT_16=new UI_Element_Messwerte_DPT_16();
                                    //einlesen der Parameter
                                    o_UI_Element_Messwerte_DPT_16.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Messwerte_DPT_16.add(o_UI_Element_Messwerte_DPT_16);
                                    break;
                                // Tag Text_Static fills the Text_statisch list.
                                case "Text_Static":
                                    //ein neues Element
                                    UI_Element_Text_statisch o_UI_Element_Text_statisch=new UI_Element_Text_statisch();
                                    //einlesen der Parameter
                                    o_UI_Element_Text_statisch.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Text_statisch.add(o_UI_Element_Text_statisch);
                                    break;
                                // Tag Uhr fills a different list from the Cv_Clock1 tag further
                                // down.
                                case "Uhr":
                                    //ein neues Element
                                    UI_Element_Uhr o_UI_Element_Uhr=new UI_Element_Uhr();
                                    //einlesen der Parameter
                                    o_UI_Element_Uhr.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Uhr.add(o_UI_Element_Uhr);
                                    break;
                                case "TimeSet":
                                    //ein neues Element
                                    UI_Element_TimeSet o_UI_Element_TimeSet=new UI_Element_TimeSet();
                                    //einlesen der Parameter
                                    o_UI_Element_TimeSet.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_TimeSet.add(o_UI_Element_TimeSet);
                                    break;
                                // Tag Text_Bin fills the Text_Binaer list.
                                case "Text_Bin":
                                    //ein neues Element
                                    UI_Element_Text_Binaer o_UI_Element_Text_Binaer=new UI_Element_Text_Binaer();
                                    //einlesen der Parameter
                                    o_UI_Element_Text_Binaer.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Text_Binaer.add(o_UI_Element_Text_Binaer);
                                    break;
                                // The tag WEB matches only in capitals.
                                case "WEB":
                                    //ein neues Element
                                    UI_Element_WEB o_UI_Element_WEB=new UI_Element_WEB();
                                    //einlesen der Parameter
                                    o_UI_Element_WEB.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_WEB.add(o_UI_Element_WEB);
                                    break;
                                // A Sub_Page tag is an element of the current page, not a page
                                // tag. It neither advances l_Page nor changes the web-server flag.
                                case "Sub_Page":
                                    //ein neues Element
                                    UI_Element_Sub_Page o_UI_Element_Sub_Page=new UI_Element_Sub_Page();
                                    //einlesen der Parameter
                                    o_UI_Element_Sub_Page.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Sub_Page.add(o_UI_Element_Sub_Page);
                                    break;
                                // Both window-blind tags hand the stored Handler to the
                                // constructor unchanged. Whatever Handler this class was built
                                // with, null included, is what these elements get.
                                case "Wb_Roller":
                                    //ein neues Element
                                    UI_Element_WindowBlind_Roller o_UI_Element_WindowBlind_Roller=new UI_Element_WindowBlind_Roller(m_HandlerCore);
                                    //einlesen der Parameter
                                    o_UI_Element_WindowBlind_Roller.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_WindowBlind_Roller.add(o_UI_Element_WindowBlind_Roller);
                                    break;
                                case "Wb_Shutter":
                                    //ein neues Element
                                    UI_Element_WindowBlind_Shutter o_UI_Element_WindowBlind_Shutter=new UI_Element_WindowBlind_Shutter(m_HandlerCore);
                                    //einlesen der Parameter
                                    o_UI_Element_WindowBlind_Shutter.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_WindowBlind_Shutter.add(o_UI_Element_WindowBlind_Shutter);
                                    break;
                                // The tag is spelled RSTP while the element class and list use
                                // RTSP; the match is on the exact text RSTP.
                                case "RSTP":
                                    //ein neues Element
                                    UI_Element_RTSP o_UI_Element_RTSP=new UI_Element_RTSP();
                                    //einlesen der Parameter
                                    o_UI_Element_RTSP.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_RTSP.add(o_UI_Element_RTSP);
                                    break;
                                case "Graph":
                                    //ein neues Element
                                    UI_Element_Graph o_UI_Element_Graph=new UI_Element_Graph();
                                    //einlesen der Parameter
                                    o_UI_Element_Graph.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Graph.add(o_UI_Element_Graph);
                                    break;
                                // Tag Arith fills the Arithmetik list, which is the first entry of
                                // oA_all_Elements.
                                case "Arith":
                                    //ein neues Element
                                    UI_Element_Arithmetik o_UI_Element_Arithmetik=new UI_Element_Arithmetik();
                                    //einlesen der Parameter
                                    o_UI_Element_Arithmetik.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Arithmetik.add(o_UI_Element_Arithmetik);
                                    break;
                                // Unlike most elements, Timer takes the Context as a fourth parse
                                // argument, so whatever Context the constructor stored is passed
                                // on here.
                                case "Timer":
                                    //ein neues Element
                                    UI_Element_Timer o_UI_Element_Timer=new UI_Element_Timer();
                                    //einlesen der Parameter
                                    o_UI_Element_Timer.parse( l_Page, lb_Page_in_Webserver, o_attributes, m_Context);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Timer.add(o_UI_Element_Timer);
                                    break;
                                // Convert_to_float creates the DPTx_nach_DPT14 element.
                                case "Convert_to_float":
                                    //ein neues Element
                                    UI_Element_Umwandlen_DPTx_nach_DPT14 o_UI_Element_Umwandlen_DPTx_nach_DPT14=new UI_Element_Umwandlen_DPTx_nach_DPT14();
                                    //einlesen der Parameter
                                    o_UI_Element_Umwandlen_DPTx_nach_DPT14.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Umwandlen_DPTx_nach_DPT14.add(o_UI_Element_Umwandlen_DPTx_nach_DPT14);
                                    break;
                                // Convert_from_float creates the DPT14_nach_DPTx element.
                                case "Convert_from_float":
                                    //ein neues Element
                                    UI_Element_Umwandlen_DPT14_nach_DPTx o_UI_Element_Umwandlen_DPT14_nach_DPTx=new UI_Element_Umwandlen_DPT14_nach_DPTx();
                                    //einlesen der Parameter
                                    o_UI_Element_Umwandlen_DPT14_nach_DPTx.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Umwandlen_DPT14_nach_DPTx.add(o_UI_Element_Umwandlen_DPT14_nach_DPTx);
                                    break;
                                // Logik, PI_Regler, PWM and Gate elements are stored in lists that
                                // oA_all_Elements does not include.
                                case "Logik":
                                    //ein neues Element
                                    UI_Element_Logik o_UI_Element_Logik=new UI_Element_Logik();
                                    //einlesen der Parameter
                                    o_UI_Element_Logik.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Logik.add(o_UI_Element_Logik);
                                    break;
                                case "PI_Regler":
                                    //ein neues Element
                                    UI_Element_PI_Regler o_UI_Element_PI_Regler=new UI_Element_PI_Regler();
                                    //einlesen der Parameter
                                    o_UI_Element_PI_Regler.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_PI_Regler.add(o_UI_Element_PI_Regler);
                                    break;
                                case "PWM":
                                    //ein neues Element
                                    UI_Element_PWM o_UI_Element_PWM=new UI_Element_PWM();
                                    //einlesen der Parameter
                                    o_UI_Element_PWM.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_PWM.add(o_UI_Element_PWM);
                                    break;
                                // The local variable is named differently from the list, but the
                                // element goes to oL_UI_Element_Gate.
                                case "Gate":
                                    //ein neues Element
                                    UI_Element_Gate  o_UI_Element_Gatter =new UI_Element_Gate ();
                                    //einlesen der Parameter
                                    o_UI_Element_Gatter.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Gate.add(o_UI_Element_Gatter);
                                    break;
                                // Tag Frame fills the Rahmen list.
                                case "Frame" :
                                    //ein neues Element
                                    UI_Element_Rahmen o_UI_Element_Rahmen =new UI_Element_Rahmen ();
                                    //einlesen der Parameter
                                    o_UI_Element_Rahmen.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Rahmen.add(o_UI_Element_Rahmen);
                                    break;
                                // Like Timer, Video passes the Context as an extra parse argument.
                                // Its list is not in oA_all_Elements.
                                case "Video" :
                                    //ein neues Element
                                    UI_Element_Video o_UI_Element_Video =new UI_Element_Video ();
                                    //einlesen der Parameter
                                    o_UI_Element_Video.parse( l_Page, lb_Page_in_Webserver, o_attributes, m_Context);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Video.add(o_UI_Element_Video);
                                    break;
                                // Tag Color_Picker creates the HSV picker, and Color_Picker_alt
                                // below creates the class named Color_Picker, so the tag names do
                                // not follow the class names.
                                case "Color_Picker" :
                                    //ein neues Element
                                    UI_Element_Color_Picker_HSV o_UI_Element_Color_Picker_HSV =new UI_Element_Color_Picker_HSV ();
                                    //einlesen der Parameter
                                    o_UI_Element_Color_Picker_HSV.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Color_Picker_HSV.add(o_UI_Element_Color_Picker_HSV);
                                    break;
                                case "Color_Picker_alt" :
                                    //ein neues Element
                                    UI_Element_Color_Picker o_UI_Element_Color_Picker =new UI_Element_Color_Picker ();
                                    //einlesen der Parameter
                                    o_UI_Element_Color_Picker.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Color_Picker.add(o_UI_Element_Color_Picker);
                                    break;
                                // Flow gets the Context in its constructor, like Externes_APP.
                                case "Flow" :
                                    //ein neues Element
                                    UI_Element_Flow o_UI_Element_Flow =new UI_Element_Flow (m_Context);
                                    //einlesen der Parameter
                                    o_UI_Element_Flow.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Flow.add(o_UI_Element_Flow);
                                    break;
                                case "Pictogram" :
                                    //ein neues Element
                                    UI_Element_Pictogram o_UI_Element_Pictogram =new UI_Element_Pictogram ();
                                    //einlesen der Parameter
                                    o_UI_Element_Pictogram.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Pictogram.add(o_UI_Element_Pictogram);
                                    break;
                                // The four Cv_ tags each fill their own CircleView list, and all
                                // four lists are in oA_all_Elements.
                                case "Cv_Meter":
                                    //ein neues Element
                                    UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter=new UI_Element_CircleView_Meter();
                                    //einlesen der Parameter
                                    o_UI_Element_CircleView_Meter.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_CircleView_Meter.add(o_UI_Element_CircleView_Meter);
                                    break;
                                case "Cv_Percent":
                                    //ein neues Element
                                    UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent=new UI_Element_CircleView_Prozent();
                                    //einlesen der Parameter
                                    o_UI_Element_CircleView_Prozent.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_CircleView_Prozent.add(o_UI_Element_CircleView_Prozent);
                                    break;
                                case "Cv_Temperature":
                                    //ein neues Element
                                    UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur =new UI_Element_CircleView_Temperatur();
                                    //einlesen der Parameter
                                    o_UI_Element_CircleView_Temperatur.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_CircleView_Temperatur.add(o_UI_Element_CircleView_Temperatur);
                                    break;
                                case "Cv_Clock1":
                                    //ein neues Element
                                    UI_Element_CircleView_Uhr_1 o_UI_Element_CircleView_Uhr_1=new UI_Element_CircleView_Uhr_1();
                                    //einlesen der Parameter
                                    o_UI_Element_CircleView_Uhr_1.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_CircleView_Uhr_1.add(o_UI_Element_CircleView_Uhr_1);
                                    break;
                                // The two heating tags fill lists that oA_all_Elements does not
                                // contain.
                                case "Heating_Eberle":
                                    //ein neues Element
                                    UI_Element_Heizung_Eberle o_UI_Element_Heizung_Eberle=new UI_Element_Heizung_Eberle();
                                    //einlesen der Parameter
                                    o_UI_Element_Heizung_Eberle.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Heizung_Eberle.add(o_UI_Element_Heizung_Eberle);
                                    break;
                                case "Heating_Busch_6124":
                                    //ein neues Element
                                    UI_Element_Heizung_Busch_6124 o_UI_Element_Heizung_Busch_6124=new UI_Element_Heizung_Busch_6124();
                                    //einlesen der Parameter
                                    o_UI_Element_Heizung_Busch_6124.parse( l_Page, lb_Page_in_Webserver, o_attributes);
                                    //Anschliessend Hinzufügen
                                    oL_UI_Element_Heizung_Busch_6124.add(o_UI_Element_Heizung_Busch_6124);
                                    // Last known tag. There is no default branch, so every other
                                    // tag name leaves the lists unchanged.
                                    break;
                            }
                        }
                        catch (Exception e)
                        {
                            // Rethrown as a plain Exception with error code f104 and the tag name.
                            // The original exception appears only as text, not as the cause, and
                            // control leaves parseXML without reaching the catches below.
                            throw new Exception( "Parameter_UI: Error "+Allgemeine_Konstanten.Fehler.f104+" Bei den Parameter_UI Attributen stimmt was nicht Tag= "+ lSt_Name+"    "+e);
                        }



                    }
                    // Ends the START_TAG case. The attribute map is rebuilt for every start tag,
                    // so no values carry over from one tag to the next.
                    break;

                    // End tags are ignored, so the loop keeps no nesting depth. Page assignment
                    // depends only on which page tag came last in the file.
                    case XmlPullParser.END_TAG:

                        break;
                    // Text between tags is ignored; all configuration comes from attributes.
                    case XmlPullParser.TEXT:
                        break;
                    // Any event type other than those handled above is logged with error code
                    // f912. It then aborts the parse with IllegalStateException, which neither
                    // catch below handles.
                    default:
                        Application_Main.Logger.error("Parameter_UI: Error {} Beim anlaysieren der Datei sytaVik_UI.xml  evebtType  {}" ,Allgemeine_Konstanten.Fehler.f912,l_event );
                        throw new IllegalStateException("Unexpected value: " + l_event);
                }



                // Advances to the next event. A malformed document makes this throw
                // XmlPullParserException, which the first catch below logs.
                l_event = _o_XM_Parser.next();

            }


        } catch (XmlPullParserException e) {
            // Parser errors are logged with error code f75 and not rethrown. parseXML returns
            // normally, and the lists keep every element added before the error, so the
            // configuration may be only partly loaded.
            ErrorLog.error("Parameter_UI: Error ", Allgemeine_Konstanten.Fehler.f75, " Beim anlaysieren der Datei sytaVik_UI.xml  Fehler  ", e);

        } catch (IOException e) {
            // An IOException while reading the stream is logged with f76 and likewise ends the
            // parse with whatever was loaded so far.
            ErrorLog.error("Parameter_UI: Error ", Allgemeine_Konstanten.Fehler.f76, " Fehler bei eroeffnen der Datei ", e);
        }


    }



    /**
     * Funktion um eine Parameterdatei zu lesen
     * @param in der InputStream Parameter_UI
     * @throws Exception
     */
    public void read(InputStream in) throws Exception
    {


        // Builds a fresh pull parser for each call and turns off namespace processing, so tag
        // names are compared as written. It passes null as the encoding so the parser determines
        // it from the input. The stream is closed here only after parseXML returns normally; if
        // parseXML throws, closing is left to the caller, as load does in its finally.
        try {

                //neuer Pullparser
                XmlPullParser parser=XmlPullParserFactory.newInstance().newPullParser();
                //Namespaces nicht verarbeiten
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                //Die Daten setzen
                parser.setInput(in, null);
                //Parsen der XML Datei
                parseXML(parser);
                //Die Datei schliessen
                in.close();


        } catch (XmlPullParserException e) {
            //Fehler
            ErrorLog.error("read parameter: error ", Allgemeine_Konstanten.Fehler.f75, ", error: ", e);
        } catch (IOException e) {

            // Parser creation and configuration errors go to the f75 log above, and read or close
            // failures are logged here with f76. Both are swallowed, so load returns normally,
            // while exceptions of any other type from parseXML pass through to the caller.
            ErrorLog.error("read parameter: error ", Allgemeine_Konstanten.Fehler.f76, ", open file: ", e);
        }

    }


}
