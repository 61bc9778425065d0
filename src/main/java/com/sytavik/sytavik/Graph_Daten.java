/*
 * Runs a low-priority looper thread that keeps the raw point lists of graph curves, each keyed by
 * a group address, and acts on messages posted to its handler. For a graph view it creates one
 * Kurve_Daten per curve, may open a CSV archive for it, loads the saved points, pads them to a
 * 31-day window and posts them as a DataPoint array to the main activity's handler with what 233.
 * New values are appended to the archive with a timestamp. Curve data is also exchanged with a
 * server: points read from a graph's series go back with what 660, and points received from the
 * server are forwarded to the UI. The curve list is private and is used only from handleMessage
 * and the helpers it calls, so it stays on this one thread until message 234 ends the loop.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.Series;
import com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server.Server;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;
import com.sytavik.sytavik._ActivityMain.GraphView_sytaVik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MainMessageCallback;

/**
 * Speichert die Rohdaten vom Notification Thread um dann nur einmal die komplette UI neu zu zeichen
 */
public class Graph_Daten extends HandlerThread
{

    /**
     * Used as the thread's first name and as the prefix of every log line.
     */
    private final static String TAG = " Graph_Daten : ";


//region Felder

    private final static AtomicInteger counterThrad=new AtomicInteger();

    /**
     * Used to create ArchiveFile objects and to show a toast when reading an archive fails.
     */
    private final Context context;

    /**
     * Holds one entry per group address, because entries are added only when get_Kurve_Index finds
     * none; an index therefore stays valid for the thread's life and is stored in
     * Element_Kurve.Index_in_Graph_Daten.
     */
    private final ArrayList<Kurve_Daten> kurve_Daten = new ArrayList<>();

    /**
     * Created in the constructor on this thread's looper and set to null by message 234, so
     * get_Handler returns null after that.
     */
    private Handler handler = null;
    /**
     * Formats the timestamp of each archive line; writeDatapoint is its only user and runs on this
     * thread, while readData builds its own parser with the same pattern.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);

    /**
     * Set by message 662 and used by message 663; it stays null until 662 arrives.
     */
    private Handler handlerClientKurven;

    /**
     * Looked up from the main activity on the first send and kept from then on.
     */
    private Handler handlerActivityMain;

    /**
     * Marker written by message 237 for every curve; readData drops lines with this value, so
     * markers never become plotted points.
     */
    public final static float Value_unvalid=-1.2345679e8f;


    /**
     * Appended to each archive's file name; it is public and not final, so the value in force when
     * a curve is first set up is the one used.
     */
    public static String extentionFileArchiv=".csv";

    /**
     * Same pattern as format, so lines written by writeDatapoint can be parsed back by readData.
     */
    private final static String TIME_FORMAT="yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Written as the first line of every archive and skipped when reading, also when it turns up
     * again later in the file.
     */
    private final String header="TIME\tVALUE";
//endregion

//region Konstruktor

    /**
     * @param context Kontext fuer die Archivdateien und Meldungen
     */
    public Graph_Daten(Context context)
    {
        super(TAG);
        Application_Main.Logger.info(TAG + "new");

        this.context=context;

        setPriority(Thread.MIN_PRIORITY);

        // The shared counter gives each instance its own thread name, e.g. the second one becomes
        // "Thread_Graph_Daten 2", replacing the name passed to super.
        setName("Thread_Graph_Daten " + counterThrad.incrementAndGet());
        // The thread must be started before setHandler, since a HandlerThread has no looper until
        // it runs and getLooper waits for it.
        start();

        setHandler();
        // Timestamps are written in the device's default zone, matching the zone readData uses to
        // parse them.
        format.setTimeZone(TimeZone.getDefault());
    }
//endregion


//region fun Daten_einlesen
    private void Daten_einlesen(int index_Kurve)
    {
        // Loads the curve's archive into its point list, but only when writing is enabled for the
        // curve; readData appends, so points already in the list stay in front. Any failure,
        // including an archive that was never created or opened, is only logged at info level.
        Kurve_Daten kurve=kurve_Daten.get(index_Kurve);

        if( Kurve_Daten.getKurveSichern(kurve))
        {
            try
            {

                readData(Kurve_Daten.getArchive(kurve).getInputStream(),index_Kurve);

            }
            catch (Exception e)
            {

                Application_Main.Logger.info(TAG + "file noch nicht vorhanden e:{}",""+e);

            }

        }


    }
//endregion


//region fun daten_stehen_bereit_fuer_UI()
    private void daten_stehen_bereit_fuer_UI(int index_kurve,int iPuffergroesse)
    {

        // Posts the curve's prepared points to the main activity as what 233, with the group
        // address in arg1 and the DataPoint array, which may be null, in obj; iPuffergroesse is
        // only logged. Calling get_Data empties the curve's list.
        Message message = Message.obtain();

        message.obj = get_Data(index_kurve);
        message.arg1= Kurve_Daten.getGruppenadresse(kurve_Daten.get(index_kurve));
        Application_Main.Logger.info(TAG+"Daten stehen bereit anzahl Werte: {}   für UI Gruppenadresse:{}",iPuffergroesse,Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(message.arg1));
        message.what = 233;
        try
        {
            // When no handler is known it is fetched from the main activity; if there is none yet,
            // this message is dropped with an error log and the lookup is tried again on the next
            // call.
            if(handlerActivityMain==null)
            {
                context.getApplicationContext();
                if(Application_Main.getActivity_Main()!=null)
                {
                    handlerActivityMain= Application_Main.getActivity_Main().get_Handler();
                }

                if(handlerActivityMain != null)
                {
                    this.handlerActivityMain.sendMessage(message);
                }
                else
                {
                    Application_Main.Logger.error(TAG + "Fehler: {} Message von Graph nach ActivtyMain konnte nicht gesendet werden da Handler immer noch null", Allgemeine_Konstanten.Fehler.f1199);
                }

            }
            else
            {
                this.handlerActivityMain.sendMessage(message);
            }

        }
        catch (Exception e)
        {

           // A failed send is only logged; the data is not resent.
           Application_Main.Logger.error(TAG+"Error  {} {}", Allgemeine_Konstanten.Fehler.f232,""+e);
        }



    }
//endregion


//region fun get_Data(int index_kurve)
    private DataPoint[] get_Data(int index_kurve)
    {
        // Builds the array for the UI and then clears the curve's list, so each call delivers only
        // points gathered since the last one. The constant 2678400000 ms is 31 days: padding
        // points at the curve's minimum make the x axis cover at least that window and end 100 ms
        // before now. A negative index gives null.
        int size=0;
        DataPoint[] dataPoint;
        List<DataPoint> lDataPoints;

        if(index_kurve>=0)
        {

            Kurve_Daten kurve=kurve_Daten.get(index_kurve);

            size= Kurve_Daten.getDataPoints(kurve).size();

            Calendar now=Calendar.getInstance();

            // With no points, the UI gets a flat line at the minimum from 31 days ago up to 100 ms
            // ago.
            if(size==0)
            {
                dataPoint=new DataPoint[2];


                dataPoint[0]=new DataPoint(now.getTimeInMillis()-2678400000L,Kurve_Daten.getMinWert(kurve));
                dataPoint[1]=new DataPoint(now.getTimeInMillis()-100,Kurve_Daten.getMinWert(kurve));

                return dataPoint;
            }

            // If first to last spans less than 31 days, two minimum points go in front: one at now
            // minus 31 days and one 10 ms before the first real point, so the line drops to the
            // minimum just before the data starts. For real points at x=5000000 and x=6000000 the
            // span is 1000000 ms, so points at now-2678400000 and 4999990 are inserted.
            if(Kurve_Daten.getDataPoints(kurve).get(Kurve_Daten.getDataPoints(kurve).size()-1).getX()-Kurve_Daten.getDataPoints(kurve).get(0).getX()<2678400000.0)
            {
                Kurve_Daten.getDataPoints(kurve).add(0,new DataPoint(Kurve_Daten.getDataPoints(kurve).get(0).getX()-10,Kurve_Daten.getMinWert(kurve)));
                Kurve_Daten.getDataPoints(kurve).add(0,new DataPoint(now.getTimeInMillis()-2678400000L,Kurve_Daten.getMinWert(kurve)));
                size=size+2;

            }

            // A closing point at the minimum 100 ms before now; after this, size equals the list
            // length.
            Kurve_Daten.getDataPoints(kurve).add(new DataPoint(now.getTimeInMillis()-100,Kurve_Daten.getMinWert(kurve)));
            size=size+1;

            try
            {
                if(Kurve_Daten.getDataPoints(kurve).size()>1)
                {
                    // When the first element lies after the second, for example when the padding
                    // point at now minus 31 days is later than old real data, it is left out so
                    // the array starts in ascending order.
                    lDataPoints=Kurve_Daten.getDataPoints(kurve).get(0).getX()>Kurve_Daten.getDataPoints(kurve).get(1).getX()? Kurve_Daten.getDataPoints(kurve).subList(1, size): Kurve_Daten.getDataPoints(kurve).subList(0, size);
                }
                else
                {
                    lDataPoints=null;
                }


                if(lDataPoints==null)
                {
                    return null;
                }
                else
                {
                    dataPoint=lDataPoints.toArray(new DataPoint[0]);
                    // Clearing comes after toArray has copied the elements, since the subList is
                    // only a view of this list.
                    Kurve_Daten.getDataPoints(kurve).clear();
                }
            }
            catch (Exception e)
            {
                // On failure the list is kept and null is sent to the UI.
                dataPoint=null;
                Application_Main.Logger.error(TAG+"Fehler bei umkopieren der Kurvn:{}  {}  {}", Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(Kurve_Daten.getGruppenadresse(kurve)), Allgemeine_Konstanten.Fehler.f306,e.toString());

            }


            return dataPoint;


        }
        else
        {

            return null;
        }





    }
//endregion


//region fun get_Kurve_Index(int gruppenadresse)
    private int get_Kurve_Index(int gruppenadresse)
    {
        // Linear search by group address; returns the first match, or -1, which callers take as
        // "not set up yet".
        for (int i = 0; i < kurve_Daten.size(); i++)
        {
            if(Kurve_Daten.getGruppenadresse(kurve_Daten.get(i))==gruppenadresse)
            {
                return i;
            }

        }

        return -1;
    }

//endregion

//region fun handleMessage(Message msg)

    /**
     * Hier kommen die Messages an, aufgerufen ueber den Callback des Handlers.
     * @param message empfangene Message
     * @return immer true
     */
    private boolean handleMessage(Message message)
    {
        int message_what=message.what;

        // A what code not listed here matches no case, and the message still counts as handled.
        switch (message_what)
        {
            // arg1 is the index in kurve_Daten and obj a KNX_Stack.Graph_obj whose m_Wert is
            // written with the current time; negative indices are skipped here, and writeDatapoint
            // ignores indices past the end.
            case 236:
            {
                //Wert einer Kurve in die Archivdatei schreiben
                KNX_Stack.Graph_obj graph_obj= (KNX_Stack.Graph_obj) message.obj;

                if(message.arg1>=0)
                {


                    writeDatapoint(message.arg1,graph_obj.m_Wert);
                }

                break;
            }

            // A server client asks for one curve: arg2 is the group address and obj the
            // ClientSocket_Haendler. The reply goes to its handlerServer as what 660; arg2 -1
            // yields a "commad_finish" reply instead of data.
            case 659:
            {
                //Kurvendaten einer Gruppenadresse fuer den Server zusammenstellen
                try
                {
                    Application_Main.Logger.info(TAG+"Gruppenadresse suchen kurve: {}",Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(message.arg2));

                    Server.ClientSocket_Haendler clientSocket_haendler=(Server.ClientSocket_Haendler)message.obj;

                    Server.DatenVonEinerKurve kurve_Daten;

                    if(message.arg2!=-1)
                    {
                        UI_Element_Graph ui_Element_Graph=null;
                        Element_Kurve gefundene_Kurve=null;

                        //Datensatz Suchen in den UI
                        for (UI_Element_Graph ui_element_graph_t : clientSocket_haendler.parameter_UI_Wert.oL_UI_Element_Graph)
                        {
                            // All graph elements of the client's parameters are searched; the
                            // first curve with the address wins, and the outer loop stops once one
                            // is found.
                            for (Element_Kurve kurve : ui_element_graph_t.Kurven)
                            {
                                if (kurve.iGruppenadresse == message.arg2)
                                {
                                    Application_Main.Logger.info(TAG+"Gruppenadresse gefunden kurve vorhandene: {}",Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(message.arg2));
                                    ui_Element_Graph=ui_element_graph_t;
                                    gefundene_Kurve=kurve;

                                    break;
                                }
                            }

                            if(ui_Element_Graph!=null)
                            {
                                break;
                            }
                        }

                        if(ui_Element_Graph==null)
                        {
                            // Without a matching curve, no reply is sent for this request.
                            Application_Main.Logger.warn(TAG+"von der geforderten Gruppenadresse ist kein Kurve vorhanden  Gruppenadresse: {}",message.arg2);
                            break;
                        }

                        List<Series> Series_Liste = ui_Element_Graph.graphView_sytaVik.getSeries();

                        kurve_Daten=new Server.DatenVonEinerKurve("commad_Daten",message.arg2);

                        // Points are taken from the view's series at the curve's index_Series,
                        // over its whole x range.
                        if(Series_Liste.size()>gefundene_Kurve.index_Series)
                        {

                            Iterator<DataPoint> iterator = Series_Liste.get(gefundene_Kurve.index_Series).getValues(Series_Liste.get(gefundene_Kurve.index_Series).getLowestValueX(), Series_Liste.get(gefundene_Kurve.index_Series).getHighestValueX());

                            while (iterator.hasNext())
                            {

                                kurve_Daten.dataPoints.add(iterator.next());
                            }
                        }
                        else
                        {
                            try
                            {
                                //Ersatzweise die Serien der GraphView verwenden
                                if(ui_Element_Graph.graphView_sytaVik.m_array_Series.size()>=gefundene_Kurve.index_Series)
                                {
                                    LineGraphSeries<DataPoint> lineGraphSeries = ui_Element_Graph.graphView_sytaVik.m_array_Series.get(gefundene_Kurve.index_Series);

                                    Iterator<DataPoint> iterator = lineGraphSeries.getValues(lineGraphSeries.getLowestValueX(), lineGraphSeries.getHighestValueX());

                                    kurve_Daten = new Server.DatenVonEinerKurve("commad_Daten", message.arg2);
                                    while (iterator.hasNext())
                                    {
                                        kurve_Daten.dataPoints.add(iterator.next());
                                    }

                                }
                                else
                                {
                                    //FEHLER_DATEN_EINTRAGEN
                                    DataPoint dataPoint=new DataPoint(Calendar.getInstance().getTimeInMillis()-2678400000L,0.0);
                                    kurve_Daten.dataPoints.add(dataPoint);
                                }
                            }
                            catch (IndexOutOfBoundsException outOfBoundsException)
                            {
                                // An index past the end of the series array gets the same single
                                // 31-day-old point.
                                DataPoint dataPoint=new DataPoint(Calendar.getInstance().getTimeInMillis()-2678400000L,0.0);
                                kurve_Daten.dataPoints.add(dataPoint);
                            }

                        }
                    }
                    else
                    {
                        kurve_Daten=new Server.DatenVonEinerKurve("commad_finish",-1);
                    }

                    // The reply carries the client's url; if the client has no server handler, the
                    // data is dropped.
                    kurve_Daten.url=clientSocket_haendler.url;
                    if(clientSocket_haendler.handlerServer!=null)
                    {
                        clientSocket_haendler.handlerServer.sendMessage(Message.obtain(null, 660, kurve_Daten));
                    }
                 }
                catch (Exception e)
                {
                    Application_Main.Logger.warn(TAG+"Daten von Gruppenadresse: {} angefordert e: {}",Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(message.arg2),""+e.toString());
                }

                break;
            }

            // obj is the GraphView_sytaVik; arg1 1 means the data is saved, and arg2 1 means curve
            // data is not fetched now. Each curve gets a Kurve_Daten the first time its address is
            // seen.
            case 232:
            {
                //Daten fuer die Kurven einer GraphView bereitstellen
                GraphView_sytaVik graphView_sytaVik= (GraphView_sytaVik)message.obj;
                if(graphView_sytaVik!=null && graphView_sytaVik.m_UI_Element_Graph!=null && graphView_sytaVik.m_UI_Element_Graph.Kurven!=null)
                {
                    boolean sichere_Daten= message.arg1 == 1;
                    boolean kurve_holen= message.arg2 != 1;

                    for (Element_Kurve kurve : graphView_sytaVik.m_UI_Element_Graph.Kurven)
                    {

                        //Muss angelegt werden, wenn noch nicht dann werden hier die Rohdaten abgespeichert

                        int index_Kurve_in_Graph_Daten=get_Kurve_Index(kurve.iGruppenadresse);

                        if(index_Kurve_in_Graph_Daten==-1)
                        {
                            //anlegen der Daten für eine Kurve
                            Kurve_Daten neue_Kurve=new Kurve_Daten();
                            Kurve_Daten.setGruppenadresse(neue_Kurve,kurve.iGruppenadresse);
                            // Writing values to the archive is switched on only when saving and
                            // fetching are both requested.
                            Kurve_Daten.setKurveSichern(neue_Kurve,sichere_Daten&& kurve_holen);
                            Kurve_Daten.setMinWert(neue_Kurve,graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Min_1);
                            Kurve_Daten.setMaxWert(neue_Kurve,graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Max_1);

                            // Curves on the second y axis use that axis's range; the range clamps
                            // values read from the archive and sets the padding value in get_Data.
                            if(kurve.Y_Achse_welche==1)
                            {
                                Kurve_Daten.setMinWert(neue_Kurve,graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Min_2);
                                Kurve_Daten.setMaxWert(neue_Kurve,graphView_sytaVik.m_UI_Element_Graph.Y_Achse_Max_2);
                            }


                            // The archive is created only when the graph element itself asks for
                            // saving. setMax gets the element's buffer size, and the path parts
                            // are "Data/", the address with '/' turned into '_', and the
                            // extension. A failed open is logged and the archive object stays
                            // attached.
                            if(graphView_sytaVik.m_UI_Element_Graph.Kurve_sichern && kurve_holen)
                            {
                                if (Kurve_Daten.getArchive(neue_Kurve) == null)
                                {
                                    Kurve_Daten.setArchive(neue_Kurve,new ArchiveFile(context));
                                    Kurve_Daten.getArchive(neue_Kurve).setMax(graphView_sytaVik.m_UI_Element_Graph.Puffergroesse);
                                    Kurve_Daten.getArchive(neue_Kurve).setPath("Data/", Change_Gruppenadresse_Filename(kurve.Gruppenadresse), extentionFileArchiv);
                                    Kurve_Daten.getArchive(neue_Kurve).setHeader(header);


                                    try
                                    {
                                        Kurve_Daten.getArchive(neue_Kurve).open();

                                    }
                                    catch (Exception e)
                                    {
                                        Application_Main.Logger.error(TAG+"Error bei open{} {}", Allgemeine_Konstanten.Fehler.f600,""+e.toString());
                                    }

                                }

                            }




                            kurve_Daten.add(neue_Kurve);
                            index_Kurve_in_Graph_Daten=kurve_Daten.size()-1;
                        }



                        // Stored on the UI curve so that message 420 can reach the archive without
                        // a search.
                        kurve.Index_in_Graph_Daten=index_Kurve_in_Graph_Daten;

                        // Curves that already exist are not set up again, but while fetching is
                        // on, each such message rereads their archive and sends the result.
                        if(kurve_holen)
                        {


                            if(sichere_Daten)
                            {
                                Daten_einlesen(index_Kurve_in_Graph_Daten);//Daten alle in interne Liste
                            }


                            daten_stehen_bereit_fuer_UI(index_Kurve_in_Graph_Daten,graphView_sytaVik.m_UI_Element_Graph.Puffergroesse);//Daten an UI schicken
                        }


                    }

                }
                else
                {

                    // The view is not yet bound to its element, so the same request is posted
                    // again after 1000 ms. A new Message is built because the looper recycles the
                    // handled one; this repeats until the fields are set.
                    handler.sendMessageDelayed(Message.obtain(null,message_what,message.arg1,message.arg2,message.obj),1000);

                }



                break;
            }

            // Closes each curve's archive through its stored index; a curve without an archive, or
            // with an unusable index, throws and is skipped silently.
            case 420:
            {
                //Archivdateien der Kurven dieser GraphView schliessen
                for (Element_Kurve kurve : ((GraphView_sytaVik)message.obj).m_UI_Element_Graph.Kurven)
                {

                    try
                    {
                        Kurve_Daten.getArchive(kurve_Daten.get(kurve.Index_in_Graph_Daten)).close();
                    }
                    catch (Exception e)
                    {
                        //Kurve ohne Archiv oder Index ungueltig
                    }
                }

                break;
            }

            case 234:
            {

                // Pending messages are discarded and the looper quits after this message; later
                // get_Handler calls return null.
                handler.removeCallbacksAndMessages(null);

                quit();


                Application_Main.Logger.info(TAG + "finished loop");
                handler=null;

                break;
            }

            // Writes the invalid marker, with the current time, to every curve that has writing
            // enabled.
            case 237:
            {
                for (int i = 0; i <kurve_Daten.size() ; i++)
                {
                    writeDatapoint(i, Value_unvalid);
                }

                break;
            }

            // obj is a Server.DatenVonEinerKurve and arg2 the group address. The received list
            // itself, not a copy, becomes the curve's list, so get_Data pads and then clears that
            // very list. Unknown addresses are logged and ignored.
            case 661:
            {
                //Kurvendaten vom Server uebernehmen und an die UI schicken
                try
                {
                    int index_Kurve=get_Kurve_Index(message.arg2);

                    if(index_Kurve==-1)
                    {
                        Application_Main.Logger.warn(TAG+"kurve von Gruppenadress Gruppenadre: {} konnte nicht gefunden werden",Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(message.arg2));
                        break;
                    }

                    Kurve_Daten kurve=kurve_Daten.get(index_Kurve);
                    ArrayList<DataPoint> dataPoints=((Server.DatenVonEinerKurve)message.obj).dataPoints;

                    if(dataPoints!=null)
                    {
                        Kurve_Daten.setDataPoints(kurve,dataPoints);
                        daten_stehen_bereit_fuer_UI(index_Kurve,Kurve_Daten.getDataPoints(kurve).size());
                    }
                }
                catch (Exception e)
                {
                    Application_Main.Logger.warn(TAG+"Fehler bei eintragen von Kurvendaten vom Server Gruppenadre: {}    e:{}",Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(message.arg2),e.toString());
                }

                break;
            }

            case 662:
            {
                // Stores the client handler that message 663 needs.
                handlerClientKurven=(Handler)message.obj;

                break;
            }

            case 663:
            {
                // Asks the client handler to receive message 656 after 10 seconds; this does
                // nothing while 662 has not stored a handler.
                if(handlerClientKurven!=null)
                {
                    handlerClientKurven.sendEmptyMessageDelayed(656, 10000);
                }

                break;
            }


        }

        return true;
    }
//endregion

//region fun setHandler

    private void setHandler()
    {
        // Bound to this thread's looper, so every message posted to it is processed here, one at a
        // time.
        this.handler = new Handler(this.getLooper(), new MainMessageCallback(this,4));
    }
//endregion

//region fun get_Handler
    /**
     * @return Handler dieses Threads
     */
    public Handler get_Handler()
    {
        return this.handler;
    }
//endregion

//region fun dispatchHandlerMessage

    /**
     * @param msg an handleMessage weitergereichte Message
     * @return Ergebnis von handleMessage
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean dispatchHandlerMessage(Graph_Daten thiz, Message msg)
    {
        // Static bridge that gives outside code access to the private handleMessage of the given
        // instance.
        return thiz.handleMessage(msg);
    }
//endregion

//region fun Change_Gruppenadresse_Filename(String Gruppenadresse)
    private String Change_Gruppenadresse_Filename(String Gruppenadresse)
    {
        // Each '/' becomes '_', e.g. "1/2/3" gives "1_2_3", so the address can be used inside a
        // file name.
        return Gruppenadresse.replace('/','_');
    }
//endregion

    private void writeDatapoint(int index, float Wert)
    {

        // Appends "timestamp<TAB>value" using the current time and Java's float text, e.g. 21.5
        // gives "21.5" and the marker gives "-1.2345679E8". Only curves with writing on are
        // written; indices out of range are ignored, and write errors are logged.
        Kurve_Daten kurve;



        if( index>=0 &&  index<this.kurve_Daten.size())
        {
            kurve = this.kurve_Daten.get(index);

            if (kurve != null)
            {


                if (Kurve_Daten.getKurveSichern(kurve))
                {
                    String value_as_String;

                    try
                    {

                        long Time1=System.currentTimeMillis();
                        value_as_String = format.format(Time1) + "\t" + Wert;

                        Kurve_Daten.getArchive(kurve).writeLine(value_as_String);

                    }
                    catch (Exception e)
                    {
                        Application_Main.Logger.error(TAG+" Fehler bei schreiben in Graph Datei Gruppenadresse:{},{},{}", Kurve_Daten.getGruppenadresse(kurve),Allgemeine_Konstanten.Fehler.f226,e.toString());
                    }
                }
            }
        }
    }


    //region fct readData(InputStream stream)
    @SuppressWarnings("WeakerAccess")
    private void readData(InputStream stream, int index_in_arraylist)
    {

        // Parses "timestamp<TAB>value" lines after the first one and appends accepted points to
        // the curve's list. Times are compared at 100 ms resolution: the parsed milliseconds are
        // divided by 100 and later multiplied back, e.g. 1234567 becomes 12345 and the point sits
        // at 1234500.
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader;
        DateFormat dateFormat=new SimpleDateFormat(TIME_FORMAT,Locale.ROOT);
        dateFormat.setTimeZone(TimeZone.getDefault());



        long last_Time_in_millisecond=0;
        long Time_in_millisecond;



        //Zeilenformat: Zeitstempel<TAB>Wert
        if (stream != null)
        {
            try
            {
                inputStreamReader = new InputStreamReader(stream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                // An empty stream yields no points.
                if (bufferedReader.readLine() != null)//Erste Zeile Header
                {

                    while ((line = bufferedReader.readLine()) != null)
                    {




                        DataPoint dataPoint;
                        float value = -1.2345679e8f;



                        if(line.equals(header)==true)
                        {
                            //Dieser Header wird irgendwie am Anfang gelesen, wegen Zeilenumnbruch
                            //Aber man kann ihn ignorieren
                            continue;
                        }


                        String[] tokens = line.split("\t");


                        Time_in_millisecond=0l;

                        try
                        {

                            Time_in_millisecond = dateFormat.parse(tokens[0]).getTime()/100;

                        }
                        catch (ParseException parseException)
                        {
                            Application_Main.Logger.warn(TAG+"Error beim konvertieren des Zeitstempels:{}, tag:{}", Allgemeine_Konstanten.Fehler.f384,tokens[0]);
                            continue;
                        }

                        // Lines older than the last accepted one are skipped, while equal times
                        // pass; the last time is updated before the value is parsed, so a line
                        // with a bad value still raises the limit.
                        if(last_Time_in_millisecond <= Time_in_millisecond)//die Zeit nicht größer sein darf
                        {
                            last_Time_in_millisecond =Time_in_millisecond;
                            try
                            {
                               // A decimal comma is accepted, e.g. "21,5" is read as 21.5.
                               value = Float.parseFloat(tokens[1].replace(',', '.'));
                            }
                            catch (NumberFormatException numberFormatException)
                            {
                                Application_Main.Logger.error(TAG+" Error beim konvertieren des Wertes:{}, tag:{}", Allgemeine_Konstanten.Fehler.f385,tokens[1]);
                                Time_in_millisecond=0l;
                                value=-1.2345679e8f;
                            }



                            // Marker lines and values that failed to parse are dropped here.
                            if(Time_in_millisecond!=0 && value != -1.2345679e8f)
                            {


                                // Values are clamped into the curve's range, e.g. with a range of
                                // 0 to 100 a stored 130 becomes 100.
                                if(value> Kurve_Daten.getMaxWert(kurve_Daten.get(index_in_arraylist)))
                                {
                                    value= Kurve_Daten.getMaxWert(kurve_Daten.get(index_in_arraylist));
                                }

                                if(value<Kurve_Daten.getMinWert(kurve_Daten.get(index_in_arraylist)))
                                {
                                    value=Kurve_Daten.getMinWert(kurve_Daten.get(index_in_arraylist));
                                }

                                dataPoint = new DataPoint(Time_in_millisecond*100l, value);
                                Kurve_Daten.getDataPoints(kurve_Daten.get(index_in_arraylist)).add(dataPoint);
                            }


                        }
                        else
                        {
                            //Wenn Zeitstempel älter dann ignorieren
                            //das zur Vorsicht
                        }
                    }

                }// if(bufferedReader.readLine()!=null)
            }
            catch (IOException e)
            {
                String text=TAG+"Error:"+Allgemeine_Konstanten.Fehler.f229+",Fehler bei eroeffnen der Datei:"+e;

                Application_Main.Logger.error(text);
                // The error is shown to the user as well as logged; the points read before the
                // failure stay in the list.
                Toast.makeText(context,text,Toast.LENGTH_LONG).show();
            }


        }


    }

    /**
     * Holds the state of one curve: its group address, value range, whether values are written,
     * its archive, and the points gathered for the next UI delivery. The constructor is private,
     * so only Graph_Daten creates instances, and all access goes through static methods that take
     * the object.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Kurve_Daten
    {
        private boolean Kurve_sichern;
        private float Max_Wert,Min_Wert;
        private ArchiveFile archive;

        /**
         * Filled by readData, replaced by message 661, and padded and then cleared by get_Data.
         */
        private ArrayList<DataPoint> dataPoints = new ArrayList<>();

        private int iGruppenadresse;

        private Kurve_Daten() {}


//region Getter

        public static boolean getKurveSichern(Kurve_Daten object) {return object.Kurve_sichern;}
        public static float getMaxWert(Kurve_Daten object) {return object.Max_Wert;}
        public static float getMinWert(Kurve_Daten object) {return object.Min_Wert;}
        public static ArchiveFile getArchive(Kurve_Daten object) {return object.archive;}
        public static ArrayList<DataPoint> getDataPoints(Kurve_Daten object) {return object.dataPoints;}
        public static int getGruppenadresse(Kurve_Daten object) {return object.iGruppenadresse;}

//endregion

//region Setter

        public static void setKurveSichern(Kurve_Daten object,boolean Kurve_sichern) {object.Kurve_sichern = Kurve_sichern;}
        public static void setMaxWert(Kurve_Daten object,float Max_Wert) {object.Max_Wert = Max_Wert;}
        public static void setMinWert(Kurve_Daten object,float Min_Wert) {object.Min_Wert = Min_Wert;}
        public static void setArchive(Kurve_Daten object,ArchiveFile archive) {object.archive = archive;}
        /**
         * Stores the given list itself, so later changes made by get_Data act on the caller's
         * list.
         */
        public static void setDataPoints(Kurve_Daten object,ArrayList<DataPoint> dataPoints) {object.dataPoints = dataPoints;}
        public static void setGruppenadresse(Kurve_Daten object,int iGruppenadresse) {object.iGruppenadresse = iGruppenadresse;}


//endregion

    }


}
