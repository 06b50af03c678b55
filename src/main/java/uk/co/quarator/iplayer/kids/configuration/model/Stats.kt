/*
 * Holds the analytics settings read by AnalyticsFlagsAdapter, each field surfacing through a
 * differently named ItemFlags property.
 */
package uk.co.quarator.iplayer.kids.configuration.model

data class Stats(
        val echoEnabled: Boolean,
        val barbEnabled: Boolean,
        val barbSiteCode: String,
        val atiEnabled: Boolean,
        val echoTestEnvironmentEnabled: Boolean,
        val idv5Enabled: Boolean
)
