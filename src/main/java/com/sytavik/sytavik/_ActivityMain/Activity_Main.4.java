package com.sytavik.sytavik._ActivityMain;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.E_Mail;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_Szenen_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_Zeit_Wert;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.Szenen;
import com.sytavik.sytavik._Core.Core;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListExt;
import unnamed.PackageInfoHelper;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {



private Seiten_Bearbeitung m_seiten_bearbeitung;

private ActionBar m_actionBar;
private Core m_Core;

private      List                   <Integer> m_Liste_Seiten_Aufbau;
private      ArrayList               <UI_Seiten_Parameter> m_L_UI_Seiten_Parameter;
private      UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
List         <Element_Speech>       m_Listen_Element_Speech = new ArrayList<>();

private      int                    m_Neustart_durch = 0;

/**
 * Built on the main looper, so its messages are handled on the UI thread.
 */
private      Handler                m_Handler        = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());

View[]  m_Array_Seiten_View;
boolean m_Demo_Modus = false;

private         int[] m_TabPositionInPixelVonSeite;

private   final List<Integer>       m_List_Seiten_Stack = new ArrayList<>();

private boolean[] m_Programmiertaste;
private Parameter_UI_Wert m_Parameter_UI_Wert;

/**
 * There is one status per KNX connection, at most 10.
 */
private final Allgemeine_Konstanten.KNX_Bus_Status[] m_Verbindungs_Status = new Allgemeine_Konstanten.KNX_Bus_Status[10];

private View m_Main_View_mit_Tab;
View m_Main_View_ohne_Tab;
private int m_screnHeight_Seite_mit_Tab;
private int m_screnHeight_Seite_ohne_Tab;

private int m_Seite_wenn_aufgebaut_dann_anwaehlen = -1;

private final Context m_context = this;
private final Activity_Main m_ActivityMain = this;

private void dialog_Install_Plugin(String Plugin, String Installationstext, String DowloadLink) {

   // The key is the preference name plus the plugin name, so each plugin's install dialog appears
   // only once.
   if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_Install_Dialog_aufgerufen) + Plugin, false)) {
      Dialog_Install_PluginClass.runMakeDialog(new  Dialog_Install_PluginClass(Plugin,this, Installationstext , DowloadLink));
   }
   else {
      Application_Main.Logger.info("UI : {} wurde nicht Installiert", Plugin);

      // Pages cannot be served by a web server that is not installed, so every page loses
      // is_Seite_in_Webserver. m_L_UI_Seiten_Parameter must already be set here.
      if ("sytaVik WebServer".equals(Plugin)) { // ohne Webserver keine Seite im Webserver
         for (UI_Seiten_Parameter p : m_L_UI_Seiten_Parameter) p.is_Seite_in_Webserver = false;
      }
   }
}

private void do_Seite_aufbauen(final int seite) {
      // Die View der Seite aufbauen
      if (m_L_UI_Seiten_Parameter.get(seite).is_Unterseite) return;

      ViewGroup lf;
      // A page outside the navigation bar uses the view without tabs, and its height, only when
      // the setting hides the navigation for such pages.
      if (!m_L_UI_Seiten_Parameter.get(seite).is_Seite_in_Navigationszeile && m_UI_Parameter_Allgemein.notShowNavigationWhenSiteNotInNavigation) {
         m_Array_Seiten_View[seite] = m_seiten_bearbeitung.create(seite, m_screnHeight_Seite_ohne_Tab);
         lf = (ConstraintLayout) m_Main_View_ohne_Tab;
      }
      else {

         m_Array_Seiten_View[seite] = m_seiten_bearbeitung.create(seite, m_screnHeight_Seite_mit_Tab);
         lf = (ConstraintLayout) m_Main_View_mit_Tab;
      }

      // The page is added hidden and only becomes visible when it is selected.
      m_Array_Seiten_View[seite].setVisibility(View.GONE);
      lf.addView(m_Array_Seiten_View[seite]);

      // set_invalid runs after addView, so the page is already in the layout when it is marked.
      m_seiten_bearbeitung.set_invalid(this, seite, -1);
}

private void find_Element_vom_Speech(String Speech) {
   List<Element_Speech> liste = this.m_Listen_Element_Speech;
   if (liste != null) {
      for (Element_Speech speech : liste) {
         // The match is exact and case-sensitive, and only the first matching element is
         // triggered.
         if (speech.m_Speech_String.equals(Speech)) {
            // The listener is called with a null view, so it must not use its argument.
            speech.m_myButton_1_6_Bit_Listener.onClick(null);
            Szenen.play_Sound("understood.wav", false, m_context);
            return;
         }
      }
   }
   Szenen.play_Sound("not_understood.wav", false, m_context);
   // The unrecognised text is appended to the message so the user sees what was heard.
   Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_Text_nicht_gefunden) + Speech, Toast.LENGTH_LONG).show();
}

private void gesammte_APP_beenden()  {

      Application_Main.Logger.info("UI : gesammte APP beenden ###### 1");

            // m_Neustart_durch is set before the core gets message 203 and before finish(), so it
            // is already 1 when either of them runs.
            m_Neustart_durch = 1;
            send_Message_to_Core(Message.obtain(null, 203, 0, 0));
            finish();
}

private void getApplicationInfo(String packageName) throws PackageManager.NameNotFoundException {
   // From API 33 the flag-object variant is used through PackageInfoHelper.
   if (Build.VERSION.SDK_INT >= 33) {
      PackageInfoHelper.getApplicationInfo(getPackageManager(), packageName, PackageInfoHelper.metaDataFlags());
      return;
   }
   // 128 is PackageManager.GET_META_DATA. The result is not kept; the call only tells, by throwing
   // NameNotFoundException, whether the package exists.
   getPackageManager().getApplicationInfo(packageName, 128);
}

private TextView getTabTextView(TabLayout.Tab tab) {
   // erstes TextView mit Text im Tab suchen
   ViewGroup view = tab.view;
   for (int i = 0; i < view.getChildCount(); i++) {
      View childAt = view.getChildAt(i);
      if (childAt instanceof TextView) {
         TextView textView = (TextView) childAt;
         if (!textView.getText().toString().isEmpty()) return textView;
      }
   }
   return null;
}

private void getVerbindungs_StatusFromKNX_IP(int verbindungsNummer) {
   Application_Main.Logger.info("UI : Verbindungs_Status ist nicht ok nochmal anfragen Verbindung !!!!!!!!!!!!:{}", verbindungsNummer);
   // nur nachfragen, wenn keine Anfrage mehr aussteht
   if (!m_Handler.hasMessages(563)) {
      Application_Main.Logger.info("UI : Verbindungs_Status nachfragen verbinungsNummer: {}", verbindungsNummer);
      send_Message_to_Core(Message.obtain(null, 560, verbindungsNummer, 0));
      // 40000 ms is 40 s before the 563 marker fires and a new request becomes possible.
      m_Handler.sendMessageDelayed(Message.obtain(null, 563, verbindungsNummer, 0), 40000L);
   }
}

private boolean get_Programmiertaste(int seite) {
   // Pages beyond the array count as having no programming button. A negative page throws.
   if (seite >= m_Programmiertaste.length) return false;
   return m_Programmiertaste[seite];
}

private int get_aktuelle_Seite() {
   // -1 means no page has been shown yet.
   if (m_List_Seiten_Stack.isEmpty()) return -1;
   else return (Integer) ListExt.getItemFromEnd(1,m_List_Seiten_Stack);
}

private Parameter_Szenen_Wert get_m_Parameter_UI_Szenen_Wert() {
   return m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte;
}

private Parameter_Zeit_Wert get_m_Parameter_UI_Zeit_Wert() {
   return get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert;
}

private void handleBack() {
   // With this setting on, Back always goes to page 9 and never offers to quit.
   if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.key_einstellung_Mode_Zuruecktaste_Rueckfallseite), false)) {
      set_Seite(9);
      return;
   }
   Application_Main.Logger.info("UI : beenden durch Keycode Back ");
   // get_aktuelle_Seite() >= 0 is checked first so get(-1) is never called on an empty stack.
   if ((get_aktuelle_Seite() >= 0 && m_L_UI_Seiten_Parameter.get(get_aktuelle_Seite()).is_Seite_in_Navigationszeile)
         || m_List_Seiten_Stack.size() <= 1) {
      Dialog_beenden();
      return;
   }
   // Back from a page outside the navigation bar, with more than one page on the stack, goes to
   // page 9.
   set_Seite(9);
}

private boolean ist_mindenstens_ein_Verbindung_OK() {
   if (m_Demo_Modus) return true; // im Demo Modus immer OK

   if (m_UI_Parameter_Allgemein ==null) return false ; // keine Parameter da
   if (m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 0) return true ; // keine KNX Verbindungen da

   boolean f = false;
   // Anzahl_KNX_Verbindungen must not exceed 10, the size of m_Verbindungs_Status, or the loop
   // throws.
   for (int i=0; i < m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;i++) {
      if ( !(m_Core ==null )   && !(m_Verbindungs_Status[i]==null)) {
         if (m_Verbindungs_Status[i].get() == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK   ) return true;

         f = true;
      }
   }
   // The result is true if any connection reports Verbindung_OK, and also true when no status is
   // known yet (m_Core null or every entry null). It is false only when at least one status is
   // known and none of them is OK.
   return !f;
}

private void Anderung_speichern_und_senden(int descriptionCode, DialogInterface dialog, int which) {
               // which is used as a view id for the button feedback. Codes not listed below only
               // get that feedback.
               feebackButton(findViewById(which));

               switch (descriptionCode) {
                  case 2:
                     set_SZENEN();

                     new E_Mail(
                                       get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.User
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Password
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Text
                                     , Files_sytaVik.Metoden.get_Filename_Szene(m_context)
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig );
                     break;

                  case 3:
                     set_SZENEN_Ausloesung();
                     new E_Mail(
                             get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.User
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Password
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Text
                           , Files_sytaVik.Metoden.get_Filename_Szene(m_context)
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig );

                     break;

                  case 4:
                     set_SZENEN_ZEIT();

                     // The time settings are mailed with the scene file name, the same file used
                     // for codes 2 and 3.
                     new E_Mail(
                             get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.User
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Password
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Empfaenger
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Betreff
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Text
                           , Files_sytaVik.Metoden.get_Filename_Szene(m_context)
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Eintrag_gueltig  );
                     break;


                  case 5:
                     set_Parameter_E_Mail();

                     new E_Mail(
                              get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.User
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Password
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Empfaenger
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Betreff
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Text
                            , Files_sytaVik.Metoden.get_Filename_E_Mail(m_context)
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Eintrag_gueltig  );
                     break;
               }
}

private void Anderung_speichern(int descriptionCode, DialogInterface dialog, int which) {
               feebackButton(findViewById(which));

               switch (descriptionCode) {
                  case 2: set_SZENEN              ()           ; break;
                  case 3: set_SZENEN_Ausloesung   ()           ; break;
                  case 4: set_SZENEN_ZEIT         ()           ; break;
                  // Code 7 saves like code 4 here, but Anderung_speichern_und_senden has no case
                  // 7, so no mail is sent for it.
                  case 7: set_SZENEN_ZEIT         ()           ; break;
                  case 5: set_Parameter_E_Mail    ()           ; break;
               }
}

// Aenderungen verwerfen: gesicherte Werte zurueckholen
private void Anderung_verwerfen(int descriptionCode, DialogInterface dialog, int which) {
               feebackButton(findViewById(which));

               switch (descriptionCode) {
                  case 5:
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung          = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Zeit           = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Zeit_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Szene          = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Szene_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail        = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail_Sicherung;

                     // Only the element lists are swapped. The address fields above are
                     // overwritten from their backups, so the edited addresses are not kept.
                     ArrayList<UI_Element_E_Mail> m_element_E_mail_Sicherung = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail   = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail_Sicherung                         = m_element_E_mail_Sicherung;
                     break;

                  case 2:
                     ArrayList                <UI_Element_Szenen> mA_operatoren_Szenen =  get_m_Parameter_UI()       .m_Parameter_Szenen_Werte.Element_Szenen;
                     get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen                       = get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Sicherung;
                     get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Sicherung             = mA_operatoren_Szenen;
                     break;

                  case 4:
                  // Discarding swaps the working list with its backup rather than copying it. The
                  // rejected edits become the new backup, and a second discard brings them back.
                  case 7: {ArrayList<UI_Element_Zeit> m_Parameter_A_D_Element_Zeit = get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit                  = get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung        = m_Parameter_A_D_Element_Zeit;
                        }
                     break;

                  case 3: {ArrayList<UI_Element_Szenen_Ausloesung> m_Parameter_A_D_Element_Szenen_Ausloesung = get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung            = get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung  = m_Parameter_A_D_Element_Szenen_Ausloesung;
                        }
                     break;
               }
}
}
