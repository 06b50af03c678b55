/*
 * Callback that receives a playback event when playback starts.
 */
package app.playback;

import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;

public interface PlaybackStartListener {
    void onPlaybackStarted(PlaybackEvent event);
}
