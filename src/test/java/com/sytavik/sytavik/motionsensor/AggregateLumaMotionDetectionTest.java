/*
 * Feeds synthetic grey frames with a bright strip to the detector one by one and checks that it
 * reports motion only when more blocks change than the leniency allows.
 */
package com.sytavik.sytavik.motionsensor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Bewegungserkennung auf künstlichen YUV-Bildern (100 x 100, also Blöcke von 10 x 10 Pixeln). */
public class AggregateLumaMotionDetectionTest {

    /** Graues Bild mit einem hellen Rechteck von Spalte x0 bis x1 in den ersten 10 Zeilen (ein Block hoch). */
    private static int[] bild(int x0, int x1) {
        // A 100 x 100 Y plane followed by half as many chroma bytes, the size decodeYUV420SPtoLuma
        // reads.
        byte[] yuv = new byte[100 * 100 * 3 / 2];
        Arrays.fill(yuv, (byte) 80);
        for (int y = 0; y < 10; y++) {
            // When x0 equals x1 the fill is empty, so bild(0, 0) is the plain grey frame.
            Arrays.fill(yuv, y * 100 + x0, y * 100 + x1, (byte) 200);
        }
        return ImageProcessing.decodeYUV420SPtoLuma(yuv, 100, 100);
    }

    @Test
    public void bewegungNurWennMehrBloeckeAlsDieNachsichtSichAendern() {
        AggregateLumaMotionDetection melder = new AggregateLumaMotionDetection();
        melder.setLeniency(2);
        assertFalse("erstes Bild ist nur Bezug", melder.detect(bild(0, 0), 100, 100));
        assertFalse("gleiches Bild", melder.detect(bild(0, 0), 100, 100));
        // Columns 0 to 20 brighten two 10-pixel blocks, which does not exceed leniency 2.
        assertFalse("zwei Blöcke werden hell", melder.detect(bild(0, 20), 100, 100));
        assertFalse("ein weiterer Block", melder.detect(bild(0, 30), 100, 100));
        // Relative to bild(0, 30), columns 30 to 60 brighten three blocks, one above the leniency.
        assertTrue("drei Blöcke ändern sich", melder.detect(bild(0, 60), 100, 100));
        melder.setLeniency(5);
        assertFalse("fünf Blöcke bei Nachsicht 5", melder.detect(bild(0, 10), 100, 100));
        assertTrue("sechs Blöcke bei Nachsicht 5", melder.detect(bild(40, 100), 100, 100));
    }
}
