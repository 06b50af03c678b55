/*
 * Builds PlayableCriteria for an episode id from its catalogue entry and the download store. It
 * returns null when the catalogue has no such episode, so callers must handle null.
 */
package uk.co.quarator.iplayer.playback.model;

import app.downloads.events.MetadataStore;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.downloads.DownloadLookup;

public class PlayableCriteriaStoreImpl implements PlayableCriteriaStore {

    private final MetadataStore catalogue;
    private final DownloadLookup downloads;

    public PlayableCriteriaStoreImpl(MetadataStore catalogue, DownloadLookup downloads) {
        this.catalogue = catalogue;
        this.downloads = downloads;
    }

    private static PlayableCriteria.Medium toMedium(Programme e) {
        // An episode whose isSubtitled is false is VOD without checking isWebcast. Otherwise
        // isWebcast chooses between the other two: isSubtitled true with isWebcast false gives
        // SIMULCAST.
        if (!e.isSubtitled()) {
            return PlayableCriteria.Medium.VOD;
        }
        return e.isWebcast() ? PlayableCriteria.Medium.WEBCAST : PlayableCriteria.Medium.SIMULCAST;
    }

    @Override
    public PlayableCriteria getCriteria(String episodeId) {
        Programme e = catalogue.get(episodeId);
        if (e != null) {
            return new PlayableCriteriaImpl(
                    toMedium(e),
                    downloads.isDownloaded(episodeId),
                    e.isDownloadable(),
                    e.isAvailable(),
                    e.getPreferredVersion().isAvailable()
            );
        }
        return null;
    }
}
