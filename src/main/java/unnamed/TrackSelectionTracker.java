/*
 * Records, for one track type, the key list each selection callback registered and the last
 * applied TrackSelectionState. Adding or removing a callback merges all registered key lists and
 * sends them to the player as message 22 for that track type. updateSelection walks a copy of the
 * callbacks, comparing filtered old and new states for the null key and calling SelectionNotifier
 * for the rest, then stores the new selection.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrackSelectionTracker {
    public final PlaybackEngine player;
    public final int trackType;
    public final HashMap callbacks;
    public TrackSelectionState selectedTracks;

    public TrackSelectionTracker(PlaybackEngine player, int trackType) {
        this.player = player;
        this.trackType = trackType;
        callbacks = new HashMap();
        selectedTracks = TrackSelectionState.EMPTY;
    }

    public final void publishTracks() {
        ItemListBuilder builder = ImmutableItemList.builder();
        // Lists are merged in HashMap iteration order, which need not match registration order.
        for (List callbackList : (Collection<List>) callbacks.values()) {
            builder.addAll(callbackList);
        }
        ImmutableItemList tracks = builder.build();
        player.sendRendererMessage(trackType, 22, tracks);
    }

    /**
     * Returns a copy of {@code tracks} that keeps only the keys contained in {@code keys}.
     */
    public static TrackSelectionState filterTracks(TrackSelectionState tracks, List keys) {
        // Removes from a copy while iterating the original keys, leaving the input unchanged; e.g.
        // groups a, b, c with keys [a, c] keep a and c, and keys absent from groups add nothing.
        HashMap groups = new HashMap(tracks.groups);
        Set set = new HashSet(keys);

        for (String key : (Set<String>) tracks.groups.keySet()) {
            if(!set.contains(key)) {
                groups.remove(key);
            }
        }

        return new TrackSelectionState(groups);
    }

    public static void updateSelection(TrackSelectionTracker tracker, TrackSelectionState selection) {
        for (Iterator iterator = new HashMap(tracker.callbacks).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                List value = (List) entry.getValue();
                if (!filterTracks(selection, value).equals(filterTracks(tracker.selectedTracks, value))) {
                    throw null;
                }
                continue;
            }
            SelectionNotifier.notifyChanged();
        }
        // Every callback has been seen; the new selection is the one later calls compare with.
        tracker.selectedTracks = selection;
    }

    public static void addCallback(TrackSelectionTracker tracker, SelectionCallback callback, List keys) {
        // put replaces the key list of a callback already present; tracks are published before
        // onAdded runs.
        tracker.callbacks.put(callback, keys);
        tracker.publishTracks();
        filterTracks(tracker.selectedTracks, keys);
        callback.onAdded();
    }

    public static void removeCallback(TrackSelectionTracker tracker, SelectionCallback callback) {
        // Republishes only when the callback was registered.
        if (tracker.callbacks.remove(callback) != null) {
            tracker.publishTracks();
        }
    }
}
