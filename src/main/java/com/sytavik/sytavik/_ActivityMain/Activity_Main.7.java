package com.sytavik.sytavik._ActivityMain;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_E_Mail_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._Core.Core;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ResourceCache;
import unnamed.DialogConfirmListener;
import unnamed.DialogCancelListener;
import unnamed.PriorityThreadFactory;
import unnamed.ActivityClickListener;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {
    /**
     * Static, so one player is shared by every instance of this activity.
     */
    private static MediaPlayer m_MediaPlayer;
    private static boolean m_Feedback_Sound;
    public boolean m_Feedback_Haptic;
    private int m_lastValueHaptic;
    private int m_BildNummer = 0;
    private static List<String> m_List_Bilder_DiaShow;
    View[] m_Array_Seiten_View;
    private Seiten_Bearbeitung m_seiten_bearbeitung;
    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
    private ActionBar m_actionBar;
    private TabLayout m_tabLayout;
    private RecyclerView m_MainRecyclerView;
    private ExecutorService overlayExecutor;
    ImageView m_ImageView;

    private ArrayList<UI_Seiten_Parameter> m_L_UI_Seiten_Parameter;
    private Handler m_HandlerCore;
    private Core m_Core;
    private ResourceCache m_ImageCache;
    private ResourceCache m_JsonCache;
    private List<Integer> m_Liste_Seiten_Aufbau;
    int m_screenHeight;
    private int m_Neustart_durch = 0;
    /**
     * Runs on the main looper. The timer ids and UI messages are what codes handled by
     * IncomingHandlerCallback_UI.
     */
    private Handler m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());
    private final Context m_context = this;
    private final Activity_Main m_ActivityMain = this;
    private boolean m_Password_Dialog_in_Progress = false;
    private float m_Helligkeit_Sensor_Tablet = -10000.0F;
    /**
     * Pages are appended at the end; get_Seite_zurueck treats the last entry as the current page.
     */
    private final List<Integer> m_List_Seiten_Stack = new ArrayList<>();
    private int m_Seite_wenn_aufgebaut_dann_anwaehlen = -1;
    private boolean m_kein_Dialog_Szenen_geaender = false;
    int m_Seite_Dia = -1;

    private void set_Text_Color(TextView txt, int farbe) {
        // Integer.MAX_VALUE marks "no colour": the text colour is left unchanged.
        if (farbe != Integer.MAX_VALUE) {
            try {
                txt.setTextColor(farbe);

            } catch (Exception e) {
                Application_Main.Logger.error("UI : Error Umwandeln Txt Object {}  e:{}", Allgemeine_Konstanten.Fehler.f916, e.getMessage());
            }
        }
    }
    private void set_Zeit_in_Bar() {
        Date jetzt;
        SimpleDateFormat simpleDateFormat;
        jetzt = new Date();
        if (Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Uhr_24_Stunden_format, m_context, true)) {
            // Locale.ROOT keeps the digits independent of the device locale.
            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);
        } else {
            // hh has no AM/PM marker: 14:05 shows as 02:05.
            simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.ROOT);
        }
        String tmpNow = simpleDateFormat.format(jetzt);
        SpannableString tmpSpannableString = new SpannableString(tmpNow); //Text mit Farbe anlegen
        tmpSpannableString.setSpan(new ForegroundColorSpan(m_UI_Parameter_Allgemein.farbeTextTAB), 0, tmpNow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without an action bar the time is formatted but not shown.
        if (m_actionBar !=null){
            m_actionBar.setTitle(tmpSpannableString);
        }
    }
    private void show_Password_dialog() {
        @SuppressLint("ResourceType") final EditText edittext = new EditText(this);
        edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edittext.setHint(this.getResources().getString(R.string.Password_hint));
        edittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
        alert1.setView(edittext);
        alert1.setTitle(this.getResources().getString(R.string.Password_Title));
        alert1.setMessage(this.getResources().getString(R.string.Password_Message)).setCancelable(false).setPositiveButton(R.string.OK, new DialogConfirmListener(this, edittext, 0));
        alert1.setNegativeButton(R.string.Abbruch, new DialogCancelListener(this, 0));
        AlertDialog alert11 = alert1.create();
        // The flag is set before show so it is already true while the dialog is open.
        m_Password_Dialog_in_Progress = true;
        alert11.show();
    }
    private void startAsyncOverlayLoad(String url, int vonAdresse, int imageNumber, ImageView target) {
        // Runs the load off the UI thread. The field holds only the executor created last.
        overlayExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(0));
        overlayExecutor.execute(() -> overlayBildLaden(url, vonAdresse, imageNumber, target));
    }
    private void start_ShowDias() {
        Application_Main.Logger.info("UI : Dia_schow starten:");
        // The slideshow starts only if at least one connection is up.
        if (ist_mindenstens_ein_Verbindung_OK()) {
            setRTSP_Player(-1);
            // When polling is not wanted during the slideshow, message 129 goes to the core and
            // timer 148 is cancelled before the pictures appear.
            if (!m_UI_Parameter_Allgemein.Pollen_waehrend_Dia) {
                Message msg2 = Message.obtain();
                msg2.what = 129;
                send_Message_From_UI_To_Core(-1, msg2);
                stop_Timer(148);
            }
            ShowDias();
            // The setting is in seconds: 30 gives 30000 ms until timer 167 fires.
            start_Timer(167, m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
        }
    }
    /**
     * Any pending message with the same id is removed first, so calling again re-arms the timer
     * rather than stacking it. zeit 0 only stops it. The timer id is the message's what on
     * m_Handler.
     */
    private void start_Timer(int timer, int zeit) {
        stop_Timer(timer);
        if (zeit != 0) {
            try {
                m_Handler.sendEmptyMessageDelayed(timer, zeit);
            } catch (Exception e) {
                Application_Main.Logger.error("UI : Error bei starten von Timer {}  {}", Allgemeine_Konstanten.Fehler.f64, e.toString());
            }
        }
    }
    private void stop_Timer(int timer) {
        if (m_Handler != null) {
            if (m_Handler.hasMessages(timer)) {
                m_Handler.removeMessages(timer);
            }
        }
    }
    private void trimAppCaches() {
        try {
            // 40 is ComponentCallbacks2.TRIM_MEMORY_BACKGROUND. NoClassDefFoundError is caught
            // separately so a build without Glide carries on quietly.
            com.bumptech.glide.Glide.get(getApplicationContext()).trimMemory(40);
        } catch (NoClassDefFoundError ignored) {
            // Kein Glide benötigt => überspringen
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimAppCaches: Glide.trimMemory fail: {}", String.valueOf(t));
        }
        // Each step has its own try so a failing step does not skip the later ones. Halving:
        // maxSize 8 MB trims to 4 MB.
        try {
            if (m_ImageCache != null) m_ImageCache.trimToSize(m_ImageCache.maxSize() / 2);
            if (m_JsonCache != null)  m_JsonCache.trimToSize(m_JsonCache.maxSize() / 2);
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimAppCaches: LruCache trim fail: {}", String.valueOf(t));
        }
        // Emptying the pool means recycled item views must be inflated again later.
        try { if (m_MainRecyclerView != null) m_MainRecyclerView.getRecycledViewPool().clear(); } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimAppCaches: RV pool trim fail: {}", String.valueOf(t));
        }
        clearCacheWebView(false);
    }
    private void trimLightly() {
        try {
            // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, a lighter trim than in
            // trimAppCaches.
            com.bumptech.glide.Glide.get(getApplicationContext()).trimMemory(20);
        } catch (NoClassDefFoundError ignored) {
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimLightly: Glide.trimMemory fail: {}", String.valueOf(t));
        }
        try {
            // Keeps 75 %, truncated by the cast: maxSize 101 trims to 75.
            if (m_ImageCache != null) m_ImageCache.trimToSize((int)(m_ImageCache.maxSize() * .75f));
            if (m_JsonCache  != null) m_JsonCache.trimToSize((int)(m_JsonCache.maxSize()  * .75f));
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimLightly: LruCache trim fail: {}", String.valueOf(t));
        }
    }
    /**
     * Hides every special page so that only regular pages can show.
     */
    private void zusaetzlicheSeitenNichtSichtbar() {
        setViewGone(R.id.keine_Parametrierung);
        setViewGone(R.id.Verbindungs_Status_Seite);
        setViewGone(R.id.Voellige_Abdunklung);
        setViewGone(R.id.Dia_Seite_default);
        setViewGone(R.id.Dia_Seite);
    }
    public void DiaShow_Bild_vorwaertz(View v) {
        if (m_List_Bilder_DiaShow != null) {
            m_BildNummer--;
            // Stepping below 0 wraps to the last picture. An empty list gives -1 here.
            if (m_BildNummer < 0) {
                m_BildNummer = m_List_Bilder_DiaShow.size() - 1;
            }
            Bild_zeigen(m_BildNummer);
            set_Blidschirmhelligkeit(-1);
        }
    }
    public void DiaShow_Bild_zurueck(View v) {
        if (m_List_Bilder_DiaShow != null) {
            m_BildNummer++;
            // Stepping past the end wraps to the first picture.
            if ((m_BildNummer) >= m_List_Bilder_DiaShow.size()) {
                m_BildNummer = 0;
            }
            Bild_zeigen(m_BildNummer);
            set_Blidschirmhelligkeit(-1);
            nachtriggern_Dia_Abdunkelungs_Timer();
        }

    }
    public void Dialog_beenden() {
        // An empty password ends without a dialog. Musteroberflaeche only finishes this activity
        // and sets m_Neustart_durch to 7. Otherwise the whole app ends.
        if (m_UI_Parameter_Allgemein.Password_beim_beenden.isEmpty()) {
            Application_Main.Logger.info("UI : beenden ohne Dialog ");
            if (m_UI_Parameter_Allgemein.musteroberflache) {
                Application_Main.Logger.info("UI : beenden durch Musteroberfläche ");
                m_Neustart_durch = 7;
                finish();
            } else {
                gesammte_APP_beenden();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
            @SuppressLint("ResourceType") final EditText edittext = new EditText(this);
            edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            builder.setTitle(getResources().getString(R.string.Dialog_beenden_Passwordeingabe))
                    .setView(edittext)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.Dialog_beenden_JA_beenden), new DialogConfirmListener(this, edittext, 1))
                    .setNegativeButton(getResources().getString(R.string.Dialog_beenden_Nein_nicht_beenden), new DialogCancelListener(this, 1));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
    public void bedienung_CicleView_oder_Blind(View v, Object tag, int value, int content_dauchbarkeit_wischerzeit) {

        if (m_Feedback_Haptic) {
            try {
                // Integer division sets the step: with 1000 the threshold is 1000 / 50 = 20, so
                // feedback fires only after the value has moved more than 20 from the last value
                // that gave feedback. Below 50 the threshold is 0 and every change fires.
                if (((content_dauchbarkeit_wischerzeit / 50) < (Math.abs(value - m_lastValueHaptic)))) {
                    m_lastValueHaptic = value;
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
            } catch (Exception e) {
                Application_Main.Logger.error("UI : bei Haptic Fehler{}   e: {}", Allgemeine_Konstanten.Fehler.f1081, e.toString());
            }
        }
        nachtriggern_Dia_Abdunkelungs_Timer();
        // einmal leer machen, da Messages angehäuft sein können
        if (m_Handler.hasMessages(470, tag))
        {
            m_Handler.removeMessages(470, tag);
        }

        m_Handler.sendMessageDelayed(Message.obtain(null, 470, tag), m_UI_Parameter_Allgemein.Zeit_Slider_Status_blockieren);
    }

    public void changeSiteButton(int vonAdresse_und_seite_oder_Rueckfallseite) { // beinhaltet Seite zum wählen
        stop_Timer(167);
        // Every page change re-arms timer 167 with the full delay.
        start_Timer(167, m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
        if (vonAdresse_und_seite_oder_Rueckfallseite == -1) {
            set_Seite(9);
        } else if (vonAdresse_und_seite_oder_Rueckfallseite == -2) {

            DiaShow_Bild_vorwaertz(null);
        } else if (vonAdresse_und_seite_oder_Rueckfallseite == -3) {
            DiaShow_Bild_zurueck(null);
        } else {
            // Non-negative values are 1-based pages: 3 selects page index 2. Negative values -1,
            // -2 and -3 are control codes.
            set_Seite(8, vonAdresse_und_seite_oder_Rueckfallseite - 1);
        }
    }

    public void checkDialogPass(View v, int zieladresse, int Messge_obj, short groupAddress, String identifizier, String onClickText, Object more) {
        feebackButton(v);
        nachtriggern_Dia_Abdunkelungs_Timer();

        // A null identifier sends at once. "Dialog" asks for confirmation. "Pass" asks for a
        // password, with onClickText as the expected text. Any other value only sets the title.
        if (identifizier != null) {
            LayoutInflater factory = getLayoutInflater();
            EditText edittext = null;
            String titel = "";
            View view = null;
            String passwortTEXT = "";
            String Egebnis_Text1 = "";
            String Egebnis_Text2 = "";

            if (identifizier.equals("Dialog")) {
                titel = onClickText;
                // Without a click text the default dialog text is used.
                if (titel == null) {
                    titel = getString(R.string.DialogTextDefault);
                }
                view = factory.inflate(R.layout.dialog_aenderungen_uebernehmen, null);
                Egebnis_Text1 = getString(R.string.Dialog_Anderungen_Uebernehemen_JA);
                Egebnis_Text2 = getString(R.string.Dialog_Anderungen_Uebernehemen_Nein);
            } else if (identifizier.equals("Pass")) {

                passwortTEXT = onClickText;
                titel = getString(R.string.Password_Message);
                edittext = new EditText(this);
                view = edittext;
                edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                edittext.setHint(this.getResources().getString(R.string.Password_hint));
                edittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Egebnis_Text1 = getString(R.string.OK);
                Egebnis_Text2 = getString(R.string.Abbruch);
            } else {
                titel = onClickText;
            }
            // The lambdas need effectively final copies of these locals.
            final View finalView = view;
            final String finalPasswortTEXT = passwortTEXT;
            new AlertDialog.Builder(m_context).setView(view).setTitle(titel)
                    .setCancelable(false).setPositiveButton(Egebnis_Text1, (dialog, id) -> checkDialogPass_OK(v, identifizier, finalView, finalPasswortTEXT, more, groupAddress, zieladresse, Messge_obj, dialog, id))
                    .setCancelable(false).setNegativeButton(Egebnis_Text2, (dialog, id) -> checkDialogPass_Abbruch(v, more, groupAddress, dialog, id)).show();
        } else {
            Application_Main.Logger.info("UI : checkDialogPass onClick ohne Dialog");
            // short groupAddress widens to int, so this picks obtain(Handler, what, arg1, arg2):
            // arg1 = Messge_obj, arg2 = groupAddress, obj stays null.
            send_Message_From_UI_To_Core(zieladresse, Message.obtain(null, 135, Messge_obj, groupAddress));
            // The toggle is recoloured from its checked state after the click, using the colours
            // of the UI_Element_Button_Toggle passed in more.
            if (v instanceof ToggleButton && more != null) {
                UI_Element_Button_Toggle UIElement_Button_Toggle1 = ((UI_Element_Button_Toggle) more);
                setFarbeOverlayToggle(v, UIElement_Button_Toggle1.Allgemein, UIElement_Button_Toggle1.farbeTextbei1, UIElement_Button_Toggle1.farbeHintergrundbei1, UIElement_Button_Toggle1.drawables_Ein_Aus, ((ToggleButton) v).isChecked());
            }
        }
    }
    public void do_Diaseite_aufbauen() {
        // -1 means there is no slideshow page. The page is built into Dia_Seite but left GONE
        // until shown, and m_Array_Seiten_View must be longer than m_Seite_Dia.
        if (m_Seite_Dia != -1) {
            LinearLayout tmpView = (LinearLayout) findViewById(R.id.Dia_Seite);
            tmpView.setOnClickListener(new ActivityClickListener(this, 1));
            tmpView.setVisibility(View.GONE);
            m_ImageView = new ImageView(this);
            m_Array_Seiten_View[m_Seite_Dia] = m_seiten_bearbeitung.create(m_Seite_Dia,m_screenHeight);
            tmpView.addView(m_Array_Seiten_View[m_Seite_Dia]);
            lese_Gruppenadressen_Werte(m_Seite_Dia, -1, 2);
        }
    }
    public void feebackButton(View v) {
        try {
            if (m_Feedback_Sound) {
                m_MediaPlayer.start();
            }
            // Haptic feedback is skipped when there is no view, e.g. for calls with null.
            if (m_Feedback_Haptic && (v != null)) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }

        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} bei feebackButton   e:{}", Allgemeine_Konstanten.Fehler.f1080, e.toString());
        }
    }

    public Handler getHandlerCore() {
        return m_HandlerCore;
    }
    public Activity_Main get_ActivityMain() {
        return m_ActivityMain;
    }
    public Context get_Context() {
        return m_context;
    }
    public Handler get_Handler() {
        return m_Handler;
    }
    public int get_Rueckfallseite() {
        // rueckfallseite -1 means none is configured. Then an empty stack falls back to page 0,
        // otherwise to the current page, never below 0.
        if (-1 == m_UI_Parameter_Allgemein.rueckfallseite) {
            if (m_List_Seiten_Stack.isEmpty()) {
                return 0;
            } else {
                return Math.max(get_aktuelle_Seite(), 0);
            }
        } else {
            return m_UI_Parameter_Allgemein.rueckfallseite;
        }
    }
    public int get_Seite_zurueck() {
        // A single entry is never removed. It is returned as is unless a fallback page is
        // configured, in which case that page wins.
        if (m_List_Seiten_Stack.size() == 1) { // es ist nur eine Seite in der Liste, wir triggern die Rückfallseite an
            if (-1 == m_UI_Parameter_Allgemein.rueckfallseite) {
                return m_List_Seiten_Stack.get(0);
            } else {
                return m_UI_Parameter_Allgemein.rueckfallseite;
            }
        } else {
            // Drops the last entry, then asks get_aktuelle_Seite for the page below it.
            if (!m_List_Seiten_Stack.isEmpty()) { // mehr als eine Seite als Vorgänger, löschen der aktuellen Seite in der Liste
                m_List_Seiten_Stack.remove(m_List_Seiten_Stack.size() - 1);
                return get_aktuelle_Seite();
            } else { // es ist keine Seite in der Liste, dann wird die Rückfallseite angezeigt
                return get_Rueckfallseite();
            }
        }
    }
    public String get_Seitennamen(int index) {
        // Returns null while no core exists. The index is not range-checked.
        if (m_Core == null) {
            return null;
        } else {
            return m_L_UI_Seiten_Parameter.get(index).seitennamen;
        }
    }
    public int get_Seitennamen_size() {
        // Reports 0 pages while the page list or the core is missing.
        if (m_L_UI_Seiten_Parameter == null) {
            return 0;
        } else {
            if (m_Core == null) {
                return 0;
            } else {
                return m_L_UI_Seiten_Parameter.size();
            }
        }
    }
    /**
     * Requires m_Core to be set, unlike get_m_Parameter_UI.
     */
    public Parameter_UI_Wert get_m_Parameter_Parameter_UI_Wert() {
        return m_Core.get_m_Parameter_Parameter_UI_Wert();
    }
    public Parameter_UI get_m_Parameter_UI() {
        if (m_Core == null){
            return null;
        }else {
            return m_Core.get_m_Parameter_UI();
        }
    }
    public Parameter_E_Mail_Wert get_m_Parameter_UI_E_MAIL() {
        return m_Core.get_m_Parameter_UI_E_MAIL();
    }
    public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen() {
        return m_Core.get_m_Parameter_UI_Element_Szenen();
    }



}
