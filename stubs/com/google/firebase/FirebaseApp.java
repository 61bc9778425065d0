// Stand-in for com.google.firebase.FirebaseApp (Firebase, not served by a registry). The app ships no
// Firebase project configuration, so, as the library does without one, no app is initialised.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
