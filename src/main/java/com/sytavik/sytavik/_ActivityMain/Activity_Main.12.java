package com.sytavik.sytavik._ActivityMain;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.sytavik.sytavik.Activity_Change_Style;
import com.sytavik.sytavik.Activity_Einstellungen;
import com.sytavik.sytavik.Activity_Szene;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.Interface_Seekbar;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_14;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Pictogram;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.Drawables_Ein_Aus;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik.TwistButton;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2
{
	View m_Main_View_ohne_Tab;

	boolean m_Demo_Modus = false;

	CircleView_Uhr_Event m_CircleView_Uhr_Event = null;

	public Activity_Einstellungen Pointer_Activity_Einstellungen = null;
	public Activity_Szene Pointer_Activity_Szene = null;

	ArrayList<GraphView_sytaVik> m_List_Graph = new ArrayList<>();


	/**
	 * Dispatches messages to the UI by their what code. Returning true marks a message as
	 * consumed.
	 */
	public class IncomingHandlerCallback_UI implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// While the lifecycle reports state 6 nothing is handled here. Returning false passes
			// the message on to the Handler's own handleMessage.
			if (Activity_Main.getLifeCykle().getLifeCyle() == 6)
				return false;

			// The Looper recycles msg once this callback returns, so a copy is taken; only the
			// copy may be kept in the replay list or sent again.
			final Message m_Message_neu = Message.obtain();

			m_Message_neu.copyFrom(msg);

			// while older messages are still queued, append this one and replay all of them in order
			if (!Activity_Main.getMessageInList(Activity_Main.this).isEmpty())
			{
				// The new copy goes to the end, so queued messages are replayed in arrival order.
				// This message is not handled now; it comes back later through the queue with the
				// others.
				Activity_Main.getMessageInList(Activity_Main.this).add(m_Message_neu);

				for (Message message : (List<Message>) Activity_Main.getMessageInList(Activity_Main.this))
				{
					try
					{
						Activity_Main.getHandler(Activity_Main.this).sendMessage(message);
					}
					catch (Exception e)
					{
						Application_Main.Logger.error("UI : Fehler bei versenden von einer Meldung an sich selbst {}   Exception   {}", Allgemeine_Konstanten.Fehler.f417, e.toString());
					}
				}
				// The list is cleared only after every entry was handed to the queue. A send that
				// throws is logged and that message is dropped.
				Activity_Main.getMessageInList(Activity_Main.this).clear();
				// False means the message was not consumed. The replayed copies are handled when
				// they come back through the handler.
				return false;
			}

			final Activity_Main main = Activity_Main.this;

			try
			{
				int what = m_Message_neu.what;

				switch (what)
				{
					case 5:
					case 7:
					case 8:
					case 9:
					case 12:
					case 13:
					case 14:
					case 16:
					case 137:
						try
						{
							TextSpezialView view = (TextSpezialView) main.findViewById(m_Message_neu.arg1);
							if (view == null)
								return true;

							CharSequence sequence = null;
							Object obj = m_Message_neu.obj;

							// 16 writes the text directly, and the data-age block below is
							// skipped.
							if (m_Message_neu.what == 16)
							{
								view.setText(Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix(((Interface_Messwerte) obj).get_Allgemein().Text,
										((Interface_Messwerte) m_Message_neu.obj).get_Value()));
							}
							else
							{
								// The decimal point is shown as a comma, for example "21.5" →
								// "21,5".
								String s = ((Interface_Messwerte) obj).get_Value().replace(".", ",");
								Object messwert = m_Message_neu.obj;
								boolean nachkommastellenKlein;
								// Only these three element types carry the small-decimals flag;
								// all others use plain text.
								if (messwert instanceof UI_Element_Messwerte_DPT_9)
									nachkommastellenKlein = ((UI_Element_Messwerte_DPT_9) messwert).Nahckommastellen_klein;
								else if (messwert instanceof UI_Element_Messwerte_DPT_14)
									nachkommastellenKlein = ((UI_Element_Messwerte_DPT_14) messwert).Nahckommastellen_klein;
								else if (messwert instanceof UI_Element_Button_plus_minus_DPT9)
									nachkommastellenKlein = ((UI_Element_Button_plus_minus_DPT9) messwert).Nahckommastellen_klein;
								else
									nachkommastellenKlein = false;

								if (nachkommastellenKlein)
									sequence = Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix_Spannable(((Interface_Messwerte) messwert).get_Allgemein().Text, s);
								else
									sequence = Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix(((Interface_Messwerte) messwert).get_Allgemein().Text, s);
							}

							if (m_Message_neu.what != 16)
							{
								Interface_Rolling_DataAge rollingDataAge = (Interface_Rolling_DataAge) m_Message_neu.obj;
								try
								{
									// arg2 -1 writes plain text without data age or rolling.
									if (m_Message_neu.arg2 != -1 && rollingDataAge != null)
									{
										if (rollingDataAge.get_DataAge() != null)
										{
											rollingDataAge.get_DataAge().setShowDataAge(Activity_Main.getParameterAllgemein(main).dataAgeColor,
													Activity_Main.getParameterAllgemein(main).dataAgeSize);
										}
										if (sequence != null)
										{
											if (rollingDataAge.is_Rolling())
												view.setRollingText(sequence);
											else
												view.setText(sequence);
										}
									}
									else
									{
										view.setText(sequence);
									}
								}
								catch (Exception e)
								{
									Application_Main.Logger.error("UI : Error {} beim Rolling_DataAge   what: {}    e: {}", Allgemeine_Konstanten.Fehler.f1351, m_Message_neu.what, e.toString());
								}
							}

							// Views are enabled when they receive a value.
							view.setEnabled(true);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} beim cast Messwerte   what: {}    e: {}", Allgemeine_Konstanten.Fehler.f511, m_Message_neu.what, e.toString());
							return true;
						}

					case 19:
						try
						{
							UI_Element_Uhr mpUIelementUhr = (UI_Element_Uhr) m_Message_neu.obj;
							if (mpUIelementUhr.dpt19.checkValid())
							{
								Calendar calendar = getCalendar(mpUIelementUhr);
								Activity_Main.updateClock(main, mpUIelementUhr, calendar.getTime());
								return true;
							}
							// An invalid DPT19 value passes null, so the clock gets no time.
							Activity_Main.updateClock(main, mpUIelementUhr, null);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei empfang von DPT19 {}   Exception   {}", Allgemeine_Konstanten.Fehler.f1075, e.toString());
							return true;
						}

					case 124:
						if (m_Message_neu.arg2 == 0)
						{
							Activity activity = main.Pointer_Activity_Einstellungen;
							if (activity != null)
								activity.finish();
						}
						// arg1 indexes the connection status array. arg2 0 first closes an open
						// settings activity.
						Activity_Main.updateConnection(main, m_Message_neu.arg1, m_Message_neu.arg2 == 1);
						Activity_Main.showConnectionStatus(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1]);
						return true;

					// These codes are consumed with no action. 574 reaches this point only when
					// the delay set in 224 runs out.
					case 131:
					case 238:
					case 563:
					case 574:
						return true;

					case 136:
					case 228:
					case 417:
					{
						int Wert = ((Interface_Seekbar) m_Message_neu.obj).get_Wert_fuer_UI(m_Message_neu.arg2);

						int m_ID_SeekBar = m_Message_neu.arg1;
						SeekBar seekBar = (SeekBar) main.findViewById(m_ID_SeekBar);

						if (seekBar == null)
							return true;

						seekBar.setEnabled(true);

						// while a colour update for this bar is pending, only remember the value
						if (Activity_Main.getHandler(main).hasMessages(162, seekBar))
						{
							for (int i = 0; i < Activity_Main.getSeekBarColorStatusList(main).size(); i++)
							{
								// The list holds at most one entry per seek bar, and a newer value
								// overwrites it. The white part is always 0 here.
								if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i)).get_obj() == seekBar)
								{
									((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i)).set_Wert(Wert, 0);
									return true;
								}
							}

							SeekBar_Color_Statuswert statuswert = new SeekBar_Color_Statuswert(seekBar, Wert, 0);
							Activity_Main.getSeekBarColorStatusList(main).add(statuswert);
							return true;
						}

						seekBar.setProgress(Wert);
						return true;
					}

					case 139:
					case 140:
					case 141:
					case 142:
					{
						// obj holds four view ids. If any of them is missing, none of the buttons
						// changes.
						int[] ids = (int[]) m_Message_neu.obj;
						ToggleButton button = (ToggleButton) main.findViewById(ids[0]);
						ToggleButton button1 = (ToggleButton) main.findViewById(ids[1]);
						ToggleButton button2 = (ToggleButton) main.findViewById(ids[2]);
						ToggleButton button3 = (ToggleButton) main.findViewById(ids[3]);
						if (button == null || button1 == null || button2 == null || button3 == null)
							return true;

						button.setEnabled(true);
						button1.setEnabled(true);
						button2.setEnabled(true);
						button3.setEnabled(true);

						switch (m_Message_neu.what)
						{
							case 139:
								// arg2 is a bit mask for the four buttons. For example, 5 checks
								// the first and third buttons.
								button.setChecked((m_Message_neu.arg2 & 1) == 1);
								button1.setChecked((m_Message_neu.arg2 & 2) == 2);
								button2.setChecked((m_Message_neu.arg2 & 4) == 4);
								button3.setChecked((m_Message_neu.arg2 & 8) == 8);
								return true;

							case 140:
								// Ignored while the fourth button is checked. arg2 1 selects the
								// first button; any other value selects the second unless the
								// third is checked.
								if (!button3.isChecked())
								{
									if (m_Message_neu.arg2 == 1)
									{
										button.setChecked(true);
										button1.setChecked(false);
										button2.setChecked(false);
										button3.setChecked(false);
										return true;
									}
									if (!button2.isChecked())
									{
										button.setChecked(false);
										button1.setChecked(true);
										button2.setChecked(false);
										button3.setChecked(false);
										return true;
									}
								}
								return true;

							case 141:
								// arg2 1 makes the fourth button the only checked one; any other
								// value only clears it.
								if (m_Message_neu.arg2 == 1)
								{
									button.setChecked(false);
									button1.setChecked(false);
									button2.setChecked(false);
									button3.setChecked(true);
									return true;
								}
								button3.setChecked(false);
								return true;

							case 142:
								// The third button becomes the only checked one only if the first
								// and fourth are clear; otherwise it is cleared.
								if (m_Message_neu.arg2 == 1 && (!button.isChecked() && !button3.isChecked()))
								{
									button.setChecked(false);
									button1.setChecked(false);
									button2.setChecked(true);
									button3.setChecked(false);
									return true;
								}
								button2.setChecked(false);
								return true;

							default:
								return true;
						}
					}

					case 143:
						try
						{
							UI_Element_Text_Binaer mpUIelementTextBinaer = (UI_Element_Text_Binaer) m_Message_neu.obj;
							TextSpezialView view = (TextSpezialView) main.findViewById(m_Message_neu.arg1);
							if (view == null)
								return true;

							Interface_Rolling_DataAge rollingDataAge = (Interface_Rolling_DataAge) m_Message_neu.obj;
							if (m_Message_neu.arg2 != -1 && rollingDataAge != null && rollingDataAge.get_DataAge() != null)
							{
								rollingDataAge.get_DataAge().setShowDataAge(Activity_Main.getParameterAllgemein(main).dataAgeColor,
										Activity_Main.getParameterAllgemein(main).dataAgeSize);
							}

							String text;
							// arg2 0 selects the off state; every other value selects the on
							// state.
							if (m_Message_neu.arg2 == 0)
							{
								Drawables_Ein_Aus drawables_Ein_Aus = mpUIelementTextBinaer.drawables_Ein_Aus;
								if (drawables_Ein_Aus != null)
									main.set_Overlay(drawables_Ein_Aus.get_ID(), mpUIelementTextBinaer.drawables_Ein_Aus.get_Drawable_Aus());

								// The text colour is reset only when an off text is configured.
								if (mpUIelementTextBinaer.Text_bei_0 != null)
									Activity_Main.applyTextColor(main, view, mpUIelementTextBinaer.Allgemein.farbeText);

								view.setBackground(null, false, false);
								text = mpUIelementTextBinaer.Text_bei_0;
							}
							else
							{
								Drawables_Ein_Aus drawables_Ein_Aus = mpUIelementTextBinaer.drawables_Ein_Aus;
								if (drawables_Ein_Aus != null)
									main.set_Overlay(drawables_Ein_Aus.get_ID(), mpUIelementTextBinaer.drawables_Ein_Aus.get_Drawable_Ein());

								Activity_Main.applyTextColor(main, view, mpUIelementTextBinaer.farbeTextbei1);
								view.setBackground(null, true, false);
								text = mpUIelementTextBinaer.Text_bei_1;
							}

							TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
							if (textView == null)
								return true;

							textView.setText(text);
							textView.setEnabled(true);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} beim cast Overlay {}", Allgemeine_Konstanten.Fehler.f168, e.toString());
							return true;
						}

					case 147:
					{
						UI_Element_Button_Toggle mpUIelementButtonToggleTemp_Enable = (UI_Element_Button_Toggle) m_Message_neu.obj;
						// Only the low 20 bits of arg1 are the view id. For example, 0x00312345
						// looks up 0x12345.
						int m_ID_Set_Enable = m_Message_neu.arg1 & 0xfffff;

						ToggleButton m_ToggleButton = (ToggleButton) main.findViewById(m_ID_Set_Enable);

						if (m_ToggleButton == null)
						{
							return true;
						}

						m_ToggleButton.setEnabled(true);

						ButtonM buttonM = mpUIelementButtonToggleTemp_Enable.buttonM;
						if (buttonM != null)
						{
							buttonM.setStatus(m_Message_neu.arg2 == 1);
						}

						m_ToggleButton.setChecked(m_Message_neu.arg2 == 1);
						main.setFarbeOverlayToggle(m_ToggleButton,
								mpUIelementButtonToggleTemp_Enable.Allgemein,
								mpUIelementButtonToggleTemp_Enable.farbeTextbei1,
								mpUIelementButtonToggleTemp_Enable.farbeHintergrundbei1,
								mpUIelementButtonToggleTemp_Enable.drawables_Ein_Aus,
								m_Message_neu.arg2 == 1);
						return true;
					}

					case 148:
						Activity_Main.beginDiaShow(main);
						return true;

					case 149:
						main.DiaShow_Bild_vorwaertz(null);
						return true;

					case 158:
					{
						// obj is a decimal string and is divided by 255, so "128" gives about
						// 0.50. A non-numeric string throws and ends in the outer catch.
						int helligkeit = Integer.parseInt((String) m_Message_neu.obj);
						Activity_Main.applyScreenBrightness(main, helligkeit / 255.0F);
						Activity_Main.getBildschirmManager().set_Bildschirmhelligkeit(helligkeit);
						return true;
					}

					case 162:
						// apply the value remembered for this view while its colour update was pending
						for (int i5 = 0; i5 < Activity_Main.getSeekBarColorStatusList(main).size(); i5++)
						{
							// Entries are matched by identity with the message object, not by
							// equals().
							if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj() != m_Message_neu.obj)
								continue;

							if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj() == null)
								return true;

							int i6;
							for (i6 = 0; i6 < Activity_Main.getSeekBarColorStatusList(main).size(); i6++)
							{
								if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i6)).get_obj() == m_Message_neu.obj)
									break;
							}
							if (i6 >= Activity_Main.getSeekBarColorStatusList(main).size())
								continue;

							// Only the exact classes below are updated, because getClass()
							// equality does not match subclasses. An entry holding any other type
							// is removed without being applied.
							Class<?> viewClass = ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj().getClass();
							SeekBar_Color_Statuswert statuswert = (SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i6);

							if (viewClass == SeekBar.class)
							{
								((SeekBar) ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj())
										.setProgress(statuswert.get_Wert_Farbe());
							}
							else if (viewClass == ColorPickerView.class)
							{
								((ColorPickerView) ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj())
										.setColor(statuswert.get_Wert_Farbe());
							}
							else if (viewClass == ColorPickerView_HSV.class)
							{
								((ColorPickerView_HSV) ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj())
										.setColor(statuswert.get_Wert_Farbe(), statuswert.get_Wert_Weiss() / 255.0F);
							}

							// The applied entry is removed, so a later 162 for the same view finds
							// nothing and changes nothing.
							Activity_Main.getSeekBarColorStatusList(main).remove(i6);
						}
						return true;

					case 163:
					case 164:
					case 165:
					case 166:
					{
						ColorPickerView colorPickerView = (ColorPickerView) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (colorPickerView == null)
							return true;

						colorPickerView.setEnabled(true);
						int color_temp = colorPickerView.getColor_temp();

						switch (m_Message_neu.what)
						{
							case 163:
								// The received byte replaces one byte of the 24-bit value: 163
								// sets bits 16–23, 164 the low byte and 165 bits 8–15. 166 applies
								// the value unchanged. For example, 0x112233 with 163 and arg2
								// 0xAA gives 0xAA2233. Every mask also clears bits 24–31.
								color_temp = (color_temp & 0xffff) | ((m_Message_neu.arg2 & 0xff) << 16);
								break;
							case 164:
								color_temp = (color_temp & 0xffff00) | (m_Message_neu.arg2 & 0xff);
								break;
							case 165:
								color_temp = (color_temp & 0xff00ff) | ((m_Message_neu.arg2 & 0xff) << 8);
								break;
							default:
								break;
						}

						colorPickerView.setColor_temp(color_temp);
						Activity_Main.applyColor(main, colorPickerView, color_temp);
						((UI_Element_Color_Picker) m_Message_neu.obj).setColor_temp(color_temp);
						return true;
					}

					case 167:
						// 0 leaves the screen as it is. A positive value is a brightness
						// percentage, for example 30 → 0.30. A negative value is passed to display
						// mode 10 and hides the screen overlay.
						if (Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung != 0)
						{
							Activity_Main.setAbdunkelungsStatus(main, -1);

							if (Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung > 0)
							{
								Activity_Main.applyScreenBrightness(main, Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung / 100.0F);
								return true;
							}

							Activity_Main.switchDisplayModeWithValue(main, 10, Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung);
							if (Activity_Main.getScreenOverlay(main) != null)
								Activity_Main.getScreenOverlay(main).hide();
							return true;
						}
						return true;

					case 176:
						Application_Main.Logger.info("UI : beenden durch Core Main_Activity_beenden");
						// The exit reason is recorded before finish().
						Activity_Main.setExitReason(main, 2);
						main.finish();
						return true;

					case 181:
						Activity_Main.applySwitchState(main, m_Message_neu.arg1, m_Message_neu.arg2 == 1);
						return true;

					case 189:
					{
						Application_Main.Logger.info("UI : Core OK");
						// The polling request is sent before the buffered messages.
						if (Activity_Main.getParameterAllgemein(main).Pollen_waehrend_nicht_Dia)
						{
							Message m_Message_Pollen = Message.obtain();
							m_Message_Pollen.what = 128;
							main.send_Message_From_UI_To_Core(-1, m_Message_Pollen);
						}

						// messages for the core that were buffered before it was ready
						Iterator iterator = Activity_Main.getMessageOutList(main).iterator();
						while (iterator.hasNext())
						{
							Message message = (Message) iterator.next();
							try
							{
								Application_Main.Logger.warn("UI : senden einer Message nach Service die gepuffert wurde  what:{}", message.what);
								Activity_Main.getCoreConnection(main).get_Handler_Core().sendMessage(message);
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error beim Versenden einer Messageqq{}  what:{} {}", Allgemeine_Konstanten.Fehler.f416, message.what, e.toString());
							}
						}

						// The buffer is cleared even when a send failed, so failed messages are
						// not retried.
						Activity_Main.getMessageOutList(main).clear();
						Application_Main.Logger.info("UI : Get_Bildwerte durch WHAT__UI____________nach_UI_____________Permission_End");

						// -1 means no page was recorded, so display mode 6 is used.
						if (Activity_Main.getPageAfterPermission(main) == -1)
							Activity_Main.switchDisplayMode(main, 6);
						else
							Activity_Main.switchDisplayModeWithValue(main, 15, Activity_Main.getPageAfterPermission(main));

						main.stopDiaShow(null);
						return true;
					}

					case 196:
						Application_Main.Logger.warn("UI : Keine Lizenz");
						// Outside demo mode the limited-version handling (207) follows after 10 s.
						if (!main.m_Demo_Modus)
							Activity_Main.sendDelayedMessage(main, 207, 10000);
						main.send_Message_to_Amazon_Echo_Main(316);
						return true;

					case 200:
						if (m_Message_neu.arg1 == 0)
						{
							Activity_Main.resetDisplayMode(main);
							return true;
						}
						Activity_Main.switchDisplayMode(main, 14);
						return true;

					case 207:
					{
						// The same long toast is queued three times, so the warning stays on
						// screen for three toast durations in a row.
						Toast.makeText(Activity_Main.getActivityContext(main), main.getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();
						Toast.makeText(Activity_Main.getActivityContext(main), main.getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();
						Toast.makeText(Activity_Main.getActivityContext(main), main.getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();

						// limited version: hide every element beyond the allowed number
						int id = Allgemeine_Routienen.getID();
						int anzahlElemente = 0;
						// Counts existing views with ids 1 up to id−1 and hides every one after
						// the allowed number. The limit is min(pages, 5) + 12, so 3 pages allow 15
						// elements and 8 pages allow 17.
						for (int i = 1; i < id; i++)
						{
							if (main.findViewById(i) != null)
							{
								anzahlElemente++;
								if (anzahlElemente > Math.min(Activity_Main.getPageParameterList(main).size(), 5) + 12)
									main.findViewById(i).setVisibility(View.GONE);
							}
						}
						main.send_Message_to_Core(404);
						return true;
					}

					case 208:
					{
						UI_Element_Button_Toggle_HVACMode mpUIelementHVACMode = (UI_Element_Button_Toggle_HVACMode) m_Message_neu.obj;
						ToggleButton m_ToggleButton = (ToggleButton) main.findViewById(m_Message_neu.arg1);
						if (m_ToggleButton == null)
							return true;

						m_ToggleButton.setEnabled(true);
						// Only the low 4 bits of arg2 are compared. A button is checked only for
						// its own mode, so all mode buttons update from one value.
						if ((m_Message_neu.arg2 & 0xf) != mpUIelementHVACMode.zusendender_Mode)
						{
							m_ToggleButton.setChecked(false);
							main.setFarbeOverlayToggle(m_ToggleButton, mpUIelementHVACMode.Allgemein, mpUIelementHVACMode.farbeTextbei1,
									mpUIelementHVACMode.farbeHintergrundbei1, mpUIelementHVACMode.drawables_Ein_Aus, false);
							return true;
						}
						m_ToggleButton.setChecked(true);
						main.setFarbeOverlayToggle(m_ToggleButton, mpUIelementHVACMode.Allgemein, mpUIelementHVACMode.farbeTextbei1,
								mpUIelementHVACMode.farbeHintergrundbei1, mpUIelementHVACMode.drawables_Ein_Aus, true);
						return true;
					}

					case 215:
					{
						// Bit 1 (value 2) of arg1 starts the slide show and ignores obj
						// completely.
						if ((m_Message_neu.arg1 & 2) != 0)
						{
							Activity_Main.beginDiaShow(main);
							return true;
						}

						int seite;
						if (!m_Message_neu.obj.equals("nach_Aufrufsseite"))
						{
							if (m_Message_neu.obj.equals("next_Dia"))
							{
								main.DiaShow_Bild_vorwaertz(null);
								return true;
							}
							if (m_Message_neu.obj.equals("previous_Dia"))
							{
								main.DiaShow_Bild_zurueck(null);
								return true;
							}

							// Looks up the page by name. If no name matches, seite ends equal to
							// the list size and the error branch below runs.
							seite = 0;
							do
							{
								if (((UI_Seiten_Parameter) Activity_Main.getPageParameterList(main).get(seite)).seitennamen.equals(m_Message_neu.obj))
									break;
								seite++;
							}
							while (seite < Activity_Main.getPageParameterList(main).size());
						}
						else
						{
							seite = main.get_Seite_zurueck();
						}

						if (seite < Activity_Main.getPageParameterList(main).size())
						{
							main.stopDiaShow(null);
							int modus = m_Message_neu.arg1;
							// Bits 2 or 3 (mask 0xc) select mode 12 with bit 2 as the flag;
							// otherwise mode 11 uses bit 0. For example, arg1 5 gives mode 12 with
							// the flag set.
							if ((modus & 0xc) != 0)
							{
								Activity_Main.switchToPage(main, 12, seite, (modus & 4) != 0);
								return true;
							}
							Activity_Main.switchToPage(main, 11, seite, (modus & 1) != 0);
							return true;
						}

						Application_Main.Logger.error("UI : Error {} Seite nicht gefunden aufruf von Szene Seite: {}", Allgemeine_Konstanten.Fehler.f197, m_Message_neu.obj);
						Toast.makeText(Activity_Main.getActivityContext(main),
								main.getResources().getString(R.string.Fehler_in_Seite_von_Szene_nicht_gefunden) + m_Message_neu.obj,
								Toast.LENGTH_LONG).show();
						return true;
					}

					case 218:
					{
						WebView VideoView = (WebView) main.findViewById(m_Message_neu.arg1);

						if (VideoView != null)
						{
							try
							{
								VideoView.reload();
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error {} Webseite konnte nicht gefunden werden url: {}    e:{}", Allgemeine_Konstanten.Fehler.f203, ((UI_Element_WEB) m_Message_neu.obj).url, e.toString());
							}
						}

						Message m_Message_Refresh = Message.obtain();
						m_Message_Refresh.what = 218;
						m_Message_Refresh.arg1 = m_Message_neu.arg1;
						m_Message_Refresh.obj = m_Message_neu.obj;
						// The reload re-arms itself every Refresh_time seconds, for example 30 →
						// 30000 ms. The chain continues even when the view is not found.
						Activity_Main.getHandler(main).sendMessageDelayed(m_Message_Refresh, ((UI_Element_WEB) m_Message_neu.obj).Refresh_time * 1000L);
						return true;
					}

					case 224:
					{
						Application_Main.Logger.info("UI : Timer Tick erhalten  Stunde: {}  Minute: {}", m_Message_neu.arg1, m_Message_neu.arg2);
						Activity_Main.getHandler(main).removeMessages(574);
						// 574 is re-armed 130 s ahead on every tick, just over two minute ticks.
						// It therefore only arrives after two ticks were missed, and it is
						// consumed without action.
						Activity_Main.getHandler(main).sendEmptyMessageDelayed(574, 130000L);

						CircleView_Uhr_Event m_CircleView_Uhr_Event = main.m_CircleView_Uhr_Event;
						if (m_CircleView_Uhr_Event != null)
							m_CircleView_Uhr_Event.minutesTick();

						Activity_Main.updateClockViews(main);
						if (Activity_Main.isValueOverlayActive(main) && Activity_Main.getValueOverlay(main) != null)
							Activity_Main.getValueOverlay(main).show(Activity_Main.getHandler(main));

						Activity_Main.onMinuteTick(main);
						return true;
					}

					case 225:
						if (Activity_Main.getValueOverlay(main) != null)
						{
							// Reverses the comma formatting used for display, so "21,5" parses as
							// 21.5.
							Activity_Main.getValueOverlay(main).setValue(Float.parseFloat(((Interface_Messwerte) m_Message_neu.obj).get_Value().replace(",", ".")),
									m_Message_neu.arg1);
							if (Activity_Main.isValueOverlayActive(main))
							{
								Activity_Main.getValueOverlay(main).show(Activity_Main.getHandler(main));
								return true;
							}
						}
						return true;

					case 230:
						((GraphView_sytaVik) m_Message_neu.obj).aktualisiere_alle_Kurven();
						// Self-rescheduling every 60 s with the same graph object; each pass
						// refreshes all curves of that graph.
						Activity_Main.getHandler(main).sendMessageDelayed(Message.obtain(Activity_Main.getHandler(main), 230, m_Message_neu.obj), 60000L);
						return true;

					case 231:
					{
						KNX_Stack.Graph_obj temp_Graph_Object = (KNX_Stack.Graph_obj) m_Message_neu.obj;

						// index_Series -1 means the curve has no series yet, so incoming values
						// are only logged and lost.
						if (temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).index_Series != -1)
						{
							if (!temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).ist_Wert_schon_nach_Abbruch_empfangen_worden)
							{
								// Before the first real value an extra point with the fixed value
								// -1.2345679E8F is forwarded. The flag set below makes sure this
								// happens once per curve.
								KNX_Stack.Graph_obj m_Graph_obj = new KNX_Stack.Graph_obj(temp_Graph_Object.m_schon_gespeichert,
										-1.2345679E8F,
										temp_Graph_Object.m_GraphView_sytaVik);

								temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).ist_Wert_schon_nach_Abbruch_empfangen_worden = true;

								Activity_Main.forwardGraphValue(main, m_Graph_obj, m_Message_neu.arg1, m_Message_neu.arg2 != 0);
							}
							Activity_Main.forwardGraphValue(main, temp_Graph_Object, m_Message_neu.arg1, m_Message_neu.arg2 != 0);
							return true;
						}

						Application_Main.Logger.info("UI : Daten f\u00fcr Graph sind vorlorengeganen durch das einlesen er Kurve Gruppenadresse:{}",
								temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).Gruppenadresse);
						return true;
					}

					case 233:
					{
						ArrayList<GraphView_sytaVik> m_List_Graph = main.m_List_Graph;
						int size = m_List_Graph.size();
						for (int i = 0; i < size; i++)
						{
							GraphView_sytaVik temp_Graph = m_List_Graph.get(i);
							// Series are added here only to graphs that still have fewer series
							// than curves. Once every curve has one, later 233 messages skip the
							// graph.
							if (temp_Graph.getSeries().size() == temp_Graph.m_UI_Element_Graph.Kurven.size())
								continue;

							Element_Kurve m_Element_Kurve = null;
							for (Element_Kurve kurve : temp_Graph.m_UI_Element_Graph.Kurven)
							{
								if (m_Message_neu.arg1 == kurve.iGruppenadresse)
								{
									m_Element_Kurve = kurve;
									break;
								}
							}
							if (m_Element_Kurve == null)
								continue;

							if (m_Message_neu.obj == null)
								continue;

							try
							{
								LineGraphSeries<DataPoint> dataPointLineGraphSeries = getDataPointLineGraphSeries(temp_Graph, m_Element_Kurve, m_Message_neu);
								// Y_Achse_welche 1 puts the curve on the second scale; every other
								// value uses the primary axis.
								if (m_Element_Kurve.Y_Achse_welche == 1)
									temp_Graph.getSecondScale().addSeries(dataPointLineGraphSeries);
								else
									temp_Graph.addSeries(dataPointLineGraphSeries);

								int index_Series = m_Element_Kurve.index_Series;
								if (index_Series != -1)
									temp_Graph.m_array_Series.set(index_Series, dataPointLineGraphSeries);
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Fehler: {} o_GraphView_sytaVik Seite: {}  Spalte: {}  Zeile: {} o_Element_Kurve Gruppenadresse{}   e: {}",
										Allgemeine_Konstanten.Fehler.f1292,
										temp_Graph.m_UI_Element_Graph.Allgemein.Seite,
										temp_Graph.m_UI_Element_Graph.Allgemein.Position_Spalte,
										temp_Graph.m_UI_Element_Graph.Allgemein.Position_Zeile,
										m_Element_Kurve.Gruppenadresse,
										e.toString());
							}
						}
						return true;
					}

					case 240:
						Activity_Main.sendTelegram(main, Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung, m_Message_neu.arg1, 135);
						if (!Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung_Dunkel.isEmpty())
						{
							// The dark address is sent when brightness is below
							// Bewegung_Helligkeit. It is also always sent when arg1 is 0, so a
							// reset always reaches it.
							if (!(Activity_Main.getBrightnessSensor(main) < Activity_Main.getParameterAllgemein(main).Bewegung_Helligkeit)
									&& m_Message_neu.arg1 != 0)
								return true;

							Activity_Main.sendTelegram(main, Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung_Dunkel, m_Message_neu.arg1, 135);
						}
						return true;

					case 245:
						Activity_Main.setBrightnessSensor(main, (Float) m_Message_neu.obj);
						Activity_Main.sendTelegram(main, Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung_Helligkeit,
								Allgemeine_Routienen.Float2DPT9(Activity_Main.getBrightnessSensor(main)), 227);
						return true;

					case 250:
					{
						if (Activity_Main.getParameterAllgemein(main).sytaVik_im_Vordergrund_nach_Bild_aus)
						{
							try
							{
								Activity_Main.startWatchdog(main);
							}
							catch (PackageManager.NameNotFoundException e)
							{
								Activity_Main.showDialog(main, main.getResources().getString(R.string.DialogWatchDogInstallTitle),
										main.getResources().getString(R.string.DialogWatchDogInstallMessage));
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error {} beim herausfinden ob watchdog istatlliert wurde e:{}", Allgemeine_Konstanten.Fehler.f1085, e.toString());
							}
						}

						Activity_Main.resetScreenState(main);
						if (Activity_Main.getServiceConnection(main) != null)
							Activity_Main.getServiceConnection(main).get_Handler().sendEmptyMessage(249);

						if (!Activity_Main.getParameterAllgemein(main).FullScreen)
							return true;

						// Heights are taken again only when the stored height with tab is below
						// the current view height and bus 0 is connected. Otherwise they are taken
						// again only when the stored height without tab is below the current one
						// and notShowNavigationWhenSiteNotInNavigation is set.
						if (Activity_Main.getScreenHeightMitTab(main) >= Activity_Main.getMainViewMitTab(main).getHeight()
								|| Activity_Main.getVerbindungsStatus(main)[0].get() != Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK)
						{
							if (Activity_Main.getScreenHeightOhneTab(main) >= main.m_Main_View_ohne_Tab.getHeight())
								return true;
							if (!Activity_Main.getParameterAllgemein(main).notShowNavigationWhenSiteNotInNavigation)
								return true;
						}

						Application_Main.Logger.info("UI :  Bildh\u00f6he wurde ge\u00e4ndert Pixel: {}", main.m_Main_View_ohne_Tab.getHeight());
						Activity_Main.setScreenHeightMitTab(main, Activity_Main.getMainViewMitTab(main).getHeight());

						// When navigation is always shown, both height arguments get the height
						// with tab.
						if (!Activity_Main.getParameterAllgemein(main).notShowNavigationWhenSiteNotInNavigation)
						{
							if (main.getResources().getConfiguration().orientation == 0)
							{
								Activity_Main.applyLandscapeHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightMitTab(main));
							}
							else if (main.getResources().getConfiguration().orientation == 1)
							{
								Activity_Main.applyPortraitHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightMitTab(main));
							}
						}
						else
						{
							if (main.getResources().getConfiguration().orientation == 0)
								Activity_Main.applyLandscapeHeights(main, Activity_Main.getScreenHeightMitTab(main), main.m_Main_View_ohne_Tab.getHeight());
							if (main.getResources().getConfiguration().orientation == 1)
								Activity_Main.applyPortraitHeights(main, Activity_Main.getScreenHeightMitTab(main), main.m_Main_View_ohne_Tab.getHeight());
						}

						main.send_Message_to_Core(183);
						return true;
					}

					case 252:
						main.nachtriggern_Dia_Abdunkelungs_Timer();
						return true;

					case 253:
						main.load_Url_in_WebView(m_Message_neu.arg1,
								(String) m_Message_neu.obj);
						return true;

					case 256:
						((GraphView_sytaVik) m_Message_neu.obj).set_srollToEnd_to_true();
						return true;

					case 261:
						main.promtSpeechInput();
						return true;

					case 262:
					{
						TwistButton twistButton = (TwistButton) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (twistButton == null)
							return true;

						twistButton.setStatus(m_Message_neu.arg2);
						twistButton.setEnabled(true);
						return true;
					}

					case 268:
						if (main.m_Demo_Modus)
						{
							main.lese_Gruppenadressen_Werte(0, 0, 3);
							Activity_Main.removeHandlerMessages(main, 268);
							Activity_Main.getHandler(main).sendEmptyMessageDelayed(268, 5000L);
						}
						return true;

					case 290:
					case 357:
					{
						String textAus = " 0";
						String textEin = " 1";
						if (what == 357)
						{
							textAus = "0 ";
							textEin = "1 ";
						}

						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (textView == null)
							return true;

						boolean invertiert;
						// Bit 3 (value 8) marks inverted output and turns the text red, but only
						// when arg2 is not negative. For example, arg2 9 becomes wert 1 and shows
						// the 0 text.
						if ((m_Message_neu.arg2 & 8) == 8 && m_Message_neu.arg2 >= 0)
						{
							textView.setTextColor(0xFFFF0000);
							invertiert = true;
						}
						else
						{
							invertiert = false;
						}

						// After bit 3 is removed only 0 and 1 change the text; any other value
						// leaves it as it is. 290 puts the digit after a space and 357 before it.
						int wert = m_Message_neu.arg2 & ~8;
						m_Message_neu.arg2 = wert;
						if (wert == 1)
						{
							if (invertiert)
							{
								textView.setText(textAus);
								return true;
							}
							textView.setText(textEin);
							return true;
						}
						if (wert == 0)
						{
							if (invertiert)
							{
								textView.setText(textEin);
								return true;
							}
							textView.setText(textAus);
						}
						return true;
					}

					case 294:
					case 591:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (textView != null)
							textView.setText((String) m_Message_neu.obj);
						return true;
					}

					case 300:
					case 323:
						Application_Main.Logger.info("UI : beenden durch Service APP beenden");
						Activity_Main.exitApp(main);
						return true;

					case 301:
						try
						{
							AmazonLoginCallbackActivity.startAmazonLogin(Activity_Main.getLoginActivity(main));
							return true;
						}
						catch (Exception e)
						{
							Toast.makeText(Activity_Main.getActivityContext(main), "Error Login Amazon :" + e, Toast.LENGTH_LONG).show();
							Application_Main.Logger.error("UI : Beim einloggen Amazon geht nur mit signed APK !!{}   Exception   {}", Allgemeine_Konstanten.Fehler.f322, e.toString());
							return true;
						}

					case 302:
					{
						Application_Main.Logger.info("UI : Amazon Ger\u00e4te \u00fcbertragen");
						// The preference defaults to true, so 577 goes to the core unless the
						// setting is turned off.
						boolean amazonV2 = PreferenceManager.getDefaultSharedPreferences(Activity_Main.getActivityContext(main))
								.getBoolean(main.getResources().getString(R.string.key_einstellung_Amazon_V2), true);
						if (amazonV2)
						{
							main.send_Message_to_Core(577);
							return true;
						}
						main.send_Message_to_Amazon_Echo_Main(304);
						return true;
					}

					case 313:
					case 319:
					{
						Application_Main.Logger.info("UI :  KNX Verbinugsstatus what: {}  Verbindugnsnummer:{}  Status:{}",
								what, m_Message_neu.arg1, ((Allgemeine_Konstanten.KNX_Bus_Status) m_Message_neu.obj).get());

						// A pending retry is dropped first, so only the newest status waits for
						// the menu. Both 313 and 319 are always retried as 313.
						if (Activity_Main.getHandler(main).hasMessages(313))
							Activity_Main.getHandler(main).removeMessages(313);

						// the action bar is not ready yet: try again a little later
						if (Activity_Main.getOptionsMenu(main) == null && Activity_Main.getParameterAllgemein(main).Action_bar_anzeigen)
						{
							try
							{
								// Retries every 200 ms until the options menu exists, but only
								// while the action bar is enabled.
								Message m_Message_Status = Message.obtain(null, 313, m_Message_neu.arg1, m_Message_neu.arg2, m_Message_neu.obj);
								Activity_Main.getHandler(main).sendMessageDelayed(m_Message_Status, 200L);
								Application_Main.Logger.info("UI :  Sende KNX Verbinugsstatus nach UI Verbindugnsnummer:{}  Status:{}",
										m_Message_neu.arg1, ((Allgemeine_Konstanten.KNX_Bus_Status) m_Message_neu.obj).get());
								return true;
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error bei starten von Timer Status Schnittstelle{}  {}", Allgemeine_Konstanten.Fehler.f156, e.toString());
								return true;
							}
						}

						if (m_Message_neu.obj != null)
						{
							// arg1 indexes the connection status array, so it must lie inside it.
							// The message text comes first from the IP interface, then from the
							// status itself, else it is empty.
							Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1] = (Allgemeine_Konstanten.KNX_Bus_Status) m_Message_neu.obj;
							IP_Interface ip_Interface = Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getIP_Interface();

							if (ip_Interface != null)
							{
								Activity_Main.showConnectionError(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1],
										Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getIP_Interface().fehler_in_Klartext);
								return true;
							}

							if (!Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getFehler_in_Klartext().isEmpty())
							{
								Activity_Main.showConnectionError(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1],
										Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getFehler_in_Klartext());
								return true;
							}

							Application_Main.Logger.info("UI : keine Klartextmeldung beim Verbinungsfehler");
							Activity_Main.showConnectionError(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1], "");
							return true;
						}
						return true;
					}

					case 322:
						main.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) m_Message_neu.obj)));
						return true;

					case 331:
					{
						String text = "";
						try
						{
							int ID_Wert_mit_Areaauswahl = m_Message_neu.arg1;

							// -1 means there is no target view.
							if (ID_Wert_mit_Areaauswahl == -1)
								return true;

							TextView m_TextViewExternesObjekt = (TextView) main.findViewById(ID_Wert_mit_Areaauswahl);

							if (m_TextViewExternesObjekt != null)
								m_TextViewExternesObjekt.setText((String) m_Message_neu.obj);

							return true;
						}
						catch (Exception e)
						{
							try
							{
								text = (String) m_Message_neu.obj;
								Application_Main.Logger.error("UI : Fehler bei Info auf Element extens APPqq {}   Exception   {}{}", Allgemeine_Konstanten.Fehler.f393, e, text);
								return true;
							}
							catch (Exception e2)
							{
								Application_Main.Logger.error("UI : Fehler bei Info auf Element extens APP {} TEXT:{}    ID{}   Exception:{}",
										Allgemeine_Konstanten.Fehler.f676, text, m_Message_neu.arg1, e2.toString());
								return true;
							}
						}
					}

					case 353:
					{
						if (Activity_Main.getPendingPages(main) == null)
							return true;

						// This branch only applies while no page has been built yet. It selects
						// the tab of the fallback page if the navigation row is shown.
						if (Activity_Main.getPendingPages(main).size() == Activity_Main.getPageParameterList(main).size()
								&& Activity_Main.getParameterAllgemein(main).sytaVik_Navigationszeile_anzeigen)
						{
							Activity_Main.getTabLayout(main).selectTab(Activity_Main.getTabLayout(main)
									.getTabAt(Activity_Main.getTabIndexForPage(main)[main.get_Rueckfallseite()]), true);
						}

						// first page: measure the screen heights with and without the tab bar
						if (Activity_Main.getScreenHeightOhneTab(main) == 0)
						{
							Activity_Main.setScreenHeightOhneTab(main, main.m_Main_View_ohne_Tab.getHeight());
							Activity_Main.setScreenHeightMitTab(main, Activity_Main.getMainViewMitTab(main).getHeight());
							// When navigation is always shown, the height without tab equals the
							// height with tab.
							if (!Activity_Main.getParameterAllgemein(main).notShowNavigationWhenSiteNotInNavigation)
								Activity_Main.setScreenHeightOhneTab(main, Activity_Main.getScreenHeightMitTab(main));

							int orientation = main.getResources().getConfiguration().orientation;
							if (orientation == 0)
							{
								Activity_Main.applyLandscapeHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightOhneTab(main));
							}
							else if (main.getResources().getConfiguration().orientation == 1)
							{
								Activity_Main.applyPortraitHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightOhneTab(main));
							}

							Activity_Main.getPendingLayoutList(main).clear();
							Application_Main.Logger.info("UI :  Sreem mit Tab H\u00f6he: {}  ohne Tab  H\u00f6he: {}",
									Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightOhneTab(main));
						}

						if (Activity_Main.getPendingPages(main) == null)
							return true;

						// One page is built per message, with 100 ms between them, so each handler
						// call stays short. The start page is shown as soon as it is built, before
						// the remaining pages.
						int seite = (Integer) Activity_Main.getPendingPages(main).get(0);
						Activity_Main.buildPage(main, seite);
						if (seite == Activity_Main.getStartPage(main))
						{
							Activity_Main.switchDisplayModeWithValue(main, 1, Activity_Main.getStartPage(main));
							Activity_Main.onStartPageShown(main);
						}
						Activity_Main.getPendingPages(main).remove(0);

						if (!Activity_Main.getPendingPages(main).isEmpty())
						{
							Activity_Main.getHandler(main).sendEmptyMessageDelayed(353, 100L);
							return true;
						}

						// Runs only after the last page is built: slide page, clock events,
						// timers, and then requests to core and graph data.
						main.do_Diaseite_aufbauen();
						CircleView_Uhr_Event m_CircleView_Uhr_Event = main.m_CircleView_Uhr_Event;
						if (m_CircleView_Uhr_Event != null)
							m_CircleView_Uhr_Event.setSichtbareSeite(Activity_Main.getVisiblePage(main));

						Activity_Main.startPageTimers(main);
						Activity_Main.updateClockViews(main);
						main.send_Message_to_Core(375);
						main.send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 663), 0);
						return true;
					}

					case 360:
						Toast.makeText(Activity_Main.getActivityContext(main),
								Activity_Main.getActivityContext(main).getResources().getString(R.string.E_Mail_konnte_nicht_gesednet_werden) + " " + m_Message_neu.obj,
								Toast.LENGTH_LONG).show();
						return true;

					case 364:
						try
						{
							UI_Element_Externes_APP mpUIelementExternesAPP = (UI_Element_Externes_APP) m_Message_neu.obj;
							TextView textView = (TextView) main.findViewById(mpUIelementExternesAPP.ID_Name_AP);
							if (textView != null)
							{
								String geraet = mpUIelementExternesAPP.Name_Externes_APP_ggf_Geraet;
								if (geraet != null && !geraet.isEmpty())
								{
									textView.setText(mpUIelementExternesAPP.Name_Externes_APP + " : "
											+ mpUIelementExternesAPP.Name_Externes_APP_ggf_Geraet + " : "
											+ mpUIelementExternesAPP.get_Allgemein().Text);
								}
								else
								{
									textView.setText(mpUIelementExternesAPP.Name_Externes_APP + " : " + mpUIelementExternesAPP.get_Allgemein().Text);
								}
							}

							// The three lists are read in parallel, so list_ID_Wert and
							// list_eingangswert must be at least as long. An id below 0 has no
							// view.
							for (int i = 0; i < mpUIelementExternesAPP.list_Gruppenadresse_String.size(); i++)
							{
								int id = mpUIelementExternesAPP.list_ID_Wert.get(i).intValue();
								if (id > -1)
								{
									TextView textViewWert = (TextView) main.findViewById(id);
									if (textViewWert != null)
										textViewWert.setText(mpUIelementExternesAPP.list_eingangswert.get(i));
								}
							}
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei anzeigen von Objektwerten beim Exteren APP {}   Exception   {}", Allgemeine_Konstanten.Fehler.f469, e.toString());
							return true;
						}

					case 373:
					{
						Activity_Main.resetScreenState(main);
						Activity activity = main.Pointer_Activity_Szene;
						if (activity != null)
						{
							activity.finish();
							Activity_Main.clearSceneActivity(main);
						}
						return true;
					}

					case 383:
					case 384:
					case 385:
					case 386:
					{
						ColorPickerView_HSV tempHSV = (ColorPickerView_HSV) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (tempHSV == null)
							return true;

						UI_Element_Color_Picker_HSV mpUIelementColorPicker_HSV = (UI_Element_Color_Picker_HSV) m_Message_neu.obj;
						tempHSV.setEnabled(true);
						int weiss = tempHSV.getWeiss_temp();

						// in RGB mode the received byte replaces one colour channel
						int maske = 0xffffff;
						int kanal = 0;

						switch (m_Message_neu.what)
						{
							case 383:
								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									// In HSV mode arg2 is scaled from 0..255. For 383 it goes to
									// 0..360, so 128 gives about 180.7. For 384 and 385 it goes to
									// 0..1, so 255 gives 1.0.
									tempHSV.setColorHSV(0, m_Message_neu.arg2 / 255.0F * 360.0F);
								}
								else
								{
									kanal = (m_Message_neu.arg2 & 0xff) << 16;
									maske = 0x00ffff;
								}
								break;

							case 384:
								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									tempHSV.setColorHSV(2, m_Message_neu.arg2 / 255.0F);
								}
								else
								{
									kanal = m_Message_neu.arg2 & 0xff;
									maske = 0xffff00;
								}
								break;

							case 385:
								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									tempHSV.setColorHSV(1, m_Message_neu.arg2 / 255.0F);
								}
								else
								{
									kanal = (m_Message_neu.arg2 & 0xff) << 8;
									maske = 0xff00ff;
								}
								break;

							case 386:
								// The white byte is stored in both modes. In RGB mode, mask
								// 0xffffff and channel 0 re-apply the current colour together with
								// the new white value.
								weiss = m_Message_neu.arg2 & 0xff;
								tempHSV.setWeiss_temp(weiss);

								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									tempHSV.setColorHSV_Weiss();
								}
								break;

							default:
								break;
						}

						// In HSV mode setColorHSV above already updated the view, so only RGB mode
						// combines and applies the colour here. For example, 0x102030 with 383 and
						// arg2 0xFF becomes 0xFF2030.
						if (!mpUIelementColorPicker_HSV.type_HSV)
						{
							int color = (tempHSV.getColor_temp() & maske) | kanal;
							tempHSV.setColor_temp(color);
							Activity_Main.applyColorHsv(main, tempHSV, color, weiss);
						}
						return true;
					}

					case 393:
					case 394:
						try
						{
							ColorPickerView_HSV tempHSV = (ColorPickerView_HSV) main.findViewById(m_Message_neu.arg1 & 0xfffff);

							if (tempHSV == null)
								return true;

							UI_Element_Color_Picker_HSV mpUIelementColorPicker_HSV = (UI_Element_Color_Picker_HSV) m_Message_neu.obj;

							int color = tempHSV.getColor_temp();
							int weiss = tempHSV.getWeiss_temp();

							if (m_Message_neu.what == 393)
							{
								tempHSV.setColor_temp(mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT232_600);
								Activity_Main.applyColorHsv(main, tempHSV, mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT232_600, weiss);
								color = mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT232_600;
							}
							else if (m_Message_neu.what == 394)
							{
								// Each set bit of gueltig takes over one part of the received
								// value. 0x08 takes bits 16–23, 0x04 bits 8–15, 0x02 the low byte
								// and 0x01 the white value. For example, gueltig 0x0A changes bits
								// 16–23 and the low byte and keeps bits 8–15.
								int gueltig = mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_Gueltig;
								if ((gueltig & 0x08) != 0)
								{
									color = (color & 0x0000FFFF) | (mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_RGB & 0x00FF0000);
								}
								if ((gueltig & 0x04) != 0)
								{
									color = (color & 0x00FF00FF) | (mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_RGB & 0x0000FF00);
								}
								if ((gueltig & 0x02) != 0)
								{
									color = (color & 0x00FFFF00) | (mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_RGB & 0x000000FF);
								}
								if ((gueltig & 0x01) != 0)
								{
									weiss = mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_W;
								}
							}

							tempHSV.setColor_temp(color);
							tempHSV.setWeiss_temp(weiss);
							Activity_Main.applyColorHsv(main, tempHSV, color, weiss);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error bei Cast ColorPicker{} e{}", Allgemeine_Konstanten.Fehler.f563, e.toString());
							return true;
						}

					case 401:
						Activity_Main.showInfoText(main, (String) m_Message_neu.obj);
						return true;

					case 403:
					{
						Intent intent = new Intent(Activity_Main.getActivityContext(main), Activity_Main.class);
						// REORDER_TO_FRONT brings the running instance forward instead of creating
						// a second one.
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						main.startActivity(intent);
						return true;
					}

					case 433:
					case 434:
					case 435:
					case 436:
						try
						{
							UI_Element_Video mpUIelementVideo = (UI_Element_Video) m_Message_neu.obj;
							VideoView videoView = mpUIelementVideo.videoView;
							if (videoView == null)
								return true;

							switch (what)
							{
								case 433:
								{
									long lengthInMillisec;
									Uri uri;
									if (m_Message_neu.arg2 != 0)
									{
										lengthInMillisec = mpUIelementVideo.lengthInMillisec_1;
										uri = mpUIelementVideo.uri_1;
									}
									else
									{
										lengthInMillisec = mpUIelementVideo.lengthInMillisec_0;
										uri = mpUIelementVideo.uri_0;
									}

									// currentPositionInMillisec is -1 only before the first start
									// and then becomes 0. After that it holds the plain position
									// when the last command was non-zero. Otherwise it holds the
									// length of clip 0 minus the position, for example 10000 −
									// 3000 = 7000 ms.
									if (mpUIelementVideo.currentPositionInMillisec == -1L)
										mpUIelementVideo.currentPositionInMillisec = 0L;
									else if (mpUIelementVideo.lastCommand != 0)
										mpUIelementVideo.currentPositionInMillisec = videoView.getCurrentPosition();
									else
										mpUIelementVideo.currentPositionInMillisec = lengthInMillisec - videoView.getCurrentPosition();

									if (uri != null)
									{
										videoView.setVideoURI(uri);
										videoView.start();
									}
									mpUIelementVideo.lastCommand = m_Message_neu.arg2;
									return true;
								}

								case 434:
									videoView.pause();
									if (mpUIelementVideo.lastCommand != 0)
									{
										mpUIelementVideo.currentPositionInMillisec = videoView.getCurrentPosition();
										return true;
									}
									// Mirrors the stored position against the length of clip 0,
									// the same rule as in 433.
									mpUIelementVideo.currentPositionInMillisec = mpUIelementVideo.lengthInMillisec_0 - videoView.getCurrentPosition();
									return true;

								case 435:
								case 436:
									mpUIelementVideo.lastCommand = 1;
									// The position is the fraction arg2/255 of clip 1, using long
									// integer division. For example, length 20000 and arg2 128
									// give 2560000 / 255 = 10039 ms. 436 starts and then pauses at
									// once.
									mpUIelementVideo.currentPositionInMillisec = mpUIelementVideo.lengthInMillisec_1 * m_Message_neu.arg2 / 255L;
									videoView.setVideoURI(mpUIelementVideo.uri_1);
									videoView.start();
									if (m_Message_neu.what == 436)
										videoView.pause();
									return true;

								default:
									return true;
							}
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} beim Video {}", Allgemeine_Konstanten.Fehler.f647, e.toString());
							return true;
						}

					case 438:
						try
						{
							Bundle bundle = (Bundle) m_Message_neu.obj;
							String url = bundle.getString("URL_WebView");
							String nameWebView = bundle.getString("Name_WebView");
							Application_Main.Logger.info("UI :  APP Name oder Info f\u00fcr ID:{}   Name WebView:{}   URL:{}", m_Message_neu.arg1, nameWebView, url);

							ArrayList<UI_Element_WEB> oL_UI_Element_WEB = Activity_Main.getUIElementLists(main).oL_UI_Element_WEB;
							int size = oL_UI_Element_WEB.size();
							int ID_WebView = 0;
							for (int i = 0; i < size; i++)
							{
								UI_Element_WEB web = oL_UI_Element_WEB.get(i);
								// The first web element whose name matches wins. ID 0 means none
								// matched, and nothing is loaded.
								if (web.Allgemein.Text_Szene_Zeit.equals(nameWebView))
								{
									ID_WebView = web.ID_WebView;
									web.url = url;
									break;
								}
							}

							if (ID_WebView != 0)
								main.load_Url_in_WebView(ID_WebView, url);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei Info auf Element extens APP {}   Exception   {}", Allgemeine_Konstanten.Fehler.f675, e.toString());
							return true;
						}

					case 448:
					case 452:
					case 453:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
						if (textView == null)
							return true;

						// Integer.MIN_VALUE means no value and shows "-". Otherwise arg2 is in
						// hundredths, so 2150 shows "21.5"; Locale.ROOT keeps the dot as
						// separator.
						if (m_Message_neu.arg2 != Integer.MIN_VALUE)
						{
							textView.setText(String.format(Locale.ROOT, "%.1f", (float) (m_Message_neu.arg2 / 100.0)));
							return true;
						}
						textView.setText("-");
						return true;
					}

					case 449:
					case 450:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
						if (textView == null)
							return true;

						// Pads to three characters, for example 7 → "  7".
						textView.setText(String.format(Locale.ROOT, "%3d", m_Message_neu.arg2));
						return true;
					}

					case 451:
					case 457:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
						if (textView == null)
							return true;

						if (m_Message_neu.arg2 != Integer.MIN_VALUE)
						{
							textView.setText(String.format(Locale.ROOT, "%1d", m_Message_neu.arg2));
							return true;
						}
						textView.setText("-");
						return true;
					}

					case 466:
					{
						CircleView_Element_Temperatur mpCircleViewElementTemperatur = (CircleView_Element_Temperatur) main.findViewById(m_Message_neu.arg1 & 0x000FFFFF);
						if (mpCircleViewElementTemperatur != null)
							mpCircleViewElementTemperatur.setActualValue(((UI_Element_CircleView_Temperatur) m_Message_neu.obj).valueIst);
						return true;
					}

					case 467:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_CircleView_Temperatur) m_Message_neu.obj).element);
						return true;

					case 468:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_CircleView_Prozent) m_Message_neu.obj).element);
						return true;

					case 469:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_CircleView_Meter) m_Message_neu.obj).element);
						return true;

					case 470:
						// Same pattern as 162: the matching entry is applied once and then
						// removed.
						for (int i1 = 0; i1 < Activity_Main.getCircleViewOrBlindStatusList(main).size(); i1++)
						{
							if (Activity_Main.getCircleViewOrBlindStatusList(main).get(i1) == m_Message_neu.obj)
							{
								if (Activity_Main.getCircleViewOrBlindStatusList(main).get(i1) == null)
								{
									return true;
								}

								for (int j1 = 0; j1 < Activity_Main.getCircleViewOrBlindStatusList(main).size(); j1++)
								{
									Object tempo = Activity_Main.getCircleViewOrBlindStatusList(main).get(j1);

									if (tempo == m_Message_neu.obj)
									{
										if (tempo instanceof CircleView_Element_Meter)
										{
											((CircleView_Element_Meter) tempo).setStatusValue();
										}
										else if (tempo instanceof CircleView_Element_Temperatur)
										{
											((CircleView_Element_Temperatur) tempo).setSetPointStatusValue();
										}
										else if (tempo instanceof CircleView_Element_Prozent)
										{
											((CircleView_Element_Prozent) tempo).setStatusValue();
										}

										Activity_Main.getCircleViewOrBlindStatusList(main).remove(j1);
										break;
									}
								}
							}
						}
						return true;

					case 491:
					case 492:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_WindowBlind_Shutter) m_Message_neu.obj).o_WindowBlindView_Shutter);
						return true;

					case 493:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_WindowBlind_Roller) m_Message_neu.obj).o_WindowBlindView_Roller);
						return true;

					case 510:
						// restore the remembered scroll position of the tab bar
						if (Activity_Main.getTabLayout(main) != null)
						{
							int selectedTabPosition = Activity_Main.getTabLayout(main).getSelectedTabPosition();
							if (Activity_Main.getTabScrollPositions(main) != null)
							{
								// -1 marks a tab with no stored scroll position. The first
								// non-zero scroll is stored, and later the bar is scrolled back to
								// it whenever it differs.
								if (Activity_Main.getTabScrollPositions(main)[selectedTabPosition] == -1
										&& Activity_Main.getTabLayout(main).getScrollX() != 0)
								{
									Activity_Main.getTabScrollPositions(main)[selectedTabPosition] = Activity_Main.getTabLayout(main).getScrollX();
								}
								if (Activity_Main.getTabLayout(main).getScrollX() != Activity_Main.getTabScrollPositions(main)[selectedTabPosition]
										&& Activity_Main.getTabScrollPositions(main)[selectedTabPosition] != -1)
								{
									Activity_Main.getTabLayout(main).smoothScrollTo(Activity_Main.getTabScrollPositions(main)[selectedTabPosition], 0);
								}
							}
						}
						Activity_Main.updatePageIndicator(main, Activity_Main.getVisiblePage(main));
						return true;

					case 521:
					{
						// Only the low 6 bits of arg2 are the style, 0..63. The exit reason is set
						// before finish(), and the view hierarchy can still be drawn during this
						// call.
						main.get_m_Parameter_UI().setStyle(m_Message_neu.arg2 & 0x3f);
						Activity_Main.setExitReason(main, 6);
						main.finish();
						Intent intent = new Intent(main, Activity_Change_Style.class);
						try
						{
							View rootView = main.findViewById(android.R.id.content).getRootView();
							Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
							rootView.draw(new Canvas(bitmap));
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
							byte[] screenShot = stream.toByteArray();
							// Intent extras pass through a Binder transaction of limited size, so
							// the JPEG (quality 20) is attached only below 150000 bytes. Without
							// it the style activity starts with no screenshot.
							if (screenShot.length < 150000)
								intent.putExtra("ScreenShot", screenShot);
							else
								Application_Main.Logger.warn("UI :  Screenshot zu gro\u00df \u2192 wird nicht gesendet");
						}
						catch (Exception e)
						{
							Application_Main.Logger.warn("UI : Screnshot konnte nicht erzeugt werden e:{}", e.toString());
						}
						main.startActivity(intent);
						return true;
					}

					case 564:
					{
						Application_Main.Logger.info("UI : Activity Main wieder im Vordergrund ");
						Intent intent = new Intent(Activity_Main.getActivityContext(main), Activity_Main.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("Wiederanlauf", true);
						main.startActivity(intent);
						return true;
					}

					case 566:
						Activity_Main.sendMessageToService(main, Message.obtain(null, 571, m_Message_neu.obj));
						return true;

					case 584:
						try
						{
							UI_Element_TimeSet mpUIelementTimeSet = (UI_Element_TimeSet) m_Message_neu.obj;
							// arg2 packs the hour above bit 8 and the minute in the low byte. For
							// example, 0x0E1E gives 14:30.
							int stunde = m_Message_neu.arg2 >> 8;
							int minute = m_Message_neu.arg2 & 0xff;
							UI_Element_Allgemein allgemein = mpUIelementTimeSet.allgemein;

							if (mpUIelementTimeSet.styleDialog)
							{
								Button button = (Button) main.findViewById(allgemein.ID);
								if (button == null)
									return true;

								button.setEnabled(true);
								String zeit;
								if (mpUIelementTimeSet.hourView24)
								{
									zeit = String.format(Locale.ROOT, "%02d:%02d", stunde, minute);
								}
								else
								{
									String amPm = Activity_Main.getActivityContext(main).getString(R.string.Dialog_TimeSet_AM);
									// Only hours 13–23 become 1–11 with the PM label. Every other
									// hour, including 12 and 0, is shown unchanged with the AM
									// label.
									if (stunde > 12)
									{
										stunde -= 12;
										amPm = Activity_Main.getActivityContext(main).getString(R.string.Dialog_TimeSet_PM);
									}
									zeit = String.format(Locale.ROOT, "%02d:%02d %s", stunde, minute, amPm);
								}
								button.setText(Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix(mpUIelementTimeSet.allgemein.Text, zeit));
							}
							else
							{
								TimePicker picker = (TimePicker) main.findViewById(allgemein.ID);
								if (picker == null)
									return true;

								picker.setEnabled(true);
								picker.setHour(stunde);
								picker.setMinute(minute);
							}

							mpUIelementTimeSet.stunde = stunde;
							mpUIelementTimeSet.minute = minute;
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} empfang von einer neuen Zeit f\u00fcr das Zeit Element (UI_Element_TimeSet) {}", Allgemeine_Konstanten.Fehler.f1039, e.toString());
							return true;
						}

					case 585:
						main.sendTimeSet((UI_Element_TimeSet) m_Message_neu.obj);
						return true;

					case 587:
					{
						final UI_Element_Button_Toggle_TimeSet mpUIelementButtonToggleTemp_Show = (UI_Element_Button_Toggle_TimeSet) m_Message_neu.obj;

						ToggleButton m_ToggleButton_O = (ToggleButton) main.findViewById(m_Message_neu.arg1);
						if (m_ToggleButton_O == null)
							return true;

						int bitToggle = m_Message_neu.arg2;
						int tag = mpUIelementButtonToggleTemp_Show.zusendender_Tag;

						// the upper byte marks which days are valid, the lower byte holds their state
						if (((1 << (tag + 8)) & bitToggle) != 0)
						{
							boolean Anzege = (bitToggle & (1 << tag)) != 0;

							m_ToggleButton_O.setEnabled(true);

							main.setFarbeOverlayToggle(m_ToggleButton_O,
									mpUIelementButtonToggleTemp_Show.Allgemein,
									mpUIelementButtonToggleTemp_Show.farbeTextbei1,
									mpUIelementButtonToggleTemp_Show.farbeHintergrundbei1,
									mpUIelementButtonToggleTemp_Show.drawables_Ein_Aus,
									Anzege);

							m_ToggleButton_O.setChecked(Anzege);
						}
						return true;
					}

					case 597:
						Application_Main.Logger.warn("UI : gesammtes sytaVik wurde durch eine Szene beendet");
						Activity_Main.setExitReason(main, 1);
						Activity_Main.sendMessageToService(main, Message.obtain(null, 203, 1, 1));
						main.finish();
						return true;

					case 607:
					case 608:
					case 609:
					case 610:
					case 611:
					case 612:
					case 613:
					case 614:
						try
						{
							UI_Element_Pictogram mpUIelementPictogram = (UI_Element_Pictogram) m_Message_neu.obj;
							int area = UI_Element_Pictogram.getArea(mpUIelementPictogram);
							View view = main.findViewById(mpUIelementPictogram.overlay_pictogram.get_ID());

							// areas above 5 are flashing areas, offset by 1000
							if (area > 5)
							{
								area -= 1000;
								if (view.getVisibility() == View.VISIBLE && !Activity_Main.getHandler(main).hasMessages(617, mpUIelementPictogram))
								{
									Activity_Main.getHandler(main).sendMessage(Message.obtain(null, 617, 1, 0, mpUIelementPictogram));
								}
							}
							else if (Activity_Main.getHandler(main).hasMessages(617, mpUIelementPictogram))
							{
								Activity_Main.getHandler(main).removeMessages(617, mpUIelementPictogram);
								view.setVisibility(View.VISIBLE);
							}

							// Area -1 leaves the current drawable in place.
							if (area != -1)
								main.set_Overlay(mpUIelementPictogram.overlay_pictogram.get_ID(), mpUIelementPictogram.overlay_pictogram.get_Drawable_Area(area));
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Errorqq {} beim cast Messwerte {}", Allgemeine_Konstanten.Fehler.f1110, e.toString());
							return true;
						}

					case 615:
						try
						{
							View view = main.findViewById(((UI_Element_Pictogram) m_Message_neu.obj).overlay_pictogram.get_ID());
							// arg2 0 hides the pictogram and stops its blinking. Any other value
							// only makes it visible, and a running blink continues.
							if (m_Message_neu.arg2 == 0)
							{
								view.setVisibility(View.GONE);
								if (Activity_Main.getHandler(main).hasMessages(617, m_Message_neu.obj))
									Activity_Main.getHandler(main).removeMessages(617, m_Message_neu.obj);
								return true;
							}
							view.setVisibility(View.VISIBLE);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error Enable diseble von Piktogrammqq{}  {}", Allgemeine_Konstanten.Fehler.f1122, e.toString());
							return true;
						}

					case 616:
						try
						{
							UI_Element_Pictogram mpUIelementPictogram = (UI_Element_Pictogram) m_Message_neu.obj;
							View view = main.findViewById(mpUIelementPictogram.overlay_pictogram.get_ID());
							// arg2 1 confirms the flash and ends the blink with the view visible.
							// Other values just show it.
							if (m_Message_neu.arg2 == 1)
							{
								view.setVisibility(View.VISIBLE);
								mpUIelementPictogram.confirmedFlash();
								if (Activity_Main.getHandler(main).hasMessages(617, mpUIelementPictogram))
									Activity_Main.getHandler(main).removeMessages(617, mpUIelementPictogram);
								return true;
							}
							view.setVisibility(View.VISIBLE);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error Enable diseble von Piktogramm{}  {}", Allgemeine_Konstanten.Fehler.f1123, e.toString());
							return true;
						}

					case 617:
					{
						// flashing pictogram: toggle visibility and schedule the next phase
						UI_Element_Pictogram mpUIelementPictogram = (UI_Element_Pictogram) m_Message_neu.obj;
						View view = main.findViewById(mpUIelementPictogram.overlay_pictogram.get_ID());
						// arg1 0 shows the view for flashTimeOn and schedules arg1 1. arg1 1 hides
						// it for flashTimeOff and schedules arg1 0. The cycle only ends through
						// removeMessages(617, obj), which matches this same pictogram object.
						if (m_Message_neu.arg1 == 0)
						{
							view.setVisibility(View.VISIBLE);
							Activity_Main.getHandler(main).sendMessageDelayed(Message.obtain(null, 617, 1, 0, m_Message_neu.obj), mpUIelementPictogram.flashTimeOn);
							return true;
						}
						view.setVisibility(View.GONE);
						Activity_Main.getHandler(main).sendMessageDelayed(Message.obtain(null, 617, 0, 0, m_Message_neu.obj), mpUIelementPictogram.flashTimeOff);
						return true;
					}

					case 626:
						// Removes one tab per message, every 400 ms, until only tab 0 is left.
						if (Activity_Main.getTabLayout(main).getTabCount() != 1)
						{
							Activity_Main.getTabLayout(main).removeTabAt(1);
							Activity_Main.sendDelayedMessage(main, 626, 400);
						}
						return true;

					case 628:
						Activity_Main.switchDisplayModeWithValue(main, m_Message_neu.arg1, m_Message_neu.arg2);
						return true;

					case 629:
					{
						String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
						// 219 is the request code that comes back with the permission result.
						main.requestPermissions(permissions, 219);
						return true;
					}

					case 638:
					{
						UI_Element_Text_Binaer mpUIelementTextBinaer = (UI_Element_Text_Binaer) m_Message_neu.obj;
						// The top byte becomes arg2 scaled to maxTranzparenz with integer
						// division. For example, arg2 128 and maxTranzparenz 200 give 100, so
						// alpha is 0x64. arg2 255 gives exactly maxTranzparenz.
						mpUIelementTextBinaer.farbeHintergrundbei1 = (mpUIelementTextBinaer.farbeHintergrundbei1 & 0xffffff)
								| ((m_Message_neu.arg2 * mpUIelementTextBinaer.maxTranzparenz / 255) << 24);
						// The stored colour always changes, but the view is redrawn only while the
						// binary value is above zero.
						if (mpUIelementTextBinaer.get_Value_bin() > 0)
						{
							TextSpezialView view = (TextSpezialView) main.findViewById(m_Message_neu.arg1);
							if (view == null)
								return true;

							view.setBackground(null, true, true);
						}
						return true;
					}

					case 647:
						if (m_Message_neu.arg1 == 1)
						{
							// arg1 1 cancels pending 148, 149 and 167 messages; any other value
							// re-arms the timers.
							Activity_Main.removeHandlerMessages(main, 148);
							Activity_Main.removeHandlerMessages(main, 149);
							Activity_Main.removeHandlerMessages(main, 167);
							return true;
						}
						main.nachtriggern_Dia_Abdunkelungs_Timer();
						return true;

					case 651:
						try
						{
							Intent startMain = new Intent("android.intent.action.VIEW");
							startMain.setData((Uri) m_Message_neu.obj);
							main.startActivity(startMain);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei WHAT__Core__________nach_Service_Extern_Objektwert_empfangen{}   Exception   {}", Allgemeine_Konstanten.Fehler.f1268, e.toString());
							return true;
						}

					case 683:
					{
						ScreenBorderOverlay instance = ScreenBorderOverlay.getInstance(Activity_Main.getActivityContext(main));
						// A colour whose low 24 bits are zero becomes 0 as a whole, which also
						// drops its top byte. For example, 0x80000000 → 0.
						if ((m_Message_neu.arg1 & 0xffffff) == 0)
							m_Message_neu.arg1 = 0;

						int breite = m_Message_neu.arg2;
						int farbe = m_Message_neu.arg1;
						// Width -1 selects the default border width in dp from the general
						// parameters.
						if (breite == -1)
						{
							instance.updateBorder(farbe, (float) Activity_Main.getParameterAllgemein(main).bild_Randr_defaut_Grosse_in_DP);
							return true;
						}
						instance.updateBorder(farbe, breite);
						return true;
					}

					default:
						// Unknown codes are logged and still consumed.
						Application_Main.Logger.error("UI : Haupt Switch unbekanntes what:{}  what:{}  arg1:{}  arg2:{}",
								Allgemeine_Konstanten.Fehler.f567, what, m_Message_neu.arg1, m_Message_neu.arg2);
						return true;
				}
			}
			catch (Exception e)
			{
				// Any exception from any case ends here: it is logged and the message still counts
				// as consumed. One malformed message therefore never stops later messages from
				// being handled.
				Application_Main.Logger.error("UI : Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}",
						Allgemeine_Konstanten.Fehler.f245, m_Message_neu.what, m_Message_neu.arg1, m_Message_neu.arg2, e.toString());
				return true;
			}
		}
	}



	/**
	 * Holds the latest value for one view while a colour update for it is pending. The view object
	 * is the key and is compared by identity.
	 */
	public static class SeekBar_Color_Statuswert
	{
		private final Object m_obj;
		private int m_Farbe;
		private int m_Weiss;

		public SeekBar_Color_Statuswert(Object Colorpickerview,
		                                int farbe_tempWert, int weiss_Temp_Wert)
		{
			this.m_obj = Colorpickerview;

			m_Farbe = farbe_tempWert;
			m_Weiss = weiss_Temp_Wert;
		}

		public void set_Wert(int farbe_tempWert, int weiss_Temp_Wert)
		{
			m_Farbe = farbe_tempWert;
			m_Weiss = weiss_Temp_Wert;
		}

		public int get_Wert_Farbe()
		{
			return m_Farbe;
		}

		public Object get_obj()
		{
			return m_obj;
		}

		public int get_Wert_Weiss()
		{
			return m_Weiss;
		}
	}

}
