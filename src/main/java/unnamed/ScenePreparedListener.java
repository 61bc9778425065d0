package unnamed;

import android.media.MediaPlayer;

/** Plays a scene's sound as soon as it is prepared. */
public final class ScenePreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
