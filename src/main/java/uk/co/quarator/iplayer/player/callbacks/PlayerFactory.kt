/*
 * Builds the player's command objects from a model, video player controls, telemetry, a playable
 * item loader, a version preference store and view interfaces. Each function wraps the handlers it
 * constructs in a command or controller type and returns it as a listener interface.
 * createPlayerBundle calls every other factory once, passing one PlayerView for each view
 * parameter, and gathers the results into PlayerCommands. Loaders are only shared inside one
 * function: each factory that loads items builds its own through createLoadPlayableItem. Nothing
 * is cached, so every call builds new objects.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.AccessibilityListener
import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.Confirmation
import uk.co.quarator.iplayer.player.DisplayOptions
import uk.co.quarator.iplayer.player.ErrorDisplay
import uk.co.quarator.iplayer.player.Finishable
import uk.co.quarator.iplayer.player.LoadingView
import uk.co.quarator.iplayer.player.PlayableItemLoader
import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlayerControls
import uk.co.quarator.iplayer.player.PlayerModel
import uk.co.quarator.iplayer.player.PlayerView
import uk.co.quarator.iplayer.player.PlaylistActions
import uk.co.quarator.iplayer.player.Scrubbable
import uk.co.quarator.iplayer.player.Skippable
import uk.co.quarator.iplayer.player.Unloadable
import uk.co.quarator.iplayer.player.VersionPreferenceStore
import uk.co.quarator.iplayer.player.VersionResolver
import uk.co.quarator.iplayer.player.factories.ExitHandler
import uk.co.quarator.iplayer.player.factories.ExitPlayer
import uk.co.quarator.iplayer.player.audiodescription.AudioDescriptionSelectionHandler
import uk.co.quarator.iplayer.player.audiodescription.VersionPreferenceHandler
import uk.co.quarator.iplayer.player.pause.PauseToggleHandler
import uk.co.quarator.iplayer.player.pause.PlayPauseResumeHandler
import uk.co.quarator.iplayer.player.playpause.PauseSelectedHandler
import uk.co.quarator.iplayer.player.playpause.PlayPauseToggleHandler
import uk.co.quarator.iplayer.player.playpause.PlaySelectedHandler
import uk.co.quarator.iplayer.player.scrub.ScrubCommitHandler
import uk.co.quarator.iplayer.player.scrub.ScrubEndHandler
import uk.co.quarator.iplayer.player.scrub.ScrubSeekHandler
import uk.co.quarator.iplayer.player.shutter.HideShutterAction
import uk.co.quarator.iplayer.player.signlanguage.SignLanguageAudioDescriptionAction
import uk.co.quarator.iplayer.player.signlanguage.SignLanguageLoadAction
import uk.co.quarator.iplayer.player.skip.SkipHandler
import uk.co.quarator.iplayer.player.subtitles.VideoPauseAction
import uk.co.quarator.iplayer.player.subtitles.VideoPlayAction
import uk.co.quarator.iplayer.player.usecases.load.LoadPlayableItem
import uk.co.quarator.iplayer.player.usecases.onwardjourney.PlayNextItem

/**
 * Returns AudioDescriptionCommands pairing a version preference handler with an audio description
 * selection handler. Of the view arguments, only audioDescriptionView and signLanguageView reach
 * these handlers directly; the rest go only into the loader.
 */
fun createAccessibilityControls(
    playerModel: PlayerModel,
    loadingView: LoadingView,
    errorView: Unloadable,
    audioDescriptionView: AccessibilityListener,
    signLanguageView: DisplayOptions,
    metadataView: ErrorDisplay,
    onwardJourneyView: ConfigurableView,
    versionPreferenceRepository: VersionPreferenceStore,
    telemetryGateway: PlaybackItemHandler,
    playableItemProvider: PlayableItemLoader,
    videoPlayer: PlayerControls
): PlayerLifecycleListener {

    // This one loader instance is handed to both handlers below, so a preference change and an
    // audio description selection reload through the same object.
    val loadPlayableItem = createLoadPlayableItem(
        playerModel,
        videoPlayer,
        telemetryGateway,
        playableItemProvider,
        loadingView,
        errorView,
        metadataView,
        onwardJourneyView,
        versionPreferenceRepository
    )

    // Unlike the selection handler below, this handler is not given signLanguageView.
    val handleVersionPreferenceSelected = VersionPreferenceHandler(playerModel, loadPlayableItem, audioDescriptionView, versionPreferenceRepository)

    val audioDescriptionSelectionHandler = AudioDescriptionSelectionHandler(
        playerModel,
        loadPlayableItem,
        audioDescriptionView,
        signLanguageView,
        versionPreferenceRepository
    )
    return AudioDescriptionCommands(handleVersionPreferenceSelected, audioDescriptionSelectionHandler)
}

/**
 * Builds the same ExitPlayer as createStoppedState but routes it through ExitHandler, which also
 * receives the model, and returns CastRoutingCommands. Its first two parameters come in a
 * different order from createStoppedState, so positional calls must match each signature.
 */
fun createStoppedStateWithController(
    playerModel: PlayerModel,
    videoPlayer: PlayerControls,
    stoppedView: Finishable,
    telemetryGateway: PlaybackItemHandler
): PlaylistListener {
    val exitPlayer = ExitPlayer(videoPlayer, stoppedView, playerModel, telemetryGateway)
    return CastRoutingCommands(ExitHandler(playerModel, exitPlayer))

}

/**
 * Wraps a fresh ExitPlayer directly in ExitPlayerCommands, with no ExitHandler between them; in
 * the bundle this instance is separate from the one used for casting.
 */
fun createStoppedState(videoPlayer: PlayerControls, stoppedView: Finishable, playerModel: PlayerModel, telemetryGateway: PlaybackItemHandler): ItemListListener {
    val exitPlayer = ExitPlayer(videoPlayer, stoppedView, playerModel, telemetryGateway)
    return ExitPlayerCommands(exitPlayer)
}

/**
 * Freezing wraps the pause handler in PauseToggleHandler and the play handler in
 * PlayPauseResumeHandler, both with the model, instead of exposing the bare handlers as
 * createPlayPauseActions does.
 */
fun createPlayPauseControls(playerModel: PlayerModel, videoPlayer: PlayerControls, playPauseView: Skippable): Freezable {
    val playSelected = PlaySelectedHandler(playerModel, videoPlayer, playPauseView)
    val pauseSelected = PauseSelectedHandler(playerModel, videoPlayer, playPauseView)
    return FreezeCommands(
        freezeVideo = PauseToggleHandler(playerModel, pauseSelected),
        unfreezeVideo = PlayPauseResumeHandler(playerModel, playSelected)
    )
}

/**
 * Wraps a LoadPlayableItem in LoadCommands. Every factory here that reloads content gets its
 * loader from this function, so changes to loading dependencies are made in one place. All views
 * are positional, in the order loading, error, metadata, onward journey.
 */
fun createLoadPlayableItem(
    playerModel: PlayerModel,
    videoPlayer: PlayerControls,
    telemetryGateway: PlaybackItemHandler,
    playableItemProvider: PlayableItemLoader,
    loadingView: LoadingView,
    errorView: Unloadable,
    metadataView: ErrorDisplay,
    onwardJourneyView: ConfigurableView,
    versionPreferenceRepository: VersionPreferenceStore
): DescriptorListener {
    // A new resolver is built from the preference store on each call, so no resolver is shared
    // between loaders.
    val versionResolver = VersionResolver(versionPreferenceRepository)
    return LoadCommands(
        LoadPlayableItem(
            playerModel,
            videoPlayer,
            telemetryGateway,
            playableItemProvider,
            loadingView,
            errorView,
            metadataView,
            onwardJourneyView,
            versionResolver
        )
    )
}

/**
 * Builds its own loader and hands it, with a shutter hiding action, to PlayNextItem, then returns
 * OnwardJourneyCommands wrapping it.
 */
fun createPlayNextItem(
    playerModel: PlayerModel,
    onwardJourneyView: ConfigurableView,
    loadingView: LoadingView,
    errorView: Unloadable,
    metadataView: ErrorDisplay,
    shutterView: Scrubbable,
    versionPreferenceRepository: VersionPreferenceStore,
    telemetryGateway: PlaybackItemHandler,
    playableItemProvider: PlayableItemLoader,
    videoPlayer: PlayerControls,
    pathToPlaybackChecks: Confirmation
): ActionListener {
    val loadPlayableItem = createLoadPlayableItem(
        playerModel, videoPlayer, telemetryGateway, playableItemProvider, loadingView, errorView, metadataView, onwardJourneyView, versionPreferenceRepository
    )

    // onwardJourneyView reaches both the loader above and PlayNextItem itself.
    val playNextItem = PlayNextItem(
        playerModel,
        HideShutterAction(shutterView, playerModel),
        loadPlayableItem,
        onwardJourneyView,
        pathToPlaybackChecks,
        telemetryGateway
    )
    return OnwardJourneyCommands(playNextItem)
}

/**
 * Returns the bare play and pause handlers plus a toggle that picks between them.
 */
fun createPlayPauseActions(playerModel: PlayerModel, videoPlayer: PlayerControls, playPauseView: Skippable): ControlListener {
    val playAction = PlaySelectedHandler(playerModel, videoPlayer, playPauseView)
    val pauseAction = PauseSelectedHandler(playerModel, videoPlayer, playPauseView)

    // playOrPauseSelected wraps the same playAction and pauseAction instances exposed as playSelected
    // and pauseSelected. Direct and toggled commands therefore run through identical handlers.
    return PlayPauseCommands(
        playSelected = playAction,
        pauseSelected = pauseAction,
        playOrPauseSelected = PlayPauseToggleHandler(playerModel, playAction, pauseAction)
    )
}

/**
 * PlayerView has to implement every view interface it is passed for below, such as LoadingView,
 * Unloadable, Skippable and Scrubbable, or this will not compile. Each entry calls its factory
 * afresh. The loaders inside loadCommandable, audioDescriptionCommandable, signLanguageCommandable
 * and onwardJourneyCommandable are four separate instances.
 */
fun createPlayerBundle(
    playerModel: PlayerModel,
    videoPlayer: PlayerControls,
    telemetryGateway: PlaybackItemHandler,
    playableItemProvider: PlayableItemLoader,
    playerView: PlayerView,
    versionPreferenceRepository: VersionPreferenceStore,
    pathToPlaybackChecker: Confirmation
): PlayerCommands {
    // The single player view serves as every individual view the commands need
    return PlayerCommands(
        playPauseCommandable = createPlayPauseActions(playerModel, videoPlayer, playerView),
        scrubbingCommandable = createScrubbing(playerModel, videoPlayer, playerView, playerView),
        loadCommandable = createLoadPlayableItem(
            playerModel, videoPlayer, telemetryGateway, playableItemProvider, playerView, playerView, playerView, playerView,
            versionPreferenceRepository
        ),
        subtitlesCommandable = createSubtitleControls(videoPlayer),
        freezingCommandable = createPlayPauseControls(playerModel, videoPlayer, playerView),
        exitCommandable = createStoppedState(videoPlayer, playerView, playerModel, telemetryGateway),
        audioDescriptionCommandable = createAccessibilityControls(
            playerModel, playerView, playerView, playerView, playerView, playerView, playerView,
            versionPreferenceRepository, telemetryGateway, playableItemProvider, videoPlayer
        ),
        seekingCommandable = createSeeking(playerModel, videoPlayer),
        signLanguageCommandable = createSignLanguageControls(
            playerModel, videoPlayer, telemetryGateway, playableItemProvider, playerView, playerView, playerView, playerView, playerView, playerView,
            versionPreferenceRepository
        ),
        castCommandable = createStoppedStateWithController(playerModel, videoPlayer, playerView, telemetryGateway),
        onwardJourneyCommandable = createPlayNextItem(
            playerModel, playerView, playerView, playerView, playerView, playerView, versionPreferenceRepository,
            telemetryGateway, playableItemProvider, videoPlayer, pathToPlaybackChecker
        )
    )
}

/**
 * Builds its own pause and play handlers and wraps them the same way createPlayPauseControls does,
 * but as separate instances. The pause wrapper goes to the scrub end handler and the resume
 * wrapper to the commit handler.
 */
fun createScrubbing(playerModel: PlayerModel, videoPlayer: PlayerControls, playPauseView: Skippable, scrubbableView: PlaylistActions): VideoListener {
    val pauseSelected = PauseSelectedHandler(playerModel, videoPlayer, playPauseView)
    val playSelected = PlaySelectedHandler(playerModel, videoPlayer, playPauseView)
    val pauseToggle = PauseToggleHandler(playerModel, pauseSelected)
    val playToggle = PlayPauseResumeHandler(playerModel, playSelected)
    // startScrubbing holds the ScrubEndHandler and is run from onVideoDetached, not at the start
    // of a scrub, so the names here do not match the calls they make.
    return ScrubbingController(
        startScrubbing = ScrubEndHandler(playerModel, scrubbableView, pauseToggle),
        stopScrubbing = ScrubCommitHandler(playerModel, videoPlayer, scrubbableView, playToggle),
        scrubInProgress = ScrubSeekHandler(playerModel, scrubbableView)
    )
}

/**
 * Takes the video player before the model, the reverse of the other factories.
 */
fun createSeeking(playerModel: PlayerModel, videoPlayer: PlayerControls): SeekListener {
    // The one SkipHandler is exposed as seekByAmount.
    val skipHandler = SkipHandler(videoPlayer, playerModel)
    return SeekController(
        seekByAmount = skipHandler
    )
}

/**
 * One loader is shared by both sign language actions. Only the action stored as turnSignLanguageOn
 * also receives audioDescriptionView.
 */
fun createSignLanguageControls(
    playerModel: PlayerModel,
    videoPlayer: PlayerControls,
    telemetryGateway: PlaybackItemHandler,
    playableItemProvider: PlayableItemLoader,
    loadingView: LoadingView,
    errorView: Unloadable,
    signLanguageView: DisplayOptions,
    audioDescriptionView: AccessibilityListener,
    metadataView: ErrorDisplay,
    onwardJourneyView: ConfigurableView,
    versionPreferenceRepository: VersionPreferenceStore
): ReadyListener {
    val loadPlayableItem = createLoadPlayableItem(
        playerModel,
        videoPlayer,
        telemetryGateway,
        playableItemProvider,
        loadingView,
        errorView,
        metadataView,
        onwardJourneyView,
        versionPreferenceRepository
    )

    val turnSignLanguageOff = SignLanguageLoadAction(playerModel,
        loadPlayableItem,
        signLanguageView,
        versionPreferenceRepository)

    val turnSignLanguageOn = SignLanguageAudioDescriptionAction(playerModel,
        loadPlayableItem,
        signLanguageView,
        audioDescriptionView,
        versionPreferenceRepository)

    return SignLanguageController(turnSignLanguageOff, turnSignLanguageOn)
}

/**
 * Subtitle commands depend only on the video player and take no model or view.
 */
fun createSubtitleControls(videoPlayer: PlayerControls): VisibilityListener {
    val turnSubtitlesOn = VideoPlayAction(videoPlayer)
    val turnSubtitlesOff = VideoPauseAction(videoPlayer)

    return SubtitleController(
        turnSubtitlesOn,
        turnSubtitlesOff
    )
}
