/*
 * Builds the list of UI elements that can be picked for scenes, along with a matching list of
 * display names for a spinner. The constructor reads each UI element category it handles from the
 * application core. It turns each relevant group address into an entry through the
 * add_UI_Element_to_Liste_UI_Elment overloads. It then merges entries that share a group address,
 * sorts by name and copies the names out. The two lists stay index-aligned: name i labels element
 * i, and the add_UI_Element_am_Ende methods append to both. Callers map a spinner position back to
 * an entry with get_Element_UI_fuer_Sznen, or find an entry by address and connection number with
 * get_Index_mit_der_gleichen_Gruppenadresse.
 */
package com.sytavik.sytavik;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.Empfaenger;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All entries are built once in the constructor; afterwards only the append methods change the two
 * lists, and they never re-sort or merge.
 */
public class Liste_UI_Elemente {

    /**
     * Final entries after merging and sorting; position i here belongs to position i of
     * m_list_String_Name.
     */
    private List<Element_UI_fuer_Szene> m_list_UI_Element;
    /**
     * Spinner labels, copied from m_list_UI_Element after sorting and then kept in step by each
     * append method; add_UI_Element_am_Ende(String, int) stores the label here but leaves the
     * entry's own m_Name empty.
     */
    private List<String> m_list_String_Name;
    /**
     * Kept as a field because the two name helpers look up page names in it after the constructor
     * has handed it over.
     */
    private Parameter_UI_Wert m_Parameter_UI_Wert;
    /**
     * Joins the scene names of entries merged onto one group address, and splits a merged name
     * again to test whether a name is already in it; a scene name that itself contains this
     * separator is split into pieces by that test.
     */
    private final String TRENNZEICHEN = ", ";

    /**
     * Ziel_geraete equal to 0 also takes the two element lists guarded near the end; any other
     * value leaves them out. Entries are first collected in a temporary list in category order and
     * only then merged by address, so the order of these loops decides which entry of an address
     * is kept and which name comes first in a merged name.
     */
    public Liste_UI_Elemente(Context context, int Ziel_geraete) {
        // The cast requires the application object to be an Application_Main; any other type
        // throws ClassCastException here.
        Application_Main Application_Main = ((Application_Main) context.getApplicationContext());
        // Scene definitions and scene triggers are only read here; they decide whether an address
        // without a scene text is referenced by any scene and so may be offered.
        ArrayList<UI_Element_Szenen> m_Parameter_UI_Element_Szenen = Application_Main.getCore().get_m_Parameter_UI_Element_Szenen();
        ArrayList<UI_Element_Szenen_Ausloesung> m_Parameter_UI_Element_Szenen_Ausloesung = Application_Main.getCore().get_m_Parameter_UI_Element_Szenen_Ausloesung();
        m_Parameter_UI_Wert = Application_Main.getCore().get_m_Parameter_Parameter_UI_Wert();
        List<Element_UI_fuer_Szene> m_list_UI_Element_Temp = new ArrayList<>();
        // Each element contributes one entry per group address. The two integers are stored
        // unchanged on the entry, first as m_DPT and second as m_Element_type. true marks the
        // entry visible, which makes its name page:address plus suffix when it has no scene text.
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_0_255.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_0_255.get(i).Allgemein, 5, m_Parameter_UI_Wert.oL_UI_Element_Button_0_255.get(i).Gruppenadresse, 133, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_0_100.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_0_100.get(i).Allgemein, 5, m_Parameter_UI_Wert.oL_UI_Element_Button_0_100.get(i).Gruppenadresse, 137, true);

        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_Klingle.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_Klingle.get(i).Allgemein, 1, m_Parameter_UI_Wert.oL_UI_Element_Button_Klingle.get(i).Gruppenadresse, 135, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_1_6_Bit.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_1_6_Bit.get(i).Allgemein, 3, m_Parameter_UI_Wert.oL_UI_Element_Button_1_6_Bit.get(i).Gruppenadresse, 135, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_TimeSet.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_TimeSet.get(i).Allgemein, 8, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_TimeSet.get(i).Gruppenadresse, 132, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_HVACMode.size(); i++) {
            // Elements with separate write and read addresses give two entries. The read entry
            // gets a space and the status text as suffix, so both stay distinguishable in the
            // spinner even when they share one scene text.
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_HVACMode.get(i).Allgemein, 5, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_HVACMode.get(i).Gruppenadresse_schreiben, 209, true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_HVACMode.get(i).Allgemein, 5, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle_HVACMode.get(i).Gruppenadresse_lesen, 209, true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle.get(i).Allgemein, 1, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle.get(i).Gruppenadresse_schreiben, 135, true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle.get(i).Allgemein, 1, m_Parameter_UI_Wert.oL_UI_Element_Button_Toggle.get(i).Gruppenadresse_lesen, 135, true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Text_Binaer.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Text_Binaer.get(i).Allgemein, 1, m_Parameter_UI_Wert.oL_UI_Element_Text_Binaer.get(i).Gruppenadresse, 135, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_255.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_255.get(i).Allgemein, 5, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_255.get(i).Gruppenadresse, 5, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_100.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_100.get(i).Allgemein, 5, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_100.get(i).Gruppenadresse, 137, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_14.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_14.get(i).Allgemein, 14, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_14.get(i).Gruppenadresse, 14, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_9.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_9.get(i).Allgemein, 9, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_9.get(i).Gruppenadresse, 9, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_7.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_7.get(i).Allgemein, 7, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_7.get(i).Gruppenadresse, 7, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_8.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_8.get(i).Allgemein, 8, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_8.get(i).Gruppenadresse, 8, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_12.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_12.get(i).Allgemein, 12, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_12.get(i).Gruppenadresse, 12, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_13.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_13.get(i).Allgemein, 13, m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_13.get(i).Gruppenadresse, 13, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_DPT8.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_DPT8.get(i).Allgemein, 8, m_Parameter_UI_Wert.oL_UI_Element_Button_DPT8.get(i).Gruppenadresse, 8, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_DPT9.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Button_DPT9.get(i).Allgemein, 9, m_Parameter_UI_Wert.oL_UI_Element_Button_DPT9.get(i).Gruppenadresse, 9, true);
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Uhr.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, m_list_UI_Element_Temp, m_Parameter_UI_Wert.oL_UI_Element_Uhr.get(i).Allgemein, 19, m_Parameter_UI_Wert.oL_UI_Element_Uhr.get(i).gruppenadresse, 19, true);
        }


        // Short press and long press each have their own address and get one entry each, told
        // apart by their own suffix texts.
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_Long_Click_On_Off.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_Button_Long_Click_On_Off.get(i).Allgemein,
                    1,
                    m_Parameter_UI_Wert.oL_UI_Element_Button_Long_Click_On_Off.get(i).Gruppenadresse_kurzer_Tastendruck,

                    135,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_kurzer_Tastendruck));

            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_Button_Long_Click_On_Off.get(i).Allgemein,
                    1,
                    m_Parameter_UI_Wert.oL_UI_Element_Button_Long_Click_On_Off.get(i).Gruppenadresse_langer_Tastendruck,

                    135,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_langer_Tastendruck));
        }


        // Seekbars, like the toggles above, list the write address plain and the read address with
        // the status suffix.
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT5.size(); i++) {

            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT5.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT5.get(i).Gruppenadresse_schreiben,
                    137,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT5.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT5.get(i).Gruppenadresse_lesen,
                    137,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT9.size(); i++) {

            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT9.get(i).Allgemein,
                    9,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT9.get(i).Gruppenadresse_schreiben,
                    9,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT9.get(i).Allgemein,
                    9,
                    m_Parameter_UI_Wert.oL_UI_Element_Seekbar_DPT9.get(i).Gruppenadresse_lesen,
                    9,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }


        // One entry per element, with no status counterpart.
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_16.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_16.get(i).Allgemein,
                    16,
                    m_Parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_16.get(i).Gruppenadresse,
                    16,
                    true);
        }

        // Circle views keep their general data in the shared o_UI_Element_CircleView_Common
        // object; the value address and its status address both become entries.
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_CircleView_Prozent.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Prozent.get(i).o_UI_Element_CircleView_Common.Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Prozent.get(i).gruppenadresse,
                    137,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Prozent.get(i).o_UI_Element_CircleView_Common.Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Prozent.get(i).gruppenadresseStatus,
                    137,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }

        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_CircleView_Meter.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Meter.get(i).o_UI_Element_CircleView_Common.Allgemein,
                    9,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Meter.get(i).gruppenadresse,
                    9,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Meter.get(i).o_UI_Element_CircleView_Common.Allgemein,
                    9,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Meter.get(i).gruppenadresseStatus,
                    9,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }

        // For this view only the set-point address and its status address are offered.
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_CircleView_Temperatur.size(); i++) {
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Temperatur.get(i).o_UI_Element_CircleView_Common.Allgemein,
                    9,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Temperatur.get(i).gruppenadresseSollwert,
                    9,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Temperatur.get(i).o_UI_Element_CircleView_Common.Allgemein,
                    9,
                    m_Parameter_UI_Wert.oL_UI_Element_CircleView_Temperatur.get(i).gruppenadresseSollwertStatus,
                    9,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }

        // Roller blinds offer the height address and the height status address.
        for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Roller.size(); i++) {

            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Roller.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Roller.get(i).gruppenadresse_hoehe,
                    137,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Roller.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Roller.get(i).gruppenadresse_hoehe_Status,
                    137,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }

            // Before each pair of additions the shutter's shared Text_Szene_Zeit is overwritten:
            // first with szenenname_Jallo for the height addresses, then with szenenname_Lamelle
            // for the slat addresses. The two pairs thus get different scene names. The write goes
            // into the object held by the core, so after construction that field keeps the slat
            // name.
            for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.size(); i++) {
                m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).Allgemein.Text_Szene_Zeit = m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).szenenname_Jallo;

            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).gruppenadresse_hoehe,
                    137,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).gruppenadresse_hoehe_Status,
                    137,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));

            // Must follow the height entries, because the add method reads Text_Szene_Zeit at the
            // moment it is called.
            m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).Allgemein.Text_Szene_Zeit = m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).szenenname_Lamelle;
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).gruppenadresse_Lamelle,
                    137,
                    true);
            add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                    m_Parameter_UI_Element_Szenen_Ausloesung,
                    m_list_UI_Element_Temp,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).Allgemein,
                    5,
                    m_Parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter.get(i).gruppenadresse_Lamelle_Status,
                    137,
                    true, " " + context.getResources().getString(R.string.Szene_Text_Element_Status));
        }


        // Only for Ziel_geraete 0; each of the two lists may be null and is then skipped.
        if (Ziel_geraete == 0) {
            if (m_Parameter_UI_Wert.oL_UI_Element_WEB != null)
                for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_WEB.size(); i++) {
                    // These elements use their scene text as the group address and are added as
                    // not visible. The final argument, the web view ID, goes to the widest
                    // overload.
                    add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                            m_Parameter_UI_Element_Szenen_Ausloesung,
                            m_list_UI_Element_Temp,
                            m_Parameter_UI_Wert.oL_UI_Element_WEB.get(i).Allgemein,
                            50,
                            m_Parameter_UI_Wert.oL_UI_Element_WEB.get(i).Allgemein.Text_Szene_Zeit,
                            50,
                            false, "",
                            m_Parameter_UI_Wert.oL_UI_Element_WEB.get(i).ID_WebView);
                }

            if (m_Parameter_UI_Wert.oL_UI_Element_Button_Sonos != null)
                for (int i = 0; i < m_Parameter_UI_Wert.oL_UI_Element_Button_Sonos.size(); i++) {
                    // Buttons in this list are taken only when their scene text is set. With it
                    // set, the add method names and flags the entry by that text and skips the
                    // scene lookup.
                    if (!m_Parameter_UI_Wert.oL_UI_Element_Button_Sonos.get(i).Allgemein.Text_Szene_Zeit.equals(""))
                        add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen,
                                m_Parameter_UI_Element_Szenen_Ausloesung,
                                m_list_UI_Element_Temp,
                                m_Parameter_UI_Wert.oL_UI_Element_Button_Sonos.get(i).Allgemein,
                                51,
                                m_Parameter_UI_Wert.oL_UI_Element_Button_Sonos.get(i).Allgemein.Text_Szene_Zeit,
                                51,
                                false);
                }
        }
        // Fresh lists replace the fields, so the merge below starts from nothing.
        m_list_UI_Element = new ArrayList<>();
        m_list_String_Name = new ArrayList<>();

        // Elemente mit gleicher Gruppenadresse nur einmal aufnehmen, Szenennamen werden angehaengt
        String Name_Temp;
        boolean Gefunden;
        Liste_UI_Elemente.Element_UI_fuer_Szene Element_UI_fuer_Szene_Temp;
        // Merge step: for each collected entry s, the final list is searched for an entry that
        // already has the same group address.
        for (Liste_UI_Elemente.Element_UI_fuer_Szene s : m_list_UI_Element_Temp) {
            Name_Temp = "";
            Element_UI_fuer_Szene_Temp = null;
            for (Liste_UI_Elemente.Element_UI_fuer_Szene gruppenadresszen_Temp : m_list_UI_Element) {
                if (s.m_sGruppenadresse != null)
                    if (s.m_sGruppenadresse.equals(gruppenadresszen_Temp.m_sGruppenadresse)) {
                        // Holds s itself, not the match; the match is looked up again below so its
                        // current, possibly already merged, name can be read.
                        Element_UI_fuer_Szene_Temp = s;
                        break;
                    }
            }
            // No entry with this address yet. s is taken if its name came from a scene text, or if
            // no entry in the whole collected list has this address together with such a name. An
            // address that has any scene-text entry therefore never also appears under a
            // page:address name.
            if (Element_UI_fuer_Szene_Temp == null) {
                if (s.m_Name_aus_Text_Szene_Zeit ||
                        !FolgeIndexMitGleicherGruppenadresse(s, m_list_UI_Element_Temp)
                )
                    m_list_UI_Element.add(s);

            } else {
                // The address is already present. Only a scene-text name is merged, by appending
                // it to the kept entry's name unless it is already one of its parts. Example:
                // entries Licht and Flur on one address end as one entry named "Licht, Flur"; a
                // third Licht changes nothing, and an entry without scene text is dropped.
                if (Element_UI_fuer_Szene_Temp != null && Element_UI_fuer_Szene_Temp.m_sGruppenadresse != null) {
                    Liste_UI_Elemente.Element_UI_fuer_Szene Element_Gleiche_Gruppenadresse = null;
                    for (Liste_UI_Elemente.Element_UI_fuer_Szene gruppenadresszen_Temp : m_list_UI_Element) {
                        if (gruppenadresszen_Temp.m_sGruppenadresse != null)
                            if (gruppenadresszen_Temp.m_sGruppenadresse.equals(Element_UI_fuer_Szene_Temp.m_sGruppenadresse)) {
                                Element_Gleiche_Gruppenadresse = gruppenadresszen_Temp;
                                Name_Temp = gruppenadresszen_Temp.m_Name;
                                break;
                            }
                    }
                    if (Element_Gleiche_Gruppenadresse != null) {
                        // Splitting on the separator gives the names merged so far, so the same
                        // scene name is never appended twice.
                        String temp[] = Name_Temp.split(TRENNZEICHEN);
                        Gefunden = false;
                        for (int t = 0; t < temp.length; t++) {

                            if (temp[t].equals(Element_UI_fuer_Szene_Temp.m_Name)) {
                                Gefunden = true;
                                break;
                            }
                        }
                        if (!Gefunden) {
                            if (Element_UI_fuer_Szene_Temp.m_Name_aus_Text_Szene_Zeit)
                                Element_Gleiche_Gruppenadresse.m_Name = Name_Temp + TRENNZEICHEN + Element_UI_fuer_Szene_Temp.m_Name;
                        }
                    }
                }
            }
        }


        try {
            // Sorts the final entries by m_Name with String.compareTo. This compares character
            // codes and is case-sensitive, so for ASCII letters uppercase names come before
            // lowercase ones.
            Collections.sort(m_list_UI_Element, new Comparator() {
                @Override
                public int compare(Object d1, Object d2) {
                    Element_UI_fuer_Szene p1 = (Element_UI_fuer_Szene) d1;
                    Element_UI_fuer_Szene p2 = (Element_UI_fuer_Szene) d2;
                    return p1.m_Name.compareTo(p2.m_Name);
                }
            });
        } catch (Exception ex) {
            // Any exception from sorting is logged and construction goes on with whatever order
            // the list then has.
            Application_Main.Logger.error("Liste_UI_Elemente : Error " + Allgemeine_Konstanten.Fehler.f106 + "Exception " + ex.toString());
        }

        try {


            // Names are copied only after sorting, so index i of both lists refers to the same
            // entry.
            for (Liste_UI_Elemente.Element_UI_fuer_Szene list_UI_Element : m_list_UI_Element)
                m_list_String_Name.add(list_UI_Element.m_Name);

        } catch (Exception ex) {
            Application_Main.Logger.error("Liste_UI_Elemente : Error " + Allgemeine_Konstanten.Fehler.f362 + "Exception " + ex.toString());
        }


    }

    /**
     * Returns the page name, a colon and the address; Seite is the lookup key into the page
     * parameters. Example: page Flur and address 1/2/3 give "Flur:1/2/3".
     */
    private String get_UI_Name_aus_Seite_und_Gruppenadresse(UI_Element_Allgemein ui_Element_Allgemein, String Gruppenadresse) {
        return m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(ui_Element_Allgemein.Seite).seitennamen + ":" + Gruppenadresse;
    }

    /**
     * Same form, with the element's Text in place of the address, e.g. "Flur:Radio".
     */
    private String get_UI_Name_aus_Seite_und_Namen(UI_Element_Allgemein ui_Element_Allgemein) {
        return m_Parameter_UI_Wert.oL_UI_Seiten_Parameter.get(ui_Element_Allgemein.Seite).seitennamen + ":" + ui_Element_Allgemein.Text;
    }

    /**
     * Because the name list is aligned with m_list_UI_Element, a selected spinner position can be
     * passed straight to get_Element_UI_fuer_Sznen to get its entry.
     */
    public void Set_Spinner_mit_UI_Elementen(Activity activity, Spinner Spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, m_list_String_Name);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner.setAdapter(adapter);
    }

    /**
     * Appends an entry whose group address is Name, with empty m_Name, DPT 0, not flagged, and a
     * freshly created general-data object, while the spinner shows Name.
     * get_Index_mit_der_gleichen_Gruppenadresse finds it by Name only if that fresh object's
     * Verbindungsnummer equals the number asked for.
     */
    public void add_UI_Element_am_Ende(String Name, int Element_Type) {
        UI_Element_Allgemein ui_Element_Allgemein = new UI_Element_Allgemein();
        Element_UI_fuer_Szene UI_Element_Klingel = new Element_UI_fuer_Szene("", ui_Element_Allgemein, 0, "", false, Element_Type);
        UI_Element_Klingel.m_sGruppenadresse = Name;
        m_list_UI_Element.add(UI_Element_Klingel);
        m_list_String_Name.add(Name);
    }

    /**
     * Appends the given entry and its m_Name as they are, keeping both lists aligned; no merging
     * with existing addresses takes place.
     */
    public void add_UI_Element_am_Ende(Element_UI_fuer_Szene Element_UI_fuer_Szene) {

        m_list_UI_Element.add(Element_UI_fuer_Szene);
        m_list_String_Name.add(Element_UI_fuer_Szene.m_Name);
    }

    /**
     * Appends an entry named Text_Frontend with the given address, DPT and type, not flagged and
     * with fresh general data; the spinner shows Text_Frontend at the same index.
     */
    public void add_UI_Element_am_Ende_bei_nichtforhanden_Szenenname
            (String Text_Frontend, String Gruppenadresse, int Ziel_DPT, int UI_Element_Type_) {
        UI_Element_Allgemein ui_Element_Allgemein = new UI_Element_Allgemein();
        Element_UI_fuer_Szene Element = new Element_UI_fuer_Szene(Text_Frontend, ui_Element_Allgemein, Ziel_DPT, Gruppenadresse, false, UI_Element_Type_);
        m_list_UI_Element.add(Element);
        m_list_String_Name.add(Text_Frontend);
    }


    /**
     * Equals the size of the name list as long as entries are added only through this class.
     */
    public int getSize() {
        return m_list_UI_Element.size();
    }


    /**
     * Returns the field itself; adding or removing through it without doing the same on the other
     * list breaks the index alignment.
     */
    public List<String> get_Element_String_Liste() {
        return m_list_String_Name;
    }

    public List<Element_UI_fuer_Szene> get_Element_UI_Liste() {
        return m_list_UI_Element;
    }

    /**
     * Returns null for i at or past the end; a negative i still throws IndexOutOfBoundsException
     * from ArrayList.get.
     */
    public Element_UI_fuer_Szene get_Element_UI_fuer_Sznen(int i) {
        if (i >= m_list_UI_Element.size())
            return null;
        return m_list_UI_Element.get(i);
    }

    /**
     * One selectable entry: display name, the element's general data, DPT, group address, whether
     * the name came from a scene text, and element type. The fields are package-private and are
     * changed directly, for example m_Name while names are merged.
     */
    public static class Element_UI_fuer_Szene {
        String m_Name;
        UI_Element_Allgemein m_Allgemein;
        int m_DPT;
        String m_sGruppenadresse;
        /**
         * True only for entries named from Text_Szene_Zeit; it decides which duplicates are merged
         * and which dropped, and get_Index_mit_der_gleichen_Gruppenadresse prefers such entries.
         */
        boolean m_Name_aus_Text_Szene_Zeit;
        int m_Element_type;

        public Element_UI_fuer_Szene(String Name, UI_Element_Allgemein ui_Element_Allgemein, int DPT, String sGruppenadresse, boolean Name_aus_Text_Szene_Zeit, int Element_Type) {
            m_Name = Name;
            m_Allgemein = ui_Element_Allgemein;
            m_DPT = DPT;
            m_sGruppenadresse = sGruppenadresse;
            m_Name_aus_Text_Szene_Zeit = Name_aus_Text_Szene_Zeit;
            m_Element_type = Element_Type;
        }
    }

    ;

    /**
     * Scans all entries for the address and connection number. The first match with a scene-text
     * name is returned at once; otherwise the last plain match, or -1 if none. Example: plain
     * matches at 2 and 5 give 5, while a scene-text match at 3 gives 3.
     */
    public int get_Index_mit_der_gleichen_Gruppenadresse(String Gruppenadresse, int Verbindungsnummer) {
        int ret = -1;
        for (int i = 0; i < m_list_UI_Element.size(); i++) {
            try {
                if (m_list_UI_Element.get(i).m_sGruppenadresse.equals(Gruppenadresse))
                    if (m_list_UI_Element.get(i).m_Allgemein.Verbindungsnummer == Verbindungsnummer) {
                        ret = i;
                        if (m_list_UI_Element.get(i).m_Name_aus_Text_Szene_Zeit)
                            return i;
                    }


            } catch (Exception ex) {
                // An entry with a null address or null general data throws inside the try; the
                // error is logged and the scan moves on to the next entry.
                Application_Main.Logger.error("Liste_UI_Elemente : Error " + Allgemeine_Konstanten.Fehler.f823 + " wahrscheinlich keine Gruppenadresse eingetragen Exception " + ex);
            }
        }

        return ret;
    }

    // true, wenn es in der Liste ein Element mit gleicher Gruppenadresse gibt, dessen Name aus Text_Szene_Zeit stammt
    private boolean FolgeIndexMitGleicherGruppenadresse(Element_UI_fuer_Szene IndexElement, List<Element_UI_fuer_Szene> Element_UI_fuer_Sznen) {
        for (Element_UI_fuer_Szene s : Element_UI_fuer_Sznen) {
            try {
                // IndexElement itself counts when it is in the list; an entry whose address is
                // null throws on equals, is logged, and the search goes on.
                if (s.m_sGruppenadresse.equals(IndexElement.m_sGruppenadresse) && s.m_Name_aus_Text_Szene_Zeit)
                    return true;
            } catch (Exception ex) {
                Application_Main.Logger.error("Liste_UI_Elemente : Error " + Allgemeine_Konstanten.Fehler.f822 + " wahrscheinlich keine Gruppenadresse eingetragen  Exception " + ex.toString());
            }
        }
        return false;
    }


    /**
     * Calls the next overload with an empty suffix.
     */
    private void add_UI_Element_to_Liste_UI_Elment(ArrayList<UI_Element_Szenen> m_Parameter_UI_Element_Szenen, ArrayList<UI_Element_Szenen_Ausloesung> m_Parameter_UI_Element_Szenen_Ausloesung, List<Element_UI_fuer_Szene> Element_UI_fuer_Sznen, UI_Element_Allgemein ui_Element_Allgemein, int DPT, String Gruppenadresse, int UI_Element_Type, boolean UI_Element_sichtbar) {
        add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, Element_UI_fuer_Sznen, ui_Element_Allgemein, DPT, Gruppenadresse, UI_Element_Type, UI_Element_sichtbar, "");

    }

    /**
     * Calls the widest overload with 0 as its last argument.
     */
    private void add_UI_Element_to_Liste_UI_Elment(ArrayList<UI_Element_Szenen> m_Parameter_UI_Element_Szenen, ArrayList<UI_Element_Szenen_Ausloesung> m_Parameter_UI_Element_Szenen_Ausloesung, List<Element_UI_fuer_Szene> Element_UI_fuer_Sznen, UI_Element_Allgemein ui_Element_Allgemein, int DPT, String Gruppenadresse, int UI_Element_Type, boolean UI_Element_sichtbar, String Anhang) {
        add_UI_Element_to_Liste_UI_Elment(m_Parameter_UI_Element_Szenen, m_Parameter_UI_Element_Szenen_Ausloesung, Element_UI_fuer_Sznen, ui_Element_Allgemein, DPT, Gruppenadresse, UI_Element_Type, UI_Element_sichtbar, Anhang, 0);
    }

    /**
     * Builds one entry and adds it to the given list if it qualifies. With a scene text it is
     * always added, named by that text plus Anhang and flagged. Without one it is added only if
     * its address is the recipient of some scene action or the address of some scene trigger, and
     * is named from the page.
     */
    private void add_UI_Element_to_Liste_UI_Elment(ArrayList<UI_Element_Szenen> m_Parameter_UI_Element_Szenen, ArrayList<UI_Element_Szenen_Ausloesung> m_Parameter_UI_Element_Szenen_Ausloesung, List<Element_UI_fuer_Szene> Element_UI_fuer_Sznen, UI_Element_Allgemein ui_Element_Allgemein, int DPT, String Gruppenadresse, int UI_Element_Type, boolean UI_Element_sichtbar, String Anhang, int UI_Element_Klingel) {


        // Created before the checks and simply dropped when the address is null or no scene uses
        // it.
        Element_UI_fuer_Szene Element_UI_fuer_Sznen_Temp = new Element_UI_fuer_Szene("", ui_Element_Allgemein, DPT, Gruppenadresse, false, UI_Element_Type);
        // A null address is logged with page, row and column, and nothing is added, so the
        // collected list never receives a null address from here.
        if (Gruppenadresse == null) {
            Application_Main.Logger.error("Liste_UI_Elemente : Error Gruppenadresse: +s_Gruppenadresse == null Fehler: " + Allgemeine_Konstanten.Fehler.f1266 + "  Seite: " + ui_Element_Allgemein.Seite + "  Zeile: " + ui_Element_Allgemein.Position_Zeile + "  Spalte: " + ui_Element_Allgemein.Position_Spalte);
            return;

        }

        // Text_Szene_Zeit must not be null, since equals is called on it.
        if (ui_Element_Allgemein.Text_Szene_Zeit.equals("")) {

            boolean gefunden = false;

            // A null recipient is logged and ends the scan of that scene's actions only; later
            // scenes are still checked. A match also breaks only the inner loop, but gefunden
            // stays true.
            for (UI_Element_Szenen ui_Element_Szenen : m_Parameter_UI_Element_Szenen) {
                for (UI_Szenen_Aktion ui_Szenen_Aktion : ui_Element_Szenen.Szenen_Aktion) {
                    Empfaenger Empfaenger = ui_Szenen_Aktion.Empfaenger;
                    if (Empfaenger != null) {
                        if (Gruppenadresse.equals(Empfaenger.Gruppenadresse)) {
                            gefunden = true;
                            break;

                        }
                    } else {
                        Application_Main.Logger.error("Liste_UI_Elemente : ui_Szenen_Aktion.Empfaenger !=null" + Allgemeine_Konstanten.Fehler.f479);
                        break;
                    }


                }

            }
            // Triggers are searched only when no scene action used the address; each trigger's
            // Ausloesung must be non-null.
            if (!gefunden) {
                for (UI_Element_Szenen_Ausloesung ui_Element_Szenen_Ausloesung : m_Parameter_UI_Element_Szenen_Ausloesung) {
                    if (ui_Element_Szenen_Ausloesung.Ausloesung.Gruppenadresse != null) {
                        if (Gruppenadresse.equals(ui_Element_Szenen_Ausloesung.Ausloesung.Gruppenadresse)) {

                            gefunden = true;
                            break;
                        }
                    } else {
                        // A trigger without an address is logged and skipped, and later triggers
                        // are still checked.
                        Application_Main.Logger.error("Liste_UI_Elemente : Error (ui_Element_Szenen_Ausloesung.Ausloesung.Gruppenadresse == null  Fehler:" + Allgemeine_Konstanten.Fehler.f480);
                        continue;
                    }
                }
            }

            if (gefunden) {
                // Entries marked not visible are named from the element Text when it is set, else
                // from the address, and then get the address in brackets. Example: page Flur, Text
                // Radio, address a and empty suffix give "Flur:Radio (a)".
                if (!UI_Element_sichtbar) {
                    if (!ui_Element_Allgemein.Text.equals(""))
                        Element_UI_fuer_Sznen_Temp.m_Name = get_UI_Name_aus_Seite_und_Namen(ui_Element_Allgemein) + Anhang;
                    else if (!Gruppenadresse.equals(""))
                        Element_UI_fuer_Sznen_Temp.m_Name = get_UI_Name_aus_Seite_und_Gruppenadresse(ui_Element_Allgemein, Gruppenadresse) + Anhang;
                    Element_UI_fuer_Sznen_Temp.m_Name = Element_UI_fuer_Sznen_Temp.m_Name + " (" + Gruppenadresse + ")";
                } else
                    Element_UI_fuer_Sznen_Temp.m_Name = get_UI_Name_aus_Seite_und_Gruppenadresse(ui_Element_Allgemein, Gruppenadresse) + Anhang;

                Element_UI_fuer_Sznen.add(Element_UI_fuer_Sznen_Temp);
            }
        } else {
            // A scene text takes priority over any page-based name and needs no scene reference.
            // For example, scene text Licht with the status suffix becomes Licht, a space and the
            // status text.
            Element_UI_fuer_Sznen_Temp.m_Name = ui_Element_Allgemein.Text_Szene_Zeit + Anhang;
            Element_UI_fuer_Sznen_Temp.m_Name_aus_Text_Szene_Zeit = true;
            Element_UI_fuer_Sznen.add(Element_UI_fuer_Sznen_Temp);
        }


    }

}
