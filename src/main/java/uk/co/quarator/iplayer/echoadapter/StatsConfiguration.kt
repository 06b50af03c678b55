/*
 * Holds the values that EchoClientFactory reads to build the client settings map; each boolean is
 * sent as a "true" or "false" string.
 */
package uk.co.quarator.iplayer.echoadapter

data class StatsConfiguration(
    val appName: String,
    val startCounterName: String,
    val atiEnabled: Boolean,
    val echoEnabled: Boolean,
    val echoTestEnvironmentEnabled: Boolean,
    val idV5Enabled: Boolean,
    val barbEnabled: Boolean,
    val barbSiteCode: String,
    val essEnabled: Boolean
)
