/*
 * Runs one of four deferred tasks, chosen by the action index, on a target passed in as Object.
 */
package com.sytavik.sytavik;

public final class SwitchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public SwitchRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        // The target is cast to the type that matches the action, so a mismatched pair throws
        // ClassCastException. Any action other than 0, 1 or 2 runs the timer task.
        switch (this.action) {
            case 0:
                Activity_Szene.AnonymousClass2.invokeRefreshChecked((Activity_Szene.AnonymousClass2) obj);
                return;
            case 1:
                Service_externe_Apps.ServiceHandler.runSearchForDevices((Service_externe_Apps.ServiceHandler) obj);
                return;
            case 2:
                Zeit.Item_Time_Server.AnonymousClass1.runDeferred((Zeit.Item_Time_Server.AnonymousClass1) obj);
                return;
            default:
                Zeit.Item_Timer.AnonymousClass1.runDeferred((Zeit.Item_Timer.AnonymousClass1) obj);
                return;
        }
    }
}
