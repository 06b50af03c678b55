/*
 * Subtitles are either switched on or off; there is no third state.
 */
package uk.co.quarator.iplayer.player

enum class SubtitlesStatus {
    ENABLED,
    DISABLED
}
