package uk.co.quarator.iplayer.player

import java.io.Serializable

/**
 * The version the user last chose. The ordinal is what gets stored, so the order stays put.
 */
enum class VersionPreference : Serializable {
    STANDARD,
    AD,
    SL
}
