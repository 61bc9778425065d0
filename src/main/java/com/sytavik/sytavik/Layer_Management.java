/*
 * Emulates a device memory image that a remote tool reads and writes through telegrams, and uses
 * it to receive, check and install a zipped UI description. Telegramm_empfangen dispatches each
 * incoming telegram on its APCI value and returns the reply bytes, or null when nothing is
 * answered. Memory writes land in m_BCU_Memory. Outside table loading, writes past offset 4096
 * grow m_Aktuelle_Laenge_Daten, and a write to the plug-in status byte drives the steps start
 * download, checksum check and download finished. The checksum step saves the received bytes as
 * sytavik_ui.zip and reports the MD5 result in the Android status byte; the finished step unzips
 * to sytaVik_UI.xml and posts a message to the core handler.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sytavik.sytavik.Interface_Object.Interface_Objects;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Layer_Management
{

    /**
     * Offsets into m_BCU_Memory. The 0x1xx fields are filled in by this class; the 0x2xx status
     * and checksum are only read here, after the remote side has written them.
     */
    private static final int ADDR_Android_ID = 0x100;
    private static final int ADDR_Android_Version = 0x104;
    private static final int ADDR_Android_Running_Status = 0x106;





    /**
     * Receives the MD5 computed over the saved data, 16 bytes at 0x110 to 0x11F, so the remote
     * side can read back what was calculated.
     */
    private static final int ADDR_Android_Checksum_MD5 =

            0x110;


    private static final int ADDR_Plug_In_ID =

            0x200;


    private static final int ADDR_Plug_In_Version =

            0x204;

    private static final int ADDR_Plug_In_Running_Status =

            0x206;

    /**
     * Expected MD5 written by the remote side, compared byte for byte with the computed digest.
     */
    private static final int ADDR_Plug_In_Checksum_MD5 =

            0x210;

    /**
     * Plug-in payload starts at 4096 (0x1000); bytes from here onward are treated as the zip file.
     */
    private static final int ADDR_Plug_In_Beginn_Data =

            4096;


    /**
     * Values this class writes into the Android status byte at 0x106.
     */
    private static final int RUNNING_Status_Android_runnig =
    0;


    private static final int RUNNING_Status_Android_downloading =

            1;


    private static final int RUNNING_Status_Android_Checksum_Error =

            2;


    private static final int RUNNING_Status_Android_Runtime_Error =

            3;


    /**
     * Values the remote side writes into 0x206; only start_downlod, Check_Checksum and
     * download_finished trigger an action in Telegramm_empfangen.
     */
    private static final int RUNNING_Status_Plug_In_Idle_Loeaded =

            0;


    private static final int RUNNING_Status_Plug_In_start_downlod =

            1;


    private static final int RUNNING_Status_Plug_In_downloading =

            2;

    private static final int RUNNING_Status_Plug_In_Check_Checksum =

            3;

    private static final int RUNNING_Status_Plug_In_download_finished =

            4;



    private static final int MD5_Checksum_length =

            16;


    private Context context;


    Interface_Objects m_Interface_Objects;


    private Layer_Transport m_Layer_Transport;

    /**
     * Holds 1064959 bytes, so with data starting at 4096 the payload can be at most 1060863 bytes;
     * a write past the end throws and is logged in Telegramm_empfangen.
     */
    private byte[] m_BCU_Memory =

            new byte [1064960 -1];




    private Handler handler_Core;

    /**
     * End of the highest plug-in write since the last reset, counted from 4096; it sets how many
     * bytes become the zip file.
     */
    int m_Aktuelle_Laenge_Daten =

            0;



    public Layer_Management(Layer_Transport transport, Context context, boolean hatSeiten, Handler handler)
    {


        this.context =

                context;

        this.m_Layer_Transport =

                transport;

        handler_Core = handler;


        // Interface_Objects receives this instance so it can reach the memory and transport layer.
        m_Interface_Objects =

                new Interface_Objects(this, context, hatSeiten);


        // Six bytes are written from 0x100, so 0x104 and 0x105 overlap ADDR_Android_Version and
        // the version field reads 0x00 0x01 after construction; every other byte starts at zero as
        // Java initializes arrays.
        m_BCU_Memory[ADDR_Android_ID] =

                (byte) 0x0;


        m_BCU_Memory[ADDR_Android_ID + 1] =

                (byte) 0x00;


        m_BCU_Memory[ADDR_Android_ID + 2] =

                (byte) 0x00;


        m_BCU_Memory[ADDR_Android_ID + 3] =

                (byte) 0x00;


        m_BCU_Memory[ADDR_Android_ID + 4] =

                (byte) 0x0;


        m_BCU_Memory[ADDR_Android_ID + 5] =

                (byte) 0x01;

    }


    /**
     * Streams the stored zip and copies every entry byte by byte into sytaVik_UI.xml, opening a
     * new output stream with that same name per entry. Returns true only when at least one entry
     * was written without error; an empty archive, a failing entry or an unavailable zip all give
     * false.
     */
    private boolean unzip()
    {
        try
        {
            InputStream fin = Files_sytaVik.Metoden.getInputStream_sytavik_UI_ZIP(context);


            ZipInputStream zin_stream = new ZipInputStream(fin);

            ZipEntry ze = null;

            boolean dateiengefunden = false;
            try
            {


                while ((ze = zin_stream.getNextEntry()) != null)
                {
                    OutputStream fout = null;
                    try
                    {



                        fout = Files_sytaVik.Metoden.getOutputStream("sytaVik_UI.xml", context);


                        int zeichen = zin_stream.read();

                        while (zeichen != -1)
                        {

                            fout.write(zeichen);

                            zeichen = zin_stream.read();

                        }

                        zin_stream.closeEntry();


                        fout.close();
                    } catch (Exception e)
                    {


                        Application_Main.Logger.error("Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Fehler_Datei_entpacken + " Fehler gefunden Datei  sytaVik_UI.xml Fehler"
                                + e.toString());

                        if (fout != null)
                        {
                            try
                            {
                                fout.close();
                            } catch (IOException e1)
                            {
                            }
                        }

                        // Wrapping the failure as IOException routes it to the catch below, which
                        // closes the zip stream and returns false.
                        throw new IOException(e);

                    }

                    // counts as found only if writing this entry succeeded
                    dateiengefunden =

                            true;

                }

            } catch (IOException e)
            {


                Application_Main.Logger.error("Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Fehler_Unzip + " Fehler beim Unzipp   Fehler" + e.toString());

                try
                {
                    zin_stream.close();
                } catch (IOException e1)
                {
                }

                return false;

            }


            // Reached only when all entries were copied; the error path closes the stream itself.
            zin_stream.close();


            return dateiengefunden;

        } catch (Exception e)
        {

            Application_Main.Logger.error("Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Zip_Datei_nicht_gefunden + " nicht gefunden Datei  sytavik_ui.zip Fehler" + e
                    .toString());

            return false;
        }

    }


    /**
     * Only the length is reset; the memory bytes stay, and data beyond the next write end is
     * simply not copied later.
     */
    public void Daten_loeschen()
    {

        m_Aktuelle_Laenge_Daten =

                0;

    }



    /**
     * Writes the whole array to sytavik_ui.zip; on an IOException it logs, closes the stream and
     * returns false.
     */
    public boolean Daten_speichern(byte[] zip)
    {

        Application_Main.Logger.info("Layer_Management : begin datenspeicher");


        OutputStream fout = Files_sytaVik.Metoden.getOutputStreamZIP("sytavik_ui.zip", "", context);

        try
        {
            fout.write(zip);
            fout.close();

        } catch (IOException e)
        {

            String Fehlermeldung = "Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Fehler_Schreiben_Zip_Datei + " Fehler_beim_Schreiben in der Datei  sytavik_ui.zip Fehler" + e.toString();
            Application_Main.Logger.error(Fehlermeldung);
            try
            {
                fout.close();
            } catch (IOException e1)
            {
            }
            return false;
        }


        Application_Main.Logger.info("Layer_Management : ende datenspeicher");

        return true;
    }


    /**
     * Saves the received payload and reports the outcome in the Android status byte: runnig when
     * the digest matches the expected one, Checksum_Error when it differs, Runtime_Error when
     * saving failed.
     */
    public void Daten_speichern_und_Checksum()
    {

        Application_Main.Logger.info("Layer_Management : begin datenspeicher und entzippen");


        byte[] zip_datei = new byte[m_Aktuelle_Laenge_Daten];


        // Example: if writes reached 4096 + 5000, the length is 5000 and bytes 4096 to 9095 are
        // copied.
        System.arraycopy(m_BCU_Memory, ADDR_Plug_In_Beginn_Data, zip_datei, 0, m_Aktuelle_Laenge_Daten);


        if (Daten_speichern(zip_datei))
        {


            byte[] checksum_sytaVik = new byte[16];

            System.arraycopy(m_BCU_Memory, ADDR_Plug_In_Checksum_MD5, checksum_sytaVik, 0, 16);


            byte[] checksum_empfangen = MD5.digestBytes(zip_datei);

            // Stored before the comparison, so the computed digest is visible at 0x110 whether or
            // not it matches.
            System.arraycopy(checksum_empfangen, 0, m_BCU_Memory, ADDR_Android_Checksum_MD5, 16);


            if (Arrays.equals(checksum_empfangen, checksum_sytaVik))
            {

                m_BCU_Memory[ADDR_Android_Running_Status] =

                        RUNNING_Status_Android_runnig;
            }
            else
            {

                m_BCU_Memory[ADDR_Android_Running_Status] =

                        RUNNING_Status_Android_Checksum_Error;

            }

        } else
        {


            // Saving failed, so no digest is computed or compared.
            m_BCU_Memory[ADDR_Android_Running_Status] =

                    RUNNING_Status_Android_Runtime_Error;
        }
    }


    /**
     * Handles one incoming telegram and returns the reply telegram, or null when the APCI or
     * escape code is not handled or no reply applies.
     */
    public byte[] Telegramm_empfangen(CEMI_Telegramm carrier)
    {


        byte[] retour =

                null;

        int APCI =

                carrier.get_APCI();


        switch (APCI)
        {
            case 0x06:

            {

                int Kanal = carrier.get_ADCRead_read_Channel();

                int Anzahl = carrier.get_ADCRead_read_Count();

                retour =

                        CEMI_Telegramm.get_cEMI_ADCRead(Kanal, Anzahl);

                break;
            }



            case 0x08:

            {

                int laenge = carrier.get_Laenge_Daten_Memory_read();

                int adresse = carrier.get_Adresse_Memory_read();

                retour =

                        CEMI_Telegramm.get_cEMI_Read_Memory(adresse, laenge, m_BCU_Memory, adresse);

                break;
            }



            case 0x0A:

            {


                try
                {

                    if (carrier.get_Laenge_Daten_Memory_write() != 0)
                    {

                        int adresse_write = carrier.get_Adresse_Memory_write();


                        // The payload is copied before any other check, so every write updates the
                        // image, including during table loading; an address outside the array
                        // throws and ends in the catch below with a null reply.
                        System.arraycopy(carrier.m_cEMI, carrier
                                .get_Anfangsadresse_Daten_Memory(), m_BCU_Memory, adresse_write, carrier
                                .get_Laenge_Daten_Memory_write());


                        // While a table is loading, the write affects neither the data length nor
                        // the status handling; only in verify mode is a response carrying the
                        // written bytes returned.
                        if (m_Interface_Objects
                                .isAddresstableLoading() || m_Interface_Objects.isAssociationsTabelleLoading() || m_Interface_Objects.isCommunicationsObjektTabelleLoading())
                        {

                            if (m_Interface_Objects
                                    .isVerfymode())
                            {

                                try
                                {

                                    byte[] data =

                                            new byte[carrier.get_Laenge_Daten_Memory_write()];

                                    System.arraycopy(carrier.m_cEMI, carrier
                                            .get_Anfangsadresse_Daten_Memory(), data, 0, carrier
                                            .get_Laenge_Daten_Memory_write());

                                    retour =

                                            CEMI_Telegramm.get_cEMI_Response_Memory(adresse_write, data);
                                }
                                catch (Exception e)
                                {

                                    Application_Main.Logger.error("Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Exception_Memory_Response + " Exception bei memory response "
                                            + " e:" + e.toString());
                                }
                            }




                        } else
                        {


                            // Example: 12 bytes written at 4196 give 12 + 4196 - 4096 = 112. A
                            // 1-byte write at 0x206 (518) gives 1 + 518 - 4096 = -3577, which
                            // never exceeds the length, so status writes leave it unchanged.
                            int laenge_write =

                                    carrier.get_Laenge_Daten_Memory_write() + adresse_write - ADDR_Plug_In_Beginn_Data;



                            if (laenge_write > m_Aktuelle_Laenge_Daten)
                            {

                                m_Aktuelle_Laenge_Daten =

                                        laenge_write;

                            }



                            // Only a write starting exactly at 0x206 triggers; the value tested is
                            // the byte just copied there.
                            if (adresse_write == ADDR_Plug_In_Running_Status)
                            {

                                switch (m_BCU_Memory[ADDR_Plug_In_Running_Status])
                                {

                                    case RUNNING_Status_Plug_In_start_downlod:
                                    {


                                        // A new transfer starts, so the length restarts from zero
                                        // and the Android status shows downloading.
                                        m_Aktuelle_Laenge_Daten =

                                                0;

                                        m_BCU_Memory[ADDR_Android_Running_Status] =

                                                RUNNING_Status_Android_downloading;

                                        break;
                                    }



                                    case RUNNING_Status_Plug_In_Check_Checksum:
                                    {


                                        Daten_speichern_und_Checksum();

                                        break;
                                    }



                                    case RUNNING_Status_Plug_In_download_finished:
                                    {

                                        // The boolean result is not used here; failures are
                                        // reported inside unzipAndRun.
                                        unzipAndRun();

                                        break;

                                    }

                                }
                            }

                        }

                    }

                }
                catch (Exception e)
                {

                    Application_Main.Logger.error("Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Exception_Memory_Write + " Exception bei memory write "
                            + " e:" + e.toString());

                }

                break;
            }



            case 0x0C:

            {

                retour =

                        CEMI_Telegramm.get_cEMI_Mask_Version();

                break;
            }



            case 0x0D:

            case 0x0F:

            {


                // Telegrams with APCI 0x0D and 0x0F share this escape-code dispatch; codes 0x15 to
                // 0x19 are answered by the interface objects.
                int Escape_code = carrier.get_Escape_code();

                switch (Escape_code)
                {

                    case 0x11:

                    {

                        retour =

                                CEMI_Telegramm.get_cEMI_Zugiffsbereichtigung_Version();

                        break;
                    }



                    case 0x15:
                    case 0x16:
                    case 0x17:
                    case 0x18:
                    case 0x19:

                    {

                        retour =

                                m_Interface_Objects.onTelegrammRecive(carrier);

                        break;
                    }

                }

                break;
            }



            case 0x0E:

            {

                // Calls the programming-button change on the stack with false and returns no
                // reply.
                m_Layer_Transport.m_KNX_Stack.Sende_UI_Aenderung_der_Programmiertaste(false);

                break;
            }

        }


        return retour;

    }


    /**
     * Returns the live array, so callers read and change the same memory this class uses.
     */
    public byte[] getBCU_Memory()
    {

        return m_BCU_Memory;

    }


    public Layer_Transport getLayerTransport()
    {

        return m_Layer_Transport;

    }


    /**
     * Unzips the stored file and, on success, posts a message to the core handler. Returns true
     * only when that message was sent; a null handler or an exception is logged and gives false.
     */
    public boolean unzipAndRun()
    {

        if (unzip())
        {



            try
            {

                if (handler_Core != null)
                {

                    // When the scene transfer flag is set in the general UI parameters, the scene
                    // parameters are read and saved before the message is sent.
                    Parameter_UI parameter_UI = new Parameter_UI(context, null);
                    parameter_UI.lese_Parameter_UI();
                    if (parameter_UI.getParameter_UI_Werte().o_UI_Parameter_Allgemein.ETS_Scene_uebertragen)
                    {
                        parameter_UI.lese_Parameter_Szene(true);
                        parameter_UI.Sichere_Parameter_Szene();
                        Application_Main.Logger.info("Layer_Management : ETS Szenen sollen übertragen werden");
                    }


                    // Message with what 175 and both arguments zero.
                    Message msg = Message.obtain(null, 175, 0, 0);


                    handler_Core.sendMessage(msg);

                    return true;
                } else
                {
                    Application_Main.Logger.error("Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Handler_Core_nicht_vorhanden + " Fehler beim senden einer Message nach UI " + " ");

                }
            } catch (Exception ex)
            {


                Application_Main.Logger.error("Layer_Management: Error " + Allgemeine_Konstanten.Fehler.Fehler_Message_nach_UI + " Fehler beim senden einer Message nach UI " + " " + ex.toString());
            }


        } else
        {

            // A toast is shown only when unzip fails; handler errors are logged without a toast.
            Toast.makeText(context, context.getString(R.string.Dialog_Fehler_unzip), Toast.LENGTH_LONG).show();

        }


        return false;
    }



}
