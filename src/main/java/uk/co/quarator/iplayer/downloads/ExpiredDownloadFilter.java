/*
 * Accepts downloads whose expiry time has already passed according to the injected clock.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.Calendar;

class ExpiredDownloadFilter implements DownloadFilter {
    private Clock clock;

    public ExpiredDownloadFilter(Clock clock) {
        this.clock = clock;
    }

    @Override
    public boolean accepts(DownloadModel download) {
        Calendar expiry = download.getExpiry();
        // A download with no expiry is never counted as expired.
        if (expiry == null) {
            return false;
        }
        // The comparison is strict, so an expiry equal to the current time is not yet accepted.
        return expiry.getTimeInMillis() < clock.currentTimeMillis();
    }
}
