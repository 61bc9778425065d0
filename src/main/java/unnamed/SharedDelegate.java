/*
 * Wraps one delegate object behind twelve unrelated interfaces, with each method casting delegate
 * to the type it needs, so a method works only on an instance built around that type and otherwise
 * fails with ClassCastException. The methods cover byte access, protobuf extension lookup and
 * field-set merging, SQL argument binding and connection opening, MediaCodec input queueing,
 * renderer and audio-sink callbacks, window-inset controllers, activity layout delivery, text
 * splitting and Reed-Solomon correction of an int codeword array. Only size, getByte and iterator
 * read kind to choose a branch; the other methods cast without checking it.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowInsetsController;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SharedDelegate
        implements
        ListenerRef,
        CodecInputQueue,
        FieldMergeTarget,
        ByteSource,
        ActivityCallback,
        ExtensionFinder,
        SplitStrategy,
        ConnectionOpener,
        RendererListener,
        QueryProvider,
        SinkCallback,
        IndexedBytes {
    public final Object delegate;
    public final int kind;

    /**
     * kind must match the delegate's type for the methods that branch on it: 18 means a
     * ByteSequence, 12 selects the splitter path, and any other value means a byte[] for the byte
     * methods and a RegexPattern for iterator.
     */
    public SharedDelegate(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public SharedDelegate() {
        this.kind = 14;
        this.delegate = new StateHolder(0);
    }

    /**
     * A null helper makes the getClass call throw NullPointerException, so no instance ever holds
     * a null OpenHelper.
     */
    public SharedDelegate(OpenHelper delegate) {
        this.kind = 15;
        if (delegate != null) {
            this.delegate = delegate;
        } else {
            delegate.getClass();
            throw null;
        }
    }

    public SharedDelegate(View view) {
        this.kind = 11;
        // On API 30 and later the platform insets controller path is used, with the view kept as
        // hostView; older releases get the legacy implementation built from the view alone.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller = new InsetsControllerApi30(view);
            controller.hostView = view;
            this.delegate = controller;
        } else {
            this.delegate = new InsetsControllerLegacy(view);
        }
    }

    /**
     * Wraps an existing WindowInsetsController with no host view, so this path has no View to fall
     * back on.
     */
    public SharedDelegate(WindowInsetsController windowInsetsController) {
        this.kind = 11;
        InsetsControllerApi30 controller = new InsetsControllerApi30(null);
        this.delegate = controller;
        controller.insetsController = windowInsetsController;
    }

    @Override
    public final int size() {
        // Any kind other than 18 treats delegate as a raw byte array, so size is simply its
        // length.
        switch (kind) {
            case 18:
                return ((ByteSequence) delegate).size();
            default:
                return ((byte[]) delegate).length;
        }
    }

    @Override
    public final byte getByte(int index) {
        switch (kind) {
            case 18:
                return ((ByteSequence) delegate).byteAt(index);
            default:
                return ((byte[]) delegate)[index];
        }
    }

    @Override
    public final ExtensionEntry findExtensionByNumber(ExtensionIndex extensionIndex, MessageDescriptor descriptor, int i) {
        // Lookup is keyed on the pair of containing descriptor and field number, so the same
        // number under two descriptors gives two separate entries.
        return (ExtensionEntry) extensionIndex.byNumber.get(new KeyAndIndex(descriptor, i));
    }

    @Override
    public final ExtensionEntry findTypeByName(ExtensionIndex extensionIndex, String str) {
        return (ExtensionEntry) extensionIndex.byName.get(str);
    }

    /**
     * Codec events are ignored; inputs go straight to the MediaCodec delegate in queueInput and
     * queueSecureInput.
     */
    @Override
    public final void setEventListener(CodecEventListener listener) {
    }

    @Override
    public final Object finishBuild() {
        throw new UnsupportedOperationException("finish() called on FieldSet object");
    }

    @Override
    public final boolean hasField(FieldInfo field) {
        return ((FieldStore) delegate).contains(field);
    }

    @Override
    public final MessageDescriptor getDescriptorForType2() {
        throw new UnsupportedOperationException("getDescriptorForType() called on FieldSet object");
    }

    @Override
    public final int getFieldCount() {
        // This is the full length of argTypes, slot 0 included, even though bindArguments starts
        // binding at index 1.
        return ((ArgumentStore) delegate).argTypes.length;
    }

    @Override
    public final TargetKind getFieldSetType() {
        return TargetKind.EXTENSION_SET;
    }

    @Override
    public final ValidationMode getValidationMode(FieldInfo field) {
        return field.requiresStrictCheck() ? ValidationMode.STRICT : ValidationMode.LOOSE;
    }

    /**
     * This target keeps no oneof state, so every oneof query reports nothing set.
     */
    @Override
    public final boolean hasExtension(OneofRef oneof) {
        return false;
    }

    @Override
    public final FieldInfo findExtension(OneofRef oneof) {
        return null;
    }

    @Override
    public final FieldMergeTarget newMergeTargetForField2(FieldInfo field, MessageInstance defaultInstance) {
        throw new UnsupportedOperationException("newMergeTargetForField() called on FieldSet object");
    }

    /**
     * queueInput and queueSecureInput hand buffers directly to MediaCodec, so these lifecycle
     * hooks have no queue of their own to start, stop, drain or wait on.
     */
    @Override
    public final void start() {
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void waitUntilQueueingComplete() {
    }

    @Override
    public final void clearOutput() {
        // The counter update happens only while the renderer has an output sink attached; without
        // one the call does nothing.
        VideoRendererHost renderer = (VideoRendererHost) delegate;
        if (renderer.outputSink != null) {
            renderer.updateCounters(0, 1);
        }
    }

    @Override
    public final void onActivity(Activity activity, LayoutInfo function1) {
        activity.getClass();
        // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or removed during
        // delivery cause no ConcurrentModificationException and are not seen in this pass.
        Iterator it = ((CopyOnWriteArrayList<ActivityLayoutCallback>) ((LayoutCallbackRegistry) delegate).callbacks).iterator();
        while (it.hasNext()) {
            ActivityLayoutCallback callback = (ActivityLayoutCallback) it.next();
            // Only callbacks registered for this exact activity receive the info, and lastInfo is
            // stored before deliver so it already holds the new value when delivery runs.
            if (Equality.areEqual(callback.activity, activity)) {
                callback.lastInfo = function1;
                ActivityLayoutCallback.deliver(callback, function1);
            }
        }
    }

    @Override
    public final Iterator iterator(TextSplitter splitter, CharSequence sequence) {
        // Kind 12 passes this object to SplitIterator as the strategy; any other kind uses the
        // delegate's regex, so the matcher's successive matches mark the split points.
        switch (kind) {
            case 12:
                return new SplitIterator(this, splitter, sequence, 0);
            default:
                RegexPattern pattern = (RegexPattern) this.delegate;
                RegexMatcher matcher = new RegexMatcher(pattern.pattern.matcher(sequence));
                return new SplitIterator(splitter, sequence, matcher);
        }
    }

    @Override
    public final SqlConnection open(String fileName) {
        // The name is only null-checked; every call wraps the helper's single database, whatever
        // file name is given.
        fileName.getClass();
        return new SupportConnection(((OpenHelper) delegate).getDatabase());
    }

    @Override
    public final MessageInstance mergeExtensionValue(ByteSequence bytes, ExtensionRegistryBase e, FieldInfo field, MessageInstance defaultInstance) {
        // For a singular field the stored message is merged first and the bytes are merged over
        // it, so fields in the bytes override or extend it; a repeated field starts from the
        // default instance so each element stands alone. buildPartial skips the required-field
        // check.
        MessageBuilder subBuilder = defaultInstance.newBuilder();
        if (!field.isRepeated()) {
            MessageInstance oldValue = (MessageInstance) ((FieldStore) delegate).getValue(field);
            if (oldValue != null) {
                subBuilder.mergeFrom(oldValue);
            }
        }
        BuilderBase subBuilder2 = (BuilderBase) subBuilder;
        subBuilder2.mergeFromBytes(bytes, e);
        return subBuilder.buildPartial();
    }

    /**
     * Reed-Solomon decoding over the delegate GaloisField: syndromes are computed, the Euclidean
     * algorithm yields the error locator and evaluator, a root search finds error positions and
     * the Forney formula finds magnitudes. Corrections are XORed into received in place; failure
     * throws CorrectionException and may leave earlier corrections applied.
     */
    public void correctErrors(int eccCount, int[] received) throws CorrectionException {
        GaloisField field = (GaloisField) this.delegate;

        if (received.length == 0) {
            ThrowHelper.throwIllegalArgument();
            return;
        }
        int[] trimmed = received;
        int receivedLength = received.length;
        // Coefficients run from highest degree to lowest, so leading zeros are dropped to get the
        // true polynomial: {0,0,5,7} becomes {5,7}, and all zeros become {0}.
        if (receivedLength > 1 && received[0] == 0) {
            int index = 1;
            while (index < receivedLength && received[index] == 0) {
                index++;
            }
            if (index == receivedLength) {
                trimmed = new int[]{0};
            } else {
                int newLength = receivedLength - index;
                int[] newReceived = new int[newLength];
                System.arraycopy(received, index, newReceived, 0, newLength);
                trimmed = newReceived;
            }
        }
        // Each syndrome is the received polynomial evaluated at the field's exp value for
        // generatorBase + i.
        int[] syndromeCoefficients = new int[eccCount];
        boolean dataMatrix = true;
        for (int i = 0; i < eccCount; i++) {
            int idx = field.generatorBase + i;
            int syndromeEval = field.expTable[idx];
            int sum;
            // At 0 a polynomial equals its constant term, which is the last coefficient.
            if (syndromeEval == 0) {
                sum = trimmed[trimmed.length - 1];
            } else if (syndromeEval == 1) {
                sum = 0;
                int length = trimmed.length;
                for (int j = 0; j < length; j++) {
                    int value = trimmed[j];
                    sum = GaloisField.addOrSubtract(sum, value);
                }
            } else {
                // Horner's rule: multiply the running sum by the point and add the next lower
                // coefficient.
                sum = trimmed[0];
                int length = trimmed.length;
                for (int j = 1; j < length; j++) {
                    int value = trimmed[j];
                    sum = GaloisField.addOrSubtract(field.multiply(syndromeEval, sum), value);
                }
            }
            // Syndrome i is stored at eccCount-1-i so that, with highest-degree-first order, it
            // becomes the coefficient of x^i.
            int index = (eccCount - 1) - i;
            syndromeCoefficients[index] = sum;
            if (sum != 0) {
                dataMatrix = false;
            }
        }
        // All syndromes zero means the codeword is already valid, so received is left untouched.
        if (dataMatrix) return;
        GaloisPoly syndrome = new GaloisPoly(field, syndromeCoefficients);
        field.getClass();
        GaloisPoly constant = field.zero;
        if (eccCount < 0) {
            ThrowHelper.throwIllegalArgument();
            return;
        }

        // A leading 1 followed by eccCount zeros is x^eccCount, the first operand of the Euclidean
        // algorithm.
        int[] coefficients = new int[eccCount + 1];
        coefficients[0] = 1;
        GaloisPoly x_to_2t = new GaloisPoly(field, coefficients);
        GaloisPoly r0;
        GaloisPoly r1;
        // After this choice r1 holds the operand of higher or equal degree and r0 the other,
        // matching the dividend and divisor roles used below.
        if (x_to_2t.degree() >= syndrome.degree()) {
            r0 = syndrome;
            r1 = x_to_2t;
        } else {
            r0 = x_to_2t;
            r1 = syndrome;
        }

        GaloisPoly t0 = constant;
        GaloisPoly t1 = field.one;
        // Euclid stops once the remainder degree drops below half the check count: with eccCount
        // 10 it runs while degree(r0) is at least 5.
        while (r0.degree() >= eccCount / 2) {
            if (r0.isZero()) {
                throw new CorrectionException("r_{i-1} was zero");
            }
            GaloisPoly r_i_minus_2 = r1;
            GaloisPoly r_i_minus_1 = r0;
            // The divisor's leading coefficient is inverted once here so each division step can
            // scale by multiplication.
            int dltInverse = field.inverse(r_i_minus_1.coefficientAt(r_i_minus_1.degree()));
            GaloisPoly t_i_minus_1 = constant;
            // Long division of r_i_minus_2 by r_i_minus_1: each pass cancels the dividend's
            // leading term, adding scale times x^degreeDiff to the quotient held in t_i_minus_1.
            while (r_i_minus_2.degree() >= r_i_minus_1.degree() && !r_i_minus_2.isZero()) {
                int degreeDiff = r_i_minus_2.degree() - r_i_minus_1.degree();
                int scale = field.multiply(r_i_minus_2.coefficientAt(r_i_minus_2.degree()), dltInverse);
                if (degreeDiff >= 0) {
                    GaloisPoly t_par;
                    if (scale == 0) {
                        t_par = constant;
                    } else {
                        // An array of degreeDiff+1 entries with only the first set is scale times
                        // x^degreeDiff, since coefficients run highest first.
                        int[] newCoefficients = new int[degreeDiff + 1];
                        newCoefficients[0] = scale;
                        t_par = new GaloisPoly(field, newCoefficients);
                    }
                    t_i_minus_1 = t_i_minus_1.plus(t_par);
                } else {
                    ThrowHelper.throwIllegalArgument();
                    return;
                }
                int[] rCoefficients = (int[]) r_i_minus_1.coefficients;
                GaloisField p1 = (GaloisField) r_i_minus_1.field;
                GaloisPoly r_par;
                if (degreeDiff >= 0) {
                    if (scale == 0) {
                        r_par = p1.zero;
                    } else {
                        // Appending degreeDiff zero slots shifts the scaled divisor up by
                        // x^degreeDiff, aligning its leading term with the dividend's.
                        int[] larger = new int[rCoefficients.length + degreeDiff];
                        for (int i = 0; i < rCoefficients.length; i++) {
                            larger[i] = p1.multiply(rCoefficients[i], scale);
                        }
                        r_par = new GaloisPoly(p1, larger);
                    }
                    // In GF(2^n) addition is subtraction, so adding the aligned multiple removes
                    // the dividend's leading term.
                    r_i_minus_2 = r_i_minus_2.plus(r_par);
                } else {
                    ThrowHelper.throwIllegalArgument();
                    return;
                }
            }
            // The new t is quotient times t1 plus t0; the nested loop below is plain polynomial
            // multiplication with XOR as addition.
            GaloisField p2 = (GaloisField) t_i_minus_1.field;
            if (p2.equals((GaloisField) t1.field)) {
                GaloisPoly r_i_pe = r_i_minus_2;
                GaloisPoly produ;
                if (!t_i_minus_1.isZero() && !t1.isZero()) {
                    int[] coefficientsA = (int[]) t_i_minus_1.coefficients;
                    int aLength = coefficientsA.length;
                    int[] coefficientsB = (int[]) t1.coefficients;
                    int bLength = coefficientsB.length;
                    int[] product = new int[(aLength + bLength) - 1];
                    for (int i = 0; i < aLength; i++) {
                        int aCoeff = coefficientsA[i];
                        for (int j = 0; j < bLength; j++) {
                            int index = i + j;
                            product[index] = GaloisField.addOrSubtract(product[index], p2.multiply(aCoeff, coefficientsB[j]));
                        }
                    }
                    produ = new GaloisPoly(p2, product);
                } else {
                    produ = p2.zero;
                }

                GaloisPoly sqq = produ.plus(t0);
                // A remainder not below the divisor in degree means division made no progress, so
                // decoding stops here.
                if (r_i_pe.degree() >= r_i_minus_1.degree()) {
                    DebugOutput.illegalState("Division algorithm failed to reduce polynomial?");
                    return;
                }
                // Shift the Euclid state: the old t1 and divisor become the previous values, the
                // new t and remainder the current ones.
                t0 = t1;
                t1 = sqq;
                GaloisPoly r_pp_r_i_minus_1 = r_i_minus_1;
                r0 = r_i_pe;
                r1 = r_pp_r_i_minus_1;
            } else {
                DebugOutput.illegalArgument("GenericGFPolys do not have same GenericGF field");
                return;
            }

        }
        // The locator is normalized so its constant term is 1; a zero constant term cannot be
        // normalized and decoding fails.
        int sigmaTildeAtZero = t1.coefficientAt(0);
        if (sigmaTildeAtZero == 0) {
            throw new CorrectionException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaTildeAtZero);
        // Scaling both polynomials by the same inverse keeps their ratio, giving the normalized
        // locator sigmaTilde and evaluator omegaTilde.
        GaloisPoly[] sigma = {t1.multiplyScalar(inverse), r0.multiplyScalar(inverse)};
        GaloisPoly sigmaTilde = sigma[0];
        GaloisPoly omegaTilde = sigma[1];

        // The locator's degree equals the number of errors it describes.
        int numErrors = sigmaTilde.degree();
        int[] errorLocations;


        // With one error sigma is 1 + X*x, so the error location X is just the x^1 coefficient and
        // no search is needed.
        if (numErrors == 1) {
            errorLocations = new int[]{sigmaTilde.coefficientAt(1)};
        } else {
            errorLocations = new int[numErrors];
            int errorCount = 0;
            int ik = 1;
            // Tries every nonzero field element as a root of the locator; each root's inverse is
            // an error location. The search stops early once numErrors roots are found.
            while (ik < field.size) {
                if (errorCount >= numErrors) {
                    break;
                }
                if (sigmaTilde.evaluateAt(ik) == 0) {
                    errorLocations[errorCount] = field.inverse(ik);
                    errorCount++;
                }
                ik++;
            }

            // Fewer roots than the degree means the errors exceed what the check symbols can
            // correct.
            if (errorCount != numErrors) {
                throw new CorrectionException("Error locator degree does not match number of roots");
            }
        }

        int[] errorMagnitudes;
        errorMagnitudes = new int[errorLocations.length];
        // Forney formula: the magnitude at location Xi is omega(1/Xi) divided by the product over
        // the other locations Xj of (1 + Xj/Xi).
        for (int i = 0; i < errorMagnitudes.length; i++) {
            int xiInverse = field.inverse(errorLocations[i]);

            int term = 1;
            for (int j = 0; j < errorMagnitudes.length; j++) {
                if (i != j) {
                    int i3 = field.multiply(errorLocations[j], xiInverse);
                    // Adding 1 in GF(2^n) flips the lowest bit.
                    term = field.multiply(term, (i3 & 1) == 0 ? i3 | 1 : i3 & ~1);
                }
            }

            int res = field.multiply(omegaTilde.evaluateAt(xiInverse), field.inverse(term));
            errorMagnitudes[i] = res;
            // With a nonzero generator base the formula needs one more factor of 1/Xi.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(errorMagnitudes[i], xiInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            // A zero location has no logarithm, so it cannot map to a position.
            if (errorLocations[i] == 0) {
                ThrowHelper.throwIllegalArgument();
                return;
            }
            // Location alpha^k marks the coefficient of x^k, counted from the end of the array:
            // with 20 symbols and k = 3 the index is 16. Trimming removed only leading zeros, so
            // counting from the end of the untrimmed array gives the same positions.
            int position = received.length - 1 - field.logTable[errorLocations[i]];
            if (position < 0) {
                throw new CorrectionException("Bad error location");
            }
            // XOR adds the magnitude in GF(2^n), which flips the wrong symbol back to its
            // corrected value.
            received[position] = GaloisField.addOrSubtract(received[position], errorMagnitudes[i]);
        }


    }

    /**
     * The error is always logged; the listener is notified only when the dispatcher has a handler,
     * and then asynchronously on that handler's thread.
     */
    public void onAudioSinkError(Exception e) {
        AppLog.error("MediaCodecAudioRenderer", "Audio sink error", e);
        AudioEventDispatcher events = ((PlayerHost) this.delegate).audioEvents;
        Handler handler = events.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(events, e, 1));
        }
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.delegate).setParameters(bundle);
    }

    /**
     * Stores through setValue and returns this so calls can be chained.
     */
    @Override
    public final FieldMergeTarget setField(FieldInfo field, Object value) {
        ((FieldStore) this.delegate).setValue(field, value);
        return this;
    }

    /**
     * The data always starts at offset 0 of the input buffer.
     */
    @Override
    public final void queueSecureInput(int index, CryptoData encryption, long presentationTimeUs, int flags) {
        ((MediaCodec) this.delegate).queueSecureInputBuffer(index, 0, encryption.cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public final void queueInput(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.delegate).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Same merge rule as mergeExtensionValue, but the message is read from the coded stream rather
     * than from a byte sequence.
     */
    @Override
    public final MessageInstance parseFieldFrom(CodedReader input, ExtensionRegistryBase extensionRegistryLite, FieldInfo extension, MessageInstance defaultInstance) {
        MessageBuilder subBuilder = defaultInstance.newBuilder();
        if (!extension.isRepeated()) {
            MessageInstance oldValue = (MessageInstance) ((FieldStore) delegate).getValue(extension);
            if (oldValue != null) {
                subBuilder.mergeFrom(oldValue);
            }
        }
        input.readMessage(subBuilder, extensionRegistryLite);
        return subBuilder.buildPartial();
    }

    /**
     * Groups are delimited by tags carrying the field number, so that number is passed to
     * readGroup. A repeated field reads into a fresh builder and adds the built element through
     * setField.
     */
    @Override
    public final void parseFieldWithNumber(CodedReader input, ExtensionRegistryBase extensionRegistryLite, FieldInfo fieldType, MessageInstance defaultInstance) {
        FieldStore delegate = (FieldStore) this.delegate;

        if (fieldType.isRepeated()) {
            MessageBuilder subBuilder = defaultInstance.newBuilder();
            input.readGroup(fieldType.source.number, subBuilder, extensionRegistryLite);
            this.setField(fieldType, subBuilder.buildPartial());
            return;
        }

        // When a value already exists, a lazy message is turned into a builder and written back,
        // so this merge and any later ones go into the same stored builder.
        if (delegate.contains(fieldType)) {
            Object value = delegate.getRawValue(fieldType);
            FieldBuilder builder;
            if (value instanceof FieldBuilder) {
                builder = (FieldBuilder) value;
            } else {
                builder = ((LazyMessage) value).toBuilder();
                delegate.putValue(fieldType, builder);
            }
            input.readGroup(fieldType.source.number, builder, extensionRegistryLite);
            return;
        }
        MessageBuilder subBuilder = defaultInstance.newBuilder();
        input.readGroup(fieldType.source.number, subBuilder, extensionRegistryLite);
        // An absent singular field stores the builder itself, not a built message, so later merges
        // can keep writing into it.
        this.putExtension(fieldType, subBuilder);
    }

    /**
     * Same flow as parseFieldWithNumber, but each value is read as a length-delimited message
     * instead of a group.
     */
    @Override
    public final void mergeLazyField(CodedReader input, ExtensionRegistryBase extensionRegistry, FieldInfo fieldType, MessageInstance defaultInstance) {
        FieldStore delegate = (FieldStore) this.delegate;

        if (fieldType.isRepeated()) {
            MessageBuilder subBuilder = defaultInstance.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            this.setField(fieldType, subBuilder.buildPartial());
            return;
        }

        if (delegate.contains(fieldType)) {
            Object value = delegate.getRawValue(fieldType);
            FieldBuilder builder;
            if (value instanceof FieldBuilder) {
                builder = (FieldBuilder) value;
            } else {
                builder = ((LazyMessage) value).toBuilder();
                delegate.putValue(fieldType, builder);
            }
            input.readMessage(builder, extensionRegistry);
            return;
        }
        MessageBuilder subBuilder = defaultInstance.newBuilder();
        input.readMessage(subBuilder, extensionRegistry);
        this.putExtension(fieldType, subBuilder);
    }

    @Override
    public final FieldMergeTarget putExtension(FieldInfo field, Object obj) {
        ((FieldStore) delegate).putValue(field, obj);
        return this;
    }

    @Override
    public final void bindArguments(ArgumentBinder argumentBinder) {
        ArgumentStore argumentStore = (ArgumentStore) this.delegate;
        int size = argumentStore.argTypes.length;
        // Binding starts at 1 because SQL parameter indexes are 1-based, so slot 0 of each array
        // is never bound.
        for (int i = 1; i < size; i++) {
            // Type codes 1 to 5 select long, double, string, blob or null; any other code binds
            // nothing for that index. String and blob values are null-checked before binding.
            switch (argumentStore.argTypes[i]) {
                case 1:
                    argumentBinder.bindLong(i, argumentStore.longArgs[i]);
                    break;
                case 2:
                    argumentBinder.bindDouble(i, argumentStore.doubleArgs[i]);
                    break;
                case 3:
                    String str = argumentStore.stringArgs[i];
                    str.getClass();
                    argumentBinder.bindString(i, str);
                    break;
                case 4:
                    byte[] blob = argumentStore.blobArgs[i];
                    blob.getClass();
                    argumentBinder.bindBlob(i, blob);
                    break;
                case 5:
                    argumentBinder.bindNull(i);
                    break;
            }
        }
    }

    @Override
    public final String getLabel() {
        return ((ArgumentStore) this.delegate).label;
    }

    @Override
    public void onIdle() {
        VideoRendererHost renderer = (VideoRendererHost) this.delegate;
        // The idle notice is sent only while the renderer has an output sink attached.
        if (renderer.outputSink != null) {
            VideoRendererHost.notifyIdle(renderer);
        }
    }

    @Override
    public void releaseCallback() {
        VideoRendererHost renderer = (VideoRendererHost) delegate;
        // The pending task is invoked only if the renderer currently has one.
        Task task = VideoRendererHost.pendingTask(renderer);
        if (task != null) {
            ((Listener) task).invoke();
        }
    }
}
