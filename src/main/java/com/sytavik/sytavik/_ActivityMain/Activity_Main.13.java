package com.sytavik.sytavik._ActivityMain;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;
import androidx.appcompat.app.AppCompatActivity;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Broadcast_Receiver;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.R;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.ActivityScreenHelper;
import unnamed.BackCallbackWrapper;
import unnamed.BackDispatcherHelper;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2
{

   int m_screenHeight;

public static final class BackHandlerApi33 {

    private BackHandlerApi33() {
    }

    /**
     * Returns the wrapper as a token for unregisterPredictiveBack. It uses
     * getOnBackInvokedDispatcher, which exists from API 33 only, so callers must check SDK_INT
     * first.
     */
    public static Object registerPredictiveBack(
            Activity activity,
            Runnable callback
    ) {
        // A null callback fails here, before anything is registered.
        Objects.requireNonNull(callback);
        BackCallbackWrapper cookie = new BackCallbackWrapper(callback, 2);
        BackDispatcherHelper.registerOnBackInvokedCallback(
                activity.getOnBackInvokedDispatcher(),
                cookie
        );
        return cookie;
    }

    public static void unregisterPredictiveBack(
            Activity activity,
            Object callback
    ) {
        // Only tokens recognised as wrappers are unregistered; anything else is ignored.
        if (BackDispatcherHelper.isCallbackWrapper(callback)) {
            activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(
                    BackDispatcherHelper.unwrapCallback(callback));
        }
    }
}

public static class LifeCykle {
      public static final int undefiniert = -1;
      public static final int onCreate = 0;
      public static final int onStart = 1;
      public static final int onResume = 2;
      public static final int onRestart = 3;
      public static final int onPause = 4;
      public static final int onStop = 5;
      public static final int onDestroy = 6;

      /**
       * Starts at undefiniert (-1) until the first setLifeCycle. The setter logs both the old and
       * the new value.
       */
      private int lifeCycle = undefiniert;

      public int getLifeCyle() {
         return lifeCycle;
      }

      public void setLifeCycle(int lifeCycle) {
         Application_Main.Logger.info("######### Livecyle von: {}    nach: {}  onCreate=0; onStart=1; onResume=2; onRestart=3;onPause=4; onStop=5; onDestroy=6"
                 , this.lifeCycle, lifeCycle);
         this.lifeCycle = lifeCycle;
      }
   }

public static class SeekBar_Color_Statuswert {

      /**
       * Dieses Objekt enthält die Statuswerte von Farbe - und Weiss-Schieberegler.
       *
       */
      private final Object m_obj;
      private int m_Farbe;
      private int m_Weiss;

      public SeekBar_Color_Statuswert(Object obj, int Farbe, int Weiss) {
         m_obj = obj;
         m_Farbe = Farbe;
         m_Weiss = Weiss;
      }

      public int get_Wert_Farbe() {
         return m_Farbe;
      }

      public int get_Wert_Weiss() {
         return m_Weiss;
      }

      public Object get_obj() {
         return m_obj;
      }

      public void set_Wert(int Farbe, int Weiss) {
         this.m_Farbe = Farbe;
         this.m_Weiss = Weiss;
      }
   }

   public class Dialog_Install_PluginClass {
      private final String m_appPackageName;
      private final Context m_context_dialog;
      private final String m_title;
      private final String m_text;

      public Dialog_Install_PluginClass(String appPackageName, Context context_dialog, String title, String text) {

         this.m_appPackageName = appPackageName;
         this.m_context_dialog = context_dialog;
         this.m_title = title;
         this.m_text = text;
      }

      private void onNeverInstallClick(DialogInterface dialog, int id) {

         feebackButton(findViewById(id));

         // The key joins the resource string with the plugin name, so every plugin keeps its own
         // flag. It is committed by the apply() below.
         getPreferencesEditor(Activity_Main.this).putBoolean(getResources().getString(R.string.key_Install_Dialog_aufgerufen) + m_appPackageName, true);

         // Declining the WebServer plugin, for now or for good, takes every page out of the web
         // server.
         if ("sytaVik WebServer".equals(m_appPackageName)) {
            ArrayList<UI_Seiten_Parameter> list = getPageParameterList(Activity_Main.this);
            for (UI_Seiten_Parameter _Element_Seiten_Parameter : list) _Element_Seiten_Parameter.is_Seite_in_Webserver = false;
         }

         getPreferencesEditor(Activity_Main.this).apply();

      }

      private void onInstallClick(DialogInterface dialog, int id) {

         feebackButton(findViewById(id));

         String appPackageNameInstall = m_appPackageName;

         switch (appPackageNameInstall) {
            case "sytaVik utility":
               appPackageNameInstall = "com.sytavik.knxpressoutility";

               break;
            case "sytaVik WebServer":
               appPackageNameInstall = "com.sytavik.webserver";

               break;
            case "sytaVik hue":
               appPackageNameInstall = "com.sytavik.sytavik_hue";

               break;
            case "sytaVik blebox":
               appPackageNameInstall = "com.sytavik.knxpressoblebox";

               break;
            case "sytaVik HomeMatic":
               appPackageNameInstall = "com.sytavik.sytavik_HomeMatic";

               break;
            case "sytaVik HTTP Request":
               appPackageNameInstall = "com.sytavik.sytavik_http_request";

               break;
            case "sytaVik Shelly":
               appPackageNameInstall = "com.sytavik.knxpressoshelly";
               break;
            case "sytaVik Alarm":
               appPackageNameInstall = "com.sytavik.sytavik_call_sms";
               break;
            case "sytaVik AhoyDtu":
               appPackageNameInstall = "com.sytavik.sytavik_ahoydtu";
               break;
            default: {
               String[] _appPackageNameInstall = m_appPackageName.split(" ");
               if (_appPackageNameInstall.length==2) {
                  // Fallback for unknown names of exactly two words, e.g. "sytaVik Test" becomes
                  // "com.sytavik.sytavik_test". Any other word count gives an empty package
                  // id.
                  appPackageNameInstall = ("com." + _appPackageNameInstall[0] + "." + _appPackageNameInstall[0] + "_" + _appPackageNameInstall[1]).toLowerCase();
               } else {
                  appPackageNameInstall = "";
               }
            }


         }

         // The market: scheme needs a store app. Without one, the https address is opened by
         // whatever handles web links.
         try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageNameInstall)));
         } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + appPackageNameInstall)));
         }

      }

      private void onPostponeClick(DialogInterface dialog, int id) {
         feebackButton(findViewById(id));

         if ("sytaVik WebServer".equals(m_appPackageName)) {
            ArrayList<UI_Seiten_Parameter> list = getPageParameterList(Activity_Main.this);
            for (UI_Seiten_Parameter _Element_Seiten_Parameter : list) _Element_Seiten_Parameter.is_Seite_in_Webserver = false;
         }
      }

      private void make_Dialog() {

         String message = m_text + " " + m_appPackageName;

         AlertDialog.Builder answer_build;
         answer_build = new AlertDialog.Builder(m_context_dialog);
         answer_build.setTitle(m_title);

         answer_build.setMessage(message).setCancelable(false)
                 .setPositiveButton(R.string.Dialog_PlugIn_installieren, new Dialog_Install_PluginClass.DialogClickRouter(0));

            answer_build.setNegativeButton(R.string.Dialog_PlugIn_nie_installieren, new Dialog_Install_PluginClass.DialogClickRouter(1));

            String Dialog_PlugIn_jetzt_nicht_installieren = getResources().getString(R.string.Dialog_PlugIn_jetzt_nicht_installieren);

         answer_build.setNeutralButton(Dialog_PlugIn_jetzt_nicht_installieren, new Dialog_Install_PluginClass.DialogClickRouter(2));
         // Not cancelable, so the dialog closes only through one of the three buttons.
         answer_build.setCancelable(false);

         AlertDialog inform_dialog;
         inform_dialog = answer_build.create();

         Activity_Main.setPasswordDialogInProgress(Activity_Main.this);

         Bitmap bitmaporg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sytavik);
         // The icon is square with side m_screenHeight/25, e.g. 2000 px gives 80 px. A height
         // below 25 gives size 0, which createScaledBitmap rejects.
         BitmapDrawable d = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmaporg, m_screenHeight/25, m_screenHeight/25, false));
         inform_dialog.setIcon(d);
         inform_dialog.show();

      }

      // Leitet die Klicks der drei Dialog-Buttons an die passende Methode weiter
      private class DialogClickRouter implements DialogInterface.OnClickListener {
         private final int clickType;

         public DialogClickRouter(int clickType) {

            this.clickType = clickType;

         }

         @Override
         public void onClick(DialogInterface dialog, int which) {
            // 0 = positive (install), 1 = negative (never), 2 = neutral (later). Other values do
            // nothing.
            switch (clickType) {
               case 0:
                  onInstallClick(dialog, which);
                  break;
               case 1:
                  onNeverInstallClick(dialog, which);
                  break;
               case 2:
                  onPostponeClick(dialog, which);
                  break;
            }
         }
      }
   }

   public class Bildschirm_manager {
      private final PowerManager m_powerManager;
      private PowerManager.WakeLock m_wakeLock;
      private boolean m_Akitivity_im_Vordergrund = false;

      // Bildschirmhelligkeit: <0 nimmt System Value
      private int m_Bildschirmhelligkeit = -1;

      {
         m_powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
         // Runs once per instance and calls the outer activity's getSystemService, so the manager
         // can only be built from onCreate on.
         m_wakeLock = m_powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sytaVik::main");
      }

      private void ScreenAusschalten() {

         // Acts only when getNeustartDurch returns 0 or 1. Any other value leaves the window flags
         // and the wake lock untouched.
         if ((getNeustartDurch(Activity_Main.this) == 0) || (getNeustartDurch(Activity_Main.this) == 1)) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            {
               ActivityScreenHelper.hideOverLockscreen(Activity_Main.this);

               ActivityScreenHelper.hideOverLockscreen(Activity_Main.this);

               ActivityScreenHelper.releaseTurnScreenOn(Activity_Main.this);

               getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

            }

            else ScreenAusschaltenKleinerO_MR1();

            // The old lock is released before a new one is created, so no earlier instance is left
            // held.
            if (m_wakeLock != null) {

               if (m_wakeLock.isHeld()) {
                  m_wakeLock.release();
                  Application_Main.Logger.info("UI : m_wakeLock.release");

               }

               // The CPU is kept awake with the screen off only if scenes, scene triggers, e-mail
               // elements or a valid system-message address exist. Otherwise the lock stays
               // released.
               if ((get_m_Parameter_UI_Element_Szenen() != null)
                       && ((!get_m_Parameter_UI_Element_Szenen().isEmpty())
                       || (!get_m_Parameter_UI_Element_Szenen_Ausloesung().isEmpty())
                       || (!get_m_Parameter_UI_E_MAIL().Element_E_Mail.isEmpty())
                       || (get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Systemmeldung.Eintrag_gueltig)
                                                    )
                  )

                  if (m_powerManager != null) {
                     m_wakeLock = m_powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sytaVik::main");

                     if (m_wakeLock != null) {

                        if (!m_wakeLock.isHeld()) {
                           // Timed acquire: the system releases the lock after 600000 ms (10
                           // minutes) even if nothing calls release.
                           m_wakeLock.acquire(600000); // Wakelock max. 10 Minuten
                           Application_Main.Logger.info("UI : Bild ausschalten");
                        }
                     }
                  }
            }
         }
      }

      @SuppressWarnings("deprecation")
      private void ScreenAusschaltenKleinerO_MR1() {
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                 WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
      }

      private void ScreenEinschalten() {

         // The player is refreshed for the current page before the window flags turn the screen
         // on.
         applyRtspPlayer(Activity_Main.this, getCurrentPage(get_ActivityMain()));

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityScreenHelper.showOverLockscreen(Activity_Main.this);
            ActivityScreenHelper.showOverLockscreen(Activity_Main.this);
            ActivityScreenHelper.requestTurnScreenOn(Activity_Main.this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
         } else
            ScreenEinschaltenKleinerO_MR1();

         if (m_Bildschirmhelligkeit >= 0)
            applyScreenBrightness(Activity_Main.this, (m_Bildschirmhelligkeit/255F));

         // A lock still held from the screen-off path is released before a fresh one is created
         // for the screen-on phase.
         if (m_wakeLock.isHeld()) {
            m_wakeLock.release();
            Application_Main.Logger.info("UI : m_wakeLock.release ()");
         }

         if (m_powerManager != null) {
            m_wakeLock = m_powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sytaVik::main");
         }
         if (m_wakeLock != null) {
            if (!m_wakeLock.isHeld()) {
               m_wakeLock.acquire(600000); // Wakelock max. 10 Minuten
               Application_Main.Logger.info("UI : Bild einschalten");
            }
         }
      }

      @SuppressWarnings("deprecation")
      private void ScreenEinschaltenKleinerO_MR1() {
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                 WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
      }

      public void Aktiivity_wird_beeendet() {
         if (m_wakeLock != null) {
            if (m_wakeLock.isHeld()) {
               // The player call and the release happen only while the lock is held. Once it has
               // timed out, nothing is done.
               applyRtspPlayer(Activity_Main.this, -1);
               m_wakeLock.release();
            }
         }
      }

      /**
       * Wi-Fi down: screen off if Wenn_WIFI_aus_doch_ausschalten is set; otherwise, with
       * Bildschirm_immer_ein, on only while in the foreground; with neither flag set nothing is
       * changed. Wi-Fi fine: on only with Bildschirm_immer_ein and the activity in the foreground,
       * else off. In both on-branches a brightness of 0 counts as off.
       */
      public void Check_Bildschirm_ein_ausschalten() {

         if (!Broadcast_Receiver.is_WIFI_Status_OK()) {
            // WIFI hat keine Verbindung
            if (getUIParameterAllgemein(Activity_Main.this).Wenn_WIFI_aus_doch_ausschalten)
               ScreenAusschalten();

            else if (getUIParameterAllgemein(Activity_Main.this).Bildschirm_immer_ein) {
               // Bildschirm soll eingechaltet sein, wenn die App im Vordergund ist, sonst schalten wir ihn aus
               if (m_Akitivity_im_Vordergrund) {
                  if (m_Bildschirmhelligkeit == 0)
                     ScreenAusschalten();
                  else
                     ScreenEinschalten();
               }
               else ScreenAusschalten();
            }
         }
         // Kein Problem mit WLAN
         else if (getUIParameterAllgemein(Activity_Main.this).Bildschirm_immer_ein) {
            // Bildschirm soll eingechaltet sein, wenn die App im Vordergund ist, sonst schalten wir ihn aus
            if (m_Akitivity_im_Vordergrund) {
               if (m_Bildschirmhelligkeit == 0)
                  ScreenAusschalten();
               else
                  ScreenEinschalten();
            }
            else ScreenAusschalten();
         }
         else ScreenAusschalten();
      }

      /**
       * The flag is set before the check so the decision sees the new foreground state.
       */
      public void set_Activity_im_Vordergrund() {
         m_Akitivity_im_Vordergrund = true;
         Check_Bildschirm_ein_ausschalten ();
         Application_Main.Logger.info("UI : Activity im Vordergrund");
      }

      public void set_Activity_nicht_im_Vordergrund() {
         m_Akitivity_im_Vordergrund = false;
         Check_Bildschirm_ein_ausschalten ();
         Application_Main.Logger.info("UI : Activity nicht im Vordergrund");
      }

      public void set_Bildschirmhelligkeit(int wert) {

         // A request of 0 is stored as 1, so this setter never leaves the brightness at 0. The
         // value -1 (system brightness) exists only as the initial state.
         if (wert == 0) wert = 1;
         m_Bildschirmhelligkeit = wert;
         Check_Bildschirm_ein_ausschalten ();

         Application_Main.Logger.info("UI : Bildschirmhelligkeit:{}", m_Bildschirmhelligkeit);
      }
   }


}
