package com.sytavik.sytavik._ActivityMain;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ToggleButton;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import java.util.Locale;

import unnamed.StringConcatUtil;

public class Seiten_Bearbeitung {

    final UI_add_Elements ui_add_Elements;
    private final Activity_Main activity_main;

    public void set_invalid(Activity_Main context, int height){
        // -1 is passed for the middle argument.
        set_invalid(context, -1, height);
    }

    public record PendingMsg(int what, int gruppenadresse, int arg2, Object object) {
    }

    public static class ButtonZoom {
        Button button;
        Activity_Main activity_main;
        int seite;

        public ButtonZoom(Button b, Activity_Main context, int i) {
            button = b;
            activity_main= context;
            seite = i;
        }
    }

    public static class WEB_Listener_Chrome extends WebChromeClient {
        private final UI_Element_WEB m_UI_Element_WEB;

        public WEB_Listener_Chrome(UI_Element_WEB ui_Element_WEB) {
            super();
            m_UI_Element_WEB = ui_Element_WEB;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Scrolling waits for progress 100 so the offsets apply to the loaded page. A zero
            // offset on both axes schedules nothing.
            if (newProgress == 100) {
                if(m_UI_Element_WEB.offset_x != 0 || m_UI_Element_WEB.offset_y != 0 ) {
                    scheduleDelayedScroll(view, m_UI_Element_WEB.offset_x, m_UI_Element_WEB.offset_y);
                }
            }
        }

    }

    /**
     * Non-static because it needs Seiten_Bearbeitung.this for the activity and the UI parameters.
     */
    public class TextSpezialView_Listener implements View.OnTouchListener {

        private final Object object;
        private final int nachkommastellen;
        private boolean lauftDialog;

        public TextSpezialView_Listener(Object o, int anzahlNachkommastellen) {
            object = o;
            nachkommastellen = anzahlNachkommastellen;
        }

        public static String formatFloat(final float f, final int decimals) {
            String s = StringConcatUtil.concatWithInt(decimals, "%.", "f");
            // Uses the device locale, so the separator can be a comma, for example "3,14" instead
            // of "3.14".
            return String.format(Locale.getDefault(),s, f);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Application_Main.Logger.info("Activity_Main CreateSeite : TextSpezialView_Listener onTouch");
            // onTouch is called for every MotionEvent of a gesture and the action is not checked.
            // The first event opens the dialog, and this flag swallows the rest and any further
            // touch. It is cleared only in onOk or onCancel_or_Slider_OK.
            if (lauftDialog) {
                return true;}
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            String altwert = ((Interface_Messwerte) object).get_Value();
            UI_Dialog_Input u_UI_Dialog_Input = ((Interface_Messwerte) object).get_ui_Messerte_Input();
            // No dialog and no value send without an input configuration, but the touch is still
            // consumed.
            if(u_UI_Dialog_Input == null) {return true;}

            InputDialog dialog = InputDialog.newInstance(altwert,
                    getActivityMain(Seiten_Bearbeitung.this).getString(R.string.Dialog_KeyPad_Eingabe_von)
                            + formatFloat(u_UI_Dialog_Input.getWert_von(), nachkommastellen)
                            + getActivityMain(Seiten_Bearbeitung.this).getString(R.string.Dialog_KeyPad_Eingabe_bis)
                            + formatFloat(u_UI_Dialog_Input.getWert_bis(), nachkommastellen)
                            + "    ",
                    u_UI_Dialog_Input.getWert_von(),
                    u_UI_Dialog_Input.getWert_bis(),
                    nachkommastellen,
                    u_UI_Dialog_Input.getInputMode(),
                    u_UI_Dialog_Input.getInputMode() == 0 ? 1.0F : 1.1F,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Hintergrund,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Text,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe);
            // Raw coordinates are screen-relative, not relative to the touched view.
            dialog.setTouchPoint(event.getRawX(), event.getRawY()); // Punkt übergeben
            dialog.setOnResultListener(new InputDialog.OnResultListener() {
                @Override
                public void onOk(String inputText) {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : Wert eingegeben wert:{}", inputText);
                    try {
                        // Float.parseFloat accepts only '.', while the keypad or the device locale
                        // may produce ','. If parsing fails, the value is only logged and nothing
                        // is sent.
                        final String s = inputText.replace(",", ".");
                        final float f = Float.parseFloat(s);
                        sendDialogValue(Seiten_Bearbeitung.this, f, u_UI_Dialog_Input.getDPT(), u_UI_Dialog_Input.getiGruppenadresse(), object);
                    } catch (Exception e) {
                        Application_Main.Logger.warn("Activity_Main CreateSeite : onOk fehler bei umwandlung e: {}", e.toString());
                    }
                }
                @Override
                public void onCancel_or_Slider_OK() {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : Wert abbruch oder Slider beendt");
                }
                @Override
                public void onSlide(float value) {
                    Application_Main.Logger.info("Activity_Main CreateSeite : slide {}", value);
                    // Every intermediate slider value is sent at once while the dialog is still
                    // open. onOk sends only the confirmed value.
                    sendDialogValue(Seiten_Bearbeitung.this, value, u_UI_Dialog_Input.getDPT(), u_UI_Dialog_Input.getiGruppenadresse(),  object);
                }
            });
            // Set before show so that events arriving while the dialog is attached cannot open a
            // second one.
            lauftDialog = true;
            dialog.show(getActivityMain(Seiten_Bearbeitung.this).getSupportFragmentManager(), "KeypadDialog");
            return true;
        }
    }

    public class ToggleButtonTimeSetListenerClicked implements View.OnClickListener {

        UI_Element_Button_Toggle_TimeSet m_UI_Element_Button_Toggle_TimeSet;

        public ToggleButtonTimeSetListenerClicked(UI_Element_Button_Toggle_TimeSet ui_Element_Button_Toggle) {
            m_UI_Element_Button_Toggle_TimeSet = ui_Element_Button_Toggle;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            try {
                final ToggleButton toggleButton = (ToggleButton) view;
                getActivityMain(Seiten_Bearbeitung.this).sendeTimeSet(m_UI_Element_Button_Toggle_TimeSet, toggleButton.isChecked());
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
                getActivityMain(Seiten_Bearbeitung.this).setFarbeOverlayToggle(view, m_UI_Element_Button_Toggle_TimeSet.Allgemein, m_UI_Element_Button_Toggle_TimeSet.farbeTextbei1, m_UI_Element_Button_Toggle_TimeSet.farbeHintergrundbei1, m_UI_Element_Button_Toggle_TimeSet.drawables_Ein_Aus, toggleButton.isChecked());
                // A null or empty Name_Ein leaves the button text unchanged.
                if (m_UI_Element_Button_Toggle_TimeSet.Name_Ein != null && !m_UI_Element_Button_Toggle_TimeSet.Name_Ein.isEmpty()) {
                    toggleButton.setText(m_UI_Element_Button_Toggle_TimeSet.Name_Ein);
                }
                Application_Main.Logger.info("Activity_Main CreateSeite : ToggleButtonTimeSetListenerClicked onClick");
            } catch (Exception e) {
                // Any failure, including a view that is not a ToggleButton, is logged with f1041
                // and not rethrown.
                Application_Main.Logger.error("Activity_Main CreateSeite : Fehler bei ToggleButtonTimeSetListenerClicked {}  {}" , Allgemeine_Konstanten.Fehler.f1041, e.toString());

            }
        }

    }

    public static class TextSpezialView_Listener_durchleiten implements View.OnTouchListener {
        View view;
        public TextSpezialView_Listener_durchleiten(View v) {
            this.view = v;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The event keeps coordinates relative to the touched view and is dispatched unchanged
            // to the other view.
            this.view.dispatchTouchEvent(event);
            // Returns false so that the touched view still handles the event itself.
            return false;
        }

    }

    public class Button_add_Button_Einstellungen implements View.OnClickListener {

        int m_welche_Seite;
        public Button_add_Button_Einstellungen(int welche_Seite) {
            m_welche_Seite = welche_Seite;
        }

        @Override
        public void onClick(View view) {
            Application_Main.Logger.info("Activity_Main CreateSeite : Button_add_Button_Einstellungen onClick");
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            // Codes outside 1..8 give only the button feedback and start nothing.
            switch(m_welche_Seite) {
                case 8:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Monitor();break;
                case 5:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Einstellungen_mit_Password     (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Einstellungen);break;
                case 2:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Szene_mit_Password            (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Szene);break;
                case 1:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Szenen_Ausloesung_mit_Password (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Szene);break;
                case 3:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Zeit_mit_Password              (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Zeit);break;
                case 6:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Zeituebersicht_mit_Password    (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Zeituebersicht);break;
                case 4:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_E_Mail_mit_Password            (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_E_Mail);break;
                // Code 7 needs no password.
                case 7: getActivityMain(Seiten_Bearbeitung.this).Dialog_beenden();break;

            }
        }
    }

    public class WindowBlindView_Roller_Shutter_Color_Listener implements View.OnTouchListener {
        private boolean lauftDialog;
        private final Object object;

        public WindowBlindView_Roller_Shutter_Color_Listener(Object window_blind_view) {
            this.object = window_blind_view;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Application_Main.Logger.info("Activity_Main CreateSeite : WindowBlindView_Roller_Shutter_Color_Listener onTouch");
            // Same guard as in TextSpezialView_Listener. It stays set until one of the dialog
            // callbacks runs.
            if (lauftDialog) {
                return true;
            }
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            UI_Dialog_Input u_UI_Dialog_Input;
            // The color picker is read through its own type. Every other object must implement
            // Interface_Messwerte, or the cast in the else branch fails.
            if (object instanceof UI_Element_Color_Picker_HSV) {
                u_UI_Dialog_Input = ((UI_Element_Color_Picker_HSV) object).get_ui_Messerte_Input();
            } else {
                u_UI_Dialog_Input = ((Interface_Messwerte) object).get_ui_Messerte_Input();
            }

            // Without an input configuration the touch is still consumed, but no dialog opens.
            if(u_UI_Dialog_Input == null) {
                return true;
            }

            // These defaults apply when the object is none of the three handled types: no child
            // view, text size 1.5 and the preset "-1".
            View child=null;
            float textsize = 1.5F;
            int wert = -1;
            if (object instanceof UI_Element_WindowBlind_Shutter) {
                // Only the blinds give button feedback. The color picker branch does not.
                getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                child = ui_add_Elements.add_WindowBlind_Shutter(
                        null,
                        (UI_Element_WindowBlind_Shutter) this.object,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.dickeLamellen,
                        1,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.effekt,
                        ((UI_Element_WindowBlind_Shutter) this.object).iGruppenadresse_Lamelle_Status == 0 && ((UI_Element_WindowBlind_Shutter) this.object).iGruppenadresse_hoehe_Status == 0,
                        -1,
                        -1,
                        true);
            } else if (object instanceof UI_Element_WindowBlind_Roller) {
                getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                child = ui_add_Elements.add_WindowBlind_Roller(
                        null,
                        (UI_Element_WindowBlind_Roller) this.object,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.dickeLamellen,
                        1,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.effekt,
                        ((UI_Element_WindowBlind_Roller) this.object).iGruppenadresse_hoehe_Status == 0,
                        -1,
                        -1,
                        true);
            } else if (object instanceof UI_Element_Color_Picker_HSV) {
                child = ui_add_Elements.add_Color_Picker_HSV(
                                null,
                                ((UI_Element_Color_Picker_HSV) this.object).Allgemein,
                                -1,
                                -1,
                                getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.dialog_Farbe_Hintergrund,
                                ((UI_Element_Color_Picker_HSV) this.object).iGruppenadresse_schreiben_Weiss != -1 || ((UI_Element_Color_Picker_HSV) this.object).iGruppenadresse_schreiben_DTP_251_600 != -1,
                            ((UI_Element_Color_Picker_HSV) this.object).styleSegment,
                                ((UI_Element_Color_Picker_HSV) this.object).isPointerColorFix,
                                ((UI_Element_Color_Picker_HSV) this.object).pointerColorFix,
                                ((UI_Element_Color_Picker_HSV) this.object).dashGapLength,
                                ((UI_Element_Color_Picker_HSV) this.object).dashLength,
                                true);
                addColorPickerHsv(Seiten_Bearbeitung.this, (ColorPickerView_HSV) child, (UI_Element_Color_Picker_HSV) this.object);
                textsize =1;
                // Assumes this listener sits on the ColorPickerView_HSV itself whenever the object
                // is a color picker. Any other view throws ClassCastException here.
                ColorPickerView_HSV cpv = (ColorPickerView_HSV) view;
                // Only the lower 24 RGB bits of the color are kept. The alpha byte is dropped so
                // its place can carry the luminance.
                int color_mitsub_alpha = cpv.getColor() & 0xffffff;
                // The cast keeps only the low 8 bits of the luminance, so values outside 0..255
                // lose their high bits.
                byte beleutungssaett = (byte) cpv.getLuminanceArc();
                // The byte is sign-extended before the shift, but the shift pushes those extra
                // bits out, leaving the luminance in bits 24..31. Example: color 0xFF336699 with
                // luminance 200 gives 0xC8336699. That is negative as an int and is passed to the
                // dialog as a signed decimal string.
                wert = (color_mitsub_alpha | beleutungssaett<<24);
            }
            // -1 for range and decimals, plus a null label, are passed because this dialog shows
            // the child view rather than a numeric range.
            InputDialog dialog = InputDialog.newInstance(String.valueOf(wert),
                    null,
                    -1,
                    -1,
                    -1,
                    u_UI_Dialog_Input.getInputMode(),
                    textsize,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Hintergrund,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Text,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe);
            dialog.setChildView(child);
            dialog.setTouchPoint(event.getRawX(), event.getRawY()); // Punkt übergeben
            dialog.setOnResultListener(new InputDialog.OnResultListener() {
                @Override
                public void onOk(String inputText) {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : 1. Wert eingegeben wert:{}", inputText);
                    try {
                        final String s = inputText.replace(",", ".");
                        final float f = Float.parseFloat(s);
                        sendDialogValue(Seiten_Bearbeitung.this, f, u_UI_Dialog_Input.getDPT(), u_UI_Dialog_Input.getiGruppenadresse(), WindowBlindView_Roller_Shutter_Color_Listener.this.object);
                    } catch (Exception e) {
                        Application_Main.Logger.warn("Activity_Main CreateSeite : 1. onOk fehler bei umwandlung e: {}", e.toString());
                    }
                }
                @Override
                public void onCancel_or_Slider_OK() {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : 1.Wert abbruch oder Slider beendt");
                }
                @Override
                public void onSlide(float value) {
                    //brauche hier nicht
                }
            });
            lauftDialog = true;
            dialog.show(getActivityMain(Seiten_Bearbeitung.this).getSupportFragmentManager(), "KeypadDialog");
            return true;
        }
    }

}
