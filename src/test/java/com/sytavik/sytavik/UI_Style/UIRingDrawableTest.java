package com.sytavik.sytavik.UI_Style;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.shapes.RoundRectShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Der Ring als Anzeige eines Knopfs. */
@RunWith(RobolectricTestRunner.class)
public class UIRingDrawableTest {

    @Test
    public void knopfgroesse30ErgibtEinenRing() {
        // 30 ist die erste Größe hinter der Teilertabelle; sie nimmt den Teiler 3 wie jede größere
        assertEquals(RoundRectShape.class, new UIRingDrawable(30, 12f).getShape().getClass());
    }
}
