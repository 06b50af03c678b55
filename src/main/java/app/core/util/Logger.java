package app.core.util;

import android.util.Log;

import uk.co.quarator.echo.enumerations.EchoDebugLevel;

/**
 * The analytics library's log. Information is written only while debug is set; errors always.
 */
public final class Logger {

    private static final String TAG = "Echo";

    /**
     * Set for development builds: information is logged and some setup errors reach the caller.
     */
    public static boolean debug = false;

    private Logger() {
    }

    public static void log(EchoDebugLevel level, String message, Throwable cause) {
        if (level == EchoDebugLevel.ERROR) {
            Log.e(TAG, message, cause);
        } else if (debug) {
            Log.i(TAG, message, cause);
        }
    }

    /**
     * An error is logged as an error, anything else as a warning.
     */
    public static void logError(RuntimeException exception, boolean isError) {
        if (isError) {
            Log.e(TAG, exception.getMessage(), exception);
        } else {
            Log.w(TAG, exception.getMessage(), exception);
        }
    }
}
