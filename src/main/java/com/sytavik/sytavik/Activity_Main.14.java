/*
 * Turns touches, clicks, slider moves and colour picks on the panel screen into messages for a KNX
 * stack or a Sonos stack, and handles page changes, app launches and password-protected
 * sub-screens. Each inner listener is built once per on-screen element and keeps the data that
 * element needs, such as the group address already converted to an int, the connection number and
 * the fixed value. On an event it fills a Message with a code in what, the address in arg1 and the
 * value in arg2 or obj, then calls send_Message_From_UI_To_KNX_Stack or
 * send_Message_From_UI_To_Sonos. Almost every handler also calls
 * nachtriggern_Dia_Abdunkelungs_Timer, so any user action restarts the slide-show and dimming
 * countdown.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.sytavik.sytavik.ColorWheel.ColorPickerChangeListener;
import com.sytavik.sytavik.ColorWheel.ColorPickerView;
import com.sytavik.sytavik.ColorWheelArc.ColorPickerChangeListener_HSV;
import com.sytavik.sytavik.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Sonos.Sonos_Uebergabe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {


	/**
	 * Page buttons reuse the page field for special actions, so one listener type covers both real
	 * pages and navigation commands.
	 */
	private class myButton_change_site_Listener implements View.OnClickListener {
		// Wechselt beim Klick auf die angegebene Seite.
		int m_Seite;


		public myButton_change_site_Listener( int Seite ) {
			m_Seite = Seite;
		}


		public void onClick( View v ) {

			// Negative Seitennummern stehen für Sonderaktionen: -1 vorletzte Seite, -2 Bild vorwärts, -3 Bild zurück

			if ( m_Seite == -1 ) {
				// Goes back to the page remembered in m_vorletzte_angewaehlte_Seiten_Nummer, which
				// starts at 0 until something else stores a value.
				set_Seite( 8 , m_vorletzte_angewaehlte_Seiten_Nummer );


			} else if ( m_Seite == -2 ) {
				DiaShow_Bild_vorwaertz( null );


			} else if ( m_Seite == -3 ) {
				DiaShow_Bild_zurueck( null );


			} else {
				// Configured page numbers are one higher than the number passed to set_Seite, so
				// Seite 3 calls set_Seite(8, 2).
				set_Seite( 8 , m_Seite - 1 );
			}
			Logger.info( "UI : myButton_change_site_Listener onClick" );

		}
	}


	/**
	 * Sends a fixed text value, carried in obj rather than in the int arguments, to one group
	 * address.
	 */
	private class myButton_14_Byte_Listener implements View.OnClickListener {
		int m_iGruppenadresse; // int
		String m_Wert; // Test als String 14 byte daten
		int m_Verbindungsnummer;


		public myButton_14_Byte_Listener( int iVerbindungsnummer , String Gruppenadresse , String Wert ) {
			// The address string is converted once here, so every click reuses the int and does no
			// parsing.
			m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int( Gruppenadresse );
			m_Verbindungsnummer = iVerbindungsnummer;
			m_Wert = Wert;
		}


		public void onClick( View v ) {

			Message msg = Message.obtain();
			msg.what = 229;
			msg.arg1 = m_iGruppenadresse;
			msg.obj = m_Wert;
			send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer,  msg );
			// The timer is retriggered only when a real view is passed, so a call with a null view
			// sends the telegram without counting as user activity.
			if ( v != null ) {
				nachtriggern_Dia_Abdunkelungs_Timer();
			}
			Logger.info( "UI : myButton_14_Byte_Listener onClick" );
		}
	}


	/**
	 * Sends a fixed int value in arg2 under code 132; the value is stored as given.
	 */
	private class myButton_2_Byte_Listener implements View.OnClickListener {
		int m_iGruppenadresse; // int
		int m_Wert;
		int m_Verbindungsnummer;


		public myButton_2_Byte_Listener( int iVerbindungsnummer , String Gruppenadresse , int Wert ) {
			m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int( Gruppenadresse );
			m_Verbindungsnummer = iVerbindungsnummer;
			m_Wert = Wert;
		}


		public void onClick( View v ) {

			Message msg = Message.obtain();
			msg.what = 132;
			msg.arg1 = m_iGruppenadresse;
			msg.arg2 = m_Wert;
			send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer,  msg );
			if ( v != null ) {
				nachtriggern_Dia_Abdunkelungs_Timer();
			}
		}
	}


	/**
	 * Turns a percentage into a byte value before sending it under code 133, the same code the
	 * 0-255 listener uses.
	 */
	private class myButton_0_100_Listener implements View.OnClickListener {
		int m_iGruppenadresse; // int
		short m_Wert; // 0-100
		int m_Verbindungsnummer;


		public myButton_0_100_Listener( int iVerbindungsnummer , String Gruppenadresse , short Wert ) {
			m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int( Gruppenadresse );
			m_Verbindungsnummer = iVerbindungsnummer;
			m_Wert = Wert;
		}


		public void onClick( View v ) {

			Message msg = Message.obtain();
			msg.what = 133;
			msg.arg1 = m_iGruppenadresse;
			// The percentage is scaled by 2.55 and truncated, e.g. 50 gives 127; only the upper
			// end is capped, so 101 gives 257 and is set to 255.
			msg.arg2 = ( m_Wert * 255 ) / 100;
			if ( msg.arg2 > 255 ) {
				msg.arg2 = 255;
			}
			send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer,  msg );
			if ( v != null ) {
				nachtriggern_Dia_Abdunkelungs_Timer();
			}

		}
	}


	/**
	 * Sends the stored value unchanged under code 133, so both listeners reach the stack through
	 * the same message code.
	 */
	private class myButton_0_255_Listener implements View.OnClickListener {
		int m_iGruppenadresse; // int
		short m_Wert; // 0-255
		int m_Verbindungsnummer;


		public myButton_0_255_Listener( int iVerbindungsnummer , String Gruppenadresse , short Wert ) {
			m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int( Gruppenadresse );
			m_Verbindungsnummer = iVerbindungsnummer;
			m_Wert = Wert;
		}


		public void onClick( View v ) {

			Message msg = Message.obtain();
			msg.what = 133;
			msg.arg1 = m_iGruppenadresse;
			msg.arg2 = m_Wert;
			send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer,  msg );
			if ( v != null ) {
				nachtriggern_Dia_Abdunkelungs_Timer();
			}

		}
	}


	/**
	 * Sends a short value under code 135.
	 */
	private class myButton_1_6_Bit_Listener implements View.OnClickListener {
		int m_iGruppenadresse; // int
		short m_Wert; // 6 bit
		int m_Verbindungsnummer;


		public myButton_1_6_Bit_Listener( int iVerbindungsnummer , String Gruppenadresse , short Wert ) {
			m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int( Gruppenadresse );
			m_Wert = Wert;
			m_Verbindungsnummer = iVerbindungsnummer;
		}


		public void onClick( View v ) {

			// Message.obtain fills what, arg1 and arg2 in one call; no target handler is set here.
			Message msg = Message.obtain( null , 135 , m_iGruppenadresse , m_Wert );
			send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer,  msg );
			// Unlike the other button listeners this one always retriggers the timer, even when
			// the view is null.
			nachtriggern_Dia_Abdunkelungs_Timer();
			Logger.info( "UI : myKlingeltaster_Listener onClick" );
		}
	}


	/**
	 * One listener type serves all menu buttons; the number given to the constructor picks the
	 * sub-screen.
	 */
	private class myButton_Add_Button_Einstellungen implements View.OnClickListener {
		int m_welche_Seite;


		public myButton_Add_Button_Einstellungen( int welche_Seite ) {
			m_welche_Seite = welche_Seite;
		}


		public void onClick( View v ) {
			Logger.info( "UI : myButton_Add_Button_Einstellungen onClick" );
			// Cases 1 to 6 each pass the matching password from the loaded UI parameters, the
			// target activity and a distinct number; case 7 calls Dialog_beenden, and any other
			// number does nothing.
			switch ( m_welche_Seite ) {
				case 1:
					// Szene auslösen

					starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Szene,  Activity_Szenen_Ausloesung.class, 3 );
					break;
				case 2:
					// Neue Szene aufzeichnen

					starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Szene, Activity_Szene.class, 2 );
					break;
				case 3:
					// Zeit ändern

					starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Zeit,  Activity_Zeit.class, 4 );
					break;
				case 4:
					// E-Mails Verwalten

					starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_E_Mail,  Activity_E_Mail.class, 5 );
					break;
				case 5:
					// Einstellungen

					starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Einstellungen, Activity_Einstellungen.class, 1 );
					break;
				case 6:
					// Zeitübersicht

					starte_Activity_mit_Password(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Password_Zeituebersicht, Activity_Zeituebersicht.class, 7 );
					break;

				case 7:
					Dialog_beenden();
			}
		}
	}


	/**
	 * Uses a touch listener instead of a click listener so that press and release both reach the
	 * telegram code.
	 */
	private class myKlingeltaster_Listener implements View.OnTouchListener {
		UI_Element_Button_Klingle m_UI_Element_Button_Klingle;


		public myKlingeltaster_Listener( UI_Element_Button_Klingle element ) {
			m_UI_Element_Button_Klingle = element;
		}


		@Override
		public boolean onTouch( View v , MotionEvent ev ) {
			Logger.info( "UI : myKlingeltaster_Listener onTouch" );
			if ( v != null ) {
				nachtriggern_Dia_Abdunkelungs_Timer();
			}
			// The raw action, e.g. down or up, is passed on, and the returned boolean tells
			// Android whether the touch was consumed.
			return sende_Telegramm_Klingel_event( m_UI_Element_Button_Klingle , ev.getAction() );
		}
	}


	/**
	 * Starts another installed app by package name.
	 */
	private class yourButtonStartPackageListenerClicked implements View.OnClickListener {
		String m_Package_Name;


		public yourButtonStartPackageListenerClicked( String m_Package_Name ) {
			this.m_Package_Name = "";

			this.m_Package_Name = m_Package_Name;
		}


		public void onClick( View v ) {
			// getLaunchIntentForPackage returns null when the package is missing or has no
			// launchable activity; that case is only logged and shown as a toast.
			Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage( m_Package_Name );
			if ( LaunchIntent != null ) {

				// The new-task flag starts the app in its own task instead of on top of this
				// activity's stack.
				LaunchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
				startActivity( LaunchIntent );

			} else {
				Logger.error( "UI : Fehler starten vom APP Package name = " + m_Package_Name + "Fehler" + Allgemeine_Konstanten.Fehler.f201 );
				Toast.makeText( m_context , getResources().getString( R.string.Fehler_in_Package_name ) + " " + m_Package_Name , Toast.LENGTH_LONG ).show();
			}

		}
	}


	/**
	 * Binds one toggle button to its configured element so the click can send the matching
	 * telegram.
	 */
	private class yourToggleButtonListenerClicked implements View.OnClickListener {


		UI_Element_Button_Toggle m_UI_Element_Button_Toggle;


		public yourToggleButtonListenerClicked( UI_Element_Button_Toggle UI_Element_Button_Toggle ) {
			super();
			// Zelle ans Element gebunden ...

			this.m_UI_Element_Button_Toggle = UI_Element_Button_Toggle;

		}


		public void onClick( View v ) {
			// Telegramne versenden und so

			ToggleButton ev_ToggleButton = (ToggleButton) v;

			// isChecked already holds the state after the click, so checked sends 1 and unchecked
			// sends 0.
			if ( ev_ToggleButton.isChecked() ) {

				sende_Telegramm_Toggle_button_event( m_UI_Element_Button_Toggle , 1 );

			} else {
				sende_Telegramm_Toggle_button_event( m_UI_Element_Button_Toggle , 0 );
			}
			// The overlay colour follows the same checked state that was just sent.
			setFarbeOverlayToggle( m_UI_Element_Button_Toggle , ev_ToggleButton.isChecked() );


			Logger.info( "UI : yourToggleButtonListenerClicked onClick" );
			nachtriggern_Dia_Abdunkelungs_Timer();
		}

	}


	/**
	 * HVAC mode buttons always show the active look after a click, because the overlay is set with
	 * true, not with the button state.
	 */
	private class yourToggleButtonHVACModeListenerClicked implements View.OnClickListener {


		UI_Element_Button_Toggle_HVACMode m_UI_Element_Button_Toggle_HVACMode;


		public yourToggleButtonHVACModeListenerClicked( UI_Element_Button_Toggle_HVACMode uI_Element_Button_Toggle_HVACMode ) {
			m_UI_Element_Button_Toggle_HVACMode = uI_Element_Button_Toggle_HVACMode;
		}


		public void onClick( View v ) {
			sendeHVACMode( m_UI_Element_Button_Toggle_HVACMode );
			nachtriggern_Dia_Abdunkelungs_Timer();
			setFarbeOverlayToggle( m_UI_Element_Button_Toggle_HVACMode , true );

			// The label is replaced only when Name_Ein is non-empty; the button is found through
			// the element's Allgemein.ID.
			if ( m_UI_Element_Button_Toggle_HVACMode.Name_Ein != null && !m_UI_Element_Button_Toggle_HVACMode.Name_Ein.equals( "" ) ) {
				Button myButton = (Button) findViewById( m_UI_Element_Button_Toggle_HVACMode.Allgemein.ID );
				myButton.setText( m_UI_Element_Button_Toggle_HVACMode.Name_Ein );
			}

			Logger.info( "UI : yourToggleButtonHVACModeListenerClicked onClick" );
		}
	}


	/**
	 * Any tap on the slide-show image ends the slide show.
	 */
	private class yourDiaShowImageViewListenerClicked implements View.OnClickListener {
		@Override
		public void onClick( View v ) {
			stopDiaShow( v );
		}
	}


	/**
	 * Links one colour wheel to its element, so a colour change is sent for that element.
	 */
	private class your_Color_Picker_Listener_Farbe_geaendert implements ColorPickerChangeListener {
		UI_Element_Color_Picker m_UI_Element_Color_Picker = null;
		ColorPickerView m_Color_Picker = null;


		public your_Color_Picker_Listener_Farbe_geaendert( ColorPickerView picker , UI_Element_Color_Picker uI_Element_Color_Picker ) {
			m_UI_Element_Color_Picker = uI_Element_Color_Picker;
			m_Color_Picker = picker;

		}


		@Override
		public void onColorChanged( int color ) {
			// Farbänderung ist gewollt durch den User zum senden etc.

			nachtriggern_Dia_Abdunkelungs_Timer();
			set_Color_Picker_Farbe( m_UI_Element_Color_Picker , color );
			// After sending, the picker view is passed to the same timer method the sliders use.
			Start_Timer_seekBar_Color_Picker( m_Color_Picker );
		}
	}


	/**
	 * Same as the RGB listener, but also sends the HSV values and a white level.
	 */
	private class your_Color_Picker_Listener_Farbe_geaendert_HSV implements ColorPickerChangeListener_HSV {
		UI_Element_Color_Picker_HSV m_UI_Element_Color_Picker_HSV = null;
		ColorPickerView_HSV m_Color_Picker_HSV = null;


		public your_Color_Picker_Listener_Farbe_geaendert_HSV( ColorPickerView_HSV picker , UI_Element_Color_Picker_HSV uI_Element_Color_Picker ) {
			m_UI_Element_Color_Picker_HSV = uI_Element_Color_Picker;
			m_Color_Picker_HSV = picker;

		}


		@Override
		public void onColorChanged( int color , float[] hsv , float weiss ) {
			// Farbänderung ist gewollt durch den User zum senden etc.
			// color = aus hsv

			int int_weiss = (int) ( weiss >= 0 ? weiss * 255 : weiss );

			nachtriggern_Dia_Abdunkelungs_Timer();

			// The mask clears the alpha byte of the ARGB colour, so only the 24 RGB bits go out.
			set_Color_Picker_Farbe_HSV( m_UI_Element_Color_Picker_HSV , ( color & 0x00FFFFFF ) , hsv , int_weiss );

			Start_Timer_seekBar_Color_Picker( m_Color_Picker_HSV );

		}

	}

	// SPEECH TO TEXT =======================================
	private class myButton_Speech_Listener implements View.OnClickListener {
		public myButton_Speech_Listener() {

		}


		public void onClick( View v ) {

			promtSpeechInput();

		}
	}


	/**
	 * Sends a fixed title, track and cover to the Sonos stack on click; the Sonos_Uebergabe object
	 * is built once and reused on every click.
	 */
	private class myButton_Sonos_Listener implements View.OnClickListener {
		Sonos_Uebergabe m_Sonos_Uebergabe;


		public myButton_Sonos_Listener( String Title , String TrackUri , String CoverArtUri ) {

			m_Sonos_Uebergabe = new Sonos_Uebergabe( Title , TrackUri , CoverArtUri );
		}


		public void onClick( View v ) {

			Message MsgZumSonosStack = Message.obtain();
			MsgZumSonosStack.what = 258;
			MsgZumSonosStack.obj = m_Sonos_Uebergabe;
			send_Message_From_UI_To_Sonos( MsgZumSonosStack );

			nachtriggern_Dia_Abdunkelungs_Timer();
			Logger.info( "UI : Ereignis myButton_Sonos_Listener onClick" );
		}
	}


	/**
	 * Sends slider changes to the Sonos stack under code 259 with the position in arg1; the cover
	 * is left as an empty string.
	 */
	private class Listener_Seekbar_Sonos implements SeekBar.OnSeekBarChangeListener {
		Sonos_Uebergabe m_Sonos_Uebergabe;


		public Listener_Seekbar_Sonos( String Title , String TrackUri ) { // Für Seekbar

			m_Sonos_Uebergabe = new Sonos_Uebergabe( Title , TrackUri , "" );
		}


		public void onStopTrackingTouch( SeekBar seekBar ) {

		}


		public void onStartTrackingTouch( SeekBar seekBar ) {

		}


		public void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser ) {

			// Only changes made by the user are sent, so setting the progress from code does not
			// echo back to the stack.
			if ( fromUser ) {

				// Den Client steuert die Änderung ...

				Message MsgZumSonosStack = Message.obtain();
				MsgZumSonosStack.what = 259;
				MsgZumSonosStack.arg1 = progress;
				MsgZumSonosStack.obj = m_Sonos_Uebergabe;
				send_Message_From_UI_To_Sonos( MsgZumSonosStack );

				nachtriggern_Dia_Abdunkelungs_Timer();

				Logger.info( "UI : Ereignis Seekbar_Sonos Wert:" + progress );

			}
		}
	}

	// ====================================================

	// Beim Ändern der Seekbar wird dann das Telegramm an den dpt Stack gesendet.
	//

	private class Listener_Seekbar implements SeekBar.OnSeekBarChangeListener {

		/**
		 * Unlike the button listeners, this one receives the group address already converted to an
		 * int.
		 */
		int m_Gruppenadresse; // reicht int
		int m_Verbindungsnummer; // reicht int
		float m_Wert_von; // float wg DPT bedingt .. sonst int muss
		float m_Wert_bis; // float wg DPT bedingt .. sonst int muss

		int m_dpt = 0;
		Object m_objekt_vom_Element;


		/**
		 * dpt picks how progress is encoded; m_Wert_bis is stored but not read by the shown code,
		 * and m_objekt_vom_Element is kept as given.
		 */
		public Listener_Seekbar( int iVerbindungsnummer , int m_Gruppenadresse , float m_Wert_von , float m_Wert_bis , int dpt , Object objekt_vom_Element ) {
			this.m_Gruppenadresse = m_Gruppenadresse;
			m_Verbindungsnummer = iVerbindungsnummer;
			this.m_Wert_von = m_Wert_von;
			this.m_Wert_bis = m_Wert_bis;
			m_dpt = dpt;
			m_objekt_vom_Element = objekt_vom_Element;
		}


		public void onStopTrackingTouch( SeekBar seekBar ) {

		}


		public void onStartTrackingTouch( SeekBar seekBar ) {

		}


		public void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser ) {

			if ( fromUser ) {

				// KNX_Telegramm erzeugen basierend auf dem Seekbarwert oder je nach DPT

				Message msg = Message.obtain(); // returns recycled Message

				msg.arg1 = m_Gruppenadresse;

				switch ( m_dpt ) {
					case 228:
						msg.what = 227;
						// Progress counts hundredths above the lower bound, e.g. progress 250 with
						// m_Wert_von 15 gives 17.5, which Float2DPT9 encodes into arg2.
						msg.arg2 = Allgemeine_Routienen.Float2DPT9( (float) ( progress / ( 100.0f ) ) + m_Wert_von ); // Ist der Wert im Float format

						break;

					case 136:

						msg.what = 134;
						// Progress goes out unchanged under code 134.
						msg.arg2 = progress;

						break;

					case 417:
						msg.what = 227;
						// Progress is an integer offset from the lower bound, e.g. progress 5 with
						// m_Wert_von 10 sends 15 under code 227, the same code as the 228 case.
						msg.arg2 = (int) ( progress + m_Wert_von );
						break;

					default:
						// For any other dpt neither what nor arg2 is assigned here, so the message
						// leaves with only the address set.
						break;

				}


				send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer,  msg );
				nachtriggern_Dia_Abdunkelungs_Timer();

				Logger.info( "UI : Ereignis Seekbar Wert:" + progress );

				// Farbe setzen

				if ( seekBar != null ) {
					// The slider itself is passed to the shared timer method.
					Start_Timer_seekBar_Color_Picker( seekBar );
				}

			}
		}
	}


	/**
	 * Scrolls each web element to its configured offset once a page has finished loading.
	 */
	private class my_WEB_Listener extends WebViewClient {
		UI_Element_WEB m_UI_Element_WEB = null;


		public my_WEB_Listener( UI_Element_WEB ui_Element_WEB ) // Construktor
		{
			m_UI_Element_WEB = ui_Element_WEB;
		}


		@Override
		public void onPageFinished( WebView view , String url ) {
			// Scrolling waits until loading ends, because before that the page may not yet be tall
			// or wide enough to reach the offset.
			view.scrollTo( m_UI_Element_WEB.offset_x , m_UI_Element_WEB.offset_y );
		}
	}


	/**
	 * Keeps the element but overrides onProgressChanged with an empty body.
	 */
	private class my_WEB_Listener_Chrome extends WebChromeClient {
		UI_Element_WEB m_UI_Element_WEB = null;


		public my_WEB_Listener_Chrome( UI_Element_WEB ui_Element_WEB ) // Construktor
		{
			m_UI_Element_WEB = ui_Element_WEB;
		}


		@Override
		public void onProgressChanged( WebView view , int newProgress ) {

		}
	}


	/**
	 * Holds the activity as a Context for the toasts shown from the inner listeners.
	 */
	private final Context m_context = this;
	/**
	 * Supplies the per-screen passwords used by the menu listener; it is read on each menu click,
	 * so it must be set before any such click.
	 */
	private Core_UI_Start_Value m_Parameter_UI_Start_Werte;
	private int m_vorletzte_angewaehlte_Seiten_Nummer = 0;
	/**
	 * The field is named like the slf4j type, so every Logger.info and Logger.error call in the
	 * listeners goes to this one static instance, created with an empty name.
	 */
	private static final Logger Logger = LoggerFactory.getLogger( "" );
}
