/*
 * Builds the threads of an executor by delegating on kind: 0 goes to
 * Activity_Main.newOverlayThread and any other value to UI_add_Elements.newOverlayThread, and the
 * returned thread is used unchanged.
 */
package unnamed;

import com.sytavik.sytavik._ActivityMain.Activity_Main;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements;

import java.util.concurrent.ThreadFactory;

/** Threads of the overlay executors: 0 the main screen's, 6 UI_add_Elements'. */
public final class PriorityThreadFactory implements ThreadFactory {
    public final int kind;

    public PriorityThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        if (kind == 0) {
            return Activity_Main.newOverlayThread(runnable);
        }
        return UI_add_Elements.newOverlayThread(runnable);
    }
}
