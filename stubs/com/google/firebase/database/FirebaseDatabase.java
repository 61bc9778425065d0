// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, a cloud server
// not served by a registry): there is no server to reach, see DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
