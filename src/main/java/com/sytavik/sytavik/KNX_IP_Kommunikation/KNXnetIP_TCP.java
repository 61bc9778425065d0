/*
 * Keeps one TCP connection to a KNXnet/IP server and turns the incoming byte stream into whole
 * telegrams that it posts to a Handler. The constructor connects through set_Server on the calling
 * thread. run, started afterwards, reads frames until beenden interrupts the thread and closes the
 * socket. Each frame is read as a header, whose first byte is the header length and whose last two
 * bytes are the total frame length, followed by the body. The joined bytes are posted with the
 * caller's message code. If the connection fails, the streams stay null, so run ends at once and
 * sendeTelegramm only logs.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KNXnetIP_TCP extends Thread{
	private static final Logger Logger = LoggerFactory.getLogger("");
	
    /**
     * Receives message 517 on a failed connect, message 518 when reading starts, and every
     * telegram; run waits until it is non-null.
     */
    private Handler m_Handeler_KNXnetIP_Secure;
    private Socket m_socket = null;
    private DataOutputStream m_Out = null;
    private DataInputStream m_In = null;
    private InetAddress m_Server_InetAddress;
    private int m_Loacal_Port = -1;//default
    private int m_Server_Port = -1;//default
    private String m_Server_IP_Adresse = "---"; //default
    private int m_Verbindungsnummer;
    /**
     * Message code that run puts on every telegram it posts, including the empty message sent for
     * a frame without a body.
     */
    private int m_what;
    
    public KNXnetIP_TCP(Handler m_Handeler_KNXnetIP_Secure, int what, int Verbindungsnummer, String Server_IP_Adresse, int Server_Port)
    {
    	this.m_Handeler_KNXnetIP_Secure = m_Handeler_KNXnetIP_Secure; //Handler für andere Threats
    	this.m_Verbindungsnummer = Verbindungsnummer;
    	this.m_what = what;
     	set_Server(Server_IP_Adresse, Server_Port);        
    }
    
    public int get_Local_prot ()
    {
    	return m_socket.getLocalPort();
    }

    public boolean isConneced()
    {
    	if (m_socket==null) return false;
    	
    	return m_socket.isConnected();
    }
    
    public void beenden ()
    {
    	Logger.info("KNXnetIP_TCP : soll beendet werden");    	
		// Interrupting alone would not wake a thread blocked in m_In.read; closing the socket
		// makes that read throw, and run then leaves its loop.
		this.interrupt(); //stoppt den Thread
		
		// Socket ist verbunden dann muss er geschlossen werden
		if (m_socket!=null)
		{
			try {
				m_socket.close();
			} catch (IOException e) {
				Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error "+ Fehler.f278 +" bei socket close " + e.toString());
			}
		}		
    }
    
    //Ruft ein neues mit einer neuen IP auf ...
    private void set_Server(String Server_IP_Adresse, int Server_Port)
    {
		Logger.info("KNXnetIP_TCP : Prot Server geändert nach IP:"+Server_IP_Adresse+"   Prot:"+Server_Port);

		//Übernehme die neuen Daten
    	this.m_Server_IP_Adresse = Server_IP_Adresse;        
    	this.m_Server_Port = Server_Port;   

    	try {
    		// An unknown host jumps straight to the last catch, before any socket is closed or
    		// created, so the streams keep their previous values.
    		m_Server_InetAddress = IP_Interface.get_InetAddress(Server_IP_Adresse);

    		//Socket == null .. prüfe ob ich nicht noch einen alten Socket habe
    		// Socket ist verbunden dann muss er geschlossen werden
    		if (m_socket!=null)
    		{
    			// The previous socket is closed before being replaced, so calling this again does
    			// not leave the old connection open.
    			try {
    				m_socket.close();
    			} catch (IOException e) {
    				Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error "+ Fehler.f280 +" bei socket close " + e.toString());
    			}
    		}
			m_socket = new Socket();	
    		
    		try {
   				m_socket.setTcpNoDelay(true);
    		} catch (SocketException e1) {
				Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f315 + " setTcpNoDelay " + e1.toString());
			}
    		
    		if (m_socket.isConnected())
    		{
    			try {
					m_socket.close();
				} catch (IOException e1) {
					Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error "+ Fehler.f541 +" Fehler bei close " + e1.toString());
				}
    		}
    		
    		try {
   					// Connect waits at most 10000 ms. On failure the handler, if present, gets
   					// message 517 with the server address as obj, and both streams keep their old
   					// values.
   					m_socket.connect(new InetSocketAddress(m_Server_InetAddress, m_Server_Port), 10000);
    				
					try {
						m_Out = new DataOutputStream(m_socket.getOutputStream());					
					} catch (IOException e) {
						Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f282 + " bei DataOutputStream =" + m_Server_IP_Adresse+"    Port:"+m_Server_Port+"     "+e.toString());
						// Returning here leaves m_In null, which makes run end right away.
						return;
					}

					try {
						m_In = new DataInputStream(m_socket.getInputStream());
					} catch (IOException e) {
						Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f283 + " bei DataInputStream =" + m_Server_IP_Adresse+"    Port:"+m_Server_Port+"     "+e.toString());
						return;
					}

    		} catch (IOException e) {
        		Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f909 + " m_socket.connect ="+ m_Server_IP_Adresse+"    Port:"+m_Server_Port+"     "+e.toString());        			
    				
    				if (m_Handeler_KNXnetIP_Secure != null)
    					m_Handeler_KNXnetIP_Secure.sendMessage(Message.obtain(null, 517, m_Server_IP_Adresse));
    		} catch (NullPointerException e) {
   			Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f292 + " Nullpointer m_server" + e.toString());
    		}
    		
       	} catch (UnknownHostException e) {
   			Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f10 + " " + e.toString());
   		}    	
    }

    public void sendeTelegramm (byte [] telgramm)
    {
    	try {
    		// Bytes are written as given; framing them is up to the caller.
    		if (m_Out != null)
    			m_Out.write(telgramm);
    		else
    			Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f288 + "out Stream = null wahrscheinlich kam keine TCP Verbindung zustande");
    	} catch (IOException e) {
    		Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f281 + "PrintWriter" + e.toString()+"   Message:"+e.getMessage());
    	}
    }

    @Override
    public void run() {
    	// A failed connect leaves m_In null, so there is nothing to read.
    	if (m_In == null) 
    	{
    		Logger.info("KNXnetIP_TCP : ist beendet durch Fehler");
    		return;           //FEHLER der Thread wird sich beenden        		
    	}

    	Logger.debug("KNXnetIP_TCP Start");

    	// Yield lets other threads run while this loop waits for a handler.
    	while (m_Handeler_KNXnetIP_Secure == null) //warte bis ich vom Aufrufer den Haandel bekommen
    	{
    		Thread.yield(); 
    	}

    	int structure_length;    			
		int telegramm_ende;
		
		// puffer1 holds the header minus its length byte and is kept within 512 bytes by the check
		// below. puffer2 holds the body; it grows when a longer body arrives and is then reused.
		byte[] telgramm_puffer1 = new byte[512];
		byte[] telgramm_puffer2 = new byte[512];
		
		
		//Lese solange bis ich dies beende
		m_Handeler_KNXnetIP_Secure.sendMessage(Message.obtain(null, 518, 10000, 3));
		while (!this.isInterrupted()) 
		{			
			try {
				// read returns one unsigned byte, the header length, or -1 at end of stream.
				structure_length = m_In.read();
			} catch (IOException e1) {
				Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f284 + " lesen der länge des empfangenen Telegramm e:" + e1.toString());
				break;
			}

			// -1 means the server closed the stream. Lengths 0 and 1 are then skipped one byte at
			// a time, because a header of 1 would make the total-length index below negative.
			if (structure_length < 0) break;

			//Starte nie ein Telegramm mit der 0!!!! 
			if (structure_length <= 1) continue;

			// An oversized length is only logged, and the loop goes on with the next byte of the
			// stream.
			if (512 < structure_length)			
			{
				Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f520 + "Hedersize NOK  telgramm_puffer1.length:"+telgramm_puffer1.length+" header_size:"+structure_length); 
				continue;
			}
			try 
			{
				// The length byte is already consumed, so structure_length-1 bytes remain; index i
				// of puffer1 is byte i+1 of the frame.
				m_In.readFully(telgramm_puffer1,0,structure_length-1); //Man muss immer 1 Byte weniger einlesen als structure_length		
				
				//Prüfe ob er noch ein 2. Telgramm hat 
    			telegramm_ende = (((structure_length > 2 ? telgramm_puffer1[structure_length - 3] & 0xFF : 0) << 8) | (telgramm_puffer1[structure_length - 2] & 0xFF)) - structure_length;
    			// telegramm_ende is the big-endian total length from the header's last two bytes
    			// minus the header length, giving the body size. For example, header length 6 with
    			// total 0x0010 gives 10 more bytes; a header of 2 has only one length byte, which
    			// is taken as the low byte.
    			if ( telegramm_ende > 0) // 2. telgramm vorhanden 
    			{
					if (telegramm_ende > telgramm_puffer2.length) telgramm_puffer2 = new byte[telegramm_ende];
					try {
						m_In.readFully(telgramm_puffer2,0, telegramm_ende);
					} catch (ArrayIndexOutOfBoundsException e1) {
						Logger.error("Error " + Fehler.f309 + " KNXnetIP_TCP "+m_Verbindungsnummer+": Read:"+e1.toString());
					}

					// Ich setze jetzt das Telegramm zusammen
					byte [] puffer_Mutter = new byte[structure_length+telegramm_ende];
					//Bei Uhrlauf ich starte bei 1 um den Herder nicht zu übernehmen
    				puffer_Mutter[0] = (byte)structure_length; //Header übernehmen
					
    				//Übernehme die Nutzinformation und lasse dabei den Header weg
					System.arraycopy(telgramm_puffer1, 0, puffer_Mutter,1, structure_length-1);

					//übernehme die 2. Hälfte
					System.arraycopy(telgramm_puffer2, 0, puffer_Mutter,structure_length, telegramm_ende);

					//Sende das zusammengesetzte Telegramm über den Handeler
					Message msg = Message.obtain();
					msg.what = m_what;
					msg.obj = puffer_Mutter;
					// arg1 equals the array length: in the example, 6 + 10 = 16 bytes, with the
					// length byte put back at index 0.
					msg.arg1 = structure_length+telegramm_ende;
					try
					{
				        m_Handeler_KNXnetIP_Secure.sendMessage(msg);
					}
					catch (Exception e)
					{
						Logger.error("Error "+ Fehler.f286 +" KNXnetIP_TCP "+m_Verbindungsnummer+": "+ e.toString());
					}
    			}
    			else
    			{
					// fehler interne Daten sind fehlerhaft    					
	    			m_Handeler_KNXnetIP_Secure.sendMessage(Message.obtain(null, m_what, 0, 0, null)); //NULLZEICHEN senden
	    			// A total length not larger than the header posts m_what with arg1 0 and a
	    			// null obj in place of data.
	    			Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f521 + "structure_length = 0");
    			}
			} catch (IOException e) {
				Logger.error("KNXnetIP_TCP "+m_Verbindungsnummer+": Error " + Fehler.f285 + "lesen des empfangenen Telegramm" + e.toString());
				// A read failure mid-frame drops that frame and goes back to reading a length
				// byte; on a closed socket that read throws and ends the loop.
				continue;
			}
		}
		
		Logger.info("KNXnetIP_TCP : ist beendet");
    }
}
