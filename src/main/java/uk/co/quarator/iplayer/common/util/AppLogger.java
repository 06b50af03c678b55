/*
 * Static logging wrapper over android.util.Log that does nothing unless the global enabled flag is
 * set. Every tag is prefixed with "ACME." before logging.
 */
package uk.co.quarator.iplayer.common.util;

import android.util.Log;

import java.util.Locale;

public final class AppLogger {

    /**
     * Shared mutable switch checked on every call; it is false by default, so nothing is logged
     * until it is set to true.
     */
    public static boolean enabled;

    public static final void debug(String tag, String msg) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        sb.append("ACME.").append(tag);
        Log.d(sb.toString(), msg);
    }

    public static final void error(String tag, String msg) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        sb.append("ACME.").append(tag);
        Log.e(sb.toString(), msg);
    }

    public static final void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        sb.append("ACME.").append(tag);
        Log.e(sb.toString(), msg, throwable);
    }

    public static final void errorFormatted(String tag, String msg, Object... args) {
        if (!enabled) return;
        // Formats with Locale.ENGLISH so digits do not change with the device locale, and only
        // once logging is on. errorFormatted("X", "%d items", 3) logs "3 items" under tag
        // "ACME.X"; a pattern that does not match its args throws IllegalFormatException.
        AppLogger.error(tag, String.format(Locale.ENGLISH, msg, args));
    }

    public static final void verbose(String tag, String msg) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        sb.append("ACME.").append(tag);
        Log.v(sb.toString(), msg);
    }

}
