/*
 * Walks an XML pull parser from its current event to the end of the document. For each "Time_Data"
 * start tag it builds a UI_Element_Zeit from that tag's attributes and appends it to Element_Zeit.
 * Other tags are passed over. If reading attributes fails, the error is logged and parsing stops,
 * and the elements collected so far are kept.
 */
package com.sytavik.sytavik.Parameter.UI;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ErrorLog;

public class Parameter_Zeit_Wert {
    public boolean Flag_Zeit_geaendert = false;
    //Die Zeit die in den UI Elementen der Zeit / Uhren angezeigt wird.
    public ArrayList<UI_Element_Zeit> Element_Zeit = new ArrayList<>();
    public ArrayList<UI_Element_Zeit> Element_Zeit_Sicherung= new ArrayList<>();

    /**
     * Starts from x's current event and does not rewind, so the caller sets the position. Results
     * are appended, so a second call on the same object adds duplicates.
     */
    public void parseXML(XmlPullParser x) throws Exception {
        int eventType = x.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                Map<String, String> mapAttributes;
                try {
                    // Attributes are read for every start tag before its name is checked, so a
                    // faulty attribute on any tag ends parsing, not only on "Time_Data".
                    mapAttributes = Parameter_Definitions.getAttributes(x);
                } catch (Exception e) {
                    ErrorLog.error("parameter values: error: ", Allgemeine_Konstanten.Fehler.Fehlertext, ", xml attributes: ", e);
                    return;
                }
                switch (x.getName()) {
                    case "Time_Data":
                        UI_Element_Zeit UI_Element_Zeit = new UI_Element_Zeit();
                        UI_Element_Zeit.parse(mapAttributes);
                        Element_Zeit.add(UI_Element_Zeit);
                        break;
                }
            }
            eventType = x.next();
        }
    }
}
