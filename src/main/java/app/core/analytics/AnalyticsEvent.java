package app.core.analytics;

/**
 * Where the providers read the playhead from, in milliseconds. The live position is the raw
 * position of a live stream; getPosition is the position reported for the media.
 */
public interface AnalyticsEvent {
    long getPosition();

    long getLivePosition();
}
