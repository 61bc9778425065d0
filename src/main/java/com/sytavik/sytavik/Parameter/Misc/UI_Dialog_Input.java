/*
 * Holds the settings for an input dialog: a mode from the KEYPAD_MODE constants, a value range, a
 * group address and a DPT.
 */
package com.sytavik.sytavik.Parameter.Misc;

public class UI_Dialog_Input {

    public static final int KEYPAD_MODE_KEYPAD=0;
    public static final int KEYPAD_MODE_Slider=1;
    public static final int KEYPAD_MODE_Roller=2;
    public static final int KEYPAD_MODE_Shutter=3;
    public static final int KEYPAD_MODE_Color=4;

    /**
     * The range starts as the whole float range, from -Float.MAX_VALUE to Float.MAX_VALUE, so no
     * value is limited until the setters narrow it.
     */
    private float wert_von = -Float.MAX_VALUE;
    private float wert_bis = Float.MAX_VALUE;
    private int keypadMode = KEYPAD_MODE_KEYPAD;
    /**
     * Stays Integer.MAX_VALUE until setiGruppenadresse is called; dpt starts at 0.
     */
    private int iGruppenadresse = Integer.MAX_VALUE;
    private int dpt;


    public int getDPT() {
        return dpt;
    }

    public int getInputMode() {
        return keypadMode;
    }

    public float getWert_bis() {
        return wert_bis;
    }

    public float getWert_von() {
        return wert_von;
    }

    public int getiGruppenadresse() {
        return iGruppenadresse;
    }

    public void setDPT(int dpt) {
        this.dpt = dpt;
    }

    public void setKeypadMode(int keypadMode) {
        this.keypadMode = keypadMode;
    }

    /**
     * The setters store values without checks, so wert_von above wert_bis, or a mode outside 0 to
     * 4, is accepted.
     */
    public void setWert_bis(float wert_bis) {
        this.wert_bis = wert_bis;
    }

    public void setWert_von(float wert_von) {
        this.wert_von = wert_von;
    }

    public void setiGruppenadresse(int iGruppenadresse) {
        this.iGruppenadresse = iGruppenadresse;
    }
}
