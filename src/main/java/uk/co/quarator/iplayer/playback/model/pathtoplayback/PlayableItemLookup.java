/*
 * Builds a PlaybackDescriptor for an id from the metadata store. It takes the version id and media
 * type from the programme's preferred version and the title from the programme itself, and returns
 * null when the id is unknown.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import app.downloads.events.MetadataStore;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.playback.model.PlaybackDescriptor;
import uk.co.quarator.iplayer.playback.model.PlaybackRequestFactory;

public class PlayableItemLookup implements PlaybackRequestFactory {

    private final MetadataStore catalogue;

    public PlayableItemLookup(MetadataStore catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public PlaybackDescriptor create(String id) {
        Programme programme = catalogue.get(id);

        // Null is also returned when the stored programme's id differs from the requested one,
        // e.g. asking for "a" and getting back a programme whose id is "b".
        if (programme == null || !id.equals(programme.getId())) {
            return null;
        }

        // Version id and media type (the version kind, held in its title) both come from the
        // programme's preferred version.
        String versionId = programme.getPreferredVersion().getVersionId();
        String mediaType = programme.getPreferredVersion().getTitle();

        return new PlaybackDescriptor(versionId, programme.getTitle(), mediaType);
    }
}
