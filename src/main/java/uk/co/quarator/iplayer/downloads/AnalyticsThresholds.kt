/*
 * The same name-keyed thresholds, with each value as a TimeInterval.
 */
package uk.co.quarator.iplayer.downloads

import app.stats.time.TimeInterval

data class AnalyticsThresholds(val thresholds: List<Pair<String, TimeInterval>>)
