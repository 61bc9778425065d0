/*
 * Wires controls in the activity's layout (long-click buttons, seek bars and two kinds of color
 * wheel) to KNX group addresses, and turns user input into messages for the KNX stack of a given
 * connection. Each add method first registers the control's read addresses through the
 * neuer_Gruppenadresse_in_Liste overload chain, which hands them to the temporary
 * communication-object list of that connection's stack, then finds the view by ID and attaches a
 * listener. Senders fill an android.os.Message: what holds a telegram type, arg1 a group address
 * and arg2 a value, and the message goes to send_Message_From_UI_To_KNX_Stack. Overlay drawables
 * are loaded from resources or files and cached in two lists. Dimming and slideshow timers are
 * delayed empty messages on m_Handler, keyed by timer number.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;
import com.sytavik.sytavik.ColorWheel.ColorPickerChangeListener;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("ConstantConditions")
public class Activity_Main extends Activity implements ActionBar.TabListener, android.content.ComponentCallbacks2
{
	private final static Logger Logger = LoggerFactory.getLogger("");
	private Core_UI_Start_Value m_Parameter_UI_Start_Werte;
	/**
	 * Created while the activity is constructed, so it is bound to that thread's Looper; timer
	 * messages posted here are delivered to IncomingHandlerCallback_UI.
	 */
	private Handler m_Handler = new Handler(new IncomingHandlerCallback_UI());
	/**
	 * Fetched once at construction and may be null; neuer_Gruppenadresse_in_Liste checks it before
	 * every registration.
	 */
	private Core m_Core        									= Allgemeine_Routienen.get_Core();

	/**
	 * Cache entry for a file-based overlay. A cached drawable is reused only when the filename,
	 * width and height all match, so the same file at another size is loaded and stored again.
	 */
	private class Overlay_File
	{
		private String m_filename 	= "";

		private Drawable m_Drawable = null;
		private int m_Breite 		= 0;
		private int m_Hoehe 		= 0;

		Overlay_File(String filename,Drawable Drawable, int Breite, int Hoehe)
		{
			m_filename        = filename;
			m_Drawable        = Drawable;
			m_Breite          = Breite;
			m_Hoehe           = Hoehe;
		}

		String   get_Filenname(){return m_filename ;}
		int      get_Breite(){return m_Breite;}
		int      get_Hoehe(){return m_Hoehe;}
		Drawable get_Drawable(){return m_Drawable;}
	}

	/**
	 * Cache entry for a numbered resource overlay, keyed by number and tint color. Number 840 with
	 * red and 840 with blue are therefore two entries, each holding its own tinted drawable.
	 */
	public class Overlay_Element
	{
		int      overlay_Nummer = 0;
		int      overlay_Farbe  = 0;
		Drawable overlay_Drawable  = m_ic_overlay_nicht_definiert;


		Overlay_Element(int overlay_Nummer, int overlay_Farbe , Drawable Drawable)
		{
			this.overlay_Nummer      = overlay_Nummer;
			this.overlay_Farbe       = overlay_Farbe;
			this.overlay_Drawable 	 = Drawable;
		}
	}


	/*
	* UI Elemente
	* */
	private Drawable m_ic_overlay_nicht_definiert = null;


	// Liste der bereits verwendeten Overlay.
	// Wenn auf ein bereits vorhandenes Bild wieder zugegriffen wird, wird es aus der Liste geholt
	private List<Overlay_Element> m_List_Overlay_Element = new ArrayList<>();
	/**
	 * Never cleared in the shown code, so it grows by one entry for each new filename and size
	 * pair requested.
	 */
	private List<Overlay_File> m_List_Overlay_File = new ArrayList<>();


	/************************************************************************************************************************************
	* 
	* 									Klasse Listener für die Color_Picker  aus der Library ColorWheel
	* 
	***********************************************************************************************************************************/
	private class your_Color_Picker_Listener_Farbe_geaendert implements ColorPickerChangeListener
	{
		/**
		 * The picker's configuration, which supplies the connection number and the three write
		 * addresses used when a color is sent.
		 */
		UI_Element_Color_Picker m_UI_Element_Color_Picker 						= null;
		com.sytavik.sytavik.ColorWheel.ColorPickerView 	m_Color_Picker    	= null;

		public your_Color_Picker_Listener_Farbe_geaendert(com.sytavik.sytavik.ColorWheel.ColorPickerView Color_Picker, UI_Element_Color_Picker Color_Picker_Data ) 
		{
			m_UI_Element_Color_Picker = Color_Picker_Data;
			m_Color_Picker      = Color_Picker;
		}
 
		/**
		 * Runs on every color change. It first restarts the dimming or slideshow countdown, so
		 * using the wheel counts as user activity, then sends the three channel values, then
		 * passes the picker view to Start_Timer_seekBar_Color_Picker.
		 */
		@Override public void onColorChanged(int newColor) 
		{
			nachtriggern_Dia_Abdunkelungs_Timer();

			set_Color_Picker_Farbe(m_UI_Element_Color_Picker,newColor);

			Start_Timer_seekBar_Color_Picker(m_Color_Picker);
		}

    }

	/**
	 * Counter shared by all long-click buttons. It starts at -1 and is pre-incremented, so the
	 * first button found gets number 0, the next gets 1, and so on.
	 */
	int Tanstennummer_Long_Klick = -1;

	/**********************************************************************************************************************************
	*
	* 										add   ...........
	*
	* ********************************************************************************************************************************/
	private void add_Twist( int ID ,String Werte_Anzeigen_0_Bis_200_ID, String Gruppe_Lesen_ID
							, int Verbindungsnummer, int Startpunkt, boolean Gruppe_Lesen
							, float min, float  max, int GA, Object Object)
	{
		// Gruppe_Lesen_ID is converted to an int address and passed as the main address, while GA
		// goes in the second address slot. The limits are scaled before the cast, so min 2.7
		// becomes 270.
		neuer_Gruppenadresse_in_Liste_UI( Verbindungsnummer
	            ,Startpunkt
	            ,Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppe_Lesen_ID)
	            ,ID
	            ,GA
	            ,Gruppe_Lesen
				,(int)(min*100)
				,(int)(max*100)
	            ,Object);
	}

	private void Add_Button_Long_Click_On_Off(UI_Element_Button_Long_Click_On_Off Buttondata)
	{
		Button v = (Button) findViewById(Buttondata.Allgemein.ID);
		// The counter only advances when the button exists, so missing views leave no gaps in the
		// numbering.
		if(v == null) return;


		yourButtonListenerLongClick myListener_Klick = new yourButtonListenerLongClick(Buttondata,++Tanstennummer_Long_Klick);
		v.setOnLongClickListener(myListener_Klick);


		// The click listener gets the same number as the long-click listener just created, because
		// the counter is not incremented again here.
		yourButtonListenerClick Listener_Taste = new yourButtonListenerClick(Buttondata,Tanstennummer_Long_Klick);

		v.setOnClickListener(Listener_Taste);
	}
	/**********************************************************************************************************************************
	*
	* 										Add_SeekBar = Dimmen
	*									Dimmwert wird eingestellt
	*
	* ********************************************************************************************************************************/
	private void add_SeekBar( int ID,int Intervall, int GA, int Verbindungsnummer
            ,int Startpunkt, boolean Lesen_Gruppe, float min, float max, int GA_Lesen, Object Object)
	{
		// Integer.MAX_VALUE marks a seek bar with no group address; in that case nothing is
		// registered, but the listener below is still attached.
		if(GA != Integer.MAX_VALUE)
			neuer_Gruppenadresse_in_Liste_UI(Verbindungsnummer
	            ,Startpunkt
	            ,GA
	            ,ID
	            ,GA_Lesen
	            ,Lesen_Gruppe
	            ,Object);

		// Registration above happens before this lookup, so the address is recorded even when the
		// layout has no view with this ID.
		SeekBar Seek = (SeekBar)findViewById(ID);
			if(Seek == null) return;

		Listener_Seekbar vListenerSeek = new  Listener_Seekbar(Verbindungsnummer,Intervall, min, max,GA_Lesen,Object);

		Seek.setOnSeekBarChangeListener(  vListenerSeek  );

		// Ohne Intervall ist die SeekBar nicht bedienbar: alle Berührungen werden verworfen
		if(Intervall == Integer.MAX_VALUE )
		{
			Seek.setOnTouchListener(new View.OnTouchListener()
			{
				@Override public boolean onTouch(View arg0, MotionEvent arg1){return true;}
			});
		}

	}

	/**
	 * Registers each color channel's read address separately under the same view ID, with distinct
	 * codes 163, 164 and 165 in the second address slot. The stack's list can then tell the red,
	 * blue and green entries apart.
	 */
	private void Add_Color_Picker(UI_Element_Color_Picker Color_Picker_Data)
	{
		neuer_Gruppenadresse_in_Liste_UI( Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.Allgemein.Seite
	            ,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_Rot )
	            ,Color_Picker_Data.Allgemein.ID
	            ,163
	            ,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
	            ,Color_Picker_Data);

		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.Allgemein.Seite
	            ,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_Blau)
	            ,Color_Picker_Data.Allgemein.ID
	            ,164
	            ,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
	            ,Color_Picker_Data);

		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.Allgemein.Seite
	            ,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_Gruen)
	            ,Color_Picker_Data.Allgemein.ID
	            ,165
				,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
				,Color_Picker_Data);

		// The addresses are already registered when this lookup fails, so only the listener is
		// skipped.
		com.sytavik.sytavik.ColorWheel.ColorPickerView vColor_Picker = (com.sytavik.sytavik.ColorWheel.ColorPickerView) findViewById(Color_Picker_Data.Allgemein.ID);
		if(vColor_Picker == null) return;

		your_Color_Picker_Listener_Farbe_geaendert CC = new your_Color_Picker_Listener_Farbe_geaendert(vColor_Picker,Color_Picker_Data);

		vColor_Picker.setOnColorChangeListener(CC);
	}

	/**
	 * Like Add_Color_Picker but with six read addresses: red, blue, green and white, plus the two
	 * DPT addresses. Each gets its own code (383 to 386, 393 and 394) in the second address slot.
	 */
	private void Add_Color_Picker_HSV(UI_Element_Color_Picker_HSV Color_Picker_Data)
	{
		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.Allgemein.Seite
	            ,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_Rot )
	            ,Color_Picker_Data.Allgemein.ID
	            ,383
	            ,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
	            ,Color_Picker_Data);

		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.Allgemein.Seite
	            ,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_Blau)
	            ,Color_Picker_Data.Allgemein.ID
	            ,384
	            ,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
	            ,Color_Picker_Data);

		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.Allgemein.Seite
	            ,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_Gruen)
	            ,Color_Picker_Data.Allgemein.ID
	            ,385
				,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
				,Color_Picker_Data);

		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
			,Color_Picker_Data.Allgemein.Seite
			,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_Weiss)
			,Color_Picker_Data.Allgemein.ID
			,386
			,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
			,Color_Picker_Data);

		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
			,Color_Picker_Data.Allgemein.Seite
			,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_DTP_232_600)
			,Color_Picker_Data.Allgemein.ID
			,393
			,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
			,Color_Picker_Data);

		neuer_Gruppenadresse_in_Liste_UI(Color_Picker_Data.Allgemein.Verbindungsnummer
			,Color_Picker_Data.Allgemein.Seite
			,Allgemeine_Routienen.GruppenAdresse_nach_int(Color_Picker_Data.Gruppenadresse_lesen_DTP_251_600)
			,Color_Picker_Data.Allgemein.ID
			,394
			,Color_Picker_Data.Allgemein.zyklisch_aktualisieren
			,Color_Picker_Data);

		com.sytavik.sytavik.ColorWheelArc.ColorPickerView_HSV vColor_Picker = (
		com.sytavik.sytavik.ColorWheelArc.ColorPickerView_HSV) findViewById(Color_Picker_Data.Allgemein.ID);
		if(vColor_Picker == null) return;

		// A different listener class from the plain color picker, since this view is the
		// ColorWheelArc HSV variant.
		your_Color_Picker_Listener_Farbe_geaendert_HSV CC = new your_Color_Picker_Listener_Farbe_geaendert_HSV(vColor_Picker,Color_Picker_Data);

		vColor_Picker.setOnColorChangeListener(CC);
	}

	/**********************************************************************************************************************************
	*
	*										void sende_8_Bit_Telegramm(.....)
	*
	* Übergabe:    Sollverbindungsnummer 		Nummer der Verbindung
	*              Ziel_A               			GA Adresse (-1 = nichts senden)
	*              Wert 0 bis 255		        Wert der Übertragen werden soll
	*
	* ********************************************************************************************************************************/
	private void sende_8_Bit_Telegramm(int Sollverbindungsnummer, int Ziel_a, int Wert)
	{
		// -1 means no write address is configured for this channel, so a picker with only some
		// channels assigned sends nothing for the others.
		if(Ziel_a == -1) return;

		// Message.obtain takes an instance from Android's shared pool instead of allocating a new
		// one on every color change.
		Message message =  Message.obtain();

		message.what = 134;
		message.arg1 = Ziel_a;
		message.arg2 = Wert;

		send_Message_From_UI_To_KNX_Stack(Sollverbindungsnummer, message);
	}

	private void sende_Telegramm_kurzer_lnager_Tastendruck_event(int Sollverbindungsnummer, int Ziel_a, int event)
	{
		// Builds the message with a null target; what, arg1 and arg2 carry type 135, the address
		// and the press event. Unlike sende_8_Bit_Telegramm, there is no -1 check on the address
		// here.
		Message message =  Message.obtain(null, 135
	            ,Ziel_a
	            ,event);
		send_Message_From_UI_To_KNX_Stack(Sollverbindungsnummer, message);
	}

	/**********************************************************************************************************************************
	*
	*												Klingel
	*
	* ********************************************************************************************************************************/
	private boolean sende_Telegramm_Klingel_event(UI_Element_Button_Klingle buttonData, int event)
	{
		// Maps the press event to the configured byte: events 1 and 3 send the released value,
		// event 0 the pressed value. Any other event returns false and sends nothing, so callers
		// can tell an ignored event from a sent one.
		short Wert = 0;
		if( event == 1 ||  event == 3)
			Wert = buttonData.Wert_lossgelassen;
		else
			if( event == 0)
				Wert = buttonData.Wert_gedrueckt;
			else return false;

		Message message =  Message.obtain();
		// Reuses type 135, the same type as the short and long press telegram, but carries the
		// configured value instead of the raw event.
		message.what = 135;
		message.arg1 = buttonData.iGruppenadresse;
		message.arg2 = Wert;
		send_Message_From_UI_To_KNX_Stack(buttonData.Allgemein.Verbindungsnummer, message);
		return true;
	}

	/**********************************************************************************************************************************
	*
	* 										void set_Color_Picker_Farbe(Color_Picker_Data, Farbe)
	*
	*
	* ********************************************************************************************************************************/
	private void set_Color_Picker_Farbe(UI_Element_Color_Picker Color_Picker_Data, int Farbe)
	{
		// Splits the packed ARGB int into 0 to 255 values and ignores alpha. For 0xFF3366CC, red
		// is 0x330000 >> 16 = 51, green is 0x6600 >> 8 = 102 and blue is 0xCC = 204. Blue needs no
		// shift because it is already the low byte.
		int Rot   = 0x00ff0000;
		int Blau  = 0x000000ff;
		int Gruen = 0x0000ff00;

		Rot   = Rot & Farbe;
		Blau  = Blau & Farbe;
		Gruen = Gruen & Farbe;

		// Channels are sent in the order red, blue, green; each call drops out on its own if that
		// channel's address is -1.
		sende_8_Bit_Telegramm(Color_Picker_Data.Allgemein.Verbindungsnummer
				,Color_Picker_Data.iGruppenadresse_schreiben_Rot
				,Rot >> 16);

		sende_8_Bit_Telegramm(Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.iGruppenadresse_schreiben_Blau
	            ,Blau);

		sende_8_Bit_Telegramm(Color_Picker_Data.Allgemein.Verbindungsnummer
	            ,Color_Picker_Data.iGruppenadresse_schreiben_Gruen
	            ,Gruen >> 8);
	}

	/**
	 * Two paths. A positive Overlay_Nummer loads a packaged drawable resource, tinted and cached
	 * by number and color. Otherwise a non-empty filename with non-zero size loads from a file,
	 * cached by name and size. Returns null when neither applies or a resource lookup fails, and
	 * the placeholder m_ic_overlay_nicht_definiert when a file load fails or any other exception
	 * occurs.
	 */
	public Drawable get_Drawable_Overlay(UI_Element_Overlay Overlay,int breite, int hoehe )
	{
		Drawable Drawable_Overlay = null;

		try
		{
			// Requests a garbage collection before possibly decoding another bitmap; the JVM
			// treats this as a hint only.
			System.gc();
			String iMy_Neuer_Overlay_Filename;

			if(Overlay.Overlay_Nummer > 0)
			{
				// Ist dieses Overlay Bild bereits geladen
				for (Overlay_Element iOverlay_Element : m_List_Overlay_Element)
				{
					// Matches on the number currently held in Overlay. After the mapping below
					// that field holds the mapped number, so a later call with the same object
					// hits the entry stored under it.
					if ((iOverlay_Element.overlay_Nummer == Overlay.Overlay_Nummer)
						&& (iOverlay_Element.overlay_Farbe == Overlay.overlayFarbe))
					{
						Drawable_Overlay = iOverlay_Element.overlay_Drawable;
						break;
					}
				}

				if(Drawable_Overlay == null)
				{
					// Alte Overlay-Nummern auf die Nummern der Overlay-Bilder abbilden
					if(Overlay.Overlay_Nummer < 500)
					{
						// Each row maps an old overlay number (first column) to the number of a
						// packaged overlay image (second column). Numbers under 500 that have no
						// row are used unchanged.
						int Overlay_Bild_Map[][] = {
								{101,840},
								{102,841},
								{103,745},
								{104,746},
								{105,501},
								{106,1230},
								{107,601},
								{108,602},
								{109,1407},
								{110,502},
								{111,708},
								{200,844},
								{201,845},
								{202,925},
								{203,702},
								{204,903},
								{205,916},
								{206,907},
								{207,952},
								{208,953},
								{209,701},
								{210,954},
								{211,951},
								{212,806},
								{213,807},
								{214,817},
								{215,818},
								{300,1223},
								{301,1211},
								{302,1244},
								{303,1233},
								{304,1202},
								{305,1212},
								{306,1215},
								{307,623},
								{308,865},
								{309,1235},
								{310,1324},
								{311,1206},
								{312,1247},
								{313,864},
								{400,866},
								{401,867},
								{402,868},
								{403,869},
								{404,870},
								{405,871},
								{406,872},
								{407,873},
								{408,874},
								{409,875},
								{410,876}
						};

						int Anzahl_Overlay_in_der_Liste = Overlay_Bild_Map.length;

						for( int i=0; i < Anzahl_Overlay_in_der_Liste;i++)
						{
							if(Overlay_Bild_Map[i][0] == Overlay.Overlay_Nummer)
							{
								// Writes the mapped number back into the caller's Overlay object,
								// so the change persists beyond this call.
								Overlay.Overlay_Nummer = Overlay_Bild_Map[i][1];
								break;
							}
						}
					}

					// Builds the resource name from the number. 840 stays "840", 42 becomes "042"
					// and 7 becomes "007"; four-digit numbers such as 1230 are left as they are.
					// The lookup name is then "_840_overlay".
					iMy_Neuer_Overlay_Filename = Integer.toString(Overlay.Overlay_Nummer);

					if (iMy_Neuer_Overlay_Filename.length() != 4)
					{
						if (iMy_Neuer_Overlay_Filename.length() != 3)
							iMy_Neuer_Overlay_Filename = "0" + iMy_Neuer_Overlay_Filename;

						if (iMy_Neuer_Overlay_Filename.length() != 3)
							iMy_Neuer_Overlay_Filename = "0" + iMy_Neuer_Overlay_Filename;
					}

					try
					{
						Resources resource = getResources();

						// getIdentifier returns 0 when no drawable of that name exists, and
						// getDrawable then throws Resources.NotFoundException. That lands in the
						// catch below, which returns null rather than the placeholder.
						Drawable_Overlay =
						resource.getDrawable
								(
		                        resource.getIdentifier("_" + iMy_Neuer_Overlay_Filename + "_overlay"
		                        ,"drawable", getPackageName())
								);

					}
					catch (Exception e)
					{
						Logger.error("UI : Error Overlay \"z_overlay_" + iMy_Neuer_Overlay_Filename + "\" konnte nicht gefunden werden" + Allgemeine_Konstanten.Fehler.f166+ "  " + e.toString() );
						return null;
					}

					// Wraps the bitmap in a new BitmapDrawable so the color filter below is set on
					// a drawable made here, not on the instance the resource lookup returned.
					if (Drawable_Overlay instanceof BitmapDrawable)
					{
						try
						{
							BitmapDrawable Bitmap_overlay = (BitmapDrawable) Drawable_Overlay;
							Bitmap bitmap_Overlay = Bitmap_overlay.getBitmap();
							Drawable_Overlay = new BitmapDrawable(getResources(), bitmap_Overlay);
						}
							catch (Exception e)
							{
								Logger.error("UI : Error bei get_Drawable_Overlay " + Allgemeine_Konstanten.Fehler.f448 + " Nummer: " + Overlay.Overlay_Nummer + "  " + e.toString());
								return null;
							}
					}

					// Integer.MAX_VALUE means no tint. Otherwise SRC_IN keeps the image's alpha
					// shape and paints it entirely in the given color.
					if (Overlay.overlayFarbe != Integer.MAX_VALUE)
						Drawable_Overlay.setColorFilter(Overlay.overlayFarbe, android.graphics.PorterDuff.Mode.SRC_IN);


					// Caches under the possibly mapped number and the tint, after the filter is
					// applied, so a cache hit returns an already tinted drawable.
					Overlay_Element Neuer_Overlay_Element = new Overlay_Element(Overlay.Overlay_Nummer, Overlay.overlayFarbe, Drawable_Overlay);
					m_List_Overlay_Element.add(Neuer_Overlay_Element);
				}

			}
			else
			{
				// A file overlay needs a non-empty name and a non-zero size. Otherwise
				// Drawable_Overlay stays null and null is returned.
				if( !Overlay.Overlay_Filename.equals("") && breite != 0 && hoehe != 0)
				{
					for (Overlay_File iOverlay_File : m_List_Overlay_File)
					{
						if ((Overlay.Overlay_Filename.equals(iOverlay_File.get_Filenname()))
								&& (iOverlay_File.get_Breite() == breite)
								&& (iOverlay_File.get_Hoehe() == hoehe))
							{
								Drawable_Overlay = iOverlay_File.get_Drawable();
								break;
							}
					}

					if (Drawable_Overlay == null)
					{
						Drawable_Overlay = getDrawable_from_File(Overlay.Overlay_Filename, breite, hoehe, 1);

						// The new entry is added before the null check, so the result of a failed
						// load is also recorded in the list.
						Overlay_File Neuer_Overlay_File = new Overlay_File(Overlay.Overlay_Filename, Drawable_Overlay, breite, hoehe);
						m_List_Overlay_File.add(Neuer_Overlay_File);

						if (Drawable_Overlay == null)
						{
							// Shows a long toast with the failing filename so the user sees which
							// overlay file could not be loaded.
							Toast.makeText(this, getResources().getString(R.string.Fehler_in_Overlay_Datei) + " : " + Overlay.Overlay_Filename, Toast.LENGTH_LONG).show();
							return m_ic_overlay_nicht_definiert;
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			// The log message has three levels of detail, because Overlay or its filename may
			// itself be null, and that may be what caused the exception.
			if(Overlay == null) Logger.error("UI : Error bei get_Drawable_Overlay " + Allgemeine_Konstanten.Fehler.f361 + "  "+e.toString() );
			else {
				if(Overlay.Overlay_Filename == null)  Logger.error("UI : Error bei get_Drawable_Overlay " + Allgemeine_Konstanten.Fehler.f361+ "  "+e.toString() );
				else  Logger.error("UI : Error bei get_Drawable_Overlay " + Allgemeine_Konstanten.Fehler.f361+ " Nummer: "+ Overlay.Overlay_Nummer + " Filename: " + Overlay.Overlay_Filename + "  "+e.toString() );
			}
			return m_ic_overlay_nicht_definiert;
		}


		return Drawable_Overlay;

	}


	 //==========================================================================================================
	//
	//                                  Timer Allgemein und Start und Stop
	//
	//==========================================================================================================

	/**********************************************************************************************************************************
	*
	* 										void start_Timer(int Timernummer, int Zeit);
	*
	* ********************************************************************************************************************************/
	private void start_Timer(int Timernummer, int Zeit)
	{
		// Cancels any pending message for this timer first, so at most one countdown per number is
		// ever pending and a restart replaces the old deadline.
		stop_Timer (Timernummer);

		// A duration of 0 just cancels the timer. For example, a dimming start of 0 seconds leaves
		// no dimming countdown running.
		if( Zeit != 0)
		{
			try
			{
				m_Handler.sendEmptyMessageDelayed(Timernummer, Zeit);
			}
			catch (Exception e)
			{
				Logger.error("UI : Error bei starten von Timer " + Allgemeine_Konstanten.Fehler.f64 +"  "  + e.toString() );
			}
		}
	}

	/**********************************************************************************************************************************
	*
	* 										void stop_Timer(int Timernummer);
	*
	* ********************************************************************************************************************************/
	 private void stop_Timer(int Timernummer)
	 {
		 // Removes only messages whose what equals this timer number; timers with other numbers
		 // are untouched.
		 if(m_Handler != null)
		 {
			 if (m_Handler.hasMessages(Timernummer))
			 {
				 m_Handler.removeMessages(Timernummer);
			 }
		 }
	 }

	/**********************************************************************************************************************************
	 *
	 * bei Jeder Berührung an der Tablet oberfläche wird der ABdunkelungs Timer wieder aufgerufen
	 *
	 *
	 * ********************************************************************************************************************************/
	 public void nachtriggern_Dia_Abdunkelungs_Timer()
	 {
		 // Runs on every touch and restores brightness through set_Blidschirmhelligkeit(-1) before
		 // choosing which countdown to restart.
		 set_Blidschirmhelligkeit(-1);

		// In slideshow mode with a non-zero start delay, restarts timer 148, for example 30 s
		// becoming 30000 ms, and cancels timer 149. Otherwise timer 167 is restarted from the
		// dimming start time; a dimming time of 0 only cancels it.
		if( isDiaShow() && ( m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show !=0))
		 {
		 	start_Timer(148
				,m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show * 1000);

			stop_Timer (149);
		 }
		 else
		 {
			 start_Timer (167
	            , m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
		 }
	 }

	/**
	 * True when the element names an overlay file or has a non-zero number. A negative number
	 * counts here, though get_Drawable_Overlay only takes its resource path for numbers above 0.
	 */
	private boolean  is_Overlay_in_Element(UI_Element_Overlay Daten)
	{
		if(   (!Daten.Overlay_Filename.equals(""))
		   || (Daten.Overlay_Nummer != 0)
		   )
			return true;

		return false;
	}

	public void neuer_Gruppenadresse_in_Liste_UI(int Sollverbindungsnummer
            , int Himmelsrichtung, int Ziel_A
            , int ID, int Ziel_A_2
            , boolean Gruppe_Lesen
            , Object Object)
	{
		// Shortest form: all four range values default to 0. Every overload ends in the same
		// registration with art 1.
		neuer_Gruppenadresse_in_Liste_UI( Sollverbindungsnummer, Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,0,0,0,0, Object);
	}

	public void neuer_Gruppenadresse_in_Liste_UI(int Sollverbindungsnummer,int Himmelsrichtung, int Ziel_A, int ID, int Ziel_A_2, boolean Gruppe_Lesen
	            ,int min,String max, Object Object)
	{
		neuer_Gruppenadresse_in_Liste_UI( Sollverbindungsnummer, Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,min,0,0,0, Object);
	}

	/**
	 * Passes min and max on with both 1-byte limits set to 0.
	 */
	public void neuer_Gruppenadresse_in_Liste_UI(int Sollverbindungsnummer,int Himmelsrichtung, int Ziel_A, int ID, int Ziel_A_2, boolean Gruppe_Lesen
			,int min,int max, Object Object)
	{
		neuer_Gruppenadresse_in_Liste_UI( Sollverbindungsnummer, Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,min,max,0,0, Object);
	}

	/**
	 * Text and binary elements have no value range, so all four limits are 0.
	 */
	public void neuer_Gruppenadresse_in_Liste_Text_Binaer(int Sollverbindungsnummer, int Himmelsrichtung, int Ziel_A, int ID, int Ziel_A_2, boolean Gruppe_Lesen, Object Object)
	{
		neuer_Gruppenadresse_in_Liste_UI( Sollverbindungsnummer, Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,0,0,0,0, Object);
	}

	/**
	 * Toggle buttons register exactly like text and binary elements, with zero ranges.
	 */
	public void neuer_Gruppenadresse_in_Liste_Button_Toggle(int Sollverbindungsnummer, int Himmelsrichtung, int Ziel_A, int ID, int Ziel_A_2, boolean Gruppe_Lesen, Object Object)
	{
		neuer_Gruppenadresse_in_Liste_UI( Sollverbindungsnummer, Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,0,0,0,0, Object);
	}

	public void neuer_Gruppenadresse_in_Liste_UI(int Sollverbindungsnummer,int Himmelsrichtung, int Ziel_A, int ID, int Ziel_A_2, boolean Gruppe_Lesen
												,int min,int max,int min_1byte, int max_1byte, Object Object)
	{
		// The public entry points always use art 1; only this private chain takes other art
		// values.
		neuer_Gruppenadresse_in_Liste( Sollverbindungsnummer,1,Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,min,max,min_1byte,max_1byte, Object);
	}

	private void neuer_Gruppenadresse_in_Liste(int Sollverbindungsnummer, int art,int Himmelsrichtung, int Ziel_A, int ID, int Ziel_A_2, boolean Gruppe_Lesen
	            ,int min,int max,int min_1byte, int max_1byte, Object Object)
	{
		// Integer.MAX_VALUE is the default for vorher_Gelesen when the caller has no earlier read
		// value.
		neuer_Gruppenadresse_in_Liste( Sollverbindungsnummer,art,Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,min,max,min_1byte, max_1byte, Object,Integer.MAX_VALUE);
	}

	private void neuer_Gruppenadresse_in_Liste(int Sollverbindungsnummer, int art,int Himmelsrichtung, int Ziel_A, int ID, int Ziel_A_2, boolean Gruppe_Lesen
			,int min,int max,int min_1byte, int max_1byte, Object Object, int vorher_Gelesen)
	{
		if(m_Core != null)
		{
			// When the core does not currently accept UI registrations, the call returns silently
			// with no log entry.
			if(m_Core.get_m_List_Kommunikationsobjekte_erzeugen_UI())
			{
				// Each connection number has its own KNX stack; registering for a connection whose
				// stack does not exist yet is logged as an error and dropped.
				if(m_Core.get_KNX_Stack(Sollverbindungsnummer) != null)
				{
					// Adds the entry to the stack's temporary list, not its active list; the shown
					// code does not move entries on from there.
					m_Core.get_KNX_Stack(Sollverbindungsnummer).m_KommunikationsObjekte.neuer_Gruppenadresse_in_temporaerer_Liste(art
							,Himmelsrichtung, Ziel_A, ID, Ziel_A_2, Gruppe_Lesen,min,max,min_1byte, max_1byte, Object, vorher_Gelesen);
				}
				else { Logger.error("UI : Error "+ Allgemeine_Konstanten.Fehler.f173+ " Stack ist noch nicht bereit "); }
			}
		}
		else { Logger.error("UI : Error "+ Allgemeine_Konstanten.Fehler.f172+ " Service ist noch nicht bereit "); }
	}

}
