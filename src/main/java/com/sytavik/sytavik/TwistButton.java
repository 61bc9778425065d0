/*
 * A button that works as a tilt dial: a tap starts reading the accelerometer, and turning the
 * device in the plane of its screen sets a value from 0 to 255. Each changed value is sent to the
 * core through Activity_Main and shown as percent text and as a progress arc. The click listener
 * flips m_Aktiv and registers or unregisters the sensor listener. The sensor callback updates
 * m_Value_Result_KNX, which setText_Value and onDraw read. setStatus feeds in outside values while
 * the dial is inactive. Laying the device flat after it has been held upright ends the mode.
 */
package com.sytavik.sytavik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

public class TwistButton extends AppCompatButton {

    /**
     * Sentinel meaning no background colour has been captured yet; activation and deactivation
     * compare against it to choose between inverting or restoring a real colour and the fallback
     * behaviour.
     */
    public static final int DEFAULT_COLOR = 0x12345678;
    /**
     * Used as a divisor for every sensor sample after the first one, so it must not be zero.
     */
    private final int m_Max_Drehung; // Wie viele Grad drehen bis von 0 bis 255 erreicht wird
    /**
     * Group address packed into an int by Allgemeine_Routienen; it travels as arg1 of every sent
     * message.
     */
    private final int m_Gruppenadresse;
    private final int m_Verbindungsnummer;
    private int m_StrokeColor;    // Die Farbe des Zeigers
    private int m_Status = 0; // Helligkeitswert, dargestellt in % und als Fortschrittkreis

    private boolean m_Aktiv = false;
    private final Activity_Main m_Activity_Main;
    private SensorManager m_SensorManager;
    private Sensor m_RotationSensor;
    private int m_LastRotation = -1000; //-1000 = Nicht Startwet
    private int m_left = 0;
    private int m_right = 0;
    private int m_top = 0;
    /**
     * The value -1 means onDraw has not yet computed the geometry; the activation methods also
     * read it to tell whether the view has been drawn.
     */
    private int m_bottom = -1;
    private Canvas m_canvas;
    private int m_BackgroundColor = DEFAULT_COLOR;
    private int m_Value_Result_KNX;
    /**
     * Rotation angle that counts as the zero point; it is moved when the value is clamped so that
     * turning back takes effect at once.
     */
    private int m_Anfangswert;
    /**
     * Net number of times the angle has wrapped past 360/0, which keeps the total angle continuous
     * over several turns.
     */
    private int m_Anzahl_Ueberschreitungen;
    /**
     * Set to -1 on activation, so the first computed value always differs from it and is always
     * sent.
     */
    private int m_Last_Value_Result_KNX;
    /**
     * Value at activation that the rotation is added to; it is zeroed once clamping moves
     * m_Anfangswert instead.
     */
    private int m_Status_Begeinn;
    private RectF m_Oval_Zeiger;
    private RectF m_Oval_Kreis_klein;
    private RectF m_Oval_Kreis_gross;
    /**
     * Becomes true only after a sample in the valid tilt range; until then a flat device logs but
     * does not end the mode.
     */
    private boolean m_was_Akjtiv;
    private final Paint mArcPaint_Zeiger = new Paint() {
        {
            setDither(true);
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.BUTT);
            setStrokeJoin(Paint.Join.ROUND);
            setColor(Color.BLACK);
            setStrokeWidth(0);
            setAntiAlias(true);
        }
    };
    private final Paint mArcPaint_Kreis = new Paint() {
        {
            setDither(true);
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.BUTT);
            setStrokeJoin(Paint.Join.ROUND);
            setColor(Color.BLACK);
            setStrokeWidth(1);
            setAntiAlias(true);
        }
    };
    private final Paint mArcPaint_Kreis_Ende = new Paint() {
        {
            setDither(true);
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.BUTT);
            setStrokeJoin(Paint.Join.ROUND);
            setColor(Color.BLACK);
            setStrokeWidth(0);
            setAntiAlias(true);
        }
    };
    private final Paint mOvalPaint = new Paint() {
        {
            setStyle(Paint.Style.FILL);
            setColor(Color.TRANSPARENT); //Alpha transparency  RGB Farbmuster
        }
    };
    private SensorEventListener Accekeromete_listener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // not in use
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            // Events can still arrive after m_Aktiv has been cleared, so they are filtered here.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && m_Aktiv)
            {
                // The array is cloned so that normalising does not modify the event's own values.
                float[] vSensor_Zeug = event.values.clone();

                // measure length of gravity vector
                float length = (float) Math.sqrt(vSensor_Zeug[0] * vSensor_Zeug[0] + vSensor_Zeug[1] * vSensor_Zeug[1] + vSensor_Zeug[2] * vSensor_Zeug[2]);
                // A reading of zero length gives NaN components; Math.round(NaN) is 0, so that
                // sample counts as flat.
                vSensor_Zeug[0] /= length;
                vSensor_Zeug[1] /= length;
                vSensor_Zeug[2] /= length;

                // Angle between gravity and the screen normal: 0 is flat face up, 90 is upright,
                // 180 is face down.
                int vNeigung = (int) Math.round(Math.toDegrees(Math.acos(vSensor_Zeug[2])));
                // 25-155 Grad  ( Beim Seitenumschlag diser Werte bleibt die Drehfunktion stehen)
                if (vNeigung >= 25 && vNeigung <= 155) {
                    m_was_Akjtiv = true;

                    int vRotationScaleValue = (int) Math.round(Math.toDegrees(Math.atan2(vSensor_Zeug[0], vSensor_Zeug[1])));

                    // atan2 gives -180..180; this folds it into 0..360, so -90 becomes 90 and +90
                    // becomes (90-180)*-1+180 = 270.
                    if (vRotationScaleValue < 0) {
                        vRotationScaleValue = vRotationScaleValue * -1; // -0 bis -180 machen zu  0 bis 180
                    } else {
                        // pRotationScaleValue zwischen 0 udn 180 Grad in last_rotation dem bereich 180 bis 360 zuorden
                        vRotationScaleValue = (vRotationScaleValue - 180) * -1 + 180;
                    }

                    if (m_LastRotation != -1000) {

                        // A jump from above 270 to below 90 counts as one turn forward, and the
                        // opposite jump as one turn back. Example: last 350, now 10, one crossing,
                        // so the total angle is 370.
                        if (vRotationScaleValue < 90 && m_LastRotation > 270) {
                            m_Anzahl_Ueberschreitungen++;
                        }
                        if (vRotationScaleValue > 270 && m_LastRotation < 90) {
                            m_Anzahl_Ueberschreitungen--;
                        }
                        int vWinkel_differenz = vRotationScaleValue + (360 * m_Anzahl_Ueberschreitungen) - m_Anfangswert;

                        // m_Max_Drehung degrees span the full 0..255, and integer division
                        // truncates. Example: max 180, difference 90, base 50 gives 90*255/180+50
                        // = 177.
                        m_Value_Result_KNX = (vWinkel_differenz * 255) / m_Max_Drehung + m_Status_Begeinn;

                        // High und low Begrenzung
                        if (m_Value_Result_KNX >= 255) {
                            m_Value_Result_KNX = 255;
                            m_Status_Begeinn = 0;
                        }
                        if (m_Value_Result_KNX < 0) {
                            m_Value_Result_KNX = 0;
                            m_Status_Begeinn = 0;
                        }
                        // Message übertragen nur bei Wert änderung
                        if (m_Value_Result_KNX != m_Last_Value_Result_KNX) {
                            m_Activity_Main.send_Message_From_UI_To_Core(m_Verbindungsnummer, Message.obtain(null, 134, m_Gruppenadresse, m_Value_Result_KNX));
                            setText_Value();
                        }

                        m_Last_Value_Result_KNX = m_Value_Result_KNX;

                        // While pinned at 255 and still turning up, the origin moves so that the
                        // current angle maps exactly to the maximum. Example: max 180, origin 0,
                        // difference 200 gives an origin of 20, and turning back lowers the value
                        // immediately.
                        if (m_Last_Value_Result_KNX == 255 && vRotationScaleValue > m_LastRotation) {
                            m_Anfangswert = m_Anfangswert + vWinkel_differenz - m_Max_Drehung;
                        }
                        // Same idea at 0: the origin moves to the current angle, so the difference
                        // becomes 0.
                        if (m_Last_Value_Result_KNX == 0 && vRotationScaleValue < m_LastRotation) {
                            m_Anfangswert = m_Anfangswert + vWinkel_differenz;
                        }
                    } else {
                        // Initialisierung
                        m_Anfangswert = vRotationScaleValue;
                    }
                    // Symphol Forschritt Letrzre wert speichern
                    m_LastRotation = vRotationScaleValue;
                } else {
                    // gewünsche Position verlassen
                    if (m_was_Akjtiv) {

                        //Gevüsste position Verlassen
                        stopAccelerometer();
                        // The next tap will register the listener again, because the click handler
                        // toggles m_Aktiv.
                        m_Aktiv = false;
                        m_was_Akjtiv = false;
                    }
                    Application_Main.Logger.info("TwistButton : Gerät  flach gehalten beenden");
                }

                // Called for every handled event while active, as onClick does for each tap.
                m_Activity_Main.nachtriggern_Dia_Abdunkelungs_Timer();
            }
        }
    };

    /**
     * If the accelerometer feature or the SensorManager is missing, the sensor fields stay null
     * and activation only logs an error.
     */
    public TwistButton(Activity_Main pActivity_Main, String pGruppenadresse, int pVerbindungsnummer, int pMaxDrehung, int pStrokeColor) {
        super(pActivity_Main);    //Activity_Main context
        m_Activity_Main = pActivity_Main;
        m_Max_Drehung = pMaxDrehung;
        m_Gruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(pGruppenadresse);
        m_Verbindungsnummer = pVerbindungsnummer;
        m_StrokeColor = pStrokeColor;
        this.setOnClickListener(new Listener_TwistButton());

        //Pruefen ob ein Beschleunigungssensor vorhanden ist
        if (m_Activity_Main.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            m_SensorManager = (SensorManager) m_Activity_Main.getSystemService(Context.SENSOR_SERVICE);
            if (m_SensorManager != null) {
                m_RotationSensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } else {
                //todo Fehlermanagement eventuell App Sperren
                Application_Main.Logger.error("TwistButton : Fehler:" + Allgemeine_Konstanten.Fehler.f257 + " SensorManager == null ");
            }
        } else {
            Application_Main.Logger.error("TwistButton : Fehler:" + Allgemeine_Konstanten.Fehler.f258 + "  Geraet ein kein Helligkeitssensor)  ");
        }
    }


    /**
     * Resets all tracking state, so each activation starts from the current m_Status with a new
     * origin taken from the first sample.
     */
    private void ative_Sensor_Accekerometer() {
        m_LastRotation = -1000; //-1000 = Nicht Startwert
        m_Anzahl_Ueberschreitungen = 0;
        m_was_Akjtiv = false;
        m_Last_Value_Result_KNX = -1; // Letrzr speichert Wert in Knx
        m_Status_Begeinn = m_Status;
        if (m_BackgroundColor != DEFAULT_COLOR) {
            // RGB-Anteile invertieren, Alpha beibehalten
            int color = (~m_BackgroundColor & 0x00ffffff) | (m_BackgroundColor & 0xff000000);
            this.setBackgroundColor(color);
        } else if (m_bottom != -1) {
            // No colour was captured but the view has been drawn, so the background becomes fully
            // transparent.
            this.setBackgroundColor(0x00ffffff);
        }
        if (m_SensorManager != null && m_RotationSensor != null) {

            m_SensorManager.registerListener(Accekeromete_listener, m_RotationSensor, SensorManager.SENSOR_DELAY_NORMAL);

        } else {
            Application_Main.Logger.error("TwistButton : Fehler:" + Allgemeine_Konstanten.Fehler.f257 + " RotationSensor == null   ");
            //todo Fehlermanagement eventuell App Sperren
        }
    }

    /**
     * Truncating percent with a floor of 1 for any nonzero value: 2 gives 200/255 = 0, shown as 1
     * %, and 255 gives 100 %.
     */
    private void setText_Value() {
        int vValue = m_Value_Result_KNX * 100 / 255;
        if (vValue == 0 && m_Value_Result_KNX > 0) {
            vValue = 1;
        }
        this.setText(String.valueOf(vValue) + " %");
    }

    private void unative_Sensor_Accekerometer() {
        if (m_BackgroundColor != DEFAULT_COLOR) {
            this.setBackgroundColor(m_BackgroundColor);
        } else if (m_bottom != -1) {
            // Without a captured colour, the platform's default button drawable is restored.
            this.setBackgroundResource(android.R.drawable.btn_default);
        }
        if (m_SensorManager != null) {
            m_SensorManager.unregisterListener(Accekeromete_listener);
        }
    }

    /**
     * Lets outside code end the dial mode; unlike onClick, it does not call the dim timer.
     */
    public void beende_Aktivitaet() {
        m_Aktiv = false;
        unative_Sensor_Accekerometer();
    }

    /**
     * Stellt sicher, dass der Sensor abgeschaltet wird, wenn das Objekt freigegeben wird
     */
    @Override
    public void finalize() {
        // Unregisters the listener only if the dial was still active when the object is collected.
        if (m_Aktiv) {
            unative_Sensor_Accekerometer();
        }
    }

    public int getStatus() {
        return m_Status;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas pCanvas) {
        if (m_canvas == null) {
            m_canvas = pCanvas;
        }
        super.onDraw(pCanvas);

        // One-time geometry setup; m_left and m_top use +=, so this block must run only once,
        // which setting m_bottom ensures.
        if (m_bottom == -1) {
            int vSeitenlaenge;
            int width = this.getWidth();
            int height = this.getHeight();
            int verzerung_Addition_x = 0;
            int verzerung_Addition_y = 0;
            // Fits a centred square: a 300x200 view gives side 200 and an x offset of 50.
            if (width > height) {
                vSeitenlaenge = this.getHeight();
                verzerung_Addition_x = (this.getWidth() - this.getHeight()) / 2;
            } else {
                vSeitenlaenge = this.getWidth();
                verzerung_Addition_y = (this.getHeight() - this.getWidth()) / 2;
            }


            // A 10% margin on each side: side 200 gives a margin of 20, leaving 160.
            int vRand_erhoehung = ((vSeitenlaenge * 10) / 100);
            vSeitenlaenge -= (vRand_erhoehung * 2);    // 10% Rand auf jeder Seite
            int vStrichstaerke;

            m_left += vRand_erhoehung + verzerung_Addition_x;
            m_right = m_left + vSeitenlaenge;
            m_top += vRand_erhoehung + verzerung_Addition_y;
            m_bottom = m_top + vSeitenlaenge;

            // Side 160 gives a stroke of 8. The small circle is inset by 8 and the large one
            // outset by 8, so the pointer arc, 16 wide, fills the ring between them.
            vStrichstaerke = (vSeitenlaenge / 20);

            m_Oval_Kreis_klein = new RectF(m_left + vStrichstaerke, m_top + vStrichstaerke, m_right - vStrichstaerke, m_bottom - vStrichstaerke);
            m_Oval_Kreis_gross = new RectF(m_left - vStrichstaerke, m_top - vStrichstaerke, m_right + vStrichstaerke, m_bottom + vStrichstaerke);
            m_Oval_Zeiger = new RectF(m_left, m_top, m_right, m_bottom);

            mArcPaint_Zeiger.setStrokeWidth(vStrichstaerke * 2);
            mArcPaint_Zeiger.setColor(m_StrokeColor);

            mArcPaint_Kreis.setColor(Color.BLACK);
            mArcPaint_Kreis_Ende.setStrokeWidth(vStrichstaerke * 2);
            mArcPaint_Kreis_Ende.setColor(Color.BLACK);
            // The colour is captured only if the background is a ColorDrawable; otherwise the cast
            // or null access throws and the sentinel stays in place.
            if (m_BackgroundColor == DEFAULT_COLOR) {
                try {
                    ColorDrawable cdb = (ColorDrawable) this.getBackground();
                    m_BackgroundColor = cdb.getColor();
                } catch (Exception ignored) {
                    //todo stil die Mögligkeit schaffen eine Backgroundfarbe demensrechend setzten oder wenigstens ein Log erzeugen
                }
            }
        }
        float m_sweepAngle_dreh;
        // 255 maps to 340 degrees. Arcs start at 100 degrees, measured clockwise from 3 o'clock,
        // which leaves a 20 degree gap between 80 and 100.
        m_sweepAngle_dreh = (m_Value_Result_KNX * 340.0f / 255.0f);
        //Dreh Kreis
        pCanvas.drawOval(m_Oval_Zeiger, mOvalPaint);
        pCanvas.drawArc(m_Oval_Zeiger, 100, m_sweepAngle_dreh, false, mArcPaint_Zeiger);

        //Klein Kreis
        pCanvas.drawOval(m_Oval_Kreis_klein, mOvalPaint);
        pCanvas.drawArc(m_Oval_Kreis_klein, 100, 340, false, mArcPaint_Kreis);

        //Gross Kreis
        pCanvas.drawOval(m_Oval_Kreis_gross, mOvalPaint);
        pCanvas.drawArc(m_Oval_Kreis_gross, 100, 340, false, mArcPaint_Kreis);

        //Schließen
        pCanvas.drawOval(m_Oval_Zeiger, mOvalPaint);
        // Short thick marks at both ends of the 340 degree track: 100, and 80 = 100+340-360.
        pCanvas.drawArc(m_Oval_Zeiger, 100, 0.5f, false, mArcPaint_Kreis_Ende);

        pCanvas.drawOval(m_Oval_Zeiger, mOvalPaint);
        pCanvas.drawArc(m_Oval_Zeiger, 80, 0.5f, false, mArcPaint_Kreis_Ende);

    }

    /**
     * Setzt den neuen Status des Button (Read KnX)
     *
     * @param value Aktueller zu setztener Wert
     */
    public void setStatus(int value) {

        m_Status = value;
        // While the dial is active, an incoming value is only stored; it becomes the base at the
        // next activation.
        if (!m_Aktiv) {
            m_Value_Result_KNX = m_Status;
            setText_Value();
        }
    }

    private void startAccelerometer() {
        ative_Sensor_Accekerometer();
    }

    private void stopAccelerometer() {
        unative_Sensor_Accekerometer();
    }

    /**
     * Each tap toggles the dial mode and triggers the activity's dim timer.
     */
    public class Listener_TwistButton implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            m_Aktiv = !m_Aktiv;
            if (m_Aktiv) {
                startAccelerometer();
            } else {
                stopAccelerometer();
            }
            m_Activity_Main.nachtriggern_Dia_Abdunkelungs_Timer();
        }
    }
}
