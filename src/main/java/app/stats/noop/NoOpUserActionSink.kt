/*
 * A ResultHandler that discards each UserAction; DefaultStatsClient installs it on disable.
 */
package app.stats.noop

import app.analytics2.UserAction
import app.player.tracking.ResultHandler

internal class NoOpUserActionSink : ResultHandler {
    override fun onResult(userAction: UserAction) {
        // Left blank on purpose
    }
}
