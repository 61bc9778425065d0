/*
 * Resolves conversions and factories from one list of registered entries under the registry's
 * lock. getTranscoder and getTranscodeTargets read the entries as TranscoderEntry and match by
 * source and target class assignability; findFactory reads them as FactoryEntry and matches on
 * data class.
 */
package unnamed;

import java.util.ArrayList;

public final class TranscoderRegistry {

    public final ArrayList entries;

    public TranscoderRegistry(int kind) {
        switch (kind) {
            case 1:
                entries = new ArrayList();
                break;
            case 2:
                this.entries = new ArrayList();
                break;
            case 3:
                this.entries = new ArrayList();
                break;
            default:
                this.entries = new ArrayList();
        }
    }

    public final synchronized Transcoder getTranscoder(Class<?> resourceClass, Class<?> transcodedClass) {
        // If no conversion is needed, e.g. ArrayList to List, the unit transcoder is returned
        // before the list is consulted; otherwise the first matching entry wins, and a failed
        // search throws IllegalArgumentException.
        if (transcodedClass.isAssignableFrom(resourceClass)) {
            return UnitTranscoder.get();
        }
        for (Object item : entries) {
            TranscoderEntry entry = (TranscoderEntry) item;
            if (entry.fromClass.isAssignableFrom(resourceClass) && transcodedClass.isAssignableFrom(entry.toClass)) {
                return entry.transcoder;
            }
        }

        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
    }

    public final synchronized ArrayList getTranscodeTargets(Class<?> fromClass, Class<?> toClass) {
        ArrayList transcodeClasses = new ArrayList();
        // Same shortcut: only the requested class is returned.
        if (toClass.isAssignableFrom(fromClass)) {
            transcodeClasses.add(toClass);
            return transcodeClasses;
        }
        for (Object item : entries) {
            TranscoderEntry entry = (TranscoderEntry) item;
            if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass)) {
                // Each matching target class is kept once, in first-seen order; no match yields an
                // empty list.
                if (!transcodeClasses.contains(entry.toClass)) {
                    transcodeClasses.add(entry.toClass);
                }
            }
        }
        return transcodeClasses;
    }

    public final synchronized Factory findFactory(Class<?> dataClass) {
        int size = this.entries.size();
        // First match wins, so an entry for a supertype registered earlier shadows a later, more
        // specific one; null means no entry accepts the class.
        for (int i = 0; i < size; i++) {
            FactoryEntry entry = (FactoryEntry)this.entries.get(i);
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                Factory factory = entry.factory;
                return factory;
            }
        }
        return null;
    }
}
