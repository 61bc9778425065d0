/*
 * Runs a low-priority handler thread that turns the configured weekday-and-time entries into daily
 * timers that trigger scenes, and runs three cyclic KNX time servers that send the current time
 * (DPT 10), date (DPT 11) and date-time (DPT 19) to each connection's stack. Other components post
 * numbered messages to get_Handler(). processMessage then rebuilds the timer list, applies
 * incoming date or time values to UI entries, sends single values to a stack, or shuts everything
 * down. Timer callbacks fire on java.util.Timer threads but post their work to the main looper
 * through m_Timer_handler. Every outgoing value is packed into a Message by
 * sende_Datum_Uhrzeit_an_Stack and sent to the stack handler of the chosen connection.
 */
package com.sytavik.sytavik;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik._Core.Core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends HandlerThread so that all numbered messages are handled one after another on this
 * thread's looper. Timer work is done separately, on the main thread.
 */
public class Zeit extends HandlerThread
{

	private final Core m_Core;

	/**
	 * Stays null until setHandler runs in the constructor, and is set back to null by the shutdown
	 * message 154, so get_Handler can return null.
	 */
	private Handler m_Handler = null;
	/**
	 * Bound to the main looper, so the time-server sends and the scene checks run on the main
	 * thread rather than on the Timer threads.
	 */
	private final Handler m_Timer_handler = new Handler(Looper.getMainLooper());

	private Item_Time_Server m_Item_Time_Server_DPT_10;
	private Item_Time_Server m_Item_Time_Server_DPT_11;
	private Item_Time_Server m_Item_Time_Server_DPT_19;

	/**
	 * Read and written only from Init_Timer_List and alle_vorhandenen_Zeitauftraege_loeschen,
	 * which are reached only through processMessage, so the list is only touched on this handler
	 * thread.
	 */
	private final ArrayList<Item_Timer> m_List_Timer = new ArrayList<>();

	private static final String TAG = "Zeit : ";

	public Zeit(Core Core)
	{
		super(TAG);

		m_Core = Core;
		// The time servers are created before start(), so their Timer threads run whether or not
		// any message is ever processed.
		setPriority(Thread.MIN_PRIORITY);
		Init_Timer_Server();
		start();
		// Must follow start(), because HandlerThread.getLooper() returns null until the thread is
		// alive.
		setHandler();
	}

	/**
	 * Registers one time-server group address, with its DPT as the type, in the temporary
	 * group-address list of the stack for the given connection. It does nothing if that connection
	 * has no stack.
	 */
	private void Element_in_Gruppenadresse(final int verbindung, final int type, final String gruppenadresse)
	{
		if (m_Core.get_KNX_Stack(verbindung) != null)
		{
			m_Core.get_KNX_Stack(verbindung).m_KommunikationsObjekte
					.neue_Gruppenadresse_in_temporaerer_Liste(7, 0,
							Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse), 0, type,
							false,
							0, 0, 0, 0, null,
							2);
		}
	}

	/**
	 * Initialisiert die Liste der Zeittimer anhand der Parameter und startet die Timer.
	 * Zusätzlich wird das Datum und die Zeit zur Zeitaufschaltung zum KNX Stack gesendet, wenn der Parameter <code>sendetime</code>
	 * auf <code>true</code>
	 * gesetzt ist.
	 *
	 * @param sendetime Legt fest, ob die Zeit und das Datum zum Stack gesendet werden.
	 */
	private void Init_Timer_List(final boolean sendetime)
	{
		// Old Item_Timer instances must be cancelled before the list is cleared, otherwise their
		// Timer threads would keep firing scenes with no reference left to stop them.
		alle_vorhandenen_Zeitauftraege_loeschen();

		final ArrayList<UI_Element_Zeit> list = m_Core.get_m_Parameter_UI_Element_Zeit();
		m_List_Timer.clear();

		for (final UI_Element_Zeit element : list)
		{
			// Only valid entries get a timer, but the date and time values below are sent for
			// every entry, valid or not, and always on connection 0.
			if (element.Eintrag_gueltig)
			{
				final Item_Timer Timer_Element = new Item_Timer(element.Montag, element.Dienstag, element.Mittwoch, element.Donnerstag,
						element.Freitag, element.Samstag, element.Sonntag, element.Stunde, element.Minute, element.Szenen_Namen_die_ausgeloest_werden_soll);

				m_List_Timer.add(Timer_Element);
			}

			/// Übergebe Datum und Zeit für Zeitaufschaltung an den Stack
			if (sendetime)
			{
				// Datum
				sende_Datum_Uhrzeit_an_Stack(0, element.gruppenadresseDatum, 7, false, getDatum(element));
				// Zeit
				sende_Datum_Uhrzeit_an_Stack(0, element.gruppenadresseZeit, 7, false, element.Stunde << 8 | element.Minute);
			}
		}
	}

	/**
	 * DPT 10 and DPT 19 use the time cycle, while DPT 11 uses the date cycle. Each
	 * Item_Time_Server starts its own Timer at once.
	 */
	private void Init_Timer_Server()
	{
		// Initialisiere Timer für Time Server DPT 10
		m_Item_Time_Server_DPT_10 = new Item_Time_Server(
				m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_10,
				m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Zykluszeit_Time_Server_Zeit_in_sek,
				10);

		// Initialisiere Timer für Time Server DPT 11
		m_Item_Time_Server_DPT_11 = new Item_Time_Server(
				m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_11,
				m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Zykluszeit_Time_Server_Datum_in_sek,
				11);

		// Initialisiere Timer für Time Server DPT 19
		m_Item_Time_Server_DPT_19 = new Item_Time_Server(
				m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_19,
				m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Zykluszeit_Time_Server_Zeit_in_sek,
				19);

		/// Gruppenadressen der Time Server in die Gruppenadress-Liste eintragen
		for (int i = 0; i < 10; i++)
		{
			// The address arrays are read at indexes 0 to 9, one per connection. Entries equal to
			// the empty string are not registered with the stack.
			if (!Objects.equals(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_10[i], ""))
			{
				Element_in_Gruppenadresse(i, 10, m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_10[i]);
			}
			if (!Objects.equals(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_11[i], ""))
			{
				Element_in_Gruppenadresse(i, 11, m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_11[i]);
			}

			if (!Objects.equals(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_19[i], ""))
			{
				Element_in_Gruppenadresse(i, 19, m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_19[i]);
			}
		}
	}

	/**
	 * Debounces edits. Any pending 581 is dropped and a new one is queued for one second later, so
	 * several date or time changes within a second lead to a single save and rebuild.
	 */
	private void ZeitauftraegeUebernehemem()
	{
		if (m_Handler.hasMessages(581))
			m_Handler.removeMessages(581);

		m_Handler.sendEmptyMessageDelayed(581, 1000);

	}

	/**
	 * Only cancels the timers. Emptying m_List_Timer is left to the caller.
	 */
	private void alle_vorhandenen_Zeitauftraege_loeschen()
	{
		for (int Index = 0; Index < m_List_Timer.size(); Index++)
		{
			m_List_Timer.get(Index).Cancel_Timer();
		}
	}

	/**
	 * Packs the weekday flags into a 16-bit value whose high byte is 127 and whose low byte has
	 * bit 0 for Monday through bit 6 for Sunday. Example: Monday and Friday give 32512 + 1 + 16 =
	 * 32529. Case 579 reads this layout back.
	 */
	private int getDatum(final UI_Element_Zeit uiElementZeit)
	{
		int Ergebnis = 0;
		// Control Bit Datum
		Ergebnis = 127 << 8;

		if (uiElementZeit.Montag)
			Ergebnis += 1;
		if (uiElementZeit.Dienstag)
			Ergebnis += 2;
		if (uiElementZeit.Mittwoch)
			Ergebnis += 4;
		if (uiElementZeit.Donnerstag)
			Ergebnis += 8;
		if (uiElementZeit.Freitag)
			Ergebnis += 16;
		if (uiElementZeit.Samstag)
			Ergebnis += 32;
		if (uiElementZeit.Sonntag)
			Ergebnis += 64;

		return (Ergebnis);
	}

	// Wandelt den Calendar-Wochentag in die Zählung 1 = Montag ... 7 = Sonntag um
	private int get_Day_of_Week(final int i)
	{
		// Example: Calendar.SUNDAY gives 7 and Calendar.MONDAY gives 1. Any other input gives 0.
		return switch (i)
				{
					case Calendar.SUNDAY -> 7;
					case Calendar.MONDAY -> 1;
					case Calendar.TUESDAY -> 2;
					case Calendar.WEDNESDAY -> 3;
					case Calendar.THURSDAY -> 4;
					case Calendar.FRIDAY -> 5;
					case Calendar.SATURDAY -> 6;
					default -> 0;
				};
	}

	/**
	 * Handler.Callback for m_Handler. It returns true for every message, so the Handler never
	 * falls back to handleMessage. Any exception inside a case is caught and logged with what,
	 * arg1 and arg2.
	 */
	private boolean processMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{
				case 155:
					// Rebuilds the scene timers and sends their date and time values first, then
					// sends the current time, date and date-time to every connection once.
					Init_Timer_List(true);
					sende_Datum_Uhrzeit(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_10,
							10);
					sende_Datum_Uhrzeit(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_11,
							11);
					sende_Datum_Uhrzeit(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_19,
							19);
					break;

				case 154:
				{
					// Shutdown order: stop every Timer, drop all queued messages, then quit the
					// looper. After this, get_Handler returns null and any later post by a caller
					// has no handler to go to.
					alle_vorhandenen_Zeitauftraege_loeschen();
					m_Item_Time_Server_DPT_10.cancel_Timer();
					m_Item_Time_Server_DPT_11.cancel_Timer();
					m_Item_Time_Server_DPT_19.cancel_Timer();

					m_Handler.removeCallbacksAndMessages(null);

					quit();
					m_Handler = null;
					Application_Main.Logger.info(TAG + " ist beendet");
				}
				break;

				case 581:
				{
					// Saves the parameters first, so the rebuilt timers use the same entries that
					// were just stored.
					m_Core.get_m_Parameter_UI().Sichere_Parameter_Szene();
					Init_Timer_List(false);
				}
				break;

				case 579:
				{
					try
					{
						// msg.obj must be a UI_Element_Zeit whose valueDatum holds a decimal
						// number. A wrong type or a non-numeric string ends in the catch below.
						final int DatumUeshzeit = Integer.parseInt(((UI_Element_Zeit) msg.obj).valueDatum);

						// The high byte says which weekdays the value defines, and the low byte
						// gives their on or off state.
						final int ControlBit = DatumUeshzeit >> 8;

						for (int Index = 0; Index < 7; Index++)
						{
							// Example: the value 32529 gives the control byte 127, so all seven
							// days are set from the low bits. Monday and Friday become true and
							// the rest become false. A day whose control bit is 0 keeps its old
							// flag.
							if ((((int) Math.pow(2, Index)) & ControlBit) != 0)
							{

								switch (Index)
								{
									case 0 -> ((UI_Element_Zeit) msg.obj).Montag = (((int) Math.pow(2, Index)) & DatumUeshzeit) != 0;

									case 1 -> ((UI_Element_Zeit) msg.obj).Dienstag = (((int) Math.pow(2, Index)) & DatumUeshzeit) != 0;

									case 2 -> ((UI_Element_Zeit) msg.obj).Mittwoch = (((int) Math.pow(2, Index)) & DatumUeshzeit) != 0;

									case 3 -> ((UI_Element_Zeit) msg.obj).Donnerstag = (((int) Math.pow(2, Index)) & DatumUeshzeit) != 0;

									case 4 -> ((UI_Element_Zeit) msg.obj).Freitag = (((int) Math.pow(2, Index)) & DatumUeshzeit) != 0;

									case 5 -> ((UI_Element_Zeit) msg.obj).Samstag = (((int) Math.pow(2, Index)) & DatumUeshzeit) != 0;

									case 6 -> ((UI_Element_Zeit) msg.obj).Sonntag = (((int) Math.pow(2, Index)) & DatumUeshzeit) != 0;
								}
							}
						}

						ZeitauftraegeUebernehemem();
					}
					catch (final Exception e)
					{
						Application_Main.Logger.error(TAG + " Error :{} Fehler beim Cast  e: {}", Fehler.f1025, e.toString());
					}

				}
				break;

				case 580:
				{
					try
					{
						// The value is hour times 256 plus minute. Example: 3614 gives Stunde 14
						// (3614 >> 8) and Minute 30 (3614 & 255).
						final int DatumUeshzeit = Integer.parseInt(((UI_Element_Zeit) msg.obj).valueZeit);

						((UI_Element_Zeit) msg.obj).Stunde = DatumUeshzeit >> 8;
						((UI_Element_Zeit) msg.obj).Minute = DatumUeshzeit & 255;

						ZeitauftraegeUebernehemem();
					}
					catch (final Exception e)
					{
						Application_Main.Logger.error(TAG + " Error {} Fehler beim Cast  e: {}", Fehler.f1026, e.toString());
					}
				}
				break;

				case 583:
				{
					try
					{
						final UI_Element_Zeit uiElementZeit = (UI_Element_Zeit) msg.obj;
						// Sends the entry's weekday value with the write flag set, on the
						// connection given in arg2.
						sende_Datum_Uhrzeit_an_Stack(msg.arg2, uiElementZeit.gruppenadresseDatum, 7, true, getDatum(uiElementZeit));
					}
					catch (final Exception e)
					{
						Application_Main.Logger.error(TAG + "Error {} Fehler beim Cast e: {}", Fehler.f1030, e.toString());
					}

				}
				break;

				case 582:
				{
					try
					{
						final UI_Element_Zeit uiElementZeit = (UI_Element_Zeit) msg.obj;
						// Uses the same layout that case 580 decodes. Example: 14:30 gives 14 *
						// 256 + 30 = 3614.
						final int Time = (uiElementZeit.Stunde << 8) + (uiElementZeit.Minute);
						sende_Datum_Uhrzeit_an_Stack(msg.arg2, uiElementZeit.gruppenadresseZeit, 7, true, Time);
					}
					catch (final Exception e)
					{
						Application_Main.Logger.error(TAG + "Error {} Fehler beim Cast  e: {}", Fehler.f1029, e.toString());
					}

				}
				break;

				// Keine Aktion
				case 212:
					break;

				// Eine TimeServerNachricht muss versendet werden.
				case 213:
				{
					// arg2 is the connection index into the ten-entry address arrays, and arg1
					// picks the DPT.
					if (msg.arg2 < 10)
					{
						switch (msg.arg1)
						{
							case 10:
								sende_Datum_Uhrzeit_an_Stack(msg.arg2, Allgemeine_Routienen
										.GruppenAdresse_nach_int(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_10[msg.arg2]), msg.arg1, true);
								break;

							case 11:
								sende_Datum_Uhrzeit_an_Stack(msg.arg2, Allgemeine_Routienen
										.GruppenAdresse_nach_int(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_11[msg.arg2]), msg.arg1, true);
								break;

							case 19:
								sende_Datum_Uhrzeit_an_Stack(msg.arg2, Allgemeine_Routienen
										.GruppenAdresse_nach_int(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Gruppenadresse_Timserver_DPT_19[msg.arg2]), msg.arg1, true);
								break;

							default:
								Application_Main.Logger
										.error(TAG + " Error {} Falsches what Kennung bei Meldung empfangen arg1 (Timeservertype) = {}", Fehler.f188, msg.arg1);
								break;
						}
					} else
					{
						Application_Main.Logger.error(TAG + " Error {} Falsches what Kennung bei Meldung empfangen arg2 (Verbindungsnummer) = {}",
								Fehler.f187, msg.arg2);
					}
				}
				break;

				default:
					Application_Main.Logger.error(TAG + " Error " + Fehler.f113 + " Falsches what Kennung bei Melodung empfangen What = " + msg.what);

			}

		}

		catch (final Exception e)
		{
			Application_Main.Logger.error(TAG + " Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}",
					Fehler.f252, msg.what, msg.arg1, msg.arg2, e.toString());
		}
		// True marks the message as handled, including unknown what codes and caught exceptions.
		return (true);
	}

	/**
	 * Builds the 3-byte KNX time value: day of week in bits 21 to 23, hour in bits 16 to 20, then
	 * minute and second. Example: Wednesday 14:30:15 gives (3 << 21) | (14 << 16) | (30 << 8) | 15
	 * = 0x6E1E0F.
	 */
	private void send_DPT10_time(final Calendar calendar, final Message msg)
	{
		msg.arg2 = (calendar.get(Calendar.HOUR_OF_DAY)) << 16;
		msg.arg2 = (msg.arg2 | (get_Day_of_Week(calendar.get(Calendar.DAY_OF_WEEK)) << 21));
		msg.arg2 = (msg.arg2 | calendar.get(Calendar.MINUTE) << 8);
		msg.arg2 = (msg.arg2 | calendar.get(Calendar.SECOND));
		msg.what = 210;  // Versende Message's an den KNX Stack -------------------------------------------------------------------------------------
	}

	/**
	 * Builds the 3-byte KNX date value as day, month and two-digit year. Calendar.MONTH counts
	 * from 0, so 1 is added. Example: 5 March 2024 gives 0x050318.
	 */
	private void send_DPT11_date(final Calendar calendar, final Message msg)
	{
		msg.arg2 = calendar.get(Calendar.DAY_OF_MONTH);
		msg.arg2 = msg.arg2 << 16;
		msg.arg2 = (msg.arg2 | (calendar.get(Calendar.MONTH) + 1) << 8);
		byte Jahrzahl = (byte) (calendar.get(Calendar.YEAR) - 2000);
		// Masking to 7 bits keeps the year byte in 0 to 127, so a negative byte cannot spread sign
		// bits over the day and month when it is ORed into arg2.
		Jahrzahl = (byte) (Jahrzahl & 127);
		msg.arg2 = (msg.arg2 | Jahrzahl);
		msg.what = 210;  // Versende Message's an den KNX Stack -------------------------------------------------------------------------------------
	}

	/**
	 * The 8-byte payload travels in msg.obj, not arg2, and uses what 211 instead of 210.
	 */
	private void send_DPT19_date_time(final Calendar calendar, final Message msg)
	{
		final byte Order_byte[] = new byte[8];

		// The year is stored as an offset from 1900. Example: 2024 gives 124, which fits in a
		// signed byte.
		byte Jahrzahl = (byte) (calendar.get(Calendar.YEAR) - 1900);
		Order_byte[0] = Jahrzahl;

		Order_byte[1] = (byte) (calendar.get(Calendar.MONTH) + 1);
		Order_byte[2] = ((byte) calendar.get(Calendar.DAY_OF_MONTH));
		final int i = calendar.get(Calendar.HOUR_OF_DAY);
		// Packs the day of week into the top three bits and the hour into the low five bits of one
		// byte.
		Order_byte[3] = (byte) (get_Day_of_Week(calendar.get(Calendar.DAY_OF_WEEK)) << 5 | i);
		Order_byte[4] = ((byte) calendar.get(Calendar.MINUTE));
		Order_byte[5] = ((byte) calendar.get(Calendar.SECOND));

		Order_byte[6] = 0b00100000;
		Order_byte[7] = -128;

		msg.obj = Order_byte;
		msg.what = 211;  // Versende Message's an den KNX Stack -------------------------------------------------------------------------------------
	}

	private void setHandler()
	{
		// The callback runs on this thread's looper, so messages posted from any thread are
		// handled in order here.
		m_Handler = new Handler(getLooper(), this::processMessage);
	}

	public Handler get_Handler()
	{
		return m_Handler;
	}

	/**
	 * Sends one value per configured KNX connection, with the address taken from the same index of
	 * Gruppenadress_Liste.
	 */
	public void sende_Datum_Uhrzeit(final String[] Gruppenadress_Liste, final int DPT)
	{
		for (int i = 0; i < m_Core.get_AnzahlKnxVerbindungen(); i++)
		{
			// The write flag is not set on these cyclic and startup sends.
			sende_Datum_Uhrzeit_an_Stack(i, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadress_Liste[i]), DPT, false);
		}
	}

	/**
	 * For the DPT 10, 11 and 19 paths, which build their payload from the clock and ignore werte.
	 */
	public void sende_Datum_Uhrzeit_an_Stack(final int Verbindungsnummer, final int Gruppenadresse, final int DPT, final boolean schreiben)
	{
		sende_Datum_Uhrzeit_an_Stack(Verbindungsnummer, Gruppenadresse, DPT, schreiben, 0);
	}

	public void sende_Datum_Uhrzeit_an_Stack(final int Verbindungsnummer, final int Gruppenadresse, final int DPT, final boolean schreiben,
	                                         final int werte)
	{
		// Addresses that convert to 0 or less are skipped entirely, and no message is built for
		// them.
		if (Gruppenadresse > 0)
		{
			// Taken once, so every field of the payload and the debug log comes from the same
			// instant.
			final Calendar Aktuelle_Uhrzeit = Calendar.getInstance();

			final Message msg = Message.obtain();
			msg.arg1 = Gruppenadresse;

			// Das Schreiben-Flag setzen, wenn gefordert.
			if (schreiben)
				msg.arg1 = Gruppenadresse | 0b010000000000000000000;

			switch (DPT)
			{
				case 10:
					send_DPT10_time(Aktuelle_Uhrzeit, msg);
					break;

				case 11:
					send_DPT11_date(Aktuelle_Uhrzeit, msg);
					break;

				case 19:
					send_DPT19_date_time(Aktuelle_Uhrzeit, msg);
					break;

				case 7:
				{
					// For DPT 7 the caller's packed date or time value is forwarded unchanged.
					msg.arg2 = werte;
					msg.what = 586; // Signalisiere dem Stack, dass er den übergebenen Wert sendet
				}
				break;

				default:
					break;
			}

			// Each missing link (core, stack for the connection, or stack handler) is logged with
			// its own error code, and the Message is then not sent.
			if (m_Core != null)
			{
				if (m_Core.get_KNX_Stack(Verbindungsnummer) != null)
				{
					if (m_Core.get_KNX_Stack(Verbindungsnummer).get_Handler() != null)
					{
						try
						{
							m_Core.get_KNX_Stack(Verbindungsnummer).get_Handler().sendMessage(msg);
							Application_Main.Logger.debug(TAG + " TimerTask Timeserver sendet Zeit {}  {}  {}  {}", Aktuelle_Uhrzeit.get(Calendar.HOUR_OF_DAY),
									Aktuelle_Uhrzeit.get(Calendar.MINUTE), Aktuelle_Uhrzeit.get(Calendar.SECOND), Aktuelle_Uhrzeit.getTimeInMillis());
						}
						catch (final Exception e)
						{
							Application_Main.Logger.error(TAG + " Error beim Versenden einer Message{}  what={} {}", Fehler.f182, msg.what, e.toString());
						}
					}
					else
					{
						Application_Main.Logger.error(TAG + " Error beim Versenden einer Message Handler vom Stack = null  {}  what={}", Fehler.f185, msg.what);
					}
				}
				else
				{
					Application_Main.Logger.error(TAG + " Error beim Versenden einer Message Stack = null  {}  what={}   Verbindungsnummer: {}", Fehler.f1033,
							msg.what, Verbindungsnummer);
				}
			}
			else
			{
				Application_Main.Logger.error(TAG + " Error beim Versenden einer Message Core = null  {}  what={}", Fehler.f1034, msg.what);
			}
		}
	}

	/**
	 * Sends one DPT value to every connection at a fixed cycle. The first send is aligned to a
	 * whole minute, or to a whole hour when the cycle is a multiple of 3600 seconds.
	 */
	public class Item_Time_Server
	{
		private final String[] m_Gruppenadress_Liste;
		private final int m_What;
		private final int m_Zykluszeit;

		private final TimerTask m_timerTask;
		private final Timer timer;

		public Item_Time_Server(final String[] Gruppenadress_Liste, final int Zykluszeit, final int what)
		{
			m_Gruppenadress_Liste = Gruppenadress_Liste;
			m_What = what;
			m_Zykluszeit = Zykluszeit;

			// Versendet zyklisch Zeit bzw. Datum über den Handler des Hauptthreads
			m_timerTask = new TimerTask()
			{
				// Runs on the Timer thread and only posts the send to the main looper.
				@Override
				public void run()
				{
					m_Timer_handler.post(() -> sende_Datum_Uhrzeit(m_Gruppenadress_Liste, m_What));
				}
			};

			// Ändere werte in Stunde,Minute und Sekunde in der aktuellen Zeit.
			final Calendar calendar = Calendar.getInstance();
			// The unchanged copy is the reference instant that the aligned start must not fall
			// before.
			final Calendar startcalendar1 = (Calendar) calendar.clone();

			Application_Main.Logger.trace(TAG + " start TimerTask run   {}  {}  {}  {}", calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.getTimeInMillis());

			// Example with a 3600-second cycle at 10:17:42: minute and second are zeroed to
			// 10:00:00, and the loop below adds one hour to reach 11:00:00. A 60-second cycle
			// keeps the minute and starts at 10:18:00.
			if (m_Zykluszeit % 3600 == 0)
			{
				calendar.set(Calendar.MINUTE, 0);
			}
			calendar.set(Calendar.SECOND, 0);

			while (calendar.getTimeInMillis() < startcalendar1.getTimeInMillis())
			{
				calendar.setTimeInMillis(calendar.getTimeInMillis() + (m_Zykluszeit * 1000L));
			}

			// Daemon thread, so this Timer does not keep the process alive.
			timer = new Timer("Timer_Zeit", true);
			// Fixed-delay schedule: each next run is timed from when the previous run actually
			// happened.
			timer.schedule(m_timerTask, calendar.getTime(), m_Zykluszeit * 1000L);

			Application_Main.Logger.trace(TAG + "End TimerTask Timerserver run   {}  {}  {}  {}", calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.getTimeInMillis());
		}

		/**
		 * After this the Timer cannot be used again. A new Item_Time_Server is needed to restart
		 * sending.
		 */
		public void cancel_Timer()
		{
			timer.cancel();
			timer.purge();
			m_timerTask.cancel();
		}
	}

	/**
	 * Fires a scene once a day at Stunde:Minute, but only on the weekdays whose flag is true.
	 */
	public class Item_Timer
	{
		private final Boolean m_Montag;
		private final Boolean m_Dienstag;
		private final Boolean m_Mittwoch;
		private final Boolean m_Donnerstag;
		private final Boolean m_Freitag;
		private final Boolean m_Samstag;
		private final Boolean m_Sonntag;
		private final String m_Szenen;
		private final TimerTask m_timerTask;
		private final Timer timer1;

		/**
		 * The weekday flags are Boolean objects and are unboxed in the checks, so a null flag
		 * would throw when its day comes up.
		 */
		public Item_Timer(final Boolean Montag, final Boolean Dienstag, final Boolean Mittwoch, final Boolean Donnerstag, final Boolean Freitag,
		                  final Boolean Samstag, final Boolean Sontag, final int Stunde, final int Minute, final String szenen)
		{
			m_Montag = Montag;
			m_Dienstag = Dienstag;
			m_Mittwoch = Mittwoch;
			m_Donnerstag = Donnerstag;
			m_Freitag = Freitag;
			m_Samstag = Samstag;
			m_Sonntag = Sontag;
			m_Szenen = szenen;

			m_timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// The day check and the scene dispatch run later on the main thread. The
					// rescheduling below runs immediately on the Timer thread.
					m_Timer_handler.post(() -> {
						// When the user setting is off, the timer keeps running and only the scene
						// is skipped. The default is on.
						if (Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Zeit_aktivieren, m_Core
								.getContextCore(), true))
						{
							boolean Ausfuehren = false; // boolean um zwischenzusichern ob Szene ausgeführt werden soll

							final Calendar calendar = Calendar.getInstance();

							// The weekday is read when the posted code runs, so a run shortly
							// before midnight can be checked against the next day.
							final int DAY_OF_WEEK = calendar.get(Calendar.DAY_OF_WEEK);
							if (DAY_OF_WEEK == Calendar.MONDAY && m_Montag)
								Ausfuehren = true;
							if (DAY_OF_WEEK == Calendar.TUESDAY && m_Dienstag)
								Ausfuehren = true;
							if (DAY_OF_WEEK == Calendar.WEDNESDAY && m_Mittwoch)
								Ausfuehren = true;
							if (DAY_OF_WEEK == Calendar.THURSDAY && m_Donnerstag)
								Ausfuehren = true;
							if (DAY_OF_WEEK == Calendar.FRIDAY && m_Freitag)
								Ausfuehren = true;
							if (DAY_OF_WEEK == Calendar.SATURDAY && m_Samstag)
								Ausfuehren = true;
							if (DAY_OF_WEEK == Calendar.SUNDAY && m_Sonntag)
								Ausfuehren = true;

							if (Ausfuehren) // Szene soll ausgeführt werden
							{
								// Message 156 carries the scene string to the scene handler.
								final Message new_Message = Message.obtain();
								new_Message.what = 156;
								new_Message.obj = m_Szenen;
								try
								{
									m_Core.get_Handler_Szene().sendMessage(new_Message);
								}
								catch (final Exception e)
								{
									Application_Main.Logger.error("Zeit : Error beim Versenden einer Message{}  what={} {}", Fehler.f114, new_Message.what,
											e.toString());
								}
								Application_Main.Logger.info(
										"Zeit :  TimerTask run Szene:{}  Zeit Stunde:{}  Minute:{}  Sekunde:{}  ms seit 1970{}",
										m_Szenen, calendar.get(Calendar.HOUR_OF_DAY),
										calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
										calendar.getTimeInMillis());
							}
						}
					});

					// The next run is taken from the wall clock like the first one: tomorrow at Stunde:Minute. A fixed
					// 24 h period would be an hour off after a daylight saving change.
					final Calendar naechste_Zeitstelle = Calendar.getInstance();
					naechste_Zeitstelle.add(Calendar.DAY_OF_MONTH, 1);
					naechste_Zeitstelle.set(Calendar.HOUR_OF_DAY, Stunde);
					naechste_Zeitstelle.set(Calendar.MINUTE, Minute);
					naechste_Zeitstelle.set(Calendar.SECOND, 0);
					// A TimerTask can be scheduled only once, so each new run is wrapped in a
					// fresh TimerTask that calls this same run method.
					final TimerTask diese_Aufgabe = this;
					try
					{
						timer1.schedule(new TimerTask()
						{
							@Override
							public void run()
							{
								diese_Aufgabe.run();
							}
						}, naechste_Zeitstelle.getTime());
					}
					catch (final IllegalStateException e)
					{
						// Cancel_Timer has stopped the timer meanwhile: no further run.
					}
				}
			};

			final Calendar aktuelle_Zeitstelle = Calendar.getInstance();
			final Calendar neue_Zeitstelle = (Calendar) aktuelle_Zeitstelle.clone();
			neue_Zeitstelle.set(Calendar.HOUR_OF_DAY, Stunde);
			neue_Zeitstelle.set(Calendar.MINUTE, Minute);
			neue_Zeitstelle.set(Calendar.SECOND, 0);

			// Example: if it is now 18:00 and the entry is 07:30, the first run is tomorrow at
			// 07:30. An entry equal to the current minute whose second has already passed also
			// moves to tomorrow.
			if (neue_Zeitstelle.getTimeInMillis() < aktuelle_Zeitstelle.getTimeInMillis())
			{
				neue_Zeitstelle.add(Calendar.DAY_OF_MONTH, 1);
			}

			// Daemon thread, so the scene timer does not block process exit.
			timer1 = new Timer("Timer_Zeit_1", true);
			timer1.schedule(m_timerTask, neue_Zeitstelle.getTime());
			Application_Main.Logger.trace(TAG + " End TimerTask run  Szene:{}  Zeit:{}  {}  {}  {}", szenen, neue_Zeitstelle.get(Calendar.HOUR_OF_DAY),
					neue_Zeitstelle.get(Calendar.MINUTE), neue_Zeitstelle.get(Calendar.SECOND), neue_Zeitstelle.getTimeInMillis());
		}

		/**
		 * Once timer1 is cancelled, a reschedule already in progress throws and is caught in run,
		 * so no further runs occur.
		 */
		public void Cancel_Timer()
		{
			m_timerTask.cancel();
			timer1.cancel();
		}
	}

}
