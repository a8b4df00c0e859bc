/*
 * Stand-in for Firebase Crashlytics: there is no crash server here, so whatever the app reports
 * is written to the device log under the tag "FirebaseCrashlytics".
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i("FirebaseCrashlytics", "Crash collection enabled: " + enabled);
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
