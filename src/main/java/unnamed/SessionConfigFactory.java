package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.concurrent.Executor;

/** Camera2 session configuration of a regular (not high-speed) capture session (API 28+). */
@RequiresApi(Build.VERSION_CODES.P)
public final class SessionConfigFactory {
    /** Nothing to prepare: SessionConfiguration needs no set-up before it is built. */
    public static void prepare() {
    }

    public static SessionConfiguration create(List<OutputConfiguration> outputs, Executor executor,
                                              CameraCaptureSession.StateCallback callback) {
        return new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputs, executor, callback);
    }
}
