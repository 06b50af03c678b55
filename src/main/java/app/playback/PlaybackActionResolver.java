/*
 * Chooses the action for a halted playback: END when less than a minute remains, otherwise PAUSE;
 * for a 30-minute programme, 29:30 gives END and 28:00 gives PAUSE.
 */
package app.playback;

import app.stats.time.TimeInterval;

import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackAction;

public class PlaybackActionResolver {

    public PlaybackAction resolveAction(TimeInterval offset, TimeInterval duration) {
        final PlaybackEndChecker programmeEndChecker = new PlaybackEndChecker();
        if (programmeEndChecker.isWithinMinuteOfEnd(offset, duration)) {
            return PlaybackAction.END;
        }
        return PlaybackAction.PAUSE;
    }

}
