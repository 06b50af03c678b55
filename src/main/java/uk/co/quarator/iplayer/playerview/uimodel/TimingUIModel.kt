/*
 * Playback timing display data whose defaults describe an empty item: zero position and duration,
 * labels reading 0:00 and an empty content description.
 */
package uk.co.quarator.iplayer.playerview.uimodel

data class TimingUiModel(
    val playbackPosition: Long = 0L,
    val playbackPositionLabel: String = "0:00",
    val totalDuration: Long = 0L,
    val totalDurationLabel: String = "0:00",
    val contentDescription: String = "",
)
