/*
 * Camera autofocus callback that, once focusing ends, clears one of two pending-focus flags on the
 * owning CameraController, picked by the mode fixed at construction.
 */
package unnamed;

import android.hardware.Camera;

public final class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {
    public final int mode;
    public final CameraController owner;

    public AutoFocusCallbackImpl(CameraController painter, int mode) {
        this.mode = mode;
        owner = painter;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Mode 0 clears the primary flag, any other value the secondary; success is not read.
        switch (mode) {
            case 0:
                {
                    this.owner.primaryFocusPending = false;
                    break;
                }
            default:
                {
                    this.owner.secondaryFocusPending = false;
                }
        }
    }
}
