/*
 * Clock that returns the system wall-clock time in milliseconds since the epoch.
 */
package uk.co.quarator.iplayer.common.util;

import uk.co.quarator.iplayer.downloads.Clock;

public class SystemClock2 implements Clock {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

}
