/*
 * Drives the logic blocks one call at a time and checks what each hands to the KNX stack. Every
 * block gets the recording core: its overridden send method stores what, arg1 and arg2 as one
 * string, and keeps the payload object in a parallel list. Inputs are set directly on the
 * parameter objects. The block's input method is then called with a Message whose obj is that
 * object and whose arg2 is 0 for sending or non-zero for display only. Group addresses appear in
 * arg1 as integers; for example "2/2/3" is 2*2048+2*256+3 = 4611.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Umwandlen_DPT14_nach_DPTx;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Arithmetik;
import com.sytavik.sytavik._Core.Core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Verzweigungen der Logikbausteine; was sie an den KNX-Stack geben, hält der Core des Tests fest. */
@RunWith(RobolectricTestRunner.class)
public class LogikBloeckeTest {

    /** Core, der die Meldungen an den Stack aufschreibt, statt sie an einen Stack zu geben. */
    private static final class Core_mit_Aufzeichnung extends Core {
        /**
         * One entry per send, in call order, as "what:arg1:arg2". abholen empties this list.
         */
        final List<String> an_Stack = new ArrayList<>();
        /**
         * Payloads in the same order as an_Stack. abholen does not clear this list, so its indices
         * count from the start of the test.
         */
        final List<Object> daten = new ArrayList<>();

        Core_mit_Aufzeichnung() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void send_Message_From_Core_To_KNX_Stack(int verbindung, Message msg, int verzoegerung) {
            // Nothing reaches a real stack, and the connection number and delay are ignored.
            an_Stack.add(msg.what + ":" + msg.arg1 + ":" + msg.arg2);
            daten.add(msg.obj);
        }

        /** die bisher aufgeschriebenen Meldungen, danach ist die Liste leer */
        List<String> abholen() {
            // Copies before clearing, so the returned list stays intact once later sends are
            // recorded.
            List<String> liste = new ArrayList<>(an_Stack);
            an_Stack.clear();
            return liste;
        }
    }

    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh core and empty
     * recordings.
     */
    private final Core_mit_Aufzeichnung core = new Core_mit_Aufzeichnung();

    @After
    public void beende() {
        core.quit();
    }

    private static Message meldung(Object element, int arg2) {
        // what and arg1 stay 0. The blocks read the element from obj and the display-only flag
        // from arg2.
        return Message.obtain(null, 0, 0, arg2, element);
    }

    @Test
    public void logikgatterUndTor() {
        Logik logik = new Logik(core);
        UI_Element_Logik nand = new UI_Element_Logik();
        nand.Gatter_Type = 3;
        nand.Gruppenadresse_Eingang[0] = "2/0/1";
        nand.Gruppenadresse_Eingang[1] = "2/0/2";
        nand.Invertiere_Eingang[1] = true;
        // 0x1003 = 4099, the arg1 expected in every send of this gate.
        nand.iGruppenadresse_Ausgang = 0x1003;
        nand.senden_nur_bei_Aenderung = true;

        // Eingang 2 hat noch keinen Wert (2 = wird aktualisiert): nichts senden
        nand.Eingangswert[0] = 1;
        logik.neuer_Wert_am_Eingang_empfangen(meldung(nand, 0));
        assertEquals(List.of(), core.abholen());

        nand.Eingangswert[1] = 0; // invertiert 1: NAND(1, 1) = 0
        logik.neuer_Wert_am_Eingang_empfangen(meldung(nand, 0));
        // Output 0 goes to 0x1003. Before this call nothing had been sent, so this counts as a
        // change.
        assertEquals(List.of("289:4099:0"), core.abholen());
        assertEquals(4, nand.Eingangswert[2]); // unbenutzter Eingang
        // The inputs and therefore the output are unchanged. With senden_nur_bei_Aenderung set,
        // the repeat is dropped.
        logik.neuer_Wert_am_Eingang_empfangen(meldung(nand, 0));
        assertEquals(List.of(), core.abholen());

        nand.Eingangswert[1] = 1; // invertiert 0: NAND = 1
        logik.neuer_Wert_am_Eingang_empfangen(meldung(nand, 0));
        assertEquals(List.of("289:4099:1"), core.abholen());

        // NOR(1, 0) = 0, aber arg2 != 0: nur Anzeige
        nand.Gatter_Type = 4;
        // The NOR result 0 differs from the last sent 1 but is not sent, because arg2 is 1. The
        // next call with arg2 0 sends it, which shows the display-only call did not record 0 as
        // sent.
        logik.neuer_Wert_am_Eingang_empfangen(meldung(nand, 1));
        assertEquals(List.of(), core.abholen());
        logik.neuer_Wert_am_Eingang_empfangen(meldung(nand, 0));
        assertEquals(List.of("289:4099:0"), core.abholen());

        // Tor: wählt Eingang oder Festwert
        Gate gate = new Gate(core);
        UI_Element_Gate tor = new UI_Element_Gate();
        tor.gruppenadresse_Eingang[0] = "2/2/10";
        tor.wert_Eingang[0] = 2150;     // 21,5 in Hundertsteln
        tor.fix_Wert_Eingang[1] = 700;  // Eingang 2 ohne Adresse: fester Wert 7
        tor.gruppenadresse_Ausgang = "2/2/3";

        // ohne Wert am Steuereingang wird nichts gesendet
        gate.neuer_Wert_am_Eingang_empfangen(meldung(tor, 0));
        tor.wert_Eingang[2] = 0;
        // Control value 0 selects input 1, so 2150 (21.5) is sent.
        gate.neuer_Wert_am_Eingang_empfangen(meldung(tor, 0));
        tor.wert_Eingang[2] = 3;
        // Control value 3 selects input 2. It has no address, so its fixed 700 (7.00) is sent.
        gate.neuer_Wert_am_Eingang_empfangen(meldung(tor, 0));
        // nur Anzeige
        gate.neuer_Wert_am_Eingang_empfangen(meldung(tor, 1));
        // DPT 9: 21,5 = 0x0C33, 7,00 = 0x02BC
        assertEquals(List.of("456:4611:" + 0x0C33, "456:4611:" + 0x02BC), core.abholen());
        // The last value sent is kept in hundredths, not in its DPT 9 encoding.
        assertEquals(700, tor.gesendeter_Ausgangswert);
    }

    @Test
    public void rechenbausteinUndUmwandlungNachDpt5() {
        Arithmetik arithmetik = new Arithmetik(core);
        UI_Element_Arithmetik division = new UI_Element_Arithmetik();
        division.Operator = 4;
        division.iGruppenadresse_Ergebnis = 0x1103;
        division.Eingang_Dividend_Sumand_Minuend_Faktor = 10f;
        // zweiter Eingang ohne Wert: nicht rechnen
        arithmetik.Arithmetik_neuer_Wert_am_Eingang_empfangen(meldung(division, 0));
        // Read directly rather than through abholen, to confirm that nothing was recorded.
        assertEquals(List.of(), core.an_Stack);

        division.Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent = 4f;
        // 10 / 4 = 2.5 is sent. The result travels as a byte array in obj, not in arg2.
        arithmetik.Arithmetik_neuer_Wert_am_Eingang_empfangen(meldung(division, 0));
        // gleiches Ergebnis wird nicht noch einmal gesendet
        arithmetik.Arithmetik_neuer_Wert_am_Eingang_empfangen(meldung(division, 0));
        division.Operator = 5; // 10 * 10^4
        // 10 * 10^4 = 100000 differs from 2.5, so it is sent. Both sends carry arg2 0.
        arithmetik.Arithmetik_neuer_Wert_am_Eingang_empfangen(meldung(division, 0));
        assertEquals(List.of("298:4355:0", "298:4355:0"), core.abholen());
        // DPT 14: IEEE 754, höchstwertiges Byte zuerst
        assertArrayEquals(ByteBuffer.allocate(4).putFloat(2.5f).array(), (byte[]) core.daten.get(0));
        assertArrayEquals(ByteBuffer.allocate(4).putFloat(100000f).array(), (byte[]) core.daten.get(1));

        // DPT 14 nach DPT 5: begrenzt auf 0..255
        UI_Element_Umwandlen_DPT14_nach_DPTx umwandlung = new UI_Element_Umwandlen_DPT14_nach_DPTx();
        umwandlung.DPT_Type = 5;
        umwandlung.iGruppenadresse_DPTx = 0x1104;
        // 300.7 is capped to 255, -3 and -300 to 0, and 17.9 becomes 17, so the fraction is cut,
        // not rounded.
        for (float wert : new float[]{300.7f, -3f, 17.9f, -300f}) {
            umwandlung.Eingangswert = wert;
            arithmetik.Um_DPT_14_nach_DPTx_neuer_Wert_am_Eingang_empfangen(meldung(umwandlung, 0));
        }
        assertEquals(List.of("296:4356:255", "296:4356:0", "296:4356:17", "296:4356:0"), core.abholen());
    }

    @Test
    public void rechenbausteinOhneWertSendetNichtsAuchBeiJedemErgebnis() {
        UI_Element_Arithmetik summe = new UI_Element_Arithmetik();
        // Even with sending on every result, a missing input still blocks the send.
        summe.Nur_beim_anderen_Ergebniss_senden = false;
        summe.iGruppenadresse_Ergebnis = 0x1103;
        // Eingänge ohne Wert: kein Ergebnis auf den Bus, auch wenn jedes Ergebnis gesendet wird
        new Arithmetik(core).Arithmetik_neuer_Wert_am_Eingang_empfangen(meldung(summe, 0));
        assertEquals(List.of(), core.abholen());
    }

    @Test
    public void piReglerBegrenztDieStellgroesseUndDasIntegral() {
        PI_Regler pi = new PI_Regler(core);
        UI_Element_PI_Regler regler = new UI_Element_PI_Regler();
        // Both gains are percentages. Ki is divided further by 128 per timer step, as the worked
        // comments below show.
        regler.Kp = 150;
        regler.Ki = 12800;
        regler.gruppenadresse_Ausgang = "2/3/3";
        regler.eingagnsWerte[0] = 220; // Sollwert
        regler.eingagnsWerte[1] = 200; // Istwert

        // The first input call sends P alone, 30. The timer step adds I = 20, so it sends 50.
        pi.neuer_Wert_am_Eingang_empfangen(meldung(regler, 0)); // P = 150 % von 20 = 30
        pi.timer_PI_Regler(regler);                             // I = 12800 % von 20 / 128 = 20
        pi.neuer_Wert_am_Eingang_empfangen(meldung(regler, 1)); // Pause: nichts senden
        regler.eingagnsWerte[0] = 400;                          // P = 300: Grenze 255, Integral bleibt stehen
        pi.neuer_Wert_am_Eingang_empfangen(meldung(regler, 0));
        pi.timer_PI_Regler(regler);
        // While the output is capped at 255 the timer step leaves the integral at 20, so it does
        // not wind up.
        assertEquals(20, regler.esum);
        regler.eingagnsWerte[0] = 0;                            // Soll unter Ist: 0, Integral nicht negativ
        pi.neuer_Wert_am_Eingang_empfangen(meldung(regler, 0));
        pi.timer_PI_Regler(regler);
        // Error -200: the output is 0 and the integral is cut from 20 to 0 instead of going
        // negative.
        assertEquals(0, regler.esum);
        // One send per input call and per timer step: 30, 30+20, capped 255 twice, then 0 twice.
        // The display-only call adds nothing.
        assertEquals(List.of("454:4867:30", "454:4867:50", "454:4867:255", "454:4867:255", "454:4867:0", "454:4867:0"), core.abholen());
    }

    @Test
    public void pwmUndTimer() {
        PWM pwm = new PWM(core);
        UI_Element_PWM takt = new UI_Element_PWM();
        takt.gruppenadresse_Ausgang = "2/4/3";
        takt.periode_in_ms = 10000;

        takt.eingangsWert = 255;
        pwm.neuer_Wert_am_Eingang_empfangen(meldung(takt, 0));
        // An unchanged input value produces no second send.
        pwm.neuer_Wert_am_Eingang_empfangen(meldung(takt, 0)); // gleicher Wert: nicht noch einmal
        takt.eingangsWert = 0;
        pwm.neuer_Wert_am_Eingang_empfangen(meldung(takt, 0));
        // 255 gives a steady 1 and 0 gives a steady 0, with no timing involved.
        assertEquals(List.of("455:5123:1", "455:5123:0"), core.abholen());

        // 20 %: ein für 2 s, der Takt läuft über Meldung 458 im Core
        takt.eingangsWert = 51;
        pwm.neuer_Wert_am_Eingang_empfangen(meldung(takt, 0));
        // A partial duty cycle queues message 458 on the core's handler, with the element as obj.
        // The test does not wait for it; it calls time directly.
        assertTrue(core.get_Handler_Core().hasMessages(458, takt));
        // 51/255 = 20 %, and 20 % of 10000 ms = 2000 ms on.
        assertEquals(2000, takt.zeit_Ein_ms);
        // The input call already sent 1. The first time call switches to 0 and the second back to
        // 1.
        pwm.time(takt);
        pwm.time(takt);
        assertEquals(List.of("455:5123:1", "455:5123:0", "455:5123:1"), core.abholen());

        // Timer: startet bei steigender Flanke und läuft ab
        Timer_sytaVik timer = new Timer_sytaVik(core);
        UI_Element_Timer t = new UI_Element_Timer();
        t.timerUnit = 1;
        t.setTime(3);
        t.gruppenadresseOutput = 0x1503;
        t.triggerBedingung = 3;    // steigende Flanke
        t.retriggerable = false;
        // A template for trigger messages with arg2 IndexObjektTrigger. Each call gets its own
        // copy through Message.obtain(trigger).
        Message trigger = Message.obtain(null, 589, 0, Timer_sytaVik.IndexObjektTrigger, t);

        t.setTrigger(1);
        // Trigger 1 is a rising edge, so the timer starts and sends 1.
        timer.Timer_neuer_Wert(Message.obtain(trigger));   // erster Wert 1 startet
        t.setTrigger(0);
        timer.Timer_neuer_Wert(Message.obtain(trigger));
        t.setTrigger(1);
        timer.Timer_neuer_Wert(Message.obtain(trigger));   // läuft noch, nicht nachtriggerbar
        // No tick has run and the timer is not retriggerable, so the second edge left the
        // remaining time at 3.
        assertEquals(3, t.getRestZeit());
        // Each message 592 is one tick. Three ticks bring 3 down to 0, and the expiry sends 0.
        for (int i = 0; i < 3; i++) {
            timer.Timer_Timer(Message.obtain(null, 592, t));
        }
        assertEquals(0, t.getRestZeit());

        // gesperrt: keine Flanke wirkt
        t.setLock(1);
        // The lock is set through its own message, arg2 IndexObjektLock.
        timer.Timer_neuer_Wert(Message.obtain(null, 589, 0, Timer_sytaVik.IndexObjektLock, t));
        t.setTrigger(0);
        timer.Timer_neuer_Wert(Message.obtain(trigger));
        t.setTrigger(1);
        timer.Timer_neuer_Wert(Message.obtain(trigger));
        // Only the start and the expiry reach the stack. The 0-to-1 edge while locked sends
        // nothing.
        assertEquals(List.of("593:5379:1", "593:5379:0"), core.abholen());
    }
}
