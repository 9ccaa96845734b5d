package logging;

import android.util.Log;

/** Stand-in (the class is missing from the tree): the legacy screens' log helper, to logcat. */
public class Logger {
    private static final String TAG = "HS";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
