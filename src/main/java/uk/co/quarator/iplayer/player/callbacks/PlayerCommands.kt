package uk.co.quarator.iplayer.player.callbacks

/**
 * Implements every player listener by delegating each interface to its own constructor argument,
 * so behaviour changes by passing a different argument. A member overridden here would take
 * precedence over its delegate.
 */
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
    ActionListener by onwardJourneyCommandable
