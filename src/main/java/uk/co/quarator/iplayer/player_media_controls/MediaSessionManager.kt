/*
 * Creates a media session for an activity, points the activity's media controller at it, and sends
 * its callbacks to the event observer. Once set up, the session is handed to the
 * mediaSessionCreated callback, which can then publish playback states on it. release deactivates
 * and frees the most recently created session.
 */
package uk.co.quarator.iplayer.player_media_controls

import android.app.Activity
import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

internal class MediaSessionManager(
    private val context: Context,
    private val mediaControlsEventObserver: ControlsAttachable,
    private val mediaSessionCreated: (MediaSessionCompat) -> Unit
) {
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionCallback: MediaSessionCallback? = null

    fun attachToActivity(activity: Activity) {

        val mediaSession = createMediaSession(context)

        MediaControllerCompat.setMediaController(
            activity,
            MediaControllerCompat(activity, mediaSession.sessionToken)
        )

        mediaSession.apply {
            isActive = true
            val mediaCallback = MediaSessionCallback(mediaControlsEventObserver)
            setCallback(mediaCallback)
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            mediaSessionCallback = mediaCallback
            // The first state only declares the allowed actions, taken from PlaybackDefaults, and
            // sets no playing or paused state.
            setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setActions(PlaybackDefaults.defaultPositionMillis())
                    .build()
            )
        }

        // The callback runs after activation and configuration, so it receives a session that is
        // already active with its callback and flags in place.
        mediaSessionCreated(mediaSession)
        this.mediaSession = mediaSession
    }

    /**
     * Does nothing if attachToActivity has not run yet.
     */
    fun release() {
        mediaSession?.apply {
            isActive = false
            release()
        }
    }
}
