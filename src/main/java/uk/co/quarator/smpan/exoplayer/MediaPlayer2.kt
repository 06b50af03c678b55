/*
 * Declares the player operations the library drives and the callbacks it receives, so callers
 * depend on this interface rather than on ExoPlayer directly.
 */
package uk.co.quarator.smpan.exoplayer

import android.view.Surface
import android.view.ViewGroup
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

interface MediaPlayer2 {

    fun setVideoSurface(surface: Surface)
    fun attachSubtitleView(viewGroup: ViewGroup)
    fun setVolume(volume: Float)
    fun getDuration(): Long
    fun getCurrentPosition(): Long

    fun prepare()
    fun loadWithSubtitles(mediaUri: String, subtitleUri: String)
    fun loadMedia(uri: String)
    fun addEventListener(listener: PlayerListener)
    fun setUserAgent(userAgentStringBuilder: UserAgentStringBuilder)

    fun pause()
    fun play()
    fun release()
    fun seekTo(positionMs: Long)
    fun stop()

    /**
     * onPlaybackSpeedChanged and onLoadError have empty default bodies, so implementers may ignore
     * them; every other callback must be implemented.
     */
    interface PlayerListener {
        fun onEnded()
        fun onReady()
        fun onBuffering()
        fun onError()
        fun onAudioBitrateChanged(bitrate: Int)
        fun onVideoBitrateChanged(bitrate: Int)
        fun onVideoSizeChanged(width: Int, height: Int)
        fun onPlaybackSpeedChanged(speed: Float) {}
        fun onLoadError(smpErrorID: String, smpErrorMessage: String) {}
    }
}
