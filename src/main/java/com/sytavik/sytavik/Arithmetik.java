/*
 * Takes incoming messages whose obj is a UI element object, does the arithmetic or value
 * conversion that element describes, and sends two messages on. One carries a formatted display
 * text to the UI through Send_to_UI. The other carries the numeric result to the KNX stack through
 * Sende_nach_Stack and the Core. The only state held here is the Core reference. The element
 * objects are changed in place: Ergebnis in the arithmetic block, and Eingangswert when it is
 * clamped for the DPT 9 case. In every entry point the incoming arg1 is copied to the UI message,
 * and arg2 decides whether the stack is sent to at all.
 */
package com.sytavik.sytavik;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Arithmetik;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Umwandlen_DPT14_nach_DPTx;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Umwandlen_DPTx_nach_DPT14;
import com.sytavik.sytavik._Core.Core;

import java.util.Locale;

public class Arithmetik
{
    /**
     * Core used to reach the stack. It may be null, in which case Sende_nach_Stack only logs an
     * error and drops the message.
     */
    private final Core m_Core;

    // ***************************************************************************************************************************************************
    // Konstruktor
    // ***************************************************************************************************************************************************

    public Arithmetik(Core core)
    {
        // The reference is stored as given; a null core is accepted here and only checked when a
        // stack message is sent.
        m_Core = core;
    }

    // ***************************************************************************************************************************************************
    // Routine zum Senden von Meldungen an die UI Aktivity
    // ***************************************************************************************************************************************************
    private void Send_to_UI(Message msg)
    {
        // Overwrites whatever what the caller set, so every UI message from this class carries the
        // same code 294 regardless of which block produced it.
        msg.what = 294;

        // Failures while sending are logged with error f318 and swallowed, so a UI problem never
        // stops the stack message that may follow.
        try
        {
            Allgemeine_Routienen.send_Message_to_UI.send(msg,false);
        }
        catch (Exception e)
        {
            Application_Main.Logger.error("Arithmetik : Error Senden nach UI{} {}", Allgemeine_Konstanten.Fehler.f318,e.toString());
        }
    }
    // ***************************************************************************************************************************************************
    // Routine zum Senden von Meldungen an den Stack
    // ***************************************************************************************************************************************************
    private void Sende_nach_Stack(Message msg , int iVerbindungsnummer)
    {
        // Each stack message goes out with the connection number taken from the element and a last
        // argument of 0.
        if (m_Core !=null)
        {
            m_Core.send_Message_From_Core_To_KNX_Stack(iVerbindungsnummer,msg,0);
            return;
        }
        // Without a core the message is lost; only this log entry records it.
        Application_Main.Logger.error("Arithmetik: Error {} Meldung konnte nicht an Stack gesendet werden da m_Service = null  ",Allgemeine_Konstanten.Fehler.f319);
    }

    // ***************************************************************************************************************************************************
    // Routine die die Zahl so formatiert das man schöne Zahlen krigt
    // z.B.
    // 7.000000001 --> (2 Kommastellen) --> 7.00
    // 7.455       --> (2 Kommastellen) --> 7.46
    // 7.345       --> (2 Kommastellen) --> 7.35
    // 123.3       --> (2 Kommastellen) --> 123.30
    // ***************************************************************************************************************************************************

    private String von_Float_to_String(float zahl , int Anzahl_Nachkommastellen)
    {
        // Builds a pattern such as "%.2f" from the digit count, which must be zero or more or
        // String.format throws. Locale.ROOT keeps a dot as decimal separator whatever the device
        // locale, so 123.3 with 2 digits gives "123.30", not "123,30".
        String temp = "%." + Anzahl_Nachkommastellen + "f";
        return (String.format(Locale.ROOT,temp,zahl));
    }

    // ***************************************************************************************************************************************************
    // Routien für die Rechenbausteine
    // ***************************************************************************************************************************************************


    public void Arithmetik_neuer_Wert_am_Eingang_empfangen(Message msg)
    {
       // Outer try catches a failed cast of msg.obj (error f1270). The inner try catches anything
       // during formatting, calculation or sending (error f1271) and logs the element's page and
       // position.
       try
        {
            // Message zusammen basteln
            UI_Element_Arithmetik element = (UI_Element_Arithmetik) msg.obj;
            // Stays NaN unless a case below computes a value, so an unknown operator or a missing
            // input means nothing is sent to the stack.
            float fzahl = Float.NaN;
            boolean bMin_X_nichtin_Formel = false; // Wird gesetzt wenn ein Eingang noch keinen Wert hat (Float.MIN_VALUE) -> dann wird nicht gerechnet

            // Both messages are obtained up front. The UI one is always sent once formatting
            // succeeds; the stack one is only used when a result exists.
            Message message_an_UI = Message.obtain();
            Message message_an_Stack = Message.obtain();


            try
            {
                // Float.MIN_VALUE is the smallest positive float, used here as the marker for a
                // first input that has not yet received a value.
                if(Float.MIN_VALUE == element.Eingang_Dividend_Sumand_Minuend_Faktor)
                {
                    bMin_X_nichtin_Formel = true;
                    message_an_UI.obj = "---";
                }
                else
                {

                    // The display text starts as the first operand and grows through the switch.
                    // With an operator outside 1..5 it stays just this operand.
                    message_an_UI.obj = von_Float_to_String (element.Eingang_Dividend_Sumand_Minuend_Faktor,element.Nachkommastellen);

                }
                String teil2 = "";
                if(Float.MIN_VALUE == element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent)
                {
                    bMin_X_nichtin_Formel = true;
                    teil2 = "---";
                }
                else
                {
                    // Wenn Zahl kleiner als 0 dann Klammer rein
                    if(element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent < 0)
                    {
                        teil2 += "(";
                    }
                    teil2 += von_Float_to_String(element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent,element.Nachkommastellen);
                    if(element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent < 0)
                    {
                        teil2 += ")";
                    }
                }


                // Operator codes used here: 1 add, 2 subtract, 3 multiply, 4 divide, 5 the " ^ "
                // entry. Each case appends its sign, the second operand and "=", then either "---"
                // or the result.
                switch (element.Operator)
                {
                    case 1:

                        message_an_UI.obj += " + " +  teil2 + " = ";
                        if(bMin_X_nichtin_Formel)
                        {
                            message_an_UI.obj += "---";
                        }
                        else
                        {
                            fzahl = element.Eingang_Dividend_Sumand_Minuend_Faktor  + element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent;
                            message_an_UI.obj += von_Float_to_String(fzahl,element.Nachkommastellen);
                        }
                        break;

                    case 2:

                        message_an_UI.obj += " - " +  teil2 + " = ";
                        if(bMin_X_nichtin_Formel)
                        {
                            message_an_UI.obj += "---";
                        }
                        else
                        {
                            fzahl = element.Eingang_Dividend_Sumand_Minuend_Faktor - element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent;
                            message_an_UI.obj += von_Float_to_String(fzahl,element.Nachkommastellen);
                        }
                        break;

                    case 3:

                        message_an_UI.obj += " * " +  teil2 + " = ";
                        if(bMin_X_nichtin_Formel)
                        {
                            message_an_UI.obj += "---";
                        }
                        else
                        {
                            fzahl = element.Eingang_Dividend_Sumand_Minuend_Faktor * element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent;
                            message_an_UI.obj += von_Float_to_String(fzahl,element.Nachkommastellen);
                        }
                        break;

                    case 4:

                        message_an_UI.obj += " / " +  teil2 + " = ";
                        if(bMin_X_nichtin_Formel)
                        {
                            message_an_UI.obj += "---";
                        }
                        else
                        {
                            // Float division throws nothing. 0/0 gives NaN, which is then not
                            // sent; a nonzero value divided by 0 gives infinity, which is not NaN
                            // and passes the check below.
                            fzahl = element.Eingang_Dividend_Sumand_Minuend_Faktor / element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent;
                            message_an_UI.obj += von_Float_to_String(fzahl,element.Nachkommastellen);
                        }
                        break;

                    case 5:


                        try
                        {
                            message_an_UI.obj += " ^ " +  teil2 + " = ";
                            if(bMin_X_nichtin_Formel)
                            {
                                message_an_UI.obj += "---";
                            }
                            else
                            {
                                // Multiplies the first input by 10 raised to the second input, so
                                // inputs 3 and 2 give 300. The pow result is cast to float before
                                // the multiply.
                                fzahl = element.Eingang_Dividend_Sumand_Minuend_Faktor * (float) java.lang.Math.pow(10, element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent);
                                message_an_UI.obj += von_Float_to_String(fzahl,element.Nachkommastellen);
                            }
                        }
                        catch (Exception e)
                        {
                            // If this case throws, fzahl stays NaN and the UI text is whatever was
                            // appended before the failure.
                            Application_Main.Logger.error("Arithmetik: Error {} Fehler in Potzenzieren Basis:{}   Exponent:{}",
                                    Allgemeine_Konstanten.Fehler.f955, element.Eingang_Dividend_Sumand_Minuend_Faktor,
                                    element.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent);
                        }


                        break;
                }

                // Copies the incoming arg1 unchanged into the UI message, ahead of the what code
                // set in Send_to_UI.
                message_an_UI.arg1 = msg.arg1;
                Send_to_UI(message_an_UI);

                // Falls kein gültige Zahl errechnet wurde bleibt das Ergebniss für den Stack Mitten Unendlich auf der UI wird "---" angezeigt
                if(!Float.isNaN(fzahl)) // TODO was ist bei NaN zu tun
                {
                    // Ist beim Element xy das Senden nach einer Änderung der DPT14 Nummer nicht gesperrt
                    if(msg.arg2 == 0)
                    {
                        // A group address of -1 means no result address is configured, so the
                        // result is only displayed.
                        if(element.iGruppenadresse_Ergebnis != -1)
                        {
                            // Was soll gesendet werden? Nur wenn der neue Wert von den vorherigen abweicht oder dürfen gleiche Zahlen immer gesendet werden?
                            if(!element.Nur_beim_anderen_Ergebniss_senden || element.Ergebnis != fzahl)
                            {
                                element.Ergebnis = fzahl;
                                message_an_Stack.what = 298;
                                // The result goes out as what 298, with the bytes from
                                // float4ByteArray in obj and the result group address in arg1.
                                message_an_Stack.obj = Allgemeine_Routienen.float4ByteArray(fzahl);
                                message_an_Stack.arg1 = element.iGruppenadresse_Ergebnis;
                                Sende_nach_Stack(message_an_Stack,element.Allgemein.Verbindungsnummer);

                            }
                        }
                    }
                }

            }
            catch (Exception e)
            {

                // Because element.Allgemein is read inside this handler, a null element makes the
                // logging itself throw, and that falls through to the outer catch.
                Application_Main.Logger.error("Arithmetik: Error {} Bei Element Seite: {}  Spalte: {} Zeile: {} e: {}"
                               , Allgemeine_Konstanten.Fehler.f1271,element.Allgemein.Seite, element.Allgemein.Position_Spalte,
                         element.Allgemein.Position_Zeile,e.toString());
            }

        }
        catch (Exception e)
        {
            Application_Main.Logger.error("Arithmetik: Error {} konnt nicht gecastet werden e: {}",
                    Allgemeine_Konstanten.Fehler.f1270,e.toString());
        }
    }



    // ***************************************************************************************************************************************************
    // Routinen zum Umwandeln bei Bausteinen DPT 14 nach DPTx
    // Diese sind notwendig um den Wert den man auf Basis von DPT14 Gruppenadresse bekommen hat in die anderen
    // DPT Typen (1,6,7,....,13) umzuwandeln
    // ***************************************************************************************************************************************************

    // Neue Werte bei alten DPT-Typen
    public void Um_DPT_14_nach_DPTx_neuer_Wert_am_Eingang_empfangen(Message msg)
    {
        // Element auslesen
        UI_Element_Umwandlen_DPT14_nach_DPTx element = (UI_Element_Umwandlen_DPT14_nach_DPTx) msg.obj;

        // Both messages are built by the switch. The stack message gets what and arg1 only when
        // the element has a DPT x group address, and its value goes either in arg2 or in obj.
        Message message_an_Stack = Message.obtain();
        Message message_an_UI = Message.obtain();

        // Was soll den Zahl soll sich Umgewandelt werden


        switch (element.DPT_Type)
        {
            // The input becomes 1 only above 0.5, so exactly 0.5 gives 0 and 0.51 gives 1. The
            // same 0 or 1 is shown on the UI.
            case 1:
                // Bei 1 bit  umwandeln 0.? -> 0 und 1-?
                message_an_Stack.arg2 = 0;

                if(element.Eingangswert > 0.5)
                {
                    message_an_Stack.arg2 = 1;
                }
                message_an_UI.arg1 = msg.arg1;
                message_an_UI.obj = Integer.toString(message_an_Stack.arg2);
                // Ist Gruppenadresse eines DPT 1 gesetzt wenn nicht ->  nicht senden
                if(element.iGruppenadresse_DPTx != -1)
                {
                    message_an_Stack.what = 295;
                    message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                }

                break;


            // The cast truncates toward zero and turns NaN into 0. Values beyond the int range
            // saturate. Then the result is clamped to 0..255: -0.7 gives 0, 300.9 gives 255.
            case 5:
                // Bei 8 bit  umwandeln 0. -> 0 -255.?->255 -> 255

                message_an_Stack.arg2 = (int) element.Eingangswert;

                message_an_UI.arg1 = msg.arg1;
                // Any value below -255 also ends up at 0 through the check that follows, so both
                // checks give the same result.
                if(message_an_Stack.arg2 < -255)
                {
                    message_an_Stack.arg2 = 0;
                }

                if(message_an_Stack.arg2 < 0)
                {
                    message_an_Stack.arg2 = 0;
                }
                if (message_an_Stack.arg2 > 255)
                {
                    message_an_Stack.arg2 = 255;
                }
                message_an_UI.obj = Integer.toString(message_an_Stack.arg2);
                if(element.iGruppenadresse_DPTx != -1)
                {
                    message_an_Stack.what = 296;
                    message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                }
                break;


            // Truncate, then clamp to -128..127: -200.5 becomes -128, 99.9 becomes 99, 500 becomes
            // 127.
            case 6:
                // Bei 8 bit  umwandeln -256 ... -129 -> -128   -128 ... 127 -> eigener wert  127 ... 256 -> 127

                message_an_Stack.arg2 = (int) element.Eingangswert;

                message_an_UI.arg1 = msg.arg1;

                if(message_an_Stack.arg2 < -128)
                {
                    message_an_Stack.arg2 = -128;
                }
                if (message_an_Stack.arg2 > 127)
                {
                    message_an_Stack.arg2 = 127;
                }
                message_an_UI.obj = Integer.toString(message_an_Stack.arg2);
                if(element.iGruppenadresse_DPTx != -1)
                {
                    message_an_Stack.what = 296;
                    message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                }

                break;

            // Truncate, then clamp to 0..65535: -3 becomes 0, 70000 becomes 65535.
            case 7:
                // Bei 16 bit  umwandeln -1 ... -? -> 0   0 ... 65535 ->  0 ... 65535  65535 ...  ? -> 65535

                message_an_Stack.arg2 = (int) element.Eingangswert;
                message_an_UI.arg1 = msg.arg1;
                if(message_an_Stack.arg2 < 0)
                {
                    message_an_Stack.arg2 = 0;
                }
                if (message_an_Stack.arg2 > 65535)
                {
                    message_an_Stack.arg2 = 65535;
                }

                message_an_UI.obj = Integer.toString(message_an_Stack.arg2);
                if(element.iGruppenadresse_DPTx != -1)
                {
                    message_an_Stack.what = 297;
                    message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                }
                break;

            // Truncate, then clamp to -32768..32767: 40000.2 becomes 32767.
            case 8:
                // Bei 16 bit  umwandeln  -32768...-? -> -32768   -32767 ... 32767 ->  -32767 ... 32767  32768 ...  ? -> 32767

                message_an_Stack.arg2 = (int) element.Eingangswert;
                message_an_UI.arg1 = msg.arg1;
                if(message_an_Stack.arg2 < -32768)
                {
                    message_an_Stack.arg2 = -32768;
                }
                if (message_an_Stack.arg2 > 32767)
                {
                    message_an_Stack.arg2 = 32767;
                }

                message_an_UI.obj = Integer.toString(message_an_Stack.arg2);
                if(element.iGruppenadresse_DPTx != -1)
                {
                    message_an_Stack.what = 297;
                    message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                }
                break;

            // Clamps the element's stored input to DPT9_Min..DPT9_Max in place. The element keeps
            // the clamped value after this call, and the display shows it with the element's
            // decimal places.
            case 9:

                message_an_UI.arg1 = msg.arg1;
                if(element.Eingangswert < Allgemeine_Konstanten.DPT9_Min)
                {
                    element.Eingangswert = (float) Allgemeine_Konstanten.DPT9_Min ;
                }
                if (element.Eingangswert > Allgemeine_Konstanten.DPT9_Max)
                {
                    element.Eingangswert = (float) Allgemeine_Konstanten.DPT9_Max;
                }
                message_an_UI.obj = von_Float_to_String(element.Eingangswert,element.Nachkommastellen);
                if(element.iGruppenadresse_DPTx != -1)
                {
                    message_an_Stack.what = 297;
                    message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                    // The clamped float is packed by Float2DPT9 into an int carried in arg2, not
                    // in obj.
                    message_an_Stack.arg2 = Allgemeine_Routienen.Float2DPT9(element.Eingangswert);
                }
                break;


            case 12:


                message_an_UI.arg1 = msg.arg1;
                // Out-of-range input shows "???" and leaves the stack message without what or
                // arg1. A NaN input fails both comparisons and is formatted as usual.
                if(element.Eingangswert < 0 || element.Eingangswert > 4.2949673E09F)
                {
                    message_an_UI.obj = "???";
                }
                else
                {

                    message_an_UI.obj = von_Float_to_String(element.Eingangswert,element.Nachkommastellen);
                    if(element.iGruppenadresse_DPTx != -1)
                    {
                        message_an_Stack.what = 298;
                        message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                        // Both DPT 12 and DPT 13 carry their value as bytes from
                        // float2ByteArrayInt in obj, with what 298.
                        message_an_Stack.obj = Allgemeine_Routienen.float2ByteArrayInt(element.Eingangswert);
                    }
                }
                break;

            case 13:

                message_an_UI.arg1 = msg.arg1;
                // Limits are the float forms of the signed 32-bit bounds; anything outside shows
                // "???" instead of being converted.
                if(element.Eingangswert < -2.1474836E09F || element.Eingangswert > 2.1474836E09F)
                {
                    message_an_UI.obj = "???";
                }
                else
                {
                    message_an_UI.obj = von_Float_to_String(element.Eingangswert,element.Nachkommastellen);
                    if(element.iGruppenadresse_DPTx != -1)
                    {
                        message_an_Stack.what = 298;
                        message_an_Stack.arg1 = element.iGruppenadresse_DPTx;
                        message_an_Stack.obj = Allgemeine_Routienen.float2ByteArrayInt(element.Eingangswert);
                    }
                }
                break;

            // An unknown DPT type leaves both messages without a value, so the UI gets a message
            // whose obj is null.
            default:
                break;
        }

        // Wenn die Nachricht an Stack weiter gesendet werden soll dann nung ...
        if(msg.arg2 == 0)
        {
            // Forwarded whenever arg2 is 0, whatever fields the switch did or did not fill in the
            // stack message.
            Sende_nach_Stack(message_an_Stack,element.Allgemein.Verbindungsnummer);
        }

        // Immer die UI Informieren
        Send_to_UI(message_an_UI);
    }


    // ***************************************************************************************************************************************************
    // Routinen zum Umwandeln bei Bausteinen DPTx nach DPT14
    // Diese sind notwendig um den Wert den man auf Basis von DPT14 Gruppenadresse bekomen hat in die anderen
    // DPT Typen (1,6,7,....,13) umzuwandeln
    // ***************************************************************************************************************************************************

    // Neue Werte bei alten DPTx-Typen
    public void Um_DPT_x_nach_DPT14_neuer_Wert_am_Eingang_empfangen(Message message)
    {

        // No try here, so a wrong type in obj throws to the caller; only a null obj is handled, by
        // the warning below.
        UI_Element_Umwandlen_DPTx_nach_DPT14 element = (UI_Element_Umwandlen_DPTx_nach_DPT14) message.obj;
        Message message_an_UI = Message.obtain();
        // The incoming arg1 is copied to the UI message before the null check, which sends nothing
        // when the element is missing.
        message_an_UI.arg1 = message.arg1;

        if(element != null)
        {
            // Display sichern
            message_an_UI.obj = von_Float_to_String(element.Eingangswert,element.Nachkommastellen);
            // The UI is updated before the send lock is checked, so the display follows the input
            // even while stack sending is locked.
            Send_to_UI(message_an_UI);

            // ist die Sendesperre aus ?
            if(message.arg2 == 0)
            {
                // Nachricht zusammenbasteln
                Message message_an_Stack = Message.obtain();

                // Needs both a configured DPT 14 address and a non-NaN input. Infinity is not NaN
                // and is still sent.
                if(element.iGruppenadresse_DPT14 != -1 && !Float.isNaN(element.Eingangswert)) // TODO was ist bie NaN zu tun
                {
                    message_an_Stack.obj = Allgemeine_Routienen.float4ByteArray(element.Eingangswert);
                    message_an_Stack.what = 298;
                    message_an_Stack.arg1 = element.iGruppenadresse_DPT14;
                    // Sent with what 298 and the float4ByteArray bytes in obj, the same form the
                    // arithmetic block uses for its result.
                    Sende_nach_Stack(message_an_Stack,element.Allgemein.Verbindungsnummer);
                }
            }
        }
        else
        {
            Application_Main.Logger.warn("Arithmetik: Warnung Element für DPT14 ist nicht vorhanden");
        }
    }



}
