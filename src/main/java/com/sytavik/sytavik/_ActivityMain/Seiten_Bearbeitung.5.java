package com.sytavik.sytavik._ActivityMain;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_TimeSet;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;

// Listeners for buttons, time pickers and toggle buttons of the page editing.
public class Seiten_Bearbeitung  {

    /**
     * Opens a time dialog for one time element. Only OK writes the picked hour and minute back
     * into the element and sends it.
     */
    public class TimeSetButtonListener implements View.OnClickListener {
        UI_Element_TimeSet ui_element_timeSet;
        public TimeSetButtonListener(UI_Element_TimeSet ui_element_timeSet){
            this.ui_element_timeSet = ui_element_timeSet;
        }

        /**
         * Builds a picker preset from the element's current hour, minute and 12/24 hour mode,
         * filling the dialog width and height.
         */
        private TimePicker getTimePicker() {
            TimePicker timePicker = new TimePicker(getActivityMain(Seiten_Bearbeitung.this));
            timePicker.setHour(ui_element_timeSet.stunde);
            timePicker.setMinute(ui_element_timeSet.minute);
            timePicker.setIs24HourView(ui_element_timeSet.hourView24);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            timePicker.setLayoutParams(lp);
            return timePicker;
        }


        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            // Only building and showing the dialog is guarded here. The OK and Abbruch handlers
            // run later, outside this try.
            try {
                TimePicker timePicker = getTimePicker();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityMain(Seiten_Bearbeitung.this));
                builder.setView(timePicker);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // Position TimePicker funktioniert erst ab Android 7
                    builder.setTitle("in Ihrer Android Version leider nicht möglich erst ab Android 7");
                }
                // Not cancelable, so a tap outside or Back cannot close the dialog. Abbruch leaves
                // stunde and minute unchanged.
                builder.setCancelable(false)
                        .setPositiveButton(R.string.OK, (dialog, window) -> {
                            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                            ui_element_timeSet.stunde = timePicker.getHour();
                            ui_element_timeSet.minute = timePicker.getMinute();
                            getActivityMain(Seiten_Bearbeitung.this).sendTimeSet(ui_element_timeSet);
                        })
                        .setNegativeButton(R.string.Abbruch, (dialog, window) -> {
                            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                        })
                        .show();
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Error TimeSetButtonListener Gruppenadresse: {}  Fehler: {}  {}", ui_element_timeSet.gruppenadresse, Allgemeine_Konstanten.Fehler.TimeSetButtonListener, e.toString());
            }
        }
    }

    /**
     * Picker variant that sends on every time change, debounced through the main handler.
     */
    public class TimeSetListener implements TimePicker.OnTimeChangedListener  {
        UI_Element_TimeSet ui_element_timeSet;
        public TimeSetListener(UI_Element_TimeSet ui_element_timeSet){
            this.ui_element_timeSet = ui_element_timeSet;
        }
        @Override
        public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
            try {
                if (getActivityMain(Seiten_Bearbeitung.this).m_Feedback_Haptic) {
                    timePicker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }

                // The element is written at once, but sending waits. The message below carries the
                // element itself, so the send sees whatever hour and minute are stored when it
                // fires.
                ui_element_timeSet.stunde = hour;
                ui_element_timeSet.minute = minute;

                // The element instance is the message token, so only a pending send for this
                // element is dropped. Other time elements keep their own pending sends.
                if (getActivityMain(Seiten_Bearbeitung.this).get_Handler().hasMessages(585, ui_element_timeSet)) {
                    // entprellen: ein noch wartendes Timeset verwerfen, gesendet wird erst 2 s nach der letzten Änderung
                    getActivityMain(Seiten_Bearbeitung.this).get_Handler().removeMessages(585, ui_element_timeSet);
                }
                // For example, three changes 500 ms apart produce one message, delivered 2000 ms
                // after the third change.
                getActivityMain(Seiten_Bearbeitung.this).get_Handler().sendMessageDelayed(Message.obtain(null, 585, ui_element_timeSet), 2000);
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Error TimeSetListener Gruppenadresse: {}  Fehler: {}  {}", ui_element_timeSet.gruppenadresse, Allgemeine_Konstanten.Fehler.TimeSetListener, e.toString());
            }
        }
    }

  /**
   * Bell button driven by raw touch events rather than clicks. Feedback, timer retrigger and
   * logging run for every event passed in, including moves.
   */
  public class Klingeltaster_Listener implements View.OnTouchListener  {
    UI_Element_Button_Klingle m_UI_Element_Button_Klingle;
    public Klingeltaster_Listener(UI_Element_Button_Klingle m_UI_Element_Button_Klingle_) {
      m_UI_Element_Button_Klingle = m_UI_Element_Button_Klingle_;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      Application_Main.Logger.info("Activity_Main CreateSeite : Klingeltaster_Listener onTouch");
      getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
      getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
      // The return value decides whether the touch is consumed. The action code of each event is
      // passed through unchanged.
      return Allgemeine_Routienen.sende_Telegramm_Klingel_event(m_UI_Element_Button_Klingle, event.getAction(), getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
    }
  }

    public class Button_0_255_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        short m_Wert;
        int m_Verbindungsnummer;

        /**
         * The group address string is parsed once here. Every click reuses the resulting int.
         */
        public Button_0_255_Listener(int Verbindungsnummer, String strGruppenadresse, short wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            msg.what = 133;
            msg.arg1 = m_iGruppenadresse;
            // The short value is widened to int. No range check is done here.
            msg.arg2 = m_Wert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    public class Button_0_100_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        short m_Wert;
        int m_Verbindungsnummer;

        /**
         * Stores the value on the 0..255 scale. It is converted on each click, not here.
         */
        public Button_0_100_Listener(int Verbindungsnummer, String strGruppenadresse, short wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            msg.what = 133;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = Allgemeine_Routienen.convertFrom255_to_100(m_Wert);
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

        public class Button_2_Byte_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        int m_Wert;
        int m_Verbindungsnummer;

        public Button_2_Byte_Listener(int Verbindungsnummer, String strGruppenadresse, int wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            // Same message code that the DPT9 plus and minus buttons use after Float2DPT9.
            msg.what = 132;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = m_Wert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    public class Button_14_Byte_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        String m_Wert;
        int m_Verbindungsnummer;

        public Button_14_Byte_Listener(int Verbindungsnummer, String strGruppenadresse, String wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            // The text travels in obj. arg2 is left unset.
            msg.what = 229;
            msg.arg1 = m_iGruppenadresse;
            msg.obj = m_Wert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
            Application_Main.Logger.info("Activity_Main CreateSeite : Button_14_Byte_Listener onClick");
        }
    }

    public class Button_Plus__DPT9_Listener implements View.OnClickListener {

        int m_iGruppenadresse;
        float m_Grenzwert;
        float m_Schrittweite;
        Button m_Button;
        int m_Verbindungsnummer;
        TextSpezialView m_TextSpezialView;
        int m_Nachkommastellen;

        public Button_Plus__DPT9_Listener(int Verbindungsnummer, String strGruppenadresse, Button button, float schrittweite, float grenzwert, int nachkomma, TextSpezialView textSpezialView){
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Button = button;
            m_Verbindungsnummer = Verbindungsnummer;
            m_Schrittweite = schrittweite;
            m_Grenzwert = grenzwert;
            m_Nachkommastellen = nachkomma;
            m_TextSpezialView = textSpezialView;
        }
        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            // Start value if parsing fails: an unparseable text therefore sends m_Grenzwert
            // itself, since step plus cap cannot exceed it.
            float Wert = m_Grenzwert;

            try {
                String mText = m_TextSpezialView.getText().toString();
                // A decimal comma becomes a dot, then everything but digits, dots and minus is
                // stripped. For example, "21,5 °C" becomes "21.5". Text such as "1.2.3" survives
                // the filter but fails to parse.
                mText = mText.replace(",", ".");
                mText = mText.replaceAll("[^0-9.-]", "");
                // Empty text is treated as already being at the limit.
                if (mText.isEmpty()) {
                    // kein gültiger Wert vorhanden
                    mText = Float.toString(m_Grenzwert);
                }
                try {
                    Wert = Float.parseFloat(mText);
                } catch (Exception e) {
                    // Fehler beim Konertieren von String nach Float
                    // wahrschnlich ist noch kein Wert vorhanden
                    Application_Main.Logger.info("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert wahrschnlich ist noch kein Wert vorhanden");
                }
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert + {}  {}", Allgemeine_Konstanten.Fehler.Button_Plus_DPT9_Konvertierung, e.toString());
                return;
            }
            // The limit is an upper cap. With text "21,5", step 0.5 and limit 30, 22.0 is sent.
            // With text "29,8" the result 30.3 is clamped to 30.0.
            Wert = Wert + m_Schrittweite;
            Wert = Math.min(Wert, m_Grenzwert);

            int iWert = Allgemeine_Routienen.Float2DPT9(Wert);
            Message msg = Message.obtain();

            msg.what = 132;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = iWert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    public class Button_Minus_DPT9_Listener implements View.OnClickListener{

        int m_iGruppenadresse;
        float m_Grenzwert;
        float m_Schrittweite;
        Button m_button;
        int m_Verbindungsnummer;
        TextSpezialView m_TextSpezialView;

        public Button_Minus_DPT9_Listener(int Verbindungsnummer, String strGruppenadresse, Button button, float schrittweite, float grenzwert, TextSpezialView textSpezialView){
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_button = button;
            m_Verbindungsnummer = Verbindungsnummer;
            m_Schrittweite = schrittweite;
            m_Grenzwert = grenzwert;
            m_TextSpezialView = textSpezialView;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();

            // Fallback used only when parsing throws. Empty text is handled separately below, as
            // 0.
            float Wert = m_Grenzwert;

            try {
                Application_Main.Logger.info("Activity_Main CreateSeite : Button_Minus_DPT9_Listener onClick");
                String mText = m_TextSpezialView.getText().toString();
                mText = mText.replace(",", ".");
                mText = mText.replaceAll("[^0-9.-]", "");
                // Unlike the plus button, empty text counts as 0 here, not as the limit.
                if (mText.isEmpty()) {
                    // kein gültiger Wert vorhanden
                    mText = "0";
                }
                try {
                    Wert = Float.parseFloat(mText);
                } catch (Exception e) {
                    // Fehler beim Konertieren von String nach Float
                    // wahrschnlich ist noch kein Wert vorhanden
                    Application_Main.Logger.info("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert  wahrschnlich ist noch kein Wert vorhanden");
                }
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert - {}  {}", Allgemeine_Konstanten.Fehler.Button_Minus_DPT9_Konvertierung, e.toString());
                return;
            }
            // The limit is a lower floor. With text "0", step 0.5 and limit 5, the result is 5.0,
            // not -0.5.
            Wert = Wert - m_Schrittweite;
            Wert = Math.max(Wert, m_Grenzwert);

            int iWert = Allgemeine_Routienen.Float2DPT9(Wert);
            Message msg = Message.obtain();
            msg.what = 132;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = iWert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    /**
     * Four mutually exclusive mode buttons driving three objects. Standby has no object of its
     * own: it is sent as all three objects at 0.
     */
    public class Heizungs_Listener implements View.OnClickListener {

        int m_iGruppenadresse_Komfort;
        int m_iGruppenadresse_Nacht;
        int m_iGruppenadresse_Frostschutz;

        ToggleButton m_buttton_Komfort;
        ToggleButton m_buttton_Standby;
        ToggleButton m_buttton_Nacht;
        ToggleButton m_buttton_Frostschutz;
        int m_Verbindungsnummer;

        public Heizungs_Listener(int Verbindungsnummer, String strGruppenadresse_Komfort, String strGruppenadresse_Nacht, String strGruppenadresse_Frostschutz, ToggleButton m_buttton_Komfort_, ToggleButton m_buttton_Standby_, ToggleButton m_buttton_Nacht_, ToggleButton m_buttton_Frostschutz_) {
            m_iGruppenadresse_Komfort = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse_Komfort);
            m_iGruppenadresse_Nacht = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse_Nacht);
            m_iGruppenadresse_Frostschutz = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse_Frostschutz);

            m_buttton_Komfort = m_buttton_Komfort_;
            m_buttton_Standby = m_buttton_Standby_;
            m_buttton_Nacht = m_buttton_Nacht_;
            m_buttton_Frostschutz = m_buttton_Frostschutz_;
            m_Verbindungsnummer=Verbindungsnummer;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();

            int KO_Komfort  =0; //Telegrammwert
            int KO_Nacht  =0; //Telegrammwert
            int KO_Frostschutz=0; //Telegrammwert

            // A ToggleButton flips its own state before onClick. Setting every state explicitly
            // keeps exactly one checked, even when the already active button is tapped and had
            // just unchecked itself.
            if(view == m_buttton_Komfort ){
                //Normaler Komforbetrieb
                m_buttton_Komfort.setChecked(true);
                m_buttton_Standby.setChecked(false);
                m_buttton_Nacht.setChecked(false);
                m_buttton_Frostschutz.setChecked(false);
                KO_Komfort=1;
            } else if(view == m_buttton_Standby ){
                // Standby
                m_buttton_Komfort.setChecked(false);
                m_buttton_Standby.setChecked(true);
                m_buttton_Nacht.setChecked(false);
                m_buttton_Frostschutz.setChecked(false);
            } else if(view == m_buttton_Nacht ){
                // Nachtperiode
                m_buttton_Komfort.setChecked(false);
                m_buttton_Standby.setChecked(false);
                m_buttton_Nacht.setChecked(true);
                m_buttton_Frostschutz.setChecked(false);
                KO_Nacht=1;
            }else if(view == m_buttton_Frostschutz ){
                // Frostschutz-/ Hitzeschutzperiode
                m_buttton_Komfort.setChecked(false);
                m_buttton_Standby.setChecked(false);
                m_buttton_Nacht.setChecked(false);
                m_buttton_Frostschutz.setChecked(true);
                KO_Frostschutz=1;
            }else{
                /** nicht in diesem Kontext **/
                return;
            }
            // The frost object is always sent first, with 1 only in frost mode. It is passed 400,
            // the comfort send passes nothing and the night send 200.
            Message msg = Message.obtain();
            msg.what = 135;
            msg.arg1 = m_iGruppenadresse_Frostschutz;
            msg.arg2 = KO_Frostschutz;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg, 400);

            // In frost mode the comfort and night objects are not sent and keep their last values
            // on the bus. In every other mode both are rewritten, so at most one of them is 1.
            if(KO_Frostschutz==0){
                Message msg1 = Message.obtain();
                msg1.what = 135;
                msg1.arg1 = m_iGruppenadresse_Komfort;
                msg1.arg2 = KO_Komfort;
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg1);

                Message msg3 = Message.obtain();
                msg3.what = 135;
                msg3.arg1 =  m_iGruppenadresse_Nacht;
                msg3.arg2 = KO_Nacht;
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg3,200);
            }
        }
    }


  }
