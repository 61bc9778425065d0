/*
 * Describes a frame element. parse runs the shared UI_Element_Allgemein parser, then reads the
 * frame's type, line width and edge distance and keeps its colour texts from a key-value map.
 * setStyle turns those texts into colour values for a style number. Both colours stay at
 * Integer.MAX_VALUE until setStyle runs with a parsed colour text.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.util.Map;

public class UI_Element_Rahmen implements Interface_Allgemein {

        public Paint paint;

        public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
        public int type = 0b000000000000001;

        public int strichstaerke = 1;            // default
        public int abstand_vom_Rand = 0;
        public int aussehen = 0b00000000000001;

        private String paramFarbeRahmen = null;
        private String paramFarbeHintergund = null;
        public int farbeRahmen = Integer.MAX_VALUE;
        public int farbeHintergund = Integer.MAX_VALUE;

        /**
         * Allgemein.Text starts as "Frame" before any parsing.
         */
        public UI_Element_Rahmen(){Allgemein.Text = "Frame";};

        @Override
        public Object clone() throws CloneNotSupportedException {
            // The general part is cloned as well, so changes to the copy's Allgemein do not reach
            // the original; paint is copied only as a reference.
            UI_Element_Rahmen ret = (UI_Element_Rahmen) super.clone();
            ret.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
            return ret;
        }

        @Override
        public UI_Element_Allgemein get_Allgemein(){return Allgemein;}

        public void parse(int Page_Nr, boolean inWebServer, @NonNull Map<String, String> ui) throws Exception {
            // lese die Daten vom <Rahmen>-Element
            Allgemein.parse(Page_Nr, inWebServer, ui);          // alle anderen Parameter

            // Type and Line_width are read without a key check, so a missing key or a value
            // outside the short range -32768 to 32767 throws NumberFormatException from parse.
            this.type = Short.valueOf(ui.get("Type")).shortValue();
            this.strichstaerke = Short.valueOf(ui.get("Line_width")).shortValue();
            if (ui.containsKey("Dis_edge")) this.abstand_vom_Rand = Short.valueOf(ui.get("Dis_edge")).shortValue();

            if (ui.containsKey("Color")) this.paramFarbeRahmen = ui.get("Color");
            if (ui.containsKey("Color_Background")) this.paramFarbeHintergund = ui.get("Color_Background");
        }            // parse Rahmen

        @Override
        public void setStyle(int styleNumber) {
            // The general style is applied first; then each colour that parse stored as text is
            // resolved for the same style number.
            Allgemein.setStyle(styleNumber);
            if (this.paramFarbeRahmen != null) farbeRahmen = UI_Color.getColor(styleNumber, this.paramFarbeRahmen);
            if (this.paramFarbeHintergund != null) farbeHintergund = UI_Color.getColor(styleNumber, this.paramFarbeHintergund);
        }
}
