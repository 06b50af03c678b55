/*
 * Forwards the media session's pause and play callbacks, for example from headset buttons or
 * system controls, as Pause and Play events. Other transport callbacks keep the superclass's
 * default handling.
 */
package uk.co.quarator.iplayer.player_media_controls

import android.support.v4.media.session.MediaSessionCompat

internal class MediaSessionCallback(private val mediaControlsEventObserver: ControlsAttachable) : MediaSessionCompat.Callback() {

    override fun onPause() {
        super.onPause()
        mediaControlsEventObserver.attach(MediaControlsEvent.Pause)
    }

    override fun onPlay() {
        super.onPlay()
        mediaControlsEventObserver.attach(MediaControlsEvent.Play)
    }
}
