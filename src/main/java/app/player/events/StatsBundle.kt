package app.player.events

/**
 * Bundle of stats receiver objects
 */
data class StatsBundle(
    val pageViewReceiver: PageTracker,
    val avStatsReceiver: TrackingListener,
    val userActionReceiver: ResultCallback2,
    val statsSharingState: Enableable
) {
    /**
     * Prints the prefix "Stats(", not the data-class default "StatsBundle(", and lists all four
     * receivers.
     */
    override fun toString() = "Stats(" +
        "pageViewReceiver=$pageViewReceiver, " +
        "avStatsReceiver=$avStatsReceiver, " +
        "userActionReceiver=$userActionReceiver, " +
        "statsSharingState=$statsSharingState)"
}
