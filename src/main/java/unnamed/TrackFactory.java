/*
 * Builds a list of tracks from a type code, a TrackGroup and an int array.
 */
package unnamed;

import java.util.List;

public interface TrackFactory {

    List createTracks(
            int trackType, TrackGroup group, int[] unsupportedFunctionsBitmask);
}
