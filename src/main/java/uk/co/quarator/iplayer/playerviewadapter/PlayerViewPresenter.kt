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
 * Every view call goes through the provider's playerView with ?., so with no view attached each
 * call does nothing, while media session calls in play, pause and stop still run.
 */
class PlayerViewPresenter(
    private val timeStringProvider: PlayerStrings,
    private val accessibilityStateProvider: PlayerStatusProvider,
    private val deferredFullscreenPlayerView: PlayerViewProvider,
    private val mediaSessionController: MediaControls): PlayerView {

    fun resetPlaybackView() {
        deferredFullscreenPlayerView.playerView?.hideNext()
        deferredFullscreenPlayerView.playerView?.hideEndCard()
    }

    fun showEndScreen() {
        deferredFullscreenPlayerView.playerView?.showLoading()
    }

    fun showOnwardJourneyAndPlayState() {
        deferredFullscreenPlayerView.playerView?.disableControls()
        // disableControls runs first, so the final enabled state is whatever areControlsEnabled
        // returns at this moment.
        deferredFullscreenPlayerView.playerView?.setControlsEnabled(accessibilityStateProvider.areControlsEnabled())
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
        // Loading is hidden on both branches; only the second step depends on accessibility.
        deferredFullscreenPlayerView.playerView?.hideLoading()
        if (accessibilityStateProvider.isAccessibilityEnabled()) {
            deferredFullscreenPlayerView.playerView?.showSubtitles()
        } else {
            deferredFullscreenPlayerView.playerView?.hideEndCard()
        }
    }

    override fun showControls() {
        deferredFullscreenPlayerView.playerView?.showControls()
    }

    override fun setPlaying(playing: Boolean) {
        deferredFullscreenPlayerView.playerView?.setPlaying(playing)
    }

    override fun whenComplete(onOnwardJourneyHidden: () -> Unit) {
        // With no view attached the callback is never registered, so it will not be invoked.
        deferredFullscreenPlayerView.playerView?.setOnReady(onOnwardJourneyHidden)
    }

    override fun setSeekEnabled(seekEnabled: Boolean) {
        deferredFullscreenPlayerView.playerView?.setSeekEnabled(seekEnabled)
    }

    override fun setMuted(muted: Boolean) {
        deferredFullscreenPlayerView.playerView?.setMuted(muted)
    }

    override fun setCaptionsVisible(captionsVisible: Boolean) {
        deferredFullscreenPlayerView.playerView?.setCaptionsVisible(captionsVisible)
    }

    override fun setLive(live: Boolean) {
        deferredFullscreenPlayerView.playerView?.setLive(live)
    }

    override fun showNext() {
        deferredFullscreenPlayerView.playerView?.showNext()
    }

    override fun setBuffering(buffering: Boolean) {
        deferredFullscreenPlayerView.playerView?.setBuffering(buffering)
    }

    override fun pause() {
        deferredFullscreenPlayerView.playerView?.hidePlayer()
        deferredFullscreenPlayerView.playerView?.clearError()
        // The media session is paused even when no view is attached.
        mediaSessionController.pause()
    }

    override fun updateScrubBar(playbackPosition: PlaybackPosition, duration: Duration, scrubState: ProgressState, scrubPosition: PlaybackPosition) {
        // The visible label tracks the scrub position as a clock string, not the playback
        // position.
        val scrubBar = ScrubBarUiModel(
            playbackPosition = playbackPosition.millis,
            duration = duration.millis,
            scrubTime = scrubPosition.millis,
            scrubPositionLabelState = ScrubPositionLabelState.ScrubPositionLabelVisible(scrubPosition.millis.formatSeconds())
        )
        deferredFullscreenPlayerView.playerView?.showTrack(scrubBar)
    }

    override fun exitFullscreen() {
        deferredFullscreenPlayerView.playerView?.exitFullscreen()
        deferredFullscreenPlayerView.playerView?.hideAll()
    }

    override fun updateTiming(playbackPosition: PlaybackPosition, duration: Duration) {
        // Visible labels use the clock format; the content description uses the PlayerStrings
        // wording for both times.
        val timing = TimingUiModel(
            playhead = playbackPosition.millis,
            positionLabel = playbackPosition.millis.formatSeconds(),
            duration = duration.millis,
            durationLabel = duration.millis.formatSeconds(),
            playbackTimeContentDesc = timeStringProvider.formatTitle(
                currentTime = playbackPosition.millis.formatPlaybackTime(timeStringProvider),
                totalTime = duration.millis.formatPlaybackTime(timeStringProvider)
            )
        )
        deferredFullscreenPlayerView.playerView?.showTiming(timing)
    }

    override fun hideProgressAndEnterFullscreen() {
        deferredFullscreenPlayerView.playerView?.hideProgress()
        deferredFullscreenPlayerView.playerView?.setFullscreenState(true)
    }

    override fun stop() {
        deferredFullscreenPlayerView.playerView?.hidePlayer()
        deferredFullscreenPlayerView.playerView?.showPoster()
        // Fullscreen is cleared before the media session stops; the session stops even without a
        // view.
        deferredFullscreenPlayerView.playerView?.setFullscreenState(false)
        mediaSessionController.stop()
    }

    override fun showNextItem(nextItemMetadata: EpisodeMetadata) {
        deferredFullscreenPlayerView.playerView?.showAsset(nextItemMetadata.toNextItemViewModel())
    }

    override fun play() {
        deferredFullscreenPlayerView.playerView?.hidePlayer()
        deferredFullscreenPlayerView.playerView?.showProgress()
        mediaSessionController.play()
    }

    override fun hideRetry() {
        deferredFullscreenPlayerView.playerView?.hideRetry()
    }

    override fun enterFullscreen() {
        deferredFullscreenPlayerView.playerView?.enterFullscreen()
    }

    override fun showLoading() {
        deferredFullscreenPlayerView.playerView?.showPause()
        deferredFullscreenPlayerView.playerView?.showPoster()
        deferredFullscreenPlayerView.playerView?.hidePause()
        // Order matters: the later hidePause wins over showPause, and hideAll runs last.
        deferredFullscreenPlayerView.playerView?.exitFullscreen()
        deferredFullscreenPlayerView.playerView?.hideAll()
    }

    override fun hideSubtitles() {
        deferredFullscreenPlayerView.playerView?.hideSubtitles()
    }

    override fun resetView() {
        // run reads playerView once, so all five calls reach the same view instance; other methods
        // read it again for each call.
        deferredFullscreenPlayerView.playerView?.run {
            showRetry()
            hidePlayer()
            showEnd()
            hideSubtitles()
            hideEndCard()
        }
    }

    override fun showEndCard() {
        deferredFullscreenPlayerView.playerView?.showEndCard()
    }

    override fun showError(title: String, subtitle: String) {
        deferredFullscreenPlayerView.playerView?.setTitle(title)
        deferredFullscreenPlayerView.playerView?.showSubtitleText(subtitle)
    }

    override fun showPlayerWithScrubBar(playbackPosition: PlaybackPosition, duration: Duration, scrubState: ProgressState, scrubPosition: PlaybackPosition) {
        // Same model as updateScrubBar but with the label hidden; showPlayer runs before the track
        // is drawn.
        val scrubBar = ScrubBarUiModel(
            playbackPosition = playbackPosition.millis,
            duration = duration.millis,
            scrubTime = scrubPosition.millis,
            scrubPositionLabelState = ScrubPositionLabelState.ScrubPositionLabelHidden
        )
        deferredFullscreenPlayerView.playerView?.showPlayer()
        deferredFullscreenPlayerView.playerView?.showTrack(scrubBar)
    }
    
}
