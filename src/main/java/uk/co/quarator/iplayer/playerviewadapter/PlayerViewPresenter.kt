/*
 * Acts as the PlayerView for the player and turns each player callback into calls on the view that
 * PlayerViewProvider currently holds. Every view call uses ?., so callbacks that arrive while no
 * view is attached change nothing on screen. The provider's playerView is read again for each
 * call, so the steps inside one method can reach different views, or none, if it changes midway.
 * Only skipForward, skipBack and onFinished also drive the media session, and those calls run
 * whether or not a view exists.
 */
package uk.co.quarator.iplayer.playerviewadapter

import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerStatusProvider
import uk.co.quarator.iplayer.player.PlayerView
import uk.co.quarator.iplayer.player.ProgressState
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata
import uk.co.quarator.iplayer.player_media_controls.MediaControls
import uk.co.quarator.iplayer.playerview.PlayerViewProvider
import uk.co.quarator.iplayer.playerview.uimodel.ScrubBarUiModel
import uk.co.quarator.iplayer.playerview.uimodel.ScrubPositionLabelState
import uk.co.quarator.iplayer.playerview.uimodel.TimingUiModel
import uk.co.quarator.iplayer.playerview.view.PlayerStrings

/**
 * accessibilityStateProvider is asked for its state each time a method needs it; nothing is cached
 * here.
 */
class PlayerViewPresenter(
    private val timeStringProvider: PlayerStrings,
    private val accessibilityStateProvider: PlayerStatusProvider,
    private val deferredFullscreenPlayerView: PlayerViewProvider,
    private val mediaSessionController: MediaControls): PlayerView {

    fun resetPlaybackView() {
        // Hides the next-item panel and the end card together.
        deferredFullscreenPlayerView.playerView?.hideNext()
        deferredFullscreenPlayerView.playerView?.hideEndCard()
    }

    fun showEndScreen() {
        deferredFullscreenPlayerView.playerView?.showLoading()
    }

    fun showOnwardJourneyAndPlayState() {
        deferredFullscreenPlayerView.playerView?.disableControls()
        // Reads areControlsEnabled at call time and passes it straight to the view.
        deferredFullscreenPlayerView.playerView?.setAccessibilityEnabled(accessibilityStateProvider.areControlsEnabled())
    }

    fun showSubtitlesOverlay() {
        deferredFullscreenPlayerView.playerView?.showPlayPause()
    }

    fun showRetryState() {
        deferredFullscreenPlayerView.playerView?.hideSettings()
    }

    fun showFullscreenLoading() {
        deferredFullscreenPlayerView.playerView?.showSettings()
    }

    fun updateAccessibilityLayout() {
        // Loading is hidden first, whatever the accessibility state. If accessibility is enabled,
        // subtitles are then shown; if not, the end card is hidden.
        deferredFullscreenPlayerView.playerView?.hideLoading()
        if (accessibilityStateProvider.isAccessibilityEnabled()) {
            deferredFullscreenPlayerView.playerView?.showSubtitles()
        } else {
            deferredFullscreenPlayerView.playerView?.hideEndCard()
        }
    }

    override fun fastForward() {
        deferredFullscreenPlayerView.playerView?.showControls()
    }

    override fun setLooping(playing: Boolean) {
        // This and the one-argument overrides below pass their Boolean unchanged to a single view
        // call.
        deferredFullscreenPlayerView.playerView?.showOnwardJourney(playing)
    }

    override fun whenComplete(onOnwardJourneyHidden: () -> Unit) {
        // The callback is only handed on when a view exists. With no view, this code never invokes
        // it.
        deferredFullscreenPlayerView.playerView?.hideOnwardJourney(onOnwardJourneyHidden)
    }

    override fun setAutoPlay(seekEnabled: Boolean) {
        deferredFullscreenPlayerView.playerView?.setSubtitlesToggleAvailable(seekEnabled)
    }

    override fun setMuted(muted: Boolean) {
        deferredFullscreenPlayerView.playerView?.showAudioDescribedOff(muted)
    }

    override fun setSubtitles(captionsVisible: Boolean) {
        deferredFullscreenPlayerView.playerView?.showSignLanguageOn(captionsVisible)
    }

    override fun setFullscreen(live: Boolean) {
        deferredFullscreenPlayerView.playerView?.showSignLanguageOff(live)
    }

    override fun onStop() {
        deferredFullscreenPlayerView.playerView?.showNext()
    }

    override fun setAudioDescription(buffering: Boolean) {
        deferredFullscreenPlayerView.playerView?.showAudioDescribedOn(buffering)
    }

    override fun skipForward() {
        // Buffering and any error are cleared before the media session is paused.
        deferredFullscreenPlayerView.playerView?.hideBuffering()
        deferredFullscreenPlayerView.playerView?.clearError()
        mediaSessionController.pause()
    }

    override fun playItem(playbackPosition: PlaybackPosition, duration: Duration, scrubState: ProgressState, scrubPosition: PlaybackPosition) {
        // All four values are copied as milliseconds. The visible label is scrubPosition turned
        // into clock text, so it follows the handle rather than the playback position.
        val scrubBar = ScrubBarUiModel(
            playbackPosition = playbackPosition.millis,
            totalDuration = duration.millis,
            scrubHandlePosition = scrubPosition.millis,
            scrubPositionLabelState = ScrubPositionLabelState.ScrubPositionLabelVisible(scrubPosition.millis.formatSeconds())
        )
        deferredFullscreenPlayerView.playerView?.showTrack(scrubBar)
    }

    override fun rewind() {
        // The shutter opens as playback starts or resumes: the controls that showLoading hid come
        // back, and the video hidden by a scrub is shown.
        deferredFullscreenPlayerView.playerView?.showControls()
        deferredFullscreenPlayerView.playerView?.showVideoView()
    }

    override fun openItem(playbackPosition: PlaybackPosition, duration: Duration) {
        // The two labels use clock text. The content description is built by formatTitle from the
        // position and duration, each formatted through the same PlayerStrings.
        val timing = TimingUiModel(
            playbackPosition = playbackPosition.millis,
            playbackPositionLabel = playbackPosition.millis.formatSeconds(),
            totalDuration = duration.millis,
            totalDurationLabel = duration.millis.formatSeconds(),
            contentDescription = timeStringProvider.formatTitle(
                playbackPosition.millis.formatPlaybackTime(timeStringProvider),
                duration.millis.formatPlaybackTime(timeStringProvider)
            )
        )
        deferredFullscreenPlayerView.playerView?.showTiming(timing)
    }

    override fun hideLoading() {
        deferredFullscreenPlayerView.playerView?.hideProgress()
        // Marks the view as fullscreen once progress is hidden.
        deferredFullscreenPlayerView.playerView?.setFullscreenState(true)
    }

    override fun onFinished() {
        // Resets the view to its poster, out of fullscreen, before stopping the media session.
        deferredFullscreenPlayerView.playerView?.hideBuffering()
        deferredFullscreenPlayerView.playerView?.showPoster()
        deferredFullscreenPlayerView.playerView?.setFullscreenState(false)
        mediaSessionController.stop()
    }

    override fun setTrack(nextItemMetadata: EpisodeMetadata) {
        // The view receives a NextItemUiModel built from either metadata subtype.
        deferredFullscreenPlayerView.playerView?.showAsset(nextItemMetadata.toNextItemViewModel())
    }

    override fun skipBack() {
        // Swaps buffering for the progress indicator, then tells the media session to play.
        deferredFullscreenPlayerView.playerView?.hideBuffering()
        deferredFullscreenPlayerView.playerView?.showProgress()
        mediaSessionController.play()
    }

    override fun onAutoPlay() {
        deferredFullscreenPlayerView.playerView?.hideRetry()
    }

    override fun onStart() {
        deferredFullscreenPlayerView.playerView?.enterFullscreen()
    }

    override fun showLoading() {
        deferredFullscreenPlayerView.playerView?.showBuffering()
        deferredFullscreenPlayerView.playerView?.showPoster()
        deferredFullscreenPlayerView.playerView?.hideControls()
        // Order matters: hideControls comes after showBuffering, and showVideoView runs last.
        deferredFullscreenPlayerView.playerView?.exitFullscreen()
        deferredFullscreenPlayerView.playerView?.showVideoView()
    }

    override fun clear() {
        deferredFullscreenPlayerView.playerView?.hideVideoView()
    }

    override fun unload() {
        // Here the view is read once, so all five calls reach the same instance; if it is null,
        // none of them run.
        deferredFullscreenPlayerView.playerView?.run {
            showRetry()
            hideBuffering()
            showEnd()
            hideVideoView()
            hideEndCard()
        }
    }

    override fun close() {
        deferredFullscreenPlayerView.playerView?.showEndCard()
    }

    override fun showError(title: String, subtitle: String) {
        // The title and subtitle go to two separate view calls.
        deferredFullscreenPlayerView.playerView?.setTitle(title)
        deferredFullscreenPlayerView.playerView?.showSubtitleText(subtitle)
    }

    override fun queueItem(playbackPosition: PlaybackPosition, duration: Duration, scrubState: ProgressState, scrubPosition: PlaybackPosition) {
        // Same model as playItem but with the label hidden; showPlayer runs before the track
        // is drawn.
        val scrubBar = ScrubBarUiModel(
            playbackPosition = playbackPosition.millis,
            totalDuration = duration.millis,
            scrubHandlePosition = scrubPosition.millis,
            scrubPositionLabelState = ScrubPositionLabelState.ScrubPositionLabelHidden
        )
        // Shows the player before drawing the scrub bar on it.
        deferredFullscreenPlayerView.playerView?.showPlayer()
        deferredFullscreenPlayerView.playerView?.showTrack(scrubBar)
    }
    
}
