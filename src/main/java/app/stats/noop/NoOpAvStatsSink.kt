/*
 * A ContentListener that drops every PlayerEvent; DefaultStatsClient installs it on disable.
 */
package app.stats.noop

import app.player.events.PlayerEvent
import app.player.tracking.ContentListener

internal class NoOpAvStatsSink : ContentListener {
    override fun onContent(event: PlayerEvent) {
        // does nothing
    }
}
