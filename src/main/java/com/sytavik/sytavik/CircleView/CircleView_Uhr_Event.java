/*
 * Moves the pointers of every clock element on the visible page from a repeating Handler task.
 * setSichtbareSeite posts a fresh task through uhr_bearbeiten when the page changes to one holding
 * a clock, and it cancels the task when the page holds none; finish also cancels it. The task
 * first steps the hands from the stored last time toward the current time every 50 ms. Once caught
 * up, it ticks every 60 s if no clock shows seconds and every 960 ms otherwise. In seconds mode
 * the hour and minute hands are redrawn only after minutesTick is called, so a caller has to call
 * it each minute.
 */
package com.sytavik.sytavik.CircleView;

import android.content.Context;
import android.os.Handler;

import com.sytavik.sytavik.Activity_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;

import java.util.ArrayList;
import java.util.Calendar;

public class CircleView_Uhr_Event
	{
	public static final int DELAY_MIN = 1000 * 60;
	/**
	 * 16 * 60 gives 960 ms between ticks while seconds are shown.
	 */
	public static final int DELAY_SEC = 16*60;
	Runnable myRunnable;
	Handler handler;

	/**
	 * These counters are shared by all clocks on the page and start at the current 12-hour time.
	 */
	int stunde = getTimeStunde();
	int miunte = getTimeMinute();
	int sekunde= getTimeSekunde();

	boolean minutenTick = true;
	boolean soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden = false;

	ArrayList<UI_Element_CircleView_Uhr_1> o_List_UI_Element_CircleView_Uhr_1;

	boolean m_isUhrViseble = false;
	/**
	 * Starts at -1, so the first call with a page that holds a clock always starts the task.
	 */
	int[] m_sichtbareSeite = {-1};
	Context m_Activity_Main;

	public CircleView_Uhr_Event(Activity_Main m_Activity_Main, ArrayList<UI_Element_CircleView_Uhr_1> o_List_UI_Element_CircleView_Uhr_1, int seite)
			{
			this.m_Activity_Main = m_Activity_Main;
			this.o_List_UI_Element_CircleView_Uhr_1 = o_List_UI_Element_CircleView_Uhr_1;
			// This is computed once, across the clocks of every page, and it picks the tick rate.
			for (UI_Element_CircleView_Uhr_1 uhr : o_List_UI_Element_CircleView_Uhr_1)
				{
				if (uhr.showPointerSecond)
					{
					soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden = true;
					break;
					}
				}
			setSichtbareSeite(seite);
			}


	public void setSichtbareSeite(int seite)
			{

			m_isUhrViseble = false;
			for (UI_Element_CircleView_Uhr_1 uhr : o_List_UI_Element_CircleView_Uhr_1)
				{
				if (uhr.o_UI_Element_CircleView_Common.Allgemein.Seite != seite)
					continue;

				m_isUhrViseble = true;

				// Selecting the same page again leaves the running task untouched; only a change
				// of page cancels the old task and posts a new one.
				if (m_sichtbareSeite[0] != seite)
					{
					if (handler != null)
						handler.removeCallbacks(myRunnable);

					uhr_bearbeiten();
					}
				break;
				}
			if (!m_isUhrViseble)
				{
				if (handler != null)
					handler.removeCallbacks(myRunnable);
				}

			m_sichtbareSeite[0] = seite;

			}



	private void uhr_bearbeiten()
			{
			// A Handler created without arguments binds to the calling thread's Looper, so this
			// must run on a thread that has one.
			handler = new Handler();
			myRunnable = new Runnable()
				{
				int delay = DELAY_SEC;


				// while locked, the pointers move step by step from the last shown time to the current time
				boolean gesperrt_bis_Zeit_erreicht = true;
				boolean first = true;
				float fstunde = 0;
				boolean 	stundeErreicht = false, minuteErreicht = false, sekundeErreicht = false;
				@Override
				public void run()
					{
					try
						{
						for (UI_Element_CircleView_Uhr_1 uhr : o_List_UI_Element_CircleView_Uhr_1)
							{
							if (uhr.element != null)
								{
								if (uhr.o_UI_Element_CircleView_Common.Allgemein.Seite != m_sichtbareSeite[0])
									continue;

								// On the first pass a clock either shows the time directly or
								// seeds the shared counters from its stored last time. With
								// several clocks, the values of the last one processed remain.
								if (first)
									{
									if (uhr.showTimeDirekt)
										{
										gesperrt_bis_Zeit_erreicht = false;

										}
									else
										{
										stunde = uhr.lastHour;
										miunte = uhr.lastMinute;
										sekunde = uhr.lastSekunde;
										fstunde = (float) uhr.lastHour + (float) (miunte / 60.0f);
										}
									}

										// The reached flags are never cleared. Once all three are
										// set, the lock drops and the real time is stored as each
										// clock's last time.
										if (gesperrt_bis_Zeit_erreicht && stundeErreicht && minuteErreicht && sekundeErreicht)
											{
											gesperrt_bis_Zeit_erreicht = false;
											stunde = getTimeStunde();
											miunte = getTimeMinute();
											sekunde= getTimeSekunde();

											uhr.lastHour = stunde;
											uhr.lastMinute = miunte;
											uhr.lastSekunde = sekunde;
											}


										if (minutenTick || first || gesperrt_bis_Zeit_erreicht)
											{
											if (gesperrt_bis_Zeit_erreicht)
												{
												((CircleView_Element_Uhr_1) uhr.element).setValuePointer1(fstunde);
												uhr.lastHour = (int) fstunde;
												}
											else
												{
												((CircleView_Element_Uhr_1) uhr.element).setValuePointer1(stunde + miunte / 60.0f);
												uhr.lastHour = stunde;
												}
											((CircleView_Element_Uhr_1) uhr.element).setValuePointer2(miunte / 5.0f);
											uhr.lastMinute = miunte;
											}

										if (uhr.showPointerSecond)
											((CircleView_Element_Uhr_1) uhr.element).setValuePointer3(sekunde / 5.0f);


									}
								}

							// When no clock shows seconds and catch-up is done, plusMinute reads
							// the real time and sets minutenTick, so the next pass 60 s later
							// redraws the hour and minute hands.
							if (!soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden && !gesperrt_bis_Zeit_erreicht)
								{
								delay = DELAY_MIN;
								plusMinute();
								}
							else
								{
								delay = DELAY_SEC;

								if(gesperrt_bis_Zeit_erreicht)
									{
									// While locked, each 50 ms pass moves seconds and minutes up
									// by one, wrapping at 60, until they match the current values.
									delay = 50;
									if(sekunde != getTimeSekunde())
										{
										sekunde++;
										if(sekunde >= 60)
											sekunde = 0;
										}
									else
										sekundeErreicht = true;

									if(miunte != getTimeMinute())
										{
										miunte++;
										if(miunte >= 60)
											miunte = 0;
										}
									else
										minuteErreicht = true;



									// Hours are compared in tenths modulo 12 hours. An fstunde of
									// 3.5 gives 35, and a current time of 3:30 gives round(3.5 ×
									// 10) = 35, so the hour hand counts as reached. Otherwise
									// fstunde grows by 0.1 and wraps from 12 back to 0.
									int a = Math.round(fstunde * 10.0f) % 120;
									int b = Math.round(((float)(getTimeStunde() + getTimeMinute() /60.0f)) * 10.0f) % 120;

									if(a != b)
										{
										fstunde += 0.1f;
										if(fstunde >= 12)
											fstunde = 0;
										}
									else
										{
										stunde = (int)fstunde;
										stundeErreicht = true;
										}

									}
								else
									{
									// After catch-up, the seconds count rises once per tick and
									// stays at 59 until plusMinute reads the real time.
									sekunde++;
									if(sekunde >= 59)
										sekunde = 59;
									}
								}
						}
					catch (Exception e)
							{
							e.printStackTrace();
							}
					// These flags are cleared even after a caught exception, and the task always
					// reschedules itself.
					first = false;
					minutenTick = false;

					handler.postDelayed(this, delay);
				}
			};
			handler.postDelayed(myRunnable, 0);

	}


	private void plusMinute()
		{
		stunde = getTimeStunde();
		miunte = getTimeMinute();
		sekunde= getTimeSekunde();
		minutenTick = true;
		}

	/**
	 * Calendar.HOUR is the 12-hour field, running from 0 to 11.
	 */
	private int getTimeStunde()
		{
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.HOUR);
		}

	private int getTimeMinute()
		{
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MINUTE);
		}
	private int getTimeSekunde()
		{
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.SECOND);
		}

	public void finish()
			{
			if (handler != null)
				handler.removeCallbacks(myRunnable);
			}

	/**
	 * This is the only way to set minutenTick while the task is ticking with seconds shown.
	 */
	public void minutesTick()
		{
		plusMinute();
		}
	}
