/*
 * Line chart view in which each configured curve gets its own LineGraphSeries, and the curve
 * stores the index of that series. New values are clamped to the curve's Y-axis range and appended
 * with a timestamp that rises by at least 10 ms per point; a changed value first repeats the
 * previous one, so the line draws a step. When the view becomes visible, the last known value of
 * every curve is appended again. The Interface_Messwerte methods return neutral values, except for
 * the stored value string.
 */
package com.sytavik.sytavik._ActivityMain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.Series;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GraphView_sytaVik   extends GraphView implements Interface_Messwerte {        

    public UI_Element_Graph                       m_UI_Element_Graph;
    /**
     * One series per curve, at the position stored in element_Kurve.index_Series.
     */
    public ArrayList<LineGraphSeries<DataPoint>>  m_array_Series = new ArrayList<>();
    public String                                 m_Value; 

    /**
     * Passed to appendData as scrollToEnd, and reset to true whenever the view becomes visible.
     */
    private boolean             m_scrollToEnd = true;

    public GraphView_sytaVik(Context context, UI_Element_Graph UI_Element_Graph) {
        super(context);

        m_UI_Element_Graph = UI_Element_Graph;

        for (Element_Kurve element_Kurve : m_UI_Element_Graph.Kurven) {            // je Kurve eine eigene Serie

            m_array_Series.add(new LineGraphSeries<>());
            // Series are added in curve order, so the first curve gets index 0, the second 1, and
            // so on.
            element_Kurve.index_Series = m_array_Series.size() -1;
        }
    }

    /**
     * The update methods need the curve configuration, which only the constructor taking
     * UI_Element_Graph sets.
     */
    public GraphView_sytaVik(Context context) {
        super(context);
    }

    public GraphView_sytaVik(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphView_sytaVik(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            set_srollToEnd_to_true();
            // Forced so that points are appended even if isShown() does not yet report true at
            // this moment.
            aktualisiere_alle_Kurven(true);
		}
	}
       
	//==================================================				

	@Override
	public void setStyle(int color){
	}

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return null;
	}

	@Override
	public UI_Dialog_Input get_ui_Messerte_Input() {
		return null;
	}

	/**
	 * 0 and 1 are the neutral offset and slope for a linear scaling.
	 */
	@Override
	public float get_Offset() {
		return 0;
	}

	@Override
	public float get_Steigung() {
		return 1;
	}

	@Override
	public List<Series> getSeries(){
		return super.getSeries();
	}

	@Override
	public String get_Value() {
		return m_Value;
	}

	@Override
	public void set_Value(String value) {
		m_Value = value;
	}

	//==================================================				

    public void set_srollToEnd_to_true(){
        m_scrollToEnd = true;
    }

    public  void aktualisiere_alle_Kurven(boolean bikForce){
        aktualisiere_alle_Kurven(null, bikForce);
    }

    public  void   aktualisiere_alle_Kurven(){
        aktualisiere_alle_Kurven(null, false);
    }

    public  void   aktualisiere_alle_Kurven(Element_Kurve element_KurveIgnore, boolean bikForce){

         try {               
              
            // A non-short-circuit or: both sides are evaluated, and the curves are refreshed if
            // the view is shown or a refresh is forced.
            if (isShown() | bikForce){

                for (Element_Kurve element_Kurve : m_UI_Element_Graph.Kurven) {

                    // The curve to skip is compared by reference; passing null skips none.
                    if (element_KurveIgnore != element_Kurve){

                        if (element_Kurve.letzter_Wert != -1.2345679E8F) {    // -1.2345679E8 kennzeichnet einen noch fehlenden Wert
                                
                            Datenpunkt_hinzufuegen(element_Kurve,  element_Kurve.letzter_Wert);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI : aktualisiere_alle_Kurven -------------------------------------------{}   Exception   {}", Allgemeine_Konstanten.Fehler.f247,  e.toString());
    
        }
    }


    public  void aktualisiere_eine_Kurve(int Kurvennummer, float Wert, boolean bikForce) {

            if (-1.2345679E8F != Wert) {   // -1.2345679E8 kennzeichnet einen fehlenden Wert
      
                try {                   
                    // A Y_Achse_welche of 0 selects the first axis limits, and any other value
                    // selects the second.
                    int Y_Achsen_Index = m_UI_Element_Graph.Kurven.get(Kurvennummer).Y_Achse_welche;

                    float Y_Achse_Max = (Y_Achsen_Index == 0 ? m_UI_Element_Graph.Y_Achse_Max_1 : m_UI_Element_Graph.Y_Achse_Max_2);   
                    float Y_Achse_Min = (Y_Achsen_Index == 0 ? m_UI_Element_Graph.Y_Achse_Min_1 : m_UI_Element_Graph.Y_Achse_Min_2);   

                    // Clamping example: an axis from 0 to 100 stores a value of 130 as 100.
                    if (Wert > Y_Achse_Max) Wert = Y_Achse_Max;                        
                    if (Wert < Y_Achse_Min) Wert = Y_Achse_Min;                        

                    Element_Kurve element_Kurve = m_UI_Element_Graph.Kurven.get(Kurvennummer);
                    // A curve without a series (index -1) is left out before any point is added.
                    if (element_Kurve.index_Series == -1) return;

                    if ( ! bikForce ){

                        // Without force, a changed value first appends the old one. Example: last
                        // 20 and new 25 at time t give the points (t, 20) and then (t+10, 25),
                        // because the second call finds letzte_Zeit ahead of the clock.
                        if (element_Kurve.letzter_Wert != Wert){

                            if (element_Kurve.letzter_Wert != -1.2345679E8F) {    // nur einen bereits bekannten Wert wiederholen
                                
                                Datenpunkt_hinzufuegen(element_Kurve,  element_Kurve.letzter_Wert);
                            }
                        }
                    }
                    // With force, only the new value is appended.
                    Datenpunkt_hinzufuegen(element_Kurve,  Wert);
                    
                } catch (Exception e) {
                    Application_Main.Logger.error("UI : aktualisiere_eine_Kurve -------------------------------------Kruvennummer = {}  Wert{}  {}   Exception   {}", Kurvennummer, Wert, Allgemeine_Konstanten.Fehler.f248,  e.toString());
                }          
            }
    }

  private void Datenpunkt_hinzufuegen(Element_Kurve element_Kurve, float Wert) {
    Datenpunkt_hinzufuegen(element_Kurve, Wert, Calendar.getInstance().getTimeInMillis());
  }

    private void Datenpunkt_hinzufuegen(Element_Kurve element_Kurve, float Wert, long currrentMillis){        

        // If the clock is behind the last stored time, that time is reused: last 1010 and now 1000
        // put the point at 1010, and the next point can be no earlier than 1020.
        currrentMillis = element_Kurve.letzte_Zeit > currrentMillis ? element_Kurve.letzte_Zeit : currrentMillis;

        element_Kurve.letzte_Zeit = currrentMillis + 10;          // Zeitpunkte streng steigend halten
        element_Kurve.letzter_Wert = Wert;
        // appendData drops the oldest points once Puffergroesse points are held.
        if (element_Kurve.index_Series != -1)  m_array_Series.get(element_Kurve.index_Series).appendData(new DataPoint(currrentMillis, Wert), m_scrollToEnd, m_UI_Element_Graph.Puffergroesse);
    }

    @Override
    public  Object clone() throws CloneNotSupportedException 
    { 
        super.clone(); 

        return this; 
    } 

   
 
}
