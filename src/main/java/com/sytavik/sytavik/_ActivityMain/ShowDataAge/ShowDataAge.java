/*
 * Draws a bar along the bottom of a host view that grows from zero to the host's full width over
 * the configured time. setShowDataAge(View) must be called first. Each later setShowDataAge(color,
 * size) call sets the bar up once and then restarts it from zero through update. A Runnable on the
 * main looper then lengthens the bar by one pixel per tick.
 */
package com.sytavik.sytavik._ActivityMain.ShowDataAge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

//*******************************************************************************************************
// Zeigt den Zeitpunkt des letzten Empfangs einer Gruppenadresse grafisch unten auf dem Widget an.
//*******************************************************************************************************

public class ShowDataAge
{
	// ****************************************************************
	// PRIVATE
	// ****************************************************************

	private ShowDataAgeBarDrawable	drawable;
	private View					host;
	private int						groesse_in_pixel= 0;

	private float					gesammt_lange_in_Pixel;			// Lange vom ganzen View
	private float					progressPx= 0.0f;				// So viel wurde dargestellt
	/**
	 * Integer milliseconds per pixel. For example, 60 s over 600 px gives 60000 / 600 = 100 ms.
	 */
	private int						timer_pro_pixel;				// Zeitdauer pro Pixel in ms

	private final Handler handler= new Handler(Looper.getMainLooper());

	private final int parametrierte_Zeit;			//  in ms

	public ShowDataAge(int parametriert_Zeit_in_Sekunden)
	{
		// Seconds are turned into milliseconds using int arithmetic.
		this.parametrierte_Zeit= parametriert_Zeit_in_Sekunden * 1000;
	}

	private void updateDrawableBounds(View host, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		drawable.setBounds(0, 0, host.getWidth(), host.getHeight());
	}

	public ShowDataAgeBarDrawable getDrawable()
	{
		return drawable;
	}

	public static int convertDpToPixel(int dp, Context c)
	{
		float px = dp * c.getResources().getDisplayMetrics().density;
		return Math.round(px);
	}

	public void setShowDataAge(View host)
	{
		this.host= host;
	}



	// Farbe der Progress Bar
	// groesse_dp: Groesse in dp (0 = ganze Hoehe des Views)

	public void setShowDataAge(int color, int groesse_dp)
	{
		if (host== null)
			return;

		if (groesse_dp < 0)
			return;

		// Set-up runs only while groesse_in_pixel is still 0. Later calls skip straight to update.
		if (groesse_in_pixel== 0)							// Nur einmal initialisieren
		{
			if (groesse_dp == 0)
			{
				groesse_in_pixel = host.getHeight();
			}
			else
			{
				groesse_in_pixel = convertDpToPixel(groesse_dp, host.getContext());
			}

			drawable = new ShowDataAgeBarDrawable(color, host.getHeight(), groesse_in_pixel );
			gesammt_lange_in_Pixel = host.getWidth();
			// This is integer division. For example, 1000 ms over 1500 px gives 0, and the next
			// check raises that to 1 ms.
			if (gesammt_lange_in_Pixel!= 0)
				timer_pro_pixel= parametrierte_Zeit / (int) gesammt_lange_in_Pixel;

			if (timer_pro_pixel <= 0)
				timer_pro_pixel = 1;

			host.getOverlay().add(drawable);

			// Keeps the drawable's bounds matching the host size after each relayout.
			host.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
					updateDrawableBounds(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

			drawable.setBounds(0, 0, host.getWidth(), host.getHeight());
		}
		update();
	}

	public void start()
	{
		// Removing pending callbacks first means only one tick chain runs at a time.
		handler.removeCallbacks(task);
		handler.post(task);
	}

	private final Runnable task= new Runnable()
	{
		@Override public void run()
		{
			// The post-increment passes the old value, so the first tick draws 0 px. Ticks stop
			// once progressPx reaches the full width.
			drawable.setProgressPx(   progressPx++   );

			if (progressPx < gesammt_lange_in_Pixel)
				handler.postDelayed(this, timer_pro_pixel);
		}
	};

	public void update()
	{
		// Also returns early when set-up never ran, because this field then stays 0 and drawable
		// is null.
		if (gesammt_lange_in_Pixel==0.0f)
			return;

		progressPx = 0.0f;
		drawable.reset();
		start();
	}
}
