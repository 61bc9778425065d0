/*
 * Runs a dedicated high-priority handler thread that drives a KNX USB HID interface, with its work
 * posted as Message objects whose what codes dispatchMessage routes on that thread's looper.
 * Outgoing cEMI frames pass through write, which re-posts them every 500 ms until KnxHid reports a
 * connection. Incoming frames arrive at onTelegrammReceived, which forwards bus traffic to the
 * KNX_Stack handler and drives the property read/write exchange for the interface's physical
 * address and serial number. One shared status object is pushed to the stack as message 409, and
 * delayed messages such as 413, 415, 464 and 488 serve as timers.
 */
package com.sytavik.sytavik.USB;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.core.content.ContextCompat;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.CEMI_Telegramm;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_KNX;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.R;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MainMessageCallback;

public class USB_Main extends HandlerThread {

    /**
     * Single status object that is updated in place and handed to the stack by reference in
     * message 409.
     */
    final Allgemeine_Konstanten.KNX_Bus_Status m_aktueller_Verbindungs_Status;
    private final KNX_Stack mKNX_Stack;
    private final Context m_ApplicationContext;
    private final KnxHid m_KnxHid;
    private final boolean m_Lizenz_Key;
    /**
     * Shared across all instances so each new thread gets a distinct number in its name.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();
    /**
     * Stays null until setHandler runs after start(), and is set back to null by the shutdown
     * message 413.
     */
    private Handler m_Handler = null;
    private static final String TAG = "USB_Main : ";
    private long mStatistik_Anzahl_gesendete_Telegramme = 0;
    private long mStatistik_Anzahl_empfangener_Telegramme = 0;
    /**
     * Starts at 0xFFFF and is filled in two steps: property 57 sets the upper byte and property 58
     * adds the lower byte.
     */
    private int physikalische_Adresse = 0xFFFF;
    private USB_BroadcastReceiver m_USB_BroadcastReceiver;

    /**
     * Parallel to mPID: entry i of both arrays forms one vendor/product pair handed to
     * KnxHid.setDevice. Index 0 is overwritten in the constructor with the configured pair.
     */
    int[] mVID = {0x0000, 0x0403, 0x0403, 0x04CC, 0x0681, 0x0908, 0x0908, 0x0908, 0x0E77, 0x0E77, 0x0E77, 0x0E77,
            0x0E77, 0x0E77, 0x0E77, 0x0E77, 0x0E77, 0x135E, 0x135E, 0x135E, 0x135E, 0x135E, 0x135E, 0x135E, 0x135E,
            0x135E, 0x135E, 0x145C, 0x145C, 0x147B, 0x16D0, 0x16D0, 0x16D0, 0x16D0, 0x28C2, 0x28C2, 0x28C2, 0x28C2,
            0x28C2, 0x28C2, 0x28C2, 0x28C2, 0x28C2, 0x28C2, 0x28C2, 0x28C2, 0x28C2, 0x2A07, 0x7660, 0x28C2,
            0x28C2};
    int[] mPID = {0x0000, 0x6898, 0x8898, 0x0301, 0x0014, 0x02DC, 0x02DD, 0x02E6, 0x0102, 0x0103, 0x0104, 0x0111,
            0x0112, 0x0121, 0x0141, 0x2001, 0x6910, 0x0020, 0x0021, 0x0022, 0x0023, 0x0024, 0x0025, 0x0026, 0x0027,
            0x0122, 0x0123, 0x1330, 0x1490, 0x5120, 0x0490, 0x0491, 0x0492, 0x0493, 0x0002, 0x0003, 0x0004, 0x0005,
            0x0006, 0x0007, 0x0008, 0x000b, 0x000c, 0x000d, 0x000e, 0x000f, 0x0012, 0x0002, 0x0002, 0x0011, 0x0010};

    /**
     * start() must come before setHandler(), because HandlerThread.getLooper() only returns a
     * looper once the thread is running. The Handler cannot be built earlier, and no message can
     * be posted before the constructor returns.
     */
    public USB_Main (KNX_Stack knx_Stack, Context ApplicationContext, Parameter_KNX parameter) {
        super(TAG);
        mKNX_Stack = knx_Stack;
        m_aktueller_Verbindungs_Status = new Allgemeine_Konstanten.KNX_Bus_Status(ApplicationContext);
        m_ApplicationContext = ApplicationContext;
        mVID[0] = parameter.get_USB_vid();
        mPID[0] = parameter.get_USB_pid();
        m_KnxHid = new KnxHid(USB_Main.this);
        m_KnxHid.setDevice(mVID, mPID);
        PreferenceManager.setDefaultValues(m_ApplicationContext, R.xml.einstellungen, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationContext);
        m_Lizenz_Key = prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Lizenz, false);
        setPriority(Thread.MAX_PRIORITY);
        setName("Thread_USB_Main " + counterThrad.incrementAndGet());
        start();
        setHandler();
    }

    /**
     * Handles every message for one USB_Main on its handler thread. Any exception is caught and
     * logged with what, arg1 and arg2, so a single bad message does not stop the looper. It always
     * returns true.
     */
    public static boolean dispatchMessage (USB_Main parent, Message msg) {
        try {
            switch (msg.what) {
                // The sent counter is incremented here even if write defers the frame through 460.
                case 100: { // Telegramm an das Interface senden
                    byte[] Daten = (byte[]) msg.obj;
                    parent.write(3, Daten.length, Daten);
                    parent.mStatistik_Anzahl_gesendete_Telegramme++;
                    break;
                }
                // Re-entry from write: arg1 is the request type, arg2 the length and obj the data.
                // It keeps coming back every 500 ms until KnxHid is connected.
                case 460: // noch nicht verbunden gewesen: erneut schreiben
                    parent.write(msg.arg1, msg.arg2, (byte[]) msg.obj);
                    break;
                // First stores the target physical address from the stack as the current one, then
                // falls into 418 to read property 57 from the interface.
                case 101: {
                    parent.set_Physikalische_Adresse_ist(parent.mKNX_Stack.get_Physikalsiche_Adresse_soll(), false);
                }
                // fall through: physikalische Adresse vom Interface lesen
                case 418: {
                    // Reading property 57 starts the address sequence that continues in
                    // onTelegrammReceived with the 251 responses.
                    byte[] Daten = CEMI_Telegramm.get_M_PropRead_Divice_Object(57);
                    parent.write(3, Daten.length, Daten);
                    break;
                }
                // Restarts the interface and re-arms itself 30 s later. The message being handled
                // is already off the queue, so this repeats until send_Verbinungsstatus sees
                // Verbindung_OK or beende_alle_Timer removes it.
                case 464: {
                    parent.m_KnxHid.restart();
                    if (!parent.m_Handler.hasMessages(464)) {
                        parent.m_Handler.sendEmptyMessageDelayed(464, 30 * 1000);
                    }
                    break;
                }
                // Shutdown: cancels the timers, detaches the receiver and KnxHid, then clears the
                // queue and quits the looper. After this m_Handler is null, so no further messages
                // can be posted through it.
                case 413: { // Thread beenden
                    parent.beende_alle_Timer();
                    parent.stop_Timer(410);

                    if (parent.m_USB_BroadcastReceiver != null) {
                        parent.m_ApplicationContext.unregisterReceiver(parent.m_USB_BroadcastReceiver.mUsbBroadcastReceiver);
                    }
                    if (parent.m_KnxHid != null) {
                        parent.m_KnxHid.beenden();
                    }
                    parent.m_Handler.removeCallbacksAndMessages(null);
                    parent.m_Handler.getLooper().quit();
                    Application_Main.Logger.info(TAG + "ist beendet");
                    parent.m_Handler = null;
                    break;
                }
                // Delays the shutdown 413 by one second instead of running it immediately.
                case 103: {
                    parent.start_Timer(413, 1000);
                    break;
                }
                // Registers a new broadcast receiver and connects. Without a license key, 415
                // fires after 8 s unless the serial-number check in onTelegrammReceived stops it
                // first.
                case 410: { // mit dem USB Interface verbinden
                    parent.set_BroadcastReceiver();
                    parent.m_KnxHid.verbinde();
                    if (!parent.m_Lizenz_Key) {
                        parent.start_Timer(415, 8000);
                    }
                    break;
                }
                // Only reached when the 8 s from 410 expire without a matching serial number. It
                // then notifies the stack with 414.
                case 415: {
                    parent.sendMessageToKNX_Stack(Message.obtain(null, 414));
                    break;
                }
                case 219: {
                    Application_Main.Logger.info(TAG + "Verbindung neu aufbauen (beenden und neu aufbauen)");
                    parent.m_KnxHid.beenden_verbinden();
                    break;
                }
                case 488: {
                    parent.m_KnxHid.no_timer_Restart();
                    break;
                }
                // Calls no_timer_Restart only if no 488 is pending, then schedules 488 one second
                // later. Case 485 cancels that 488 when KnxHid reports the connection is OK.
                case 487: {
                    if (!parent.m_Handler.hasMessages(488))
                        parent.m_KnxHid.no_timer_Restart();
                    parent.m_Handler.sendEmptyMessageDelayed(488, 1000);
                    break;
                }
                case 461:
                case 462: {
                    parent.m_KnxHid.usb_Event_received(msg.arg1, msg.obj);
                    break;
                }
                case 463: {
                    parent.m_KnxHid.onTelegrammReceived((KnxHid.USB_Telegramm) msg.obj);
                    break;
                }
                case 486: {
                    parent.m_KnxHid.verbindung_ist_beendet();
                    break;
                }
                case 484: {
                    Application_Main.Logger.info(TAG + "Verbindung neu aufbauen (beenden und neu aufbauen)");
                    parent.m_KnxHid.beenden_verbinden();
                    break;
                }
                case 485: {
                    if (parent.m_Handler.hasMessages(488)) {
                        parent.m_Handler.removeMessages(488);
                    }
                    parent.m_KnxHid.verbindung_ist_OK();
                    break;
                }
                case 489: {
                    parent.m_KnxHid.watschDog();
                    break;
                }
                // Both codes only resend the current connection status.
                case 122:
                case 562: {
                    parent.send_Verbinungsstatus();
                    break;
                }
                case 416: {
                    Toast.makeText(parent.m_ApplicationContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                }
                case 483: {
                    Application_Main.Logger.info(TAG + "Verbindung ist beendet ");
                    parent.m_KnxHid.verbinde();
                    break;
                }
                case 490: {
                    parent.m_aktueller_Verbindungs_Status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK,
                            parent.getContext());
                    break;
                }
                // Deliberately accepted and ignored, so they do not reach the default error log.
                case 669:
                case 670: {
                    break;
                }
                default: {
                    Application_Main.Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f576 + " Falsches what Kennung bei Melodung empfangen What = " +
                                       msg.what);
                    break;
                }
            }
        } catch (Exception Ex) {
            Application_Main.Logger.error(TAG + "Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}", Allgemeine_Konstanten.Fehler.f577, msg.what, msg.arg1, msg.arg2, Ex.toString());
        }

        return true;
    }

    public boolean is_USB_Interface_vorhanden () {
        return m_KnxHid.is_USB_Interface_vorhanden();
    }

    /**
     * Writes only while KnxHid reports a connection; otherwise it packs the arguments into message
     * 460 and retries after 500 ms.
     */
    private void write (int usbRequestType, int len, byte[] Daten) {
        if (m_KnxHid != null) {
            if (m_KnxHid.isConneced()) {
                m_KnxHid.write(usbRequestType, len, Daten, 1);
            } else {
                // noch nicht verbunden: später erneut versuchen
                Message M =
                        Message.obtain(null, 460, usbRequestType, len, Daten);
                m_Handler.sendMessageDelayed(M, 500);
            }
        } else {
            Application_Main.Logger.error(TAG + "Error {} m_KnxHid = null ", Allgemeine_Konstanten.Fehler.f588);
        }
    }

    /**
     * Silently drops the message if the stack has no handler yet.
     */
    private void sendMessageToKNX_Stack(Message msg) {
        Handler H = mKNX_Stack.get_Handler();
        if (H != null) {
            try {
                H.sendMessage(msg);
            } catch (Exception Ex) {
                Application_Main.Logger.error(TAG + ": Error {} {}", Allgemeine_Konstanten.Fehler.f580, Ex.toString());
            }
        }
    }

    private void setHandler () {
        // getLooper() is this thread's looper, so every message posted to m_Handler runs on this
        // thread.
        m_Handler = new Handler(getLooper(), new MainMessageCallback(this, 14));
    }

    private void set_Physikalische_Adresse_ist (int Adresse, boolean secure) {
        mKNX_Stack.set_Physikalische_Adresse_in_Einstellung_ist_und_Secure(Adresse, secure);
    }

    /**
     * On API 26 and above the receiver is registered through ContextCompat with an explicit
     * exported flag; older versions use the plain registerReceiver call. The receiver posts to
     * m_Handler, so this must run after setHandler.
     */
    private void set_BroadcastReceiver () {
        m_USB_BroadcastReceiver = new USB_BroadcastReceiver(m_Handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbHid.ACTION_USB_PERMISSION);
        filter.addAction("android.hardware.usb.action.USB_STATE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(m_ApplicationContext,
                    m_USB_BroadcastReceiver.mUsbBroadcastReceiver,
                    filter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            m_ApplicationContext.registerReceiver(m_USB_BroadcastReceiver.mUsbBroadcastReceiver, filter);
        }
    }

    /**
     * A status of Verbindung_OK while KnxHid no longer reports the bus as connected is lowered to
     * Verbindung_ist_im_Aufbau and triggers a restart before the status is sent.
     */
    private void send_Verbinungsstatus () {
        if (!m_KnxHid.isKNX_BusVerbunden()) {
            if (m_aktueller_Verbindungs_Status.get() == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK) {
                m_aktueller_Verbindungs_Status.set(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau,
                        getContext());
                m_KnxHid.restart();
            }
        }
        Application_Main.Logger.info(TAG + "sende an Stack Verbindungs_Status: {}", m_aktueller_Verbindungs_Status.get());
        m_aktueller_Verbindungs_Status.setFehler_in_Klartext("");
        sendMessageToKNX_Stack(
                Message.obtain(null, 409,
                        m_aktueller_Verbindungs_Status));
        // While the status is not OK, one 464 retry loop is kept pending; an OK status cancels it.
        if (m_Handler != null) {
            if (Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK == m_aktueller_Verbindungs_Status.get()) {
                if (m_Handler.hasMessages(464)) {
                    m_Handler.removeMessages(464);
                }
            } else {
                // Like case 464, this keeps only one 464 pending.
                if (!m_Handler.hasMessages(464)) {
                    m_Handler.sendEmptyMessageDelayed(464, 30 * 1000);
                }
            }
        }
    }

    /**
     * Removes any pending message with the same code first, so calling it again restarts the delay
     * instead of adding a second timer.
     */
    public void start_Timer (int Message_Timer, int delay_ms) {
        if (m_Handler.hasMessages(Message_Timer)) {
            m_Handler.removeMessages(Message_Timer);
        }
        m_Handler.sendEmptyMessageDelayed(Message_Timer, delay_ms);
    }

    private void stop_Timer (int Message_Timer) {
        if (m_Handler.hasMessages(Message_Timer)) {
            m_Handler.removeMessages(Message_Timer);
        }
    }

    public void beende_alle_Timer () {
        if (m_Handler.hasMessages(464)) {
            m_Handler.removeMessages(464);
        }
        if (m_Handler.hasMessages(489)) {
            m_Handler.removeMessages(489);
        }
        if (m_Handler.hasMessages(487)) {
            m_Handler.removeMessages(487);
        }
        if (m_Handler.hasMessages(488)) {
            m_Handler.removeMessages(488);
        }
    }

    /// -----Getter------

    public Context getContext () {
        return m_ApplicationContext;
    }

    public Handler get_Handler () {
        return m_Handler;
    }

    public long get_Statistik_Anzahl_Fehler () {
        return 0;
    }

    public long get_Statistik_Anzahl_empfangener_Telegramme () {
        return mStatistik_Anzahl_empfangener_Telegramme;
    }

    public long get_Statistik_Anzahl_gesendete_Telegramme () {
        return mStatistik_Anzahl_gesendete_Telegramme;
    }

    /**
     * Skipped when a license key is stored, because the hardware check only matters as an
     * alternative validation.
     */
    private void sende_ueberpruefung_Serielnummer () {
        if (m_Lizenz_Key) {
            return;
        }
        byte[] D = CEMI_Telegramm.get_M_PropRead_Serial_Number();
        write(3, D.length, D);
    }

    /**
     * Message codes 41 and 46 go to the stack as what 104. Responses 251 and 245 continue the
     * address and serial-number exchange. Any other code is only logged and counted, and does not
     * mark the bus as connected.
     */
    public void onTelegrammReceived (byte[] Daten) {
        Message M = Message.obtain();
        M.what = 104;
        int Message_Code;
        Message_Code = CEMI_Telegramm.get_Message_Code(Daten);
        M.obj = Daten;
        switch (Message_Code) {
            case 41:
            case 46: {
                sendMessageToKNX_Stack(M);
                break;
            }
            case 251: { // Antwort auf Property Read
                switch (CEMI_Telegramm.get_M_PropResponce_Property_ID(Daten)) {
                    case 11: { // Seriennummer
                        long Seriennummer_all = CEMI_Telegramm.get_M_PropResponce_Property_Value_Seralnumber(Daten);
                        // Example: a value of 0x000123000000 gives hersteller = 0x0001 from bits
                        // 32 to 47 and gt = 0x2 from bits 28 to 31.
                        int hersteller = (int) ((Seriennummer_all & 0xFFFF00000000L) >> 32);
                        int gt = (int) ((Seriennummer_all & 0xF0000000L) >> 28);
                        Application_Main.Logger.info(TAG + "Hersteller ist in Seriennummer{}   Devicetype:{}", hersteller, gt);
                        // A match cancels the pending 415 and stores the hardware validation flag
                        // together with its counter value 5 in the default preferences.
                        if (hersteller == 114 && gt == 14) {
                            stop_Timer(415);
                            SharedPreferences do_prefs = PreferenceManager.getDefaultSharedPreferences(m_ApplicationContext);
                            SharedPreferences.Editor editor = do_prefs.edit();
                            editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, true);
                            editor.putInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 5);
                            editor.apply();
                        }
                        break;
                    }
                    case 57: { // oberes Byte der physikalischen Adresse
                        int adr_ist_int_soll = CEMI_Telegramm.get_BYTE_0_Property(Daten);
                        // Example: an upper byte of 0x11 yields 0x1100. The lower byte is then
                        // requested as property 58.
                        adr_ist_int_soll <<= 8;
                        physikalische_Adresse = adr_ist_int_soll;
                        byte[] adr_lesen = CEMI_Telegramm.get_M_PropRead_Divice_Object(58);
                        write(3, adr_lesen.length, adr_lesen);
                        break;
                    }
                    case 58: { // unteres Byte der physikalischen Adresse
                        int adr_ist_int_soll = CEMI_Telegramm.get_BYTE_0_Property(Daten);
                        // Example: 0x1100 plus a lower byte of 0x05 gives 0x1105. If this differs
                        // from the target address, the target's upper byte is written to property
                        // 57 first; otherwise the serial number is checked.
                        physikalische_Adresse += adr_ist_int_soll;
                        if (physikalische_Adresse != mKNX_Stack.get_Physikalsiche_Adresse_soll()) {
                            byte[] adr_is_soll =
                                    CEMI_Telegramm.get_M_PropWrite_Divice_Object(57,
                                            (mKNX_Stack.get_Physikalsiche_Adresse_soll() >> 8) & 0xff);
                            write(3, adr_is_soll.length, adr_is_soll);
                        } else {
                            sende_ueberpruefung_Serielnummer();
                        }
                        set_Physikalische_Adresse_ist(physikalische_Adresse, false);
                        break;
                    }
                }
                break;
            }
            case 245: { // Bestätigung auf Property Write
                switch (CEMI_Telegramm.get_M_PropResponce_Property_ID(Daten)) {
                    // The upper byte was accepted, so the lower byte of the target address is
                    // written next. For target 0x1105 that value is 0x05.
                    case 57: {
                        byte[] adr_is_soll =
                                CEMI_Telegramm.get_M_PropWrite_Divice_Object(58,
                                        0x000000FF & mKNX_Stack.get_Physikalsiche_Adresse_soll());
                        write(3, adr_is_soll.length, adr_is_soll);
                        break;
                    }
                    case 58: {
                        Application_Main.Logger.info(TAG + "Physikalsiche Adresse vollst\u00e4ndig Runtergeschrieben");
                        set_Physikalische_Adresse_ist(mKNX_Stack.get_Physikalsiche_Adresse_soll(), false);
                        sende_ueberpruefung_Serielnummer();
                        break;
                    }
                }
                break;
            }
            default: {
                Application_Main.Logger.info(TAG + "default: {} bytes {}", Allgemeine_Routienen.byteArrayToHexString(Daten, Daten.length),
                        Daten.length);
                mStatistik_Anzahl_empfangener_Telegramme++;
                return;
            }
        }
        // Reached only for the forwarded and property codes. Each of them marks the bus as
        // connected and posts 490 so the status switches to Verbindung_OK on the handler thread.
        m_KnxHid.setKNX_BusVerbunden();
        if (m_aktueller_Verbindungs_Status.get() != Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK) {
            get_Handler().sendEmptyMessage(490);
        }
        mStatistik_Anzahl_empfangener_Telegramme++;
    }

    /**
     * Sets the status first, then runs the same checks and notifications as the no-argument
     * version.
     */
    public void send_Verbinungsstatus (Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status S) {
        m_aktueller_Verbindungs_Status.set(S, getContext());
        send_Verbinungsstatus();
    }
}
