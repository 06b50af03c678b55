/*
 * Declares the contract between the app's player and a wrapper around the media player. Paired
 * observer and observable interfaces carry duration, playhead position, playback state, shutter
 * state and subtitle status, each observable taking and dropping observers of its matching type.
 * An attacher places the media layer into a ViewGroup, and a controller loads, plays, pauses,
 * seeks, stops and toggles subtitles. Only interfaces are declared, with no shared state.
 */
package app.analytics.smp

import android.view.ViewGroup
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.AssetDuration
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.PlayerState
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.Position
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.VideoItem

/*
 * The media player's contract with the app's player: what the wrapper around the media player
 * reports (observables and their observers) and what it is asked to do (controller, media layer).
 */

interface DurationObserver {
    fun onDurationChanged(duration: AssetDuration)
}

interface DurationObservable {
    fun addObserver(observer: DurationObserver)
    fun removeObserver(observer: DurationObserver)
}

interface PlaybackPositionObserver {
    fun onPositionChanged(position: Position)
}

interface PlaybackPositionObservable {
    fun addObserver(observer: PlaybackPositionObserver)
    fun removeObserver(observer: PlaybackPositionObserver)
}

interface PlaybackStateObserver {
    fun onPlaybackStateChanged(state: PlayerState)
}

interface PlaybackStateObservable {
    fun addObserver(observer: PlaybackStateObserver)
    fun removeObserver(observer: PlaybackStateObserver)
}

/**
 * Shutter and subtitle observers get one callback per state rather than a single method carrying a
 * value.
 */
interface ShutterStateObserver {
    fun onShutterOpened()
    fun onShutterClosed()
}

interface ShutterStateObservable {
    fun addObserver(observer: ShutterStateObserver)
    fun removeObserver(observer: ShutterStateObserver)
}

interface SubtitlesStatusObserver {
    fun onSubtitlesEnabled()
    fun onSubtitlesDisabled()
    fun onSubtitlesAvailable()
    fun onSubtitlesUnavailable()
}

interface SubtitlesStatusObservable {
    fun addObserver(observer: SubtitlesStatusObserver)
    fun removeObserver(observer: SubtitlesStatusObserver)
}

interface MediaLayerAttacher {
    fun attach(viewGroup: ViewGroup)
}

interface SmpVideoPlayerController {
    fun setSubtitles(enabled: Boolean)
    /**
     * The start point is given as a Position, while seekTo later takes a bare Long.
     */
    fun load(videoItem: VideoItem, position: Position)
    fun seekTo(time: Long)
    fun play()
    fun pause()
    fun stop()
}
