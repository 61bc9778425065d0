package com.sytavik.sytavik._ActivityMain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Analoge_Uhr;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityClickListener;
import unnamed.SeitenEndAction;
import unnamed.WindowInsetsHelper;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {
    /**
     * This state object is static, so all instances of the activity share it.
     */
    private final static LifeCykle lifeCykle = new LifeCykle();
    // Die Seite wird über die Position in der Navigationszeile ermittelt,
    // der Wert gibt die zu ladende Seitennummer an
    final
    private List<Integer> m_List_Seite_von_Position = new ArrayList<>();
    /**
     * Reverse of m_List_Seite_von_Position: it is indexed by page number and gives the tab
     * position.
     */
    private int[] m_List_Position_von_Seite;
    @Nullable
    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
    private boolean m_Password_Dialog_in_Progress;

    // Verbindungs Status
    private final Allgemeine_Konstanten.KNX_Bus_Status[] m_Verbindungs_Status = new Allgemeine_Konstanten.KNX_Bus_Status[10];
    @Nullable
    private TabLayout m_tabLayout;
    @Nullable
    private View m_Main_View_mit_Tab;
    private int m_screnHeight_Seite_mit_Tab;

    private boolean m_Seitenwechsel_nicht_durch_Bedinung = true;
    @Nullable
    private List<Integer> m_Liste_Seiten_Aufbau;
    private boolean m_aktualisiere_Analoge_Uhr;
    @SuppressLint("HandlerLeak")
    private Handler m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());
    /**
     * -1 means no page is waiting for the password dialog.
     */
    private int m_Seiten_Nummer_fuer_Password_Dialog = -1;
    private Analoge_Uhr m_Analoge_Uhr = null;
    @Nullable
    private ActionBar m_actionBar;
    // Stack für die Vor- Rückwärts Navigation
    @NonNull
    private final List<Integer> m_List_Seiten_Stack = new ArrayList<>();
    View[] m_Array_Seiten_View;
    @Nullable
    private ArrayList<UI_Seiten_Parameter> m_L_UI_Seiten_Parameter;
    /**
     * -1 means no queued page is waiting to be selected after it is built.
     */
    private int m_Seite_wenn_aufgebaut_dann_anwaehlen = -1;
    @Nullable
    private Spiegel m_Spiegel;
    @Nullable
    private MotionDetector m_Bewegungsmelder;
    @Nullable
    private Parameter_UI_Wert m_Parameter_UI_Wert;
    /**
     * -1 means no dia page is configured, and the default dia view is shown.
     */
    int m_Seite_Dia = -1;
    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;

    private void set_Seite(int nChanged, int seiteNr, boolean LinksRechts) {
        m_aktualisiere_Analoge_Uhr = false;
        // m_screnHeight_Seite_mit_Tab is 0 until the layout has been measured. The change is
        // re-posted as message 628 after 100 ms, carrying nChanged in arg1 and seiteNr in arg2 but
        // not LinksRechts. nChanged 1 is dropped rather than re-posted.
        if (m_screnHeight_Seite_mit_Tab == 0) {
            // Layout noch nicht vermessen: Seitenwechsel verzögert erneut anstoßen
            if (nChanged != 1) {
                m_Handler.sendMessageDelayed(Message.obtain(null, 628, nChanged, seiteNr), 100);
            }
            return;
        }
        try {
            // Leaving the mirror view pauses and releases it first. Then the motion detector is
            // resumed and sent message 249.
            if (m_Spiegel != null) {
                m_Spiegel.onPause();
                m_Spiegel = null;
                checkBewegungsmelder();
                if (m_Bewegungsmelder != null) {
                    m_Bewegungsmelder.onResume();
                    m_Bewegungsmelder.get_Handler().sendEmptyMessage(249);
                }
            }
            Allgemeine_Routienen.allActionClearTwistButton();

            zusaetzlicheSeitenNichtSichtbar();
            boolean Toast = false;
            // Dauer der Ein-/Ausblendanimation der Seiten
            int Ausblendzeit = 0;
            // Both values are read before the switch because cases 2 and 10 push -1 onto the page
            // stack, which changes what get_aktuelle_Seite returns afterwards.
            int Seite_zurueck_gerade_erachtet = get_Rueckfallseite();
            int SeiteAktuell = get_aktuelle_Seite();
            Application_Main.Logger.info("UI : Seitenwechsel durch: {}", nChanged);
            switch (nChanged) {
                case 1:
                case 16:
                    barshow();
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    break;

                // Dia-Seite
                case 2: {
                    View view;
                    if (m_Seite_Dia == -1) {
                        view = findViewById(R.id.Dia_Seite_default);
                        if (get_aktuelle_Seite() != -1) {
                            // A -1 placeholder is pushed only when a page is shown, so a later
                            // change can pop it again.
                            m_List_Seiten_Stack.add(-1);
                        }
                        seiteNr = -1;
                    } else {
                        // The dia page is taken out of the navigation row so the tab branch below
                        // does not select a tab for it.
                        m_L_UI_Seiten_Parameter.get(m_Seite_Dia).is_Seite_in_Navigationszeile = false;
                        seiteNr = m_Seite_Dia;
                        view = findViewById(R.id.Dia_Seite);
                    }
                    // A configured dia page that has not been built yet ends the call, and no page
                    // is changed.
                    if ((m_Seite_Dia != -1) && (m_Array_Seiten_View[m_Seite_Dia] == null)) {
                        return;
                    }
                    if (SeiteAktuell >= 0) {
                        if ((m_Array_Seiten_View[SeiteAktuell] != null) && (SeiteAktuell != m_Seite_Dia)) {
                            m_Array_Seiten_View[SeiteAktuell].setVisibility(View.GONE);
                        }
                    }
                    if (view != null) {
                        if (view.getVisibility() != View.VISIBLE)
                            view.setVisibility(View.VISIBLE);
                    }
                    if (m_tabLayout.getVisibility() == View.VISIBLE)
                        m_tabLayout.setVisibility(View.GONE);
                    break;
                }

                case 3:
                    barshow();
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    seiteNr = Seite_zurueck_gerade_erachtet;
                    break;

                // Verbindungsstatus-Seite anzeigen
                case 4: {
                    if (m_actionBar != null) {
                        m_actionBar.hide();
                    }
                    View view = findViewById(R.id.Verbindungs_Status_Seite);
                    if (view != null) {
                        if (view.getVisibility() != View.VISIBLE) {
                            view.setVisibility(View.VISIBLE);
                        }
                        Button Einstellungen = findViewById(R.id.button_Einstellungen_Verbindung);
                        if (!Einstellungen.hasOnClickListeners()) {
                            Einstellungen.setOnClickListener(new ActivityClickListener(this, 0));
                        }
                    }
                    m_Seitenwechsel_nicht_durch_Bedinung = true;
                    seiteNr = -1;
                    break;
                }

                case 5:
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    barshow();
                    m_Seitenwechsel_nicht_durch_Bedinung = true;
                    if (Seite_zurueck_gerade_erachtet == -1) {
                        seiteNr = get_Seite_zurueck();
                    } else {
                        seiteNr = Seite_zurueck_gerade_erachtet;
                    }
                    // Case 5 stops here when the back target is already visible and the stack
                    // holds at most one entry, so there is nothing to go back from.
                    if ((m_Array_Seiten_View != null) && (seiteNr != -1) && (m_Array_Seiten_View[seiteNr] != null)
                            && (m_List_Seiten_Stack.size() <= 1)
                            && (m_Array_Seiten_View[seiteNr].getVisibility() == View.VISIBLE)) {
                        return;
                    }
                    Toast = true;
                    break;

                // Verbindungsstatus aktualisieren
                case 6: {
                    // m_Verbindungs_Status has 10 slots, so Anzahl_KNX_Verbindungen must not
                    // exceed 10. Empty slots are skipped.
                    for (int ll_conn = 0; ll_conn < m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; ll_conn++) {
                        Allgemeine_Konstanten.KNX_Bus_Status Status_gesamt = m_Verbindungs_Status[ll_conn];
                        if (Status_gesamt != null) {
                            Set_Verbindungs_Status(ll_conn, Status_gesamt, Status_gesamt.getFehler_in_Klartext());
                        }
                    }
                    // Message 510 is posted again after 10 s each time case 6 runs.
                    m_Handler.sendEmptyMessageDelayed(510, 1000 * 10);
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    seiteNr = Seite_zurueck_gerade_erachtet;
                    break;
                }

                case 8:
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    Ausblendzeit = 500;
                    break;

                case 9:
                    m_Seitenwechsel_nicht_durch_Bedinung = true;
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    seiteNr = get_Seite_zurueck();
                    if ((seiteNr == SeiteAktuell) || (seiteNr == -1)) {
                        return;
                    }
                    Toast = true;
                    break;

                // Völlige Abdunklung, Analoguhr oder Spiegel
                case 10: {
                    View view = findViewById(R.id.Voellige_Abdunklung);
                    if (view != null) {
                        // If full dimming is already showing, case 10 returns to the fallback page
                        // instead, which then goes through the normal page change below.
                        if (view.getVisibility() == View.VISIBLE) {
                            seiteNr = Seite_zurueck_gerade_erachtet;
                            break;
                        }
                        view.setVisibility(View.VISIBLE);
                    }

                    if (get_aktuelle_Seite() != -1) {
                        m_List_Seiten_Stack.add(-1);
                    }

                    stop_Timer(148);
                    stop_Timer(167);
                    stop_Timer(149);
                    ImageView Analoge_Uhr = findViewById(R.id.Analoge_Uhr);
                    SurfaceView Spiegel = findViewById(R.id.surfaceView_Spiegel);
                    ImageView analog_clock_Spiegel = findViewById(R.id.Analog_clock_Spiegel);
                    // In case 10, seiteNr selects the mode. -1 sets brightness to 0 and hides
                    // clock and mirror, -2 shows the analog clock, -3 shows the mirror with a
                    // clock over it, and -4 shows the mirror alone. Every mode ends with seiteNr =
                    // -1, so the block below only hides the current page.
                    if (seiteNr == -1) {
                        set_Blidschirmhelligkeit(0f);
                        Analoge_Uhr.setVisibility(View.GONE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.GONE);
                        }
                        analog_clock_Spiegel.setVisibility(View.GONE);
                        seiteNr = -1;
                        break;
                    }
                    if (seiteNr == -2) {
                        m_aktualisiere_Analoge_Uhr = true;
                        check_Analoge_Uhr(R.id.Analoge_Uhr);
                        if (m_Analoge_Uhr != null) {
                            // Setzen bei KNX-Pfresso die Farben fest
                            m_Analoge_Uhr.set_Color_Zifferblatt(0xFF000000);
                            m_Analoge_Uhr.set_Color(m_UI_Parameter_Allgemein.farbeUhrZeiger, m_UI_Parameter_Allgemein.farbeUhrKreis);
                            m_Analoge_Uhr.show(m_Handler);
                        }
                        Analoge_Uhr.setVisibility(View.VISIBLE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.GONE);
                        }
                        analog_clock_Spiegel.setVisibility(View.GONE);
                        seiteNr = -1;
                        break;
                    }
                    if (seiteNr == -3) {

                        checkSpiegel();
                        check_Analoge_Uhr(R.id.Analog_clock_Spiegel);
                        if (m_Analoge_Uhr != null) {
                            // Setzen bei KNX-Pfresso die Farben fest
                            m_Analoge_Uhr.set_Color_Zifferblatt(0x60000000);
                            m_Analoge_Uhr.set_Color(-2130706433, -2130706433);
                            m_Analoge_Uhr.show(m_Handler);
                        }
                        Analoge_Uhr.setVisibility(View.GONE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.VISIBLE);
                        }
                        analog_clock_Spiegel.setVisibility(View.VISIBLE);
                        seiteNr = -1;
                        break;
                    }
                    if (seiteNr == -4) {
                        checkSpiegel();
                        Analoge_Uhr.setVisibility(View.GONE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.VISIBLE);
                        }
                        analog_clock_Spiegel.setVisibility(View.GONE);
                    }
                    seiteNr = -1;
                    break;
                }

                case 11:
                    if (LinksRechts) {
                        m_Seitenwechsel_nicht_durch_Bedinung = true;
                        stop_Timer(148);
                        stop_Timer(167);
                        stop_Timer(149);
                        break;
                    }
                    m_Seitenwechsel_nicht_durch_Bedinung = false;
                    break;

                // Seite ein- oder ausblenden
                case 12: {
                    // Case 12 fades a single page without changing the stack, tabs or colours.
                    // With LinksRechts true it starts from alpha 0, makes the page visible and
                    // reads its values before fading to 1. With LinksRechts false it fades to 0.
                    if (m_Array_Seiten_View.length >= seiteNr - 1) {
                        View view = m_Array_Seiten_View[seiteNr];
                        if (view != null) {
                            float alpha = 0f;
                            if (LinksRechts) {
                                view.setAlpha(0f);
                                view.setVisibility(View.VISIBLE);
                                lese_Gruppenadressen_Werte(seiteNr, -1, 2);
                                alpha = 1f;
                            }
                            view.animate()
                                    .alpha(alpha)
                                    .setDuration(m_UI_Parameter_Allgemein.ein_Ausblendzeit_von_Seiten)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            super.onAnimationEnd(animator);
                                        }
                                    });
                        }
                    }
                    return;
                }

                case 13: {
                    View view = findViewById(R.id.keine_Parametrierung);
                    if (view != null) {
                        if (view.getVisibility() != View.VISIBLE) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    if (m_actionBar != null) {
                        m_actionBar.hide();
                    }
                    seiteNr = -1;
                    break;
                }

                case 14:
                    if (m_UI_Parameter_Allgemein.rueckfallseite == -1) {
                        seiteNr = get_Seite_zurueck();
                        Toast = true;
                    } else
                        seiteNr = Seite_zurueck_gerade_erachtet;
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    break;

                case 15:
                    break;

                default:
                    seiteNr = Seite_zurueck_gerade_erachtet;
                    break;
            }

            // The labelled block lets each branch stop the page change with "break seitenwechsel"
            // and still reach the CircleView update below. A plain "return" skips that update.
            seitenwechsel:
            {
                // Ungültige Seitennummer: aktuelle Seite ausblenden
                if ((seiteNr >= m_L_UI_Seiten_Parameter.size()) || (seiteNr < 0)) {
                    if (seiteNr != -1) {
                        Application_Main.Logger.error("UI : Fehler:{} ung\u00fcltige Seitennummer Seite: {}", Allgemeine_Konstanten.Fehler.ungueltige_Seitennummer, seiteNr);
                    }
                    if ((SeiteAktuell >= 0) && (m_Array_Seiten_View[SeiteAktuell].getVisibility() != View.GONE)) {
                        m_Array_Seiten_View[SeiteAktuell].setVisibility(View.GONE);
                    }
                    break seitenwechsel;
                }

                // Without Toast, reselecting the shown page does nothing. Cases 5, 9 and 14 set
                // Toast, so they proceed even when the target equals the current page.
                if ((!Toast) && (seiteNr == SeiteAktuell)) return;

                Window mywindow = getWindow();
                //
                // Setzen der Farben
                //
                int color = m_L_UI_Seiten_Parameter.get(seiteNr).farbeSeitenHintergrund;        // Hintergrund in der App
                Allgemeine_Routienen.setColorStatusBar(mywindow, color);

                // Outside full screen, the status bar takes the page background colour. Light
                // backgrounds get dark status-bar content: on API 30 and above through
                // WindowInsetsController, below that only the light case is handled.
                if (!m_UI_Parameter_Allgemein.FullScreen) {
                    mywindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    Allgemeine_Routienen.setColorStatusBar(mywindow, color);
                    if (Build.VERSION.SDK_INT >= 30) {
                        @Nullable
                        WindowInsetsController insetsController = mywindow.getInsetsController();
                        if (insetsController != null) {
                            if (!(UI_Color.isDark(m_L_UI_Seiten_Parameter.get(seiteNr).farbeSeitenHintergrund))) {
                                WindowInsetsHelper.setHellerHintergrund(insetsController);
                            } else {
                                WindowInsetsHelper.setDunklerHintergrund(insetsController);
                            }
                        }
                    } else if (!(UI_Color.isDark(m_L_UI_Seiten_Parameter.get(seiteNr).farbeSeitenHintergrund))) {
                        setAndroidKleiner10StatusBar();
                    }
                }

                // Message 510 is posted 500 ms after each completed colour update.
                m_Handler.sendEmptyMessageDelayed(510, 500);
                // While no connection is OK, the connection status page is shown instead of the
                // target page.
                if (!ist_mindenstens_ein_Verbindung_OK()) {
                    View verbindungs_Status_Seite = findViewById(R.id.Verbindungs_Status_Seite);
                    if (verbindungs_Status_Seite != null) {
                        verbindungs_Status_Seite.setVisibility(View.VISIBLE);
                    }
                    break seitenwechsel;
                }

                // The page has no view yet. If a build list exists, the page is queued and
                // remembered for selection once built, and nothing is shown now. Otherwise it is
                // built here, its values are read, and set_Seite(1, seiteNr) is called again.
                if (m_Array_Seiten_View[seiteNr] == null) {
                    show_Toast_Bitte_warten();
                    //
                    // Dann nur Seite aufbauen, laden und wechseln
                    if (m_Liste_Seiten_Aufbau != null) {
                        set_Liste_Seiten_Aufbau(seiteNr);
                        m_Seite_wenn_aufgebaut_dann_anwaehlen = seiteNr;
                        break seitenwechsel;
                    } else {
                        do_Seite_aufbauen(seiteNr);
                    }

                    // Rekusv den Seitenwechsel wieder aufrufen
                    lese_Gruppenadressen_Werte(seiteNr, -1, 2);
                    set_Seite(1, seiteNr);
                    break seitenwechsel;
                } else {
                    if (m_Array_Seiten_View[seiteNr].getVisibility() != View.VISIBLE) {
                        lese_Gruppenadressen_Werte(seiteNr, -1, 2);
                    }
                    // Flow elements are told about the new page whether or not it was already
                    // visible.
                    ArrayList<UI_Element_Flow> l_Old_UI_Element_Flow = m_Parameter_UI_Wert.oL_UI_Element_Flow;
                    for (UI_Element_Flow ele : l_Old_UI_Element_Flow) {
                        ele.changeSite(seiteNr);
                    }

                }

                // Ausblendzeit is 0 except in case 8 (500 ms), so most changes show the new page
                // at once.
                if (m_Array_Seiten_View[seiteNr].getVisibility() != View.VISIBLE) {
                    m_Array_Seiten_View[seiteNr].setAlpha(0f);
                    m_Array_Seiten_View[seiteNr].setVisibility(View.VISIBLE);
                    m_Array_Seiten_View[seiteNr].animate()
                            .alpha(1f)
                            .setDuration(Ausblendzeit).start();
                }

                // zumAusblenden
                if ((SeiteAktuell >= 0) && (SeiteAktuell != seiteNr)) {
                    if (m_Array_Seiten_View[SeiteAktuell].getVisibility() != View.GONE) {
                        // The old page is set visible again so its fade to alpha 0 can be seen.
                        // SeitenEndAction runs when the fade ends.
                        m_Array_Seiten_View[SeiteAktuell].setVisibility(View.VISIBLE);
                        m_Array_Seiten_View[SeiteAktuell].animate()
                                .alpha(0f)
                                .setDuration(Ausblendzeit)
                                .withEndAction(new SeitenEndAction(this, SeiteAktuell, 0))
                                .start();

                    }
                    // Pages not kept in memory are removed from the layout, and their slot is set
                    // to null. The next visit then goes through the build path above.
                    if (!m_L_UI_Seiten_Parameter.get(SeiteAktuell).is_in_Memory) {          // alte Seite entfernen wenn nicht in Memory
                        if (m_Array_Seiten_View[SeiteAktuell] != null) {
                            ((ConstraintLayout) m_Main_View_mit_Tab).removeView(m_Array_Seiten_View[SeiteAktuell]);
                            // Setzen auf Empty
                            m_Array_Seiten_View[SeiteAktuell] = null;
                        }
                    }
                }
                // A page in the navigation row is a root, so the back stack is cleared. The tab is
                // selected only if it differs from the target and the target is not the dia page.
                // The stored tab scroll is applied once, only while lifeCykle reports 2, then
                // reset to -1.
                if ((m_L_UI_Seiten_Parameter.get(seiteNr).is_Seite_in_Navigationszeile) && (m_UI_Parameter_Allgemein.sytaVik_Navigationszeile_anzeigen)) {
                    m_tabLayout.setSelectedTabIndicatorColor(m_UI_Parameter_Allgemein.farbeIndikatiorTAB);
                    m_List_Seiten_Stack.clear();
                    int tabPosition = m_tabLayout.getSelectedTabPosition();
                    if (tabPosition >= 0 && tabPosition < m_List_Seite_von_Position.size() && m_List_Seite_von_Position.get(tabPosition) != seiteNr && seiteNr != m_Seite_Dia) {
                        m_tabLayout.selectTab(m_tabLayout.getTabAt(m_List_Position_von_Seite[seiteNr]), true);
                    }
                    if (m_tabLayout.getVisibility() != View.VISIBLE) {
                        m_tabLayout.setVisibility(View.VISIBLE);
                    }
                    if ((m_tabScrollx != -1) && (lifeCykle.getLifeCyle() == 2)) {
                        m_tabLayout.scrollTo(m_tabScrollx, 0);
                        m_tabScrollx = -1;
                    }

                } else {
                    // No page is shown, so the top entry is the -1 placeholder pushed for a dia or
                    // dimming view. It is popped before the new page is pushed.
                    if ((get_aktuelle_Seite() == -1) && (!m_List_Seiten_Stack.isEmpty())) {
                        m_List_Seiten_Stack.remove(m_List_Seiten_Stack.size() - 1);
                    }
                    if (m_UI_Parameter_Allgemein.notShowNavigationWhenSiteNotInNavigation) {
                        if (m_tabLayout.getVisibility() != View.GONE) {
                            m_tabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        m_tabLayout.setSelectedTabIndicatorColor(0xff0000);
                    }

                }
                // Operator precedence groups this as (nChanged not 9 and not 5) or stack empty.
                // Back navigation (9, 5) does not push the page it returns to, unless the stack is
                // empty, so it always ends with at least one entry.
                if ((nChanged != 9) && (nChanged != 5) || (m_List_Seiten_Stack.isEmpty())) {
                    m_List_Seiten_Stack.add(seiteNr);
                }

                // Passwortdialog des testen
                if (nChanged != 16) {// bei 16 wird der Dialog nicht geöffnet
                    if (!m_L_UI_Seiten_Parameter.get(seiteNr).password.isEmpty()) {
                        m_Seiten_Nummer_fuer_Password_Dialog = seiteNr;
                        if (!m_Password_Dialog_in_Progress) {
                            show_Password_dialog();
                        }
                    }
                }
            }

        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} beim set_Seite {}", Allgemeine_Konstanten.Fehler.set_Seite_Fehler, e.toString());
            return;
        }
        try {

            // After a dia change the CircleView gets m_Seite_Dia, which may be -1 for the default
            // dia view. Otherwise it gets the final seiteNr.
            if (m_CircleView_Uhr_Event != null) {
                if (nChanged == 2) {
                    m_CircleView_Uhr_Event.setSichtbareSeite(m_Seite_Dia);
                } else {
                    m_CircleView_Uhr_Event.setSichtbareSeite(seiteNr);
                }
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} beim set_Seite {}", Allgemeine_Konstanten.Fehler.set_Seite_Fehler, e.toString());
        }

    }

    /**
     * -1 means no tab scroll is pending. The field starts at 0, so the first pass in lifeCykle
     * state 2 scrolls to 0.
     */
    private int m_tabScrollx;

}
