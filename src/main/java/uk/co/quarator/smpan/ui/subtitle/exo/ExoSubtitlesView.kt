package uk.co.quarator.smpan.ui.subtitle.exo

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.google.android.exoplayer.text.Cue

/**
 * Shows the current cues' text, one line each, at the bottom of its container.
 */
class ExoSubtitlesView(context: Context) : TextView(context) {
    init {
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        setTextColor(Color.WHITE)
        setShadowLayer(2f, 1f, 1f, Color.BLACK)
    }

    fun setCues(cues: List<Cue>) {
        text = cues.joinToString("\n") { it.text }
    }
}
