package uk.co.quarator.smpan.ui.subtitle.exo

import android.content.Context

/**
 * Makes the view a decoder shows its subtitle cues in.
 */
class ExoSubtitlesViewFactory {
    fun createView(context: Context): ExoSubtitlesView = ExoSubtitlesView(context)
}
