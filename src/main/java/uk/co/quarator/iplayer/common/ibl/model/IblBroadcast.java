/*
 * Broadcast entry holding an episode and its timing strings. Scheduled start and end fall back to
 * start_time and end_time when the scheduled values are null. Transmission times have no fallback.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import uk.co.quarator.iplayer.common.model.BlankableItem;
import uk.co.quarator.iplayer.common.model.Programme;

public class IblBroadcast extends IblFeedElement implements BlankableItem {
    private Programme episode;
    private String scheduled_start;
    private String scheduled_end;
    private String start_time;
    private String end_time;
    private String transmission_start;
    private String transmission_end;
    /**
     * False unless assigned, so an entry counts as available by default.
     */
    private boolean blanked = false;

    public Programme getEpisode() {
        return episode;
    }

    public String getScheduledEnd() {
        // Example: scheduled_end null and end_time set gives end_time; both null gives null.
        // getScheduledStart works the same way.
        return scheduled_end != null ? scheduled_end : end_time;
    }

    public String getScheduledStart() {
        return scheduled_start != null ? scheduled_start : start_time;
    }

    public String getTransmissionEnd() {
        return transmission_end;
    }

    public String getTransmissionStart() {
        return transmission_start;
    }

    @Override
    public boolean isBlanked() {
        return blanked;
    }
}
