package unnamed;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

/** End of the fade-out of the page seite on a page change (kind 0). */
public final class SeitenEndAction implements Runnable {
    public final Activity_Main activity;
    public final int seite;
    public final int kind;

    public SeitenEndAction(Activity_Main activity, int seite, int kind) {
        this.activity = activity;
        this.seite = seite;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity_Main.invokeSeiteAusgeblendet(activity, seite);
    }
}
