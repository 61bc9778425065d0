// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served):
// a path into a database that cannot be reached. Writes are dropped; a listener is told at once that the
// read was cancelled, as the library does when the client is not signed in.
package com.google.firebase.database;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public void setValue(Object value) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listener.onCancelled(new DatabaseError("Permission denied (not signed in): " + path));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
    }
}
