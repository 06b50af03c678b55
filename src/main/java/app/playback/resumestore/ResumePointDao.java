/*
 * Storage contract for per-programme resume positions, saved with an expiry date and read back as
 * an int.
 */
package app.playback.resumestore;

import app.stats.time.TimeInterval;

import java.util.Date;

@Deprecated
public interface ResumePointDao {
    int getResumePoint(final String programmeId);

    void saveResumePoint(final String programmeId, final TimeInterval position, final Date expiryDate);
}
