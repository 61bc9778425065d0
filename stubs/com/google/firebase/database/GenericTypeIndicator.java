// Stand-in for com.google.firebase.database.GenericTypeIndicator (Firebase Realtime Database, not served).
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
