/*
 * Wraps a UsbHid link to a KNX USB interface: it frames outgoing bodies into a 64-byte HID report
 * and parses incoming reports into USB_Telegramm objects. Received telegrams pass through
 * onTelegrammReceived, which tracks the bus connection status and advances the start-up handshake
 * while UsbHid reports is_Start, then forwards the cEMI body to USB_Main. The handshake runs on a
 * main-looper Handler: each expected reply posts the next step, from 0 to 3, and step 3 calls
 * setConneced on the UsbHid. setDevice must run before most other methods, because they
 * dereference m_UsbHid without a null check.
 */
package com.sytavik.sytavik.USB;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;

import java.nio.ByteBuffer;

public class KnxHid {

	private static final String TAG = "";
	public static final int KNX_USB_HDI_Length_KNX_data = 2;
	
	
	private static final int KNX_USB_HDI_report_ID = 0;
	private static final int KNX_USB_HDI_pack_info = 1;
	
	private static final int KNX_USB_HDI_Protokoll_EMI2_Ph_Data_req = 0x01;
	private static final int KNX_USB_HDI_Protokoll_EMI_ID_EMI2 = 0x02;
	private static final int KNX_USB_HDI_Protokoll_EMI_ID_cEMI = 0x03 ;
	
	private static final int KNX_USB_HDI_Protokoll_ID_KNX_Tunnel = 1;
	private static final int KNX_USB_HDI_Protokoll_ID_BUS_ACCESSS_server_feature = 15;
	
	private static final int KNX_USB_HEADER_Header_Length = 1;
	private static final int KNX_USB_HEADER_Protocol_Version = 0;
	private static final int KNX_USB_HEADER_Body_Length_0 = 2;
	private static final int KNX_USB_HEADER_Body_Length_1 = 3;
	private static final int KNX_USB_HEADER_Protoco_ID = 4;
	private static final int KNX_USB_HEADER_EMI_ID = 5;
	private static final int KNX_USB_HEADER_Manufactor_Code_0 = 6;
	private static final int KNX_USB_HEADER_Manufactor_Code_1 = 7;
	
	public static final int MESSAGE_WHAT_Start_0 = 0;
	private final int MESSAGE_WHAT_Start_1 = 1;
	private final int MESSAGE_WHAT_Start_2 = 2;
	private final int MESSAGE_WHAT_Start_3 = 3;
	
	public final static int VERBINDUNGSTATUS_KNX_UNBEKANNT = -1;
	public final static int VERBINDUNGSTATUS_KNX_GETRENNT = 0;
	public final static int VERBINDUNGSTATUS_KNX_VERBUNDEN = 1;
	
	
	/**
	 * Starts as unknown (-1); bus-status telegrams and setKNX_BusVerbunden change it.
	 */
	private int Verbindungs_StatusZumKnX = VERBINDUNGSTATUS_KNX_UNBEKANNT;

	private final byte[] mWriteBuffer;      // Sendepuffer, wird einmal bei Klassen-Erzeugung angelegt
	
	private UsbHid m_UsbHid;

	private final Context mContext;
	USB_Main m_USB_Main;
	
	public KnxHid(USB_Main pUSB_Main) {
		
		mContext = pUSB_Main.getContext();
		
		m_USB_Main = pUSB_Main;
		
		mWriteBuffer = new byte[64];
		
		// Fixed report bytes: byte 0 is report ID 1, byte 1 is 0x13, byte 4 is header length 8,
		// and bytes 3, 5, 9 and 10 are zero; write fills bytes 2 and 6 to 8 and puts the body from
		// byte 11.
		mWriteBuffer[0+KNX_USB_HDI_report_ID] = 1;
		mWriteBuffer[0+KNX_USB_HDI_pack_info] = 0x13;
		mWriteBuffer[2+KNX_USB_HDI_pack_info] = 0;
		mWriteBuffer[3+KNX_USB_HDI_pack_info] = 8;
		mWriteBuffer[4+KNX_USB_HDI_pack_info] = 0;
		mWriteBuffer[8+KNX_USB_HDI_pack_info] = 0;
		mWriteBuffer[9+KNX_USB_HDI_pack_info] = 0;
		
	}

	// Objekt Telegramm
	public static class USB_Telegramm {
		byte[] cEmi;
		int length;
		int protocolId;
		int emiId;
		int emiMCode;

		/**
		 * Reads the layout that write produces: byte 2 is header length 8 plus body length, byte 7
		 * is the protocol ID, byte 8 is the EMI ID, and the body starts at byte 11, so emiMCode
		 * equals cEmi[0]; for example byte 2 = 15 gives a 7-byte body from bytes 11 to 17.
		 */
		public USB_Telegramm(ByteBuffer buffer) {
			this.length = (buffer.get(2) & 0xff) - 8;
			this.protocolId = buffer.get(7) & 0xff;
			this.emiId = buffer.get(8) & 0xff;
			this.emiMCode = buffer.get(11) & 0xff ;

			// With a total length of 8 or less, cEmi stays null.
			if (length < 1) {
				Application_Main.Logger
						.warn("KnxHid :  Empfangene Länge kleiner 1");
				return;
			}
			this.cEmi = new byte[this.length];
			for (int x = 0; x < this.length; x++) {
				this.cEmi[x] = buffer.get(x + 11);
			}
		}
	}

	public static UsbHid getUsbHid(KnxHid knxHid) {
		return knxHid.m_UsbHid;
	}
	
	public void beenden() {
		this.m_UsbHid.beenden();
	}

	public void beenden_verbinden() {
		this.m_UsbHid.beenden_connect();
	}	
	
	public boolean isConneced() {
		if (m_UsbHid != null) {
			return this.m_UsbHid.isConneced();
		} else {
			return false;
		}
	}

	public boolean isKNX_BusVerbunden() {
		// Any status other than disconnected counts, so the initial unknown state -1 also returns
		// true.
		return this.Verbindungs_StatusZumKnX != 0;
	}
	
	public boolean is_USB_Interface_vorhanden() {
		if (m_UsbHid == null) {
			return false;
		} else {
			return m_UsbHid.is_USB_Interface_vorhanden();
			
		}
	}
	
	public void no_timer_Restart() {
		this.m_UsbHid.no_timer_Restart();		
	}
	
	public void onTelegrammReceived(USB_Telegramm pUSB_Telegramm) {
		try {
			if ((pUSB_Telegramm.cEmi.length >= 2) && (m_USB_Main != null)) {
				// Bus-status report: protocol 15, EMI ID 0x04 and feature byte 0x03; cEmi[1] of 0
				// means disconnected and any other value means connected.
				if (pUSB_Telegramm.protocolId == KNX_USB_HDI_Protokoll_ID_BUS_ACCESSS_server_feature && pUSB_Telegramm.emiId == 0x04 && pUSB_Telegramm.cEmi[0] == 0x03) {
					if (pUSB_Telegramm.cEmi[1] == 0) {
						Verbindungs_StatusZumKnX = VERBINDUNGSTATUS_KNX_GETRENNT;
						// erst mal Status merken			
					
						Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status pNeuer_Status = Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Keine_Verbindung;
						
						// Status unverändert: nichts weiter tun
						if (pNeuer_Status == this.m_USB_Main.m_aktueller_Verbindungs_Status.get()) {
							// Returning here also skips forwarding the body to USB_Main at the end
							// of the method.
							return;
						}
						// send Information					
						Application_Main.Logger.info("KnxHid : Verbindung zum KNX-Bus getrennt");
						this.m_USB_Main.send_Verbinungsstatus(pNeuer_Status);
					} else {
						// merken als verbunden
						Verbindungs_StatusZumKnX = VERBINDUNGSTATUS_KNX_VERBUNDEN;
						Application_Main.Logger.info("KnxHid : Verbindung zum KNX-Bus verbunden");
						this.m_USB_Main.send_Verbinungsstatus(Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK);
						// Message 490 reaches USB_Main's handler one second after each connect
						// report.
						this.m_USB_Main.get_Handler().sendEmptyMessageDelayed(490, 1000L);
						
					}
				
				}
			}

		// Handshake replies only count while UsbHid reports that a start is in progress.
		if (m_UsbHid.is_Start()) {
			// Es wird gerade eine Initialisierung ausgeführt
					if (pUSB_Telegramm.protocolId == 0x0f) { // req Features
					// Reply to step 0: EMI ID 2 with message code 1, then cEmi[1] 0 and cEmi[2] 4,
					// posts step 1.
					if (pUSB_Telegramm.emiId == 0x02
							&& pUSB_Telegramm.emiMCode == 1) {
						// antwort melden ist OK
						if (pUSB_Telegramm.cEmi[1] == 0
								&& pUSB_Telegramm.cEmi[2] == 4) {
							//Senden der Nächsten Initialnachricht
							this.mHandler.obtainMessage(MESSAGE_WHAT_Start_1)
									.sendToTarget();

						}

					}
				}
				if (pUSB_Telegramm.protocolId == 0x01) {
					if (pUSB_Telegramm.emiId == 0x03) {
						// Bytes 1 to 6 must echo the property address sent in steps 1 and 2 (0, 8,
						// 1, 0x34, 0x10, 1); code 0xF5 posts step 2 and 0xFB posts step 3. Bodies
						// shorter than 7 bytes throw here, and the catch logs it.
						if (pUSB_Telegramm.cEmi[1] == 0
								&& pUSB_Telegramm.cEmi[2] == 8
								&& pUSB_Telegramm.cEmi[3] == 0x01
								&& pUSB_Telegramm.cEmi[4] == 0x34
								&& pUSB_Telegramm.cEmi[5] == 0x10
								&& pUSB_Telegramm.cEmi[6] == 1) {
							if (pUSB_Telegramm.emiMCode == 0xf5) {
								this.mHandler
										.obtainMessage(MESSAGE_WHAT_Start_2)
										.sendToTarget();

							} else if (pUSB_Telegramm.emiMCode == 0xfb) {								
								this.mHandler
										.obtainMessage(MESSAGE_WHAT_Start_3)
										.sendToTarget();
							}
		
						}

					}

				}
			}
			
		} catch (Exception e) {
			Application_Main.Logger
					.error("KnxHid : Fehler beim Empfang eines Telegrammes Fehler"
							+ Allgemeine_Konstanten.Fehler.f845 + ""
							+ e.getMessage());
		}
		// Sits after the catch, so the body is still forwarded when the status or handshake
		// handling threw.
		m_USB_Main.onTelegrammReceived(pUSB_Telegramm.cEmi);

	}

	public void restart() {
		this.m_UsbHid.restart();

	}

	public void setDevice(int[] pArray_Vendor_ID, int[] pArray_USB_Device_Produkt_ID) {
		
		// Passes mHandler to the new UsbHid along with the vendor and product ID lists.
		this.m_UsbHid = new UsbHid(mContext, pArray_Vendor_ID, pArray_USB_Device_Produkt_ID, m_USB_Main,this.mHandler);


	}

	public void setKNX_BusVerbunden() {
		this.Verbindungs_StatusZumKnX = VERBINDUNGSTATUS_KNX_VERBUNDEN;		
	}

	public void usb_Event_received(int pUsb_Event, Object pUsb_Event_Data) {
		this.m_UsbHid.usb_Event_received( pUsb_Event,  pUsb_Event_Data);
		
	}

	public void verbinde() {
		this.m_UsbHid.verbinde();
	}

	public void verbindung_ist_OK() {
		this.m_UsbHid.verbinudung_ist_OK();
	}

	public void verbindung_ist_beendet() {
		this.m_UsbHid.verbinudung_ist_beendet();		
	}

	public void watschDog() {
		this.m_UsbHid.watschDog();
	}
	
	/**
	 * Reuses the single mWriteBuffer: byte 2 becomes 8 plus pLaenge cast to byte, byte 6 becomes
	 * pLaenge, byte 7 the protocol ID and byte 8 the EMI ID, and the body starts at byte 11. pBody
	 * needs at least pLaenge bytes, and pLaenge must be at most 53 to fit the 64 bytes; bytes
	 * after the body keep what earlier writes left there. For example, pLaenge 7 sets byte 2 to
	 * 15.
	 */
	public void write(int pEMI_ID, int pLaenge, byte[] pBody, int pProtokoll_ID) {
		// Länge = Header-Länge + Anzahl Body-Bytes
		mWriteBuffer[1+KNX_USB_HDI_pack_info] =(byte) (mWriteBuffer[3+KNX_USB_HDI_pack_info] + pLaenge);
		mWriteBuffer[5+KNX_USB_HDI_pack_info] = (byte) (pLaenge);
		mWriteBuffer[6+KNX_USB_HDI_pack_info] = (byte) pProtokoll_ID;
		mWriteBuffer[7+KNX_USB_HDI_pack_info] = (byte) pEMI_ID;
		
		// Body-Daten ab Byte 11

		for (int i = 0;i<pLaenge;i++)
			mWriteBuffer[i+10+KNX_USB_HDI_pack_info] = pBody[i];

		
		
		//Send_Write
		this.m_UsbHid.write(this.mWriteBuffer);
	}

	public void write(int pEMI_ID, int pLaenge, byte[] pBody) {
		// Sends with protocol ID 1, the protocol the handshake expects on its property replies.
		this.write( pEMI_ID,  pLaenge,  pBody, KNX_USB_HDI_Protokoll_EMI2_Ph_Data_req);
	
	}
	
	/***************************************************************** 
	 *****************************************************************
	**************************Initialisation***************************
	******************************************************************
	******************************************************************/
	
	
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_WHAT_Start_0:
				Application_Main.Logger.info("KnxHid : send request 0");
				// The second argument is the body length, so the tunnel constant 1 serves as
				// length 1 here, with EMI ID 1 and protocol 15.
				KnxHid.this.write(0x01,  KNX_USB_HDI_Protokoll_ID_KNX_Tunnel, new byte[]{0x01}, KNX_USB_HDI_Protokoll_ID_BUS_ACCESSS_server_feature);	// Feature 1: unterstützte EMI-Typen
				
				break;

				
			case MESSAGE_WHAT_Start_1:
				Application_Main.Logger.info("KnxHid : send request 1");
				// The length comes from the EMI2 constant, 2, which matches the two-byte body.
				KnxHid.this.write(0x03, KNX_USB_HDI_Protokoll_EMI_ID_EMI2,  new byte[]{0x05, KNX_USB_HDI_Protokoll_EMI_ID_cEMI}, KNX_USB_HDI_Protokoll_ID_BUS_ACCESSS_server_feature);	// Feature 5: aktiver EMI-Typ = cEMI
					
				Application_Main.Logger.info("KnxHid : send request 2");
				// Sent right after the feature write, without waiting for a reply; an echoing
				// reply with code 0xF5 then posts step 2.
				KnxHid.this.write(0x03,  0x08, new byte[]{(byte) 0xF6, 0x00, 0x08, 0x01, 0x34, 0x10, 0x01, 0x00});	// M_PropWrite.req cEMI-Server: Kommunikationsmodus Sicherungsschicht

			break;
				
			case MESSAGE_WHAT_Start_2:
				Application_Main.Logger.info("KnxHid : send request 3");
				KnxHid.this.write( 0x03,  0x07, new byte[]{(byte) 0xFC, 0x00, 0x08, 0x01, 0x34, 0x10, 0x01});	// M_PropRead.req Kommunikationsmodus
				break;
				
			case MESSAGE_WHAT_Start_3:
				Application_Main.Logger.info("KnxHid : start done");
					// Ends the handshake by marking the UsbHid as connected.
					getUsbHid(KnxHid.this).setConneced();
					
				break;
				
			}
			
		};
			
	};
		
}
