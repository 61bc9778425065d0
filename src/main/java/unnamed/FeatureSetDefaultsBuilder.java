/*
 * Mutable builder for a message holding a repeated list of FeatureSetEditionDefault entries and
 * two edition enum numbers. Data enters three ways: typed merge from another FeatureSetDefaults,
 * generic merge that dispatches to the typed one, or wire parsing in mergeFromCodedStream. The
 * list lives either in the plain features list or, once created, in featuresBuilder, and every
 * method checks which one is active. bitField0 records list ownership and which edition fields
 * were set. buildPartial turns these into result presence bits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeatureSetDefaultsBuilder extends GeneratedBuilder implements FeatureSetDefaultsOrBuilder {
    /**
     * Bit 1 means features is a private mutable copy this builder may change; bit 2 marks
     * editionDefault as set; bit 4 marks overrideEdition as set.
     */
    public int bitField0;
    /**
     * When non-null this holds the entries and features is not used; when null the entries live in
     * features.
     */
    public RepeatedFieldBuilder featuresBuilder;
    public List features;
    /**
     * Both edition fields store Edition enum numbers, not Edition objects; 0 is their unset value.
     */
    public int editionDefault;
    public int overrideEdition;

    public FeatureSetDefaultsBuilder() {
        features = Collections.emptyList();
        editionDefault = 0;
        overrideEdition = 0;
    }

    public static final CacheKey getDescriptor() {
        return ProtoDescriptors.internal_static_google_protobuf_FeatureSetDefaults_descriptor;
    }

    @Override
    public final FieldAccessorTable getFieldAccessorTable() {
        FieldAccessorTable internal_static_google_protobuf_FeatureSetDefaults_fieldAccessorTable = ProtoDescriptors.internal_static_google_protobuf_FeatureSetDefaults_fieldAccessorTable;
        internal_static_google_protobuf_FeatureSetDefaults_fieldAccessorTable.ensureFieldAccessorsInitialized(FeatureSetDefaults.class, FeatureSetDefaultsBuilder.class);
        return internal_static_google_protobuf_FeatureSetDefaults_fieldAccessorTable;
    }

    @Override
    public final LiteBuilder mergeFromStreamAsBuilder(CodedInput input, ExtensionRegistry registry) {
        mergeFromCodedStream(input, registry);
        return this;
    }

    @Override
    public final FeatureSetDefaults buildPartial() {
        FeatureSetDefaults result = new FeatureSetDefaults(this);
        int builderBits = this.bitField0;
        result.editionDefault = 0;
        result.overrideEdition = 0;
        result.memoizedIsInitialized = -1;
        RepeatedFieldBuilder builder = this.featuresBuilder;
        if (builder == null) {
            // Freezing the owned list and clearing bit 1 lets the built message share it; the next
            // add in this builder copies it again first, so the message never sees later changes.
            if ((builderBits & 1) != 0) {
                this.features = Collections.unmodifiableList(this.features);
                this.bitField0 &= -2;
            }
            result.features = this.features;
        } else {
            result.features = builder.build();
        }
        int bits = this.bitField0;
        if (bits != 0) {
            // Builder bits shift down one place into the result: builder bit 2 becomes result bit
            // 1 and bit 4 becomes bit 2, so bitField0 = 6 yields resultBits = 3.
            int resultBits = 0;
            if ((bits & 2) != 0) {
                result.editionDefault = this.editionDefault;
                resultBits = 1;
            }
            if ((bits & 4) != 0) {
                result.overrideEdition = this.overrideEdition;
                resultBits |= 2;
            }
            result.bitField0 |= resultBits;
        }
        onBuilt();
        return result;
    }

    public final void mergeFeatureSetDefaults(FeatureSetDefaults other) {
        RepeatedFieldBuilder fieldBuilder;
        // Merging the default instance adds nothing, so it returns before any onChanged call.
        if (other == FeatureSetDefaults.getDefaultInstance()) {
            return;
        }
        if (this.featuresBuilder == null) {
            if (!other.features.isEmpty()) {
                // An empty local list is replaced by the other message's list without copying; bit
                // 1 is cleared so a later add copies it before changing it.
                if (this.features.isEmpty()) {
                    this.features = other.features;
                    this.bitField0 &= -2;
                } else {
                    // Copies the list once, only if it is not already owned, so a shared list is
                    // never changed in place.
                    if ((this.bitField0 & 1) == 0) {
                        this.features = new ArrayList(this.features);
                        this.bitField0 |= 1;
                    }
                    this.features.addAll(other.features);
                }
                onChanged();
            }
        } else if (!other.features.isEmpty()) {
            // An empty field builder is detached from this parent and dropped, and the other list
            // is adopted as in the plain-list path.
            if (this.featuresBuilder.messages.isEmpty()) {
                RepeatedFieldBuilder builder = this.featuresBuilder;
                builder.parent = null;
                this.featuresBuilder = null;
                List otherFeatures = other.features;
                this.features = otherFeatures;
                this.bitField0 &= -2;
                // Under alwaysUseFieldBuilders the adopted list is wrapped in a new field builder
                // again; otherwise the plain list stays active.
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    if (this.featuresBuilder == null) {
                        this.featuresBuilder = new RepeatedFieldBuilder(otherFeatures, getParentForChildren(), this.isClean);
                        this.features = null;
                    }
                    fieldBuilder = this.featuresBuilder;
                } else {
                    fieldBuilder = null;
                }
                this.featuresBuilder = fieldBuilder;
            } else {
                this.featuresBuilder.addAllMessages(other.features);
            }
        }
        if ((other.bitField0 & 1) != 0) {
            // Edition numbers with no matching constant are stored as EDITION_UNKNOWN's number,
            // not the raw value.
            Edition forNumber = Edition.forNumber(other.editionDefault);
            if (forNumber == null) {
                forNumber = Edition.EDITION_UNKNOWN;
            }
            // getClass() serves only as a null check on the chosen constant.
            forNumber.getClass();
            this.bitField0 |= 2;
            this.editionDefault = forNumber.getNumber();
            onChanged();
        }
        if (other.hasOverrideEdition()) {
            Edition parsedEdition = Edition.forNumber(other.overrideEdition);
            Edition edition = parsedEdition != null ? parsedEdition : Edition.EDITION_UNKNOWN;
            edition.getClass();
            this.bitField0 |= 4;
            this.overrideEdition = edition.getNumber();
            onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
    }

    /**
     * Reads tags until end of input or a group-end tag, routing known fields into the builder and
     * all others into the unknown field set. Any exception, checked or not, leaves through
     * sneakyThrow undeclared.
     */
    public final void mergeFromCodedStream(CodedInput input, ExtensionRegistry registry) {
        try {
            // Calling getClass() throws NullPointerException at once for a null registry.
            registry.getClass();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 signals end of input.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            FeatureSetEditionDefault entry = (FeatureSetEditionDefault) input.readMessage(FeatureSetEditionDefault.parser(), registry);
                            RepeatedFieldBuilder builder = this.featuresBuilder;
                            if (builder == null) {
                                if ((this.bitField0 & 1) == 0) {
                                    this.features = new ArrayList(this.features);
                                    this.bitField0 |= 1;
                                }
                                this.features.add(entry);
                            } else {
                                builder.addMessage(entry);
                            }
                        } else if (tag == 32) {
                            int value = input.readEnum();
                            if (Edition.forNumber(value) == null) {
                                mergeUnknownVarintField(4, value);
                            } else {
                                this.editionDefault = value;
                                this.bitField0 |= 2;
                            }
                        } else if (tag == 40) {
                            int value = input.readEnum();
                            if (Edition.forNumber(value) == null) {
                                mergeUnknownVarintField(5, value);
                            } else {
                                this.overrideEdition = value;
                                this.bitField0 |= 4;
                            }
                        } else if (!getUnknownFieldSetBuilder().mergeFieldFrom(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolException e) {
                        throw e.unwrap();
                    }
                }
            } finally {
                // Runs even when parsing fails, so listeners learn of entries already merged
                // before the error.
                onChanged();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final CacheKey getDescriptorForType() {
        return ProtoDescriptors.internal_static_google_protobuf_FeatureSetDefaults_descriptor;
    }

    @Override
    public final Message build() {
        FeatureSetDefaults buildPartial = buildPartial();
        // build fails with an uninitialized-message exception when any list entry reports not
        // initialized; buildPartial skips that check.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw AbstractBuilder.newUninitializedMessageException(buildPartial);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return FeatureSetDefaults.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        // The loop bound reads whichever storage is active; an empty list returns true at once.
        for (int i = 0; i < (this.featuresBuilder == null ? this.features.size() : this.featuresBuilder.messages.size()); i++) {
            RepeatedFieldBuilder builder = this.featuresBuilder;
            FeatureSetEditionDefault entry = builder == null ? (FeatureSetEditionDefault) this.features.get(i) : (FeatureSetEditionDefault) builder.getMessage(i);
            if (!entry.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final MessageBuilder mergeFromMessage(Message other) {
        // Only an exact FeatureSetDefaults takes the typed merge; other messages go to the
        // superclass's generic merge.
        if (other instanceof FeatureSetDefaults) {
            mergeFeatureSetDefaults((FeatureSetDefaults) other);
            return this;
        }
        super.mergeFrom(other);
        return this;
    }

    @Override
    public final AbstractBuilder mergeFromStream(CodedInput input, ExtensionRegistry registry) {
        mergeFromCodedStream(input, registry);
        return this;
    }

    @Override
    public final AbstractBuilder mergeFrom(Message other) {
        if (other instanceof FeatureSetDefaults) {
            mergeFeatureSetDefaults((FeatureSetDefaults) other);
            return this;
        }
        super.mergeFrom(other);
        return this;
    }

    @Override
    public final AbstractLiteBuilder mergeFromStreamAsMessage(CodedInput input, ExtensionRegistry registry) {
        mergeFromCodedStream(input, registry);
        return this;
    }

    @Override
    public final LiteMessage getDefaultMessage() {
        return FeatureSetDefaults.getDefaultInstance();
    }

    /**
     * Used for a nested builder that reports changes to parent; field defaults match the
     * no-argument constructor.
     */
    public FeatureSetDefaultsBuilder(BuilderParent parent) {
        super(parent);
        features = Collections.emptyList();
        editionDefault = 0;
        overrideEdition = 0;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and the original throwable propagates as is;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
