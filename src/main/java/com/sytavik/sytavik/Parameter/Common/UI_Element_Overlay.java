/*
 * Describes one image overlay. parse reads its file name, number, colour text, size, alignment,
 * transparency and scale type from a key-value map. setStyle later turns the colour text into a
 * colour and rebuilds the file path under Pictures/, so it has an effect only after parse has
 * stored a colour text or a non-empty file name. Copies come from clone, which draws a fresh ID,
 * or from cloneWithoutNewID, which keeps it.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.graphics.Color;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Files_sytaVik;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Overlay implements Cloneable{
    public int Overlay_Nummer = 0;
    public String overlay_Filename_Orginal = "";           // eingelesener Filename
    public int Overlay_Groesse_in_Prozent = 100;
    public int Overlay_Ausrichtung = Gravity.CENTER;                // z.B.: GravityCompant.Bottom | GravityCompat.CENTER_HORIZONTAL"
    public String paramOverlay_Farbe = null;                        // die Farbe, vom Parser eingelesen, in einem String mit den RGB-Werten
    /**
     * Stays -1 until an Overlay_ScaleType key holds a parseable integer.
     */
    public int Overlay_ScaleType = -1;
    public float Overlay_alpa = 1f;
    public int overlayFarbe = Color.BLACK;
    public String overlay_Filename_Style = "";           // Overlayfile im Calc_Style Schritt mit Anpassung Filename = Pfad zusammengesetzt


    /**
     * Drawn once when each instance is created; clone replaces it in the copy.
     */
    public int ID = Allgemeine_Routienen.getID();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // All fields are primitives or Strings, so the field copy from Object.clone leaves the
        // copy with no shared mutable state.
        UI_Element_Overlay ret = (UI_Element_Overlay) super.clone();
        ret.ID = Allgemeine_Routienen.getID(); // neue ID
        return ret;
    }

    public Object cloneWithoutNewID() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * parameterPrefix is appended to the keys for file name, number, colour and alpha, so several
     * overlays can be read from one map; for example, prefix "2" reads Overlay_Filename2.
     */
    public void parse(@NonNull Map<String, String> ui, String parameterPrefix){
        // prüfen, ob Parameter vorhanden ist

        if (ui.containsKey("Overlay_Filename" + parameterPrefix)) {
            overlay_Filename_Orginal = ui.get("Overlay_Filename" + parameterPrefix);
            if (overlay_Filename_Orginal != null && !(overlay_Filename_Orginal.isEmpty())){
                // Only a non-empty name is handed to setFileMediaImages. The style name starts as
                // the same text until setStyle rebuilds it.
                Allgemeine_Routienen.setFileMediaImages(overlay_Filename_Orginal);
            }
            overlay_Filename_Style = overlay_Filename_Orginal;
        }

        if (ui.containsKey("Overlay_No" + parameterPrefix)){
            String sNo = ui.get("Overlay_No" + parameterPrefix);
            // A non-integer Overlay_No throws NumberFormatException out of parse, unlike the alpha
            // and scale-type keys below.
            if(!(sNo == null))
                Overlay_Nummer = Integer.parseInt(sNo);
        }

        if (ui.containsKey("Overlay_Color" + parameterPrefix)) {
            paramOverlay_Farbe = ui.get("Overlay_Color" + parameterPrefix);
        }

        // Size, alignment and scale type are read without the prefix, so every prefix value gets
        // the same settings from one map.
        if (ui.containsKey("Overlay_Size")){
            String sSize = ui.get("Overlay_Size");
            if(!(sSize == null))
                Overlay_Groesse_in_Prozent = Integer.parseInt(sSize);
        }

        if (ui.containsKey("Overlay_Alignment")){
            String sAligment = ui.get("Overlay_Alignment");
            if(!(sAligment == null))
                Overlay_Ausrichtung = Integer.parseInt(sAligment);
        }

        if (ui.containsKey("Overlay_Alpa" + parameterPrefix)) {
            // ungültige Werte werden ignoriert
            try{
                // requireNonNull turns a null value into an exception caught here, so a null or
                // malformed alpha keeps the previous value.
                Overlay_alpa = Float.parseFloat(Objects.requireNonNull(ui.get("Overlay_Alpa" + parameterPrefix)));
            }catch (Exception ignored){}
        }

        if (ui.containsKey("Overlay_ScaleType")) {
            // ungültige Werte werden ignoriert
            try {
               Overlay_ScaleType = Integer.parseInt(Objects.requireNonNull(ui.get("Overlay_ScaleType")));
            } catch (Exception ignored) {}
        }
    }

    public void setStyle(int styleNumber) {
        // Without a parsed colour text, overlayFarbe stays Color.BLACK.
        if (paramOverlay_Farbe != null )
            overlayFarbe = UI_Color.getColor(styleNumber, paramOverlay_Farbe);

        // The path part of the original name is dropped, and only the bare file name is joined
        // with Pictures/.
        if (!overlay_Filename_Orginal.isEmpty()){
            // der Filename wird mit dem Bildpfad zum Calc_Pfad zusammengesetzt
            overlay_Filename_Style = Allgemeine_Routienen.getFileIncPath(Files_sytaVik.Metoden.getFilenameOhnePfad(overlay_Filename_Orginal), "Pictures/");
        }
    }

    /**
     * Reads the unprefixed keys, such as Overlay_Filename.
     */
    public void parse(@NonNull Map<String, String> ui){
        this.parse(ui, "");
    }
}
