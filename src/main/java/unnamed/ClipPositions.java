package unnamed;

import android.os.Bundle;

/**
 * Defines when clipping is applied to media.
 *
 * <p>Refer to {@link #UNSET} for the default positions.
 */
public class ClipPositions {
    /** Clip positions created from a default builder. */
    public static final ClipPositions UNSET =
            new ClipPositions(new ClipPositionsBuilder());

    /**
     * Bundle keys are the numbers 0 to 7 written in max radix. Previously saved bundles are read
     * by these keys, so they must not be renumbered.
     */
    private static final String FIELD_START_POSITION_MS =
            Util.intToStringMaxRadix(0);
    private static final String FIELD_END_POSITION_MS =
            Util.intToStringMaxRadix(1);
    private static final String FIELD_RELATIVE_TO_LIVE_WINDOW =
            Util.intToStringMaxRadix(2);
    private static final String FIELD_RELATIVE_TO_DEFAULT_POSITION =
            Util.intToStringMaxRadix(3);
    private static final String FIELD_STARTS_AT_KEY_FRAME =
            Util.intToStringMaxRadix(4);
    static final String FIELD_START_POSITION_US =
            Util.intToStringMaxRadix(5);
    static final String FIELD_END_POSITION_US =
            Util.intToStringMaxRadix(6);
    private static final String FIELD_ALLOW_UNSEEKABLE_MEDIA =
            Util.intToStringMaxRadix(7);

    /** The start position of the clip within the media, in milliseconds. */
    public final long startPositionMs;

    /** The end position of the clip within the media, in milliseconds. */
    public final long endPositionMs;

    /** The start position of the clip within the media, in microseconds. */
    public final long startPositionUs;

    /** The end position of the clip within the media, in microseconds. */
    public final long endPositionUs;

    /**
     * Whether the clipping positions (start and end) are relative to the live window rather than
     * absolute times in the media.
     */
    public final boolean relativeToLiveWindow;

    /**
     * Whether the clipping positions (start and end) are relative to the default position rather
     * than absolute times in the media.
     */
    public final boolean relativeToDefaultPosition;

    /** Whether the clipped stream should start with a key-frame. */
    public final boolean startsAtKeyFrame;

    /** Whether unseekable media can be clipped. */
    public final boolean allowUnseekableMedia;

    /**
     * The millisecond fields are derived from the microsecond ones, so the two always agree up to
     * the unit conversion.
     */
    public ClipPositions(ClipPositionsBuilder builder) {
        startPositionMs = Util.usToMs(builder.startPositionUs);
        endPositionMs = Util.usToMs(builder.endPositionUs);
        startPositionUs = builder.startPositionUs;
        endPositionUs = builder.endPositionUs;
        relativeToLiveWindow = builder.relativeToLiveWindow;
        relativeToDefaultPosition = builder.relativeToDefaultPosition;
        startsAtKeyFrame = builder.startsAtKeyFrame;
        allowUnseekableMedia = builder.allowUnseekableMedia;
    }

    /** Restores clip positions from a {@link Bundle}. */
    public static ClipPositionsResult fromBundle(Bundle bundle) {
        ClipPositionsBuilder builder = new ClipPositionsBuilder();

        // Millisecond keys are read first so a bundle without the microsecond keys still restores;
        // for example, 1500 ms becomes 1,500,000 µs.
        long startFromMs =
                Util.msToUs(bundle.getLong(FIELD_START_POSITION_MS, UNSET.startPositionMs));
        // A negative start fails the check and the bundle is rejected.
        ArgumentChecks.checkArgument(startFromMs >= 0L);
        builder.startPositionUs = startFromMs;
        long endFromMs = Util.msToUs(bundle.getLong(FIELD_END_POSITION_MS, UNSET.endPositionMs));
        // Long.MIN_VALUE marks an end position at the end of the media.
        ArgumentChecks.checkArgument(endFromMs == Long.MIN_VALUE || endFromMs >= 0L);
        builder.endPositionUs = endFromMs;

        builder.relativeToLiveWindow =
                bundle.getBoolean(FIELD_RELATIVE_TO_LIVE_WINDOW, UNSET.relativeToLiveWindow);
        builder.relativeToDefaultPosition =
                bundle.getBoolean(FIELD_RELATIVE_TO_DEFAULT_POSITION, UNSET.relativeToDefaultPosition);
        builder.startsAtKeyFrame = bundle.getBoolean(FIELD_STARTS_AT_KEY_FRAME, UNSET.startsAtKeyFrame);
        builder.allowUnseekableMedia =
                bundle.getBoolean(FIELD_ALLOW_UNSEEKABLE_MEDIA, UNSET.allowUnseekableMedia);

        // When present, the microsecond keys override the converted millisecond values and keep
        // sub-millisecond precision, e.g. 1,500,250 µs instead of 1,500,000.
        long startPositionUs = bundle.getLong(FIELD_START_POSITION_US, UNSET.startPositionUs);
        // A stored value equal to the default cannot be told apart from an absent key, so it never
        // overrides.
        if (startPositionUs != UNSET.startPositionUs) {
            ArgumentChecks.checkArgument(startPositionUs >= 0L);
            builder.startPositionUs = startPositionUs;
        }
        long endPositionUs = bundle.getLong(FIELD_END_POSITION_US, UNSET.endPositionUs);
        if (endPositionUs != UNSET.endPositionUs) {
            ArgumentChecks.checkArgument(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0L);
            builder.endPositionUs = endPositionUs;
        }

        return new ClipPositionsResult(builder);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClipPositions)) {
            return false;
        }

        ClipPositions other = (ClipPositions) o;
        // Only the microsecond fields are compared; the millisecond fields follow from them.
        return startPositionUs == other.startPositionUs
                && endPositionUs == other.endPositionUs
                && relativeToLiveWindow == other.relativeToLiveWindow
                && relativeToDefaultPosition == other.relativeToDefaultPosition
                && startsAtKeyFrame == other.startsAtKeyFrame
                && allowUnseekableMedia == other.allowUnseekableMedia;
    }

    @Override
    public final int hashCode() {
        // Folds each long's high and low 32 bits together, as Long.hashCode does. It uses the same
        // fields as equals, so equal objects hash alike.
        int result = (int) (startPositionUs ^ (startPositionUs >>> 32));
        result = 31 * result + (int) (endPositionUs ^ (endPositionUs >>> 32));
        result = 31 * result + (relativeToLiveWindow ? 1 : 0);
        result = 31 * result + (relativeToDefaultPosition ? 1 : 0);
        result = 31 * result + (startsAtKeyFrame ? 1 : 0);
        result = 31 * result + (allowUnseekableMedia ? 1 : 0);
        return result;
    }
}
