/*
 * Implements five presenter interfaces and delegates each call to the receiver given for that
 * interface, so one object satisfies all five. Play, pause and both seeks go to the
 * PresenterControls receiver; show and hide go to the PresenterLifecycle receiver. Duration,
 * position and state changes each go to their own receiver. Nothing is stored or filtered, so the
 * order and number of calls reaching each receiver match what this object receives.
 */
package uk.co.quarator.iplayer.player.presenters

import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlayerAction

/** Forwards each player event to the receiver responsible for it. */
class PlayerEventFanOut(
  private val playbackPositionEventReceiver: VideoPresenterListener,
  private val durationEventReceiver: ItemPresenterListener,
  private val playbackStateEventReceiver: MetadataPresenterListener,
  private val subtitlesEventReceiver: PresenterControls,
  private val shutterStateEventReceiver: PresenterLifecycle
) : PresenterControls, VideoPresenterListener, ItemPresenterListener, MetadataPresenterListener, PresenterLifecycle {
  override fun play() = subtitlesEventReceiver.play()
  override fun pause() = subtitlesEventReceiver.pause()
  override fun seekForward() = subtitlesEventReceiver.seekForward()
  override fun onShow() = shutterStateEventReceiver.onShow()
  override fun onHide() = shutterStateEventReceiver.onHide()
  override fun seekBack() = subtitlesEventReceiver.seekBack()

  override fun onGroupChanged(duration: Duration) = durationEventReceiver.onGroupChanged(duration)

  override fun onVideoChanged(position: PlaybackPosition) = playbackPositionEventReceiver.onVideoChanged(position)

  /**
   * The action is not inspected here; the state receiver picks a handler by its subtype.
   */
  override fun onMetadataChanged(videoState: PlayerAction) = playbackStateEventReceiver.onMetadataChanged(videoState)
}
