/*
 * Logs the current hour and minute, and turns any failure into a WorkManager retry.
 */
package com.sytavik.sytavik;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * WorkManager-Task: protokolliert nach dem Boot die aktuelle Zeit.
 */
public class Broadcast_Receiver_Boot_Worker extends Worker {

    private static final String TAG = "Broadcast_Receiver_Boot_Worker";

    public Broadcast_Receiver_Boot_Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            Allgemeine_Routienen.TimeknXpresso t = Allgemeine_Routienen.getTimeknXpresso();
            Application_Main.Logger.info(TAG + " Init nach Boot: " + t.stunde + ":" + t.minute);
            return Result.success();
        } catch (Throwable th) {
            Application_Main.Logger.error(TAG + " Fehler im Boot-Init", th);
            return Result.retry();
        }
    }


}
