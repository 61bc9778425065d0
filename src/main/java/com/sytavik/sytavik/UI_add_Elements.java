/*
 * Builds the Android views for configured page elements and places each one into a page
 * GridLayout. Every element is sized as the per-cell pixel size times its column and row span.
 * Each add_ method creates one kind of view, such as a button, toggle, slider, text, picture,
 * graph, video, web view, color picker, circle gauge, window blind view, block diagram or
 * external-app table. It builds GridLayout.LayoutParams from the element's position and span and
 * applies colors, treating Integer.MAX_VALUE as "not set". It then adds the view to the grid.
 * Helpers derive gradient colors, margins, corner radii and text appearance. The Activity_Main
 * passed to the constructor is kept in a static field that the static helpers and ButtonStyleParam
 * also read, so an instance must exist before they run. Per-element failures are caught and
 * reported by Toast or log with the page name and a 1-based row and column, so one broken element
 * does not stop the others.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.GridLayout.Alignment;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.sytavik.sytavik.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik.CircleView.CircleView_Element_Uhr_1;
import com.sytavik.sytavik.ColorWheel.ColorPickerView;
import com.sytavik.sytavik.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Rahmen;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik.UI_Style.SeekBarBackgroundDrawable;
import com.sytavik.sytavik.UI_Style.SeekBarProgressDrawable;
import com.sytavik.sytavik.UI_Style.SeekBarThumbDrawable;
import com.sytavik.sytavik.UI_Style.UIGradientSelector;
import com.sytavik.sytavik.UI_Style.UIRingDrawable;
import com.sytavik.sytavik.WindowBlindView.WindowBlindView_Roller;
import com.sytavik.sytavik.WindowBlindView.WindowBlindView_Shutter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UI_add_Elements {
	private static final Logger Logger = LoggerFactory.getLogger("");
	private static final String TAG = "UI_add_Elements : ";
	/**
	 * Static so that the static set_*_ungueltig helpers and the nested ButtonStyleParam
	 * constructor can reach the activity. Each construction of UI_add_Elements overwrites it, so
	 * every instance uses the most recently passed activity.
	 */
	private static Activity_Main m_Activity_Main;

	/**
	 * Text size overrides for the five size steps used by set_Textausehen. The value -1 means
	 * "keep the size from the text style", and set_Textgroessen stores it for the string
	 * "default". The constructor starts them at 0, which set_Textausehen treats as an explicit
	 * size, so set_Textgroessen needs to run before any text view is styled.
	 */
	private int m_Textgroesse_sehr_klein;
	private int m_Textgroesse_klein;
	private int m_Textgroesse_mittel;
	private int m_Textgroesse_gross;
	private int m_Textgroesse_sehr_gross;
	/**
	 * Font selector read by set_Textausehen. "default" leaves the style's font, a name starting
	 * with "font_sans_serif" is looked up as a style resource, and any other name is loaded as an
	 * asset file under fonts/.
	 */
	private String m_Text_font;
	
	/**
	 * Number of columns in the external-app table built by add_Externes_APP. Column 0 holds names
	 * and column 1 holds values or status.
	 */
	private static final int ANZAHL_Spalten_Externes_APP = 2;
	/**
	 * Indices into an element's ID array as filled by zeichne_Element. 0 is the title text at the
	 * top, 1 is the label at the bottom, 2 is the output text, and from 3 on come one value text
	 * per input followed by one description text per input.
	 */
	private static final int ID_Text1 = 0;
	private static final int ID_Text2 = 1;
	static final int ID_Ausgang = 2;
	public static final int ID_Beginn_Eingang = 3;

	private final int iDEFAULT;


	/**
	 * Returns only an alpha byte (RGB bits zero), which setStyleButtonRecRound subtracts from the
	 * color to get the faded end of a gradient. The subtraction leaves the original alpha minus
	 * the returned alpha. Example for alpha 255: case 3 returns 255-63=192, so the gradient end
	 * gets alpha 63. Case 1 returns 0, so the color stays fully opaque. Case 6 and any unlisted
	 * value return the full alpha, so the end becomes fully transparent. Cases 0 and -1 return 0
	 * and leave the color unchanged.
	 */
	private int getEffekt(int effektParamenter, int farbe) {
		int rueckgabeFraben = Integer.MAX_VALUE;
		
		int alpa = (farbe >> 24) & 0xFF;
		int differenzAlpa = alpa;
		switch (effektParamenter) {
		case 6:
			alpa = (alpa)/1;
			break;				
		case 5://	unten=0	       oben=grau				
			differenzAlpa = (alpa)/8;
			alpa = alpa-differenzAlpa;
			break;				
		case 4://	unten=0	       oben=grau				
			differenzAlpa = (alpa)/6;
			alpa = alpa-differenzAlpa;
			break;				
		case 3://	unten=0        oben=grau				
			differenzAlpa = (alpa)/4;
			alpa = alpa-differenzAlpa;
			break;				
		case 2://	unten=0        oben=grau				
			differenzAlpa = (alpa)/2;
			alpa = alpa-differenzAlpa;
			break;				
		case 1://	unten=grau        oben=0
			differenzAlpa = (alpa)/1;
			alpa = alpa-differenzAlpa;
			break;				
		case 0://	unten=farbe     oben=farbe
		case -1://	unten=farbe     oben=farbe		
			alpa = 0;
			break;				
		}
		// Moves the byte into the top 8 bits with the RGB bits all zero. The returned value is
		// never larger than the color's own alpha, so the caller's subtraction cannot borrow into
		// the red, green or blue channels.
		alpa = (alpa<<24) & 0xff000000;
		rueckgabeFraben = alpa;

		return rueckgabeFraben;
	}
	/**
	 * Makes the shadow end of a gradient for effect styles above 100. Dark colors are lightened
	 * toward white and light colors are scaled down, both in steps of one eighth times
	 * (schatten+1), and alpha is kept. Example with schatten 3: a dark channel of 40 becomes
	 * (215/8)*4+40 = 26*4+40 = 144, and a light channel of 200 becomes (200/8)*4 = 100. The
	 * dark/light decision is UI_Color.isDark's.
	 */
	private int getEffektSchatten(int schatten,int farbe) {
		int redBase = Color.red(farbe);
		int greenBase = Color.green(farbe);
		int blueBase = Color.blue(farbe);
		if (UI_Color.isDark(farbe)) {
			// dunkle Farbe aufhellen
			redBase = ((255-redBase)/8)*(schatten+1) + redBase;		
			greenBase = ((255-greenBase)/8)*(schatten+1) + greenBase;		
			blueBase = ((255-blueBase)/8)*(schatten+1) + blueBase;		
		}  	else {
			// helle Farbe abdunkeln
			redBase = (redBase/8)*(schatten+1);		
			greenBase = (greenBase/8)*(schatten+1);		
			blueBase = (blueBase/8)*(schatten+1);		
		}
		// Larger schatten values can push a channel past 255 in the light branch, for example 240
		// with schatten 9 gives 30*10 = 300. Each channel is therefore capped before Color.argb
		// rebuilds the color.
		if (redBase>255) redBase = 255;
		if (greenBase>255) greenBase = 255;
		if (blueBase>255) blueBase = 255;
		
		int rueckgabeFraben = Color.argb(Color.alpha(farbe), redBase, greenBase, blueBase);
		return rueckgabeFraben;
	}
	 

	/**
	 * Style settings for one button or background plate, handed to setStyleButtonRecRound and on
	 * to UIGradientSelector. It carries the style model, the edge margin in pixels, the corner
	 * radius, the gradient effect index, the two indicator colors and the indicator size. It reads
	 * the static activity, so an outer UI_add_Elements instance must have been constructed first.
	 */
	static public class ButtonStyleParam{
		/**
		 * Indicator sizes in dp for steps 0 (smallest) to 6 (largest). They are used only when the
		 * constructor's relativ argument is false.
		 */
		static private final float INDICATOR_GROESSE[] = new float[]{2.0f,4.0f,6.0f,9.0f,15.0f,25.0f,50.0f} ;
		public static final int BUTTON_STYLE_STANDARD = 0;
		public static final int BUTTON_STYLE_ABGERUNDET = 1;
		public static final int BUTTON_STYLE_ROUND = 2;
		public static final int BUTTON_STYLE_ROUND_Shader = 3;
		
		/**
		 * Kind of element the style is for. setStyleButtonRecRound returns no selector for
		 * TYPE_DO_NOTHING.
		 */
		public static final int TYPE_BUTTON_TOGGLE = 0;
		public static final int TYPE_BUTTON_NORMAL = 1;
		public static final int TYPE_UNTERLAGE = 2;
		public static final int TYPE_PICTURE = 3;
		public static final int TYPE_DO_NOTHING = 4;
		public static final int TYPE_TEXT_BINAER = 5;

		private int type;
		public int buttonStyle;
		public int margins;
		/**
		 * Smaller of the display's pixel height and width. setCornerSize uses it to scale relative
		 * corner radii.
		 */
		private int minScreen;
		/**
		 * Corner radius in pixels as given, with the 1000 offset removed. corners holds the value
		 * actually used after setCornerSize.
		 */
		private float corners_ParameterPixel;
		public float corners;
		/**
		 * Whether the corner radius scales with element size. It is decided by the rundung value,
		 * not by the constructor's relativ argument, which that parameter shadows inside the
		 * constructor.
		 */
		private boolean relativ = true;
		public int colorIndekatorEinNormal;
		public int colorIndekatorAus;
		public int effektColor;
		public int indikatorGroesse;
		public int indikatorSyle;
		public boolean overlay;

		public static final int INDIKATOR_STYLE_Punkt = 0;
		public static final int INDIKATOR_STYLE_Ring = 1;
		
		public int getType() {
			return type;
		}
		
		public void setType(int type) {
			this.type = type;
		}
		
		/**
		 * The relativ argument says whether abstandVonRand and sizeKnob are already pixel values
		 * (true) or dp and size steps to convert (false). A rundung of 1000 or more marks an
		 * absolute corner radius: for example 1012 gives a fixed 12 dp, while 12 gives 12 dp
		 * scaled by element size. The effect, colors and indicator style are stored as given, and
		 * overlay always starts false.
		 */
		ButtonStyleParam (int type,int styleModel, int abstandVonRand, float rundung, int effekt ,int colorSelectedRingKnob,int colorNormalRingKnob ,int sizeKnob,int styleKnob ,boolean relativ) {
			buttonStyle = styleModel;
			if (relativ) {
				margins = abstandVonRand;
			} else {
				margins = (int)convertDpToPixel(abstandVonRand, m_Activity_Main.get_Context());
			}
			if (rundung >= 1000.0) {
				this.relativ = false;
				rundung -= 1000.0;
			} else {
				this.relativ = true;
			}
			
			this.corners_ParameterPixel = convertDpToPixel(rundung, m_Activity_Main.get_Context());
			this.effektColor = effekt;
			colorIndekatorEinNormal = colorSelectedRingKnob;
			colorIndekatorAus = colorNormalRingKnob;
			if (relativ) {
				this.indikatorGroesse = sizeKnob;
			} else {
				// Out-of-range steps fall back to step 3 (9 dp). Example: step 6 at 480 dpi gives
				// 50*3 = 150 px.
				if (sizeKnob >=0 && sizeKnob <= 6) {
					// Groesse von klein nach gross: Stufe 0 (sehr klein) bis 6 (sehr gross)
					this.indikatorGroesse = (int)convertDpToPixel(INDICATOR_GROESSE[sizeKnob], m_Activity_Main.get_Context());
				} else {
					this.indikatorGroesse = (int)convertDpToPixel(INDICATOR_GROESSE[3], m_Activity_Main.get_Context());
				}
			}
			this.indikatorSyle = styleKnob;
			this.type = type;
			this.overlay = false;

			DisplayMetrics metrics = new DisplayMetrics();
			m_Activity_Main.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			minScreen = Math.min(metrics.heightPixels, metrics.widthPixels);
		}
		
		/**
		 * Sets corners only for the rounded-rectangle style, so other styles keep 0. It is called
		 * with the element's smaller side before setStyleButtonRecRound builds the background.
		 * Relative example: side 270 px, corner 10 dp at 320 dpi (20 px), minScreen 1080 gives
		 * 270*20*4/1080 = 20 px. An element whose side is a quarter of the screen therefore gets
		 * the nominal radius, and a larger element gets more.
		 */
		public void setCornerSize(int side) {
			 if (buttonStyle == BUTTON_STYLE_ABGERUNDET) {
					if (relativ) {
						this.corners =  (side * corners_ParameterPixel * 4) / minScreen;
					} else {
						this.corners =  corners_ParameterPixel ; 
					}
			 }
		}
	}
	/**
	 * Slider styling for add_SeekBar. Style 0 keeps the platform look, and style 1 adds custom
	 * track, ring and thumb drawables. seekBarHoehe (33 px) sizes the track, the ring and the
	 * thumb (twice this value square). seekBarAbstandRechtsLinks (100 px) is taken off the slider
	 * width on both sides whenever the style is not 0.
	 */
	static public class SeekBarStyleParam{
		
		public int seekBarStyle;
		public int seekBarHoehe = 33;


		public int seekBarAbstandRechtsLinks = 100;
		
		 SeekBarStyleParam (int style ) {
			 seekBarStyle  = style;
		 }
		
	}

	/**
	 * Builds the state-dependent gradient background. Each state gets a base color plus a derived
	 * second color. For effekt above 100 (101 is round with shadow) the second color comes from
	 * getEffektSchatten, otherwise it is an alpha fade from getEffekt. Both use param.effektColor
	 * as the effect index. effekt and param are also passed to UIGradientSelector. For
	 * TYPE_DO_NOTHING it returns null, and a caller that hands this to setBackground removes the
	 * view's background.
	 */
	public UIGradientSelector setStyleButtonRecRound(int colorNormal, int colorDown, int effekt,ButtonStyleParam param) {
		UIGradientSelector aUIGradientSelector;
		
		if (param.type == ButtonStyleParam.TYPE_DO_NOTHING) {
			// nichts anderes als Hintergrundfarbe gemaess xml 
			aUIGradientSelector = null;
		} else {

			int[] normalColorBackgroundArray = new int[2]; 
			int[] pressedColorBackgroundArray = new int[2]; 
			int[] disableColorBackgroundArray = new int[3]; 
			int[] frameColorsArray = new int[1]; 
			
			normalColorBackgroundArray[0] = colorNormal;
			// Example of the fade path: colorNormal 0xFF808080 with effect index 2 gives getEffekt
			// = 0x80000000, so the second stop is 0x7F808080.
			normalColorBackgroundArray[1] = (effekt>100)?getEffektSchatten(param.effektColor,colorNormal):colorNormal-getEffekt(param.effektColor,colorNormal);
			
			pressedColorBackgroundArray[0] = colorDown;
			pressedColorBackgroundArray[1] = (effekt>100)?getEffektSchatten(param.effektColor,colorDown):colorDown-getEffekt(param.effektColor,colorDown);
			
			// The disabled state has three stops: the normal color, the faded or shaded pressed
			// color, and the normal color again.
			disableColorBackgroundArray[0] = colorNormal;
			disableColorBackgroundArray[1] = (effekt>100)?getEffektSchatten(param.effektColor,colorDown):colorDown-getEffekt(param.effektColor,colorDown);
			disableColorBackgroundArray[2] = colorNormal;
			
			frameColorsArray[0] = Color.GRAY;
			aUIGradientSelector = new UIGradientSelector(normalColorBackgroundArray, pressedColorBackgroundArray,
					disableColorBackgroundArray, frameColorsArray, effekt, param, m_Activity_Main);
		}
        return aUIGradientSelector;
	}

	/**
	 * Tints the four state drawables with SRC_IN, so each keeps its shape and takes the given
	 * color. The "on" drawable gets the background color, and the other three get the frame color.
	 * Integer.MAX_VALUE leaves the matching drawables untinted.
	 */
	private UIGradientSelector setStyleButton3(int colorFrame, int colorAusBackground, Drawable buttonAus,Drawable buttonAusOff,Drawable buttonEin,Drawable buttonEinOff) {
        if (colorAusBackground != Integer.MAX_VALUE) {
			buttonEin.setColorFilter(colorAusBackground, PorterDuff.Mode.SRC_IN);
		}
        if (colorFrame != Integer.MAX_VALUE) {
            buttonEinOff.setColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);
            buttonAus.setColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);
            buttonAusOff.setColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);
		}
        
        return new UIGradientSelector(buttonAus, buttonAusOff, buttonEin, buttonEinOff);
    }

	/**
	 * Adds an empty WebView filling the element's span. Nothing is loaded here. Only the ID,
	 * optional background color and size are set.
	 */
	void add_WebView(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt, int hoeheProInhalt) {
		try {
		WebView aWebView = new WebView(m_Activity_Main);

		GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
		aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte,aUI_Element_Allgemein.Breite, GridLayout.FILL);
		aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile,aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
		aLayoutParams.width = breiteProInhalt*aUI_Element_Allgemein.Breite;
		aLayoutParams.height = hoeheProInhalt*aUI_Element_Allgemein.Hoehe;

		aWebView.setId(aUI_Element_Allgemein.ID);
		if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
			aWebView.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
		}
		aWebView.setLayoutParams(aLayoutParams);
		((GridLayout) view).addView(aWebView);

		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Configures a time-based line graph. X labels are formatted with the element's date pattern,
	 * and the visible X range is the last X_Achse_Init_Zeitspanne seconds up to now. Y bounds are
	 * fixed from the element. A second Y scale with its own bounds is set up only if any curve is
	 * assigned to axis 1. The graph setup runs before the try block, so only the layout and insert
	 * step has the Toast handler.
	 */
	void add_GraphView(View view, UI_Element_Graph aUI_Element_Graph, int breiteProInhalt, int hoeheProInhalt) {
		long currentMillis = Calendar.getInstance().getTimeInMillis();

		GraphView_sytaVik aGraphView= new GraphView_sytaVik(m_Activity_Main,aUI_Element_Graph);

		// Locale.US keeps month and day names in the pattern independent of the device language.
		SimpleDateFormat dateFormatter= new SimpleDateFormat(aUI_Element_Graph.Datums_und_Uhr_Format, Locale.US);
		boolean hasSecondScale = false;
		aGraphView.getGridLabelRenderer().setHumanRounding(false, true);
		aGraphView.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(m_Activity_Main, dateFormatter));
		aGraphView.getGridLabelRenderer().setNumHorizontalLabels(aUI_Element_Graph.X_Achse_Anzahl_Aufteilungen);
		aGraphView.getGridLabelRenderer().setNumVerticalLabels(aUI_Element_Graph.Y_Achse_Anzahl_Aufteilungen);

		aGraphView.getGridLabelRenderer().setTextSize(aUI_Element_Graph.YX_Achse_Textaussehen);		

		aGraphView.getGridLabelRenderer().setVerticalLabelsColor(aUI_Element_Graph.Y_AchseTextFarbe1);
		aGraphView.getGridLabelRenderer().setVerticalLabelsSecondScaleColor(aUI_Element_Graph.Y_AchseTextFarbe2);
		aGraphView.getGridLabelRenderer().setHorizontalLabelsColor(aUI_Element_Graph.X_AchseTextFarbe);
		// Applies the label colors set just above to the renderer.
		aGraphView.getGridLabelRenderer().reloadStyles();
		
		// Stops at the first curve on axis 1, because one such curve is enough to need the second
		// scale.
		for (int i=0; i < aUI_Element_Graph.Kurven.size(); i++) {
			if (aUI_Element_Graph.Kurven.get(i).Y_Achse_welche == 1 ){
				hasSecondScale = true;
				break;
			}
		}
		if (hasSecondScale) {
			aGraphView.getGridLabelRenderer().setVerticalLabelsSecondScaleColor(aUI_Element_Graph.Y_AchseTextFarbe2);
			aGraphView.getSecondScale().setMinY(aUI_Element_Graph.Y_Achse_Min_2);
			aGraphView.getSecondScale().setMaxY(aUI_Element_Graph.Y_Achse_Max_2);
		}
		
		aGraphView.getViewport().setMaxX(currentMillis);
		// Example: a span of 3600 shows the last hour. The 1000L literal makes the product a long,
		// so long spans do not overflow int arithmetic.
		aGraphView.getViewport().setMinX(currentMillis - aUI_Element_Graph.X_Achse_Init_Zeitspanne * 1000L);
		// Manual bounds keep the time window above instead of letting the graph fit it to the
		// data.
		aGraphView.getViewport().setXAxisBoundsManual(true);

		// enable scaling
		if (aUI_Element_Graph.X_Achse_skalierbar) {
			aGraphView.getViewport().setScalable(true);
		}

		// set manual Y bounds  
		aGraphView.getViewport().setYAxisBoundsManual(true);
		aGraphView.getViewport().setMinY(aUI_Element_Graph.Y_Achse_Min_1);
		aGraphView.getViewport().setMaxY(aUI_Element_Graph.Y_Achse_Max_1);
		if (aUI_Element_Graph.Y_Achse_skalierbar) {
			aGraphView.getViewport().setScalableY(true);
		}

		aGraphView.setId(aUI_Element_Graph.Allgemein.ID);
		if (aUI_Element_Graph.Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
			aGraphView.setBackgroundColor(aUI_Element_Graph.Allgemein.farbeHintergrund);
		}

		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Graph.Allgemein.Position_Spalte,	aUI_Element_Graph.Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Graph.Allgemein.Position_Zeile,	aUI_Element_Graph.Allgemein.Hoehe, GridLayout.FILL);
			aLayoutParams.width = breiteProInhalt*aUI_Element_Graph.Allgemein.Breite;
			aLayoutParams.height = hoeheProInhalt*aUI_Element_Graph.Allgemein.Hoehe;			
			aGraphView.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aGraphView);
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Graph.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Graph.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Graph.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Graph.Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps the stored number 0..7 to an ImageView scale type. Any other number gives FIT_CENTER.
	 */
	private ScaleType getScaleType (int typeAsInt) {
		ScaleType thetype = ScaleType.FIT_CENTER;
		switch (typeAsInt) {
		case 0:
			thetype = ScaleType.MATRIX;
			break;
		case 1:
			thetype = ScaleType.FIT_XY;
			break;
		case 2:
			thetype = ScaleType.FIT_START;
			break;
		case 3:
			thetype = ScaleType.FIT_CENTER;
			break;
		case 4:
			thetype = ScaleType.FIT_END;
			break;
		case 5:
			thetype = ScaleType.CENTER;
			break;
		case 6:
			thetype = ScaleType.CENTER_CROP;
			break;
		case 7:
			thetype = ScaleType.CENTER_INSIDE;
			break;
		}
		return thetype;
	}

	/**
	 * Places an icon ImageView inside the element's span, sized to Overlay_Groesse_in_Prozent of
	 * the span and aligned by the stored Gravity value. The image is the caller's alternative
	 * drawable if given, else the activity's drawable for the overlay at the computed size, else a
	 * placeholder. Nothing is added when no overlay data is given, or when there is no file name,
	 * no positive number and no alternative drawable.
	 */
	void add_Overlay(View view, UI_Element_Allgemein aUI_Element_Allgemein, UI_Element_Overlay aUI_Element_Overlay, int breiteProInhalt, int hoeheProInhalt, Drawable aDrawableAlternativ) {
		// erstellt aus Daten UI_Element_Overlay einen ImageView mit Parametern
		if (aUI_Element_Overlay == null) {
			return;
		}
		
		if ( aUI_Element_Overlay.Overlay_Filename.equals("") && (aUI_Element_Overlay.Overlay_Nummer <=0) && (aDrawableAlternativ == null) ) {
			return;
		}
		
		
		Alignment hAllign = GridLayout.CENTER;
		Alignment vAllign = GridLayout.CENTER;

		// LEFT/RIGHT and START/END are distinct Gravity constants (START and END carry a
		// relative-direction bit), so each pairing needs its own case. Values not listed keep
		// center/center.
		switch (aUI_Element_Overlay.Overlay_Ausrichtung) {
		case Gravity.LEFT|Gravity.CENTER_VERTICAL:
		case Gravity.START|Gravity.CENTER_VERTICAL:
			hAllign = GridLayout.LEFT;
			vAllign = GridLayout.CENTER; 
			break;
		case Gravity.RIGHT|Gravity.CENTER_VERTICAL:
		case Gravity.END|Gravity.CENTER_VERTICAL:
			hAllign = GridLayout.RIGHT;
			vAllign = GridLayout.CENTER; 
			break;
		case Gravity.TOP|Gravity.CENTER_HORIZONTAL:
			hAllign = GridLayout.CENTER;
			vAllign = GridLayout.TOP; 
			break;
		case Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL:
			hAllign = GridLayout.CENTER;
			vAllign = GridLayout.BOTTOM; 
			break;
		case Gravity.LEFT|Gravity.TOP:
		case Gravity.START|Gravity.TOP:
			hAllign = GridLayout.LEFT;
			vAllign = GridLayout.TOP; 
			break;
		case Gravity.RIGHT|Gravity.TOP:
		case Gravity.END|Gravity.TOP:
			hAllign = GridLayout.RIGHT;
			vAllign = GridLayout.TOP; 
			break;
		case Gravity.LEFT|Gravity.BOTTOM:
		case Gravity.START|Gravity.BOTTOM:
			hAllign = GridLayout.LEFT;
			vAllign = GridLayout.BOTTOM; 
			break;
		case Gravity.RIGHT|Gravity.BOTTOM:
		case Gravity.END|Gravity.BOTTOM:
			hAllign = GridLayout.RIGHT;
			vAllign = GridLayout.BOTTOM; 
			break;
		case Gravity.CENTER:
			hAllign = GridLayout.CENTER;
			vAllign = GridLayout.CENTER; 
			break;
		}		
		
		ImageView  aImageView = new ImageView(m_Activity_Main);
		try {
		GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
		
		aLayoutParams.leftMargin = 0;
		aLayoutParams.rightMargin = 0;
		aLayoutParams.topMargin = 0;
		aLayoutParams.bottomMargin = 0;

			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte,aUI_Element_Allgemein.Breite, hAllign);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile,aUI_Element_Allgemein.Hoehe, vAllign);

			// Full pixel size of the span. The overlay takes a percentage of it, for example 60%
			// of a 300x200 span gives 180x120.
			int breiteProIcon = breiteProInhalt*aUI_Element_Allgemein.Breite;
			int hoeheProIcon = hoeheProInhalt*aUI_Element_Allgemein.Hoehe;
			aLayoutParams.width = (aUI_Element_Overlay.Overlay_Groesse_in_Prozent*breiteProIcon)/100;
			aLayoutParams.height = (aUI_Element_Overlay.Overlay_Groesse_in_Prozent*hoeheProIcon)/100;
		aImageView.setId(aUI_Element_Overlay.ID);
		Drawable aDrawable = aDrawableAlternativ; 
		if (aDrawable == null) {
			// Asked for the overlay's own pixel size, so the activity can provide a drawable sized
			// for it.
			aDrawable = m_Activity_Main.get_Drawable_Overlay(aUI_Element_Overlay, aLayoutParams.width, aLayoutParams.height);
			if (aDrawable == null) {
				aDrawable = m_Activity_Main.getResources().getDrawable(R.drawable.ic_overlay_nicht_definiert);
			}
		}
		aImageView.setImageDrawable(aDrawable );
			
			aImageView.setLayoutParams(aLayoutParams);
			// An alpha of 1 is fully opaque, the view's default, so setAlpha is skipped.
			if (aUI_Element_Overlay.Overlay_alpa != 1) {
				aImageView.setAlpha(aUI_Element_Overlay.Overlay_alpa);
			}
			aImageView.setScaleType(getScaleType(aUI_Element_Overlay.Overlay_ScaleType));
			
			// setze Abstand vom Rand
			int styleGeraete = m_Activity_Main.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.StyleButton;
			int styleGeraeteMargim = (int)convertDpToPixel(m_Activity_Main.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.StyleMargins, m_Activity_Main.get_Context());
			// Only the two round button styles get inward padding for corner-aligned overlays.
			// Center alignment and the edge-centered alignments get none. Example: a 200x200 span
			// with a 50% overlay gives 200/8 = 25, then 25*(50+100)/100 = 37, plus the global
			// StyleMargins converted from dp.
			if ((styleGeraete == ButtonStyleParam.BUTTON_STYLE_ROUND) || (styleGeraete == ButtonStyleParam.BUTTON_STYLE_ROUND_Shader)) {
				int abstandFaktor = Math.min(breiteProIcon, hoeheProIcon)/8;
				abstandFaktor = (int)((abstandFaktor * (((100-aUI_Element_Overlay.Overlay_Groesse_in_Prozent)*1)+100))/((float)100));
				abstandFaktor = abstandFaktor+ styleGeraeteMargim;
				switch (aUI_Element_Overlay.Overlay_Ausrichtung) {
						case Gravity.TOP|Gravity.LEFT:
						case Gravity.TOP|Gravity.START:
						aImageView.setPadding(abstandFaktor, abstandFaktor,0,0);
							break;
						case Gravity.TOP|Gravity.RIGHT:
						case Gravity.TOP|Gravity.END:
						aImageView.setPadding(0,abstandFaktor, abstandFaktor,0);
							break;
						case Gravity.BOTTOM|Gravity.LEFT:
						case Gravity.BOTTOM|Gravity.START:
						aImageView.setPadding(abstandFaktor,0,0,abstandFaktor);
							break;
						case Gravity.BOTTOM|Gravity.RIGHT:
						case Gravity.BOTTOM|Gravity.END:
						aImageView.setPadding(0, 0, abstandFaktor, abstandFaktor);
							break;
						case Gravity.CENTER:
						break;
				}
			}			
			
			((GridLayout) view).addView(aImageView);
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * With round set, shrinks the params to a centered square: the larger side drops to the
	 * smaller, and half the difference goes to each margin on that axis. Then the line width is
	 * taken off every side. Example: 300x200 with line width 10 gives margins 60/10/60/10 and a
	 * size of 180x180. Callers pass params already set on the view, so the change applies at the
	 * grid's next layout pass.
	 */
	private void set_Margins(boolean round, int aLineWidth, GridLayout.LayoutParams aLayoutParams) {
		int aUIMargin = aLineWidth; 
		if (round) {
			Integer aIMax = Math.min(aLayoutParams.width, aLayoutParams.height);
			int difference = (Math.max(aLayoutParams.width, aLayoutParams.height)-aIMax.intValue())/2;
			if (aLayoutParams.width < aLayoutParams.height) {
				aLayoutParams.setMargins(aUIMargin, aUIMargin + difference, aUIMargin, aUIMargin + difference);
			} else {
				aLayoutParams.setMargins(aUIMargin + difference, aUIMargin, aUIMargin + difference, aUIMargin);
			}
			aLayoutParams.height = aIMax;
			aLayoutParams.width = aIMax;
		} else {
			aLayoutParams.setMargins(aUIMargin, aUIMargin, aUIMargin, aUIMargin);
		}				
		aLayoutParams.height = aLayoutParams.height-aUIMargin-aUIMargin;
		aLayoutParams.width = aLayoutParams.width-aUIMargin-aUIMargin;
	}

	/**
	 * Params that fill the element's span. The column and row specs start at the element's
	 * position and cover Breite columns and Hoehe rows. The pixel size is the per-cell size times
	 * the span, for example 2 columns of 150 px give 300.
	 */
	private GridLayout.LayoutParams getLayoutParams(UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt,int hoeheProInhalt) {
		GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
		aLayoutParams.columnSpec = GridLayout.spec(
				aUI_Element_Allgemein.Position_Spalte,
				aUI_Element_Allgemein.Breite, GridLayout.FILL);
		aLayoutParams.rowSpec = GridLayout.spec(
				aUI_Element_Allgemein.Position_Zeile,
				aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
		aLayoutParams.width = breiteProInhalt
				* aUI_Element_Allgemein.Breite;
		aLayoutParams.height = hoeheProInhalt
				* aUI_Element_Allgemein.Hoehe;
		return aLayoutParams;
	}
	/**
	 * Uses the density in dpi over the 160 dpi baseline. Example: 10 dp at 480 dpi gives 30 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
	/**
	 * Shows a picture file. An optional colored backing TextView is added first, then the
	 * ImageView decoded from pictureFilename, both centered in the span at the picture size passed
	 * in pictWidthHeight ([0] width, [1] height). If the file cannot be decoded, a placeholder
	 * drawable is shown and the file name is logged and toasted. Errors placing the backing are
	 * only logged, and errors placing the image are logged and toasted.
	 */
	private void paintPicture(View view, UI_Element_Text_statisch aUI_Element_Text_statisch, int breiteProInhalt, int hoeheProInhalt, int[] pictWidthHeight) {
		ImageView aImageView = new ImageView(m_Activity_Main);

		if (aUI_Element_Text_statisch.Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
			TextView  aTextViewUnterlage = new TextView(m_Activity_Main);
			try {
				GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
				aLayoutParams.width = aUI_Element_Text_statisch.Allgemein.Breite*breiteProInhalt;
				aLayoutParams.height = aUI_Element_Text_statisch.Allgemein.Hoehe*hoeheProInhalt;
				// The backing takes the picture box from pictWidthHeight, the same centered box
				// the image starts from before its own margins.
				aLayoutParams.width = pictWidthHeight[0];
				aLayoutParams.height = pictWidthHeight[1];

				aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Text_statisch.Allgemein.Position_Spalte,aUI_Element_Text_statisch.Allgemein.Breite, GridLayout.CENTER);
				aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Text_statisch.Allgemein.Position_Zeile,	aUI_Element_Text_statisch.Allgemein.Hoehe, GridLayout.CENTER);

				aLayoutParams.setMargins(0, 0, 0, 0);
				aTextViewUnterlage.setLayoutParams(aLayoutParams);
				aTextViewUnterlage.setBackgroundColor(aUI_Element_Text_statisch.Allgemein.farbeHintergrund );
				((GridLayout) view).addView(aTextViewUnterlage);

			} catch (Exception e) {
				Logger.error("Fehler:"+ Allgemeine_Konstanten.Fehler.f939+ " bei:" + aUI_Element_Text_statisch.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Text_statisch.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Text_statisch.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Text_statisch.Allgemein.Position_Spalte+1));
			}
		}
		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();

			aLayoutParams.width = pictWidthHeight[0];
			aLayoutParams.height = pictWidthHeight[1];

			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Text_statisch.Allgemein.Position_Spalte,aUI_Element_Text_statisch.Allgemein.Breite, GridLayout.CENTER);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Text_statisch.Allgemein.Position_Zeile,	aUI_Element_Text_statisch.Allgemein.Hoehe, GridLayout.CENTER);
			////   Abstand vom Rand
			if (aUI_Element_Text_statisch.Allgemein.randabstand != 0) {
				Integer aRahmenB = Math.max(breiteProInhalt, hoeheProInhalt);
				aRahmenB = (aRahmenB*aUI_Element_Text_statisch.Allgemein.randabstand)/100/2;
				aLayoutParams.setMargins(aRahmenB, aRahmenB, aRahmenB, aRahmenB);
				aLayoutParams.width = aLayoutParams.width-aRahmenB*2;
				aLayoutParams.height = aLayoutParams.height-aRahmenB*2;
				if (aLayoutParams.width < 1) {
					aLayoutParams.width = 1;
				}
				if (aLayoutParams.height < 1) {
					aLayoutParams.height = 1;
				}
					}

					Drawable aDrawable = null;
					try {
						BitmapFactory.Options bmOptions = new BitmapFactory.Options();

						// BitmapFactory.decodeFile returns null when the file is missing or not an
						// image, which leads to the placeholder branch. Thrown exceptions lead to
						// the catch below.
						Bitmap aBitmap = BitmapFactory.decodeFile(aUI_Element_Text_statisch.pictureFilename, bmOptions);
						if (aBitmap != null) {
							aDrawable = new BitmapDrawable(Resources.getSystem(),aBitmap);							
						} else {
							aDrawable = view.getResources().getDrawable(R.drawable.ic_overlay_nicht_definiert);
							Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f934+ " Datei von Picture nicht gefunden Dateiname: "+ aUI_Element_Text_statisch.pictureFilename );
							Toast.makeText(m_Activity_Main, m_Activity_Main.get_Context().getResources().getString(R.string.Fehler_in_Overlay_Datei) + " : " +  aUI_Element_Text_statisch.pictureFilename , Toast.LENGTH_LONG).show();

						}
					} catch (Exception e) {
						aDrawable = view.getResources().getDrawable(R.drawable.ic_overlay_nicht_definiert);
						Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f933+ " Datei von Picture nicht gefunden Dateiname: "+ aUI_Element_Text_statisch.pictureFilename + "   e:" + e.getMessage());
					}

					aImageView.setId(aUI_Element_Text_statisch.Allgemein.ID);
					aImageView.setLayoutParams(aLayoutParams);

					aImageView.setImageDrawable(aDrawable);
					if (aUI_Element_Text_statisch.pictureAlpa != 1) {
						aImageView.setAlpha(aUI_Element_Text_statisch.pictureAlpa);
					}
					// A stored scale type of -1 keeps the ImageView's default scaling.
					if (aUI_Element_Text_statisch.scaleType != -1) {
						aImageView.setScaleType(getScaleType(aUI_Element_Text_statisch.scaleType));
					}

					((GridLayout) view).addView(aImageView);

		} catch (Exception e) {
			Logger.error("Fehler:"+ Allgemeine_Konstanten.Fehler.f940+ " bei:" + aUI_Element_Text_statisch.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Text_statisch.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Text_statisch.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Text_statisch.Allgemein.Position_Spalte+1));		
			String fehlerString = "Fehler bei:" + aUI_Element_Text_statisch.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Text_statisch.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Text_statisch.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Text_statisch.Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Draws a rounded background plate behind static text through a ButtonStyleParam built with
	 * relativ true. The margin and frame size are therefore already pixels: percentages of the
	 * larger cell side. Example: cells of 200x150 with randabstand 5 give a 10 px margin. The
	 * plate uses the background color for both states, pictureUnterlageRundungen as corner setting
	 * (1000 and above means fixed dp) and unterlageFarbverlauf as gradient effect index.
	 */
	private void paintUnterlage(View view, UI_Element_Text_statisch aUI_Element_Text_statisch,
								int breiteProInhalt, int hoeheProInhalt) {


		TextView aTextViewUnterlage = new TextView(m_Activity_Main);
		try {
			ButtonStyleParam aButtonStyleParam= new ButtonStyleParam(ButtonStyleParam.TYPE_UNTERLAGE,ButtonStyleParam.BUTTON_STYLE_ABGERUNDET,Math.max(breiteProInhalt, hoeheProInhalt)*aUI_Element_Text_statisch.Allgemein.randabstand/100,aUI_Element_Text_statisch.pictureUnterlageRundungen, aUI_Element_Text_statisch.unterlageFarbverlauf, aUI_Element_Text_statisch.unterlageFrameColor, aUI_Element_Text_statisch.unterlageFrameColor, Math.max(breiteProInhalt, hoeheProInhalt)*aUI_Element_Text_statisch.unterlageFrameGroesse/100,ButtonStyleParam.INDIKATOR_STYLE_Ring,true);		
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
			aLayoutParams.width = (aUI_Element_Text_statisch.Allgemein.Breite*breiteProInhalt);
			aLayoutParams.height = (aUI_Element_Text_statisch.Allgemein.Hoehe*hoeheProInhalt);
			
					aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Text_statisch.Allgemein.Position_Spalte,aUI_Element_Text_statisch.Allgemein.Breite, GridLayout.FILL);
					aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Text_statisch.Allgemein.Position_Zeile,	aUI_Element_Text_statisch.Allgemein.Hoehe, GridLayout.FILL);

			// Corner radius is based on the smaller side of the full span, before the margins
			// shrink it.
			aButtonStyleParam.setCornerSize(Math.min(aLayoutParams.width, aLayoutParams.height));

			aTextViewUnterlage.setId(aUI_Element_Text_statisch.Allgemein.ID);
			aTextViewUnterlage.setLayoutParams(aLayoutParams);
			// setze Abstand vom Rand
			set_Margins(false, aButtonStyleParam.margins, aLayoutParams);

			// effekt 0 selects the alpha-fade path in setStyleButtonRecRound, not the shade path.
			aTextViewUnterlage.setBackground(setStyleButtonRecRound(aUI_Element_Text_statisch.Allgemein.farbeHintergrund,aUI_Element_Text_statisch.Allgemein.farbeHintergrund, 0, aButtonStyleParam));
			((GridLayout) view).addView(aTextViewUnterlage);
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Text_statisch.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Text_statisch.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Text_statisch.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Text_statisch.Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}

	/////////
	//			start Text_statisch

	void add_Text_statisch(View view, UI_Element_Text_statisch aUI_Element_Text_statisch, int breiteProInhalt, int hoeheProInhalt, int[] pictWw) {
		try {
		switch (aUI_Element_Text_statisch.type) {
		case 1:
		case 4: {
			add_Text(view, aUI_Element_Text_statisch.Allgemein, breiteProInhalt, hoeheProInhalt);		
			// An overlay size of 0 percent means no overlay is configured.
			if (aUI_Element_Text_statisch.Overlay.Overlay_Groesse_in_Prozent != 0) {
				add_Overlay(view, aUI_Element_Text_statisch.Allgemein, aUI_Element_Text_statisch.Overlay, breiteProInhalt, hoeheProInhalt, null);
			} 
			break;
		}
		case 2: {
			paintUnterlage(view, aUI_Element_Text_statisch, breiteProInhalt,	hoeheProInhalt);
			// Without its own background, add_Text applies randabstand as margins, so the text
			// lines up inside the plate.
			add_Text(view, aUI_Element_Text_statisch.Allgemein, breiteProInhalt, hoeheProInhalt,false);
			break;
		}
		case 3: {
			paintPicture(view, aUI_Element_Text_statisch, breiteProInhalt, hoeheProInhalt, pictWw);
			add_Text(view, aUI_Element_Text_statisch.Allgemein, breiteProInhalt, hoeheProInhalt, false);
			break;
		}
		case 5: {
			add_Text(view, aUI_Element_Text_statisch.Allgemein,	breiteProInhalt, hoeheProInhalt,false);
			paintUnterlage(view, aUI_Element_Text_statisch, breiteProInhalt,	hoeheProInhalt);
			if (aUI_Element_Text_statisch.Overlay.Overlay_Groesse_in_Prozent != 0) {
			add_Overlay(view, aUI_Element_Text_statisch.Allgemein, aUI_Element_Text_statisch.Overlay, breiteProInhalt, hoeheProInhalt, null);
			}
			break;
		}
		default:
			add_Text(view, aUI_Element_Text_statisch.Allgemein, breiteProInhalt, hoeheProInhalt);
		}
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Text_statisch.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Text_statisch.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Text_statisch.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Text_statisch.Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}
	//			ende Text_statisch
	//////////


	void add_Button(View view,
			UI_Element_Allgemein aUI_Element_Allgemein,
			int breiteProInhalt, int hoeheProInhalt, ButtonStyleParam aButtonStyleParam
			){
		Button  aButton = new Button(m_Activity_Main);

		try {
			GridLayout.LayoutParams aLayoutParams = getLayoutParams(aUI_Element_Allgemein, breiteProInhalt, hoeheProInhalt);


			aButtonStyleParam.setCornerSize(Math.min(aLayoutParams.width, aLayoutParams.height));

			aButton.setId(aUI_Element_Allgemein.ID);
			aButton.setText(aUI_Element_Allgemein.Text);

			set_Textausehen(aButton, aUI_Element_Allgemein.Textaussehen );

			aButton.setGravity(aUI_Element_Allgemein.Textausrichtung);
			if (aUI_Element_Allgemein.farbeText != Integer.MAX_VALUE){		
				aButton.setTextColor(aUI_Element_Allgemein.farbeText);
			}
			aButton.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aButton);


			switch (aButtonStyleParam.buttonStyle) {
			case ButtonStyleParam.BUTTON_STYLE_ABGERUNDET:
			case ButtonStyleParam.BUTTON_STYLE_ROUND_Shader:
			case ButtonStyleParam.BUTTON_STYLE_ROUND:
				int styleButtonIntern;
				// Internal effect code for setStyleButtonRecRound: 101 (above 100) selects the
				// shade gradient, while 1 (round) and 0 (rounded rectangle) select the alpha fade.
				if (aButtonStyleParam.buttonStyle == ButtonStyleParam.BUTTON_STYLE_ROUND_Shader) {
					styleButtonIntern = 101;		// rund mit Schatten
				} else if (aButtonStyleParam.buttonStyle == ButtonStyleParam.BUTTON_STYLE_ROUND) {
					styleButtonIntern = 1;			// rund
				} else {
					styleButtonIntern = 0;
				}
				// Light gray is used when no background color is configured.
				int aColor = Color.LTGRAY;
				if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE){		
					aColor = aUI_Element_Allgemein.farbeHintergrund;
				} 
				aButton.setBackground(setStyleButtonRecRound(aColor,aColor, styleButtonIntern, aButtonStyleParam));
				
				// setze Abstand vom Rand
				set_Margins(styleButtonIntern != 0, aButtonStyleParam.margins, aLayoutParams);
				break;
			case ButtonStyleParam.BUTTON_STYLE_STANDARD:
			default:
				if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE){		
					aButton.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
				}
				break;
			}
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds a ToggleButton with text1 shown when on and text2 when off. For rounded and round
	 * styles, wert is the normal color and the configured background is the pressed color; either
	 * falls back to light gray when unset. Style 4 uses tinted drawables and a centered square.
	 * The standard style uses the flat color and, above API 19, replaces it with a themed toggle
	 * drawable.
	 */
	void add_Button_Toggle(View view,
			UI_Element_Allgemein aUI_Element_Allgemein,
			int wert, String text1, String text2, int breiteProInhalt, int hoeheProInhalt,
			ButtonStyleParam aButtonStyleParam
			) {
		ToggleButton  aToggleButton= new ToggleButton(m_Activity_Main);

		try {
			GridLayout.LayoutParams aLayoutParams = getLayoutParams(aUI_Element_Allgemein, breiteProInhalt, hoeheProInhalt);


			aButtonStyleParam.setCornerSize(Math.min(aLayoutParams.width, aLayoutParams.height));

			aToggleButton.setId(aUI_Element_Allgemein.ID);
			aToggleButton.setTextOn(text1);
			aToggleButton.setTextOff(text2);
			set_Textausehen(aToggleButton, aUI_Element_Allgemein.Textaussehen );

			aToggleButton.setGravity(aUI_Element_Allgemein.Textausrichtung);
			if (aUI_Element_Allgemein.farbeText != Integer.MAX_VALUE){		
				aToggleButton.setTextColor(aUI_Element_Allgemein.farbeText);
			}
			aToggleButton.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aToggleButton);
			switch (aButtonStyleParam.buttonStyle) {
			case ButtonStyleParam.BUTTON_STYLE_ABGERUNDET:
			case ButtonStyleParam.BUTTON_STYLE_ROUND_Shader:
			case ButtonStyleParam.BUTTON_STYLE_ROUND:
			{
				int styleIntern;
				if (aButtonStyleParam.buttonStyle == ButtonStyleParam.BUTTON_STYLE_ROUND_Shader) {
					styleIntern = 101;	// rund mit Schatten
				} else if (aButtonStyleParam.buttonStyle == ButtonStyleParam.BUTTON_STYLE_ROUND) {
					styleIntern = 1;	// rund
				} else {
					styleIntern = 0;
				}
				int aColor = Color.LTGRAY;
				if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE){		
					aColor = aUI_Element_Allgemein.farbeHintergrund;
				} 
				int aColor2 = Color.LTGRAY;
				if (wert != Integer.MAX_VALUE){		
					aColor2 = wert;
				} 
				aToggleButton.setBackground(setStyleButtonRecRound(aColor2,aColor, styleIntern, aButtonStyleParam ));

				// setze Abstand vom Rand
				set_Margins(styleIntern != 0, aButtonStyleParam.margins, aLayoutParams);
				break;
			}
			case 4:
			{
				// wert tints the "on" drawable, and the background color tints the other three as
				// frame color. A value of Integer.MAX_VALUE leaves the matching drawables
				// untinted.
				aToggleButton.setBackground(setStyleButton3(aUI_Element_Allgemein.farbeHintergrund,wert, view.getResources().getDrawable(R.drawable.ic_button_style_2_on), view.getResources().getDrawable(R.drawable.ic_button_style_2_on),  view.getResources().getDrawable(R.drawable.ic_button_style_2_on),  view.getResources().getDrawable(R.drawable.ic_button_style_2_on)));
				// setze Abstand vom Rand
				int aUIMargins = aButtonStyleParam.margins; 
				// Same centered square as set_Margins with round set, except that the margin is
				// not taken off the size here. Example: 300x200 with margin 10 gives margins
				// 60/10/60/10 and a size of 200x200.
				Integer aIMax = Math.min(aLayoutParams.width,aLayoutParams.height);
				int aDifference = (Math.max(aLayoutParams.width, aLayoutParams.height)-aIMax.intValue())/2;
				if (aLayoutParams.width < aLayoutParams.height) {
					aLayoutParams.setMargins(aUIMargins, aUIMargins + aDifference, aUIMargins, aUIMargins + aDifference);
				} else {
					aLayoutParams.setMargins(aUIMargins + aDifference, aUIMargins, aUIMargins + aDifference, aUIMargins);
				}
				aLayoutParams.height = aIMax;
				aLayoutParams.width = aIMax;
				break;
			}
			case ButtonStyleParam.BUTTON_STYLE_STANDARD:
			default:
				if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE){		
					aToggleButton.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
				}
				// On API levels above 19 the themed toggle drawable replaces the flat background
				// color set just before.
				if (Build.VERSION.SDK_INT> 19) {			
					Drawable aDrawableNeu = view.getResources().getDrawable( R.drawable.apptheme_btn_toggle_holo_light);
					aToggleButton.setBackgroundDrawable( aDrawableNeu );
				}
				break;
			}
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The TwistButton is built by the caller. This only sets its ID, text appearance, colors and a
	 * size filling the span before adding it.
	 */
	void add_Twist(View view,
			UI_Element_Allgemein aUI_Element_Allgemein,
			int breiteProInhalt, int hoeheProInhalt, TwistButton aTwistButton){

		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();

			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte,aUI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile,aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
			aLayoutParams.width = breiteProInhalt*aUI_Element_Allgemein.Breite;
			aLayoutParams.height = hoeheProInhalt*aUI_Element_Allgemein.Hoehe;

			aTwistButton.setId(aUI_Element_Allgemein.ID);
			set_Textausehen(aTwistButton, aUI_Element_Allgemein.Textaussehen) ;
			aTwistButton.setGravity(aUI_Element_Allgemein.Textausrichtung);
			if (aUI_Element_Allgemein.farbeText != Integer.MAX_VALUE){		
				aTwistButton.setTextColor(aUI_Element_Allgemein.farbeText);
			}			
			if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE){		
				aTwistButton.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
			}			
			aTwistButton.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aTwistButton);

		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Adds a slider that can be rotated. The width is the span minus 200 px when styled, capped at
	 * the span height when the rotated length would not fit. An optional colored underlay TextView
	 * is added before the slider, so it sits behind it. Style 1 replaces the track, thumb and
	 * start ring with custom drawables. The final tint is the given color, or farbeStandard when
	 * unset, and no tint when the result is -1.
	 */
	void add_SeekBar(View view, UI_Element_Allgemein aUI_Element_Allgemein, int rotation, int maximum,
			int breiteProInhalt, int hoeheProInhalt, int farbe, int farbeStandard, SeekBarStyleParam aSeekBarStyleParam) {
		SeekBar aSeekBar = new SeekBar(m_Activity_Main);
		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
			aLayoutParams.setGravity(Gravity.CENTER);
			aLayoutParams.height = aUI_Element_Allgemein.Hoehe*hoeheProInhalt;
			aLayoutParams.width = aUI_Element_Allgemein.Breite*breiteProInhalt;
			aLayoutParams.width -= aSeekBarStyleParam.seekBarStyle == 0 ? 0 : aSeekBarStyleParam.seekBarAbstandRechtsLinks*2;

			// Laenge des gedrehten Sliders darf die Hoehe nicht ueberschreiten
			double sinus = Math.sin(Math.toRadians(rotation > 270 ? rotation-270 : rotation > 180 ? rotation-180 : rotation > 90 ? rotation-90 : rotation));
			int laengeGedreht = (int) (sinus * aUI_Element_Allgemein.Breite * breiteProInhalt);
			if (laengeGedreht > aUI_Element_Allgemein.Hoehe*hoeheProInhalt) {
				aLayoutParams.width = aUI_Element_Allgemein.Hoehe*hoeheProInhalt;
			}
			aSeekBar.setId(aUI_Element_Allgemein.ID);
			aSeekBar.setLayoutParams(aLayoutParams);
			aSeekBar.setMax(maximum);
			aSeekBar.setRotation(rotation);
			GridLayout aGridLayout = (GridLayout) view;
			if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
				aSeekBar.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
				GridLayout.LayoutParams aLayoutParamsUnterlage = new GridLayout.LayoutParams();
				aLayoutParamsUnterlage.width = aUI_Element_Allgemein.Breite*breiteProInhalt;
				aLayoutParamsUnterlage.height = aUI_Element_Allgemein.Hoehe*hoeheProInhalt;
				aLayoutParamsUnterlage.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
				aLayoutParamsUnterlage.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
				TextView aTextViewUnterlage = new TextView(m_Activity_Main);
				aTextViewUnterlage.setLayoutParams(aLayoutParamsUnterlage);
				aTextViewUnterlage.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
				aGridLayout.addView(aTextViewUnterlage);
			}
			if (aSeekBarStyleParam.seekBarStyle == 1) {
				aSeekBar.setProgressDrawable(new SeekBarThumbDrawable(m_Activity_Main, aSeekBarStyleParam.seekBarHoehe));
				SeekBarBackgroundDrawable aBackgroundDrawable = new SeekBarBackgroundDrawable(m_Activity_Main, aSeekBarStyleParam.seekBarHoehe);
				new ColorDrawable(Color.LTGRAY);
				// The layer IDs android.R.id.background and android.R.id.progress let the SeekBar
				// find the track and the part that follows progress inside the LayerDrawable.
				Drawable[] aDrawables = {aBackgroundDrawable,
						new SeekBarProgressDrawable(Color.LTGRAY, 3, 1, m_Activity_Main, aSeekBarStyleParam.seekBarHoehe)};
				LayerDrawable aLayerDrawable = new LayerDrawable(aDrawables);
				aLayerDrawable.setId(0, android.R.id.background);
				aLayerDrawable.setId(1, android.R.id.progress);
				aSeekBar.setProgressDrawable(aLayerDrawable);

				// Ring am Anfang des Sliders
				GridLayout.LayoutParams aLayoutParamsRing = new GridLayout.LayoutParams();
				aLayoutParamsRing.width = breiteProInhalt*aUI_Element_Allgemein.Breite;
				aLayoutParamsRing.height = aUI_Element_Allgemein.Hoehe*hoeheProInhalt;
				aLayoutParamsRing.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
				aLayoutParamsRing.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
				ImageView aImageViewRing = new ImageView(m_Activity_Main);
				aImageViewRing.setLayoutParams(aLayoutParamsRing);
				// Example with a 150 px span height and bar height 33: ringY = 151/2 - 33 + 2 = 44
				// and ringX = 100 + 35 - 33 + 2 = 104. The rect is a zero-size point that
				// UIRingDrawable gets together with the bar height.
				float ringY = (aLayoutParamsRing.height + 1) / 2 - aSeekBarStyleParam.seekBarHoehe + 2;
				float ringX = aSeekBarStyleParam.seekBarAbstandRechtsLinks + 35 - aSeekBarStyleParam.seekBarHoehe + 2;
				RectF aRect = new RectF(ringX, ringY, ringX, ringY);
				aImageViewRing.setBackground(new UIRingDrawable(aRect, aSeekBarStyleParam.seekBarHoehe));
				aGridLayout.addView(aImageViewRing);

				// Thumb aus Drawable erzeugen
				Drawable aThumbDrawable = m_Activity_Main.get_Context().getResources().getDrawable(R.drawable.ic_slider_thumb_1);
				Bitmap aBitmap;
				// A drawable without intrinsic size (0 or less) would make Bitmap.createBitmap
				// throw, so a 1x1 bitmap is used instead.
				if (aThumbDrawable.getIntrinsicWidth() > 0 && aThumbDrawable.getIntrinsicHeight() > 0) {
					aBitmap = Bitmap.createBitmap(aThumbDrawable.getIntrinsicWidth(), aThumbDrawable.getIntrinsicHeight(), Config.ARGB_8888);
				} else {
					aBitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
				}
				Canvas canvas = new Canvas(aBitmap);
				aThumbDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				aThumbDrawable.draw(canvas);
				aBitmap.getWidth();
				// The thumb is the rasterized drawable scaled to a square twice the bar height,
				// 66x66 px with the default height.
				aSeekBar.setThumb(new BitmapDrawable(m_Activity_Main.get_Context().getResources(),
						Bitmap.createScaledBitmap(aBitmap, aSeekBarStyleParam.seekBarHoehe*2, aSeekBarStyleParam.seekBarHoehe*2, true)));
			}
			// Integer.MAX_VALUE means no element color, so the caller's standard color applies. A
			// resulting -1 skips tinting.
			if (farbe == Integer.MAX_VALUE) {
				farbe = farbeStandard;
			}
			if (farbe != -1) {
				aSeekBar.getProgressDrawable().setColorFilter(farbe, PorterDuff.Mode.SRC_IN);
				aSeekBar.getThumb().setColorFilter(farbe, PorterDuff.Mode.SRC_IN);
			}
			aGridLayout.addView(aSeekBar);
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Convenience overload: text with its own background and no binary-text element.
	 */
	TextView add_Text(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt, int hoeheProInhalt) {
		return add_Text(view, aUI_Element_Allgemein, breiteProInhalt, hoeheProInhalt, true, null);
	}

	TextView add_Text(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt, int hoeheProInhalt, UI_Element_Text_Binaer aUI_Element_Text_Binaer) {
		return add_Text(view, aUI_Element_Allgemein, breiteProInhalt, hoeheProInhalt, true, aUI_Element_Text_Binaer);
	}

	TextView add_Text(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt, int hoeheProInhalt, boolean mitHintergrund) {
		return add_Text(view, aUI_Element_Allgemein, breiteProInhalt, hoeheProInhalt, mitHintergrund, null);
	}

	/**
	 * Adds a TextSpezialView, given the optional binary-text element, filling the span and returns
	 * it. The view is returned even when adding it failed. randabstand is applied as margins only
	 * when the text has no background of its own, because then a plate or picture behind it gives
	 * the frame. Example: cells of 200x150, randabstand 10, two columns give 20 px margins and a
	 * width of 400-40 = 360. Width and height are kept at least 1.
	 */
	TextView add_Text(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt, int hoeheProInhalt, boolean mitHintergrund,
			UI_Element_Text_Binaer aUI_Element_Text_Binaer) {
		TextSpezialView aTextView = new TextSpezialView(m_Activity_Main, aUI_Element_Text_Binaer);
		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
			int randAbstand = 0;
			// Abstand vom Rand nur ohne eigenen Hintergrund
			if (aUI_Element_Allgemein.randabstand != 0 && !mitHintergrund) {
				randAbstand = Math.max(breiteProInhalt, hoeheProInhalt) * aUI_Element_Allgemein.randabstand / 100;
				aLayoutParams.setMargins(randAbstand, randAbstand, randAbstand, randAbstand);
			}
			int breite = breiteProInhalt * aUI_Element_Allgemein.Breite - randAbstand*2;
			int hoehe = hoeheProInhalt * aUI_Element_Allgemein.Hoehe - randAbstand*2;
			aLayoutParams.width = breite <= 0 ? 1 : breite;
			aLayoutParams.height = hoehe <= 0 ? 1 : hoehe;
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
			aTextView.setId(aUI_Element_Allgemein.ID);
			aTextView.setLayoutParams(aLayoutParams);
			aTextView.setText(aUI_Element_Allgemein.Text);
			aTextView.setGravity(aUI_Element_Allgemein.Textausrichtung);
			// set_Textausehen resets padding to 0, so any padding must be set after this call.
			set_Textausehen(aTextView, aUI_Element_Allgemein.Textaussehen);
			GridLayout aGridLayout = (GridLayout) view;
			if (aUI_Element_Allgemein.farbeText != Integer.MAX_VALUE) {
				aTextView.setTextColor(aUI_Element_Allgemein.farbeText);
			}
			// The background color is applied only when the text owns its background, so a plate
			// or picture added underneath stays visible.
			if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE && mitHintergrund) {
				aTextView.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
			}
			aGridLayout.addView(aTextView);
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
		return aTextView;
	}

	/**
	 * Adds the HSV arc color picker as a square of the span's smaller side, centered. The
	 * element's background color, when set, replaces ud_ViewBackgroundColor both for the picker's
	 * constructor and as the view background. setupArcs runs before the initial setColor call.
	 */
	void add_Color_Picker_HSV(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt,
							  int hoeheProInhalt, boolean showLightDim, int ud_ViewBackgroundColor,
							  boolean showRain, boolean showColorPointer, boolean usePictorialSymbol, int colorSelectionPointer,
							  int colorRainPointer, int colorWhitePointer) {
		int auf_ud_ViewBackgroundColor = ud_ViewBackgroundColor;



		if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
			auf_ud_ViewBackgroundColor = aUI_Element_Allgemein.farbeHintergrund;
		}

		GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
		ColorPickerView_HSV aColorPickerView = new ColorPickerView_HSV(m_Activity_Main, aUI_Element_Allgemein.ID, showLightDim,
																		auf_ud_ViewBackgroundColor, showColorPointer, usePictorialSymbol, colorSelectionPointer, colorRainPointer, colorWhitePointer);

		aColorPickerView.setupArcs(showRain);
		aColorPickerView.setColor(0x00ff0000, 0f);
		int maximaleLaengeSeite = aUI_Element_Allgemein.Breite * breiteProInhalt;
		if (maximaleLaengeSeite > aUI_Element_Allgemein.Hoehe * hoeheProInhalt) {
			maximaleLaengeSeite = aUI_Element_Allgemein.Hoehe * hoeheProInhalt;
		}
		try {
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
			aLayoutParams.width = maximaleLaengeSeite;
			aLayoutParams.height = maximaleLaengeSeite;
			aLayoutParams.setGravity(Gravity.CENTER);

			aColorPickerView.setId(aUI_Element_Allgemein.ID);
			if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
				aColorPickerView.setBackgroundColor(auf_ud_ViewBackgroundColor);
			}
			aColorPickerView.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aColorPickerView);

		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Adds the color-wheel picker as a square of the span's smaller side, centered, with the
	 * element's background color when set.
	 */
	void add_Color_Picker(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt,int hoeheProInhalt, boolean showLightDim) {
		ColorPickerView aColorPickerView = new ColorPickerView(m_Activity_Main,aUI_Element_Allgemein.ID, showLightDim);	

		int maximaleLaengeSeite = aUI_Element_Allgemein.Breite*breiteProInhalt;
		if (maximaleLaengeSeite > aUI_Element_Allgemein.Hoehe*hoeheProInhalt) {
			maximaleLaengeSeite = aUI_Element_Allgemein.Hoehe*hoeheProInhalt;
		}
		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte,aUI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile,aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
			aLayoutParams.width = maximaleLaengeSeite;
			aLayoutParams.height = maximaleLaengeSeite;
			aLayoutParams.setGravity(Gravity.CENTER);
			
			aColorPickerView.setId(aUI_Element_Allgemein.ID);
			if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
				aColorPickerView.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
			}
			aColorPickerView.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aColorPickerView);

		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}

	}

	//----------------
	// id
	// 0+0 Text links oben
	// 0+1 Text links unten
	// 0+2 Text rechts
	// 0+3 ... Eingaenge
	// danach Beschreibungen der Eingaenge
	void zeichne_Element(View view, UI_Element_Allgemein aUI_Element_Allgemein, int breiteProInhalt, int hoeheProInhalt,
			int anzahlInputs, boolean knobFlag, int[] IDs, boolean flagFeld0_Double, boolean flagFeld1_Double ) {
		int erstesFeld_2 = 30;
		int zweitesFeld_2 = 30;

		// A double flag moves the start of the input lines (first field) or the end of the output
		// line (second field) from 30 to 60 px from the edge, leaving more room for value text.
		if (flagFeld0_Double) {
			erstesFeld_2 = erstesFeld_2 *2;
		}
		if (flagFeld1_Double) {
			zweitesFeld_2 = zweitesFeld_2 *2;
		}

		int aLength = breiteProInhalt * aUI_Element_Allgemein.Breite;
		int aHoehe = hoeheProInhalt * aUI_Element_Allgemein.Hoehe;

		GridLayout aVirtaulGridLayout = new GridLayout(m_Activity_Main);
		ImageView aImageView = new ImageView(m_Activity_Main);
		Bitmap aBitmap = null;

		try {
			aBitmap = Bitmap.createBitmap(aLength, aHoehe, Config.ARGB_8888); // this creates a
			// MUTABLE bitmap

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(aUI_Element_Allgemein.farbeText);
			float strokeWidth = 4;
			paint.setStrokeWidth(strokeWidth);
			Canvas canvas = new Canvas(aBitmap);
			// Clears the new bitmap to fully transparent so only the lines show over the grid
			// background.
			canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
			// zeichne Rahmen
			canvas.drawLine(+ aLength / 5, strokeWidth / 2,
							aLength / 5 * 4, strokeWidth / 2,
							paint);
			canvas.drawLine(aLength / 5 * 4, strokeWidth / 2,
							aLength / 5 * 4, aHoehe - strokeWidth,
							paint);
			canvas.drawLine(aLength / 5 * 4, aHoehe - strokeWidth,
							aLength / 5, aHoehe - strokeWidth,
							paint);
			canvas.drawLine(aLength / 5, aHoehe - strokeWidth,
							aLength / 5, strokeWidth / 2, paint);

			// zeichne Eingaenge
			for (int i = 0; i < anzahlInputs; i++) {
				// Inputs are spaced evenly at row centers. Example: height 200 with 5 inputs gives
				// 40*i+20, which is y = 20, 60, 100, 140, 180.
				canvas.drawLine(erstesFeld_2, 
						(aHoehe / anzahlInputs * i)	+ (aHoehe / (2 * anzahlInputs)),
								aLength / 5,
								(aHoehe / anzahlInputs * i)	+ (aHoehe / (2 * anzahlInputs)), paint);
			}

			// zeichne Ausgang
			canvas.drawLine(aLength / 5 * 4,
							aHoehe / 5 * 2 + aHoehe / 10, aLength- zweitesFeld_2,
							aHoehe / 5 * 2 + aHoehe / 10, paint);
			if (knobFlag) {
				// Radius aLength/25, centered on the box's right edge where the output line
				// starts.
				canvas.drawCircle(aLength/5*4, aHoehe/5*2+aHoehe/10, aLength/25, paint);
			}

		} catch (Exception e) {
			String fehlerString = "Fehler bei Zeichnen des Gatters:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString,Toast.LENGTH_LONG).show();
		}

	try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();

			// The bitmap image and the nested grid get the same span and size, so the texts line
			// up over the drawing.
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte,aUI_Element_Allgemein.Breite, GridLayout.CENTER);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile,aUI_Element_Allgemein.Hoehe, GridLayout.CENTER);
			aLayoutParams.width = aLength;
			aLayoutParams.height = aHoehe;

			aImageView.setImageDrawable(new BitmapDrawable(Resources.getSystem(),aBitmap));
			aImageView.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aImageView);

		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}

		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();

			aLayoutParams.width = aLength;
			aLayoutParams.height = aHoehe;
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte,aUI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile,aUI_Element_Allgemein.Hoehe, GridLayout.FILL);

			{
				GridLayout aGridLayout = (GridLayout) view;
				aVirtaulGridLayout.setColumnCount(5);
				aVirtaulGridLayout.setRowCount(anzahlInputs);
				aVirtaulGridLayout.removeAllViews();
				aVirtaulGridLayout.setLayoutParams(aLayoutParams);
				// setze spaltenabstand
				for (int i = 0; i < 5; i++) {
					final Space aspace = new Space(m_Activity_Main);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.width = (aLength/5);
					params.height = (aHoehe/anzahlInputs);
					params.columnSpec = GridLayout.spec(i, 1, GridLayout.FILL);
					params.rowSpec = GridLayout.spec(0, 1, GridLayout.FILL);
					params.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
					aspace.setLayoutParams(params);
					aVirtaulGridLayout.addView(aspace);
				}
				for (int i = 1; i < anzahlInputs; i++) {
					final Space aspace = new Space(m_Activity_Main);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.height = (aHoehe/anzahlInputs);
					params.columnSpec = GridLayout.spec(0, 1, GridLayout.FILL);
					params.rowSpec = GridLayout.spec(i, 1, GridLayout.FILL);
					aspace.setLayoutParams(params);
					aVirtaulGridLayout.addView(aspace);
				}

				TextView[] inputTextView = new TextView[3 + (anzahlInputs* 2)];
				GridLayout.LayoutParams[] inputLayoutParams = new GridLayout.LayoutParams[3 + (anzahlInputs* 2)];

				// Index layout: 0 is the title at the top of columns 1-3, 1 is the bottom label of
				// columns 1-3, 2 is the output value in column 4 spanning all rows, 3..2+n are
				// input values in column 0, and 3+n..2+2n are input descriptions in columns 1-4.
				// The set_*_ungueltig and add_* methods use these indices.
				for (int i = 0; i < 3 + (anzahlInputs * 2); i++) {
					inputTextView[i] = new TextView(m_Activity_Main); 
					inputLayoutParams[i] = new GridLayout.LayoutParams();

					inputLayoutParams[i].width = (breiteProInhalt/5);
					inputLayoutParams[i].height = (hoeheProInhalt/anzahlInputs);

					inputTextView[i].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
					inputTextView[i].setLayoutParams(inputLayoutParams[i]);
					inputTextView[i].setId(IDs[i]);

					set_Textausehen(inputTextView[i], aUI_Element_Allgemein.Textaussehen);
					if (aUI_Element_Allgemein.farbeText != Integer.MAX_VALUE){		
						inputTextView[i].setTextColor(aUI_Element_Allgemein.farbeText);						
					}

					if (i == 2) {
						inputLayoutParams[i].columnSpec = GridLayout.spec(4, 1, GridLayout.FILL);
						inputLayoutParams[i].rowSpec = GridLayout.spec(0, anzahlInputs, GridLayout.FILL);
						inputTextView[i].setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
						if (flagFeld1_Double == true) {
							inputTextView[i].setPadding(0, 0, 5, 0);
						} else {
							inputTextView[i].setPadding(0, 0, 5, 0);
						}
					} else if (i == 0) {
						inputTextView[i].setGravity(Gravity.TOP|Gravity.RIGHT);
						if (flagFeld1_Double == true) {
							inputTextView[i].setPadding(0, 0, 10, 0);
						} else {
							inputTextView[i].setPadding(0, 0, 10, 0);
						}

						inputTextView[i].setText(aUI_Element_Allgemein.Text + " ");
						inputLayoutParams[i].columnSpec = GridLayout.spec(1, 3, GridLayout.FILL);
						inputLayoutParams[i].rowSpec = GridLayout.spec(0, 1, GridLayout.FILL);
					} else if (i == 1) {
						inputTextView[i].setGravity(Gravity.BOTTOM| Gravity.RIGHT);
						if (flagFeld1_Double == true) {
							inputTextView[i].setPadding(0, 0, 10, 5);
						} else {
							inputTextView[i].setPadding(0, 0, 10, 5);							
						}
						inputLayoutParams[i].columnSpec = GridLayout.spec(1, 3, GridLayout.FILL);
						inputLayoutParams[i].rowSpec = GridLayout.spec(anzahlInputs - 1, 1, GridLayout.FILL);
					} else if ((i >= 3) && (i < (3 + anzahlInputs))) {
						// Inputs Spalte 0
						inputLayoutParams[i].columnSpec = GridLayout.spec(0, 1, GridLayout.FILL);
						inputLayoutParams[i].rowSpec = GridLayout.spec(i - 3, 1, GridLayout.FILL);
						inputTextView[i].setPadding(5, 0, 0, 0);
					} else if ((i >= (3 + anzahlInputs))
							&& (i < (3 + anzahlInputs + anzahlInputs))) {
						// Inputstext 
						if (flagFeld0_Double == true) {
							inputTextView[i].setPadding(10, 0, 0, 0);
						} else {
							inputTextView[i].setPadding(10, 0, 0, 0);							
						}

						inputLayoutParams[i].columnSpec = GridLayout.spec(1, 4, GridLayout.FILL);
						inputLayoutParams[i].rowSpec = GridLayout.spec(i - 3 - anzahlInputs, 1, GridLayout.FILL);
					}
					aVirtaulGridLayout.addView(inputTextView[i]);
				}

				aGridLayout.addView(aVirtaulGridLayout);
			}
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	
	}
	
	/**
	 * Writes the placeholder state of one connection text. Only when input is true does it write
	 * anything: " X" when no group address is set, or " -" when one is set but no value has
	 * arrived. With input false the text is left unchanged, and every caller shown except the
	 * logic input loop passes false.
	 */
	static void set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(String Gruppenadresse,TextView aTextView, boolean input ) {
		String sende_empfangenString_A = "X ";
		String sende_empfangenString_E1 = "- ";
		if (input) {
			sende_empfangenString_A = " X";
			sende_empfangenString_E1 = " -";
		}
		// Eingaenge evaluieren
		if (input) {
			if ((Gruppenadresse == null) || (Gruppenadresse.equals("")) ) {
				aTextView.setText(sende_empfangenString_A);
			} else {
				aTextView.setText(sende_empfangenString_E1);										
			}
		}
	}
	/**
	 * Finds the texts through the activity, so the diagram must already be in the activity's view
	 * tree. A missing view gives null, and the resulting exception is logged here. Logic elements
	 * always have five inputs at IDs 3..7.
	 */
	static void set_Logik_ungueltig(UI_Element_Logik aUI_Element_Logik) {
		// Eingaenge evaluieren
		try {
			TextView aTextView_Ausgang = (TextView) m_Activity_Main.findViewById(aUI_Element_Logik.ID[ID_Ausgang]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_Logik.Gruppenadresse_Ausgang, aTextView_Ausgang, false);
			for (int inputCounter=0; inputCounter < 5; inputCounter++) {
				TextView aTextView_Eingang1 = (TextView) m_Activity_Main.findViewById(aUI_Element_Logik.ID[ID_Beginn_Eingang+inputCounter]);
				set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_Logik.Gruppenadresse_Eingang[inputCounter], aTextView_Eingang1, true);
			}
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f452+ " Initialisieren von Loigik:"+ aUI_Element_Logik.Allgemein.Text + "   e:" +e);
		}
	}
	/**
	 * PI controller texts: set point at input 0, actual value at input 1, and the output.
	 */
	static void set_PI_Regler_ungueltig(UI_Element_PI_Regler aUI_Element_PI_Regler) {
		// Eingaenge evaluieren
		try {
			TextView aTextView_Eingang1 = (TextView) m_Activity_Main.findViewById(aUI_Element_PI_Regler.ID[ID_Beginn_Eingang+0]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_PI_Regler.gruppenadresse_Sollwert, aTextView_Eingang1, false);
			TextView aTextView_Eingang2 = (TextView) m_Activity_Main.findViewById(aUI_Element_PI_Regler.ID[ID_Beginn_Eingang+1]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_PI_Regler.gruppenadresse_Istwert, aTextView_Eingang2, false);
			TextView aTextView_Ausgang = (TextView) m_Activity_Main.findViewById(aUI_Element_PI_Regler.ID[ID_Ausgang]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_PI_Regler.gruppenadresse_Ausgang, aTextView_Ausgang, false);
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f452+ " Initialisieren von Loigik:"+ aUI_Element_PI_Regler.Allgemein.Text + "   e:" +e);
		}
	}
	/**
	 * PWM texts: the single input and the output.
	 */
	static void set_PWM_ungueltig(UI_Element_PWM aUI_Element_PWM) {
		// Eingaenge evaluieren
		try {
			TextView aTextView_Eingang1 = (TextView) m_Activity_Main.findViewById(aUI_Element_PWM.ID[ID_Beginn_Eingang+0]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_PWM.gruppenadresse_Eingang, aTextView_Eingang1, false);
			TextView aTextView_Ausgang = (TextView) m_Activity_Main.findViewById(aUI_Element_PWM.ID[ID_Ausgang]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_PWM.gruppenadresse_Ausgang, aTextView_Ausgang, false);
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f682+ " Initialisieren von WM:"+ aUI_Element_PWM.Allgemein.Text + "   e:" +e);
		}
	}	
	/**
	 * Gate texts: two data inputs, the control input as the third, and the output.
	 */
	static void set_Gate_ungueltig(UI_Element_Gate aUI_Element_Gate) {
		// Eingaenge evaluieren
		try {
			TextView aTextView_Eingang1 = (TextView) m_Activity_Main.findViewById(aUI_Element_Gate.ID[ID_Beginn_Eingang+0]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_Gate.gruppenadresse_Eingang[0], aTextView_Eingang1, false);
			TextView aTextView_Eingang2 = (TextView) m_Activity_Main.findViewById(aUI_Element_Gate.ID[ID_Beginn_Eingang+1]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_Gate.gruppenadresse_Eingang[1], aTextView_Eingang2, false);
			TextView aTextView_Eingang3 = (TextView) m_Activity_Main.findViewById(aUI_Element_Gate.ID[ID_Beginn_Eingang+2]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_Gate.gruppenadresse_Steuereingang, aTextView_Eingang3, false);
			TextView aTextView_Ausgang = (TextView) m_Activity_Main.findViewById(aUI_Element_Gate.ID[ID_Ausgang]);
			set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(aUI_Element_Gate.gruppenadresse_Ausgang, aTextView_Ausgang, false);
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f683+ " Initialisieren von Gate:"+ aUI_Element_Gate.Allgemein.Text + "   e:" +e);
		}	
	}	
	
	/**
	 * Draws a five-input logic diagram. Gate types 3 and 4 get the output circle. The type name
	 * goes into the bottom label (ID_Text2), each input description into indices 8..12, and
	 * finally the inputs are marked as not yet received. Unknown gate types show "-".
	 */
	void add_Logik(View view,UI_Element_Logik aUI_Element_Logik, int breiteProInhalt, int hoeheProInhalt){
		// erzeugt GUI_Element Logik
		try {
			boolean isCircle = false;
			// NAND oder NOR: Ausgang mit Kreis
			if ((aUI_Element_Logik.Gatter_Type == 3 ) || (aUI_Element_Logik.Gatter_Type == 4) ){
				isCircle = true;
			} 
			zeichne_Element(view, aUI_Element_Logik.Allgemein, breiteProInhalt, hoeheProInhalt, 5, isCircle, aUI_Element_Logik.ID,false,false);

			String infoString = "-";
			switch (aUI_Element_Logik.Gatter_Type) {
			case 1	:	infoString = "AND ";	break;
			case 2	:	infoString = "OR ";		break;
			case 3	:	infoString = "NAND ";	break;
			case 4	:	infoString = "NOR ";	break;
			}
			TextView aTextView_infoString = (TextView) view.findViewById(aUI_Element_Logik.ID[ID_Text2]);
			aTextView_infoString.setText(infoString);
			// Beschreibungen der Eingaenge
			for (int inputCounter=0; inputCounter < 5; inputCounter++) {
				// Descriptions start after the five value texts: ID_Beginn_Eingang + 5 + input,
				// which is indices 8..12.
				TextView aTextView_infoString_Ausang = (TextView) view.findViewById(aUI_Element_Logik.ID[ID_Beginn_Eingang+5+inputCounter]);
				aTextView_infoString_Ausang.setText(" " + aUI_Element_Logik.Beschreibung_Eingang[inputCounter]);
			}
			set_Logik_ungueltig(aUI_Element_Logik);
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f684+ " Erstellen von Logik:"+ aUI_Element_Logik.Allgemein.Text + "   e:" +e);
		}
	}
	/**
	 * Draws a two-input diagram with both line ends doubled. The two description texts at 5 and 6
	 * become the set point and actual value captions.
	 */
	void add_PI_Regler(View view,UI_Element_PI_Regler aUI_Element_PI_Regler, int breiteProInhalt, int hoeheProInhalt){
		// erzeugt GUI_Element PI-Regler
		try {
			boolean isCircle = false;

			zeichne_Element(view, aUI_Element_PI_Regler.Allgemein, breiteProInhalt, hoeheProInhalt, 2, isCircle, aUI_Element_PI_Regler.ID, true, true);

			TextView aTextView_Type = (TextView) view.findViewById(aUI_Element_PI_Regler.ID[ID_Text2]);
			aTextView_Type.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_PI_Regler));
			// Eingaenge Ueberschriften
			TextView aTextView_Eingang = (TextView) view.findViewById(aUI_Element_PI_Regler.ID[ID_Beginn_Eingang+2+0]);
			aTextView_Eingang.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_Regler_Sollwert));
			aTextView_Eingang = (TextView) view.findViewById(aUI_Element_PI_Regler.ID[ID_Beginn_Eingang+2+1]);
			aTextView_Eingang.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_Regler_Istwert));

			set_PI_Regler_ungueltig(aUI_Element_PI_Regler);
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f685+ " Erstellen von PI_Regler:"+ aUI_Element_PI_Regler.Allgemein.Text + "   e:" +e);
		}
	}
	/**
	 * Draws a one-input diagram with the input line start doubled. The single description at index
	 * 4 gets the PWM input caption.
	 */
	void add_PWM(View view,UI_Element_PWM aUI_Element_PWM, int breiteProInhalt,int hoeheProInhalt){
		// erzeugt GUI_Element PWM

		try {
			boolean isCircle = false;

			zeichne_Element(view, aUI_Element_PWM.Allgemein, breiteProInhalt, hoeheProInhalt, 1, isCircle, aUI_Element_PWM.ID,true, false);
			
			TextView aTextView_Type = (TextView) view.findViewById(aUI_Element_PWM.ID[ID_Text1]);
			aTextView_Type.setText(aTextView_Type.getText());
			aTextView_Type = (TextView) view.findViewById(aUI_Element_PWM.ID[ID_Text2]);
			aTextView_Type.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_PWM));

			// Eingaenge Ueberschriften
			TextView aTextView_Eingang = (TextView) view.findViewById(aUI_Element_PWM.ID[ID_Beginn_Eingang+1+0]);
			aTextView_Eingang.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_PWM_Eingang));

			set_PWM_ungueltig(aUI_Element_PWM);
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f686+ " Erstellen von PWM:"+ aUI_Element_PWM.Allgemein.Text + "   e:" +e);
		}
	}
	/**
	 * Draws a three-input diagram with both ends doubled. Descriptions 6, 7 and 8 get the two
	 * data-input captions and the control-input caption.
	 */
	void add_Gate(View view,UI_Element_Gate aUI_Element_Gate, int breiteProInhalt,int hoeheProInhalt){
		// erzeugt GUI_Element Gate

		try {
			boolean isCircle = false;

			zeichne_Element(view, aUI_Element_Gate.Allgemein, breiteProInhalt, hoeheProInhalt, 3, isCircle, aUI_Element_Gate.ID, true, true);

			TextView aTextView_Type = (TextView) view.findViewById(aUI_Element_Gate.ID[ID_Text2]);
			aTextView_Type.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_Gate));
			// Eingaenge Ueberschriften
			TextView aTextView_Eingang_1 = (TextView) view.findViewById(aUI_Element_Gate.ID[ID_Beginn_Eingang+3+0]);
			aTextView_Eingang_1.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_Gate_Eingang1));
			// Eingaenge Ueberschriften
			 aTextView_Eingang_1 = (TextView) view.findViewById(aUI_Element_Gate.ID[ID_Beginn_Eingang+3+1]);
			aTextView_Eingang_1.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_Gate_Eingang2));
			// Eingaenge Ueberschriften
			 aTextView_Eingang_1 = (TextView) view.findViewById(aUI_Element_Gate.ID[ID_Beginn_Eingang+3+2]);
			aTextView_Eingang_1.setText(m_Activity_Main.get_Context().getResources().getString(R.string.Text_Gate_Eingang_steuer));

			set_Gate_ungueltig(aUI_Element_Gate);
		} catch (Exception e) {
			Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f687+ " Erstellen von Gate:"+ aUI_Element_Gate.Allgemein.Text + "   e:" +e);
		}
	}

	/**
	 * Builds a two-column status table for an external app over a framed box. Row 0 shows the app
	 * name with the element text in bold and a status field. There is one more row for each group
	 * address that is neither null nor empty, with a name that starts as the waiting text and a
	 * value that starts as "----". Each TextView gets a fresh ID from Allgemeine_Routienen.getID,
	 * which is written back into the element so incoming data can find the view.
	 */
	void add_Externes_APP(View view,UI_Element_Externes_APP aUI_Element_Externes_APP, int breiteProInhalt,int hoeheProInhalt){
		List<Integer> listAktivObjekt = new ArrayList<>();
		// pro Zeile: Index des TextViews fuer Spalte 0 und Spalte 1
		List<Integer[]> listPositionen = new ArrayList<>();
		
		int counter = 0;
		// listPositionen maps (row, column) to an index into the TextView array: row 0 uses
		// indices 6 and 5, and active row k uses k+6 and k-1. Example: addresses ["a", "", "c"]
		// give rows {6,5}, {7,0}, {8,1}, and listAktivObjekt [0, 2] maps table rows 1 and 2 back
		// to list positions 0 and 2.
		listPositionen.add(new Integer[]{6, 5});	//APP-Name und Info
		for (int i = 0; i < aUI_Element_Externes_APP.list_Gruppenadresse_String.size(); i++) {
			if (aUI_Element_Externes_APP.list_Gruppenadresse_String.get(i) != null && !aUI_Element_Externes_APP.list_Gruppenadresse_String.get(i).equals("")) {
				listPositionen.add(new Integer[]{counter+7, counter});
				counter++;
				listAktivObjekt.add(i);
			}
		}
		int j = counter+1;		// ein Textview mehr noetig - APP Status 
		// The array must reach index counter+6 (the last row's name), so it is sized 6+counter+1.
		int anzahlTextFelder = 6+j;

		int aLength = breiteProInhalt * aUI_Element_Externes_APP.Allgemein.Breite;
		int aHoehe = hoeheProInhalt * aUI_Element_Externes_APP.Allgemein.Hoehe;

		GridLayout aVirtaulGridLayout = new GridLayout(m_Activity_Main);
		ImageView aImageView = new ImageView(m_Activity_Main);
		Bitmap aBitmap = null;

		try {
			aBitmap = Bitmap.createBitmap(aLength, aHoehe, Config.ARGB_8888); // this creates a
			// MUTABLE bitmap

			int marginAbstandRand= 8;
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(aUI_Element_Externes_APP.Allgemein.farbeText);
			float strokeWidth = 4;
			paint.setStrokeWidth(strokeWidth);
			Canvas canvas = new Canvas(aBitmap);
			// The frame is drawn 8 px in from each edge on a transparent bitmap.
			canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
			// zeichne Kasten
			canvas.drawLines(new float[]{ 
				marginAbstandRand,marginAbstandRand,aLength-marginAbstandRand,marginAbstandRand,
				aLength-marginAbstandRand,marginAbstandRand,aLength-marginAbstandRand,aHoehe-marginAbstandRand,
				aLength-marginAbstandRand,aHoehe-marginAbstandRand,marginAbstandRand,aHoehe-marginAbstandRand,
				marginAbstandRand,aHoehe-marginAbstandRand,marginAbstandRand,marginAbstandRand
				},paint);

		} catch (Exception e) {
			String fehlerString = "Fehler bei Zeichnen des Extenes APP:" + aUI_Element_Externes_APP.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Externes_APP.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Externes_APP.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Externes_APP.Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString,Toast.LENGTH_LONG).show();
		}

		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();

			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Externes_APP.Allgemein.Position_Spalte,aUI_Element_Externes_APP.Allgemein.Breite, GridLayout.CENTER);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Externes_APP.Allgemein.Position_Zeile,aUI_Element_Externes_APP.Allgemein.Hoehe, GridLayout.CENTER);
			aLayoutParams.width = aLength;
			aLayoutParams.height = aHoehe;

			aImageView.setImageDrawable(new BitmapDrawable(Resources.getSystem(),aBitmap));
			aImageView.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aImageView);

		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Externes_APP.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Externes_APP.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Externes_APP.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Externes_APP.Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
		
		//  Textviews
		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();

			aLayoutParams.width = aLength;
			aLayoutParams.height = aHoehe;
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Externes_APP.Allgemein.Position_Spalte,aUI_Element_Externes_APP.Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Externes_APP.Allgemein.Position_Zeile,aUI_Element_Externes_APP.Allgemein.Hoehe, GridLayout.FILL);

			{
				GridLayout aGridLayout = (GridLayout) view;
				// Column widths come from the Spaces in row 0 (half the width each) and row
				// heights from the Spaces in column 0, all aHoehe/j.
				aVirtaulGridLayout.setColumnCount(ANZAHL_Spalten_Externes_APP);
				aVirtaulGridLayout.setRowCount(j);
				aVirtaulGridLayout.removeAllViews();
				aVirtaulGridLayout.setLayoutParams(aLayoutParams);
				// setze spaltenabstand
				for (int i = 0; i < ANZAHL_Spalten_Externes_APP; i++) {
					final Space aspace = new Space(m_Activity_Main);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.width = (aLength/ANZAHL_Spalten_Externes_APP);
					params.height = (aHoehe/j);
					params.columnSpec = GridLayout.spec(i, 1, GridLayout.FILL);
					params.rowSpec = GridLayout.spec(0, 1, GridLayout.FILL);
					params.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
					aspace.setLayoutParams(params);
					aVirtaulGridLayout.addView(aspace);
				}
				// setze zeilenabstand
				for (int i = 1; i < j; i++) {
					final Space aspace = new Space(m_Activity_Main);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.height = (aHoehe/j);
					params.columnSpec = GridLayout.spec(0, 1, GridLayout.FILL);
					params.rowSpec = GridLayout.spec(i, 1, GridLayout.FILL);
					params.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);
					aspace.setLayoutParams(params);
					aVirtaulGridLayout.addView(aspace);
				}

				TextView[] inputTextView = new TextView[anzahlTextFelder];
				GridLayout.LayoutParams[] inputLayoutParams = new GridLayout.LayoutParams[anzahlTextFelder];

				for (int zeile = 0; zeile < j; zeile++) {
					for (int spalte = 0; spalte < ANZAHL_Spalten_Externes_APP; spalte++) {
						int index = listPositionen.get(zeile)[spalte];

						inputTextView[index] = new TextView(m_Activity_Main); 
						inputLayoutParams[index] = new GridLayout.LayoutParams();

						inputLayoutParams[index].width = (breiteProInhalt/ANZAHL_Spalten_Externes_APP);
						inputLayoutParams[index].height = (hoeheProInhalt/j);

						inputTextView[index].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
						inputTextView[index].setLayoutParams(inputLayoutParams[index]);
						int ID_ = Allgemeine_Routienen.getID();
						inputTextView[index].setId(ID_);

						set_Textausehen(inputTextView[index], aUI_Element_Externes_APP.Allgemein.Textaussehen);
						if (aUI_Element_Externes_APP.Allgemein.farbeText != Integer.MAX_VALUE){		
							inputTextView[index].setTextColor(aUI_Element_Externes_APP.Allgemein.farbeText);						
						}
						if (aUI_Element_Externes_APP.Allgemein.farbeHintergrund != Integer.MAX_VALUE){		
							inputTextView[index].setBackgroundColor(aUI_Element_Externes_APP.Allgemein.farbeHintergrund);						
						}
						if (aUI_Element_Externes_APP.Allgemein.farbeText != Integer.MAX_VALUE){		
							inputTextView[index].setTextColor(aUI_Element_Externes_APP.Allgemein.farbeText);						
						}
						if (aUI_Element_Externes_APP.Allgemein.farbeHintergrund != Integer.MAX_VALUE){		
							inputTextView[index].setBackgroundColor(aUI_Element_Externes_APP.Allgemein.farbeHintergrund);						
						}


						if ((spalte == 0) && (zeile == 0)) {
							inputTextView[index].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
							inputTextView[index].setText(aUI_Element_Externes_APP.Name_Externes_APP +" : "+ aUI_Element_Externes_APP.Allgemein.Text);
							inputTextView[index].setTypeface(null, Typeface.BOLD);
							inputTextView[index].setPadding(25, 0, 0, 0);
							aUI_Element_Externes_APP.ID_Name_AP = ID_;
						} else if (spalte == 0) {
							inputTextView[index].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
							inputTextView[index].setText( m_Activity_Main.get_Context().getResources().getString(R.string.Text_PlugIn_warten));
							inputTextView[index].setPadding(25, 0, 0, 0);
							// The ID goes to the element's original list position, so
							// list_ID_Name_Objekt and list_ID_Wert must already be as long as
							// list_Gruppenadresse_String for set to succeed.
							aUI_Element_Externes_APP.list_ID_Name_Objekt.set(listAktivObjekt.get(zeile-1), ID_);
						} else if (zeile>0){
							inputTextView[index].setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
							inputTextView[index].setText("----");
							inputTextView[index].setPadding(0, 0, 25, 0);
							aUI_Element_Externes_APP.list_ID_Wert.set(listAktivObjekt.get(zeile-1), ID_);
						} else {
							inputTextView[index].setText( m_Activity_Main.get_Context().getResources().getString(R.string.Text_PlugIn_warten));
							inputTextView[index].setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
							inputTextView[index].setPadding(0, 0, 25, 0);
							aUI_Element_Externes_APP.ID_Info = ID_;
						}
						inputLayoutParams[index].columnSpec = GridLayout.spec(spalte, 1, GridLayout.FILL);
						inputLayoutParams[index].rowSpec = GridLayout.spec(zeile, 1, GridLayout.FILL);
						aVirtaulGridLayout.addView(inputTextView[index]);
					}
				}

				aGridLayout.addView(aVirtaulGridLayout);
			}
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Externes_APP.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Externes_APP.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Externes_APP.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Externes_APP.Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	
	}
		
	/**
	 * Draws one frame line on a transparent bitmap of one cell (breiteProInhalt x hoeheProInhalt),
	 * with an optional background color. Types 1-8 select top, top with a left or right drop,
	 * bottom, bottom with a left or right rise, left or right. The distance from the edge is a
	 * percentage of the cell, measured from the top or left, or from the bottom or right for the
	 * opposite lines. Unknown types draw nothing and are logged.
	 */
	void add_Rahmen(View view, UI_Element_Rahmen aUI_Element_Rahmen
			, int breiteProInhalt,int hoeheProInhalt, int guiTemplate_Textgroesse_gross ) {
		// Stroke width is strichstaerke percent of the large text size, rounded down to even. One
		// pixel is added when the cell dimension across the line is odd. Example: 50% of 30 gives
		// 15, then 14; a cell width of 201 makes the vertical stroke 15.
		int lineWidthH = (aUI_Element_Rahmen.strichstaerke*guiTemplate_Textgroesse_gross/100)/2*2;
		int lineWidthV = lineWidthH;
		if ((breiteProInhalt % 2) == 1) {
			lineWidthV++;
		}
		if ((hoeheProInhalt % 2) == 1) {
			lineWidthH++;
		}

		ImageView	aImageView = new ImageView(m_Activity_Main);
		Bitmap aBitmap = null;

		try {
			// alle Buffer ggf recyclen
			System.gc();

			aBitmap = Bitmap.createBitmap(breiteProInhalt, hoeheProInhalt, Config.ARGB_8888); // this creates a
			// MUTABLE bitmap
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			if (aUI_Element_Rahmen.farbeRahmen != Integer.MAX_VALUE){		
				paint.setColor(aUI_Element_Rahmen.farbeRahmen);
			}

			// Example: abstand_vom_Rand 10 on a 200x150 cell gives 15 px from the top and 20 from
			// the left. Bottom and right lines then sit at 135 and 180, so the distance counts
			// from the opposite edge, not twice.
			int pixFromTop = (aUI_Element_Rahmen.abstand_vom_Rand*hoeheProInhalt)/100;
			int pixFromLeft = (aUI_Element_Rahmen.abstand_vom_Rand*breiteProInhalt)/100;
			int pixFromBottom = (hoeheProInhalt-pixFromTop);	// Abstand wirkt nur auf einer Seite ! nicht 2 mal !
			int pixFromRight = (breiteProInhalt-pixFromLeft);	// Abstand wirkt nur auf einer Seite ! nicht 2 mal !

			Canvas canvas = new Canvas(aBitmap);
			canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
					// zeichne Rahmen
			switch (aUI_Element_Rahmen.type) {
			case 1:	// Deckel
				paint.setStrokeWidth(lineWidthH);
				canvas.drawLine(0, pixFromTop,
						breiteProInhalt, pixFromTop,
						paint);
				break;
			case 2:	// Einklinker
				paint.setStrokeWidth(lineWidthH);
				// The horizontal stroke starts half a vertical stroke further out, so the two
				// strokes overlap at the corner without a gap.
				canvas.drawLine(pixFromLeft-lineWidthV/2,
						pixFromTop, breiteProInhalt, pixFromTop, paint);
				paint.setStrokeWidth(lineWidthV);
				canvas.drawLine(pixFromLeft,
						pixFromTop,
						pixFromLeft, hoeheProInhalt, 
						paint);
								break;
			case 3:	// Auklinker
				paint.setStrokeWidth(lineWidthH);
				canvas.drawLine(0,
								pixFromTop,
								+pixFromRight+lineWidthV/2,
								pixFromTop, paint);
				paint.setStrokeWidth(lineWidthV);
				canvas.drawLine(pixFromRight,
						pixFromTop,
						pixFromRight, hoeheProInhalt, 
						paint);
				break;
			case 4:	// Boden
				paint.setStrokeWidth(lineWidthH);
				canvas.drawLine(0, pixFromBottom,
						breiteProInhalt, pixFromBottom, paint);
				break;
			case 5:	// Boden links
				paint.setStrokeWidth(lineWidthH);
				canvas.drawLine(pixFromLeft-lineWidthV/2,
						pixFromBottom,
						breiteProInhalt, pixFromBottom, 
						paint);
				paint.setStrokeWidth(lineWidthV);
				canvas.drawLine(pixFromLeft,
						pixFromBottom,
						pixFromLeft, 0, 
						paint);
				break;
			case 6:	// Boden rechts
				paint.setStrokeWidth(lineWidthH);
				canvas.drawLine(0,
						pixFromBottom,
								+pixFromRight+lineWidthV/2,
						pixFromBottom, paint);
				paint.setStrokeWidth(lineWidthV);
				canvas.drawLine(pixFromRight,
						pixFromBottom,
						pixFromRight, 0, 
						paint);
				break;
			case 7:	// links
				paint.setStrokeWidth(lineWidthV);
				canvas.drawLine(pixFromLeft,
						0, pixFromLeft, hoeheProInhalt, 
						paint);
				break;
			case 8:	// rechts
				paint.setStrokeWidth(lineWidthV);
				canvas.drawLine(pixFromRight,
						0, pixFromRight, hoeheProInhalt, 
						paint);
				break;
			default:
				Logger.error(TAG + "Fehler " + Allgemeine_Konstanten.Fehler.f423
						+ "Rahmen Type nicht OK:"
						+ aUI_Element_Rahmen.type);
			}

			try {
				GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();

				{
					aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Rahmen.Allgemein.Position_Spalte,	aUI_Element_Rahmen.Allgemein.Breite, GridLayout.FILL);
					aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Rahmen.Allgemein.Position_Zeile,	aUI_Element_Rahmen.Allgemein.Hoehe, GridLayout.FILL);
				}
				aLayoutParams.width = breiteProInhalt;
				aLayoutParams.height = hoeheProInhalt;


				if (aUI_Element_Rahmen.farbeHintergund != Integer.MAX_VALUE) {
					aImageView.setBackgroundColor(aUI_Element_Rahmen.farbeHintergund);
				}
				aImageView.setImageDrawable(new BitmapDrawable(Resources.getSystem(),aBitmap));
				aImageView.setLayoutParams(aLayoutParams);
				GridLayout aGridLayout = (GridLayout) view;
				aGridLayout.getChildCount();
				// Expects at least two children in the grid, with child 1 a Space. Otherwise the
				// cast or access throws, the error is toasted and logged, and the frame is not
				// added.
				Space aLinea =  (Space) aGridLayout.getChildAt(1);
				aLinea.getHeight();
				aLinea.getWidth();
				aGridLayout.addView(aImageView);
			} catch (Exception e) {
				String fehlerString = "Fehler bei:" + aUI_Element_Rahmen.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Rahmen.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Rahmen.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Rahmen.Allgemein.Position_Spalte+1);
				Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
				Logger.error(TAG + "Fehler " + Allgemeine_Konstanten.Fehler.f425
								+ fehlerString);
			}
		} catch (Exception e) {
			String fehlerString = "   Fehler bei:" + aUI_Element_Rahmen.Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Rahmen.Allgemein.Seite) + "   Zeile" +	(aUI_Element_Rahmen.Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Rahmen.Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
			Logger.error(TAG + "Fehler " + Allgemeine_Konstanten.Fehler.f424
							+ fehlerString);
		}
	}

	/**
	 * Adds a VideoView filling the span and stores it on the element so other code can control
	 * playback. uri_1 is loaded, or uri_0 when uri_1 is null. The completion listener stores where
	 * to resume or restarts from a percentage. The prepared listener seeks to the stored position,
	 * sets the playback speed and pauses, leaving start to later commands.
	 */
	void add_Video(View view, UI_Element_Video aUI_Element_Video, int breiteProInhalt, int hoeheProInhalt) {

		final UI_Element_Video o_UI_Element_Video = aUI_Element_Video;
		UI_Element_Allgemein o_UI_Element_Allgemein = o_UI_Element_Video.Allgemein;
		
		VideoView aVideoView = new VideoView(m_Activity_Main.get_Context());
		o_UI_Element_Video.videoView = aVideoView;

		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
			aLayoutParams.columnSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Spalte,o_UI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Zeile,o_UI_Element_Allgemein.Hoehe, GridLayout.FILL);
			aLayoutParams.width = breiteProInhalt*o_UI_Element_Allgemein.Breite;
			aLayoutParams.height = hoeheProInhalt*o_UI_Element_Allgemein.Hoehe;

			aVideoView.setId(o_UI_Element_Allgemein.ID);
			if (o_UI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
				aVideoView.setBackgroundColor(o_UI_Element_Allgemein.farbeHintergrund);
			}
			aVideoView.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(aVideoView);

			aVideoView.setVideoURI(o_UI_Element_Video.uri_1);
			if (o_UI_Element_Video.uri_1 == null) {
				aVideoView.setVideoURI(o_UI_Element_Video.uri_0);
			}

			// A lastCommand of 0 rewinds the stored position to the start. Otherwise the position
			// is the end of clip 1, and a beginnAgain other than 100 loops from that percentage.
			// Example: a length of 10000 ms with beginnAgain 40 seeks to 4000 and plays again.
			aVideoView.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// hier die ersten Frame Video
					if (o_UI_Element_Video.lastCommand == 0) {
						o_UI_Element_Video.currentPositionInMillisec = 0;
					} else {// hier auf das Frame beim Neustart
						o_UI_Element_Video.currentPositionInMillisec = o_UI_Element_Video.lengthInMillisec_1;

						if (o_UI_Element_Video.beginnAgain != 100) {	// 100% == kein Neustart von wo anders
							o_UI_Element_Video.currentPositionInMillisec = (o_UI_Element_Video.lengthInMillisec_1 *o_UI_Element_Video.beginnAgain)/100;
							mp.seekTo((o_UI_Element_Video.lengthInMillisec_1 *o_UI_Element_Video.beginnAgain)/100, MediaPlayer.SEEK_CLOSEST);
							mp.start();
						}
						if (o_UI_Element_Video.uri_0 == null) {	// robuste Loesung
							o_UI_Element_Video.currentPositionInMillisec = 0;
						}
					}
				}
			});


			aVideoView.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
							@Override
							public boolean onInfo(MediaPlayer mp, int what, int extra) {
								// Returns true only for the rendering-start info and false for all
								// other info codes.
								if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
									return true;
								}
								return false;
							}
						});
						// seekTo with a seek mode needs API 26, so seeking and speed setting run
						// only from Android O on. Older versions just load the video.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
							long lengthInMillisec_Start = 0;
							if (o_UI_Element_Video.currentPositionInMillisec != -1) {
								try {
									if (o_UI_Element_Video.lastCommand != 0) {
										// Starts 30 ms before the stored position. With
										// lastCommand 0 the position is mirrored against clip 0's
										// length: length_0 - position - 30.
										mp.seekTo(o_UI_Element_Video.currentPositionInMillisec - 30, MediaPlayer.SEEK_CLOSEST);
										lengthInMillisec_Start = o_UI_Element_Video.lengthInMillisec_1;
									} else {
										mp.seekTo(o_UI_Element_Video.lengthInMillisec_0 - o_UI_Element_Video.currentPositionInMillisec - 30, MediaPlayer.SEEK_CLOSEST);
										lengthInMillisec_Start = o_UI_Element_Video.lengthInMillisec_0;
									}
								} catch (Exception e) {
									Logger.error(TAG + "Fehler " + Allgemeine_Konstanten.Fehler.f662 + "bei seekTo Video  e:" + e.toString());
								}
							}

							float aSpeed;
							if (o_UI_Element_Video.videoLengthInMillisec == 0) {
								aSpeed = 1.0f;
							} else {
								// Speed scales the clip to the chosen length. Example: a length of
								// 8000 ms for a 4000 ms video plays at 2.0. A ratio outside
								// 0.01..100, or no stored position (start length 0), falls back to
								// 1.0. A video length of 0 gives 1.0 directly.
								aSpeed = (float) lengthInMillisec_Start / o_UI_Element_Video.videoLengthInMillisec;
								if ((aSpeed < 0.01) || (aSpeed > 100.0)) {
									Logger.error(TAG + "Fehler " + Allgemeine_Konstanten.Fehler.f649 + " Speed nicht OK speed=" + aSpeed);
									aSpeed = 1.0f;
								}
							}

							PlaybackParams params = new PlaybackParams();
							params.setSpeed(aSpeed);
							mp.setPlaybackParams(params);
							// The player is left paused after preparing, so it does not start by
							// itself.
							mp.pause();
						}
					} catch (Exception e) {
						Logger.error(TAG + "Fehler " + Allgemeine_Konstanten.Fehler.f650 + "bei Prepare Video  e:" + e.toString());
					}
				}
			});

		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + o_UI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(o_UI_Element_Allgemein.Seite) + "   Zeile" +	(o_UI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (o_UI_Element_Allgemein.Position_Spalte+1);		
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
		}
	}

	//////////
	// alle CircleElemente
	//////////
	void add_CircleElementTemperatur(View view, UI_Element_CircleView_Temperatur aUI_Element_Temperatur, int breiteProInhalt, int hoeheProInhalt
									 , boolean showMaxMin, int ud_ViewBackgroundColor) {

		try {
			int length = getMinBreiteHoehe(aUI_Element_Temperatur.o_UI_Element_CircleView_Common.Allgemein, breiteProInhalt, hoeheProInhalt);

			TextView aTextViewIst =  new TextView(m_Activity_Main);
			TextView aTextViewSoll =  new TextView(m_Activity_Main);

			// Text sizes are fractions of the square side, see set_Textausehen_Circle.
			// TextView.setTextSize(float) takes the value in sp.
			aTextViewIst.setTextSize(set_Textausehen_Circle(aUI_Element_Temperatur.textSizeIsttemperature, length));
			aTextViewSoll.setTextSize(set_Textausehen_Circle(aUI_Element_Temperatur.textSizeSolltemperature, length));

			CircleView_Element_Temperatur aCircleViewElementTemperatur = new CircleView_Element_Temperatur(m_Activity_Main,aUI_Element_Temperatur, showMaxMin);
			aUI_Element_Temperatur.element = aCircleViewElementTemperatur;
			add_CircleElementCommon(view, aUI_Element_Temperatur.o_UI_Element_CircleView_Common.Allgemein, length, aCircleViewElementTemperatur, showMaxMin, ud_ViewBackgroundColor);

			GridLayout.LayoutParams aLayoutParams = (GridLayout.LayoutParams) aCircleViewElementTemperatur.getLayoutParams();
			aTextViewIst.setId(aUI_Element_Temperatur.idIst);
			aTextViewIst.setLayoutParams(aLayoutParams);
			aTextViewIst.setGravity(Gravity.CENTER);
			aTextViewIst.setText("---");
			if (!aUI_Element_Temperatur.gruppenadresseSollwert.equals("")) {
				// When both values are shown, bottom padding equal to the set point text size and
				// top padding equal to the actual value text size move the two texts apart
				// vertically around the center.
				aTextViewIst.setPadding(0,0,0,((int)aTextViewSoll.getTextSize()));	
			}
			aTextViewIst.setTextColor(aUI_Element_Temperatur.textColorIsttemperature);
			if (aUI_Element_Temperatur.iGruppenadresseIstwert != Integer.MAX_VALUE) {
				((GridLayout) view).addView(aTextViewIst);
				aUI_Element_Temperatur.textViewIsttemperatur = aTextViewIst;
			}
				aTextViewSoll.setId(aUI_Element_Temperatur.idSoll);
				aTextViewSoll.setLayoutParams(aLayoutParams);
				aTextViewSoll.setGravity(Gravity.CENTER);
				if (aUI_Element_Temperatur.iGruppenadresseIstwert != Integer.MAX_VALUE) {
					aTextViewSoll.setPadding(0,((int)aTextViewIst.getTextSize()),0,0);
				}
				aTextViewSoll.setTextColor(aUI_Element_Temperatur.textColorSolltemperature);
			if (!aUI_Element_Temperatur.gruppenadresseSollwert.equals("")) {
				((GridLayout) view).addView(aTextViewSoll);
				aUI_Element_Temperatur.textViewSolltemperatur = aTextViewSoll;
			}
			aTextViewIst.setText("-");
			aTextViewSoll.setText("-");

			if (aUI_Element_Temperatur.iGruppenadresseSollwertStatus != Integer.MAX_VALUE) {
				aCircleViewElementTemperatur.setUnEnabled();
			}

		} catch (Exception e) {
			Logger.error(TAG +"Error" + Allgemeine_Konstanten.Fehler.f788	+ "add_CircleElementTemperatur  e: " +e.getMessage());
		}
	}

	/**
	 * Adds the clock gauge as a centered square. The text size is stored on the element before the
	 * view is built, so the view can use it.
	 */
	void add_CircleElementUhr1(View view, UI_Element_CircleView_Uhr_1 aUI_Element_Uhr_1, int breiteProInhalt, int hoeheProInhalt
							 , boolean showHours, int ud_ViewBackgroundColor) {
		try {
			int length = getMinBreiteHoehe(aUI_Element_Uhr_1.o_UI_Element_CircleView_Common.Allgemein, breiteProInhalt, hoeheProInhalt);

			aUI_Element_Uhr_1.textSize = (int) set_Textausehen_Circle(aUI_Element_Uhr_1.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, length);

			CircleView_Element_Uhr_1 aCircleViewElement = new CircleView_Element_Uhr_1(m_Activity_Main,aUI_Element_Uhr_1, length);
			aUI_Element_Uhr_1.element = aCircleViewElement;
			add_CircleElementCommon(view, aUI_Element_Uhr_1.o_UI_Element_CircleView_Common.Allgemein, length, aCircleViewElement, showHours, ud_ViewBackgroundColor);

		} catch (Exception e) {
			Logger.error(TAG +"Error" + Allgemeine_Konstanten.Fehler.f789	+ "add_CircleElementUhr1  e: " +e.getMessage());
		}
	}
	/**
	 * Adds the percent gauge as a centered square, with a centered TextView sharing its
	 * LayoutParams that shows "-" until a value arrives. The gauge is disabled when a status
	 * address is set.
	 */
	void add_CircleElementProzent(View view, UI_Element_CircleView_Prozent aUI_Element_Prozent, int breiteProInhalt, int hoeheProInhalt
			 , boolean showHours, int ud_ViewBackgroundColor) {
		try {
			int length = getMinBreiteHoehe(aUI_Element_Prozent.o_UI_Element_CircleView_Common.Allgemein, breiteProInhalt, hoeheProInhalt);

			TextView aTextViewProzent =  new TextView(m_Activity_Main);
			aTextViewProzent.setTextSize(set_Textausehen_Circle(aUI_Element_Prozent.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, length));

			CircleView_Element_Prozent aCircleViewElement = new CircleView_Element_Prozent(m_Activity_Main,aUI_Element_Prozent, showHours);
			aUI_Element_Prozent.element = aCircleViewElement;
			add_CircleElementCommon(view, aUI_Element_Prozent.o_UI_Element_CircleView_Common.Allgemein, length, aCircleViewElement, showHours, ud_ViewBackgroundColor);

			GridLayout.LayoutParams aLayoutParams = (GridLayout.LayoutParams) aCircleViewElement.getLayoutParams();
			aTextViewProzent.setLayoutParams(aLayoutParams);
			aTextViewProzent.setGravity(Gravity.CENTER);
			aTextViewProzent.setTextColor(aUI_Element_Prozent.o_UI_Element_CircleView_Common.Allgemein.farbeText);
			
			((GridLayout) view).addView(aTextViewProzent);
			aUI_Element_Prozent.textViewProzent = aTextViewProzent;
			aTextViewProzent.setText("-");
			if (aUI_Element_Prozent.iGruppenadresseStatus != Integer.MAX_VALUE) {
				aCircleViewElement.setUnEnabled();
			}
		} catch (Exception e) {
			Logger.error(TAG +"Error" + Allgemeine_Konstanten.Fehler.f787	+ "add_CircleelementProzent  e: " +e.getMessage());
		}
	}

	/**
	 * Adds the meter gauge as a centered square, with its text size stored on the element first.
	 * It is disabled when showAnzeige is false.
	 */
	void add_CircleElementMeter(View view, UI_Element_CircleView_Meter aUI_Element_Meter, int breiteProInhalt, int hoeheProInhalt
			 , boolean showHours, int ud_ViewBackgroundColor, boolean showAnzeige) {
		try {
			int length = getMinBreiteHoehe(aUI_Element_Meter.o_UI_Element_CircleView_Common.Allgemein, breiteProInhalt, hoeheProInhalt);

			aUI_Element_Meter.textSize = (int) set_Textausehen_Circle(aUI_Element_Meter.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, length);

			CircleView_Element_Meter aCircleViewElement = new CircleView_Element_Meter(m_Activity_Main,aUI_Element_Meter, length, showHours);
			aUI_Element_Meter.element = aCircleViewElement;
			add_CircleElementCommon(view, aUI_Element_Meter.o_UI_Element_CircleView_Common.Allgemein, length, aCircleViewElement, showHours, ud_ViewBackgroundColor);

			if (!showAnzeige) {
				aCircleViewElement.setUnEnabled();
			}
		} catch (Exception e) {
			Logger.error(TAG +"Error" + Allgemeine_Konstanten.Fehler.f786	+ "add_CircleelementMeter  e: " +e.getMessage());
		}
	}
	/**
	 * Side of the largest square that fits the span. Example: 3x2 cells of 200x150 give min(600,
	 * 300) = 300.
	 */
	private int getMinBreiteHoehe(UI_Element_Allgemein aUI_Element_Allgemein,int breiteProInhalt, int hoeheProInhalt) {
		int rueckgabe = (Math.min(breiteProInhalt*aUI_Element_Allgemein.Breite, hoeheProInhalt*aUI_Element_Allgemein.Hoehe));
		return rueckgabe;
	}
	/**
	 * Shared placement for square gauge views: a square of length, centered in the span, with the
	 * element's ID. The background color is set on the view only when the element has one.
	 */
	private void add_CircleElementCommon(View view, UI_Element_Allgemein aUI_Element_Allgemein, int length, View anyElement
		, boolean showHours, int ud_ViewBackgroundColor) {
		
		int auf_ud_ViewBackgroundColor = ud_ViewBackgroundColor;
		if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
			auf_ud_ViewBackgroundColor = aUI_Element_Allgemein.farbeHintergrund;
		}
			
		GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
		try {
			aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
			aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
			aLayoutParams.width = length;
			aLayoutParams.height = length;
			aLayoutParams.setGravity(Gravity.CENTER);

			anyElement.setId(aUI_Element_Allgemein.ID);
			if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
				anyElement.setBackgroundColor(auf_ud_ViewBackgroundColor);
			}
			anyElement.setLayoutParams(aLayoutParams);
			((GridLayout) view).addView(anyElement);
		} catch (Exception e) {
			String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
			Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
			Logger.error(TAG +"Error" + Allgemeine_Konstanten.Fehler.f790 + fehlerString + "  e:" +e.getMessage());
		}

	}
	/**
	 * Adds the shutter view. Its size is the span measured in breiteProInhalt2/hoeheProInhalt2
	 * cells, minus the four edge distances, each a percentage of one cell, and it is centered.
	 * Example: 2 columns of 200 px with 10% left and 5% right give margins of 20 and 10 and a
	 * width of 370. Controls are disabled when hidden, then the element's stored auto mode is
	 * applied.
	 */
	void add_WindowBlind_Shutter(View view, UI_Element_WindowBlind_Shutter aUI_Element_WindowBlind_Shutter
			, int breiteProInhalt, int hoeheProInhalt, int ud_ViewBackgroundColor,boolean showKontrollElements
			, int breiteProInhalt2, int hoeheProInhalt2, boolean showAutoAnzeige) {
		try {
			UI_Element_Allgemein aUI_Element_Allgemein = aUI_Element_WindowBlind_Shutter.Allgemein;

			WindowBlindView_Shutter aCircleView = new WindowBlindView_Shutter(m_Activity_Main,aUI_Element_WindowBlind_Shutter, breiteProInhalt, hoeheProInhalt
					, ud_ViewBackgroundColor, showKontrollElements ,showAutoAnzeige);
			aUI_Element_WindowBlind_Shutter.o_WindowBlindView_Shutter = aCircleView;
			try {
				GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
				try {
					int abstandLR = (aUI_Element_WindowBlind_Shutter.abstandVomRandLinks*breiteProInhalt2)/100;
					int abstandRR = (aUI_Element_WindowBlind_Shutter.abstandVomRandRechts*breiteProInhalt2)/100;
					int abstandOR = (aUI_Element_WindowBlind_Shutter.abstandVomRandOben*hoeheProInhalt2)/100;
					int abstandUR = (aUI_Element_WindowBlind_Shutter.abstandVomRandUnten*hoeheProInhalt2)/100;

					aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
					aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
					aLayoutParams.width = breiteProInhalt2*aUI_Element_Allgemein.Breite-abstandLR-abstandRR;
					aLayoutParams.height = hoeheProInhalt2*aUI_Element_Allgemein.Hoehe-abstandOR-abstandUR;
					aLayoutParams.setMargins(abstandLR,abstandOR,abstandRR,abstandUR);
					aLayoutParams.setGravity(Gravity.CENTER);
					aCircleView.setId(aUI_Element_Allgemein.ID);
					if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
						aCircleView.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
					}
					aCircleView.setLayoutParams(aLayoutParams);
					((GridLayout) view).addView(aCircleView);
				} catch (Exception e) {
					String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
					Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
					Logger.error(TAG +"Error" + Allgemeine_Konstanten.Fehler.f851 + fehlerString + "  e:" +e.getMessage());
				}

				if (!showKontrollElements) {
					aCircleView.setUnEnabl();
				}
				aUI_Element_WindowBlind_Shutter.setBeschattungAutomatic(aUI_Element_WindowBlind_Shutter.getAutoMode());

			} catch (Exception e1) {
				Logger.error(TAG + "Error" + Allgemeine_Konstanten.Fehler.f850 + "add_WindowBlind_Shutter  e: " + e1.getMessage());
			}
		} catch (Exception e2) {
			Logger.error(TAG + "Error" + Allgemeine_Konstanten.Fehler.f850 + "add_WindowBlind_Shutter  e: " + e2.getMessage());
		}
	}
	/**
	 * Same placement as the shutter, except that the base size comes from pictWw ([0] width, [1]
	 * height) instead of the span.
	 */
	void add_WindowBlind_Roller(View view, UI_Element_WindowBlind_Roller aUI_Element_WindowBlind_Roller
			, int breiteProInhalt, int hoeheProInhalt, int ud_ViewBackgroundColor,boolean showKontrollElements
			, int breiteProInhalt2, int hoeheProInhalt2, int[]pictWw, boolean showAutoAnzeige) {
		try {
			UI_Element_Allgemein aUI_Element_Allgemein = aUI_Element_WindowBlind_Roller.Allgemein;

			WindowBlindView_Roller aCircleView = new WindowBlindView_Roller(m_Activity_Main,aUI_Element_WindowBlind_Roller, breiteProInhalt, hoeheProInhalt
					, ud_ViewBackgroundColor,showKontrollElements,showAutoAnzeige);
			aUI_Element_WindowBlind_Roller.o_WindowBlindView_Roller = aCircleView;
			try {
				GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
				try {
					int abstandLR = (aUI_Element_WindowBlind_Roller.abstandVomRandLinks*breiteProInhalt2)/100;
					int abstandRR = (aUI_Element_WindowBlind_Roller.abstandVomRandRechts*breiteProInhalt2)/100;
					int abstandOR = (aUI_Element_WindowBlind_Roller.abstandVomRandOben*hoeheProInhalt2)/100;
					int abstandUR = (aUI_Element_WindowBlind_Roller.abstandVomRandUnten*hoeheProInhalt2)/100;

					aLayoutParams.columnSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Spalte, aUI_Element_Allgemein.Breite, GridLayout.FILL);
					aLayoutParams.rowSpec = GridLayout.spec(aUI_Element_Allgemein.Position_Zeile, aUI_Element_Allgemein.Hoehe, GridLayout.FILL);
					aLayoutParams.width = pictWw[0]-abstandLR-abstandRR;
					aLayoutParams.height = pictWw[1]-abstandOR-abstandUR;
					aLayoutParams.setMargins(abstandLR,abstandOR,abstandRR,abstandUR);
					aLayoutParams.setGravity(Gravity.CENTER);
					aCircleView.setId(aUI_Element_Allgemein.ID);
					if (aUI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
						aCircleView.setBackgroundColor(aUI_Element_Allgemein.farbeHintergrund);
					}
					aCircleView.setLayoutParams(aLayoutParams);
					((GridLayout) view).addView(aCircleView);
				} catch (Exception e) {
					String fehlerString = "Fehler bei:" + aUI_Element_Allgemein.Text + "  in Seite:" + get_Seitenname(aUI_Element_Allgemein.Seite) + "   Zeile" +	(aUI_Element_Allgemein.Position_Zeile+1) + "   Spalte" + (aUI_Element_Allgemein.Position_Spalte+1);
					Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
					Logger.error(TAG +"Error" + Allgemeine_Konstanten.Fehler.f861 + fehlerString + "  e:" +e.getMessage());
				}

				if (!showKontrollElements) {
					aCircleView.setUnEnabl();
				}
				aUI_Element_WindowBlind_Roller.setBeschattungAutomatic(aUI_Element_WindowBlind_Roller.getAutoMode());

			} catch (Exception e1) {
				Logger.error(TAG + "Error" + Allgemeine_Konstanten.Fehler.f860 + "add_WindowBlind_Roller  e: " + e1.getMessage());
			}
		} catch (Exception e2) {
			Logger.error(TAG + "Error" + Allgemeine_Konstanten.Fehler.f860 + "add_WindowBlind_Roller  e: " + e2.getMessage());
		}
	}

	/**
	 * Makes the image cover the whole grid: spans are the grid's column and row counts, and the
	 * size is the per-cell size times those counts.
	 */
	void add_Image_DiaShow(GridLayout view, ImageView imageView, int breiteProInhalt, int hoeheProInhalt) {
		try {
			GridLayout.LayoutParams aLayoutParams = new GridLayout.LayoutParams();
			try {
				int elementBreite = view.getColumnCount();
				int elementHoehe = view.getRowCount();
				aLayoutParams.columnSpec = GridLayout.spec(0, elementBreite, GridLayout.FILL);
				aLayoutParams.rowSpec = GridLayout.spec(0, elementHoehe, GridLayout.FILL);
				aLayoutParams.width = breiteProInhalt * elementBreite;
				aLayoutParams.height = hoeheProInhalt * elementHoehe;


				aLayoutParams.setGravity(Gravity.CENTER);

				imageView.setLayoutParams(aLayoutParams);
				view.addView(imageView);
			} catch (Exception e) {
				String fehlerString = "Fehler bei: Image DiaShow";
				Toast.makeText(m_Activity_Main, fehlerString, Toast.LENGTH_LONG).show();
				Logger.error(TAG + "Error" + Allgemeine_Konstanten.Fehler.f886 + fehlerString + "  e:" + e.getMessage());
			}
		} catch (Exception e) {
			Logger.error(TAG + "Error" + Allgemeine_Konstanten.Fehler.f887 + "add_Image_DiaShow  e: " + e.getMessage());
		}
	}

	/**
	 * Index into the configured page list. Error messages use it to name the page of a failing
	 * element.
	 */
	private String get_Seitenname(int seite) {
		// liest den Seite-Name aus der Parameter aus
		return m_Activity_Main.get_m_Parameter_Parameter_UI_Wert().oL_UI_Seiten_Parameter.get(seite).Seitennamen;
	}

	
	<T> void set_Textausehen(T textview, int iType) {
		set_Textausehen ( textview,  iType, m_Activity_Main);
	}
	
	<T> void set_Textausehen(T textview, int iType, Context aContext) {
		try {
			TextView up_TextView = (TextView) textview;
			if (m_Activity_Main.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.textScale_DP) {	// Textgroessen in DP ja/nein
				switch (iType & 0x0f) {
				case 0:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_very_Small_DP);
					if (m_Textgroesse_sehr_klein != -1) {
						up_TextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,m_Textgroesse_sehr_klein);				
					}
					break;
				case 1:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_Small_DP);
					if (m_Textgroesse_klein != -1) {
						up_TextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,m_Textgroesse_klein);				
					}
					break;
				case 2:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_Medium_DP);
					if (m_Textgroesse_mittel != -1) {
						up_TextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,m_Textgroesse_mittel);				
					}
					break;
				case 3:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_Large_DP);
					if (m_Textgroesse_gross != -1) {
						up_TextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,m_Textgroesse_gross);				
					}
					break;
				case 4:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_very_Large_DP);
					if (m_Textgroesse_sehr_gross != -1) {
						up_TextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,m_Textgroesse_sehr_gross);				
					}
					break;
				default:
					Logger.error(TAG +"Fehler " + Allgemeine_Konstanten.Fehler.f268	+  "Textgr\u00f6sse nicht ok:" + (iType&0x0f));
				}
			} else {
				// SP
				switch (iType & 0x0f) {
				case 0:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_very_Small_SP);
					if (m_Textgroesse_sehr_klein != -1) {
						up_TextView.setTextSize(m_Textgroesse_sehr_klein);				
					}
					break;
				case 1:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_Small_SP);
					if (m_Textgroesse_klein != -1) {
						up_TextView.setTextSize(m_Textgroesse_klein);				
					}
					break;
				case 2:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_Medium_SP);
					if (m_Textgroesse_mittel != -1) {
						up_TextView.setTextSize(m_Textgroesse_mittel);				
					}
					break;
				case 3:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_Large_SP);
					if (m_Textgroesse_gross != -1) {
						up_TextView.setTextSize(m_Textgroesse_gross);				
					}
					break;
				case 4:
					up_TextView.setTextAppearance(aContext, R.style.TextAppearance_very_Large_SP);
					if (m_Textgroesse_sehr_gross != -1) {
						up_TextView.setTextSize(m_Textgroesse_sehr_gross);				
					}
					break;
				default:
					Logger.error(TAG +"Fehler " + Allgemeine_Konstanten.Fehler.f268	+  "Textgr\u00f6sse nicht ok:" + (iType&0x0f));
				}
			}
			if (!m_Text_font.equals("default")) {
				boolean userFontTaken = false;
				if (m_Text_font.length() >= 15) {
					if (m_Text_font.substring(0, 15).equals("font_sans_serif")) {
						// Font names with this prefix are style resources found by name at run
						// time. The style is applied over the size set above.
						int dynamicStyleId = m_Activity_Main.getResources().getIdentifier(m_Text_font, "style", m_Activity_Main.getPackageName());
						up_TextView.setTextAppearance(aContext,dynamicStyleId);
						userFontTaken = true;
					}
				}
				if (!userFontTaken) {
					up_TextView.setTypeface(Typeface.createFromAsset(m_Activity_Main.getAssets(),"fonts/"+m_Text_font));
				}
			}
			// Bold and italic are derived from the current typeface, so they keep the font set
			// just before.
			if ((iType & 0x10) == 0x10) {
				up_TextView.setTypeface(up_TextView.getTypeface(), Typeface.BOLD);				
			}
			if ((iType & 0x20) == 0x20) {
				up_TextView.setTypeface(up_TextView.getTypeface(), (iType & 0x10) == 0x10 ? Typeface.BOLD_ITALIC : Typeface.ITALIC);				
			}
			up_TextView.setPadding(0, 0, 0, 0);
		} catch (Exception e) {
			Logger.error(TAG +"Fehler " + Allgemeine_Konstanten.Fehler.f360	+  "set_Textausehen " +e.toString());
		}
	}
	
	/**
	 * Stores the five size overrides and the font. "default" becomes -1 (keep the style size), and
	 * any other string is parsed as an integer. A non-number stops parsing at that field, leaving
	 * it and the later ones unchanged, while the font is still stored. Example: "12", "x", ...
	 * sets only the smallest size to 12.
	 */
	void set_Textgroessen(String text_sehr_klein,String text_klein, String text_mittel, String text_gross, String text_sehr_gross, String font) {
		try {
			if (text_sehr_klein.equals("default")) {
				m_Textgroesse_sehr_klein = -1;
			} else {
				m_Textgroesse_sehr_klein = Integer.parseInt(text_sehr_klein);
			}
			if (text_klein.equals("default")) {
				m_Textgroesse_klein = -1;
			} else {
				m_Textgroesse_klein = Integer.parseInt(text_klein);
			}
			if (text_mittel.equals("default")) {
				m_Textgroesse_mittel = -1;
			} else {
				m_Textgroesse_mittel = Integer.parseInt(text_mittel);
			}
			if (text_gross.equals("default")) {
				m_Textgroesse_gross = -1;
			} else {
				m_Textgroesse_gross = Integer.parseInt(text_gross);
			}
			if (text_sehr_gross.equals("default")) {
				m_Textgroesse_sehr_gross = -1;
			} else {
				m_Textgroesse_sehr_gross = Integer.parseInt(text_sehr_gross);
			}
		} catch (NumberFormatException e) {
			Logger.error(TAG +"Fehler " + Allgemeine_Konstanten.Fehler.f267	+  "bei string nach int " +e.toString());
		}
		m_Text_font = font;
	}
	
	/**
	 * Text size as a fraction of the gauge side: 3, 4, 6, 8 or 12 percent for steps 0-4, and 10
	 * percent for any other step. Example: a 300 px side at step 2 gives 18.
	 */
	private float set_Textausehen_Circle(int iType, int iRundRadius) {
		float rueckGabe_Circle_Textsize = iRundRadius*0.1f;
		switch (iType & 0x0f) {
		case 0:
			rueckGabe_Circle_Textsize = iRundRadius*0.03f;				
			break;
		case 1:
			rueckGabe_Circle_Textsize = iRundRadius*0.04f;				
			break;
		case 2:
			rueckGabe_Circle_Textsize = iRundRadius*0.06f;				
			break;
		case 3:
			rueckGabe_Circle_Textsize = iRundRadius*0.08f;				
			break;
		case 4:
			rueckGabe_Circle_Textsize = iRundRadius*0.12f;				
			break;
		default:
		}
		
		return rueckGabe_Circle_Textsize;
	}
	
	/**
	 * Stores the activity in the shared static field and starts the text sizes at 0 and the font
	 * at "default". set_Textgroessen replaces these values.
	 */
	UI_add_Elements(Activity_Main context) {
		m_Activity_Main = context;

		iDEFAULT = -1;
		m_Textgroesse_sehr_klein = 0;
		m_Textgroesse_klein = 0;
		m_Textgroesse_mittel = 0;
		m_Textgroesse_gross = 0;
		m_Textgroesse_sehr_gross = 0;
		m_Text_font = "default";

	}

}
