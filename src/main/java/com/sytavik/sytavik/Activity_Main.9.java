/*
 * Turns user input into android.os.Message commands for the KNX connection stacks or the core, and
 * runs a full-screen slideshow of images from public storage. Buttons, colour pickers, keys and
 * dialogs each put a message code and its arguments into a Message, which
 * send_Message_From_UI_To_KNX_Stack routes by connection number. Timers are delayed messages on
 * m_Handler that carry an integer code. A timer is restarted by removing any pending message with
 * the same code (and object) before posting again. The colour picker stores the values it last
 * sent on the button object, so unchanged channels are not sent twice. Leaving the app goes
 * through Dialog_beenden, which may ask for a password.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity that holds the slideshow state, the list of KNX connection stacks and the handler that
 * receives the delayed timer messages posted by the methods below.
 */
public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

    /**
     * Static, so every instance shares it; holds file names relative to the public
     * _sytaVik/DiaShow directory, and m_BildNummer indexes into it.
     */
    private static List<String> m_List_Bilder_DiaShow;
    private static final Logger Logger = LoggerFactory.getLogger("");
    /**
     * Stays null unless assigned elsewhere; Bild_zeigen skips setting the image while it is null.
     */
    private ImageView m_ImageViewDiaShow = null;
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;
    /**
     * Every entry gets beende_Aktivitaet called by beende_alle_Twist_Button.
     */
    private List<TwistButton> m_Listen_TwistButton = new ArrayList<>();
    /**
     * Current slideshow index; the two stepping methods wrap it into the range 0 to size minus
     * one.
     */
    private int m_BildNummer = 0;
    /**
     * Passed unchanged as msg.obj with every message 130 from lese_Kommunikationsobjekte.
     */
    private Object m_toggle_Wert_Demomodus = "0";
    /**
     * Set to 1 by gesammte_APP_beenden and to 7 by the pattern-surface exit, so the two exit paths
     * leave different values.
     */
    private int m_Neustart_durch = 0;
    /**
     * The position in this list is the connection number; lese_Kommunikationsobjekte loops over
     * its indices.
     */
    private ArrayList<KNX_Stack> m_KNX_Stack = new ArrayList<>();
    /**
     * Delayed messages posted here act as timers and arrive in IncomingHandlerCallback_UI when
     * they fire.
     */
    private Handler m_Handler = new Handler(new IncomingHandlerCallback_UI());
    /**
     * The activity itself, kept in a field so the anonymous dialog listeners can build toasts.
     */
    private final Context m_context = this;
    /**
     * Fetched once when the activity instance is created, not on each use.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core();
    /**
     * Its widthPixels and heightPixels set the target size for slideshow images in Bild_zeigen.
     */
    private DisplayMetrics m_displaymetrics = new DisplayMetrics();

    /**
     * Loads an image file and scales it down to about breite by höhe. It also rotates it upright
     * using the EXIF orientation. It returns null only when the file does not exist; if decoding
     * fails it still returns a BitmapDrawable wrapping a null bitmap.
     */
    private Drawable getDrawable_from_File(String Bild_Dateinahme, int breite, int höhe, int von_woher) {
        File f;
        Bitmap OriginalBitmap;
        Bitmap DurchsichtigBitmap;
        Bitmap FertigBitmap;
        Drawable Bild_zurueckgeben;
        int SkalierFaktor;
        int SkalierFaktorBreite;
        int SkalierFaktorHoehe;
        BitmapFactory.Options BitmapOptionen;
        int rotate = 0;

        // The first decode only fills outWidth and outHeight, so the full bitmap is not held in
        // memory just to measure it.
        BitmapOptionen = new BitmapFactory.Options();
        // zuerst nur die Bildgroesse lesen
        BitmapOptionen.inJustDecodeBounds = true;
        Bild_zurueckgeben = null;

        // Mode 0 resolves the name as a style background and mode 1 as a style overlay; any other
        // value, such as 2 from the slideshow, uses the path unchanged.
        switch (von_woher) {
            case 0:
                Bild_Dateinahme = m_Core.get_m_Parameter_UI().getBackgroundFileFromStyle(Bild_Dateinahme);
                break;
            case 1:
                Bild_Dateinahme = m_Core.get_m_Parameter_UI().getOverlayFileFromStyle(Bild_Dateinahme);
                break;
        }
        f = new File(Bild_Dateinahme);
        if (f.isFile()) {
            try {
                BitmapFactory.decodeFile(Bild_Dateinahme, BitmapOptionen);
            } catch (Exception ex) {
                Logger.error("UI : Fehler bei aufbereiten von Bild  " + Allgemeine_Konstanten.Fehler.f174 + "  bei aufbereiten von Bild" + Bild_Dateinahme + "  " + ex.toString());
            }
            // Must be reset before the second decode, otherwise that decode would again return no
            // pixels.
            BitmapOptionen.inJustDecodeBounds = false;
            // Integer division, so breite and höhe must not be zero; a target larger than the
            // image gives 0 here.
            SkalierFaktorBreite = (BitmapOptionen.outWidth / breite);
            SkalierFaktorHoehe = (BitmapOptionen.outHeight / höhe);
            // Takes the larger of the two ratios so both sides fit; for example, 4000x3000 into
            // 1280x800 gives 3 and 3, so the factor is 3.
            if (SkalierFaktorBreite < SkalierFaktorHoehe) {
                SkalierFaktor = SkalierFaktorHoehe;
            } else {
                SkalierFaktor = SkalierFaktorBreite;
            }
            BitmapOptionen.inSampleSize = SkalierFaktor;
            // A factor of 0 (image smaller than the target) is raised to 1, which decodes at full
            // size.
            if (BitmapOptionen.inSampleSize < 1) {
                BitmapOptionen.inSampleSize = 1;
            }
            try {
                OriginalBitmap = BitmapFactory.decodeFile(Bild_Dateinahme, BitmapOptionen);
            } catch (Exception ex) {
                OriginalBitmap = null;
                Logger.error("UI : Fehler bei aufbereiten von Bild  " + Allgemeine_Konstanten.Fehler.f921 + "  bei aufbereiten von Bild" + Bild_Dateinahme + "  " + ex.toString());
            }
            if (OriginalBitmap != null) {
                try {
                    // Only rotations of 90, 180 and 270 are handled; any other orientation tag,
                    // including mirrored ones, leaves rotate at 0 and the bitmap unchanged.
                    ExifInterface exif = new ExifInterface(Bild_Dateinahme);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }
                    if (rotate != 0) {
                        int w = OriginalBitmap.getWidth();
                        int h = OriginalBitmap.getHeight();
                        Matrix mtx = new Matrix();
                        mtx.postRotate(rotate);
                        // Rotating Bitmap
                        DurchsichtigBitmap = Bitmap.createBitmap(OriginalBitmap, 0, 0, w, h, mtx, true);
                    } else {
                        // No need to Rotating
                        DurchsichtigBitmap = OriginalBitmap;
                    }
                } catch (Exception ex) {
                    // If reading EXIF fails, the unrotated bitmap is used rather than losing the
                    // image.
                    DurchsichtigBitmap = OriginalBitmap;
                    Logger.error("UI : Fehler bei feststellung der Orintierung  " + Allgemeine_Konstanten.Fehler.f622 + "  bei aufbereiten von Bild" + Bild_Dateinahme + "  " + ex.toString());
                }
            } else {
                DurchsichtigBitmap = null;
            }
            FertigBitmap = DurchsichtigBitmap;
            // Uses the system Resources, so the drawable's density comes from the system rather
            // than from the app's resources.
            Bild_zurueckgeben = new BitmapDrawable(Resources.getSystem(), FertigBitmap);
        } else {
            Logger.info("UI : Bild nicht vorhanden:  " + Bild_Dateinahme);
        }
        return (Bild_zurueckgeben);
    }

    /**
     * Tells every registered TwistButton to end its activity, in list order.
     */
    private void beende_alle_Twist_Button() {
        Iterator<TwistButton> iIter = m_Listen_TwistButton.iterator();
        while (iIter.hasNext()) {
            TwistButton o_TwistButton = iIter.next();
            o_TwistButton.beende_Aktivitaet();
        }
    }


    /**
     * Does nothing unless isDiaShow() is true. The index must be valid for m_List_Bilder_DiaShow,
     * or get throws.
     */
    private void Bild_zeigen(int Bildeigenschaften_Bildnr) {
        Drawable Bild;
        if (isDiaShow()) {
            // Passes mode 2 so the composed path is used as it is, scaled to the display size.
            Bild = getDrawable_from_File(Environment.getExternalStoragePublicDirectory("_sytaVik/DiaShow/").toString() + File.separator + m_List_Bilder_DiaShow.get(Bildeigenschaften_Bildnr), m_displaymetrics.widthPixels, m_displaymetrics.heightPixels, 2);
            if (Bild != null) {
                if (m_ImageViewDiaShow != null) {
                    m_ImageViewDiaShow.setImageDrawable(Bild);
                }
            }
            // Restarts timer 149 for the next slide; the setting is in seconds, so 5 becomes 5000
            // ms.
            start_Timer(149, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show * 1000);
            // Brings the slideshow grid in front of the other page views.
            GridLayout myEmbeddedGridLayout = (GridLayout) findViewById(R.id.gridLayout_Dia_Seite);
            if (myEmbeddedGridLayout != null) {
                myEmbeddedGridLayout.bringToFront();
            }
        }
    }

    /**
     * Moves to the next index and wraps to 0, so with 5 images index 4 becomes 0. It then restarts
     * the dimming timer 167, resets the brightness and retriggers the dimming timer again.
     */
    public void DiaShow_Bild_zurueck(View v) {
        m_BildNummer++;
        if (m_BildNummer >= m_List_Bilder_DiaShow.size()) {
            m_BildNummer = 0;
        }
        Bild_zeigen(m_BildNummer);
        stop_Timer(167);
        start_Timer(167, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
        set_Blidschirmhelligkeit(-1f);
        nachtriggern_Dia_Abdunkelungs_Timer();
    }


    /**
     * Moves to the previous index and wraps to the last, so with 5 images index 0 becomes 4. It
     * restarts timer 167 and resets the brightness.
     */
    public void DiaShow_Bild_vorwaertz(View v) {
        m_BildNummer--;
        if (m_BildNummer < 0) {
            m_BildNummer = m_List_Bilder_DiaShow.size() - 1;
        }
        Bild_zeigen(m_BildNummer);
        stop_Timer(167);
        start_Timer(167, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
        set_Blidschirmhelligkeit(-1f);
    }

    /**
     * Stops the three slideshow timers first, so no pending slide or dimming message fires after
     * the slideshow is left.
     */
    public void stopDiaShow(View v) {
        Message msg;
        stop_Timer(148);
        stop_Timer(149);
        stop_Timer(167);
        barshow();
        // Switches to page 5 only when at least one connection is OK; otherwise the current page
        // stays.
        if (ist_mindenstens_ein_Verbindung_OK()) {
            set_Seite(5);
        }
        // Message 128 goes to every connection (number -1), but only when polling outside the
        // slideshow is enabled.
        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Pollen_waehrend_nicht_Dia == true) {
            msg = Message.obtain();
            msg.what = 128;
            // an alle Verbindungen
            send_Message_From_UI_To_KNX_Stack(-1, msg);
        }
        set_Blidschirmhelligkeit(-1f);
    }

    /**
     * Sends message 130 (page von in arg1, reason grund in arg2) to one connection or to all of
     * them. The connection is chosen by bis, not by von. Nothing is sent when no KNX connections
     * are configured.
     */
    private void lese_Kommunikationsobjekte(int von, int bis, int grund) {
        int vontemp;
        int bistemp;
        Message msg;

        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 0) {
            return;
        }
        // With bis == -1 this makes vontemp 0 and leaves bistemp at the list size, so every
        // connection is read; with 3 stacks that is 0, 1 and 2.
        vontemp = bis + 1;
        if (m_KNX_Stack == null) {
            return;
        }
        bistemp = m_KNX_Stack.size();
        // Any other bis narrows the loop to that one connection; bis == 2 sends only to connection
        // 2.
        if (bis != -1) {
            vontemp = bis;
            bistemp = bis + 1;
        }
        for (int iVerbindung = vontemp; iVerbindung < bistemp; iVerbindung++) {
            msg = Message.obtain();//löse alle kommunikasionsobjekte aus
            msg.what = 130;
            msg.arg1 = von;
            msg.arg2 = grund;
            msg.obj = m_toggle_Wert_Demomodus;
            send_Message_From_UI_To_KNX_Stack(iVerbindung, msg);
            Logger.info("UI : Starte lesen der Kommunikationsobjekte Verbindung :" + iVerbindung + " Zuerst Seite:" + von + "  wodruch" + grund);
        }
    }


    /**
     * Every key returns true, including unlisted ones, so no key press ever reaches the default
     * Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        boolean setting;
        switch (keyCode) {
            // Passes the key action to the core.
            case KeyEvent.KEYCODE_HEADSETHOOK:
                //Kopfhörer Taste
                m_Core.Taste_am_Kopfhoeren_gedrueckt(event.getAction());
                return true;
            case KeyEvent.KEYCODE_MENU:
                //menu button
                openOptionsMenu();
                return true;
            case KeyEvent.KEYCODE_BACK:
                //Zurück button
                setting = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.key_einstellung_Mode_Zuruecktaste_Rueckfallseite), false);
                // A user preference decides whether Back switches to page 9 or starts the exit
                // flow.
                if (setting == true) {
                    set_Seite(9);
                } else {
                    Logger.info("UI : beenden durch Keycode Back ");
                    Dialog_beenden();
                }
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Exit flow. A non-empty password setting requires a matching entry. Without one, the
     * Musteroberflache setting chooses between closing only this activity, asking the user, or
     * ending the whole app.
     */
    private void Dialog_beenden() {
        // Password_beim_beenden must not be null here, since equals is called on it.
        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_beim_beenden.equals("") == false) {
            AlertDialog.Builder builder;
            final EditText inputPassword;
            builder = new AlertDialog.Builder(m_context);
            inputPassword = new EditText(this);
            inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            builder.setTitle(getResources().getString(R.string.Dialog_beenden_Passwordeingabe));
            builder.setView(inputPassword);
            // Not cancelable, so the dialog can only be closed with one of its two buttons.
            builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.Dialog_beenden_JA_beenden), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The comparison is exact and case-sensitive.
                    if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_beim_beenden.equals(inputPassword.getText().toString()) == true) {
                        Logger.info("UI : beenden durch richtiger Passwordeingabe ");
                        gesammte_APP_beenden();
                    } else {
                        // A wrong password closes the dialog and shows a toast; the app keeps
                        // running and the user must press Back again.
                        dialog.cancel();
                        Toast.makeText(m_context, getResources().getString(R.string.Fehler_falsches_Password_beim_beenden), Toast.LENGTH_LONG).show();
                    }
                }
            }).setNegativeButton(getResources().getString(R.string.Dialog_beenden_Nein_nicht_beenden), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert_dialog = builder.create();
            alert_dialog.show();
        } else {
            Logger.info("UI : beenden ohne Dialog ");
            switch (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Musteroberflache) {
                case 1:
                    Logger.info("UI : beenden durch Musteroberfläche ");
                    // Only finishes this activity; unlike gesammte_APP_beenden, it sends no
                    // message 203 to the core.
                    m_Neustart_durch = 7;
                    finish();
                    break;
                case 2:
                    AlertDialog.Builder builder2;
                    builder2 = new AlertDialog.Builder(m_context);
                    // Offers either a full exit or message 269 to the core.
                    builder2.setCancelable(false).setPositiveButton(getResources().getString(R.string.Dialog_Musteroberflache_Beenden), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            gesammte_APP_beenden();
                            dialog.cancel();
                        }
                    }).setNegativeButton(getResources().getString(R.string.Dialog_Musteroberflache_neue_Musteroberflaeche), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            send_Message_to_Core(269);
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert_dialog2 = builder2.create();
                    alert_dialog2.show();
                    break;
                default:
                    gesammte_APP_beenden();
                    break;
            }
        }
    }

    /**
     * Sets the exit marker and sends 203 to the core before finish(), so the core receives the
     * notice while the activity is still alive.
     */
    private void gesammte_APP_beenden() {
        Logger.info("UI : gesammte APP beenden ###### 1");
        m_Neustart_durch = 1;
        send_Message_to_Core(203);
        finish();
    }


    /**
     * Stops every timer code this class uses; a new timer code must be added here too, or it could
     * fire after shutdown.
     */
    private void alle_Timer_beenden() {
        stop_Timer(148);
        stop_Timer(167);
        stop_Timer(149);
        stop_Timer(162);
        stop_Timer(470);
        stop_Timer(190);
        stop_Timer(207);
        stop_Timer(268);
    }


    /**
     * Debounce: each use removes the pending 470 message for this same ort object and posts a new
     * one. For example, with a 2000 ms block time, uses at 0 ms and 1500 ms make it fire at 3500
     * ms. Other objects keep their own pending messages.
     */
    public void bedienung_CicleView_oder_Blind(Object ort) {
        nachtriggern_Dia_Abdunkelungs_Timer();
        // Handler matches the object by reference, so only a message posted with this exact ort is
        // removed.
        if (m_Handler.hasMessages(470, ort) == true) {
            m_Handler.removeMessages(470, ort);
        }
        // The delay comes straight from Zeit_Slider_Status_blockieren and is used as milliseconds.
        m_Handler.sendMessageDelayed(Message.obtain(null, 470, ort), m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Slider_Status_blockieren);
    }


    /**
     * The same per-object restart pattern as bedienung_CicleView_oder_Blind, using code 162 for
     * colour-picker sliders.
     */
    private void Start_Timer_seekBar_Color_Picker(Object ort) {
        Message msg;
        msg = Message.obtain();
        msg.obj = ort;
        msg.what = 162;
        if (m_Handler.hasMessages(162, ort) == true) {
            m_Handler.removeMessages(162, ort);
        }
        m_Handler.sendMessageDelayed(msg, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Slider_Status_blockieren);
    }


    /**
     * Starts the system speech recogniser with request code 6, free-form model and the device's
     * default locale; the result comes back through onActivityResult.
     */
    public void promtSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.ui_Speech_do_it));
        try {
            // Devices without a recogniser throw here; the user gets a toast and the error is
            // logged instead of crashing.
            startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_not_Supported), Toast.LENGTH_LONG).show();
            Logger.error("UI : Spache wird nicht unterstützt = " + Locale.getDefault() + "Fehler" + Allgemeine_Konstanten.Fehler.f256);
        }
    }


    /**
     * Sends message 133 with the write group address in arg1 and the mode in arg2 on the button's
     * connection.
     */
    private void sendeHVACMode(final UI_Element_Button_Toggle_HVACMode button) {
        Message msg;
        // When enabled, mode 0 is sent first, so the chosen mode always arrives after it.
        if (button.Automatic_zusaetlich_senden == true) {
            msg = Message.obtain(null, 133, button.iGruppenadresse_schreiben, 0);
            send_Message_From_UI_To_KNX_Stack(button.Allgemein.Verbindungsnummer, msg);
        }
        msg = Message.obtain(null, 133, button.iGruppenadresse_schreiben, button.zusendender_Mode);
        // The overlay is switched to its on image before the mode message is sent.
        if (button.overlay != null) {
            set_Overlay(button.overlay.get_ID(), button.overlay.get_Drawable_Ein());
        }
        send_Message_From_UI_To_KNX_Stack(button.Allgemein.Verbindungsnummer, msg);
    }

    /**
     * Integer.MAX_VALUE in any colour field means no colour was set. The on state prefers the
     * on-colours and falls back to the base colours; the off state uses the base colours. The view
     * with button.Allgemein.ID must be a TextView, or the cast throws.
     */
    private void setFarbeOverlayToggle(UI_Element_Button_Toggle button, boolean state) {
        final View result = findViewById(button.Allgemein.ID);
        if (state == true) {
            //der Button ist Ein
            if (button.farbeTextbei1 != Integer.MAX_VALUE) {
                //steht fest auf bekannte Farbe
                set_Text_Color((TextView) result, button.farbeTextbei1);
            } else {
                //folg alter Farbe
                set_Text_Color((TextView) result, button.Allgemein.farbeText);
            }
            // With no on-background, MAX_VALUE is passed and the flag is true only when the base
            // background is also unset.
            if (button.farbeHintergrundbei1 != Integer.MAX_VALUE) {
                //steht fest auf bekannte Farbe
                set_Background_Color(result, button.farbeHintergrundbei1, false);
            } else {
                //folge alter Farbe
                set_Background_Color(result, Integer.MAX_VALUE, button.Allgemein.farbeHintergrund != Integer.MAX_VALUE ? false : true);
            }
            if (button.overlay != null) {
                set_Overlay(button.overlay.get_ID(), button.overlay.get_Drawable_Ein());
            }
        } else {// der button ist Aus
            set_Text_Color((TextView) result, button.Allgemein.farbeText);
            // With no base background, MAX_VALUE is passed and the flag is true only when no
            // on-background is set either.
            if (button.Allgemein.farbeHintergrund == Integer.MAX_VALUE) {
                //folge alter Farbe
                set_Background_Color(result, Integer.MAX_VALUE, button.farbeHintergrundbei1 != Integer.MAX_VALUE ? false : true);
            } else {
                //folge neuer Farbe
                set_Background_Color(result, button.Allgemein.farbeHintergrund, false);
            }
            if (button.overlay != null) {
                set_Overlay(button.overlay.get_ID(), button.overlay.get_Drawable_Aus());
            }
        }
    }

    /**
     * The same colour and overlay logic as the plain toggle overload, applied to an HVAC button
     * with inZielmode as the on state.
     */
    private void setFarbeOverlayToggle(UI_Element_Button_Toggle_HVACMode button, boolean inZielmode) {
        final View result = findViewById(button.Allgemein.ID);
        if (inZielmode == true) {
            //der Button ist Ein
            if (button.farbeTextbei1 != Integer.MAX_VALUE) {
                //steht fest auf bekannte Farbe
                set_Text_Color((TextView) result, button.farbeTextbei1);
            } else {
                //folg alter Farbe
                set_Text_Color((TextView) result, button.Allgemein.farbeText);
            }
            if (button.farbeHintergrundbei1 != Integer.MAX_VALUE) {
                //steht fest auf bekannte Farbe
                set_Background_Color(result, button.farbeHintergrundbei1, false);
            } else {
                //folge alter Farbe
                set_Background_Color(result, Integer.MAX_VALUE, button.Allgemein.farbeHintergrund != Integer.MAX_VALUE ? false : true);
            }
            if (button.overlay != null) {
                set_Overlay(button.overlay.get_ID(), button.overlay.get_Drawable_Ein());
            }
        } else {// der button ist Aus
            set_Text_Color((TextView) result, button.Allgemein.farbeText);
            if (button.Allgemein.farbeHintergrund == Integer.MAX_VALUE) {
                //folge alter Farbe
                set_Background_Color(result, Integer.MAX_VALUE, button.farbeHintergrundbei1 != Integer.MAX_VALUE ? false : true);
            } else {
                //folge neuer Farbe
                set_Background_Color(result, button.Allgemein.farbeHintergrund, false);
            }
            if (button.overlay != null) {
                set_Overlay(button.overlay.get_ID(), button.overlay.get_Drawable_Aus());
            }
        }
    }


    /**
     * Message 135 carries the write group address in arg1 and the state in arg2 on the button's
     * connection.
     */
    private void sende_Telegramm_Toggle_button_event(UI_Element_Button_Toggle button, int state) {
        Message msg;
        msg = Message.obtain(null, 135, button.iGruppenadresse_schreiben, state);
        send_Message_From_UI_To_KNX_Stack(button.Allgemein.Verbindungsnummer, msg);
    }


    /**
     * A negative weiss sends the colour; a weiss of 0 or more sends only the white channel. Each
     * channel is sent only when it differs from the value last sent for it, and the last sent
     * value is then stored on the button. A black colour (0) always resends the channels. The
     * combined value is finally sent as a 251.600 message when that address is set.
     */
    private void set_Color_Picker_Farbe_HSV(final UI_Element_Color_Picker_HSV button, int farbe, final float[] hsv_Werte, int weiss) {
        int Ausgewählte;
        int Ausgewählte1;
        int Ausgewählte2;
        float h;
        Message msg;
        boolean sende_rot;
        int iAkuWert;

        // Drops the alpha byte: 0xFF3366CC becomes 0x3366CC.
        Ausgewählte = farbe & 0x00FFFFFF;
        iAkuWert = weiss;
        // In HSV mode the three channels are hue, saturation and value; in RGB mode they are the
        // red, green and blue bytes.
        if (weiss < 0) {
            //weiß macht nichts
            if (button.type_HSV == true) {
                // Scales hue from 0..360 to 0..255 and truncates, so h = 180 gives 127.
                h = hsv_Werte[0];
                h = (255f * h / 360f);
                Ausgewählte1 = (int) h;//rot
            } else {
                // Bits 16 to 23 hold red: 0x3366CC gives 0x33 = 51; green is 0x66 = 102 and blue
                // is 0xCC = 204.
                Ausgewählte1 = 255 << 16;
                Ausgewählte1 = Ausgewählte1 & Ausgewählte;
                Ausgewählte1 = Ausgewählte1 >> 16;//rot
            }
            sende_rot = true;
            // The zero test looks at the RGB value even in HSV mode, so black is always resent.
            if (Ausgewählte1 == button.letzter_gesendete_Wert_rot && Ausgewählte != 0) {
                sende_rot = false;//wenn sich die farbe nicht geändert hat kein senden außer 0x000000 wird gesendet
            }
            if (sende_rot == true) {//rot senden
                sende_8_Bit_Telegramm(button.Allgemein.Verbindungsnummer, button.iGruppenadresse_schreiben_Rot, Ausgewählte1);
                button.letzter_gesendete_Wert_rot = Ausgewählte1;
            }
            if (button.type_HSV == true) {
                // Saturation and value range from 0 to 1 and are scaled to 0..255.
                Ausgewählte1 = (int) (255f * hsv_Werte[1]);
            } else {
                Ausgewählte2 = 255 << 8;
                Ausgewählte1 = Ausgewählte2 & Ausgewählte;
                Ausgewählte1 = Ausgewählte1 >> 8;//grün
            }
            sende_rot = true;
            if (Ausgewählte1 == button.letzter_gesendete_Wert_gruen && Ausgewählte != 0) {
                sende_rot = false;//wenn sich die farbe nicht geändert hat kein senden außer 0x000000 wird gesendet
            }
            if (sende_rot == true) {//grün senden
                sende_8_Bit_Telegramm(button.Allgemein.Verbindungsnummer, button.iGruppenadresse_schreiben_Gruen, Ausgewählte1);
                button.letzter_gesendete_Wert_gruen = Ausgewählte1;
            }
            if (button.type_HSV == true) {
                Ausgewählte1 = (int) (255f * hsv_Werte[2]);//blau
            } else {
                //RGB
                Ausgewählte1 = Ausgewählte & 0x000000FF;
            }
            sende_rot = true;
            if (Ausgewählte1 == button.letzter_gesendete_Wert_blau && Ausgewählte != 0) {
                sende_rot = false;
            }
            if (sende_rot == true) {//blau senden
                sende_8_Bit_Telegramm(button.Allgemein.Verbindungsnummer, button.iGruppenadresse_schreiben_Blau, Ausgewählte1);
                button.letzter_gesendete_Wert_blau = Ausgewählte1;
            }
            //RGB Color senden
            if (button.iGruppenadresse_schreiben_DTP_232_600 != -1) {
                // Message 391 carries the 24-bit colour in arg2; it is sent on change, and always
                // for black.
                if (Ausgewählte != button.letzter_gesendete_Wert_232 || Ausgewählte == 0) {// senden
                    //Farbe_Senden
                    msg = Message.obtain(null, 391, button.iGruppenadresse_schreiben_DTP_232_600, Ausgewählte);
                    send_Message_From_UI_To_KNX_Stack(button.Allgemein.Verbindungsnummer, msg);
                    button.letzter_gesendete_Wert_232 = Ausgewählte;
                }
            }
            // A weiss of -2 sets the white channel to 0 and marks the combined value with bit 25
            // (0x02000000). Any other negative weiss keeps the colour and sets bit 24, so 0x3366CC
            // becomes 0x013366CC.
            if (weiss == -2) {
                //hsv Farbe weiß senden
                if (button.letzter_gesendete_Wert_weiss != 0 || Ausgewählte == 0) {// senden
                    if (button.iGruppenadresse_schreiben_Weiss != -1) {
                        sende_8_Bit_Telegramm(button.Allgemein.Verbindungsnummer, button.iGruppenadresse_schreiben_Weiss, 0);
                    }
                    // The stored white is reset to 0 even when no white address exists, so a later
                    // white value of 0 counts as unchanged.
                    button.letzter_gesendete_Wert_weiss = 0;
                }
                iAkuWert = 33554432;//0x02000000//RGBW Werte merken
            } else {
                //RGB mit weiss Senden
                iAkuWert = Ausgewählte | 16777216; //0x01000000//RGBW Werte merken
            }
        } else {
            // The white value is sent only when it changed. Without flag bits it cannot equal a
            // flagged colour value, so switching between colour and white always resends the
            // 251.600 message.
            if (weiss != button.letzter_gesendete_Wert_weiss) {// senden nur bei änderung ohne 0x00 zu senden
                sende_8_Bit_Telegramm(button.Allgemein.Verbindungsnummer, button.iGruppenadresse_schreiben_Weiss, weiss);//weiß
                button.letzter_gesendete_Wert_weiss = weiss;
            }
        }
        // Message 392 sends iAkuWert: the raw white value in the white path, or the flagged value
        // in the colour path.
        if (button.iGruppenadresse_schreiben_DTP_251_600 != -1) {
            if (iAkuWert != button.letzter_gesendete_Wert_251_color) {
                //RGBW Senden
                msg = Message.obtain(null, 392, button.iGruppenadresse_schreiben_DTP_251_600, iAkuWert);
                send_Message_From_UI_To_KNX_Stack(button.Allgemein.Verbindungsnummer, msg);
                button.letzter_gesendete_Wert_251_color = iAkuWert;
            }
        }
    }
}
