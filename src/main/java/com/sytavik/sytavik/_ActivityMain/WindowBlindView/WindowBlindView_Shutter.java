/*
 * Slatted-blind view that listens to its own value changes and sends height and slat to the core
 * separately. Each is sent only when its converted value differs from the last one sent. Status
 * values arrive through setHoeheStatusValue and setLamelleStatusValue, which store them in the
 * element and redraw with both current shares. A status update enables the view only once both
 * height and slat are known, and the aktualisiere methods replay the stored status into the view.
 */
package com.sytavik.sytavik._ActivityMain.WindowBlindView;

import android.content.Context;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Common;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements;

// *******************************************************************************************************************************
// Darstellung von einem Lamellenstore.
// *******************************************************************************************************************************

public class WindowBlindView_Shutter extends WindowBlindView implements WindowBlindViewListener
{
	// ******************************************************************************************************
	// Konstanten
	// ******************************************************************************************************

	private static final    String TAG= "WindowBlindView_Shutter : ";

	// ********************************************************************************************************
	// Konstruktoren
	// ********************************************************************************************************
	private final Activity_Main						activity_main;			// Um Nachrichten an den Core senden zu können
	public  UI_Element_WindowBlind_Shutter 			o_UI_Element_WindowBlind_Shutter;

	/**
	 * Integer.MIN_VALUE means nothing has been sent yet, so the first converted value of each is
	 * sent.
	 */
	private int										lastValueHoeheSend = Integer.MIN_VALUE;
	private int										lastValueLamelleSend = Integer.MIN_VALUE;

	public WindowBlindView_Shutter( Context context, UI_Element_WindowBlind_Shutter o_UI_Element_WindowBlind_Shutter, int strokeWidth, int mypresentatione, int myEffectLamelle, boolean sichtbar, Activity_Main activity_main
	)
	{
		super(context);
		this.activity_main = activity_main;
		// Value changes reported by the base view come back to this object's onValueChanged.
		setOnValueChangedListener(this);

		this.o_UI_Element_WindowBlind_Shutter = o_UI_Element_WindowBlind_Shutter;
		this.setType(TYPE_SHUTTER);
		// Unlike the roller view, ActReal is only set to false here and no gap height is set.
		this.setActReal(false);

		setColor(o_UI_Element_WindowBlind_Shutter.farbeLamelle);
		setTextColor(o_UI_Element_WindowBlind_Shutter.Allgemein.farbeText);
		setEnabledBlindView(sichtbar);
		setNumBlinds(o_UI_Element_WindowBlind_Shutter.anzahlLamellen);
		setEffectLamelle(myEffectLamelle);
		setTypePresentation(mypresentatione);
		// strokeWidth arrives in dp and is converted to pixels before it reaches the base view.
		setStroke(UI_add_Elements.convertDpToPixel(strokeWidth));
	}


	public void aktualisiereHoeheStatusValue()
	{
		setHoeheStatusValue(o_UI_Element_WindowBlind_Shutter.getHoeheStatus());
	}

	/**
	 * Pushes the stored slat status into the view.
	 */
	public void aktualisiereLamelleStatusValue()
	{
		// setLamelleStatusValue ignores Integer.MIN_VALUE, so an unknown slat status changes
		// nothing.
		setLamelleStatusValue(o_UI_Element_WindowBlind_Shutter.getLamelleStatus());

	}


	// *********************************************************************************************************************
	// aufgerufen von BlindView
	// *********************************************************************************************************************
	@Override
	public void onValueChanged(float hoehe_Anteil, float slat_Anteil)
	{
		try
		{
			// Without an activity or an element, nothing is sent and the last-sent values stay as
			// they are.
			if ((activity_main != null) && (o_UI_Element_WindowBlind_Shutter != null))
			{
				// Both shares go through the same conversion before they are compared with the
				// last-sent values.
				int hoehe = UI_Element_WindowBlind_Common.umrechnung_float_to_DPT5(hoehe_Anteil);
				int slat = UI_Element_WindowBlind_Common.umrechnung_float_to_DPT5(slat_Anteil);
				if (lastValueHoeheSend != hoehe)
				{
					lastValueHoeheSend = hoehe;
					activity_main.send_Message_From_UI_To_Core(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer,Message.obtain(null, 134, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_hoehe, hoehe));
				}
				else
				{
					// An unchanged height is replaced by 0. This matters only for the value handed
					// on below.
					hoehe = 0;
				}

				// The slat is compared and sent independently of the height, so one move can send
				// two messages, one message, or none.
				if (lastValueLamelleSend != slat)
				{
					lastValueLamelleSend = slat;
					activity_main.send_Message_From_UI_To_Core(o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer,Message.obtain(null, 134, o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Lamelle, slat));
				}
				else
				{
					// An unchanged slat takes the height variable's current value: the new height
					// if the height was sent, otherwise 0.
					slat = hoehe;
				}

				// This always runs. For example, if only the height changed, the new height is
				// handed on. If only the slat changed, the slat is handed on. If neither changed,
				// 0 is handed on.
				activity_main.bedienung_CicleView_oder_Blind(this, o_UI_Element_WindowBlind_Shutter, slat, 255);
			}
		}
		catch (Exception e)
		{
			// Fehler beim versenden des Wertes
			Application_Main.Logger.error(TAG + "Fehler:{}  Beim versenden des Wertes e:{}", Allgemeine_Konstanten.Fehler.Senden_Shutter, e.getMessage());
		}

	}

	// ******************************************************************************************************************************
	// Liefert den Wert an UI
	// ******************************************************************************************************************************

	public void setHoeheStatusValue(int hoehe)

	{
		// Integer.MIN_VALUE leaves everything untouched. Any other height is stored before both
		// floats are read for setValue.
		if (hoehe != Integer.MIN_VALUE)
		{
			o_UI_Element_WindowBlind_Shutter.setHoeheStatus(hoehe);
			setValue(o_UI_Element_WindowBlind_Shutter.getHoeheStatusFloat(), o_UI_Element_WindowBlind_Shutter.getLamelleStatusFloat());
			// The view is enabled only when the slat status is already known as well.
			if (o_UI_Element_WindowBlind_Shutter.getLamelleStatus() !=Integer.MIN_VALUE)
			{
				setEnabledBlindView(true);
			}
		}
	}


	// ******************************************************************************************************************************
	// Liefert den Wert an UI
	// ******************************************************************************************************************************

	public void setLamelleStatusValue(int lamelle)
	{
		// Integer.MIN_VALUE leaves everything untouched. Any other slat value is stored before
		// both floats are read for setValue.
		if (lamelle != Integer.MIN_VALUE)
		{
			o_UI_Element_WindowBlind_Shutter.setLamelleStatus(lamelle);
			setValue(o_UI_Element_WindowBlind_Shutter.getHoeheStatusFloat(), o_UI_Element_WindowBlind_Shutter.getLamelleStatusFloat());
			if (o_UI_Element_WindowBlind_Shutter.getHoeheStatus()!=Integer.MIN_VALUE)			// erst freigeben, wenn auch die Hoehe bekannt ist
			{
		 		setEnabledBlindView(true);
			}
		}
	}

}
