package com.sytavik.sytavik._ActivityMain.ColorWheel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Das Farbrad der alten Farbauswahl (Color_Picker_alt): die Farbe am Zeiger ist die des Rings dort. */
@RunWith(RobolectricTestRunner.class)
public class ColorWheelTest {

    @Test
    public void zeigerObenMeldetDieFarbeDesRingsDortNichtRot() {
        // oben (atan2 -90°) liegen drei Viertel des Rings, mitten zwischen Grün und Gelb
        assertEquals(0xFF80FF00, new ColorWheel((float) (-Math.PI / 2)).getPointerColor());
    }
}
