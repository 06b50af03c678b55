/*
 * Looks up an episode's medium (VOD, simulcast or webcast) and its download and availability flags
 * by episode id.
 */
package uk.co.quarator.iplayer.playback.model;

public interface PlayableCriteriaStore {

    interface PlayableCriteria {

        enum Medium { VOD, SIMULCAST, WEBCAST }

        Medium getMedium();

        boolean isDownloadable();

        boolean isAvailable();
    }

    PlayableCriteria getCriteria(String episodeId);
}
