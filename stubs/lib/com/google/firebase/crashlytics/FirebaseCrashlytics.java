// Stand-in for Firebase Crashlytics (a crash-reporting service, not served here): records each
// exception in the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * This only logs; Firebase Crashlytics records it as a non-fatal report for the console.
     */
    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "recordException", throwable);
    }
}
