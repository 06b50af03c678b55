package app.player.events

/**
 * Bundle of stats receiver objects. Its readers take page views from avStatsReceiver and player
 * events from sessionTracker.
 */
data class StatsBundle(
    val avStatsReceiver: PageTracker,
    val sessionTracker: TrackingListener,
    val userActionReceiver: ResultCallback2,
    val statsSharingState: Enableable
) {
    /**
     * Prints the prefix "Stats(", not the data-class default "StatsBundle(", and lists all four
     * receivers.
     */
    override fun toString() = "Stats(" +
        "avStatsReceiver=$avStatsReceiver, " +
        "sessionTracker=$sessionTracker, " +
        "userActionReceiver=$userActionReceiver, " +
        "statsSharingState=$statsSharingState)"
}
