/*
 * A closed set of media-control commands that are sent to a ControlsAttachable.
 */
package uk.co.quarator.iplayer.player_media_controls

sealed class MediaControlsEvent {
    object Pause : MediaControlsEvent()
    object Play : MediaControlsEvent()
    object Stop : MediaControlsEvent()
}
