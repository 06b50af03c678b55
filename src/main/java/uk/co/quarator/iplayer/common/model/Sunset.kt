/*
 * Immutable sunset notice with its text, link, tier and on/off flag.
 */
package uk.co.quarator.iplayer.common.model

data class Sunset(val enabled: Boolean, val title: String, val body: String, val findOutMoreUrl: String, val tier: SunsetTier)
