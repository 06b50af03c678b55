package uk.co.quarator.iplayer.playback;

/**
 * What kind of content a play request is for.
 */
public enum PlaybackContentType {
    VOD,
    SIMULCAST,
    WEBCAST
}
