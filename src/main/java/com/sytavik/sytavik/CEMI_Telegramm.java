/*
 * Wraps a received telegram as a byte array and reads its fields at fixed offsets. It also offers
 * static helpers that build outgoing telegrams, patch arrays in place, and parse M_Prop property
 * responses. The constructor strips the additional-information block whose length sits in byte 1,
 * so every instance getter can use fixed offsets: source address at 4–5, destination at 6–7,
 * length nibble at 8, control at 9, values from 10. Most instance getters guard their reads with
 * Test_Laenge, which logs on a short array and makes the getter return 0 or a zero-filled array.
 * Arrays starting with two 0xFF bytes ("mit_Kennung") shift every such offset up by two.
 */
package com.sytavik.sytavik;

import java.nio.charset.StandardCharsets;

public class CEMI_Telegramm {
       /**
        * Telegram with the additional-information block removed; after construction byte 1 is
        * always 0 and the field stays public and mutable.
        */
       public byte[] m_cEMI;



    /**
     * Keeps byte 0, writes 0 into byte 1 and copies everything after the info block. Example: 15
     * input bytes with byte 1 = 3 give a 12-byte array, with input bytes 5..14 landing at 2..11.
     */
    public CEMI_Telegramm(byte[] Telegramm){

            // Byte 1 is read next, so fewer than two bytes are rejected with an
            // IllegalArgumentException.
            if (Telegramm == null || Telegramm.length < 2) {
                throw new IllegalArgumentException(TAG + "Telegramm zu klein");
            }
            int zusatz_Laenge = Telegramm[1] & 0xFF;
            // The info block must fit after the two header bytes; an input exactly that long gives
            // a two-byte result.
            if (zusatz_Laenge != 0 && Telegramm.length < zusatz_Laenge + 2) {
                throw new IllegalArgumentException(TAG + "Zusatzinformation laenger als Telegramm");
            }

            m_cEMI = new byte[Telegramm.length - zusatz_Laenge];

            if (zusatz_Laenge == 0) { // Telegramm ist gleich cEMI
                System.arraycopy(Telegramm,0,m_cEMI,0,m_cEMI.length);
            }else {
                m_cEMI[0] = Telegramm[0];    // Service ID
                m_cEMI[1] = 0x00;           // Zusatz
                System.arraycopy(Telegramm, zusatz_Laenge + 2, m_cEMI, 2, m_cEMI.length -2);
            }


    }



    /**
     * Logs the expected and actual length, the destination as a group address and as a number, the
     * sender as nibble.nibble.byte, and a hex dump. It always returns false, so Test_Laenge can OR
     * it in.
     */
    private boolean Meldung_Laenge_zu_klein(int soll_Laenge){
        Application_Main.Logger.error("{}Error {} Telegramm zu klein soll: {}   ist:{}  wahrscheinlich von Gruppenadresse:{}   decimal Zieladresse:{}von Physikalsichen Adresse:{}.{}.{}\n  Telegramm: {}", TAG, Allgemeine_Konstanten.Fehler.f89, soll_Laenge , m_cEMI.length, Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(get_Zeiladresse()),get_Zeiladresse(),(get_Adresse_vom_Absender()&0xF000)>>12,(get_Adresse_vom_Absender()&0xF00)>>8,get_Adresse_vom_Absender()&0xFF,  Allgemeine_Routienen.byteArrayToHexString(m_cEMI,true,true));
        return false;
    }


    /**
     * Laenge is the number of bytes needed, one more than the highest index read; Test_Laenge(13)
     * guards a read of index 12.
     */
    private boolean Test_Laenge(int Laenge){
        return (m_cEMI.length>= Laenge) || Meldung_Laenge_zu_klein(Laenge);
    }

    //   Allgemein

    public int get_L_Data() {
               // Not masked, so message codes above 0x7F come back negative, unlike
               // get_Message_Code.
               return m_cEMI[0];
    }

    public  byte[] get_Daten(){

        // The length nibble counts the byte shared with the APCI bits, so one is subtracted. At
        // zero the value is the low six bits of byte 10. Example: nibble 3 gives two bytes copied
        // from indexes 11 and 12, which needs at least 13 bytes. Otherwise the one-byte fallback
        // 0x2D is returned.
        int laenge = get_Laenge_Daten_Gruppenkommunikation() - 1;
        if (laenge == 0){
            byte [] Daten = new byte[1];
            Daten[0] = (byte)(m_cEMI[10] & 0x3F);
            return Daten;
        }

        byte[] Daten = new byte[laenge];
        if ( (m_cEMI.length) >= laenge + 11 ){
             System.arraycopy(m_cEMI, 11, Daten,  0,laenge);
        }else{
            Daten = new byte[1];
            Daten[0] = 0x2D;
        }
        return Daten;
    }



    public int get_Hope() {
        // Hop count is bits 4–6 of byte 3; 0x60 gives 6.
        return (m_cEMI.length < 8)?0:(m_cEMI[3] & 0x7f)>>4;
    }

    public int get_Laenge_Daten_Gruppenkommunikation() {
            // Low nibble of byte 8; arrays shorter than 8 bytes give 0.
            return (m_cEMI.length < 8)?0:m_cEMI[8] & 0x0F;
    }

    public int get_Priority() {
        // Priority is bits 2–3 of byte 2; 0xB0 gives 0.
        return (m_cEMI.length < 8)?0:(m_cEMI[2] & 0x0C)>>2;
    }

    public int get_Quelladresse() {
        // Big-endian 16-bit source address from bytes 4 and 5.
        return (m_cEMI.length < 8)?0:(m_cEMI[4] & 0xFF )*256 + (m_cEMI[5] & 0xFF);
    }

    public int get_Zeiladresse() {
        return (m_cEMI.length < 8)?0:(m_cEMI[6] & 0xFF)*256 + (m_cEMI[7] & 0xFF);
    }

    /**
     * Uses the same offsets as the instance getter, so it matches that result only for arrays
     * without an additional-information block.
     */
    public static int get_Zeiladresse(byte[] Telegramm){
        return (Telegramm.length < 8)?0:(Telegramm[6] & 0xFF)*256 + (Telegramm[7] & 0xFF);
    }

    public boolean is_source_address__connection_address( int ConnectionAdress) {
        // Reads bytes 4 and 5 with no length check.
        return (m_cEMI[4] & 0xFF )*256 + (m_cEMI[5] & 0xFF) == ConnectionAdress;
    }

    public boolean is_Broadcast() {
        // True only when both destination bytes are zero.
        return (m_cEMI[6] == 0) && (m_cEMI[7] == 0);
    }

    public boolean is_Zeiladresse_address_die_von_diesen_Geraet(int Adresse) {
        return (get_Zeiladresse() == Adresse);
    }

    public boolean is_Gruppenkommunikation() {
        // Bit 7 of byte 3 marks a group destination; is_Network_Adress_Type_Individual returns the
        // inverse.
        return (m_cEMI[3] & 0x80) != 0;
    }

    public boolean is_Network_Adress_Type_Individual() {
        return !((m_cEMI[3] & 0x80) == 0x80);
    }

    public boolean is_Repeat() {
        // Repeat flag is bit 5 of byte 2; arrays shorter than 8 bytes report false, as is_ACK
        // does.
        return (m_cEMI.length < 8)?false:(m_cEMI[2] & 0x20) > 0 ;
    }

    public boolean is_ACK() {
        return (m_cEMI.length < 8)?false:(m_cEMI[2] & 0x02) > 0 ;
    }



    public int get_Adresse_vom_Absender() {
        return (m_cEMI[4] & 0xFF)*256 + (m_cEMI[5] & 0xFF);
    }


            //    g r u p p e n   o d e r   m e m e o r   k o m m u n i k a t i o n leseb werden kan der selbe Befehl

    public int get_APCI() {
        // Bits 0–1 of byte 9 become bits 2–3 and the top two bits of byte 10 fill bits 0–1.
        // Example: byte 9 = 0x00 and byte 10 = 0x80 give 2, APCI_Multicast_Wert_senden; byte 9 =
        // 0x03 and byte 10 = 0x00 give 0x0C, APCI_Unicast___Maskenversion_anfordern. The result
        // never exceeds 15.
        return (Test_Laenge(11))? (((m_cEMI[9] )<<2) & 0x0F ) + ((m_cEMI[10] & 0xFF )>>6):0;
    }

    // Gruppen kommunikation

    public byte[] get_Wert_14_Byte_bytes() {
        // Bytes 11..24; on a short telegram the array stays all zero.
        byte[] value =  new byte[14];
        if (Test_Laenge(25)) {
            System.arraycopy(m_cEMI, 11, value, 0, 14);
        }
        return(value);
    }

    public String get_Wert_14_Byte() {
        String value;
        byte[] value1 = new byte[14];
        if (Test_Laenge(25)) {
            System.arraycopy(m_cEMI, 11, value1, 0, 14);
            // The bytes are read as ISO-8859-1, re-encoded as UTF-8, then decoded with the
            // platform default charset, so the result for non-ASCII bytes depends on that default.
            byte[] value2 = new String(value1, StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.UTF_8);
            value = new String(value2);
        }else{
              // Short telegrams decode the fourteen zero bytes.
              value = new String(value1);
        }
        return(value);
    }

    public  int get_Wert_6_Bit() {
        // The low six bits of byte 10 share that byte with the two low APCI bits; the 4-, 2- and
        // 1-bit getters below mask the same byte more narrowly.
        return (Test_Laenge(11))? m_cEMI[10] & 0x3F:0;
    }

    public  byte[] get_Wert_6_Bit_bytes(){
        byte[] value =  new byte[1];
        value[0] = (byte) get_Wert_6_Bit();
        return(value);
    }

    public  int get_Wert_4_Bit() {
        return (Test_Laenge(11))? m_cEMI[10] & 0x0F:0;
    }

    public  int get_Wert_2_Bit() {
        return (Test_Laenge(11))? m_cEMI[10] & 0x03 : 0;
    }

    public int get_Wert_1_Bit() {
        return (Test_Laenge(11))? m_cEMI[10] & 0x01:0;
    }

    public int get_Wert_1_Byte() {
        // Byte 11 unsigned, 0..255.
        return (Test_Laenge(12))? m_cEMI[11] & 0xFF:0;
    }

    public byte[] get_Wert_1_Byte_bytes() {
        byte[] value =  new byte[1];
        value[0] = (byte) get_Wert_1_Byte();
        return(value);
    }

    public  int get_Wert_2_Byte() {
        int meldc;
        if (Test_Laenge(13)) {
            // Big-endian; bytes 0x0C 0x1A give 3072 + 26 = 3098.
            meldc = (m_cEMI[11] & 0xFF) * 256 + (m_cEMI[12] & 0xFF);
        }else{
            meldc = 0;
        }
        return meldc;
    }

    public  byte[] get_Wert_2_Byte_bytes() {
        if (!Test_Laenge(13)) {
            return (new byte[]{0,0});
        }
        return (new byte[]{m_cEMI[11] , m_cEMI[12]});
    }

    public  int get_Wert_3_Byte() {
        int meldc;
        if (Test_Laenge(14)) {
            // Big-endian 24-bit value from bytes 11–13.
            meldc = (m_cEMI[11] & 0xFF) * 0x10000 + (m_cEMI[12] & 0xFF) * 0x100 +(m_cEMI[13] & 0xFF);
        }else{
            meldc = 0;
        }
        return meldc;
    }

    public  byte[] get_Wert_3_Byte_bytes() {
        if (!Test_Laenge(14)) {
            return (new byte[]{0,0,0});
        }
        return (new byte[]{m_cEMI[11] , m_cEMI[12], m_cEMI[13]});
    }

    public byte[] get_Wert_4_Byte() {
        byte[] value =  new byte[4];
        // Raw bytes 11–14, or four zeros when the telegram is shorter than 15 bytes; the 6- and
        // 8-byte getters follow the same pattern.
        if (Test_Laenge(15)){System.arraycopy(m_cEMI,11,value,0,4);}
        return value;
    }

    public byte[] get_Wert_6_Byte(){
        byte[] value =  new byte[6];
        if (Test_Laenge(17)){System.arraycopy(m_cEMI,11,value,0,6);}
        return value;
    }

    public byte[] get_Wert_8_Byte() {
        byte[] value =  new byte[8];
        if (Test_Laenge(19)){System.arraycopy(m_cEMI,11,value,0,8);}
        return value;
    }

    // Speicher kommunikation Memory  65535 Byte
    public int get_Laenge_Daten_Memory_read(){
        // Memory length lives in the low six bits of byte 10, the same bits as the 6-bit value;
        // read and write use identical offsets.
        return (Test_Laenge(11))? m_cEMI[10] & 0x3F:0;
    }
    public int get_Adresse_Memory_read(){
        // Big-endian memory address from bytes 11 and 12.
        return(Test_Laenge(13))? (m_cEMI[11] & 0xFF) * 256 + (m_cEMI[12] & 0xFF):0;
    }

    public int get_Laenge_Daten_Memory_write(){
        return (Test_Laenge(11))? m_cEMI[10] & 0x3F:0;
    }
    public int get_Adresse_Memory_write(){
        return(Test_Laenge(13))? (m_cEMI[11] & 0xFF) * 256 + (m_cEMI[12] & 0xFF):0;
    }
    public int get_Anfangsadresse_Daten_Memory(){
        // Memory data starts right after the two address bytes, at index 13.
        return 13;
    }

    // M_Prop

    public  int get_Prop_Read_Write_Count(){
        // Element count is the high nibble of byte 13.
        return(Test_Laenge(14))? (m_cEMI[13] & 0xFF) >> 4:0;
    }

    public  int get_Prop_Read_Write_ObjtctIndex(){
        return(Test_Laenge(12))?m_cEMI[11] & 0xFF:0;
    }

    public  int get_Prop_Read_Write_PropertyID(){
        return(Test_Laenge(13))?m_cEMI[12] & 0xFF:0;
    }

    public  int get_Prop_Read_Write_StartIndex(){
        // Start index is 12 bits: the low nibble of byte 13 followed by byte 14. Bytes 0x1F 0x02
        // give count 1 and start 3840 + 2 = 3842.
        return(Test_Laenge(15))?(m_cEMI[13] & 0x0F) * 256 + (m_cEMI[14] & 0xFF ):0;
    }

    public  int get_Prop_Read_Desciption_ObjtctIndex(){
        return(Test_Laenge(12))?m_cEMI[11] & 0xFF:0;
    }

    public  int get_Prop_Read_Desciption_PropertyID(){
        return(Test_Laenge(13))?m_cEMI[12] & 0xFF:0;
    }

    public  int get_Prop_Read_Desciption_PropertyInedex(){
        return(Test_Laenge(14))?m_cEMI[13] & 0xFF:0;
    }

    public  byte[] get_Prop_Write_Data(){
        byte[] Daten;
        // Everything from index 15 to the end; null when fewer than 16 bytes are present.
        if (m_cEMI.length >= 16) {
            Daten = new byte[m_cEMI.length - 15];
            System.arraycopy(m_cEMI, 15, Daten, 0, Daten.length);
            return Daten;
        }
        return null;
    }


    public int get_ADCRead_read_Channel(){
        // Mask 63 is 0x3F, the low six bits of byte 10.
        return(Test_Laenge(11))?m_cEMI[10] & 63:0;
    }

    public int get_ADCRead_read_Count(){
        return(Test_Laenge(12))?m_cEMI[11] & 0xFF:0;
    }

    public int get_Escape_code(){
        return (Test_Laenge(11))?m_cEMI[10] & 0x3F:0;
    }


    /**
     * Written as two big-endian bytes at the end of get_cEMI_Mask_Version.
     */
    private static final int MASK_VERSION = 0x07B0;

    /**
     * Package-private, unlike the other two message codes.
     */
    static final int L_Data_req = 0x11;
    public static final int L_Data_ind = 0x29;
    public static final int L_Data_con = 0x2E;

    /**
     * Public and mutable; it is prefixed to log lines and exception messages.
     */
    public static String TAG = "CEMI_Telegramm : ";

    // Connected Mode
    public static final int T_DATA_CONNECTED_REQ_PDU = 0x40;
    public static final int T_Connect_PDU = 0x80;
    public static final int T_DISCONNECT_REQ_PDU = 0x81;
    public static final int T_ACK_PDU = 0xC2;
    public static final int T_NAK_PDU = 0xC3;

    public  int get_SeqNo_of_PDU() {
        // Sequence number is bits 2–4 of byte 9 after the shift; the 0xF mask removes sign
        // extension. Example: 0xC6 gives 1.
        return (m_cEMI[9] >> 2) & 0xF;
    }

    public  boolean is_T_DATA_CONNECTED_REQ_PDU() {
        // Only the top two bits are compared, so any sequence number matches.
        return (m_cEMI[9] & 0xC0) == T_DATA_CONNECTED_REQ_PDU ;
    }

    public  boolean is_T_ACK_PDU() {
        // Mask 0xC3 ignores the sequence bits; 0xC6 is an ACK with sequence 1.
        return (m_cEMI[9] & 0xC3) == T_ACK_PDU;
    }

    public  boolean is_T_NAK_PDU() {
        return (m_cEMI[9] & 0xC3) == T_NAK_PDU;
    }

    public  boolean is_T_Connect_PDU() {
        // Connect and disconnect are matched against the whole byte.
        return (m_cEMI[9] & 0xFF) == T_Connect_PDU;
    }

    public  boolean is_T_DISCONNECT_REQ_PDU() {
        return (m_cEMI[9] & 0xFF) == T_DISCONNECT_REQ_PDU;
    }

    public static  int get_Message_Code(byte[] Telegramm) {
        // Unsigned, unlike get_L_Data.
        return (Telegramm[0] & 0xFF);
    }

    public static  void set_Gruppenadresse_in_Kennung(byte[] Kennung, int Gruppenadresse) {
        // Kept to 16 bits, high byte into Kennung[0] and low byte into Kennung[1]; 2563 gives 10
        // and 3.
        Gruppenadresse = Gruppenadresse & 0xFFFF;
        int temp = Gruppenadresse / 256;


        Kennung[0] =  (byte) temp;
        Kennung[1] = (byte)  (Gruppenadresse - temp*256);
    }

    public static  void set_Gruppenadresse_in_cEMI_mit_Kennung(byte[] Kennung, int Gruppenadresse) {
        Gruppenadresse = Gruppenadresse & 0xFFFF;
        int temp = Gruppenadresse / 256;


        // Indexes 8 and 9 are the destination bytes of an array with the two-byte prefix.
        Kennung[8] =  (byte) temp;
        Kennung[9] = (byte)  (Gruppenadresse - temp*256);
    }

    // Konfigurationswerte;

    public static final int PID_MANUFACTURER_ID = 12;

    public static final int PID_Physikalische_Adresse_Device= 57;

    public static final int PID_Physikalische_Adresse_Zone = 58;

    public static final int PID_Additional_Individual_Adress = 53;

    public static final int PID_SERIAL_NUMBER = 11;

    public static final int Propety_Name_Device_Object = 0;

    public static final int Propety_Name_Eibnet_IP_Objekt = 11;


    // Bus Kommunikation
    public static final int APCI_Multicast_Wert_anfordern = 0x00;
    public static final int APCI_Multicast_Wert_antworten = 0x01;
    public static final int APCI_Multicast_Wert_senden = 0x02;
    public static final int APCI_Brodcast__Phy_Adresse_setzen = 0x03;
    public static final int APCI_Brodcast__Phy_Adresse_anfordern =0x04;
    public static final int APCI_Brodcast__Phy_Adresse_antworten =0x05;
    public static final int APCI_Unicast___ADCRead = 0x06;
    public static final int APCI_Unicast___ADCResponse = 0x07;
    public static final int APCI_Unicast___Speicherinhalt_CC_anfordern =0x08;
    public static final int APCI_Unicast___Speicherinhalt_CC_antworten = 0x09;
    public static final int APCI_Unicast___Speicherinhalt_CC_senden = 0x0A;

    public static final int APCI_Unicast___Maskenversion_anfordern = 0x0C;
    public static final int APCI_Unicast___Maskenversion_antworten = 0x0D;
    public static final int APCI_Unicast___CC_Neustart = 0x0E;

    public static final int APCI_Excape = 0x0F;
    public static final int APCI_Excape_Speicherinhalt_CC_senden = 0x10;
    public static final int APCI_Excape_Zugiffsbereichtigung_anfordern = 0x11;
    public static final int APCI_Excape_Zugiffsbereichtigung_antworten = 0x12;
    public static final int APCI_Excape_Schluessel_fuer_Zugriffsbereichtigung_setzen = 0x13;
    public static final int APCI_Excape_Zugriffsberechtigung_setzten_antworten = 0x14;
    public static final int APCI_Excape_PropertyValue_Read = 0x15;
    public static final int APCI_Excape_PropertyValue_Response = 0x16;
    public static final int APCI_Excape_PropertyValue_Write = 0x17;
    public static final int APCI_Excape_PropertyDescription_Read = 0x18;
    public static final int APCI_Excape_PropertyDescription_Response = 0x19;


    // M Prop;
    public static final int M_PropRead_req =0xFC;
    public static final int M_PropRead_con = 0xFB;
    public static final int M_PropWrite_req =0xF6;
    public static final int M_PropWrite_con =0xF5;

    // Erhalten Zieladdresse für daten  ---------------------------------------------------------------------------------------------------


    public static byte[] get_ACK_mit_Kennung(int Zeiladresse, int SeqNo) {
        // Fixed 12-byte prefixed template; the helper writes the destination into bytes 8–9 and
        // the sequence into bits 2–5 of byte 11, keeping the T_ACK_PDU bits.
        return set_Adress_and_Seq_in_Telegramm(new byte[]{(byte) 0xFF, (byte) 0xFF, 0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) T_ACK_PDU}, Zeiladresse, SeqNo);
    }


    public static byte[] get_NAK_mit_Kennung(int Zeiladresse, int SeqNo) {
        return set_Adress_and_Seq_in_Telegramm(new byte[]{(byte) 0xFF, (byte) 0xFF, 0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) T_NAK_PDU}, Zeiladresse, SeqNo);
    }


    public static byte[] get_Disconnect_mit_Kennung(int Zeiladresse){
        byte[] Kennung = new byte[]{(byte) 0xFF, (byte) 0xFF, 0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) T_DISCONNECT_REQ_PDU};
        Kennung = set_Adress_and_Seq_in_Telegramm(Kennung,Zeiladresse,0);
        // Byte 11 ends as T_DISCONNECT_REQ_PDU whatever the helper left there.
        Kennung[11] = (byte) T_DISCONNECT_REQ_PDU;
        return Kennung;
    }

    /**
     * Output is two bytes longer than the input: a 10-byte header, then the input from index 8
     * onwards. A 14-byte input gives 16 bytes with input 8..13 at 10..15, before destination and
     * sequence are applied at 8, 9 and 11.
     */
    public static byte[] get_Conmected_Request_mit_Kennung(byte[] GroubtelegrammMitKennung, int Zieladresse, int seqNo) {
        byte[] Kennung = new byte[]{(byte) 0xFF, (byte) 0xFF, 0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00};
        byte[] Telegramm = new byte[GroubtelegrammMitKennung.length + 2];

        System.arraycopy(Kennung, 0, Telegramm, 0, 10);
        System.arraycopy(GroubtelegrammMitKennung, 8, Telegramm, 10, GroubtelegrammMitKennung.length - 8);
        return  set_Adress_and_Seq_in_Telegramm(Telegramm, Zieladresse, seqNo);
    }

    // Erhalten Telegramm mit Kennung;

    public static byte[] get_cEMI_PropertyReadResponse_ohne_Daten(int Objekt_Index ,int Property_Index, int Anzahl, int Start_Index ){
        // Byte 13 packs the count in its high nibble and start-index bits 8–11 in its low nibble;
        // Anzahl 1 and Start_Index 1 give 0x10 0x01. The length field starts at 5 and the caller
        // appends the data.
        byte[] Telegramm  = new byte[]{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x05, 0x43, (byte) 0xD6, (byte) Objekt_Index, (byte) Property_Index, (byte) ((Anzahl << 4) | ((Start_Index >> 8) & 0x0F)), (byte) Start_Index};
        return Telegramm;
    }

    public static void get_cEMI_PropertyReadResponse_ohne_Daten_set_Length(byte[] Telegramm ,int Length ){
        // Adds the data length to the five fixed bytes; four data bytes give 9.
        Telegramm[8] = (byte) (Length + 5);
    }

    public static byte[] get_cEMI_PropertyReadResponseActCount(int Objekt_Index ,int Property_Index, int PropertyActCount ){
        // Count 1 and start index 0 are fixed; the value follows as two big-endian bytes with
        // length field 7.
        byte[] Telegramm  = new byte[]{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x07, 0x43, (byte) 0xD6, (byte) Objekt_Index, (byte) Property_Index, 0x10, 0x00, (byte) (PropertyActCount >> 8), (byte) PropertyActCount};
        return Telegramm;
    }

    public static byte[] get_PhysAddrResponse_mit_Kennung(){
        // Fixed prefixed reply that takes no parameters.
        byte[] Telegramm = new byte[]{(byte) 0xFF, (byte) 0xFF, 0x11, 0x00, (byte) 0xB0, (byte) 0xE0, 0x00, 0x00, 0x00, 0x00, 0x01, 0x01, 0x40};
        return Telegramm;
    }

    public static byte[] get_cEMI_Mask_Version(){
        // The two bytes of MASK_VERSION are appended big-endian after the fixed header.
        byte[] Mask= new byte[]{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x03, 0x43, 0x40, (byte) (MASK_VERSION >> 8), (byte) MASK_VERSION};
        return Mask;
    }

    public static byte[] get_cEMI_Zugiffsbereichtigung_Version(){
        byte[] Zugangkey_Version = new byte[]{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x02, 0x43, (byte) 0xD2, 0x00};
        return Zugangkey_Version;
    }



    public static byte[] get_cEMI_ADCRead(int Channel, int Count_Ablesung) {

        // Channel is limited to six bits and ORed with 0xC0 in byte 10; Count_Ablesung goes into
        // byte 11.
        byte[] ADC_Channel_Read = new byte[]{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x04, 0x41, (byte) (0xC0 | (Channel & 0x3F)), (byte) Count_Ablesung, 0x00, 0x00};
        return ADC_Channel_Read;
    }

    /**
     * Daten must hold Anfangsadresse + Laenge bytes, or arraycopy throws. Example: Laenge 4 and
     * Adresse 0x0100 give byte 8 = 7, byte 10 = 0x44, bytes 11–12 = 0x01 0x00 and 17 bytes in all.
     */
    public static byte[] get_cEMI_Read_Memory(int Adresse,int Laenge, byte[] Daten, int Anfangsadresse){
        byte[] Kennung  = new byte[]{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        Kennung[8] = (byte) (Laenge +3);
        // Addition binds before the mask, so byte 9 is 0x46.
        Kennung[9] = (byte) (0x44 + 2 & 0xFF);
        Kennung[10] = (byte) (Laenge + 0x40 & 0xFF);
        Kennung[11] = (byte) ((Adresse >> 8) & 0xFF);
        Kennung[12] = (byte) (Adresse & 0xFF);

        byte[] Telegramm = new byte[13 + Laenge];

        System.arraycopy(Kennung, 0, Telegramm, 0, 13);
        System.arraycopy(Daten, Anfangsadresse, Telegramm, 13, Laenge);
        return  Telegramm;
    }

    /**
     * Same layout as get_cEMI_Read_Memory, but the whole Daten array is copied and its length
     * fills bytes 8 and 10.
     */
    public static byte[] get_cEMI_Response_Memory(int Adresse,byte[] Daten){
        byte[] Kennung  = new byte[]{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        if (Daten.length == 14){
            Kennung[8] = (byte) (Daten.length +3);
        }
        Kennung[8] = (byte) (Daten.length +3);
        Kennung[9] = (byte) (0x44 + 2 & 0xFF);
        Kennung[10] = (byte) (Daten.length + 0x40 & 0xFF);
        Kennung[11] = (byte) ((Adresse >> 8) & 0xFF);
        Kennung[12] = (byte) (Adresse & 0xFF);

        byte[] Telegramm = new byte[Daten.length + 13];

        System.arraycopy(Kennung, 0, Telegramm, 0, 13);
        System.arraycopy(Daten, 0, Telegramm, 13, Daten.length);
        return  Telegramm;
    }

    /**
     * Changes the array in place and returns it. SeqNo is shifted into bits 2–5 of byte 11, and
     * mask 0xC3 keeps the other bits. Example: destination 0x1203 gives bytes 0x12 0x03, and SeqNo
     * 3 on 0xC2 gives 0xCE.
     */
    public static byte[] set_Adress_and_Seq_in_Telegramm(byte[] Kennung, int Zieladresse,int SeqNo) {
        int temp;
        temp = Zieladresse/256;
        Kennung[8] =  (byte) temp;
        Kennung[9] = (byte) (Zieladresse - temp *256);
        Kennung[11] = (byte) ((SeqNo << 2) | ( Kennung[11] & 0xC3 ));     // Sequenznummer in die Bits 2..5 setzen, übrige Bits bleiben erhalten
        return Kennung;
    }

    public static void set_Physikalische_Adresse_Absender_in_cEMI(byte[] Telegramm, int PaySAddress){
        int temp;
        temp = PaySAddress/256;
        // Offsets 4–5 match the source address in an array without the prefix.
        Telegramm[4] =  (byte) temp;
        Telegramm[5] = (byte) (PaySAddress - temp *256);
    }


    public static void set_Physikalische_Adresse_in_cEMI_mit_Kennung(byte[] Kennung, int PaySBleibend) {
        int temp;
        temp = PaySBleibend/256;
        // Offsets 6–7 are the source address once the two-byte prefix is present.
        Kennung[6] =  (byte) temp;
        Kennung[7] = (byte) (PaySBleibend - temp *256);
    }

    public static int get_BYTE_0_Property(byte[] Daten) {  //Manufacturer_ID
        return Daten[7] & 0xFF;
    }

    public static int get_M_PropResponce_Anzahl_Elemente(byte[] Telegramm) {
        try {
            // Byte 8 is not masked here. A short array is logged and the method returns -1.
            return (Telegramm[7] & 0x0F) * 0x100 + Telegramm[8];

        }catch (Exception Err){
            Application_Main.Logger.error("{}Error {} Telegramm zu klein soll:9   ist :{}" ,TAG, Allgemeine_Konstanten.Fehler.f163, Telegramm.length);
            return -1;
        }
    }

    public static boolean is_M_PropResponce_Anzahl_Elemente(byte[] Telegramm) {
        // Matches an M_PropRead_con whose object-type low byte is Propety_Name_Eibnet_IP_Objekt,
        // instance 1, PID_Additional_Individual_Adress and start-index low byte 0.
        if( (Telegramm[0] == (byte) 0xFB) && (Telegramm[2] == Propety_Name_Eibnet_IP_Objekt) && (Telegramm[3] == 0x01) && (Telegramm[4] == PID_Additional_Individual_Adress) && ((Telegramm[6])== (byte) 0x00)){
            return true;
        };
        return false;
    }

    public static int get_M_PropResponce_Physikalisch_Adresse_Anzahl(byte[] Telegramm) {
        if( (Telegramm[0] == (byte) 0xFB) && (Telegramm[2] == Propety_Name_Eibnet_IP_Objekt) && (Telegramm[3] == 0x01) && (Telegramm[4] == PID_Additional_Individual_Adress)){
            // For the same match, returns the count in the high nibble of byte 5, or -1.
            return (Telegramm[5] & 0xFF) >>4;
        };
        return -1;
    }

    public static int get_M_PropResponce_Physikalisch_Adresse_Index(byte[] Telegramm) {
        if( (Telegramm[0] == (byte) 0xFB) && (Telegramm[2] == Propety_Name_Eibnet_IP_Objekt) && (Telegramm[3] == 0x01) && (Telegramm[4] == PID_Additional_Individual_Adress)){
            // Returns the start-index low byte, signed, or -1.
            return Telegramm[6];
        };
        return -1;
    }

    public static int get_M_PropResponce_Physikalisch_Adresse(byte[] Telegramm, int Index) {

        // Address Index is at bytes 7 + 2*Index and 8 + 2*Index; Index 2 reads 11 and 12. No
        // bounds check is made, so an Index past the data throws.
        return (Telegramm[Index * 2 + 7] & 0xFF)*0x100 + (Telegramm[Index * 2 + 8] & 0xFF);
    }

    public static int get_M_PropResponce_Objekt_Type(byte[] Telegramm) {
        try {
            // Object type is 12 bits: the low nibble of byte 1 followed by byte 2.
            return (Telegramm[1] & 0x0F) * 0x100 + Telegramm[2];

        }catch (Exception Err){
            Application_Main.Logger.error("{}Error {} Telegramm zu klein soll:3   ist:{}" ,TAG, Allgemeine_Konstanten.Fehler.f163,Telegramm.length );
            return -1;
        }
    }

    public static int get_M_PropResponce_Property_ID(byte[] Telegramm) {
        try {
            return Telegramm[4];
        }catch (Exception Err){
            Application_Main.Logger.error("{}Error {} Telegramm zu klein soll:5   ist:{}   Exception:{}" ,TAG, Allgemeine_Konstanten.Fehler.f163,Telegramm.length  , Err.toString());
            return -1;
        }
    }

    public static int get_M_PropResponce_Property_Value_int_fuer_Hersteller(byte[] Telegramm) {
        try {
            // Big-endian 16-bit value from the first two data bytes.
            return (Telegramm[7] & 0xFF)* 0x100 +(Telegramm[8] & 0xFF);

        }catch (Exception Err){
            Application_Main.Logger.error("{}Error {} Telegramm zu klein soll:9   ist:{}" ,TAG, Allgemeine_Konstanten.Fehler.f163,Telegramm.length );
            return -1;
        }
    }

    public static long get_M_PropResponce_Property_Value_Seralnumber(byte[] Telegramm) {
        try {
            // Six bytes big-endian into a long; bytes 00 01 00 00 00 02 give 4294967296 + 2 =
            // 4294967298.
            return (Telegramm[7] & 0xFF)* 0x10000000000L + (Telegramm[8] & 0xFF) * 0x100000000L + (Telegramm[9] & 0xFF)* 0x1000000L + (Telegramm[10] & 0xFF)* 0x10000  + (Telegramm[11] & 0xFF) * 0x100  + (Telegramm[12] & 0xFF) ;
        }catch (Exception Err){
            Application_Main.Logger.error("cEMI_Telegr mm: Error {} Telegramm zu klein soll:13   ist:{}" ,Allgemeine_Konstanten.Fehler.f163,Telegramm.length );
            return -1;

        }
    }




    //                                     Erzeuge Telegramme
    public static void set_Value_Response_inin_cEMI_mit_Kennung(byte[] Telegramm){
        // Clears the low two bits of byte 11 and sets the top bits of byte 12 to 01 while keeping
        // its low six bits. With the prefix this turns APCI 2 into 1 as get_APCI decodes it; 0x81
        // becomes 0x41.
        Telegramm[11] = (byte)  (Telegramm[11] & 0xFC);
        Telegramm[12] = (byte) (Telegramm[12] & 0x3F | 0x40);

    }


    public static void set_Telegramm_service_L_Data_con_in_cEmi(byte[] Telegramm) {
        // Overwrites the message code in place; the next method does the same with L_Data_ind.
        Telegramm[0] = L_Data_con;
    }

    public static void set_Telegramm_service_L_Data_ind_in_cEmi(byte[] Telegramm) {
        Telegramm[0] = L_Data_ind;
    }


    public static byte[] get_M_PropRead_Divice_Object(int Objekt){
        // Object type 0, instance 1, the parameter as PID in byte 4, count 1 and start index 1.
        byte[] Telegramm  = new byte[]{(byte) M_PropRead_req, 0x00, 0x00, 0x01, (byte) Objekt, 0x10, 0x01};
        return Telegramm;
    }


    public static byte[] get_M_PropWrite_Divice_Object(int Objekt, int Daten){
        // Same request as the read, with Daten as one trailing data byte.
        byte[] Telegramm  = new byte[]{(byte) M_PropWrite_req,0x00, 0x00,0x01,(byte)Objekt,0x10,0x01,(byte)Daten};     // 8 Byte    ohne kennung sollte alles sein
        return Telegramm;
    }

    public static byte[] get_M_PropRead_Manufacturer_ID() {
        byte[] Telegramm  = new byte[]{(byte) M_PropRead_req, 0x00, 0x00, 0x01, PID_MANUFACTURER_ID, 0x10, 0x01};
        return Telegramm;
    }

    public static byte[] get_M_PropRead_Serial_Number(){
        byte[] Telegramm  = new byte[]{(byte) M_PropRead_req, 0x00, 0x00, 0x01, PID_SERIAL_NUMBER, 0x10, 0x01};
        return Telegramm;
    }


    public static byte[] get_M_PropRead_Physikalisce_Adresse_Anzahl_Adressen() {
        // Count 1 and start index 0.
        byte[] Telegramm = new byte[]{(byte) M_PropRead_req, 0x00, Propety_Name_Eibnet_IP_Objekt, 0x01, PID_Additional_Individual_Adress, 0x10, 0x00};
        return Telegramm;
    }


    public static byte[] get_M_PropRead_Physikalisce_Adressen_lesen(int Anzahl, int Index) {
        byte[] Telegramm = new byte[]{(byte) M_PropRead_req, 0x00, Propety_Name_Eibnet_IP_Objekt, 0x01, PID_Additional_Individual_Adress, 0x00, 0x00};

        // The low byte of Index goes to byte 6, bits 8–11 into the low nibble of byte 5 and Anzahl
        // into the high nibble; Anzahl 2 and Index 3 give 0x20 0x03.
        Telegramm[6] = (byte) (Index & 0XFF);
        Telegramm[5] = (byte) (Index >> 8);
        Telegramm[5] = (byte) ((Anzahl << 4) | Telegramm[5]);

        return Telegramm;
    }

    public static byte[] get_M_Propwrite_Physikalisce_Adressen(int Index, int Physikalische_Adresse) {
        byte[] Telegramm = new byte[]{(byte) M_PropWrite_req, 0x00, Propety_Name_Eibnet_IP_Objekt, 0x01, PID_Additional_Individual_Adress, 0x00, 0x00, 0x00, 0x00};     // 9 Byte

            // Count is fixed at 1; the address follows big-endian in bytes 7–8.
            Telegramm[6] = (byte) (Index & 0xFF);
            Telegramm[5] = (byte) ((Index >> 8) | 0x10);
            Telegramm[7] = (byte)(Physikalische_Adresse >> 8);
            Telegramm[8] = (byte) (Physikalische_Adresse & 0xFF);

        return Telegramm;
    }



        /**
         * Byte 14 holds the write flag in bit 7 and the type in bits 0–6. Maximum elements go
         * big-endian into bytes 15–16. Byte 17 holds the read level in its high nibble and the
         * write level in its low nibble, so levels 3 and 1 give 0x31.
         */
        public static byte[] get_cEMI_PropertyDescResponse(int ObjectIndex, int PropID, int PropertyIndex, boolean Schreiben, int Datentyp, int Maximale_Elemente, int Lese_Access_Level, int Schreib_Access_Level) {
        byte[] cEMI = new byte []{0x11, 0x00, (byte) 0xB0, 0x60, 0x00, 0x00, 0x00, 0x00, 0x08, 0x43, (byte) 0xD9, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        cEMI[11] = (byte)   ObjectIndex;
        cEMI[12] = (byte)   PropID;
        cEMI[13] = (byte)   PropertyIndex;
        cEMI[14] = (byte)  (Datentyp & 0x7F);
        if (Schreiben) {
            cEMI[14] = (byte) (cEMI[14] | 0x80);
        }

        cEMI[15] = (byte) ((Maximale_Elemente >> 8) & 0xFF);
        cEMI[16] = (byte)  (Maximale_Elemente & 0xFF);
        cEMI[17] = (byte)   ((Lese_Access_Level << 4) | (Schreib_Access_Level & 0x0f));
        return cEMI;
    }

}
