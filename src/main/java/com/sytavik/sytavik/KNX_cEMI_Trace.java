/*
 * Records cEMI telegrams as a KNX CommunicationLog XML document written into the archive under
 * KNX_Trace/. The constructor opens the file and writes the XML head and a first RecordStart on
 * the calling thread, then starts this HandlerThread and binds a Handler to its looper. Later work
 * arrives as messages: 423 writes a telegram, 424 writes a RecordStart (arg1 == 1 marks a rebuilt
 * connection), 425 writes a RecordStop, and 422 closes the document and quits the looper. The
 * serializer's output goes through an anonymous Writer into the ArchiveFile, and a null
 * m_serializer turns every writing step into a no-op.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.xmlpull.v1.XmlSerializer;

import unnamed.MainMessageCallback;

public class KNX_cEMI_Trace extends HandlerThread {
    /*****************************************************************************************
     * Speichert die cEMI Telegramme als XML (CommunicationLog) im Archiv unter KNX_Trace/
     *****************************************************************************************/
    private static final String TAG = "KNX_cEMI_Trace : ";
    public static final  String TAG_CommunicationLog = "CommunicationLog";
    public static final  String TAG_RecordStart = "RecordStart";
    public static final  String TAG_RecordStop = "RecordStop";
    public static final  String TAG_Telegram = "Telegram";

    public static final  String Attribut_xmlns = "xmlns";
    public static final  String Attribut_Timestamp= "Timestamp";
    public static final  String Attribut_Mode= "Mode";
        public static final  String Attribut_Host = "Host";
        public static final  String Attribut_ConnectionName = "ConnectionName";
        public static final  String Attribut_ConnectionOptions = "ConnectionOptions";

    public static final  String Attribut_Service = "Service";
    public static final  String Attribut_FrameFormat = "FrameFormat";

    public static final  String Attribut_RawData = "RawData";



    /**
     * Passed to archive.setMax before the file is opened.
     */
    public static final  int Anzahl_Zeile_ein_File = 20000;

    final private KNX_Stack m_KNX_Stack;
    /**
     * Set in traceOnFile and reset to null in Trace_beenden; each writing method checks it, so
     * after closing, further messages write nothing.
     */
    private XmlSerializer  m_serializer = null;
    /**
     * Shared by all instances so each trace thread gets a distinct number in its name.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();
    /**
     * Null until the constructor calls setHandler, and null again after message 422, so callers of
     * get_Handler must allow for null.
     */
    private Handler handler= null;
    ArchiveFile archive;

     /*****************************************************************************************
     *   Constructor
     ****************************************************************************************/

    public KNX_cEMI_Trace(final KNX_Stack KNX_Stack, Context context) {
        // The name given to super is replaced by setName below.
        super(TAG);
		archive = new ArchiveFile(context);
        m_KNX_Stack = KNX_Stack;
        // Runs before start(), so the XML head and first RecordStart are written on the caller's
        // thread while no handler exists yet to touch the serializer.
        traceOnFile(m_KNX_Stack.get_Verbindungsnummer());
        setPriority(Thread.MIN_PRIORITY);
        setName("Thread_KNX_cEMI_Trace " + counterThrad.incrementAndGet());
        start();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, which
        // is why the handler is created only after start().
        setHandler();

    }


    /*****************************************************************************************
     *   Beenden
     ****************************************************************************************/

    private void Trace_beenden() {
         // Writes a RecordStop, then closes the root element and the document and flushes, so the
         // file ends as a complete log; the serializer has just written </CommunicationLog>
         // itself, and the bottom text holding the same tag is cleared before archive.close.
         if (m_serializer != null) {
             try {
                 stopRecord();
                  m_serializer.endTag(null, TAG_CommunicationLog);
                  m_serializer.endDocument();
                  m_serializer.flush();
                  archive.setBotton(null);
                  archive.close();
            } catch (Exception e) {
                 Application_Main.Logger.error(TAG + "KNX_cEMI_Trace: Error " + Allgemeine_Konstanten.Fehler.f133 + " beim beenden XML Datei (Telegramm_Trace) Fehler" + e);
             }
         }
        // Cleared even when closing failed, so later 423, 424 or 425 messages write nothing.
        m_serializer = null;
     }
  /*****************************************************************************************
   *   Nachricht behandeln
   ****************************************************************************************/

   public static boolean handleTraceMessage(KNX_cEMI_Trace mThread, Message msg) {
       // Forwards straight to the private handleMessage without switching threads, so it runs on
       // whatever thread calls it.
       return mThread.handleMessage(msg);
   }

    private String get_Time_Stempel(){
        StringBuilder time;
        // Fallback for the milliseconds part; on API 26 and later it is replaced by the nano field
        // of the UTC time.
        long millisekunden = System.currentTimeMillis() % 1000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final DateTimeFormatter df;
            // The pattern ends with '.', so the three-digit millisecond field appended below
            // completes the seconds, e.g. 7,500,000 nanos gives 7, written as 007.
            df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.");
            ZonedDateTime zdt= ZonedDateTime.now(ZoneOffset.UTC);
            millisekunden = zdt.getNano() / 1000000;
            time =  new StringBuilder(zdt.format(df));
         }else {
                time =  new StringBuilder("-- ab Andtoid 8 --");
         }
        // Index 10 is the space after the ten-character yyyy-MM-dd part; replacing it with 'T' and
        // appending 'Z' gives an ISO-8601 style UTC stamp. On older APIs the fixed fallback text
        // is altered at the same index.
        time.setCharAt(10,'T');
        time.append(String.format(Locale.ROOT, "%03d", millisekunden)).append("Z");
        return time.toString();
    }

    /**
     * Always returns true; any exception from a case is logged, so one bad message does not stop
     * the looper.
     */
    private boolean handleMessage(Message msg) {// läuft im thread   messenger.getLooper() = looper des Threads
        try {
            switch (msg.what) {
                    case 422:                          // Trace_beenden
                        Trace_beenden();
                        // Drops messages still queued for this handler before quit(), so telegrams
                        // posted after the stop request are discarded rather than processed after
                        // closing.
                        handler.removeCallbacksAndMessages(null);
                        quit();
                        Application_Main.Logger.info(TAG + "KNX_cEMI_Trace: finished loop");
                        handler = null;
                  break;

                case 423:                              // Telegramm schreiben
                    // msg.obj must be a byte[]; any other type throws ClassCastException, which
                    // the catch below logs.
                    speichere_cEMI_Telegramm((byte[]) msg.obj);
                    break;
                case 424:                             // Trace_Start
                    // arg1 == 1 marks a rebuilt connection and adds a prefix to ConnectionName.
                    startRecord(msg.arg1 == 1);
                    break;
                case 425:                             // Trace_end
                       stopRecord();
                    break;
                default:
                break;
            }
        }catch (Exception e) {
            Application_Main.Logger.error(TAG + "KNX_cEMI_Trace: Error " + Allgemeine_Konstanten.Fehler.f711 + " beim Hauptswich e:" +e);
        }
            return true;
    }

     private void setHandler() {
        // Binds to this thread's looper, so messages posted to the handler are processed on the
        // trace thread.
        handler =  new Handler(getLooper(), new MainMessageCallback(this,6));
     }


     /*****************************************************************************************
      *  speichert TelegrammInhalt
     */
      private void speichere_cEMI_Telegramm(byte[] data) {
          try {
              if (m_serializer != null && data != null) {
                  // Works on a copy so the caller's buffer keeps its original first byte. A
                  // zero-length array throws at index 0 before any tag is started, so nothing is
                  // written.
                  byte[] newArray = new byte[data.length];
                  System.arraycopy(data, 0, newArray, 0, newArray.length);
                  // The message code becomes L_Data_ind whatever the source value was, matching
                  // the fixed Service attribute.
                  newArray[0] = (byte) CEMI_Telegramm.L_Data_ind;                  // wechsel von L_Data.req auf Ldata.ind
                       m_serializer.startTag(null, TAG_Telegram); // Beginn Telegram
                       m_serializer.attribute(null, Attribut_Timestamp, get_Time_Stempel());
                       m_serializer.attribute(null, Attribut_Service, "L_Data.ind");    // immer L_Data.ind
                       m_serializer.attribute(null, Attribut_FrameFormat, "CommonEmi");     // Format des Telegramms auf Linie
                       // Attributes must be added after startTag and before any content or endTag,
                       // as XmlSerializer requires.
                       m_serializer.attribute(null, Attribut_RawData, Allgemeine_Routienen.byteArrayToHexString(newArray, false, true));  // komplett Telegramm

                       m_serializer.endTag(null, TAG_Telegram); // beenden Telegram
                       // Flushing after each telegram pushes its text through the Writer into the
                       // archive at once rather than when the document ends.
                       m_serializer.flush();
              }
          } catch (Exception e) {
              Application_Main.Logger.error(TAG + "KNX_cEMI_Trace: Error " + Allgemeine_Konstanten.Fehler.f131  + " beim erzeugen XML Datei (Telegramm_Trace) Fehler" + e);
          }
      }


     /*****************************************************************************************
      *   Record_Start
      * @param SpeichernInSameDatei true, wenn die Verbindung neu aufgebaut wird
      *****************************************************************************************/

      private void startRecord(boolean SpeichernInSameDatei) {
          // Skipped entirely when no serializer exists, so no partial RecordStart is begun.
          if (m_serializer != null) {
              try {
                  String ConnectionName ;
                  String ConnectionOptions ;

                  m_serializer.startTag(null, TAG_RecordStart);
                  m_serializer.attribute(null, Attribut_Timestamp, get_Time_Stempel());
                  m_serializer.attribute(null, Attribut_Mode, "LinkLayer");

                    m_serializer.attribute(null,Attribut_Host, Build.DEVICE);

                  // The prefix only reaches ConnectionName, which is written only for an IP
                  // interface with a known name.
                  String Reconect = (SpeichernInSameDatei)?"Connection rebuilding ":"";
                  // A USB interface gets only ConnectionOptions; no ConnectionName attribute is
                  // written.
                  if (m_KNX_Stack.isUSB_Interface()) {
                        ConnectionOptions = "USB-Interface";
                        m_serializer.attribute(null, Attribut_ConnectionOptions, ConnectionOptions);
                  }else{
                        String Name = m_KNX_Stack.get_KNXnetIP_Main().get_IP_Interface_name();
                        String IP_addr = m_KNX_Stack.get_KNXnetIP_Main().get_IP_Interface_IP_Adresse();
                        int port = m_KNX_Stack.get_KNXnetIP_Main().get_Protnummer_Server();
                        if(Name !=null){ ConnectionName = Reconect + Name ;m_serializer.attribute(null, Attribut_ConnectionName,ConnectionName); }
                        // Pieces are appended only when present, e.g. name A, no IP and port 3671
                        // give Name='A';Port='3671'; with no name but an address or port the text
                        // starts with ';'.
                        ConnectionOptions = "";
                        if(Name !=null){ ConnectionOptions += "Name='" + Name + "'";}
                        if(IP_addr !=null){ ConnectionOptions += ";IpAddr='" + IP_addr + "'";}
                        if(port !=0){ ConnectionOptions += ";Port='" + port + "'" ;}
                        m_serializer.attribute(null, Attribut_ConnectionOptions, ConnectionOptions);
                   }
                   m_serializer.endTag(null, TAG_RecordStart);
               } catch (Exception e) {
                  Application_Main.Logger.error(TAG + "KNX_cEMI_Trace: Error " + Allgemeine_Konstanten.Fehler.f140 + " beim erzeugen XML Datei (Telegramm_Trace) Fehler" + e);
               }
           }
      }

     /*****************************************************************************************
      * Schreibt RecordStop in Datei
      *****************************************************************************************/
      private void stopRecord() {
          // Writes an empty RecordStop element holding only a timestamp; used by message 425 and
          // by Trace_beenden before the root is closed.
          try {
              if (m_serializer != null) {
                  m_serializer.startTag(null, TAG_RecordStop); // Beginn RecordStop
                  m_serializer.attribute(null, Attribut_Timestamp, get_Time_Stempel());
                  m_serializer.endTag(null, TAG_RecordStop); // beenden RecordStop
              }
          } catch (Exception e) {
              Application_Main.Logger.error(TAG + "KNX_cEMI_Trace: Error " + Allgemeine_Konstanten.Fehler.f141 + " beim beenden XML Datei (Telegramm_Trace) Fehler" + e);
          }
      }


     /*****************************************************************************************
      *  Get Handler
      *****************************************************************************************/
    public Handler get_Handler() {
        return handler;
    }
  /*****************************************************************************************
   *  Erzeugt die Trace-Datei im Archiv und schreibt den XML-Kopf
   ****************************************************************************************/


  public void traceOnFile(int Verbindungsnummer)
  {
      try{

          // Adapter between the serializer and the archive: each chunk the serializer hands over
          // is passed on with its length, and the first chunk is kept as the archive header. flush
          // and close do nothing, so the file is closed only through archive.close in
          // Trace_beenden.
          Writer wr = new Writer() {
              @Override
              public void write(char[] source, int offset, int length) {
                  try {
                      archive.writeLine(source, length);
                      if(archive.getHeader() == null){
                          archive.setHeader(String.valueOf(source,0,length));
                      }
                  }catch (Exception e) {
                      Application_Main.Logger.info(TAG + "KNX_cEMI_Trace: Error: " + Allgemeine_Konstanten.Fehler.f1031 + " bei Write KNX-Tracs  e: " +e);
                  }
              }
              @Override
              public void flush() {}
              @Override
              public void close() {}
          } ;
          // Limit, path, name and bottom text are set on the archive before open().
          archive.setMax(Anzahl_Zeile_ein_File);
          String NNNN;
          String Path = "KNX_Trace/";
          // Number 0 gives the base name sytavik_telegram_connection_1 with extension .xml under
          // KNX_Trace/.
          NNNN = Integer.toString(Verbindungsnummer+1) ; //+1 user abw
          String Filnam = "sytavik_telegram_connection_"+ NNNN ;
          archive.setPath(Path,Filnam,".xml");
          archive.setBotton("\n</CommunicationLog>");
          try {
              // A failed open is only logged; setup continues, and later write errors are caught
              // inside the Writer.
              archive.open();
          }catch (Exception e) {
              Application_Main.Logger.info(TAG + "KNX_cEMI_Trace: Error: " + Allgemeine_Konstanten.Fehler.f1032 + " bei Write KNX-Tracs open e: " +e);
          }

          m_serializer = Xml.newSerializer();
          m_serializer.setOutput(wr);
          // Declares the document standalone; the encoding argument is null.
          m_serializer.startDocument(null, Boolean.valueOf(true)); //
          m_serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true); // der XMLSerializer tut Einrückungen automatisch
          m_serializer.startTag(null, TAG_CommunicationLog);
          // Namespace of the KNX telegram log format, written as an ordinary attribute.
          m_serializer.attribute(null, Attribut_xmlns,"http://knx.org/xml/telegrams/01");
          // Pushes the declaration and the root start tag through the Writer now, so they reach
          // the archive, and its header, before any record.
          m_serializer.flush();
          // Opens the first record without the reconnect prefix.
          startRecord(false);
      }
      catch (IOException e) {
          Application_Main.Logger.error(TAG + "KNX_cEMI_Trace: Error " + Allgemeine_Konstanten.Fehler.f132 + " erzeugen der Datei  " + File.separator + "sytavik_telegram_connection_ Fehler" + e); }

  }

}
