/*
 * Describes one named style: parse sets only its name, and UI_Parameter_Styles appends the named
 * colours and pictures that follow each Style tag.
 */
package com.sytavik.sytavik.Parameter.Common;

import java.util.ArrayList;
import java.util.Map;

public class UI_Parameter_Style {
    public static class StyleElementColor{
        String colorName;
        int colorInt;

        public void parse(Map<String, String> attributeTag) {
            colorName = attributeTag.get("Name");
            // The colour text is turned into an int by UI_Color.getColor.
            colorInt = UI_Color.getColor(attributeTag.get("Color"));
        }
    }

    public static class StyleElementPicture{
        public String pictureName;
        public String pictureFile;

        public void parse(Map<String, String> attributeTag) {
            pictureName = attributeTag.get("Name");
            pictureFile = attributeTag.get("File");
        }
    }

    public ArrayList<StyleElementColor> styleElementColor = new ArrayList<>();
    public ArrayList<StyleElementPicture> styleElementPicture = new ArrayList<>();

    /**
     * Null until parse runs, or when the Name attribute is absent.
     */
    public String styleName = null;

    public void parse(Map<String, String> attributeTag) {
        styleName = attributeTag.get("Name");
    }
}
