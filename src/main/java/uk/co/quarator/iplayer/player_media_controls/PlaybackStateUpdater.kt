/*
 * Publishes paused, playing and stopped states to the media session it was most recently given.
 * That session arrives either through setMediaSession or by invoking the object as a
 * (MediaSessionCompat) -> Unit callback. Until a session arrives, every state call does nothing.
 * Each published state carries the stored position and the same action set from PlaybackDefaults.
 */
package uk.co.quarator.iplayer.player_media_controls

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

internal class PlaybackStateUpdater : MediaControls, (MediaSessionCompat) -> Unit {

    private var mediaSession: MediaSessionCompat? = null
    private var playbackPosition = Position(0L)

    fun setMediaSession(mediaSessionCompat: MediaSessionCompat) {
        mediaSession = mediaSessionCompat
    }

    /**
     * Lets the instance be passed straight to MediaSessionManager as its session-created callback,
     * since both share that function type.
     */
    override fun invoke(mediaSessionCompat: MediaSessionCompat) {
        setMediaSession(mediaSessionCompat)
    }

    override fun pause() {
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(
                    PlaybackStateCompat.STATE_PAUSED,
                    playbackPosition.millis,
                    0f
                )
                .setActions(
                    PlaybackDefaults.defaultPositionMillis()
                )
                .build()
        )
    }

    /**
     * A speed of 1f tells the session that the position moves forward in real time. Pause and stop
     * use 0f, so the reported position stays fixed.
     */
    override fun play() {
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(
                    PlaybackStateCompat.STATE_PLAYING,
                    playbackPosition.millis,
                    1f
                ).setActions(
                    PlaybackDefaults.defaultPositionMillis()
                )
                .build()
        )
    }

    override fun stop() {
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
            .setState(
                PlaybackStateCompat.STATE_STOPPED,
                playbackPosition.millis,
                0f
            ).setActions(
                    PlaybackDefaults.defaultPositionMillis()
                )
            .build())
    }
}
