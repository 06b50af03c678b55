/*
 * Translates callbacks from a MediaPlayer2 into one stream of player states for
 * PlaybackStateObserver instances. Player listeners are attached when the first observer is added
 * and detached when the last one is removed, so no callbacks are handled while nobody is
 * observing. Every listener routes its state through dispatchPlayerState into an observable
 * property, which notifies observers only when the state differs from the previous one. A metadata
 * update arms the mediaLoaded flag, so the next loading or encoding callback reports Loading
 * rather than Buffering.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.analytics.smp.PlaybackStateObservable
import app.analytics.smp.PlaybackStateObserver
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.PlayerState as VideoPlayerState
import uk.co.quarator.smpan.MediaPlayer2
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata
import uk.co.quarator.smpan.playrequest.errors.GeoRestrictedError
import uk.co.quarator.smpan.playrequest.errors.SmpError
import uk.co.quarator.smpan.playrequest.errors.UnknownSmpError
import kotlin.properties.Delegates

class PlaybackStateProvider(private val smpObservable: MediaPlayer2) : PlaybackStateObservable {

  // Set when new media metadata arrives; the next loading or encoding event reports the loading state once.
  private var mediaLoaded = false

  /**
   * A set, so adding the same observer twice registers it once; its emptiness before adding and
   * after removing decides when the player listeners are attached or detached.
   */
  private val observers = mutableSetOf<PlaybackStateObserver>()

  /**
   * Listener instances are kept as fields so the same objects passed to the add calls can later be
   * passed to the remove calls.
   */
  private val playingListener = PlayingListener()
  private val pausedListener = PausedListener()
  private val endedListener = EndedListener()
  private val stoppingListener = StoppingListener()
  private val mediaEncodingListener = MediaEncodingListener()
  private val errorStateListener = ErrorStateListener()
  private val loadingListener = LoadingListener()
  private val metadataListener = MetadataListener()

  /**
   * The callback runs after assignment and skips null and any value equal to the old one. So
   * Playing, Playing, Paused gives two notifications: Playing, then Paused. The last value is kept
   * when listeners are detached, so after re-attaching, a first state equal to it is not sent.
   */
  private var videoPlayerState: VideoPlayerState? by Delegates.observable(null) { _, oldValue: VideoPlayerState?, newValue: VideoPlayerState? ->
    if (newValue != null && newValue != oldValue) {
      observers.forEach { it.onPlaybackStateChanged(newValue) }
    }
  }

  override fun removeObserver(observer: PlaybackStateObserver) {
    observers.remove(observer)
    // Listeners come off once the set is empty, while mediaLoaded and the last state keep their
    // values.
    if (observers.isEmpty()) removePlayerListeners()
  }

  override fun addObserver(observer: PlaybackStateObserver) {
    // The check comes before the add so listeners are attached only on the change from zero
    // observers to one.
    if (observers.isEmpty()) addPlayerListeners()
    observers.add(observer)
  }

  private fun addPlayerListeners() {
    smpObservable.addPlayingListener(playingListener)
    smpObservable.addPausedListener(pausedListener)
    smpObservable.addEndedListener(endedListener)
    smpObservable.addStoppingListener(stoppingListener)
    smpObservable.addMediaEncodingListener(mediaEncodingListener)
    smpObservable.addMetadataListener(metadataListener)
    smpObservable.addErrorStateListener(errorStateListener)
    smpObservable.addLoadingListener(loadingListener)
  }

  private fun removePlayerListeners() {
    smpObservable.removePlayingListener(playingListener)
    smpObservable.removePausedListener(pausedListener)
    smpObservable.removeEndedListener(endedListener)
    smpObservable.removeStoppingListener(stoppingListener)
    smpObservable.removeMediaEncodingListener(mediaEncodingListener)
    smpObservable.removeMetadataListener(metadataListener)
    smpObservable.removeErrorStateListener(errorStateListener)
    smpObservable.removeLoadingListener(loadingListener)
  }

  /**
   * Every listener goes through here, so the repeat suppression in videoPlayerState applies to all
   * of them.
   */
  private fun dispatchPlayerState(state: VideoPlayerState) {
    videoPlayerState = state
  }

  private inner class PlayingListener : uk.co.quarator.smpan.PlayingListener {
    /**
     * Only the playing edge produces a state; notPlaying sends nothing.
     */
    override fun notPlaying() {}

    override fun playing() {
      dispatchPlayerState(VideoPlayerState.Playing)
    }
  }

  private inner class PausedListener : uk.co.quarator.smpan.PausedListener {
    override fun paused() {
      dispatchPlayerState(VideoPlayerState.Paused)
    }
  }

  private inner class EndedListener : uk.co.quarator.smpan.EndedListener {
    override fun ended() {
      dispatchPlayerState(VideoPlayerState.Ended)
    }
  }

  private inner class StoppingListener : uk.co.quarator.smpan.StoppingListener {
    override fun stopping() {
      dispatchPlayerState(VideoPlayerState.Idle)
    }
  }

  private inner class MediaEncodingListener : MediaPlayer2.MediaEncodingListener {
    override fun onMediaEncoding(metadata: VideoMediaEncodingMetadata?) {
      // Clearing the flag means one metadata update yields at most one Loading, whichever of this or
      // the loading callback fires first.
      if (mediaLoaded) {
        dispatchPlayerState(VideoPlayerState.Loading)
        mediaLoaded = false
      }
    }
  }

  private inner class MetadataListener : MediaPlayer2.MetadataListener {
    override fun mediaUpdated(mediaMetadata: MediaMetadata) {
      // Only arms the flag; no state is sent until a loading or encoding callback follows.
      mediaLoaded = true
    }
  }

  private inner class ErrorStateListener : uk.co.quarator.smpan.ErrorStateListener {
    /**
     * Leaving an error sends nothing, so the error state stays current until another callback sets
     * a new state.
     */
    override fun leavingError() {}

    override fun error(smpError: SmpError) {
      // Geo-restricted and unknown media become MediaUnavailable. Every other error becomes Other, and
      // both keep the player's id and message.
      dispatchPlayerState(
        when (smpError) {
          is GeoRestrictedError,
          is UnknownSmpError -> VideoPlayerState.ErrorState.MediaUnavailable(smpError.id(), smpError.message())
          else -> VideoPlayerState.ErrorState.Other(smpError.id(), smpError.message())
        }
      )
    }
  }

  private inner class LoadingListener : uk.co.quarator.smpan.LoadingListener {
    /**
     * After a metadata update, the first start reports Loading and clears the flag, and later
     * starts without new metadata report Buffering. For example, metadata, started, playing,
     * started gives Loading, Playing, Buffering.
     */
    override fun started() {
      if (mediaLoaded) {
        dispatchPlayerState(VideoPlayerState.Loading)
        mediaLoaded = false
      } else {
        dispatchPlayerState(VideoPlayerState.Buffering)
      }
    }

    /**
     * Finishing a load sends nothing; the next state comes from the playing, paused, ended or
     * stopping callbacks.
     */
    override fun finished() {}
  }
}
