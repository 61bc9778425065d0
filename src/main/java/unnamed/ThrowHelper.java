/*
 * One small class fills several callback interfaces, choosing behaviour by the mode fixed at
 * construction: transition events, media extractor factories and float interpolation each switch
 * on mode, while apply ignores it. It also gathers static helpers that each always throw a
 * specific exception, building its message where one is given. The helpers are declared void, so a
 * caller must still write a return after calling one.
 */
package unnamed;

import android.net.Uri;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.work.impl.model.WorkSpec;

import com.google.firebase.database.DatabaseException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.bouncycastle.crypto.DataLengthException;

public final class ThrowHelper implements Interpolator, TransitionDispatcher, ExtractorsFactory, MappingFunction {
    public final int mode;

    @Override
    public final void dispatchTransition(TransitionListener transitionListener, MotionTransition motionTransition, boolean isReverse) {
        // Mode 9 starts, 10 ends, 11 cancels and 12 pauses; every other mode resumes.
        switch (this.mode) {
            case 12: {
                transitionListener.onTransitionPause(motionTransition);
                return;
            }
            case 11: {
                transitionListener.onTransitionCancel(motionTransition);
                return;
            }
            case 10: {
                transitionListener.onTransitionEnd(motionTransition, isReverse);
                return;
            }
            case 9: {
                transitionListener.onTransitionStart(motionTransition, isReverse);
                return;
            }
        }
        transitionListener.onTransitionResume(motionTransition);
    }

    @Override
    public final Object apply(Object object) {
        // Ignores mode; the argument must be a List or the cast throws.
        return WorkSpec.a((List)object);
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // Mode 14 selects Mp4Extractors and every other mode DefaultExtractors; uri and map are
        // not read.
        switch (this.mode) {
            default: {
                return DefaultExtractors.createExtractors();
            }
            case 14: 
        }
        return Mp4Extractors.createExtractors();
    }

    @Override
    public final float getInterpolation(float f) {
        // Mode 3 falls through to Transition.h, and modes without a case, such as 0, 1 or 8, use
        // Transition.b.
        switch (this.mode) {
            default: {
                return Transition.b(f);
            }
            case 7: {
                return Transition.g(f);
            }
            case 6: {
                return Transition.c(f);
            }
            case 5: {
                return Transition.e(f);
            }
            case 4: {
                return Transition.f(f);
            }
            case 2: {
                return Transition.a(f);
            }
            case 3: 
        }
        return Transition.h(f);
    }

    public static final void throwDatabase(Object object, String string) {
        // The message is the prefix followed by the object; a null object appends as "null".
        throw new DatabaseException(new StringBuilder(string).append(object).toString());
    }

    public static final void throwDataLength(String string) {
        throw new DataLengthException(string);
    }

    public static final void throwIOException(Object object, String string) throws IOException {
        // object.toString() throws NullPointerException on null, unlike the append used by
        // throwDatabase.
        throw new IOException(new StringBuilder(string).append(object.toString()).toString());
    }

    public static final void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static final void throwIllegalArgumentAppended(StringBuilder stringBuilder, Object first, Object second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public static final void throwIllegalArgumentParts(Object first, Object second, int size, Object third, int element) {
        // Parts join in argument order; for example "a", "b", 3, "c", 4 gives "ab3c4".
        throw new IllegalArgumentException("" + first + second + size + third + element);
    }

    public static final void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static final void throwIndexOutOfBounds(int element, int index) {
        // The int is shown as a character; for example 65 and 7 give "Failed writing A at index
        // 7".
        String errorMessage = "Failed writing " + (char) element + " at index " + index;
        throw new ArrayIndexOutOfBoundsException(errorMessage);
    }

    public static final void throwNoSuchElement(String string) {
        throw new NoSuchElementException(string);
    }

    public static final void throwNull(String string) {
        throw new NullPointerException(string);
    }

    public static final void throwRuntime(Throwable throwable) {
        throw new RuntimeException(throwable);
    }

    public static final void throwUtf8LengthOverflow(long length) {
        // Takes a long so that a length past Integer.MAX_VALUE can be reported exactly.
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    public static final void throwAssertionError() {
        throw new AssertionError();
    }

    public static final void throwBadPattern(String string) {
        throw new BadPatternException(string);
    }

    /**
     * The builder should already hold the offending value; a builder holding "5" with object 10
     * gives "5 is less than minimum 10.".
     */
    public static final void throwBelowMinimum(StringBuilder stringBuilder, Object object) {
        stringBuilder.append(" is less than minimum ");
        stringBuilder.append(object);
        stringBuilder.append('.');
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public ThrowHelper(int mode) {
        this.mode = mode;
    }
}
