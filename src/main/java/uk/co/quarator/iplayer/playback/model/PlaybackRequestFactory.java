/*
 * Creates a PlaybackDescriptor from the given URL string.
 */
package uk.co.quarator.iplayer.playback.model;

public interface PlaybackRequestFactory {

    PlaybackDescriptor create(String url);

}
