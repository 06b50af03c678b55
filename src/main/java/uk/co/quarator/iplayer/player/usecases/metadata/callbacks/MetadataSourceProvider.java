/*
 * Declares sourceFor, which maps a media string directly to a returned PlayableItemMetadata.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.callbacks;

import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata;

public interface MetadataSourceProvider {
    PlayableItemMetadata sourceFor(String media);
}
