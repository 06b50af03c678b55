package uk.co.quarator.smpan.logging;

import android.util.Log;

/**
 * Writes each message to the device log.
 */
public class DefaultEventLogger implements EventLogger {
    @Override
    public void log(Loggable toLog) {
        Log.d("SMP", toLog.getMessage());
    }
}
