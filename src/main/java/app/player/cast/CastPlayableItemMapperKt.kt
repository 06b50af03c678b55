/*
 * Converts a playable item into the cast toolkit's media item, copying its fields in the
 * constructor's positional order.
 */
package app.player.cast

import uk.co.quarator.cast.toolkit.MediaItem
import uk.co.quarator.iplayer.player.factories.CastPlayableItem

internal fun CastPlayableItem.toCastItem(): MediaItem {
    // The {recipe} placeholder in the image URL is filled with 1280x720; a null URL stays null and
    // is still wrapped in the single-element list below.
    val episodeImageUrl = episodeImageUrl?.replace("{recipe}", "1280x720")

    return MediaItem(versionId,
            episodeId,
            episodeTitle,
            episodeSubtitle,
            isVod,
            listOf(episodeImageUrl),
            durationInSeconds)
}
