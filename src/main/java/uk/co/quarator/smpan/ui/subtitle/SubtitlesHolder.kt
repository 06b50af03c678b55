package uk.co.quarator.smpan.ui.subtitle

import android.content.Context
import android.widget.FrameLayout

/**
 * The view the decoder draws subtitles into, above the video.
 */
class SubtitlesHolder(context: Context) : FrameLayout(context) {
    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = INVISIBLE
    }
}
