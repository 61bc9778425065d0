/*
 * Holds a ReleaseListener; its static helper signals a release by setting a null result on the
 * given SettableResult.
 */
package unnamed;

public final class ReleaseNotifier {
    public final ReleaseListener listener;

    public ReleaseNotifier(ReleaseListener listener) {
        this.listener = listener;
    }

    public static void notifyReleased(SettableResult rendererSink) {

		releaseWithNull(rendererSink);

    }

    private static void releaseWithNull(SettableResult sink) {
        sink.set(null);
    }
}
