/*
 * Forwards every MediaPlayer info event to UI_add_Elements.isPlayingState and returns its answer
 * as whether the event was handled.
 */
package unnamed;

import android.media.MediaPlayer;

import com.sytavik.sytavik._ActivityMain.UI_add_Elements;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return UI_add_Elements.isPlayingState(mediaPlayer, what, extra);
    }
}
