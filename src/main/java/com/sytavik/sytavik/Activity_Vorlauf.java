/*
 * Shows the start screen and runs app start-up as a chain of steps. onCreate handles restart
 * requests carried in the intent and asks for file-system permissions. The permission result leads
 * through onCreatePermissions to datenStehenBereit, which picks a layout, registers a Core in
 * Application_Main and has the main-thread handler repeat message 254 until the Core accepts the
 * start; Start() then prepares the device identifier, the version folders and the licence flags in
 * SharedPreferences. The Core later answers with message 341, which deregisters the WatchDog and
 * either finishes at once or fades the screen out first. m_Handler, m_Core and
 * m_keine_Parametrierung are shared by these steps, so the handler must exist before any delayed
 * message is queued.
 */
package com.sytavik.sytavik;

import static com.sytavik.sytavik.Application_Main.Logger;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.WatchDog.WatchDog;
import com.sytavik.sytavik._Core.Core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * Diese Activity stellt das sytaVik Logo dar und startet im Hintergrund die Anwendung.
 */


public class Activity_Vorlauf extends AppCompatActivity {
    /**
     * Shared by every thread factory in this class, so each created thread gets a distinct
     * numbered name; being static, the numbering continues across instances.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    /**
     * API level threshold: below it the plain activity_vorlauf intro is used, at or above it the
     * portrait or landscape layout with the rotating image.
     */
    public static final int SDK_VORLAUF_ALT = 28;
    /**
     * Preference key set true in onCreate and cleared by the first permission result, so results
     * reaching an instance that did not run onCreate are ignored.
     */
    private static final String KexSharedPreferencesPermissionRequestAktiv = "PermissionRequestAktiv";
    /**
     * Static flag reset to false on each onCreate; nothing else in this class reads it.
     */
    public static boolean keineAntwort;
    static final String TAG = "Vorlauf: ";


    /**
     * Process id taken when the instance is built; the kill loop uses it to spare this process and
     * then to kill it last.
     */
    private final int m_pid = android.os.Process.myPid();
    SharedPreferences m_sharedPreferences = null;
    /**
     * Main-thread handler running IncomingHandlerCallback_vorlauf; created lazily in setStartView,
     * emptied and dropped in onDestroy when finishing.
     */
    private Handler m_Handler = null;
    /**
     * Core started by this instance; stays null while an earlier Core is still registered, until
     * message 685 creates a new one.
     */
    private Core m_Core = null;
    /**
     * True when no UI parameter file was found. It shortens the start-message delay to 100 ms,
     * adds a hint to the version text on old APIs, skips the fade-out and skips the end-image load
     * on restart.
     */
    private boolean m_keine_Parametrierung = false;
    /**
     * Background loader for the end-screen image, created in onRestart and stopped in onStop.
     */
    private ExecutorService restartExecutor = null;
    private WatchDog watchDog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The AndroidX splash screen has to be installed before super.onCreate so that its theme
        // takes effect.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        Allgemeine_Routienen.resetID();
        Logger.info("Vorlauf: onCreate  !!!!!");

        Activity_Vorlauf.keineAntwort = false;

        logStartState("onCreate", getIntent(), savedInstanceState, false);

        if (watchDog == null) {
            watchDog = new WatchDog(this);
        }

        final Intent intent = getIntent();
        if (intent != null) {
            // A Finish extra asks this start to end the app; only the WatchDog value is acted on,
            // and any other value is logged as error f1104.
            final String extraString = intent.getStringExtra("Finish");

            if (extraString != null) {
                if (extraString.equals("sytaVik WatchDog")) {
                    Logger.warn("Vorlauf: neu gestartet von {} APP soll beendet werden", extraString);

                    // m_Core is not assigned yet while onCreate runs, so the call throws
                    // internally and returns false, which leads to the kill branch; finish() is
                    // taken only when a Core handler can be reached.
                    if (!sende_Message_APP_beenden_to_Core(m_Core)) {
                        Logger.warn("Vorlauf: soll zwangsbeendet werden");
                        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                        final List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();

                        // Kills every other process of this package first, skipping this one by
                        // pid, so that this process can end itself last.
                        for (int i = 0; i < pids.size(); i++) {
                            if (pids.get(i).processName.equals(this.getPackageName())) {
                                if (pids.get(i).pid != m_pid) {
                                    Logger.warn("Vorlauf: Kill PackageName: {}  PID: {}", pids.get(i).processName, pids.get(i).pid);
                                    android.os.Process.killProcess(pids.get(i).pid);
                                }
                            }
                        }
                        finishAffinity();
                        Logger.warn("Vorlauf: Kill  PID: {}", m_pid);
                        android.os.Process.killProcess(m_pid);
                        System.exit(0);
                        Logger.warn("Vorlauf: Kill  PID dürfe nicht mehr kommen");
                    } else {
                        finish();
                    }
                    watchDog.angemeldet = false;
                } else {
                    Logger.error("Vorlauf: unbekanntes will sytaVik beenden Fehler: {}  extraString: {}", Fehler.f1104, extraString);
                }
            } else {
                // Without a Finish extra, a Start extra of WatchDog marks a restart by the
                // WatchDog, whose StartTime is then checked for plausibility.
                final String start = intent.getStringExtra("Start");
                if (start != null) {
                    if (start.equals("WatchDog")) {
                        Logger.warn("Vorlauf: neu gestartet von WatchDog");

                        // StartTime is the sender's wall-clock time in milliseconds; 0 means the
                        // extra was missing.
                        final long startTime = intent.getLongExtra("StartTime", 0);

                        if (startTime != 0) {
                            final long dt = System.currentTimeMillis() - startTime;

                            // A start more than 100 s away in either direction is treated as not
                            // coming from the WatchDog: a StartTime 150 000 ms old gives 150 s,
                            // and the task is closed with finishAffinity.
                            if (Math.abs(dt) > 100 * 1000) {
                                Logger.warn("Vorlauf: kann nicht von WatchDog gekommen sein Zeitdiff: {} Sekunden", Math.abs(dt) / 1000);
                                finishAffinity();
                            }
                        } else {
                            Logger.warn("Vorlauf: keine Start Zeit vorhanden");
                        }
                    }
                }
            }
        } else {
            Logger.warn("Vorlauf: Intent == null also ganz normaler Start");
        }

        final Uri referrer = getReferrer();
        if (referrer != null) {
            Logger.warn("Vorlauf: START_DEBUG Referrer Host: {}", referrer.getHost());
            Logger.warn("Vorlauf: START_DEBUG Referrer Scheme: {}", referrer.getScheme());
        }

        m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag is written before the permission request, so that onRequestPermissionsResult of
        // this instance accepts the answer.
        final SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
        editor1.putBoolean(KexSharedPreferencesPermissionRequestAktiv, true);
        editor1.apply();

        // Separate helpers ask for the file-system permissions below API 30 and from API 30 on;
        // the answer comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Permissions.askBasePermissionsKleineSDK_FILE_SYSTEM(Activity_Vorlauf.this);
        } else {
            Permissions.askBasePermissionsGleichGroesserSDK_FILE_SYSTEM(Activity_Vorlauf.this);
        }

        // Clears every notification this app has posted, on each creation.
        NotificationManagerCompat.from(this).cancelAll();
    }

    private void playIntro() {
        // OEM Startbild zusätzlich im Hintergrund laden
        final ExecutorService introExecutor = Executors.newSingleThreadExecutor(runnable -> {
            final Thread thread = new Thread(runnable);
            thread.setName("Executor_playIntroExecutor " + counterThrad.incrementAndGet());
            return thread;
        });
        introExecutor.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes("sytavik_start_screen.jpg", 2);
            } catch (Exception e) {
                Logger.info("Vorlauf: kein OEM Bild vorhanden", e);
                bitmap = null;
            }

            final Bitmap bild = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bild != null) {
                    setContentView(R.layout.vorlauf_seite_bild_oem);
                    Activity_Vorlauf.setScreen(this.getWindow(), findViewById(R.id.imagevorlauf_bild_oem), Color.WHITE);

                    final ImageView imageView_Bild_oem = findViewById(R.id.imagevorlauf_bild_oem);
                    if (imageView_Bild_oem != null) {
                        imageView_Bild_oem.setImageBitmap(bild);
                    }

                    Logger.info("Vorlauf: OEM Bild vorhanden 1");

                    final LinearLayout linearLayout_Bild_oem = findViewById(R.id.seite_vorlauf_bild_oem);
                    if (linearLayout_Bild_oem != null) {
                        linearLayout_Bild_oem.animate().alpha(1.0f).setDuration(1500);
                    }

                    final TextView textView = findViewById(R.id.textView_Version_bild_oem);
                    setTextVersion(textView);
                    return;
                }
                Logger.info("Vorlauf: kein OEM Bild vorhanden 2");
            });
        });
        // shutdown lets the queued load finish and then ends the thread; it does not wait for it.
        introExecutor.shutdown();

        // The same image is also loaded here on the calling thread; when it is found, the OEM
        // layout is set with a 1 s fade-in and the method returns without the standard intro.
        try {
            final Bitmap bitmapFromPicutes = Files_sytaVik.Metoden.getBitmapFromPicutes("sytavik_start_screen.jpg", 2);

            if (bitmapFromPicutes != null) {
                setContentView(R.layout.vorlauf_seite_bild_oem);
                Activity_Vorlauf.setScreen(this.getWindow(), findViewById(R.id.imagevorlauf_bild_oem), Color.WHITE);

                final ImageView imageView_Bild_oem = findViewById(R.id.imagevorlauf_bild_oem);
                imageView_Bild_oem.setImageBitmap(bitmapFromPicutes);

                Logger.info("Vorlauf: OEM Bild vorhanden");

                LinearLayout linearLayout_Bild_oem = findViewById(R.id.seite_vorlauf_bild_oem);
                linearLayout_Bild_oem.animate().alpha(1.0f).setDuration(1000);

                final TextView textView = findViewById(R.id.textView_Version_bild_oem);
                setTextVersion(textView);
                return;
            } else {
                Logger.info("Vorlauf: kein  OEM Bild vorhanden");
            }
        } catch (Exception e) {
            Logger.info("Vorlauf: kein OEM Bild vorhanden");
        }

        //Intro Start einblenden

        if (Build.VERSION.SDK_INT < Activity_Vorlauf.SDK_VORLAUF_ALT) {
            // Below API 28 the single activity_vorlauf layout with a 2 s fade-in is used.
            einblendenIntroBeiAelterenSDKVersionen();
        } else {
            // From API 28 the layout follows the current orientation; both layouts are set up
            // through the same grid ids, so setScreen is applied to each in the same way.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.vorlauf_seite_portrait);
                Activity_Vorlauf.setScreen(this.getWindow(), findViewById(R.id.Vorlauf_Grid1), Color.WHITE);
                Activity_Vorlauf.setScreen(this.getWindow(), findViewById(R.id.Vorlauf_Grid2), Color.WHITE);

                TextView textView = findViewById(R.id.textView_Version_Portraot);
                setTextVersion(textView);
            } else {
                setContentView(R.layout.vorlauf_seite_landscape);
                Activity_Vorlauf.setScreen(this.getWindow(), findViewById(R.id.Vorlauf_Grid1), Color.WHITE);
                Activity_Vorlauf.setScreen(this.getWindow(), findViewById(R.id.Vorlauf_Grid2), Color.WHITE);

                TextView textView = findViewById(R.id.textView_Version_Landscape);
                setTextVersion(textView);
            }
            // Starts the 1 s spin of the round image.
            rotationknXpresso();
        }
    }

    /**
     * Sends message 342 to the Core's handler with release as arg1 (1 when files were just copied,
     * else 0). Any exception, such as a missing Core or handler, yields false, and message 254 is
     * then retried.
     */
    private boolean sende_Message_APP_start_to_Core(int release) {
        boolean ok = true;
        try {
            m_Core.get_Handler_Core().sendMessage(Message.obtain(null, 342, release, 0));
        } catch (Exception e2) {
            Logger.info("Vorlauf: Handler_core ist noch nicht vorhanden");
            ok = false;
        }
        return ok;
    }

    /**
     * Sends the empty message 588 to the given Core's handler; a missing Core or handler,
     * including a null core, gives false instead of an exception.
     */
    private boolean sende_Message_APP_beenden_to_Core(Core core) {
        boolean ok = true;

        try {
            core.get_Handler_Core().sendEmptyMessage(588);
        } catch (Exception e2) {
            Logger.info("Vorlauf: Handler_core  ist noch nicht vorhanden");
            ok = false;
        }
        return ok;
    }


    /**
     * Prepares the handler and the start screen and, when a UI parameter file exists, imports the
     * stored user ID once. It runs again from onConfigurationChanged, and the handler is kept
     * across calls.
     */
    private void setStartView() {
        if (m_Handler == null) {
            m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_vorlauf());
        }

        try {
            Logger.error("{}Programm gestartet mit der Version: {}    Android SDK: {} ({})   pid: {}", TAG, Allgemeine_Routienen.getAppVersion(this), Build.VERSION.SDK_INT, Build.VERSION.RELEASE, m_pid);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("{} Fehler beim holen des Versionsnamen {}", TAG, String.valueOf(e));
        }

        //Einstellungen
        final InputStream i_sytavik_ui = Files_sytaVik.Metoden.getInputStream_sytavik_ui(this.getApplicationContext());

        // The stream only tests whether the parameter file exists. Without the file, API 28 and
        // higher get no layout here, and older APIs get the plain intro with the hint text.
        if (i_sytavik_ui == null) {
            m_keine_Parametrierung = true;
            if (Build.VERSION.SDK_INT < Activity_Vorlauf.SDK_VORLAUF_ALT) {
                einblendenIntroBeiAelterenSDKVersionen();
            }
        } else {
            try {
                i_sytavik_ui.close();
            } catch (IOException e) {
                // Schliessen ist hier unkritisch
            }

            // The intro is played only when parameters exist.
            playIntro();

            //Amazon User_ID vorbereiten
            final String amazonLoginKey = m_sharedPreferences.getString(this.getString(R.string.key_einstellung_Amazon_UserId), "\"no_vaild_login \"");

            // The default value returned for a missing key doubles as the marker that no user ID
            // is stored yet; only then is the file read.
            if (amazonLoginKey.equals("\"no_vaild_login \"")) {
                final String dateiName = "sytavik_a_user_id.txt";
                final InputStream fileInputAmazon_Key = Files_sytaVik.Metoden.getInputStream(this.getApplicationContext(), dateiName, "", false);

                if (fileInputAmazon_Key != null) {
                    try {
                        StringBuilder fileAlsString = new StringBuilder();
                        int zeichen;


                        // Reads byte by byte and turns each byte into one char, so only
                        // single-byte text comes through unchanged.
                        while ((zeichen = fileInputAmazon_Key.read()) != -1) {
                            fileAlsString.append((char) zeichen);
                        }

                        final SharedPreferences.Editor editor = m_sharedPreferences.edit();
                        // The file content is stored only after dekodiere_User_ID; as long as the
                        // decoded value differs from the marker, the file is not read again on
                        // later starts.
                        editor.putString(this.getString(R.string.key_einstellung_Amazon_UserId), Allgemeine_Routienen.dekodiere_User_ID(fileAlsString.toString()));
                        editor.apply();
                    } catch (IOException e) {
                        Logger.error("{} Error {} oeffnen der Datei  {} Fehler:{}", TAG, Fehler.f336, dateiName, e.toString());
                    } finally {
                        try {
                            fileInputAmazon_Key.close();
                        } catch (IOException e2) {
                            Logger.error("{} Error {} beim schliessen  {} Fehler:{}", TAG, Fehler.f337, dateiName, e2.toString());
                        }
                    }
                } else {
                    Logger.info("Vorlauf: File: {}exestiert nicht", dateiName);
                }
            }
        }
    }


    /**
     * Fallback intro: sets activity_vorlauf, looks up the drawable image_vorlauf by name at
     * runtime and fades it in.
     */
    private void einblendenIntroBeiAelterenSDKVersionen() {
        setContentView(R.layout.activity_vorlauf);

        TextView textView = findViewById(R.id.textView_Version);
        setTextVersion(textView);
        final int identifier = getResources().getIdentifier("image_vorlauf", "drawable", this.getPackageName());

        final ImageView imageView = findViewById(R.id.imagevorlauf);
        imageView.setImageResource(identifier);

        bild_einblenden();
    }


    /**
     * Writes the app version into the given view and adds the parameterization hint only when no
     * parameters exist and the API is below 28; a failed version lookup is only logged and leaves
     * the text as it is.
     */
    private void setTextVersion(TextView textView) {
        try {
            if (m_keine_Parametrierung && (Build.VERSION.SDK_INT < Activity_Vorlauf.SDK_VORLAUF_ALT)) {
                textView.setText("Version : " + Allgemeine_Routienen.getAppVersion(this) + " please load parameterization");
            } else {
                textView.setText("Version : " + Allgemeine_Routienen.getAppVersion(this));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("Vorlauf: Fehler beim holen des Versionsnamen {}", String.valueOf(e));
        }
    }


    private void rotationknXpresso() {
        final ImageView imageView = findViewById(R.id.imagevorlauf_round);
        // Rotates 390° in 1 s and then back 30° in another 1 s, a net turn of 360° with a short
        // overshoot.
        imageView.animate().rotationBy(390.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                imageView.animate().rotationBy(-30.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                    }
                });
            }
        });
    }

    private void bild_einblenden() {
        final ImageView imageView = findViewById(R.id.imagevorlauf);
        // Fades imagevorlauf to full opacity over 2 s; the listener adds no behaviour.
        imageView.animate().alpha(1.0f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
    }


    /**
     * Fades the given layout to transparent over zeit ms, then also hides seite_vorlauf if present
     * and finishes the activity; finish runs only from the animation-end callback.
     */
    private void bild_ausblenden(final LinearLayout layout, final int zeit) {
        Logger.info("Vorlauf: Bild ausblenden");

        layout.animate().alpha(0.0f).setDuration(zeit).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                final LinearLayout linearLayout = findViewById(R.id.seite_vorlauf);

                if (linearLayout != null) {
                    linearLayout.setAlpha((float) 0.0);
                }

                Logger.info("Vorlauf: Bild ist ausblendt");
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("Vorlauf: onDestroy");

        // Cleanup runs only when the activity really finishes, not when it is destroyed to be
        // recreated.
        if (isFinishing() == true) {
            Logger.info("Vorlauf: onDestroy soll beendet werden");

            if (m_Handler != null) {
                // Removes every pending message, so queued 254 or 685 messages do not reach a
                // destroyed instance.
                m_Handler.removeCallbacksAndMessages(null);
            }

            m_Handler = null;

            final Activity activity_main = Application_Main.getActivity_Main();
            if (activity_main != null) {
                Logger.warn("Vorlauf: Beim Beenden pointer auf Activity Main nicht null");

                // A still-registered main activity is closed together with its task, and its
                // reference is cleared.
                activity_main.finish();
                activity_main.finishAffinity();
                Application_Main.getInstance().setActivity_Main(null);
            }

            Logger.info("Vorlauf: onDestroy endgültig beendet");

            if (Service_externe_Apps.isRunning) {
                Logger.error("Vorlauf: Service_externe_Apps läuf noch");
                // While Service_externe_Apps still runs, the process is ended 500 ms later through
                // exitAppDelayed.
                new Handler(Looper.getMainLooper()).postDelayed(() -> exitAppDelayed(), 500);
            }
        }

        // Pending WorkManager work of the app is cancelled on every destroy, finishing or not.
        WorkManager.getInstance(this).cancelAllWork();
    }

    /**
     * kopieren tells the Core whether files were just copied; it travels as arg1 = 1 or 0 in
     * messages 254 and 685.
     */
    private void datenStehenBereit(final boolean kopieren) {
        Logger.info("Vorlauf: Auf Daten drüfen zurgegriffen werden");
        // setStartView has to run first because it creates m_Handler, which both branches below
        // use.
        setStartView();

        if (Application_Main.getInstance().getCore() == null) {
            // With no Core registered, this instance creates and registers one right away.
            m_Core = new Core(this.getApplicationContext());
            Application_Main.getInstance().setCore(m_Core);
        } else {
            // A Core from an earlier run is still registered. It is asked to end, and a new one is
            // created via message 685 once it has ended. m_Core stays null in this instance until
            // then, so starteCore() below returns without doing anything.
            Logger.error("Vorlauf: Core nicht gleich null Fehler: {}", Fehler.f1042);
            sende_Message_APP_beenden_to_Core(Application_Main.getInstance().getCore());

            m_Handler.sendMessageDelayed(Message.obtain(null, 685, kopieren ? 1 : 0, 0), 500);
        }
        starteCore(kopieren);
    }


    /**
     * Hands the handler to the Core and queues the first start message, after 100 ms without
     * parameters and after 700 ms otherwise.
     */
    private void starteCore(final boolean kopieren) {
        if (m_Core == null) {
            return;
        }

        m_Core.set_Handler_Vorlauf(m_Handler);

        if (m_keine_Parametrierung) {
            m_Handler.sendMessageDelayed(Message.obtain(null, 254, kopieren ? 1 : 0, 0), 100);
        } else {
            m_Handler.sendMessageDelayed(Message.obtain(null, 254, kopieren ? 1 : 0, 0), 700);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The document-tree request copies the chosen file on API 29 and later, then continues
        // start-up with kopieren = true; a cancelled request does not continue start-up.
        if (requestCode == Permissions.REQUEST_CODE_TREE_Document) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.Text_bitte_warten_copy_Datei), Toast.LENGTH_LONG).show();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri datei = data.getData();
                    Files_sytaVik.Metoden.copyFile(datei, this.getApplicationContext());
                }

                datenStehenBereit(true);
            }
        } else if (requestCode == 220) {
            // Request 220 only shows a hint asking to load again; start-up is not continued here.
            if (resultCode == RESULT_OK) {
                Logger.info("Vorlauf: REQUEST_CODE_ACTION_MANAGE_OVERLAY");
                Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.Text_bitte_nochmal_laden), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.warn("Vorlauf: onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("Vorlauf: onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.warn("Vorlauf: onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the end-image loader when leaving the foreground, interrupting it if it is still
        // running, and drops the reference.
        if (restartExecutor != null) {
            if (!restartExecutor.isShutdown()) {
                restartExecutor.shutdownNow();
                restartExecutor = null;
            }
        }
        Logger.warn("Vorlauf: onStop");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.warn("Vorlauf: onRestart");

        // Without parameters, no end image is looked up.
        if (m_keine_Parametrierung) {
            return;
        }

        // Loads the end-screen image off the main thread and swaps it into the OEM image view if
        // that layout is showing; a missing file leaves the view unchanged.
        restartExecutor = Executors.newSingleThreadExecutor(runnable -> {
            final Thread thread = new Thread(runnable);
            thread.setName("Executor_RestartExecutor " + counterThrad.incrementAndGet());
            return thread;
        });
        restartExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes("sytavik_end_screen.jpg", 2);
            } catch (FileNotFoundException e) {
                // ohne Endbild bleibt die Anzeige unverändert
            }

            final Bitmap bild = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bild != null) {
                    final ImageView imageView = findViewById(R.id.imagevorlauf_bild_oem);
                    if (imageView != null) {
                        imageView.setImageBitmap(bild);
                    }
                }
            });
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Masks uiMode down to its night bits; values other than yes or no pass the switch without
        // a log line.
        final int nightModeFlags = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        Logger.warn("Vorlauf: onConfigurationChanged: {}", Allgemeine_Routienen.configToString(newConfig));


        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                Logger.warn("Vorlauf: Nacht Mode");
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                Logger.warn("Vorlauf: Tag Mode");
                break;
        }

        // Re-runs setStartView, so the intro layout is rebuilt for the new configuration and the
        // user-ID import check is repeated.
        this.setStartView();
    }


    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Logger.warn("Vorlauf:  onNewIntent");
        // setIntent makes later getIntent calls return the new intent; here the intent is only
        // logged, not acted on.
        setIntent(intent);
        logStartState("onNewIntent", intent, null, true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.warn("Vorlauf:  onRestoreInstanceState");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Logger.warn("Vorlauf:  onSaveInstanceState instanceId={}", System.identityHashCode(this));
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.warn("Vorlauf: onRequestPermissionsResult !!!!!");

        final SharedPreferences permissionPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only the first result after this instance's onCreate is handled; the flag is cleared at
        // once, so a second result is ignored.
        if (!permissionPrefs.getBoolean(KexSharedPreferencesPermissionRequestAktiv, false)) {
            Logger.warn("Vorlauf:  Permission-Ergebnis ignoriert: onCreate war nicht in dieser Instanz");
            return;
        }

        final SharedPreferences.Editor editor = permissionPrefs.edit();
        editor.putBoolean(KexSharedPreferencesPermissionRequestAktiv, false);
        editor.apply();

        if (requestCode == Permissions.BASE_PERMISSIONS_REQUEST) {
            boolean permission_READ_EXTERNAL_STORAGE = false;

            // Pairs each grant result by index with its permissions entry; a READ_EXTERNAL_STORAGE
            // denial counts only below API 33.
            for (int i = 0; i < grantResults.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permission_READ_EXTERNAL_STORAGE = true;
                        }
                    }
                }
            }

            if (permission_READ_EXTERNAL_STORAGE) {
                // Three identical long toasts are queued and shown one after another.
                for (int i = 0; i < 3; i++) {
                    Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.Meldung_Toast_Grundfunktionen_nicht_moeglich), Toast.LENGTH_LONG).show();
                }
            }

            // Start-up continues whether the permission was granted or not.
            onCreatePermissions();
        }
    }

    /**
     * Builds a multi-line dump of instance, task, caller and intent and logs it as one warning; a
     * null intent ends the dump after the caller fields.
     */
    private void logStartState(String quelle, Intent intent, Bundle savedInstanceState, boolean istNeuSetzen) {
        final StringBuilder log = new StringBuilder();

        log.append("\n=== Activity Start Debug ===\n");
        log.append("from=").append(quelle).append("\n");
        log.append("instanceId=").append(System.identityHashCode(this)).append("\n");
        log.append("taskId=").append(this.getTaskId()).append("\n");
        log.append("isTaskRoot=").append(this.isTaskRoot()).append("\n");
        log.append("savedInstanceState=").append(savedInstanceState != null ? "vorhanden" : "null").append("\n");
        log.append("fromNewIntent=").append(istNeuSetzen).append("\n");
        log.append("referrer=").append(this.getReferrer()).append("\n");
        log.append("callingPackage=").append(this.getCallingPackage()).append("\n");
        log.append("callingActivity=").append(this.getCallingActivity()).append("\n");

        if (intent == null) {
            log.append("intent=null\n");
            Logger.warn("Vorlauf:  x{}", log);
            return;
        }

        final String action = intent.getAction();
        final Set<String> categories = intent.getCategories();
        final Uri data = intent.getData();
        final int flags = intent.getFlags();

        log.append("action=").append(action).append("\n");
        log.append("data=").append(data).append("\n");
        log.append("type=").append(intent.getType()).append("\n");
        log.append("component=").append(intent.getComponent()).append("\n");
        log.append("package=").append(intent.getPackage()).append("\n");
        log.append("categories=").append(categories).append("\n");
        // Flags are printed in hex; FLAG_ACTIVITY_NEW_TASK alone, for example, gives 0x10000000.
        log.append("flags=0x").append(Integer.toHexString(flags)).append("\n");

        log.append("processPid=").append(Application_Main.PROCESS_PID).append("\n");
        log.append("processStartTime=").append(Application_Main.PROCESS_START_TIME).append("\n");
        log.append("currentPid=").append(android.os.Process.myPid()).append("\n");

        // Unterscheidung: frischer Launcher-Start vs. DeepLink
        if (isLauncherIntent(intent)) {
            // The launcher test is checked before the deep-link test; an intent matching neither
            // is logged as another intent.
            log.append("startType=Launcher-Start\n");
        } else if (isDeepLinkIntent(intent)) {
            log.append("startType=DeepLink\n");
        } else {
            log.append("startType=Sonstiger Intent\n");
        }

        // zusätzlicher Hinweis auf Recreate
        if (savedInstanceState != null) {
            log.append("lifecycleHint=Activity wurde eher wiederhergestellt / neu erzeugt\n");
        } else {
            log.append("lifecycleHint=frische Erstellung dieser Activity-Instanz\n");
        }

        if (istNeuSetzen) {
            log.append("deliveryHint=Intent kam über onNewIntent()\n");
        } else {
            log.append("deliveryHint=Intent kam über normale onCreate()-Erstellung\n");
        }

        appendExtras(log, intent);

        log.append("============================");

        Logger.warn("Vorlauf:  y{}", log);
    }

    /**
     * Appends one line per extra as key=value (type); a value that cannot be read is replaced by a
     * note naming the exception class, so the remaining extras are still logged.
     */
    private void appendExtras(StringBuilder log, Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras == null) {
            log.append("extras=null\n");
            return;
        }

        for (String key : extras.keySet()) {
            Object value;

            try {
                value = extras.get(key);
            } catch (Exception e) {
                value = "<Fehler beim Lesen: " + e.getClass().getSimpleName() + ">";
            }

            log.append("extra[")
                    .append(key)
                    .append("]=");

            if (value == null) {
                log.append("null");
            } else {
                log.append(value)
                        .append(" (")
                        .append(value.getClass().getSimpleName())
                        .append(")");
            }

            log.append("\n");
        }
    }

    /**
     * True only for ACTION_MAIN together with CATEGORY_LAUNCHER.
     */
    private boolean isLauncherIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        return Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * True for ACTION_VIEW carrying a data URI; a null intent gives false.
     */
    private boolean isDeepLinkIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        final String action = intent.getAction();
        final Uri data = intent.getData();

        return Intent.ACTION_VIEW.equals(action) && data != null;
    }

    /**
     * Applies the stored logging levels, with WARN and OFF as defaults, then decides whether an
     * older UI file has to be migrated before start-up continues.
     */
    private void onCreatePermissions() {
        Logger.info("Vorlauf: onCreatePermissions !!!!!");
        Application_Main.setLoggerLevel(m_sharedPreferences.getString(this.getString(R.string.key_einstellung_Logging), "WARN"));
        Application_Main.setLoggerLevelSystem(m_sharedPreferences.getString(this.getString(R.string.key_einstellung_Logging_System), "OFF"));

        // A copy from Documents is attempted only on API 29+. The dialog is shown either way.
        // Only the private file counts here: getInputStream_sytavik_ui would also find the old one.
        if ((Files_sytaVik.Metoden.getInputStream(this.getApplicationContext(), "sytaVik_UI.xml", "", false) == null) && (Files_sytaVik.Metoden.is_UI_vorhanden_kleiner_Version_2_3_0())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Files_sytaVik.Metoden.copyFromDocumentsToPrivate(this.getApplicationContext());
            }
            aksPermition_copy_Files_from_sytaVik();
        } else {
            // With the private file present, or with no older file, start-up continues directly
            // without copying.
            datenStehenBereit(false);
        }
    }

    /**
     * Shows the copy notice; its OK button continues start-up with kopieren = false.
     */
    private void aksPermition_copy_Files_from_sytaVik() {
        final AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Meldung_Dialog_BackgroundInfo_Header))
                .setMessage(getString(R.string.Meldung_Dialog_CopyFiles_Andreoid_Q_Message))
                .setPositiveButton("OK", (dialog, which) -> datenStehenBereit(false))
                .show();

        TextView message = (TextView) alert.findViewById(android.R.id.message);
        // The icon size comes from the message text size before it is changed: getTextSize is in
        // pixels and the cast applies before the doubling, so 42.5 px becomes 42 and then an 84 ×
        // 84 px icon.
        float scale = message.getTextSize();
        int groesse = (int) scale * 2;
        // The message text is then set to 15 sp.
        message.setTextSize(15);

        Bitmap OriginalBild = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_sytavik);
        Bitmap VeraendertesBild = Bitmap.createScaledBitmap(OriginalBild, groesse, groesse, false);

        alert.setIcon(new BitmapDrawable(getResources(), VeraendertesBild));
    }

    /**
     * Shows a toast, waits 300 ms on the main thread and ends the process with System.exit(0); any
     * exception is swallowed.
     */
    private void exitAppDelayed() {
        try {
            Toast.makeText(getApplicationContext(), "Service has started", Toast.LENGTH_LONG).show();

            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Logger.warn("Vorlauf: Thread.sleep e:{}", Allgemeine_Routienen.getMessage(e));
            }
            System.exit(0);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the activity, so none is passed on.
        return true;
    }


    /**
     * Handles the messages of m_Handler on the main thread; every code, known or not, is reported
     * as handled.
     */
    public class IncomingHandlerCallback_vorlauf implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 152: // Beenden durch Timer
                    Application_Main.Logger.info("Vorlauf: soll beendet werden durch Timer ");
                    // The registered Core is cleared before the activity finishes.
                    Application_Main.getInstance().setCore(null);
                    finish();
                    return true;
                case 685: // Core neu erstellen
                    // The old Core deregisters itself at the end of Core_beenden; until then 685
                    // is re-sent.
                    if (Application_Main.getInstance().getCore() != null && Application_Main.getInstance().getCore().isAlive()) {
                        m_Handler.sendMessageDelayed(Message.obtain(null, 685, msg.arg1, 0), 500);
                        return true;
                    }
                    // Once the old Core has ended, a new one is built, registered and started with
                    // the carried kopieren flag.
                    m_Core = new Core(Activity_Vorlauf.this.getApplicationContext());
                    Application_Main.getInstance().setCore(m_Core);
                    starteCore(msg.arg1 == 1);
                    return true;
                case 341: { // Core meldet Ende
                    // arg2 = 1 ends without deregistering from the WatchDog, and arg1 = 1 also
                    // informs it. Any other arg2 deregisters and drops the WatchDog, then closes
                    // directly without parameters or through the fade-out with them.
                    if (msg.arg2 == 1) {
                        Application_Main.Logger.warn(TAG + "soll beendet werden ohne Abmeldung vom Watchdog");
                        if (msg.arg1 == 1) {
                            watchDog.sendInfoToWatschdog("From Scene");
                        }
                        watchDog.set_einmaligNichtAbmelden();
                    } else {
                        Application_Main.Logger.info(TAG + "soll beendet werden ###### 7");
                        if (watchDog != null) {
                            watchDog.abmelden();
                        }
                        watchDog = null;


                        if (m_keine_Parametrierung) {
                            finish();
                        } else {
                            starte_Outro();
                        }
                    }
                    return true;
                }
                case 254: // App-Start an Core melden
                    Application_Main.Logger.info(TAG + "Meldung an Core Start !!!!!");
                    // While the Core does not accept message 342, the request is queued again with
                    // the same arg1 and the same 100 ms or 700 ms spacing; on success Start runs.
                    if (sende_Message_APP_start_to_Core(msg.arg1) == false) {
                        if (m_keine_Parametrierung) {
                            m_Handler.sendMessageDelayed(Message.obtain(null, 254, msg.arg1, 0), 100);
                        } else {
                            m_Handler.sendMessageDelayed(Message.obtain(null, 254, msg.arg1, 0), 700);
                        }
                    } else {
                        Start();
                    }
                    return true;

                case 686: // Intent.ACTION_USER_PRESENT
                    watchDog.sendInfoToWatschdog("Intent.ACTION_USER_PRESENT gekommen nur info");
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Runs once the Core has accepted the start. The preference changes go through one editor;
     * apply updates the in-memory values at once and writes them to disk later.
     */
    private void Start() {
        final SharedPreferences.Editor editor = m_sharedPreferences.edit();

        // Geräte-Kennung anlegen, falls keine gültige vorhanden
        if (m_sharedPreferences.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung, "").isEmpty()
                || m_sharedPreferences.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung, "").equals(getApplicationContext().getResources().getString(R.string.Unguelitiger_Geraete_ID))) {
            // A new identifier is made when none is stored or the stored one equals the invalid-ID
            // resource string.
            final Key_sytaVik key_sytaVik = new Key_sytaVik(this);
            editor.putString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung, key_sytaVik.get_eindeutige_Kennung());
        }

        try {
            // A changed or first app version creates the folders and records the version; if the
            // version lookup fails, the folders are created anyway.
            if (!m_sharedPreferences.getString(Allgemeine_Konstanten.PREFERENCE_Version, "").equals(Allgemeine_Routienen.getAppVersion(this))) {
                Files_sytaVik.Metoden.createDirs(getApplicationContext());
                editor.putString(Allgemeine_Konstanten.PREFERENCE_Version, Allgemeine_Routienen.getAppVersion(this));
            }
        } catch (Exception e) {
            Logger.warn("Vorlauf: Version nicht gefunden e: {}", e.toString());
            Files_sytaVik.Metoden.createDirs(getApplicationContext());
        }

        // The licence check runs only while neither the licence flag nor the hardware flag is set.
        if (!m_sharedPreferences.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Lizenz, false)
                && !m_sharedPreferences.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false)) {
            final InputStream fileInputKey = Files_sytaVik.Metoden.getInputStream(getApplicationContext(), "sytavik_key.txt", "", false);

            if (fileInputKey != null) {
                try {
                    StringBuilder fileAlsString = new StringBuilder();
                    int zeichen;

                    // Same byte-to-char reading as for the user-ID file.
                    while ((zeichen = fileInputKey.read()) != -1) {
                        fileAlsString.append((char) zeichen);
                    }

                    editor.putString(getString(R.string.key_einstellung_Key), fileAlsString.toString());
                    // This apply commits the key and any pending new identifier, so is_key_valid
                    // below reads both from the preferences.
                    editor.apply();
                } catch (IOException e) {
                    Logger.error("Vorlauf: Error {} oeffnen der Datei  sytavik_key.txt Fehler:{}", Fehler.f160, e.toString());
                } finally {
                    try {
                        fileInputKey.close();
                    } catch (IOException e2) {
                        Logger.error("Vorlauf: Error {} beim schliessen  sytavik_key.txt Fehler:{}", Fehler.f159, e2.toString());
                    }
                }
            }

            // The stored key is checked against the stored device identifier; a valid pair sets
            // the licence flag, and an invalid one leaves it unchanged.
            if (new Key_sytaVik(this).is_key_valid(m_sharedPreferences.getString(getString(R.string.key_einstellung_Key), ""),
                    m_sharedPreferences.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung, ""))) {
                editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Lizenz, true);
            }
        }

        // A hardware counter of 0 clears the hardware flag.
        if (m_sharedPreferences.getInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 0) == 0) {
            editor.putBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false);
        }
        editor.apply();
    }

    /**
     * Fades out the first root layout found, in the order portrait, landscape, OEM, plain, taking
     * 1.4 s, 1.4 s, 1.9 s and 1 s; if none is found nothing fades and the activity stays open.
     */
    private void starte_Outro() {
        LinearLayout layout;

        layout = findViewById(R.id.Seite_vorlauf_Portraot);
        if (layout != null) {
            bild_ausblenden(layout, 1400);
            return;
        }

        layout = findViewById(R.id.Seite_vorlauf_Landscape);
        if (layout != null) {
            bild_ausblenden(layout, 1400);
            return;
        }

        layout = findViewById(R.id.seite_vorlauf_bild_oem);
        if (layout != null) {
            bild_ausblenden(layout, 1900);
            return;
        }

        layout = findViewById(R.id.seite_vorlauf);
        if (layout != null) {
            bild_ausblenden(layout, 1000);
        }
    }

    /**
     * Lays the given view out edge to edge with a coloured status bar. The status bars are hidden
     * and come back by swipe, the padding follows the status-bar insets, the navigation bars are
     * hidden on API 30 and later, and the cutout area is used on API 28 and later.
     */
    public static void setScreen(final Window window, final View view, final int backGroutColor) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Allgemeine_Routienen.setColorStatusBar(window, backGroutColor);

        WindowCompat.setDecorFitsSystemWindows(window, false);
        final int sdkInt = Build.VERSION.SDK_INT;

        // The compat controller picks the variant for the API level: 30+, 26–29, or below 26.
        final WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, view);
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        insetsController.hide(WindowInsetsCompat.Type.statusBars());

        // Abstand oben und unten an die Statusleiste anpassen
        ViewCompat.setOnApplyWindowInsetsListener(view, Activity_Vorlauf::applyStatusBarInsets);

        if (sdkInt >= Build.VERSION_CODES.R) {
            final WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
            }
        }

        if (sdkInt >= Build.VERSION_CODES.P) {
            // Short-edge mode lets content extend into a display cutout on the short screen edges.
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Pads the view by the status-bar insets.
     */
    public static WindowInsetsCompat applyStatusBarInsets(final View v, final WindowInsetsCompat insets) {
        // Left and right padding are kept, while top and bottom are replaced by the status-bar
        // insets; a 63 px top inset, for example, gives 63 px top padding. The insets are returned
        // unchanged, so they still reach the children.
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), bars.bottom);
        return insets;
    }
}
