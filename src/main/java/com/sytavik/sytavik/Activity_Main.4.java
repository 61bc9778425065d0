/*
 * Controls which page of the main screen is shown and what goes with a page change. set_Seite is
 * the central step: it turns a trigger code and an extra parameter into a page index, hides every
 * page layout, optionally rereads communication objects, syncs the action bar tab and colours the
 * status bar. It then shows the page, or shows the connection status page or a password dialog
 * instead. The page index is state shared across the methods: tab positions map to page indexes,
 * page indexes map to layouts, and the last, second-to-last and current page numbers feed the
 * fallback page. Helpers write placeholder HTML files, start or stop the mirror camera view,
 * refresh web and video elements on a page change, and request permissions chosen in the settings.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AnalogClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.sytavik.sytavik.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.motionsensor.MotionDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also acts as the action bar tab listener, so selecting a tab from set_Seite calls back into this
 * same object; m_Verursacht_durch_dummy_Tab is the flag that tells such a callback it came from
 * the dummy tab.
 */
public class Activity_Main extends Activity implements
        ActionBar.TabListener, ComponentCallbacks2 {
// ____________________________________________
// Instanzen
private static final Logger Logger = LoggerFactory.getLogger("");                 // Log
/**
 * Same object as this, kept so anonymous dialog listeners can build toasts without qualifying the
 * outer instance.
 */
private final Context m_context=this;
private boolean m_aktualisiere_Analoge_Uhr;
private Analoge_Uhr m_Analoge_Uhr;
/**
 * Fetched once when the activity is constructed; set_Seite checks it for null before rereading
 * objects, so the page switch still works without a core.
 */
private Core m_Core=Allgemeine_Routienen.get_Core();
private Core_UI_Start_Value m_Parameter_UI_Start_Werte;             // UI Start Parameter
/**
 * The callback handles messages that set_Seite and the password dialog post, such as 465, 510 and
 * 200, on the thread that created the activity.
 */
private Handler m_Handler = new Handler(new IncomingHandlerCallback_UI());

/**
 * Indexed by page number, so an index from the tab list or from get_Seite_nummer_von_ID picks the
 * layout directly; being static, it is shared by every instance of the activity.
 */
private static List<LinearLayout> m_List_Layaout_Seiten;            // Liste mit allen Layout Seiten

// Password Dialog
private int m_Seiten_Nummer_fuer_Password_Dialog=-1;                // -1 nicht aktiv
/**
 * Set just before the dialog is shown and cleared by both dialog buttons.
 */
private boolean m_Password_Dialog_in_Progress =false;                // flag damit 2 Dialog übereinander nicht möglich sind

/**
 * When this is non-null, checkSpiegel refuses to start the mirror, because both would need the
 * camera view.
 */
private MotionDetector m_Bewegungsmelder;                           // Verweis auf Bewegungsmelder
private MotionDetector m_Spiegel;                                   // Verweis auf Android Spiegel
private boolean m_Seitenwechsel_durch_Szene = false;                // Seite wurde durch eine Szene gesperrt
/**
 * Set only just before the dummy tab is selected; anything that reads it must also reset it.
 */
private boolean m_Verursacht_durch_dummy_Tab = false;               // Tabwechsel kommt vom Dummy Tab
/**
 * Source of the fallback page when no fixed fallback page is configured; updated by tab and
 * multi-page switches.
 */
private int m_letzte_angewaehlte_Seiten_Nummer = 0;                 // Seitennummer
private int m_vorletzte_angewaehlte_Seiten_Nummer = 0;              // Seitennummer

/**
 * Starts at -1 so the first valid page always counts as a change and posts message 510.
 */
private int m_aktuelle_Seiten_Nummer=-1;                            // aktuelle Seitennummer
private int m_Seite_Dia=-1;                                        //  Seitennummer der DIA Seite
private int id_Dia_Seite=-1;                                        //  Seitennummer_id der DIA Seite

/**
 * Maps a tab position to a page index, e.g. [0, 3, 5] means tab 2 shows page 5; suche_Tab_Nummer
 * does the reverse lookup.
 */
private List<Integer> m_Liste_Seiten_auf_Navigationszeile=new ArrayList<Integer>();
CircleView_Uhr_Event m_CircleView_Uhr_Event=null;

/**
 * Returns the page to fall back to after a slideshow or another interruption.
 */
private int get_Rueckfallseite(){
//---------------------------------------------
// get_Rueckfall_seide
//---------------------------------------------
int Rueckfallseite=0;

// A configured value of 0 means no fixed page, so the last page the user picked is reused.
if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Rueckfallseite_bei_Start_o_Dia==0){
   Rueckfallseite=m_letzte_angewaehlte_Seiten_Nummer;
}else{
// Rückfall Seite ist nicht 0 : es wird die parametrierte Seite genommen
   Rueckfallseite=m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Rueckfallseite_bei_Start_o_Dia-1;
   // The setting is 1-based, so a value of 3 gives page index 2, and that page also becomes the
   // last picked page for later fallbacks.
   m_letzte_angewaehlte_Seiten_Nummer=Rueckfallseite;
}// if
return(Rueckfallseite);
}// end get_Rueckfall_seide

/**
 * Short form with extra parameter 0 and no page lock.
 */
private void set_Seite(int ausloeser){
//---------------------------------------------
// Setze Seite
//---------------------------------------------
set_Seite(ausloeser, 0);
}// end set Seite

/**
 * The lock flag only matters for trigger 11, so every other caller goes through this overload.
 */
private void set_Seite(int ausloeser,int Zusatzparameter) {
//---------------------------------------------
// Setze Seite
//---------------------------------------------
set_Seite(ausloeser,Zusatzparameter,false); // es wird nur  bei dem Broadcast ussgewertet
}// end set Seite

/**
 * Starts the mirror camera view. The detector is built only once and reused, but it is resumed on
 * every call, because set_Seite pauses it on every page change.
 */
private void checkSpiegel() {
//---------------------------------------------
// checkSpiegel
//---------------------------------------------
if (m_Bewegungsmelder == null) {
    // The detector is created lazily, the first time a mirror blackout is requested.
    if (m_Spiegel == null) {
        int Drehung_Kamera = 0;
        // The camera image is turned by 90 degrees in portrait and by 0 otherwise, so the
        // orientation at first creation stays fixed for later reuse.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Drehung_Kamera = 90;
        }
        m_Spiegel = new MotionDetector(this, (SurfaceView) findViewById(R.id.surfaceView_Spiegel),
                100000, 0, Drehung_Kamera);
    }
    m_Spiegel.onResume();
} else { // Spiegel und Bewegungsmelder sind zu gleich aktiviert
    // The user gets a toast and the log gets error f265, and the mirror stays off.
    Toast.makeText(m_context, getResources().getString(R.string.Meldung_Toast_Spiegel_und_Bewegung_nicht_moeglich), Toast.LENGTH_LONG).show();
    Logger.error("UI : Error "+ Allgemeine_Konstanten.Fehler.f265 + " Speigel und Bewegungsmelder geht leider nicht ");
} //  if
}// end check Spiegel


/**
 * Writes default HTML pages and a stylesheet into the app's html folder, but only when dummy.html
 * is missing or is a directory, so files the user already has are left alone.
 */
private void create_Dummy_html(){
//-----------------------------------------------------
// create_Dummy_html : es werden Dummy html Seiten für die jeweiligen Seiten angelegt
//-----------------------------------------------------
String D=Environment.getExternalStoragePublicDirectory("_sytaVik/html/").toString()+ File.separator +"dummy.html";
File F=new File(D);
// All four files are written only in this branch; an existing dummy.html skips everything, even if
// the weather files are gone.
if (F.exists()==false || F.isDirectory()){
   String D1=Environment.getExternalStoragePublicDirectory("_sytaVik/html/").toString();
   File F1=new File(D1);
   // Creates the folder and its parents before any file is written into it.
   if (F1.isDirectory()==false){
      F1.mkdirs();
   } // if


 // File names and contents are two arrays matched by position: entry i of each belongs together,
 // and the loop below relies on both having four entries.
 String[] Datei_Namen={"for_pattern_surface_wetter_dd_bright.html",
                  "for_pattern_surface_wetter_dd_dark.html",
                  "for_pattern_surface_styleknxpresso.css",
                  "dummy.html"
                 };


// Two weather widget pages with a bright and a dark layout that share the stylesheet, then the
// stylesheet itself, then an empty black page that refresh_Web_Video uses to blank web views.
String [] Datei_infhalt={"<html>\n<head>\n" +
                   "<link rel=\"stylesheet\" href=\"for_pattern_surface_styleknxpresso.css\">\n"+
                   "</head>\n"+
                   "<body id=\"kachel_bright\">\n"+
                   "<iframe src=\"https://www.meteoblue.com/de/wetter/widget/three/d%c3%bcsseldorf_deutschland_2934246?geoloc=fixed&nocurrent=0&nocurrent=1&noforecast=0&days=4&tempunit=CELSIUS&windunit=KILOMETER_PER_HOUR&layout=bright\"  frameborder=\"0\" scrolling=\"NO\" allowtransparency=\"true\" sandbox=\"allow-same-origin allow-scripts\" style=\"width: 460px;height: 487px\"></iframe>\n"+
                   "</body>\n</html>",
                   "<html>\n<head>\n"+
                   "<link rel=\"stylesheet\" href=\"for_pattern_surface_styleknxpresso.css\">\n"+
                   "</head>\n"+
                   "<body id=\"kachel_dark\">\n"+
                   "<iframe src=\"https://www.meteoblue.com/de/wetter/widget/three/duggendorf_deutschland_2934707?geoloc=fixed&nocurrent=0&nocurrent=1&noforecast=0&days=4&tempunit=CELSIUS&windunit=KILOMETER_PER_HOUR&layout=dark\"  frameborder=\"0\" scrolling=\"NO\" allowtransparency=\"true\" sandbox=\"allow-same-origin allow-scripts\" style=\"width: 460px;height: 487px\"></iframe>\n"+
                   "</body>\n</html>",
                   "@charset \"utf-8\";\n/* Stylesheet */\n" +
                   "body {\n" +
                   "font-family: verdana;\n"+
                   "}\n"+
                   "/*----Darstellung des Wetter-Widget ---*/\n" +
                   "#kachel_bright{\n" +
                   "background-color:#ededed;\n" +
                   "color:#151515;\n" +
                   "border:#ededed;\n" +
                   "}\n" +
                   "/*----Darstellung des Wetter-Widget ---*/\n" +
                   "#kachel_dark{\n"+
                   "background-color:#111217;\n" +
                   "color:#d6d6d6;\n" +
                   "border:#111217;\n"+
                   "}",
                   "<html>\n"+
                   "<body bgcolor=\"#000000\">\n"+
                   "</body>\n</html>"
                   };

// Each file has its own try block, so one failed write is logged and the remaining files are still
// attempted.
for (int i=0;i<4;i++) {
    try {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "_sytaVik/html/", Datei_Namen[i]);
        // Has no effect if the file already exists; the stream opened next truncates it either
        // way.
        file.createNewFile();
        // Closing the writer first flushes its buffered text into this stream before the stream
        // itself is flushed and closed.
        FileOutputStream w11 = new FileOutputStream(file);
        try {
            OutputStreamWriter iostreamwriter = new OutputStreamWriter(w11);
            iostreamwriter.append(Datei_infhalt[i]);
            iostreamwriter.close();
            w11.flush();
        } finally {
            w11.close();
        }
    } // try
    catch (IOException ent) {
        Logger.error("Vorlauf : Error " + Allgemeine_Konstanten.Fehler.f475 + " Datei konnte nicht geschrieben werden " + Datei_Namen[i]+" Fehler:"+ent.toString() );
    } // catch
}//for
} // if
}// end create_Dummy_html

/**
 * Trigger codes: 1 tab, 2 slideshow, 3/5/9/12 fallback variants, 4 connection status, 6 connection
 * refresh, 8 multi page, 10 blackout, 11 broadcast, 13 no configuration, 14 restart, 15 direct
 * page. Unknown codes show page 0.
 */
private void set_Seite(int ausloeser,int Zusatzparameter,boolean Seite_sperren) {
//---------------------------------------------
// Setze Seite
//---------------------------------------------
Logger.info("UI : setze Seite wodurch:"+ ausloeser+"  Zusatzparameter:"+Zusatzparameter+" Seite sperren:"+Seite_sperren);
// Page index chosen by the switch; -1 skips the visibility block and leads to the dummy tab.
int Seite_Nummer=0;                 // setze Seite Nummer
// Stays -1 on every path here and is passed unchanged to lese_Kommunikationsobjekte.
int Seite_holen=-1;                 // Seite an KNX holen                  -1 = es wird keine Seite von KNX gelesen

boolean any_Objekte_lesen=true;     // es sollen alle Kommukationsobjekte im UI gelesen werden
// Cleared on every switch, so only the analog clock blackout turns clock updates on again.
m_aktualisiere_Analoge_Uhr=false;

try{
// The mirror camera is paused on every page change, and only the mirror blackouts (-3 and -4)
// resume it.
if (m_Spiegel!=null){    m_Spiegel.onPause();}

    beende_alle_Twist_Button(); // stoppe jede Twisst_drap_Mover
    // Every layout is hidden first, so if a later step throws, no page stays visible.
    for (int i=0;i<m_List_Layaout_Seiten.size();i++) {// verstecke alles
        m_List_Layaout_Seiten.get(i).setVisibility(View.GONE);
    }//for
    switch (ausloeser) {
        case 1: // Tab Seite
           // A tab position outside the list throws here; the outer catch logs f295 and the screen
           // stays blank.
           Seite_Nummer=m_Liste_Seiten_auf_Navigationszeile.get(Zusatzparameter);
           m_vorletzte_angewaehlte_Seiten_Nummer=m_letzte_angewaehlte_Seiten_Nummer;
           m_letzte_angewaehlte_Seiten_Nummer=Seite_Nummer;
           break;

        case 2: // Dia Seite
             any_Objekte_lesen=false;
             // Slideshow pages don't update the page history, so falling back later returns to the
             // page the user had before the slideshow.
             Seite_Nummer=get_Seite_nummer_von_ID(id_Dia_Seite);
             break;

        case 3:
            Seite_Nummer=get_Rueckfallseite();
            nachtriggern_Dia_Abdunkelungs_Timer();
            break;

        case 4: // Verbindungsstatus Seite
            Seite_Nummer=get_Seite_nummer_von_ID(R.id.Verbindungs_Status_Seite);
            break;

        case 5:
            Seite_Nummer=get_Rueckfallseite();
            nachtriggern_Dia_Abdunkelungs_Timer();
            break;

        case 6: // Verbindungsstatus
            // Refreshes the status of each configured connection, then falls back to the normal
            // page and posts message 465 ten seconds later.
            for (int i = 0; i < m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; i++) {
                Set_Verbindungs_Status(i, get_Verbindungsstatus(i), "");
            }
            Seite_Nummer = get_Rueckfallseite();
            m_Handler.sendEmptyMessageDelayed(465, 10000);
            nachtriggern_Dia_Abdunkelungs_Timer();
        break;

        case 8: // Multi Seite
            any_Objekte_lesen=false;
            // Leaving the slideshow through a multi-page switch calls barshow first, and only when
            // the slideshow page is the one currently shown.
            if (m_aktuelle_Seiten_Nummer==get_Seite_nummer_von_ID(id_Dia_Seite)){barshow();}
            Seite_Nummer=Zusatzparameter;
            m_vorletzte_angewaehlte_Seiten_Nummer=m_letzte_angewaehlte_Seiten_Nummer;
            m_letzte_angewaehlte_Seiten_Nummer=Seite_Nummer;
            break;

        case 9:
            stopDiaShow(null);
            Seite_Nummer=get_Rueckfallseite();
            nachtriggern_Dia_Abdunkelungs_Timer();
            break;

        case 10: // völlige Abdunklung
            any_Objekte_lesen=false;
            Seite_Nummer=get_Seite_nummer_von_ID(R.id.Voellige_Abdunklung);

            stop_Timer(148);
            stop_Timer(167);
            stop_Timer(149);

            ImageView Uhr = (ImageView) findViewById(R.id.Analoge_Uhr);
            SurfaceView Spiegel1 = (SurfaceView)    findViewById(R.id.surfaceView_Spiegel);
            AnalogClock Spiegel_Uhr = (AnalogClock) findViewById(R.id.analog_clock_Spiegel);

            // The extra parameter picks the blackout style: -1 turns brightness to 0 and hides
            // everything, -2 analog clock, -3 mirror with clock, -4 mirror without clock. Any
            // other value keeps the three views as they are.
            if (Zusatzparameter ==-1){ // alles leer
                set_Blidschirmhelligkeit(0f);
                Uhr.setVisibility(View.GONE);
                Spiegel1.setVisibility(View.GONE);
                Spiegel_Uhr.setVisibility(View.GONE);
            } else if (Zusatzparameter ==-2){ // analoge Uhr
                // The flag is set before check_Analoge_Uhr runs, and show is called only if a
                // clock object exists afterwards.
                m_aktualisiere_Analoge_Uhr=true;
                check_Analoge_Uhr();
                if (m_Analoge_Uhr !=null) {m_Analoge_Uhr.show();}
                Uhr.setVisibility(View.VISIBLE);
                Spiegel1.setVisibility(View.GONE);
                Spiegel_Uhr.setVisibility(View.GONE);
            } else if (Zusatzparameter ==-3){ // Spiegel mit Uhr
                checkSpiegel();
                Uhr.setVisibility(View.GONE);
                Spiegel1.setVisibility(View.VISIBLE);
                Spiegel_Uhr.setVisibility(View.VISIBLE);
            } else if (Zusatzparameter ==-4){ // Spiegel ohne Uhr
                checkSpiegel();
                Uhr.setVisibility(View.GONE);
                Spiegel1.setVisibility(View.VISIBLE);
                Spiegel_Uhr.setVisibility(View.GONE);
            } //if
            break;

        case 11: // Broadcast
            any_Objekte_lesen=false;
            Seite_Nummer=Zusatzparameter;

            // prüfe ob die Seite gesperrt werden soll
            if (Seite_sperren) {
                // A locked page stops timers 148, 167 and 149, the same ones the full blackout
                // stops; an unlocked broadcast clears the lock flag.
                m_Seitenwechsel_durch_Szene=true;
                stop_Timer(148);
                stop_Timer(167);
                stop_Timer(149);
            } else{
                m_Seitenwechsel_durch_Szene=false;
            } // checkSeiten_sperrung
        break;

        case 12:
            any_Objekte_lesen=false;
            stopDiaShow(null);
            Seite_Nummer=get_Rueckfallseite();
            nachtriggern_Dia_Abdunkelungs_Timer();
            break;

        case 13: // keine Parametrierung
            any_Objekte_lesen=false;
            // Shows the no-configuration layout directly and hides the action bar; Seite_Nummer -1
            // then skips the normal visibility step.
            m_List_Layaout_Seiten.get(get_Seite_nummer_von_ID(R.id.keine_Parametrierung)).setVisibility(View.VISIBLE); // zeige Option
            getActionBar().hide();
            Seite_Nummer=-1;
            break;

        case 14: // Neustart
            Seite_Nummer=get_Rueckfallseite();
            // At restart with no fixed fallback page, page 0 is used instead of the last picked
            // page.
            if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Rueckfallseite_bei_Start_o_Dia==0){
                Seite_Nummer=0;
            }
            nachtriggern_Dia_Abdunkelungs_Timer();
            break;

        case 15:
            any_Objekte_lesen = false;
            Seite_Nummer = Zusatzparameter;
        break;
        default:
            // Unknown trigger codes show page 0.
            Seite_Nummer=0;
        break;
        } // swtich

// lese alle Kommukationsobjekte neu ein
         if (any_Objekte_lesen){
            if( m_Core != null) {
                if (m_Core.get_m_List_Kommunikationsobjekte_erzeugen_UI() == false){
                    // Objects are reread only when a core exists and it is not building the UI
                    // object list.
                    lese_Kommunikationsobjekte(Seite_Nummer, Seite_holen, 0);
                }
            }
        }// if any_Objekte_lesen

         // ermittle die Tab Nummer
         int Tab_Nummer=suche_Tab_Nummer(Seite_Nummer);

         // setze die Tab Nummer
         if (Tab_Nummer>=0){
             try {
                 getActionBar().setSelectedNavigationItem(Tab_Nummer);// setze den Tab
             }catch(Exception e){}
          }else{
             // If the page is on no tab, a new tab is created and selected but never added to the
             // action bar, so no real tab is marked; any exception from selecting it is swallowed.
             ActionBar.Tab tab = getActionBar()
                     .newTab()
                     .setText("Dummy")
                     .setTabListener(this);
             // Set before selectTab, because the listener can be called during selection.
             m_Verursacht_durch_dummy_Tab=true; // ändere den Status der Seite nicht
             try {
                getActionBar().selectTab(tab);
             }catch(Exception e){}
        }

         // setze die Seite eigentlich sichtbar
        if (Seite_Nummer>=0 && Seite_Nummer < m_List_Layaout_Seiten.size()) {
            // Status bar colouring needs API 21 and is done only when not in full screen mode.
            if ((Build.VERSION.SDK_INT >= 21) && (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.FullScreen==false)) {
                  // Page indexes at or beyond the configured page count are system pages with no
                  // colour settings, so they keep the current status bar.
                  if (Seite_Nummer < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size()) {
                     Window window = getWindow();

                     window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                     window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                     window.setStatusBarColor(m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(Seite_Nummer).farbeSeitenHintergrund);

                      // If the background is not dark, a system UI visibility flag is set; for
                      // dark backgrounds that flag is cleared again.
                      if (UI_Color.isDark(m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(Seite_Nummer).farbeSeitenHintergrund) == false) {
                            window.getDecorView().setSystemUiVisibility(0x00002000);
                      } else {
                            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~0x00002000);
                      } // if
                  } // if
            } //if


           // Message 510 is posted with a 500 ms delay so the page is built first; it goes out
           // only when the page really changes.
           if (m_aktuelle_Seiten_Nummer!=Seite_Nummer){
                 m_Handler.sendEmptyMessageDelayed(510,500); // damit zuerst die Seite aufgebaut wird
                 m_aktuelle_Seiten_Nummer=Seite_Nummer;
              }
         // Without any working connection, the connection status page is shown instead, even
         // though the current page number has already been set to the requested page.
         boolean Verbindung_vorhanden_oder_simulator=ist_mindenstens_ein_Verbindung_OK();
         if (Verbindung_vorhanden_oder_simulator==false) {
             Seite_Nummer=get_Seite_nummer_von_ID(R.id.Verbindungs_Status_Seite);
             m_List_Layaout_Seiten.get(Seite_Nummer).setVisibility(View.VISIBLE);
         }else{
             // System pages have no password entry, so they are shown without a check.
             if (Seite_Nummer>=m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size()){ //wenn es die Systemseite ist
                 m_List_Layaout_Seiten.get(Seite_Nummer).setVisibility(View.VISIBLE);
                 }else if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(Seite_Nummer).Password.equals("")==false){
                 // A non-empty password holds the page back. Its index is stored for the dialog,
                 // and if a dialog is already open, that dialog will check against this latest
                 // page.
                 m_Seiten_Nummer_fuer_Password_Dialog=Seite_Nummer;
                 if (m_Password_Dialog_in_Progress==false){show_Password_dialog();}
             }else{
                 m_List_Layaout_Seiten.get(Seite_Nummer).setVisibility(View.VISIBLE);
              }// if check_Password
         }//if
      }// if


   // The clock event view follows the slideshow page for trigger 2 and the current page otherwise.
   if (m_CircleView_Uhr_Event!=null){
      if (ausloeser==2){
         m_CircleView_Uhr_Event.setSichtbareSeite(m_Seite_Dia); // setze die Seite für die Uhr der DIA
      }else{
         m_CircleView_Uhr_Event.setSichtbareSeite(m_aktuelle_Seiten_Nummer); // setze die aktuelle Seite für die Uhr
        }// if
   }// if

   // Runs after every successful switch; after an exception it is skipped.
   check_FullScreen();

   }catch(Exception e){
     // Any exception anywhere in the switch lands here and is only logged with f295.
     Logger.error("UI : Error "+ Allgemeine_Konstanten.Fehler.f295   + " beim set_Seite "+e);
   }// try
}// set_Seite

 /**
  * Returns the first tab position showing the page, or -1. Comparing the Integer element with an
  * int unboxes it, so values are compared, not references.
  */
 private int suche_Tab_Nummer(int Seite_Nummer){
// -----------------------
// such Navigation Nummer
// -----------------------
for (int i=0;i<m_Liste_Seiten_auf_Navigationszeile.size();i++){
   if (m_Liste_Seiten_auf_Navigationszeile.get(i)==Seite_Nummer) { // wenn die Nummer der Seite in diesem Pointer steckt
      return(i);
   } // if
}// for
return(-1);
}// end suche_Tab_Nummer


/**
 * Must run while m_aktuelle_Seiten_Nummer still holds the page being left: web views and videos on
 * the new page are started, and those on the old page are blanked or hidden.
 */
private void refresh_Web_Video(int Seite_Nummer){
//---------------------------------------------
// refresh Alle Web und Videokomponenten
//---------------------------------------------
WebView w=null;
// Dereferences m_Core without a null check, unlike set_Seite.
for (UI_Element_WEB iter:m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_WEB){
   w=((WebView)findViewById(iter.ID_WebView));
   if (w!=null) {
       // The new page wins: if the old and new page are the same, the element reloads its URL.
       if (iter.Allgemein.Seite == Seite_Nummer) {
           try {
               load_Url_in_WebView(iter.ID_WebView, iter.url); // lade
           } catch (Exception e) {
               Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f411 + " Webseite konnte nicht gefunden werden " + " url: " + iter.url + "    e:" + e.toString());
           } // try
       } else {
           // Web views on the page being left get the black placeholder page, so their content
           // stops while they are hidden.
           if (iter.Allgemein.Seite ==m_aktuelle_Seiten_Nummer){
               try {
                   w.loadUrl("file:////storage/emulated/0/_sytavik/html/dummy.html");
               } catch (Exception e) {
                   Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f411 + " Webseite konnte nicht gefunden werden " + " url: " + iter.url + "    e:" + e.toString());
               }// try
           }// if
        }
    }// if
}// for

// Videos follow the same new-page or old-page rule; videos on other pages are left alone.
for (UI_Element_Video iter_Video:m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_Video){

    if (iter_Video.Allgemein.Seite==Seite_Nummer){
       try{
           if (iter_Video.videoView!=null){iter_Video.videoView.setVisibility(View.VISIBLE);}
       }catch(Exception e){
          Logger.error("UI : Error "+ Allgemeine_Konstanten.Fehler.f651   +" Video konnte nicht aktualisiert werden   e:"+e.toString());
       }// try
    }else{
       // Example: with lastCommand 1 and a length of 60000 ms, the stored position becomes 59970;
       // otherwise it becomes 30.
       if (iter_Video.Allgemein.Seite ==m_aktuelle_Seiten_Nummer) { // die alte Seite  - setze alles zurrück und rufe die neue Seite auf
          if (iter_Video.videoView!=null){
              if (iter_Video.lastCommand==1){
                 iter_Video.currentPositionInMillisec=iter_Video.lengthInMillisec_1-30; // - 30 ms weil ich dann garantiert in dem else if den Play oder Paus Zweig reinkomme
              }else{
                 iter_Video.currentPositionInMillisec=30; // 30mS damit wenn die Seite wieder aufgerufen wird, direkt ein playnow stattfinnden wird, wenn der status auf play steht
              }// if
             iter_Video.videoView.setVisibility(View.GONE);
          }// if
        }// if
    }// if
}// for

}// end refresh Web_Video

/**
 * Asks for the password of the page in m_Seiten_Nummer_fuer_Password_Dialog and shows that layout
 * only if the entry matches exactly.
 */
private void show_Password_dialog(){
//-----------------------
// Zeigt das Password dialog
//-----------------------
final EditText input = new EditText(this);

// Set a hint in the input field
input.setHint(getResources().getString(R.string.Password_hint));

// Set the layout for the input field
LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT);

input.setLayoutParams(lp);

AlertDialog.Builder nachricht = new AlertDialog.Builder(this);
nachricht.setView(input);
nachricht.setTitle(getResources().getString(R.string.Password_Title));
nachricht.setMessage(getResources().getString(R.string.Password_Message));

// Not cancelable, so only the two buttons end the dialog, and both clear the in-progress flag.
nachricht.setCancelable(false)
        .setPositiveButton(R.string.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String Password=input.getText().toString();
                        // The page index is read at click time, so it is the latest page set_Seite
                        // asked for while the dialog was open.
                        if (m_Seiten_Nummer_fuer_Password_Dialog != m_aktuelle_Seiten_Nummer) {
                            // another page is shown by now, so the protected page stays hidden
                        } else if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(m_Seiten_Nummer_fuer_Password_Dialog).Password.equals(Password)) {
                            m_List_Layaout_Seiten.get(m_Seiten_Nummer_fuer_Password_Dialog).setVisibility(View.VISIBLE);
                        }else{
                            Toast.makeText(m_context,getResources().getString(R.string.Password_Password_not_OK), Toast.LENGTH_LONG).show();
                            // Message 200 reports the result to the handler: arg1 0 means wrong
                            // password, and arg1 1 from the cancel button means cancelled.
                            m_Handler.sendMessage(Message.obtain(null, 200, 0, 0)); // falsches Password
                        } // if
                        m_Password_Dialog_in_Progress=false;
                    }
                });

nachricht.setNegativeButton(R.string.Abbruch,
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                m_Password_Dialog_in_Progress=false;
                m_Handler.sendMessage(Message.obtain(null, 200, 1, 0)); // Abbruch
            }
        });


AlertDialog alert = nachricht.create();
// Set before show, so a set_Seite call during the dialog only updates the target page and does not
// open a second dialog.
m_Password_Dialog_in_Progress=true;  // setze das flag
alert.show();

} // end show_Password_dialog

/**
 * Asks for calendar permission only when the calendar setting is on (it defaults to off) and
 * Permissions.shouldAskPermissions agrees.
 */
private void checkPermissons_in_Einstllungen(){
//---------------------------------------------
// checkPermission in den Einstellungen
//---------------------------------------------
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    boolean ReadKalender = sharedPref.getBoolean(getString(R.string.key_einstellung_Calendar),false);
    if (ReadKalender) {
        if (Permissions.shouldAskPermissions()) {
            Permissions.askReadCalendarPermission(this);
        }
    }// if ReadKalender
    // The camera check runs whatever the calendar setting is.
    check_Permission_Camara();
}// end checkPermissons_in_Einstllungen
}// end class Activity_Main
