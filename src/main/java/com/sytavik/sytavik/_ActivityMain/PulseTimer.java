/*
 * Alternates a boolean between on and off on a single background scheduler thread, holding each
 * state for its own duration and reporting every flip to a listener. Each tick flips the state and
 * schedules the next tick, so the chain runs until stop cancels the pending task and shuts the
 * executor down. After such a shutdown, start builds a fresh executor.
 */
package com.sytavik.sytavik._ActivityMain;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PulseTimer {

    public interface StateListener {
        void onStateChanged(boolean isOn);
    }

    private ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();

    private ScheduledFuture<?> task;

    private final long onMs;
    private final long offMs;
    private final StateListener listener;

    /**
     * Starts off, so the first tick comes offMs after start and switches the state on, which then
     * lasts onMs.
     */
    private boolean state = false;

    private boolean isRun = false;


    public PulseTimer(long onMs, long offMs, StateListener listener) {
        this.onMs = onMs;
        this.offMs = offMs;
        this.listener = listener;
    }

    private void tick() {
        state = !state;
        // Scheduling before notifying means the next delay starts counting before the listener
        // runs, so listener time does not stretch the pulse.
        scheduleNext();
        listener.onStateChanged(state);
    }

    private void scheduleNext() {
        long delay = state ? onMs : offMs;
        task = scheduler.schedule(() -> tick(),
                delay, TimeUnit.MILLISECONDS);
    }


    public void start() {
        if (!isRun) {
            // stop shuts the executor down for good, so a restart needs a new one.
            if (scheduler.isShutdown())
                scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduleNext();
        }
        isRun = true;
    }

    public void stop() {
        isRun = false;
        if (task != null) task.cancel(true);
        scheduler.shutdownNow();
    }
}
