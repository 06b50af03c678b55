package app.player.events

/**
 * Same signature as PageTrackingSink, but a PageTrackingSink cannot be passed where a PageTracker
 * is expected. Subtitle, type and metadata default to null, so the page trackers pass only what
 * they have.
 */
interface PageTracker {
    fun trackPageView(pageId: String, title: String, subtitle: String? = null, type: CounterKind? = null, metadata: CounterMetadata? = null)
}
