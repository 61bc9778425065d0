/*
 * Builds and parses KNXnet/IP frames as byte arrays made of a 6-byte header (header length,
 * protocol version, two-byte service type, two-byte total length) followed by a service-specific
 * body. The builders fill a 512-byte scratch buffer, write the total length once the body is
 * complete, and return a copy trimmed to the used length. The parsers find fields by offsets taken
 * from byte 0 (the header length) and from structure-length bytes, and a search response is turned
 * into an IP_Interface through its HPAI and DIB structures. The instance fields
 * m_Host_Protocol_Code and m_LocalPort feed the shorter getHPAI overloads, so
 * set_Horst_Protocol_Code and set_LocalPort should be called before connect, connection-state,
 * disconnect or session requests are built. The static indexMac links
 * makeTelegramm_SESSION_AUTHENTICATE to the later insertion of its authentication code.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.CEMI_Telegramm;

import java.util.Arrays;

public class KNXnetIP_Telegramm {
    /**
     * Prefix put in front of every log message of this class.
     */
    static final String TAG = "KNXnetIP_Telegramm : ";
    /**
     * Written into byte 0 of every built frame and also used as the fixed offset where the body
     * starts when parsing.
     */
    static final Byte KNXnetIP_Header_HEADER_LENGTH = 6;
    /**
     * Header checks accept any received version byte from this value up to 0x7F, because the
     * comparison uses signed bytes.
     */
    static final Byte KNXnetIP_Header_PROTOCOL_VERSION = 0x10;
    public static final int SERVICE_TYPE_SECURE_WRAPPER = 0x0950;
    static final int SERVICE_TYPE_SESSION_REQUEST = 0x0951;
    public static final int SERVICE_TYPE_SESSION_RESPONSE = 0x0952;
    static final int SERVICE_TYPE_SESSION_AUTHENTICATE = 0x0953;
    public static final int SERVICE_TYPE_SESSION_STATUS = 0x0954;
    static final int SERVICE_TYPE_SEARCH_REQUEST = 0x0201;
    static final int SERVICE_TYPE_SEARCH_RESPONSE = 0x0202;
    static final int SERVICE_TYPE_SEARCH_REQUEST_Extended = 0x20B;
    static final int SERVICE_TYPE_SEARCH_RESPONSE_Extended = 0x020C;
    static final int SERVICE_TYPE_DESCRIPTION_RESPONSE = 0x0204;
    static final int SERVICE_TYPE_CONNECTIONSTATE_REQUEST = 0x0207;
    static final int SERVICE_TYPE_CONNECTIONSTATE_RESPONSE = 0x0208;
    static final int SERVICE_TYPE_DISCONNECT_REQUEST = 0x0209;
    static final int SERVICE_TYPE_DISCONNECT_RESPONSE = 0x020A;
    public static final int SERVICE_TYPE_CONNECT_REQUEST = 0x0205;
    static final int SERVICE_TYPE_CONNECT_RESPONSE = 0x0206;
    static final int SERVICE_TYPE_TUNNELLING_REQUEST = 0x0420;
    static final int SERVICE_TYPE_TUNNELLING_ACK = 0x0421;
    static final int SERVICE_TYPE_ROUTING_INDICATION = 0x0530;
    static final int SERVICE_TYPE_ROUTING_LOST_MESSAGE = 0x0531;
    static final int SERVICE_TYPE_DEVICE_CONFIGURATION_REQUEST = 0x0310;
    static final int SERVICE_TYPE_DEVICE_CONFIGURATION_ACK = 0x0311;
    static final int CONNECTION_TYPE_DEVICE_MGMT_CONNECTION = 0x0003;
    static final int CONNECTION_TYPE_TUNNEL_CONNECTION = 0x0004;
    static final int CONNECTION_TYPE_REMLOG_CONNECTION = 0x0006;// Remote Logging
    static final int CONNECTION_TYPE_REMCONF_CONNECTION = 0x0007;// Remote Configuration and Diagnosis
    static final int CONNECTION_TYPE_OBJSVR_CONNECTION = 0x0008;// Object Server
    public static final int  SESSION_STATUS_AUTHENTICATION_SUCCESS = 0x00;
    public static final int  SESSION_STATUS_AUTHENTICATION_FAILED = 0x01;
    public static final int SESSION_STATUS_UNAUTHENTICATED = 0x02;
    public static final int SESSION_STATUS_TIMEOUT = 0x03;
    public static final int  SESSION_STATUS_KEEPALIVE = 0x04;
    public static final int SESSION_STATUS_CLOSE = 0x05;
    final static int KNX_LAYER_TUNNEL_LINKLAYER = 0x02;
    /**
     * Number of sequence bytes in a secure wrapper; getSequenceInformation folds exactly this many
     * bytes into a 48-bit value.
     */
    final static int LaengeSequence_information = 6;
    final static int HOST_PROTOCOL_CODES_IPV4_UDP = 0x01;
    static final int HOST_PROTOCOL_CODES_IPV4_TCP = 0x02;
    static final int DESCRIPTON_CODE_DBI_DEVICE_INFO =1;
    static final int DESCRIPTON_CODE_DBI_SERVICE_FAMILY =2;
    static final int DESCRIPTON_CODE_DBI_SECURE_SERVICE_FAMILY =6;
    /**
     * Size of one host address structure as getHPAI writes it: length byte, protocol code, four
     * IPv4 bytes and a two-byte port.
     */
    static final int HPAI_SIZE = 8;
    /**
     * Stays -1 until set_Horst_Protocol_Code accepts a type; getHPAI writes whatever value it
     * holds into the protocol byte.
     */
    private byte m_Host_Protocol_Code = -1;
    /**
     * Port used by the three-argument getHPAI; -1 until set_LocalPort is called.
     */
    private int m_LocalPort = -1;
    /**
     * Helper instance used by IpToBytes to convert each dotted part into a byte.
     */
    Allgemeine_Routienen obj_Allgemeine_Routienen = new Allgemeine_Routienen();
    /**
     * Shared by all instances; set to the authentication-code position by
     * makeTelegramm_SESSION_AUTHENTICATE and read by
     * makeTelegramm_SESSION_AUTHENTICATEsetmessageAuthenticationCode, so the build must come first
     * or the copy starts at -1 and throws.
     */
    static int indexMac=-1;

    /**
     * Reads the first body byte at the fixed offset 6 as an unsigned value, e.g. a byte 0xC8
     * yields 200, without checking the header.
     */
    public static int getCommunication_Channel_ID_von_SERVICE_TYPE_CONNECT_RESPONSE(byte[] recvTelegram) {
        int CHANNEL_ID;
        //KNXnetIP_Header_HEADER_LENGTH = recvTelegram[0] = 6
        CHANNEL_ID = recvTelegram[KNXnetIP_Header_HEADER_LENGTH] & 0xFF;//unsigned
        return CHANNEL_ID;
    }

    /**
     * Returns the unsigned byte at offset 8, the third body byte after the fixed 6-byte header;
     * the array must hold at least 9 bytes.
     */
    public static int getCommunication_Channel_ID_von_TUNNELLING_ACK(byte[] recvTelegram) {
        int CHANNEL_ID;
        CHANNEL_ID = recvTelegram[KNXnetIP_Header_HEADER_LENGTH + 2] & 0xFF;//unsigned
        return CHANNEL_ID;
    }

    /**
     * The status byte follows the channel byte, so it is read at offset 7; the result is 0 to 255.
     */
    public static int getCommunication_Status_von_SERVICE_TYPE_CONNECT_RESPONSE(byte[] recvTelegram) {
        return recvTelegram[KNXnetIP_Header_HEADER_LENGTH + 1] & 0xFF;
    }

    /**
     * Finds the first structure after the header by taking the header length from byte 0, e.g. 6,
     * and copies at least 8 bytes from there (bytes 6 to 13). A length byte above 8 copies more,
     * and Arrays.copyOfRange pads with zeros past the end of the input; a header length at or past
     * the end returns 8 zero bytes, which later reads as address 0.0.0.0.
     */
    private byte[] getHPI_fromSERVICE_TYPE_SEARCH_RESPONS(byte[] recvTelegram) {
        byte[] discoveryEndpoint;
        int offset = recvTelegram[0] & 0xFF;
        if (offset >= recvTelegram.length) {
            return new byte[HPAI_SIZE];
        }
        int length = Math.max(recvTelegram[offset] & 0xFF, HPAI_SIZE);
        discoveryEndpoint = Arrays.copyOfRange(recvTelegram, offset, offset + length);
        return discoveryEndpoint;
    }

    /**
     * Returns 0 both for arrays shorter than 4 bytes and for frames whose header length or version
     * fails the check (the latter is also logged). Bytes 2 and 3 are joined big-endian, e.g. 0x04
     * and 0x20 give 0x0420, the tunnelling request type.
     */
    public static int getHeaderServiceTypeIdentifier(byte[] recvTelegram) {
        int tmp = 0;
        if (recvTelegram.length >= 4) {
            if ((recvTelegram[0] == KNXnetIP_Header_HEADER_LENGTH) && (recvTelegram[1] >= KNXnetIP_Header_PROTOCOL_VERSION)) {
                tmp = (recvTelegram[2] << 8) + recvTelegram[3];
            } else {
                Application_Main.Logger.error(TAG + "Error {} ungueltiges Telegramm  Header length ={}    Protokollversion = {}", Allgemeine_Konstanten.Fehler.f321, recvTelegram[0], recvTelegram[1]);
            }
        }
        return tmp;
    }

    /**
     * The four IPv4 bytes sit at positions 2 to 5 of the host address structure, after its length
     * and protocol bytes.
     */
    private String getIPAdress_fromHPAI(byte[] discoveryEndpoint) {
        //Die 256 sind fuer negative Zahlen notwendig  weil Bytes in Java signed sind.
        String IP_Adress;
        // Adding 256 and masking with 0xFF turns a signed byte into 0 to 255, e.g. byte -64
        // becomes 192.
        IP_Adress = String.valueOf(discoveryEndpoint[2] + 256 & 0xFF);// unsigned
        IP_Adress = IP_Adress + "." + String.valueOf(discoveryEndpoint[3] + 256 & 0xFF);
        IP_Adress = IP_Adress + "." + String.valueOf(discoveryEndpoint[4] + 256 & 0xFF);
        IP_Adress = IP_Adress + "." + String.valueOf(discoveryEndpoint[5] + 256 & 0xFF);
        return IP_Adress;
    }

    /**
     * Reads the big-endian total length from bytes 4 and 5, e.g. 0x00 and 0x30 give 48;
     * set_SECURE_WRAPPER_MessageAuthentication relies on it to find the end of the frame.
     */
    public static int getSecureSessionTotalLength(byte[] telegramm) {
        return ((telegramm[4] & 0xFF) << 8) | (telegramm[5] & 0xFF);
    }

    /**
     * Folds the six sequence bytes into a long, most significant byte first, e.g. 00 00 00 00 01
     * 02 gives 258.
     */
    public static long getSequenceInformation(byte[] recvTelegram) {
        byte[] Sequence_information = getSequenceInformationByte(recvTelegram);
        long longSequence_information = 0;
        for (int i = 0; i < LaengeSequence_information; i++) {
            longSequence_information = (longSequence_information << 8) | (Sequence_information[i] & 0xFF);
        }
        return longSequence_information;
    }

    /**
     * Skips the header (length from byte 0) and the two-byte session ID, so with a 6-byte header
     * the sequence occupies bytes 8 to 13, the same place makeTelegramm_SECURE_WRAPPER writes it.
     */
    public static byte[] getSequenceInformationByte(byte[] recvTelegram) {
        byte[] Sequence_information;
        int offset = recvTelegram[0];
        Sequence_information = Arrays.copyOfRange(recvTelegram, offset + 2, offset + 2 + LaengeSequence_information);
        return Sequence_information;
    }

    /**
     * Copies bytes 0 up to the header length given in byte 0, normally the 6 header bytes.
     */
    public static byte[] getSesionResponseHeader(byte[] telegramm) {
        return Arrays.copyOfRange(telegramm, 0, telegramm[0]);
    }

    /**
     * The authentication code follows the header, the two-byte session ID and the 32-byte public
     * key, so with a 6-byte header it is bytes 40 to 55.
     */
    public static byte[] getSesionResponseMessageAuthenticationCode(byte[] telegramm) {
        int offset = telegramm[0] + 2 + 32;
        return Arrays.copyOfRange(telegramm, offset, offset + 16);
    }

    /**
     * The 32-byte server key starts right after the two-byte session ID, i.e. bytes 8 to 39 for a
     * 6-byte header.
     */
    public static byte[] getSesionResponseServerPublicKey(byte[] telegramm) {
        int offset = telegramm[0];
        return Arrays.copyOfRange(telegramm, offset + 2, offset + 2 + 32);
    }

    /**
     * The session ID is the first two body bytes, read big-endian, e.g. 0x00 0x01 gives 1.
     */
    public static int getSesionResponseSessionID(byte[] telegramm) {
        int offset = telegramm[0];
        return ((telegramm[offset] & 0xFF) << 8) | (telegramm[offset + 1] & 0xFF);
    }

    /**
     * Returns byte 6 as a signed value; the SESSION_STATUS_ constants 0 to 5 read unchanged.
     */
    public static int getSesionStatusStatus(byte[] telegramm) {
        return telegramm[6];
    }

    /**
     * With a 6-byte header the body is channel (6), status (7), an 8-byte data endpoint (8 to 15),
     * a response-data length (16) and type (17), then the address in bytes 18 and 19, e.g. 0x11
     * and 0x05 give 4357.
     */
    public static int get_Physikalische_Adresse_von_SERVICE_TYPE_CONNECT_RESPONSE(byte[] recvTelegram) {
        int Physical_Adress;
        Physical_Adress = (recvTelegram[KNXnetIP_Header_HEADER_LENGTH + 6 + 6] & 0xFF) * 256;
        Physical_Adress += recvTelegram[KNXnetIP_Header_HEADER_LENGTH + 6 + 6 + 1] & 0xFF;
        return Physical_Adress;
    }

    /**
     * Reads byte 17, the byte just before the two address bytes read by
     * get_Physikalische_Adresse_von_SERVICE_TYPE_CONNECT_RESPONSE.
     */
    public static int get_Type_Connection_von_SERVICE_TYPE_CONNECT_RESPONSE(byte[] recvTelegram) {
        return recvTelegram[KNXnetIP_Header_HEADER_LENGTH + 6 + 6 - 1] & 0xFF;
    }

    /**
     * Layout: header in bytes 0 to 5, session ID at 6 to 7, sequence at 8 to 13, the six
     * macAddress bytes at 14 to 19, two zero bytes at 20 to 21, the plain text from 22, then 16
     * bytes reserved for the authentication code. A 10-byte plain text gives 22 + 10 + 16 = 48.
     * Only byte 5 receives the total, so byte 4 stays 0, and the plain text must fit into the
     * 512-byte buffer.
     */
    public static byte[] makeTelegramm_SECURE_WRAPPER(byte[] plainText, int sessionID, long serialNumber, byte[] macAddress) {
        byte[] Telegramm = new byte[512];
        int indexx = 0;
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = SERVICE_TYPE_SECURE_WRAPPER >> 8;
        Telegramm[indexx++] = SERVICE_TYPE_SECURE_WRAPPER & 0xFF;
        // Byte 4 is skipped and stays 0 from the new array; the next line writes a placeholder
        // into byte 5 that is overwritten with the total at the end.
        indexx++;// Total Length kommt spaeter
        Telegramm[indexx++] = 0;
        Telegramm[indexx++] = (byte) (sessionID >> 8);
        Telegramm[indexx++] = (byte) (sessionID & 0xFF);
        // Only the low 48 bits of serialNumber are used; the loop stores them most significant
        // byte first, e.g. 258 becomes 00 00 00 00 01 02.
        byte[] sequenceInformation = new byte[6];
        for (int i1 = 0; i1 < 6; i1++) {
            sequenceInformation[5 - i1] = (byte) (serialNumber >> (i1 * 8));
        }
        System.arraycopy(sequenceInformation, 0, Telegramm, indexx, 6);
        indexx += 6;
        // macAddress must hold at least 6 bytes or arraycopy throws.
        System.arraycopy(macAddress, 0, Telegramm, indexx, 6);
        indexx += 6;
        indexx += 2;// 2 Bytes bleiben 0
        System.arraycopy(plainText, 0, Telegramm, indexx, plainText.length);
        indexx += plainText.length;
        // The 16 code bytes are left zero here; set_SECURE_WRAPPER_MessageAuthentication fills
        // them later, finding them by the total length.
        indexx += 16;// message Authentication Code
        Telegramm[5] = (byte) (indexx);//total lenght
        return Arrays.copyOf(Telegramm, indexx);
    }

    /**
     * Produces a 24-byte frame: header, a zero at byte 6, the low byte of Session_ID at byte 7,
     * and 16 zero bytes from offset 8 for the authentication code. The higher byte of Session_ID
     * is not written.
     */
    public static byte[] makeTelegramm_SESSION_AUTHENTICATE(int Session_ID) {
        byte[] Telegramm = new byte[512];
        int indexx = 0;
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = SERVICE_TYPE_SESSION_AUTHENTICATE >> 8;
        Telegramm[indexx++] = SERVICE_TYPE_SESSION_AUTHENTICATE & 0xFF;
        indexx++;// Total Length kommt spaeter
        Telegramm[indexx++] = 0;
        Telegramm[indexx++] = 0;
        Telegramm[indexx++] = (byte) (Session_ID & 0xFF);
        // Records offset 8, where makeTelegramm_SESSION_AUTHENTICATEsetmessageAuthenticationCode
        // later copies the code; the value is the same on every call.
        indexMac = indexx;
        indexx += 16;// message Authentication Code
        Telegramm[5] = (byte) (indexx);//total lenght
        return Arrays.copyOf(Telegramm, indexx);
    }

    /**
     * Copies all of encryptData from indexMac onward and does nothing if either array is null; for
     * the 24-byte frame from makeTelegramm_SESSION_AUTHENTICATE at most 16 bytes fit, and longer
     * input makes arraycopy throw.
     */
    public static void makeTelegramm_SESSION_AUTHENTICATEsetmessageAuthenticationCode(byte[] telegramm, byte[] encryptData) {
        if ((encryptData != null) && (telegramm != null)) {
            System.arraycopy(encryptData, 0, telegramm, indexMac, encryptData.length);
        }
    }
    /**
     * Fills the hardware fields from a device-info DIB: byte 3 non-zero sets Vorzug_Programmtaste,
     * bytes 4 to 5 are the individual address, 8 to 13 the serial number, 14 to 17 the multicast
     * address, 18 to 23 the MAC address and the rest the name. A null DIB or one shorter than 24
     * bytes leaves the interface unchanged.
     */
    private void setDBI_Hardware(IP_Interface obj_IP_Interface,byte[] dbi) {
        if ((dbi==null) || (dbi.length < 24)) {
            return;
        }
        obj_IP_Interface.Vorzug_Programmtaste = dbi[3] != 0;
        // Joins bytes 4 and 5 big-endian before Allgemeine_Routienen converts the number to text,
        // e.g. 0x11 and 0x05 give 4357.
        int Physische_adress = (dbi[4] & 0xFF) << 8;
        Physische_adress = Physische_adress | (dbi[5] & 0xFF);
        obj_IP_Interface.individualAddressDevice=Allgemeine_Routienen.Physikalische_Adresse_von_Int_nach_String(Physische_adress);
        obj_IP_Interface.kNX_SerialNumber = new byte[6];
        obj_IP_Interface.kNX_SerialNumber = Arrays.copyOfRange(dbi, 8, 14);
        obj_IP_Interface.macAresse = new byte[6];
        obj_IP_Interface.macAresse = Arrays.copyOfRange(dbi, 18, 24);
        obj_IP_Interface.Routing_Multicast_Addresse=String.valueOf(dbi[14] + 256 & 0xFF);
        obj_IP_Interface.Routing_Multicast_Addresse=obj_IP_Interface.Routing_Multicast_Addresse+"."+String.valueOf(dbi[15] + 256 & 0xFF);
        obj_IP_Interface.Routing_Multicast_Addresse=obj_IP_Interface.Routing_Multicast_Addresse+"."+String.valueOf(dbi[16] + 256 & 0xFF);
        obj_IP_Interface.Routing_Multicast_Addresse=obj_IP_Interface.Routing_Multicast_Addresse+"."+String.valueOf(dbi[17] + 256 & 0xFF);
        // The name is decoded with the platform default charset, then every character other than
        // ASCII letters, digits and space is dropped, which also removes zero padding at the end.
        obj_IP_Interface.name =new String(dbi,24,dbi.length-24);
        obj_IP_Interface.name=obj_IP_Interface.name.replaceAll("[^a-zA-Z0-9 ]", "");
    }

    /**
     * Writes the first 16 bytes of encryptData so that they end exactly at the total length in
     * bytes 4 to 5, which for a frame from makeTelegramm_SECURE_WRAPPER is its reserved code area;
     * encryptData needs at least 16 bytes.
     */
    public static void set_SECURE_WRAPPER_MessageAuthentication(byte[] telegramm, byte[] encryptData) {
        System.arraycopy(encryptData, 0, telegramm, getSecureSessionTotalLength(telegramm) - 16, 16);
    }

    /**
     * Acts only on tunnelling requests and changes the array in place, also returning it. When the
     * byte at header length + 1 differs from CHANNEL_ID_Alt, that byte is set to CHANNEL_ID_Alt
     * and the byte after it to CHANNEL_ID_Neu; the comparison uses the signed byte.
     */
    public byte[] Change_Communication_Channel_ID(byte[] tmp, int CHANNEL_ID_Alt, int CHANNEL_ID_Neu) {
        if (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(tmp) == KNXnetIP_Telegramm.SERVICE_TYPE_TUNNELLING_REQUEST) {
            if (tmp[tmp[0] + 1] != CHANNEL_ID_Alt) {
                tmp[tmp[0] + 2] = (byte) (CHANNEL_ID_Neu);
                tmp[tmp[0] + 1] = (byte) (CHANNEL_ID_Alt);
            }
        }
        return tmp;
    }

    /**
     * Null, "0" or an empty string give 0.0.0.0. Otherwise the dotted parts are converted in
     * order, at most four of them; with fewer parts the remaining bytes stay 0, extra parts are
     * ignored, and any count other than four is logged, e.g. "192.168.1" fills three bytes and
     * logs an error.
     */
    public byte[] IpToBytes(String IP_Adress) {
        String[] Adresse;
        byte[] IP_adresse_Byte = new byte[4];
        IP_adresse_Byte[0] = 0;
        IP_adresse_Byte[1] = 0;
        IP_adresse_Byte[2] = 0;
        IP_adresse_Byte[3] = 0;
        if ((IP_Adress != null) && (IP_Adress.equals("0") == false) && (IP_Adress.isEmpty() == false)) {
            Adresse = IP_Adress.split("\\.");
            int laenge = Adresse.length;
            for (int i = 0; i < Math.min(laenge, IP_adresse_Byte.length); i++) {
                IP_adresse_Byte[i] = obj_Allgemeine_Routienen.fromStringToBinaer(Adresse[i]);
            }
            if (4 != laenge) {
                Application_Main.Logger.error(TAG + "Error {}Fehlerhafte IP-Adresse  ={}", Allgemeine_Konstanten.Fehler.f11, IP_Adress);
            }
        }
        return IP_adresse_Byte;
    }

    /**
     * Skips the header and the first structure after it (in a search response the 8-byte
     * endpoint), then walks the DIBs, each starting with its length byte and type byte. With a
     * 6-byte header and an 8-byte endpoint the first DIB starts at 14. Returns a copy of the first
     * DIB of the requested type, length and type bytes included, or null after an info log.
     */
    public byte[] getDBI(byte[] recvTelegram, byte Dib_Type_Code) {
        int index = recvTelegram[0] & 0xFF;
        if (index < recvTelegram.length) {
            index = index + (recvTelegram[index] & 0xFF);
            while ((index + 1) < recvTelegram.length) {
                int dibLength = recvTelegram[index] & 0xFF;
                // A length below 2 would never advance the walk, and one that runs past the array
                // would make the copy exceed the received data, so either ends the search.
                if ((dibLength < 2) || (index + dibLength > recvTelegram.length)) {
                    break;
                }
                if (recvTelegram[index + 1] == Dib_Type_Code) {
                    return Arrays.copyOfRange(recvTelegram, index, index + dibLength);
                }
                index = index + dibLength;
            }
        }
        Application_Main.Logger.info(TAG + "DBI nicht gefunden type: {}", Dib_Type_Code);
        return null;
    }

    /**
     * Writes an 8-byte host address structure at indexx into Telegramm. The length and protocol
     * code are always written; the four address bytes and the big-endian port only when IP_Adress
     * is not empty, otherwise those six bytes keep their current contents (zeros in a fresh
     * buffer). IP_Adress must not be null; the four-argument overload checks this before calling.
     */
    public void getHPAI(byte[] Telegramm, int indexx, String IP_Adress, int portNumber, byte HOST_PROTOCOL_CODE) {
        Telegramm[indexx++] = HPAI_SIZE;
        Telegramm[indexx++] = HOST_PROTOCOL_CODE;
        byte[] IP_adresse_Byte = IpToBytes(IP_Adress);
        if ((IP_adresse_Byte != null) && (IP_Adress.isEmpty() == false)) {
            for (byte i : IP_adresse_Byte) {
                Telegramm[indexx++] = i;
            }
            // Splits the port big-endian, e.g. 3671 gives 14 and 87 because 14 * 256 + 87 = 3671.
            Telegramm[indexx] = (byte) (portNumber / 256);
            Telegramm[indexx + 1] = (byte) (portNumber - portNumber / 256 * 256);
        }
    }

    /**
     * Combines getHPI_fromSERVICE_TYPE_SEARCH_RESPONS and getIPAdress_fromHPAI; a response too
     * short to hold an endpoint yields 0.0.0.0.
     */
    public String getIP_Adress_from_SERVICE_TYPE_SEARCH_RESPONS(byte[] recvTelegram) {
        byte[] discoveryEndpoint;
        discoveryEndpoint = getHPI_fromSERVICE_TYPE_SEARCH_RESPONS(recvTelegram);
        String IP_Adress;
        IP_Adress = getIPAdress_fromHPAI(discoveryEndpoint);
        return IP_Adress;
    }

    /**
     * Creates an IP_Interface from a search response: address and server port come from the
     * endpoint after the header, the client port is set to -1, and the device-info, service-family
     * and secure-service-family DIBs are looked up and applied. A missing DIB comes back as null
     * and its setter leaves the related fields unchanged.
     */
    public IP_Interface getIP_Interface(byte[] recvTelegram) {
        int Protnr;
        IP_Interface obj_IP_Interface = new IP_Interface();
        byte[] discoveryEndpoint = getHPI_fromSERVICE_TYPE_SEARCH_RESPONS(recvTelegram);
        obj_IP_Interface.IP_Adresse = getIPAdress_fromHPAI(discoveryEndpoint);
        // The port is the last two endpoint bytes, big-endian, e.g. 0x0E and 0x57 give 3671.
        Protnr = (discoveryEndpoint[6] & 0xFF) * 256;//Port-Nummer
        Protnr = Protnr + (discoveryEndpoint[7] & 0xFF);//Port-Nummer
        obj_IP_Interface.Protnummer_Server=Protnr;
        obj_IP_Interface.Protnummer_Client=-1;
        byte[] dbi=getDBI(recvTelegram, (byte) DESCRIPTON_CODE_DBI_DEVICE_INFO);
        setDBI_Hardware(obj_IP_Interface,dbi);
        dbi=getDBI(recvTelegram, (byte) DESCRIPTON_CODE_DBI_SERVICE_FAMILY);
        setDBI_serviceFamily(obj_IP_Interface, dbi);
        dbi=getDBI(recvTelegram, (byte) DESCRIPTON_CODE_DBI_SECURE_SERVICE_FAMILY);
        setDBI_seure_serviceFamily(obj_IP_Interface, dbi);
        return obj_IP_Interface;
    }

    /**
     * Returns the signed byte at header length + 1, i.e. byte 7 of a tunnelling request; 0 is
     * returned both for a header that fails the check and for an array too short to read, and both
     * cases are logged.
     */
    public byte get_Communication_Channel_ID_TUNNELLING_REQUEST(byte[] recvTelegram) {
        try {
            if ((recvTelegram[0] == KNXnetIP_Header_HEADER_LENGTH) && (recvTelegram[1] >= KNXnetIP_Header_PROTOCOL_VERSION)) {
                return recvTelegram[recvTelegram[0] + 1];
            } else {
                Application_Main.Logger.error(TAG + "Error: {} ungueltiges Telegramm", Allgemeine_Konstanten.Fehler.f47);
                return 0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Application_Main.Logger.error(TAG + "Error : {} ArrayIndexOutOfBoundsException", Allgemeine_Konstanten.Fehler.f47);
            return 0;
        }
    }

    /**
     * Returns the first body byte (byte 6 for a 6-byte header), where a connect response holds the
     * channel; same fallback of 0 with a log as get_Communication_Channel_ID_TUNNELLING_REQUEST.
     */
    public byte get_Communication_Channel_ID_TUNNELLING_REQUEST_from_Connect(byte[] recvTelegram) {
        try {
            if ((recvTelegram[0] == KNXnetIP_Header_HEADER_LENGTH) && (recvTelegram[1] >= KNXnetIP_Header_PROTOCOL_VERSION)) {
                return recvTelegram[recvTelegram[0]];
            } else {
                Application_Main.Logger.error(TAG + "Error -> {}  ungueltiges Telegramm", Allgemeine_Konstanten.Fehler.f47);
                return 0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Application_Main.Logger.error(TAG + "Error {} ArrayIndexOutOfBoundsException", Allgemeine_Konstanten.Fehler.f47);
            return 0;
        }
    }

    public int get_LocalPort() {
        return m_LocalPort;
    }

    /**
     * The body starts with a structure length, then a device-state byte, then the lost-message
     * count in the next two bytes, read big-endian, e.g. 0x00 0x05 gives 5. Returns -1 when the
     * array cannot hold those bytes or is shorter than the structure length claims.
     */
    public int get_Routing_Number_lost_Messages(byte[] recvTelegram) {
        int offset = recvTelegram[0] & 0xFF;
        if ((offset + 3 >= recvTelegram.length) || (recvTelegram.length < recvTelegram[offset] + offset)) {
            return -1;
        }
        int Lost_Msg;
        Lost_Msg = (recvTelegram[recvTelegram[0] + 2] & 0xFF) * 256;
        Lost_Msg += recvTelegram[recvTelegram[0] + 3] & 0xFF;
        return Lost_Msg;
    }

    /**
     * Reads byte header length + 2, byte 8 for a 6-byte header; nothing catches an
     * ArrayIndexOutOfBoundsException here, so a short array throws to the caller.
     */
    public byte get_Sequence_Counter_TUNNELLING_REQUEST(byte[] recvTelegram) {
        if ((recvTelegram[0] == KNXnetIP_Header_HEADER_LENGTH) && (recvTelegram[1] >= KNXnetIP_Header_PROTOCOL_VERSION)) {
            return recvTelegram[recvTelegram[0] + 2];
        } else {
            Application_Main.Logger.error(TAG + "Error : {} ungueltiges Telegramm", Allgemeine_Konstanten.Fehler.f48);
            return 0;
        }
    }

    /**
     * The cEMI frame follows the header directly, so its size is total length minus header length,
     * e.g. total 23 and header 6 give 17 bytes. An empty array is returned when the total is below
     * the header length or above the received byte count; if the header check fails, a zero-filled
     * array of the computed size is returned after logging.
     */
    public byte[] get_cEMI_frame_ROUTING_INDICATION(byte[] recvTelegram) {
        int size_of_telegram;
        int start_cEMI;
        size_of_telegram = ((recvTelegram[4] & 0xFF) << 8) | (recvTelegram[5] & 0xFF);//Gesamtlaenge des Telegramms
        start_cEMI = recvTelegram[0] & 0xFF;//KNXnetIP_Header
        final int cemi_SIZE = size_of_telegram - start_cEMI;
        if ((cemi_SIZE < 0) || (size_of_telegram > recvTelegram.length)) {
            Application_Main.Logger.error(TAG + "Error {} ungueltige Telegrammlaenge ={}", Allgemeine_Konstanten.Fehler.f52, size_of_telegram);
            return new byte[0];
        }
        byte[] cemi = new byte[cemi_SIZE];
        if ((recvTelegram[0] == KNXnetIP_Header_HEADER_LENGTH) && (recvTelegram[1] >= KNXnetIP_Header_PROTOCOL_VERSION)) {
            System.arraycopy(recvTelegram, recvTelegram[0], cemi, 0, cemi.length);
        } else {
            Application_Main.Logger.error(TAG + "Error {} uApplication_Main.Logger.errortiges Telegramm", Allgemeine_Konstanten.Fehler.f52);
        }
        return cemi;
    }

    /**
     * A tunnelling request has a connection header after the main header whose own length byte is
     * at the header-length offset, so the cEMI starts at 6 + 4 = 10 in the usual case. A total of
     * 21 then yields 11 bytes. Inconsistent lengths return an empty array, and a failed header
     * check returns a zero-filled array of the computed size.
     */
    public byte[] get_cEMI_frame_TUNNELLING_REQUEST(byte[] recvTelegram) {
        int size_of_telegram;
        int start_cEMI;
        size_of_telegram = ((recvTelegram[4] & 0xFF) << 8) | (recvTelegram[5] & 0xFF);
        int headerLength = recvTelegram[0] & 0xFF;
        if (headerLength >= recvTelegram.length) {
            Application_Main.Logger.error(TAG + "Error: {} ungueltiges Telegramm  Header length ={}", Allgemeine_Konstanten.Fehler.f17, recvTelegram[0]);
            return new byte[0];
        }
        start_cEMI = headerLength + (recvTelegram[headerLength] & 0xFF);
        if ((size_of_telegram < start_cEMI) || (size_of_telegram > recvTelegram.length)) {
            Application_Main.Logger.error(TAG + "Error: {} ungueltige Telegrammlaenge ={}", Allgemeine_Konstanten.Fehler.f17, size_of_telegram);
            return new byte[0];
        }
        byte[] cemi = new byte[size_of_telegram - start_cEMI];
        if ((recvTelegram[0] == KNXnetIP_Header_HEADER_LENGTH) && (recvTelegram[1] >= KNXnetIP_Header_PROTOCOL_VERSION)) {
            System.arraycopy(recvTelegram, start_cEMI, cemi, 0, cemi.length);
        } else {
            Application_Main.Logger.error(TAG + "Error: {} ungueltiges Telegramm  Header length ={}    Protokollversion = {}", Allgemeine_Konstanten.Fehler.f17, recvTelegram[0], recvTelegram[1]);
        }
        return cemi;
    }

    /**
     * Writes service type 0x0205 and two 8-byte endpoints, both built from IP_Adress, m_LocalPort
     * and m_Host_Protocol_Code. A tunnel connection then adds a 4-byte block (total 26), a
     * device-management connection a 2-byte block (total 24), and any other type adds nothing
     * (total 22). Only byte 5 receives the total.
     */
    public byte[] makeTelegrammConnectRequest(String IP_Adress, byte connectiontype)
    {
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = 2;// Konstante
        Telegramm[indexx++] = 5;//  "
        // Byte 4 is set to 0 here and byte 5 is skipped, to be filled with the total at the end.
        Telegramm[indexx++] = 0;//Length HERADER lenght + Body
        indexx++;//Length HERADER lenght + Body
        getHPAI(Telegramm, indexx, IP_Adress);
        indexx = indexx + HPAI_SIZE;//6
        getHPAI(Telegramm, indexx, IP_Adress);
        indexx = indexx + HPAI_SIZE;//14
        int bodyIndex = indexx;
        // The case labels are int constants that fit in a byte, so the byte argument can be
        // matched against them directly.
        switch (connectiontype) {
            case CONNECTION_TYPE_TUNNEL_CONNECTION: {
                Telegramm[bodyIndex++] = 4;// Structure Length
                Telegramm[bodyIndex++] = connectiontype;
                Telegramm[bodyIndex++] = KNX_LAYER_TUNNEL_LINKLAYER;
                Telegramm[bodyIndex++] = 0;
                indexx = bodyIndex;//KNXnetIP_Header_HEADER_LENGTH + 8 + Connection Request Information
            }
            break;
            case CONNECTION_TYPE_DEVICE_MGMT_CONNECTION: {
                Telegramm[bodyIndex++] = 2;// Structure Length
                Telegramm[bodyIndex++] = connectiontype;
                indexx = bodyIndex;
            }
            break;
        }
        Telegramm[5] = (byte) (indexx);//total lenght
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    /**
     * With an empty address both endpoints get only their length and protocol byte; the address
     * and port bytes stay zero.
     */
    public byte[] makeTelegrammConnectRequestDevice_MGMT_Connection() {
        return makeTelegrammConnectRequest("", (byte) CONNECTION_TYPE_DEVICE_MGMT_CONNECTION);
    }

    public byte[] makeTelegrammConnectRequestTunneling() {
        return makeTelegrammConnectRequestTunneling("");
    }
    /**
     * A channel of -1 is only logged; the frame is still built and carries 0xFF as its channel
     * byte.
     */
    public byte[] makeTelegrammConnectionStateRequest(int CHANNEL_ID) {
        if (CHANNEL_ID == -1) {
            Application_Main.Logger.error(TAG + "Error {} ungueltiges Telegramm Weil CHANNEL_ID ungültig ist", Allgemeine_Konstanten.Fehler.f16);
        }
        return makeTelegrammConnectionstateRequest(CHANNEL_ID, "");
    }

    /**
     * Service type 0x0207, then channel, a reserved zero and one endpoint from IP_Adress and
     * m_LocalPort; the result is always 16 bytes long.
     */
    public byte[] makeTelegrammConnectionstateRequest(int CHANNEL_ID, String IP_Adress) {
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = 2;// Konstante
        Telegramm[indexx++] = 7;// Konstante
        Telegramm[indexx++] = 0;//Length HERADER lenght + Body
        indexx++;//Length HERADER lenght + Body
        Telegramm[indexx++] = (byte) CHANNEL_ID;
        Telegramm[indexx++] = 0;
        getHPAI(Telegramm, indexx, IP_Adress);//KNXnetIP_Header_HEADER_LENGTH+8  IV
        indexx = indexx + HPAI_SIZE;//KNXnetIP_Header_HEADER_LENGTH +8 Information
        Telegramm[5] = (byte) (indexx);//total lenght
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    public byte[] makeTelegrammDisConnectRequest(int CHANNEL_ID) {
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = 2;// Konstante
        Telegramm[indexx++] = 9;// Konstante
        Telegramm[indexx++] = 0;//Length HERADER lenght + Body
        indexx++;//Length HERADER lenght + Body
        Telegramm[indexx++] = (byte) CHANNEL_ID;
        Telegramm[indexx++] = 0;
        getHPAI(Telegramm, indexx);
        indexx = indexx + HPAI_SIZE;
        Telegramm[5] = (byte) (indexx);//total lenght
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    /**
     * Service type 0x020A with the channel and a zero status, and no endpoint, giving an 8-byte
     * frame.
     */
    public byte[] makeTelegrammDisConnectResponse(byte CHANNEL_ID) {
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = 2;// Konstante
        Telegramm[indexx++] = 10;// Konstante
        Telegramm[indexx++] = 0;//Length HERADER lenght + Body
        indexx++;//Length HERADER lenght + Body
        Telegramm[indexx++] = CHANNEL_ID;
        Telegramm[indexx++] = 0;
        Telegramm[5] = (byte) (indexx);//total lenght
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    public byte[] makeTelegramm_SESSION_REQUEST(byte[] clientPulibcKey) {
        byte[] Telegramm = new byte[512];
        int indexx = 0;
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = SERVICE_TYPE_SESSION_REQUEST >> 8;
        Telegramm[indexx++] = SERVICE_TYPE_SESSION_REQUEST & 0xFF;
        indexx++;// Total Length kommt spaeter
        Telegramm[indexx++] = 0;
        getHPAI(Telegramm, indexx);
        indexx += 8;// HomeEndpoint
        System.arraycopy(clientPulibcKey, 0, Telegramm, indexx, clientPulibcKey.length);
        indexx += clientPulibcKey.length;// PulibcKey
        Telegramm[5] = (byte) (indexx);//total lenght
        return Arrays.copyOf(Telegramm, indexx);
    }

    /**
     * Uses service type 0x020B when securemode is set and 0x0201 otherwise; the endpoint always
     * uses the UDP protocol code, ignoring m_Host_Protocol_Code. The plain request is 14 bytes,
     * the extended one adds an 8-byte block whose first byte is its own length 8, giving 22.
     */
    public byte[] makeTelegramm_Search_Request(String IP_Adress, int portNumber, boolean securemode) {
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        if (securemode) {
            Telegramm[indexx++] = (SERVICE_TYPE_SEARCH_REQUEST_Extended >> 8) & 0x00FF;//Konstante
            Telegramm[indexx++] = SERVICE_TYPE_SEARCH_REQUEST_Extended & 0x00FF;//Konstante
        } else {
            Telegramm[indexx++] = (SERVICE_TYPE_SEARCH_REQUEST >> 8) & 0x00FF;//Konstante
            Telegramm[indexx++] = SERVICE_TYPE_SEARCH_REQUEST & 0x00FF;//Konstante
        }
        Telegramm[indexx++] = 0;//Konstante
        indexx++;//Length HERADER lenght + Body
        getHPAI(Telegramm, indexx, IP_Adress, portNumber, (byte) HOST_PROTOCOL_CODES_IPV4_UDP);
        indexx = indexx + HPAI_SIZE;//KNXnetIP_Header_HEADER_LENGTH
        if (securemode) {
            // Zusatzparameter fuer den erweiterten Search Request
            Telegramm[indexx++] = 8;
            Telegramm[indexx++] = 4;
            Telegramm[indexx++] = 1;
            Telegramm[indexx++] = 2;
            Telegramm[indexx++] = 8;
            Telegramm[indexx++] = 6;
            Telegramm[indexx++] = 7;
            Telegramm[indexx++] = 0;
        }
        Telegramm[5] = (byte) (indexx);//total lenght
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    /**
     * Convenience form that builds the extended request variant.
     */
    public byte[] makeTelegramm_Search_Request_Extended(String IP_Adress, int portNumber) {
        return makeTelegramm_Search_Request(IP_Adress, portNumber, true);
    }
    public byte[] makeTelegramm_Search_Request(String IP_Adress, int portNumber) {
        return makeTelegramm_Search_Request(IP_Adress, portNumber, false);
    }

    /**
     * Passes cemi to CEMI_Telegramm before copying it behind the header. The total is 6 plus the
     * cEMI length, split over bytes 4 and 5, e.g. a 17-byte cEMI gives 0 and 23. The cEMI must fit
     * into the 512-byte buffer, i.e. at most 506 bytes.
     */
    public byte[] make_Routing_von_cEMI(byte[] cemi) {
        CEMI_Telegramm.set_Telegramm_service_L_Data_ind_in_cEmi(cemi);
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = (SERVICE_TYPE_ROUTING_INDICATION >> 8) & 0x00FF;//Konstante
        Telegramm[indexx++] = SERVICE_TYPE_ROUTING_INDICATION & 0x00FF;//Konstante
        indexx = indexx + 2;//Length HERADER lenght + Body
        Telegramm[4] = (byte) ((indexx + cemi.length) / 256);
        Telegramm[5] = (byte) ((indexx + cemi.length) - Telegramm[4] * 256);
        for (byte tmp : cemi) {
            Telegramm[indexx++] = tmp;
        }
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    /**
     * Writes a 4-byte body: structure length 4, channel, sequence counter and a zero status. The
     * total is computed as header length plus the structure length stored at byte 6, i.e. 6 + 4 =
     * 10, and only byte 5 is written.
     */
    public byte[] make_Telegramm_ACK(int Communication_Channel_ID, int Sequence_Counter, int Service_type) {
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        // Splitting by 256 places the service type big-endian, e.g. 0x0421 gives 0x04 and 0x21.
        Telegramm[indexx++] = (byte) (Service_type / 256);//Konstante
        Telegramm[indexx++] = (byte) (Service_type - (Service_type / 256 * 256));//Konstante
        indexx = indexx + 2;//Length HERADER lenght + Body
        //Body
        Telegramm[indexx++] = 0x04;
        Telegramm[indexx++] = (byte) Communication_Channel_ID;
        Telegramm[indexx++] = (byte) Sequence_Counter;//TUNNELLING_ACK Nr
        Telegramm[indexx++] = 0;
        Telegramm[5] = (byte) (KNXnetIP_Header_HEADER_LENGTH + Telegramm[Telegramm[0]]);//total lenght
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    public byte[] make_Telegramm_Device_Configuration_ACK(int Communication_Channel_ID, int Sequence_Counter) {
        return make_Telegramm_ACK(Communication_Channel_ID, Sequence_Counter, SERVICE_TYPE_DEVICE_CONFIGURATION_ACK);
    }

    public byte[] make_Telegramm_Device_Configuration_Request(byte[] cemi, int Communication_Channel_ID, int Sequence_Counter) {
        return make_Telegramm_Request(cemi, Communication_Channel_ID, Sequence_Counter,SERVICE_TYPE_DEVICE_CONFIGURATION_REQUEST );
    }

    /**
     * Same 4-byte connection header as make_Telegramm_ACK, followed by the cEMI. The total is 6 +
     * 4 + cemi.length, e.g. an 11-byte cEMI gives 21, written big-endian into bytes 4 and 5 before
     * the cEMI is appended.
     */
    public byte[] make_Telegramm_Request(byte[] cemi, int Communication_Channel_ID, int Sequence_Counter, int Service_type) {
        int indexx = 0;
        byte[] Telegramm = new byte[512];
        Telegramm[indexx++] = KNXnetIP_Header_HEADER_LENGTH;
        Telegramm[indexx++] = KNXnetIP_Header_PROTOCOL_VERSION;
        Telegramm[indexx++] = (byte) (Service_type / 256);//Konstante
        Telegramm[indexx++] = (byte) (Service_type - (Service_type / 256 * 256));//Konstante
        indexx = indexx + 2;//Length HERADER lenght + Body
        int ifTotalLength=indexx;
        //Body
        Telegramm[indexx++] = 0x04;
        Telegramm[indexx++] = (byte) Communication_Channel_ID;
        Telegramm[indexx++] = (byte) Sequence_Counter;//TUNNELLING_ACK Nr
        Telegramm[indexx++] = 0;
        // indexx - 4 points back to the structure-length byte just written, so its value 4 enters
        // the total.
        ifTotalLength=ifTotalLength+Telegramm[indexx-4]+cemi.length;

        Telegramm[4] = (byte) (ifTotalLength / 256);//total lenght
        Telegramm[5] = (byte) (ifTotalLength-Telegramm[4]*256);//total lenght
        for (byte tmp : cemi) {
            Telegramm[indexx++] = tmp;
        }
        byte[] endtelegramm = new byte[indexx];
        System.arraycopy(Telegramm, 0, endtelegramm, 0, indexx);
        return endtelegramm;
    }

    public byte[] make_Telegramm_Tunneling_ACK(int Communication_Channel_ID, int Sequence_Counter) {
        return make_Telegramm_ACK(Communication_Channel_ID, Sequence_Counter, SERVICE_TYPE_TUNNELLING_ACK);
    }

    public byte[] make_Telegramm_Tunnelling_Request(byte[] cemi, int Communication_Channel_ID, int Sequence_Counter) {
        return make_Telegramm_Request(cemi, Communication_Channel_ID, Sequence_Counter,SERVICE_TYPE_TUNNELLING_REQUEST );
    }

    /**
     * After the two DIB header bytes the DIB is a list of pairs of family ID and version. The loop
     * runs while at least two bytes remain and consumes one pair per step; for unknown or ignored
     * families the version byte is still skipped so the walk stays on pair boundaries. For
     * example, the bytes 8, 2, 2, 1, 4, 1 set Core_Version to 1 and Tunnelling_moeglich with
     * Tunnelling_Version 1.
     */
    public void setDBI_serviceFamily(IP_Interface obj_IP_Interface ,byte[] dbi) {
        if (dbi == null) {
            return;
        }
        int index = 2;
        while ((index + 1) < dbi.length) {
            final int type = dbi[index++];
            switch (type) {
                case 3: {//Device Management
                    index++;
                    break;
                }
                case 9: {//Secure
                    obj_IP_Interface.secure_Version = dbi[index++] ;
                    break;
                }
                case 5: {//Routing
                    index++;
                    break;
                }
                case 2: {// Core
                    obj_IP_Interface.Core_Version = dbi[index++];
                    break;
                }
                case 4: {// Tunnelling
                    obj_IP_Interface.Tunnelling_moeglich = true;
                    obj_IP_Interface.Tunnelling_Version = dbi[index++];
                    break;
                }
                case 6: {//Remote Configuration
                    index++;
                    break;
                }
                case 7: {//Remote Diagnosis
                    index++;
                    break;
                }
                case 8: {//Object Server
                    obj_IP_Interface.Objektserver_moeglich = true;
                    obj_IP_Interface.Objektserver_Version = dbi[index++];
                    break;
                }
                default: {
                    Application_Main.Logger.error(TAG + "Error {} Type unbekannt service_family:{}", Allgemeine_Konstanten.Fehler.f40, type);
                    index++;
                }
                break;
            }
        }
    }

    /**
     * Walks the same pair layout as setDBI_serviceFamily: ID 3 sets the management version and ID
     * 4 the tunnelling version, while any other ID is logged and its version byte skipped. A null
     * DIB changes nothing.
     */
    public void setDBI_seure_serviceFamily(IP_Interface obj_IP_Interface ,byte[] dbi) {
        if (dbi == null) {
            return;
        }
        int index = 2;
        while ((index + 1) < dbi.length) {
            final int type = dbi[index++];
            switch (type) {
                case CONNECTION_TYPE_DEVICE_MGMT_CONNECTION: {
                    obj_IP_Interface.secure_DIB_ManamentVersion = dbi[index++];
                    break;
                }
                case CONNECTION_TYPE_TUNNEL_CONNECTION: {
                    obj_IP_Interface.secure_DIB_TunnelingVersion = dbi[index++];
                    break;
                }
                default: {
                    Application_Main.Logger.error(TAG + "Errorx {} Type unbekannt service_family:{}", Allgemeine_Konstanten.Fehler.f1288, type);
                    index++;
                }
                break;
            }
        }
    }

    /**
     * Types 1 and 2 select the UDP code and 3 the TCP code; any other value is logged and leaves
     * the previous code, initially -1, in place.
     */
    public void set_Horst_Protocol_Code(int connection_type) {
        switch (connection_type) {
            case 1:
            case 2: {
                m_Host_Protocol_Code = HOST_PROTOCOL_CODES_IPV4_UDP;
            }
            break;
            case 3: {
                m_Host_Protocol_Code = HOST_PROTOCOL_CODES_IPV4_TCP;
            }
            break;
            default: {
                Application_Main.Logger.error(TAG + "Error {} fascher Verbindungstype:{}", Allgemeine_Konstanten.Fehler.f287, connection_type);
            }
            break;
        }
    }

    public void set_LocalPort(int mLocalPort) {
        m_LocalPort = mLocalPort;
    }

    /**
     * Both endpoints of the request use IP_Adress together with m_LocalPort.
     */
    public byte[] makeTelegrammConnectRequestTunneling(String IP_Adress) {
        return makeTelegrammConnectRequest(IP_Adress, (byte) CONNECTION_TYPE_TUNNEL_CONNECTION);
    }

    public void getHPAI(byte[] Telegramm, int indexx) {
        getHPAI(Telegramm, indexx, "0", 0);
    }

    /**
     * A null address writes nothing, so those 8 bytes keep their previous contents.
     */
    public void getHPAI(byte[] Telegramm, int indexx, String IP_Adress, int portnummer) {
        if (IP_Adress != null) {
            getHPAI(Telegramm, indexx, IP_Adress, portnummer, m_Host_Protocol_Code);
        }
    }

    /**
     * Takes the port from m_LocalPort, so set_LocalPort must run before this is used for a real
     * endpoint.
     */
    public void getHPAI(byte[] Telegramm, int indexx, String IP_Adress) {
        if (IP_Adress != null) {
            getHPAI(Telegramm, indexx, IP_Adress, m_LocalPort);
        }
    }
}
