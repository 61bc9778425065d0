/*
 * One integer, fixed at construction, selects what each of the three implemented callbacks
 * returns: a set of media extractors, a fresh empty collection for Gson, or window insets handled
 * by one of two activities. A value not matched by a case falls to the default branch of each
 * switch, so every instance answers every callback. The static helpers each build a message and
 * throw; none returns normally. Several of them pass their exception through sneakyThrow so they
 * need no throws clause.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ts.TsExtractor;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.sytavik.sytavik.Activity_Vorlauf;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.io.EOFException;
import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.bouncycastle.asn1.x509.NameConstraintValidatorException;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.crypto.CryptoServiceConstraintsException;
import org.bouncycastle.jce.provider.AnnotatedException;

public final class DispatchHelper implements ExtractorsFactory, OnApplyWindowInsetsListener, ObjectConstructor {
    /**
     * Shared by all three switches, so one value can hit a case in one and the default in another;
     * for example, 4 gives the default extractors and a LinkedHashSet, but Activity_Main insets.
     */
    public final int kind;

    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * Operands are joined with no separators, so ("bad ", 1, 2, 3) gives "bad 123"; a null operand
     * appears as "null".
     */
    public static void throwIllegalArgumentMessage(String string, Object o, Object o2, Object y) {
        throw new IllegalArgumentException(string + o + o2 + y);
    }

    public static void throwInvalidAlgorithmParameter(String s) {
        // Routing through sneakyThrow lets this checked exception escape although the method
        // declares nothing.
        throw sneakyThrow(new InvalidAlgorithmParameterException(s));
    }

    public static void throwInvalidParameterParameters(AlgorithmParameters algorithmParameters)
            throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("can't handle parameter " + algorithmParameters.toString());
    }

    public static void throwJsonIOException(Object o, String string) {
        throw new JsonIOException(string + o);
    }

    public static void throwAnnotatedException(String other) {
        throw sneakyThrow(new AnnotatedException(other));
    }

    public static void throwEOFException(String message) {
        throw sneakyThrow(new EOFException(message));
    }

    public static void throwNameConstraintViolation(String s) throws NameConstraintValidatorException {
        throw new NameConstraintValidatorException(s);
    }

    public static void throwCMSException(String msg, Exception cause) {
        throw sneakyThrow(new CMSException(msg, cause));
    }

    public static void throwASN1Exception(Object o, String msg) {
        // ASN1Exception has no public constructor; its superclass IOException is thrown instead.
        throw sneakyThrow(new IOException(msg + o));
    }

    /**
     * Example: needsStrength 256 and availableStrength 128 produce "service does not provide 256
     * bits of security only 128".
     */
    public static void throwInsufficientSecurity(int needsStrength, int availableStrength) {
        String message = "service does not provide " + needsStrength + " bits of security only " + availableStrength;
        throw new CryptoServiceConstraintsException(message);
    }

    public static void throwFragmentAlreadyAttached(Fragment fragment, String prefix) {
        // toString is called on the fragment directly, so a null fragment raises
        // NullPointerException instead of this IllegalStateException.
        throw new IllegalStateException(prefix + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwIllegalArgumentWithChar(int c, String s, Object o, Object o2, Object o3) {
        // The int is cast to a char and appended last, so c = 65 adds "A" rather than "65".
        String message = s + o + o2 + o3 + (char) c;
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithIndex(int index, String s) {
        throw new IllegalArgumentException(s + index);
    }

    @Override
    public Extractor[] createExtractors() {
        // New extractor instances are built on each call; kind 0 and unlisted values use the full
        // default set.
        switch (this.kind) {


            case 2:
                return new Extractor[] {new MatroskaExtractor()};

            case 3:
                return new Extractor[] {new Mp4Extractor()};


            case 6:
                return new Extractor[] {new TsExtractor()};

            case 0:
            default:
                return new DefaultExtractorsFactory().createExtractors();

        }
    }

    @Override
    public Object construct() {
        // A new empty collection is returned on each call; kind 29 and every unlisted value give a
        // LinkedHashSet.
        switch(this.kind) {
            case 25:
                return new TreeMap();
            case 26:
                return new ConcurrentHashMap();
            case 27:
                return new ConcurrentSkipListMap();
            case 28:
                return new ArrayList();
            case 29:
            default:
                return new LinkedHashSet();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Only kind 4 routes to Activity_Main; 1 and all other values go to Activity_Vorlauf's
        // status-bar handling.
        switch (this.kind) {
            case 4:
                return Activity_Main.applyWindowInsets(view, windowInsets);
            case 1:
            default:
                return Activity_Vorlauf.applyStatusBarInsets(view, windowInsets);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is rethrown unchanged. At a throw site T
        // is inferred as RuntimeException, and the return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
