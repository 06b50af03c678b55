/*
 * Finishes a load once the player reports a video state, and only when the shared model's content
 * state is `Loading`; any other state is ignored. It promotes the state to `Loaded` with the
 * requested version id and records the reported video state. It then refreshes timing info and
 * sets up the audio-description and sign-language controls from the item's version states. Finally
 * it closes `loadedView` and either plays or switches to replay. Because the state is then
 * `Loaded`, a repeated call does nothing.
 */
package uk.co.quarator.iplayer.player.usecases.load

import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.FreezeState
import uk.co.quarator.iplayer.player.PlaybackNavigator
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.Skippable
import uk.co.quarator.iplayer.player.factories.SeekableViewRefresher
import uk.co.quarator.iplayer.player.audiodescription.AudioDescriptionDisableHandler
import uk.co.quarator.iplayer.player.audiodescription.AudioDescriptionVersionHandler
import uk.co.quarator.iplayer.player.signlanguage.SignLanguageHideAction
import uk.co.quarator.iplayer.player.signlanguage.SignLanguageVersionUpdater

class VideoStateHandler(
        private val playerModel: PlayerModel,
        private val videoPlayer: PlayerControls,
        private val audioDescribedAvailable: AudioDescriptionVersionHandler,
        private val audioDescribedUnavailable: AudioDescriptionDisableHandler,
        private val signLanguageAvailable: SignLanguageVersionUpdater,
        private val signLanguageUnavailable: SignLanguageHideAction,
        private val loadedView: PlaybackNavigator,
        private val playPauseView: Skippable,
        private val updateTimingInfo: SeekableViewRefresher) {

    fun handleVideoState(videoState: PlayerAction) {
        // This snapshot is taken before any write. Both later copies are built from it, not from
        // the model's current value.
        val playerState = playerModel.playerState
        with(playerState) {
            when (contentState) {
                is ContentState.Loading -> {
                    // The version id chosen by `LoadPlayableItem` becomes the loaded version id.
                    val loadedState = ContentState.Loaded(
                            playableItem = contentState.playableItem,
                            loadedVersionId = contentState.requestedVersionId
                    )
                    playerModel.playerState = with(playerState) {
                        copy(
                                contentState = loadedState,
                                playbackState = playbackState.copy(videoState = videoState)
                        )
                    }

                    // Runs after the model already holds the `Loaded` state.
                    updateTimingInfo.refresh()

                    with(loadedState.playableItem) {
                        // An available audio-described version passes all three version states to
                        // the handler. Any other state turns audio description off.
                        when (audioDescribedVersionState) {
                            is AvailabilityState.Available -> {
                                audioDescribedAvailable.onVersionSelected(
                                        loadedState.loadedVersionId,
                                        audioDescribedVersionState,
                                        standardVersionState,
                                        signLanguageVersionState
                                )
                            }
                            else -> audioDescribedUnavailable.onAudioDescriptionOff()
                        }
                        // Mirrors the audio-description step, but checks
                        // `PlayableVersionState.Available` rather than
                        // `AvailabilityState.Available`.
                        when (signLanguageVersionState) {
                            is PlayableVersionState.Available -> signLanguageAvailable.updateVersionState(
                                    loadedState.loadedVersionId,
                                    signLanguageVersionState,
                                    standardVersionState,
                                    audioDescribedVersionState
                            )
                            else -> signLanguageUnavailable.execute()
                        }
                    }

                    loadedView.close()
                    // Play is called only when the frozen state is exactly Unfrozen with a pending
                    // play. Every other freeze state, including Unfrozen without a pending play,
                    // takes the replay branch.
                    if (playerModel.playerState.playbackState.frozenState == FreezeState.Unfrozen(pendingPlay = true)) {
                        videoPlayer.play()
                    } else {
                        // The replay state is copied from the snapshot at the top of this method.
                        // Any `playbackState` fields written to the model in between are therefore
                        // replaced, and the video state becomes `ReplayAction`.
                        playerModel.playerState = with(playerState) {
                            copy(
                                    contentState = loadedState,
                                    playbackState = playbackState.copy(videoState = PlayerAction.ReplayAction)
                            )
                        }
                        playPauseView.skipForward()
                    }
                }
                else -> {}
            }
        }
    }
}
