/*
 * Passes subtitle cues from the ExoPlayer text renderer to every registered cues listener, in
 * registration order.
 */
package uk.co.quarator.smpan.playback.exo

import com.google.android.exoplayer.text.Cue
import com.google.android.exoplayer.text.TextRenderer
import uk.co.quarator.smpan.ui.subtitle.exo.ExoCuesSource

class ExoSubtitleDispatcher : TextRenderer, ExoCuesSource {

    private val subtitleListeners = mutableListOf<ExoCuesSource.CuesListener>()

    override fun onCues(cues: List<Cue>) {
        subtitleListeners.forEach { it.onCues(cues) }
    }

    override fun addCuesListener(exoSubtitlesListener: ExoCuesSource.CuesListener) {
        subtitleListeners.add(exoSubtitlesListener)
    }

    override fun removeCuesListener(exoSubtitlesListener: ExoCuesSource.CuesListener) {
        // removeAll drops every copy, since add accepts the same listener more than once.
        subtitleListeners.removeAll(listOf(exoSubtitlesListener))
    }
}
