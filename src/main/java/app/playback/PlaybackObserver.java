/*
 * Combines resume-position resolution with playback start and stop notifications into one observer
 * type.
 */
package app.playback;

public interface PlaybackObserver extends ResumeResolver, PlaybackStartListener, PlaybackStopListener {
}
