/*
 * Builds and parses KNXnet/IP frames as byte arrays, each starting with a six-byte header: header
 * length, protocol version, two-byte service type and two-byte total length, both big-endian.
 * Builders fill a fresh 512-byte buffer and copy only the used prefix into an exactly sized
 * result. Parsers read fixed offsets, most of them relative to the header length stored in byte 0.
 * The local port and host protocol code are instance state, set through setters and written into
 * every HPAI built by the shorter getHPAI overloads, so both should be set before connect,
 * connection-state or disconnect requests are built.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.cEMI_Telegramm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


/**
 * Holds no frame of its own: every builder starts from a new buffer and every parser works only on
 * the array passed in, so one instance can serve several connections as long as they share the
 * same local port and protocol code.
 */
public class KNXnetIP_Telegramm {

    /**
     * Static, so one logger serves every instance and the static parsers as well.
     */
    private static final Logger Logger = LoggerFactory.getLogger("");

    /**
     * Service type identifiers are written big-endian into header bytes 2 and 3;
     * getServiceTypeIdentifier rebuilds them from those bytes for comparison.
     */
    static final int SERVICE_TYPE_TUNNELLING_REQUEST = 0x0420;
    static final int SERVICE_TYPE_TUNNELLING_ACK = 0x0421;

    static final int SERVICE_TYPE_ROUTING_INDICATION = 0x0530;
    static final int SERVICE_TYPE_ROUTING_LOST_MESSAGE = 0x0531;

    static final int SERVICE_TYPE_DESCRIPTION_RESPONSE = 0x0204;
    static final int SERVICE_TYPE_SEARCH_REQUEST = 0x0201;
    static final int SERVICE_TYPE_SEARCH_RESPONSE = 0x0202;
    static final int SERVICE_TYPE_DESCRIPTION_REQUEST = 0x0203;

    static final int SERVICE_TYPE_CONNECT_REQUEST = 0x0205;
    static final int SERVICE_TYPE_CONNECT_RESPONSE = 0x0206;

    static final int SERVICE_TYPE_DISCONNECT_REQUEST = 0x0209;
    static final int SERVICE_TYPE_DISCONNECT_RESPONSE = 0x020a;

    static final int SERVICE_TYPE_CONNECTIONSTATE_REQUEST = 0x0207;
    static final int SERVICE_TYPE_CONNECTIONSTATE_RESPONSE = 0x0208;

    static final int SERVICE_TYPE_DEVICE_CONFIGURATION_REQUEST = 0x0310;
    static final int SERVICE_TYPE_DEVICE_CONFIGURATION_ACK = 0x0311;

    /**
     * Used as the connection type byte of the CRI in makeTelegrammConnectRequest, which handles
     * only the device management and tunnel types; any other type gets no CRI.
     */
    static final int CONNECTION_TYPE_TUNNEL_CONNECTION = 0x04;
    static final int CONNECTION_TYPE_DEVICE_MGMT_CONNECTION = 0x03;
    static final int CONNECTION_TYPE_REMLOG_CONNECTION = 0x06;
    static final int CONNECTION_TYPE_REMCONF_CONNECTION = 0x07;
    static final int CONNECTION_TYPE_OBJSVR_CONNECTION = 0x08;

    /**
     * Layer codes for a tunnel CRI; makeTelegrammConnectRequest writes the literal 2, which equals
     * the link layer value.
     */
    static final int KNX_LAYER_TUNNEL_LINKLAYER = 0x02;
    static final int KNX_LAYER_TUNNEL_RAW = 0x04;
    static final int KNX_LAYER_TUNNEL_BUSMONITOR = 0x80;

    /**
     * Host protocol codes go into byte 1 of each HPAI; set_Horst_Protocol_Code picks one of them
     * for m_Host_Protocol_Code.
     */
    static final int HOST_PROTOCOL_CODES_IPV4_UDP = 0x01;
    static final int HOST_PROTOCOL_CODES_IPV4_TCP = 0x02;


    /**
     * Boxed Byte values; comparing them with a byte from an array unboxes them, so == compares
     * numbers rather than references.
     */
    static final Byte KNXnetIP_Header_HEADER_LENGTH = 0x06;
    static final Byte KNXnetIP_Header_PROTOCOL_VERSION = 0x10;

    /**
     * Int forms used in offset arithmetic: an HPAI is 8 bytes, made of length, protocol code, four
     * address bytes and two port bytes.
     */
    static final int HEADER_SIZE_10 = 0x06;
    static final int HPAI_SIZE = 0x08;


    int KNXnetIP_Header_ServiceTypeIdentifier;
    int KNXnetIP_Header_TotalLength;
    /**
     * Stays -1 until set_LocalPort is called; the three-argument getHPAI writes this value as the
     * HPAI port.
     */
    private int m_LocalPort = -1;

    /**
     * Used only by IpToBytes, to turn each dotted address token into one byte.
     */
    Allgemeine_Routienen obj_Allgemeine_Routienen=new Allgemeine_Routienen();
    /**
     * Stays -1 until set_Horst_Protocol_Code succeeds; the four-argument getHPAI writes it
     * unchanged as the HPAI protocol byte.
     */
    private byte m_Host_Protocol_Code =-1;

    public int get_LocalPort() {
        return m_LocalPort;
    }

    public void set_LocalPort(  int inputLocalPort) {

        m_LocalPort = inputLocalPort;
    }

    //-- Host_Protocol_Code ----------------------------------------------------
    public void set_Horst_Protocol_Code(int inputVerbindungstype) {

        // Inputs 1 and 2 both give the UDP code 1, and 3 (the device management connection type)
        // gives the TCP code 2; any other value is only logged and leaves the previous code in
        // place.
        switch (inputVerbindungstype) {
            case 1:
                m_Host_Protocol_Code=HOST_PROTOCOL_CODES_IPV4_UDP;
                break;
            case 2:
                m_Host_Protocol_Code=HOST_PROTOCOL_CODES_IPV4_UDP;
                break;
            case CONNECTION_TYPE_DEVICE_MGMT_CONNECTION:
                m_Host_Protocol_Code=HOST_PROTOCOL_CODES_IPV4_TCP;
                break;
            default:
                Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f287 + " fascher Verbindungstype:" + inputVerbindungstype);

        }
    }


    // -------------------------------------------------------------------------
    public IP_Interface getIP_Interface ( byte input_Array [] ) {


        // The response is read as a chain of blocks (header, HPAI, device information DIB,
        // supported service families DIB), each starting with its own length byte, so every offset
        // is the previous offset plus that byte. Example: header length 6 at index 6 gives an HPAI
        // length of 8, so the device DIB starts at 14; if that DIB reports 54, the families DIB
        // starts at 68.
        int header_position = 0;
        int DIB_Device_Information_Offset = 0;
        int DIB_Device_Supported_Service_Families_Offset = 0;
        int SERVICE_FAMILIE_BYTES_LENGHT_Offset = 0;
        IP_Interface obj_IP_Interface=new IP_Interface();

        // Header-Länge, danach folgt die HPAI und dann die DIB Device Information
        header_position = input_Array  [0 ];
        DIB_Device_Information_Offset = header_position + input_Array  [ header_position ];

        DIB_Device_Supported_Service_Families_Offset = DIB_Device_Information_Offset +
                input_Array  [ DIB_Device_Information_Offset ];

        // The name starts at header length plus HPAI length plus 0x18 and runs up to the families
        // DIB. With 6 and 8 it starts at 38, and with the families DIB at 68 the name spans 30
        // bytes.
        SERVICE_FAMILIE_BYTES_LENGHT_Offset = input_Array  [0 ] +
                input_Array  [ header_position ] + 0x18 ;

        // Any nonzero value in byte 3 of the device DIB sets the flag; zero clears it.
        if (  input_Array  [ DIB_Device_Information_Offset + 3 ] != 0 ) {
            obj_IP_Interface.Vorzug_Programmtaste = true;
        } else { obj_IP_Interface.Vorzug_Programmtaste = false; }


        // Adding 0x100 and masking with 0xFF turns a signed byte into 0..255, e.g. -32 becomes
        // 224; device DIB bytes 14 to 17 become the dotted multicast address.
        String Multicast_Adresse_Byte1 =Integer.toString( (0x100 + input_Array  [ DIB_Device_Information_Offset + 14 ] ) & 0xFF);
        String Multicast_Adresse_Byte2 =Integer.toString( (0x100 + input_Array  [ DIB_Device_Information_Offset + 15] ) & 0xFF  );
        String Multicast_Adresse_Byte3 =Integer.toString( (0x100 + input_Array  [ DIB_Device_Information_Offset + 16] ) & 0xFF  );
        String Multicast_Adresse_Byte4 =Integer.toString( (0x100 + input_Array  [ DIB_Device_Information_Offset + 17] ) & 0xFF  );

       obj_IP_Interface.Routing_Multicast_Addresse = Multicast_Adresse_Byte1+"." +
                                  Multicast_Adresse_Byte2+"." +
                                 Multicast_Adresse_Byte3+"." +
                                 Multicast_Adresse_Byte4;


        // Decoded with the platform default charset; the filter below then keeps only ASCII
        // letters, digits and spaces, which strips padding bytes as well as any non-ASCII
        // characters.
        String bytes_nach_convertieren = new String ( input_Array,
                SERVICE_FAMILIE_BYTES_LENGHT_Offset, DIB_Device_Supported_Service_Families_Offset - SERVICE_FAMILIE_BYTES_LENGHT_Offset );

        obj_IP_Interface.name = bytes_nach_convertieren;
       obj_IP_Interface.name = obj_IP_Interface.name.replaceAll("[^a-zA-Z0-9 ]", "");

        // IP_Adresse
        // 2-5
      obj_IP_Interface.IP_Adresse = Integer.toString( (0x100 + input_Array [ header_position + 2 ] ) & 0xFF ) + "." +
                                    Integer.toString( (0x100 + input_Array [ header_position + 3 ] ) & 0xFF ) + "." +
                                    Integer.toString( (0x100 + input_Array [ header_position + 4 ] ) & 0xFF ) + "." +
                                    Integer.toString( (0x100 + input_Array [ header_position + 5 ] ) & 0xFF );


        // Protnummer_Server
        // 6-7
        int Port1;
        int Port2;
        // Port bytes 6 and 7 of the HPAI, big-endian: 0x0E and 0x57 give 14*256+87 = 3671.
        Port1 = input_Array [header_position + 6] & 0xFF;
        Port2 = input_Array [header_position + 7] & 0xFF;
        obj_IP_Interface.Protnummer_Server = Port1*256 + Port2;

       // A description from the server carries no client port, so -1 marks it as absent.
       obj_IP_Interface.Protnummer_Client = -1; // hat der Server nicht


        // Tunneling_moeglich, Tunneling_Version
// SuppServices:



        int SupService_Length = 0;
        int SupService_service_family = 0;
        int i;

        // In the families DIB, byte 0 is its length and byte 1 is the description type code; after
        // these come (family, version) pairs, read at offsets 2+i and 3+i.
        SupService_Length = input_Array  [  DIB_Device_Supported_Service_Families_Offset ];
        SupService_service_family = input_Array  [  DIB_Device_Supported_Service_Families_Offset + 1];

        // 02h = KNXNET/IP Core,
        // 03h = KNXNET/IP Device Management,
        // 04h = KNXNET/IP Tunneling,
        // 05h = KNXNET/IP Routing,
        // 06h = KNXNET/IP Remote Logging,
        // 07h = KNXNET/IP Remote Configuration and Diagnosis,
        // 08h = KNXNET/IP Object Server

        if ( SupService_service_family == 2 ) {      // SUPP_SVC_FAMILIES

            // Stepping by 2 over length minus 2 bytes visits each pair once: a DIB length of 8
            // gives i = 0, 2 and 4, which is three pairs. Families 3, 6 and 7 are accepted but not
            // recorded, and unknown codes are logged without stopping the loop.
            for ( i=0; i < SupService_Length - 2; i=i+2 ) {

                SupService_service_family = input_Array [ DIB_Device_Supported_Service_Families_Offset + 2  + i];

                switch (SupService_service_family) {
                    case 2:
                   obj_IP_Interface.Core_Version = input_Array [  DIB_Device_Supported_Service_Families_Offset + 3 + i];
                        break;
                    case 3:
                        break;
                    case 4:
                   obj_IP_Interface.Tunnelling_moeglich = true;
                   obj_IP_Interface.Tunnelling_Version = input_Array [   DIB_Device_Supported_Service_Families_Offset + 3 + i ];
                        break;
                    case 5:
                   obj_IP_Interface.Routing_moeglich = true;
                   obj_IP_Interface.Routing_Version = input_Array [  DIB_Device_Supported_Service_Families_Offset + 3 + i ];
                        break;
                    case 6:
                        break;
                    case 7:
                        break;
                    case 8:
                   obj_IP_Interface.Objektserver_moeglich = true;
                   obj_IP_Interface.Objektserver_Version = input_Array [  DIB_Device_Supported_Service_Families_Offset + 3 + i ];
                        break;

                    default:
                        Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f40 + " Type unbekannt service_family:" +SupService_service_family );

                }
            }
        } else { Logger.error("KNXnetIP_Telegramm: Error "+Allgemeine_Konstanten.Fehler.f41+ " description type code, 02h = SUPP_SVC_FAMILIES nicht vorhanden"); }

        return obj_IP_Interface;
    }

    // ------------------------------------------------------------------------
    static String IP_Interface_get_Name ( byte input_Array [] ) {


        // Uses the same offset chain as getIP_Interface but returns the decoded bytes unfiltered,
        // so padding characters stay in the result. It is static and reads no instance state.
        int header_position = 0;
        int DIB_Device_Information_Offset = 0;
        int DIB_Device_Supported_Service_Families_Offset = 0;
        int SERVICE_FAMILIE_BYTES_LENGHT_Offset = 0;
        String Name="";

        // Header-Länge, danach folgt die HPAI und dann die DIB Device Information
        header_position = input_Array  [0 ];
        DIB_Device_Information_Offset = header_position + input_Array  [ header_position ];

        DIB_Device_Supported_Service_Families_Offset = DIB_Device_Information_Offset +
                input_Array  [ DIB_Device_Information_Offset ];

        SERVICE_FAMILIE_BYTES_LENGHT_Offset = input_Array  [0 ] +
                input_Array  [ header_position ] + 0x18 ;

        String bytes_nach_convertieren = new String ( input_Array,
                SERVICE_FAMILIE_BYTES_LENGHT_Offset, DIB_Device_Supported_Service_Families_Offset - SERVICE_FAMILIE_BYTES_LENGHT_Offset );

        Name = bytes_nach_convertieren;


return Name;
    }

    //-------------------------------------------------------------------------
    // Überprüft ob der Header korrekt ist
    public byte get_Communication_Channel_ID_TUNNELLING_REQUEST (byte input_Array [] ) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID,
        // Sequence Counter und
        // reserved
        try {
            // Accepts header length 6 and any version byte of at least 0x10, then returns the byte
            // right after the connection header's length byte: index 7 for a six-byte header. A
            // bad header or a too-short array gives 0.
            if (input_Array[0] == KNXnetIP_Header_HEADER_LENGTH  && input_Array[1] >= KNXnetIP_Header_PROTOCOL_VERSION) return input_Array[input_Array[0] + 1];
            else {
                Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f47 + " ungueltiges Telegramm");
                return 0;
            }
        } catch (ArrayIndexOutOfBoundsException excw)
            {Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f47 + " ArrayIndexOutOfBoundsException");
             return 0;
            }
    }


    //-------------------------------------------------------------------------
    // Überprüft ob der Header korrekt ist
    public byte get_Communication_Channel_ID_TUNNELLING_REQUEST_from_Connect (byte input_Array [] ) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID,
        // Sequence Counter und
        // reserved
        try {
            // Returns the byte at the header length itself, index 6, which is where a connect
            // response puts the channel ID, directly after the header.
            if (input_Array[0] == KNXnetIP_Header_HEADER_LENGTH  && input_Array[1] >= KNXnetIP_Header_PROTOCOL_VERSION) return input_Array[input_Array[0] ];
            else {
                Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f47 + " ungueltiges Telegramm");
                return 0;
            }
        } catch (ArrayIndexOutOfBoundsException excw)
        {Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f47 + " ArrayIndexOutOfBoundsException");
            return 0;
        }
    }

    //-------------------------------------------------------------------------
    public byte get_Sequence_Counter_TUNNELLING_REQUEST(byte input_Array []) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID,
        // Sequence Counter und
        // reserved
if (input_Array[0] == KNXnetIP_Header_HEADER_LENGTH  && input_Array[1] >= KNXnetIP_Header_PROTOCOL_VERSION ) return input_Array [ input_Array [0 ] + 2] ;
else {Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f48 + " ungueltiges Telegramm"); return 0; }
    }

    //-------------------------------------------------------------------------
    public byte[] get_cEMI_frame_TUNNELLING_REQUEST (byte input_Array [] ) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID
        // Sequence Counter
        //
        if (input_Array.length < HEADER_SIZE_10 || input_Array[0] < 0 || input_Array[0] >= input_Array.length) {
            // Rejects arrays shorter than a header and header lengths that are negative or point
            // outside the array, so that the connection header length byte can be read below.
            Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f17 + " ungueltiges Telegramm  Laenge =" + input_Array.length);
            return new byte[0];
        }
        // Payload length is total length minus header length minus connection header length: total
        // 0x0015 = 21, with 6 and 4, gives 11 cEMI bytes starting at offset 10.
        int Array_length = ((input_Array [4] & 0xFF)*256 + (input_Array [5] & 0xFF))-input_Array [0] - input_Array [ input_Array[0] ];
        int Daten_Offset = input_Array[0] + input_Array[input_Array[0]];
        // The negative and end-of-array checks keep the copy loop inside input_Array; failures
        // return an empty array, as the header checks above do.
        if (Array_length < 0 || Daten_Offset < 0 || Daten_Offset + Array_length > input_Array.length) {
            Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f17 + " ungueltiges Telegramm  Laenge =" + input_Array.length);
            return new byte[0];
        }
        byte[] cEMI_sachen= new byte[Array_length];

        // When the header length or version does not match, the array is still returned at the
        // computed length but holds only zeros.
        if (input_Array[0] == KNXnetIP_Header_HEADER_LENGTH  && input_Array[1] >= KNXnetIP_Header_PROTOCOL_VERSION )
            {
                for ( int i=0; i < Array_length; i++ ) cEMI_sachen [i] =input_Array [input_Array[0] + i + input_Array[input_Array[0]]];
            }
        else
            {
                Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f17 + " ungueltiges Telegramm  Header length ="+input_Array[0]+"    Protokollversion = " +input_Array[1] );
            }
        return cEMI_sachen;
    }

    //-------------------------------------------------------------------------
    public byte[] make_Telegramm_Device_Configuration_ACK(int Communication_Channel_ID, int Sequence_Counter, int Status) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID,
        // Sequence
        // Status

        return make_Telegramm_ACK(Communication_Channel_ID, Sequence_Counter, Status, SERVICE_TYPE_DEVICE_CONFIGURATION_ACK);
    }

    /**
     * Reads index 8 as unsigned 0..255, with no header or length check, so arrays shorter than 9
     * bytes throw ArrayIndexOutOfBoundsException.
     */
    public static int getCommunication_Channel_ID_von_TUNNELLING_ACK  (byte input_Array[] ) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID,
        // Sequence

        return (input_Array[ HEADER_SIZE_10 + 2]&0xff);
    }
    //-------------------------------------------------------------------------
    public byte[] make_Telegramm_Tunneling_ACK(int Communication_Channel_ID, int Sequence_Counter, int Status) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID,
        // Sequence
        // Status

        return make_Telegramm_ACK(Communication_Channel_ID, Sequence_Counter, Status, SERVICE_TYPE_TUNNELLING_ACK);
    }
    //-------------------------------------------------------------------------
    public byte[] make_Telegramm_ACK(int Communication_Channel_ID, int Sequence_Counter, int Status, int Typ) {


        // Builds a fixed 10-byte frame: six header bytes plus a four-byte connection header with
        // channel ID, sequence counter and a zero final byte.
        byte[] Daten = new byte[512];
        Daten[0] = KNXnetIP_Header_HEADER_LENGTH; // Header length
        Daten[1] = 0x10;   // KNXnetIP_protocol_version
        // Typ is split big-endian: 0x0421 gives a high byte of 0x04 and a low byte of 0x21.
        Daten[2] = (byte) (Typ / 256);
        Daten[3] = (byte) (Typ - ((Typ / 256) * 256));  // service type identifier Lo

        Daten[4] = 0;   // Total length Hi
        Daten[6] = 0x04;     // Structure length
        Daten[7] = (byte) (Communication_Channel_ID);
        Daten[8] = (byte) (Sequence_Counter);
        Daten[9] = 0;

        // Computed after byte 6 is written because it reads that byte back: 6 + 4 = 10, the full
        // frame length.
        Daten[5] = (byte) (KNXnetIP_Header_HEADER_LENGTH + Daten[Daten[0]]);        // Total length Lo


        byte[] gesamttelegramm = new byte[10];
        System.arraycopy(Daten, 0, gesamttelegramm, 0, 10);

        return gesamttelegramm;

    }

    //-------------------------------------------------------------------------
    public byte[] make_Telegramm_Device_Configuration_Request(byte cemi_sachen[], int Communication_Channel_ID, int Sequence_Counter) {

        // Both wrappers differ only in the service type handed to make_Telegramm_Request.
        return make_Telegramm_Request(cemi_sachen, Communication_Channel_ID, Sequence_Counter, SERVICE_TYPE_DEVICE_CONFIGURATION_REQUEST);
    }

    //-------------------------------------------------------------------------
    public byte[] make_Telegramm_Tunnelling_Request(byte cemi_sachen[], int Communication_Channel_ID, int Sequence_Counter) {

        return make_Telegramm_Request(cemi_sachen, Communication_Channel_ID, Sequence_Counter, SERVICE_TYPE_TUNNELLING_REQUEST);
    }

    //-------------------------------------------------------------------------
    public byte[] make_Telegramm_Request(byte cemi_sachen[], int Communication_Channel_ID, int Sequence_Counter, int Typ) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // Communication Channel ID,
        // Sequence
        // Status
        // Data
        byte[] Daten = new byte[512];
        // The frame is the header, a four-byte connection header, then the cEMI bytes copied
        // unchanged.
        Daten[0] = KNXnetIP_Header_HEADER_LENGTH; // Header length
        Daten[1] = KNXnetIP_Header_PROTOCOL_VERSION;   // KNXnetIP_protocol_version
        Daten[2] = (byte) (Typ / 256);
        Daten[3] = (byte) (Typ - ((Typ / 256) * 256));  // service type identifier Lo

        // Total length is 6 + 4 + cEMI length, split into high and low bytes: an 11-byte cEMI
        // gives 21, so the high byte is 0 and the low byte is 21.
        Daten[4] = (byte) ((KNXnetIP_Header_HEADER_LENGTH + 4 + cemi_sachen.length) / 256);   // Total length Hi
        Daten[5] = (byte) ((KNXnetIP_Header_HEADER_LENGTH + 4 + cemi_sachen.length) - (Daten[4] * 256));        // Total length Lo
        Daten[6] = 0x04;     // Structure length =  Connection Header in diesem Fall:
        Daten[7] = (byte) (Communication_Channel_ID);
        Daten[8] = (byte) (Sequence_Counter);
        Daten[9] = 0;

        // The copy starts at 10, right after the connection header. A cEMI array longer than 502
        // bytes runs past the 512-byte buffer and throws ArrayIndexOutOfBoundsException.
        int i = 10;
        int j;
        for (j = 0; j < cemi_sachen.length; j++) {
            Daten[i] = cemi_sachen[j];
            i++;
        }

        // i ends at 10 plus the cEMI length, so the result holds exactly the written bytes.
        byte[] gesamttelegramm = new byte[i];
        System.arraycopy(Daten, 0, gesamttelegramm, 0, i);

        return gesamttelegramm;

    }

    //---------------------------------------------------------------------------------
    public static int getServiceTypeIdentifier(byte input_Array[]) {

        // Combines bytes 2 and 3: 0x04 and 0x20 give 1056, that is 0x0420. A bad header logs and
        // returns 0, and an array shorter than the indices read throws
        // ArrayIndexOutOfBoundsException.
        if (input_Array[0] == KNXnetIP_Header_HEADER_LENGTH  && input_Array[1] >= KNXnetIP_Header_PROTOCOL_VERSION ) return ((input_Array[2] * 256) + input_Array[3]);
        else {Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f321 + " ungueltiges Telegramm  Header length ="+input_Array[0]+"    Protokollversion = " +input_Array[1] );
            return 0;
        }
    }


    //---------------------------------------------------------------------------------
    public byte[] Change_Communication_Channel_ID(byte input_Array[], int Communication_Channel_ID, int Sequence_Counter) {

        // Acts only on tunnelling requests whose channel byte at index 7 differs from the given
        // ID. It then overwrites the sequence counter at index 8 and the channel at index 7 in
        // place and returns the same array, not a copy.
        if (this.getServiceTypeIdentifier(input_Array) == SERVICE_TYPE_TUNNELLING_REQUEST)
            if (input_Array[input_Array[0] + 1] != Communication_Channel_ID)
            {
                input_Array[input_Array[0] + 2] = (byte) (Sequence_Counter);
                input_Array[input_Array[0] + 1] = (byte) (Communication_Channel_ID);
            }

        return input_Array;
    }


    // ------------------------- CONNECT_RESPONSE: --------------------------------

    public static int getCommunication_Channel_ID_von_SERVICE_TYPE_CONNECT_RESPONSE(byte input_Array[]) {

        // Connect response layout: channel ID at index 6, status at 7, data endpoint HPAI from 8
        // to 15, then the CRD with its length at 16.
        return (input_Array[HEADER_SIZE_10]&0xff);
    }

    public static int getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(byte input_Array[]) {

        return (input_Array[HEADER_SIZE_10 + 1]&0xff);
    }

    public static int get_Type_Connection_von_SERVICE_TYPE_CONNECT_RESPONSE(byte input_Array[]) {

        // Index 6+8+3 = 17, the connection type byte of the CRD.
        return (input_Array[HEADER_SIZE_10 + HPAI_SIZE + 3]&0xff);
    }

    public static int get_Physikalische_Adresse_von_SERVICE_TYPE_CONNECT_RESPONSE(byte input_Array[]) {

        // Indices 18 and 19 form a big-endian address: 0x11 and 0x05 give 17*256+5 = 4357.
        return (((input_Array[HEADER_SIZE_10 + HPAI_SIZE + 4]&0xff) * 256) + (input_Array[HEADER_SIZE_10 + HPAI_SIZE + 5]&0xff));
    }
    // ----------------------------------------------------------------------------------


    // ------------------------- CONNECT_STATE_RESPONSE: --------------------------------

    public static int getCommunication_Channel_ID_von_SERVICE_TYPE_CONNECTIONSTATE_RESPONSE(byte input_Array[]) {

        // A connection-state response puts the channel ID at index 6 and the status at 7, the same
        // positions as in a connect response.
        return (input_Array[HEADER_SIZE_10]&0xff);
    }

    public static int getCommunication_Status_von_SERVICE_TYPE_CONNECTIONSTATE_RESPONSE(byte input_Array[]) {

        return (input_Array[HEADER_SIZE_10 + 1]&0xff);
    }


    // ----------------------  CONNECTIONSTATE_REQUEST: -----------------------------

    public byte[] makeTelegrammConnectionStateRequest(int Communication_Channel_ID) {

        // -1 is only logged; the frame is still built and carries (byte)-1, that is 0xFF, as
        // channel ID.
        if (Communication_Channel_ID == -1) {
         Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f16 + " ungueltiges Telegramm");
        }

        // An empty address makes the HPAI hold only its length and protocol code, with address and
        // port left at zero.
        return makeTelegrammConnectionstateRequest(Communication_Channel_ID, "");
    }

    // ------------------------------------------------------------------------
    public byte[] makeTelegramm_Search_Request() {
        // Delegates with an empty address and port 0, so the HPAI carries only length and UDP
        // code.
        return makeTelegramm_Search_Request("",0);

    }

    public byte[] makeTelegramm_Search_Request( String IP_Adresse, int Port) {

        byte[] Daten = new byte[512];

        Daten[0] = KNXnetIP_Header_HEADER_LENGTH; // Header length
        Daten[1] = KNXnetIP_Header_PROTOCOL_VERSION;   // KNXnetIP_protocol_version

        // 0x0201 splits into a high byte of 2 and a low byte of 0x0201 - 2*256 = 1.
        Daten[2] = (byte) (SERVICE_TYPE_SEARCH_REQUEST / 256);
        Daten[3] = (byte) (SERVICE_TYPE_SEARCH_REQUEST - (Daten[2] * 256));  // service type identifier Lo

        Daten[4] = 0;   // Total length  Hi
        // 6 header bytes + 8 HPAI bytes = 14, which is also the length of the returned array.
        Daten[5] = (byte) (Daten[0] + 8) ; // total length Lo

        int Offset = 6;
        // Passes the UDP code explicitly, so a search request ignores m_Host_Protocol_Code.
        getHPAI ( Daten, Offset,
                IP_Adresse, Port, (byte) HOST_PROTOCOL_CODES_IPV4_UDP ) ;
        byte[] gesamttelegramm = new byte[Daten[5]];
        System.arraycopy(Daten, 0, gesamttelegramm, 0, Daten[5]);
        return gesamttelegramm;

    }

    /**
     * Layout: header, channel ID at 6, reserved byte at 7, control HPAI from 8. The HPAI takes
     * m_LocalPort and m_Host_Protocol_Code; a null address skips it, leaving those bytes zero.
     */
    public byte[] makeTelegrammConnectionstateRequest(int Communication_Channel_ID, String IP_Adresse) {

        byte[] Daten = new byte[512];

        Daten[0] = KNXnetIP_Header_HEADER_LENGTH; // Header length
        Daten[1] = KNXnetIP_Header_PROTOCOL_VERSION;   // KNXnetIP_protocol_version

        Daten[2] = (byte) (SERVICE_TYPE_CONNECTIONSTATE_REQUEST / 256);
        Daten[3] = (byte) (SERVICE_TYPE_CONNECTIONSTATE_REQUEST - (Daten[2] * 256));  // service type identifier Lo

        Daten[4] = 0;   // Total length Hi

        Daten[6] = (byte) (Communication_Channel_ID);     // Communication Channel ID
        Daten[7] = 0;   //  reserved


        int Offset = 8;
        getHPAI ( Daten, Offset, IP_Adresse ) ;

        // 6 + 2 + 8 = 16 bytes.
        Daten[5] = HEADER_SIZE_10 + 2 + HPAI_SIZE;       // Total
        // length Lo

        byte[] gesamttelegramm = new byte[Daten[5]];
        System.arraycopy(Daten, 0, gesamttelegramm, 0, Daten[5]);
        return gesamttelegramm;

    }



    // ----------------------  CONNECT_REQUEST: -----------------------------
    public byte[] makeTelegrammConnectRequestDevice_MGMT_Connection() {
        // Builds the CRI for a device management connection, with an empty address in both HPAIs.
        return makeTelegrammConnectRequest("",(byte) CONNECTION_TYPE_DEVICE_MGMT_CONNECTION) ;
    }


    public byte[] makeTelegrammConnectRequestTunneling() {
        return makeTelegrammConnectRequestTunneling("");
    }

    public byte[] makeTelegrammConnectRequestTunneling(String IP_Adresse) {
        return makeTelegrammConnectRequest(IP_Adresse,(byte) CONNECTION_TYPE_TUNNEL_CONNECTION) ;
    }




    /**
     * Control HPAI at 6 and data HPAI at 14, both from the same address, local port and protocol
     * code, then the CRI at 22. getHPAI does not move the caller's offset, so each call is
     * followed by its own HPAI_SIZE step.
     */
    public byte[] makeTelegrammConnectRequest ( String IP_Adresse, byte Connection_Type) {

        byte[] Daten = new byte[512];

        int Offset =  HEADER_SIZE_10;
        int Laenge = 24;

        Daten[0] = KNXnetIP_Header_HEADER_LENGTH;
        Daten[1] = KNXnetIP_Header_PROTOCOL_VERSION;

        Daten[2] = (byte) (SERVICE_TYPE_CONNECT_REQUEST / 256);
        Daten[3] = (byte) (SERVICE_TYPE_CONNECT_REQUEST - (Daten[2] * 256));      // Typ

        Daten[4] = 0;  // Length Hi

        getHPAI ( Daten, Offset, IP_Adresse ) ;
        Offset += HPAI_SIZE;
        getHPAI ( Daten, Offset, IP_Adresse ) ;
        Offset += HPAI_SIZE;

        // Device management adds a two-byte CRI (24 bytes in all); tunnel adds a four-byte CRI
        // with link layer 2 and a reserved byte (26 bytes); any other type has no CRI (22 bytes).
        switch ( (int)Connection_Type ) {

            case 3:  // Device_MGMT Connection
                Daten [22] = 2  ;         // CRI, 1 Octet - structure length
                Daten [23] = CONNECTION_TYPE_DEVICE_MGMT_CONNECTION  ;       // 1 Octet - connection type
                break;
            case 4:
                Daten [22] = 4  ;      //  CRI, 1 Octet - structure length
                Daten [23] = CONNECTION_TYPE_TUNNEL_CONNECTION   ;      // 1 Octet - connection type = tunneling Connection

                Daten [24] = 2  ;       // 1 Octet - KNX layer = linklayer
                Daten [25] = 0  ;       // 1 Octet - reserved

                Laenge = 26;
                break;

            default:
                Laenge = 22;
        }
        // Only the low length byte is set, since every variant here is at most 26 bytes.
        Daten[5] = (byte) (Laenge) ;       // Length Lo

        byte[] gesamttelegramm = new byte[Laenge];
        System.arraycopy(Daten, 0, gesamttelegramm, 0, Laenge);
        return gesamttelegramm;

    }


    // ----------------------  DISCONNECT_REQUEST: -----------------------------
    public byte[] makeTelegrammDisConnectRequest(   int Communication_Channel_ID ) {

        // Layout matches the connection-state request: channel ID at 6, reserved at 7, HPAI from
        // 8. The two-argument getHPAI writes an empty address and port 0 with
        // m_Host_Protocol_Code.
        byte[] Daten = new byte[512];

        Daten[0] = HEADER_SIZE_10;
        Daten[1] = KNXnetIP_Header_PROTOCOL_VERSION;

        Daten[2] = (byte) (SERVICE_TYPE_DISCONNECT_REQUEST / 256);
        Daten[3] = (byte) (SERVICE_TYPE_DISCONNECT_REQUEST - (Daten[2] * 256));      // Typ

        Daten[4] = 0;  //  Length Hi


        Daten[6] = (byte) (Communication_Channel_ID);      // Communication Channel ID
        Daten[7] = 0;     // reserved



        int Offset = 8;
        getHPAI ( Daten, Offset) ;
        // 6 + 8 + 2 = 16 bytes.
        Daten[5] = HEADER_SIZE_10 + HPAI_SIZE + 2 ;      // Length Lo

        byte[] gesamttelegramm = new byte[Daten[5]];
        System.arraycopy(Daten, 0, gesamttelegramm, 0, Daten[5]);
        return gesamttelegramm;


    }

    // ----------------------  DISCONNECT_RESPONSE: -----------------------------
    public byte[] makeTelegrammDisConnectResponse( byte Communication_Channel_ID ) {

        // An eight-byte frame: header, channel ID, then a zero status byte.
        byte[] Daten = new byte[512];

        Daten[0] = KNXnetIP_Header_HEADER_LENGTH;
        Daten[1] = KNXnetIP_Header_PROTOCOL_VERSION;

        Daten[2] = (byte) (SERVICE_TYPE_DISCONNECT_RESPONSE / 256);
        Daten[3] = (byte) (SERVICE_TYPE_DISCONNECT_RESPONSE - (Daten[2] * 256));      // Typ

        Daten[4] = 0;  // Length Hi


        Daten[6] = Communication_Channel_ID;     // Communication Channel ID
        Daten[7] = 0;    //  Status = ok


        Daten[5] = (byte) (HEADER_SIZE_10 + 2 + 0) ;        // Length Lo

        byte[] gesamttelegramm = new byte[Daten[5]];
        System.arraycopy(Daten, 0, gesamttelegramm, 0, Daten[5]);
        return gesamttelegramm;

    }



    // ----------------------------------------------------------------------------------
    void getHPAI(byte[] Daten, int Offset, String IP_Adresse) {

// A null address writes nothing, so the buffer bytes at Offset keep their previous values.
if ( null != IP_Adresse ) getHPAI( Daten, Offset, IP_Adresse, m_LocalPort );

    }

    // ----------------------------------------------------------------------------------
    void getHPAI(byte[] Daten, int Offset) {

         // Always an empty address and port 0, so only the length and protocol bytes get written.
         getHPAI(Daten, Offset, "", 0);

    }

    // ------------------------------------------------------------------------
    void getHPAI(byte[] Daten, int Offset, String IP_Adresse, int Port) {

        // Fills in m_Host_Protocol_Code, so an unset code is written as (byte)-1.
        if ( null != IP_Adresse ) {getHPAI( Daten, Offset , IP_Adresse , Port , m_Host_Protocol_Code);   }

    }
    // ------------------------------------------------------------------------
    void getHPAI ( byte[] Daten, int Offset, String IP_Adresse, int Port, byte   Protocol_Code) {

        // Offset is a local copy; advancing it here does not move the caller's position.
        Daten[Offset++] = HPAI_SIZE;     // Structure Length, 1 Octet
        Daten[Offset++] = Protocol_Code;   // Host Protocol Code , 1 Octet

        // Converted before the empty check, so a malformed address is logged even though it is
        // written only when non-empty.
        byte[] IP_Adresse_als_Bytes = IpToBytes(IP_Adresse);

        // bei leerer Adresse bleiben Adresse und Port auf 0
        if (IP_Adresse.length() == 0) {
            // An empty address leaves the four address bytes and both port bytes as they were,
            // which is zero in the freshly allocated buffers that callers pass.
            return ;
        }

        for (int i = 0; i < IP_Adresse_als_Bytes.length; i++) {
            Daten[Offset++] = IP_Adresse_als_Bytes[i];
        }

        // Port split big-endian: 3671 gives a high byte of 14 and a low byte of 87.
        Daten[Offset++] = (byte) (Port / 256L);      // Port Hi
        Daten[Offset] = (byte) (Port - ((Port / 256L) * 256L));      // Port Lo

    }


    //------------  cEMI_Frame vom Routing-Indication: ---------------------------------------
    public byte[] get_cEMI_frame_ROUTING_INDICATION(byte input_Array[]) {

        // Array muss folgender Aufbau aufweisen:
        // Header 6 Bytes
        // cemi
        //
        if (input_Array.length < HEADER_SIZE_10 || input_Array[0] < 0) {
            // Rejects arrays shorter than a header or with a negative header length, returning an
            // empty array.
            Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f52 + " ungueltiges Telegramm  Laenge =" + input_Array.length);
            return new byte[0];
        }
        // cEMI length is total length minus header length: total 0x0017 = 23 gives 17 bytes
        // starting at offset 6.
        int Array_length = ((input_Array[4] & 0xFF) * 256 + (input_Array[5] & 0xFF) - input_Array[0]);
        if (Array_length < 0 || input_Array[0] + Array_length > input_Array.length) {
            Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f52 + " ungueltiges Telegramm  Laenge =" + input_Array.length);
            return new byte[0];
        }
        byte[] cEMI_sachen = new byte[Array_length];

        // On a wrong header length or version the zero-filled array is returned at the computed
        // size.
        if (input_Array[0] == KNXnetIP_Header_HEADER_LENGTH  && input_Array[1] >= KNXnetIP_Header_PROTOCOL_VERSION )
        {
            for (int i = 0; i < Array_length; i++) {
                cEMI_sachen[i] = input_Array[input_Array[0] + i];
            }
        } else { Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f52 + " uLogger.errortiges Telegramm"); }
        return cEMI_sachen;
    }

 // ------------------------------------------------------------------------------------------
  public byte[] make_Routing_von_cEMI(  byte cemi_sachen[]   ) {

     // The cEMI array is handed to cEMI_Telegramm before the copy, so the frame carries the array
     // as it stands after that call.
     cEMI_Telegramm.set_Telegramm_service_L_Data_ind_in_cEmi ( cemi_sachen );

     byte[] Daten = new byte[512];
     Daten[0] = KNXnetIP_Header_HEADER_LENGTH; // Header length
     Daten[1] = KNXnetIP_Header_PROTOCOL_VERSION;   // KNXnetIP_protocol_version
     Daten[2] = (byte) (SERVICE_TYPE_ROUTING_INDICATION / 256);
     Daten[3] = (byte) (SERVICE_TYPE_ROUTING_INDICATION - (Daten[2] * 256));  // service type identifier Lo
     // Total length is 6 + cEMI length, e.g. 17 bytes of cEMI give 23: a high byte of 0 and a low
     // byte of 23.
     Daten[4] = (byte) ( (KNXnetIP_Header_HEADER_LENGTH +  cemi_sachen.length ) / 256);   // Total length Hi
     Daten[5] = (byte) ((KNXnetIP_Header_HEADER_LENGTH + cemi_sachen.length) - (Daten[4] * 256));        // Total length Lo

     // The copy starts right after the header. A cEMI array longer than 506 bytes runs past the
     // 512-byte buffer and throws ArrayIndexOutOfBoundsException.
     int i = 6;
     int j;
     for (j = 0; j < cemi_sachen.length; j++) {
         Daten[i] = cemi_sachen[j];
         i++;
     }
     byte[] gesamttelegramm = new byte[i];
     System.arraycopy(Daten, 0, gesamttelegramm, 0, i);
     return gesamttelegramm;
 }

//------------------------------------------------------------------------------------------
int get_Routing_Number_lost_Messages(byte[] inputArray){

        // Returns -1 when the array is shorter than the header plus the body structure length;
        // with lengths 6 and 4, at least 10 bytes are needed.
        int Anzahl = -1;
    if ( inputArray.length < inputArray [ 0 ] + inputArray [ inputArray [ 0 ] ] )
    {return Anzahl;}

        // The lost-message count is the big-endian pair two and three bytes past the header: 0x00
        // and 0x05 give 5.
        Anzahl =  ( inputArray [ inputArray [ 0] + 2 ] & 0xFF ) * 256;
        Anzahl +=  ( inputArray [ inputArray [ 0] + 3 ] & 0xFF ) ;


return Anzahl;
}

// -------------------------------------------------------------------------------------------
    byte[] IpToBytes(String IP) {

        // Null or empty input returns four zero bytes. Otherwise each dotted token fills the next
        // byte: fewer than four tokens leave the rest at zero and log an error, while more than
        // four throw ArrayIndexOutOfBoundsException before the count check is reached.
        byte[] IP_Bytes = {0, 0, 0, 0};
        int i;
        String[] temp;

        if (IP == null) {
            return IP_Bytes;
        }
        if (IP.length() <= 0) {
            return IP_Bytes;
        }

        // IP in die 4 Bytes zerlegen
        temp = IP.split("\\.");
        i = 0;
        for (String token : temp) {

            IP_Bytes[i] = obj_Allgemeine_Routienen.fromStringToBinaer(token);
            i++;
        }

        // Checked after the loop, so a short address is logged but still returned, padded with
        // zeros.
        if (4 != temp.length) {
            Logger.error("KNXnetIP_Telegramm: Error " + Allgemeine_Konstanten.Fehler.f11 + "Fehlerhafte IP-Adresse  =" + IP);
        }

        return IP_Bytes;
    }

}
