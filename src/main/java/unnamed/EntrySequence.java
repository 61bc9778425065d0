/*
 * Holds an array of entries with a presentation time in microseconds. Appending never changes an
 * instance: it returns a new sequence with this one's time and the joined arrays, or this same
 * instance when nothing is added. firstMatching scans the entries in array order.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class EntrySequence {
  public final long timeUs;
  public final EntryItem[] entries;

  public EntrySequence(EntryItem... entries) {
    // With no time given, -9223372036854775807L is used, and toString then leaves the time out.
    this(-9223372036854775807L, entries);
  }

  public EntrySequence(List<? extends EntryItem> entryList) {
    this(entryList.toArray(new EntryItem[0]));
  }

  public EntrySequence(long presentationTimeUs, EntryItem... entries) {
    this.timeUs = presentationTimeUs;
    this.entries = entries;
  }

  /**
   * A null other returns this unchanged, and an other with no entries also returns this, through
   * append2.
   */
  public EntrySequence appendAll(EntrySequence other) {
    if (other == null) {
      return this;
    }
    return append2(other.entries);
  }

  public EntrySequence append2(EntryItem... addedEntries) {
    if (addedEntries.length == 0) {
      return this;
    }
    // This sequence's entries come first, followed by the added ones in their given order.
    EntryItem[] newEntries = Util.nullSafeArrayConcatenation(this.entries, addedEntries);
    return new EntrySequence(this.timeUs, newEntries);
  }

  /**
   * Returns the first entry whose class is the given type or a subtype and that the filter
   * accepts, or null when none matches or there are no entries.
   */
  public EntryItem firstMatching(Class type, ClassFilter filter) {
    for (EntryItem entry : this.entries) {
      if (type.isAssignableFrom(entry.getClass())) {
        EntryItem item = (EntryItem) type.cast(entry);
        if (filter.apply(item)) {
          return item;
        }
      }
    }
    return null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || EntrySequence.class != o.getClass()) {
      return false;
    }
    EntrySequence that = (EntrySequence) o;
    // Entries are compared element by element, so the same entries in another order are not equal.
    return Arrays.equals(entries, that.entries) && timeUs == that.timeUs;
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(entries);
    result = 31 * result + Longs.hashCode(timeUs);
    return result;
  }

  @Override
  public String toString() {
    return "entries="
        + Arrays.toString(entries)
        + (timeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + timeUs);
  }
}
