/*
 * A GraphView subclass that plots one LineGraphSeries per curve of a UI_Element_Graph; the
 * constructor creates the series and stores each curve's series index. Points are added through
 * Datenpunkt_hinzufuegen, which keeps timestamps rising and remembers each curve's last value so
 * that refreshes can repeat it, giving step-shaped lines. When the user scales or scrolls the x
 * axis, auto-scroll turns off and a delayed 256 message carrying this view is queued on the UI
 * handler. Becoming visible turns auto-scroll back on and redraws every curve. Most
 * Interface_Messwerte methods return fixed values.
 */
package com.sytavik.sytavik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;

import java.util.ArrayList;
import java.util.Calendar;

import org.slf4j.LoggerFactory;

@SuppressLint("ViewConstructor")
class GraphView_sytaVik extends GraphView implements Interface_Messwerte
{
    private final static org.slf4j.Logger Logger = LoggerFactory.getLogger ("");

    /**
     * Supplies the curves, the two y-axis minimums and the buffer size that limits each series.
     */
    public UI_Element_Graph               m_UI_Element_Graph;
    public ArrayList<LineGraphSeries>     m_arry_Series   = new ArrayList<LineGraphSeries> ();
    /**
     * Passed to appendData as its scroll-to-end flag; set to false after a manual scale or scroll.
     */
    private boolean                       m_scrollToEnd   = true;
    public String                         m_Value;
    private OnVisibilityChangedListener   m_VisibilityListener;
    private Handler                       m_Handler_UI;
    /**
     * Used as the obj of the 256 message from the axis listener.
     */
    private GraphView_sytaVik           m_GraphView_sytaVik = this;


    @Override
    public String get_Value ()
    {
        return m_Value;
    }


    @Override
    public void set_Value (String value)
    {
        m_Value = value;
    }


    @Override
    public void setStyle (int i)
    {
    }

    @Override
    public float get_Offset ()
    {
        return 0;
    }

    @Override
    public float get_Steigung ()
    {
        return 1;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein ()
    {
        return null;
    }


    /**
     * Returns this same instance rather than a copy.
     */
    @Override
    public Object clone () throws CloneNotSupportedException
    {
        return this;
    }


    public GraphView_sytaVik (Context context, UI_Element_Graph elemente)
    {
        super (context);
        m_UI_Element_Graph = elemente;
        /*create_Serien*/
        for (Element_Kurve k : m_UI_Element_Graph.Kurven)
        {
            m_arry_Series.add (new LineGraphSeries ());
            // Each curve records its position in m_arry_Series, so the curves and the series are
            // matched by index.
            k.index_Series = m_arry_Series.size () - 1;
        }
    }


    public void setVisibilityListener (OnVisibilityChangedListener listener)
    {
        this.m_VisibilityListener = listener;
    }


    @Override
    protected void onVisibilityChanged (View changedView, int visibility)
    {
        super.onVisibilityChanged (changedView, visibility);

        if (m_VisibilityListener != null)
        {
            m_VisibilityListener.visibilityChanged (visibility);
        }
        if (visibility == View.VISIBLE)
        {
            // Auto-scroll is switched on before redrawing, so the points appended next move the
            // view to the latest data.
            set_srollToEnd_to_true ();
            aktualisiere_alle_Kurven (true /*wenn die Kurven gezeichnet werden sollen, ist es unwichtig ob der Tab sichtbar ist !*/);
        }
    }


    public void set_srollToEnd_to_true ()
    {
        m_scrollToEnd = true;
    }


    private float get_Min_Value (Element_Kurve k, int index_Kurve)
    {
        // The curve is looked up by index_Kurve: axis selector 0 gives Y_Achse_Min_1, and any
        // other value gives Y_Achse_Min_2.
        if (m_UI_Element_Graph.Kurven.get (index_Kurve).Y_Achse_welche == 0)
        {
            return m_UI_Element_Graph.Y_Achse_Min_1;
        }
        else
        {
            return m_UI_Element_Graph.Y_Achse_Min_2;
        }
    }


    private void Datenpunkt_hinzufuegen (Element_Kurve k, float wert)
    {
        Datenpunkt_hinzufuegen (k, wert, Calendar.getInstance ().getTimeInMillis ());
    }


    private void Datenpunkt_hinzufuegen (Element_Kurve k, float wert, long zeit)
    {

        /*Zeitstempel dürfen nicht hinter den letzten Punkt der Kurve zurückfallen*/
        zeit = Math.max (zeit, k.letzte_Zeit);
        // Consecutive points are at least 100 ms apart. Example: with letzte_Zeit 1000, a point at
        // 950 is plotted at 1000 and letzte_Zeit becomes 1100; a following point at 1050 is then
        // plotted at 1100.
        k.letzte_Zeit = 100 + zeit;

        k.letzter_Wert = wert;
        // Without a series only the curve state is updated, and nothing is drawn.
        if (k.index_Series != -1)
        {
            LineGraphSeries Serie = m_arry_Series.get (k.index_Series);
            // Puffergroesse caps the number of points in the series, and the oldest points are
            // dropped beyond it.
            Serie.appendData (new DataPoint (zeit, wert), m_scrollToEnd, m_UI_Element_Graph.Puffergroesse);
        }
    }


    /**
     * Appends up to three points in order: the axis minimum if no value has been received since
     * the abort, the previous value again when it differs from the new one, then the new value.
     * Example: last value 5 and new value 8 give points (t, 5) and (t+100, 8), a vertical step.
     * With fake_ohne_echte_Daten set, the repeat point is skipped.
     */
    public void aktualisiere_eine_Kurve (int index, float wert, boolean fake_ohne_echte_Daten)
    {

        try
        {

            Element_Kurve k = m_UI_Element_Graph.Kurven.get (index);
            if (k.index_Series == -1)
            {
                return;
            }
            if (!k.ist_Wert_schon_nach_Abbruch_empfangen_worden)
            {
                Datenpunkt_hinzufuegen (k, get_Min_Value (k, index));
            }
            if (!fake_ohne_echte_Daten)
            {
                if (k.letzter_Wert != wert)
                {
                    // No repeat point is added while the last value equals this constant.
                    if (k.letzter_Wert != -1.2345679E08F)
                    {
                        Datenpunkt_hinzufuegen (k, k.letzter_Wert);
                    }
                }
            }
            Datenpunkt_hinzufuegen (k, wert);
        }
        catch (Exception e)
        {
            // An out-of-range index or any other exception is logged, and no further points are
            // added.
            Logger.error ("UI : aktualisiere_eine_Kurve -------------------------------------Kruvennummer = ", index + "  Wert" + wert + "  " + Allgemeine_Konstanten.Fehler.f248 + "   Exception   " + e.toString ());
        }
    }


    public void set_alle_Kurven_auf_Min_Value ()
    {
        int index = 0;
        for (Element_Kurve k : m_UI_Element_Graph.Kurven)
        {
            // index is the curve's position in Kurven, as get_Min_Value expects.
            Datenpunkt_hinzufuegen (k, get_Min_Value (k, index));
            index++;
        }
    }


    public void aktualisiere_alle_Kurven ()
    {
        aktualisiere_alle_Kurven (null, false);
    }


    @SuppressLint("LogNotTimber")
    public void aktualisiere_alle_Kurven (boolean update_force)
    {
        aktualisiere_alle_Kurven (null, update_force);
    }


    @SuppressLint("LogNotTimber")
    public void aktualisiere_alle_Kurven (Element_Kurve kurve_nicht, boolean update_force)
    {

        try
        {
            // Repeats each curve's last value at the current time, but only while the view is
            // shown or the update is forced.
            if ((this.isShown ()) || update_force)
            {
                for (Element_Kurve k : m_UI_Element_Graph.Kurven)
                {
                    // Compared by reference; null excludes no curve.
                    if (kurve_nicht != k)
                    {
                        Datenpunkt_hinzufuegen (k, k.letzter_Wert);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.error ("UI : aktualisiere_alle_Kurven -------------------------------------------" + Allgemeine_Konstanten.Fehler.f247 + "   Exception   " + e.toString ());
        }
    }


    public interface OnVisibilityChangedListener
    {
        public void visibilityChanged (int visibility);
    }

    public void setHandler (Handler handler)
    {
        m_Handler_UI = handler;
    }


    /**
     * setHandler must be called before the user scales or scrolls, because m_Handler_UI is used
     * here without a null check. 252 is sent at once, and any pending 256 is replaced by a new one
     * 100 000 ms (100 s) later, so each interaction restarts that delay.
     */
    Viewport.OnXAxisBoundsChangedListener XAxisBoundsChangedListener = new Viewport.OnXAxisBoundsChangedListener ()
    {
        @Override
        public void onXAxisBoundsChanged (double minX, double maxX, Viewport.OnXAxisBoundsChangedListener.Reason reason)
        {
            if (reason == OnXAxisBoundsChangedListener.Reason.SCALE || reason == OnXAxisBoundsChangedListener.Reason.SCROLL)
            {
                m_Handler_UI.sendMessage (Message.obtain (null, 252, 0, 0));
                if (m_Handler_UI.hasMessages (256))
                {
                    m_Handler_UI.removeMessages (256);
                }

                m_Handler_UI.sendMessageDelayed (Message.obtain (null, 256, 0, 0, m_GraphView_sytaVik), 100000L);
                m_scrollToEnd = false;
            }
        }
    };
}
