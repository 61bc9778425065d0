/*
 * Reads the UI_Styles section of an XML pull stream into the styles array. Each Style start tag
 * creates a new entry. Each Color or Picture tag that follows is added to the most recent entry,
 * and other tags are skipped. The static aktuellerSyleIndex is shared by all instances and ends as
 * the index of the last style, or -1 when none was read.
 */
package com.sytavik.sytavik.Parameter.Common;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ErrorLog;

public class UI_Parameter_Styles {
    /**
     * ARGB values: half-transparent white and opaque black.
     */
    public static final int COLOR_DEFAULT = 0x7FFFFFFF;
    public static final int COLOR_DEFAULT_TEXT = 0xFF000000;
    /**
     * Fixed capacity: a 65th Style tag throws ArrayIndexOutOfBoundsException.
     */
    public UI_Parameter_Style[] styles = new UI_Parameter_Style[64];
    public static int aktuellerSyleIndex = 0;


        @SuppressWarnings("UnnecessaryContinue")
    public void parse(XmlPullParser pullParser) throws Exception
    {
        Map<String, String> attributeTag;
        // Reset to -1 so that the pre-increment below stores the first Style at index 0.
        aktuellerSyleIndex = -1;
        // Starts at the parser's current event and stops at the END_TAG named UI_Styles, so the
        // caller must have positioned the parser inside that section.
        for (int eventType = pullParser.getEventType();
             eventType != XmlPullParser.END_TAG || !pullParser.getName().equals("UI_Styles");
             eventType = pullParser.next()) {

            if (eventType != XmlPullParser.START_TAG)
                continue;

            try {
                attributeTag = Parameter_Definitions.getAttributes(pullParser);
            } catch (Exception ichSchafsEsNicht) {
                ErrorLog.error("parameter values: error: ", Allgemeine_Konstanten.Fehler.f914, ", xml attributes:  ", ichSchafsEsNicht);
                // An attribute read failure stops the whole section, so later styles are not read.
                break;
            }

            String p = pullParser.getName();

            if (p.equals("Style")) {
                UI_Parameter_Style style = new UI_Parameter_Style();
                style.parse(attributeTag);
                styles[++aktuellerSyleIndex] = style;
            }
            else
            if (p.equals("Color")) {
                UI_Parameter_Style.StyleElementColor styleElementColor = new UI_Parameter_Style.StyleElementColor();
                // A Color or Picture tag before any Style tag indexes -1 and throws
                // ArrayIndexOutOfBoundsException.
                styles[aktuellerSyleIndex].styleElementColor.add(styleElementColor);
                // Adding before parsing gives the same result, because the list holds the object
                // reference.
                styleElementColor.parse(attributeTag);
            } else
            if (p.equals("Picture")) {
                UI_Parameter_Style.StyleElementPicture styleElementPicture = new UI_Parameter_Style.StyleElementPicture();
                styles[aktuellerSyleIndex].styleElementPicture.add(styleElementPicture);
                styleElementPicture.parse(attributeTag);
            } else
                continue;
        }
    }
}
