/*
 * Shows a modal input dialog that lets the user type a number on an on-screen keypad, drag a
 * slider, or work with a caller-supplied colour picker or window-blind view, chosen by an input
 * mode. A caller builds it with newInstance (colours go to the constructor, everything else to the
 * arguments bundle), then sets the touch point, child view and result listener before showing it.
 * onCreateDialog reads the arguments and builds the mode's layout. onStart sizes the panel and
 * grows it out of the touch point. Results go to the OnResultListener, and dismissWithAnimation
 * shrinks the panel back to the touch point before the fragment is removed. Immersive full-screen
 * mode is applied when the dialog is shown and again on every resume.
 */
package com.sytavik.sytavik._ActivityMain;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Shutter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class InputDialog extends DialogFragment
      {
      private static final String TAG = "InputDialog : ";
      /**
       * System UI flags for immersive full screen below API 30; applyImmersiveFlags sets them
       * again whenever the system clears the fullscreen bit.
       */
      private static final int IMMERSIVE_FLAGS =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                  View.SYSTEM_UI_FLAG_FULLSCREEN |
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      /**
       * Screen coordinates of the touch that opened the dialog; -1 means unset, and onStart only
       * does the full-screen layout and the grow animation when both are non-negative.
       */
      private float touchX = -1f;
      private float touchY = -1f;
      /**
       * Filled from the arguments bundle in onCreateDialog; in colour mode it holds the colour as
       * a decimal integer string.
       */
      private String initialInput = "";
      /**
       * Range hint shown as the second text line in keypad mode.
       */
      private String vonBis = "";
      /**
       * Inclusive bounds: checkValue flags keypad values outside them, they form the slider range,
       * and a vonWert of zero or more disables the minus key.
       */
      private float vonWert = 0;
      private float bisWert = 0;
      /**
       * Number of decimals: zero leaves the comma key disabled and without a handler, and in
       * slider mode it fixes the digits shown.
       */
      private int nachkommastellen = 0;
      /**
       * Selects the layout built in onCreateDialog and the panel sizing in onStart.
       */
      private int inputMode = 0;
      /**
       * Width-to-height ratio of the panel; onStart divides the computed height by it to get the
       * width.
       */
      private float verhaeltnisBreiteHoehe = 0;
      /**
       * Caller-supplied view placed into the colour or blind layout; without it those modes
       * dismiss right away.
       */
      private View childView;
      /**
       * Keypad mode assigns it first so checkValue can enable or disable it; the other modes look
       * it up after the switch and use it to close the dialog.
       */
      private Button btnOk;
      /**
       * Integer.MAX_VALUE in any colour field means "keep the layout's own colour", and every
       * place that applies a colour checks for it.
       */
      final int farbe_Hintergrund;
      final int farbe_Schrift;
      final int farbe_Rest;

      /**
       * Used by the framework when it recreates the dialog; onCreate then closes it. */
      public InputDialog()
            {this(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);}

      public InputDialog(final int farbe_Hintergrund, final int farbe_Schrift, final int farbe_Rest)
            {
            this.farbe_Hintergrund = farbe_Hintergrund;
            this.farbe_Schrift = farbe_Schrift;
            this.farbe_Rest = farbe_Rest;
            }

      /**
       * Text an die Eingabe anhängen und validieren */
      private void appendTo(final TextView target, final CharSequence value)
            {
            // Appends and then validates at once, so the OK button and the field background always
            // match the new text.
            target.setText(TextUtils.concat(target.getText(), value));
            checkValue(target);
            }

      /**
       * Immersive-Modus anwenden */
      private void applyImmersive(final Window window)
            {
            // Below API 30 the deprecated flags are set and a listener re-hides the bars; from API
            // 30 the WindowInsetsController hides them, and a swipe shows them only briefly.
            if (window == null) return;
            View decor = window.getDecorView();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                  {
                  decor.setSystemUiVisibility(IMMERSIVE_FLAGS);
                  decor.setOnSystemUiVisibilityChangeListener(visibility -> applyImmersiveFlags(decor, visibility));
                  }
            else
                  {
                  WindowInsetsController wic = decor.getWindowInsetsController();
                  if (wic != null)
                        {
                        wic.hide(WindowInsets.Type.systemBars());
                        wic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                        }
                  }
            }

      /**
       * Immersive-Modus anwenden (Flags auf einer DecorView setzen, wenn nicht schon gesetzt) */
      private static void applyImmersiveFlags(final View decor, final int currentVisibility)
            {
            // Flags are set only after the fullscreen bit has been cleared, so a visibility change
            // while still in full screen does not set them again.
            if ((currentVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                  {decor.setSystemUiVisibility(IMMERSIVE_FLAGS);}
            }

      private void backspace(final TextView target)
            { //Letztes Zeichen löschen und validieren
            // On empty text nothing happens, so subSequence never gets a negative end.
            if (target.getText().length() <= 0) return;
            target.setText(target.getText().subSequence(0, target.getText().length() - 1));
            checkValue(target);
            }

      /**
       * Eingabewert gegen vonWert/bisWert prüfen und OK-Button entsprechend freigeben */
      private void checkValue(final TextView target)
            {
            float value;
            boolean iswert;
            try
                  {iswert = false;
                  // The keypad writes a comma as the decimal mark but Float.parseFloat needs a
                  // period, so "12,5" is parsed as 12.5; text such as "", "-" or "," throws and
                  // counts as invalid.
                  value = Float.parseFloat(target.getText().toString().replace(',', '.'));}
            catch (Exception e)
                  {iswert = true;
                  value = 0.0F;}

            final int color;
            // Example: with vonWert 0 and bisWert 100, "150" or empty text gets the error colour
            // and a disabled OK button, while "42" enables it.
            if (value > bisWert || value < vonWert || iswert == true)
                  {color = requireContext().getColor(com.sytavik.sytavik.R.color.colorDialogFehler);
                  btnOk.setEnabled(false);}
            else
                  {color = requireContext().getColor(R.color.browser_actions_bg_grey);
                  btnOk.setEnabled(true);}

            if (color != Integer.MAX_VALUE) {target.setBackgroundColor(color);}

            }

      /**
       * Enabled Stati judgen und setzen */
      private void checkenbaleKeyPadInput(final Button BtnComma, final Button BtnMinus, final TextView view,
                                          final Button BtnDel)
            {
            // The comma key is enabled only while the text has no comma and decimals are allowed.
            BtnComma.setEnabled(!(view.getText().toString().contains(",")) ?
                        (nachkommastellen == 0
                              ? false : true) : false);
            // The minus key is enabled only when negatives are in range and the field is empty, so
            // a minus can only be the first character: with vonWert -10, "" enables it and "5"
            // disables it.
            BtnMinus.setEnabled((vonWert >= 0) ? false : (view.getText().toString().contains("-") ? false :
                        (view.getText().toString().isEmpty() ? true : false)));
            // Delete is enabled only when there is something to remove.
            BtnDel.setEnabled(view.getText().toString().isEmpty() ? false : true);
            }

      /**
       * UI-Felder des InputDialog Dialoges einfärben */
      private void setTextColorButton(Button button)
            {
            // Each colour is applied only when it is not the MAX_VALUE marker.
            if (farbe_Rest != Integer.MAX_VALUE)
            {button.setBackgroundColor(farbe_Rest);}

            if (farbe_Schrift != Integer.MAX_VALUE)
            {button.setTextColor(farbe_Schrift);}
            }

      private void setTextColorTexView(TextView textView)
            {if (farbe_Schrift != Integer.MAX_VALUE) textView.setTextColor(farbe_Schrift);}

      private void dismissDialog()
            {super.dismiss();}

      /**
       * Dialog animiert ausblenden und entfernen */
      public void dismissWithAnimation()
            {
            // Called from the OK and cancel handlers, so the dialog and its window already exist.
            Window window = getDialog().getWindow();
            if (window == null) return;
            final FrameLayout container = window.findViewById(R.id.dialog_container);
            final View input = window.findViewById(R.id.dialog_input);
            if (container == null || input == null) return;
            // The background is set again so the shrinking panel keeps the caller's colour.
            if (farbe_Hintergrund != Integer.MAX_VALUE) input.setBackgroundColor(farbe_Hintergrund);

            // Posted so the positions read in animateDismiss come from a finished layout pass.
            input.post(() -> animateDismiss(container, input));
            }

      private void animateDismiss(View container, View input)
            {
            int[] loc = new int[2];
            container.getLocationOnScreen(loc);
            // Offset from the panel centre to the touch point in container coordinates; e.g. a
            // container at x 0 and a 200-wide input at x 100 has its centre at 200, so a touch at
            // x 50 gives -150 and the panel slides 150 px left.
            float centerX = (touchX - loc[0]) - (input.getX() + input.getWidth() / 2f);
            float centerY = (touchY - loc[1]) - (input.getY() + input.getHeight() / 2f);

            input.setScaleX(1.0f);
            input.setScaleY(1.0f);
            input.setTranslationX(0f);
            input.setTranslationY(0f);

            // The panel shrinks to zero while moving onto the touch point over 700 ms, and
            // dismissDialog removes the fragment only at the end, so the animation is never cut
            // short.
            input.animate()
                  .scaleX(0f)
                  .scaleY(0f)
                  .translationX(centerX)
                  .translationY(centerY)
                  .setDuration(700)
                  .withEndAction(this::dismissDialog)
                  .setInterpolator(AnimationUtils.loadInterpolator(requireContext(),
                        android.R.interpolator.fast_out_slow_in)).start();
            }

      /**
       * OK handler for every mode except the keypad; it reports onCancel_or_Slider_OK because
       * slider values have already gone out through onSlide.
       */
      private void onCancelAnimated(View input)
            {if (listener != null) listener.onCancel_or_Slider_OK();
            dismissWithAnimation();}

      /**
       * The listener gets the trimmed text before the closing animation starts.
       */
      private void onOkClicked(TextView etInput, View btnOk)
            {if (listener != null) listener.onOk(etInput.getText().toString().trim());
            dismissWithAnimation();}

      private void onCancelClicked(View btnCancel)
            {if (listener != null) listener.onCancel_or_Slider_OK();
            dismissWithAnimation();}

      /**
       * replaceNext is a one-element array so the click lambdas can share a flag that changes; it
       * starts true, so the first digit replaces the initial value, e.g. "12,5" then 3 gives "3",
       * not "12,53".
       */
      private void onDigitClicked(boolean[] replaceNext, TextView etInput, Button btnComma, Button btnMinus,
                                  Button btnDel, View button)
            {
            if (replaceNext[0])
                  {etInput.setText("");
                  replaceNext[0] = false;}
            appendTo(etInput, ((Button) button).getText().toString());
            checkenbaleKeyPadInput(btnComma, btnMinus, etInput, btnDel);
            }

      private void onBackspaceClicked(boolean[] replaceNext, TextView etInput, Button btnComma, Button btnMinus,
                                      Button btnDel, View button)
            {
            // Backspace edits the existing value instead of replacing it, so later digits are
            // appended.
            replaceNext[0] = false;
            backspace(etInput);
            checkenbaleKeyPadInput(btnComma, btnMinus, etInput, btnDel);
            }

      /**
       * Like a digit, the first minus press clears the initial value before appending.
       */
      private void onMinusClicked(boolean[] replaceNext, TextView etInput, Button btnComma, Button btnMinus,
                                  Button btnDel, View button)
            {
            if (replaceNext[0])
                  {etInput.setText("");
                  replaceNext[0] = false;}
            appendTo(etInput, "-");
            checkenbaleKeyPadInput(btnComma, btnMinus, etInput, btnDel);
            }

      /**
       * Empfängt die Ergebnisse des Dialoges */
      private OnResultListener listener;

      /**
       * onOk carries the keypad text; onCancel_or_Slider_OK comes on cancel, on a non-keypad OK,
       * on pause and on a system cancel; onSlide comes with every slider change.
       */
      public interface OnResultListener
            {
            void onOk(String value);

            void onCancel_or_Slider_OK();

            void onSlide(float value);
            }

      public void setOnResultListener(OnResultListener l)
            {listener = l;}

      /**
       * Dialog animiert einblenden */
      private void animateShow(View container, View input)
            {
            // Mirror of animateDismiss: the panel starts at zero size on the touch point and grows
            // back to its laid-out position in 700 ms.
            int[] loc = new int[2];
            container.getLocationOnScreen(loc);
            float centerX = (touchX - loc[0]) - (input.getX() + input.getWidth() / 2f);
            float centerY = (touchY - loc[1]) - (input.getY() + input.getHeight() / 2f);

            input.setScaleX(0f);
            input.setScaleY(0f);
            input.setTranslationX(centerX);
            input.setTranslationY(centerY);

            input.animate()
                  .scaleX(1f)
                  .scaleY(1f)
                  .translationX(0f)
                  .translationY(0f)
                  .setDuration(700)
                  .setInterpolator(AnimationUtils.loadInterpolator(requireContext(),
                        android.R.interpolator.fast_out_slow_in)).start();
            }

      /**
       * Dots in the initial value become commas to match the keypad's decimal mark, e.g. "3.5"
       * becomes "3,5", and null becomes "". The colours are not stored in the bundle, so they live
       * only on this instance.
       */
      public static InputDialog newInstance(final String initInput,
                                            final String vonBis, final float vonWert, final float bisWert
            , final int nachkommastellen, final int inputMode, final float verhältnis
            , final int farbe_Hintergrund, final int farbe_Schrift, final int farbe_Rest)
            {
            InputDialog f = new InputDialog(farbe_Hintergrund, farbe_Schrift, farbe_Rest);
            final String s = (initInput != null) ? initInput.replace('.', ',') : "";

            Bundle args = new Bundle();
            args.putString("initInput", s);
            args.putString("vonBis", vonBis);
            args.putFloat("vonWert", vonWert);
            args.putFloat("bisWert", bisWert);
            args.putInt("nachkommastellen", nachkommastellen);
            args.putInt("inputMode", inputMode);
            args.putFloat("verhaeltnisBreiteHoehe", verhältnis);

            f.setArguments(args);
            return f;
            }

      /**
       * Dialog-Touchpunkt setzen (für Animation) */
      public void setTouchPoint(float x, float y)
            {
            this.touchX = x;
            this.touchY = y;
            }

      @Override
      public void onCreate(final Bundle icicle)
            {
            super.onCreate(icicle);
            // Recreated by the framework: the listener, the child view and the colours are gone,
            // so the dialog is closed rather than shown without anyone to take its result.
            if (icicle != null) dismiss();
            }

      @SuppressLint("DefaultLocale")
      @NonNull
      @Override
      public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
            {
            // Shared replace-on-first-key flag for the keypad handlers.
            final boolean[] replaceNext = {true};
            final Context context = requireContext();
            View view = null;

            LayoutInflater inflater = this.getLayoutInflater();
            LinearLayout LinearLayout = null;
            // Without arguments the fields keep their declared defaults; with arguments a missing
            // ratio becomes 1.
            if (getArguments() != null)
                  {this.initialInput = getArguments().getString("initInput", "");
                  this.vonBis = getArguments().getString("vonBis", "");
                  this.vonWert = getArguments().getFloat("vonWert", 0.0f);
                  this.bisWert = getArguments().getFloat("bisWert", 0);
                  this.nachkommastellen = getArguments().getInt("nachkommastellen", 0);
                  this.inputMode = getArguments().getInt("inputMode", 0);
                  this.verhaeltnisBreiteHoehe = getArguments().getFloat("verhaeltnisBreiteHoehe", 1);}
            // Each branch inflates its own layout into view; LinearLayout is set only by the modes
            // that host the child view.
            switch (inputMode)
                  {
                  case UI_Dialog_Input.KEYPAD_MODE_KEYPAD: // Keypad
                        {
                        view = inflater.inflate(R.layout.dialog_input_keypad, null);
                        Button btnMinus = view.findViewById(R.id.btnMinus);
                        TextView etInput = view.findViewById(R.id.etInput);
                        TextView etSecondLine = view.findViewById(R.id.etSecond);
                        Button btnComma = view.findViewById(R.id.btnComma);
                        Button btnDel = view.findViewById(R.id.btnDel);

                        setTextColorButton(btnMinus);
                        setTextColorButton(btnComma);
                        setTextColorButton(btnMinus);
                        setTextColorButton(btnDel);
                        setTextColorTexView(etSecondLine);

                        // Assigned here so that checkValue, called from every keypad handler, can
                        // toggle it.
                        btnOk = view.findViewById(R.id.btnOk);
                        btnOk.setOnClickListener(v -> onOkClicked(etInput, v));
                        setTextColorButton(btnOk);

                        Button btnCancel = view.findViewById(R.id.btnCancel);
                        if (btnCancel != null)
                              {setTextColorButton(btnCancel);
                              btnCancel.setOnClickListener(this::onCancelClicked);}
                        // The prepared initial value (commas already in place) fills the field;
                        // replaceNext makes the first key press overwrite it.
                        if (this.initialInput.isEmpty()) etInput.setText("");
                        else
                              etInput.setText(this.initialInput);

                        etSecondLine.setText(this.vonBis);
                        etInput.setShowSoftInputOnFocus(false);
                        etInput.setShowSoftInputOnFocus(false);
                        // ⬇⬇⬇ Nummerntasten ⬇⬇⬇
                        for (int id : new int[]{
                              R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
                              R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9})
                              {
                              // Every digit button shares one handler, and the button's own label
                              // is the text appended.
                              final Button btn = view.findViewById(id);
                              btn.setOnClickListener(v -> onDigitClicked(replaceNext, etInput
                                    , btnComma, btnMinus, btnDel, v));
                              setTextColorButton(btn);
                              }

                        // ⬇⬇⬇ Komma ⬇⬇⬇
                        if (this.nachkommastellen != 0) btnComma.setOnClickListener(v ->
                              {
                              // Only one comma is allowed; it clears replaceNext, so a comma
                              // extends the current value, e.g. "12" becomes "12,".
                              if (!etInput.getText().toString().contains(","))
                                    {replaceNext[0] = false;
                                    appendTo(etInput, ",");
                                    checkenbaleKeyPadInput(btnComma, btnMinus, etInput, btnDel);}
                              });

                        // ⬇⬇⬇ Backspace [DEL] ⬇⬇⬇
                        btnDel.setOnClickListener(v -> onBackspaceClicked(replaceNext, etInput, btnComma
                              , btnMinus, btnDel, v));

                        // A long press on delete clears the whole field and consumes the event, so
                        // no short click follows.
                        btnDel.setOnLongClickListener(v ->
                              {etInput.setText("");
                              checkValue(etInput);
                              checkenbaleKeyPadInput(btnComma, btnMinus, etInput, btnDel);
                              return true;});

                        // ⬇⬇⬇ Minus ⬇⬇⬇
                        btnMinus.setOnClickListener(v -> onMinusClicked(replaceNext, etInput, btnComma
                              , btnMinus, btnDel, v));

                        // Sets the key states for the initial text before the user touches
                        // anything.
                        checkenbaleKeyPadInput(btnComma, btnMinus, etInput, btnDel);

                        btnOk = view.findViewById(R.id.btnOk);
                        setTextColorButton(btnOk);

                        // Validates the initial value, so an out-of-range start value shows the
                        // error colour and OK starts disabled.
                        checkValue(etInput);
                        break;
                        }
                  case UI_Dialog_Input.KEYPAD_MODE_Slider: // Slider
                        {
                        // In slider mode the value goes to the listener while dragging, and OK
                        // only closes the dialog.
                        view = inflater.inflate(R.layout.dialog_input_slider, null);
                        final Slider slider = view.findViewById(R.id.slider);
                        TextView textValue = view.findViewById(R.id.textValue);
                        setTextColorTexView(textValue);
                        if (farbe_Rest != Integer.MAX_VALUE)
                              {slider.setThumbTintList(ColorStateList.valueOf(farbe_Rest));
                              slider.setTrackActiveTintList(ColorStateList.valueOf(farbe_Rest));}

                        //Anfangswert in float wandeln
                        float valueFloat;
                        // An empty initial value starts at vonWert; otherwise it is parsed and
                        // clamped, e.g. with range 0 to 50 an input of "75" sets 50. A parse
                        // failure is only logged.
                        if (this.initialInput.isEmpty())
                              slider.setValue(vonWert);
                        else
                              try {valueFloat = Float.parseFloat(this.initialInput.replace(',', '.'));
                                    valueFloat = (valueFloat < vonWert) ? vonWert : valueFloat;
                                    valueFloat = (valueFloat > bisWert) ? bisWert : valueFloat;
                                    slider.setValue(valueFloat);}
                              catch (Exception e)
                                    {Application_Main.Logger.warn(
                                          TAG + "UI_Messwerte_Input.KEYPAD_MODE_Slider e: {}", e.toString());}

                        // The range is applied after the start value.
                        slider.setValueFrom(vonWert);
                        slider.setValueTo(bisWert);

                        // Formatter für Nachkommastellen
                        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                        // Locale-aware format with no grouping and exactly nachkommastellen
                        // decimals, rounding half up: with one decimal, 2.25 shows as 2.3 with the
                        // locale's decimal mark.
                        df.setGroupingUsed(false);
                        df.setMinimumFractionDigits(nachkommastellen);
                        df.setMaximumFractionDigits(nachkommastellen);
                        df.setRoundingMode(RoundingMode.HALF_UP);

                        // The slider's value label uses the same format as the text line.
                        slider.setLabelFormatter(value -> df.format(value));

                        // With no initial value the text line shows vonWert formatted; otherwise
                        // it shows the initial text as given.
                        if (this.initialInput.isEmpty())
                              initialInput = df.format(vonWert);

                        textValue.setText(initialInput);

                        // Every change, not just the final one, goes to onSlide and refreshes the
                        // text line.
                        slider.addOnChangeListener((s, value, fromUser) ->
                              {if (listener != null) listener.onSlide(value);
                              textValue.setText(df.format(value));});
                        break;
                        }
                  case UI_Dialog_Input.KEYPAD_MODE_Color: // Farbe
                        {
                        view = inflater.inflate(R.layout.dialog_input_color, null);
                        LinearLayout = view.findViewById(R.id.LinearLayout_Color);

                        // WISSEN: hexColor hat ggf. das Format (Alpha-Farb mit 4Bytes (Java-Integer))
                        int hexColor;
                        // The string is parsed as a signed 32-bit ARGB value; the top byte becomes
                        // an opacity from 0 to 1, e.g. an alpha byte of 128 gives about 0.502, and
                        // the low three bytes are the RGB colour.
                        if (this.initialInput != null)
                              hexColor = Integer.parseInt(this.initialInput);
                        else hexColor = 0;
                        int hexFarb = hexColor & 0x00FFFFFF;
                        int alpha = (hexColor >>> 24) & 0xFF;
                        float alphaf = alpha / (float) 0xFF;

                        // Without a child view there is no picker to show, so the dialog closes at
                        // once.
                        if (childView == null) dismiss();
                        else ((ColorPickerView_HSV) childView).setColor(hexFarb, alphaf);
                        break;
                        }
                  // Both blind modes are handled alike: the child view's class, not the mode,
                  // picks the layout, and its status values are refreshed before it is shown.
                  case UI_Dialog_Input.KEYPAD_MODE_Roller: // Jalousie / Rollladen
                  case UI_Dialog_Input.KEYPAD_MODE_Shutter:
                        {
                        if (childView instanceof WindowBlindView_Shutter)
                              {view = inflater.inflate(R.layout.dialog_input_shutter, null);
                              LinearLayout = view.findViewById(R.id.LinearLayout_Shutter);
                              ((WindowBlindView_Shutter) childView).aktualisiereHoeheStatusValue();
                              ((WindowBlindView_Shutter) childView).aktualisiereLamelleStatusValue();}
                        else if (childView instanceof WindowBlindView_Roller)
                              {view = inflater.inflate(R.layout.dialog_input_roller, null);
                              LinearLayout = view.findViewById(R.id.LinearLayout_Roller);
                              ((WindowBlindView_Roller) childView).aktualisiereHoeheStatusValue();}
                        // The dialog closes when the child view matches neither blind type or is
                        // missing.
                        if (view == null || childView == null) dismiss();
                        break;
                        }
                  }
            // For every mode except the keypad, OK has no value to hand back and just closes with
            // the cancel-or-slider notice.
            if (btnOk == null && view != null)
                  {btnOk = view.findViewById(R.id.btnOk);
                  setTextColorButton(btnOk);
                  btnOk.setOnClickListener(this::onCancelAnimated);}

            // A plain Dialog without a title hosts the view; a tap outside does not close it.
            Dialog dialog = new Dialog(context);

            if (view != null)
                  {dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  dialog.setContentView(view);
                  dialog.setCanceledOnTouchOutside(false);

                  // bis API 30: Fenster nicht fokussierbar, bis der Dialog angezeigt wird
                  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R)
                        {
                        // Up to API 30 the window stays non-focusable until shown; once shown,
                        // immersive mode is applied, focus is allowed again and the decor size is
                        // logged.
                        Objects.requireNonNull(dialog.getWindow()).addFlags(
                              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.setOnShowListener(dialogInterface ->
                              {applyImmersive(dialog.getWindow());
                              dialog.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                              View decor = dialog.getWindow().getDecorView();
                              int widthPx = decor.getWidth();
                              int heightPx = decor.getHeight();
                              Application_Main.Logger.info("{},{}", widthPx, heightPx);});}
                  // The caller's view is placed into the host layout only when this mode provided
                  // one.
                  if (childView != null)
                        if (LinearLayout != null) LinearLayout.addView(childView);
                  }
            return dialog;
            }

      @Override
      public void onPause()
            {
            super.onPause();
            // Pausing counts as closing for the listener, so the caller also hears about it when
            // the app goes to the background.
            if (listener != null) listener.onCancel_or_Slider_OK();
            }

      @Override
      public void onResume()
            {super.onResume();
            // The handlers are set again on each resume; a system cancel such as Back notifies the
            // listener before the fragment's own onCancel, and dismiss is passed on to onDismiss.
            if (this.getDialog() != null)
                  {getDialog().setOnDismissListener(dialog ->
                        {InputDialog.this.onDismiss(dialog);
                        });
                  getDialog().setOnCancelListener(dialog ->
                        {if (listener != null)
                              listener.onCancel_or_Slider_OK();
                        InputDialog.this.onCancel(dialog);
                        });
                  }

            // Immersive mode is applied again because the bars can return while the app is in the
            // background.
            applyImmersive(requireDialog().getWindow());
            }

      @Override
      public void onStart()
            {super.onStart();
            // Only a dialog with a known touch point gets the full-screen transparent window, the
            // sizing and the grow animation.
            if (!(touchX < 0) && !(touchY < 0))
                  {Dialog dialog = getDialog();
                  if (dialog == null) return;

                  Window window = dialog.getWindow();
                  if (window == null) return;

                  // The transparent full-screen window lets the container fill the screen, so the
                  // panel can be centred by gravity and animated from any touch position.
                  window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                  window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                  FrameLayout container = window.findViewById(R.id.dialog_container);
                  View dialogInput = window.findViewById(R.id.dialog_input);

                  if (container != null && dialogInput != null)
                        {if (farbe_Hintergrund != Integer.MAX_VALUE)
                              dialogInput.setBackgroundColor(farbe_Hintergrund);

                        int maxSize;
                        float faktor;

                        // Landscape uses 0.8 of the shorter side and portrait 0.5 of the longer
                        // side as the height; e.g. portrait 1080 x 2400 gives 1200, and a ratio of
                        // 1.5 then gives a width of 800.
                        if (InputDialog.this.requireContext().getResources().getConfiguration().orientation ==
                              Configuration.ORIENTATION_LANDSCAPE)
                              {faktor = 0.8f;
                              //Landscape
                              maxSize = Math.min(
                                    Allgemeine_Routienen.getScreenInPixel(this.getContext())[0],
                                    Allgemeine_Routienen.getScreenInPixel(this.getContext())[1]);}
                        else
                              {faktor = 0.5f;
                              //Portrait
                              maxSize = Math.max(
                                    Allgemeine_Routienen.getScreenInPixel(this.getContext())[0],
                                    Allgemeine_Routienen.getScreenInPixel(this.getContext())[1]);}

                        int univButtonHeight = (int) ((float) maxSize * faktor);
                        int univButtonWidth = (int) ((float) univButtonHeight / verhaeltnisBreiteHoehe);

                        //Dialog-Buttonfeld-VorgabeParameter setzen
                        FrameLayout.LayoutParams LP = (FrameLayout.LayoutParams) dialogInput.getLayoutParams();
                        // The keypad keeps its layout size, the slider takes only the width, and
                        // every other mode takes both width and height.
                        switch (inputMode)
                              {
                              case UI_Dialog_Input.KEYPAD_MODE_KEYPAD: // Keypad
                                    break;
                              case UI_Dialog_Input.KEYPAD_MODE_Slider: // Slider
                                    LP.width = univButtonWidth;
                                    break;
                              default:
                                    LP.width = univButtonWidth;
                                    LP.height = univButtonHeight;
                              }

                        LP.gravity = Gravity.CENTER;
                        dialogInput.setLayoutParams(LP);

                        // Posted so animateShow reads the panel's position after the new layout
                        // parameters have been applied.
                        dialogInput.post(() -> animateShow(container, dialogInput));
                        }
                  }
            }

      /**
       * Must be called before the dialog is created for colour and blind modes, since
       * onCreateDialog reads it while building the layout.
       */
      public void setChildView(View childView)
            {this.childView = childView;}
      }
