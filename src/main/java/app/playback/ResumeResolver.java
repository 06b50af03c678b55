/*
 * Looks up where a programme should resume, delivering the answer through a callback.
 */
package app.playback;

import app.stats.time.TimeInterval;

public interface ResumeResolver {
    void resolveResumePosition(String programmeId, TimeInterval durationMs, PositionCallback callback);
}
