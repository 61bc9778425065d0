/*
 * Roller-blind view that registers itself as its own value listener. User changes arrive in
 * onValueChanged, which converts only the height share, sends it to the core through Activity_Main
 * once per distinct value, and reports it back. Status values flow the other way through
 * setHoeheStatusValue into the stored element and the view. The slat share is ignored on input and
 * shown as 0 on output.
 */
package com.sytavik.sytavik._ActivityMain.WindowBlindView;

import android.content.Context;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Common;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements;

// *******************************************************************************************************************************
// Darstellung von einem Lamellenstore.
// *******************************************************************************************************************************

public class WindowBlindView_Roller  extends WindowBlindView implements WindowBlindViewListener
{
	// ******************************************************************************************************
	// Konstanten
	// ******************************************************************************************************

	private static final    String TAG= "WindowBlindView_Shutter : ";

	// ********************************************************************************************************
	// Konstruktoren
	// ********************************************************************************************************


	public WindowBlindView_Roller(Context context)
	{
		// Builds only the base view. No element, activity or listener is attached here.
		super(context);
	}


	private Activity_Main					activity_main;
	public  UI_Element_WindowBlind_Roller	o_UI_Element_WindowBlind_Roller;
	/**
	 * Last height sent. Integer.MIN_VALUE means nothing has been sent yet, so the first converted
	 * height is sent.
	 */
	private int								lastValueHoeheSend = Integer.MIN_VALUE;

	/**
	 * Uses TYPE_ROLLER; the shutter view uses TYPE_SHUTTER.
	 */
	public WindowBlindView_Roller( Context context, UI_Element_WindowBlind_Roller o_UI_Element_WindowBlind_Roller, int strokeWidth, int mypresentatione , int myEffectLamelle, boolean sichtbar, Activity_Main activity_main
	)
	{
		super(context);
		this.activity_main = activity_main;
		// Value changes reported by the base view come back to this object's onValueChanged.
		setOnValueChangedListener(this);
		this.o_UI_Element_WindowBlind_Roller = o_UI_Element_WindowBlind_Roller;

		// The initial enabled state comes from sichtbar. setHoeheStatusValue later sets it to true
		// once a status value arrives.
		setEnabledBlindView(sichtbar);
		// setType and setmGapMaxHeight run while ActReal is true, and ActReal is switched back to
		// false afterwards. The shutter view only ever sets it to false.
		this.setActReal(true);
		this.setType(TYPE_ROLLER);
		this.setmGapMaxHeight(4f);
		this.setActReal(false);

		setColor(o_UI_Element_WindowBlind_Roller.farbeLamelle);
		setTextColor(o_UI_Element_WindowBlind_Roller.Allgemein.farbeText);

		setNumBlinds(o_UI_Element_WindowBlind_Roller.anzahlLamellen);
		setEffectLamelle(myEffectLamelle);
		setTypePresentation(mypresentatione);
		// strokeWidth arrives in dp and is converted to pixels before it reaches the base view.
		setStroke(UI_add_Elements.convertDpToPixel(strokeWidth));
	}


	/**
	 * Replays the element's stored height status into the view. Integer.MIN_VALUE, meaning no
	 * status yet, is ignored by setHoeheStatusValue.
	 */
	public void aktualisiereHoeheStatusValue()
	{
		setHoeheStatusValue(o_UI_Element_WindowBlind_Roller.getHoeheStatus());
	}

	// *********************************************************************************************************************
	// Wird direkt aus dem View aufgerufen
	// Nur die Hoehe wird gesendet, die Lamellenstellung wird nicht verwendet
	// *********************************************************************************************************************
	@Override
	public void onValueChanged(float hoehe_Anteil, float slat_Anteil)
	{
		try
		{
			// The slat share is never read. For example, the same height share reported twice
			// converts to the same int, so the second call sends nothing.
			int hoehe= UI_Element_WindowBlind_Common.umrechnung_float_to_DPT5(hoehe_Anteil);

			if (lastValueHoeheSend != hoehe)
			{
				lastValueHoeheSend = hoehe;
				// The message carries 134 as what, the height group address as arg1 and the height
				// as arg2. It goes out on the element's connection number.
				activity_main.send_Message_From_UI_To_Core(o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer, Message.obtain(null, 134, o_UI_Element_WindowBlind_Roller.iGruppenadresse_hoehe, hoehe));
				// The sent height is also passed to bedienung_CicleView_oder_Blind, together with
				// this view and a fixed 255.
				activity_main.bedienung_CicleView_oder_Blind(this, o_UI_Element_WindowBlind_Roller, hoehe, 255);
			}
		}
		catch (Exception e)
		{
			// Fehler beim versenden des Wertes
			Application_Main.Logger.error(TAG + "Fehler:" + Allgemeine_Konstanten.Fehler.Senden_Roller + "  Beim versenden des Wertes e:" + e.getMessage());
		}
	}

	// ******************************************************************************************************************************
	// Liefert den Wert an UI
	// ******************************************************************************************************************************

	public void setHoeheStatusValue(int value)

	{
			// Integer.MIN_VALUE leaves the element and the view untouched. Any other value is
			// stored first so that getHoeheStatusFloat reads it, then it is drawn with slat 0, and
			// then the view is enabled.
			if (value != Integer.MIN_VALUE)
			{
				o_UI_Element_WindowBlind_Roller.setHoeheStatus(value);
				setValue(o_UI_Element_WindowBlind_Roller.getHoeheStatusFloat(), (float) 0);
				setEnabledBlindView(true);
			}
	}


}
