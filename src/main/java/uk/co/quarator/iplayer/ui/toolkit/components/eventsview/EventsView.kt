/*
 * Inflates the player-controls layout as its own child at construction and exposes the binding
 * publicly. The image-loading, watch and view-all callbacks default to no-ops and are never
 * invoked within this class.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.eventsview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.binding.PlayerControlsBinding

class EventsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var loadImage: (ImageView, String) -> Unit = { _, _ -> }
    var watchClicked: () -> Unit = {}
    var viewAllClicked: () -> Unit = {}
    val eventsViewBinding: PlayerControlsBinding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this, true)
}
