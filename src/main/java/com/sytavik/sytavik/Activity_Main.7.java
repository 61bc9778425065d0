/*
 * Part of the main activity that keeps the screen in step with the core and the KNX connections.
 * Clock views get the current time, and that text is also sent to the core for pages flagged for
 * the web server. Graph values are written to graph data and then clamped to the curve's axis
 * before drawing. Outgoing messages go to the core's handler, or are queued in m_List_Message_out
 * while that handler is not yet available. Connection status codes drive menu icons, status
 * images, page switches and a single pending delayed re-query on m_Handler. Most paths dereference
 * m_Parameter_UI_Start_Werte without a null check, so it must be assigned before they run.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

    /**
     * Maps connection index 0 to 9 to its menu item. Status handling indexes it directly with the
     * connection id, so an id of 10 or more throws inside the try of Set_Verbindungs_Status and is
     * only logged.
     */
    private static final int[] VerbindungsIDs = {R.id.Verbindung_0, R.id.Verbindung_1, R.id.Verbindung_2, R.id.Verbindung_3, R.id.Verbindung_4, R.id.Verbindung_5, R.id.Verbindung_6, R.id.Verbindung_7,R.id.Verbindung_8,R.id.Verbindung_9};
    private static final Logger Logger = LoggerFactory.getLogger("");
    /**
     * Read without a null check by the clock, background, brightness and connection-status code,
     * so it must be set before any of them runs.
     */
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;
    /**
     * Collects messages for the core while Core.get_Handler_Core() returns null; the code here
     * only appends to it.
     */
    private List<Message> m_List_Message_out = new ArrayList<Message>();
    /**
     * Posted messages, such as the delayed 563 re-query, are dispatched to
     * IncomingHandlerCallback_UI.
     */
    private Handler m_Handler = new Handler(new IncomingHandlerCallback_UI());
    /**
     * Set while no connection is OK and the error state is shown. The first later status that
     * finds a connection OK clears it and switches once to page 3.
     */
    private boolean m_Verbinungsfehler_am_Screen_angezeit=false;
    /**
     * Stays null until a menu exists; every menu update checks it, so an earlier status change
     * updates only the images.
     */
    private Menu m_menu = null;
    private Core m_Core=Allgemeine_Routienen.get_Core();
    /**
     * When true, status updates are ignored and ist_mindenstens_ein_Verbindung_OK always reports
     * true.
     */
    private boolean m_Demo_Modus = false;


    /**
     * Each clock uses its own format pattern and its own try block, so one bad pattern or missing
     * page entry logs f472 and the loop goes on with the next clock. For pages flagged for the web
     * server, message 371 carries the view id as arg1 and the formatted text as obj.
     */
    private void aktualisiere_alle_Uhren_elemente(){
        Calendar.getInstance();
        for(UI_Element_Uhr uhr:m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_Uhr){
            try{
                // A pattern such as "HH:mm" gives "14:05" at five past two in the afternoon. An
                // invalid pattern throws here, before any text is set.
                SimpleDateFormat SDF_formatter = new SimpleDateFormat(uhr.format);
                String date= SDF_formatter.format(new Date());
                TextView MeinUhren = (TextView) findViewById(uhr.Allgemein.ID);
                if(MeinUhren!=null) {
                    MeinUhren.setText(date);
                }
                // The page lookup comes after setText, so the view is updated even if the Seite
                // index has no entry and the lookup throws.
                UI_Seiten_Parameter UI_Seiten_Parameter1 = m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(uhr.Allgemein.Seite);
                if(UI_Seiten_Parameter1.seite_auf_fuer_Webserver) {
                    send_Message_to_Core(Message.obtain(null, 371, uhr.Allgemein.ID, 0, date));
                }
            }
            catch(Exception e)
            {
                String tmp="UI : Error einstellen der Uhren"+Allgemeine_Konstanten.Fehler.f472+"  e:"+e;
                Logger.error(tmp);
            }
        }
    }

    /**
     * Axis 0 selects the first minimum and any other value the second; for example, Y_Achse_welche
     * 1 gives Y_Achse_Min_2.
     */
    private float get_Graph_Min_Wert_von_Kurve(final int num_kurve_von_Graph,final GraphView_sytaVik graphView_sytaVik){
        float ret=0;
        if(num_kurve_von_Graph==0) {
            ret = graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Min_1;
        } else {
            ret = graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Min_2;
        }
        return ret;
    }

    /**
     * Same selection as the minimum lookup: 0 gives Y_Achse_Max_1, anything else Y_Achse_Max_2.
     */
    private float get_Graph_Max_Wert_von_Kurve(final int num_kurve_von_Graph,final GraphView_sytaVik graphView_sytaVik){
        float ret=0;
        if(num_kurve_von_Graph==0) {
            ret = graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Max_1;
        } else {
            ret = graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Max_2;
        }
        return ret;
    }

    /**
     * Values not yet stored (m_schon_gespeichert 0) are written to graph data as message 236, with
     * the curve's Index_in_Graph_Daten as arg1. Valid values are then clamped to the curve's axis
     * and drawn.
     */
    private void Graph_Wert_empfangen_worden(final KNX_Stack.Graph_obj empfangener_Graph_Wert, int num_kurve_von_Graph, final boolean lese_Analyse){
        if(empfangener_Graph_Wert.m_schon_gespeichert==0) {
            // The float is copied into this object before clamping, so graph data receives the
            // unclamped value while the drawn curve gets the clamped one.
            KNX_Stack.Graph_obj graphmeineValueNow = new KNX_Stack.Graph_obj(-1, empfangener_Graph_Wert.m_Wert, empfangener_Graph_Wert.m_GraphView_sytaVik);
            // Outside analysis reads, the curve's previous letzter_Wert is queued ahead of the new
            // value.
            if(lese_Analyse==false) {
                KNX_Stack.Graph_obj graphmeineValueAlt = new KNX_Stack.Graph_obj(-1, empfangener_Graph_Wert.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(num_kurve_von_Graph).letzter_Wert, empfangener_Graph_Wert.m_GraphView_sytaVik);
                send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 236, empfangener_Graph_Wert.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(num_kurve_von_Graph).Index_in_Graph_Daten, 0, graphmeineValueAlt),0);
            }
            send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 236, empfangener_Graph_Wert.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(num_kurve_von_Graph).Index_in_Graph_Daten, 0, graphmeineValueNow),0);
        }
        // -1.2345679E08F marks an invalid value
        if(-1.2345679E08F!=empfangener_Graph_Wert.m_Wert) {
            // Y_Achse_welche picks the limits: 0 means the first axis, otherwise the second.
            int welche_Y_Achse = empfangener_Graph_Wert.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(num_kurve_von_Graph).Y_Achse_welche;
            float Y_Achse_Max = get_Graph_Max_Wert_von_Kurve(welche_Y_Achse, empfangener_Graph_Wert.m_GraphView_sytaVik);
            float Y_Achse_Min = get_Graph_Min_Wert_von_Kurve(welche_Y_Achse, empfangener_Graph_Wert.m_GraphView_sytaVik);
            // Clamping changes the received object in place. With a max of 30 and a min of 0, a
            // value of 35 becomes 30 and -4 becomes 0.
            if(empfangener_Graph_Wert.m_Wert > Y_Achse_Max) {
                empfangener_Graph_Wert.m_Wert= Y_Achse_Max;
            }
            if(empfangener_Graph_Wert.m_Wert < Y_Achse_Min) {
                empfangener_Graph_Wert.m_Wert= Y_Achse_Min;
            }
            empfangener_Graph_Wert.m_GraphView_sytaVik.aktualisiere_eine_Kurve(num_kurve_von_Graph, empfangener_Graph_Wert.m_Wert,lese_Analyse);
        }
    }

    /**
     * The intent is started only when resolveActivity finds a handler, so nothing happens when no
     * app accepts it.
     */
    private void composeMmsMessage( String message, Uri uri )
    {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType( "text/plain" ); //MMS text and media
        i.putExtra("sms_body", message);
        i.putExtra(Intent.EXTRA_STREAM, uri);
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        }
    }

    /**
     * An empty address sends nothing. Otherwise the message carries the type as what, the numeric
     * group address as arg1 and the value as arg2, and it always goes over the
     * Verbindungsnummer_Bewegung connection.
     */
    private void send_Telegramm(String Gruppenadresse, int Wert, int KommunikationsTyp) {
        if(!Gruppenadresse.equals("")) {
            final Message msg = Message.obtain();
            msg.what = KommunikationsTyp;
            msg.arg1= Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);
            msg.arg2= Wert;
            send_Message_From_UI_To_KNX_Stack(m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Bewegung,msg);
        }
    }

    /**
     * Holds, for one toggle id, the mode to send and whether an automatic mode is sent as well;
     * the fields are fixed at construction.
     */
    public class Element_Toggle_HVACMode{
        private int m_ID;
        private int m_zusendender_Mode;
        private boolean m_Automatic_zusaetlich_senden;
        Element_Toggle_HVACMode(int ID,int zusendender_Mode,boolean Automatic_zusaetlich_senden){
            m_ID=ID;
            m_zusendender_Mode=zusendender_Mode;
            m_Automatic_zusaetlich_senden=Automatic_zusaetlich_senden;
        }
        int get_ID(){
            return m_ID;
        }

        public int get_zusendender_Mode()
        {
            return m_zusendender_Mode;
        }
        public boolean get_Automatic_zusaetlich_senden(){
            return m_Automatic_zusaetlich_senden;
        }
    }
    private List<Element_Toggle_HVACMode> m_Liste_Toggle_HVACMode = new ArrayList<Element_Toggle_HVACMode>();

    /**
     * Linear search by toggle id, so with duplicate ids the first entry wins. Returns -1 when no
     * entry matches.
     */
    private int find_zu_sendenden_Mode_in_Liste_Toggle_HVACMode(int mode){
        for (Element_Toggle_HVACMode eElement_Toggle_HVACMode:m_Liste_Toggle_HVACMode) {
            if(eElement_Toggle_HVACMode.get_ID()==mode){
                return eElement_Toggle_HVACMode.m_zusendender_Mode;
            }
        }
        return -1;
    }

    /**
     * A null string or "default" leaves the current colour. Any other string goes to
     * Color.parseColor, and an unparsable value such as "#12" is caught and logged with f817.
     */
    private void set_Text_Color(final TextView MeinTxT_Object,final String TxT_Color_String){
        try {
            if(TxT_Color_String!=null) {
                if (!TxT_Color_String.equals("default")) {
                    MeinTxT_Object.setTextColor(Color.parseColor(TxT_Color_String));
                }
            }
        }catch (Exception e){
            String errorTmp = "UI : Error Umwandeln Txt Object " + Allgemeine_Konstanten.Fehler.f817 + "  e:"+e.getMessage();
            Logger.error(errorTmp);
        }
    }

    /**
     * Integer.MAX_VALUE means no colour and leaves the text colour unchanged.
     */
    private void set_Text_Color(final TextView MeinTxT_Object, final int TxT_Color_int){
        if(TxT_Color_int!=Integer.MAX_VALUE){
            try {
                MeinTxT_Object.setTextColor(TxT_Color_int);
            } catch (Exception e) {
                String errorTmp = "UI : Error Umwandeln Txt Object " + Allgemeine_Konstanten.Fehler.f916+ "  e:"+e.getMessage();
                Logger.error(errorTmp);
            }
        }
    }

    /**
     * Only runs for styles outside 1 to 11 and for a non-null view. Integer.MAX_VALUE restores the
     * default button drawable, except when called from flashing, which leaves the background as it
     * is.
     */
    private void set_Background_Color(final View MeinButton, final int color,final boolean func_aufgerufen_vom_Flashen) {

        switch(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.StyleButton){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                //dann wird die Background-Color schon im Build gesetzt bzw. sollte nicht gesetzt werden
                return;
        }

        if(MeinButton!=null) {
            try {
                if(color!=Integer.MAX_VALUE) {
                    MeinButton.setBackgroundColor(color);
                } else {
                    if(func_aufgerufen_vom_Flashen ==false){
                        MeinButton.setBackgroundResource(android.R.drawable.btn_default);
                    }
                }
            }catch (Exception e){
                String errorTmp = "UI : Error Umwandeln Object Background" + Allgemeine_Konstanten.Fehler.f818+ "  e:"+e.getMessage();
                Logger.error(errorTmp);
            }
        }
    }

    /**
     * Overlay id 0 means no overlay; a missing view or a null drawable keeps the current image.
     */
    private void set_Overlay(final int overlay,final Drawable drawable){
        if(overlay!=0) {
            final ImageView Image_für_Overlay = (ImageView) findViewById(overlay);
            if(Image_für_Overlay != null)
            {
                if(drawable!=null) {
                    Image_für_Overlay.setImageDrawable(drawable);
                }
            }
        }
    }
    void send_Message_to_Amazon_Echo_Main( final int msg_was){
        send_Message_to_Amazon_Echo_Main(msg_was,null);
    }

    /**
     * Text travels as obj with both args 0. If m_Core is null, the message is dropped and f247 is
     * logged.
     */
    void send_Message_to_Amazon_Echo_Main(final int msg_was,final String text){
        if(m_Core!=null) {
            m_Core.send_Message_From_Core_To_Amazon_Echo_Main(Message.obtain(null, msg_was, 0, 0, text));
        } else{
            Logger.error("UI : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f247 + "  what:"+msg_was);
        }
    }

    /**
     * Public entry that wraps a bare code with zero arguments.
     */
    public void send_Message_to_Core(int what){
        send_Message_to_Core(Message.obtain(null, what, 0, 0));
    }

    /**
     * Queues the message instead of dropping it when the core handler is not ready; any exception
     * from sending is logged with f139.
     */
    private void send_Message_to_Core(final Message msg){
        try {
            if (Core.get_Handler_Core() != null) {
                Core.get_Handler_Core().sendMessage(msg);
            } else {
                m_List_Message_out.add(msg);
                Logger.warn("UI : senden einer Message nach Service wird gepuffert, da der Service noch nicht bereit " + " what:"+msg.what);
            }
        }
        catch(Exception e){
            String tmp="UI : Error beim Versenden einer Message"+Allgemeine_Konstanten.Fehler.f139+"  what:"+msg.what+" "+e.toString();
            Logger.error(tmp);
        }
    }

    /**
     * The flag is only ever added here, never cleared. setAttributes is needed for the changed
     * brightness and flag to take effect on the window.
     */
    private void set_Blidschirmhelligkeit(float helligkeit) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Bildschirm_immer_ein){
            lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }
        lp.screenBrightness = helligkeit;
        getWindow().setAttributes(lp);
    }

    private void Set_Verbindungs_Status(int id, int status){
        Set_Verbindungs_Status(id,status,"");
    }
    /**
     * removeMessages clears every pending 563 whatever its arg1, so only one re-query is pending,
     * for the latest id. Each call restarts the two-second delay.
     */
    private void getVerbindungsstatusFromKNX_IP(int id){
        Logger.info("UI : Verbindungsstatus ist nicht ok nochmal anfragen Verbindung !!!!!!!!!!!!:"+id);
        m_Handler.removeMessages(563);
        m_Handler.sendMessageDelayed(Message.obtain(null, 563,id,0),2000);
    }

    /**
     * Judging by the log texts, status 1 is no connection, 2 OK, 3 connection error, 4 being set
     * up, 5 none available and 6 not online. Every non-OK status changes the menu icon only with
     * more than one connection, sets the status image, invalidates that connection's displayed
     * values and schedules a re-query.
     */
    private void Set_Verbindungs_Status(int id, int status,String Fehler_als_Klartext){
        try {
            if(m_Demo_Modus==true){
                return;
            }
            // The programming button is hidden first and only status 2 shows it again, so any
            // other code, including unknown ones, leaves it hidden.
            ToggleButton test = (ToggleButton) findViewById(R.id.button_Programmiertaster_keine_Parametrierung);
            test.setVisibility(View.GONE);
            switch (status) {
                case 1: {
                    Logger.warn("UI : Verbindungsstatus keine Verbindung :" + id);
                    if(m_menu!=null) {
                        if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen>1) {
                            m_menu.findItem(VerbindungsIDs[id]).setIcon(R.drawable.ic_verbindung_keine);
                        }
                    }
                    Set_Verbindungs_Status_Image("image_verbindung_stop",id);
                    Angezeigte_Werte_ungueltig_machen(id,true,true);
                    getVerbindungsstatusFromKNX_IP(id);
                    break;
                }
                case 2: {
                    Logger.info("UI : Verbindungsstatus OK Verbinung :" + id);
                    stopDiaShow(null);
                    Set_Verbindungs_Status_Image("image_verbindung_ok",id);

                    test.setVisibility(View.VISIBLE);
                    if(m_menu!=null) {
                        // With a single connection, the menu item is visible only while the
                        // programming key is set. With several connections it stays visible and
                        // switches between the programming and plain icons.
                        if(get_Programmiertaste(id)==true) {
                            if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen==1){
                                m_menu.findItem(VerbindungsIDs[id]).setVisible(true);
                            }
                            m_menu.findItem(VerbindungsIDs[id]).setIcon(R.drawable.ic_verbindung_mit_programmiertaste);
                        }
                        else {
                            if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen==1){
                                m_menu.findItem(VerbindungsIDs[id]).setVisible(false);
                            }
                            else{
                                m_menu.findItem(VerbindungsIDs[id]).setIcon(R.drawable.ic_verbindung);
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    Logger.info("UI : Verbindungsstatus Verbinungfehler :" + id);
                    if(m_menu!=null) {
                        if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen>1) {
                            m_menu.findItem(VerbindungsIDs[id]).setIcon(R.drawable.ic_verbindung_fehler);
                        }
                    }
                    Set_Verbindungs_Status_Image("image_verbindung_vorsicht",id,Fehler_als_Klartext);
                    Angezeigte_Werte_ungueltig_machen(id,true,true);
                    getVerbindungsstatusFromKNX_IP(id);
                    break;
                }
                case 4:{
                    Logger.info("UI : Verbindungsstatus im Aufbau :" + id);
                    if(m_menu!=null) {
                        if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen>1) {
                            m_menu.findItem(VerbindungsIDs[id]).setIcon(R.drawable.ic_verbindung_im_aufbau);
                        }
                    }
                    Set_Verbindungs_Status_Image("image_verbindung_baustelle",id);
                    Angezeigte_Werte_ungueltig_machen(id,true,true);
                    getVerbindungsstatusFromKNX_IP(id);
                    break;
                }
                case 5:{
                    Logger.warn("UI : Verbindungsstatus keine Verbinung vorhanden:" + id);
                    if(m_menu!=null) {
                        if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen>1) {
                            m_menu.findItem(VerbindungsIDs[id]).setIcon(R.drawable.ic_verbindung_fehler);
                        }
                    }
                    Set_Verbindungs_Status_Image("image_verbindung_verbot_der_einfahrt",id);
                    Angezeigte_Werte_ungueltig_machen(id,true,true);
                    getVerbindungsstatusFromKNX_IP(id);
                    break;
                }
                case 6:{
                    Logger.warn("UI : Verbindungsstatus nicht Online:" + id);
                    if(m_menu!=null) {
                        if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen>1) {
                            m_menu.findItem(VerbindungsIDs[id]).setIcon(R.drawable.ic_verbindung_fehler);
                        }
                    }
                    Set_Verbindungs_Status_Image("image_not_online",id);
                    Angezeigte_Werte_ungueltig_machen(id,true,true);
                    getVerbindungsstatusFromKNX_IP(id);
                    break;
                }
            }
        } catch (Exception e) {
            String tmp = "UI : Error " + Allgemeine_Konstanten.Fehler.f294+ " beim Set_Verbindungs_Status_Image " + e;
            Logger.error(tmp);
        }
    }

    /**
     * With 3 connections reporting 1, 2 and 3, the loop returns true at i=1. Zero configured
     * connections also count as OK.
     */
    private boolean ist_mindenstens_ein_Verbindung_OK(){
        if(m_Demo_Modus==true){
            return true;
        }
        if(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen==0){
            return true;
        }
        for(int i=0;i<m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;i++){
            if(m_Core != null && get_Verbindungsstatus(i) == 2){
                return true;
            }
        }
        return  false;
    }
    private void Set_Verbindungs_Status_Image(String Dateiname,int id){
        Set_Verbindungs_Status_Image(Dateiname,id,null);
    }

    /**
     * The drawable is looked up by name at runtime. The toggle always shows the programming key of
     * connection 0, whatever id is passed.
     */
    private void Set_Verbindungs_Status_Image(String Dateiname,int id,String Fehler_als_Klartext){
        try {
            int resID = getResources().getIdentifier(Dateiname, "drawable", getPackageName());
            ImageView myImage_Status=((ImageView)findViewById(R.id.image_Verbindungsstatus_keine_Parametrierung));
            myImage_Status.setImageResource(resID);
            ToggleButton myImage_Status_Button=((ToggleButton)findViewById(R.id.button_Programmiertaster_keine_Parametrierung));
            myImage_Status_Button.setChecked(get_Programmiertaste(0));
            // The page switch happens only on the transition from error to OK, because the flag is
            // checked before it is cleared.
            if(ist_mindenstens_ein_Verbindung_OK()==true){
                if (m_Verbinungsfehler_am_Screen_angezeit==true) {
                    set_Seite(3);
                }
                m_Verbinungsfehler_am_Screen_angezeit=false;
            }
            else{
                m_Verbinungsfehler_am_Screen_angezeit=true;

                TextView MeinFehlerTextKlarText = (TextView) findViewById(R.id.fehlerText_in_klartext);
                // A null text clears any earlier error message instead of keeping it.
                if (Fehler_als_Klartext == null) {
                    MeinFehlerTextKlarText.setText("");
                } else {
                    MeinFehlerTextKlarText.setText(Fehler_als_Klartext);
                }

                // Only connection 0 drives the error page and progress bars; other ids update the
                // small status image and the text. The progress bars are visible only for
                // "image_verbindung_baustelle".
                if(id==0) {
                    ProgressBar ProgressBar_Verbindungsstatus1 = (ProgressBar) findViewById(R.id.pbVerbindungsstatusProgress1);
                    ProgressBar_Verbindungsstatus1.setActivated(true);
                    ProgressBar ProgressBar_Verbindungsstatus2 = (ProgressBar) findViewById(R.id.pbVerbindungsstatusProgress2);
                    ProgressBar_Verbindungsstatus2.setActivated(true);
                    ProgressBar_Verbindungsstatus1.setVisibility(View.GONE);
                    ProgressBar_Verbindungsstatus2.setVisibility(View.GONE);
                    if (Dateiname.equals("image_verbindung_baustelle")) {
                        ProgressBar_Verbindungsstatus1.setVisibility(View.VISIBLE);
                        ProgressBar_Verbindungsstatus2.setVisibility(View.VISIBLE);
                    }
                    ImageView myImage = ((ImageView) findViewById(R.id.image_Verbindungs_Status));
                    myImage.setImageResource(resID);
                    // With no page parameters, page 13 is used instead of page 4.
                    if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size() == 0) {
                        set_Seite(13);
                    } else {
                        set_Seite(4);
                    }
                }
            }
        } catch (Exception e) {
            String tmp = "UI : Error " + Allgemeine_Konstanten.Fehler.f293 + " beim Set_Verbindungs_Status_Image " + e;
            Logger.error(tmp);
        }
    }

}
