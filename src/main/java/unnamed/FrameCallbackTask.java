/*
 * Choreographer callback whose type picks the action on each frame. Type 0 passes the frame time
 * and a Runnable to FrameRunner, type 1 passes a FrameHost and the time to FrameDispatcher, and
 * any other type schedules a ContextTask on the main looper. The ProfileInstallerInitializer
 * constructor ignores its first argument and always uses type 2.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final int type;
    public final Object target;

    public FrameCallbackTask(ProfileInstallerInitializer initializer, Context target) {
        this.type = 2;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                FrameRunner.runFrame(frameTimeNanos, (Runnable) target);
                break;
            case 1:
                FrameDispatcher.dispatch((FrameHost) target, frameTimeNanos);
                break;
            default:
                Context context = (Context) target;
                Handler createAsync = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Random random = new Random();
                // Math.max(1000, 1) is 1000, so the delay is 5000 plus a random 0 to 999, which
                // gives 5000 to 5999 ms.
                createAsync.postDelayed(new ContextTask(context, 6), random.nextInt(Math.max(1000, 1)) + 5000);
                break;
        }
    }

    public FrameCallbackTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
