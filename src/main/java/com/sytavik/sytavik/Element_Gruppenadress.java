/*
 * Describes one element bound to a group address: its page, ID, application, element type,
 * cyclic-read choice, four type-specific integer arguments, an attached object, communication
 * flags and its own Objektwert. The flag constants are single bits that combine with |, and the
 * three helper values are fixed combinations of them.
 */
package com.sytavik.sytavik;

public class Element_Gruppenadress {
    public int                      seitenNummer; // Seitennummer
    public int                      ID;
    public int                      Anwendung;
    public int                      Gruppenadresse;
    public int                      Element_Typ;               // Ident/Typ des Elements
    public boolean                  zyklisch_lesen;            // bei TRUE zyklisch lesen   bei FALSE nicht zyklisch lesen
    public int                      int_Type_spezifisches_Argument1;
    public int                      int_Type_spezifisches_Argument2;
    public int                      int_Type_spezifisches_Argument3;
    public int                      int_Type_spezifisches_Argument4;
    public int                      kommunikations_Objekt_Flags;         // Flags zur verwendung
    public Object                   m_objekt_vom_Element;


    /**
     * Each element gets its own Objektwert instance when it is created.
     */
    public Objektwert o_Objektwert=new Objektwert();
    //------------------------------------------------------------------------------
    public Element_Gruppenadress(int Anwendung, int Seitennummer, int Gruppenadresse, int ID, int Element_Typ, boolean zyklisch_lesen, int Int_Type_spezifisches_Argument1, int Int_Type_spezifisches_Argument2, int int_Type_spezifisches_Argument3, int int_Type_spezifisches_Argument4, Object objekt_vom_Element, int kommunikations_Objekt_Flags) {
//------------------------------------------------------------------------------

        this.Gruppenadresse = Gruppenadresse;
        this.Anwendung = Anwendung;
        this.ID = ID;
        this.Element_Typ = Element_Typ;
        this.seitenNummer = Seitennummer;
        this.zyklisch_lesen = zyklisch_lesen;
        this.int_Type_spezifisches_Argument1 = Int_Type_spezifisches_Argument1;
        this.int_Type_spezifisches_Argument2 = Int_Type_spezifisches_Argument2;
        this.int_Type_spezifisches_Argument3 = int_Type_spezifisches_Argument3;
        this.int_Type_spezifisches_Argument4 = int_Type_spezifisches_Argument4;
        this.m_objekt_vom_Element = objekt_vom_Element;
        // The flags value is stored exactly as passed; nothing here checks it against the
        // constants below.
        this.kommunikations_Objekt_Flags=kommunikations_Objekt_Flags;
    }

    /**
     * 0x7FFFFFFF sets all 31 low bits, so it contains every single flag below, 0x01 through 0x10.
     */
    public static final int KOMMUNIKATIONS_FLAG_init=0x7FFFFFFF;
    /**
     * Each flag is a distinct bit, so a test such as (flags & KOMMUNIKATIONS_FLAG_Lesen) != 0
     * checks one flag independently of the others.
     */
    public static final int KOMMUNIKATIONS_FLAG_Kommunikation=0x01;
    public static final int KOMMUNIKATIONS_FLAG_Lesen=0x02;
    public static final int KOMMUNIKATIONS_FLAG_Schreiben=0x04;
    public static final int KOMMUNIKATIONS_FLAG_Uebertragen=0x08;
    public static final int KOMMUNIKATIONS_FLAG_Aktualisieren=0x10;
    // Hilfsflags
    public static final int KOMMUNIKATIONS_help_lesen=KOMMUNIKATIONS_FLAG_Kommunikation|KOMMUNIKATIONS_FLAG_Lesen|KOMMUNIKATIONS_FLAG_Uebertragen;       //11
    /**
     * Unlike KOMMUNIKATIONS_help_lesen, this combination has Schreiben and Aktualisieren instead
     * of Lesen.
     */
    public static final int KOMMUNIKATIONS_help_schreiben=KOMMUNIKATIONS_FLAG_Kommunikation|KOMMUNIKATIONS_FLAG_Schreiben|KOMMUNIKATIONS_FLAG_Uebertragen|KOMMUNIKATIONS_FLAG_Aktualisieren; // 29
    /**
     * It equals KOMMUNIKATIONS_help_schreiben without the Schreiben bit (29 - 4 = 25) and, unlike
     * KOMMUNIKATIONS_help_lesen, has no Lesen bit.
     */
    public static final int KOMMUNIKATIONS_help_read=KOMMUNIKATIONS_FLAG_Kommunikation|KOMMUNIKATIONS_FLAG_Aktualisieren|KOMMUNIKATIONS_FLAG_Uebertragen; // 25

}
