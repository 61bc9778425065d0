/*
 * Sends UPnP AVTransport SOAP commands to a Sonos player as raw HTTP on port 1400. Each public
 * method builds the action arguments, wraps them in a SOAP envelope with getBodyFormat, puts an
 * HTTP header from getHeader in front with the body's UTF-8 byte length, and writes the result
 * through executeRequest on a new socket per call. The action name given to the constructor drives
 * Do and DoRadio, while the queue helpers use fixed action names. DoPlayDir and DoRadio start
 * playback by building a second instance whose action is Play.
 */
package com.sytavik.sytavik.Sonos;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Klasse AVControl: Steuerung des AVTransport-Dienstes eines Sonos-Players
 * 
 */
public class AVControl
{
	/**
	 * Timeout is the connect timeout in milliseconds handed to Socket.connect. Action is the SOAP
	 * action name that Do and DoRadio send. Context is used by DoPlayDir for the string resource
	 * and the Toast, and it is passed on to the Play instances.
	 */
	public AVControl(String Hostname,String Action,int Timeout,Context Context) {
		 mHostname = Hostname;
		 mTimeout = Timeout;
		 mAction = Action;
		 mContext = Context;
		 
	}

	private final String mHostname;
	private final int mTimeout;
	private final String mAction;
	private final Context mContext;
	private static final String TAG = "AVControl :";

	/**
	 * Appends one file to the player queue with AddURIToQueue. The name is inserted as given after
	 * the prefix x-file-cifs:, with EnqueueAsNext set to 1 and DesiredFirstTrackNumberEnqueued set
	 * to 0.
	 */
	private void DoFile(String Filename) throws IOException
	{
		String body;
		String actionBody;

		actionBody = "<InstanceID>0</InstanceID>".concat("\r\n").concat("<EnqueuedURI>x-file-cifs:").concat(Filename).concat("</EnqueuedURI>").concat("\r\n").concat("<EnqueuedURIMetaData></EnqueuedURIMetaData>").concat("\r\n").concat("<DesiredFirstTrackNumberEnqueued>0</DesiredFirstTrackNumberEnqueued>").concat("\r\n").concat("<EnqueueAsNext>1</EnqueueAsNext>").concat("\r\n");

		body = getBodyFormat("AddURIToQueue", actionBody);

		executeRequest(getHeader("AddURIToQueue", body.getBytes(StandardCharsets.UTF_8).length).concat(body));
	}

	private void RemoveAllTracksFromQueue() throws IOException
	{
		String body;
		String actionBody;

		actionBody = "<InstanceID>0</InstanceID>";

		body = getBodyFormat("RemoveAllTracksFromQueue", actionBody);

		executeRequest(getHeader("RemoveAllTracksFromQueue", body.getBytes(StandardCharsets.UTF_8).length).concat(body));
	}

	/**
	 * Points the transport of instance 0 at the player's own queue. For example, MAC AABBCCDDEEFF
	 * gives x-rincon-queue:RINCON_AABBCCDDEEFF01400#0. A null MAC is written as the text null.
	 */
	private void SetQueue(String MAC) throws IOException
	{
		String body;
		String actionBody;
		actionBody = "<InstanceID>0</InstanceID>".concat("\r\n").concat("<CurrentURI>x-rincon-queue:RINCON_").concat(String.valueOf(MAC)).concat("01400#0</CurrentURI>").concat("<CurrentURIMetaData></CurrentURIMetaData>");
		body = getBodyFormat("SetAVTransportURI", actionBody);

		executeRequest(getHeader("SetAVTransportURI", body.getBytes(StandardCharsets.UTF_8).length).concat(body));
	}

	/**
	 * Opens a new connection to port 1400 of mHostname and writes the whole message. No response
	 * is read, so the call returns as soon as the bytes are written. A failure in connect or write
	 * still propagates after the finally block closes the socket.
	 */
	private void executeRequest(String SoapMessage) throws IOException
	{
		Socket s = new Socket();
		try
		{
			s.connect(new InetSocketAddress(mHostname, 1400), mTimeout);

			OutputStream os = s.getOutputStream();
			byte[] bytes = SoapMessage.getBytes(StandardCharsets.UTF_8);
			os.write(bytes, 0, bytes.length);
			// Closing a socket's output stream also closes the socket, so the close in finally has
			// nothing left to do on this path.
			os.close();
		}
		finally
		{
			s.close();
		}
	}

	/**
	 * The action becomes the element name in the AVTransport namespace. For example, Stop gives
	 * <u:Stop xmlns:u=...> followed by actionBody and then </u:Stop>, inside s:Body and
	 * s:Envelope.
	 */
	private String getBodyFormat(String action, String actionBody)
	{
		String bodyFormat;
		String xmlVersionHeader;
		String xmlns;

		xmlVersionHeader =
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n".concat("<s:Envelope s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">\n").concat("<s:Body>\n").concat("<u:");
		xmlns = " xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">\n";

		bodyFormat = xmlVersionHeader.concat(action).concat(xmlns).concat(actionBody).concat("\n").concat("</u:").concat(action).concat(">\n").concat("</s:Body>\n")
				.concat("</s:Envelope>");
		return bodyFormat;
	}

	/**
	 * Len is written as Content-Length; callers pass the UTF-8 byte length of the body. The header ends with an empty
	 * line, so the body is appended directly after it.
	 */
	private String getHeader(String action, int Len)
	{
		String header;
		String httpPost;
		String httpHostAddress;
		String httpHostPort;
		String userAgent;
		String accept;
		String contentType;
		String connection;
		String contentLength;
		String soapAction;
		String soapActionValue;

		httpPost = "POST /MediaRenderer/AVTransport/Control HTTP/1.1\r\n";
		httpHostAddress = "Host: ".concat(mHostname);
		httpHostPort = ":1400\r\n";
		userAgent = "User-Agent: SonosSimpleControl Client\r\n";
		accept = "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n";
		contentType = "Content-Type: text/xml\r\n";
		connection = "Connection: keep-alive\r\n";
		contentLength = "Content-Length: ".concat(Integer.toString(Len)).concat("\r\n");
		soapAction = "SOAPACTION: \"urn:schemas-upnp-org:service:AVTransport:1#";
		soapActionValue = "\"\r\n\r\n";

		header = httpPost.concat(httpHostAddress).concat(httpHostPort).concat(userAgent).concat(accept).concat(contentType)
				.concat(connection).concat(contentLength).concat(soapAction).concat(action).concat(soapActionValue);

		return header;
	}

	/**
	 * Finds the hardware address for ip in the kernel ARP table. It returns the address as 12
	 * upper-case hex digits without colons. It returns null when ip is null, when no row matches,
	 * when the matching row's address is malformed, or when reading fails.
	 */
	private String getMacFromArpCache(String ip)
	{

		if (ip == null) return null;
		BufferedReader bufferedReader = null;
		try
		{
			bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;
			while ((line = bufferedReader.readLine()) != null)
			{
				// Columns are separated by runs of spaces. Column 0 is the IP address and column 3
				// is the hardware address.
				String[] tokens = line.split(" +");
				if ((tokens.length >= 4) && (ip.equals(tokens[0])))
				{
					String mac = tokens[3];
					// The first row that matches decides the result. For example,
					// aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF, while a value that is not six
					// colon-separated pairs returns null at once without looking at later rows.
					if (mac.matches("..:..:..:..:..:.."))
					{
						return mac.replace(":", "").toUpperCase();
					}
					else
					{
						return null;
					}
				}
			}
		}
		catch (Exception e)
		{
			// A read error is only logged, and the method falls through to return null.
			Application_Main.Logger.error(TAG.concat("Fehler beim" + "getMacFromArpCache" + "{}  e={}"), Allgemeine_Konstanten.Fehler.Mac_Arp_Cache, e.toString());
		}
		finally
		{
			try
			{
				if (bufferedReader != null) bufferedReader.close();
			}
			catch (IOException e)
			{
				Application_Main.Logger.warn(TAG.concat("Fehler beim" + "getMacFromArpCache" + "  e={}"), e.toString());
			}
		}
		return null;
	}

	/**
	 * 
	 * @Description Do aus Sonos_Main
	 * @Name : Do
	 * @Parameter : Param1 = Speed, bei -1 ohne Speed
	 * @throws IOException
	 */
	public void Do(int Param1) throws IOException
	{
		String actionBody;
		String body;

		actionBody = "<InstanceID>0</InstanceID>";
		// With -1 the body is only <InstanceID>0</InstanceID>. Do(1), as used for Play, appends
		// <Speed>1</Speed>.
		if (Param1 != -1)
		{
			actionBody = actionBody.concat("<Speed>").concat(Integer.toString(Param1)).concat("</Speed>");
		}

		body = getBodyFormat(mAction, actionBody);
		executeRequest(getHeader(mAction, body.getBytes(StandardCharsets.UTF_8).length).concat(body));
	}

	/**
	 * 
	 * @Description Methode zum abspielen einer Playliste aus dem Musikverzeichnis
	 * @Name : DoPlayDir
	 * @Parameter :String
	 * @throws IOException
	 */
	public void DoPlayDir(String Param1) throws IOException
	{
		// Queue loeschen
		RemoveAllTracksFromQueue();

		// Sonosqueue über die MAC-Adresse einstellen
		SetQueue(getMacFromArpCache(mHostname));

		// Playlist abspielen
		InputStream tempInput_File = null;
		String Input_Space;
		StringBuilder zeilenSpeicher = new StringBuilder();
		// Marks the first line, so that Play is sent once, right after the first track has been
		// queued.
		boolean erste = true;
		try
		{
			// The queue has already been cleared and selected by this point. Any failure from here
			// on, including an interrupted sleep, ends in the catch block, which logs it and shows
			// a Toast.
			tempInput_File = Files_sytaVik.Metoden.getInputStreamDocuments(Param1, "", Environment.DIRECTORY_MUSIC);
			// The buffer is sized from available() and filled by a single read. Math.max turns an
			// end-of-stream result of -1 into zero bytes, so nothing gets queued.
			int counter = tempInput_File.available();
			byte[] Buffer = new byte[counter];
			// Datei in den Puffer einlesen
			counter = Math.max(tempInput_File.read(Buffer), 0);
			// A final line without a trailing line-feed ends at the last byte.
			for (int i = 0; i < counter; i++)
			{
				// Each byte becomes one char in the range 0 to 255, so a multi-byte UTF-8 sequence
				// turns into several chars.
				Input_Space = String.valueOf((char) (Buffer[i] & 0xFF));
				zeilenSpeicher = zeilenSpeicher.append(Input_Space);
				// Zeilenende
				if (Buffer[i] == 10 || i == counter - 1)
				{
					// weiterreichen Zeile
					Input_Space = zeilenSpeicher.toString();
					// The line handed to DoFile still ends with its line-feed character, if it had
					// one.
					DoFile(Input_Space);
					zeilenSpeicher = new StringBuilder();
					if (erste)
					{
						// After the first track is queued, waits 200 ms and then sends Play at
						// speed 1 through a separate instance with a 2000 ms timeout. Later lines
						// are only enqueued.
						Thread.sleep(200);
						AVControl avControlPlay = new AVControl(mHostname,"Play", 2000, mContext);
						avControlPlay.Do(1);
					}
					erste = false;
				}
				// The pause comes after every byte, not every line, so a 1000-byte playlist takes
				// at least 200 s.
				Thread.sleep(200);
			}
		}
		catch (Exception e1)
		{
			Application_Main.Logger.error(TAG.concat("Fehler beim eröffnen einer Playliste{}  e={}"), Allgemeine_Konstanten.Fehler.Sonos_Playliste, e1.toString());
			// The message is the resource text followed directly by the requested name.
			Toast.makeText(mContext, mContext.getResources().getString(R.string.Sonos_Playlist_nicht_gefunden) + Param1, Toast.LENGTH_LONG).show();
		}
		finally
		{
			try
			{
				if (tempInput_File != null) tempInput_File.close();
			}
			catch (IOException e1)
			{
				Application_Main.Logger.error(TAG.concat("Fehler beim schließen{}  e={}"), Allgemeine_Konstanten.Fehler.Sonos_Playliste, e1.toString());
			}
		}
	}

	/**
	 * 
	 * @Description Methode zum abspielen eines Radios
	 * @Name : DoRadio
	 * @Parameter : UrLink to Radio
	 * @throws IOException
	 */
	public void DoRadio(String Param1) throws IOException
	{

		String actionBody;
		String body;

		actionBody = "<InstanceID>0</InstanceID>\r\n<CurrentURI>x-rincon-mp3radio://".concat(String.valueOf(Param1).replace("&", "&amp;")).concat("</CurrentURI>\r\n<CurrentURIMetaData></CurrentURIMetaData>");
		body = getBodyFormat(mAction, actionBody);

		executeRequest(getHeader(mAction, body.getBytes(StandardCharsets.UTF_8).length).concat(body));
		// Once the URI request has been written, playback is started with Play at speed 1.
		AVControl avControlPlay = new AVControl(mHostname,"Play", 2000, mContext);
		avControlPlay.Do(1);
	}

	/**
	 * Sends the action with no Speed element. Sonos_Main uses this for Pause, Stop, Previous and
	 * Next.
	 */
	public void Do() throws IOException
	{
		Do(-1);
	}
}
