package uk.co.quarator.smpan.ui.subtitle.exo

import com.google.android.exoplayer.text.Cue

/**
 * Hands the subtitle cues of the playing content to its listeners.
 */
interface ExoCuesSource {
    fun addCuesListener(exoSubtitlesListener: CuesListener)

    fun removeCuesListener(exoSubtitlesListener: CuesListener)

    interface CuesListener {
        fun onCues(cues: List<@JvmSuppressWildcards Cue>)
    }
}
