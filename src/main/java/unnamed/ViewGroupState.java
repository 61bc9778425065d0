/*
 * Mutable holder for a start and an end ViewGroup, their counts, and flags for whether each is
 * present.
 */
package unnamed;

import android.view.ViewGroup;

    public final class ViewGroupState {
        public int endCount;
        public ViewGroup endGroup;
        public int startCount;
        public ViewGroup startGroup;

        public boolean hasStart = false;
        public boolean hasEnd = false;

    }
