/*
 * Runs as a thread that owns one UDP socket, sends byte telegrams to a single server address and
 * forwards each received datagram to an Android Handler. The constructor resolves the server
 * address and binds the socket through set_Server, so both exist before the thread is started. The
 * run loop posts one start message and then blocks in receive until the thread is interrupted or
 * the socket field is cleared. beenden interrupts the thread and closes the socket, which wakes a
 * blocked receive. Failures in resolving, binding, sending or receiving are logged and not thrown.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KNXnetIP_UDP extends Thread {

	public KNXnetIP_UDP(Handler Handler, int what, String Server_IP_Adresse, int Server_Port, int local_Prot) {
		m_Handler = Handler;
		m_what = what;
		set_Server(Server_IP_Adresse, Server_Port, local_Prot);
	}

	/**
	 * Returns -1 when there is no socket, for example after beenden or after binding failed; the
	 * field is copied to a local first so a concurrent beenden cannot null it between the check
	 * and the call.
	 */
	public int get_Local_prot() {
		DatagramSocket socket = m_UDP_datagramsocket;
		if (socket == null) {
			return -1;
		}
		return socket.getLocalPort();
	}

	public InetAddress get_InetAddress() {
		return m_Server_InetAddress;
	}

	public String get_IP_Adresse() {
		return m_Server_IP_Adresse;
	}

	/**
	 * Interrupting alone does not wake a thread blocked in receive; closing the socket does, and
	 * the cleared field makes run leave through its break.
	 */
	public void beenden() {
		try {
			Logger.info("KNXnetIP_UDP : soll beendet werden IP.addr:" + m_Server_IP_Adresse + "   prot:" + m_Server_Port);
			interrupt();
			if (m_UDP_datagramsocket != null) {
				if (m_UDP_datagramsocket.isConnected()) {
					m_UDP_datagramsocket.disconnect();
				}
				m_UDP_datagramsocket.close();
			}
			m_UDP_datagramsocket = null;
		}
		catch (Exception e) {
			Logger.error("KNXnetIP_UDP : Error " + Allgemeine_Konstanten.Fehler.f902 + "beim beenden e:" + e.getMessage());
		}
	}

	protected void finalize() {
	}

	/**
	 * A failed lookup leaves the previous server address (null on the first call), so
	 * sendeTelegramm then only warns. Any earlier socket is closed before the new one is bound.
	 */
	private void set_Server(String Server_IP_Adresse, int Server_Port, int local_prot) {
		Logger.info("KNXnetIP_UDP : Prot Server geändert nach IP:" + Server_IP_Adresse + "  Server Prot:" + Server_Port + "    Clint Prot:" + local_prot);
		m_Server_IP_Adresse = Server_IP_Adresse;
		m_Server_Port = Server_Port;
		try {
			m_Server_InetAddress = IP_Interface.get_InetAddress(Server_IP_Adresse);
		} catch (UnknownHostException e) {
			Logger.error("KNXnetIP_UDP : Error " + Allgemeine_Konstanten.Fehler.f10 + " " + e.toString());
		}
		if (m_UDP_datagramsocket != null) {
			m_UDP_datagramsocket.close();
		}
		try {
			// Bei -1 wird das DatagramSocket mit automatischer Portvergabe erzeugt
			if (local_prot == -1)
				m_UDP_datagramsocket = new DatagramSocket();
			else
				m_UDP_datagramsocket = new DatagramSocket(local_prot);

			Logger.info("KNXnetIP_UDP : Open UDP Socket Prot: " + m_UDP_datagramsocket.getLocalPort() + "  IP Adresse:" + Server_IP_Adresse);
		} catch (IOException e1) {
			// When the constructor throws, the field still holds the earlier, already closed
			// socket, or null if there was none.
			if (m_UDP_datagramsocket != null) {
				Logger.error("KNXnetIP_UDP : Error " + Allgemeine_Konstanten.Fehler.f2 + " Prot:" + m_UDP_datagramsocket.getLocalPort() + "  " + e1.toString());
			}
			else {
				Logger.error("KNXnetIP_UDP : Error " + Allgemeine_Konstanten.Fehler.f2 + "  " + e1.toString());
			}
		}
	}

	public void sendeTelegramm(byte[] Telegramm) {
		sendeTelegramm(Telegramm, m_Server_Port);
	}

	/**
	 * prot replaces the server port for this one datagram only, and the whole array is sent.
	 */
	public void sendeTelegramm(byte[] Telegramm, int prot) {
		if (m_Server_InetAddress != null) {
			DatagramPacket packet;
			try {
				packet = new DatagramPacket(Telegramm, Telegramm.length, m_Server_InetAddress, prot);
				DatagramSocket socket = m_UDP_datagramsocket;
				if (socket != null) {
					socket.send(packet);
				} else {
					Logger.warn("KNXnetIP_UDP " + m_Server_IP_Adresse + ": kein Socket ");
				}
			} catch (IOException e) {
				Logger.error("KNXnetIP_UDP " + m_Server_IP_Adresse + ": Error " + Allgemeine_Konstanten.Fehler.f1 + " " + e.toString());
			}
		} else {
			Logger.warn("KNXnetIP_UDP " + m_Server_IP_Adresse + ": keine IP-Adresse ");
		}
	}

	public void run() {
		Logger.debug("KNXnetIP_UDP " + m_Server_IP_Adresse + ": Start");
		/* Warten bis der Handler verfügbar ist */
		while (this.m_Handler == null) {
			Thread.yield();
		}
		m_Handler.sendMessage(Message.obtain(null, 518, 2000, 2));

		while (!isInterrupted()) {
			// A fresh buffer on each pass is needed because the packet is handed to the Handler
			// and read later on another thread; reusing it could overwrite queued data. Datagrams
			// longer than 512 bytes are cut to 512.
			byte[] telegramm_in = new byte[512];
			DatagramPacket packet = new DatagramPacket(telegramm_in, telegramm_in.length);

			try {
				DatagramSocket socket = m_UDP_datagramsocket;
				if (socket != null) {
					socket.receive(packet);
					if (packet.getLength() > 0) {
						try {
							// Receivers must use getLength: a 20-byte datagram arrives as length
							// 20 within the 512-byte array.
							m_Handler.sendMessage(Message.obtain(null, m_what, packet));
						} catch (Exception e) {
							Logger.error("Error " + Allgemeine_Konstanten.Fehler.f8 + " KNXnetIP_UDP " + m_Server_IP_Adresse + ": " + e.toString());
						}

					}

				} else {
					break;
				}
			} catch (IOException e1) {
				// Any other IOException is logged and the loop goes on, so a failed receive does
				// not end the thread.
				if ("Socket closed".equals(e1.getMessage())) {
					// Beenden keine Fehlermeldung
				} else {
					Logger.info("Error " + Allgemeine_Konstanten.Fehler.f7 + " KNXnetIP_UDP " + m_Server_IP_Adresse + ": " + e1.toString());
				}
			}
		}
		Logger.info("KNXnetIP_UDP " + m_Server_IP_Adresse + ": ist beendet");
	}

	private static final Logger Logger = LoggerFactory.getLogger("");

	private Handler m_Handler = null;
	private DatagramSocket m_UDP_datagramsocket = null;
	private int m_Server_Port = -1;
	private InetAddress m_Server_InetAddress;
	private String m_Server_IP_Adresse = "---";
	private int m_what;
}
