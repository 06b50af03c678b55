/*
 * Immutable list of analytics events, each a String paired with a TimeInterval.
 */
package uk.co.quarator.iplayer.common.model

import app.stats.time.TimeInterval

data class Analytics(val events: List<Pair<String, TimeInterval>>)
