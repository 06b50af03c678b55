/*
 * Describes one item in a watching list: the episode and programme it refers to, a playback
 * offset, the time remaining, a status string and a urn.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.Programme2;

public class IblWatchingItem {

    private Programme episode;
    private int offset;
    private Programme2 programme;
    private double remaining;
    private String status;
    private String urn;

    public Programme getEpisode() {
        return episode;
    }

    public int getOffset() {
        return offset;
    }

    public Programme2 getProgramme() {
        return programme;
    }

    public double getRemaining() {
        return remaining;
    }

    public String getStatus() {
        return status;
    }

    public String getUrn() {
        return urn;
    }

    /**
     * The only setter, so status is the one field that can change after the item is built.
     */
    public void setStatus(String status2) {
        this.status = status2;
    }
}
