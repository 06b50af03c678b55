/*
 * Inflates the image row layout into a FrameLayout and exposes an image-loading callback and a
 * play-action callback, both no-ops until assigned.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.obit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.binding.ImageRowBinding

class ObitMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var loadImage: (ImageView, String) -> Unit = { _, _ -> }
    var onPlayAction: () -> Unit = {}

    /**
     * Attached at construction, so its views exist immediately.
     */
    private val binding = ImageRowBinding.inflate(LayoutInflater.from(context), this, true)
}
