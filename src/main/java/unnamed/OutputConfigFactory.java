package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.RequiresApi;

/** Camera2 output configurations of the capture sessions (API 28+, the caller checks). */
@RequiresApi(Build.VERSION_CODES.P)
public final class OutputConfigFactory {
    /** Nothing to prepare: OutputConfiguration needs no set-up before it is built. */
    public static void prepare() {
    }

    public static OutputConfiguration fromSurface(Surface surface) {
        return new OutputConfiguration(surface);
    }
}
