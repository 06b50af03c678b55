/*
 * Starts playback for a programme, given a playback observer and a referrer.
 */
package uk.co.quarator.iplayer.playback;

import uk.co.quarator.iplayer.common.episode.Referrer;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.playback.model.PlaybackObserver;

public interface PlaybackStarter {
    void start(Programme programme, PlaybackObserver observer, Referrer referrer);
}
