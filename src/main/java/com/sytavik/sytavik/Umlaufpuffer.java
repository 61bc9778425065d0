package com.sytavik.sytavik;

/**
 * Die Klasse enthält einen Umlaufpuffer für Telegramme.
 * Über allgemeine Methoden wird auf den Umlaufpuffer zugrgriffen:
 * - ist_leer
 * - leeren
 * - lesen
 * - schreiben
 * <p>
 * Der Umlaufpuffer besteht aus den Variablen
 * <p>
 * m_Schreibzeiger, m_Lesezeiger, m_Umlaufpuffer[], m_Umlaufpuffer_index_Kommunikationsobjekt[]
 * <p>
 * Um zu verhindern, dass eine Gruppenadresse zweifach im Puffer vorhanden ist, wird das letzte Telegramm mit dieser Gruppenadresse ueberschrieben
 */
public class Umlaufpuffer {

    /**
     * One slot always stays free to tell full from empty, so at most 2499 telegrams are held.
     */
    public final static int MAX_GROESSE_ELEMENTE_PUFFER = 2500;

    byte[][] m_Umlaufpuffer = new byte[Umlaufpuffer.MAX_GROESSE_ELEMENTE_PUFFER][]; // Telegramme, die ersten beiden Bytes enthalten die Gruppenadresse
    int[] m_Umlaufpuffer_index_Kommunikationsobjekt = new int[Umlaufpuffer.MAX_GROESSE_ELEMENTE_PUFFER]; //Datobjekt zu dem der Umlaufpuffer gestellt werden soll
    private int m_Schreibzeiger = 0;
    private int m_Lesezeiger = 0;
    private final int m_UI_Verbindungsnummer;

    /**
     * definiert den Rückgabewert bei der Abfrage des Eintrages im Umlaufpuffer
     */
    public static class ReturnImfoLesen {
        int index_Kommunikationsobjekt;
        byte[] telegrammCEMI_plus_Kennung;
    }

    /**
     * @param pUI_Verbindungsnummer Aktuelle Verbindungsnummer
     */
    public Umlaufpuffer(int pUI_Verbindungsnummer) {
        m_UI_Verbindungsnummer = pUI_Verbindungsnummer;
    }

    /**
     * Wandelt ein Byte mit Vorzeichen (-128 bis 127) in einen Wert von 0 bis 255
     *
     * @param pByteWert Zu wandelnder Status des Wertes
     * @return Der Rückgabewert beinhaltet nur Positiver werte
     */
    public static int unsignedByteToInt(byte pByteWert) {
        // For example, (byte) -1 becomes 255.
        return pByteWert & 0xFF;
    }

    /**
     * Ermittelt ob der untelr stützende Array Umlaufpuffer elemente besitzt
     *
     * @return true wenn Lesezeiger und Schreibzeiger ueebereinsimmen also keine Elemente im Array vorhanden sind
     */
    public boolean ist_leer() {
        // Equal pointers always mean empty. A write that would make them equal drops the oldest
        // entry instead.
        return m_Schreibzeiger == m_Lesezeiger;
    }

    /**
     * Löscht alle Elemente aus dem Array Umlaufpuffer
     * Lesezeiger und Schreibzeiger werden auf die gleiche Position gesetzt
     */
    public void leeren() {
        // Discards unread entries. Their references stay in the array until overwritten.
        synchronized (Application_Main.lockObject) {
            m_Schreibzeiger = m_Lesezeiger;
        }
    }

    /**
     * Liefert einen Eintrag aus dem Array Umlaufpuffer und entfernt diesen aus dem Array
     * Falls ein Zugriff auf einen leeren Puffer erfolgt, wird ein Fehler in das Log geschrieben und null geliefert
     *
     * @return Die Telegramminformationen sind in einem bei der Methode erzeugen Objekt ReturnImfoLesen abgelegt
     */
    public Umlaufpuffer.ReturnImfoLesen lesen() {
        Umlaufpuffer.ReturnImfoLesen Return_Object = new Umlaufpuffer.ReturnImfoLesen();

        /// 1 Reentrant Open - warten falls ein  Thread schon einen lock hat
        synchronized (Application_Main.lockObject) {
            // Returns null when empty, after logging.
            if (m_Schreibzeiger == m_Lesezeiger) {
                Application_Main.Logger.error("Umlaufpuffer " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f59 + " Umlaufpuffer wurde gelesen obwohl kein Wert vorhhanden ist");
            } else {
                Return_Object.telegrammCEMI_plus_Kennung = m_Umlaufpuffer[m_Lesezeiger];
                Return_Object.index_Kommunikationsobjekt = m_Umlaufpuffer_index_Kommunikationsobjekt[m_Lesezeiger];
                // Wraps at the end of the array: 2499 is followed by 0.
                if (++m_Lesezeiger >= MAX_GROESSE_ELEMENTE_PUFFER) {
                    m_Lesezeiger = 0;
                }
                return Return_Object;
            }
        }
        /// 1 Reentrant Close
        return null;
    }

    /**
     * Schreibt einen Eintrag in das Array Umlaufpuffer und
     * Falls der eine Eintrag vorhanden ist wird dieser überscgrieben, ansdonstren wird ein neuer Eintrag an der Ring Stelle des
     * letzten Schreibzeiger hinzugefügt
     *
     * @param pCEMI_plus_Kennung Alle CEMI Telegrammdaten vom KNX
     * @param pIndex_Kommunikationsobjekt Index des zugehoerigen Kommunikationsobjekts
     * @return false wenn der Puffer uebergelaufen ist
     */
    public boolean schreiben(byte[] pCEMI_plus_Kennung, int pIndex_Kommunikationsobjekt) {
        /// 1 Reentrant Open - warten falls ein  anderer Thread schon einen lock hat
        synchronized (Application_Main.lockObject) {
            int vGefundener_Schreibzeiger = m_Schreibzeiger;
            // Big-endian from the first two bytes: 0x12, 0x34 gives 4660. The array needs at least
            // two bytes.
            int vGruppenadressenzahl = unsignedByteToInt(pCEMI_plus_Kennung[0]) * 256 + unsignedByteToInt(pCEMI_plus_Kennung[1]); // Aktuelle Gruppenadresse des CEMI Telegramm
            // Telegrams with 0xFFFF skip the duplicate check and are always appended.
            if (vGruppenadressenzahl != 0xFFFF) { // Kontrolle ob dieses Kommunikationsobjekt schon in der FIFO liegt
                int i = m_Lesezeiger;
                // Scans only the unread part, from the read pointer up to the write pointer. If
                // the loop reaches the write pointer, the address is not yet queued.
                while ((i != m_Schreibzeiger) && (vGruppenadressenzahl != unsignedByteToInt(m_Umlaufpuffer[i][0]) * 256 + unsignedByteToInt(m_Umlaufpuffer[i][1]))) {
                    if (++i >= MAX_GROESSE_ELEMENTE_PUFFER) {
                        i = 0;
                    }
                }
                vGefundener_Schreibzeiger = i;
            }
            //Wenn vGefundener_Schreibzeiger != m_Schreibzeiger, ist die Gruppenadresse schon im Puffer vorhanden
            m_Umlaufpuffer[vGefundener_Schreibzeiger] = pCEMI_plus_Kennung;
            m_Umlaufpuffer_index_Kommunikationsobjekt[vGefundener_Schreibzeiger] = pIndex_Kommunikationsobjekt;
            // Überschreiben der selben Gruppenadresse wird nicht als neuer Wert bzw Schreibzeigererhöhung POF bewertet
            if (vGefundener_Schreibzeiger == m_Schreibzeiger) {
                if (++m_Schreibzeiger >= MAX_GROESSE_ELEMENTE_PUFFER) {
                    m_Schreibzeiger = 0;
                }
            }
            // Only reachable by appending into the last free slot. The read pointer then advances
            // past the oldest entry, while the new one is kept.
            if (m_Schreibzeiger == m_Lesezeiger) {
                // todo darauf reagieen das ein überlauf des Puffer vorkommt und eventuell eine prüfsumme bzw xyz bildet

                Application_Main.Logger.error("Umlaufpuffer " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f58 + " Umlaufpuffer Telegramme wurden ueberschrieben");
                //Ueberlauf des Puffers: den aeltesten Wert loeschen
                if (++m_Lesezeiger >= MAX_GROESSE_ELEMENTE_PUFFER) {
                    m_Lesezeiger = 0;
                }
                return false;
            }
        }
        /// 1 Reentrant Close
        return true;
    }
}
