// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, a sign-in service not
// served by a registry): this build has no sign-in; anonymous sign-in never succeeds, so no user is signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signInAnonymously() {
    }
}
