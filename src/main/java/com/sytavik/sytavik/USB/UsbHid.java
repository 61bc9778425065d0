/*
 * Drives one USB HID device whose vendor/product pair is configured: it finds the device, asks for
 * permission, claims its HID interface, reads reports on a background thread and writes them
 * through a single-thread executor. Public calls and broadcast codes become events for a
 * table-driven state machine. send_to_Zustandsmaschiene runs two Function objects chosen by event
 * and current state, and these set m_Status or call open, setup or close. open() scans and
 * requests permission, then setup() and setupDevice() open the connection and start ReceiveThread.
 * Progress goes out as status calls and numeric messages to the USB_Main handler.
 */
package com.sytavik.sytavik.USB;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.Allgemeine_Konstanten.KNX_Bus_Status;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An instance holds at most one device at a time. The state machine runs on the caller's thread,
 * while ReceiveThread and the send executor run on their own threads and read the same fields.
 */
public class UsbHid
{


    final static String TAG = "UsbHid : ";
    /**
     * Loop condition of ReceiveThread. It is set true in setupDevice just before the thread starts
     * and cleared by close(), so the loop ends at its next check.
     */
    private boolean mRunning = false;
    private final Context mContext;
    private final Handler m_handler_knxHid;
    private final USB_Main m_USB_Main;
    /**
     * Parallel to mPid: open() accepts a device only when its vendor ID equals mVid[i] and its
     * product ID equals mPid[i] for the same index i, so mPid needs at least as many entries as
     * mVid.
     */
    private final int[] mVid;
    private final int[] mPid;

    /**
     * Non-null from a device scan in open() until close(). open() refuses to scan again while it
     * is set, and write() uses it as its readiness check.
     */
    private UsbManager mUsbManager = null;
    private UsbDevice mUsbDevice = null;
    /**
     * Endpoints of the claimed HID interface. setupDevice keeps the last IN and the last OUT
     * endpoint it sees; ReceiveThread reads from mEPIn and SendThread writes to mEPOut.
     */
    private UsbEndpoint mEPIn = null;
    private UsbEndpoint mEPOut = null;
    /**
     * Set only by setupDevice, which does nothing while it is non-null. close() closes and clears
     * it, and ReceiveThread stops when it next finds it null.
     */
    private UsbDeviceConnection mConnection = null;
    private UsbInterface  mUsbIface = null;
    /**
     * One worker thread runs the queued SendThread objects as plain tasks, so transfers never
     * overlap and go out in submission order.
     */
    private final ExecutorService mSendExecutor = Executors.newSingleThreadExecutor();

    /**
     * Codes accepted by usb_Event_received, which maps each to a state-machine event; code 4, a
     * failed read posted by ReceiveThread, is handled like an attach.
     */
    static final int USB_Event_Broadcast_Event_Permission = 0;
    static final int USB_Event_Broadcast_Event_USB_DEVICE_detached = 1;
    static final int USB_Event_Broadcast_Event_USB_DEVICE_attached = 2;
    static final int USB_Event_Broadcast_Event_USB_DEVICE_Connect = 3;
    static final int USB_Event_Receive_Telegramm_Length_NOK = 4;
    /**
     * Action of the broadcast PendingIntent that open() hands to requestPermission, so the
     * permission result arrives as an Intent with this action.
     */
    public static final String ACTION_USB_PERMISSION = "com.sytavik.sytavik.USB.USB_PERMISSION";


    /**
     * One cell of m_funcArray. parm is the object sent with the event; setup() casts it to Intent,
     * and in this class only the permission event passes a non-null object.
     */
    public interface Function
    {
        void runFunction(Object parm);
    }

    /**
     * States index the column of m_funcArray, so their values must stay 0 to 5 in this order.
     */
    final static int STATE_Init = 0;
    final static int STATE_Detached = 1;
    final static int STATE_Wait_Permission = 2;
    final static int STATE_Start = 3;
    final static int STATE_Conneced = 4;
    final static int STATE_beendet = 5;

    /**
     * Changed only by the f_ cell functions run from send_to_Zustandsmaschiene. SendThread reads
     * it on the executor thread to decide whether to transmit.
     */
    private int m_Status = STATE_Init;

    /**
     * Event n selects rows 2n+1 and 2n of m_funcArray, so the values must stay dense from 0. From
     * the table: Conneced, Verbinden_ist_OK, Timer_restart, restart, watschDog and attached in
     * STATE_Init run setup and then enter STATE_Start. Verbinden in STATE_Init runs open().
     * is_Conneced in STATE_Start stops USB_Main's timers and enters STATE_Conneced. detached in
     * Wait_Permission, Start or Conneced closes, rescans and ends in STATE_Detached. finish in
     * STATE_Conneced returns to STATE_Init and closes.
     */
    static final int EVENT_USB_STATE_Conneced = 0;
    static final int EVENT_USB_STATE_Verbinden = 1;
    static final int EVENT_USB_STATE_Verbinden_ist_OK = 2;
    static final int EVENT_USB_STATE_Permission_receive = 3;
    static final int EVENT_USB_STATE_is_Conneced = 4;
    static final int EVENT_USB_STATE_finish_connect = 5;
    static final int EVENT_USB_STATE_attached = 6;
    static final int EVENT_USB_STATE_detached = 7;
    static final int EVENT_USB_STATE_is_finished = 8;
    static final int EVENT_USB_STATE_restart = 9;
    static final int EVENT_USB_STATE_Timer_restart = 10;
    static final int EVENT_USB_STATE_finish = 11;
    static final int EVENT_USB_STATE_watschDog = 12;


    // Two rows per event: row 2*event+1 runs first, then row 2*event; the column is the current state
    private final Function[][] m_funcArray = {
            {new f_Start(),  new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_setup(),  new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_init()},
            {new f_verbinde(),  new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_nichts(),  new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_init()},
            {new f_Start(),  new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_setup(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_Start(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_setup(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_Conneced(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_Connection_OK(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_init(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_verbinde(), new f_nichts(), new f_init()},

            {new f_Start(),  new f_init(), new f_Start(), new f_Start(), new f_nichts(), new f_Start()},
            {new f_setup(),  new f_verbinde(), new f_setup(), new f_setup(), new f_nichts(), new f_setup()},
            {new f_Detached(), new f_nichts(), new f_Detached(), new f_Detached(), new f_Detached(), new f_Detached()},
            {new f_nichts(), new f_nichts(), new f_test_detached(), new f_test_detached(), new f_test_detached(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_sendFinish()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_init()},

            {new f_Start(),  new f_nichts(), new f_startWatchDog(), new f_startWatchDog(), new f_nichts(), new f_init()},
            {new f_setup(),  new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_restart()},
            {new f_Start(),  new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_setup(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_close(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_init(), new f_nichts()},

            {new f_Start(),  new f_nichts(), new f_Start(), new f_Start(), new f_nichts(), new f_Start()},
            {new f_setup(), new f_nichts(), new f_setup(), new f_setup(), new f_nichts(), new f_setup()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()},
            {new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts(), new f_nichts()}
    };


    /**
     * Tears down what open() and setupDevice() built. It reports Nicht_Online, stops the receive
     * loop, releases the claimed interface before closing the connection, and clears the manager
     * and device so the next open() scans from scratch. Endpoint and interface fields stay as they
     * are, because setupDevice resets them itself.
     */
    private void close()
    {
        m_USB_Main.send_Verbinungsstatus(KNX_Bus_Status.KNX_Status.Nicht_Online);
        mRunning = false;
        if (mConnection != null) {
            if (mUsbIface != null)
            {
              mConnection.releaseInterface(mUsbIface);
            }
            mConnection.close();
        }
        mConnection = null;
        mUsbManager = null;
        mUsbDevice = null;


        // Message 486 goes to USB_Main only while none is still queued, so repeated close() calls
        // do not stack up notifications.
        Handler h = m_USB_Main.get_Handler();
        if ((h != null) && !h.hasMessages(486))
        {
            h.sendEmptyMessage(486);
            Application_Main.Logger.info("UsbHid : close interface");
        }
    }


    /**
     * Turns an event constant into its name for the log lines of send_to_Zustandsmaschiene; an
     * unknown number comes back with the number appended.
     */
    private String getEreignis(int event)
    {
        switch (event) {
            case EVENT_USB_STATE_Conneced:
                return "EVENT_USB_STATE_Conneced";
            case EVENT_USB_STATE_Verbinden:
                return "EVENT_USB_STATE_Verbinden";
            case EVENT_USB_STATE_Verbinden_ist_OK:
                return "EVENT_USB_STATE_Verbinden_ist_OK";
            case EVENT_USB_STATE_Permission_receive:
                return "EVENT_USB_STATE_Permission_receive";
            case EVENT_USB_STATE_is_Conneced:
                return "EVENT_USB_STATE_is_Conneced";
            case EVENT_USB_STATE_finish_connect:
                return "EVENT_USB_STATE_finish_connect";
            case EVENT_USB_STATE_is_finished:
                return "EVENT_USB_STATE_is_finished";
            case EVENT_USB_STATE_attached:
                return "EVENT_USB_STATE_attached";
            case EVENT_USB_STATE_detached:
                return "EVENT_USB_STATE_detached";
            case EVENT_USB_STATE_restart:
                return "EVENT_USB_STATE_restart";
            case EVENT_USB_STATE_Timer_restart:
                return "EVENT_USB_STATE_Timer_restart";
            case EVENT_USB_STATE_finish:
                return "EVENT_USB_STATE_finish";
            case EVENT_USB_STATE_watschDog:
                return "EVENT_USB_STATE_watschDog";
            default:
            {
                return "Ereigniss nicht bekannt: " + event;
            }
        }
    }

    /**
     * Reads the UsbDevice extra of an Intent. It uses the typed getParcelableExtra overload where
     * the platform offers it and the untyped one on older versions.
     */
    private UsbDevice getParcelableExtraKleiner33(@NonNull Intent paramIntent)
    {
        UsbDevice t;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            t = paramIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
        }
        else
        {
            t = paramIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        }
        return (t);
    }


    /**
     * Turns a STATE_ constant into its name for logging; an unknown value comes back with the
     * number appended.
     */
    private String getStatus(int event)
    {
        switch (event) {
            case STATE_Conneced:
                return "STATE_Conneced";
            case STATE_Detached:
                return "STATE_Detached";
            case STATE_Wait_Permission:
                return "STATE_Wait_Permission";
            case STATE_Start:
                return "STATE_Start";
            case STATE_beendet:
                return "STATE_beendet";
            case STATE_Init:
                return "STATE_Init";
            default:
            {
                return "Status nicht bekannt: " + event;
            }
        }
    }

    /**
     * Scans the attached devices for the first one that matches a configured vendor/product pair
     * and, if one is found, asks for access to it. It returns true as soon as a match is found,
     * before permission is decided; that result arrives later as an ACTION_USB_PERMISSION
     * broadcast. Any exception is logged and yields false.
     */
    private boolean open()
    {
        Application_Main.Logger.info("UsbHid : open device");


        boolean bRet = false;
        try {

            // A set manager means a scan has already happened and close() has not run since, so a
            // second open() only logs and returns false.
            if (mUsbManager == null) {
                mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
                HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
                Application_Main.Logger.info("UsbHid : deviceList Anzahl:{}", deviceList.size());
                Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
                Application_Main.Logger.info("UsbHid : deviceIterator has next:{}", deviceIterator.hasNext());
                mUsbDevice = null;

                while (deviceIterator.hasNext()) {
                    UsbDevice device = deviceIterator.next();
                    int vid = device.getVendorId();
                    int pid = device.getProductId();

                    Application_Main.Logger.info("UsbHid : pid: {}    vid: {}", pid, vid);
                    // The inner break leaves the pair loop and the bRet check below leaves the
                    // device loop, so the first matching device in map iteration order wins.
                    for (int i = 0; i < mVid.length; i++) {
                        if ((vid == mVid[i]) && (pid == mPid[i]))
                        {
                            mUsbDevice = device;
                            bRet = true;
                            Application_Main.Logger.info("UsbHid : device found");
                            break;
                        }
                    }
                    if (bRet)
                    {
                        break;
                    }
                }
                if (bRet)
                {
                    if (mUsbDevice != null)
                    {// request usb permission for the usb device

                        m_USB_Main.send_Verbinungsstatus(KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau);
                        Application_Main.Logger.info("UsbHid : requested permission");
                        // Apps targeting Android 12 or later must declare a PendingIntent's
                        // mutability, so FLAG_IMMUTABLE is set there; older versions get 0.
                        int Flag_immutable = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Flag_immutable = PendingIntent.FLAG_IMMUTABLE;
                        }
                        mUsbManager.requestPermission ( mUsbDevice, PendingIntent.getBroadcast(mContext, 0,
                                new Intent(ACTION_USB_PERMISSION), Flag_immutable));
                    }
                }
                else // no device found
                {
                    // Clearing the manager lets the next open() scan again instead of ending in
                    // the not-null branch.
                    mUsbManager = null;
                }
            } else {
                Application_Main.Logger.error("UsbHid : Fehler:{}  mUsbManager was not null", Fehler.USB_Manager_nicht_null);
            }
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid : Fehler:{} open e:{}", Fehler.USB_Open, e.getMessage());
        }
        if (!bRet) {
            Application_Main.Logger.warn("UsbHid : kein USB Device gefunden");
        }
        return bRet;
    }

    /**
     * Runs one transition. The state is copied to s before anything runs, so both cells come from
     * the pre-event column even when the first one changes m_Status. Example: detached (7) in
     * STATE_Start (3) runs m_funcArray[15][3], f_test_detached, then m_funcArray[14][3],
     * f_Detached, which leaves STATE_Detached. -1 is ignored; an event below -1 or above 13
     * indexes past the table and throws.
     */
    private void send_to_Zustandsmaschiene (int Event, Object o)
    {
        if (Event != -1) {
                Application_Main.Logger.info("-----USB--->>> Ereignis: {}   Status vor Ereignis: {}",getEreignis(Event), getStatus(m_Status));
            int s = m_Status;
                m_funcArray[2 * Event + 1][s].runFunction(o);
                m_funcArray[2 * Event][s].runFunction(o);
                Application_Main.Logger.info("<<<---USB---- Status nach Ereignis: {}",getStatus(m_Status));
        }
    }

    /**
     * With a null intent, as every event except permission_receive passes, it goes on only if
     * open() already found a device. With an intent it goes on only when EXTRA_PERMISSION_GRANTED
     * is true and the intent carries a device. setupDevice then works on the field mUsbDevice from
     * open(), not on the device in the intent.
     */
    private void setup ( final Intent intent)
    {
        if (intent == null)
        {
            if (mUsbDevice != null) {
                Application_Main.Logger.info("UsbHid : EXTRA_PERMISSION_GRANTED  für Device: {}",mUsbDevice.getDeviceName());
                setupDevice();
            }
}
        else
        {
            UsbDevice usbDevice;
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU)
            {
                usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
            }
            else
            {
                usbDevice = getParcelableExtraKleiner33(intent);
            }
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
            {
                if (usbDevice != null) {
                    Application_Main.Logger.info("UsbHid : EXTRA_PERMISSION_GRANTED für Device: {}",usbDevice.getDeviceName());
                    setupDevice();
                }
                else
                {
                    Application_Main.Logger.error("UsbHid : Fehler:{}  device is null", Fehler.USB_Device_null);
                }
            } else
            {
                Application_Main.Logger.error("UsbHid : Fehler:{}  permission denied for device {}", Fehler.USB_Permission_denied, usbDevice);
            }
        }
    }

    /**
     * Opens the device found by open() through the manager that open() left set, and does nothing
     * while a connection already exists. It claims the HID interface with force, detaching any
     * kernel driver. It starts the receive thread and reports success only when that interface has
     * an IN endpoint. Exceptions are logged rather than passed on.
     */
    private void setupDevice()
    {

        try
        {
            if ((mConnection == null) && (mUsbDevice != null))
            {
                Application_Main.Logger.info("UsbHid : setupDevice");
                try
                {
                    mUsbIface = null;
                    // Each HID interface overwrites the one before, so with several the last is
                    // used; with none, mUsbIface stays null.
                    for (int i = 0; i < mUsbDevice.getInterfaceCount(); i++)
                    {
                        UsbInterface iface = mUsbDevice.getInterface(i);
                        if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_HID)
                        {
                            mUsbIface = iface;
                        }
                    }

                    mEPIn = null;
                    mEPOut = null;
                    if (mUsbIface != null) {
                        // The same rule holds for endpoints: the last IN and the last OUT endpoint
                        // of the interface are kept.
                        for (int i = 0; i < mUsbIface.getEndpointCount(); i++) {
                            UsbEndpoint ep = mUsbIface.getEndpoint(i);
                            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                                mEPIn = ep;
                            } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                mEPOut = ep;
                            }
                        }
                    }

                    mConnection = mUsbManager.openDevice(mUsbDevice);

                    if (mConnection != null)
                    {
                        mConnection.claimInterface(mUsbIface, true);


                    if (mEPIn != null) // Empfangsthread erzeugen und starten
                    {
                        // Must be true before the thread starts, otherwise its while loop exits at
                        // once.
                        mRunning = true;
                        if (m_USB_Main.get_Handler() != null)
                        {
                            (new ReceiveThread(m_USB_Main.get_Handler())).start();
                        }
                        else
                        {
                            Application_Main.Logger.error("UsbHid : Fehler{}haendl von USB_Main nicht da", Fehler.USB_Main_Handler_fehlt);
                        }

                        Application_Main.Logger.info("UsbHid : ready to process data");

                        verbindung_ist_ok();
                    }
                    }
                    else
                    {
                        Application_Main.Logger.error("UsbHid : Fehler:{}  mConnection = null!", Fehler.USB_Connection_null);
                    }
                }
                catch (Exception e)
                {
                    Application_Main.Logger.error("UsbHid : Fehler:{}setupDevice  e:{}",  Fehler.USB_SetupDevice,e.getMessage());
                }
            }
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid : Fehler:{}setupDevice  e:{}",  Fehler.USB_SetupDevice,e.getMessage());
        }
    }

    /**
     * Announces a ready connection: status Verbindung_OK to USB_Main, the KnxHid start message
     * after 100 ms, and message 418 to USB_Main after 500 ms.
     */
    private void verbindung_ist_ok ()
    {

        m_USB_Main.send_Verbinungsstatus(KNX_Bus_Status.KNX_Status.Verbindung_OK);
        m_handler_knxHid.sendEmptyMessageDelayed(KnxHid.MESSAGE_WHAT_Start_0,100L);
        Application_Main.Logger.info("UsbHid : USB Verbidnung OK");

        m_USB_Main.get_Handler().sendEmptyMessageDelayed(418,500L);
    }


    /**
     * vid and pid are kept as given and read in parallel by open(). hubsHandler_KnxHid receives
     * the start message once the connection is ready.
     */
    public UsbHid(@NonNull final Context context
            ,@NonNull final int[] vid
            ,@NonNull final int[] pid
            ,@NonNull final USB_Main usbMain
            , final Handler hubsHandler_KnxHid) {
        mContext = context;
        mVid = vid;
        mPid = pid;

        m_USB_Main = usbMain;
        m_handler_knxHid = hubsHandler_KnxHid;
    }

    /**
     * Raises finish, which acts only in STATE_Conneced: it returns to STATE_Init and then closes
     * the device. Exceptions from the transition are logged.
     */
    public void beenden()
    {
        try {
            send_to_Zustandsmaschiene(EVENT_USB_STATE_finish,null);
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid : Fehler:{}  Fehler bei finish ",  Fehler.USB_Beenden);
        }
        Application_Main.Logger.info("UsbHid : beenden ");
    }

    /**
     * Raises finish_connect, which in STATE_Start runs a new open() scan and then returns to
     * STATE_Init; in STATE_beendet it only returns to STATE_Init.
     */
    public void beenden_connect()
    {
        try
        {
            send_to_Zustandsmaschiene(EVENT_USB_STATE_finish_connect, null);
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid : Fehler:{}  Fehler bei finish",  Fehler.USB_Beenden);
        }
        Application_Main.Logger.info("UsbHid : beenden");
    }


    /**
     * Becomes true only through setConneced called in STATE_Start.
     */
    public boolean isConneced()
    {
        return (m_Status == STATE_Conneced);
    }
    public boolean is_Start()
    {
        return (m_Status == STATE_Start);
    }


    /**
     * Probes for a matching device. open() scans and, on a match, also requests permission;
     * close() then resets everything, sends Nicht_Online and possibly message 486. Returns whether
     * a match was found.
     */
    public boolean is_USB_Interface_vorhanden()
    {
        boolean bRet = open();
        close();
        return bRet;
    }

    /**
     * Raises Timer_restart, which acts only in STATE_Init: it runs setup with no intent and then
     * enters STATE_Start.
     */
    public void no_timer_Restart()
    {
        try {
            send_to_Zustandsmaschiene(EVENT_USB_STATE_Timer_restart,null);
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid : Fehler:{}  Fehler bei restart ",  Fehler.USB_Restart);
        }
        Application_Main.Logger.info("UsbHid : no Timer  restart");
    }

    /**
     * Raises restart. In STATE_Init it runs setup and enters STATE_Start. In Wait_Permission or
     * Start it posts message 489 to USB_Main after 30 s. In STATE_beendet it closes and returns to
     * STATE_Init.
     */
    public  void restart()
    {
        try {
            send_to_Zustandsmaschiene(EVENT_USB_STATE_restart,null);
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid : Fehler:{}  Fehler bei restartt ",  Fehler.USB_Restart);
        }
        Application_Main.Logger.info("UsbHid : restart");
    }

    /**
     * Raises is_Conneced, which only in STATE_Start stops USB_Main's timers and then enters
     * STATE_Conneced. Unlike most wrappers here it does not catch exceptions.
     */
    public void setConneced()
    {
        send_to_Zustandsmaschiene(EVENT_USB_STATE_is_Conneced, null);
    }

    /**
     * Maps the USB_Event_ codes to state-machine events; only the permission code forwards o,
     * which setup() later casts to Intent. Exceptions are logged, not thrown.
     */
    public void usb_Event_received (int EventCode, Object o)
    {
        try
        {
            switch (EventCode)
            {
                case USB_Event_Broadcast_Event_Permission:
                    send_to_Zustandsmaschiene(EVENT_USB_STATE_Permission_receive, o);
                    break;
                case USB_Event_Broadcast_Event_USB_DEVICE_detached:
                    send_to_Zustandsmaschiene(EVENT_USB_STATE_detached, null);
                    break;
                // Handled like an attach. In STATE_Detached it rescans with open() and returns to
                // STATE_Init. In Init, Wait_Permission, Start or beendet it runs setup and enters
                // STATE_Start. In STATE_Conneced nothing happens.
                case USB_Event_Broadcast_Event_USB_DEVICE_attached:
                case USB_Event_Receive_Telegramm_Length_NOK:
                    send_to_Zustandsmaschiene(EVENT_USB_STATE_attached, null);
                    break;
                case USB_Event_Broadcast_Event_USB_DEVICE_Connect:
                    send_to_Zustandsmaschiene(EVENT_USB_STATE_Conneced, null);
                    break;
                default:
                    Application_Main.Logger.error("UsbHid :  Fehler{} nicht erwartetest Evant usb_Event_received event: {}",Fehler.USB_Event_unerwartet, EventCode);
            }
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid :  Fehler{} broadcast_Event_received  e{}", Fehler.USB_Event_Exception, e.getMessage());
        }
    }

    /**
     * Raises Verbinden: in STATE_Init it reports Nicht_Online and runs open(); in STATE_beendet it
     * only returns to STATE_Init.
     */
    public void verbinde()
    {
        send_to_Zustandsmaschiene(EVENT_USB_STATE_Verbinden, null);
    }
    /**
     * Raises Verbinden_ist_OK, which acts only in STATE_Init: setup with no intent, then
     * STATE_Start.
     */
    public void verbinudung_ist_OK()
    {
        send_to_Zustandsmaschiene(EVENT_USB_STATE_Verbinden_ist_OK,null);
    }
    /**
     * Raises is_finished, which acts only in STATE_beendet. The state becomes STATE_Init and
     * message 483 still goes out, because the second cell comes from the pre-event column.
     */
    public void verbinudung_ist_beendet()
    {
        send_to_Zustandsmaschiene(EVENT_USB_STATE_is_finished,null);
    }


    /**
     * Raises watschDog: in every state except STATE_Detached and STATE_Conneced it runs setup with
     * no intent and enters STATE_Start.
     */
    public void watschDog()
    {
        try
        {
            send_to_Zustandsmaschiene(EVENT_USB_STATE_watschDog, null);
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("UsbHid : Fehler:{}  Fehler bei restart",  Fehler.USB_Restart);
        }
        Application_Main.Logger.info("UsbHid : no Timer restart");
    }

    /**
     * Sends on a background thread in call order and always returns 0. Failures are only logged. Requires a prior
     * successful open(), which leaves mUsbManager set.
     */
    public int write(byte[] msg) {
        // Only the manager is checked here. State and connection are checked later by SendThread
        // on the executor thread, so a message accepted here may still be logged and discarded.
        if (mUsbManager != null) {
            synchronized (this) {
                mSendExecutor.execute(new SendThread(msg));
            }
        } else {
            Application_Main.Logger.error("UsbHid : Fehler:{}  UsbManager is null", Fehler.USB_UsbManager_null);
        }
        return 0;
    }


    /**
     * Reads IN reports into one 64-byte buffer until mRunning is cleared or a read fails. Each
     * report goes to the given handler as message 463 carrying a KnxHid.USB_Telegramm.
     */
    public class ReceiveThread extends Thread {
        Handler handler;
        public ReceiveThread(Handler h)
        {
            handler = h;
        }

        /**
         * Queues a read on the request; the overload with an explicit length is the one available
         * before Android 8.
         */
        private boolean queueOKKleiner26(UsbRequest req, ByteBuffer buf)
        {
            boolean bRet;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                bRet = req.queue(buf);
            }
            else
            {
                bRet = req.queue(buf, 64);
            }
            return bRet;
        }
        @Override
        public void run() {
            // One buffer and one request serve every pass. The buffer is rewound after each
            // completed read so the next queue fills it from the start.
            ByteBuffer buffer = ByteBuffer.allocate(64);
            UsbRequest request = new UsbRequest();
            request.initialize(mConnection, mEPIn);

            while (mRunning)
            {
                // UsbRequest.queue(ByteBuffer) without a length exists only from API 26, so older
                // versions go through queueOKKleiner26.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // queue a request on the in endpoint
                    if (!queueOKKleiner26(request, buffer)) {
                        Application_Main.Logger.error("UsbHid : Fehler:{}  failed to set queue",  Fehler.USB_Queue);
                        break;
                    }
                } else {
                    // queue a request on the in endpoint
                    if (!request.queue(buffer)) {
                        Application_Main.Logger.error("UsbHid : Fehler:{}  failed to set queue",  Fehler.USB_Queue);
                        break;
                    }

                }
                // The field is copied once, so a close() on another thread that clears it cannot
                // turn the requestWait call into a null dereference.
                UsbDeviceConnection connection = mConnection;
                if (connection == null) {
                    Application_Main.Logger.error("UsbHid : Fehler:{}  mConnection == null",  Fehler.USB_Receive_Connection_null);
                    break;
                }

                // wait for response
                if (connection.requestWait() == request) {
                    handler.sendMessage(Message.obtain(null, 463, new KnxHid.USB_Telegramm(buffer)));
                    ((Buffer) buffer).rewind();
                } else {
                    Application_Main.Logger.error("UsbHid : Fehler:{}  request failed",  Fehler.USB_Request);
                    // arg1 carries USB_Event_Receive_Telegramm_Length_NOK. The loop then stops, so
                    // reading resumes only after setupDevice starts a new thread.
                    handler.sendMessage(Message.obtain(null, 462, USB_Event_Receive_Telegramm_Length_NOK, 0));
                    break;
                }
            }
            // Frees the request whichever way the loop ended.
            request.close();
            Application_Main.Logger.info("UsbHid : thread ended");
        }
    }

    /**
     * write() submits it to mSendExecutor, whose worker calls run(); each instance carries one
     * report.
     */
    public class SendThread extends Thread {
        byte[] mSendData;

        public SendThread(byte[] data) {
            // Copies the data so the caller may reuse its array right after write() returns.
            mSendData = data.clone();
        }

        @Override
        public void run() {

            // Transmits only in STATE_Conneced or STATE_Start; in any other state the report is
            // logged and discarded.
            if (( m_Status != STATE_Conneced) && (m_Status != STATE_Start))
            {
                Application_Main.Logger.error("UsbHid : Fehler:{}  telegramm gesendet in nicht erlaubten zustand",  Fehler.USB_Senden_falscher_Zustand);
                return;
            }
            try {
                if (mConnection != null) {
                    // A timeout of 0 lets the transfer wait without limit; a result of -1 marks
                    // failure and is only logged.
                    if (mConnection.bulkTransfer(mEPOut, mSendData,
                            mSendData.length, 0) == -1) {
                        Application_Main.Logger.error("UsbHid : Fehler:{}  write failed, no ack",  Fehler.USB_Write_no_ack);
                    }
                } else {
                    Application_Main.Logger.error("UsbHid : Fehler:{}  SendThread : mConnection = null",  Fehler.USB_Send_Connection_null);
                }
            }
            catch (Exception e)
            {
                Application_Main.Logger.error("UsbHid : Fehler:{}  SendThread : Exception e:{}",  Fehler.USB_Send_Exception, e.getMessage());
            }
        }
    }

    /**
     * Cell function that enters STATE_Start.
     */
    public class f_Start implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            m_Status = STATE_Start;
            Application_Main.Logger.info("UsbHid : Statusmaschiene nach Statussss :{}",m_Status);
        }


    }

    /**
     * No-op cell. It holds no state, so it can be a static nested class.
     */
    public static class f_nichts implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
        }
    }

    /**
     * Passes the event object to setup(), cast to Intent; a null event object takes setup's
     * no-intent path.
     */
    public class f_setup implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            setup((Intent) parm);
        }
    }



    /**
     * Returns the machine to STATE_Init.
     */
    public class f_init implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            m_Status = STATE_Init;
            Application_Main.Logger.info("UsbHid : Statusmaschiene nach Statuss :{}",m_Status);
        }
    }


    /**
     * Reports Nicht_Online and rescans with open(). If a matching device was found and permission
     * requested, it posts message 485 to USB_Main.
     */
    public class f_verbinde implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            m_USB_Main.send_Verbinungsstatus(KNX_Bus_Status.KNX_Status.Nicht_Online);

            if (open())
            {
                m_USB_Main.get_Handler().sendEmptyMessage(485);
            }
        }
    }


    /**
     * Enters STATE_Conneced.
     */
    public class f_Conneced implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            m_Status = STATE_Conneced;
            Application_Main.Logger.info("UsbHid : Statusmaschiene nach Statusssss :{}",m_Status);
        }
    }

    /**
     * Stops all timers of USB_Main; it runs just before f_Conneced on is_Conneced.
     */
    public class f_Connection_OK implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            m_USB_Main.beende_alle_Timer();
        }
    }

    /**
     * Enters STATE_Detached.
     */
    public class f_Detached implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            m_Status = STATE_Detached;
            Application_Main.Logger.info("UsbHid : Statusmaschiene nach Statusss :{}",m_Status);
        }
    }

    /**
     * Closes the connection and scans again. If no matching device remains, it posts message 416
     * to USB_Main with the localized USB_Disconnect text; if one is still present, open() has
     * already requested permission for it again.
     */
    public class f_test_detached implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            close(); // stoppt den Readthread
            if (!open()) {
               m_USB_Main.get_Handler().sendMessage(Message.obtain(null, 416, mContext.getResources().getString(R.string.USB_Disconnect)));
            }
        }
    }

    /**
     * Posts message 483 to USB_Main when its handler exists.
     */
    public class f_sendFinish implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            Handler h = m_USB_Main.get_Handler();
            if (h != null)
            {
                h.sendEmptyMessage(483);
            }
        }
    }

     /**
      * Posts message 489 to USB_Main after 30 s when its handler exists.
      */
     public class f_startWatchDog implements Function
     {

         @Override
         public void runFunction(Object parm)
         {
             Handler h = m_USB_Main.get_Handler();
             if (h != null)
             {
                 h.sendEmptyMessageDelayed(489, 30000L); // Timer starten
             }
         }
     }

    /**
     * Closes the device; used by restart in STATE_beendet before the state returns to STATE_Init.
     */
    public class f_restart implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            close();
        }
    }

    /**
     * Closes the device; used by finish in STATE_Conneced after f_init has already reset the
     * state.
     */
    public class f_close implements Function
    {

        @Override
        public void runFunction(Object parm)
        {
            close();
        }
    }

}
