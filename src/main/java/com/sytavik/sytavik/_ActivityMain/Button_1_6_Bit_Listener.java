/*
 * Click handler for one button: it converts the group address text to an int once in the
 * constructor, and on each click it passes the connection number, address, value and pass settings
 * to Activity_Main.checkDialogPass.
 */
package com.sytavik.sytavik._ActivityMain;

import android.view.View;

import com.sytavik.sytavik.Allgemeine_Routienen;

class Button_1_6_Bit_Listener implements View.OnClickListener {
    
    int               m_Verbindungsnummer;
    short             m_Wert;
    String            m_dialogPass;
    String            m_DialogPassText;
    int               m_iGruppenadresse;

    final Activity_Main activity_main;
    
    public Button_1_6_Bit_Listener(final Activity_Main activity_main, int Verbindungsnummer, String Gruppenadresse, short Wert, String dialogPass, String dialogPassText) {

        // The address is parsed once here rather than on every click.
        m_iGruppenadresse   = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);
        m_Wert              = Wert;
        m_Verbindungsnummer = Verbindungsnummer;
        m_DialogPassText    = dialogPassText;
        m_dialogPass        = dialogPass;
        this.activity_main  = activity_main;
    }

    @Override
    public void onClick(View view) {        
        activity_main.checkDialogPass(view, m_Verbindungsnummer, m_iGruppenadresse, m_Wert, m_dialogPass, m_DialogPassText, null);
    }
}
