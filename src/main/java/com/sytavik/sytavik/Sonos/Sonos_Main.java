/*
 * Runs Sonos commands on its own low-priority HandlerThread. The constructor starts the thread and
 * then binds a Handler to its looper. Callers get that Handler from get_Handler and post Messages
 * whose what code picks quitting, running a named action, or setting the volume, with a
 * Sonos_Uebergabe in obj that names the player and parameters. Each message creates new AVControl
 * or RenderingControl instances, and this thread is blocked until the request has been written.
 */
package com.sytavik.sytavik.Sonos;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik._Core.Core;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MainMessageCallback;

/**
 * Sonos_Main: Handler-Thread zur Steuerung der Sonos-Player
 *
 */

public class Sonos_Main extends HandlerThread {

	private static final String TAG = "Sonos_Main : ";
	/**
	 * Shared by all instances to number the thread names. The first instance is named
	 * Thread_Server 1.
	 */
	private static final AtomicInteger counterThrad = new AtomicInteger();
	private final Core m_Core;
	private Handler m_Handler = null;

	// Konstruktor ----------------------------------------------------------------------------
	public Sonos_Main(Core Core) {
		super(TAG);
		m_Core = Core;
		//Thread auf niedrige Priorität setzen
		setPriority(Thread.MIN_PRIORITY);
		setName("Thread_Server " + counterThrad.incrementAndGet());
		// The thread has to be started before setHandler, because a HandlerThread's getLooper
		// returns null until the thread is alive.
		start();

		setHandler();

	}

	/**
	 * Static entry point for the message callback. It always reports the message as handled.
	 */
	public static boolean handleMessage(Sonos_Main This, Message Nachricht) {
		return This.processMessage(Nachricht);
	}

	// processMessage(Message Nachricht) -------------------------------------
	private boolean processMessage(Message Nachricht) {

		try {
			Application_Main.Logger.trace(TAG + "message empfangen What: {}  arg1: {}  arg2: {}", Nachricht.what, Nachricht.arg1, Nachricht.arg2);
			switch (Nachricht.what) {

				// Thread beenden
				case 257:
					Application_Main.Logger.info(TAG + "bennden");
					quit();
					Application_Main.Logger.info(TAG + "ist beendet");
					// After quitting, get_Handler returns null.
					m_Handler = null;
					break;
				// Aktion ausführen
				case 258:

				// Codes 258 and 260 are handled the same way. m_Zusatz carries the radio URL for
				// SetAVTransportURI, the playlist name for PlayDir and the number text for volume
				// steps. An action string that no case matches does nothing.
				case 260:
					Sonos_Uebergabe Trans = (Sonos_Uebergabe) Nachricht.obj;

					AVControl MusikPlayer = new AVControl(Trans.m_Zone, Trans.m_Aktion, 2000, m_Core.getContextCore());
					RenderingControl Ton = new RenderingControl(Trans.m_Zone, 2000);
					try {
						switch (Trans.m_Aktion) {
							case "Pause":
							case "Stop":
							case "Previous":
							case "Next":
								MusikPlayer.Do();
								break;

							case "Play":
								MusikPlayer.Do(1);
								break;

							case "SetAVTransportURI":
								MusikPlayer.DoRadio(Trans.m_Zusatz);
								break;
							case "PlayDir":

								MusikPlayer.DoPlayDir(Trans.m_Zusatz);
								break;
							case "SetRelativeVolume":
								Ton.SetRelativeVolume(Trans.m_Zusatz);
								break;

							case "RampToVolume":
								Ton.RampToVolume(Trans.m_Zusatz);
								break;

							case "SetMute":

								Ton.SetMute();
								break;
							case "SetUnMute":

								Ton.SetUnMute();
								break;


						}

					} catch (IOException e1) {
						// Only IOException is caught here. Any other exception reaches the outer
						// catch.
						Application_Main.Logger.error(TAG + "Fehler bei Do() e={}", String.valueOf(e1));
					}
					break;

				// Lautstärke setzen
				case 259:

					Sonos_Uebergabe Trans2 = (Sonos_Uebergabe) Nachricht.obj;
					RenderingControl Ton2 = new RenderingControl(Trans2.m_Zone, 2000);
					// arg1 carries the target volume, and m_Zusatz is not used for this code.
					Ton2.SetVolume(Nachricht.arg1);
					break;


				default:
					break;
			}
		} catch (Exception ex) {
			// Any failure is logged, and the message still counts as handled.
			Application_Main.Logger.error(TAG + "Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception  ", Allgemeine_Konstanten.Fehler.Haupt__Switch, Nachricht.what, Nachricht.arg1, Nachricht.arg2, ex);
		}

		return true;
	}

	private void setHandler() {
		m_Handler = new Handler(getLooper(), new MainMessageCallback(this, 11));
	}

	public Handler get_Handler() {
		return m_Handler;
	}
}
