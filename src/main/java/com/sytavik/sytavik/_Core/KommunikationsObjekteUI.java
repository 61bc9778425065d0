/*
 * Turns the configured UI parameters into group-address entries for the KNX stacks, and builds a
 * map of the element IDs to show on the web server. The constructor walks each element list in a
 * fixed order and converts address strings with Allgemeine_Routienen.GruppenAdresse_nach_int.
 * Every entry passes through layered overloads into one static method, which writes it into the
 * temporary list of the stack chosen by the element's connection number. Entries for features
 * outside the UI come next: e-mail, scenes, date/time, clock hands, display settings, Alexa and
 * time server. aktuallisieren then has each stack take over its temporary list. Two public static
 * methods repeat this clear, refill and take-over cycle for e-mail and scene settings under a
 * shared lock.
 */
package com.sytavik.sytavik._Core;

import android.os.Build;
import android.os.Message;

import com.sytavik.sytavik.Alexa_V2.Alexa_Main_V2;
import com.sytavik.sytavik.Alexa_V2.Data_collector;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Arithmetik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Zeiger;
import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_255;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT16;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT8;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Dummy;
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
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Busch_6124;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Eberle;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.Zeit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KNX-Kommunikationsobjekte für UI-Elemente anlegen und verwalten.
 */
public class KommunikationsObjekteUI
{
  private static final String TAG = "KommunikationsObjekteUI : ";
  private final Parameter_UI parameter_UI;
  /**
   * Maps element ID to element object, for every element on a page flagged for the web server.
   * Keys are autoboxed int IDs, so a second element with the same ID replaces the first. The map
   * is filled only in the constructor, and getListWebServer hands out this same instance.
   */
  private final Map<Number, Object> m_Liste_aller_IDs_fuer_WEB_Server = new HashMap<>();
  /**
   * Each element's Verbindungsnummer is used as an index into this list with List.get. A number
   * outside the list throws IndexOutOfBoundsException, which the surrounding catch logs. Index 0
   * receives the entries that carry no connection number of their own: the image border, date,
   * time and time-server addresses.
   */
  private final List<KNX_Stack> kNX_Stacks;
  /**
   * Used only as the element object of the time-server entries in
   * andere_Anwendungen_als_UI_eintragen. The loop variable of the same name in
   * setDatum_Zeit_in_Gruppenadressliste shadows this field.
   */
  private final Zeit zeit;
  /**
   * Fetched once from parameter_UI in the constructor. All element lists and general settings are
   * read from it, while the e-mail and scene lists are read from parameter_UI directly.
   */
  private final Parameter_UI_Wert parameter_UI_Werte;
  // Zusatzwerte für die Gruppenadressen des Bildrands
  public static final int Farbe_Bildrand_Rot = 1;
  /**
   * Together with Farbe_Bildrand_Rot above, these five values reach the stack as zusatz1 of the
   * image-border entries. All five border addresses are registered with the same element type 32
   * and DPT_A 5, so zusatz1 is the only field that tells them apart, and the five values must stay
   * distinct.
   */
  public static final int Farbe_Bildrand_Blau = 2;
  public static final int Farbe_Bildrand_Gruen = 3;
  public static final int Farbe_Bildrand_Transparent = 4;
  public static final int Farbe_Bildrand_Groesse = 5;

  /**
   * UI-Elemente Kommunikationsobjekte anlegen. Die Gruppenadressen müssen in jedem KNX-Stack eingetragen werden,
   * deshalb wird eine Liste mit allen KNX-Stacks übergeben
   *
   * @param kNX_S KNX-Stack
   * @param parameter_UI Parameter für UI
   */
  public KommunikationsObjekteUI(final List<KNX_Stack> kNX_S, final Parameter_UI parameter_UI, final Zeit zeit)
  {
    // The constructor does all the registering. It clears the temporary lists, registers each
    // element type in its own try block, adds the entries that are not UI elements, and finally
    // has every stack take over its list. Within each stack, entries arrive in the order of the
    // blocks below.
    this.parameter_UI = parameter_UI;
    this.kNX_Stacks = kNX_S;
    this.zeit = zeit;
    parameter_UI_Werte = parameter_UI.getParameter_UI_Werte();

    // The clear runs before any registration in this constructor, because every add goes into the
    // stack's temporary list and aktuallisieren hands that list over at the very end. A null stack
    // list skips the clear.
    if (kNX_S != null) {
      for (final KNX_Stack s : kNX_S) {  // dies ist ein wichtiger Schritt wenn die UI_Elemente neu in die liste Geschieben werddn
        s.m_KommunikationsObjekte.clear_temporaerte_Liste_Guppenadresse();
      }
    }

    // Holds one flag per UI page, indexed by Seite. If an element's Seite is outside 0 to size-1,
    // the lookup throws ArrayIndexOutOfBoundsException. Inside a try block, that ends registration
    // for the remaining elements of that type.
    final boolean[] isWeb_Server_Seite = new boolean[parameter_UI_Werte.oL_UI_Seiten_Parameter.size()];          // Merkt sich auf welche Seite im Web Server sichtbar sein sollen

    for (int i = 0; i < parameter_UI_Werte.oL_UI_Seiten_Parameter.size(); i++) {
      if (parameter_UI_Werte.oL_UI_Seiten_Parameter.get(i).is_Seite_in_Webserver)
        isWeb_Server_Seite[i] = true;
    }

    try {
      // Collects the addresses already handed to a stack by earlier curves of any graph. A
      // repeated address is still registered, but with zusatz3 set to 1 instead of 0. So a first
      // occurrence and a repeat can be told apart from the entry itself.
      final List<Integer> oL_GraphAdressen = new ArrayList<>();                 // Tabelle für jedes Element muss nur einmal eingetragen werden
      for (final UI_Element_Graph e : parameter_UI_Werte.oL_UI_Element_Graph) {
        // Each curve with a non-null, non-empty address becomes one entry. Its fields are element
        // type 10, page -1, ID 0, the curve's own DPT as DPT_A and refresh false. The extra values
        // are zusatz1 -1, zusatz2 the interpolation flag (1 or 0), zusatz3 the repeat flag and
        // zusatz4 the curve index a.
        for (int a = 0; a < e.Kurven.size(); a++) {
          if ((null != e.Kurven.get(a).Gruppenadresse) && (!e.Kurven.get(a).Gruppenadresse.isEmpty())) {
            final int i = Allgemeine_Routienen.GruppenAdresse_nach_int(e.Kurven.get(a).Gruppenadresse);
            boolean bereits_eingetragen = false;
            // A linear search over all earlier addresses. The == unboxes the stored Integer
            // against the int i, so values are compared by number, not by identity. Example: three
            // curves with addresses A, A, B in that order get repeat flags 0, 1, 0.
            for (int b = 0, ende = oL_GraphAdressen.size(); b < ende; b++) {
              if (oL_GraphAdressen.get(b) == i) {
                bereits_eingetragen = true;
                break;
              }
            }
            neue_Gruppenadresse_in_Liste(kNX_Stacks.get(e.Kurven.get(a).Verbindungsnummer), 10, -1, i, 0, e.Kurven.get(a).DPT, false, -1, e.Kurven.get(a).Interpolieren ? 1 : 0, bereits_eingetragen ? 1 : 0, a, e);
            // The address is appended after the registration call, so a curve is compared only
            // with earlier curves, never with itself. It is appended even when already present,
            // which does not change later lookups.
            oL_GraphAdressen.add(i);
          }
        }
      }
    }
    catch (final Exception e) {
      // An exception in any graph or curve ends the whole graph block, so the curves after it are
      // not registered. Every block below has its own try, so the other element types are still
      // registered.
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Graph    e:{}", Allgemeine_Konstanten.Fehler.f1146, e.getMessage());
    }

    try {
      // Each HSV picker registers six read addresses through the 7-argument UI overload. Each
      // address gets its own DPT_A code: 383, 384, 385, 386, 393 and 394. All six share the
      // picker's ID, page and refresh flag, so the code is the only field that differs between the
      // six entries.
      for (final UI_Element_Color_Picker_HSV color_Picker : parameter_UI_Werte.oL_UI_Element_Color_Picker_HSV) {
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_Rot), color_Picker.Allgemein.ID, 383, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_Blau), color_Picker.Allgemein.ID, 384, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_Gruen), color_Picker.Allgemein.ID, 385, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_Weiss), color_Picker.Allgemein.ID, 386, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_DTP_232_600), color_Picker.Allgemein.ID, 393, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_DTP_251_600), color_Picker.Allgemein.ID, 394, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        // The web-map check comes after all six registrations. If a registration throws, the
        // picker is therefore left out of the web map as well.
        if (isWeb_Server_Seite[color_Picker.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(color_Picker.Allgemein.ID, color_Picker);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Color_Picker_HSV    e:{}", Allgemeine_Konstanten.Fehler.f1147, e.toString());
    }

    try {
      // Same pattern as the HSV picker, with three channels and DPT_A codes 163, 164 and 165. Each
      // picker on a flagged page is then listed in the web map by its ID.
      for (final UI_Element_Color_Picker color_Picker : parameter_UI_Werte.oL_UI_Element_Color_Picker) {
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_Rot), color_Picker.Allgemein.ID, 163, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_Blau), color_Picker.Allgemein.ID, 164, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        neue_Gruppenadresse_in_Liste_UI(color_Picker.Allgemein.Verbindungsnummer, color_Picker.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(color_Picker.Gruppenadresse_lesen_Gruen), color_Picker.Allgemein.ID, 165, color_Picker.Allgemein.zyklisch_aktualisieren, color_Picker);
        if (isWeb_Server_Seite[color_Picker.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(color_Picker.Allgemein.ID, color_Picker);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Color_Picker    e:{}", Allgemeine_Konstanten.Fehler.f1148, e.toString());
    }

    try {
      // The address is already an int here (iGruppenadresse), so no conversion is needed. The
      // DPT_A code is 587, and unlike the other toggle types this loop puts nothing into the web
      // map.
      for (final UI_Element_Button_Toggle_TimeSet button_Toggle_TimeSet : parameter_UI_Werte.oL_UI_Element_Button_Toggle_TimeSet) {
        neue_Gruppenadresse_in_Liste_Button_Toggle(button_Toggle_TimeSet.Allgemein.Verbindungsnummer, button_Toggle_TimeSet.Allgemein.Seite, button_Toggle_TimeSet.iGruppenadresse, button_Toggle_TimeSet.Allgemein.ID, 587, button_Toggle_TimeSet.Allgemein.zyklisch_aktualisieren, button_Toggle_TimeSet);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Button_Toggle_HVACMode    e:{}", Allgemeine_Konstanten.Fehler.f1149, e.toString());
    }

    try {
      // The converted read address is registered with DPT_A 208 through the toggle helper, which
      // sets all four zusatz values to 0. The element is then listed for the web server if its
      // page is flagged.
      for (final UI_Element_Button_Toggle_HVACMode button_Toggle_HVACMode : parameter_UI_Werte.oL_UI_Element_Button_Toggle_HVACMode) {
        neue_Gruppenadresse_in_Liste_Button_Toggle(button_Toggle_HVACMode.Allgemein.Verbindungsnummer, button_Toggle_HVACMode.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(button_Toggle_HVACMode.Gruppenadresse_lesen), button_Toggle_HVACMode.Allgemein.ID, 208, button_Toggle_HVACMode.Allgemein.zyklisch_aktualisieren, button_Toggle_HVACMode);
        if (isWeb_Server_Seite[button_Toggle_HVACMode.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(button_Toggle_HVACMode.Allgemein.ID, button_Toggle_HVACMode);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Button_Toggle_HVACMode  e:{}", Allgemeine_Konstanten.Fehler.f1150, e.toString());
    }

    // Long-click buttons only enter the web map; no address is registered for them here. This loop
    // and the button loops from the doorbell onward sit outside any try. An exception in them,
    // such as a page index outside the array, leaves the constructor before the later
    // registrations and before aktuallisieren runs.
    for (final UI_Element_Button_Long_Click_On_Off ui_element_button_long_click_on_off : parameter_UI_Werte.oL_UI_Element_Button_Long_Click_On_Off) {
      if (isWeb_Server_Seite[ui_element_button_long_click_on_off.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(ui_element_button_long_click_on_off.Allgemein.ID, ui_element_button_long_click_on_off);
    }

    try {
      // The toggle's read address is registered with DPT_A 147 and zero zusatz values, then the
      // toggle is listed in the web map when its page is flagged.
      for (final UI_Element_Button_Toggle button_Toggle : parameter_UI_Werte.oL_UI_Element_Button_Toggle) {
        neue_Gruppenadresse_in_Liste_Button_Toggle(button_Toggle.Allgemein.Verbindungsnummer, button_Toggle.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(button_Toggle.Gruppenadresse_lesen), button_Toggle.Allgemein.ID, 147, button_Toggle.Allgemein.zyklisch_aktualisieren, button_Toggle);
        if (isWeb_Server_Seite[button_Toggle.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(button_Toggle.Allgemein.ID, button_Toggle);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Button_Toggle    e:{}", Allgemeine_Konstanten.Fehler.f1151, e.toString());
    }

    try {
      // add_SeekBar skips the registration when iGruppenadresse_lesen is Integer.MAX_VALUE. The
      // seekbar is still put into the web map if its page is flagged, so an element without a read
      // address can still appear there.
      for (final UI_Element_Seekbar_DPT5 seekbar_dpt_5 : parameter_UI_Werte.oL_UI_Element_Seekbar_DPT5) {
        add_SeekBar(seekbar_dpt_5.Allgemein.ID, seekbar_dpt_5.iGruppenadresse_lesen, seekbar_dpt_5.Allgemein.Verbindungsnummer, seekbar_dpt_5.Allgemein.Seite, seekbar_dpt_5.Allgemein.zyklisch_aktualisieren, 136, seekbar_dpt_5);
        if (isWeb_Server_Seite[seekbar_dpt_5.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(seekbar_dpt_5.Allgemein.ID, seekbar_dpt_5);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Seekbar_DPT5    e:{}", Allgemeine_Konstanten.Fehler.f1152, e.toString());
    }

    try {
      // add_Twist goes through the 6-argument overload, which fixes DPT_A at 262 for every twist
      // element. Twist elements are never put into the web map.
      for (final UI_Element_Twist_DPT5 o_UI_Element_Twist : parameter_UI_Werte.oL_UI_Element_Twist_DPT5) {
        add_Twist(o_UI_Element_Twist.Allgemein.ID, o_UI_Element_Twist.Gruppenadresse_lesen, o_UI_Element_Twist.Allgemein.Verbindungsnummer, o_UI_Element_Twist.Allgemein.Seite, o_UI_Element_Twist.Allgemein.zyklisch_aktualisieren, o_UI_Element_Twist);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Twist_DPT5    e:{}", Allgemeine_Konstanten.Fehler.f1153, e.toString());
    }

    try {
      for (final UI_Element_Seekbar_DPT7 seekbar_dpt_7 : parameter_UI_Werte.oL_UI_Element_Seekbar_DPT7) {
        // Handled the same way as the DPT5 seekbar. Only DPT_A differs: 417 for DPT7 here, and 228
        // for the DPT9 seekbar below.
        add_SeekBar(seekbar_dpt_7.Allgemein.ID, seekbar_dpt_7.iGruppenadresse_lesen, seekbar_dpt_7.Allgemein.Verbindungsnummer, seekbar_dpt_7.Allgemein.Seite, seekbar_dpt_7.Allgemein.zyklisch_aktualisieren, 417, seekbar_dpt_7);
        if (isWeb_Server_Seite[seekbar_dpt_7.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(seekbar_dpt_7.Allgemein.ID, seekbar_dpt_7);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Seekbar_DPT7    e:{}", Allgemeine_Konstanten.Fehler.f1154, e.toString());
    }

    try {
      for (final UI_Element_Seekbar_DPT9 seekbar_dpt_9 : parameter_UI_Werte.oL_UI_Element_Seekbar_DPT9) {
        add_SeekBar(seekbar_dpt_9.Allgemein.ID, seekbar_dpt_9.iGruppenadresse_lesen, seekbar_dpt_9.Allgemein.Verbindungsnummer, seekbar_dpt_9.Allgemein.Seite, seekbar_dpt_9.Allgemein.zyklisch_aktualisieren, 228, seekbar_dpt_9);
        if (isWeb_Server_Seite[seekbar_dpt_9.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(seekbar_dpt_9.Allgemein.ID, seekbar_dpt_9);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Seekbar_DPT9    e:{}", Allgemeine_Konstanten.Fehler.f1155, e.toString());
    }

    try {
      // Add_Messwerte converts the address string and passes the given number on as DPT_A. That
      // number is 5 here and 137 for the 0–100 variant, then 7, 8, 12, 13 and 16 for the later
      // measurement types.
      for (final UI_Element_Messwerte_DPT_5_0_255 o_UI_Element_Messwerte_DPT_5_0_255 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_5_0_255) {
        Add_Messwerte(o_UI_Element_Messwerte_DPT_5_0_255.Allgemein.ID, o_UI_Element_Messwerte_DPT_5_0_255.Gruppenadresse, o_UI_Element_Messwerte_DPT_5_0_255.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_5_0_255.Allgemein.Seite, o_UI_Element_Messwerte_DPT_5_0_255.Allgemein.zyklisch_aktualisieren, 5, o_UI_Element_Messwerte_DPT_5_0_255);
        if (isWeb_Server_Seite[o_UI_Element_Messwerte_DPT_5_0_255.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Messwerte_DPT_5_0_255.Allgemein.ID, o_UI_Element_Messwerte_DPT_5_0_255);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_5_0_255    e:{}", Allgemeine_Konstanten.Fehler.f1156, e.toString());
    }

    try {
      for (final UI_Element_Messwerte_DPT_5_0_100 o_UI_Element_Messwerte_DPT_5_0_100 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_5_0_100) {
        Add_Messwerte(o_UI_Element_Messwerte_DPT_5_0_100.Allgemein.ID, o_UI_Element_Messwerte_DPT_5_0_100.Gruppenadresse, o_UI_Element_Messwerte_DPT_5_0_100.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_5_0_100.Allgemein.Seite, o_UI_Element_Messwerte_DPT_5_0_100.Allgemein.zyklisch_aktualisieren, 137, o_UI_Element_Messwerte_DPT_5_0_100);
        if (isWeb_Server_Seite[o_UI_Element_Messwerte_DPT_5_0_100.Allgemein.Seite])
          m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Messwerte_DPT_5_0_100.Allgemein.ID, o_UI_Element_Messwerte_DPT_5_0_100);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_5_0_100    e:{}", Allgemeine_Konstanten.Fehler.f1157, e.toString());
    }

    // Doorbell buttons, like the long-click buttons above, register no address in this class and
    // only enter the web map, keyed by ID.
    for (final UI_Element_Button_Klingle o_UI_Element_Button_Klingle : parameter_UI_Werte.oL_UI_Element_Button_Klingle) {
      if (isWeb_Server_Seite[o_UI_Element_Button_Klingle.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Button_Klingle.Allgemein.ID, o_UI_Element_Button_Klingle);
    }

    // The button types 1–6 bit, 0–255, 0–100, DPT8, DPT16 and DPT9 register no addresses here.
    // They appear only in the web map, and each later element with the same ID replaces an earlier
    // one.
    for (final UI_Element_Button_1_6_Bit o_UI_Element_Button_1_6_Bit : parameter_UI_Werte.oL_UI_Element_Button_1_6_Bit) {
      if (isWeb_Server_Seite[o_UI_Element_Button_1_6_Bit.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Button_1_6_Bit.Allgemein.ID, o_UI_Element_Button_1_6_Bit);
    }
    for (final UI_Element_Button_0_255 o_UI_Element_Button_0_255 : parameter_UI_Werte.oL_UI_Element_Button_0_255) {
      if (isWeb_Server_Seite[o_UI_Element_Button_0_255.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Button_0_255.Allgemein.ID, o_UI_Element_Button_0_255);
    }
    for (final UI_Element_Button_0_100 o_UI_Element_Button_0_100 : parameter_UI_Werte.oL_UI_Element_Button_0_100) {
      if (isWeb_Server_Seite[o_UI_Element_Button_0_100.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Button_0_100.Allgemein.ID, o_UI_Element_Button_0_100);
    }
    for (final UI_Element_Button_DPT8 o_UI_Element_Button_DPT_8 : parameter_UI_Werte.oL_UI_Element_Button_DPT8) {
      if (isWeb_Server_Seite[o_UI_Element_Button_DPT_8.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Button_DPT_8.Allgemein.ID, o_UI_Element_Button_DPT_8);
    }
    for (final UI_Element_Button_DPT16 o_UI_Element_Button_DPT_16 : parameter_UI_Werte.oL_UI_Element_Button_DPT16) {
      if (isWeb_Server_Seite[o_UI_Element_Button_DPT_16.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Button_DPT_16.Allgemein.ID, o_UI_Element_Button_DPT_16);
    }
    for (final UI_Element_Button_DPT9 o_UI_Element_Button_DPT_9 : parameter_UI_Werte.oL_UI_Element_Button_DPT9) {
      if (isWeb_Server_Seite[o_UI_Element_Button_DPT_9.Allgemein.Seite])
        m_Liste_aller_IDs_fuer_WEB_Server.put(o_UI_Element_Button_DPT_9.Allgemein.ID, o_UI_Element_Button_DPT_9);
    }

    try {
      // The measurement types DPT 7, 8, 12, 13, 16, 9 and 14 that follow are registered for the
      // bus but are never put into the web map.
      for (final UI_Element_Messwerte_DPT_7 o_UI_Element_Messwerte_DPT_7 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_7) {
        Add_Messwerte(o_UI_Element_Messwerte_DPT_7.Allgemein.ID, o_UI_Element_Messwerte_DPT_7.Gruppenadresse, o_UI_Element_Messwerte_DPT_7.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_7.Allgemein.Seite, o_UI_Element_Messwerte_DPT_7.Allgemein.zyklisch_aktualisieren, 7, o_UI_Element_Messwerte_DPT_7);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_7    e:{}", Allgemeine_Konstanten.Fehler.f1158, e.toString());
    }

    try {
      for (final UI_Element_Messwerte_DPT_8 o_UI_Element_Messwerte_DPT_8 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_8) {
        Add_Messwerte(o_UI_Element_Messwerte_DPT_8.Allgemein.ID, o_UI_Element_Messwerte_DPT_8.Gruppenadresse, o_UI_Element_Messwerte_DPT_8.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_8.Allgemein.Seite, o_UI_Element_Messwerte_DPT_8.Allgemein.zyklisch_aktualisieren, 8, o_UI_Element_Messwerte_DPT_8);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_8    e:{}", Allgemeine_Konstanten.Fehler.f1159, e.toString());
    }

    try {
      for (final UI_Element_Messwerte_DPT_12 o_UI_Element_Messwerte_DPT_12 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_12) {
        Add_Messwerte(o_UI_Element_Messwerte_DPT_12.Allgemein.ID, o_UI_Element_Messwerte_DPT_12.Gruppenadresse, o_UI_Element_Messwerte_DPT_12.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_12.Allgemein.Seite, o_UI_Element_Messwerte_DPT_12.Allgemein.zyklisch_aktualisieren, 12, o_UI_Element_Messwerte_DPT_12);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_12    e:{}", Allgemeine_Konstanten.Fehler.f1160, e.toString());
    }

    try {
      for (final UI_Element_Messwerte_DPT_13 o_UI_Element_Messwerte_DPT_13 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_13) {
        Add_Messwerte(o_UI_Element_Messwerte_DPT_13.Allgemein.ID, o_UI_Element_Messwerte_DPT_13.Gruppenadresse, o_UI_Element_Messwerte_DPT_13.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_13.Allgemein.Seite, o_UI_Element_Messwerte_DPT_13.Allgemein.zyklisch_aktualisieren, 13, o_UI_Element_Messwerte_DPT_13);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_13    e:{}", Allgemeine_Konstanten.Fehler.f1161, e.toString());
    }

    try {
      for (final UI_Element_Messwerte_DPT_16 o_UI_Element_Messwerte_DPT_16 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_16) {
        Add_Messwerte(o_UI_Element_Messwerte_DPT_16.Allgemein.ID, o_UI_Element_Messwerte_DPT_16.Gruppenadresse, o_UI_Element_Messwerte_DPT_16.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_16.Allgemein.Seite, o_UI_Element_Messwerte_DPT_16.Allgemein.zyklisch_aktualisieren, 16, o_UI_Element_Messwerte_DPT_16);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_16    e:{}", Allgemeine_Konstanten.Fehler.f1162, e.toString());
    }

    try {
      for (final UI_Element_Messwerte_DPT_9 o_UI_Element_Messwerte_DPT_9 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_9) {
        // Add_Messwerte_DPT_9 fixes DPT_A at 9 and forwards Nachkommastellen as zusatz1 through
        // the 8-argument overload. DPT 9 entries therefore carry their decimal places in the entry
        // itself.
        Add_Messwerte_DPT_9(o_UI_Element_Messwerte_DPT_9.Allgemein.ID, o_UI_Element_Messwerte_DPT_9.Gruppenadresse, o_UI_Element_Messwerte_DPT_9.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_9.Allgemein.Seite, o_UI_Element_Messwerte_DPT_9.Allgemein.zyklisch_aktualisieren, o_UI_Element_Messwerte_DPT_9.Nachkommastellen, o_UI_Element_Messwerte_DPT_9);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_9    e:{}", Allgemeine_Konstanten.Fehler.f1163, e.toString());
    }

    try {
      for (final UI_Element_Text_Binaer text_binaer : parameter_UI_Werte.oL_UI_Element_Text_Binaer) {

        // The main address is registered with DPT_A 143. The transparency address is optional and
        // is registered with 638 only when its string is not empty. Both go through the text,
        // pictogram and flow helper, which passes 0 for all four zusatz values.
        neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(text_binaer.Allgemein.Verbindungsnummer, text_binaer.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(text_binaer.Gruppenadresse), text_binaer.Allgemein.ID, 143, text_binaer.Allgemein.zyklisch_aktualisieren, text_binaer);

        if (!text_binaer.gruppenadresse_Transparenz.isEmpty()) {
          neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(text_binaer.Allgemein.Verbindungsnummer, text_binaer.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(text_binaer.gruppenadresse_Transparenz), text_binaer.Allgemein.ID, 638, text_binaer.Allgemein.zyklisch_aktualisieren, text_binaer);
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Text_Binaer    e:{}", Allgemeine_Konstanten.Fehler.f1164, e.toString());
    }

    try {
      for (final UI_Element_Flow flow : parameter_UI_Werte.oL_UI_Element_Flow) {
        int typ = 0;
        // Maps the flow's DPT to a DPT_A code: 7 to 631, 8 to 632, 9 to 633, 12 to 634, 13 to 635
        // and 14 to 636. Any other DPT leaves typ at 0, and if a value address is set it is still
        // registered with 0.
        switch (flow.dptType) {
          case 7:
            typ = 631;
            break;
          case 8:
            typ = 632;
            break;
          case 9:
            typ = 633;
            break;
          case 12:
            typ = 634;
            break;
          case 13:
            typ = 635;
            break;
          case 14:
            typ = 636;
            break;
        }
        // Flow addresses are already ints. Only values above 0 are registered, so 0 and negative
        // values count as unset. The colour-change address always uses code 637, whatever the DPT.
        if (flow.gruppenadresseValue > 0) {
          neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(flow.allgemein.Verbindungsnummer, flow.allgemein.Seite, flow.gruppenadresseValue, flow.allgemein.ID, typ, flow.allgemein.zyklisch_aktualisieren, flow);
        }
        if (flow.gruppenadresseChangeColor > 0) {
          neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(flow.allgemein.Verbindungsnummer, flow.allgemein.Seite, flow.gruppenadresseChangeColor, flow.allgemein.ID, 637, flow.allgemein.zyklisch_aktualisieren, flow);
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Flow    e:{}", Allgemeine_Konstanten.Fehler.f1242, e.toString());
    }

    try {
      for (final UI_Element_Pictogram pictogram : parameter_UI_Werte.oL_UI_Element_Pictogram) {
        int typ = 0;
        // Maps the pictogram's DPT to a DPT_A code: 1 to 607, 5 and 5100 to 608, 7 to 609, 8 to
        // 610, 9 to 611, 12 to 612, 13 to 613 and 14 to 614. Any other DPT leaves 0. Unlike Flow,
        // the checks below test for != 0, so a negative address would be registered.
        switch (pictogram.dptType) {
          case 1:
            typ = 607;
            break;
          case 5:
          case 5100:
            typ = 608;
            break;
          case 7:
            typ = 609;
            break;
          case 8:
            typ = 610;
            break;
          case 9:
            typ = 611;
            break;
          case 12:
            typ = 612;
            break;
          case 13:
            typ = 613;
            break;
          case 14:
            typ = 614;
            break;
        }
        if (0 != pictogram.gruppenadresseValue)
          neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(pictogram.allgemein.Verbindungsnummer, pictogram.allgemein.Seite, pictogram.gruppenadresseValue, pictogram.allgemein.ID, typ, pictogram.allgemein.zyklisch_aktualisieren, pictogram);

        // The disable address (615) and the flash address (616) are each optional. Each is
        // registered independently of whether a value address is set.
        if (0 != pictogram.gruppenadresseDisable) {
          neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(pictogram.allgemein.Verbindungsnummer, pictogram.allgemein.Seite, pictogram.gruppenadresseDisable, pictogram.allgemein.ID, 615, pictogram.allgemein.zyklisch_aktualisieren, pictogram);
        }

        if (0 != pictogram.gruppenadresseFlash) {
          neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(pictogram.allgemein.Verbindungsnummer, pictogram.allgemein.Seite, pictogram.gruppenadresseFlash, pictogram.allgemein.ID, 616, pictogram.allgemein.zyklisch_aktualisieren, pictogram);
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Pictogram    e:{}", Allgemeine_Konstanten.Fehler.f1165, e.toString());
    }



    try {
      for (final UI_Element_Messwerte_DPT_14 o_UI_Element_Messwerte_DPT_14 : parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_14) {
        // DPT 14 goes straight to the 8-argument overload, so Nachkommastellen travels in zusatz1
        // with DPT_A 14. This is the same shape of entry that Add_Messwerte_DPT_9 produces for DPT
        // 9.
        neue_Gruppenadresse_in_Liste_UI(o_UI_Element_Messwerte_DPT_14.Allgemein.Verbindungsnummer, o_UI_Element_Messwerte_DPT_14.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(o_UI_Element_Messwerte_DPT_14.Gruppenadresse), o_UI_Element_Messwerte_DPT_14.Allgemein.ID, 14, o_UI_Element_Messwerte_DPT_14.Allgemein.zyklisch_aktualisieren, o_UI_Element_Messwerte_DPT_14.Nachkommastellen, o_UI_Element_Messwerte_DPT_14);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Messwerte_DPT_14    e:{}", Allgemeine_Konstanten.Fehler.f1166, e.toString());
    }

    try {
      for (final UI_Element_Uhr o_UI_Element_Uhr : parameter_UI_Werte.oL_UI_Element_Uhr) {
        // add_Uhr registers the int address directly with DPT_A 19. Clock elements never enter the
        // web map.
        if (o_UI_Element_Uhr.iGruppenadresse != -1) // ist keine Gruppenadresse angegeben ?
          add_Uhr(o_UI_Element_Uhr.Allgemein.ID, o_UI_Element_Uhr.iGruppenadresse, o_UI_Element_Uhr.Allgemein.Verbindungsnummer, o_UI_Element_Uhr.Allgemein.Seite, o_UI_Element_Uhr.Allgemein.zyklisch_aktualisieren, o_UI_Element_Uhr);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element o_UI_Element_Uhr    e:{}", Allgemeine_Konstanten.Fehler.f1167, e.toString());
    }

    try {
      for (final UI_Element_TimeSet o_UI_Element_TimeSet : parameter_UI_Werte.oL_UI_Element_TimeSet) {
        // Registered directly with element type 1, the same type the UI overloads use. DPT_A is
        // 584, refresh is false and all four zusatz values are 0. This element exposes its general
        // settings through the lower-case field allgemein.
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_TimeSet.allgemein.Verbindungsnummer), 1, o_UI_Element_TimeSet.allgemein.Seite, o_UI_Element_TimeSet.iGruppenadresse, o_UI_Element_TimeSet.allgemein.ID, 584, false, 0, 0, 0, 0, o_UI_Element_TimeSet);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_TimeSet    e:{}", Allgemeine_Konstanten.Fehler.f1168, e.toString());
    }

    try {
      for (final UI_Element_Button_plus_minus_DPT9 ui_element_button_plus_minus_DPT9 : parameter_UI_Werte.oL_UI_Element_Button_plus_minus_DPT9) {
        // The value part is registered like a DPT9 measurement, using the connection, page and
        // refresh flag from Allgemein_Wert. The web map receives both the minus and the plus
        // button ID, each pointing at the same element. Only the minus button's page decides
        // whether both are listed.
        Add_Messwerte_DPT_9(ui_element_button_plus_minus_DPT9.Allgemein_Wert.ID, ui_element_button_plus_minus_DPT9.Gruppenadresse, ui_element_button_plus_minus_DPT9.Allgemein_Wert.Verbindungsnummer, ui_element_button_plus_minus_DPT9.Allgemein_Wert.Seite, ui_element_button_plus_minus_DPT9.Allgemein_Wert.zyklisch_aktualisieren, ui_element_button_plus_minus_DPT9.Nachkommastellen_Wert, ui_element_button_plus_minus_DPT9);
        if (isWeb_Server_Seite[ui_element_button_plus_minus_DPT9.Allgemein_Minus.Seite]) {
          m_Liste_aller_IDs_fuer_WEB_Server.put(ui_element_button_plus_minus_DPT9.Allgemein_Minus.ID, ui_element_button_plus_minus_DPT9);
          m_Liste_aller_IDs_fuer_WEB_Server.put(ui_element_button_plus_minus_DPT9.Allgemein_Plus.ID, ui_element_button_plus_minus_DPT9);
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Button_plus_minus_DPT9    e:{}", Allgemeine_Konstanten.Fehler.f1169, e.toString());
    }

    try {
      for (final UI_Element_Heizung_Eberle ui_element_heizung_eberle : parameter_UI_Werte.oL_UI_Element_Heizung_Eberle) {
        // Only the Komfort part supplies the connection, page and refresh flag. The four mode IDs
        // travel as zusatz values of a single status entry; see Add_Heizung_Eberle.
        Add_Heizung_Eberle(ui_element_heizung_eberle.UI_Element_Heizung_E_B.Allgemein_Komfort.ID, ui_element_heizung_eberle.UI_Element_Heizung_E_B.Allgemein_Standby.ID, ui_element_heizung_eberle.UI_Element_Heizung_E_B.Allgemein_Nacht.ID,
          ui_element_heizung_eberle.UI_Element_Heizung_E_B.Allgemein_Frostschutz.ID, ui_element_heizung_eberle.Gruppenadresse_Status, ui_element_heizung_eberle.UI_Element_Heizung_E_B.Allgemein_Komfort.Verbindungsnummer,
          ui_element_heizung_eberle.UI_Element_Heizung_E_B.Allgemein_Komfort.Seite, ui_element_heizung_eberle.UI_Element_Heizung_E_B.Allgemein_Komfort.zyklisch_aktualisieren, ui_element_heizung_eberle);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Heizung_Eberle    e:{}", Allgemeine_Konstanten.Fehler.f1170, e.toString());
    }

    try {
      for (final UI_Element_Heizung_Busch_6124 ui_element_heizung_busch_6124 : parameter_UI_Werte.oL_UI_Element_Heizung_Busch_6124) {
        // The three address strings for Komfort, Nacht and Frostschutz come from the shared
        // heating part. Connection, page and refresh flag come from its Komfort settings.
        Add_Heizung_Busch_6124(ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Allgemein_Komfort.ID, ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Allgemein_Standby.ID, ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Allgemein_Nacht.ID,
          ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Allgemein_Frostschutz.ID,
          ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Gruppenadresse_Komfort, ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Gruppenadresse_Nacht, ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Gruppenadresse_Frostschutz,
          ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Allgemein_Komfort.Verbindungsnummer,
          ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Allgemein_Komfort.Seite, ui_element_heizung_busch_6124.UI_Element_Heizung_E_B.Allgemein_Komfort.zyklisch_aktualisieren, ui_element_heizung_busch_6124);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Heizung_Busch_6124    e:{}", Allgemeine_Konstanten.Fehler.f1171, e.toString());
    }

    try {
      // Each logic element contributes six entries: five inputs and one output (see Add_Logik). A
      // throw in one element ends the block for all logic elements after it.
      for (final UI_Element_Logik logik : parameter_UI_Werte.oL_UI_Element_Logik) {
        Add_Logik(logik);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Logik    e:{}", Allgemeine_Konstanten.Fehler.f1172, e.toString());
    }

    try {
      for (final UI_Element_PI_Regler pi_regler : parameter_UI_Werte.oL_UI_Element_PI_Regler) {
        Add_PI_Regler(pi_regler);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_PI_Regler    e:{}", Allgemeine_Konstanten.Fehler.f1173, e.toString());
    }

    try {
      for (final UI_Element_PWM pwm : parameter_UI_Werte.oL_UI_Element_PWM) {
        Add_PWM(pwm);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_PWM    e:{}", Allgemeine_Konstanten.Fehler.f775, e.toString());
    }

    try {
      for (final UI_Element_Gate gate : parameter_UI_Werte.oL_UI_Element_Gate) {
        Add_Gate(gate);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Gate    e:{}", Allgemeine_Konstanten.Fehler.f1174, e.toString());
    }

    try {
      for (final UI_Element_Externes_APP externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
        Add_Externes_APP(externes_APP);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Externes_APP    e:{}", Allgemeine_Konstanten.Fehler.f1175, e.toString());
    }

    try {
      for (final UI_Element_Arithmetik arithmetik : parameter_UI_Werte.oL_UI_Element_Arithmetik) {
        // Each of the three addresses is optional, with -1 meaning absent. All use element type 12
        // and DPT_A 14. zusatz2 names the slot (1 for the first operand, 2 for the second, 3 for
        // the result). The last argument, KO_Art, is 29 for the two operands and 11 for the
        // result.
        if (arithmetik.iGruppenadresse_Dividend_Sumand_Minuend_Faktor != -1) {
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(arithmetik.Allgemein.Verbindungsnummer), 12, arithmetik.Allgemein.Seite, arithmetik.iGruppenadresse_Dividend_Sumand_Minuend_Faktor, arithmetik.Allgemein.ID, 14, arithmetik.Allgemein.zyklisch_aktualisieren, -1,
            1, -1, -1, arithmetik, 29);
        }
        if (arithmetik.iGruppenadresse_Divisor_Sumand_Subtrahend_Faktor != -1) {
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(arithmetik.Allgemein.Verbindungsnummer), 12, arithmetik.Allgemein.Seite, arithmetik.iGruppenadresse_Divisor_Sumand_Subtrahend_Faktor, arithmetik.Allgemein.ID, 14, arithmetik.Allgemein.zyklisch_aktualisieren, -1,
            2, -1, -1, arithmetik, 29);
        }
        if (arithmetik.iGruppenadresse_Ergebnis != -1) {
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(arithmetik.Allgemein.Verbindungsnummer), 12, arithmetik.Allgemein.Seite, arithmetik.iGruppenadresse_Ergebnis, arithmetik.Allgemein.ID, 14, arithmetik.Allgemein.zyklisch_aktualisieren, -1,
            3, -1, -1, arithmetik, 11);
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element o_UI_Element_Arithmetik    e:{}", Allgemeine_Konstanten.Fehler.f1176, e.toString());
    }


    try {
      for (final UI_Element_Timer timer : parameter_UI_Werte.oL_UI_Element_Timer) {
        // Each timer registers four entries with element type 31, with slot numbers 0–3 in
        // zusatz2: trigger, time input, lock and reset. The time input uses DPT_A 7, the others 1.
        // None of the four addresses is checked for absence, so each is registered as given.
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(timer.Allgemein.Verbindungsnummer), 31, timer.Allgemein.Seite, timer.gruppenadresseTrigger, timer.Allgemein.ID, 1, timer.Allgemein.zyklisch_aktualisieren, -1,
          0, -1, -1, timer);
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(timer.Allgemein.Verbindungsnummer), 31, timer.Allgemein.Seite, timer.gruppenadresseTimeInput, timer.Allgemein.ID, 7, timer.Allgemein.zyklisch_aktualisieren, -1,
          1, -1, -1, timer);
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(timer.Allgemein.Verbindungsnummer), 31, timer.Allgemein.Seite, timer.gruppenadresseLock, timer.Allgemein.ID, 1, timer.Allgemein.zyklisch_aktualisieren, -1,
          2, -1, -1, timer);
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(timer.Allgemein.Verbindungsnummer), 31, timer.Allgemein.Seite, timer.gruppenadresseReset, timer.Allgemein.ID, 1, timer.Allgemein.zyklisch_aktualisieren, -1,
          3, -1, -1, timer);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element o_UI_Element_Timer    e:{}", Allgemeine_Konstanten.Fehler.f1177, e.toString());
    }

    try {
      for (final UI_Element_Umwandlen_DPT14_nach_DPTx umwondeln_DPT14 : parameter_UI_Werte.oL_UI_Element_Umwandlen_DPT14_nach_DPTx) {
        // Input side: element type 15, DPT_A 14 and zusatz3 1, using the element's page, ID and
        // refresh flag. Output side: the 4-argument overload with element type 16, which fills in
        // page -1, ID -1, DPT_A -1, zero zusatz values and KO_Art 11.
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(umwondeln_DPT14.Allgemein.Verbindungsnummer), 15, umwondeln_DPT14.Allgemein.Seite, umwondeln_DPT14.iGruppenadresse_DPT14, umwondeln_DPT14.Allgemein.ID, 14, umwondeln_DPT14.Allgemein.zyklisch_aktualisieren, -1,
          0, 1, -1, umwondeln_DPT14);
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(umwondeln_DPT14.Allgemein.Verbindungsnummer), 16, umwondeln_DPT14.iGruppenadresse_DPTx, umwondeln_DPT14);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Umwandlen_DPT14_nach_DPTx    e:{}", Allgemeine_Konstanten.Fehler.f1178, e.toString());
    }

    try {
      for (final UI_Element_Umwandlen_DPTx_nach_DPT14 umwondeln_DPTx : parameter_UI_Werte.oL_UI_Element_Umwandlen_DPTx_nach_DPT14) {
        // The input uses the element's own DPT_Type as DPT_A under element type 13. The DPT14
        // output goes through the 4-argument overload as element type 14.
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(umwondeln_DPTx.Allgemein.Verbindungsnummer), 13, umwondeln_DPTx.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(umwondeln_DPTx.Gruppenadresse_DPTx), umwondeln_DPTx.Allgemein.ID, umwondeln_DPTx.DPT_Type, umwondeln_DPTx.Allgemein.zyklisch_aktualisieren, -1,
          0, -1, -1, umwondeln_DPTx);
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(umwondeln_DPTx.Allgemein.Verbindungsnummer), 14, umwondeln_DPTx.iGruppenadresse_DPT14, umwondeln_DPTx);
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Umwandlen_DPTx_nach_DPT14    e:{}", Allgemeine_Konstanten.Fehler.f1179, e.toString());
    }

    try {
      for (final UI_Element_Video video : parameter_UI_Werte.oL_UI_Element_Video) {
        // Build.VERSION_CODES.O is API level 26, so on older systems video elements are skipped
        // entirely. An element qualifies when uri_0 or uri_1 is non-null; the four address strings
        // are then checked in Add_Video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
          if ((video.uri_0 != null) || (video.uri_1 != null)) { // gibt es mindestens ein Video
            Add_Video(video.Allgemein.ID, video.gruppenadresse_Video_start, video.gruppenadresse_Video_stop, video.gruppenadresse_Video_start_ab, video.gruppenadresse_Video_gehe_auf, video.Allgemein.Verbindungsnummer, video.Allgemein.Seite, video);
          }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_Video    e:{}", Allgemeine_Konstanten.Fehler.f1180, e.toString());
    }

    try {
      for (final UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur : parameter_UI_Werte.oL_UI_Element_CircleView_Temperatur) {
        // This inner try makes a failing circle view skip only itself, logged together with its
        // page. The outer catch only sees exceptions from iterating the list itself.
        try {
          // Element type 23 is used here, 25 for the percent and 24 for the meter variant. Every
          // circle-view entry passes zusatz1 -1, zusatz2 0, zusatz3 1 and zusatz4 -1. The
          // actual-value and setpoint-status addresses are told apart by DPT_A 466 and 467.
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer), 23, o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Seite, o_UI_Element_CircleView_Temperatur.iGruppenadresseIstwert, o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.ID, 466, o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_CircleView_Temperatur);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer), 23, o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Seite, o_UI_Element_CircleView_Temperatur.iGruppenadresseSollwertStatus, o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.ID, 467, o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_CircleView_Temperatur);
        }
        catch (final Exception e) {
          Application_Main.Logger.error(TAG + "UI_Element_CircleView_Temperatur auf Seite -------------------------------------------{}  {}   Exception   {}", o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Seite, Allgemeine_Konstanten.Fehler.f791, e.toString());
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_CircleView_Temperatur    e:{}", Allgemeine_Konstanten.Fehler.f1181, e.toString());
    }

    try {
      for (final UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent : parameter_UI_Werte.oL_UI_Element_CircleView_Prozent) {
        try {
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer), 25, o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Seite, o_UI_Element_CircleView_Prozent.iGruppenadresseStatus, o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.ID, 468, o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_CircleView_Prozent);
        }
        catch (final Exception e) {
          Application_Main.Logger.error(TAG + "UI_Element_CircleView_Prozent auf Seite -------------------------------------------{}  {}   Exception   {}", o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Seite, Allgemeine_Konstanten.Fehler.f792, e.toString());
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_CircleView_Prozent    e:{}", Allgemeine_Konstanten.Fehler.f1182, e.toString());
    }

    try {
      for (final UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter : parameter_UI_Werte.oL_UI_Element_CircleView_Meter) {
        try {
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer), 24, o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Seite, o_UI_Element_CircleView_Meter.iGruppenadresseStatus, o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.ID, 469, o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_CircleView_Meter);
        }
        catch (final Exception e) {
          Application_Main.Logger.error(TAG + "UI_Element_CircleView_Meter auf Seite -------------------------------------------{}  {}   Exception   {}", o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Seite, Allgemeine_Konstanten.Fehler.f793, e.toString());
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_CircleView_Meter    e:{}", Allgemeine_Konstanten.Fehler.f1183, e.toString());
    }

    try {

      for (final UI_Element_WindowBlind_Shutter o_UI_Element_WindowBlind_Shutter : parameter_UI_Werte.oL_UI_Element_WindowBlind_Shutter) {
        try {
          // Each shutter registers eight addresses under element type 26. Each address gets its
          // own DPT_A code: 491, 504, 492, 505, 494, 495, 496 and 497, with the same zusatz
          // pattern as the circle views. A throw in any of them skips that shutter's remaining
          // addresses, but not the next shutter.
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_hoehe_Status, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 491,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_hoehe, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 504,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Lamelle_Status, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 492,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Lamelle, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 505,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Beschattung, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 494,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Sonne, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 495,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Jalousie_AUF_AB, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 496,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer), 26, o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Lamelle_AUF_ZU_Stop, o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 497,
            o_UI_Element_WindowBlind_Shutter.Allgemein.zyklisch_aktualisieren, -1, 0, 1, -1, o_UI_Element_WindowBlind_Shutter);
        }
        catch (final Exception e) {
          Application_Main.Logger.error(TAG + "UI_Element_WindowBlind_Shutter auf Seite -------------------------------------------{}  {}   Exception   {}", o_UI_Element_WindowBlind_Shutter.Allgemein.Seite, Allgemeine_Konstanten.Fehler.f849, e.toString());
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_WindowBlind_Shutter    e:{}", Allgemeine_Konstanten.Fehler.f1184, e.toString());
    }

    try {

      for (final UI_Element_WindowBlind_Roller o_UI_Element_WindowBlind_Roller : parameter_UI_Werte.oL_UI_Element_WindowBlind_Roller) {
        try {
          // Each roller registers seven addresses under element type 27. The shading and sun codes
          // 494 and 495 are the same as for the shutter, so for those entries only the element
          // type separates the two blind kinds.
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer), 27, o_UI_Element_WindowBlind_Roller.Allgemein.Seite, o_UI_Element_WindowBlind_Roller.iGruppenadresse_hoehe_Status, o_UI_Element_WindowBlind_Roller.Allgemein.ID, 493,
            o_UI_Element_WindowBlind_Roller.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_WindowBlind_Roller);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer), 27, o_UI_Element_WindowBlind_Roller.Allgemein.Seite, o_UI_Element_WindowBlind_Roller.iGruppenadresse_hoehe, o_UI_Element_WindowBlind_Roller.Allgemein.ID, 508,
            o_UI_Element_WindowBlind_Roller.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_WindowBlind_Roller);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer), 27, o_UI_Element_WindowBlind_Roller.Allgemein.Seite, o_UI_Element_WindowBlind_Roller.iGruppenadresse_Beschattung, o_UI_Element_WindowBlind_Roller.Allgemein.ID, 494,
            o_UI_Element_WindowBlind_Roller.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_WindowBlind_Roller);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer), 27, o_UI_Element_WindowBlind_Roller.Allgemein.Seite, o_UI_Element_WindowBlind_Roller.iGruppenadresse_Sonne, o_UI_Element_WindowBlind_Roller.Allgemein.ID, 495,
            o_UI_Element_WindowBlind_Roller.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_WindowBlind_Roller);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer), 27, o_UI_Element_WindowBlind_Roller.Allgemein.Seite, o_UI_Element_WindowBlind_Roller.iGruppenadresse_Jalousie_AUF_AB, o_UI_Element_WindowBlind_Roller.Allgemein.ID, 506,
            o_UI_Element_WindowBlind_Roller.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_WindowBlind_Roller);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer), 27, o_UI_Element_WindowBlind_Roller.Allgemein.Seite, o_UI_Element_WindowBlind_Roller.iGruppenadresse_Lamelle_AUF_ZU_Stop, o_UI_Element_WindowBlind_Roller.Allgemein.ID, 507,
            o_UI_Element_WindowBlind_Roller.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_WindowBlind_Roller);
          neue_Gruppenadresse_in_Liste(kNX_Stacks.get(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer), 27, o_UI_Element_WindowBlind_Roller.Allgemein.Seite, o_UI_Element_WindowBlind_Roller.iGruppenadresse_Beschattung_Status, o_UI_Element_WindowBlind_Roller.Allgemein.ID, 500,
            o_UI_Element_WindowBlind_Roller.Allgemein.zyklisch_aktualisieren,
            -1, 0, 1, -1, o_UI_Element_WindowBlind_Roller);
        }
        catch (final Exception e) {
          Application_Main.Logger.error(TAG + "UI_Element_WindowBlind_Roller auf Seite -------------------------------------------{}  {}   Exception   {}", o_UI_Element_WindowBlind_Roller.Allgemein.Seite, Allgemeine_Konstanten.Fehler.f849, e.toString());
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Fehler {} im Element UI_Element_WindowBlind_Roller    e:{}", Allgemeine_Konstanten.Fehler.f1185, e.toString());
    }



    // Runs before aktuallisieren so that the non-UI entries land in the same temporary lists. The
    // constructor then ends with every stack taking over its list.
    andere_Anwendungen_als_UI_eintragen();
    aktuallisieren(kNX_Stacks);
  }

  /**
   * Die Gruppenadressen von den Externen aplications eintragen
   *
   * @param e Ein Mitglied von calss UI_Element_Externes_APP
   */
  private void Add_Externes_APP(final UI_Element_Externes_APP e)
  {

    // Loops over the string list's size but reads the integer address list and the flag list at
    // the same index, so both must hold at least that many entries. An address of 0 is skipped.
    // Every other address is registered as element type 19 with ID 0, DPT_A 356, zusatz1 4,
    // zusatz2 the index, and that index's flag as KO_Art.
    for (int i = 0; i < e.list_Gruppenadresse_String.size(); i++) {
      final int gruppenadress = e.list_Gruppenadresse_Integer.get(i);
      if (0 != gruppenadress) {  //  Angeben Gruppenadresse ?    Wenn  0 ... dann ist keine Gruppenadresse angeben
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(e.Allgemein.Verbindungsnummer), 19, e.Allgemein.Seite, gruppenadress, 0, 356, e.Allgemein.zyklisch_aktualisieren, 4, i, -1, -1, e, e.list_Kommunikations_Objekt_Flags.get(i));
      }
    }
  }

  /**
   * Grupenadessen von Gate eintragen
   *
   * @param gate Eintrage Grupenadessen von Gate eintragen
   */
  private void Add_Gate(final UI_Element_Gate gate)
  {
    // Registers element type 22 with ID 0. The two inputs, Eingang[0] and Eingang[1], use DPT_A
    // 443 with zusatz1 0 and 1. The control input uses DPT_A 444 with zusatz1 2. The array must
    // hold at least two entries.
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(gate.Allgemein.Verbindungsnummer), 22, gate.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(gate.gruppenadresse_Eingang[0]), 0, 443, gate.Allgemein.zyklisch_aktualisieren, 0, -1, -1, -1, gate);
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(gate.Allgemein.Verbindungsnummer), 22, gate.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(gate.gruppenadresse_Eingang[1]), 0, 443, gate.Allgemein.zyklisch_aktualisieren, 1, -1, -1, -1, gate);
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(gate.Allgemein.Verbindungsnummer), 22, gate.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(gate.gruppenadresse_Steuereingang), 0, 444, gate.Allgemein.zyklisch_aktualisieren, 2, -1, -1, -1, gate);
  }

  /**
   * Grupenadessen von Heizung_Busch_6124 eintragen
   *
   * @param ID_Komfort                   ID_Komfort
   * @param ID_Standby                   ID_Standby
   * @param ID_Nacht                     ID_Nacht
   * @param ID_Frostschutz               ID_Frostschutz
   * @param Gruppenadresse_Komfort       Gruppenadresse_Komfort
   * @param Gruppenadresse_Nacht         Gruppenadresse_Nacht
   * @param Gruppenadresse_Frostschutz   Gruppenadresse_Frostschutz
   * @param Verbindungsnummer            Verbindungsnummer
   * @param Seite                        Seite
   * @param zyklisch_aktualisieren       Zyklisch_Aktualisieren
   * @param ui_element_heizung_6124_Werte Wert von Heizung
   */
  private void Add_Heizung_Busch_6124(final int ID_Komfort, final int ID_Standby, final int ID_Nacht, final int ID_Frostschutz, final String Gruppenadresse_Komfort, final String Gruppenadresse_Nacht, final String Gruppenadresse_Frostschutz, final int Verbindungsnummer, final int Seite, final boolean zyklisch_aktualisieren, final UI_Element_Heizung_Busch_6124 ui_element_heizung_6124_Werte)
  {
    // Registers three addresses: Komfort with 140, Frostschutz with 141 and Nacht with 142, each
    // with ID 0. The 11-argument overload carries the four mode IDs as zusatz1–4 in the order
    // Komfort, Standby, Nacht, Frostschutz. No address is registered for standby; its ID travels
    // only as zusatz2.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_Komfort), 0, 140, zyklisch_aktualisieren, ID_Komfort, ID_Standby, ID_Nacht, ID_Frostschutz, ui_element_heizung_6124_Werte);
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_Frostschutz), 0, 141, zyklisch_aktualisieren, ID_Komfort, ID_Standby, ID_Nacht, ID_Frostschutz, ui_element_heizung_6124_Werte);
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_Nacht), 0, 142, zyklisch_aktualisieren, ID_Komfort, ID_Standby, ID_Nacht, ID_Frostschutz, ui_element_heizung_6124_Werte);
  }

  /**
   * Hizung von Eberle eintragen
   *
   * @param ID_Komfort             ID_Komfort
   * @param ID_Standby             ID_Standby
   * @param ID_Nacht               ID_Nacht
   * @param ID_Frostschutz         ID_Frostschutz
   * @param Gruppenadresse_Status                 Gruppenadresse_Status
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Seite                  Seite
   * @param zyklisch_aktualisieren zyklisch_aktualisieren
   * @param e wert von Heizung
   */
  private void Add_Heizung_Eberle(final int ID_Komfort, final int ID_Standby, final int ID_Nacht, final int ID_Frostschutz, final String Gruppenadresse_Status, final int Verbindungsnummer, final int Seite, final boolean zyklisch_aktualisieren, final UI_Element_Heizung_Eberle e)
  {
    // Registers a single status address with DPT_A 139 and ID 0. The 11-argument overload carries
    // the four mode IDs as zusatz1–4 in the order Komfort, Standby, Nacht, Frostschutz.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_Status), 0, 139, zyklisch_aktualisieren, ID_Komfort, ID_Standby, ID_Nacht, ID_Frostschutz, e);
  }

  /**
   * Logik eintragen
   *
   * @param logik logik
   */
  private void Add_Logik(final UI_Element_Logik logik)
  {
    // The input count is fixed at five, so Gruppenadresse_Eingang must hold at least five strings.
    // zusatz1 is the input index 0–4. All entries use element type 11 and DPT_A 355. The inputs
    // get the default KO_Art Integer.MAX_VALUE.
    for (int i = 0; i < 5; i++) {
      neue_Gruppenadresse_in_Liste(kNX_Stacks.get(logik.Allgemein.Verbindungsnummer), 11, logik.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(logik.Gruppenadresse_Eingang[i]), 0, 355, logik.Allgemein.zyklisch_aktualisieren, i, -1, -1, -1, logik);
    }
    // The output address is already an int. It is marked with zusatz1 -1 and passes KO_Art 11
    // explicitly, which is the only difference from the input entries.
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(logik.Allgemein.Verbindungsnummer), 11, logik.Allgemein.Seite, logik.iGruppenadresse_Ausgang, 0, 355, logik.Allgemein.zyklisch_aktualisieren, -1, -1, -1, -1, logik, 11);
  }

  /**
   * Messwert eintragen
   *
   * @param ID ID
   * @param Gruppenadresse_ Gruppenadresse_
   * @param Verbindungsnummer Verbindungsnummer
   * @param Seite Seite
   * @param Zyklisch_Aktualisieren Zyklisch Aktualisieren
   * @param DPT_A DPT-A
   * @param o o
   */
  private void Add_Messwerte(final int ID, final String Gruppenadresse_, final int Verbindungsnummer, final int Seite, final boolean Zyklisch_Aktualisieren, final int DPT_A, final Object o)
  {
    // Converts the address string and uses the 7-argument UI overload, so all zusatz values are 0
    // and the caller's number becomes DPT_A.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_), ID, DPT_A, Zyklisch_Aktualisieren, o);
  }

  /**
   * Messwerte eintragen
   *
   * @param ID ID
   * @param Gruppenadresse Gruppenadresse
   * @param Verbindungsnummer Verbindungsnummer
   * @param Seite Seite
   * @param Zyklisch_Aktualisieren Zyklisch Aktualisieren
   * @param Nachkommastellen Nachkommastellen
   * @param o o
   */
  private void Add_Messwerte_DPT_9(final int ID, final String Gruppenadresse, final int Verbindungsnummer, final int Seite, final boolean Zyklisch_Aktualisieren, final int Nachkommastellen, final Object o)
  {
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse), ID, 9, Zyklisch_Aktualisieren, Nachkommastellen, o);
  }

  /**
   * PI Regler eintragen
   *
   * @param regler regler
   */
  private void Add_PI_Regler(final UI_Element_PI_Regler regler)
  {
    // Registers element type 20 with DPT_A 441 and ID 0. zusatz1 is 0 for the setpoint address and
    // 1 for the actual-value address.
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(regler.Allgemein.Verbindungsnummer), 20, regler.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(regler.gruppenadresse_Sollwert), 0, 441, regler.Allgemein.zyklisch_aktualisieren, 0, -1, -1, -1, regler);
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(regler.Allgemein.Verbindungsnummer), 20, regler.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(regler.gruppenadresse_Istwert), 0, 441, regler.Allgemein.zyklisch_aktualisieren, 1, -1, -1, -1, regler);
  }

  /**
   * PWM eintragen
   *
   * @param pwm PWM-Element
   */
  private void Add_PWM(final UI_Element_PWM pwm)
  {
    // Registers the single input with element type 21, DPT_A 442, ID 0 and zusatz1 0.
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(pwm.Allgemein.Verbindungsnummer), 21, pwm.Allgemein.Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(pwm.gruppenadresse_Eingang), 0, 442, pwm.Allgemein.zyklisch_aktualisieren, 0, -1, -1, -1, pwm);
  }

  /**
   * Video eintragen
   *
   * @param gruppenadresseStart Gruppenadresse Start
   * @param gruppenadresseStop  Gruppenadresse Stop
   * @param gruppenadresseStartAb  Gruppenadresse StartAb
   * @param gruppenadresseGeheAuf  Gruppenadresse GeheAuf
   * @param Verbindungsnummer   Verbindungsnummer
   * @param seite               Seite
   * @param ID                  ID
   * @param o                   o
   */
  private void Add_Video(final int ID, final String gruppenadresseStart, final String gruppenadresseStop,
                         final String gruppenadresseStartAb, final String gruppenadresseGeheAuf,
                         final int Verbindungsnummer, final int seite, final Object o)
  {
    // Each of the four addresses is optional, with an empty string meaning none. Each gets its own
    // DPT_A, from 433 to 436, and refresh is always false for video. A null string throws
    // NullPointerException here instead of being skipped.
    if (!gruppenadresseStart.isEmpty())
      neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, seite, Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresseStart), ID, 433, false, o);
    if (!gruppenadresseStop.isEmpty())
      neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, seite, Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresseStop), ID, 434, false, o);
    if (!gruppenadresseStartAb.isEmpty())
      neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, seite, Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresseStartAb), ID, 435, false, o);
    if (!gruppenadresseGeheAuf.isEmpty())
      neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, seite, Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresseGeheAuf), ID, 436, false, o);

  }

  /**
   * E-Mail in Gruppenadressliste
   *
   * @param kNX_Stacks Liste mit Verbindungen
   * @param parameter_UI Parameter für die UI-Seite
   */
  private static void E_Mail_in_Gruppenadressliste(final List<KNX_Stack> kNX_Stacks, final Parameter_UI parameter_UI)
  {
    // Only entries with Eintrag_gueltig set are registered, as element type 2 on page -1 with ID
    // 0. DPT_A is the trigger's Element_Typ and zusatz1 its Nachkommazahlen. Before registering,
    // fMerker_Wert is reset from the configured start value through get_Anfangswert.
    for (final UI_Element_E_Mail e_E_Mail : parameter_UI.m_Parameter_E_Mail_Werte.Element_E_Mail) {
      if (e_E_Mail.Eintrag_gueltig) {
        e_E_Mail.Ausloesung.fMerker_Wert = get_Anfangswert(e_E_Mail.Ausloesung.Anfangs_Wert, e_E_Mail.Ausloesung.Vergleichsoperatoren);  // Merkt sich die Alte Wert
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(e_E_Mail.Ausloesung.Verbindungsnummer), 2, -1, Allgemeine_Routienen.GruppenAdresse_nach_int(e_E_Mail.Ausloesung.Gruppenadresse), 0, e_E_Mail.Ausloesung.Element_Typ, e_E_Mail.Ausloesung.zyklisch, e_E_Mail.Nachkommazahlen, 0, 0, 0, e_E_Mail);

      }
    }
  }

  /**
   * Wird nach einer Änderung der E-Mail-Parameter aufgerufen
   *
   * @param kNX_Stacks kNX_Stacks
   * @param parameter_UI  parameter_UI
   */
  public static void E_Mail_in_Gruppenadressliste_nach_Aenderung(final List<KNX_Stack> kNX_Stacks, final Parameter_UI parameter_UI)
  {
    // Runs under Application_Main.lockObject. It removes from every stack the entries of
    // application 2, the element type E_Mail_in_Gruppenadressliste uses. It then re-adds the valid
    // e-mail entries and has each stack take over its list. No catch is present, so an exception
    // reaches the caller after the lock is released.
    synchronized (Application_Main.lockObject) {
      if (kNX_Stacks != null) {
        for (final KNX_Stack kS : kNX_Stacks) {
          kS.m_KommunikationsObjekte.loesche_alle_Gruppenadressen_von_der_Anwendung_in_Liste(2);
        }
      }
      E_Mail_in_Gruppenadressliste(kNX_Stacks, parameter_UI);
      aktuallisieren(kNX_Stacks);

    }
  }

  /**
   * Szenen Auslösung in Gruppenadressenliste
   *
   * @param kNX_Stacks kNX_Stacks
   * @param parameter_UI  parameter_UI
   */
  private static void Szenen_ausloesung_in_Gruppenadressliste(final List<KNX_Stack> kNX_Stacks, final Parameter_UI parameter_UI)
  {
    // Every scene trigger is registered, with no validity check, as element type 4 on page -1 with
    // ID 0 and zusatz1 -1. Each trigger's fMerker_Wert is reset first.
    for (final UI_Element_Szenen_Ausloesung e_Szenen_ausloesung : parameter_UI.m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung) {
      e_Szenen_ausloesung.Ausloesung.fMerker_Wert = get_Anfangswert(e_Szenen_ausloesung.Ausloesung.Anfangs_Wert, e_Szenen_ausloesung.Ausloesung.Vergleichsoperatoren);     // Merkt sich die Alte Wert
      neue_Gruppenadresse_in_Liste(kNX_Stacks.get(e_Szenen_ausloesung.Ausloesung.Verbindungsnummer), 4, -1, Allgemeine_Routienen.GruppenAdresse_nach_int(e_Szenen_ausloesung.Ausloesung.Gruppenadresse), 0, e_Szenen_ausloesung.Ausloesung.Element_Typ, e_Szenen_ausloesung.Ausloesung.zyklisch, -1, 0, 0, 0, e_Szenen_ausloesung);
    }
  }

  /**
   * Szenenauslösung nach geänderten Parametern aktuallisieren
   *
   * @param kNX_Stacks kNX_Stacks
   * @param parameter_UI  parameter_UI
   */
  public static void Szenen_ausloesung_in_Gruppenadressliste_nach_Aenderung(final List<KNX_Stack> kNX_Stacks, final Parameter_UI parameter_UI)
  {
    // Runs the same cycle as the e-mail variant, using 4, the scenes' element type. Here an
    // exception is logged rather than passed on, and leaving the synchronized block releases the
    // lock in either case.
    try {
      synchronized (Application_Main.lockObject) {
        if (kNX_Stacks != null) {
          for (final KNX_Stack kS : kNX_Stacks)
            kS.m_KommunikationsObjekte.loesche_alle_Gruppenadressen_von_der_Anwendung_in_Liste(4);
        }
        Szenen_ausloesung_in_Gruppenadressliste(kNX_Stacks, parameter_UI);
        aktuallisieren(kNX_Stacks);

      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error("KommunikationsObjekteUI : Error {} Fehler nicht alle Gruppenadressen konnten gel\u00f6cht in allen KNX_Stack   {}", Allgemeine_Konstanten.Fehler.f1188, e.toString());
    }
  }

  /**
   * Laden der Gruppenadressen von Uhr-Zeiger
   */
  private void Zeiger_Uhr_in_Gruppenadressliste()
  {
    // zaehler counts every clock hand in list order, so zusatz2 holds the hand's position in
    // Uhr_Zeiger.
    int zaehler = 0;

    for (final UI_Element_Zeiger e : parameter_UI_Werte.o_UI_Parameter_Allgemein.Uhr_Zeiger) {
      String Gruppenadresse_String_DPT5_ = e.Gruppenadresse_DPT_5;
      int DPT_A = 5;
      // Falls back from DPT5 to DPT9 to DPT14: the first non-empty address wins and sets DPT_A.
      // Example: DPT_5 empty and DPT_9 set gives DPT_A 9. The DPT_14 check then sees a non-empty
      // string and leaves it alone.
      if (Gruppenadresse_String_DPT5_.isEmpty()) {
        Gruppenadresse_String_DPT5_ = e.Gruppenadresse_DPT_9;
        DPT_A = 9;
      }
      if (Gruppenadresse_String_DPT5_.isEmpty()) {
        Gruppenadresse_String_DPT5_ = e.Gruppenadresse_DPT_14;
        DPT_A = 14;
      }
      // Each hand is registered as element type 9 on page -1 with ID 0, refresh false and zusatz1
      // 5. Each registration gets a new UI_Element_Dummy as its element object.
      neue_Gruppenadresse_in_Liste(kNX_Stacks.get(e.Verbindungsnummer), 9, -1, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_String_DPT5_), 0, DPT_A, false, 5, zaehler, 0, 0, new UI_Element_Dummy());
      zaehler++;
    }
  }

  /**
   * Gruppenadresse als Listener eintragen und anschließend verzögert lesen
   *
   * @param gruppenadresse         Gruppednadresse
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Element_Typ            Element-Typ
   * @param element                Element mitglied
   */
  private void add_KNX_Listener(final int gruppenadresse, final int Verbindungsnummer, final int Element_Typ, final Object element)
  {
    try {
      // Registered with page -1, ID 0, DPT_A 9, zusatz1 9 and KO_Art Integer.MAX_VALUE, and only
      // then is a read scheduled. If the registration throws, no read is scheduled and only the
      // error code is logged.
      neue_Gruppenadresse_in_Liste(kNX_Stacks.get(Verbindungsnummer), Element_Typ, -1, gruppenadresse, 0, 9, false, 9, 0, 0, 0, element, Integer.MAX_VALUE);
      readGruppenadresse(gruppenadresse, Verbindungsnummer);
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "Error {} Fehler beim Eintrag in kommunikationsobjekte ", Allgemeine_Konstanten.Fehler.f1018);
    }
  }

  /**
   * Seekbar eintragen, wenn eine Gruppenadresse angegeben ist
   *
   * @param ID                     ID
   * @param Gruppenadresse         Gruppenadresse
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Seite                  Seite
   * @param zyklisch_aktualisieren zyklisch_aktualisieren
   * @param DPT_A                  DPT-A
   * @param o                      o
   */
  private void add_SeekBar(final int ID, final int Gruppenadresse, final int Verbindungsnummer, final int Seite, final boolean zyklisch_aktualisieren, final int DPT_A, final Object o)
  {
    // Integer.MAX_VALUE marks an element with no read address. Any other value is registered
    // through the 7-argument overload.
    if (Gruppenadresse != Integer.MAX_VALUE)
      neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Gruppenadresse, ID, DPT_A, zyklisch_aktualisieren, o);
  }

  /**
   * Twist eintragen
   *
   * @param ID                     ID
   * @param Gruppenadresse         Gruppenadresse
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Seite                  Seite
   * @param zyklisch_aktualisieren zyklisch_aktualisieren
   * @param o                      o
   */
  private void add_Twist(final int ID, final String Gruppenadresse, final int Verbindungsnummer, final int Seite, final boolean zyklisch_aktualisieren, final Object o)
  {
    // The 6-argument overload supplies the fixed DPT_A 262 and zero zusatz values.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse), ID, zyklisch_aktualisieren, o);
  }

  /**
   * Uhr eintragen
   *
   * @param ID                     ID
   * @param Gruppenadresse         Gruppenadresse
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Seite                  Seite
   * @param zyklisch_aktualisieren zyklisch_aktualisieren
   * @param o                      o
   */
  private void add_Uhr(final int ID, final int Gruppenadresse, final int Verbindungsnummer, final int Seite, final boolean zyklisch_aktualisieren, final Object o)
  {
    // Registers the int address with DPT_A 19 and zero zusatz values; the caller has already
    // filtered out -1.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Gruppenadresse, ID, 19, zyklisch_aktualisieren, o);
  }

  /**
   * Die temporäre Liste der Gruppenadressen in allen KNX-Stacks übernehmen
   *
   * @param kNX_Stacks kNX_Stacks
   */
  public static void aktuallisieren(final List<KNX_Stack> kNX_Stacks)
  {
    // Null-safe. It is called at the end of the constructor and after the e-mail and scene
    // refreshes, and every stack takes over its temporary list in list order.
    if (kNX_Stacks != null) {
      for (final KNX_Stack kS : kNX_Stacks) {
        kS.m_KommunikationsObjekte.temporaerte_Liste_Guppenadresse_uebernehmen();
      }
    }
  }

  /**
   * Gruppenadressen der Anwendungen eintragen, die keine UI-Elemente sind
   */
  private void andere_Anwendungen_als_UI_eintragen()
  {
    // A single try surrounds all steps, so an exception stops every step after it. For example, a
    // failure in the e-mail part also skips scenes, date/time, clock hands, display settings,
    // Alexa and the time server.
    try {
      E_Mail_in_Gruppenadressliste(kNX_Stacks, parameter_UI);
      Szenen_ausloesung_in_Gruppenadressliste(kNX_Stacks, parameter_UI);
      setDatum_Zeit_in_Gruppenadressliste();
      Zeiger_Uhr_in_Gruppenadressliste();
      // Brightness is registered as element type 5 and volume as element type 8, both with DPT_A 5
      // on page -1. An empty string means the setting is not configured.
      if (!parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Helligkeit_Bild.isEmpty())
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(parameter_UI_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Helligkeit_Bild), 5, -1, Allgemeine_Routienen.GruppenAdresse_nach_int(parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Helligkeit_Bild), 0, 5, false, 0, 0, 0, 0, new UI_Element_Dummy());
      if (!parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Lautstaerke.isEmpty())
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(parameter_UI_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Lautstaerke), 8, -1, Allgemeine_Routienen.GruppenAdresse_nach_int(parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Lautstaerke), 0, 5, false, 0, 0, 0, 0, new UI_Element_Dummy());
      // The five border addresses are ints, where 0 means unset. Each goes to stack 0 as element
      // type 32 with DPT_A 5, and zusatz1 carries the matching Farbe_Bildrand_ constant.
      if (parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Rot != 0)
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(0), 32, -1, parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Rot, 0, 5, false, Farbe_Bildrand_Rot, 0, 0, 0, new UI_Element_Dummy());
      if (parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Blau != 0)
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(0), 32, -1, parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Blau, 0, 5, false, Farbe_Bildrand_Blau, 0, 0, 0, new UI_Element_Dummy());
      if (parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Gruen != 0)
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(0), 32, -1, parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Gruen, 0, 5, false, Farbe_Bildrand_Gruen, 0, 0, 0, new UI_Element_Dummy());
      if (parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Transparent != 0)
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(0), 32, -1, parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Transparent, 0, 5, false, Farbe_Bildrand_Transparent, 0, 0, 0, new UI_Element_Dummy());
      if (parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Groesse != 0)
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(0), 32, -1, parameter_UI_Werte.o_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Groesse, 0, 5, false, Farbe_Bildrand_Groesse, 0, 0, 0, new UI_Element_Dummy());
      // The headphone key status is registered as element type 6 with DPT_A 1, and the style as
      // element type 28 with DPT_A 5. Both take their stack index from
      // Verbindungsnummer_Helligkeit_Bild.
      if (!parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Status.isEmpty())
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(parameter_UI_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Helligkeit_Bild), 6, -1, Allgemeine_Routienen.GruppenAdresse_nach_int(parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Status), 0, 1, false, 0, 0, 0, 0, new UI_Element_Dummy());
      if (!parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Style.isEmpty())
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(parameter_UI_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Helligkeit_Bild), 28, -1, Allgemeine_Routienen.GruppenAdresse_nach_int(parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Style), 0, 5, false, 0, 0, 0, 0, new UI_Element_Dummy());
      // Alexa registration comes after the display settings and before the time server. It also
      // replaces Alexa_Main_V2.data_collector each time the constructor runs.
      setGruppenadressenAlexaV2();
      // Only index 0 of each time-server array is used. Each address registers on stack 0 through
      // neue_Gruppenadresse_in_Liste_TimeServer, with its DPT (19, 10 or 11) in the Element_Typ
      // parameter and the shared zeit object as element. A null or empty string skips that entry.
      final String gruppenadresse_DPT_19 = parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_19[0];
      if (gruppenadresse_DPT_19 != null && !gruppenadresse_DPT_19.isEmpty())
        neue_Gruppenadresse_in_Liste_TimeServer(kNX_Stacks.get(0), Allgemeine_Routienen.GruppenAdresse_nach_int(parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_19[0]), 19, zeit);
      final String gruppenadresse_DPT_10 = parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_10[0];
      if (gruppenadresse_DPT_10 != null && !gruppenadresse_DPT_10.isEmpty())
        neue_Gruppenadresse_in_Liste_TimeServer(kNX_Stacks.get(0), Allgemeine_Routienen.GruppenAdresse_nach_int(parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_10[0]), 10, zeit);
      final String gruppenadresse_DPT_11 = parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_11[0];
      if (gruppenadresse_DPT_11 != null && !gruppenadresse_DPT_11.isEmpty())
        neue_Gruppenadresse_in_Liste_TimeServer(kNX_Stacks.get(0), Allgemeine_Routienen.GruppenAdresse_nach_int(parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_11[0]), 11, zeit);
    }
    catch (final Exception e) {
      Application_Main.Logger.error(TAG + "andere_Anwendungen_als_UI_eintragen -------------------------------------------{}   Exception   {}", Allgemeine_Konstanten.Fehler.f1186, e.toString());
    }
  }

  /**
   * Anfangswert für den Merker berechnen
   *
   * @param Anfangs_Wert          Anfangswert als Text
   * @param Vergleichsoperatoren  Vergleichsoperator
   * @return Anfangswert
   */
  private static float get_Anfangswert(final String Anfangs_Wert, final int Vergleichsoperatoren)
  {
    // Examples: "21.5" with operator 5 gives 21.5; "" gives 0.0; "abc" is logged and gives 0.0.
    // For operator 13, parsing and logging still happen and only the returned value is forced to
    // 0. A null string throws NullPointerException, which the NumberFormatException catch does not
    // handle.
    float wert;
    try {
      if (!Anfangs_Wert.isEmpty())
        wert = Float.parseFloat(Anfangs_Wert);
      else
        wert = 0.0F;
    }
    catch (final NumberFormatException e) {
      Application_Main.Logger.error(TAG + "Error {} Fehler beim konvertrien des Anfangswertes   Anfangwert = {}   {}", Allgemeine_Konstanten.Fehler.f1187, Anfangs_Wert, e.toString());
      wert = 0.0F;
    }
    // beim Vergleichsoperator 13 beginnt der Merker immer mit 0
    return Vergleichsoperatoren != 13 ? wert : 0.0F;
  }

  /**
   * Grundlegende Funktion für andere Grupenadressen in KNX-Kommunikationsobjekte laden
   *
   * @param Gruppenadreses         Gruppednadresse zum Hinzufügen
   * @param Seite                  Seite die Seite in der ein UI-Element ist
   * @param Element_Typ            Element-Typ
   * @param ID                     ID
   * @param DPT_A                  DPT-A
   * @param element                Element mitglied
   */
  private static void neue_Gruppenadresse_in_Liste(final KNX_Stack kNX_Stack, final int Element_Typ, final int Seite, final int Gruppenadreses, final int ID, final int DPT_A, final boolean Zyklisch_Aktualisieren, final int zusatz1, final int zusatz2, final int zusatz3, final int zusatz4, final Object element)
  {
    // The convenience form with KO_Art Integer.MAX_VALUE, used by most callers. Others pass KO_Art
    // explicitly, for example 11 for the logic output and the arithmetic result, or a flag per
    // entry for external apps.
    neue_Gruppenadresse_in_Liste(kNX_Stack, Element_Typ, Seite, Gruppenadreses, ID, DPT_A, Zyklisch_Aktualisieren, zusatz1, zusatz2, zusatz3, zusatz4, element, Integer.MAX_VALUE);
  }

  /**
   * Button-Toggle in Gruppenadressliste
   *
   * @param Verbindungsnummer      Verbindungsnummer   Index von der verbindung
   * @param Seite                  Seite   zum Sicher
   * @param Gruppenadresse         Gruppenadresse
   * @param ID                     ID   zum Sicher
   * @param Element                Element
   * @param zyklisch_aktualisieren zyklisch_aktualisieren
   * @param Element_Mitgleid       Element Mitgleid
   */
  private void neue_Gruppenadresse_in_Liste_Button_Toggle(final int Verbindungsnummer, final int Seite, final int Gruppenadresse, final int ID, final int Element, final boolean zyklisch_aktualisieren, final Object Element_Mitgleid)
  {
    // Passes 0 for all four zusatz values. Its body is the same as
    // neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow, so both produce identical entries.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Gruppenadresse, ID, Element, zyklisch_aktualisieren, 0, 0, 0, 0, Element_Mitgleid);
  }

  /**
   * Text-Binär, Pictogram und Flow in Gruppenadressliste
   *
   * @param Verbindungsnummer      Verbindungsnummer   Index von der verbindung
   * @param Seite                  Seite   zum Sicher
   * @param Gruppenadresse         Gruppenadresse
   * @param ID                     ID   zum Sicher
   * @param Element                Element
   * @param zyklisch_aktualisieren zyklisch_aktualisieren
   * @param Element_Mitgleid       Element Mitgleid
   */
  private void neue_Gruppenadresse_in_Liste_Text_Binaer_Pictogram_Flow(final int Verbindungsnummer, final int Seite, final int Gruppenadresse, final int ID, final int Element, final boolean zyklisch_aktualisieren, final Object Element_Mitgleid)
  {
    // Like the toggle helper, it forwards to the 11-argument UI overload with zusatz1–4 set to 0.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Gruppenadresse, ID, Element, zyklisch_aktualisieren, 0, 0, 0, 0, Element_Mitgleid);
  }

  /**
   * Grundlegende Funktion für andere Grupenadressen in KNX-Kommunikationsobjekte laden für Zeit Empfang-Updates
   *
   * @param gruppenadresse         Gruppenadresse
   * @param kNX_Stack             kNX_Stack
   * @param Element_Typ            Element-Typ
   */
  private static void neue_Gruppenadresse_in_Liste_TimeServer(final KNX_Stack kNX_Stack, final int gruppenadresse, final int Element_Typ, final Object element)
  {
    // Registers element type 33 on page -1, with ID -1, DPT_A -1 and refresh false. The parameter
    // called Element_Typ is passed on as zusatz1, not as the element type, and KO_Art is 11.
    neue_Gruppenadresse_in_Liste(kNX_Stack, 33, -1, gruppenadresse, -1, -1, false, Element_Typ, 0, 0, 0, element, 11);
  }

  /**
   * Grundlegende Funktion für UI_Elemente in KNX-Kommunikationsobjekte laden
   *
   * @param Verbindungsnummer      Verbindungsnummer   Index von der verbindung
   * @param Seite                  UI-Seite auf der sichtbar
   * @param Gruppenadresse         Gruppenadresse
   * @param ID                     ID  Element ID  zum Identifieren der Element für INC
   * @param DPT_A                  DPT-A
   * @param zyklisch_aktualisieren zyklisch_aktualisieren
   * @param zusatz1                zusatz1
   * @param zusatz2                zusatz2
   * @param zusatz3                zusatz3
   * @param zusatz4                zusatz4
   * @param Element_Mitgleid       Element Mitgleid  UI-Element
   */
  private void neue_Gruppenadresse_in_Liste_UI(final int Verbindungsnummer, final int Seite, final int Gruppenadresse, final int ID, final int DPT_A, final boolean zyklisch_aktualisieren, final int zusatz1, final int zusatz2, final int zusatz3, final int zusatz4, final Object Element_Mitgleid)
  {
    // Every UI overload ends here. It picks the stack by Verbindungsnummer and registers with
    // element type 1, so UI entries differ from one another only in page, ID, DPT_A, refresh flag
    // and zusatz values.
    neue_Gruppenadresse_in_Liste(kNX_Stacks.get(Verbindungsnummer), 1, Seite, Gruppenadresse, ID, DPT_A, zyklisch_aktualisieren, zusatz1, zusatz2, zusatz3, zusatz4, Element_Mitgleid);
  }

  /**
   * Posts message code 472, with the address as arg1 and 0 as arg2, to the stack's handler,
   * delayed by 20000 ms, which is 20 s. Any exception, including an index outside the stack list,
   * is logged and the read is dropped.
   */
  private void readGruppenadresse(final int gruppenadresse, final int Verbindungsnummer)
  {
    try {
      if (kNX_Stacks.get(Verbindungsnummer) != null)
        kNX_Stacks.get(Verbindungsnummer).get_Handler().sendMessageDelayed(Message.obtain(null, 472, gruppenadresse, 0), 20000);
    }
    catch (final Exception e) {
      Application_Main.Logger.error("KommunikationsObjekteUI : Amazon send to KNX_Stack  {}  Fehler:{}", Allgemeine_Konstanten.Fehler.f1015, e.getMessage());
    }
  }

  /**
   * Gruppenadressen für Zeit und Datum
   */
  private void setDatum_Zeit_in_Gruppenadressliste()
  {
    // The time address is registered as element type 30 and the date address as 29. Both go to
    // stack 0 with DPT_A 7, zusatz1 -1 and KO_Art Integer.MAX_VALUE. Values of 0 or below mean
    // unset.
    for (final UI_Element_Zeit zeit : parameter_UI.m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit) {
      if (zeit.gruppenadresseZeit > 0)
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(0), 30, -1, zeit.gruppenadresseZeit, 0, 7, false, -1, 0, 0, 0, zeit, Integer.MAX_VALUE);
      if (zeit.gruppenadresseDatum > 0)
        neue_Gruppenadresse_in_Liste(kNX_Stacks.get(0), 29, -1, zeit.gruppenadresseDatum, 0, 7, false, -1, 0, 0, 0, zeit, Integer.MAX_VALUE);
    }

  }

  /**
   * Creates a new Data_collector in Alexa_Main_V2's static field before scanning. It then
   * registers a listener for each element that has a non-empty Alexa name, returns false from
   * getDirection() and has DPT 5 (element type 17) or DPT 9 (element type 18). Other DPTs are
   * skipped.
   */
  private void setGruppenadressenAlexaV2()
  {
    Alexa_Main_V2.data_collector = new Data_collector(parameter_UI_Werte);
    try {
      for (final Object element_Liste : parameter_UI_Werte.oA_all_Elements) {
        // Each entry of oA_all_Elements is cast to ArrayList. An entry of another type throws
        // ClassCastException, which the outer catch logs, ending the scan of all remaining lists.
        final ArrayList<?> list = (ArrayList<?>) element_Liste;
        for (int i = 0, size = list.size(); i < size; i++) {
          final Object object = list.get(i);
          // A try for each object. An element that fails is logged as a warning and the scan goes
          // on with the next object; one such case is an element that implements Interface_Alexa
          // but not Interface_Allgemein.
          try {
            if (object instanceof Interface_Alexa) {
              final String Alexa_Name = ((Interface_Alexa) object).getAlexaName();
              if (Alexa_Name != null && !Alexa_Name.isEmpty() && !((Interface_Alexa) object).getDirection()) {
                final int DPT_Type_for_c = ((Interface_Alexa) object).getDPT_Type();
                final int element_type;
                switch (DPT_Type_for_c) {
                  case 5:
                    element_type = 17;
                    break;
                  case 9:
                    element_type = 18;
                    break;
                  default:
                    element_type = -1;
                }

                if (element_type != -1) {
                  final Interface_Allgemein interface_allgemein = (Interface_Allgemein) object;
                  final UI_Element_Allgemein allgemein = interface_allgemein.get_Allgemein();
                  // The connection number comes from the element's general settings, and the
                  // address from getGroupAdress() is already an int, so no string conversion is
                  // needed.
                  add_KNX_Listener(((Interface_Alexa) object).getGroupAdress(), allgemein.Verbindungsnummer, element_type, object);
                }
              }
            }
          }
          catch (final Exception e) {
            Application_Main.Logger.warn(TAG + "Fehler im Konstruktor: {}", e.toString());
          }
        }
      }
    }
    catch (final Exception e) {
      Application_Main.Logger.error("Fahler im Konstruktor von Alexa_Main Fehler:{}", Allgemeine_Konstanten.Fehler.f1141);
    }
  }

  /**
   * Liste aller UI-Elemente die Sichtbar auf der Web Seite sein sollen
   *
   * @return Liste aller UI-Elemente die Sichtbar auf der Web Seite sein sollen
   */
  public Map<Number, Object> getListWebServer()
  {
    // Returns the field itself, not a copy, so any change a caller makes is visible here too.
    return m_Liste_aller_IDs_fuer_WEB_Server;
  }

  /**
   * Liste für GUI-Elemente zum senden update
   *
   * @param kNX_Stack             KNX_Stack
   * @param Element_Typ            Element-Typ
   * @param Gruppenadresse         Gruppenadresse
   */
  private static void neue_Gruppenadresse_in_Liste(final KNX_Stack kNX_Stack, final int Element_Typ, final int Gruppenadresse, final Object element)
  {
    // Used for converter outputs: page -1, ID -1, DPT_A -1, refresh false, all zusatz values 0 and
    // KO_Art 11.
    neue_Gruppenadresse_in_Liste(kNX_Stack, Element_Typ, -1, Gruppenadresse, -1, -1, false, 0, 0, 0, 0, element, 11);
  }

  /**
   * Liste für GUI-Elemente zum senden update
   *
   * @param kNX_Stack      KNX_Stack
   * @param Element_Typ     Element-Typ
   * @param Seite           Seite die Seite in der ein UI-Element ist
   * @param Gruppenadresse  Gruppenadresse zum Hinzufügen
   * @param ID              ID Element ID  zum Identifieren der Element für INC
   * @param DPT_A           DPT-A Typ
   * @param Element               Element
   * @param KO_Art                KO_Art Flag de Kommunikationsobjekten
   */
  private static void neue_Gruppenadresse_in_Liste(final KNX_Stack kNX_Stack, final int Element_Typ, final int Seite, final int Gruppenadresse, final int ID, final int DPT_A, final boolean Zyklisch_Aktualisieren, final int zusatz1, final int zusatz2, final int zusatz3, final int zusatz4, final Object Element, final int KO_Art)
  {
    // The single point through which every registration in this class reaches a stack: it writes
    // one entry into that stack's temporary list. A null stack in the list throws
    // NullPointerException at this point.
    kNX_Stack.m_KommunikationsObjekte.neue_Gruppenadresse_in_temporaerer_Liste(Element_Typ, Seite, Gruppenadresse, ID, DPT_A, Zyklisch_Aktualisieren, zusatz1, zusatz2, zusatz3, zusatz4, Element, KO_Art);

  }

  /**
   * Liste für GUI-Elemente zum senden update
   * 
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Seite                  Seite die Seite in der ein UI-Element ist
   * @param Gruppenadresse         Gruppenadresse zum Hinzufügen
   * @param ID                     ID  Element ID  zum Identifieren der Element für INC
   * @param DPT_A                  DPT-A
   * @param Nachkommastellen       Nachkommastellen Nachkommastellen für DPT = 9
   * @param element                element für UI-Element
   */
  private void neue_Gruppenadresse_in_Liste_UI(final int Verbindungsnummer, final int Seite, final int Gruppenadresse, final int ID, final int DPT_A, final boolean Zyklisch_Aktualisieren, final int Nachkommastellen, final Object element)
  {
    // Nachkommastellen becomes zusatz1, and zusatz2–4 are 0. Add_Messwerte_DPT_9 and the DPT14
    // measurement use this form.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Gruppenadresse, ID, DPT_A, Zyklisch_Aktualisieren, Nachkommastellen, 0, 0, 0, element);

  }

  /**
   * Liste für GUI-Elemente zum senden update
   * 
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Seite                  Seite die Seite in der ein UI-Element ist
   * @param Gruppenadresse         Gruppenadresse zum Hinzufügen
   * @param ID                     ID  Element ID  zum Identifieren der Element für INC
   * @param element                element für UI-Element
   */
  private void neue_Gruppenadresse_in_Liste_UI(final int Verbindungsnummer, final int Seite, final int Gruppenadresse, final int ID, final boolean Zyklisch_Aktualisieren, final Object element)
  {
    // Fixes DPT_A at 262 and sets all zusatz values to 0. Only add_Twist calls this form.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Gruppenadresse, ID, 262, Zyklisch_Aktualisieren, 0, 0, 0, 0, element);

  }

  /**
   * Liste für GUI-Elemente zum senden update
   *
   * @param Verbindungsnummer      Verbindungsnummer
   * @param Seite                  Seite die Seite in der ein UI-Element ist
   * @param Gruppenadresse         Gruppenadresse zum Hinzufügen
   * @param ID                     ID  Element ID  zum Identifieren der Element für INC
   * @param DPT_A                  DPT-A
   * @param Element_Mitgleid       Element Mitgleid  UI-Element
   */
  private void neue_Gruppenadresse_in_Liste_UI(final int Verbindungsnummer, final int Seite, final int Gruppenadresse, final int ID, final int DPT_A, final boolean zyklisch_aktualisieren, final Object Element_Mitgleid)
  {
    // The most common UI form, with all four zusatz values 0. The caller's DPT_A is the only code
    // that distinguishes the entry.
    neue_Gruppenadresse_in_Liste_UI(Verbindungsnummer, Seite, Gruppenadresse, ID, DPT_A, zyklisch_aktualisieren, 0, 0, 0, 0, Element_Mitgleid);
  }

}
