/*
 * Sends UPnP RenderingControl SOAP commands for volume and mute to a Sonos player at
 * /MediaRenderer/RenderingControl/Control on port 1400. Each public method checks its input,
 * builds the arguments for instance 0 and the Master channel, wraps them with getBodyFormat, puts
 * getHeader in front and writes everything through executeRequest on a new socket. Input that
 * fails the check is logged, and the method returns without sending anything.
 */
package com.sytavik.sytavik.Sonos;

import com.sytavik.sytavik.Application_Main;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

public class RenderingControl
{
    private final String mHostname;
    private final int mTimeout;

    /**
     * Timeout is the connect timeout in milliseconds.
     */
    public RenderingControl(String Hostname, int Timeout)
    {
        mHostname = Hostname;
        mTimeout = Timeout;
    }

    /**
     * Opens a new connection per request and writes the whole message without reading a reply.
     * Closing the output stream also closes the socket.
     */
    private void executeRequest(String SoapMessage) throws IOException
    {
        Socket s = new Socket();
        try
        {
            s.connect(new InetSocketAddress(mHostname, 1400), mTimeout);

            OutputStream os = s.getOutputStream();
            byte[] bytes = SoapMessage.getBytes(Charset.forName("UTF-8"));
            os.write(bytes, 0, bytes.length);
            os.close();
        }
        finally
        {
            s.close();
        }
    }

    /**
     * Wraps actionBody in an element named after the action in the RenderingControl namespace. For
     * example, SetVolume gives <u:SetVolume xmlns:u=...> followed by the arguments and then
     * </u:SetVolume>.
     */
    private String getBodyFormat(String action, String actionBody)
    {
        return  "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n".concat(
                "<s:Envelope s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">\n").concat(
                "<s:Body>\n").concat(
                "<u:").concat(action).concat(
                " xmlns:u=\"urn:schemas-upnp-org:service:RenderingControl:1\">\n").concat(
                actionBody).concat(
                "\n").concat(
                "</u:").concat(action).concat(">\n").concat(
                "</s:Body>\n").concat(
                "</s:Envelope>");
    }

    /**
     * Len is written as Content-Length, and the header ends with an empty line so the body follows
     * directly. Callers pass body.length(), which equals the byte count because every body built
     * here is ASCII.
     */
    private String getHeader(String action, int Len)
    {

        return "POST /MediaRenderer/RenderingControl/Control HTTP/1.1\r\n".concat(
                "Host: ").concat(mHostname).concat(":1400\r\n").concat(
                "User-Agent: SonosSimpleControl Client\r\n").concat(
                "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n").concat(
                "Content-Type: text/xml\r\n").concat(
                "Connection: keep-alive\r\n").concat(
                "Content-Length: ").concat(Integer.toString(Len)).concat("\r\n").concat(
                "SOAPACTION: \"urn:schemas-upnp-org:service:RenderingControl:1#").concat(action).concat(
                "\"\r\n\r\n");
    }


// Volume auf bestimmten Wert setzen 0-100
    public void RampToVolume(String Param1) throws IOException
    {
        String actionBody;
        String body;
        int Volume = 0;

            // Param1 is parsed as a decimal int. Null or non-numeric text such as abc throws, is
            // logged, and the method returns without sending a request.
            try
            {
                Volume = Integer.parseInt(Param1);
            }
            catch (Exception e)
            {
                Application_Main.Logger.error("RenderingControl : Fehler bei Umwandeln Volume e=" + e);
                return;
            }
        // Only 0 to 100 inclusive is accepted, so 101 or -1 is rejected.
        if ((Volume < 0) || (Volume > 100))
        {
                Application_Main.Logger.error("RenderingControl : Fehler bei Umwandeln e=" + Volume);
                return;
            }

        String Instance= "<".concat("InstanceID").concat(">").concat("0").concat("</").concat("InstanceID").concat(">");
         String Channel = "<".concat("Channel").concat(">").concat("Master").concat("</").concat("Channel").concat(">");
         // The ramp uses AUTOPLAY_RAMP_TYPE, ResetVolumeAfter is False, and ProgramURI is left
         // empty.
         String RampType = "<".concat("RampType").concat(">").concat("AUTOPLAY_RAMP_TYPE").concat("</").concat("RampType").concat(">");
         String DesiredVolume = "<".concat("DesiredVolume").concat(">").concat(Integer.toString(Volume)).concat("</").concat("DesiredVolume").concat(">");
         String ResetVolumeAfter = "<".concat("ResetVolumeAfter").concat(">").concat("False").concat("</").concat("ResetVolumeAfter").concat(">");
         String ProgramURI = "<".concat("ProgramURI").concat(">").concat("").concat("</").concat("ProgramURI").concat(">");


        // For 35 the arguments read
        // <InstanceID>0</InstanceID><Channel>Master</Channel><RampType>AUTOPLAY_RAMP_TYPE</RampType><DesiredVolume>35</DesiredVolume><ResetVolumeAfter>False</ResetVolumeAfter><ProgramURI></ProgramURI>.
        actionBody = Instance.concat(Channel).concat(RampType).concat(DesiredVolume).concat(ResetVolumeAfter).concat(ProgramURI);


        body = getBodyFormat("RampToVolume", actionBody);
        executeRequest(getHeader("RampToVolume", body.length()).concat(body));
    }

    // Stummschaltung einschalten
    public void SetMute() throws IOException
    {
        // Sends the SetMute action with DesiredMute set to True.
        String actionBody = "<InstanceID>0</InstanceID>".concat("<Channel>Master</Channel>").concat(
                "<DesiredMute>True</DesiredMute>");
        String body = getBodyFormat("SetMute", actionBody);
        executeRequest(getHeader("SetMute", body.length()).concat(body));
    }
    // Stummschaltung aufheben
    public void SetUnMute() throws IOException
    {
        // Unmuting uses the same SetMute action, only with DesiredMute set to False.
        String actionBody = "<InstanceID>0</InstanceID>".concat("<Channel>Master</Channel>").concat(
                "<DesiredMute>False</DesiredMute>");
        String body = getBodyFormat("SetMute", actionBody);
        executeRequest(getHeader("SetMute", body.length()).concat(body));
    }
    // Lautstärke relativ ändern (-100 bis 100)
    public void SetRelativeVolume(String Param1) throws IOException
    {
        int Step = 0;
        String actionBody;
        String body;
        try
        {
            // As in RampToVolume, text that cannot be parsed is logged and the method returns
            // without sending.
            Step = Integer.parseInt(Param1);
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("RenderingControl : Fehler bei Umwandeln Step e=" + e);
            return;
        }
        // Ueberpruefung der Lautstärkestufe
        if ((Step < -100) || (Step > 100))
        {
	        Application_Main.Logger.error("RenderingControl : Fehler bei Umwandeln=" + Step);
	        return;
        }
        // For -5 the arguments end with <Adjustment>-5</Adjustment>. Values from -100 to 100
        // inclusive get this far.
        actionBody = "<InstanceID>0</InstanceID>".concat("<Channel>Master</Channel>").concat("<Adjustment>").concat(Integer.toString(Step)).concat("</Adjustment>");
        body = getBodyFormat("SetRelativeVolume", actionBody);
        executeRequest(getHeader("SetRelativeVolume", body.length()).concat(body));

    }

    // Volume auf bestimmten Wert setzen 0-100
    public void SetVolume(int Param1) throws IOException
    {
        String actionBody;
        String body;

        // The value is already an int, so only the range 0 to 100 is checked.
        if ((Param1 < 0) || (Param1 > 100))
        {
        	Application_Main.Logger.error("RenderingControl : Volume ist ungültig :" + Param1);
            return;
        }
        actionBody = "<InstanceID>0</InstanceID>".concat("<Channel>Master</Channel>").concat(
                "<DesiredVolume>").concat(Integer.toString(Param1)).concat("</DesiredVolume>");
        body = getBodyFormat("SetVolume", actionBody);
        executeRequest(getHeader("SetVolume", body.length()).concat(body));
    }
}
