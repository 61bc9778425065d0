/*
 * Picks one of five areas for a received value, where each area carries a condition with bounds or
 * a bit mask, plus its own overlay. parse reads the global attributes and then the indexed
 * attributes of areas 1 to 5. createAreas then turns every condition into a closed interval from
 * valueOrMinValue to maxValue, so getArea only has to test the value against each interval in
 * turn. getArea returns the selected index, plus 1000 while that area flashes and is unconfirmed.
 * confirmedFlash records the area getArea last returned, so it only works after getArea has run.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Misc.Overlay_Pictogram;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;
import java.util.Objects;

import unnamed.KeyScanner;
import unnamed.ErrorLog;

public class UI_Element_Pictogram implements Interface_Allgemein{
    /**
     * Sizes both arrays and gives the attribute suffixes 1 to 5.
     */
    public final static int CountArea=5;

    public UI_Element_Allgemein allgemein = new UI_Element_Allgemein();
    public ParamArea[]paramAreas=new ParamArea[CountArea];
    public UI_Element_Overlay[]overlay=new UI_Element_Overlay[CountArea];
    public Overlay_Pictogram overlay_pictogram;     //overlay_ Dialog
    /**
     * A DPT_Type of 5100 makes the area bounds be read as percent and scaled to 0..255; parse then
     * resets it to 5.
     */
    public int dptType=9;
    private double value;
    public int gruppenadresseValue =0;
    public int gruppenadresseFlash =0;
    public int gruppenadresseDisable=0;
    public int flashTimeOn=300;
    public int flashTimeOff=300;
    /**
     * Evaluation "Value" selects value mode, "Binary" selects mask mode and "BinaryValue" selects
     * a masked value; any other text keeps these defaults.
     */
    public boolean ifMask=false;
    public boolean ifValue=true;

    /**
     * -1 means no area is confirmed; it is reset whenever getArea selects a different area.
     */
    private int areaFlashConfirmed=-1;     // welcher area wurde mit Flash bereits bestätigt
    private int areaAktual=-1;                   // welcher area ist derzeit aktiv

    public static class ParamArea implements Cloneable{
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Default 1 is ConditionKleinerGleich.
         */
        int condition=1;    //<= Value
        /**
         * Both bounds default to the full double range, and the first narrowing pass skips an area
         * left at both defaults.
         */
        Double valueOrMinValue =-Double.MAX_VALUE;
        Double maxValue=Double.MAX_VALUE;
        /**
         * Read as hexadecimal, so "#FF" gives 255.
         */
        long mask=0;
        boolean flash=false;
        /**
         * The area whose bound was used to narrow this one; the third pass checks its condition to
         * decide on the small nudge.
         */
        ParamArea areaUebernommenVon;


        /**
         * Each key is the name plus the index, such as "MinValue3"; any parse error is swallowed
         * and that setting keeps its default.
         */
        public void parse(Map<String,String> tAttributes,int index,boolean dpt_5_100){
            if (KeyScanner.hasIndexedKey("Condition",index,tAttributes))
                try {
                    String tKeyPara = tAttributes.get("Condition"+index);
                    if (tKeyPara!=null) {
                        condition=Integer.parseInt(tKeyPara);
                    }
                } catch(Exception e) {}

            if (KeyScanner.hasIndexedKey("MinValue",index,tAttributes))
                try {
                    String tKeyPara = tAttributes.get("MinValue"+index);
                    if (tKeyPara!=null) {
                        valueOrMinValue=Double.parseDouble(tKeyPara);
                        // Percent is scaled to raw 0..255, so 50 becomes 127.5.
                        if (dpt_5_100)valueOrMinValue=valueOrMinValue*255/100;
                    }
                } catch(Exception e) {}

            if (KeyScanner.hasIndexedKey("MaxValue",index,tAttributes))
                try {
                String tKeyPara = tAttributes.get("MaxValue"+index);
                if (tKeyPara!=null) {
                    maxValue=Double.parseDouble(tKeyPara);
                    if (dpt_5_100)maxValue=maxValue*255/100;
                }
            } catch(Exception e) {}

            if (KeyScanner.hasIndexedKey("Mask",index,tAttributes))
                try {
                // A null value throws inside the try, so mask stays 0.
                mask=Long.parseLong(tAttributes.get("Mask"+index).replace("#",""),16);
            } catch(Exception e) {}

            if (KeyScanner.hasIndexedKey("Flash",index,tAttributes))
                try {
                flash=Parameter_Definitions.Text_nach_Boolean(tAttributes.get("Flash"+index));
            } catch(Exception e) {}
        }
    }

    /**
     * Filling both arrays here keeps parse, setStyle and clone from meeting null entries.
     */
    public UI_Element_Pictogram(){
        for (int i=0;i<CountArea;i++) {
            paramAreas[i]=new ParamArea();
            overlay[i]=new UI_Element_Overlay();
        }
    }

    public final static int ConditionKleiner=0;
    public final static int ConditionKleinerGleich=1;
    public final static int ConditionGroesser=2;
    public final static int ConditionGroesserGleich=3;
    public final static int ConditionGleich=4;
    public final static int ConditionBereich=5;
    public final static int ConditionRest=6;
    /**
     * The offset that turns a shared closed bound into a strict one.
     */
    final static double Einkleinwenig=0.000001;

    /**
     * Runs three passes over all areas: it normalizes and masks the bounds, trims overlapping
     * ranges against the other areas, then nudges the bounds of strict conditions.
     */
    private void createAreas(){
        for(ParamArea area:paramAreas){
            // For < and <= the single configured value is the upper bound, so MinValue1=10 becomes
            // the interval from -MAX_VALUE to 10.
            switch(area.condition){
                case ConditionKleiner:
                case ConditionKleinerGleich:{
                    area.maxValue= area.valueOrMinValue;
                    area.valueOrMinValue=-Double.MAX_VALUE;
                }break;
            }
            // Grenzwerte maskieren
            if(ifMask){
                // In mask mode both bounds are rounded to ints and ANDed with this area's own
                // mask.
                int max=(int)Math.round(area.maxValue);
                int min=(int)Math.round(area.valueOrMinValue);
                area.maxValue=(double)(max& area.mask);
                area.valueOrMinValue=(double)(min&area.mask);
            }
        }

        // Reihenfolge 1 abarbeiten Bereiche
        for(ParamArea area:paramAreas){
            if(
                    area.maxValue==Double.MAX_VALUE  &&
                    area.valueOrMinValue==-Double.MAX_VALUE
            )continue;
            switch(area.condition){
            case ConditionKleiner:
            case ConditionKleinerGleich:
                // The lower bound rises to the highest upper bound of another area below this one;
                // for example <=10 and <=20 make the second area run from 10 to 20.
                for (ParamArea area1 : paramAreas) {
                    if(area1==area)continue;
                    if( area1.maxValue < area.maxValue && area.valueOrMinValue< area1.maxValue){
                        area.valueOrMinValue = area1.maxValue;
                        area.areaUebernommenVon=area1;
                    }
                }
                break;
            case ConditionGroesser:
            case ConditionGroesserGleich:
                for (ParamArea area1 : paramAreas) {
                    if(area1==area)continue;
                    // The upper bound falls to the lowest lower bound of another area above this
                    // one; for example >=10 and >=20 make the first area run from 10 to 20.
                    if( area.valueOrMinValue<area1.valueOrMinValue && area.maxValue>area1.valueOrMinValue){
                        area.maxValue=area1.valueOrMinValue;
                        area.areaUebernommenVon=area1;
                    }
                }
                break;
                case ConditionGleich: {
                    // Equality becomes a one-point interval.
                    area.maxValue= area.valueOrMinValue;
                }break;
            }
        }
        for(ParamArea area:paramAreas){
            switch(area.condition){
                case ConditionKleiner:
                case ConditionKleinerGleich:
                    {
                        // A shared bound taken from a <= area belongs to that area, so this one
                        // starts 0.000001 higher; <=10 and <=20 give the second area 10.000001 to
                        // 20.
                        if(area.areaUebernommenVon!=null && area.areaUebernommenVon.condition==ConditionKleinerGleich)
                            area.valueOrMinValue=area.valueOrMinValue+Einkleinwenig;
                        // A strict < area leaves out its own bound, so <10 ends at 9.999999 and
                        // the value 10 goes to the next area.
                        if(area.condition==ConditionKleiner)
                            area.maxValue=area.maxValue-Einkleinwenig;
                    }
                    break;
            case ConditionGroesser:
            case ConditionGroesserGleich:
                {
                    // Mirrors the <= case: a bound shared with a >= area stays with that area.
                    if(area.areaUebernommenVon!=null && area.areaUebernommenVon.condition==ConditionGroesserGleich)
                        area.maxValue=area.maxValue-Einkleinwenig;
                    if(area.condition == ConditionGroesser)
                        area.valueOrMinValue=area.valueOrMinValue+Einkleinwenig;
                }
                break;
            case ConditionGleich:
            case ConditionBereich:
            case ConditionRest:
                break;

            // An unknown condition is logged and ends the pass, so later areas get no nudge.
            default:
                ErrorLog.error("Unexpected value condition: ", area.condition, "", "");
            return;
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The arrays are rebuilt and each entry cloned, so the copy's overlays and areas are
        // separate objects from the original's.
        UI_Element_Pictogram clone = (UI_Element_Pictogram)super.clone();
        clone.allgemein=(UI_Element_Allgemein) allgemein.clone();
        clone.overlay=new UI_Element_Overlay[CountArea];
        clone.paramAreas=new ParamArea[CountArea];
        for(int i=0;i<CountArea;i++) {
            clone.overlay[i]=(UI_Element_Overlay) overlay[i].clone();
            clone.paramAreas[i]=(ParamArea) paramAreas[i].clone();
        }
        return clone;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> tAttributes) throws Exception {
        allgemein.parse(Page_Nr, inWebServer, tAttributes);
        // A failed address conversion leaves the address at 0; the same holds for the other
        // optional attributes below.
        try {
            gruppenadresseValue = Allgemeine_Routienen.GruppenAdresse_nach_int(tAttributes.get("GAddr"));
        } catch (Exception e) {
        }
        if (tAttributes.containsKey("GAddr_Write")) try {
            gruppenadresseFlash = Allgemeine_Routienen.GruppenAdresse_nach_int(tAttributes.get("GAddr_Write"));
        } catch (Exception e) {}
        if (tAttributes.containsKey("GAddr_Disable")) try {
            gruppenadresseDisable = Allgemeine_Routienen.GruppenAdresse_nach_int(tAttributes.get("GAddr_Disable"));
        } catch (Exception e) {}
        if (tAttributes.containsKey("DPT_Type")) try {
            String temp = tAttributes.get("DPT_Type");
            dptType = Integer.parseInt(Objects.requireNonNull(temp));
        } catch (Exception e) {}
        if (tAttributes.containsKey("Flash_Speed_On")) try {
            String temp = tAttributes.get("Flash_Speed_On");
            flashTimeOn = Integer.parseInt(Objects.requireNonNull(temp));
        } catch (Exception e) {}
        if (tAttributes.containsKey("Flash_Speed_Off")) try {
            String temp = tAttributes.get("Flash_Speed_Off");
            flashTimeOff = Integer.parseInt(Objects.requireNonNull(temp));
        } catch (Exception e) {}

        if (tAttributes.containsKey("Evaluation")) try {
            String temp = tAttributes.get("Evaluation");
            switch(Objects.requireNonNull(temp)){
                case "Value":   ifMask=false; ifValue=true;break;
                case "Binary":  ifMask=true; ifValue=false;break;
                case "BinaryValue": ifMask=true; ifValue=true;break;
            }
        } catch (Exception e) {}

        // The overlay suffix "_Area1" and area index 1 refer to the same area; the 5100 check must
        // come before the reset on the next line, or no scaling would happen.
        for(int i=0;i<CountArea;i++) {
            //overlay
            overlay[i].parse(tAttributes, "_Area" + (i + 1));
            paramAreas[i].parse(tAttributes, i + 1, (dptType==5100));
        }
        if(dptType==5100) dptType=5;
        // This must follow the loop, because each area is trimmed against the bounds of all the
        // others.
        createAreas();
    }

    @Override
    public void setStyle(int style) {
        allgemein.setStyle(style);
        for(int i=0;i<CountArea;i++) {
            overlay[i].setStyle(style);
        }
    }

    public void set_Value(double value) {
        this.value=value;
    }

    public double get_Value(){
        return value;
    }
    /**
     * Both branches keep the lowest matching index, so the first area wins when ranges overlap.
     */
    public static int getArea(UI_Element_Pictogram be){
        int sel=-1;
        if(be.ifValue){
            if(be.ifMask) {
                // _Value mit Mask
                be.value=((long) be.value) & be.paramAreas[0].mask;
            }
            int defaultArea=-1;
            for (int i = 0; i < CountArea; i++) {
                if ((be.value >=  be.paramAreas[i].valueOrMinValue && be.value <=  be.paramAreas[i].maxValue)) {
                    sel = i;
                    break;
                }
                // When nothing matches, the last ConditionRest area is used; with no Rest area the
                // result is -1.
                if (be.paramAreas[i].condition == ConditionRest) defaultArea=i;
            }
            if(sel==-1)sel=defaultArea;
        }else{
            // _ByteMask
            long value=(long) (be.value);
            int defaultArea=-1;
            for (int i = 0; i < CountArea; i++) {
                // Mask mode picks the first area whose mask shares any set bit with the value.
                if((be.paramAreas[i].mask & value)!=0) {
                    sel=i;
                    break;
                }else{
                    if(be.paramAreas[i].condition==ConditionRest)defaultArea=i;
                }
            }
            if(sel==-1)sel=defaultArea;
        }
        int faktor=0;
        if(sel!=-1){
            // For example, an unconfirmed flashing area 2 returns 1002, and once it is confirmed
            // it returns 2.
            if( be.paramAreas[sel].flash) faktor=1000;
            if(sel==be.areaFlashConfirmed) faktor=0;

            // Moving to a different area clears the confirmation, so coming back to a flashing
            // area makes it flash again.
            if(sel!=be.areaFlashConfirmed) be.areaFlashConfirmed=-1;
        }
        be.areaAktual=sel;
        return sel+faktor;
    }

    //Flackern des akutellen Flashbereiches stoppen
    public void confirmedFlash() {
        areaFlashConfirmed=areaAktual;
    }
}
