/*
 * Keeps process-wide state for the Android app in static fields: the Application instance, the
 * references the two activities register, the Core object with its handler, and the logback setup.
 * onCreate must run first, because it stores the instance, sets the system properties and creates
 * Logger and rootLogger, which the logging methods need. setLoggerLevelSystem reloads logback from
 * one of two asset XML files, keeps the root level, and then starts or stops mirroring of this
 * process's logcat output. The logcat process, its reader thread and the running flag are shared
 * statics, changed under the class lock by startLogcatTrace and readLogcatOutput.
 */
package com.sytavik.sytavik;

import android.app.Application;
import android.os.Build;
import android.os.Handler;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._Core.Core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DispatchRunnable2;

public class Application_Main extends Application {

    /**
     * Set in onCreate and null until then; setSystemLog dereferences it.
     */
    private static Application_Main instance;

    private static Activity_Main activity_main = null;
    private static Activity_keine_Parametrierung activityKeineParametrierung = null;

    private static Process logcatProcess = null;
    private static Thread logcatThread = null;
    /**
     * Volatile so a reader thread sees a restart setting it to false; the read loop checks it only
     * between lines.
     */
    private static volatile boolean logcatRunning = false;

    private static Level logging_Level;
    private static ch.qos.logback.classic.Logger rootLogger = null;
    LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();

    /**
     * Assigned in onCreate, so static methods that log need onCreate to have run first.
     */
    public static Logger Logger;                // logger in der Klasse Appication benutzen
    public static final Object lockObject = new Object();
    public static final long PROCESS_START_TIME = System.currentTimeMillis();
    public static final int PROCESS_PID = android.os.Process.myPid();
    static final String TAG = "ApplicationMain : ";

    // Datenstrukturen
    private Core core = null;
    private Handler handlerCore = null;

    /**
     * Liest die Systemmeldungen des eigenen Prozesses über logcat aus und schreibt sie in das Log.
     * Wird im Thread von startLogcatTrace ausgeführt.
     */
    public static void runLogcat(String loggerLevel)
    {
        readLogcatOutput(loggerLevel);
    }

    /**
     * Beendet den logcat Thread und den logcat Prozess.
     **/
    public static void finishSystemLog()
    {
        // Interrupting the thread does not unblock a readLine; destroying the process ends the
        // stream the reader is waiting on, which lets its loop finish.
        if (logcatThread != null)
        {
            logcatThread.interrupt();
        }
        if (logcatProcess != null) {
            logcatProcess.destroy();
        }
    }


    public static Activity_Main getActivity_Main()
    {
        return activity_main;
    }


    public static Activity_keine_Parametrierung getActivity_keine_Parametrierung()
    {
        return activityKeineParametrierung;
    }


    // Zugriff auf Application
    public static Application_Main getInstance()
    {
        return instance;
    }


    public static Level getLoggerLevel()
    {
        return logging_Level;
    }


    // Metoden


    /**
     * Thread zum lesen des Systems Log
     */
    private static void readLogcatOutput(String level)
    {
        try
        {
            // Example: level "W" with pid 4321 gives "logcat -v threadtime --pid=4321 *:W", which
            // shows only this process's messages at warning or higher.
            String args = "logcat -v threadtime --pid=" + PROCESS_PID + " *:" + level;

            Process process;
            // This uses the same lock as the static synchronized startLogcatTrace, so checking the
            // thread and storing the process cannot interleave with a restart. A thread that is no
            // longer the current logcatThread returns without starting logcat.
            synchronized (Application_Main.class)
            {
                if (Thread.currentThread() != logcatThread)
                    return;
                logcatRunning = true;
                process = Runtime.getRuntime().exec(args);
                logcatProcess = process;
            }
            BufferedReader bufferedReader = new BufferedReader
                    (
                            new InputStreamReader(process.getInputStream())
                    );

            String line;

            // Ends when the process output ends, for example after destroy, or when a restart has
            // cleared the flag and the next line arrives.
            while (logcatRunning && (line = bufferedReader.readLine()) != null)
            {
                // Every logcat line is logged at error level whatever its own priority, so it
                // passes any root level except OFF.
                Logger.error(TAG + " #System: {}", line);
            }

            bufferedReader.close();

        }
        catch (Exception ex)
        {
            // Also catches an IOException from exec, or from the stream failing when destroy
            // closes it.
            Logger.error(TAG + "Fehler beim Logcat lesen", ex);
        }

    }


    /**
     * Change the log level for Handler org.slf4j.LoggerFactory.getLogger("ROOT");
     *
     * @param levelStr Name des Logger Level als String
     */
    public static void setLoggerLevel(String levelStr) {

        // Does nothing until onCreate has set rootLogger. Level.toLevel maps an unknown name to
        // DEBUG.
        if (rootLogger != null)
        {
            Logger.error(TAG + "Logger Level geändert von: {} nach: {}", rootLogger.getLevel(), Level.toLevel(levelStr));
            rootLogger.setLevel(Level.toLevel(levelStr));
            logging_Level = Level.toLevel(levelStr);
        }
    }


    /**
     * Change the Logger application log and for the System Log.
     *
     * @param levelStr Name der Logger Level als String ERROR | WARN | INFO | DEBUG | TRACE | OFF
     */
    public static void setLoggerLevelSystem(String levelStr)
    {
        if (rootLogger != null)
        {
            Logger.error(TAG + "Logger Level System geändert nach: {}", levelStr);
            try
            {
                // aktuelle Logger Level des Applicationlogs
                Level level = rootLogger.getLevel();

                // "OFF" loads logback_file_und_system.xml and any other value loads the file-only
                // configuration; startLogcatTrace below then decides whether logcat is mirrored.
                if (levelStr.equals("OFF"))
                    setSystemLog(true);
                else
                    setSystemLog(false);

                // Restore the Logger Level des Applicationlogs
                rootLogger.setLevel(level);

                startLogcatTrace(levelStr);
            }
            catch (Exception e)
            {
                // Covers JoranException and IOException from reading the asset, and a
                // NullPointerException for a null levelStr.
                Logger.error(TAG + "setLoggerLevelSystem Fehler e: {}", e.toString());
            }

        }
    }


    /**
     * Set the settings for the Logger.
     *
     * @param systemlog     true = logback_file_und_system.xml; false = logback_nur_file.xml
     *
     */
    public static void setSystemLog(boolean systemlog) throws JoranException, IOException
    {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        // The reset removes all appenders and levels before the chosen XML is applied.
        loggerContext.reset();

        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(loggerContext);

        String logfilename;
        if (systemlog)
        {
            logfilename = "logback_file_und_system.xml";
        }
        else
        {
            logfilename = "logback_nur_file.xml";
        }
        // Needs instance from onCreate; a missing asset throws IOException to the caller.
        configurator.doConfigure( instance.getAssets().open(logfilename));

        // Read again after each reconfiguration so the static field matches the reset context.
        rootLogger = loggerContext.getLogger("ROOT");
    }


    /**
     * Start the thread for the system log.
     */
    public static synchronized void startLogcatTrace(String level)
    {
        if (!level.equals("OFF"))
        {
            // aktuelles Log Starten
            logcatRunning = false;

            if (logcatProcess != null)
            {
                logcatProcess.destroy();
            }
            if (logcatThread != null) {
                logcatThread.interrupt();
            }

            // Assigned before start while the class lock is held, so a reader on this thread
            // passes the current-thread check in readLogcatOutput and any older thread fails it.
            logcatThread = new Thread(new DispatchRunnable2(level, 4));
            logcatThread.start();
        }
        // ist System log nicht erwünscht Thread interrupt
        else
        {
            // With OFF, the replacement logcat runs with every tag at silent priority, and
            // logcatThread is left null.
            String args = "logcat -v threadtime --pid=" + PROCESS_PID + " *:" + "S";
            logcatRunning = false;
            if (logcatProcess != null)
            {
                logcatProcess.destroy();
            }
            try {
                // An exec failure is swallowed, so the OFF path never throws.
                logcatProcess = Runtime.getRuntime().exec(args);
            }
            catch (IOException ignored)
            {}
            if (logcatThread != null)
            {
                logcatThread.interrupt();
            }
            logcatThread = null;
        }
    }


    public Core getCore()
    {
        return core;
    }


    public Handler getHandlerCore()
    {
        return handlerCore;
    }


    @Override
    public void onCreate()
    {
        super.onCreate();

        // Set first because setSystemLog and getInstance read it.
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // The context is handed to Files_sytaVik.Metoden only on Android 10 (API 29) and
            // later.
            Files_sytaVik.Metoden.setContext(this);
        }


        // Schlüssel für logback_file_und_system.xml bzw logback_nur_file.xml
        System.setProperty("LOGHOME", Files_sytaVik.Metoden.getPfadLogger(getApplicationContext()));
        System.setProperty("FILENAME_LOG", getString(R.string.app_name)+"_log");

        // Static fields live as long as the process, so a non-null Logger here means it was
        // already set earlier in this process.
        if (Logger!= null)
            Logger.warn("APP PROCESS nicht neu gestartet");

        Logger = LoggerFactory.getLogger("");
        // The cast assumes logback is the SLF4J backend, as the LoggerContext cast in the field
        // initializer also does.
        rootLogger = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
        Logger.warn("APP PROCESS START pid={} time={}", PROCESS_PID, PROCESS_START_TIME);
    }


    // --------------------- Set Metoden -----------------------------

    /**
     * Die Activity hält ein Referenz zu sich selbst
     */
    public void setActivity_Main(Activity_Main activity)
    {
        activity_main = activity;
    }


    /**
     * Die Activity_keine_Parametrierung hält ein Referenz zu sich selbst
     */
    public void setActivity_keine_Parametrierung(Activity_keine_Parametrierung activityKeineParametrierung)
    {
        this.activityKeineParametrierung = activityKeineParametrierung;
    }


    /**
     * Core
     */
    public void setCore(Core core)
    {
        this.core = core;
    }


    /**
     * Handler der zum Activity_Main gehört.
     */
    public void setHandlerCore(Handler handlerCore)
    {
        // Only logs when no Core has been set yet; the handler is stored either way.
        if (core == null)
        {
            Logger.info(TAG + "Core wurde auf NULL gesetzt ");
        }
        this.handlerCore = handlerCore;
    }
}
