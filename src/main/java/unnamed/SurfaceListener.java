/*
 * Bridges Android surface events to a PlayerEngine. SurfaceHolder and TextureView callbacks
 * forward the surface and its size to the player, and report a zero size when the surface goes
 * away. It also carries static helpers that forward single player events (cues, metadata, video
 * size, skip-silence state) to a PlayerListener, and that pick a session id.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.List;

public final class SurfaceListener implements VideoOutput, SurfaceHolder.Callback, TextureView.SurfaceTextureListener, SurfaceOutput, ExoSurface {
    public final PlayerEngine player;

    public SurfaceListener(PlayerEngine player) {
        this.player = player;
    }

    public static Integer replaceSessionId(int sessionId, Integer current) {
        return replaceSessionIdInternal(sessionId, current);
    }

    public static void notifyMetadata(PlayerMetadata metadata, PlayerListener listener) {
        invokeOnMetadata(metadata, listener);
    }

    public static void notifyVideoSize(VideoDimensions videoSize, PlayerListener listener) {
        invokeOnVideoSizeChanged(videoSize, listener);
    }

    /**
     * Like replaceSessionId, the result is always sessionId and current plays no part.
     */
    public static Integer overrideSessionId(int sessionId, Integer current) {
        return overrideSessionIdInternal(sessionId, current);
    }

    public static void notifyCueGroup(SubtitleCueGroup cueGroup, PlayerListener listener) {
        invokeOnCueGroup(cueGroup, listener);
    }

    public static void notifySkipSilenceEnabled(boolean enabled, PlayerListener listener) {
        invokeOnSkipSilenceEnabledChanged(enabled, listener);
    }

    public static void notifyCues(List cues, PlayerListener listener) {
        invokeOnCues(cues, listener);
    }

    // The current value is ignored; the new session id always wins.
    private static Integer replaceSessionIdInternal(int sessionId, Integer current) {
        return sessionId;
    }

    private static Integer overrideSessionIdInternal(int sessionId, Integer current) {
        return sessionId;
    }

    private static void invokeOnCues(List cues, PlayerListener listener) {
        listener.onCues(cues);
    }

    private static void invokeOnCueGroup(SubtitleCueGroup cueGroup, PlayerListener listener) {
        listener.onCueGroup(cueGroup);
    }

    private static void invokeOnMetadata(PlayerMetadata metadata, PlayerListener listener) {
        listener.onMetadata(metadata);
    }

    private static void invokeOnSkipSilenceEnabledChanged(boolean enabled, PlayerListener listener) {
        listener.onSkipSilenceEnabledChanged(enabled);
    }

    private static void invokeOnStreamTypeChanged(StreamTypeInfo streamType, PlayerListener listener) {
        listener.onStreamInfoChanged(streamType);
    }

    private static void invokeOnStreamVolumeChanged(int volume, boolean muted, PlayerListener listener) {
        listener.onVolumeChanged(volume, muted);
    }

    private static void invokeOnVideoSizeChanged(VideoDimensions videoSize, PlayerListener listener) {
        listener.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every size change goes to the player; the pixel format is ignored.
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The holder's surface is handed to the player only when the player uses a SurfaceView;
        // otherwise this event changes nothing.
        if (this.player.usesSurfaceView) {
            this.player.setVideoSurfaceInternal(holder.getSurface());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the surface only in SurfaceView mode, but the size is reported as 0 by 0 in every
        // case.
        if (this.player.usesSurfaceView) {
            this.player.setVideoSurfaceInternal(null);
        }
        this.player.onSurfaceSizeChanged(0, 0);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The new texture is applied before the size is reported, so the player already holds the
        // surface when the size arrives.
        PlayerEngine.applySurfaceTexture(this.player, surface);
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Unlike surfaceDestroyed, the surface is cleared unconditionally here.
        this.player.setVideoSurfaceInternal(null);
        this.player.onSurfaceSizeChanged(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    /**
     * Per-frame updates need no action from the player.
     */
    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
