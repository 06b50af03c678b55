package uk.co.quarator.iplayer.player

/**
 * Named analytics thresholds, each a position in the item, in the order given.
 */
data class Analytics(val thresholds: List<Pair<String, PlaybackPosition>>)
