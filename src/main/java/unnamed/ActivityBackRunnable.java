package unnamed;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

/** Predictive back (API 33+) of the main screen (kind 8): the same handling as the Back key. */
public final class ActivityBackRunnable implements Runnable {
    public final Activity_Main activity;
    public final int kind;

    public ActivityBackRunnable(Activity_Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity_Main.handleBackPress(activity);
    }
}
