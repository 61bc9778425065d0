/*
 * Static pass-through helpers that each forward one call to an Android platform API, so callers
 * can reach these methods through one class. Each helper keeps no state and returns whatever the
 * platform call returns.
 */
package unnamed;

import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;

public abstract class ApiCompat {
    /**
     * Registers the boolean baselineAligned attribute with the view inspector's property mapper
     * and returns the id the mapper assigns, which the caller later uses to read the value.
     */
    public static int mapBaselineAligned(PropertyMapper propertyMapper) {
        return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static void disableStatusBarContrast(Window window) {
        // Passing false stops the system from drawing its enforced contrast scrim behind the
        // status bar of this window.
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveStyleableAttributesWithIndex(
            CoordinatorLayout coordinatorLayout,
            Context context,
            int[] set,
            AttributeSet attrs,
            TypedArray a,
            int defStyleAttr) {
        // Only the style attribute is passed through; the default style resource is fixed at 0,
        // the reverse of saveStyleableAttributes below.
        coordinatorLayout.saveAttributeDataForStyleable(
                context, set, attrs, a, /* defStyleAttr= */ defStyleAttr, /* defStyleRes= */ 0);
    }

    public static boolean bindServiceWithExecutor(
            Context context,
            Intent service,
            ServiceConnection conn,
            int flags,
            Executor executor) {
        // The platform method takes flags and executor before the connection, so the argument
        // order differs from this helper's; connection callbacks are delivered on the given
        // executor.
        return context.bindService(service, flags, executor, conn);
    }

    public static void saveStyleableAttributes(
            CoordinatorLayout coordinatorLayout,
            Context context,
            int[] set,
            AttributeSet attrs,
            TypedArray a,
            int defStyleRes) {
        // Here the style attribute is fixed at 0 and only the default style resource is forwarded.
        coordinatorLayout.saveAttributeDataForStyleable(
                context, set, attrs, a, /* defStyleAttr= */ 0, /* defStyleRes= */ defStyleRes);
    }

    public static void setAllowedCapturePolicy(
            AudioAttributes.Builder builder,
            int flags) {
        builder.setAllowedCapturePolicy(flags);
    }

    public static String describeException(RecoverableSecurityException e) {
        return e.toString();
    }

    public static RemoteAction getUserAction(
            RecoverableSecurityException e) {
        return e.getUserAction();
    }

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager) {
        // Starts from a 10000 ms base timeout and declares that the content has both controls and
        // text; the manager may return a longer value to match the user's accessibility timing
        // settings.
        return accessibilityManager.getRecommendedTimeoutMillis(
                /* originalTimeout= */ 10000,
                AccessibilityManager.FLAG_CONTENT_CONTROLS
                        | AccessibilityManager.FLAG_CONTENT_TEXT);
    }

    public static void setOffloadedPlayback(
            AudioTrack.Builder builder, boolean isOffloadedPlayback) {

        // Asks the builder to request offloaded playback for the track it will build.
        builder.setOffloadedPlayback(isOffloadedPlayback);
    }

    public static void setHapticChannelsMuted(
            AudioAttributes.Builder builder, boolean muted) {
        builder.setHapticChannelsMuted(muted);
    }
}
