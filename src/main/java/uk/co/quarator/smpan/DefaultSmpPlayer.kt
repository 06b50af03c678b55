/*
 * Implements the player facade by turning commands into event-bus posts and calls on the
 * PlayerController's state machine, while every listener method comes from the delegated
 * MediaPlayer2 observable. load is the main path: it posts the session's model, metadata and
 * resolution request, and readies the state machine at the playhead. It then resolves the content
 * identifier and hands on the connections or the failure. The class also assembles the playout
 * window and media layers, sharing one full-screen controller and one image loader across them.
 */
package uk.co.quarator.smpan

import android.content.Context
import android.view.ViewGroup
import app.errors.EventBus
import java.util.TimeZone
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.smpan.accessibility.AccessibilityObserver
import uk.co.quarator.smpan.livetolerance.MainThreadScheduler
import uk.co.quarator.smpan.media.resolution.ContentConnections
import uk.co.quarator.smpan.media.resolution.GatedMediaResolutionCallback
import uk.co.quarator.smpan.media.resolution.MediaResolutionCallback
import uk.co.quarator.smpan.media.resolution.MediaResolutionRequest
import uk.co.quarator.smpan.media.resolution.ResolutionEventHandler
import uk.co.quarator.smpan.media.resolution.ResolutionFailureEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playerevents.PauseEvent
import uk.co.quarator.smpan.playerevents.ResumeEvent
import uk.co.quarator.smpan.playrequest.PlayRequestMapper
import uk.co.quarator.smpan.playrequest.PlaybackSession2
import uk.co.quarator.smpan.playrequest.errors.SmpError
import uk.co.quarator.smpan.subtitles.SubtitleDelegate
import uk.co.quarator.smpan.stats.av.AvEventTypeOne
import uk.co.quarator.smpan.playercontroller.PlayerControls
import uk.co.quarator.smpan.plugin.PluginSet
import uk.co.quarator.smpan.settings.WindowSettings
import uk.co.quarator.smpan.ui.accessibility.AccessibilityDependencies
import uk.co.quarator.smpan.ui.fullscreen.FullScreenNavigationController
import uk.co.quarator.smpan.ui.medialayer.MediaLayer
import uk.co.quarator.smpan.ui.medialayer.MediaRenderingSurfaceFactory
import uk.co.quarator.smpan.ui.placeholder.PlaceholderHandler
import uk.co.quarator.smpan.ui.playoutwindow.PlayoutWindow
import uk.co.quarator.smpan.ui.playoutwindow.PlayoutWindowAssembler
import uk.co.quarator.smpan.ui.playoutwindow.PlayoutWindowFactory
import uk.co.quarator.smpan.ui.playoutwindow.PlayoutWindowScene
import uk.co.quarator.smpan.ui.playoutwindow.PluginAttacher

/**
 * The player SMPBuilder builds: commands go to the state machine through the controller, and
 * listeners are served by the observable it is given.
 */
internal class DefaultSmpPlayer(
        private val playerController: PlayerController,
        private val eventBus: EventBus,
        private val subtitleDelegate: SubtitleDelegate,
        observable: MediaPlayer2,
        private val canManageSurfaces: PlayerControls,
        private val context: Context,
        private val partsPlayer: SmpPlayer? = null
) : SMPFacade, MediaPlayer2 by observable {

    /**
     * The session's content is prepared at its playhead at once, and resolved to its connections;
     * playback starts from the first connection once the resolution arrives.
     */
    override fun load(playbackSession: PlaybackSession2) {
        // A session without a playhead starts at MediaPosition.UNKNOWN; the same position goes to
        // the play request, the resolution request, the state machine and the result handler.
        val position = playbackSession.playhead ?: MediaPosition.UNKNOWN
        val mediaType = playbackSession.mediaDescriptor
        playerController.newPlayRequest(position, playbackSession.playbackConfig, false)
        // The bus gets the new content's model, metadata, resolution request, session and AV event
        // before the state machine is told to prepare.
        eventBus.post(PlayRequestMapper.toMediaModel(playbackSession))
        eventBus.post(PlayRequestMapper.toMediaMetadata(playbackSession))
        eventBus.post(MediaResolutionRequest(playbackSession.mediaContentIdentifier, playbackSession.mediaSource, false,
                playbackSession.avType, mediaType, playbackSession.avStatsReporter, position))
        eventBus.post(playbackSession)
        eventBus.post(AvEventTypeOne())
        // Preparing starts before resolve is called, so the state machine has been given the
        // position before any resolution result can arrive.
        playerController.FSM.prepareToPlayNewContentAtPosition(position)
        // The callback is wrapped, with the event bus, in GatedMediaResolutionCallback; success
        // builds a ResolutionEventHandler with the request's position and media type, and failure
        // posts a ResolutionFailureEvent.
        playbackSession.mediaContentIdentifier.resolve(GatedMediaResolutionCallback(object : MediaResolutionCallback {
            override fun mediaResolutionSuccessful(contentConnections: ContentConnections) {
                ResolutionEventHandler(contentConnections, eventBus, position, playerController, mediaType)
            }

            override fun mediaResolutionFailure(mediaResolverError: SmpError) {
                eventBus.post(ResolutionFailureEvent(mediaResolverError))
            }
        }, eventBus))
    }

    override fun play() {
        // The bus hears of the resume before the state machine acts on it; pause below keeps the
        // same order.
        eventBus.post(ResumeEvent())
        playerController.FSM.play()
    }

    override fun pause() {
        eventBus.post(PauseEvent())
        playerController.FSM.pause()
    }

    override fun stop() {
        // Stop and seek go through the controller itself rather than its FSM, and post nothing to
        // the bus.
        playerController.stop()
    }

    override fun seekTo(position: MediaPosition) {
        playerController.seekTo(position)
    }

    /**
     * Applied to the current decoder at once.
     */
    override var volume: Float = 1f
        set(value) {
            field = value
            // With no current decoder, only the field changes.
            playerController.decoder()?.setVolume(value)
        }

    override fun addUnpreparedListener(listener: UnpreparedListener) {
        // Wrapped as a stopping listener, so the unprepared callback runs on each stopping
        // notification.
        addStoppingListener(StoppingListener { listener.onUnprepared() })
    }

    override fun subtitlesOn() {
        subtitleDelegate.subtitlesOn()
    }

    override fun subtitlesOff() {
        subtitleDelegate.subtitlesOff()
    }

    /**
     * Each media layer adds its own surface; the one added last is shown. Its listeners go on the
     * player the parts use, which keeps them.
     */
    override fun createMediaLayer(): MediaLayer =
            MediaLayerSurfaceBinder(partsPlayer ?: this, MediaRenderingSurfaceFactory(), canManageSurfaces)

    /**
     * One controller with only default behaviour, shared by every playout window and returned by
     * fullScreenNavigationController.
     */
    private val fullScreen = object : FullScreenNavigationController {}

    // Keeps the holding images' loads until they arrive.
    private val imageLoader = PicassoImageLoader()

    /**
     * The built-in playout window: each attachPlugins call adds a window filling the given view
     * group, whose presenters follow and command this player.
     */
    override fun playoutWindow(): PluginAttacher = PlayoutWindowFactory<PlayoutWindowScene>(
            PlayoutWindowFactory.RootViewCreator { parent ->
                PlayoutWindow(parent.context).also {
                    // Each call adds another window to the parent; earlier ones are not removed
                    // here.
                    parent.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
            },
            this, this, canManageSurfaces, PluginSet(this, this, this), PlaybackSettings(),
            PlayoutWindowAssembler(MainThreadScheduler(), TimeZone.getDefault(),
                    context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels),
            fullScreen,
            PlaceholderHandler { url, callback -> imageLoader.loadBitmap(context, url) { callback.onImageLoaded(it) } },
            playerController.FSM, WindowSettings(), AccessibilityDependencies(AccessibilityObserver(context)), createMediaLayer())

    override fun fullScreenNavigationController(): FullScreenNavigationController = fullScreen
}
