/*
 * Bundles several unrelated roles into one class. Each constructor sets kind and fills the three
 * untyped slots, and the methods of a role cast those slots to the types that role's constructor
 * stored. The image-reading kinds (7 byte buffer, 8 stream, 9 file descriptor) rewind or reset
 * their source before every header probe or decode, so repeated calls read from the start. Kind 3
 * wraps a session's listener manager and keeps a listener-to-client map in step with pending
 * counts. Kind 15 forwards a window layout per activity only when it changes, and kind 12 writes
 * timestamped packets to one track.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import androidx.media3.common.Format;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ImageDecodeWorker
        implements ResourceFetcher, CacheListener, ObjectPool, Decoder, Encoder, Sink, Releasable, Probe, ActivityCallback {
    // Set by the constructor; selects what the shared methods do with the three slots below.
    public final int kind;
    /**
     * Meaning depends on kind, for example the listener-to-client map for kind 3, the caption
     * format list for 14, the stream holder for 8, the byte buffer for 7 and the current Format
     * for 12.
     */
    public Object primary;
    /**
     * For kind 3 the client id stored against every taken listener; for kind 12 the timestamp
     * source, set only by init.
     */
    public Object secondary;
    /**
     * For kind 3 the session, for 9 the descriptor rewinder, and for 12 the output track that init
     * creates.
     */
    public Object tertiary;

    public ImageDecodeWorker(int kind){
        this.kind = kind;
    }


    /**
     * Kind 3 starts with an empty map, so add, addAll and remove may only be given listeners that
     * take has handed out and that have not been returned yet.
     */
    public ImageDecodeWorker(Session session, ClientId key) {
        this.kind = 3;
        this.tertiary = session;
        this.primary = new HashMap<>();
        this.secondary = key;
    }

    /**
     * Kind 14 has one track slot per caption format, filled in list order by createTracks.
     */
    public ImageDecodeWorker(List list) {
        this.kind = 14;
        this.primary = list;
        this.secondary = new TrackOutput[list.size()];
        this.tertiary = new Lazy(new Initializer(this, 2));
    }

    /**
     * Kind 9 reads headers and pixels from a file descriptor, which the rewinder moves back to the
     * start before each read.
     */
    public ImageDecodeWorker(ParcelFileDescriptor parcelFileDescriptor, ArrayList arrayList, ArrayPool arrayPool) {
        this.kind = 9;
        this.primary = (ArrayPool) Preconditions.checkNotNull(arrayPool);
        this.secondary = (List) Preconditions.checkNotNull(arrayList);
        this.tertiary = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    /**
     * Kind 15 uses the lock to guard the weak map of the last layout seen per activity; weak keys
     * let an activity be collected without being removed explicitly.
     */
    public ImageDecodeWorker(SharedDelegate sharedDelegate) {
        this.kind = 15;
        this.primary = sharedDelegate;
        this.secondary = new ReentrantLock();
        this.tertiary = new WeakHashMap<>();
    }

    /**
     * Slot order differs from kind 9: here the pool is in secondary and the parser list in
     * tertiary, which getImageType, getOrientation and isJpegMpf rely on.
     */
    public ImageDecodeWorker(Stream stream, ArrayList arrayList, ArrayPool arrayPool) {
        this.kind = 8;
        this.secondary = (ArrayPool) Preconditions.checkNotNull(arrayPool);
        this.tertiary = (List) Preconditions.checkNotNull(arrayList);
        this.primary = new StreamHolder(stream, arrayPool);
    }

    /**
     * Generic form for the remaining kinds, such as 7 (byte buffer, parser list, array pool) and
     * the kind 0 wrapper that encode builds.
     */
    public ImageDecodeWorker(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 2 appends a buffer stage and a config stage after the given stages, so 3 stages give an
     * array of 5 with the config stage last.
     */
    public ImageDecodeWorker(Stage[] stages) {
        this.kind = 2;
        BufferStage bufferStage = new BufferStage();
        ConfigStage configStage = new ConfigStage();
        // Neutral defaults for the config stage: unit scale on both axes, all four flags unset,
        // empty buffers and order -1.
        configStage.scaleX = 1.0f;
        configStage.scaleY = 1.0f;
        Flag flag = Flag.NOT_SET;
        configStage.startFlag = flag;
        configStage.endFlag = flag;
        configStage.topFlag = flag;
        configStage.bottomFlag = flag;
        configStage.outputBuffer = configStage.buffer = Stage.EMPTY_BUFFER;
        configStage.order = -1;
        this.primary = new Stage[stages.length + 2];
        this.secondary = bufferStage;
        this.tertiary = configStage;
        // The caller's stages keep their order at the front, and the two added stages take the
        // last two positions.
        System.arraycopy(stages, 0, (Stage[]) this.primary, 0, stages.length);
        ((Stage[]) this.primary)[stages.length] = bufferStage;
        ((Stage[]) this.primary)[stages.length + 1] = configStage;
    }

    /**
     * Kind 6 looks up get<str>Case on both classes, e.g. "Value" gives getValueCase; secondary
     * serves getByCase and hasCase, and tertiary serves getField and hasField.
     */
    public ImageDecodeWorker(FieldMap fieldMap, String str, Class cls, Class cls2) {
        this.kind = 6;
        this.primary = fieldMap;
        this.secondary = Reflect.getMethodOrDie(cls, Helpers.concatThree("get", str, "Case"));
        this.tertiary = Reflect.getMethodOrDie(cls2, Helpers.concatThree("get", str, "Case"));
        // The return value is discarded, so this lookup acts only as a check made while the object
        // is built.
        Reflect.getMethodOrDie(cls2, Helpers.concatStrings("clear", str));
    }

    /**
     * Slot order is reversed here, with the scheduler in tertiary and the listener in primary.
     */
    public ImageDecodeWorker(Scheduler scheduler, Clock clock, Listener2 listener2) {
        this.kind = 4;
        this.tertiary = scheduler;
        this.secondary = clock;
        this.primary = listener2;
    }

    /**
     * Same as the generic constructor but takes the tertiary slot first; the boolean only selects
     * this overload and is not stored.
     */
    public ImageDecodeWorker(Object tertiary, Object primary, Object secondary, int kind, boolean reordered) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 12 starts from a transport-stream container format carrying the given sample MIME type;
     * write replaces it whenever the subsample offset changes.
     */
    public ImageDecodeWorker(String str) {
        this.kind = 12;
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.containerMimeType = MimeTypes.normalizeMimeType("video/mp2t");
        formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType(str);
        this.primary = new Format(formatBuilder);
    }

    private void clearState() {
    }

    /**
     * Returns the listener to the session's manager, then drops its client record, which lowers
     * the pending count of that client.
     */
    @Override
    public synchronized void add(Listener listener) {
        Session session = (Session) this.tertiary;
        session.manager.add(listener);
        remove(listener);
    }
    /**
     * Hands the whole chain back to the manager in one call, then walks it and drops each
     * listener's client record.
     */
    @Override
    public synchronized void addAll(Node node) {
        ((Session) this.tertiary).manager.addAll(node);
        while (node != null) {
            Object obj = node.value;
            Assertions.checkNotNull(obj);
            remove((Listener) obj);
            node = node.next;
            // The walk ends at the end of the chain or at the first later node whose value is
            // null; only the first node's value goes through the not-null check.
            if (node != null) {
                if (node.value == null) {
                    node = null;
                }
            }
        }
    }

    private void resetState() {
    }

    /**
     * Wraps the data encoder, closer and options in a kind 0 instance and passes it with the key
     * to the sink's encoder. The finally closes the closer and ends the trace section even when
     * encoding throws.
     */
    public void encode(EncodeSink encodeSink, Options options) {
        ResourceEncoder resourceEncoder;
        int i = 0;
        Trace.beginSection("DecodeJob.encode");
        try {
            Object obj = this.primary;
            resourceEncoder = encodeSink.get();
            resourceEncoder.encode((Key) obj, new ImageDecodeWorker((DataEncoder) this.secondary, (Closer) this.tertiary, options, i));
        } finally {
            ((Closer) this.tertiary).close();
            Trace.endSection();
        }
    }

    /**
     * Creates one caption track per format, each under a fresh track id with type 3, and stores it
     * in the matching slot; a sample MIME type other than CEA-608 or CEA-708 fails the argument
     * check.
     */
    public void createTracks(ExtractorOutput output, ParsingState parsingState) {
        Format format;
        String str;
        TrackOutput[] trackOutputArr = (TrackOutput[]) this.secondary;
        for (int i = 0; i < trackOutputArr.length; i++) {
            parsingState.nextId();
            parsingState.checkInitialized();
            TrackOutput track2 = output.track(parsingState.trackId, 3);
            format = (Format) ((List) this.primary).get(i);
            str = format.sampleMimeType;
            Assertions.checkArgument("application/cea-608".equals(str) || "application/cea-708".equals(str), "Invalid closed caption MIME type provided: %s", (Object) str);
            String id = format.id;
            // A format without its own id takes the id that the parsing state generated for this
            // track.
            if (id == null) {
                parsingState.checkInitialized();
                id = parsingState.formatId;
            }
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.id = id;
            // Each track gets a transport-stream container and copies the selection flags,
            // language, accessibility channel and initialization data of its source format.
            formatBuilder.containerMimeType = MimeTypes.normalizeMimeType("video/mp2t");
            formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType(str);
            formatBuilder.selectionFlags = format.selectionFlags;
            formatBuilder.language = format.language;
            formatBuilder.accessibilityChannel = format.accessibilityChannel;
            formatBuilder.initializationData = format.initializationData;
            Helpers.writeFormat(formatBuilder, track2);
            trackOutputArr[i] = track2;
        }
    }

    @Override
    public boolean hasField(FieldRef mf) {
        // True when the case accessor in tertiary reports a non-zero case number for this field
        // reference.
        return ((CaseEnum) Reflect.invokeOrDie((Method) this.tertiary, mf)).getNumber() != 0;
    }

    @Override
    public synchronized Listener take() {
        Listener listener;
        listener = ((Session) this.tertiary).manager.take();
        ((HashMap) this.primary).put(listener, (ClientId) this.secondary);
        Pending pending = (Pending) ((Session) this.tertiary).pending.get((ClientId) this.secondary);
        if (pending != null) {
            pending.onReleased();
        }
        return listener;
    }

    @Override
    public synchronized void trim() {
        ((Session) this.tertiary).manager.trim();
    }

    /**
     * Hides the view whatever the error is; 8 is View.GONE.
     */
    public void showError(Throwable th) {
        ((View) this.primary).setVisibility(8);
    }

    @Override
    public void init(TimestampSource timestampSource, ExtractorOutput extractorOutput, ParsingState parsingState) {
        this.secondary = timestampSource;
        parsingState.nextId();
        parsingState.checkInitialized();
        this.tertiary = extractorOutput.track(parsingState.trackId, 5);
        ((TrackOutput) this.tertiary).format((Format) this.primary);
    }

    @Override
    public void write(Packet packet) {
        Assertions.checkNotNull((TimestampSource) this.secondary);
        Util.castNonNull((TrackOutput) this.tertiary);
        long computeTime;
        TimestampSource timestampSource = (TimestampSource) this.secondary;
        synchronized (timestampSource) {
            long j2 = timestampSource.anchor;
            // Long.MIN_VALUE + 1 marks an unset anchor. With an anchor the time is anchor plus
            // offset, e.g. 1000 and 500 give 1500; without one the source computes it. Locking on
            // the source makes the anchor and offset reads consistent.
            computeTime = j2 != -9223372036854775807L ? j2 + timestampSource.offset : timestampSource.computeTime();
        }
        long duration = ((TimestampSource) this.secondary).getDuration();
        if (computeTime == -9223372036854775807L || duration == -9223372036854775807L) {
            return;
        }
        // A changed offset produces a new Format, which is sent to the track before this sample so
        // that the sample uses it.
        if (duration != ((Format) this.primary).subsampleOffsetUs) {
            FormatBuilder buildUpon = ((Format) this.primary).buildUpon();
            buildUpon.subsampleOffsetUs = duration;
            Format format = new Format((FormatBuilder) buildUpon);
            this.primary = format;
            ((TrackOutput) this.tertiary).format(format);
        }
        int size = packet.size();
        ((TrackOutput) this.tertiary).writeData(size, packet);
        ((TrackOutput) this.tertiary).sampleMetadata(computeTime, 1, size, 0, null);
    }

    /**
     * A listener without a record fails the not-null check; the pending count is lowered under
     * that entry's own lock.
     */
    public void remove(Listener listener) {
        ClientId key = Assertions.checkNotNull((ClientId) ((HashMap) this.primary).remove(listener));
        Pending pending = (Pending) ((Session) this.tertiary).pending.get(key);
        if (pending != null) {
            synchronized (pending) {
                pending.count--;
            }
        }
    }

    @Override
    public synchronized int getSize() {
        return ((Session) this.tertiary).manager.size;
    }

    @Override
    public Object getData() {
        switch (this.kind) {
            default:
                return null;
        }
    }

    @Override
    public FieldValue getField(FieldRef mf) {
        int number = ((CaseEnum) Reflect.invokeOrDie((Method) this.tertiary, mf)).getNumber();
        if (number > 0) {
            return ((FieldMap) this.primary).get(number);
        }
        return null;
    }

    @Override
    public FieldValue getByCase(Reflect rg) {
        int number = ((CaseEnum) Reflect.invokeOrDie((Method) this.secondary, rg)).getNumber();
        if (number > 0) {
            return ((FieldMap) this.primary).get(number);
        }
        return null;
    }

    @Override
    public boolean hasCase(Reflect rg) {
        return ((CaseEnum) Reflect.invokeOrDie((Method) this.secondary, rg)).getNumber() != 0;
    }

    @Override
    public Uri getUri() {
        return (Uri) this.primary;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    @Override
    public Uri getSourceUri() {
        return (Uri) this.tertiary;
    }

    @Override
    public void onActivity(Activity activity, WindowLayoutInfo windowLayoutInfo) {
        WeakHashMap weakHashMap = (WeakHashMap) this.tertiary;
        ReentrantLock reentrantLock = (ReentrantLock) this.secondary;
        reentrantLock.lock();
        try {
            if (Intrinsics.areEqual(windowLayoutInfo, (WindowLayoutInfo) weakHashMap.get(activity))) {
                // The finally still releases the lock on this early return.
                return;
            }
            weakHashMap.put(activity, windowLayoutInfo);
        } finally {
            reentrantLock.unlock();
        }
        SharedDelegate sharedDelegate = (SharedDelegate) this.primary;
        sharedDelegate.onActivity(activity, windowLayoutInfo);
    }

    @Override
    public void close() {
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        switch (this.kind) {
            case 7:
                return Downsampler.decodeStream(ByteBufferUtil.toStream(ByteBufferUtil.rewind((ByteBuffer) this.primary)), options, this);
            case 8:
                StreamHolder streamHolder = (StreamHolder) this.primary;
                RecyclableBufferedInputStream recyclableBufferedInputStream = streamHolder.stream;
                recyclableBufferedInputStream.reset();
                return Downsampler.decodeStream(recyclableBufferedInputStream, options, this);
            default:
                return Downsampler.decodeFileDescriptor(((ParcelFileDescriptorRewinder) this.tertiary).rewindAndGet().getFileDescriptor(), options, this);
        }
    }

    @Override
    public void reset() {
        switch (this.kind) {
            case 8:
                StreamHolder streamHolder = (StreamHolder) this.primary;
                RecyclableBufferedInputStream recyclableBufferedInputStream = streamHolder.stream;
                synchronized (recyclableBufferedInputStream) {
                    recyclableBufferedInputStream.markPosition = recyclableBufferedInputStream.buffer.length;
                }
                return;
        }
    }

    @Override // unnamed.ObjectPool
    public Object acquire() {
        ObjectPool objectPool = (ObjectPool) this.tertiary;
        Object acquire = objectPool.acquire();
        if (acquire == null) {
            acquire = ((Factory) this.primary).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + acquire.getClass());
            }
        }
        if (acquire instanceof Provider) {
            ((PoolState) ((Provider) acquire).getSpec()).available = false;
        }
        return acquire;
    }

    @Override // unnamed.ObjectPool
    public boolean release(Object obj) {
        if (obj instanceof Provider) {
            ((PoolState) ((Provider) obj).getSpec()).available = true;
        }
        ((ValueCallback) this.secondary).onValue(obj);
        return ((ObjectPool) this.tertiary).release(obj);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() {
        switch (this.kind) {
            case 7:
                return ImageHeaderParserUtils.getType((List) this.secondary, ByteBufferUtil.rewind((ByteBuffer) this.primary));
            case 8:
                StreamHolder streamHolder = (StreamHolder) this.primary;
                RecyclableBufferedInputStream recyclableBufferedInputStream = streamHolder.stream;
                recyclableBufferedInputStream.reset();
                return ImageHeaderParserUtils.getType((List) this.tertiary, recyclableBufferedInputStream, (ArrayPool) this.secondary);
            default:
                return ImageHeaderParserUtils.getType((List) this.secondary, (ParcelFileDescriptorRewinder) this.tertiary, (ArrayPool) this.primary);
        }
    }

    @Override
    public int getOrientation() {
        switch (this.kind) {
            case 7:
                return ImageHeaderParserUtils.getOrientation((List) this.secondary, ByteBufferUtil.rewind((ByteBuffer) this.primary), (ArrayPool) this.tertiary);
            case 8:
                StreamHolder streamHolder = (StreamHolder) this.primary;
                RecyclableBufferedInputStream recyclableBufferedInputStream = streamHolder.stream;
                recyclableBufferedInputStream.reset();
                return ImageHeaderParserUtils.getOrientation((List) this.tertiary, recyclableBufferedInputStream, (ArrayPool) this.secondary);
            default:
                return ImageHeaderParserUtils.getOrientation((List) this.secondary, (ParcelFileDescriptorRewinder) this.tertiary, (ArrayPool) this.primary);
        }
    }

    @Override
    public boolean isJpegMpf() throws IOException {
        switch (this.kind) {
            case 7:
                return ImageHeaderParserUtils.hasJpegMpf((List) this.secondary, ByteBufferUtil.rewind((ByteBuffer) this.primary), (ArrayPool) this.tertiary);
            case 8:
                StreamHolder streamHolder = (StreamHolder) this.primary;
                RecyclableBufferedInputStream recyclableBufferedInputStream = streamHolder.stream;
                recyclableBufferedInputStream.reset();
                return ImageHeaderParserUtils.hasJpegMpf((List) this.tertiary, recyclableBufferedInputStream, (ArrayPool) this.secondary);
            default:
                return ImageHeaderParserUtils.hasJpegMpf((List) this.secondary, (ParcelFileDescriptorRewinder) this.tertiary, (ArrayPool) this.primary);
        }
    }
}
