/*
 * Holds named time intervals as an ordered list of string and TimeInterval pairs, so a name may
 * repeat.
 */
package uk.co.quarator.ibl.models

import app.stats.time.TimeInterval

data class Analytics(val events: List<Pair<String, TimeInterval>>)
