/*
 * Turns MediaPlayer2 playing, progress and stopping callbacks into shutter opened and closed
 * notifications. A playing callback only arms shutterOpen; the next non-null progress update fires
 * onShutterOpened and disarms it, so one open is reported per playing callback, and only after
 * progress has actually arrived. Stopping reports closed and disarms. Player listeners are
 * attached with the first observer and removed when the list becomes empty.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.analytics.smp.ShutterStateObservable
import app.analytics.smp.ShutterStateObserver
import uk.co.quarator.smpan.MediaPlayer2
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class SmpShutterStateObservable(private val smpObservable: MediaPlayer2) : ShutterStateObservable {

  // Set when playback starts; observers are told on the first progress update that follows.
  private var shutterOpen: Boolean = false

  /**
   * A list, so an observer added twice is notified twice, and one removal drops only one of its
   * entries.
   */
  private val observers = mutableListOf<ShutterStateObserver>()

  override fun removeObserver(observer: ShutterStateObserver) {
    observers.remove(observer)
    if (observers.isEmpty()) removePlayerListeners()
  }

  override fun addObserver(observer: ShutterStateObserver) {
    if (observers.isEmpty()) addPlayerListeners()
    observers.add(observer)
  }

  private val playingListener = PlayingListener()
  private val progressListener = ProgressListener()
  private val stoppingListener = StoppingListener()

  private fun addPlayerListeners() {
    smpObservable.addPlayingListener(playingListener)
    smpObservable.addProgressListener(progressListener)
    smpObservable.addStoppingListener(stoppingListener)
  }

  private fun removePlayerListeners() {
    smpObservable.removePlayingListener(playingListener)
    smpObservable.removeProgressListener(progressListener)
    smpObservable.removeStoppingListener(stoppingListener)
  }

  private inner class PlayingListener : uk.co.quarator.smpan.PlayingListener {
    override fun notPlaying() {}

    override fun playing() {
      shutterOpen = true
    }
  }

  private inner class ProgressListener : MediaPlayer2.ProgressListener {
    override fun progress(mediaProgress: MediaProgress?) {
      // A null progress is ignored and leaves the flag armed for the next update.
      mediaProgress?.let {
        if (shutterOpen) {
          observers.forEach { it.onShutterOpened() }
          shutterOpen = false
        }
      }
    }
  }

  private inner class StoppingListener : uk.co.quarator.smpan.StoppingListener {
    override fun stopping() {
      // Sent on every stopping callback, even if no open was reported before it. For example,
      // stopping before any progress update gives onShutterClosed with no earlier onShutterOpened.
      observers.forEach { it.onShutterClosed() }
      shutterOpen = false
    }
  }
}
