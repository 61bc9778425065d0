/*
 * Loads and saves the KNX communication settings file sytavik_com.xml: a read interval, USB
 * presence and IDs, download multicast and TCP settings, and an ordered list of connections, each
 * holding a list of IP interfaces with optional secure data. lese_Parameter opens the file and
 * drives parseXML, a pull-parser loop that fills time_between_read, mParameter_USB,
 * mParameter_Download and the static mList_Verbinungen, handing Secure elements to getSecureInfos
 * and getSecureInfosInterface, which read ahead on the shared parser field. sichere_Parameter
 * writes the same structure back and runs at the end of schreibe_gefundenes_IP_Interface and
 * setConnection. When a key file exists, KNXKeyringDecryptor merges keyring data into the
 * connection list. mList_Verbinungen is static, so all instances share it and each constructor
 * resets it; KNX_Connectin_for_Preffernz carries references to that list and the USB settings.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.content.Context;
import android.os.Build;
import android.util.Xml;
import android.widget.Toast;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXKeyringDecryptor;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXnetIP_Secure;
import com.sytavik.sytavik.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/*
 * Verwaltet die Parameter Datei
 */
public class Parameter_KNX {
    /**
     * Placeholder address compared in parseXML and sichere_Parameter: a connection whose first
     * interface still carries it is not kept in mList_Verbinungen.
     */
    public final static String DEFAULT_IP_ADRESSE = "192.168.178.xxx";
    public final static String TAG_P = "Parameter_KNX : ";   // TAG Parameter

    /**
     * Value of the Time_Read attribute on COM_Param; stays 100 when the file or the attribute is
     * missing, and sichere_Parameter writes it back unchanged.
     */
    public int time_between_read = 100;

    public Parameter_Download mParameter_Download = new Parameter_Download();
    /**
     * Static, so every Parameter_KNX instance and the holder built in the constructor share one
     * list; the index into this list is the connection number used by is_eine_Verbinung_moeglich
     * and schreibe_gefundenes_IP_Interface.
     */
    public static ArrayList<List_IP_Interfaces> mList_Verbinungen;  // liste aller KNX netzte und Verbinungen.
    public Parameter_USB mParameter_USB = new Parameter_USB();
    public KNX_Connectin_for_Preffernz m_knx_Connectin_for_Preffernz;
    Context m_context;
    /**
     * Passed to KNXKeyringDecryptor to open the keyring file in add_Seure_Informationen.
     */
    String secure_RingKey_Password;
    /**
     * Set only in lese_Parameter; getSecureInfosInterface reads from this field rather than from a
     * parameter, so it works only while lese_Parameter's parse is running.
     */
    private XmlPullParser parser;
    //*****************
    // TAG COM_Param
    //*****************
    public static final String TAG_PARMETERS = "COM_Param";

    /**
     * Attribute names of the COM_Param and USB elements; reader and writer use the same constants,
     * so renaming one changes the file format in both directions.
     */
    public static final String Atribut_Time_between_Read = "Time_Read";


    public static final String Atribut_USB_vorhanden = "USB_found";
    public static final String Atribut_USB_vid = "Vendor_ID";
    public static final String Atribut_USB_pid = "Product_ID";

    //*****************
    // K N X netz
    //*****************
    public static final String TAG_PARMETER_KNXnetIP = "KNXnetIP";
    public static final String TAG_PARMETER_Download = "Download";

    /**
     * Attributes of the Download element; parseXML reads the two ports without a containsKey
     * check, so a missing port makes the whole Download element fail and logs f533.
     */
    public static final String Atribut_Mulicast_Adresse_Download = "IP_Multicast_download";
    public static final String Atribut_Mulicast_Prot_Download = "Port_Multicast_download";
    public static final String Atribut_TCP_Prot_Download = "Port_TCP_download";

    public static final String TAG_PARMETER_USB = "USB";


    //****************
    //  knX Netz
    //****************
    public static final String TAG_PARMETER_Verbindung = "Connection";
    //Jeden Tag in der Verbingung die es beschreibt.
    public static final String TAG_PARMETER_AUTO_Verbindung = "Link";

    /**
     * Attributes written on each Link element by schreibe_IP_Interface and read back by
     * getIP_Interface.
     */
    public static final String Atribut_name = "Name";
    public static final String Atribut_IP_Adresse = "IP_Adress";
    public static final String Atribut_IP_IndividualAddress = "Individual_Address"; // z.B. 15.15.201

    public static final String Atribut_Routing_moeglich = "Routing_possible";
    public static final String Atribut_Routing = "Routing";
    public static final String Atribut_Routing_Multicast_Addresse = "Routing_Multicast_Address";
    public static final String Atribut_Routing_Version = "Routing_Version";

    public static final String Atribut_Protnummer_Server = "Portnumber_Server";
    public static final String Atribut_Protnummer_Client = "Portnumber_Client";

    public static final String Atribut_Tunnelling_moeglich = "Tunneling_possible";
    public static final String Atribut_Tunnelling_Version = "Tunneling_Version";


    public static final String Atribut_Core_Version = "Core_Version";


    public static final String Atribut_Objektserver_moeglich = "Objectserver_possible";
    public static final String Atribut_Objektserver_Version = "Objectserver_Version";

    public static final String Atribut_Pyhsikalische_Adresse_aendern = "Change_physical_Address";

    // Auf dem eigenen Interface
    public static final String Atribut_owneInput_IP_Interface = "owneInput";

    //*********
    // Secure
    //*********
    public static final String TAG_PARMETER_SECURE = "Secure";

    /**
     * These secure version attributes sit on the Link element itself, not on its Secure child.
     */
    public static final String Atribut_Secure_Version = "Secure_Version";
    public static final String Atribut_Secure_Tunnel_Version = "Secure_Tunnel_Version";
    public static final String Atribut_Secure_Managment_Version = "Secure_Managmen_Version";


    /**
     * Attributes of the Secure child element of a Link, read by getSecureInfos and written by
     * schreibe_IP_Interface_Secure.
     */
    public static final String Atribut_Secure_Device_IndividualAddr = "Secure_Device_Addr";
    public static final String Atribut_Secure_Device_ToolKey = "Secure_Device_ToolKey";
    public static final String Atribut_Secure_Device_ManagementPwd = "Secure_Device_ManagementPwd";
    public static final String Atribut_Secure_Device_Authentication = "Secure_Device_Authentication";
    public static final String Atribut_Secure_Device_SequenceNumber = "Secure_Device_SequenceNumber";


    /**
     * Each Interface child of Secure becomes one IP_Interface_Secure_Interface, read by
     * getSecureInfosInterface.
     */
    public static final String TAG_PARMETER_SECURE_INTERFACE = "Interface";
    public static final String Atribut_Secure_Interface_Authentication = "Secure_Interface_Authentication";
    public static final String Atribut_Secure_Interface_UserID = "Secure_Interface_UserID";
    public static final String Atribut_Secure_Interface_Password = "Secure_Interface_Password";
    public static final String Atribut_Secure_Interface_IndividualAddr = "IndividualAddress";


    //*****************
    // Konstruktor
    //*****************
    public Parameter_KNX(Context context, String secure_RingKey_Password) {
        m_context = context;
        this.secure_RingKey_Password = secure_RingKey_Password;

        // Replaces the static connection list and drops whatever an earlier instance loaded; the
        // holder gets this same list and USB object, so changes made through either side stay
        // visible to the other until setConnection or setListVerbinungen swaps a reference.
        mList_Verbinungen = new ArrayList<>();
        m_knx_Connectin_for_Preffernz = new KNX_Connectin_for_Preffernz(mList_Verbinungen, mParameter_USB);
    } // Function

    /**
     * Produces exactly the texts that Text_nach_Boolean accepts, so written booleans read back
     * unchanged.
     */
    private String Boolean_nach_Text(boolean wert) {
        if (wert) {
            return "true";
        } else {
            return "false";
        }
    } // Function

    /**
     * Case-insensitive, so "TRUE" and "True" read as true; any other text logs f24 and yields
     * false instead of failing. A null argument would throw, which is why callers wrap attribute
     * values in requireNonNull.
     */
    private boolean Text_nach_Boolean(String wert) {
        if (wert.equalsIgnoreCase("true")) {
            return true;
        } else if (wert.equalsIgnoreCase("false")) {
            return false;
        } else {
            Application_Main.Logger.error("{}Error {} lesen der Datei  ", Parameter_KNX.TAG_P + "sytavik_com.xml", Allgemeine_Konstanten.Fehler.f24);
            return false;
        }
    } // Function

    /**
     * Runs only when an ETS key file exists; the decryptor writes keyring data straight into the
     * entries of mList_Verbinungen, so it has to run after the list is filled. When it fails, a
     * long Toast is shown and f1315 is logged.
     */
    private void add_Seure_Informationen() {
        if (Files_sytaVik.Metoden.has_ETS_Key_file(m_context)) {
            // Daten in die Liste mList_Verbinungen schreiben.
            KNXKeyringDecryptor ketyring = new KNXKeyringDecryptor();
            boolean rc = ketyring.getKeyFromKeyring(mList_Verbinungen, m_context, secure_RingKey_Password);

            if (!rc) {
                Toast.makeText(m_context, m_context.getResources().getString(R.string.Secure_Keyring_Error), Toast.LENGTH_LONG).show();
                Application_Main.Logger.error("{}Error {} in Keyring datei", TAG_P, Allgemeine_Konstanten.Fehler.f1315);
            }
        }
    }

    //******************
    //  -- XML Parser

    private Map<String, String> getAttributes(XmlPullParser parser) throws Exception {
        // getAttributeCount returns -1 when the parser is not on a START_TAG, so this guards calls
        // made on the wrong event; a tag without attributes gives an empty map.
        int count = parser.getAttributeCount();
        if (count == -1) throw new Exception("Required entity attributes missing");
        Map<String, String> attributes = new HashMap<>(count);

        // Values are kept as raw strings; the callers do the conversion to numbers and booleans.
        for (int i = 0; i < count; i++)
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));

        return attributes;
    }

    /**
     * Each device attribute is copied only when present, so absent ones keep the
     * IP_Interface_Secure defaults; a non-numeric sequence number throws NumberFormatException,
     * which parseXML catches and logs as f1300 without assigning any secure data. Before
     * returning, it reads the nested Interface elements from the parser, which is still on the
     * Secure start tag.
     */
    private IP_Interface.IP_Interface_Secure getSecureInfos(Map<String, String> attrs) throws IOException, XmlPullParserException {
        IP_Interface.IP_Interface_Secure iP_Interface_Secure = new IP_Interface.IP_Interface_Secure();

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Device_IndividualAddr))  // addr
            iP_Interface_Secure.individualAddress = Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Device_IndividualAddr));

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Device_ToolKey))
            iP_Interface_Secure.toolKey = Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Device_ToolKey));

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Device_ManagementPwd))
            iP_Interface_Secure.managementPassword = Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Device_ManagementPwd));

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Device_Authentication))
            iP_Interface_Secure.authentication = Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Device_Authentication));

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Device_SequenceNumber))
            iP_Interface_Secure.sequenceNumber = Long.parseLong(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Device_SequenceNumber)));

        // Interfaces getten
        iP_Interface_Secure.list_IP_Interface_Secure_Interface = getSecureInfosInterface(iP_Interface_Secure);
        return iP_Interface_Secure;
    } // Function

    /**
     * Consumes events from the current one up to the Secure end tag, so parseXML never sees the
     * Interface elements; it stops on that end tag without advancing, and parseXML's own next()
     * then moves past it. It must start on the Secure start tag, which creates the list that later
     * Interface elements are added to; reaching the document end first logs f1301 and returns what
     * was collected.
     */
    private List<IP_Interface.IP_Interface_Secure_Interface> getSecureInfosInterface(IP_Interface.IP_Interface_Secure iP_Interface_Secure) throws IOException, XmlPullParserException {
        List<IP_Interface.IP_Interface_Secure_Interface> list_Interfaces = null;
        int Eventtyp = parser.getEventType();
        boolean fertig = false;

        while (Eventtyp != XmlPullParser.END_DOCUMENT && !fertig) {
            switch (Eventtyp) {
                case XmlPullParser.START_TAG:
                    switch (parser.getName()) {
                        case Parameter_KNX.TAG_PARMETER_SECURE:
                            list_Interfaces = new ArrayList<>();
                            break;

                        case Parameter_KNX.TAG_PARMETER_SECURE_INTERFACE:
                            HashMap<String, String> attrs = new HashMap<>();

                            // Attributes are collected here by hand instead of through
                            // getAttributes; each value is copied only when its key is present.
                            // Example: an Interface carrying only UserID="2" gets userID 2 and
                            // keeps the defaults for everything else.
                            for (int i = 0; i < parser.getAttributeCount(); i++)
                                attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));

                            IP_Interface.IP_Interface_Secure_Interface ip_interface_secure_interface = new IP_Interface.IP_Interface_Secure_Interface();

                            if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Interface_UserID))
                                ip_interface_secure_interface.userID = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Interface_UserID)));

                            if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Interface_IndividualAddr))
                                ip_interface_secure_interface.individualAddress = Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Interface_IndividualAddr));

                            if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Interface_Password))
                                ip_interface_secure_interface.password = Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Interface_Password));

                            if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Interface_Authentication))
                                ip_interface_secure_interface.authentication = Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Interface_Authentication));

                            // Appended in file order, which sichere_Parameter keeps when it writes
                            // the list back.
                            list_Interfaces.add(ip_interface_secure_interface);

                            break;
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Only the Secure end tag ends the loop; Interface end tags and any other tags
                    // are passed over.
                    if (Objects.requireNonNull(parser.getName()).equals(Parameter_KNX.TAG_PARMETER_SECURE))
                        fertig = true;

                    break;
            }

            if (!fertig)
                Eventtyp = parser.next();
        } // while

        if (!fertig)  // End Tag end Tag nicht gesehen
            Application_Main.Logger.error("{}Error {} Parsen des XML sytaVik_com.xml kein Interface end", Parameter_KNX.TAG_P, Allgemeine_Konstanten.Fehler.f1301);

        // Also stored on the passed object, so the caller's assignment of the return value writes
        // the same list again.
        iP_Interface_Secure.list_IP_Interface_Secure_Interface = list_Interfaces;
        return list_Interfaces;
    } // Function

    /**
     * Single pass over the pull events. Top-level settings are applied on their start tags; a
     * Link's interface is built on its start tag and committed on its end tag, and a Connection is
     * committed on its end tag, so the nesting Connection, Link, Secure is what ties the pieces
     * together. Errors inside one Download, USB, Link or Secure element are logged and skipped;
     * any other exception ends the pass with false, and connections already added stay in the
     * list.
     */
    private boolean parseXML(XmlPullParser parser) {
        String tagName; // Name des Tags

        try {
            int Eventtyp = parser.getEventType();
            // Working objects for the Connection and the Link being read; each is replaced by a
            // fresh one once it has been committed.
            List_IP_Interfaces IP_Interfaces_Act = new List_IP_Interfaces();
            IP_Interface IP_Interface_Act = new IP_Interface();
            // Set at a Connection start so that the first Link end inside it gives the connection
            // a fresh interface list instead of adding to a reused one.
            boolean first_IP_Interfaces = false;

            while (Eventtyp != XmlPullParser.END_DOCUMENT) {
                switch (Eventtyp) {
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName(); //nameTaggenommen

                        switch (tagName) {
                            case Parameter_KNX.TAG_PARMETER_Download: // Download Parameter
                                try {
                                    Map<String, String> attrs = getAttributes(parser);

                                    mParameter_Download.m_Download_Multicast_Addresse = attrs.get(Parameter_KNX.Atribut_Mulicast_Adresse_Download);
                                    mParameter_Download.m_Download_Protnummer_Multicast = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Mulicast_Prot_Download)));
                                    mParameter_Download.m_Download_Protnummer_TCP = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_TCP_Prot_Download)));
                                } catch (Exception exp) {
                                    Application_Main.Logger.error("Parameter_KNX:x Error {} Bei heruasfinden von der Downloadadresse  {}", Allgemeine_Konstanten.Fehler.f533, exp.toString());
                                }
                                break;
                            case Parameter_KNX.TAG_PARMETERS: // COM_Param
                                // Not wrapped in its own try: a non-numeric Time_Read reaches the
                                // outer catch and ends the whole parse with false.
                                Map<String, String> attrs = getAttributes(parser);
                                if (attrs.containsKey(Parameter_KNX.Atribut_Time_between_Read)) {
                                    time_between_read = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Time_between_Read)));

                                }
                                break;

                            case Parameter_KNX.TAG_PARMETER_USB:
                                try {
                                    Map<String, String> attrs_usb = getAttributes(parser);

                                    // USB values are applied only when present, so a missing vid
                                    // or pid keeps the current field value; this matches
                                    // sichere_Parameter, which leaves them out when they are 0.
                                    if (attrs_usb.containsKey(Parameter_KNX.Atribut_USB_vorhanden)) {
                                        mParameter_USB.m_USB_vorhanden = Text_nach_Boolean(Objects.requireNonNull(attrs_usb.get(Parameter_KNX.Atribut_USB_vorhanden)));
                                    }

                                    if (attrs_usb.containsKey(Parameter_KNX.Atribut_USB_vid)) {
                                        mParameter_USB.m_vdi = Integer.parseInt(Objects.requireNonNull(attrs_usb.get(Parameter_KNX.Atribut_USB_vid)));
                                    }

                                    if (attrs_usb.containsKey(Parameter_KNX.Atribut_USB_pid)) {
                                        mParameter_USB.m_pdi = Integer.parseInt(Objects.requireNonNull(attrs_usb.get(Parameter_KNX.Atribut_USB_pid)));
                                    }
                                } catch (Exception exp) {
                                    Application_Main.Logger.error("{}Error {} Bei heruasfinden von der Downloadadresse  {}", Parameter_KNX.TAG_P, Allgemeine_Konstanten.Fehler.f575, exp.toString());
                                }

                                break;
                            case Parameter_KNX.TAG_PARMETER_Verbindung:
                                // The Connection start tag carries no data; it only prepares the
                                // list reset for its first Link.
                                first_IP_Interfaces = true;
                                break;
                            case Parameter_KNX.TAG_PARMETER_AUTO_Verbindung:
                                try {
                                    // Any interface read as secure marks the application as
                                    // secure. If building it fails, IP_Interface_Act stays the
                                    // blank interface from the last reset, and that blank one is
                                    // still committed at the Link end tag.
                                    IP_Interface_Act=getIP_Interface( getAttributes(parser));
                                    if(KNXnetIP_Secure.isSecure(IP_Interface_Act))
                                    {
                                        Allgemeine_Routienen.setSecure(); // es ist Secure
                                    }
                                } catch (Exception exp) {
                                    Application_Main.Logger.error("{}Error {} Bei den Parameter Atributen stimmt was nicht  {}", Parameter_KNX.TAG_P, Allgemeine_Konstanten.Fehler.f30, exp.toString());
                                }
                                break;
                            case Parameter_KNX.TAG_PARMETER_SECURE:
                                // The Secure element belongs to the Link that is still open, so
                                // its data attaches to IP_Interface_Act before that Link is
                                // committed.
                                if (IP_Interface_Act != null) {
                                    try {
                                        IP_Interface_Act.iP_Interface_Secure = getSecureInfos(getAttributes(parser));
                                    }catch (Exception exp) {
                                        Application_Main.Logger.error("{}Error {} Bei den Parameter Atributen stimmt was nichti  {}", Parameter_KNX.TAG_P, Allgemeine_Konstanten.Fehler.f1300, exp.toString());
                                    }
                                }
                                break;
                        } // switch tagName
                        break;
                    case XmlPullParser.END_TAG:   // end Tag : </
                        tagName = parser.getName(); //nameTaggenommen

                        if (tagName != null) {
                            // A Connection without Links is added with an empty list so that later
                            // connections keep their numbers; example: Connection, empty
                            // Connection, Connection are read as indices 0, 1 and 2. A connection
                            // whose first interface still has DEFAULT_IP_ADRESSE is not added, and
                            // its object is reused for the next Connection, whose first Link
                            // replaces its list.
                            if (tagName.equalsIgnoreCase(Parameter_KNX.TAG_PARMETER_Verbindung)) {
                                if (IP_Interfaces_Act.IP_Interfaces == null || IP_Interfaces_Act.IP_Interfaces.isEmpty()) {
                                    // Verbindung ohne Link: Position in der Liste erhalten
                                    IP_Interfaces_Act.IP_Interfaces = new ArrayList<>();
                                    mList_Verbinungen.add(IP_Interfaces_Act);
                                    IP_Interfaces_Act = new List_IP_Interfaces();
                                } else if (!IP_Interfaces_Act.IP_Interfaces.get(0).IP_Adresse.equals(Parameter_KNX.DEFAULT_IP_ADRESSE)) {
                                    mList_Verbinungen.add(IP_Interfaces_Act);
                                    IP_Interfaces_Act = new List_IP_Interfaces();
                                }

                            } else if (tagName.equalsIgnoreCase(Parameter_KNX.TAG_PARMETER_AUTO_Verbindung)) {
                                // Committed at the end tag rather than the start tag so that a
                                // nested Secure element is already attached.
                                if (IP_Interface_Act != null) {
                                    if (first_IP_Interfaces) {
                                        IP_Interfaces_Act.IP_Interfaces = new ArrayList<>();
                                        first_IP_Interfaces = false;
                                    }

                                    // Interfaces with Vorzug_Programmtaste go to the front; when
                                    // several have it, the last one read ends up first. Index 0 is
                                    // what KNX_Connectin_for_Preffernz.getIP_Interface returns.
                                    if (IP_Interface_Act.Vorzug_Programmtaste) {
                                        IP_Interfaces_Act.IP_Interfaces.add(0, IP_Interface_Act);
                                    } else {
                                        IP_Interfaces_Act.IP_Interfaces.add(IP_Interface_Act);
                                    }
                                    IP_Interface_Act = new IP_Interface();
                                }
                            }
                        }
                        break;
                } // end of case:

                // Advances for every event type, including text and whitespace, which the switch
                // ignores.
                Eventtyp = parser.next(); //getstnaechsten.Elementein
            }
        } catch (Exception e) {
            Application_Main.Logger.error("{}Error {} Parsen des XML sytaVik_com.xml  e:{}", Parameter_KNX.TAG_P, Allgemeine_Konstanten.Fehler.f1102, e.toString());
            return false;
        }
        return true;
    } // Function

    /**
     * Public entry point that merges keyring data into the already loaded connection list again
     * without re-reading the XML file.
     */
    public void aktualliesiere_IP_Interfaces_mit_Secure_Info() {
        add_Seure_Informationen();
    }

    /**
     * Builds an interface from a Link element's attributes. name is always assigned and is null
     * when absent; every other field is set only when its attribute exists, so missing ones keep
     * the IP_Interface defaults. Booleans go through Text_nach_Boolean and numbers through
     * Integer.parseInt, which throws on text such as "abc"; parseXML catches that and logs f30.
     */
    public IP_Interface getIP_Interface(Map<String, String> attrs) {
        IP_Interface IP_Interface_Act = new IP_Interface();

        IP_Interface_Act.name = attrs.get(Parameter_KNX.Atribut_name);

        if (attrs.containsKey(Parameter_KNX.Atribut_IP_Adresse)) {
            IP_Interface_Act.IP_Adresse = attrs.get(Parameter_KNX.Atribut_IP_Adresse);
        }

        if (attrs.containsKey(Parameter_KNX.Atribut_IP_IndividualAddress)) {
            IP_Interface_Act.individualAddressDevice = attrs.get(Parameter_KNX.Atribut_IP_IndividualAddress);
        }

        if (attrs.containsKey(Parameter_KNX.Atribut_Routing)) {
            IP_Interface_Act.Routing = Text_nach_Boolean(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Routing)));
        }

        if (attrs.containsKey(Parameter_KNX.Atribut_Routing_Multicast_Addresse))
            IP_Interface_Act.Routing_Multicast_Addresse = attrs.get(Parameter_KNX.Atribut_Routing_Multicast_Addresse);

        if (attrs.containsKey(Parameter_KNX.Atribut_Protnummer_Server))
            IP_Interface_Act.Protnummer_Server = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Protnummer_Server)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Protnummer_Client))
            IP_Interface_Act.Protnummer_Client = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Protnummer_Client)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Tunnelling_moeglich))
            IP_Interface_Act.Tunnelling_moeglich = Text_nach_Boolean(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Tunnelling_moeglich)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Core_Version))
            IP_Interface_Act.Core_Version = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Core_Version)));


        if (attrs.containsKey(Parameter_KNX.Atribut_Tunnelling_Version))
            IP_Interface_Act.Tunnelling_Version = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Tunnelling_Version)));


        if (attrs.containsKey(Parameter_KNX.Atribut_Routing_moeglich))
            IP_Interface_Act.Routing_moeglich = Text_nach_Boolean(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Routing_moeglich)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Routing_Version))
            IP_Interface_Act.Routing_Version = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Routing_Version)));


        if (attrs.containsKey(Parameter_KNX.Atribut_Objektserver_moeglich))
            IP_Interface_Act.Objektserver_moeglich = Text_nach_Boolean(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Objektserver_moeglich)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Objektserver_Version))
            IP_Interface_Act.Objektserver_Version = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Objektserver_Version)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Version))
            IP_Interface_Act.secure_Version = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Version)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Managment_Version))
            IP_Interface_Act.secure_DIB_ManamentVersion = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Managment_Version)));

        if (attrs.containsKey(Parameter_KNX.Atribut_Secure_Tunnel_Version))
            IP_Interface_Act.secure_DIB_TunnelingVersion = Integer.parseInt(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Secure_Tunnel_Version)));


        if (attrs.containsKey(Parameter_KNX.Atribut_Pyhsikalische_Adresse_aendern))
            IP_Interface_Act.Pyhsikalische_Adresse_aendern = Text_nach_Boolean(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_Pyhsikalische_Adresse_aendern)));


        if (attrs.containsKey(Parameter_KNX.Atribut_owneInput_IP_Interface))
            IP_Interface_Act.owneInput = Text_nach_Boolean(Objects.requireNonNull(attrs.get(Parameter_KNX.Atribut_owneInput_IP_Interface)));

        return IP_Interface_Act;
    } // Function

    public int get_USB_pid() {
        return mParameter_USB.m_pdi;
    } // Function


    public int get_USB_vid() {
        return mParameter_USB.m_vdi;
    } // Function

    public boolean get_USB_vorhanden() {
        return mParameter_USB.m_USB_vorhanden;
    } // Function

    /**
     * When m_USB_vorhanden is set, every connection number counts as usable. Otherwise the
     * connection must exist and have at least one interface with a non-empty IP address or with
     * Routing set. Example: with two connections, number 2 is out of range and yields false; an
     * exception while checking is logged as f36 and also yields false.
     */
    public boolean is_eine_Verbinung_moeglich(int Verbinungsnumme) {
        if (mParameter_USB.m_USB_vorhanden)
            return true;
        else {
            try {
                if (mList_Verbinungen.size() > (Verbinungsnumme)) {
                    if (mList_Verbinungen.get(Verbinungsnumme).IP_Interfaces != null) {
                        for (int i = 0; i < mList_Verbinungen.get(Verbinungsnumme).IP_Interfaces.size(); i++) {
                            if (mList_Verbinungen.get(Verbinungsnumme).IP_Interfaces.get(i).IP_Adresse != null && !mList_Verbinungen.get(Verbinungsnumme).IP_Interfaces.get(i).IP_Adresse.isEmpty()) {
                                return true;
                            }
                            // Routing gilt auch ohne IP Adresse als Verbindung
                            if (mList_Verbinungen.get(Verbinungsnumme).IP_Interfaces.get(i).Routing)
                                return true;
                        }
                    }
                }
            } catch (Exception e) {
                Application_Main.Logger.error("{}Error {} Paramter mit der Verbinungsnumme: {}  hat den Fehler:: {}", Parameter_KNX.TAG_P, Allgemeine_Konstanten.Fehler.f36, Verbinungsnumme, e.toString());

            }
        }
        return false;
    } // Function

    /**
     * Returns false only when the file parsed and some interface that KNXnetIP_Secure.isSecure
     * reports as secure has no Secure data. A missing file, an XmlPullParserException, an
     * IOException and a failed parse all return true.
     */
    public boolean lese_Parameter() {
        InputStream in;
        try {
            in = Files_sytaVik.Metoden.getInputStream_sytavik_com(m_context);

            // A null stream means the file does not exist yet; the defaults stay in place until
            // the next save.
            if (in != null) {
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();

                parser = parserFactory.newPullParser();
                // Namespace processing is off, so tag names are matched exactly as written; a null
                // encoding lets the parser detect it from the stream.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(in, null);

                // Daten lesen
                if (parseXML(parser)) {
                    in.close();
                    // Schuen ob Pozolem es gibt, dan ahben wir kein Kyring gefunden

                    for (List_IP_Interfaces ip_Interfaces : mList_Verbinungen) {
                        if (ip_Interfaces != null) {
                            // IP_Interfaces is never null here, because parseXML gives every
                            // connection it adds a list.
                            for (int i = 0; i < ip_Interfaces.IP_Interfaces.size(); i++) {
                                // Es gibt Inforamtionen über Secure aber keine Informationen

                                if (KNXnetIP_Secure.isSecure(ip_Interfaces.IP_Interfaces.get(i))) {
                                    // Stops at the first secure interface that lacks Secure data
                                    // and does not check the rest.
                                    if (ip_Interfaces.IP_Interfaces.get(i).iP_Interface_Secure == null)
                                        return false;
                                }
                            }
                        }
                    }

                    return true;
                } else {
                    // es waren keine gütligen Daten in der Datei drin.
                    in.close();
                    return true;
                }
            } else {
                Application_Main.Logger.info("Pameter_KNX: XML Datei existiert nicht wird neu angelegt: sytavik_com.xml");
                return true;

            }
        } catch (XmlPullParserException e) {
            Application_Main.Logger.error("{}Error {} Beim anlaysieren der Datei sytavik_com.xml  Fehler  {}", Parameter_KNX.TAG_P, Allgemeine_Konstanten.Fehler.f25, e.toString());
            return true; // Datei ist kaputt
        } catch (IOException e) {
            Application_Main.Logger.error("{}Error {} Fehler bei eroeffnen der Datei ", Parameter_KNX.TAG_P + "sytavik_com.xml", Allgemeine_Konstanten.Fehler.f23);
            return true;
        }
    }

    /**
     * Writes the interface's fields named by the Atribut constants as attributes of the Link tag
     * the caller has just opened. It must be called right after startTag, because XmlSerializer
     * accepts attributes only before child content, and the Secure child written at the end closes
     * that window. Numbers use String.valueOf and booleans Boolean_nach_Text, matching what
     * getIP_Interface parses.
     */
    public void schreibe_IP_Interface(XmlSerializer serializer, IP_Interface ip_interface) throws IOException {
        serializer.attribute(null, Parameter_KNX.Atribut_name, ip_interface.name);

        serializer.attribute(null, Parameter_KNX.Atribut_IP_Adresse, ip_interface.IP_Adresse);

        serializer.attribute(null, Parameter_KNX.Atribut_IP_IndividualAddress, ip_interface.individualAddressDevice);

        serializer.attribute(null, Parameter_KNX.Atribut_Routing, Boolean_nach_Text(ip_interface.Routing));
        serializer.attribute(null, Parameter_KNX.Atribut_Routing_Multicast_Addresse, ip_interface.Routing_Multicast_Addresse);

        serializer.attribute(null, Parameter_KNX.Atribut_Protnummer_Server, String.valueOf(ip_interface.Protnummer_Server));
        serializer.attribute(null, Parameter_KNX.Atribut_Protnummer_Client, String.valueOf(ip_interface.Protnummer_Client));

        serializer.attribute(null, Parameter_KNX.Atribut_Tunnelling_moeglich, Boolean_nach_Text(ip_interface.Tunnelling_moeglich));
        serializer.attribute(null, Parameter_KNX.Atribut_Core_Version, String.valueOf(ip_interface.Core_Version));
        serializer.attribute(null, Parameter_KNX.Atribut_Tunnelling_Version, String.valueOf(ip_interface.Tunnelling_Version));

        serializer.attribute(null, Parameter_KNX.Atribut_Routing_moeglich, Boolean_nach_Text(ip_interface.Routing_moeglich));
        serializer.attribute(null, Parameter_KNX.Atribut_Routing_Version, String.valueOf(ip_interface.Routing_Version));

        serializer.attribute(null, Parameter_KNX.Atribut_Objektserver_moeglich, Boolean_nach_Text(ip_interface.Objektserver_moeglich));
        serializer.attribute(null, Parameter_KNX.Atribut_Objektserver_Version, String.valueOf(ip_interface.Objektserver_Version));

        serializer.attribute(null, Parameter_KNX.Atribut_Secure_Version, String.valueOf(ip_interface.secure_Version));
        serializer.attribute(null, Parameter_KNX.Atribut_Secure_Managment_Version, String.valueOf(ip_interface.secure_DIB_ManamentVersion));
        serializer.attribute(null, Parameter_KNX.Atribut_Secure_Tunnel_Version, String.valueOf(ip_interface.secure_DIB_TunnelingVersion));

        serializer.attribute(null, Parameter_KNX.Atribut_Pyhsikalische_Adresse_aendern, Boolean_nach_Text(ip_interface.Pyhsikalische_Adresse_aendern));

        serializer.attribute(null, Parameter_KNX.Atribut_owneInput_IP_Interface, Boolean_nach_Text(ip_interface.owneInput));


        // Must stay last: it opens a child element, after which no more Link attributes can be
        // added.
        schreibe_IP_Interface_Secure(serializer, ip_interface);
    }

    private void schreibe_IP_Interface_Secure(XmlSerializer serializer, IP_Interface ip_interface) throws IOException {

        // Writing also flags the application as secure, so saving has the same side effect as
        // reading.
        if(KNXnetIP_Secure.isSecure(ip_interface)) {
            Allgemeine_Routienen.setSecure();
        }
        // Secure wenn Daten im Objekt Secure Daten sind
        if (ip_interface.iP_Interface_Secure != null) {
            serializer.startTag(null, Parameter_KNX.TAG_PARMETER_SECURE);

            serializer.attribute(null, Parameter_KNX.Atribut_Secure_Device_IndividualAddr, ip_interface.iP_Interface_Secure.individualAddress);

            serializer.attribute(null, Parameter_KNX.Atribut_Secure_Device_ToolKey, ip_interface.iP_Interface_Secure.toolKey);

            serializer.attribute(null, Parameter_KNX.Atribut_Secure_Device_ManagementPwd, ip_interface.iP_Interface_Secure.managementPassword);

            serializer.attribute(null, Parameter_KNX.Atribut_Secure_Device_Authentication, ip_interface.iP_Interface_Secure.authentication);

            serializer.attribute(null, Parameter_KNX.Atribut_Secure_Device_SequenceNumber, String.valueOf(ip_interface.iP_Interface_Secure.sequenceNumber));

            // list_IP_Interface_Secure_Interface has to be non-null whenever iP_Interface_Secure
            // is set, since this loop iterates it directly.
            for (IP_Interface.IP_Interface_Secure_Interface ip_interface_secure_interface : ip_interface.iP_Interface_Secure.list_IP_Interface_Secure_Interface) {

                serializer.startTag(null, Parameter_KNX.TAG_PARMETER_SECURE_INTERFACE);

                serializer.attribute(null, Parameter_KNX.Atribut_Secure_Interface_IndividualAddr, ip_interface_secure_interface.individualAddress);

                serializer.attribute(null, Parameter_KNX.Atribut_Secure_Interface_UserID, String.valueOf(ip_interface_secure_interface.userID));

                // String.valueOf turns a null password or authentication into the text "null",
                // while the device attributes above pass their strings on directly.
                serializer.attribute(null, Parameter_KNX.Atribut_Secure_Interface_Password, String.valueOf(ip_interface_secure_interface.password));

                serializer.attribute(null, Parameter_KNX.Atribut_Secure_Interface_Authentication, String.valueOf(ip_interface_secure_interface.authentication));

                serializer.endTag(null, Parameter_KNX.TAG_PARMETER_SECURE_INTERFACE);
            }

            serializer.endTag(null, Parameter_KNX.TAG_PARMETER_SECURE);
        }
    } // function

    /**
     * Inserts or replaces a discovered interface under the given connection number and saves the
     * file; new_IP_Interface.IP_Adresse must not be null, since equals is called on it.
     */
    public void schreibe_gefundenes_IP_Interface(IP_Interface new_IP_Interface, int verbindungsnummer) {
        // Anlegen wenn noch nicht vorhanden
        while (mList_Verbinungen.size() <= verbindungsnummer) {
            List_IP_Interfaces list_IP_Interfaces = new List_IP_Interfaces();
            mList_Verbinungen.add(list_IP_Interfaces);
        }

        // wen noch keine Interfaces vorheden sind
        if (mList_Verbinungen.get(verbindungsnummer).IP_Interfaces == null) {
            mList_Verbinungen.get(verbindungsnummer).IP_Interfaces = new ArrayList<>();
        }

        //Secure Informationen eintragen
        add_Seure_Informationen();

        // doppeltes rauslöschen
        for (IP_Interface ip_interface : mList_Verbinungen.get(verbindungsnummer).IP_Interfaces) {
            // Only the first interface with the same address is removed; the break also ends the
            // for-each before it would go on over the changed list, which an ArrayList iterator
            // rejects with ConcurrentModificationException.
            if (new_IP_Interface.IP_Adresse.equals(ip_interface.IP_Adresse)) {
                mList_Verbinungen.get(verbindungsnummer).IP_Interfaces.remove(ip_interface);
                break;
            }
        }
        // einfügen
        if (new_IP_Interface.Vorzug_Programmtaste)
            mList_Verbinungen.get(verbindungsnummer).IP_Interfaces.add(0, new_IP_Interface);
        else
            mList_Verbinungen.get(verbindungsnummer).IP_Interfaces.add(new_IP_Interface);

        // Saving right away also applies sichere_Parameter's rule that drops a lone placeholder
        // interface from memory.
        sichere_Parameter();


    } // Function

    /**
     * Adopts the holder's list and USB object as the shared state, which replaces the static list
     * for all instances, then saves; the download settings and the read interval are not taken
     * from the holder.
     */
    public void setConnection(KNX_Connectin_for_Preffernz knx_connectin_for_preffernz) {
        this.m_knx_Connectin_for_Preffernz = knx_connectin_for_preffernz;
        mList_Verbinungen = m_knx_Connectin_for_Preffernz.getListVerbinungen();
        mParameter_USB = m_knx_Connectin_for_Preffernz.getUSBParam();

        sichere_Parameter();
    } // Function

    /**
     * Only sets the flag in memory; it reaches the file on the next sichere_Parameter call.
     */
    public void set_USB_vorhanden() {
        mParameter_USB.m_USB_vorhanden = true;
    }

    // Daten in die XML Datei schreiben
    public void sichere_Parameter() {
        // Building the xml-file
        OutputStream out = Files_sytaVik.Metoden.getOutputStream("sytavik_com.xml", m_context);

        // Danen wenn ein Fehler auftrit.
        if (out != null) {
            // Reached only when a stream was obtained; a null stream skips saving without logging
            // anything.
            XmlSerializer serializer = Xml.newSerializer();
            try {
                // Written nesting: COM_Param carrying Time_Read contains USB, then KNXnetIP with
                // its Connection and Link children, then Download. parseXML matches tags by name,
                // so order matters only in that a Secure element must sit inside its Link.
                serializer.setOutput(out, "UTF-8");

                serializer.startDocument(null, Boolean.TRUE);
                serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

                //<COM_Param> Klasse Hatupt einlesen
                serializer.startTag(null, Parameter_KNX.TAG_PARMETERS);

                serializer.attribute(null, Parameter_KNX.Atribut_Time_between_Read, String.valueOf(time_between_read));

                //<USB>  USB ist eigesteckt
                serializer.startTag(null, Parameter_KNX.TAG_PARMETER_USB);
                serializer.attribute(null, Parameter_KNX.Atribut_USB_vorhanden, Boolean_nach_Text(mParameter_USB.m_USB_vorhanden));

                // vid and pid are left out when they are 0, so on the next read they keep their
                // current values.
                if (mParameter_USB.m_vdi != 0) {
                    serializer.attribute(null, Parameter_KNX.Atribut_USB_vid, String.valueOf(mParameter_USB.m_vdi));
                }

                if (mParameter_USB.m_pdi != 0) {
                    serializer.attribute(null, Parameter_KNX.Atribut_USB_pid, String.valueOf(mParameter_USB.m_pdi));
                }

                serializer.endTag(null, Parameter_KNX.TAG_PARMETER_USB);
                //</USB>

                serializer.startTag(null, TAG_PARMETER_KNXnetIP);
                // Liste aller KNX Netzwerk Verbinungen schreiben
                for (int i = 0; i < mList_Verbinungen.size(); i++) {
                    // Every connection is written, even one without interfaces, as an empty
                    // Connection element, so connection numbers survive a save and reload.
                    serializer.startTag(null, TAG_PARMETER_Verbindung);

                    // Lise aller IP Interfaces an einer eindeutigen Verbinung
                    if (mList_Verbinungen.get(i).IP_Interfaces != null) {
                        for (int i2 = 0; i2 < mList_Verbinungen.get(i).IP_Interfaces.size(); i2++) {
                            serializer.startTag(null, TAG_PARMETER_AUTO_Verbindung);

                            schreibe_IP_Interface(serializer, mList_Verbinungen.get(i).IP_Interfaces.get(i2));

                            serializer.endTag(null, TAG_PARMETER_AUTO_Verbindung);
                        }
                    }
                    serializer.endTag(null, TAG_PARMETER_Verbindung);
                }
                serializer.endTag(null, TAG_PARMETER_KNXnetIP);

                // <Download

                serializer.startTag(null, TAG_PARMETER_Download);
                serializer.attribute(null, Parameter_KNX.Atribut_Mulicast_Adresse_Download, mParameter_Download.m_Download_Multicast_Addresse);
                serializer.attribute(null, Parameter_KNX.Atribut_Mulicast_Prot_Download, String.valueOf(mParameter_Download.m_Download_Protnummer_Multicast));
                serializer.attribute(null, Parameter_KNX.Atribut_TCP_Prot_Download, String.valueOf(mParameter_Download.m_Download_Protnummer_TCP));
                serializer.endTag(null, TAG_PARMETER_Download);

                serializer.endTag(null, TAG_PARMETERS);
                // </COM_Param
                serializer.endDocument();

                // Flushed before close so that the buffered XML reaches the stream.
                serializer.flush();

                out.close();

                // Sicherungskopie in den Backup Ordner
                if (Build.VERSION.SDK_INT >= Files_sytaVik.KLEINER_VERSION) {
                    // The backup copy is read back from the file that was just closed, so it can
                    // only be made after out.close.
                    Files_sytaVik.Metoden.copy(Files_sytaVik.Metoden.getInputStream(m_context, "sytavik_com.xml", "", true), Files_sytaVik.Metoden.getOutputStreamDocuments("sytavik_com.xml", "Backup/", true, m_context));
                }// if

                // wenn die Defaulteinstellungen auf der Defaul IP sind,
                // coden diese mit einem Trik uncenzyglcih gemacht
                if (mList_Verbinungen.size() == 1 && mList_Verbinungen.get(0).IP_Interfaces.size() == 1 && Objects.equals(mList_Verbinungen.get(0).IP_Interfaces.get(0).IP_Adresse, Parameter_KNX.DEFAULT_IP_ADRESSE)) {
                    // After saving, a configuration of exactly one connection with exactly one
                    // interface still at DEFAULT_IP_ADRESSE is removed from memory only; the file
                    // keeps it, and parseXML leaves it out on the next read.
                    mList_Verbinungen.remove(0);
                }//if Trik

            } catch (Exception e) {
                // On any failure the stream is closed with errors ignored; the file may then hold
                // an incomplete document, and both the backup copy and the placeholder removal are
                // skipped.
                Application_Main.Logger.error("{}Error {} beim erzeugen XML Datei Fehler{}", TAG_P, Allgemeine_Konstanten.Fehler.f28, e.toString());
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }// Catch
        }
    } // Function


    //  Hilfstruktur für Parameter und vrbindungsnummer
    public static class KNX_Connectin_for_Preffernz {
        /**
         * Holds the list reference it was given, so it sees changes made through Parameter_KNX
         * until either side swaps the reference.
         */
        private ArrayList<List_IP_Interfaces> list_Verbinungen;
        private final Parameter_USB parameter_USB;

        public KNX_Connectin_for_Preffernz(ArrayList<List_IP_Interfaces> mList_Verbinungen, Parameter_USB parameter_USB) {
            this.list_Verbinungen = mList_Verbinungen;
            this.parameter_USB = parameter_USB;
        }

        public ArrayList<List_IP_Interfaces> getListVerbinungen() {
            return this.list_Verbinungen;
        }

        public Parameter_USB getUSBParam() {
            return this.parameter_USB;
        }

        /**
         * Returns the first interface of the first connection, which is the preferred one when
         * Vorzug_Programmtaste was set; null when the list, the first connection or its interfaces
         * are missing or empty.
         */
        public IP_Interface getIP_Interface() {
            if (list_Verbinungen == null)
                return null;
            if (list_Verbinungen.isEmpty())
                return null;
            if (list_Verbinungen.get(0).IP_Interfaces == null || list_Verbinungen.get(0).IP_Interfaces.isEmpty())
                return null;

            return list_Verbinungen.get(0).IP_Interfaces.get(0);
        }

        /**
         * Replaces only this holder's reference; Parameter_KNX keeps its own list until
         * setConnection is called with this holder.
         */
        public void setListVerbinungen(ArrayList<List_IP_Interfaces> list_verbinungen) {
            this.list_Verbinungen = list_verbinungen;
        }
    }
}
