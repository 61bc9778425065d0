/*
 * SeekMap whose behavior depends on mode. Mode 0 queries every track seeker and keeps the result
 * with the smallest first position. Mode 1 converts a time to a sample number and looks it up in a
 * seek table. Other modes return the fixed seek points built at construction. Only modes 0 and 1
 * are seekable, no mode is live, and mode 1 takes its duration from the reader.
 */
package unnamed;

public class SegmentedSeekMap implements SeekMap {
    /**
     * Duration in microseconds; mode 1 also adds it to each table offset as a base position.
     */
    public final long durationUs;
    public final Object state;
    public int mode;

    @Override
    public final boolean isSeekable() {
	    switch(mode) {
		    case 1:
			return true;
		    case 0:
			return true;
	    }
	    return false;
    }

    @Override
    public final boolean isLive() {
	    switch(mode) {
		    case 1:
			return false;
		    case 0:
			return false;
	    }
	    return false;
    }

    @Override
    public final long getDurationUs() {
	    switch(mode) {
		    case 1:
			return ((SeekTableReader)state).getDurationUs();
		    case 0:
			return this.durationUs;
	    }
	    return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(final long timeUs) {
	    switch(this.mode) {
            case 0:{
			MultiTrackSeeker fragmentedMp4Extractor = (MultiTrackSeeker)this.state;
                // Mode 0 reads trackSeekers[0] first, so it needs at least one track seeker.
                SeekPoints seekPoints = fragmentedMp4Extractor.trackSeekers[0].getSeekPoints(timeUs);
                for (int trackIndex = 1; trackIndex < fragmentedMp4Extractor.trackSeekers.length; ++trackIndex) {
                    SeekPoints trackSeekPoints = fragmentedMp4Extractor.trackSeekers[trackIndex].getSeekPoints(timeUs);
                    if (trackSeekPoints.first.position < seekPoints.first.position) {
                        seekPoints = trackSeekPoints;
                    }
                }
                return seekPoints;
            }
		    case 1:{
				SeekTableReader reader = (SeekTableReader)this.state;
				Assertions.checkNotNull(reader.seekTable);
				SeekTable tableEncryptionAlgorithms = reader.seekTable;
				long[] sampleNumbers = tableEncryptionAlgorithms.sampleNumbers;
				long[] offsets = tableEncryptionAlgorithms.offsets;
				// Converts the time to a sample number clamped to 0..totalSamples-1, then finds
				// the last table entry at or before it; e.g. 44100 Hz and 500000 us give sample
				// 22050.
				int floorIndex = Util.binarySearchFloor(sampleNumbers, Util.constrainValue((reader.sampleRate * timeUs) / 1000000, 0L, reader.totalSamples - 1), true, false);
				// A floorIndex of -1 means no entry precedes the sample, so the point falls back
				// to time 0 and offset 0.
				long samplePositionUs = floorIndex == -1 ? 0L : sampleNumbers[floorIndex];
				long sampleOffsetUs = floorIndex == -1 ? 0L : offsets[floorIndex];
				long segmentPositionUs = this.durationUs;
				long pointTimeUs = (samplePositionUs * 1000000) / reader.sampleRate;
				SeekPoint point = new SeekPoint(pointTimeUs, sampleOffsetUs + segmentPositionUs);
				// An exact hit or the last table entry returns the same point twice; otherwise the
				// next entry becomes the second point.
				if (pointTimeUs == timeUs || floorIndex == sampleNumbers.length - 1) {
					return new SeekPoints(point, point);
				}
				int i = floorIndex + 1;
				return new SeekPoints(point, new SeekPoint((sampleNumbers[i] * 1000000) / reader.sampleRate, segmentPositionUs + offsets[i]));
			}
	    }
	    return (SeekPoints)this.state;
    }

    public SegmentedSeekMap(final long dur) {
	this(dur, 0L);
    }

    public SegmentedSeekMap(final long dur, final long endOffset) {
	    super();
	    this.mode = 2;
	    this.durationUs = dur;
	    SeekPoint point;
	    // A zero endOffset uses SeekPoint.START, otherwise a point at time 0 with that position;
	    // the same point serves as both ends.
	    SeekPoint point2 = point = (endOffset == 0L) ? SeekPoint.START : new SeekPoint(0L, endOffset);
	    this.state = new SeekPoints(point, point2);
    }

    public SegmentedSeekMap(final Object val, final long dur, int mode) {
	    super();
	    this.mode = mode;
	    this.state = val;
	    this.durationUs = dur;
    }
}
