package unnamed;

import android.media.MediaPlayer;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class MediaSeekHelper {
    /** Seeks to the frame closest to the position (API 26+). */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void seekTo(MediaPlayer player, long positionMs) {
        player.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
    }

    public static void seekToRestart(MediaPlayer player, long positionMs) {
        player.seekTo((int) positionMs);
    }
}
