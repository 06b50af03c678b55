/*
 * A PageTrackingSink that ignores all its arguments, null tag, source and metadata included;
 * DefaultStatsClient installs it while stats are disabled.
 */
package app.stats.noop

import app.player.events.CounterKind
import app.player.events.CounterMetadata
import app.player.tracking.PageTrackingSink

internal class NoOpPageViewSink : PageTrackingSink {
    override fun trackPageView(
        counterName: String,
        contentType: String,
        pageViewTag: String?,
        source: CounterKind?,
        meta: CounterMetadata?
    ) {
        // Left blank on purpose
    }
}
