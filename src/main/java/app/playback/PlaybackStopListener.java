/*
 * Callback that receives a playback event when playback stops.
 */
package app.playback;

import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;

public interface PlaybackStopListener {
    void onPlaybackStopped(PlaybackEvent event);
}
