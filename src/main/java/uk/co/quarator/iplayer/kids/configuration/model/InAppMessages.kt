/*
 * Wraps the list of in-app messages that InAppMessagesAdapter exposes as its items.
 */
package uk.co.quarator.iplayer.kids.configuration.model

import uk.co.quarator.iplayer.common.model.MediaItem

class InAppMessages(
    val inAppMessages: List<MediaItem>
)
