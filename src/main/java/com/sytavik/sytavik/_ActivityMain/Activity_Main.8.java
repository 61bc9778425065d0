package com.sytavik.sytavik._ActivityMain;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.Allgemeine_Konstanten.KNX_Bus_Status;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._Core.Core;
import java.util.ArrayList;
import java.util.List;

import unnamed.AllocatorBuilder;
import unnamed.Allocator;
import unnamed.Assertions;
import unnamed.MediaItem;
import unnamed.PlayerBuilder;
import unnamed.PlayerView;
import unnamed.Player;
import unnamed.RendererFactory;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {
	private final KNX_Bus_Status[]	m_Verbindungs_Status    = new KNX_Bus_Status[10];
	private Core m_Core;
	private UI_Parameter_Allgemein	m_UI_Parameter_Allgemein;
	private Parameter_UI_Wert m_Parameter_UI_Wert;
	/**
	 * Static, so the list is shared by all instances and outlives recreation of the activity.
	 */
	private static List<String>		m_List_Bilder_DiaShow;
		int m_Seite_Dia = -1 ;
	
	
	
	public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung() {
		return m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung();
	}
	
	public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung() {
		return m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung();
	}
	
	public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen_Sicherung() {
		return m_Core.get_m_Parameter_UI_Element_Szenen_Sicherung();
	}
	
	public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit() {
		return m_Core.get_m_Parameter_UI_Element_Zeit();
	}
	
	public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit_Sicherung() {
		return m_Core.get_m_Parameter_UI_Element_Zeit_Sicherung();
	}
	
	public boolean isDiaShow() {
		// Dia show needs a status in slot 0 that reports Verbindung_OK; a slot that is still null
		// counts as not connected.
		if( m_Verbindungs_Status[0] == null || m_Verbindungs_Status[0].get() != KNX_Bus_Status.KNX_Status.Verbindung_OK ) {
			return false ;
		}
		if( m_List_Bilder_DiaShow == null ) {
			return false;
		} else {
			return !m_List_Bilder_DiaShow.isEmpty();
		}
	}
	
	public void lese_Gruppenadressen_Werte( int Option, int TaskNr, int Priority) {
		// An Option of -1 sends nothing. Otherwise Option and TaskNr travel as arg1 and arg2, and
		// Priority as a boxed Integer in obj.
		if( Option != -1 ) send_Message_to_Core(Message.obtain(null, 204, Option, TaskNr, Integer.valueOf(Priority)));
	}
	
	public void load_Url_in_RTSPView(final PlayerView View, String Rtsp) {
		try {
			final AllocatorBuilder allocatorBuilder = new AllocatorBuilder();
			allocatorBuilder.initialize();
			final Allocator allocator = allocatorBuilder.build();
			final PlayerBuilder playerBuilder = new PlayerBuilder(View.getContext());
			Assertions.checkState(!playerBuilder.built);
			Assertions.checkNotNull(allocator);
			playerBuilder.rendererFactory = new RendererFactory(allocator, 1);
			Assertions.checkState(!playerBuilder.built);
			// The builder is marked built before the Player is created from it, so a second pass
			// through these checkState calls would fail.
			playerBuilder.built = true;
			final Player player = new Player(playerBuilder);
			View.setPlayer(player);
			final MediaItem mediaItem = MediaItem.fromUri(Rtsp);
			player.setMediaItem(mediaItem);
			player.prepare();
			player.play();
			player.configure(1, true);
		} catch (Exception e) {
			Application_Main.Logger.error("UI : RTSP Stream :{} konnte nicht angezeigt werden{}  e:{}", Rtsp, Fehler.RTSP_Stream_nicht_angezeigt, e.toString());
		}
	}
	
	public void load_Url_in_WebView(final int Id_Web, String Url) {
		final WebView webSettings = findViewById(Id_Web);
		if( webSettings == null )
			return;
		try {
			UI_Element_WEB	UI_Element = null ;
			// The first WEB element with a matching view id wins. If none matches, nothing is
			// loaded.
			for( UI_Element_WEB WEB : m_Parameter_UI_Wert.oL_UI_Element_WEB ) {
				if( WEB.ID_WebView == Id_Web ){
					UI_Element = WEB ;
					break;
				}
			}
			if( UI_Element == null ) {
				return ;
			}
			// A Web_Mode other than 0 or 1 leaves the WebView unchanged.
			switch (UI_Element.Web_Mode) {
				default:
					return ;
				case 0:
					webSettings.setInitialScale( UI_Element.Factor_Zoom ) ;
					webSettings.loadUrl(Url);
					break;
				case 1:
					// Bild als eingebettete HTML-Seite anzeigen
					webSettings.setInitialScale(10);
					String data = "<html><body><img src=\"" + Url + "\" style=\"width:100%;height:100%;margin:0;object-fit:contain;\"></body></html>";
					// The page goes through loadData as Base64 with the "base64" encoding
					// argument, so characters in the HTML need no escaping for the data URL.
					String base64 = Base64.encodeToString(data.getBytes(), Base64.NO_PADDING);
					webSettings.loadData(base64, "text/html", "base64");
					break;
			}
		} catch ( Exception e ) {
			Application_Main.Logger.error("UI : Webseite:{} konnte nicht angezeigt werden{}  e:{}", Url, Fehler.Webseite_nicht_angezeigt, e.toString());
		}
	}
	
	public void nachtriggern_Dia_Abdunkelungs_Timer() {
		set_Blidschirmhelligkeit(- 1f);
		// Either a running dia show or a dia page index of 0 or above arms the dia timer, but only
		// if Zeit_Begrinn_Dia_Show is nonzero. Zero falls back to the darkening timer.
		if (  ( isDiaShow() && m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show != 0 ) || ( m_Seite_Dia >=  0  && m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show != 0 ) ) {
			// Seconds are converted to milliseconds, so 30 becomes 30000. Timer 149 is stopped
			// whenever 148 is started.
			start_Timer(148, m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show * 1000);
			stop_Timer(149);
		} else {
			start_Timer(167, m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
		}
	}
	
	//=============================================================================
	// Im Active : onActivityResult
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Die Timer für die Abdunkelung und der Diashow muss neu getriggert werden da
			// evtl. der Benutzer einen Dialog bedient also möchte er auch nicht abgedunkelt werden
			// Beispiele mit dem Setup und usw.
			nachtriggern_Dia_Abdunkelungs_Timer(); // Wenn ein Dialog aufkam der Timer dann neu auslösen
			switch (requestCode) {
				case 211:
					// This runs before the overlay check, whether or not permission was granted.
					onBoot_Permission2();
					if (! Settings.canDrawOverlays(this)) {
						// Genehmigung wurde nicht erteilt
						Application_Main.Logger.error("UI : Error {} REQUEST_CODE_ACTION_MANAGE_OVERLAY ist nicht genehmigt worden ", Fehler.Overlay_nicht_genehmigt);
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_nicht_alle_Funktionen_moeglich), Toast.LENGTH_LONG).show();
					} else {
						Application_Main.Logger.info("UI : REQUEST_CODE_ACTION_MANAGE_OVERLAY ist genehmigt worden ");
					}
					break;
				case 218:
					// A cancelled pick or a missing result keeps the previously stored URI_Video.
					if (resultCode == RESULT_OK) {
						if (data != null) {
							Uri directoryUri = data.getData(); // Verzeichnis-URI
							// Berechtigung für das Verzeichnis speichern um dort dauerhaft die Dateien lesen zu können.
							getContentResolver().takePersistableUriPermission(directoryUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
							
							// URI speichern
							getSharedPreferences("Storage", MODE_PRIVATE).edit().putString("URI_Video", directoryUri.toString()).apply();
						}
					}
					break;
			}
			// The dia show is stopped after every activity result, whatever the request code.
			stopDiaShow(null);
		} catch ( NullPointerException e ) {
			Application_Main.Logger.error("UI : Error {} wahrscheinlich m_Core = null da das tablet sich gedehht hat = null ", Fehler.Core_nicht_vorhanden);
		}
	}//onActivityResult
	//=============================================================================
	// Im Active : onConfigurationChanged
	// wird u.a. aufgerufen wen der Benutzer zwischen Tag und Nacht Mode umgeschaltet hat
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the night bits are kept. UI_MODE_NIGHT_UNDEFINED matches neither case and is not
		// logged.
		int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
		Application_Main.Logger.warn("UI : onConfigurationChanged: {}", Allgemeine_Routienen.configToString(newConfig));
		
		switch (currentNightMode) {
			case Configuration.UI_MODE_NIGHT_NO:
				// Night mode is not active, we're using the light theme
				Application_Main.Logger.warn("UI : Tag Mode");
				break;
			case Configuration.UI_MODE_NIGHT_YES:
				// Night mode is active, we're using dark theme
				Application_Main.Logger.warn("UI : Nacht Mode");
				break;
		}
		// The start view is rebuilt on every configuration change, not only on a day/night switch.
		setStartView();
	}
}
