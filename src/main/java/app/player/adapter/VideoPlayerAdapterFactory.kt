/*
 * Builds the objects that connect the SMP wrapper to the player module. createVideoPlayer wraps
 * the wrapper's facade as PlayerControls. createAdapter takes controls and an event fan-out,
 * creates one PlayerEventForwarder and pairs it with each of the wrapper's five observables in a
 * registration. It then hands those registrations to a VideoPlayerLifecycle, so nothing is
 * observed until that lifecycle's onReady runs.
 */
package app.player.adapter

import app.analytics.smp.DurationObservable
import app.analytics.smp.PlaybackPositionObservable
import app.analytics.smp.PlaybackStateObservable
import app.analytics.smp.ShutterStateObservable
import app.analytics.smp.SubtitlesStatusObservable
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.presenters.PlayerEventFanOut
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.SMPWrapper

class VideoPlayerAdapterFactory(
    private val smpWrapper: SMPWrapper
) {

    /**
     * Each call builds a new wrapper around smpWrapper.SMPFacade.
     */
    fun createVideoPlayer(): PlayerControls = SmpVideoPlayer(smpVideoPlayer = smpWrapper.SMPFacade)

    /**
     * The videoPlayer argument goes into the adapter unchanged. Each call creates a new forwarder,
     * new registrations and a new lifecycle, so two adapters share no observer objects, although
     * they read the same observables from smpWrapper.
     */
    fun createAdapter(videoPlayer: PlayerControls, playerEventReceiver: PlayerEventFanOut): VideoPlayerAdapter {
        // This single forwarder is the observer in all five registrations below, so every wrapper
        // event reaches the same playerEventReceiver.
        val playerEventForwarder = PlayerEventForwarder(playerEventReceiver)
        val mediaLayerHolder = MediaLayerHolder(smpWrapper.mediaLayerAttacher)

        val subtitlesStatusObservable: SubtitlesStatusObservable = smpWrapper.subtitlesStatusObservable
        val shutterStateObservable: ShutterStateObservable = smpWrapper.shutterStateObservable
        val subtitlesStatusRegistration = SubtitlesStatusRegistration(subtitlesStatusObservable, playerEventForwarder)
        val shutterStateRegistration = ShutterStateRegistration(shutterStateObservable, playerEventForwarder)

        val durationObservable: DurationObservable = smpWrapper.durationObservable
        val durationRegistration = DurationRegistration(durationObservable, playerEventForwarder)

        val playbackStateObservable: PlaybackStateObservable = smpWrapper.playbackStateObservable
        val playbackStateRegistration = PlaybackStateRegistration(playbackStateObservable, playerEventForwarder)

        val playbackPositionObservable: PlaybackPositionObservable = smpWrapper.playbackPositionObservable
        val playbackPositionRegistration = PlaybackPositionRegistration(playbackPositionObservable, playerEventForwarder)

        // The order of this list sets the order in which VideoPlayerLifecycle adds and removes
        // observers: subtitles status first and shutter state last.
        val registrations = listOf(
            subtitlesStatusRegistration,
            durationRegistration,
            playbackPositionRegistration,
            playbackStateRegistration,
            shutterStateRegistration
        )
        val videoPlayerLifecycle = VideoPlayerLifecycle(registrations)

        return VideoPlayerAdapter(mediaLayerHolder, videoPlayer, videoPlayerLifecycle)
    }
}
