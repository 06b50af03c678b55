/*
 * Serves the in-app message list from the current Configuration as an ItemList. Items are read
 * fresh on each access, so a later setConfig call changes what callers see.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter

import app.tracking.model.ItemList
import uk.co.quarator.iplayer.common.model.MediaItem
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider
import uk.co.quarator.iplayer.kids.configuration.model.Configuration

class InAppMessagesAdapter : ItemList, ConfigProvider {
    private lateinit var config: Configuration

    override val items: List<MediaItem> get() = config.messaging.inAppMessages

    override fun setConfig(config: Configuration) {
        this.config = config
    }
}
