// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served): the
// data at a path. The stand-in database reaches no server, so it never hands a snapshot to a listener.
package com.google.firebase.database;

public class DataSnapshot {
    private DataSnapshot() {
    }

    public DataSnapshot child(String path) {
        throw new UnsupportedOperationException("no Firebase database");
    }

    public Object getValue() {
        throw new UnsupportedOperationException("no Firebase database");
    }

    public <T> T getValue(Class<T> valueType) {
        throw new UnsupportedOperationException("no Firebase database");
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        throw new UnsupportedOperationException("no Firebase database");
    }
}
