/*
 * Relays the four subtitle status callbacks of a MediaPlayer2 one-to-one to
 * SubtitlesStatusObserver instances, turning shown and hidden into enabled and disabled. One
 * listener object is registered when the first observer arrives and removed when the list becomes
 * empty. No status is stored, so an observer added later hears only changes made after it joined.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp

import app.analytics.smp.SubtitlesStatusObservable
import app.analytics.smp.SubtitlesStatusObserver
import uk.co.quarator.smpan.MediaPlayer2

class SmpSubtitlesStatusObservable(private val smpObservable: MediaPlayer2) : SubtitlesStatusObservable {

  /**
   * A list, so an observer added twice gets each callback twice.
   */
  private val observers = mutableListOf<SubtitlesStatusObserver>()

  private val subtitlesListener = object : MediaPlayer2.SubtitlesStatusListener {
    override fun subtitlesShown() {
      observers.forEach { it.onSubtitlesEnabled() }
    }

    override fun subtitlesHidden() {
      observers.forEach { it.onSubtitlesDisabled() }
    }

    override fun subtitlesAvailable() {
      observers.forEach { it.onSubtitlesAvailable() }
    }

    override fun subtitlesUnavailable() {
      observers.forEach { it.onSubtitlesUnavailable() }
    }
  }

  override fun addObserver(observer: SubtitlesStatusObserver) {
    if (observers.isEmpty()) {
      addSubtitlesListener()
    }
    observers.add(observer)
  }

  override fun removeObserver(observer: SubtitlesStatusObserver) {
    observers.remove(observer)
    if (observers.isEmpty()) {
      removeSubtitlesListener()
    }
  }

  private fun addSubtitlesListener() {
    smpObservable.addSubtitlesStatusListener(subtitlesListener)
  }

  private fun removeSubtitlesListener() {
    smpObservable.removeSubtitleStatusListener(subtitlesListener)
  }
}
