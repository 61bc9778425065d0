/*
 * Renders an analog clock into a fixed-size offscreen bitmap and shows it in an ImageView. Each
 * redraw clears the bitmap, then draws the face circle, the hour and minute hands for the current
 * time, and the extra pointers. An extra pointer maps a value range onto an arc of the dial. It
 * keeps a bounded history of values, drawn oldest first with rising alpha and length, which leaves
 * a fading trail. Callers register pointers with add_Zeiger and feed values with setValue.
 * setValue ignores values until the first redraw has set the center.
 */
package com.sytavik.sytavik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Zeiger;
import com.sytavik.sytavik.Parameter.Common.UI_Zeiger_Werte;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.DispatchRunnable2;

public class Analoge_Uhr {

	private final Bitmap mBitmap;
	private final Canvas mCanvas;

	private Paint mPaint;
	private float mPropSize;
	private float mPropShadowRadius;
	private float mPropBorderRadius_Uhr;
	private float mPropBorderRadius_Zeiger;
	private float mPropBorderWidth;
	private float mPropHourHeight;
	private float mPropHourHeightNegative;
	private float mPropMinuteHeight;
	private float mPropMinuteHeightNegative;
	private float mPropHandsWidth;
	private float mPropZeigerWidth;
	private float mPropZeigerBreite;

	private int mStunde;
	private int mMinute;

	private int m_Farbe_Zeiger = 0xFFFFFFFF;
	private int m_Farbe_Rand = 0xFFFFFFFF;
	private int m_Farbe_Zifferblatt = 0x00000000;
	/**
	 * -1 means the face has not been drawn yet; set_Zeiger drops values until draw_Uhr has
	 * computed the center.
	 */
	private float m_center = -1;
	private ImageView m_ImageView = null;
	private final ArrayList<UI_Element_Zeiger> m_Uhr_Zeiger = new ArrayList<>();
	/**
	 * Caps how many values each pointer keeps before the oldest one is overwritten;
	 * set_Anzahl_von_Werten keeps it at least 1.
	 */
	private int m_Anzahl_von_Werten;

	/**
	 * Size_Uhr and Size_Zeiger are percentages applied in loadDimensions, so 50 halves the
	 * configured radius and hand lengths.
	 */
	public Analoge_Uhr(final android.content.res.Resources res, final ImageView aView, final int Size_Uhr, final int Size_Zeiger) {
		loadDimensions(res, Size_Uhr, Size_Zeiger);

		m_ImageView = aView;

		mBitmap = Bitmap.createBitmap(Math.round(mPropSize), Math.round(mPropSize), Bitmap.Config.ARGB_8888);

		mCanvas = new Canvas(mBitmap);

		mPaint = new Paint();
	}

	/**
	 * Static entry point that runs the full private redraw on the given instance.
	 */
	public static void redraw(final Analoge_Uhr analoge_Uhr) {
		analoge_Uhr.drawAll();
	}

	private void draw_Uhr() {
		try {
			if (mCanvas == null) {
				Application_Main.Logger.warn("Analoge_Uhr : mPropBorderRadius_Uhr mCanvas == null");
				return;
			}

			if (mPaint == null)
				mPaint = new Paint();

			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xFF000000);
			// The shadow uses the border color, so it shows as a glow around the face circle.
			mPaint.setShadowLayer(mPropShadowRadius, 0.0f, 0.0f, m_Farbe_Rand);

			m_center = mPropSize / 2;

			// clear canvas
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			// Border
			mPaint.setColor(m_Farbe_Zifferblatt);

			// The center is half the bitmap side, for example 200 px gives 100. An early return
			// below leaves the bitmap cleared without a face, but drawAll still draws the hands.
			mPaint.setStrokeWidth(mPropBorderWidth);

			if (m_center <= 0 || mPropBorderRadius_Uhr <= 0) {
				Application_Main.Logger.warn("Analoge_Uhr : mPropBorderRadius_Uhr kleiner gleich 0");
				return;
			}

			mCanvas.drawCircle(m_center, m_center, mPropBorderRadius_Uhr, mPaint);
		} catch (final Exception e) {
			Application_Main.Logger.warn("Analoge_Uhr : draw_Uhr catch e;", e);
		}
	}

	private void draw_Uhrzeiger() {
		final Calendar calendar = Calendar.getInstance();

		mStunde = calendar.get(Calendar.HOUR_OF_DAY);

		mMinute = calendar.get(Calendar.MINUTE);

		mPaint.setStrokeWidth(mPropHandsWidth);

		mPaint.setShadowLayer(mPropShadowRadius, 0.0f, 0.0f, m_Farbe_Zeiger);

		// Stundenzeiger
		mPaint.setColor(m_Farbe_Zeiger);

		mPaint.setStrokeWidth(mPropHandsWidth);

		mCanvas.save();

		// The hour hand turns 30° per hour plus 0.5° per minute. At 14:30 that is 420 + 15 = 435°,
		// which is one full turn plus 75°, so the hand sits between 2 and 3.
		mCanvas.rotate((mStunde) * 30 + mMinute / 2.0f, m_center, m_center);

		// Before rotation the line runs up from the center by the hand length and down by a short
		// tail, because canvas y grows downward.
		mCanvas.drawLine(m_center, m_center - mPropHourHeight, m_center, m_center + mPropHourHeightNegative, mPaint);

		// Restoring after each hand keeps the rotations from adding up.
		mCanvas.restore();

		// Minutenzeiger
		mCanvas.save();

		// The minute hand turns 6° per minute, for example 45 minutes gives 270°, pointing to 9.
		mCanvas.rotate((mMinute) * 6, m_center, m_center);

		mCanvas.drawLine(m_center, m_center - mPropMinuteHeight, m_center, m_center + mPropMinuteHeightNegative, mPaint);

		mCanvas.restore();
	}

	private void draw_Zeiger() {
		for (int anIndex = 0; anIndex < m_Uhr_Zeiger.size(); anIndex++) {
			final UI_Element_Zeiger aUI_Element_Zeiger = m_Uhr_Zeiger.get(anIndex);

			// With no history the pointer is drawn for the value 0 at full length and in its base
			// color, and only if 0 lies inside its value range.
			if (aUI_Element_Zeiger.o_UI_Zeiger_Werte.isEmpty()) {
				zeichne_Zeiger(0, aUI_Element_Zeiger, aUI_Element_Zeiger.Farbe, (int) mPropZeigerWidth);
			} else {
				// Hier erstmal den älteste Wert suchen und dann von da an aufsteigend zeichnen.
				int aelt_Index = suche_aelteststen_Index(aUI_Element_Zeiger.o_UI_Zeiger_Werte);
				if (aelt_Index == -1)
					return;

				final int Anzahl_Werte = aUI_Element_Zeiger.o_UI_Zeiger_Werte.size();
				// Starting at the oldest value and wrapping around gives the oldest-to-newest
				// order. With 3 values and alpha 255, the alphas are 85, 170 and 255 and the
				// lengths are 1/3, 2/3 and all of the pointer length. The newest value is drawn
				// last and on top.
				for (int i = 1; i <= aUI_Element_Zeiger.o_UI_Zeiger_Werte.size(); i++) {
					final UI_Zeiger_Werte aUI_Zeiger_Werte = aUI_Element_Zeiger.o_UI_Zeiger_Werte.get(aelt_Index);

					final int aFarbe = ((aUI_Element_Zeiger.Farbe >> 24) & 0xff) * i / Anzahl_Werte;

					final int Hoehe = (int) (mPropZeigerWidth * i / Anzahl_Werte);

					// Keeps the pointer's RGB and swaps in the scaled alpha byte.
					zeichne_Zeiger(aUI_Zeiger_Werte.m_Wert, aUI_Element_Zeiger, (aUI_Element_Zeiger.Farbe & 0x00FFFFFF) | (((aFarbe & 0xFF) << 24)), Hoehe);

					aelt_Index++;
					if (aelt_Index >= Anzahl_Werte)
						aelt_Index = 0;
				}
			}
		}
	}

	private void drawAll() {
		draw_Uhr();
		draw_Uhrzeiger();
		draw_Zeiger();

		// A new drawable wraps the same bitmap on every redraw so the ImageView takes up the
		// changed pixels.
		m_ImageView.setImageDrawable(new BitmapDrawable(Resources.getSystem(), mBitmap));
	}

	/**
	 * Radius and lengths scale with the percentage arguments, but stroke widths and the shadow
	 * radius do not.
	 */
	private void loadDimensions(final Resources res, final int Size_Uhr, final int Size_Zeiger) {
		mPropSize = res.getDimension(R.dimen.analog_size);
		mPropShadowRadius = res.getDimension(R.dimen.analog_shadow_radius);

		mPropBorderRadius_Uhr = res.getDimension(R.dimen.analog_border_radius) * Size_Uhr / 100.0f;
		mPropBorderRadius_Zeiger = res.getDimension(R.dimen.analog_border_radius) * Size_Zeiger / 100.0f;

		mPropBorderWidth = res.getDimension(R.dimen.analog_border_width);

		mPropHourHeight = res.getDimension(R.dimen.analog_hour_height) * Size_Uhr / 100.0f;
		mPropHourHeightNegative = res.getDimension(R.dimen.analog_hour_height_negative) * Size_Uhr / 100.0f;

		mPropMinuteHeight = res.getDimension(R.dimen.analog_minute_height) * Size_Uhr / 100.0f;
		mPropMinuteHeightNegative = res.getDimension(R.dimen.analog_minute_height_negative) * Size_Uhr / 100.0f;

		mPropHandsWidth = res.getDimension(R.dimen.analog_hands_width);

		mPropZeigerWidth = res.getDimension(R.dimen.widget_zeiger_height) * Size_Zeiger / 100.0f;
		mPropZeigerBreite = res.getDimension(R.dimen.widget_zeiger_breite);
	}

	/**
	 * Each value takes the current counter as its age stamp, and the counter is then increased.
	 * While the counter stays within the cap the value is appended; after that it replaces the
	 * entry with the smallest stamp. This keeps the list in ring order, which draw_Zeiger relies
	 * on.
	 */
	private void set_Zeiger(final int Index, final float aMelde_Wert) {
		if (m_center != -1) {
			if (Index < m_Uhr_Zeiger.size()) {
				final UI_Element_Zeiger Element = m_Uhr_Zeiger.get(Index);

				final UI_Zeiger_Werte aElement = new UI_Zeiger_Werte(aMelde_Wert, Element.Index_Werte++);

				if (Element.Index_Werte <= m_Anzahl_von_Werten) {
					Element.o_UI_Zeiger_Werte.add(aElement);
				} else {
					// Ersetze das Element, das am längsten in der Liste steht.
					int aelt_Index = suche_aelteststen_Index(Element.o_UI_Zeiger_Werte);
					if (aelt_Index != -1)
						Element.o_UI_Zeiger_Werte.set(aelt_Index, aElement);
				}
			} else {
				Application_Main.Logger.info("Analoge Uhr: hIndex zu och max:" + (m_Uhr_Zeiger.size() - 1) + "   ist:" + Index);
			}
		}
	}

	/**
	 * Returns the position of the smallest m_Index. A tie goes to the first entry because the
	 * comparison is strict, and an empty list gives -1.
	 */
	private int suche_aelteststen_Index(final ArrayList<UI_Zeiger_Werte> pZeiger_Werte) {
		int aeltester_Index = -1;
		int aelt_Index = 0;

		int Index_Werte = Integer.MAX_VALUE;
		for (final UI_Zeiger_Werte aZeiger_Werte : pZeiger_Werte) {
			if (aZeiger_Werte.m_Index < Index_Werte) {
				Index_Werte = aZeiger_Werte.m_Index;
				aeltester_Index = aelt_Index;
			}
			aelt_Index++;
		}

		return aeltester_Index;
	}

	private void zeichne_Zeiger(final float Wert_zu_Setzen, final UI_Element_Zeiger aUI_Element_Zeiger, final int Zeiger_Farbe, final int Zeiger_Hoehe) {
		float aPositon = -1;

		// Float.MAX_VALUE and values outside the range leave the position at -1, so nothing is
		// drawn.
		if (Wert_zu_Setzen != Float.MAX_VALUE && Wert_zu_Setzen >= aUI_Element_Zeiger.Wert_von && Wert_zu_Setzen <= aUI_Element_Zeiger.Wert_bis) {
			// The arc spans the hours between the two ends. From 3 to 9 it is |3 - 9| = 6 hours,
			// and from 10 to 2 it wraps past 12 to (12 - 10) + 2 = 4 hours.
			int Anzahl_Stunden = aUI_Element_Zeiger.Uhrzeit_von - aUI_Element_Zeiger.Uhrzeit_bis;
			if (aUI_Element_Zeiger.Uhrzeit_bis < aUI_Element_Zeiger.Uhrzeit_von) {
				// von 1200 nach 0000
				Anzahl_Stunden = (12 - aUI_Element_Zeiger.Uhrzeit_von) + aUI_Element_Zeiger.Uhrzeit_bis;
			}

			if (Anzahl_Stunden < 0)
				Anzahl_Stunden *= -1;

			// Linear mapping from the value range to degrees. With a range of 0 to 100 from 3 to
			// 9, the value 50 gives 50 × 180 / 100 = 90°, plus 90° for the start, so 180° at 6
			// o'clock.
			aPositon = (Wert_zu_Setzen - aUI_Element_Zeiger.Wert_von) * (Anzahl_Stunden * 30) / (aUI_Element_Zeiger.Wert_bis - aUI_Element_Zeiger.Wert_von);

			aPositon += aUI_Element_Zeiger.Uhrzeit_von * 30;

			if (Wert_zu_Setzen < aUI_Element_Zeiger.Wert_von)
				aPositon = aUI_Element_Zeiger.Wert_von * 30;

			if (Wert_zu_Setzen > aUI_Element_Zeiger.Wert_bis)
				aPositon = aUI_Element_Zeiger.Wert_bis * 30;

			// One wrap is enough for a wrapped arc, for example 300° + 120° = 420° becomes 60°.
			if (aPositon >= 360)
				aPositon -= 360;
		}

		if (aPositon >= 0) {
			// Clears the glow so the pointer marks are drawn without a shadow.
			mPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
			mCanvas.save();

			mPaint.setColor(Zeiger_Farbe);

			mCanvas.rotate(aPositon, m_center, m_center);

			mPaint.setStrokeWidth(mPropZeigerBreite);

			// The tick starts at the pointer radius and runs inward toward the center by
			// Zeiger_Hoehe, so shorter heights give shorter marks.
			mCanvas.drawLine(m_center, m_center - mPropBorderRadius_Zeiger, m_center, m_center - mPropBorderRadius_Zeiger + Zeiger_Hoehe, mPaint);

			mCanvas.restore();
		}
	}

	public void add_Zeiger(final UI_Element_Zeiger aUI_Element_Zeiger) {
		m_Uhr_Zeiger.add(aUI_Element_Zeiger);
	}

	public void setValue(final float aMeldewert, final int Index) {
		if (Index < m_Uhr_Zeiger.size()) {
			set_Zeiger(Index, aMeldewert);
		} else {
			Application_Main.Logger.info("Analoge Uhr: Index zu hoch max:{}   ist:{}", m_Uhr_Zeiger.size() - 1, Index);
		}
	}

	/**
	 * Zero or negative counts become 1, so every pointer keeps at least one value.
	 */
	public void set_Anzahl_von_Werten(final int AnzahlWerten) {
		if (AnzahlWerten <= 0) {
			m_Anzahl_von_Werten = 1;
		} else {
			m_Anzahl_von_Werten = AnzahlWerten;
		}
	}

	/**
	 * aFarbe colors the hour and minute hands and their glow, and aFarbe2 is the glow color around
	 * the face.
	 */
	public void set_Color(final int aFarbe, final int aFarbe2) {
		m_Farbe_Zeiger = aFarbe;
		m_Farbe_Rand = aFarbe2;
	}

	public void set_Color_Zifferblatt(final int aFarbe) {
		m_Farbe_Zifferblatt = aFarbe;
	}

	/**
	 * Hands drawing off to the given handler as a DispatchRunnable2 built from this instance, so
	 * it runs on that handler's thread.
	 */
	public void show(final Handler m_Handler_UI) {
		m_Handler_UI.post(new DispatchRunnable2(this, 2));
	}
}
