package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._Core.Core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** E-Mails über einen kleinen SMTP-Server des Tests, der wie der vorgegebene STARTTLS verlangt. */
@RunWith(RobolectricTestRunner.class)
public class E_MailTest {

    /**
     * Default SSLContext from before the test; ende puts it back so the test certificate does not
     * stay the default.
     */
    private SSLContext vorher;
    /**
     * Holds the server key and a trust store with the same certificate; it serves as the JVM
     * default for the client side and wraps the socket in sitzung after STARTTLS.
     */
    private SSLContext tls;
    private ServerSocket server;
    /**
     * Completes with the session log once sitzung returns: after QUIT, at end of stream, or with
     * the exception text appended.
     */
    private CompletableFuture<String> gespraech;

    /** Selbst signiertes Zertifikat für den Server; die JVM vertraut ihm für die Dauer des Tests. */
    @Before
    public void smtpServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair schluessel = generator.generateKeyPair();
        X500Name name = new X500Name("CN=localhost");
        long jetzt = System.currentTimeMillis();
        // Issuer and subject are the same name and the serial is 1. The certificate is valid from
        // one minute before start until one hour after, so a small clock difference does not make
        // it not yet valid.
        X509Certificate zertifikat = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(jetzt - 60000), new Date(jetzt + 3600000), name, schluessel.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(schluessel.getPrivate())));
        char[] pw = "test".toCharArray();
        KeyStore eigene = KeyStore.getInstance("PKCS12");
        eigene.load(null, null);
        // The key entry with its chain lets the KeyManagerFactory present this certificate; the
        // password must match the one given to kmf.init.
        eigene.setKeyEntry("smtp", schluessel.getPrivate(), pw, new X509Certificate[]{zertifikat});
        KeyStore vertraut = KeyStore.getInstance("PKCS12");
        vertraut.load(null, null);
        vertraut.setCertificateEntry("smtp", zertifikat);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(eigene, pw);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(vertraut);
        tls = SSLContext.getInstance("TLSv1.2");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        vorher = SSLContext.getDefault();
        SSLContext.setDefault(tls);

        // Port 0 lets the system pick a free port; a backlog of 1 suffices because sitzung accepts
        // one connection.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The socket already listens, so accept blocks on a pool thread until the app connects.
        gespraech = CompletableFuture.supplyAsync(this::sitzung);
        // commit writes synchronously, so the address is stored before any test sends mail.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(E_Mail.KEY_SMTP_SERVER, "127.0.0.1:" + server.getLocalPort()).commit();
    }

    @After
    public void ende() throws Exception {
        SzenenTest.beende();
        server.close();
        SSLContext.setDefault(vorher);
    }

    /** Eine SMTP-Sitzung: STARTTLS, AUTH PLAIN (Passwort "geheim"), Umschlag und Inhalt; liefert das Protokoll. */
    private String sitzung() {
        StringBuilder log = new StringBuilder();
        // Closes the raw socket when the session ends, also after STARTTLS, since the TLS socket
        // sits on it.
        try (Socket roh = server.accept()) {
            // A stalled client makes readLine throw after 10 s, and the exception lands in the log
            // instead of hanging gespraech.
            roh.setSoTimeout(10000);
            Socket s = roh;
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            out.write("220 localhost ESMTP\r\n".getBytes());
            String zeile;
            // Lines are logged as they are only in the final else branch, e.g. MAIL FROM and RCPT
            // TO. EHLO is not logged, while STARTTLS and AUTH log their own summaries, so the log
            // in busWertLoestE_MailAus starts with TLS and AUTH.
            while ((zeile = in.readLine()) != null) {
                String befehl = zeile.toUpperCase();
                String antwort = "250 OK";
                if (befehl.startsWith("EHLO")) {
                    // Before the handshake only STARTTLS is offered, after it only AUTH PLAIN, so
                    // the client must upgrade before it can log in.
                    antwort = s instanceof SSLSocket ? "250-localhost\r\n250 AUTH PLAIN" : "250-localhost\r\n250 STARTTLS";
                } else if (befehl.startsWith("STARTTLS")) {
                    out.write("220 TLS\r\n".getBytes());
                    // The last argument makes closing the TLS socket also close roh; client mode
                    // is off, so this side runs the server handshake.
                    SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(roh, "localhost", roh.getPort(), true);
                    t.setUseClientMode(false);
                    t.startHandshake();
                    s = t;
                    in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    out = s.getOutputStream();
                    log.append("TLS\n");
                    // The handshake replaces the reply; without continue, a 250 OK would follow
                    // and the client would take it as the answer to its next command.
                    continue;
                } else if (befehl.startsWith("AUTH PLAIN")) {
                    // "AUTH PLAIN " is 11 characters, so a line of at most that length carries no
                    // credentials. The server then sends an empty 334 challenge and takes the next
                    // line as the Base64 data.
                    if (zeile.length() <= 11) {
                        out.write("334 \r\n".getBytes());
                        zeile = "AUTH PLAIN " + in.readLine();
                    }
                    String[] daten = new String(Base64.getDecoder().decode(zeile.substring(11).trim()), StandardCharsets.UTF_8).split("\0");
                    log.append("AUTH ").append(daten[1]).append(' ').append(daten[2]).append('\n');
                    // Only the password is checked; a wrong one gets 535, which the second test
                    // expects to be reported as a toast.
                    antwort = daten[2].equals("geheim") ? "235 OK" : "535 abgelehnt";
                } else if (befehl.startsWith("DATA")) {
                    out.write("354 weiter\r\n".getBytes());
                    // Lines up to the lone dot are logged as message content; the 250 OK below
                    // then acknowledges the mail.
                    while (!(zeile = in.readLine()).equals(".")) {
                        log.append(zeile).append('\n');
                    }
                } else if (befehl.startsWith("QUIT")) {
                    out.write("221 Tschuess\r\n".getBytes());
                    // QUIT leaves the loop without the generic reply.
                    break;
                } else {
                    log.append(zeile).append('\n');
                }
                out.write((antwort + "\r\n").getBytes());
            }
        } catch (Exception e) {
            // Failures such as a timeout, bad Base64 or missing fields end the session with their
            // text in the log, so the failing assertion shows what went wrong.
            log.append(e);
        }
        return log.toString();
    }

    @Test
    public void busWertLoestE_MailAus() throws Exception {
        // The scene file configures one mail entry on 1/1/1 whose user, password, recipient,
        // subject and text match what the server checks and the assertions expect.
        SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""),
                "sytavik_e_mail.xml", "<EMail>\n <EMail_Data EMail_Name=\"Fenster\" EMail_User=\"panel@haus.test\" EMail_PW=\"geheim\""
                        + " EMail_Address=\"ich@haus.test\" EMail_Subject=\"Alarm\" EMail_Text=\"Fenster offen\" Entry_Valid=\"true\""
                        + " Link_No=\"0\" GAddr=\"1/1/1\" Element_Type=\"1\" Compare_Operators=\"9\"/>\n</EMail>\n");
        Core core = Application_Main.getInstance().getCore();
        // Die Schnittstelle meldet ein Gruppentelegramm: 1.1.1 schreibt 1 auf 1/1/1 (cEMI L_Data.ind).
        byte[] cemi = {0x29, 0x00, (byte) 0xBC, (byte) 0xE0, 0x11, 0x01, 0x09, 0x01, 0x01, 0x00, (byte) 0x81};
        // Message 104 hands the frame to the KNX stack of interface 0.
        core.get_KNX_Stack(0).get_Handler().sendMessage(Message.obtain(null, 104, cemi));

        // getNow(null) stays null until sitzung has returned, so this waits for the whole session.
        String log = SzenenTest.warte(() -> gespraech.getNow(null));
        assertTrue(log, log.startsWith("TLS\nAUTH panel@haus.test geheim\nMAIL FROM:<panel@haus.test>\nRCPT TO:<ich@haus.test>\n"));
        // The assertions expect more text after the subject and the bus value 1 after the mail
        // text.
        assertTrue(log, log.contains("\nSubject: Alarm "));
        assertTrue(log, log.contains("\nFenster offen 1\n"));
    }

    @Test
    public void abgelehnteAnmeldungMeldetDieOberflaecheDenEmpfaenger() throws Exception {
        Intent intent = SzenenTest.starte("sytaVik_UI.xml", String.format(SzenenTest.UI, ""));
        Robolectric.buildActivity(Activity_Main.class, intent).setup();
        // Built directly with the password "falsch", which the server answers with 535.
        new E_Mail("panel@haus.test", "falsch", "ich@haus.test", "Alarm", "Text", null, true);

        assertTrue(SzenenTest.warte(() -> gespraech.getNow(null)).contains("AUTH panel@haus.test falsch\n"));
        String meldung = SzenenTest.warte(ShadowToast::getTextOfLatestToast);
        // The toast text is the failure string followed by the recipient.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.E_Mail_konnte_nicht_gesednet_werden) + " ich@haus.test", meldung);
    }
}
