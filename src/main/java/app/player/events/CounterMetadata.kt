package app.player.events

/**
 * Where a page view came from.
 */
data class CounterMetadata(val referrerUrl: String)
