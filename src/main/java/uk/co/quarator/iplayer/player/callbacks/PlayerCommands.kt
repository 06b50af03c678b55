/*
 * Combines eleven command listeners into one object through Kotlin interface delegation, so each
 * interface call runs on the instance injected for it. Each short named method below calls one
 * delegated method and returns its result. The object holds no state of its own, so what each
 * method does depends wholly on the injected listener.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.ItemLoadListener
import uk.co.quarator.iplayer.player.PlaybackPosition

class PlayerCommands(
    private val playPauseCommandable: ControlListener,
    private val scrubbingCommandable: VideoListener,
    private val loadCommandable: DescriptorListener,
    private val subtitlesCommandable: VisibilityListener,
    private val freezingCommandable: Freezable,
    private val exitCommandable: ItemListListener,
    private val audioDescriptionCommandable: PlayerLifecycleListener,
    private val seekingCommandable: SeekListener,
    private val signLanguageCommandable: ReadyListener,
    private val castCommandable: PlaylistListener,
    private val onwardJourneyCommandable: ActionListener
) : ControlListener by playPauseCommandable,
    VideoListener by scrubbingCommandable,
    DescriptorListener by loadCommandable,
    VisibilityListener by subtitlesCommandable,
    Freezable by freezingCommandable,
    ItemListListener by exitCommandable,
    PlayerLifecycleListener by audioDescriptionCommandable,
    SeekListener by seekingCommandable,
    ReadyListener by signLanguageCommandable,
    PlaylistListener by castCommandable,
    ActionListener by onwardJourneyCommandable {

    // The names the view adapter calls, each onto the one listener member it stands for.
    fun play() = onPlayRequested()
    fun pause() = onPauseRequested()
    /**
     * With PlayPauseCommands as the ControlListener, stop reaches its play/pause toggle handler.
     */
    fun stop() = onSeekRequested()
    fun scrubTo(position: PlaybackPosition) = onVideoAttached(position)
    fun startScrubbing() = onVideoDetached()
    fun stopScrubbing(position: PlaybackPosition) = onVideoChanged(position)
    fun seekBy(amount: Long) = onPositionChanged(amount)
    fun close(observers: List<ItemLoadListener>) = onItemsChanged(observers)
    fun onCastPlaybackEvent(observers: List<ItemLoadListener>) = onPlaylistChanged(observers)
    /**
     * With FreezeCommands as the Freezable, toggleMute runs the play/pause/resume handler's
     * toggle.
     */
    fun toggleMute() = onReset()
    /**
     * With OnwardJourneyCommands as the ActionListener, loaded starts the PlayNextItem use case.
     */
    fun loaded() = onTick()

    // Settings menu rows: subtitles on/off, audio description on/off, sign language on/off.
    fun toggleSubtitles() = onShow()
    fun selectQuality() = onHide()
    /**
     * selectAudio and openSettings reach the lifecycle listener's onStop and onStart; with
     * AudioDescriptionCommands, those call the selection handler and the version handler.
     */
    fun selectAudio() = onStop()
    fun openSettings() = onStart()
    fun toggleFullscreen() = onReady()
    fun share() = onQuit()
}
