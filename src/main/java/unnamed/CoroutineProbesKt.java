/*
 * Three static hooks that each null-check their Continuation through getClass and do nothing more;
 * probeCoroutineCreated returns the same object it was given.
 */
package unnamed;

public abstract class CoroutineProbesKt {

    public static final <T> Continuation probeCoroutineCreated(Continuation completion) {
        completion.getClass();
        Continuation result = completion;
        return result;
    }

    public static final void probeCoroutineResumed(Continuation frame) {
        frame.getClass();

    }

    public static final void probeCoroutineSuspended(Continuation frame) {
        frame.getClass();

    }
}
