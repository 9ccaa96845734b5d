package utils;

import android.util.Log;

/** Stand-in for the legacy line's log helper (the class is missing from the tree): writes to logcat. */
public class Logger {
    private static final String TAG = "HS";

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
