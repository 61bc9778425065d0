/*
 * MediaPlayer prepared callback that hands the ready player, together with its video element, to
 * UI_add_Elements.onVideoPrepared; the dispatch is the same for every kind.
 */
package unnamed;

import android.media.MediaPlayer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements;

/** The video of a video element is ready to play (kind 2). */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final UI_Element_Video video;
    public final int kind;

    public VideoPreparedListener(UI_Element_Video video, int kind) {
        this.video = video;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        UI_add_Elements.onVideoPrepared(video, player);
    }
}
