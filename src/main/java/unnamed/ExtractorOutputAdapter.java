package unnamed;

/** An {@link ExtractorOutput} that hands out a single {@link TrackOutput} for every track. */
public final class ExtractorOutputAdapter implements ExtractorOutput {
    public final ExtractorOwner owner;
    public final TrackOutput trackOutput;

    public ExtractorOutputAdapter(ExtractorOwner owner, TrackOutput trackOutput) {
        this.owner = owner;
        this.trackOutput = trackOutput;
    }

    @Override
    public TrackOutput track(int id, int type) {
        // Every id and type gets the same output, so all tracks write into one TrackOutput.
        return trackOutput;
    }

    @Override
    public void endTracks() {
        ExtractorOwner extractorOwner = owner;
        // Posted to the owner's handler, so the follow-up runs on that handler's thread, not the
        // caller's.
        extractorOwner.handler.post(
                new EndTracksRunnable(extractorOwner, /* index= */ 0));
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        // Do nothing.
    }
}
