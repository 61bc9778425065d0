package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.sytavik.sytavik.Activity_Vorlauf;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.io.EOFException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.bouncycastle.asn1.ASN1Exception;
import org.bouncycastle.asn1.x509.NameConstraintValidatorException;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.crypto.CryptoServiceConstraintsException;
import org.bouncycastle.jce.provider.AnnotatedException;

/**
 * One class serves several roles: each interface method switches on kind, and any kind a switch
 * does not list takes that switch's default branch.
 */
public final class DispatchHelper implements ExtractorsFactory, WindowInsetsListener, Factory, ObjectConstructor {
    public final int kind;

    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * Plain concatenation, so a null argument shows as "null" in the message.
     */
    public static void throwIllegalArgumentMessage(String string, Object o, Object o2, Object y) {
        throw new IllegalArgumentException(string + o + o2 + y);
    }

    /**
     * The checked exception escapes through sneakyThrow without a throws clause; this helper never
     * returns normally.
     */
    public static void throwInvalidAlgorithmParameter(String s) {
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
        throw sneakyThrow(new ASN1Exception(msg + o));
    }

    public static void throwInsufficientSecurity(int needsStrength, int availableStrength) {
        String message = "service does not provide " + needsStrength + " bits of security only " + availableStrength;
        throw new CryptoServiceConstraintsException(message);
    }

    public static void throwFragmentAlreadyAttached(Fragment fragment, String prefix) {
        throw new IllegalStateException(prefix + fragment.toString() + " is already attached to a FragmentManager.");
    }

    /**
     * The int is appended as a character, so c = 65 ends the message with "A", not "65".
     */
    public static void throwIllegalArgumentWithChar(int c, String s, Object o, Object o2, Object o3) {
        String message = s + o + o2 + o3 + (char) c;
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithIndex(int index, String s) {
        throw new IllegalArgumentException(s + index);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Kind 0 and every unlisted kind, such as 1 or 4, get the default extractor set.
        switch (this.kind) {


            case 2:
                return MatroskaExtractors.createExtractors();

            case 3:
                return Mp4Extractors2.createExtractors();


            case 6:
                return TsExtractors.createExtractors();

            case 0:
            default:
                return DefaultExtractors2.createExtractors();

        }
    }

    @Override
    public Object construct() {
        // Every call returns a new, empty collection; kinds outside 25–28 get a LinkedHashSet.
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
    public void invoke(Object obj) {

        switch (kind) {

            case 12: {
                MessageHolder holder = (MessageHolder) obj;

                AudioRendererImpl ar = holder.audioRenderer;
                // Only a holder that is still the current one may update the renderer.
                if (holder == ar.currentHolder) {
                    if (ar.deferEnabled) {
                        ar.deferTriggered = true;
                    }
                }
                return;
            }

            case 11: {
                MessageHolder holder2 = (MessageHolder) obj;

                AudioRendererImpl ar2 = holder2.audioRenderer;
                // Same staleness check as case 12: messages from a replaced holder are ignored.
                if (holder2 == ar2.currentHolder) {
                    if (AudioRendererImpl.access$2200(ar2) != null && ar2.notifyEnabled) {
                        IntHolder holder3 = AudioRendererImpl.access$2200(ar2);
                        SharedDelegate delegate = (SharedDelegate) holder3;
                        PlayerHost player = (PlayerHost) delegate.delegate;
                        Listener listener = PlayerHost._access$400(player);
                        if (listener != null){
                            ((PlaybackListener) listener).notifyEvent();
                        }
                    }
                }
                return;
            }

            case 10: {
                MessageHolder holder4 = (MessageHolder) obj;

                AudioRendererImpl ar4 = holder4.audioRenderer;
                if (holder4 == ar4.currentHolder) {
                    if (AudioRendererImpl.access$2200(ar4) != null) {

                        long durationUs;
                        ProfilesKey profilesKey = ar4.outputConfig;
                        if (profilesKey.frameSize != -1) {
                            // Integer division truncates, so a bufferSize of 4096 with a frameSize
                            // of 4 gives 1024 frames, and 4098 also gives 1024.
                            long outputPosition = profilesKey.trackConfig.bufferSize / profilesKey.frameSize;
                            long outputFrameCount = outputPosition;
                            // checkNotNull throws instead of letting a missing track reach
                            // getSampleRate.
                            int sampleRate = ((MappingResult) Assertions.checkNotNull(AudioRendererImpl.access$2700(ar4)))
                                    .track.getSampleRate();
                            durationUs = Util.sampleCountToDurationUs(outputFrameCount, sampleRate);
                        } else {
                            // Duration is not known.
                            durationUs = -9223372036854775807L;
                        }

                        long currentPositionUs2 = SystemClock.elapsedRealtime();
                        long ourStartTime = ar4.lastEventTimeMs;

                        // Both values come from elapsedRealtime, which keeps counting through deep
                        // sleep, so the difference is not skewed by wall-clock changes.
                        long playbackPositionUs = currentPositionUs2 - ourStartTime;

                        IntHolder holder5 = AudioRendererImpl.access$2200(ar4);
                        SharedDelegate delegate = (SharedDelegate) holder5;
                        PlayerHost player = (PlayerHost) delegate.delegate;
                        int audioTrackPositionUs = ar4.outputConfig.trackConfig.bufferSize;
                        long userObservedPositionUs = Util.usToMs(durationUs);
                        EventDispatcher dispatcher = player.eventDispatcher;
                        Handler handler = dispatcher.handler;
                        // With no handler the event is dropped; when one exists, the runnable runs
                        // later on that handler's thread, not here.
                        if (handler != null) {
                            handler.post(new TimingEventRunnable(dispatcher,
                                    audioTrackPositionUs,
                                    userObservedPositionUs,
                                    playbackPositionUs,
                                    0));
                        }
                        return;
                    }
                }
                return;
            }

            case 9: {
                MessageHolder holder6 = (MessageHolder) obj;

                // The count drops before the null check, so it is decremented once per message
                // even when no listener is attached.
                AudioRendererImpl.pendingReleaseCount.getAndDecrement();
                AudioRendererImpl ar6 = holder6.audioRenderer;
                if (AudioRendererImpl.access$2200(ar6) != null) {
                    IntHolder holder7 = AudioRendererImpl.access$2200(ar6);
                    ConfigSnapshot configSnapshot = holder6.config;
                    EventInfo eventInfo = new EventInfo(configSnapshot.encoding,
                            configSnapshot.sampleRate,
                            configSnapshot.channelConfig,
                            configSnapshot.bufferSize,
                            configSnapshot.tunneling,
                            configSnapshot.offload);
                    SharedDelegate delegate3 = (SharedDelegate) holder7;
                    PlayerHost host = (PlayerHost) delegate3.delegate;
                    EventDispatcher dispatcher = host.eventDispatcher;
                    Handler handler = dispatcher.handler;
                    if (handler != null) {
                        handler.post(new EventInfoRunnable(dispatcher, eventInfo, 0));
                    }
                }

                return;
            }

            default: {
                ResultHolder holderA = (ResultHolder) obj;

                TaskResult result = holderA.result;
                SharedDelegate s = result.sharedDelegate;
                // A result without a shared delegate has nobody to notify and is ignored.
                if (s != null) {
                    PlayerHost host = (PlayerHost) s.delegate;
                    PlayerHost._access$600(host);
                }
                return;
            }
        }
    }

    @Override
    public ViewInsets onApplyWindowInsets(View view, ViewInsets windowInsets) {
        // Kind 1 and every unlisted kind use the status-bar inset handling.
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
        // The cast to T is unchecked and erased, so the compiler requires no throws clause; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // treats the call as ending the method.
        throw (T) thrown;
    }
}
