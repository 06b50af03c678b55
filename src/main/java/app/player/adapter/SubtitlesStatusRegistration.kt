/*
 * Ties one subtitles observer to one subtitles status observable: onForeground adds it and
 * onBackground removes it, so the calls should come in matching pairs.
 */
package app.player.adapter

import app.analytics.smp.SubtitlesStatusObservable
import app.analytics.smp.SubtitlesStatusObserver

class SubtitlesStatusRegistration(
    private val subtitlesStatusObservable: SubtitlesStatusObservable,
    private val subtitlesStatusObserver: SubtitlesStatusObserver
) : ForegroundListener {

    override fun onForeground() {
        subtitlesStatusObservable.addObserver(subtitlesStatusObserver)
    }

    override fun onBackground() {
        subtitlesStatusObservable.removeObserver(subtitlesStatusObserver)
    }
}
