package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * .	Overlay for bitmaps
 * 
 *
 */
public class Overlay {

	/**	ID des Eintrags */
	private int		m_ID;
	
	/**	Bitmap 1.Zustand */
	private Drawable	m_Drawable_Aus;
	/**	Bitmap 2.Zustand */
	private Drawable	m_Drawable_Ein;

	
	/**
	 * Construktor
	 * @param		m_ID		ID
	 * @param		m_Drawable_Aus		Bitmap 1.Zustand
	 * @param		m_Drawable_Ein		Bitmap 2.Zustand
	 */
	public Overlay ( int 			m_ID ,
					 Drawable 		m_Drawable_Aus ,
					 Drawable 		m_Drawable_Ein ) {
		super ();
		
		this.m_ID = m_ID;

		// A missing drawable becomes a transparent ColorDrawable, so the getter never returns null
		// and a state without an image draws nothing.
		if ( 	( m_Drawable_Aus == null ) ) {
			this.m_Drawable_Aus = new ColorDrawable(Color.TRANSPARENT);
		} else {
			this.m_Drawable_Aus = m_Drawable_Aus;
		}		
		
		// The same rule applies to the second state; each drawable is checked on its own.
		if ( 	( m_Drawable_Ein == null ) ) {
			this.m_Drawable_Ein = new ColorDrawable(Color.TRANSPARENT);
		} else {
			this.m_Drawable_Ein = m_Drawable_Ein;
		}		
	}

	/**
	 * Gibt die ID zurueck
	 * @return		ID
	 */
	public int get_ID() {
		return m_ID;
	}
	
	/**
	 * Gibt die Bitmap 1.Zustand zurueck
	 * @return		Bitmap
	 */
	public Drawable get_Drawable_Aus() {
		return m_Drawable_Aus;
	}

	/**
	 * Gibt die Bitmap 2.Zustand zurueck
	 * @return		Bitmap
	 */
	public Drawable get_Drawable_Ein() {
		return m_Drawable_Ein;
	}

}
