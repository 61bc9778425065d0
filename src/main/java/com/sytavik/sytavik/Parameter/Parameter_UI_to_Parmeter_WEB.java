/*
 * Builds the web server's copy of the app's screen configuration. The constructor does all the
 * work: it reads the UI values from the given Parameter_UI and fills the lists on the passed
 * Parameter_WEB_Wert. It first derives the general settings (font sizes with fallbacks, a checked
 * port, bar colours, app version and style), then the page list, then one list per element type.
 * Each element is copied only when the page it sits on is marked for the web server. Button and
 * text overlays that name a style file go through getOverlayFromStyle, which needs parameter_UI,
 * so that field is set before any element is converted.
 */
package com.sytavik.sytavik.Parameter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Rahmen;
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
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_12;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_13;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_14;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_16;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_255;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_8;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT5;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Change_Site;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.WebServer.Parameter_WEB_Wert;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_0_100;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_0_255;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_Change_Site;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_DPT16;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_DPT8;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_DPT9;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_12;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_13;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_14;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_16;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_5_0_100;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_5_0_255;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_7;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_8;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Rahmen;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Seekbar_DPT5;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Seekbar_DPT7;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Seekbar_DPT9;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_Uhr;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Element_WEB;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.WebServer.WEB_Seiten_Parameter;

import java.util.ArrayList;
import java.util.Locale;

public class Parameter_UI_to_Parmeter_WEB {

    /**
     * Set at the start of the constructor and read by getOverlayFromStyle to turn an overlay's
     * style name into the overlay file of the current style.
     */
    private Parameter_UI parameter_UI;

    // Overlays with a style file get a copy that points to the style's overlay file
    public UI_Element_Overlay getOverlayFromStyle(UI_Element_Overlay o){

        // A null or empty style name needs no lookup, so the caller gets back the very instance it
        // passed in, not a copy.
        if (o.overlay_Filename_Style == null || o.overlay_Filename_Style.equals(""))
            return o;

        // Starts as a fresh default overlay. If cloneWithoutNewID throws, the error is logged and
        // this default object is kept, so only the style file set below is carried over from o.
        UI_Element_Overlay o_O = new UI_Element_Overlay();
        try {
            o_O = (UI_Element_Overlay) o.cloneWithoutNewID();
        } catch (Exception e) {
            Application_Main.Logger.error("Parameter_UI_to_Parmeter_WEB : Fehler" + Allgemeine_Konstanten.Fehler.f1089 + " e:" + e);
        }

        // The lookup key is o's style name, and the result is written onto o_O. Callers therefore
        // receive the resolved overlay file in the same field that held the style name.
        o_O.overlay_Filename_Style = this.parameter_UI.getOverlayFileFromStyle(o.overlay_Filename_Style);

        return o_O;
    }

    /**
     * The constructor fills o_Element_to_File in place and keeps no other result. It expects each
     * web list on that object to already exist and to be ready to take add calls. It also expects
     * each element's Allgemein.Seite to be a valid index into the UI page list, because that index
     * is looked up with get and a bad value throws IndexOutOfBoundsException.
     */
    public Parameter_UI_to_Parmeter_WEB(Context con, Parameter_UI p, Parameter_WEB_Wert o_Element_to_File, DisplayMetrics metrics,String MySharedKeyString){

        // Must come first, because every getOverlayFromStyle call in the element loops below reads
        // this field.
        this.parameter_UI = p;


        Parameter_UI_Wert o_Parameter_UI_Werte = p.getParameter_UI_Werte();

        // Stays an empty string when the version cannot be read, so the general web parameters are
        // still built after the failure is logged.
        String sAPP_Version = "";

        try {
            sAPP_Version = Allgemeine_Routienen.getAppVersion(con);
        } catch (PackageManager.NameNotFoundException e) {
            Application_Main.Logger.error("Parameter_UI_to_Parmeter_WEB : Fehler" + Allgemeine_Konstanten.Fehler.f652 + " e:" + e);
        }

        // Each of the five font sizes follows the same pattern: a default, then an attempt to
        // parse the configured text. Any parse failure, including null, empty or non-numeric text,
        // keeps the default and is not logged. For example, "12" gives 12, while "12px" throws
        // NumberFormatException and leaves 10.
        int  font_size_very_small = 10;
        try {
            font_size_very_small = Integer.parseInt(o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_sehr_klein);
        } catch (Exception e) {
        }

        // Default 14 when the configured small size is missing or not an integer.
        int  font_size_small = 14;
        try {
            font_size_small = Integer.parseInt(o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_klein);
        } catch (Exception e) {
        }

        // Default 18 when the configured medium size is missing or not an integer.
        int font_siza_medium    = 18;
        try {
            font_siza_medium = Integer.parseInt(o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_mittel);
        } catch (Exception e) {
        }

        // Default 22 when the configured large size is missing or not an integer.
        int font_siza_big = 22;
        try {
            font_siza_big = Integer.parseInt(o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_gross);
        } catch (Exception e) {
        }

        // Default 30 when the configured very large size is missing or not an integer.
        int font_siza_very_big  = 30;
        try {
            font_siza_very_big = Integer.parseInt(o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_sehr_gross);
        } catch (Exception e) {
        }

        // Ports from 1024 to 65535 inclusive are accepted. For example, 80 or 70000 is logged and
        // replaced by 8080.
        if ((o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.WEB_Server_Port < 1024) || (o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.WEB_Server_Port > 65535) ){
            Application_Main.Logger.error("Parameter_UI_to_Parmeter_WEB : Fehler " + Allgemeine_Konstanten.Fehler.f570 + "Prot ist falsch:" + o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.WEB_Server_Port + " wird auf 8080 gesetzt");
            // The corrected port is written back into the UI parameter object itself, not only
            // passed on. Anyone reading the UI settings from p afterwards sees 8080 as well.
            o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.WEB_Server_Port = 8080;
        }

        // The country comes from the device's default locale. The bar colour depends on
        // Orientation: 0 picks the action-bar colour, any other value picks the tab colour. The
        // navigation flag uses a non-short-circuit & of two booleans, so it is true only when both
        // the action bar and the navigation line are enabled. The font family is fixed to
        // "sans-serif", and the style is taken from the static style list on Parameter_UI_Wert.
        o_Element_to_File.lWEB_Parameter_Allgemein =  new WEB_Parameter_Allgemein(Locale.getDefault().getCountry(),
                                                                                  UI_Color.coloToString((o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Orientation == 0) ?
                                                                                                        o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.farbeAktionBar :
                                                                                                        o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.farbeTAB) ,
                                                                                  UI_Color.coloToString(o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.farbeTextTAB),
                                                                                  o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Textaussehen_TAB,
                                                                                  (o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Action_bar_anzeigen & o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.sytaVik_Navigationszeile_anzeigen),
                                                                                  o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Icon_in_Bar,
                                                                                  font_size_very_small,
                                                                                  font_size_small,
                                                                                  font_siza_medium,
                                                                                  font_siza_big,
                                                                                  font_siza_very_big,
                                                                                  "sans-serif",
                                                                                  o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.WEB_Server_Port,
                                                                                  MySharedKeyString,
                                                                                  o_Parameter_UI_Werte.o_UI_Parameter_Allgemein.WEB_Server_Password,
                                                                                  sAPP_Version,
                                                                                  Allgemeine_Routienen.getAktuellenStyle(Parameter_UI_Wert.o_UI_Parameter_Styles));



        // Counts every UI page, including pages left out of the web server. Each web page
        // therefore keeps the index it has in the UI list, which is the same index the elements'
        // Seite values use. For example, pages A (web), B (not web) and C (web) give web pages
        // with numbers 0 and 2.
        int iSeitenzaehler = 0;
        for (UI_Seiten_Parameter o1:o_Parameter_UI_Werte.oL_UI_Seiten_Parameter) {
            // Pages not shown on the web server produce no web page, but the counter below still
            // advances for them.
            if (o1.is_Seite_in_Webserver){

                // The page background colour is converted to its string form with
                // UI_Color.coloToString, like every other colour this constructor passes on. Name,
                // grid size, picture factors and password are handed over unchanged.
                WEB_Seiten_Parameter o = new WEB_Seiten_Parameter(o1.seitennamen ,
                                                                                      iSeitenzaehler ,
                                                                                      o1.is_Seite_in_Navigationszeile_WebServer,
                                                                                      o1.anzahl_Zeilen_pro_Seite ,
                                                                                      o1.anzahl_Spanlten_pro_Seite ,
                                                                                      UI_Color.coloToString(o1.farbeSeitenHintergrund),
                                                                                      o1.faktor_Bild_hoehe ,
                                                                                      o1.faktor_Bild_breite ,
                                                                                      o1.password );
                o_Element_to_File.lWEB_Seiten_Parameter.add(o);
            }
            // Outside the if on purpose: moving it inside would shift the numbers of all later
            // pages and break the match with element Seite indices.
            iSeitenzaehler++;
        }


        // The measured-value loops all follow the same rule. An element is kept only when the page
        // at its Seite index is in the web server, and it is built from its Allgemein block alone.
        // Elements keep their order within each list.
        for (UI_Element_Messwerte_DPT_5_0_255 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_5_0_255) {
            // This lookup is indexed by Seite. An element whose Seite is outside the page list
            // stops the whole conversion with an exception.
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_5_0_255 o = new WEB_Element_Messwerte_DPT_5_0_255(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_5_0_255.add(o);
            }

        }

        // The 0..100 measured values are filtered by page and built from Allgemein, like the
        // 0..255 ones above.
        for (UI_Element_Messwerte_DPT_5_0_100 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_5_0_100) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_5_0_100 o = new WEB_Element_Messwerte_DPT_5_0_100(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_5_0_100.add(o);
            }

        }

        // The DPT 9 measured values need nothing beyond the shared Allgemein block.
        for (UI_Element_Messwerte_DPT_9 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_9) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_9 o = new WEB_Element_Messwerte_DPT_9(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_9.add(o);
            }

        }

        // The DPT 7 measured values are filtered by page and built from Allgemein only.
        for (UI_Element_Messwerte_DPT_7 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_7) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_7 o = new WEB_Element_Messwerte_DPT_7(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_7.add(o);
            }

        }




        // The DPT 8 measured values are filtered by page and built from Allgemein only.
        for (UI_Element_Messwerte_DPT_8 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_8) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_8 o = new WEB_Element_Messwerte_DPT_8(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_8.add(o);
            }

        }

        // The DPT 12 measured values are filtered by page and built from Allgemein only.
        for (UI_Element_Messwerte_DPT_12 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_12) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_12 o = new WEB_Element_Messwerte_DPT_12(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_12.add(o);
            }

        }

        // The DPT 13 measured values are filtered by page and built from Allgemein only.
        for (UI_Element_Messwerte_DPT_13 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_13) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_13 o = new WEB_Element_Messwerte_DPT_13(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_13.add(o);
            }

        }

        // The DPT 16 measured values are filtered by page and built from Allgemein only.
        for (UI_Element_Messwerte_DPT_16 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_16) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_16 o = new WEB_Element_Messwerte_DPT_16(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_16.add(o);
            }

        }

        // The DPT 14 measured values are filtered by page and built from Allgemein only.
        for (UI_Element_Messwerte_DPT_14 o1:o_Parameter_UI_Werte.oL_UI_Element_Messwerte_DPT_14) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Messwerte_DPT_14 o = new WEB_Element_Messwerte_DPT_14(o1.Allgemein);
                o_Element_to_File.lWEB_Element_Messwerte_DPT_14.add(o);
            }

        }


        for (UI_Element_Color_Picker_HSV o1:o_Parameter_UI_Werte.oL_UI_Element_Color_Picker_HSV) {

            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                // The flag is false only when both write group addresses are -1, which is the
                // value that marks them as not set. If either one is set, the flag is true. For
                // example, a white address of -1 and the other address 5 gives true.
                WEB_Element_Color_Picker o = new WEB_Element_Color_Picker(o1.Allgemein,
                                                                                 ((o1.iGruppenadresse_schreiben_Weiss == -1) && (o1.iGruppenadresse_schreiben_DTP_251_600 == -1))
                                                                                              ? false
                                                                                              : true);
                o_Element_to_File.lWEB_Element_Color_Picker.add(o);
            }

        }


        // Change-site buttons are filtered twice: by the page they sit on, and by whether their
        // target can be reached on the web server.
        for (UI_Element_Button_Change_Site o1:o_Parameter_UI_Werte.oL_UI_Element_Button_Change_Site) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                // This scan goes through the pages in list order and stops at the first page that
                // qualifies. Each UI button therefore adds at most one web button.
                for (UI_Seiten_Parameter o2:o_Parameter_UI_Werte.oL_UI_Seiten_Parameter) {
                    // The special names "nach_Aufrufsseite", "next_Dia" and "previous_Dia" match
                    // whichever page is being checked, not a page of that name. A normal target
                    // matches only a page whose name is exactly equal.
                    if ((o1.Seitenname.equals(o2.seitennamen)) ||
                        (o1.Seitenname.equals("nach_Aufrufsseite")) ||
                        (o1.Seitenname.equals("next_Dia")) ||
                        (o1.Seitenname.equals("previous_Dia"))  ) {
                        // "nach_Aufrufsseite" is added on the first page scanned, whatever that
                        // page's web flag. "next_Dia" and "previous_Dia" are added at the first
                        // page that is in the web server; one always exists, because the button's
                        // own page passed the check above. A named target is added only if a page
                        // with that name is in the web server. Otherwise the button is dropped
                        // without any log.
                        if (( o2.is_Seite_in_Webserver ) ||
                            (o1.Seitenname.equals("nach_Aufrufsseite")) ){
                            WEB_Element_Button_Change_Site o = new WEB_Element_Button_Change_Site(o1.Allgemein,
                                                                                                         getOverlayFromStyle(o1.Overlay),
                                                                                                         o1.Seitenname);
                            o_Element_to_File.lWEB_Element_Button_Change_Site.add(o);
                            // Leaves the page scan after the first add. Without it, special-name
                            // buttons would be added once per web page.
                            break;
                        }
                    }
                }
            }
        }


        // HVAC-mode toggles are filtered by page. Their two overlays are passed on as they are,
        // without going through getOverlayFromStyle.
        for (UI_Element_Button_Toggle_HVACMode o1:o_Parameter_UI_Werte.oL_UI_Element_Button_Toggle_HVACMode) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                // Integer.MAX_VALUE in farbeTextbei1 is treated as "not set" and replaced by the
                // element's general text colour before conversion. The background colour has no
                // such fallback, and null on/off names become empty strings.
                WEB_Element_Button_Toggle_HVACMode o = new WEB_Element_Button_Toggle_HVACMode(o1.Allgemein,
                                                                                                      o1.Overlay_ein,
                                                                                                      o1.Overlay_aus,
                                                                                                      UI_Color.coloToString((o1.farbeTextbei1 == Integer.MAX_VALUE) ?
                                                                                                                      o1.Allgemein.farbeText :
                                                                                                                      o1.farbeTextbei1),
                                                                                                      UI_Color.coloToString(o1.farbeHintergrundbei1 ),
                                                                                                      (o1.Name_Ein == null) ? "" : o1.Name_Ein,
                                                                                                      (o1.Name_Aus == null) ? "" : o1.Name_Aus,
                                                                                                      o1.zusendender_Mode,
                                                                                                      o1.Automatic_zusaetlich_senden);
                o_Element_to_File.lWEB_Element_Button_Toggle_HVACMode.add(o);
            }

        }

        // Toggle buttons are filtered by page. Unlike the HVAC variant, both of their overlays are
        // resolved through the current style.
        for (UI_Element_Button_Toggle o1:o_Parameter_UI_Werte.oL_UI_Element_Button_Toggle) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                // The two names and two colours are handled as in the HVAC toggle: null names
                // become "", and a text colour of Integer.MAX_VALUE falls back to
                // Allgemein.farbeText.
                WEB_Element_Button_Toggle o = new WEB_Element_Button_Toggle(o1.Allgemein,
                                                                                   getOverlayFromStyle(o1.Overlay_ein),
                                                                                   getOverlayFromStyle(o1.Overlay_aus),
                                                                                   (o1.Name_Ein == null) ? "" : o1.Name_Ein,
                                                                                   (o1.Name_Aus == null) ? "" : o1.Name_Aus,
                                                                                   UI_Color.coloToString((o1.farbeTextbei1 == Integer.MAX_VALUE) ?
                                                                                                                           o1.Allgemein.farbeText :
                                                                                                                           o1.farbeTextbei1),
                                                                                   UI_Color.coloToString(o1.farbeHintergrundbei1));
                o_Element_to_File.lWEB_Element_Button_Toggle.add(o);
            }

        }


        // Long-click buttons pass one style-resolved overlay plus the values for a short and a
        // long press.
        for (UI_Element_Button_Long_Click_On_Off o1:o_Parameter_UI_Werte.oL_UI_Element_Button_Long_Click_On_Off) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_Long_Click_On_Off o = new WEB_Element_Button_Long_Click_On_Off(o1.Allgemein,
                                                                                                          getOverlayFromStyle(o1.Overlay),
                                                                                                          o1.Wert_kurzer_Tastendruck,
                                                                                                          o1.Wert_langer_Tastendruck);

                o_Element_to_File.lWEB_Element_Button_Long_Click_On_Off.add(o);
            }


        }


        // The DPT 5 sliders pass only their rotation and slider colour. Unlike the DPT 7 and DPT 9
        // sliders below, they take no from/to range.
        for (UI_Element_Seekbar_DPT5 o1:o_Parameter_UI_Werte.oL_UI_Element_Seekbar_DPT5) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){
                WEB_Element_Seekbar_DPT5 o = new WEB_Element_Seekbar_DPT5(o1.Allgemein,
                                                                                           o1.Rotation,
                                                                                           UI_Color.coloToString(o1.farbeSeekbar));
                o_Element_to_File.lWEB_Element_Seekbar_DPT5.add(o);
            }

        }


        for (UI_Element_Seekbar_DPT7 o1:o_Parameter_UI_Werte.oL_UI_Element_Seekbar_DPT7) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                // Wert_von and Wert_bis are passed unchanged as the slider range; this code does
                // not check them.
                WEB_Element_Seekbar_DPT7 o = new WEB_Element_Seekbar_DPT7(o1.Allgemein,
                                                                                         o1.Rotation,
                                                                                         o1.Wert_von,
                                                                                         o1.Wert_bis,
                                                                                         UI_Color.coloToString(o1.farbeSeekbar));
                o_Element_to_File.lWEB_Element_Seekbar_DPT7.add(o);
            }

        }


        // The DPT 9 sliders take the same set of values as the DPT 7 sliders: rotation, from/to
        // range and colour.
        for (UI_Element_Seekbar_DPT9 o1:o_Parameter_UI_Werte.oL_UI_Element_Seekbar_DPT9) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){
                WEB_Element_Seekbar_DPT9 o = new WEB_Element_Seekbar_DPT9(o1.Allgemein,
                                                                                         o1.Rotation,
                                                                                         o1.Wert_von,
                                                                                         o1.Wert_bis,
                                                                                         UI_Color.coloToString( o1.farbeSeekbar));

                o_Element_to_File.lWEB_Element_Seekbar_DPT9.add(o);
            }


        }


        // Binary text elements are filtered by page. Their overlays are passed without style
        // resolution.
        for (UI_Element_Text_Binaer o1:o_Parameter_UI_Werte.oL_UI_Element_Text_Binaer) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                // Both colours are converted directly with no Integer.MAX_VALUE fallback, and the
                // texts for 0 and 1 are not null-checked here, unlike the toggle names.
                WEB_Element_Text_Binaer o = new WEB_Element_Text_Binaer(o1.Allgemein,
                                                                                              o1.Overlay_ein,
                                                                                              o1.Overlay_aus,
                                                                                              o1.Text_bei_0,
                                                                                              o1.Text_bei_1,
                                                                                              UI_Color.coloToString(o1.farbeTextbei1),
                                                                                              UI_Color.coloToString(o1.farbeHintergrundbei1));
                o_Element_to_File.lWEB_Element_Text_Binaer.add(o);
            }


        }


        // Bell buttons pass one style-resolved overlay plus the values sent on press and on
        // release.
        for (UI_Element_Button_Klingle o1:o_Parameter_UI_Werte.oL_UI_Element_Button_Klingle) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_Klingle o = new WEB_Element_Button_Klingle(o1.Allgemein,
                                                                                             getOverlayFromStyle(o1.Overlay),
                                                                                             o1.Wert_gedrueckt,
                                                                                             o1.Wert_lossgelassen );

                o_Element_to_File.lWEB_Element_Button_Klingle.add(o);
            }

        }

        // The 0..255 value buttons pass a style-resolved overlay and the single value they send.
        for (UI_Element_Button_0_255 o1:o_Parameter_UI_Werte.oL_UI_Element_Button_0_255) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_0_255 o = new WEB_Element_Button_0_255(o1.Allgemein,
                                                                                           getOverlayFromStyle(o1.Overlay),
                                                                                           o1.Wert );
                o_Element_to_File.lWEB_Element_Button_0_255.add(o);
            }

        }


        // The 0..100 value buttons pass a style-resolved overlay and the single value they send,
        // like the 0..255 ones.
        for (UI_Element_Button_0_100 o1:o_Parameter_UI_Werte.oL_UI_Element_Button_0_100) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_0_100 o = new WEB_Element_Button_0_100(o1.Allgemein,
                                                                                           getOverlayFromStyle(o1.Overlay),
                                                                          o1.Wert );
                o_Element_to_File.lWEB_Element_Button_0_100.add(o);
            }

        }

        // The DPT 8 value buttons use the same overlay-and-value pattern as the other value
        // buttons.
        for (UI_Element_Button_DPT8 o1:o_Parameter_UI_Werte.oL_UI_Element_Button_DPT8) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_DPT8 o = new WEB_Element_Button_DPT8(o1.Allgemein,
                                                                        getOverlayFromStyle(o1.Overlay),
                                                                        o1.Wert );
                o_Element_to_File.lWEB_Element_Button_DPT8.add(o);
            }

        }

         // The DPT 16 buttons use the same overlay-and-value pattern as the other value buttons.
         for (UI_Element_Button_DPT16 o1:o_Parameter_UI_Werte.oL_UI_Element_Button_DPT16) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_DPT16 o = new WEB_Element_Button_DPT16(o1.Allgemein,
                                                                          getOverlayFromStyle(o1.Overlay),
                                                                          o1.Wert);
                o_Element_to_File.lWEB_Element_Button_DPT16.add(o);
            }

        }

        // The DPT 9 buttons use the same overlay-and-value pattern as the other value buttons.
        for (UI_Element_Button_DPT9 o1:o_Parameter_UI_Werte.oL_UI_Element_Button_DPT9) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_DPT9 o = new WEB_Element_Button_DPT9(o1.Allgemein,
                                                                        getOverlayFromStyle(o1.Overlay),
                                                                        o1.Wert);
                o_Element_to_File.lWEB_Element_Button_DPT9.add(o);
            }

        }




        // In this loop the names are swapped: o2 is the UI element and o1 is the web element being
        // built.
        for (UI_Element_Button_plus_minus_DPT9 o2:o_Parameter_UI_Werte.oL_UI_Element_Button_plus_minus_DPT9) {

            // The page is read through get_Allgemein() rather than a field, because the element
            // holds three Allgemein blocks: plus, minus and value.
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o2.get_Allgemein().Seite).is_Seite_in_Webserver) {

                // All three Allgemein blocks are handed over, together with separate
                // style-resolved overlays for the plus and minus parts.
                WEB_Element_Button_plus_minus_DPT9 o1 = new WEB_Element_Button_plus_minus_DPT9(o2.Allgemein_Plus,
                                                                                                o2.Allgemein_Minus,
                                                                                                o2.Allgemein_Wert,
                                                                                                getOverlayFromStyle(o2.Overlay_Plus),
                                                                                                getOverlayFromStyle(o2.Overlay_Minus)
                                                                                                );
                o_Element_to_File.lWEB_Element_Button_plus_minus_DPT9.add(o1);


            }


        }




        // Static text elements carry an overlay, which is style-resolved, and a picture filename,
        // alpha and scale type, which are passed unchanged.
        for (UI_Element_Text_statisch o1:o_Parameter_UI_Werte.oL_UI_Element_Text_statisch) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Text_statisch o = new WEB_Element_Text_statisch(o1.Allgemein,
                                                                getOverlayFromStyle(o1.Overlay),
                                                                o1.pictureFilename,
                                                                o1.pictureAlpa,
                                                                o1.scaleType);
                o_Element_to_File.lWEB_Element_Text_statisch.add(o);
            }

        }

        // Web elements pass their URL, refresh time, offsets, scroll flag, mode and zoom factor on
        // unchanged. Only the page filter applies.
        for (UI_Element_WEB o1:o_Parameter_UI_Werte.oL_UI_Element_WEB) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_WEB o = new WEB_Element_WEB  (o1.Allgemein,
                                                          o1.url,
                                                          o1.Refresh_time,
                                                          o1.offset_x,
                                                          o1.offset_y ,
                                                          o1.Scroll_moeglich ,
                                                          o1.Web_Mode ,
                                                          o1.Factor_Zoom  );
                o_Element_to_File.lWEB_Element_WEB.add(o);
            }

        }


        // The 1..6 bit buttons pass a style-resolved overlay and the value they send.
        for (UI_Element_Button_1_6_Bit o1:o_Parameter_UI_Werte.oL_UI_Element_Button_1_6_Bit) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Button_1_6_Bit o = new WEB_Element_Button_1_6_Bit(o1.Allgemein,
                                                                              getOverlayFromStyle(o1.Overlay),
                                                                              o1.Wert );
                o_Element_to_File.lWEB_Element_Button_1_6_Bit.add(o);
            }
        }


        // Clock elements need only the shared Allgemein block and their format string.
        for (UI_Element_Uhr o1:o_Parameter_UI_Werte.oL_UI_Element_Uhr) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                WEB_Element_Uhr o = new WEB_Element_Uhr(o1.Allgemein,o1.format );
                o_Element_to_File.lWEB_Element_Uhr.add(o);
            }

        }


        // Frame elements are the last type converted. Their two colours are turned into strings
        // like every other colour in this constructor.
        for (UI_Element_Rahmen o1:o_Parameter_UI_Werte.oL_UI_Element_Rahmen) {
            if (o_Parameter_UI_Werte.oL_UI_Seiten_Parameter.get(o1.Allgemein.Seite).is_Seite_in_Webserver){

                // Type, line width, distance from the edge and appearance are passed unchanged.
                // Only the frame and background colours go through UI_Color.coloToString.
                WEB_Element_Rahmen o = new WEB_Element_Rahmen(o1.Allgemein,
                                                                              o1.type,
                                                                              o1.strichstaerke,
                                                                              o1.abstand_vom_Rand,
                                                                              o1.aussehen,
                                                                              UI_Color.coloToString(o1.farbeRahmen),
                                                                              UI_Color.coloToString(o1.farbeHintergund));
                o_Element_to_File.lWEB_Element_Rahmen.add(o);
            }

        }




    }

}
