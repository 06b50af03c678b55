/*
 * Hosts the episode layout inside a ConstraintLayout and exposes two assignable callbacks, each a
 * no-op until set.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.heroheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EpisodeBinding

class HeroHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var loadImage: (ImageView, String) -> Unit = { _, _ -> }
    var onPlayCtaClicked: () -> Unit = {}

    /**
     * Passing true attaches the inflated views to this layout during construction.
     */
    private val binding = EpisodeBinding.inflate(LayoutInflater.from(context), this, true)
}
