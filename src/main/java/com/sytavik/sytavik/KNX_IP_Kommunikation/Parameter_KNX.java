/*
 * Loads and saves the KNX communication settings held in sytaVik_Com.xml in the public external
 * storage folder "_sytaVik": USB interface data, a list of KNXnet/IP connections that each hold
 * one or more links, and download parameters. lese_Parameter feeds the file to a pull parser, and
 * parseXML fills mList_Verbinungen, mParameter_USB and mParameter_Download from its start and end
 * tags. Sichere_Parameter writes that same state back under the same tag and attribute constants,
 * so a saved file can be read back. The port, multicast and reachability getters look entries up
 * by connection and link index and fall back to defaults on bad indexes or zero values. The
 * methods that record a found USB or IP interface change the shared fields and then rewrite the
 * whole file.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.sytavik.sytavik.Allgemeine_Konstanten;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class Parameter_KNX {
/***
 * XML Aufbau
 * <COM_Param>
 *      <USB USB_found="false" Vendor_ID="0" Product_ID="0"/>
 *      <KNXnetIP>
 *          <Connection >
 *              <Link Name="sytaVik XP51" IP_Adress="192.168.178.41" Routing="true"
 *                  Routing_Multicast_Address="224.0.23.12" Portnumber_Server="0" Portnumber_Client="3000"
 *                  Tunneling_possible="true" Core_Version="1" Tunneling_Version="1" Routing_possible="false"
 *                  Routing_Version="0"  Objectserver_possible="false" Objectserver_Version="0"
 *                  Change_physical_Address="false"/>
 *          </Connection>
 *      </KNXnetIP>
 *      <Download IP_Multicast_download="..." Port_Multicast_download="..." Port_TCP_download="..."/>
 * </COM_Param>
 */
    private static final Logger Logger = LoggerFactory.getLogger("");

    /**
     * Holds the Context passed to the constructor; none of the shown methods read it.
     */
    Context mcontet = null;

    // Hauptdaten
    public ArrayList<List_IP_Interfaces> mList_Verbinungen = null;
    /**
     * Download settings; read and written as attributes of the Download element.
     */
    public Parameter_Download mParameter_Download = new Parameter_Download();
    /**
     * USB settings from the USB element; the getters and setter below read and change this object
     * directly.
     */
    public Parameter_USB mParameter_USB = new Parameter_USB();

    /**
     * Only stores the context and starts an empty connection list; nothing is read from disk until
     * lese_Parameter is called.
     */
    public Parameter_KNX(Context Econtext)
    {
       mcontet = Econtext;
       mList_Verbinungen = new ArrayList<List_IP_Interfaces>();
    }

    public boolean get_USB_vorhanden()
    {
        return mParameter_USB.m_USB_vorhanden;
    }

    public int get_USB_vid()
    {
        return mParameter_USB.m_vdi;
    }

    public int get_USB_pid()
    {
        return mParameter_USB.m_pdi;
    }

    /**
     * Changes only memory; use Schreibe_gefundenes_USB_Interface to also persist the flag.
     */
    public void set_USB_vorhanden()
    {
        mParameter_USB.m_USB_vorhanden = true;
    }

    /**
     * Reads sytaVik_Com.xml into this object. Returns false when the file is missing or the
     * parser or file I/O fails. Errors inside single elements are only logged, and parsing goes
     * on. mList_Verbinungen is not cleared here, so a second call adds the connections again.
     */
    public Boolean lese_Parameter()
   {
       InputStream InputStream = null;
       try {
           // This path must stay identical to the one built in Sichere_Parameter, or reads and
           // writes would use different files.
           File file = new File(Environment.getExternalStoragePublicDirectory("_sytaVik/").toString()+ File.separator + "sytaVik_Com.xml");
           if (!file.exists())
           {
               // Only logs and returns false here; this method creates no file.
               Logger.info("Pameter_KNX: XML Datei existiert nicht wird neu angelegt: " + file.toString());
               return  false;
           }
           InputStream = new FileInputStream(file);
           XmlPullParser parser;
           parser = XmlPullParserFactory.newInstance().newPullParser();
           // Namespace processing is off, so getName returns the plain tag text that is compared
           // against the TAG_ constants.
           parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,false);
           // A null encoding lets the parser take it from the XML declaration, which
           // Sichere_Parameter writes as UTF-8.
           parser.setInput(InputStream ,null);

           // Whatever parseXML has stored before an exception stays in the fields, so a malformed
           // file can leave the object partly filled.
           parseXML(parser);

           InputStream.close();

       } catch (XmlPullParserException e)
       { Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f25 + " Beim anlaysieren der Datei sytaVik_Com.xml  Fehler  " + e.toString());
           return false;
       }
       catch (java.io.IOException  e)
       {
           Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f23 + " Fehler bei eroeffnen der Datei sytaVik_Com.xml");
           return false;
       }
       finally
       {
           if (InputStream != null)
           {
               // Runs on every path, including the error returns; closing a FileInputStream that
               // is already closed has no effect.
               try { InputStream.close(); } catch (IOException e) { }
           }
       }
       return true;
   }

   /**
    * Writes the file from the current in-memory state; with no connections loaded,
    * Sichere_Parameter writes its placeholder connection.
    */
   public void Default_Datei_schreiben()
   {
       List_IP_Interfaces mList_IP_Interfaces = new List_IP_Interfaces();
       mList_IP_Interfaces.IP_Interfaces = new ArrayList<IP_Interface>();
       Sichere_Parameter();
   }

    /**
     * Walks the parser events once from the current position to END_DOCUMENT and keeps three
     * pieces of state across events: the link being built, the connection being filled, and a flag
     * telling whether the current Connection has stored a link yet.
     */
    private void parseXML(XmlPullParser parser) throws XmlPullParserException,IOException
    {
        // A freshly set-up parser reports START_DOCUMENT here, so the loop starts before the root
        // element.
        int eventType = parser.getEventType();
        List_IP_Interfaces mList_IP_Interface = new List_IP_Interfaces();
        boolean mbConection = false;
        IP_Interface mIP_Interface = new IP_Interface();

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            String eltName = null;

            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    eltName = parser.getName();

                    if (eltName.equals(TAG_PARMETER_AUTO_Verbindung))
                    {
                        try {
                            // If an attribute cannot be parsed, the error is logged and
                            // mIP_Interface keeps the fresh IP_Interface set after the previous
                            // Link, which is still stored at this Link's end tag.
                            mIP_Interface = getIP_Interface(getAttributes(parser));
                        }
                        catch (Exception e)
                        { Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f30 + " Bei den Parameter Atributen stimmt was nichti  " + e.toString());
                        }
                    }
                    else if (eltName.equals(TAG_PARMETER_Verbindung))
                    {
                        // Marks that this Connection has not stored a link yet; the first Link end
                        // tag uses it to give the connection a new link list.
                        mbConection = true;
                    }
                    else if (eltName.equals(TAG_PARMETER_Download))
                    {
                        try {
                            Map<String, String> attributes = getAttributes(parser);
                            // The address is stored before the ports are parsed, so a bad port
                            // value leaves the new address in place while a port keeps its old
                            // value.
                            mParameter_Download.m_Download_Multicast_Addresse = attributes.get(Atribut_Mulicast_Adresse_Download);
                            // A missing port attribute passes null to parseInt, which throws
                            // NumberFormatException; the catch below logs it.
                            mParameter_Download.m_Download_Protnummer_Multicast = Integer.parseInt(attributes.get(Atribut_Mulicast_Prot_Download));
                            mParameter_Download.m_Download_Protnummer_TCP = Integer.parseInt(attributes.get(Atribut_TCP_Prot_Download));
                        }
                        catch (Exception e)
                        {
                            Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f533 + " Bei heruasfinden von der Downloadadresse  " + e.toString());
                        }
                    }
                    else if (eltName.equals(TAG_PARMETER_USB))
                    {
                        try
                        {
                            Map<String, String> attributes = getAttributes(parser);
                            // Each USB attribute is optional; a missing one keeps the current
                            // value, which starts as false, 0 and 0 in Parameter_USB.
                            if (attributes.containsKey(Atribut_USB_vorhanden))
                            {
                                mParameter_USB.m_USB_vorhanden = Text_nach_Boolean(attributes.get(Atribut_USB_vorhanden));
                            }
                            if (attributes.containsKey(Parameter_KNX.Atribut_USB_vid))
                            {
                                mParameter_USB.m_vdi = Integer.parseInt(attributes.get(Atribut_USB_vid));
                            }
                            if (attributes.containsKey(Atribut_USB_pid))
                            {
                                mParameter_USB.m_pdi = Integer.parseInt(attributes.get(Atribut_USB_pid));
                            }

                        }
                        catch (Exception e)
                        {
                            Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f575 + " Bei heruasfinden von der Downloadadresse  " + e.toString());
                        }
                    }
                    else
                    {
                        // nicht bekannten Tag
                    }
                    break;

                case XmlPullParser.END_TAG:
                    eltName = parser.getName();
                    // Events other than START_TAG and END_TAG, such as text, fall through both
                    // cases and are skipped.
                    if (eltName != null) {
                        if (eltName.equalsIgnoreCase (TAG_PARMETER_Verbindung)) // bei Verbinungs Ende weitere Verbinug hizufuegen
                        {
                            if (mbConection)
                            {
                                // Connection without Links keeps its slot as an empty entry.
                                mbConection = false;
                                mList_Verbinungen.add(new List_IP_Interfaces());
                            }
                            else if (!mList_IP_Interface.IP_Interfaces.get(0).IP_Adresse.equals(DEFAULT_IP_ADRESSE))
                            {
                                mList_Verbinungen.add(mList_IP_Interface);
                                // A new holder is started so the next Connection does not add
                                // links to the object that was just stored.
                                mList_IP_Interface = new List_IP_Interfaces();
                            }
                        }
                        if (eltName.equalsIgnoreCase (TAG_PARMETER_AUTO_Verbindung)) // bei Link
                        {
                            if (mIP_Interface != null)
                            {
                                // True only for the first Link of the current Connection; giving
                                // it a new ArrayList keeps links of different connections apart.
                                if (mbConection )
                                {
                                    mbConection = false;
                                    mList_IP_Interface.IP_Interfaces = new ArrayList<IP_Interface>();
                                }
                                // A link with Vorzug_Programmtaste goes to index 0, others are
                                // appended. Example: links A, B (flagged), C give [B, A, C]; with
                                // A and B both flagged the result is [B, A], because the later one
                                // is inserted in front.
                                if (mIP_Interface.Vorzug_Programmtaste)
                                {
                                    mList_IP_Interface.IP_Interfaces.add(0 , mIP_Interface);
                                }
                                else
                                {
                                    mList_IP_Interface.IP_Interfaces.add(mIP_Interface);
                                }
                                // Reset so that attributes of this link do not carry over to the
                                // next one.
                                mIP_Interface = new  IP_Interface();
                            }
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Copies the Link attributes into a new IP_Interface. Name and IP address are always assigned
     * and become null when missing; every other field is set only when its attribute is present
     * and otherwise keeps the IP_Interface default.
     */
    IP_Interface getIP_Interface(Map<String, String> attributes)
    {
        IP_Interface mIP_Interface = new IP_Interface();
        mIP_Interface.name = attributes.get(Atribut_name);
        mIP_Interface.IP_Adresse = attributes.get(Atribut_IP_Adresse);

        if (attributes.containsKey(Atribut_Routing))
        {
            mIP_Interface.Routing = Text_nach_Boolean(attributes.get(Atribut_Routing));
        }
        if (attributes.containsKey(Atribut_Routing_Multicast_Addresse))
        {
            mIP_Interface.Routing_Multicast_Addresse = attributes.get(Atribut_Routing_Multicast_Addresse);
        }
        if (attributes.containsKey(Atribut_Protnummer_Server))
        {
            // Integer.parseInt throws NumberFormatException on text such as "abc"; it is not
            // caught here but in parseXML, and this link's values are then dropped.
            mIP_Interface.Protnummer_Server = Integer.parseInt(attributes.get(Atribut_Protnummer_Server));
        }
        if (attributes.containsKey(Atribut_Protnummer_Client))
        {
            mIP_Interface.Protnummer_Client = Integer.parseInt(attributes.get(Atribut_Protnummer_Client));
        }
        if (attributes.containsKey(Atribut_Tunnelling_moeglich))
        {
            mIP_Interface.Tunnelling_moeglich = Text_nach_Boolean(attributes.get(Atribut_Tunnelling_moeglich));
        }
        if (attributes.containsKey(Atribut_Core_Version))
        {
            mIP_Interface.Core_Version = Integer.parseInt(attributes.get(Atribut_Core_Version));
        }
        if (attributes.containsKey(Atribut_Tunnelling_Version))
        {
            mIP_Interface.Tunnelling_Version = Integer.parseInt(attributes.get(Atribut_Tunnelling_Version));
        }
        if (attributes.containsKey(Atribut_Routing_moeglich))
        {
            mIP_Interface.Routing_moeglich = Text_nach_Boolean(attributes.get(Atribut_Routing_moeglich));
        }
        if (attributes.containsKey(Atribut_Routing_Version))
        {
            mIP_Interface.Routing_Version = Integer.parseInt(attributes.get(Atribut_Routing_Version));
        }
        if (attributes.containsKey(Atribut_Objektserver_moeglich))
        {
            mIP_Interface.Objektserver_moeglich = Text_nach_Boolean(attributes.get(Atribut_Objektserver_moeglich));
        }
        if (attributes.containsKey(Atribut_Objektserver_Version))
        {
            mIP_Interface.Objektserver_Version = Integer.parseInt(attributes.get(Atribut_Objektserver_Version));
        }
        if (attributes.containsKey(Atribut_Pyhsikalische_Adresse_aendern))
        {
            mIP_Interface.Pyhsikalische_Adresse_aendern = Text_nach_Boolean(attributes.get(Atribut_Pyhsikalische_Adresse_aendern));
        }

        return mIP_Interface;
    }

    /**
     * Turns the attributes of the current start tag into a name-to-value map, so callers can test
     * keys with containsKey.
     */
    private Map<String, String> getAttributes(XmlPullParser parser) throws Exception
    {
        int num = parser.getAttributeCount();
        // XmlPullParser returns -1 when the current event is not START_TAG; parseXML only calls
        // this on START_TAG.
        if (num == -1) throw new Exception("Required entity attributes missing");

        Map<String, String> attributes = new HashMap<String, String>(num);

        for (int i = 0; i < num; i++)
        {
            String attr = parser.getAttributeName(i);
            attributes.put(attr, parser.getAttributeValue(i));
        }
        return attributes;
    }


    /**
     * Accepts "true" and "false" in any letter case, as written by Boolean_nach_Text.
     */
    private boolean Text_nach_Boolean(String Etext)
    {
        if (Etext.equalsIgnoreCase("true"))
        {
            return true;
        }
        if (Etext.equalsIgnoreCase("false"))
        {
            return false;
        }
        // Any other text is logged and read as false.
        Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f24 + " lesen der Datei  sytaVik_Com.xml");
        return false;
    }

    /**
     * Server port of one link. Index errors or a missing list are caught and logged, and the
     * fallback 3671 is kept.
     */
    public int getIP_Parameter_server_port(int Em_iVerbinungsnummer,int Em_iLinknummer)
    {
        int iPortnummer = 3671;

        try {
            iPortnummer = mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.get(Em_iLinknummer).Protnummer_Server;
        }
        catch (Exception m)
        {
            Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f32 + " Paramter mit der Verbinungsnumme: " + Em_iVerbinungsnummer + "  hat den Fehler:: " + m.toString());
        }
        // Zero, the value a link without a server port holds, also maps to the fallback. Example:
        // a stored 0 returns 3671, a stored 3672 returns 3672.
        if (iPortnummer == 0)
        {
            iPortnummer = 3671;
        }
        return iPortnummer;
    }

    /**
     * Client port of one link; -1 is returned both when the lookup fails and when the stored value
     * is 0.
     */
    public int getIP_Parameter_client_port(int Em_iVerbinungsnummer,int Em_iLinknummer)
    {
        int iPortnummer = -1;
        // default Wert
        try
        {
            iPortnummer = mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.get(Em_iLinknummer).Protnummer_Client;
        }
        catch (Exception m)
        {
            Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f33 + " Paramter mit der Verbinungsnumme: " + Em_iVerbinungsnummer + "  hat den Fehler:: " + m.toString());
        }
        if (iPortnummer == 0)
        {
            iPortnummer = -1;
        }
        return iPortnummer;
    }

    /**
     * Always reads the first link of the connection, which is the one placed at index 0 by the
     * Vorzug_Programmtaste ordering.
     */
    public String getMulticast_IP_Adresse(int Em_iVerbinungsnummer)
    {
        String sADresse1 ="224.0.23.12"; // default Wert

        try {
            sADresse1 = mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.get(0).Routing_Multicast_Addresse;
        }
        catch (Exception m)
        {
            Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f53 + " Paramter mit der Verbinungsnumme: " + Em_iVerbinungsnummer + "  hat den Fehler:: " + m.toString());
        }
        // An empty attribute value in the file gives an empty string here, which is replaced by
        // the default address.
        if (sADresse1.equals(""))
        {
            sADresse1 ="224.0.23.12";// default Wert
        }
        return sADresse1;
    }

    /**
     * Tells whether the given connection has something usable. A found USB interface is enough on
     * its own, for any index.
     */
    public boolean is_eine_Verbinung_moeglich(int Em_iVerbinungsnummer)
    {
        if (mParameter_USB.m_USB_vorhanden)
        {
            return true;
        }
        try {
            // An index past the end returns false without an exception; a negative index makes get
            // throw, which is caught and gives false.
            if (mList_Verbinungen.size() > Em_iVerbinungsnummer)
            {
                if (mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces != null)
                {
                    for (int i = 0; i < mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.size(); ++i)
                    {
                        // A link counts when its address is not empty; a link with no address at
                        // all counts only if Routing is set.
                        if (mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.get(i).IP_Adresse != null) {
                            if (!mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.get(i).IP_Adresse.equals("")) {
                                return true;
                            }
                        }
                        else
                        {
                            if (mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.get(i).Routing)
                            {
                                 return true;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception m)
        {
            Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f36 + " Paramter mit der Verbinungsnumme: " + Em_iVerbinungsnummer + "  hat den Fehler:: " + m.toString());
        }
        return false;
    }

    /**
     * Only the found flag is set; vendor and product IDs keep their current values before the
     * whole file is rewritten.
     */
    public void Schreibe_gefundenes_USB_Interface()
    {
        mParameter_USB.m_USB_vorhanden = true;
        Sichere_Parameter();
    }

    /**
     * Adds a found link to the given connection and saves everything.
     */
    public void Schreibe_gefundenes_IP_Interface(IP_Interface EmIP_Interface , int Em_iVerbinungsnummer)
    {
        // Pads the list so the index exists. Example: index 2 on an empty list adds three new
        // List_IP_Interfaces, of which slots 0 and 1 stay without links.
        while (mList_Verbinungen.size() <= Em_iVerbinungsnummer)
        {
            List_IP_Interfaces inDatei = new List_IP_Interfaces();
            mList_Verbinungen.add(inDatei);
        }
        if (mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces == null)
        {
            mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces = new ArrayList<IP_Interface>();
        }

        // Same ordering rule as in parseXML, so a flagged link ends up at index 0 of its
        // connection.
        if (EmIP_Interface.Vorzug_Programmtaste)
        {
            mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.add(0 , EmIP_Interface);
        }
        else
        {
            mList_Verbinungen.get(Em_iVerbinungsnummer).IP_Interfaces.add(EmIP_Interface);
        }
        Sichere_Parameter();
    }

    /**
     * Overwrites sytaVik_Com.xml with the full current state: USB, every connection with its
     * Links, then Download. Returns false if the file cannot be created, opened or written. The
     * "_sytaVik" directory must already exist, since createNewFile does not create parent
     * directories.
     */
    public Boolean Sichere_Parameter()
    {
        // Same path as in lese_Parameter.
        File file = new File(Environment.getExternalStoragePublicDirectory("_sytaVik/").toString()+ File.separator + "sytaVik_Com.xml");
        try {
            // createNewFile returns false without an exception when the file exists; the
            // FileOutputStream below then truncates it, so the file is always rewritten in full.
            file.createNewFile();
        }catch (IOException e)
        { Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f25 + " erzeugen der Datei  sytaVik_Com.xml Fehler" + e.toString());
            return false;
        }

        FileOutputStream fileos;
        try
        {
            fileos = new FileOutputStream(file);
        }catch  (FileNotFoundException e)
        {
            Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f26 + " nicht gefunden Datei  sytaVik_Com.xml Fehler" + e.toString());
            return false;
        }
        // From here the stream is only closed by fileos.close() after flush, or in the catch
        // block.
        XmlSerializer xmlstreambuf = Xml.newSerializer();
        boolean bPlatzhalter = false;
        try
        {
            xmlstreambuf.setOutput(fileos, "UTF-8");
            // Writes the XML declaration with UTF-8 encoding and standalone set to true.
            xmlstreambuf.startDocument(null, Boolean.valueOf(true));

            // Turns on indented output so the file stays readable; this must be set before the
            // first startTag to take effect on the elements.
            xmlstreambuf.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);


            //  für die Verbindung zum KNX IP Interface
            xmlstreambuf.startTag(null, TAG_PARMETERS);

            xmlstreambuf.startTag(null, TAG_PARMETER_USB);
            xmlstreambuf.attribute(null, Atribut_USB_vorhanden, Boolean_nach_Text(mParameter_USB.m_USB_vorhanden));
            xmlstreambuf.attribute(null, Atribut_USB_vid, String.valueOf(mParameter_USB.m_vdi));
            xmlstreambuf.attribute(null, Atribut_USB_pid, String.valueOf(mParameter_USB.m_pdi));

            xmlstreambuf.endTag(null, TAG_PARMETER_USB);


            xmlstreambuf.startTag(null, TAG_PARMETER_KNXnetIP);

            // With no connections, a placeholder connection holding DEFAULT_IP_ADRESSE is written,
            // so the file always holds at least one Connection with one Link. After a successful
            // write, or a failed one, it is removed from the list again.
            if (mList_Verbinungen.size() == 0)
            {
                List_IP_Interfaces mList_IP_Interface = new List_IP_Interfaces();
                IP_Interface mIP_Interface = new IP_Interface();
                mIP_Interface.name = DEFAULT_NAME_IP_IPINTERFACE;
                mIP_Interface.IP_Adresse = DEFAULT_IP_ADRESSE;
                ArrayList<IP_Interface> mArrayList_IP_Interfaces = new ArrayList<IP_Interface>();
                mArrayList_IP_Interfaces.add(mIP_Interface);
                mList_IP_Interface.IP_Interfaces = mArrayList_IP_Interfaces;
                mList_Verbinungen.add(mList_IP_Interface );
                bPlatzhalter = true;
            }

            // Every connection gets a Connection element, even one whose IP_Interfaces is null;
            // parseXML reads such an empty element back as an empty slot, so connection indexes
            // survive a save and load.
            for (int i = 0; i < mList_Verbinungen.size();++i)
            {
                xmlstreambuf.startTag(null, TAG_PARMETER_Verbindung);

                if (mList_Verbinungen.get(i).IP_Interfaces != null)
                {
                    for (int a = 0; a < mList_Verbinungen.get(i).IP_Interfaces.size();++a)
                    {
                        xmlstreambuf.startTag(null, TAG_PARMETER_AUTO_Verbindung);
                        // Called between startTag and endTag because attributes may only be
                        // written while the start tag is still open.
                        Schreibe_IP_Interface(xmlstreambuf, mList_Verbinungen.get(i).IP_Interfaces.get(a) );
                        xmlstreambuf.endTag(null, TAG_PARMETER_AUTO_Verbindung);
                    }
                }
                xmlstreambuf.endTag(null, TAG_PARMETER_Verbindung);
            }

            xmlstreambuf.endTag(null, TAG_PARMETER_KNXnetIP);

            //Daten fuer das Downlad KNX IP INterface
            xmlstreambuf.startTag(null, TAG_PARMETER_Download);
            // The download values are written as they are in memory; lese_Parameter reads the two
            // ports back with parseInt.
            xmlstreambuf.attribute(null,Parameter_KNX.Atribut_Mulicast_Adresse_Download,mParameter_Download.m_Download_Multicast_Addresse );
            xmlstreambuf.attribute(null,Parameter_KNX.Atribut_Mulicast_Prot_Download,String.valueOf(mParameter_Download.m_Download_Protnummer_Multicast));
            xmlstreambuf.attribute(null,Parameter_KNX.Atribut_TCP_Prot_Download,String.valueOf(mParameter_Download.m_Download_Protnummer_TCP));
            xmlstreambuf.endTag(null, TAG_PARMETER_Download);

            xmlstreambuf.endTag(null, TAG_PARMETERS);
            xmlstreambuf.endDocument();
            xmlstreambuf.flush();
            // The stream is closed only after endDocument and flush, so the serializer has passed
            // all buffered output to it.
            fileos.close();

            // Default Eintrag wieder aus der Liste entfernen
            if (mList_Verbinungen.size() == 1)
            {
                if (mList_Verbinungen.get(0).IP_Interfaces.size() == 1)
                {
                    // The == check matches only the DEFAULT_IP_ADRESSE constant object itself, as
                    // put in by the placeholder block above.
                    if (mList_Verbinungen.get(0).IP_Interfaces.get(0).IP_Adresse == DEFAULT_IP_ADRESSE)
                    {
                        mList_Verbinungen.remove(0);
                    }
                }
            }
        }
        catch (Exception e)
        { Logger.error("Parameter_KNX: Error "+  Allgemeine_Konstanten.Fehler.f28 + " beim erzeugen XML Datei Fehler" + e.toString());
            // Closes the stream on failure; any exception from close is ignored.
            try { fileos.close(); } catch (IOException e2) { }
            // The placeholder is only added to an empty list, so it sits at index 0 and removing
            // that entry restores the earlier empty state.
            if (bPlatzhalter && mList_Verbinungen.size() > 0)
            {
                mList_Verbinungen.remove(0);
            }
            return false;
        }
        return true;
    }



    /**
     * Writes all fourteen link attributes in a fixed order, booleans as "true"/"false" and numbers
     * in decimal, so getIP_Interface finds every key it looks for when the file is read back. Must
     * be called while the Link start tag is still open.
     */
    void Schreibe_IP_Interface (XmlSerializer xmlstreambuf , IP_Interface EmIP_Interface) throws IllegalArgumentException, IllegalStateException, IOException
    {

        xmlstreambuf.attribute(null, Atribut_name,EmIP_Interface.name );
        xmlstreambuf.attribute(null, Atribut_IP_Adresse , EmIP_Interface.IP_Adresse );

        xmlstreambuf.attribute(null, Atribut_Routing , Boolean_nach_Text(EmIP_Interface.Routing));
        xmlstreambuf.attribute(null, Atribut_Routing_Multicast_Addresse , EmIP_Interface.Routing_Multicast_Addresse );
        xmlstreambuf.attribute(null, Atribut_Protnummer_Server , String.valueOf(EmIP_Interface.Protnummer_Server));
        xmlstreambuf.attribute(null, Atribut_Protnummer_Client, String.valueOf(EmIP_Interface.Protnummer_Client));
        xmlstreambuf.attribute(null, Atribut_Tunnelling_moeglich, Boolean_nach_Text(EmIP_Interface.Tunnelling_moeglich));
        xmlstreambuf.attribute(null, Atribut_Core_Version, String.valueOf(EmIP_Interface.Core_Version));
        xmlstreambuf.attribute(null, Atribut_Tunnelling_Version, String.valueOf(EmIP_Interface.Tunnelling_Version));
        xmlstreambuf.attribute(null, Atribut_Routing_moeglich, Boolean_nach_Text(EmIP_Interface.Routing_moeglich));
        xmlstreambuf.attribute(null, Atribut_Routing_Version, String.valueOf(EmIP_Interface.Routing_Version));
        xmlstreambuf.attribute(null, Atribut_Objektserver_moeglich, Boolean_nach_Text(EmIP_Interface.Objektserver_moeglich));
        xmlstreambuf.attribute(null, Atribut_Objektserver_Version, String.valueOf(EmIP_Interface.Objektserver_Version));
        xmlstreambuf.attribute(null, Atribut_Pyhsikalische_Adresse_aendern, Boolean_nach_Text(EmIP_Interface.Pyhsikalische_Adresse_aendern));
    }

    /**
     * Gives lowercase text, which Text_nach_Boolean accepts when reading.
     */
    private String Boolean_nach_Text(boolean Eb_text)
    {
        if (Eb_text)
        {
            return "true";
        } else
        {
            return "false";
        }

    }

    // Allgemeine Koninstenten

    // Tags und Attribute
    public static final String DEFAULT_IP_ADRESSE = "192.168.178.xxx";
    /**
     * Name given to the placeholder link written for an empty connection list.
     */
    public static  final  String DEFAULT_NAME_IP_IPINTERFACE = "sytaVik_default";


    /**
     * Element names of the file; they must match the layout shown in the class comment, since
     * reading and writing both use these constants.
     */
    public static final String TAG_PARMETERS =  "COM_Param";
    public static final String TAG_PARMETER_KNXnetIP =  "KNXnetIP";
    public static final String TAG_PARMETER_AUTO_Verbindung =  "Link";
    public static final String TAG_PARMETER_Verbindung =  "Connection";
    public static final String TAG_PARMETER_Download = "Download";
    public static final String TAG_PARMETER_USB = "USB";


    /**
     * Attribute names of the Download element.
     */
    public static final String Atribut_Mulicast_Adresse_Download = "IP_Multicast_download";
    public static final String Atribut_Mulicast_Prot_Download = "Port_Multicast_download";
    public static final String Atribut_TCP_Prot_Download = "Port_TCP_download";


    /**
     * Attribute names of the USB element; the IDs are stored as decimal integers.
     */
    public static final String Atribut_USB_vorhanden = "USB_found";
    public static final String Atribut_USB_vid = "Vendor_ID";
    public static final String Atribut_USB_pid = "Product_ID";


    /**
     * Attribute names of a Link element, shared by getIP_Interface for reading and
     * Schreibe_IP_Interface for writing.
     */
    public static final String Atribut_name = "Name";
    public static final String Atribut_IP_Adresse = "IP_Adress";
    public static final String Atribut_Routing = "Routing";
    public static final String Atribut_Routing_Multicast_Addresse = "Routing_Multicast_Address";
    public static final String Atribut_Protnummer_Server = "Portnumber_Server";
    public static final String Atribut_Protnummer_Client = "Portnumber_Client";
    public static final String Atribut_Tunnelling_moeglich = "Tunneling_possible";
    public static final String Atribut_Core_Version = "Core_Version";
    public static final String Atribut_Tunnelling_Version = "Tunneling_Version";
    public static final String Atribut_Routing_moeglich = "Routing_possible";
    public static final String Atribut_Routing_Version = "Routing_Version";
    public static final String Atribut_Objektserver_moeglich = "Objectserver_possible";
    public static final String Atribut_Objektserver_Version = "Objectserver_Version";
    public static final String Atribut_Pyhsikalische_Adresse_aendern = "Change_physical_Address";


}
