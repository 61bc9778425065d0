/*
 * Sends one e-mail per E_Mail object in the background. The constructor fills the inner Mail
 * object with the recipient, the sender, a subject stamped with the current time, the body, the
 * credentials and an optional attachment path, then hands a single task to its own one-thread
 * executor. That task calls runSend, which sends only when the gueltig flag is set, logs any
 * failure and posts message 360 carrying the first recipient to the main activity's handler, then
 * shuts the executor down. Mail is an Authenticator that builds the SMTP properties from a
 * preference, gives the session the stored user and password and assembles a multipart message for
 * Transport.send.
 */
package com.sytavik.sytavik;

import android.os.Message;
import android.text.format.DateFormat;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;

public class E_Mail {
    /** Setting with the SMTP server as "host:port"; without it smtp.gmail.com:587 is used. */
    public static final String KEY_SMTP_SERVER = "key_einstellung_E_Mail_SMTP_Server";
    /**
     * Created once in the constructor. It is an inner-class instance, so its methods reach the
     * outer object through E_Mail.this, for example to find the recipient for error messages.
     */
    private final Mail mail	;

    /**
     * When false, runSend skips sending altogether: no message goes out, no error is logged and
     * the executor is still shut down.
     */
    private final boolean m_gueltig;
    /**
     * Shared by all instances, so every e-mail thread in the process gets its own number; the
     * first thread created is numbered 1.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();
//------------------------------------------------------------------------------
public E_Mail(String User, String Passwort, String TO, String betreff, String e_mail_text,String sDatei_Name,  boolean gueltig) {
//------------------------------------------------------------------------------
    CharSequence jetzt_text =  DateFormat.format("EEEE dd.MM.yyyy kk:mm:ss", new Date());

    // Constructing Mail registers the mail content handlers in the process-wide default
    // CommandMap, so this registration runs again for each new E_Mail.
    mail= new Mail();

    // A one-element recipient array; the error paths in runSend and send read element 0 of it.
    String[] s =new String[1];
    s[0]=TO;
    mail.setTo(s);
    mail.setFrom(User);
    // The subject gets a space and the current weekday, day.month.year and time of day appended,
    // so betreff "Alarm" becomes "Alarm " followed by that timestamp. Because of this suffix the
    // subject is never empty and never fails the check in send.
    Mail.applySubject(mail, betreff+" "+jetzt_text.toString());

    // An empty body makes send return without sending and without an exception.
    mail.setBody(e_mail_text);
    mail.setUser(User);
    Mail.applyPass(mail, Passwort);
    // A null or empty name means no attachment; any other value is used as a file path.
    mail.setFilename(sDatei_Name);
    m_gueltig=gueltig;

    // The log entry includes the recipient, the subject and the full body text.
    Application_Main.Logger.info("E_Mail : Email soll gesendet werden nach:{} Betreff:{}  Text:{}",s[0],betreff,e_mail_text);

    //---------------------------------------------------------------------------
    // Erstellen EXECUTER
    //---------------------------------------------------------------------------
    ExecutorService m_executor = Executors.newSingleThreadExecutor(E_Mail::createThread);
    // The task receives its own executor so it can shut it down when done. The constructor returns
    // at once and the send runs later on the named thread, so the caller gets no result or
    // exception from it.
    m_executor.execute(() -> sendMail(this, m_executor));   // 1 mal

}
//------------------------------------------------------------------------------
private static Thread buildThread(final Runnable runnable) {
//------------------------------------------------------------------------------
    Thread thread = new Thread(runnable);

    // The third thread created in the process is named "Executor_Email 3".
    thread.setName("Executor_Email " + counterThrad.incrementAndGet());
    return thread;
}
//------------------------------------------------------------------------------
public static Thread createThread(Runnable runnable) {
//------------------------------------------------------------------------------
    return buildThread(runnable);
}
//------------------------------------------------------------------------------
public static void  sendMail (E_Mail Mail,ExecutorService m_executor) {
//------------------------------------------------------------------------------
    Mail.runSend(m_executor);
}
//**************************************************************************************************************************************************************
// PRIVATE
//**************************************************************************************************************************************************************
//------------------------------------------------------------------------------
private void runSend(ExecutorService m_Executor){
//------------------------------------------------------------------------------
    try {
        if (m_gueltig) {
            // Every exception from building or sending the message lands in one of the catch
            // blocks below. That includes runtime ones, such as the
            // StringIndexOutOfBoundsException that a server setting without ':' causes.
            getMail(this).send();
        }

    }catch (AuthenticationFailedException e) {
        // AuthenticationFailedException extends MessagingException, so it has to be caught first.
        // With the order swapped this block could never be reached and the code would not compile.
        try {
            Application_Main.Logger.error("E_Mail : Error {} Bad account details ",Allgemeine_Konstanten.Fehler.E_Mail_Anmeldung, e);

            // Message 360 is posted only when both the main activity and its handler exist; its
            // obj is the first recipient address.
            if (Application_Main.getActivity_Main() != null && Application_Main.getActivity_Main().get_Handler() != null) {
                Application_Main.getActivity_Main().get_Handler().sendMessage(Message.obtain(null, 360, Mail.getTo(getMail(E_Mail.this))[0]));
            }
        }catch (Exception e1){
            // Reached only if logging or posting itself throws; it logs the original send
            // exception e, not e1.
            Application_Main.Logger.error("E_Mail : Error {}  E_Mail konnte nicht gesendet werden wahrscheinlioch weil nicht im Internet ",Allgemeine_Konstanten.Fehler.E_Mail_Anmeldung_nicht_gesendet, e);
        }
    }catch (MessagingException e) {
        try {
            // Any other MessagingException, such as a connection or protocol failure, is reported
            // the same way as a login failure, with message 360.
            Application_Main.Logger.error("E_Mail : Error {} failed  ", Allgemeine_Konstanten.Fehler.E_Mail_Versand,e);

            if (Application_Main.getActivity_Main() != null && Application_Main.getActivity_Main().get_Handler() != null) {
                Application_Main.getActivity_Main().get_Handler().sendMessage(Message.obtain(null, 360, Mail.getTo(getMail(E_Mail.this))[0]));

            }
        }catch (Exception e1){
            // Logs only the text of the original exception, not its stack trace.
            Application_Main.Logger.error("E_Mail : Error {} E_Mail  konnte nicht gesendet werden wahrscheinlioch weil nicht im Internet {}",Allgemeine_Konstanten.Fehler.E_Mail_Versand_nicht_gesendet,e.toString());
        }
    }catch (Exception e){
        try{
            // Catches everything else, for example runtime exceptions thrown while building the
            // properties; only e.toString() is logged here.
            Application_Main.Logger.error("E_Mail : Error {} Exception {}", Allgemeine_Konstanten.Fehler.E_Mail_Ausnahme,e.toString());

            if(Application_Main.getActivity_Main()!=null && Application_Main.getActivity_Main().get_Handler()!=null) {
                Application_Main.getActivity_Main().get_Handler().sendMessage(Message.obtain(null, 360,Mail.getTo(getMail(E_Mail.this))[0]));
            }
        }catch (Exception ee){
            Application_Main.Logger.error("E_Mail : Error {} E_Mail konnte nicht gesendet  werden wahrscheinlioch weil nicht im Internet {}",Allgemeine_Konstanten.Fehler.E_Mail_Ausnahme_nicht_gesendet,e.toString());
        }
    }

    // Runs after every path, including a skipped send. The single executor thread ends once this
    // task returns, and the executor accepts no more tasks.
    m_Executor.shutdown();
}
// --------------------------------------------
public class Mail extends Authenticator {
// --------------------------------------------
    private String _user = "";
    /**
     * Defaults are empty strings so the guard in send can compare fields that were never set with
     * "".
     */
    private String _pass = "";

    private String _from = "";
    private String _subject = "";
    private String _body = "";
    /**
     * One multipart for the life of this Mail; send adds the attachment part and then the body
     * part to it.
     */
    private final Multipart _multipart = new MimeMultipart();
    private String _file_name = "";

    /**
     * Gmail's SMTP on port 587 unless the setting KEY_SMTP_SERVER ("host:port") names another, with
     * STARTTLS required and only TLSv1.2 offered.
     */
    private Properties _setProperties() {
        Properties props = new Properties();
        // The server setting is split at its last colon, so the default "smtp.gmail.com:587" gives
        // host smtp.gmail.com and port 587. A value with no colon makes lastIndexOf return -1, and
        // substring then throws StringIndexOutOfBoundsException, which runSend catches as a
        // general Exception.
        String server = PreferenceManager.getDefaultSharedPreferences(Application_Main.getInstance()).getString(KEY_SMTP_SERVER, "smtp.gmail.com:587");

        props.put("mail.smtp.host", server.substring(0, server.lastIndexOf(':')));
        props.put("mail.smtp.port", server.substring(server.lastIndexOf(':') + 1));
        // With auth on, the session asks its Authenticator, this Mail, for the user and password.
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");

        // With STARTTLS required, the send fails rather than continuing unencrypted when the
        // server does not offer STARTTLS.
        props.put("mail.smtp.starttls.required", "true");
        props.put("mail.smtp.ssl.protocols", "TLSv1.2");

        return props;
    }
    public 		Mail() {

        // Changes the CommandMap for the whole process, not just for this message.
        MailcapCommandMap mc = createMailcap();
        CommandMap.setDefaultCommandMap(mc);
    }

    private String[] _to;

    /**
     * Returns the stored array itself, not a copy; callers read index 0.
     */
    public static String[] getTo(Mail Mail) {
        return Mail._to;
    }

    private void addAttachment(String filename) throws MessagingException {
        MimeBodyPart 		messageBodyPart = new MimeBodyPart();
        // FileDataSource only wraps the File here; the file's bytes are read when the message is
        // written during Transport.send.
        FileDataSource 		source = new FileDataSource(new File(filename));
        messageBodyPart.setDataHandler(new DataHandler(source));
        // The attachment is named with the string exactly as given, so a full path becomes its
        // file name.
        messageBodyPart.setFileName(filename);

        _multipart.addBodyPart(messageBodyPart);
    }
    public static void applyPass(Mail Mail , String Passwort) { Mail.setPass(Passwort); }

    public static void applySubject(Mail Mail,String Subject) {
        Mail.setSubject(Subject);
    }


    private MailcapCommandMap createMailcap() {
        // Casts the default command map to MailcapCommandMap; any other map type throws
        // ClassCastException.
        MailcapCommandMap mc = (MailcapCommandMap)CommandMap.getDefaultCommandMap();

        // Each line maps a MIME type to a handler class, so DataHandler can write HTML, XML, plain
        // text, multipart and nested message content when the message is sent.
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        return mc;
    }

    private void setPass(String _pass) {this._pass = _pass;    }

    private void setSubject(String _subject) {this._subject = _subject;
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication()
    {
        // Called by the mail session during login because auth is on; it returns the values set
        // through setUser and setPass.
        return new PasswordAuthentication(_user, _pass);
    }


    public void send() throws MessagingException {
        Properties props = _setProperties();
        int i=0;
        // If the user, password, sender, subject or body is empty, or the recipient array has
        // length 0, the method returns without sending and without an exception. runSend therefore
        // logs nothing in that case.
        if (!_user.equals("") && !_pass.equals("") && _to.length > 0 && !_from.equals("") && !_subject.equals("") && !_body.equals("")) {
            // A new session is built for each send, with this Mail as its Authenticator.
            Session session = Session.getInstance(props, this);
            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(_from));

            InternetAddress[] addressTo = new InternetAddress[_to.length];

            for (i = 0; i < _to.length; i++) {
                // Each address string is parsed here. A malformed one throws AddressException,
                // which is a MessagingException and is reported by runSend.
                addressTo[i] = new InternetAddress(_to[i]);
            }

            msg.setRecipients(javax.mail.Message.RecipientType.TO, addressTo);
            msg.setSubject(_subject);
            msg.setSentDate(new Date());
            // A failed attachment is logged and reported with message 360 but does not stop the
            // send; the mail then goes out with the body only.
            if ((_file_name!=null) && !_file_name.isEmpty()) {
                try {
                    addAttachment(_file_name);
                }catch (Exception e){
                    Application_Main.Logger.error("E_Mail : Error {} Atachment fehlerhaft ", Allgemeine_Konstanten.Fehler.E_Mail_Anhang,e);

                    if(Application_Main.getActivity_Main()!=null && Application_Main.getActivity_Main().get_Handler()!=null) {
                        Application_Main.getActivity_Main().get_Handler().sendMessage(Message.obtain(null, 360,getTo(getMail(E_Mail.this))[0]));
                    }
                }
            }
            // Setup message body
            MimeBodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setText(_body);
            // Added after any attachment, so with a file the parts are [attachment, text], and
            // without one just [text].
            _multipart.addBodyPart(messageBodyPart);

            // Send the complete message parts
            msg.setContent(_multipart);

            // Send message
            Transport.send(msg);
        }
    }

    public void setBody(String _text)
    {
        this._body = _text;
    }

    public void setFilename(String _filename)
    {
         this._file_name = _filename;
    }

    public void setFrom(String _from)
    {

        this._from = _from;

    }

    /**
     * Stores the caller's array itself.
     */
    public void setTo(String[] _to)
    {
        this._to = _to;

    }

    public void setUser(String _user)
    {
        this._user = _user;
    }
}
/**
 * Static accessor that runSend and send use to reach the inner Mail from an E_Mail.
 */
public static Mail getMail(E_Mail Mail) {
    return Mail.mail;
}
}
