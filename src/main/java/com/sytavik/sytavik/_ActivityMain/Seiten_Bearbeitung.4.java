package com.sytavik.sytavik._ActivityMain;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Sonos.Sonos_Uebergabe;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerChangeListener;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerChangeListener_HSV;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import java.util.concurrent.atomic.AtomicBoolean;

public class Seiten_Bearbeitung {
    /**
     * Converts SeekBar progress to a group address telegram for the connection. Only user moves
     * are sent, so setting progress from code sends nothing.
     */
    public class Listener_Seekbar implements SeekBar.OnSeekBarChangeListener{  //wandelt die Seekbarwerte um
        float m_Wert_von, m_Wert_bis;
        int m_Gruppenadresse, m_Verbindungsnummer;
        int m_dpt;
        int m_lastHapticSend;           // merkt sich den letzten Wert, des gesendeten Haptic
		int m_maxProgress;
        Object m_objekt_vom_Element;
        public Listener_Seekbar(int Verbindungsnummer, int Gruppenadresse, float Wert_von, float Wert_bis, int dpt, Object objekt_vom_Element, int maxProgress) { //Constructor
            m_Gruppenadresse= Gruppenadresse;
            m_Verbindungsnummer= Verbindungsnummer;
            m_Wert_von=Wert_von;
            m_Wert_bis=Wert_bis;
            m_dpt=dpt;
            m_objekt_vom_Element=objekt_vom_Element;
			m_maxProgress=maxProgress;
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(fromUser){
				//haptisches Feedback nur bei einer Änderung von mehr als 2%
				if(getActivityMain(Seiten_Bearbeitung.this).m_Feedback_Haptic && (m_maxProgress/50)<Math.abs(progress-m_lastHapticSend)){
					seekBar.performHapticFeedback (HapticFeedbackConstants.VIRTUAL_KEY);
					m_lastHapticSend =progress;
				}

                Message m = Message.obtain();
                m.arg1=m_Gruppenadresse;

                // Any other dpt leaves what and arg2 at 0, and the message is still sent below.
                switch (m_dpt) {
                    case 136:
                        m.what=134;
                        m.arg2=progress;
                        break;
                    case 417:
                        m.what=227;
                        // Progress counts from the lower bound: progress 5 with Wert_von 16 sends
                        // 21. The float sum is cut to int.
                        m.arg2=(int)(progress+m_Wert_von);
                        break;
                    case 228:
                        m.what=227;
                        // Progress holds hundredths: progress 250 with Wert_von 15 gives 17.5
                        // before the DPT9 encoding.
                        m.arg2=Allgemeine_Routienen.Float2DPT9((progress/100f)+m_Wert_von);
                        break;
                }
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, m);
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

                if(seekBar!=null){
                    // Only reached for user changes, so moves made from code never restart this
                    // timer.
                    startTimerSeekBarColorPicker(Seiten_Bearbeitung.this, seekBar);
                }


            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


        public class Button_Sonos_Listener implements View.OnClickListener{
        Sonos_Uebergabe m_Sonos_Uebergabe;
        public Button_Sonos_Listener(String sonos_raum_name,String sonos_quelle_url,String sonos_quelle_name) { //Constructor
            m_Sonos_Uebergabe= new Sonos_Uebergabe(sonos_raum_name,sonos_quelle_url,sonos_quelle_name);
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            Message m = Message.obtain();
            m.what= 258;
            m.obj =m_Sonos_Uebergabe;
            Seiten_Bearbeitung.postMessage(Seiten_Bearbeitung.this, m);

            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
            Application_Main.Logger.info("Activity_Main CreateSeite : Ereignis Button_Sonos_Listener onClick");
        }

    }

    public class Listener_Seekbar_Sonos implements SeekBar.OnSeekBarChangeListener{
        Sonos_Uebergabe m_Sonos_Uebergabe;
        public Listener_Seekbar_Sonos(String sonos_raum_name, String sonos_quelle_url) { //Constructor
            m_Sonos_Uebergabe= new Sonos_Uebergabe(sonos_raum_name,sonos_quelle_url,"");
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Without this check, progress set from code would be sent back to the Sonos room.
            if(fromUser){   //die Werte nur in den Core übertragen wenn vom User geändert
                Message m = Message.obtain();
                m.what=259;
                m.arg1= progress;
                m.obj=m_Sonos_Uebergabe;
                Seiten_Bearbeitung.postMessage(Seiten_Bearbeitung.this, m);
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
                Application_Main.Logger.info("Activity_Main CreateSeite : Ereignis Seekbar_Sonos Wert:{}",progress);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }




    public class ButtonListenerClick implements View.OnClickListener{
        UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off;
        /**
         * Must be the same AtomicBoolean instance as in the matching ButtonListenerLongClick. The
         * flag is how the two listeners agree on which telegram a press sends.
         */
        AtomicBoolean merker_langer_Tastendruck;
        public ButtonListenerClick(UI_Element_Button_Long_Click_On_Off UI_Element_Button_Long_Click_On_Off, AtomicBoolean merker_langer_Tastendruck) {
            m_UI_Element_Button_Long_Click_On_Off=UI_Element_Button_Long_Click_On_Off;
            this.merker_langer_Tastendruck=merker_langer_Tastendruck;
        }
        @Override
        public void onClick(View v) {
            Application_Main.Logger.info("Activity_Main CreateSeite : ButtonListenerClick onClick");
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            // After a long press Android still calls onClick. The flag set in onLongClick
            // suppresses the short press telegram for that release.
            if(!merker_langer_Tastendruck.get()){  //nur wenn kein langer Tastendruck gesetzt ist
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_UI_Element_Button_Long_Click_On_Off.Allgemein.Verbindungsnummer,Message.obtain(null,135,m_UI_Element_Button_Long_Click_On_Off.iGruppenadresse_kurzer_Tastendruck,m_UI_Element_Button_Long_Click_On_Off.Wert_kurzer_Tastendruck));
            }else{
                // Clearing here makes the next plain tap send the short press telegram again.
                merker_langer_Tastendruck.set(false);  //wieder setzen um bei einem kurzen Klick, dann den kurzen Tast auszulösen
            }
        }
    }

    public class ButtonListenerLongClick implements View.OnLongClickListener{
        UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off;
        AtomicBoolean merker_langer_Tastendruck;
        public ButtonListenerLongClick(UI_Element_Button_Long_Click_On_Off UI_Element_Button_Long_Click_On_Off, AtomicBoolean merker_langer_Tastendruck) {
            m_UI_Element_Button_Long_Click_On_Off=UI_Element_Button_Long_Click_On_Off;
            this.merker_langer_Tastendruck=merker_langer_Tastendruck;
        }
        @Override
        public boolean onLongClick(View v) {
            Application_Main.Logger.info("Activity_Main CreateSeite : ButtonListenerLongClick onClick");
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            // Set before the send so the onClick that follows this same press already sees it.
            merker_langer_Tastendruck.set(true);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_UI_Element_Button_Long_Click_On_Off.Allgemein.Verbindungsnummer,Message.obtain(null,135,m_UI_Element_Button_Long_Click_On_Off.iGruppenadresse_langer_Tastendruck,m_UI_Element_Button_Long_Click_On_Off.Wert_langer_Tastendruck));
            // Returning true would stop onClick, so the flag would never be cleared and the next
            // short tap would be swallowed.
            return false; //muss false sein , so kann der normale klick auch noch getriggert werden
        }
    }

    public class ToggleButtonListenerClicked implements View.OnClickListener{
        UI_Element_Button_Toggle m_UI_Element_Button_Toggle;
        public ToggleButtonListenerClicked(UI_Element_Button_Toggle UI_Element_Button_Toggle){ //Constructor
            m_UI_Element_Button_Toggle=UI_Element_Button_Toggle;
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);

            // ToggleButton has already flipped its checked state when onClick runs, so this sends
            // the new state: 1 when now checked.
            getActivityMain(Seiten_Bearbeitung.this).checkDialogPass(v,m_UI_Element_Button_Toggle.Allgemein.Verbindungsnummer, m_UI_Element_Button_Toggle.iGruppenadresse_schreiben, (short) (((ToggleButton) v).isChecked()?1:0),m_UI_Element_Button_Toggle.dialogPass,m_UI_Element_Button_Toggle.dialogPassText, m_UI_Element_Button_Toggle);
            Application_Main.Logger.info("Activity_Main CreateSeite : ToggleButtonListenerClicked onClick");
        }
    }

    public class ToggleButtonHVACModeListenerClicked implements View.OnClickListener{
        UI_Element_Button_Toggle_HVACMode m_UI_Element_Button_Toggle_HVACMode;
        ToggleButton m_toggleButton;
        public ToggleButtonHVACModeListenerClicked(UI_Element_Button_Toggle_HVACMode UI_Element_Button_Toggle_HVACMode,ToggleButton tb){ //Constructor
            m_UI_Element_Button_Toggle_HVACMode=UI_Element_Button_Toggle_HVACMode;
            m_toggleButton=tb;
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

            Allgemeine_Routienen.sendeHVACMode(m_UI_Element_Button_Toggle_HVACMode, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
            getActivityMain(Seiten_Bearbeitung.this).setFarbeOverlayToggle(v, m_UI_Element_Button_Toggle_HVACMode.Allgemein, m_UI_Element_Button_Toggle_HVACMode.farbeTextbei1, m_UI_Element_Button_Toggle_HVACMode.farbeHintergrundbei1,m_UI_Element_Button_Toggle_HVACMode.drawables_Ein_Aus, true);

            // With no Ein name set, the button keeps its current text.
            if(m_UI_Element_Button_Toggle_HVACMode.Name_Ein !=null&&!m_UI_Element_Button_Toggle_HVACMode.Name_Ein.isEmpty()){
                m_toggleButton.setText(m_UI_Element_Button_Toggle_HVACMode.Name_Ein);
            }
            Application_Main.Logger.info("Activity_Main CreateSeite : ToggleButtonHVACModeListenerClicked onClick");
        }
    }

    public class Button_change_site_Listener implements View.OnClickListener{   //hat eine andere Nummer der Seite mit bekommen
        int m_Seite;
        public Button_change_site_Listener(int seite) { //Constructor
            m_Seite=seite;
        }

        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).changeSiteButton(m_Seite);
            Application_Main.Logger.info("Activity_Main CreateSeite : Button_change_site_Listener onClick");

        }

    }

    public class Button_Speech_Listener implements View.OnClickListener{
        public Button_Speech_Listener() { //Constructor

        }

        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).promtSpeechInput();
        }
    }


    public class ButtonStartPackageListenerClicked implements View.OnClickListener{
        boolean isUrl; //Mit false wird eine App aufgerufen mit true eine Url
        String package_NameOrUrl;
        public ButtonStartPackageListenerClicked(String Package_NameOrUrl ,boolean isUrl){ //Constructor
            this.package_NameOrUrl=Package_NameOrUrl;
            this.isUrl=isUrl;
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).startApp(isUrl, package_NameOrUrl);
        }
    }



    public class Color_Picker_Listener_Farbe_geaendert implements ColorPickerChangeListener{
        UI_Element_Color_Picker m_UI_Element_Color_Picker;
        ColorPickerView m_Color_Picker;

        public Color_Picker_Listener_Farbe_geaendert(ColorPickerView Color_Picker, UI_Element_Color_Picker UI_Element_Color_Picker) { //Constructor
            m_UI_Element_Color_Picker=UI_Element_Color_Picker;
            m_Color_Picker=Color_Picker;
        }

        @Override
        public void onColorChanged(int color) {
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

            // Red is bits 16 to 23, green 8 to 15, blue 0 to 7. For 0xFF336699 this sends red 51,
            // blue 153 and green 102. Alpha is dropped.
            Allgemeine_Routienen.sende_8_Bit_Telegramm(m_UI_Element_Color_Picker.Allgemein.Verbindungsnummer,m_UI_Element_Color_Picker.iGruppenadresse_schreiben_Rot,(0xff0000&color)>>16, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
            Allgemeine_Routienen.sende_8_Bit_Telegramm(m_UI_Element_Color_Picker.Allgemein.Verbindungsnummer,m_UI_Element_Color_Picker.iGruppenadresse_schreiben_Blau,color&255, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
            Allgemeine_Routienen.sende_8_Bit_Telegramm(m_UI_Element_Color_Picker.Allgemein.Verbindungsnummer,m_UI_Element_Color_Picker.iGruppenadresse_schreiben_Gruen,(0xff00&color)>>8, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());


            startTimerSeekBarColorPicker(Seiten_Bearbeitung.this, m_Color_Picker);
        }
    }


    /**
     * Handles the HSV picker: gives haptic feedback on noticeable colour or white changes, sends
     * the colour, and restarts the block timer.
     */
    public class Color_Picker_Listener_Farbe_geaendert_HSV implements ColorPickerChangeListener_HSV {
        UI_Element_Color_Picker_HSV m_UI_Element_Color_Picker_HSV;
        ColorPickerView_HSV m_Color_Picker_HSV;

        public Color_Picker_Listener_Farbe_geaendert_HSV(ColorPickerView_HSV Color_Picker_HSV, UI_Element_Color_Picker_HSV UI_Element_Color_Picker_HSV) { //Constructor
            m_UI_Element_Color_Picker_HSV =UI_Element_Color_Picker_HSV;
            m_Color_Picker_HSV =Color_Picker_HSV;
        }

        /*Restarts the timer that releases the blocked slider status of the color picker*/
        private void Start_Timer_seekBar_Color_Picker(Object m_Color_Picker_Objekt) {
            Message m;
            m = Message.obtain();
            m.what= 162;
            m.obj=m_Color_Picker_Objekt;

            // Removing earlier 162 messages for the same picker object keeps only one pending at a
            // time. Each change pushes the release back by Zeit_Slider_Status_blockieren.
            if(getActivityMain(Seiten_Bearbeitung.this).get_Handler().hasMessages(162,m_Color_Picker_Objekt))
                getActivityMain(Seiten_Bearbeitung.this).get_Handler().removeMessages(162,m_Color_Picker_Objekt);

            getActivityMain(Seiten_Bearbeitung.this).get_Handler().sendMessageDelayed(m, getUiParameterAllgemein(Seiten_Bearbeitung.this).Zeit_Slider_Status_blockieren);
        }

        /*sums up the colour bytes that differ from the last haptic value*/
        private int getGesammtAenderung(int letzter_Wert_Haptic_color) {
            // Each of the four bytes is compared on its own. A differing byte adds the new byte's
            // value shifted down to 0 to 255, not the difference. Stored 0x00FF0000 against
            // 0x00FE0000 gives 254.
            int gesammtAenderung=0;
            int mask=255;
            int b;
            for (int i =0 ;i<4; i++ ){
                b=(m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_color&mask);
                int c=(letzter_Wert_Haptic_color&mask);
                if(b!=c){
                    gesammtAenderung+=c>>(i*8);
                }
                mask<<=8;
            }
            return gesammtAenderung;
        }

        /*Make a Haptic Feedback, and set the next timer*/
        public void bedienung_CicleView_oder_Blind(View v, Object o,int aktuellerWert,int maxwert, int toleranz){
            try{

                // With maxwert 255 the step is 5, so with toleranz 0 feedback fires only for
                // values above 5.
                if((maxwert/50)<Math.abs(aktuellerWert-toleranz)){//2%
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
            }catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : bei Haptic Fehler{}   e: {}", Allgemeine_Konstanten.Fehler.f1081,e.toString());
            }

            Message msg;

            // One pending 470 message per object: each call replaces it, so the delay counts from
            // the last change.
            if(getActivityMain(Seiten_Bearbeitung.this).get_Handler().hasMessages(470,o)) //nur wenn schon eine Nachricht besteht diese entfernen
                getActivityMain(Seiten_Bearbeitung.this).get_Handler().removeMessages(470,o);
            msg=Message.obtain(null, 470,o);

            getActivityMain(Seiten_Bearbeitung.this).get_Handler().sendMessageDelayed(msg,getUiParameterAllgemein(Seiten_Bearbeitung.this).Zeit_Slider_Status_blockieren); // bis dahin keine Änderungen mehr vom User entgegennehmen
        }

        @Override
        public void onColorChanged(View v,int color, float[] HVS, float weiss_prozente) {
            // Negative input passes through unscaled, and -1 marks "no white value". Otherwise the
            // fraction is scaled to 0 to 255: 0.5 gives 127.
            int w= (int) (weiss_prozente<0?weiss_prozente:weiss_prozente*255);
            if(getActivityMain(Seiten_Bearbeitung.this).m_Feedback_Haptic&& m_UI_Element_Color_Picker_HSV !=null){
                int f;
                // Colour changes take precedence. The white value is only checked for feedback
                // when the colour is unchanged.
                if (color!= m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_color){
                        f=getGesammtAenderung(color);
                        if(f>0){
                            bedienung_CicleView_oder_Blind(v, m_UI_Element_Color_Picker_HSV, f, 255, 0);
                            // Stored only when feedback was triggered, so later changes are
                            // measured against the last feedback colour, not the last colour seen.
                            m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_color =color;
                        }

                }else{
                    // -1 is skipped, so a picker without a white value never triggers feedback
                    // through this branch.
                    if(m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_weiss != w&&w!=-1){
                        bedienung_CicleView_oder_Blind(v, m_UI_Element_Color_Picker_HSV, w, 255, 0);
                        m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_weiss=w; //Gespeicherten Wert überschreiben
                    }
                }

            }

            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

            // The mask drops the alpha byte, so only the 24 RGB bits are passed on.
            Allgemeine_Routienen.set_Color_Picker_Farbe_HSV(m_UI_Element_Color_Picker_HSV,0xFFFFFF&color , HVS,w,getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());

            Start_Timer_seekBar_Color_Picker(m_Color_Picker_HSV);
        }
    }









}
