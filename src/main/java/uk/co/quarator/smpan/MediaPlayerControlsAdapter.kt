/*
 * Wraps low-level MediaPlayerControls as a MediaPlayer3, forwarding most commands directly.
 * Playback state is built from the controls' position and duration. Speed and extensions go
 * through PlayerHelper with this adapter as the player.
 */
package uk.co.quarator.smpan

import android.view.Surface
import android.view.ViewGroup
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaTime

/**
 * A player over low-level controls whose media is already set; loading prepares it.
 * subtitlesAvailable is what getCapabilities reports.
 */
internal class MediaPlayerControlsAdapter(
        private val mediaPlayer: MediaPlayerControls,
        private val subtitlesAvailable: BooleanResult
) : MediaPlayer3 {

    /**
     * A null surface is ignored here; removing the surface goes through clearSurface, which passes
     * null on.
     */
    override fun setSurface(surface: Surface?) {
        surface?.let { mediaPlayer.setSurface(it) }
    }

    override fun setVolume(volume: Float) = mediaPlayer.setVolume(volume)

    /**
     * Cancelling makes the same two calls as stop() followed by release(), in that order.
     */
    override fun cancelPreparation() {
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    override fun setPlaybackSpeed(rate: Float) = PlayerHelper.setPlaybackRate(this, rate)

    override fun removeSubtitles() {
    }

    /**
     * The url may be null and is never read; only prepare is called.
     */
    override fun load(url: ContentUrl?) = mediaPlayer.prepare()

    /**
     * The first time is always zero and the flag always false. For example, controls at 5000 ms of
     * a 60000 ms item give position 5000 ms and duration 60000 ms.
     */
    override fun getPlaybackState(): DecoderFormat =
            DecoderFormat(MediaTime.fromMillis(0), MediaPosition.fromMillis(mediaPlayer.currentPosition), MediaTime.fromMillis(mediaPlayer.duration), false)

    /**
     * Unlike setSurface and attachView, this does not filter out a null sink: a null sink is still
     * wrapped and added.
     */
    override fun setPlayerListener(sink: DecoderListener?) = mediaPlayer.addListener(PlayerEventForwarder(sink))

    override fun clearSurface() = mediaPlayer.setSurface(null)

    override fun addExtension(playerOutsights: PlayerExtension?) = PlayerHelper.addExtension(this, playerOutsights)

    override fun getCapabilities(): BooleanResult = subtitlesAvailable

    override fun attachView(view: ViewGroup?) {
        view?.let { mediaPlayer.attachView(it) }
    }

    override fun setPlayoutListener(playerListener: PlayoutListener?) {
    }

    override fun pause() = mediaPlayer.pause()

    override fun play() = mediaPlayer.play()

    override fun release() = mediaPlayer.release()

    override fun seekTo(seekPositionMs: Long) = mediaPlayer.seekTo(seekPositionMs)

    override fun stop() = mediaPlayer.stop()
}
