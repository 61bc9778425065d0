/*
 * Receives system broadcasts (time tick, calendar reminders, headset, media button, power, screen,
 * network, time change, plus a custom finish action) and turns each into a numeric message on a
 * Handler obtained from Core. The handler, the WIFI status and the last daylight-saving offset are
 * static, so they are shared by every instance of this receiver. For any message to go out, the
 * Core-taking constructor must run first. Until then, or after resetHandelCore clears the handler,
 * the sends are dropped and only the log lines remain. Message codes are passed through as given;
 * their meaning lies with the handler that receives them.
 */
package com.sytavik.sytavik;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.view.KeyEvent;

import com.sytavik.sytavik._Core.Core;

import java.util.Calendar;
import java.util.Objects;

import unnamed.ParcelableCompat;

public class Broadcast_Receiver extends BroadcastReceiver {

	private static final String TAG = "Broadcast_Receiver : ";

	// Konstanten
	public static final String ACTION_Finish_APP = "Finish_sytaVik";

	// Variable
    private static Handler handlerCore;

    /**
     * Stays -1 until the first network-state broadcast arrives, then becomes 1 or 0.
     * is_WIFI_Status_OK is therefore false both before any broadcast and after one that found no
     * connection.
     */
    private static int m_WIFI_Status = -1;
	private static int m_zeitverschiebung;

	// Konstruktor

	public Broadcast_Receiver(Core core) {
		Calendar cal = Calendar.getInstance();
		// DST_OFFSET is in milliseconds, for example 3600000 during summer time in Central Europe
		// and 0 in winter. It is the baseline that every time tick compares against.
		m_zeitverschiebung = cal.get(Calendar.DST_OFFSET);
		handlerCore = core.get_Handler_Core();
	}

	/**
	 * Leaves the shared static handler and offset exactly as an earlier Core constructor set them.
	 * If no such constructor has run, the handler is null and every send is skipped.
	 */
	public Broadcast_Receiver() {
	}

	// Methoden

	@SuppressWarnings("deprecation")
	private KeyEvent getParceleExtraKleiner33(Intent intent) {
		// This is the pre-API-33 path, using the untyped and deprecated getParcelableExtra. It
		// yields null when the intent has no key event extra.
		return intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
	}

	// WIFI Status oder Ethernet
	public static boolean is_WIFI_Status_OK() {
		return m_WIFI_Status == 1;
	}

	/**
	 * The handler receives comand as what, with para1 and para2 as arg1 and arg2. A null handler
	 * drops the message silently, and a failure to send is logged as f134 rather than thrown to
	 * the caller.
	 */
	private void send_Message_to_Service(int comand, int para1, int para2) {
		try {
			if (handlerCore != null) {
				handlerCore.sendMessage(Message.obtain(null, comand, para1, para2));
			}
		} catch (Exception e) {
			Application_Main.Logger.error(TAG + "Error {}1,Fehler bei versenden einer Message nach UI :{}",
					Allgemeine_Konstanten.Fehler.f134, e.toString());
		}
	}

	@SuppressWarnings("deprecation") // wegen KeyEvent für Build.VERSION.SDK_INT < 33
	@Override
	public void onReceive(Context context, Intent intent) {

		String key = intent.getAction();

		Application_Main.Logger.info(TAG + "Key{}", key);

		// Einfache Zeitereignisse
        if (Objects.equals(key, Intent.ACTION_TIME_TICK)) {
			Application_Main.Logger.debug(TAG + " Time Ereignis ACTION_TIME_TICK erhalten");

			Allgemeine_Routienen.TimeknXpresso timeknXpresso = Allgemeine_Routienen.getTimeknXpresso();
			send_Message_to_Service(223, timeknXpresso.stunde,
					timeknXpresso.minute);

			// A change in the offset, for example 0 to 3600000, sends 354 once. Storing the new
			// value afterwards stops later ticks from sending it again.
			if (timeknXpresso.zeitverschiebung != m_zeitverschiebung) {
				send_Message_to_Service(354, 0, 0);
				Application_Main.Logger.info(TAG + " Umschaltung Sommer Winter zeit");
			}

			m_zeitverschiebung = timeknXpresso.zeitverschiebung;

		} else if (key.equalsIgnoreCase(CalendarContract.ACTION_EVENT_REMINDER)) {

			// Reminders are handled only when the calendar setting is enabled; it defaults to
			// false.
			if (Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Calendar, context, false)) {

				String evt_id = "";
				String name = "";
				String desc = "";

				String[] selectionArgs = new String[1];
				long alarmTime = 0l;
				long beginTime = 0l;
				long diff = 0l;
                Uri data = intent.getData();
                ContentResolver cr = context.getContentResolver();
				Cursor c = null;
				try {
					// The last path segment of the reminder URI is used as the alarmTime selection
					// argument for the instance-based alerts query.
					selectionArgs[0] = data.getLastPathSegment();
					String[] FIELDS = { CalendarContract.CalendarAlerts.EVENT_ID, CalendarContract.CalendarAlerts.TITLE,
							CalendarContract.CalendarAlerts.DESCRIPTION, CalendarContract.CalendarAlerts.DTSTART,
							CalendarContract.CalendarAlerts.BEGIN };

					// Ausführen der Abfrage
					c = cr.query(CalendarContract.CalendarAlerts.CONTENT_URI_BY_INSTANCE, FIELDS, "alarmTime=?",
							selectionArgs, null);

					// With an empty result, reading column 0 throws, and the outer catch logs
					// f539. Several alerts can share one alarm time, so the loop walks every row.
					c.moveToFirst();
					// Alle evt. auf einmal
					do
					// Es kommen mehere Benachrichtigungen
					{
						// Daten in Felder
						evt_id = c.getInt(0) + "";
						name = c.getString(1);
						desc = c.getString(2);
						alarmTime = c.getLong(3);
						beginTime = c.getLong(4);
						// The delay runs until the event begins. For example, a begin time 60000
						// ms from now gives a 60 s delay, and a begin time already past is clamped
						// to 0.
						diff = beginTime - System.currentTimeMillis();
						if (diff < 0)
							diff = 0;
						// Ohne Verzögerung, wenn der Titel mit _ beginnt
						if (name.indexOf('_') == 0)
							diff = 0;
						String data_s = "evt=" + evt_id + ", name=" + name + ", desc=" + desc + ",  Event="
								+ selectionArgs[0] + ", Alarm=" + alarmTime + ", Aktuell=" + System.currentTimeMillis()
								+ ",  diff=" + diff + ",   beginn=" + beginTime;
						Application_Main.Logger.info(TAG + "data: {}", data_s);
						try {
							if (handlerCore != null) {
								// Each row yields two messages: 382 carrying the title, delayed
								// until the event begins, and 427 carrying the title plus a
								// notification text, sent at once.
								handlerCore.sendMessageDelayed(Message.obtain(null, 382, name), diff);
								handlerCore.sendMessage(Message.obtain(null, 427,
										name + " " + context.getString(R.string.Szene_Benachrichtigung)));
							} else {
								Application_Main.Logger.error(TAG + "Error {}  Handler von Core == null :",
										Allgemeine_Konstanten.Fehler.f1100);
							}

						} catch (Exception e) {
							Application_Main.Logger.error(TAG + "Error {}2.Fehler bei versenden einer Message nach UI :{}",
									Allgemeine_Konstanten.Fehler.f538, e.toString());
						}

					} while (c.moveToNext()); // Ende Schleife über alle
					c.close();
				} catch (Exception fc) {
					Application_Main.Logger.error(TAG + "Error {}  Fehler Calendar :{}",
							Allgemeine_Konstanten.Fehler.f539, fc.toString());
				} finally {
					// Closes the cursor when an exception skipped the close inside the try block.
					if (c != null && !c.isClosed())
						c.close();
				}
			} // if (get_Value...)
		} else if (key.equals(android.content.Intent.ACTION_HEADSET_PLUG)) {
			// A missing state extra gives -1, which falls to the default branch.
			int data = intent.getIntExtra("state", -1);
			switch (data) {
			case 0:
				Application_Main.Logger.info(TAG + " Headset unplugged");
				break;

			case 1:
				Application_Main.Logger.info(TAG + " Headset plugged");
				break;
			default:
				Application_Main.Logger.info(TAG + "1.Unbekanter State = {}", data);
			}
		} else if (key.equals(Intent.ACTION_MEDIA_BUTTON)) {
			KeyEvent event;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				event = ParcelableCompat.getKeyEvent(intent);
			} else {
				event = getParceleExtraKleiner33(intent);
			}
			if (event != null) {
				// The KeyEvent action (down or up) is passed as arg1 with code 184.
				send_Message_to_Service(184, event.getAction(), 0);
			}
		} else if (key.equals(android.content.Intent.ACTION_POWER_DISCONNECTED)) {
			Application_Main.Logger.info(TAG + "Power off");
			// Power aus senden
			send_Message_to_Service(266, 0, 0);
		} else if (key.equals(android.content.Intent.ACTION_POWER_CONNECTED)) {
			Application_Main.Logger.info(TAG + "Power on");
			// Power an senden
			send_Message_to_Service(327, 0, 0);

		} else if (key.equals(android.content.Intent.ACTION_SCREEN_OFF)) {
			Application_Main.Logger.info(TAG + " Bildschirm aus");
			// Nur melden, wenn der Bildschirm laut PowerManager wirklich nicht interaktiv ist

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// Screen-off is reported only when the PowerManager confirms the device is not
			// interactive. Screen-on, by contrast, is always sent with arg1 = 1.
			if (!pm.isInteractive()) {
				// Set_Screen_off
				send_Message_to_Service(161, 0, 0);
			}

		} else if (key.equals(android.content.Intent.ACTION_SCREEN_ON)) {
			Application_Main.Logger.info(TAG + " Bildschirm an");

			send_Message_to_Service(161, 1, 0);

		} else if (key.equals(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // The result is both stored for is_WIFI_Status_OK and sent as 171 with arg1 set to 1
            // or 0.
            if (Allgemeine_Routienen.isOnline(context, false)) {
				Application_Main.Logger.info(TAG + " IP Verbindung OK");
				send_Message_to_Service(171, 1, 0);
				m_WIFI_Status = 1;
			} else {
				Application_Main.Logger.error(TAG + " keine IP Verbindung");
				send_Message_to_Service(171, 0, 0);
				m_WIFI_Status = 0;
			}
		} else if ((key.equals(android.content.Intent.ACTION_TIME_CHANGED))
				|| (key.equals(android.content.Intent.ACTION_TIMEZONE_CHANGED))) {
			Application_Main.Logger
					.info(TAG + " Time Ereignis ACTION_TIME_CHANGED oder ACTION_TIMEZONE_CHANGED erhalten");
			try {
				if (handlerCore != null) {
					// Sends the same code 354 as a daylight-saving switch, delayed by 1000 ms.
					handlerCore.sendEmptyMessageDelayed(354, 1000);
				}
			} catch (Exception e) {
				Application_Main.Logger.error(TAG + "Error {}  Fehler bei versenden einer Message nach UI :{}",
						Allgemeine_Konstanten.Fehler.f486, e.toString());
			}
		} else if (key.equals(ACTION_Finish_APP)) {
			if (handlerCore != null) {
				handlerCore.sendEmptyMessageDelayed(573, 1000);
			}
		} else {
			Application_Main.Logger.warn(TAG + " nicht bekanntes Intent erhalten Key:{}", key);
		}

	}

    /**
     * Because the handler is static, clearing it silences every instance of this receiver.
     */
    public void resetHandelCore() {
        handlerCore = null;
	}
}
