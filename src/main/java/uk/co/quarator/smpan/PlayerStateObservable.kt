/*
 * Relays what the event bus carries to the player's listeners. Registration in init subscribes to
 * state transitions, progress, media metadata and encoding events, so only events posted after
 * construction are heard. Each transition is turned into leave callbacks for the previous state
 * and then at most one enter callback for the new state. Listener lists are copy-on-write, so a
 * listener added or removed during a callback does not disturb the loop in progress. Subtitles
 * listeners are passed to the SubtitleDelegate.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import java.util.concurrent.CopyOnWriteArrayList
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata
import uk.co.quarator.smpan.playerevents.MediaProgressEvent
import uk.co.quarator.smpan.subtitles.SubtitleDelegate

/**
 * Tells the player's listeners what the event bus carries: each state the machine enters and
 * leaves, progress, media metadata and encoding. Subtitles listeners are kept by the
 * SubtitleDelegate.
 */
internal class PlayerStateObservable(eventBus: EventBus, private val subtitleDelegate: SubtitleDelegate) : MediaPlayer2 {

    /**
     * Copy-on-write lists keep duplicates: a listener added twice is called twice per event, and
     * one remove takes out a single occurrence.
     */
    private val endedListeners = CopyOnWriteArrayList<EndedListener>()
    private val errorStateListeners = CopyOnWriteArrayList<ErrorStateListener>()
    private val loadingListeners = CopyOnWriteArrayList<LoadingListener>()
    private val mediaEncodingListeners = CopyOnWriteArrayList<MediaPlayer2.MediaEncodingListener>()
    private val metadataListeners = CopyOnWriteArrayList<MediaPlayer2.MetadataListener>()
    private val pausedListeners = CopyOnWriteArrayList<PausedListener>()
    private val playingListeners = CopyOnWriteArrayList<PlayingListener>()
    private val progressListeners = CopyOnWriteArrayList<MediaPlayer2.ProgressListener>()
    private val stoppingListeners = CopyOnWriteArrayList<StoppingListener>()

    init {
        eventBus.register(StateTransition::class.java, EventBus.Consumer { onTransition(it) })
        eventBus.register(MediaProgressEvent::class.java, EventBus.Consumer { event ->
            progressListeners.forEach { it.progress(event.mediaProgress) }
        })
        eventBus.register(MediaMetadata::class.java, EventBus.Consumer { metadata ->
            metadataListeners.forEach { it.mediaUpdated(metadata) }
        })
        eventBus.register(VideoMediaEncodingMetadata::class.java, EventBus.Consumer { metadata ->
            mediaEncodingListeners.forEach { it.onMediaEncoding(metadata) }
        })
    }

    private fun isLoading(state: PlayerState) = state is StatePreparing || state is StateBuffering

    /**
     * Any state that is a PlayingState never reaches this check, because the playing branch comes
     * first in onTransition's when.
     */
    private fun isPaused(state: PlayerState) = state is StatePaused || state is ActivePlaybackState || state is PlayingState2

    private fun onTransition(transition: StateTransition) {
        // Events that are not real transitions produce no callbacks at all.
        if (!transition.isTransition) return
        val state = transition.state
        val previous = transition.previousState
        // Leave callbacks run before the enter callback. For example, going from a PlayingState to
        // StateEnd calls notPlaying and then ended.
        if (previous is PlayingState) playingListeners.forEach { it.notPlaying() }
        if (previous is IdleState) errorStateListeners.forEach { it.leavingError() }
        // Fires only when crossing out of the loading states: StatePreparing to StateBuffering
        // fires neither finished nor started.
        if (isLoading(previous) && !isLoading(state)) loadingListeners.forEach { it.finished() }
        when {
            state is PlayingState -> playingListeners.forEach { it.playing() }
            isPaused(state) -> pausedListeners.forEach { it.paused() }
            state is StateEnd -> endedListeners.forEach { it.ended() }
            state is LoadingState -> stoppingListeners.forEach { it.stopping() }
            // Listeners receive the error carried by the new state itself.
            state is IdleState -> errorStateListeners.forEach { it.error(state.smpError) }
            isLoading(state) && !isLoading(previous) -> loadingListeners.forEach { it.started() }
        }
    }

    override fun addEndedListener(listener: EndedListener) { endedListeners.add(listener) }
    override fun addErrorStateListener(listener: ErrorStateListener) { errorStateListeners.add(listener) }
    override fun addLoadingListener(listener: LoadingListener) { loadingListeners.add(listener) }
    override fun addMediaEncodingListener(listener: MediaPlayer2.MediaEncodingListener) { mediaEncodingListeners.add(listener) }
    override fun addMetadataListener(listener: MediaPlayer2.MetadataListener) { metadataListeners.add(listener) }
    override fun addPausedListener(listener: PausedListener) { pausedListeners.add(listener) }
    override fun addPlayingListener(listener: PlayingListener) { playingListeners.add(listener) }
    override fun addProgressListener(listener: MediaPlayer2.ProgressListener) { progressListeners.add(listener) }
    override fun addStoppingListener(listener: StoppingListener) { stoppingListeners.add(listener) }
    override fun addSubtitlesStatusListener(listener: MediaPlayer2.SubtitlesStatusListener) { subtitleDelegate.addSubtitlesStatusListener(listener) }

    /**
     * Removing null, or a listener that was never added, leaves the list unchanged and does not
     * throw.
     */
    override fun removeEndedListener(listener: EndedListener?) { endedListeners.remove(listener) }
    override fun removeErrorStateListener(listener: ErrorStateListener?) { errorStateListeners.remove(listener) }
    override fun removeLoadingListener(listener: LoadingListener?) { loadingListeners.remove(listener) }
    override fun removeMediaEncodingListener(listener: MediaPlayer2.MediaEncodingListener?) { mediaEncodingListeners.remove(listener) }
    override fun removeMetadataListener(listener: MediaPlayer2.MetadataListener?) { metadataListeners.remove(listener) }
    override fun removePausedListener(listener: PausedListener?) { pausedListeners.remove(listener) }
    override fun removePlayingListener(listener: PlayingListener?) { playingListeners.remove(listener) }
    override fun removeProgressListener(listener: MediaPlayer2.ProgressListener?) { progressListeners.remove(listener) }
    override fun removeStoppingListener(listener: StoppingListener?) { stoppingListeners.remove(listener) }
    override fun removeSubtitleStatusListener(listener: MediaPlayer2.SubtitlesStatusListener?) { subtitleDelegate.removeSubtitlesStatusListener(listener) }
}
