/*
 * Empty type that PlayRequestHandler passes to PlaybackStarter.start as the observer of a play.
 */
package uk.co.quarator.iplayer.playback.model;

public interface PlaybackObserver {
}
